package com.alrira;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fedorvlasov.lazylist.ImageLoader;
import com.alrira.asynctask.DownloadPresentationFilesTask;
import com.alrira.asynctask.GetCompanyDetailsByIdTask;
import com.alrira.asynctask.InsertTrackViewerTask;
import com.alrira.bo.AgendaSpeaker_BO;
import com.alrira.bo.Agenda_BO;
import com.alrira.bo.Documents_BO;
import com.alrira.bo.Sponsor_BO;
import com.alrira.utils.Utils;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

import alrira.com.aesp.R;

/**
 * Shows a session's presentations, sponsors and survey in rows built by hand. Screens it opens get
 * their input through static fields that are set just before startActivity.
 */
public class AgendaDetails extends BaseFragmentActivity {

    /**
     * Must be set before this screen is used; callSpeakerComments reads its id.
     */
    public static Agenda_BO agenda_BO = null;

    static String surveyHeading = "";
    /**
     * Set to true before this screen starts another activity.
     */
    public static boolean isAnotherActivityCalled = false;

    public ImageLoader imageLoader;


    private TextView title;
    private LinearLayout lv;

    private ArrayList<AgendaSpeaker_BO> mSpeaker_BOs = new ArrayList<AgendaSpeaker_BO>();
    private ArrayList<Sponsor_BO> sponsors = new ArrayList<Sponsor_BO>();
    private ArrayList<Documents_BO> mDocuments = new ArrayList<Documents_BO>();
    /**
     * These lists run in parallel, and index i in each describes the same question, so they must
     * stay the same length. The option tables are keyed by question id, and their id and text
     * lists are matched by index.
     */
    private ArrayList<String> mQuestionId = new ArrayList<String>();
    private ArrayList<String> mQuestion = new ArrayList<String>();
    private ArrayList<String> mAnswerType = new ArrayList<String>();
    private ArrayList<Boolean> isMandatory = new ArrayList<Boolean>();
    private Hashtable<String, ArrayList<String>> mOptionId = new Hashtable<String, ArrayList<String>>();
    private Hashtable<String, ArrayList<String>> mOptionText = new Hashtable<String, ArrayList<String>>();
    private ArrayList<Boolean> mAllowComments = new ArrayList<Boolean>();
    private ArrayList<String> mCommentLabels = new ArrayList<String>();


    private Button submit;
    private LinearLayout surveyQuestionsView;
    private TextView surveyHeadingView;
    /**
     * Counted in dynamicForm, one for each mandatory question it renders.
     */
    private int totalmandatoryQuestions;

    void callSpeakerComments(final int position) {
        // position must be a valid index into mSpeaker_BOs. SpeakerShowComments reads these static
        // fields, so they are set before the activity starts.
        SpeakerShowComments.speakerId = mSpeaker_BOs.get(position)
                .getpKPersonId();
        SpeakerShowComments.newsId = agenda_BO.getPkNewsAndEventsId();
        SpeakerShowComments.title = mSpeaker_BOs.get(position).getPersonName();
        SpeakerShowComments.commenttitle = mSpeaker_BOs.get(position)
                .getCompanyName();
        SpeakerShowComments.cmgFrm = "AgendaDetails";
        SpeakerShowComments.imageUrl = mSpeaker_BOs.get(position).getPhotoGuid();
        isAnotherActivityCalled = true;
        startActivity(new Intent(this, SpeakerShowComments.class));
    }

    @SuppressWarnings("unused")
    void bindPresentations() {
        // lv is shared by presentations and sponsors, so each bind clears it first.
        lv.removeAllViews();
        for (int j = 0; j < mDocuments.size(); j++) {
            final int position = j;
            View convertView = LayoutInflater.from(this).inflate(R.layout.presentation_row_new, null);
            TextView text = (TextView) convertView.findViewById(R.id.title);
            ImageView docicon = (ImageView) convertView.findViewById(R.id.icon);
            text.setTypeface(StaticData.typeface_bold);
            // The lower-cased path only picks the icon. ".ppt" does not match ".pptx", so the
            // order of the checks does not matter, and any unknown extension gets the web icon.
            String docName = mDocuments.get(position).getPath().toLowerCase(Locale.getDefault());
            if (docName.endsWith(".pdf")) {
                docicon.setImageResource(R.drawable.presentation_pdf);
            } else if (docName.endsWith(".pptx") || docName.endsWith(".ppt")) {
                docicon.setImageResource(R.drawable.presentation_ppt);
            } else if (docName.endsWith(".doc") || docName.endsWith(".docx")) {
                docicon.setImageResource(R.drawable.presentation_word);
            } else if (docName.endsWith(".xls") || docName.endsWith(".xlsx")) {
                docicon.setImageResource(R.drawable.presentation_excel);
            } else if (docName.endsWith(".txt")) {
                docicon.setImageResource(R.drawable.presentation_text);
            } else {
                docicon.setImageResource(R.drawable.presentation_web);
            }
            // A blank or whitespace-only title falls back to the file name.
            if (mDocuments.get(position).getTitle().trim().length() > 0) {
                text.setText(mDocuments.get(position).getTitle());
            } else {
                text.setText(mDocuments.get(position).getPdfName());
            }

            convertView.setOnClickListener(new OnClickListener() {
                public void onClick(View arg0) {
                    if (NetworkCheck.CheckNetwork(getApplicationContext()))
                    {
                        String docPath = mDocuments.get(position).getPath().trim();
                        // ReadDocument takes its input from static fields, so they must all be set
                        // before the activity starts.
                        ReadDocument.pdf = mDocuments.get(position).getPath();
                        ReadDocument.presentationId = mDocuments.get(position)
                                .getDocId();
                        ReadDocument.presentationType = "session";
                        ReadDocument.headerString = mDocuments.get(position)
                                .getTitle();
                        ReadDocument.am_count = 4;
                        // Only .docx, .xlsx and .pptx are downloaded first; every other type is
                        // opened directly by ReadDocument. This match is case-sensitive on the
                        // trimmed path, unlike the lower-cased icon check above.
                        if (docPath.endsWith(".docx")
                                || docPath.endsWith(".xlsx")
                                || docPath.endsWith(".pptx")) {
                            new DownloadPresentationFilesTask(AgendaDetails.this, docPath, false).execute();
                        } else {
                            startActivity(new Intent(AgendaDetails.this,
                                    ReadDocument.class));
                        }
                        // The view is recorded whichever branch opened the document, but only when
                        // the network check passed.
                        new InsertTrackViewerTask(mDocuments.get(position).getDocId().trim(), "SessionDocument", "Insert").execute();

                    } else {
                        Utils.showToast(AgendaDetails.this,
                                R.string.networkmessage);
                    }
                }
            });
            lv.addView(convertView);
            // A divider follows every row, including the last one.
            View v = new View(this);
            v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.divider_height)));
            v.setBackgroundColor(getResources().getColor(R.color.gray));
            lv.addView(v);

        }
    }


    void showAlertDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(
                            @SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        // Fonts are overridden after show() so the dialog's views already exist for findViewById.
        CustomFont temp = new CustomFont();
        temp.overrideFonts(alert.findViewById(android.R.id.content));

    }


    void bindSponsors() {
        lv.removeAllViews();
        if (imageLoader == null) {
            imageLoader = new ImageLoader(this);
        }
        // The image cache is emptied on every bind, so logos are loaded again.
        imageLoader.clearCache();
        for (int i = 0; i < sponsors.size(); i++) {
            View convertView = LayoutInflater.from(this).inflate(R.layout.sponserslist, null);

            TextView text = (TextView) convertView.findViewById(R.id.viewedname);
            TextView name = (TextView) convertView.findViewById(R.id.viewednameandstate);
            TextView address = (TextView) convertView.findViewById(R.id.viewednext);
            ImageView icon = (ImageView) convertView.findViewById(R.id.viewedimage);
            ImageView arrow = (ImageView) convertView.findViewById(R.id.arrowicon);

            text.setTypeface(StaticData.typeface_bold);
            name.setTypeface(StaticData.typeface_regular);
            address.setTypeface(StaticData.typeface_regular);
            name.setTextColor(getResources().getColor(R.color.blue));
            convertView.findViewById(R.id.separator).setVisibility(View.GONE);
            convertView.findViewById(R.id.moreIcon).setVisibility(View.GONE);

            final Sponsor_BO sponsor = sponsors.get(i);
            text.setText(sponsor.getsName());
            // Website and address rows are hidden when blank or whitespace-only, so the row closes
            // up.
            if (!(sponsor.getWebsite().trim().equals(""))) {
                name.setText(sponsor.getWebsite());
                name.setVisibility(View.VISIBLE);
            } else {
                name.setVisibility(View.GONE);
            }
            if (!(sponsor.getAddress().trim().equals(""))) {
                address.setText(sponsor.getAddress());
                address.setVisibility(View.VISIBLE);
            } else {
                address.setVisibility(View.GONE);
            }
            imageLoader.DisplayImage_video(sponsor.getLogo(), this, icon, R.drawable.no_company);

            // && binds tighter than ||, so the arrow shows when the sponsor has a usable company
            // id, a website or a description. These are the three targets the click handler can
            // open.
            if (sponsor.getcId().trim().length() > 0 && !sponsor.getcId().trim().equals("0") && !sponsor.getcId().trim().equals("-1")
                    || sponsor.getWebsite().trim().length() > 0 || sponsor.getDescription().trim().length() > 0) {
                arrow.setVisibility(View.VISIBLE);
            } else {
                arrow.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (NetworkCheck.CheckNetwork(getApplicationContext())) {
                        // Click targets are tried in order: company details for a company id that
                        // is not empty, "0" or "-1", then the description screen, then the
                        // website.
                        if ((sponsor.getcId().trim().length() > 0)
                                && (!sponsor.getcId().trim().equals("0"))
                                && (!sponsor.getcId().trim().equals("-1"))) {
                            // Company details load in a background task, which opens the next
                            // screen itself.
                            isAnotherActivityCalled = true;
                            // Load the company details by company id
                            new GetCompanyDetailsByIdTask(AgendaDetails.this, sponsor.getcId(), false, 15).execute();
                        } else if (sponsor.getDescription().trim().length() > 0) {
                            isAnotherActivityCalled = true;
                            SponserDetails.sponsor = sponsor;
                            startActivity(new Intent(AgendaDetails.this, SponserDetails.class));
                        } else if (sponsor.getWebsite().trim().length() > 0) {
                            isAnotherActivityCalled = true;
                            if ((!sponsor.getWebsite().contains("http://")) && (!sponsor.getWebsite().contains("https://"))) {
                                // FloorPlan reads these static fields when it starts.
                                FloorPlan.pdf = "http://" + sponsor.getWebsite().trim();
                            } else {
                                FloorPlan.pdf = sponsor.getWebsite().trim();
                            }
                            FloorPlan.headerString = sponsor.getsName().trim();
                            FloorPlan.am_count = 1;
                            FloorPlan.isShowHome = true;
                            startActivity(new Intent(AgendaDetails.this, FloorPlan.class));
                        }
                    } else {
                        Utils.showToast(AgendaDetails.this, R.string.networkmessage);
                    }
                }
            });
            lv.addView(convertView);

            View v = new View(this);
            v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.divider_height)));
            v.setBackgroundColor(getResources().getColor(R.color.gray));
            lv.addView(v);

        }
    }

    @SuppressWarnings("unused")
    public void dynamicForm() {
        // The form is rebuilt from scratch each time, so calling this twice does not add duplicate
        // questions.
        surveyQuestionsView.removeAllViews();
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The 50 px top margin is given only to questions after the first, so the first sits flush
        // with the heading. One params object is shared by all of them.
        lparams.setMargins(0, 50, 0, 0);
        surveyHeadingView.setText("" + surveyHeading);
        for (int i = 0; i < mQuestionId.size(); i++) {
            TextView question = new TextView(this);
            if (i != 0) {
                question.setLayoutParams(lparams);
            }
            // Question ids must be numeric strings, or parseInt throws. Each question label
            // carries its question id as its view id, and each option button below carries its
            // option id, so answers can be read back by id.
            question.setId(Integer.parseInt((mQuestionId.get(i))));
            if (isMandatory.get(i)) {
                totalmandatoryQuestions++;
                // Mandatory questions get a red asterisk in front, e.g. the third question shows
                // as "* 3) text"; optional ones show just "3) text".
                question.setText(Html.fromHtml("<font color='red'>" + "* "
                        + "</font>" + (i + 1) + ") " + mQuestion.get(i)));
            } else {
                question.setText((i + 1) + ") " + mQuestion.get(i));
            }
            question.setTextColor(getResources().getColor(R.color.black));
            question
                    .setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(
                                    R.dimen.text_size));
            question.setTypeface(StaticData.typeface_bold);
            surveyQuestionsView.addView(question);
            // The radio and checkbox branches run only when options exist for the question id.
            // Otherwise nothing matches and the question shows as a label with no input.
            if (mAnswerType.get(i).equals("RadioButton")
                    && mOptionId.get(mQuestionId.get(i)) != null) {
                // Radio buttons go inside a RadioGroup so only one can be checked, and the group's
                // checked id is the option id. Checkboxes further down are added straight to the
                // form so any number can be checked.
                final RadioGroup rg = new RadioGroup(this);
                final ArrayList<String> optiontext = mOptionText
                        .get(mQuestionId.get(i));
                final ArrayList<String> optionid = mOptionId.get(mQuestionId
                        .get(i));
                for (int k = 0; k < mOptionId.get(mQuestionId.get(i)).size(); k++) {
                    final RadioButton cb = new RadioButton(this);
                    cb.setText(optiontext.get(k).toString());
                    cb.setButtonDrawable(R.drawable.radio_button_small);
                    cb.setTextColor(getResources().getColor(R.color.black));
                    cb.setTypeface(StaticData.typeface_regular);
                    cb.setId(Integer.parseInt(optionid.get(k).toString()));
                    cb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                            .getDimensionPixelSize(R.dimen.text_size_h5));
                    android.widget.LinearLayout.LayoutParams cbParams = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    cbParams.setMargins(
                            getResources().getDimensionPixelSize(
                                    R.dimen.padding), getResources()
                                    .getDimensionPixelSize(
                                            R.dimen.padding_small), 0, 0);
                    cb.setLayoutParams(cbParams);
                    // Tapping an option closes any soft keyboard left open by a comment or text
                    // field.
                    cb.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (inputManager.isAcceptingText()) {
                                inputManager.hideSoftInputFromWindow(
                                        getCurrentFocus().getWindowToken(), 0);
                            }
                        }
                    });
                    rg.addView(cb);
                }
                surveyQuestionsView.addView(rg);
                // IF CHECK IF ALLOW COMMENT ID TRUE THEN SHOWS AN EDITTEXT
                // WITHOUT ANY DEFAULT VALUE
                if (mAllowComments.get(i) == true) {
                    TextView commentText = new TextView(this);
                    commentText.setText(mCommentLabels.get(i));
                    // Sizes are in pixels, set two pixels smaller than the submit button's text,
                    // so submit must be set up before this runs.
                    commentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            submit.getTextSize() - 2);
                    commentText.setTextColor(getResources().getColor(
                            R.color.black));
                    commentText.setTypeface(StaticData.typeface_regular);
                    // The tags "commenttitle" and "comment" let comment views be told apart from
                    // answer views in the same container.
                    commentText.setTag("commenttitle");
                    surveyQuestionsView.addView(commentText);
                    EditText et = new EditText(this);
                    android.widget.LinearLayout.LayoutParams etparams = new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    et.setMinimumHeight(getResources().getDimensionPixelSize(
                            R.dimen.advsearch_edittext_height));
                    et.setLayoutParams(etparams);
                    et.setTextColor(getResources().getColor(R.color.black));
                    et.setTypeface(StaticData.typeface_regular);
                    et.setGravity(Gravity.TOP);
                    et.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    et.setSingleLine(false);
                    et.setHorizontalScrollBarEnabled(false);
                    et.setHorizontallyScrolling(false);
                    et.setTag("comment");
                    et.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            submit.getTextSize() - 2);
                    InputFilter[] FilterArray = new InputFilter[1];
                    // LengthFilter stops input at 2000 characters. The watcher then shows a toast
                    // on every change made while the text is at the limit.
                    FilterArray[0] = new InputFilter.LengthFilter(2000);
                    et.setFilters(FilterArray);
                    et.addTextChangedListener(new TextWatcher() {
                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {
                            if (s.length() >= 2000) {
                                Utils.showToast(AgendaDetails.this,
                                        "maximum characters 2000 limit reached.");
                            }
                        }

                        public void beforeTextChanged(CharSequence s,
                                                      int start, int count, int after) {

                        }

                        public void afterTextChanged(Editable s) {

                        }

                    });
                    surveyQuestionsView.addView(et);
                }
            } else if (mAnswerType.get(i).equals("CheckBox")
                    && mOptionId.get(mQuestionId.get(i)) != null) {
                final ArrayList<String> optiontext = mOptionText
                        .get(mQuestionId.get(i));
                final ArrayList<String> optionid = mOptionId.get(mQuestionId
                        .get(i));
                for (int k = 0; k < mOptionId.get(mQuestionId.get(i)).size(); k++) {
                    final CheckBox cb = new CheckBox(this);
                    cb.setText(optiontext.get(k).toString());
                    // Same layout as the radio options, but each checkbox is a direct child of the
                    // form.
                    cb.setButtonDrawable(R.drawable.checkbox_small);
                    cb.setTextColor(getResources().getColor(R.color.black));
                    cb.setTypeface(StaticData.typeface_regular);
                    cb.setId(Integer.parseInt(optionid.get(k).toString()));
                    cb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                            .getDimensionPixelSize(R.dimen.text_size_h5));
                    android.widget.LinearLayout.LayoutParams cbParams = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    cbParams.setMargins(
                            getResources().getDimensionPixelSize(
                                    R.dimen.padding), getResources()
                                    .getDimensionPixelSize(
                                            R.dimen.padding_small), 0, 0);
                    cb.setLayoutParams(cbParams);
                    cb.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (inputManager.isAcceptingText()) {
                                inputManager.hideSoftInputFromWindow(
                                        getCurrentFocus().getWindowToken(), 0);
                            }
                        }
                    });
                    surveyQuestionsView.addView(cb);
                }
                if (mAllowComments.get(i) == true) {
                    TextView commentText = new TextView(this);
                    commentText.setText(mCommentLabels.get(i));
                    commentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            submit.getTextSize() - 2);
                    commentText.setTextColor(getResources().getColor(
                            R.color.black));
                    commentText.setTypeface(StaticData.typeface_regular);
                    commentText.setTag("commenttitle");
                    surveyQuestionsView.addView(commentText);
                    EditText et = new EditText(this);
                    android.widget.LinearLayout.LayoutParams etparams = new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    et.setMinimumHeight(getResources().getDimensionPixelSize(
                            R.dimen.advsearch_edittext_height));
                    et.setLayoutParams(etparams);
                    et.setTextColor(getResources().getColor(R.color.black));
                    et.setTypeface(StaticData.typeface_regular);
                    et.setGravity(Gravity.TOP);
                    et.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    et.setSingleLine(false);
                    et.setHorizontalScrollBarEnabled(false);
                    et.setHorizontallyScrolling(false);
                    et.setTag("comment");
                    et.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            submit.getTextSize() - 2);
                    InputFilter[] FilterArray = new InputFilter[1];
                    FilterArray[0] = new InputFilter.LengthFilter(2000);
                    et.setFilters(FilterArray);
                    et.addTextChangedListener(new TextWatcher() {
                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {
                            if (s.length() >= 2000) {
                                Utils.showToast(AgendaDetails.this,
                                        "maximum characters 2000 limit reached.");
                            }
                        }

                        public void beforeTextChanged(CharSequence s,
                                                      int start, int count, int after) {

                        }

                        public void afterTextChanged(Editable s) {

                        }

                    });
                    surveyQuestionsView.addView(et);
                }
            } else if (mAnswerType.get(i).equals("TextArea")
                    || mAnswerType.get(i).equals("TextBox")) {
                EditText et = new EditText(this);
                android.widget.LinearLayout.LayoutParams etparams = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // A TextBox gets the short minimum height and a TextArea the taller description
                // height; both take multi-line input up to 2000 characters.
                if (mAnswerType.get(i).equals("TextBox")) {
                    et.setMinimumHeight(getResources().getDimensionPixelSize(
                            R.dimen.advsearch_edittext_height));
                } else {
                    et.setMinimumHeight(getResources().getDimensionPixelSize(
                            R.dimen.description_edittext_height));
                }
                et.setLayoutParams(etparams);
                et.setTextColor(getResources().getColor(R.color.black));
                et.setTypeface(StaticData.typeface_regular);
                et.setGravity(Gravity.TOP);
                et.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                et.setSingleLine(false);
                et.setHorizontalScrollBarEnabled(false);
                et.setHorizontallyScrolling(false);
                et.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimensionPixelSize(R.dimen.text_size_h5));
                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(2000);
                et.setFilters(FilterArray);
                et.addTextChangedListener(new TextWatcher() {
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        if (s.length() >= 2000) {
                            Utils.showToast(AgendaDetails.this,
                                    "maximum characters 2000 limit reached.");
                        }
                    }

                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    public void afterTextChanged(Editable s) {

                    }

                });
                surveyQuestionsView.addView(et);
            }
        }

    }

}
