/*
 * Runs the compose and forward message screen: it restores a draft subject and body from static
 * fields, shows the recipients held in PeopleAdapter2's static selection list, and sends the
 * message to a SOAP ComposeMessage service on a background task. Recipients are chosen in a
 * separate activity, so the subject and body are copied to static fields before it starts and read
 * back when onCreate runs again. Sending joins the selected person ids with "~", calls the service
 * with retries on socket errors, and on a reply containing "success" goes back and resets the
 * shared state through clearAll. The static cmg_frm sets the title, the button label and the
 * screen that back navigation opens.
 */
package com.alrira;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;
import java.util.Locale;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MessageSend extends BaseActivity {
    private Button send;
    private EditText subjectedit, descriptionedit;
    private ImageView peoplebutton;
    /**
     * Static recipient line. It shows "To" when nobody is selected, and both the send check and
     * the delete button treat "" or "To" as meaning no recipients.
     */
    static TextView tonames;
    /**
     * ids holds the selected person ids joined with "~". It is built on each valid send click and
     * read by composeMessage, so persons 12 and 7 are sent as "12~7".
     */
    private String names = "", ids = "";
    private static final String METHOD_NAME3 = "ComposeMessage";
    private static final String URL3 = "https://m.services.example/MessageService.asmx?wsdl";
    private TextView peopledeletebutton;
    /**
     * Set by other screens before this one opens. "message_details" switches the screen to
     * Forward, and clearAll resets the value to "".
     */
    public static String cmg_frm = "";
    static int InviteId;
    /**
     * body_text and subject_text keep the draft while the people picker is open, because they are
     * static and outlive this activity instance.
     */
    static String Invitename, body_text, subject_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            MenudrawerSupport menuSupport = new MenudrawerSupport();
            // Inflates the messagefrom layout inside the menu drawer, so it must run before any
            // findViewById call below.
            menuSupport.intializeMenudrawer(MessageSend.this, R.layout.messagefrom);
            send = findViewById(R.id.send);

            peoplebutton = findViewById(R.id.peoplebutton);
            peoplebutton.setVisibility(View.VISIBLE);

            subjectedit = findViewById(R.id.subjectedit);
            subjectedit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            subjectedit.setInputType(InputType.TYPE_CLASS_TEXT);

            subjectedit.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // Only warns; nothing stops the text growing. Every change made while the
                    // length is 200 or more shows the toast again.
                    if (s.length() >= 200) {
                        Utils.showToast(MessageSend.this, "Subject should not be more than 200 characters");
                    }
                }
            });

            // Restores a draft saved when the people picker was opened.
            if (subject_text != null) {
                subjectedit.setText(subject_text);
            }

            descriptionedit = findViewById(R.id.descriptionedit);
            if (body_text != null) {
                descriptionedit.setText(body_text);
            }

            TextView alrira_text = findViewById(R.id.jujamatitle);
            if (cmg_frm.equals("message_details")){
                alrira_text.setText("Forward");
                send.setText("FORWARD");
            }
            else {
                alrira_text.setText("Compose");
            }

            peoplebutton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keep the typed subject and body while the people picker is open
                    {
                        if (subjectedit.getText().toString() != null)
                        {
                            subject_text = subjectedit.getText().toString();
                        }

                        if (descriptionedit.getText().toString() != null)
                        {
                            body_text = descriptionedit.getText().toString();
                        }
                    }

                    // Sets PeopleAdapter2.cmgfrm to "compose" before starting it; clearAll sets it
                    // back to "".
                    PeopleAdapter2.cmgfrm = "compose";
                    Intent intent = new Intent(getApplicationContext(),PeopleAdapter2.class);
                    startActivity(intent);

                }
            });
            peopledeletebutton = findViewById(R.id.peopledeletebutton);

            peopledeletebutton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete screen opens only when the recipient line holds a name rather
                    // than the empty or "To" placeholder.
                    if (!(tonames.getText().toString()).equals("") && !(tonames.getText().toString()).equals("To")) {
                        Intent intent = new Intent(getApplicationContext(), PeopleDeleteAdapter.class);
                        startActivity(intent);
                    } else {
                        Utils.showToast(getApplicationContext(), "No persons selected to delete.");
                    }
                }
            });

            // Not focusable or clickable, so the recipient line can't be edited by typing; taps on
            // its right icon are handled by the touch listener set further down.
            tonames = findViewById(R.id.peopleedit);
            tonames.setFocusableInTouchMode(false);
            tonames.setClickable(false);

            send.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The draft fields are cleared at the start of every send click, even when
                    // validation then fails.
                    body_text = null;
                    subject_text = null;
                    // Checks run in order (recipients, then subject, then message), and only the
                    // first failure is reported. Whitespace-only text counts as empty.
                    if ((tonames.getText().toString()).equals("") || (tonames.getText().toString()).equals("To")) {
                        Utils.showToast(MessageSend.this, "Please select at least one person");
                    } else if ((subjectedit.getText().toString().trim()).length() == 0) {
                        Utils.showToast(MessageSend.this, "Please enter subject");
                    } else if ((descriptionedit.getText().toString().trim()).length() == 0) {
                        Utils.showToast(MessageSend.this, "Please enter message");
                    } else {
                        // Builds ids from the current selection: the first id, then "~" before
                        // each further id.
                        if (PeopleAdapter2.mFinalSelPeople != null) {
                            if (PeopleAdapter2.mFinalSelPeople.size() > 0) {
                                ids = PeopleAdapter2.mFinalSelPeople.get(0).getpKPersonId();

                                for (int k = 1; k < PeopleAdapter2.mFinalSelPeople.size(); k++) {
                                    ids = ids.concat("~" + PeopleAdapter2.mFinalSelPeople.get(k).getpKPersonId());

                                }
                            }
                        }

                        // The task reads ids and both text fields, so they must be set before it
                        // runs.
                        if (NetworkCheck.CheckNetwork(getApplicationContext())) {
                            new SendMessageTask(getApplicationContext()).execute();
                        } else {
                            Utils.showToast(MessageSend.this, R.string.networkmessage);
                        }
                    }
                }
            });

            // Builds a comma-joined list of names from the same selection.
            if (PeopleAdapter2.mFinalSelPeople != null)
            {
                if (PeopleAdapter2.mFinalSelPeople.size() > 0) {
                    names = PeopleAdapter2.mFinalSelPeople.get(0).getPersonName();

                    for (int k = 1; k < PeopleAdapter2.mFinalSelPeople.size(); k++) {
                        names = names.concat("," + PeopleAdapter2.mFinalSelPeople.get(k).getPersonName());
                    }
                }
            }

            // Three display cases. With none selected it shows the "To" hint; with one it shows
            // the name plus a right delete icon; with more it shows the first name and a count, so
            // 3 selected gives "(2 more selected)".
            if (PeopleAdapter2.mFinalSelPeople.size() == 0) {
                tonames.setText("To");
                tonames.setTextColor(getResources().getColor(R.color.hint_text_color));
                tonames.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                peopledeletebutton.setVisibility(View.GONE);
            } else if (PeopleAdapter2.mFinalSelPeople.size() == 1) {

                tonames.setText(PeopleAdapter2.mFinalSelPeople.get(0).getPersonName());
                tonames.setTextColor(getResources().getColor(R.color.black));
                peopledeletebutton.setVisibility(View.GONE);
                // This right drawable is what RightDrawableOnTouchListener captures in its
                // constructor below, so the order matters. With zero or several recipients it
                // captures null and ignores touches.
                tonames.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.delete_people, 0);
            } else {

                tonames.setText(PeopleAdapter2.mFinalSelPeople.get(0).getPersonName());
                tonames.setTextColor(getResources().getColor(R.color.black));
                peopledeletebutton.setVisibility(View.VISIBLE);
                tonames.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                peopledeletebutton.setText("(" + String.valueOf(PeopleAdapter2.mFinalSelPeople.size() - 1) + " more selected)");
            }

            tonames.setOnTouchListener(new RightDrawableOnTouchListener(tonames) {
                @Override
                public boolean onDrawableTouch(final MotionEvent event) {
                    // Touching the icon clears the whole shared selection, not one person, and
                    // resets the line to the "To" hint.
                    PeopleAdapter2.mFinalSelPeople.clear();
                    tonames.setText("To");
                    tonames.setTextColor(getResources().getColor(R.color.hint_text_color));
                    tonames.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    peopledeletebutton.setVisibility(View.GONE);
                    return false;
                }

            });

            Button cancel = findViewById(R.id.cancel);
            cancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            ImageView backButton = findViewById(R.id.backButton);
            backButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            ImageView homeButton = findViewById(R.id.homeButton);
            homeButton.setVisibility(View.VISIBLE);
            homeButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Resets the shared compose state before opening the home screen, so the next
                    // compose starts empty.
                    clearAll();
                    startActivity(new Intent(getApplicationContext(), HomeScreen.class));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the static state shared with PeopleAdapter2 (draft text, origin markers and selected
     * people), so a later visit starts fresh. The list is cleared only when it exists.
     */
    void clearAll(){
        body_text = null;
        subject_text = null;
        tonames.setText("To");
        tonames.setTextColor(getResources().getColor(R.color.hint_text_color));
        cmg_frm = "";
        PeopleAdapter2.BaseComingFrom = "";
        PeopleAdapter2.cmgfrm = "";
        if (PeopleAdapter2.mFinalSelPeople != null){
            PeopleAdapter2.mFinalSelPeople.clear();
        }
    }

    // ------------------------------------------------------------------------------------------------------
    public class SendMessageTask extends AsyncTask<Void, Void, Void> {
        /**
         * Modal dialog shown from onPreExecute until onPostExecute dismisses it.
         */
        ProgressDialog dlg;
        /**
         * Stays null if every attempt fails, and onPostExecute then reports "Error in sending."
         */
        String strRes;

        public SendMessageTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            dlg = new ProgressDialog(MessageSend.this);
            // The dialog can't be cancelled by touch or back, so the user can't act until the task
            // finishes.
            dlg.setCanceledOnTouchOutside(false);
            dlg.setCancelable(false);
            dlg.setMessage("Please wait....");
            dlg.show();

            CustomFont customFont = new CustomFont();
            // Applies the app font to the dialog's content view after show(), when the views
            // exist.
            customFont.overrideFonts(dlg.findViewById(android.R.id.content));
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Retry up to three more times on socket errors
            try {
                // A SocketException leads to the next nested call, up to four calls in all. Any
                // other exception is printed and ends the attempts.
                composeMessage();
            } catch (SocketException e) {
                try {
                    composeMessage();
                } catch (SocketException e1) {
                    try {
                        composeMessage();
                    } catch (SocketException e2) {
                        try {
                            composeMessage();
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return null;
        }

        void composeMessage() throws Exception {

            // Builds a SOAP request for ComposeMessage whose property names are the service's
            // parameter names.
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME3);

            request.addProperty("toPersonIds", ids);
            // The user and conference ids are stored as strings and parsed here. A non-numeric
            // value throws NumberFormatException, which is not retried.
            int userId = Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId());
            request.addProperty("senderId", userId);
            int confeId = Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId());
            request.addProperty("conferenceId", confeId);
            String sub = subjectedit.getText().toString();
            String msg = descriptionedit.getText().toString();
            // Subject and message are trimmed before sending, matching the trimmed checks in the
            // send click.
            request.addProperty("subject", sub.trim());
            request.addProperty("message", msg.trim());
            request.addProperty("isHTMLText", false);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // Sets the serialization style that ASMX (.NET) services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL3);
            // The SOAPAction is the namespace followed by the method name.
            androidHttpTransport.call("http://tempuri.org/" + METHOD_NAME3, envelope);
            Object result = envelope.getResponse();
            // The response is stored as text. onPostExecute decides success from this string
            // alone.
            strRes = result.toString();
        }

        @Override
        protected void onPostExecute(Void args) {
            dlg.dismiss();
            try {
                // Success means the reply contains "success" in any letter case. The server's own
                // text is then shown as the toast.
                if (strRes != null && strRes.toLowerCase(Locale.getDefault()).contains("success")) {
                    new TrackDetails(MessageSend.this, "SendingMessage");
                    Utils.showToast(MessageSend.this, strRes);
                    peopledeletebutton.setVisibility(View.GONE);
                    // Set before onBackPressed, which opens MyMessagesActivity when cmg_frm
                    // matches none of the other origin screens.
                    MyMessagesActivity.selectedType="Sent Items";
                    onBackPressed();
                    // onBackPressed has already called clearAll, so the reset runs twice here.
                    clearAll();
                } else {
                    // Any other reply is shown to the user verbatim, and the screen stays open
                    // with the text intact.
                    Utils.showAlertDialog(MessageSend.this, strRes != null ? strRes : "Error in sending.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // --------------------------------------------------------------------------------------------------
    public abstract class RightDrawableOnTouchListener implements OnTouchListener {
        /**
         * The right-hand compound drawable (index 2 of left, top, right, bottom), captured once at
         * construction. Later icon changes are not seen.
         */
        Drawable drawable;
        /**
         * Widens the hit area by 10 pixels on each side.
         */
        private int fuzz = 10;

        public RightDrawableOnTouchListener(TextView view) {
            super();
            final Drawable[] drawables = view.getCompoundDrawables();
            if (drawables != null && drawables.length == 4)
                this.drawable = drawables[2];
        }

        public boolean onTouch(final View v, final MotionEvent event) {
            // Only the initial press is tested; moves and releases fall through to false.
            if (event.getAction() == MotionEvent.ACTION_DOWN && drawable != null) {
                final int x = (int) event.getX();
                final int y = (int) event.getY();
                final Rect bounds = drawable.getBounds();
                // Hit test against the icon column. With getRight() 500, icon width 40 and right
                // padding 8, x must lie between 450 and 502. y must lie between the top padding
                // minus 10 and the bottom padding edge plus 10.
                if (x >= (v.getRight() - bounds.width() - fuzz) && x <= (v.getRight() - v.getPaddingRight() + fuzz)
                        && y >= (v.getPaddingTop() - fuzz) && y <= (v.getHeight() - v.getPaddingBottom()) + fuzz) {
                    return onDrawableTouch(event);
                }
            }
            // Returning false lets the TextView handle the touch itself.
            return false;
        }

        /**
         * Called for a press inside the icon area; its return value becomes onTouch's result.
         */
        public abstract boolean onDrawableTouch(final MotionEvent event);
    }

    // ---------------------------------------------------------------------------------------------------------
    @Override
    public void onBackPressed(){
        // Hides the keyboard for both fields before leaving.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(subjectedit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(descriptionedit.getWindowToken(), 0);
        // Chooses the return screen from cmg_frm, and CLEAR_TOP brings back an existing instance
        // instead of stacking a new one.
        if (cmg_frm.equals("message_details")){
            startActivity(new Intent(getApplicationContext(), MessageDetails.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }else if (cmg_frm.equals("company")){
            startActivity(new Intent(getApplicationContext(), Companies.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }else if (cmg_frm.equals("companyProfile")){
            startActivity(new Intent(getApplicationContext(), CompnayProfile.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }else if (cmg_frm.equals("exhibitors")){
            startActivity(new Intent(getApplicationContext(), Exhibitors.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }else {
            startActivity(new Intent(getApplicationContext(), MyMessagesActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        // Runs after routing because routing reads cmg_frm, which clearAll resets.
        clearAll();
    }
}
