package com.alrira;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.fedorvlasov.lazylist.ImageLoader;
import com.alrira.bo.Agenda_BO;
import com.alrira.bo.Videos_BO;
import com.alrira.utils.Utils;
import java.util.ArrayList;

import alrira.com.aesp.R;

public class AgendaDetails extends BaseFragmentActivity {
    static String calendarId = "";
    public static String cmgfrm = "";
    /**
     * This is shared through a static field, so it must be set before this activity starts and
     * holds the session last opened.
     */
    public static Agenda_BO agenda_BO = null;
    /**
     * This is the index of this session in Agenda.agendas, which onBackPressed updates and may
     * remove.
     */
    static int positioninArrayList;
    public static int sideListSelectedPosition = 0;
    public static boolean isAnotherActivityCalled = false;

    public ImageLoader imageLoader, imageLoader2;

    private LinearLayout lv;
    private TabHost tabHost;
    private Button setReminder;
    private Button addToFavorite;
    private Button addToSchedule;
    private boolean isReminderAdded = false;
    private ArrayList<String> mNotes = new ArrayList<String>();
    private ArrayList<String> mNoteIds = new ArrayList<String>();
    private ArrayList<Videos_BO> mVideos;


    void loadSponsorImage() {
        imageLoader2 = new ImageLoader(this);
        TextView sponsoredByText = (TextView) findViewById(R.id.sponsoredByText);
        sponsoredByText.setTypeface(StaticData.typeface_bold);

        LinearLayout sponsor_image_layout = (LinearLayout) findViewById(R.id.sponsor_image_layout);

        // Every child except index 0 is removed, so calling this again does not stack sponsor
        // views. Removal runs from the last index down, so indices still to be removed stay valid;
        // with 4 children it removes 3, 2, then 1.
        if (sponsor_image_layout.getChildCount() > 1) {
            for (int i = sponsor_image_layout.getChildCount() - 1; i > 0; i--) {
                sponsor_image_layout.removeViewAt(i);
            }
        }
        if (agenda_BO
                .getAgendaSponsorsWithType() != null
                && agenda_BO
                .getAgendaSponsorsWithType()
                .trim().length() > 0) {
            sponsor_image_layout.setVisibility(View.VISIBLE);
            sponsoredByText.setText("Sponsored By");
            sponsoredByText.setVisibility(View.GONE);
            // Groups are separated by '$'; in each group the first entry is the heading,
            // the others are "image^url" pairs.
            String[] agendaSponsorsTypes = agenda_BO
                    .getAgendaSponsorsWithType().split("\\$");
            // Inside each '$' group, entries are split on '~'. For "Gold~a^x~b^NA" the heading is
            // "Gold", followed by two entries whose image parts are "a" and "b".
            for (int j = 0; j < agendaSponsorsTypes.length; j++) {
                final String[] agendaSponsors = agendaSponsorsTypes[j]
                        .split("\\~");
                for (int i = 0; i < agendaSponsors.length; i++) {
                    // This is a final copy of the index so the click listener below reads the
                    // entry it was built for.
                    final int position = i;
                    if (position == 0) {
                        TextView textView = new TextView(this);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimensionPixelSize(R.dimen.text_size));
                        textView.setText(agendaSponsors[position]);
                        textView.setTextColor(getResources().getColor(R.color.black));
                        textView.setTypeface(StaticData.typeface_bold);
                        textView.setGravity(Gravity.CENTER_HORIZONTAL);
                        View view2 = new View(
                                getApplicationContext());
                        view2.setLayoutParams(new LinearLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                getResources().getDimensionPixelSize(R.dimen.padding) * 2));
                        sponsor_image_layout.addView(view2);
                        sponsor_image_layout.addView(textView);
                    } else {
                        // Only entries with a non-blank image part get a view. An entry without an
                        // image gets no view, so its link cannot be opened.
                        if (agendaSponsors[position].split("\\^")[0] != null
                                && agendaSponsors[position].split("\\^")[0].trim().length() > 0) {
                            ImageView sponsorImage = new ImageView(this);
                            sponsorImage
                                    .setLayoutParams(new LinearLayout.LayoutParams(
                                            LayoutParams.WRAP_CONTENT,
                                            LayoutParams.WRAP_CONTENT));
                            sponsorImage.setAdjustViewBounds(true);
                            sponsorImage.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    // A link is followed only when the part after '^' is non-blank
                                    // and not "NA" in any case.
                                    if (agendaSponsors[position].split("\\^")[1] != null
                                            && agendaSponsors[position].split("\\^")[1].trim().length() > 0
                                            && !agendaSponsors[position].split("\\^")[1].trim().equalsIgnoreCase("NA")) {
                                        FloorPlan.headerString = "Sponsor's Website";
                                        String url = agendaSponsors[position].split("\\^")[1].trim().replaceAll("http://", "");
                                        FloorPlan.pdf = "http://" + url;
                                        FloorPlan.am_count = 11;
                                        // This flag makes onResume reselect the side tab when the
                                        // user comes back.
                                        isAnotherActivityCalled = true;
                                        FloorPlan.isShowHome = true;
                                        startActivity(new Intent(AgendaDetails.this, FloorPlan.class));
                                    }
                                }
                            });
                            View view = new View(
                                    getApplicationContext());
                            view.setLayoutParams(new LinearLayout.LayoutParams(
                                    LayoutParams.WRAP_CONTENT,
                                    getResources().getDimensionPixelSize(R.dimen.padding) * 2));
                            sponsor_image_layout.addView(view);
                            sponsor_image_layout.addView(sponsorImage);

                            // The trimmed image part is loaded into the view, with the no_company
                            // drawable as the placeholder resource.
                            imageLoader2
                                    .DisplayImage_video(
                                            agendaSponsors[position]
                                                    .split("\\^")[0].trim(),
                                            this, sponsorImage,
                                            R.drawable.no_company);
                        }
                    }
                }

            }
        } else {
            sponsor_image_layout.setVisibility(View.GONE);
        }
    }

    /**
     * position -1 adds a new note; any other value indexes mNotes and mNoteIds, which must stay
     * parallel and in range. Only type "Session" sets up the text or acts on UPDATE. For other
     * types the dialog opens but UPDATE only runs the network check.
     */
    void showAlertForAddNotes(final int position, final String type) {
        final Dialog dialog = new Dialog(AgendaDetails.this, R.style.full_screen_dialog);
        dialog.setContentView(R.layout.updatepopdialog);
        ((TextView) dialog.findViewById(R.id.jujamatitle)).setText("Update note");
        final EditText notesText = (EditText) dialog.findViewById(R.id.descriptionedit);
        notesText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(notesText, 0);

        Button update = (Button) dialog.findViewById(R.id.update);
        Button delete = (Button) dialog.findViewById(R.id.delete);
        // Delete is hidden here because notes are deleted from the row menu built in bindNotes.
        delete.setVisibility(View.GONE);
        if (type.equals("Session")) {
            if (position == -1) {
                ((TextView) dialog.findViewById(R.id.jujamatitle)).setText("Add Note");
                notesText.setText("");
                notesText.setHint("Enter note.");
                update.setText("ADD");
            } else {
                notesText.setText(mNotes.get(position));
                ((TextView) dialog.findViewById(R.id.jujamatitle)).setText("Update Note");
                update.setText("UPDATE");
            }
        }
        update.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Connectivity is checked before the text, so offline users see the network
                // message even for an empty note.
                if (NetworkCheck
                        .CheckNetwork(getApplicationContext())) {
                    if (type.equals("Session")) {
                        if (position == -1) {
                            if (notesText.getText()
                                    .toString().trim().length() > 0) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(
                                        INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(
                                        notesText.getWindowToken(),
                                        0);
                                // A new note is sent with id "0"; an edit sends the id stored at
                                // the same index in mNoteIds.
                                new AddOrUpdateSessionOrSpeakerNotesTask(
                                        AgendaDetails.this,
                                        "0",
                                        notesText
                                                .getText()
                                                .toString().trim(),
                                        type,
                                        agenda_BO.getPkNewsAndEventsId())
                                        .execute();
                                // The dialog closes only after a task is started. Blank text
                                // leaves it open with a toast.
                                dialog.dismiss();
                            } else {
                                Utils.showToast(AgendaDetails.this,
                                        "Enter notes to add.");

                            }
                        } else {
                            if (notesText.getText()
                                    .toString().trim().length() > 0) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(
                                        INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(
                                        notesText.getWindowToken(),
                                        0);
                                new AddOrUpdateSessionOrSpeakerNotesTask(
                                        AgendaDetails.this,
                                        mNoteIds.get(position),
                                        notesText
                                                .getText()
                                                .toString().trim(),
                                        type,
                                        agenda_BO.getPkNewsAndEventsId())
                                        .execute();
                                dialog.dismiss();
                            } else {
                                Utils.showToast(AgendaDetails.this,
                                        "Enter notes to update.");

                            }
                        }
                    }
                } else {
                    Utils.showToast(
                            AgendaDetails.this,
                            R.string.networkmessage);
                }
            }
        });
        ImageView homeButton = (ImageView) dialog.findViewById(R.id.homeButton);
        homeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(notesText.getWindowToken(),
                        0);
                dialog.dismiss();
            }
        });
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        notesText.getWindowToken(),
                        0);
                dialog.dismiss();
            }
        });

        new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        window.setAttributes(wlp);
        // MATCH_PARENT on both axes makes the dialog fill the screen, matching the
        // full_screen_dialog style.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * This rebuilds lv from mNotes, so each note adds a row followed by a divider (three notes
     * give six children), and an empty list leaves lv empty. Row listeners capture their index, so
     * lv must be rebound whenever mNotes or mNoteIds change.
     */
    void bindNotes() {
        lv.removeAllViews();
        for (int i = 0; i < mNotes.size(); i++) {
            final int position = i;
            View convertView = LayoutInflater.from(this).inflate(R.layout.noteslist,
                    null);
            TextView text = (TextView) convertView.findViewById(R.id.subject);
            TextView separator = (TextView) convertView.findViewById(R.id.separator);
            separator.setVisibility(View.GONE);
            ImageView more = (ImageView) convertView.findViewById(R.id.delete_notes);
            text.setTypeface(StaticData.typeface_regular);
            text.setText(Utils.convertHTMLTEXT(mNotes.get(position)));

            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Dialog dialog = new Dialog(AgendaDetails.this);
                    dialog.setTitle(Utils.convertHTMLTEXT(agenda_BO.getTitle()));
                    // The people_options layout is reused: unrelated entries are hidden,
                    // requestMetting becomes Edit, and sendMessage becomes Delete.
                    dialog.setContentView(R.layout.people_options);

                    TextView editView = (TextView) dialog
                            .findViewById(R.id.requestMetting);
                    TextView deleteView = (TextView) dialog
                            .findViewById(R.id.sendMessage);
                    dialog.findViewById(R.id.fav).setVisibility(View.GONE);
                    dialog.findViewById(R.id.follow).setVisibility(View.GONE);
                    dialog.findViewById(R.id.note).setVisibility(View.GONE);
                    dialog.findViewById(R.id.likeView).setVisibility(View.GONE);
                    editView.setText("Edit Note");
                    editView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.edit_profile, 0, 0, 0);

                    deleteView.setText("Delete Note");
                    deleteView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.message_trash, 0, 0, 0);

                    editView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            showAlertForAddNotes(position, "Session");

                        }
                    });
                    deleteView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    AgendaDetails.this);
                            builder.setMessage(R.string.noteDeleteConfirmMsg);
                            builder.setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface arg0,
                                                int arg1) {
                                            arg0.dismiss();
                                            // Connectivity is checked only after the user confirms
                                            // the delete.
                                            if (NetworkCheck
                                                    .CheckNetwork(getApplicationContext())) {
                                                new DeleteSessionNotesTask(
                                                        AgendaDetails.this,
                                                        mNoteIds.get(position))
                                                        .execute();
                                                dialog.dismiss();
                                            } else {
                                                Utils.showToast(
                                                        AgendaDetails.this,
                                                        R.string.networkmessage);
                                            }
                                        }
                                    });
                            builder.setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            Dialog dialog = builder.show();

                            new CustomFont()
                                    .overrideFonts(dialog.findViewById(android.R.id.content));

                        }
                    });
                    dialog.show();
                }
            });

            // Tapping the row goes straight to editing, the same as the Edit option.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlertForAddNotes(position, "Session");
                }
            });

            lv.addView(convertView);
            View view = new View(AgendaDetails.this);

            view.setLayoutParams(new ViewGroup.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.divider_height)));
            view.setBackgroundColor(getResources().getColor(R.color.gray));
            lv.addView(view);
        }

    }


    /**
     * Static state is reset so the next detail screen starts clean. When opened from the schedule
     * list, this session's schedule state is copied back into Agenda.agendas at
     * positioninArrayList. The entry is then dropped if it no longer matches the active filter.
     * Since selFilterbyId holds one value, at most one removal happens.
     */
    @Override
    public void onBackPressed() {

        calendarId = "0";
        isReminderAdded = false;
        sideListSelectedPosition = 0;
        isAnotherActivityCalled = false;
        if (cmgfrm.equalsIgnoreCase("schedule")) {

            Agenda.agendas.get(positioninArrayList).setIsAddedSchedule(
                    agenda_BO.getIsAddedSchedule());
            Agenda.agendas.get(positioninArrayList).setIsAddedtoScheduleQueue(
                    agenda_BO.getIsAddedtoScheduleQueue());
            // checkSchedule keeps the same flag as a string, e.g. 1 becomes "1".
            Agenda.agendas.get(positioninArrayList).setCheckSchedule(
                    String.valueOf(agenda_BO.getIsAddedSchedule()));
            if (Agenda.selFilterbyId != null && Agenda.selFilterbyId.equals("2")) {
                if (agenda_BO.getIsAddedToFav().equals("0")) {
                    // The size check keeps remove() in range if the list shrank while this screen
                    // was open.
                    if (Agenda.agendas.size() > positioninArrayList) {
                        Agenda.agendas.remove(positioninArrayList);
                    }
                }
            }
            if (Agenda.selFilterbyId != null && Agenda.selFilterbyId.equals("1")) {
                if (agenda_BO.getIsAddedSchedule() == 0) {
                    if (Agenda.agendas.size() > positioninArrayList) {
                        Agenda.agendas.remove(positioninArrayList);
                    }
                }
            }
            // selectedOption 0 is backed by viewadapter and any other value by viewadapter2, so
            // only the adapter showing the list is told about the change.
            if (Agenda.selectedOption == 0) {
                Agenda.viewadapter.notifyDataSetChanged();

            } else {
                Agenda.viewadapter2.notifyDataSetChanged();

            }
            finish();
        } else {
            finish();
        }
    }


    /**
     * The image cache is cleared on every bind, so thumbnails are fetched again each time this tab
     * is shown.
     */
    void bindVideos() {
        lv.removeAllViews();
        if (imageLoader == null) {
            imageLoader = new ImageLoader(this);
        }
        imageLoader.clearCache();

        for (int i = 0; i < mVideos.size(); i++) {
            final int position = i;
            View convertView = LayoutInflater.from(AgendaDetails.this)
                    .inflate(R.layout.videorow, null);
            convertView.setBackgroundColor(getResources().getColor(R.color.fullwhite));
            TextView name = (TextView) convertView.findViewById(R.id.viewedname);
            TextView number = (TextView) convertView
                    .findViewById(R.id.viewednameandstate);

            TextView type = (TextView) convertView.findViewById(R.id.viewednext);
            ImageView listicon = (ImageView) convertView.findViewById(R.id.listicon);
            ImageView image = (ImageView) convertView.findViewById(R.id.viewedimage);
            TextView viewcount = (TextView) convertView.findViewById(R.id.viewcount);

            TextView date = (TextView) convertView.findViewById(R.id.date);
            name.setTypeface(StaticData.typeface_bold);
            number.setTextColor(getResources().getColor(R.color.blue));
            number.setTypeface(StaticData.typeface_regular);
            type.setTypeface(StaticData.typeface_regular);
            viewcount.setTypeface(StaticData.typeface_regular);
            date.setTypeface(StaticData.typeface_regular);

            type.setVisibility(View.GONE);
            number.setVisibility(View.GONE);
            date.setVisibility(View.GONE);
            viewcount.setVisibility(View.GONE);
            listicon.setVisibility(View.GONE);

            name.setText(mVideos.get(position).getVideoTitle());

            // A thumbnail already containing "mqdefault" is used as is. Otherwise every "default"
            // in it becomes "mqdefault", e.g. ".../default.jpg" becomes ".../mqdefault.jpg".
            if (mVideos.get(position).getThumbnailImage()
                    .toString()
                    .contains("mqdefault")) {
                imageLoader.DisplayImage_video(mVideos.get(position).getThumbnailImage()
                                .toString(), AgendaDetails.this,
                        image, R.drawable.video_empty);
            } else {
                imageLoader.DisplayImage_video(mVideos.get(position).getThumbnailImage()
                                .toString()
                                .replace("default", "mqdefault"),
                        AgendaDetails.this, image,
                        R.drawable.video_empty);
            }

            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Spaces in the path are encoded before the emptiness check.
                    String url = mVideos.get(position).getVideoPath().replaceAll(" ", "%20");
                    if (url.trim().length() > 0) {
                        // A video counts as YouTube when the flag is "true" in any case or "1".
                        // Its URL is then built from the YouTube id and the stored path is not
                        // used.
                        if (mVideos.get(position)
                                .getIsYoutubeVideo().trim().equalsIgnoreCase("true") ||
                                mVideos.get(position).getIsYoutubeVideo().trim()
                                        .equals("1")) {
                            url = Utils.getEmbededyoutubeUrl(mVideos.get(position)
                                    .getYoutubeId());
                            new LaunchVideoPlayer(AgendaDetails.this)
                                    .launchPlayer(
                                            url,
                                            mVideos.get(position)
                                                    .getVideoTitle(),
                                            "",
                                            null,
                                            mVideos.get(position)
                                                    .getDescription());

                        } else {
                            // Non-YouTube videos are played as Vimeo, using the id field if it is
                            // non-blank, otherwise the text after the last '/'. For ".../v/abc"
                            // that is "abc"; with no '/' the whole path is used.
                            if (mVideos.get(position)
                                    .getYoutubeId().trim().length() > 0) {
                                url = Utils.getEmbededVimeoUrl(mVideos.get(position)
                                        .getYoutubeId());
                            } else {
                                url = Utils.getEmbededVimeoUrl(url.substring(url
                                        .lastIndexOf("/") + 1));
                            }
                            new LaunchVideoPlayer(AgendaDetails.this)
                                    .launchPlayerForVimeo(
                                            url,
                                            mVideos.get(position)
                                                    .getVideoTitle(),
                                            "",
                                            null,
                                            mVideos.get(position)
                                                    .getDescription());
                        }
                    } else {
                        Utils.showToast(AgendaDetails.this, "No link found.");
                    }
                }
            });

            lv.addView(convertView);
            View view = new View(AgendaDetails.this);

            view.setLayoutParams(new ViewGroup.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    getResources()
                            .getDimensionPixelSize(R.dimen.divider_height)));
            view.setBackgroundColor(getResources().getColor(R.color.gray));
            lv.addView(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This only runs when returning from an activity launched here. Selecting tab 0 first
        // means the saved tab is a real change, because setCurrentTab on the current index does
        // nothing. If the saved position is 0, the second call has no effect.
        if (isAnotherActivityCalled) {
            isAnotherActivityCalled = false;
            int position = sideListSelectedPosition;
            tabHost.setCurrentTab(0);
            tabHost.setCurrentTab(position);
        }
    }


    void updateReminderView() {
        if (isReminderAdded) {
            setReminder.setText("- Reminder");
            setReminder.setCompoundDrawablesWithIntrinsicBounds(
                    0, R.drawable.alert_remove, 0, 0);
        } else {
            setReminder.setText("Set a Reminder");
            setReminder.setCompoundDrawablesWithIntrinsicBounds(
                    0, R.drawable.alert_add, 0, 0);
        }
    }

    void updateScheduleView() {
        // A session still waiting in the schedule queue counts as added, so the button offers
        // removal.
        if (agenda_BO.getIsAddedSchedule() > 0 ||
                agenda_BO.getIsAddedtoScheduleQueue() > 0) {
            addToSchedule.setText("- Schedule");
            addToSchedule
                    .setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            R.drawable.delete_personalagenda,
                            0, 0);
        } else {
            addToSchedule.setText("Add to Schedule");
            addToSchedule
                    .setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            R.drawable.add_personal_agenda, 0,
                            0);
        }
    }

    void updateFavoriteView() {
        // Only "1" counts as a favorite; any other value shows the add state.
        if (agenda_BO.getIsAddedToFav().equals("1")) {
            addToFavorite.setText("- Favorites");
            addToFavorite
                    .setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.people_remove_fav, 0,
                            0);

        } else {
            addToFavorite.setText("Add to Favorites");
            addToFavorite
                    .setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.people_add_fav, 0, 0);
        }
    }

}
