/*
 * Base screen for menu-driven activities: each resume reads the logged-in user's values and builds
 * the sponsor footer, up to five footer tab buttons and the menu list with its adapter. If login
 * values or menu items are missing, it clears the stored login and starts AlriraMain instead.
 * Between onStart and onStop a broadcast receiver turns incoming chat intents into a dialog that
 * can open ChatActivity. The list adapter reads menuItems from the enclosing activity. When a menu
 * icon file is not on disk yet, it posts a delayed message, and the handler answers by refreshing
 * the static adapter; onPause drops pending refreshes.
 */
package com.alrira;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alrira.asynctask.GetImageBitmapFromURL;
import com.alrira.bo.ChatPeopleBO;
import com.alrira.bo.Menu_BO;
import com.alrira.chat.ChatActivity;
import com.alrira.listener.BitmapAsyncDoneListener;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.ExceptionHandler;
import com.alrira.utils.Utils;

import java.util.ArrayList;

import alrira.com.aesp.R;

public class BaseActivity extends Activity {
    /**
     * Filled in onResume from the login values before the adapter is created; the adapter and the
     * click listener both index into it.
     */
    public ArrayList<Menu_BO> menuItems;
    /**
     * Static, so it is shared by every instance: each successful onResume overwrites it with the
     * current screen's list.
     */
    static ListView baseListView;
    /**
     * Also static and replaced on each onResume, so the handler always refreshes the adapter that
     * was set most recently.
     */
    static BaseViewadapter adapter;
    /**
     * Set only after registration succeeds, so onStop and the Chat button unregister the receiver
     * at most once per registration.
     */
    private boolean isRegister = false;

    /**
     * Milliseconds between a row finding its icon missing and the list refreshing.
     */
    private int delayTime = 1 * 1000;
    /**
     * Marks refresh messages so onPause can remove just these from the handler queue.
     */
    private int handler_msg = 100;
    /**
     * Created with no looper argument, so it runs on the thread that built the activity, which is
     * the main thread, where adapter changes are allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only refresh messages redraw the list; the redraw calls getView again, which retries
            // decoding icons from disk.
            if (msg.what == handler_msg) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler for uncaught exceptions each time any of these
        // activities is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
                this));
    }

    /**
     * Registers the chat receiver through the Utils helper each time the activity becomes visible;
     * the catch leaves isRegister false if that fails.
     */
    protected void onStart() {
        super.onStart();
        try {
            if (mHandleMessageReceiver != null) {
                IntentFilter filter = new IntentFilter("alrira.com.aesp.DISPLAY_MESSAGE");
                Utils.registerOwnReceiver(this, mHandleMessageReceiver, filter);
                isRegister = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters only when flagged, because unregistering a receiver that is not registered
     * throws.
     */
    protected void onStop() {
        super.onStop();
        try {
            if (mHandleMessageReceiver != null && isRegister) {
                unregisterReceiver(mHandleMessageReceiver);
                isRegister = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads sender id, name and text from the extras. If the intent has no extras or no sId, the
     * resulting NullPointerException is caught and no dialog appears.
     */
    final public BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            try {
                final String senderID = intent.getExtras().getString("sId");
                String senderName = intent.getExtras().getString("sName");
                final String message = intent.getExtras().getString("message");

                // Messages whose sender id equals the logged-in user's id are ignored.
                if (!senderID.equals(UservaluesModel.getLoginUserValues().getUserId())) {
                    final ChatPeopleBO peopleBO = new ChatPeopleBO();
                    // Id and name are trimmed for the chat peer, while the dialog text uses the
                    // untrimmed name.
                    peopleBO.setPersonId(senderID.trim());
                    peopleBO.setPersonName(senderName.trim());
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(senderName + " says: " + message);
                    builder.setPositiveButton("Chat", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                            try {
                                // The peer reaches ChatActivity through its static fields rather
                                // than intent extras, and its static list adapter is cleared
                                // before the start.
                                ChatActivity.peopleBOGlobal = peopleBO;
                                ChatActivity.chatListAdapter = null;
                                startActivity(new Intent(context, ChatActivity.class));
                                // Once chat is opened this screen stops listening, and clearing
                                // the flag keeps onStop from unregistering a second time.
                                if (mHandleMessageReceiver != null && isRegister) {
                                    unregisterReceiver(mHandleMessageReceiver);
                                    isRegister = false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with StaticData.activityResumed in onResume.
        StaticData.activityPaused();
        if (handler != null) {
            // Drops queued refreshes so the adapter is not redrawn while paused; onResume builds a
            // fresh adapter anyway.
            handler.removeMessages(handler_msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            StaticData.activityResumed();
            // Without login values or menu items, the stored login is cleared and the user is sent
            // to AlriraMain.
            if (UservaluesModel.getLoginUserValues(getApplicationContext()) != null && UservaluesModel.getLoginUserValues().getMenuItems() != null) {
                // Must be set before the adapter is built further down, because getCount and
                // getView read this field.
                menuItems = UservaluesModel.getLoginUserValues().getMenuItems();

                // Footer work runs only when the layout has a footer and app settings exist, which
                // also guarantees getAppSettings is non-null in the tab check below.
                if (findViewById(R.id.footer_profiles) != null && UservaluesModel.getLoginUserValues().getAppSettings() != null) {
                    // Sponsor mode hides the tab bar. With sponsor URLs it shows the image
                    // flipper; with none it hides the whole footer.
                    if (UservaluesModel.getLoginUserValues().getAppSettings().isFooterSponsorEnabled()) {
                        if (findViewById(R.id.footer_tabs) != null)
                            findViewById(R.id.footer_tabs).setVisibility(View.GONE);

                        ArrayList<String> sponsorImageUrls = UservaluesModel.getLoginUserValues().getSponsorImageUrls();
                        if (sponsorImageUrls != null && sponsorImageUrls.size() > 0) {
                            if (findViewById(R.id.footer_sponsors) != null)
                                findViewById(R.id.footer_sponsors).setVisibility(View.VISIBLE);

                            ViewFlipper viewFlipper = (ViewFlipper) this.findViewById(R.id.viewFlipper);
                            if (viewFlipper != null) {
                                // Clearing first keeps repeated resumes from stacking duplicate
                                // images.
                                viewFlipper.removeAllViews();
                                viewFlipper.stopFlipping();
                                for (int i = 0; i < sponsorImageUrls.size(); i++) {
                                    ImageView imageView = new ImageView(this);
                                    // Images come from the local cache: root directory plus
                                    // "sponsors/" plus the text after the last "/". For example, a
                                    // URL ending in /img/a.png is read from sponsors/a.png. Empty
                                    // entries and files that fail to decode are skipped, so the
                                    // flipper can hold fewer views than there are URLs.
                                    if (sponsorImageUrls.get(i).length() > 0) {
                                        Bitmap bitmap = BitmapFactory.decodeFile(NetworkCheck
                                                .getRootDirectory(getApplicationContext())
                                                + "sponsors/"
                                                + sponsorImageUrls.get(i).substring(
                                                sponsorImageUrls.get(i).lastIndexOf("/") + 1));
                                        if (bitmap != null) {
                                            imageView.setImageBitmap(bitmap);
                                            viewFlipper.addView(imageView);
                                        }
                                    }
                                }

                                // Flipping depends on the number of URLs, not on how many images
                                // were actually added.
                                if (sponsorImageUrls.size() > 1) {
                                    viewFlipper.startFlipping();
                                    viewFlipper.setInAnimation(this, R.anim.slide_in_from_right);
                                    viewFlipper.setOutAnimation(this, R.anim.slide_out_to_left);
                                }
                            }
                        } else {
                            findViewById(R.id.footer_profiles).setVisibility(View.GONE);
                        }
                    }

                    // Without footer items or with bottom tabs disabled the footer is hidden, even
                    // if the sponsor branch above just made it visible.
                    if (UservaluesModel.getLoginUserValues().getFooterItems() != null && UservaluesModel.getLoginUserValues().getAppSettings().isBottomtabEnabled()) {
                        for (int i = 0; i < UservaluesModel.getLoginUserValues().getFooterItems().size(); i++) {
                            // Maps the first five footer items, in order, to fixed buttons. Items
                            // past index 4 are ignored, and buttons without an item keep their
                            // layout visibility.
                            switch (i) {
                                case 0:
                                    setFooter(R.id.profile, i);
                                    break;
                                case 1:
                                    setFooter(R.id.meetings, i);
                                    break;
                                case 2:
                                    setFooter(R.id.message, i);
                                    break;
                                case 3:
                                    setFooter(R.id.agenda, i);
                                    break;
                                case 4:
                                    setFooter(R.id.prospectus, i);
                                    break;
                            }
                        }
                    } else {
                        findViewById(R.id.footer_profiles).setVisibility(View.GONE);
                    }
                }

                // If the layout lacks menuListView this is null, and the NullPointerException on
                // the next line skips the rest of setup through the outer catch.
                baseListView = (ListView) findViewById(R.id.menuListView);
                // The header is added only outside HomeScreen, detected through the context's
                // string form, and only while the list still has no adapter. Later resumes
                // therefore never add a second header.
                if (!baseListView.getContext().toString().contains("HomeScreen") && baseListView.getAdapter() == null) {
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getBaseContext()).inflate(R.layout.menu_headerview, null);
                    final TextView textView = (TextView) linearLayout.findViewById(R.id.userName);
                    final ImageView imageView = (ImageView) linearLayout.findViewById(R.id.userImage);

                    if (UservaluesModel.getLoginUserValues() != null) {
                        textView.setText(UservaluesModel.getLoginUserValues().getName());
                    }

                    // Reuses the photo cached in HomeScreen.userPhoto. Otherwise it downloads the
                    // photo asynchronously and caches a successful result there; an empty URL or a
                    // failed download shows the nophoto drawable as background.
                    if (HomeScreen.userPhoto != null) {
                        imageView.setImageBitmap(HomeScreen.userPhoto);
                    } else {
                        if (UservaluesModel.getLoginUserValues() != null && UservaluesModel.getLoginUserValues().getUserImageUrl().trim().length() > 0) {
                            new GetImageBitmapFromURL(UservaluesModel.getLoginUserValues().getUserImageUrl().trim(), null, new BitmapAsyncDoneListener() {
                                @Override
                                public void onComplete(Bitmap getBitmap) {
                                    if (getBitmap != null) {
                                        HomeScreen.userPhoto = getBitmap;
                                        imageView.setImageBitmap(getBitmap);
                                    } else {
                                        imageView.setBackgroundResource(R.drawable.nophoto);
                                    }
                                }
                            }).execute();
                        } else {
                            imageView.setBackgroundResource(R.drawable.nophoto);
                        }
                    }

                    baseListView.addHeaderView(linearLayout);
                }

                // A transparent selector removes the pressed-row highlight.
                baseListView.setSelector(android.R.color.transparent);

                // A new adapter on every resume, so rows are redrawn with the current counts and
                // menu items.
                adapter = new BaseViewadapter(this);
                baseListView.setAdapter(adapter);

                baseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                            long arg3) {

                        int position = 0;
                        // Outside HomeScreen the list has a header view at index 0
                        if (!baseListView.getContext().toString().contains("HomeScreen")) {
                            position = arg2 - 1;
                        } else {
                            position = arg2;
                        }

                        // Position -1 is the header row and is ignored. For example, outside
                        // HomeScreen a click at list index 3 opens menuItems.get(2).
                        if (position != -1) {
                            // CURRENT_MENU is set before dispatch; setFooter later compares it by
                            // reference to highlight the matching tab.
                            TrackDetails.tabName = menuItems.get(position).getDpName();
                            Utils.CURRENT_MENU = menuItems.get(position);
                            Utils.menuItemsClick(BaseActivity.this, menuItems.get(position)
                                    .getTitle());
                        }
                    }
                });

                // Fonts are overridden across the whole content view after the list is set up.
                CustomFont customFont = new CustomFont();
                customFont.overrideFonts(findViewById(android.R.id.content));
            } else {
                // The stored login is cleared before going to AlriraMain, but this activity is not
                // finished.
                UservaluesModel.clearLoginvalues(getApplicationContext());
                startActivity(new Intent(this, AlriraMain.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Labels one footer button with footer item position; the caller ensures the index is within
     * the list. The selected icon and text shadow are used only when CURRENT_MENU is the very same
     * object as this item, compared by reference rather than equals; otherwise the unselected icon
     * is used. The click listener keeps the list read here, sets the tab name and current menu,
     * dispatches by title, and the button is made visible.
     */
    void setFooter(int id, final int position) {
        final ArrayList<Menu_BO> footerItems = UservaluesModel.getLoginUserValues().getFooterItems();

        Button button = (Button) findViewById(id);
        button.setText(footerItems.get(position).getDpName());
        if (Utils.CURRENT_MENU != null && Utils.CURRENT_MENU == footerItems.get(position)) {
            button.setShadowLayer(StaticData.footerTextShadowRadius, StaticData.footerTextShadowwidth, StaticData.footerTextShadowwidth, getResources().getColor(R.color.footeroptionstextcolor));
            button.setCompoundDrawablesWithIntrinsicBounds(0, footerItems.get(position).getFooterSelIcon(), 0, 0);
        } else {
            button.setCompoundDrawablesWithIntrinsicBounds(0, footerItems.get(position).getFooterUnSelIcon(), 0, 0);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackDetails.tabName = footerItems.get(position).getDpName();
                Utils.CURRENT_MENU = footerItems.get(position);
                Utils.menuItemsClick(BaseActivity.this, footerItems.get(position).getTitle());
            }
        });
        button.setVisibility(View.VISIBLE);
    }

    /**
     * Row adapter over the enclosing activity's menuItems; whether rows are built as home rows or
     * side-menu rows depends on whether the context's string form contains HomeScreen.
     */
    class BaseViewadapter extends BaseAdapter {
        private LayoutInflater mInflater;
        Context context;
        /**
         * Reassigned on every getView call and used only within that call.
         */
        ViewHolder holder;

        public BaseViewadapter(Context context) {
            mInflater = LayoutInflater.from(context);
            this.context = context;
        }

        /**
         * The count covers menu items only; ListView adds any header on top of it.
         */
        public int getCount() {
            return menuItems.size();
        }

        /**
         * Returns the position itself, not the menu item, so callers index menuItems themselves,
         * as the click listener does.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                // The row layout depends only on the context, which is fixed for each adapter, so
                // a recycled view always matches the layout this adapter expects.
                if (convertView == null) {
                    if (context.toString().contains("HomeScreen")) {
                        convertView = mInflater.inflate(R.layout.menurow, null);
                    } else {
                        convertView = mInflater.inflate(R.layout.sidemenurow, null);
                    }
                    holder = new ViewHolder();

                    holder.text = (TextView) convertView.findViewById(R.id.listname);
                    holder.icon = (ImageView) convertView.findViewById(R.id.listicon);
                    holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);

                    // Home rows tint their shape with the unselected color using MULTIPLY. A
                    // string that Color.parseColor rejects falls back to a fixed color.
                    if (context.toString().contains("HomeScreen")) {
                        try {
                            ((ImageView) convertView.findViewById(R.id.shape)).setColorFilter(Color.parseColor(UservaluesModel.getLoginUserValues().getAppSettings().getUnselectedColor().trim()),
                                    PorterDuff.Mode.MULTIPLY);
                        } catch (IllegalArgumentException e) {
                            ((ImageView) convertView.findViewById(R.id.shape)).setColorFilter(Color.parseColor("#373739"),
                                    PorterDuff.Mode.MULTIPLY);
                        }
                        holder.text.setTypeface(StaticData.typeface_regular);
                    } else {
                        holder.text.setTypeface(StaticData.typeface_bold);
                    }

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // On HomeScreen, the Meetings, Messages, Alerts and Business Cards rows, matched
                // by title ignoring case, append their count when it is positive. For example,
                // name "Meetings" with count "3" shows "Meetings - 3", while "0" or "abc" shows
                // just the name.
                if (context.toString().contains("HomeScreen")) {
                    if (menuItems.get(position).getTitle().equalsIgnoreCase("Meetings")) {
                        if (HomeScreen.MeetingsCount != null && HomeScreen.MeetingsCount.trim().length() > 0 && isPositiveCount(HomeScreen.MeetingsCount)) {
                            holder.text.setText(menuItems.get(position).getDpName() + " - " + HomeScreen.MeetingsCount);
                        } else {
                            holder.text.setText(menuItems.get(position).getDpName());
                        }
                    } else if (menuItems.get(position).getTitle().equalsIgnoreCase("Messages")) {
                        if (HomeScreen.MessagesCount != null && HomeScreen.MessagesCount.trim().length() > 0 && isPositiveCount(HomeScreen.MessagesCount)) {
                            holder.text.setText(menuItems.get(position).getDpName() + " - " + HomeScreen.MessagesCount);
                        } else {
                            holder.text.setText(menuItems.get(position).getDpName());
                        }
                    } else if (menuItems.get(position).getTitle().equalsIgnoreCase("Alerts")) {
                        if (HomeScreen.AlertsCount != null && HomeScreen.AlertsCount.trim().length() > 0 && isPositiveCount(HomeScreen.AlertsCount)) {
                            holder.text.setText(menuItems.get(position).getDpName() + " - " + HomeScreen.AlertsCount);
                        } else {
                            holder.text.setText(menuItems.get(position).getDpName());
                        }
                    } else if (menuItems.get(position).getTitle().equalsIgnoreCase("Business Cards")) {
                        if (HomeScreen.BusinessCardsCount != null && HomeScreen.BusinessCardsCount.trim().length() > 0 && isPositiveCount(HomeScreen.BusinessCardsCount)) {
                            holder.text.setText(menuItems.get(position).getDpName() + " - " + HomeScreen.BusinessCardsCount);
                        } else {
                            holder.text.setText(menuItems.get(position).getDpName());
                        }
                    } else {
                        holder.text.setText(menuItems.get(position).getDpName());
                    }
                } else {
                    holder.text.setText(menuItems.get(position).getDpName());
                }

                // Icons are read from the same sponsors cache folder, by the file name after the
                // last "/".
                String imgUrl = menuItems.get(position).getIconURL();
                if (imgUrl != null && imgUrl.trim().length() > 0) {
                    Bitmap bitmap = BitmapFactory.decodeFile(NetworkCheck.getRootDirectory(getApplicationContext()) + "sponsors/" + imgUrl.substring(imgUrl.lastIndexOf("/") + 1));
                    if (bitmap != null) {
                        holder.icon.setImageBitmap(bitmap);
                        holder.progressBar.setVisibility(View.GONE);
                    } else {
                        // Icon not on disk yet: show progress and refresh the list later
                        holder.icon.setImageBitmap(null);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        // Each redraw of a row with a missing icon queues another refresh. The
                        // list therefore redraws about every second until the file appears or
                        // onPause clears the queue, and several missing icons queue several
                        // messages per pass.
                        callNotify();
                    }
                } else {
                    holder.icon.setImageBitmap(null);
                    holder.progressBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        /**
         * Caches a row's views once, when the row is inflated, and is stored as the row's tag.
         */
        class ViewHolder {
            TextView text;
            TextView dashtext;
            TextView number;
            TextView date;
            ImageView icon;
            ProgressBar progressBar;
        }
    }


    /**
     * Queues a refresh message, code 100, to be handled after delayTime; a new Message is built on
     * each call.
     */
    void callNotify() {
        Message msg = new Message();
        msg.what = handler_msg;
        handler.sendMessageDelayed(msg, delayTime);
    }

    /**
     * True only when count parses as an integer greater than zero.
     */
    private boolean isPositiveCount(String count) {
        try {
            // The string is not trimmed here, so " 5" fails to parse and gives false even though
            // the callers check the trimmed length.
            return Integer.parseInt(count) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }


}
