/*
 * Base screen for activities without a menu. It shows the same chat-message dialog as the menu
 * base screen, from a receiver registered in onStart and unregistered in onStop or when chat is
 * opened. On resume it sends the user to AlriraMain when no login values exist, except on the
 * credential-retrieval and one-time-password screens, and then applies custom fonts to the content
 * view.
 */
package com.alrira;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.alrira.bo.ChatPeopleBO;
import com.alrira.chat.ChatActivity;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.ExceptionHandler;
import com.alrira.utils.Utils;

public class BaseActivityForNoMenu extends Activity {
    /**
     * Keeps the receiver from being unregistered twice, once by the Chat button and once by
     * onStop.
     */
    private boolean isRegister = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default uncaught-exception handler on every creation.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
                this));
    }

    protected void onStart() {
        super.onStart();
        try {
            if (mHandleMessageReceiver != null) {
                IntentFilter filter = new IntentFilter("alrira.com.aesp.DISPLAY_MESSAGE");
                // Registered through the Utils helper; the flag is set only if this call returns
                // normally.
                Utils.registerOwnReceiver(this, mHandleMessageReceiver, filter);
                isRegister = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onStop() {
        super.onStop();
        try {
            if (mHandleMessageReceiver != null && isRegister) {
                // Skipped when the Chat button has already unregistered the receiver.
                unregisterReceiver(mHandleMessageReceiver);
                isRegister = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing extras or a missing sId raise an exception that is caught, so no dialog is shown.
     */
    final public BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            try {
                final String senderID = intent.getExtras().getString("sId");
                String senderName = intent.getExtras().getString("sName");
                final String message = intent.getExtras().getString("message");

                // Messages sent by the logged-in user are ignored.
                if (!senderID.equals(UservaluesModel.getLoginUserValues().getUserId())) {
                    final ChatPeopleBO peopleBO = new ChatPeopleBO();
                    peopleBO.setPersonId(senderID.trim());
                    peopleBO.setPersonName(senderName.trim());
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(senderName + " says: " + message);
                    builder.setPositiveButton("Chat", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                            try {
                                // The chat peer is passed to ChatActivity through its static
                                // fields, and its static list adapter is cleared first.
                                ChatActivity.peopleBOGlobal = peopleBO;
                                ChatActivity.chatListAdapter = null;
                                startActivity(new Intent(context, ChatActivity.class));
                                // Stops further dialogs on this screen once chat is open.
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
    }


    protected void onResume() {
        super.onResume();
        try {
            StaticData.activityResumed();
            // Without login values the user goes to AlriraMain. The stored login is not cleared
            // here. Screens whose context name contains RetrieveLoginCredentials or OneTimePWD
            // stay open.
            if (UservaluesModel.getLoginUserValues() == null && !findViewById(android.R.id.content).getContext().toString().contains("RetrieveLoginCredentials") && !findViewById(android.R.id.content).getContext().toString().contains("OneTimePWD")) {
                startActivity(new Intent(this, AlriraMain.class));
            }
            // Runs whether or not the redirect happened, since startActivity does not end this
            // method.
            CustomFont customFont = new CustomFont();
            customFont.overrideFonts(findViewById(android.R.id.content));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
