/*
 * Shows the logged-in user's messages in three tabs (Inbox, Sent Items, Trash) that share one
 * ListView, and fetches each folder from a SOAP web service. onCreate wires the header buttons and
 * tabs, picks the starting tab from the static selectedType and calls loadMessages. Each tab
 * change stores the new folder in selectedType and loads again. GetMessagesTask makes the
 * GetMessages call off the UI thread, then copies the parsed rows into mMessagesList and attaches
 * a new MessagesViewAdapter. Tapping an unread row runs ReadMessageTask to mark it read before
 * MessageDetails opens; a read row opens MessageDetails at once.
 */
package com.alrira;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alrira.bo.MessagesBO;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MyMessagesActivity extends BaseActivity {

    private static final String NAMESPACE = "http://tempuri.org/";
    /**
     * Both SOAP calls post to this endpoint, and each SOAPAction is NAMESPACE followed by the
     * method name, for example NAMESPACE + "GetMessages".
     */
    private static final String URL = "https://messaging.example/MessageService.asmx?wsdl";

    private static final String METHOD_NAME = "GetMessages";

    private TabHost tabHost;
    private HorizontalScrollView horizontalScrollView;
    private ListView lv;
    /**
     * Backing list for the adapter; it is replaced in place (clear then addAll), never reassigned,
     * so the adapter and the click handlers always read the same instance.
     */
    private ArrayList<MessagesBO> mMessagesList = new ArrayList<MessagesBO>();
    private MessagesViewAdapter viewadapter;
    /**
     * Caller-set folder name ("Inbox", "Sent Items" or "Trash") that chooses the first tab and is
     * sent as the status filter. onCreate reads it without a null check, so it must hold a value
     * before this activity starts.
     */
    public static String selectedType;
    /**
     * Text colours resolved once in onCreate: readColor for rows whose status is not "U",
     * unReadColor for unread rows.
     */
    private int readColor, unReadColor;
    private static final String METHOD_NAME3 = "UpdateMessageStatus";
    /**
     * Index of the last tapped row. ReadMessageTask reads it both when building its request and
     * when marking the row read, so it must be set before that task runs.
     */
    private int clickedposition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Inflates the mymessages layout inside the menu drawer. Every findViewById below
            // depends on that layout, so this call has to come first.
            new MenudrawerSupport().intializeMenudrawer(this,
                    R.layout.mymessages);

            // Uses the configured display name for the Messages tab when one exists, and falls
            // back to the literal "Messages" otherwise.
            if (Utils.getTabDPNameByTitle("Messages") != null)
                ((TextView) findViewById(R.id.jujamatitle)).setText(Utils
                        .getTabDPNameByTitle("Messages"));
            else
                ((TextView) findViewById(R.id.jujamatitle))
                        .setText("Messages");

            new TrackDetails(MyMessagesActivity.this, "Messages");
            readColor = getResources().getColor(R.color.slate);
            unReadColor = getResources().getColor(R.color.black);
            lv = (ListView) findViewById(R.id.list);
            lv.setBackgroundColor(getResources().getColor(R.color.gray));
            lv.setDivider(new ColorDrawable(getResources().getColor(
                    R.color.transp)));
            lv.setDividerHeight(getResources().getDimensionPixelSize(
                    R.dimen.divider_height));
            lv.setPadding(0, getResources().getDimensionPixelSize(
                    R.dimen.divider_height), 0, getResources()
                    .getDimensionPixelSize(R.dimen.divider_height));

            ImageView backButton = (ImageView) findViewById(R.id.backButton);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
            homeButton.setVisibility(View.VISIBLE);
            homeButton.setBackgroundResource(R.drawable.setting);
            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getApplicationContext(),
                            MessageSettings.class));
                }
            });

            ImageView help_view = (ImageView) findViewById(R.id.help);
            help_view.setVisibility(View.VISIBLE);
            help_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(),
                            AlriraHelpAlert.class));
                }
            });

            Button compose = (Button) findViewById(R.id.composeMsgBtn);
            compose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Compose is allowed only when the login record's CanSendMessage value,
                    // trimmed, equals "true" in any letter case; any other value shows an alert
                    // instead.
                    if (UservaluesModel.getLoginUserValues()
                            .getCanSendMessage().trim()
                            .equalsIgnoreCase("true")) {
                        // Sets a static flag before MessageSend starts so that the shared people
                        // adapter knows it was opened for composing.
                        PeopleAdapter2.BaseComingFrom = "compose";

                        Intent messagecompose = new Intent(
                                getApplicationContext(), MessageSend.class);
                        startActivity(messagecompose);
                    } else {
                        Utils.showAlertDialog(MyMessagesActivity.this,
                                getString(R.string.alertCannotSendMessage));
                    }
                }

            });

            // A zero cache colour hint stops the list from painting a solid colour behind rows
            // while it scrolls over the gray background.
            lv.setCacheColorHint(0);
            lv.setTextFilterEnabled(true);
            lv.setDrawSelectorOnTop(true);
            tabHost = (TabHost) findViewById(android.R.id.tabhost);

            horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);

            // setup() must run before any tab is added when the TabHost is found with findViewById
            // rather than hosted by a TabActivity.
            tabHost.setup();

            tabHost.getTabWidget().setDividerDrawable(
                    new ColorDrawable(getResources().getColor(
                            R.color.tab_divider_color)));

            // All tabs share the same list view; its content is reloaded on tab change
            tabHost.addTab(tabHost
                    .newTabSpec("Inbox")
                    .setIndicator(Utils.gettab("Inbox", 0, this))
                    .setContent(new TabHost.TabContentFactory() {
                        @Override
                        public View createTabContent(String tag) {
                            return lv;
                        }
                    }));
            tabHost.addTab(tabHost
                    .newTabSpec("Sent Items")
                    .setIndicator(Utils.gettab("Sent Messages", 1, this))
                    .setContent(new TabHost.TabContentFactory() {
                        @Override
                        public View createTabContent(String tag) {
                            return lv;
                        }
                    }));
            tabHost.addTab(tabHost
                    .newTabSpec("Trash")
                    .setIndicator(Utils.gettab("Deleted Messages", 2, this))
                    .setContent(new TabHost.TabContentFactory() {
                        @Override
                        public View createTabContent(String tag) {
                            return lv;
                        }
                    }));

            // The tab is chosen before the change listener is attached, so this selection fires no
            // listener and loads nothing. The explicit loadMessages call below performs the first
            // fetch. If the value matches no tag, tab 0 stays current.
            if (selectedType.equalsIgnoreCase("Inbox"))
                tabHost.setCurrentTab(0);
            else if (selectedType.equalsIgnoreCase("Sent Items"))
                tabHost.setCurrentTab(1);
            else if (selectedType.equalsIgnoreCase("Trash"))
                tabHost.setCurrentTab(2);

            loadMessages();

            // Each switch clears the old rows and refreshes the adapter at once, so the previous
            // folder's rows stay hidden while the new fetch runs. The tag ("Inbox", "Sent Items"
            // or "Trash") becomes the status sent to the service.
            tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

                @Override
                public void onTabChanged(String tabId) {
                    selectedType = tabId;
                    mMessagesList.clear();
                    if (viewadapter != null)
                        viewadapter.notifyDataSetChanged();
                    loadMessages();
                    centerTabItem();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Scrolls the tab strip so that the selected tab sits as close to the centre of the screen as
     * the left edge allows.
     */
    public void centerTabItem() {
        int whichChild = 0;
        TabWidget tabWidget = tabHost.getTabWidget();

        // Uses the full display width rather than the width of the scroll view, so the centring is
        // computed relative to the screen.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        if (selectedType.equalsIgnoreCase("Inbox"))
            whichChild = 0;
        else if (selectedType.equalsIgnoreCase("Sent Items"))
            whichChild = 1;
        else if (selectedType.equalsIgnoreCase("Trash"))
            whichChild = 2;

        int leftX = tabWidget.getChildAt(whichChild).getLeft();
        // Example: a tab at left 300 with width 200 on a 720-pixel screen gives 300 + 100 - 360 =
        // 40, so the strip scrolls 40 pixels. The first tab at left 0 gives -260, which is clamped
        // to 0 below.
        int newX = leftX + (tabWidget.getChildAt(whichChild).getWidth() / 2)
                - (screenWidth / 2);

        if (newX < 0)
            newX = 0;

        horizontalScrollView.scrollTo(newX, 0);

    }

    /**
     * Starts a fetch only when NetworkCheck reports a connected network; otherwise it shows a
     * toast and leaves the current list as it is.
     */
    void loadMessages() {

        if (NetworkCheck.CheckNetwork(getApplicationContext()))
            new GetMessagesTask().execute();
        else
            Utils.showToast(this, R.string.networkmessage);

    }

    @Override
    public void onBackPressed() {
        // Always returns to HomeScreen with CLEAR_TOP instead of popping this activity, so if
        // HomeScreen is already in the back stack, the activities above it are removed.
        startActivity(new Intent(getApplicationContext(), HomeScreen.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Binds rows by position straight from mMessagesList; getItem and getItemId carry no data, and
     * each row handles its own click instead of using a list item listener.
     */
    private class MessagesViewAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        /**
         * A single holder field is reused across getView calls; it is only valid during the call
         * that assigns it.
         */
        private ViewHolder holder;

        public MessagesViewAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mMessagesList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {

            // Recycled rows keep their holder in the view tag; only new rows inflate the layout
            // and hide the icon and separator.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.messagesview, null);

                holder = new ViewHolder();

                holder.personNameView = (TextView) convertView
                        .findViewById(R.id.nameView);
                holder.subjectView = (TextView) convertView
                        .findViewById(R.id.subjectView);
                holder.timeView = (TextView) convertView
                        .findViewById(R.id.timeView);
                holder.image = (ImageView) convertView.findViewById(R.id.icon);
                holder.image.setVisibility(View.GONE);
                holder.separator = (TextView) convertView
                        .findViewById(R.id.separator);
                holder.separator.setVisibility(View.GONE);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Unread messages are shown in bold
            if (mMessagesList.get(position).getStatus()
                    .equalsIgnoreCase("U")) {
                holder.personNameView.setTypeface(StaticData.typeface_bold);
                holder.subjectView.setTypeface(StaticData.typeface_bold);
                holder.timeView.setTypeface(StaticData.typeface_bold);

                holder.personNameView.setTextColor(unReadColor);
                holder.subjectView.setTextColor(unReadColor);
                holder.timeView.setTextColor(unReadColor);
            } else {
                holder.personNameView.setTypeface(StaticData.typeface_regular);
                holder.subjectView.setTypeface(StaticData.typeface_regular);
                holder.timeView.setTypeface(StaticData.typeface_regular);

                holder.personNameView.setTextColor(readColor);
                holder.subjectView.setTextColor(readColor);
                holder.timeView.setTextColor(readColor);
            }
            String personName = mMessagesList.get(position).getPersonName()
                    .trim();

            // Drops a single trailing comma from a recipient list, so "Ann, Bob," becomes "Ann,
            // Bob".
            if (personName.endsWith(",")) {
                personName = personName
                        .substring(0, personName.length() - 1);

            }

            // Only in the Inbox does a non-blank company name get appended, for example "Ann
            // (Company)". The other folders show the name alone.
            if (selectedType.equalsIgnoreCase("Inbox")
                    && mMessagesList.get(position).getCompanyName().trim()
                    .length() > 0) {
                holder.personNameView.setText(personName
                        + " ("
                        + mMessagesList.get(position).getCompanyName()
                        + ")");
            } else {
                holder.personNameView.setText(personName);
            }

            holder.subjectView.setText(mMessagesList.get(position).getSubject());
            holder.timeView.setText(mMessagesList.get(position).getFormatedDate());

            // position is captured as final, so the handler opens the message that was in this
            // slot when the row was bound.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        clickedposition = position;
                        // The chosen message is handed to MessageDetails through a static field,
                        // which must be set before that activity starts.
                        MessageDetails.messageBo = mMessagesList.get(position);
                        if (mMessagesList.get(position).getStatus()
                                .equalsIgnoreCase("U")) {

                            // For an unread row, MessageDetails opens from
                            // ReadMessageTask.onPostExecute, after the status update; with no
                            // network, only a toast is shown and the details stay closed.
                            if (NetworkCheck
                                    .CheckNetwork(getApplicationContext()))
                                new ReadMessageTask().execute();
                            else
                                Utils.showToast(MyMessagesActivity.this,
                                        R.string.networkmessage);

                        } else {
                            startActivity(new Intent(MyMessagesActivity.this,
                                    MessageDetails.class));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView personNameView, subjectView, timeView, separator;
            ImageView image, icon;
        }
    }

    /**
     * Reports the tapped message as read to the service behind a non-cancellable progress dialog,
     * then updates the row and opens MessageDetails.
     */
    private class ReadMessageTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog dlg;

        @Override
        protected void onPreExecute() {

            dlg = new ProgressDialog(MyMessagesActivity.this);

            dlg.setCanceledOnTouchOutside(false);
            dlg.setCancelable(false);
            dlg.setMessage("Please wait....");
            dlg.show();
            new CustomFont().overrideFonts(dlg
                    .findViewById(android.R.id.content));
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Retries the call on socket errors, up to four attempts in total
            try {

                serviceCallForReadMessage();

            } catch (SocketException e) {

                try {
                    serviceCallForReadMessage();
                } catch (SocketException e2) {

                    try {
                        serviceCallForReadMessage();

                    } catch (SocketException e3) {
                        try {
                            serviceCallForReadMessage();
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }

                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Sends UpdateMessageStatus with the tapped message's id and the user's person and
         * conference ids. The response is not read.
         */
        void serviceCallForReadMessage() throws Exception {

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME3);

            // Uses clickedposition, which reads the row tapped most recently when this runs, not
            // necessarily the one that started the task.
            request.addProperty("messageId", mMessagesList.get(clickedposition)
                    .getMessageId());
            request.addProperty("personId", UservaluesModel
                    .getLoginUserValues().getUserId());
            request.addProperty("conferenceId", UservaluesModel
                    .getLoginUserValues().getFkConferenceId());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE ht = new HttpTransportSE(URL);

            ht.call(NAMESPACE + METHOD_NAME3, envelope);

        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                dlg.dismiss();
                // This runs even when every attempt failed, because doInBackground swallows the
                // exceptions. The row is marked "R" locally, so it stops showing in bold.
                mMessagesList.get(clickedposition).setStatus("R");
                viewadapter.notifyDataSetChanged();
                startActivity(new Intent(MyMessagesActivity.this,
                        MessageDetails.class));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Fetches the messages for selectedType, parses them into MessagesBO objects, and in
     * onPostExecute either shows the rows or shows a timeout, error or empty-folder state.
     */
    private class GetMessagesTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dlg;
        /**
         * Set by doInBackground when an attempt ends with SocketTimeoutException; onPostExecute
         * then shows the slow-network toast.
         */
        private boolean timeOut = false;
        /**
         * Stays null unless a service call returns; onPostExecute treats null as a retrieval
         * error.
         */
        private ArrayList<MessagesBO> loadedList;

        @Override
        protected void onPreExecute() {
            dlg = new ProgressDialog(MyMessagesActivity.this);
            dlg.setCanceledOnTouchOutside(false);
            dlg.setCancelable(false);
            dlg.setMessage("Please wait....");
            dlg.show();
            new CustomFont().overrideFonts(dlg
                    .findViewById(android.R.id.content));
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Retries the call on socket errors, up to four attempts in total
            try {
                timeOut = false;
                seviceCallForMessages();

            } catch (SocketException e) {

                try {
                    timeOut = false;
                    seviceCallForMessages();

                } catch (SocketException e2) {

                    try {

                        timeOut = false;
                        seviceCallForMessages();

                    } catch (SocketException e3) {

                        try {
                            timeOut = false;
                            seviceCallForMessages();

                        } catch (SocketTimeoutException e4) {

                            timeOut = true;
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }

                    } catch (SocketTimeoutException e3) {

                        timeOut = true;

                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }

                } catch (SocketTimeoutException e2) {

                    timeOut = true;

                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            } catch (SocketTimeoutException e) {

                timeOut = true;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        void seviceCallForMessages() throws Exception {

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            // selectedType is sent as the folder filter, so the server receives the tab tag
            // exactly as it is, for example "Sent Items".
            request.addProperty("status", selectedType);
            request.addProperty("conferenceId", UservaluesModel
                    .getLoginUserValues().getFkConferenceId());
            request.addProperty("personId", UservaluesModel
                    .getLoginUserValues().getUserId());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE ht = new HttpTransportSE(URL);
            ht.call(NAMESPACE + METHOD_NAME, envelope);
            SoapObject response = (SoapObject) envelope.bodyIn;
            ArrayList<MessagesBO> list = new ArrayList<MessagesBO>();
            // loadedList is assigned as soon as the call returns and before parsing, so it is
            // non-null from here on, even if parsing below throws.
            loadedList = list;

            SoapObject returnObj = (SoapObject) response
                    .getProperty("GetMessagesResult");

            // An empty result leaves loadedList as an empty list, which onPostExecute shows as the
            // empty-folder message rather than as an error.
            if (returnObj.getPropertyCount() != 0) {
                // The NewDataSet element is read from the result property at index 1, not at index
                // 0.
                int firstElementValue = 1;

                SoapObject newDataSet = (SoapObject) ((SoapObject) returnObj
                        .getProperty(firstElementValue))
                        .getProperty("NewDataSet");

                // Each child of NewDataSet is one message row. Fields are read with the safe
                // string getter, which returns a value instead of throwing when a property is
                // absent.
                for (int i = 0; i < newDataSet.getPropertyCount(); i++) {

                    SoapObject persondetails = (SoapObject) newDataSet
                            .getProperty(i);

                    MessagesBO bo = new MessagesBO();
                    bo.setMessageId(persondetails
                            .getPrimitivePropertySafelyAsString("PKMessageId"));
                    bo.setPersonName(persondetails
                            .getPrimitivePropertySafelyAsString("PersonName"));
                    bo.setJobTitle(persondetails
                            .getPrimitivePropertySafelyAsString("JobTitle"));
                    bo.setCompanyName(persondetails
                            .getPrimitivePropertySafelyAsString("CompanyName"));
                    bo.setEmail(persondetails
                            .getPrimitivePropertySafelyAsString("Email"));
                    bo.setPhotoGuid(persondetails
                            .getPrimitivePropertySafelyAsString("PhotoGuid"));
                    bo.setSubject(persondetails
                            .getPrimitivePropertySafelyAsString("Subject"));
                    bo.setMessage(persondetails
                            .getPrimitivePropertySafelyAsString("Message"));
                    bo.setDate(persondetails
                            .getPrimitivePropertySafelyAsString("DateTimeSent"));
                    bo.setStatus(persondetails
                            .getPrimitivePropertySafelyAsString("Status"));
                    bo.setFolderName(persondetails
                            .getPrimitivePropertySafelyAsString("FolderName"));
                    bo.setPersonId(persondetails
                            .getPrimitivePropertySafelyAsString("PKPersonId"));
                    bo.setNewMessagesCount(persondetails
                            .getPrimitivePropertySafelyAsString("NewMessagesCount"));
                    bo.setFormatedDate(persondetails
                            .getPrimitivePropertySafelyAsString("MobileDateTimeSent"));
                    bo.setType(persondetails
                            .getPrimitivePropertySafelyAsString("Type"));
                    list.add(bo);

                }
            }

        }

        @Override
        protected void onPostExecute(Void result) {

            // The dialog is dismissed before anything else, so a failure later in this method
            // cannot leave it on screen.
            dlg.dismiss();

            try {

                // Checks run in order: timeout first, then a missing list, then display. An empty
                // list is a valid result, not an error.
                if (timeOut) {
                    Utils.showToast(MyMessagesActivity.this, R.string.networkSlowMessage);
                } else if (loadedList == null) {
                    Utils.showToast(MyMessagesActivity.this,
                            "Error in retrieving.");
                } else {
                    mMessagesList.clear();
                    mMessagesList.addAll(loadedList);
                    // A new adapter is created and set on every successful load, and the
                    // viewadapter field is replaced, so later notifyDataSetChanged calls reach the
                    // adapter now on screen.
                    viewadapter = new MessagesViewAdapter(MyMessagesActivity.this);
                    lv.setAdapter(viewadapter);
                    // For an empty folder, the no-data panel shows text for that folder. Inbox and
                    // Sent Items also show a tip, while Trash hides the tip and keeps its previous
                    // tip text.
                    if (mMessagesList.size() == 0) {
                        findViewById(R.id.nodataLayout).setVisibility(
                                View.VISIBLE);
                        if (selectedType.equalsIgnoreCase("Inbox")) {
                            ((TextView) findViewById(R.id.nodataTextView))
                                    .setText(getResources().getString(
                                            R.string.nodata_text_inbox));
                            ((TextView) findViewById(R.id.tipTextView))
                                    .setText(getResources().getString(
                                            R.string.tip_inbox));
                            findViewById(R.id.layout_tip).setVisibility(
                                    View.VISIBLE);

                        } else if (selectedType
                                .equalsIgnoreCase("Sent Items")) {
                            ((TextView) findViewById(R.id.nodataTextView))
                                    .setText(getResources().getString(
                                            R.string.nodata_text_sentitems));
                            ((TextView) findViewById(R.id.tipTextView))
                                    .setText(getResources().getString(
                                            R.string.tip_sentitems));
                            findViewById(R.id.layout_tip).setVisibility(
                                    View.VISIBLE);

                        } else if (selectedType.equalsIgnoreCase("Trash")) {
                            ((TextView) findViewById(R.id.nodataTextView))
                                    .setText(getResources().getString(
                                            R.string.nodata_text_trash));
                            findViewById(R.id.layout_tip).setVisibility(
                                    View.GONE);
                        }

                    } else {
                        findViewById(R.id.nodataLayout).setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                Utils.showToast(MyMessagesActivity.this,
                        "Error in retrieving.");
            }
        }
    }
}
