/*
 * Gives screens without the side menu a smaller base: a crash handler, pause and resume tracking,
 * a fallback to the start screen when no user is logged in, custom fonts, and the same
 * chat-message receiver. The receiver is registered in onStart and unregistered in onStop, with
 * isRegister guarding against a double unregister.
 */
package com.alrira;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alrira.bo.ChatPeopleBO;
import com.alrira.chat.ChatActivity;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.ExceptionHandler;
import com.alrira.utils.Utils;

public class BaseFragmentActivityForNoMenu extends FragmentActivity {

	/**
	 * True only between registration in onStart and unregistration in onStop or the Chat button.
	 */
	boolean isRegister = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// The receiver is a final field set at construction, so registration runs on each
			// start.
			if (mHandleMessageReceiver != null) {
				IntentFilter filter = new IntentFilter("alrira.com.aesp.DISPLAY_MESSAGE");
				Utils.registerOwnReceiver(this, mHandleMessageReceiver, filter);
				
				isRegister = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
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

	@Override
	protected void onPause() {
		super.onPause();
		StaticData.activityPaused();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			StaticData.activityResumed();
			// Unlike the menu base, only a missing user triggers the redirect, and stored login
			// data is not cleared.
			if (UservaluesModel.getLoginUserValues() == null) {
				startActivity(new Intent(this, AlriraMain.class));
			}
			// Runs even after the redirect above has been started.
			new CustomFont().overrideFonts(findViewById(android.R.id.content));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same behaviour as the menu base's receiver: messages from other users open a dialog whose
	 * Chat button opens ChatActivity and unregisters this receiver.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		

		@Override
		public void onReceive(Context context, Intent intent) {
			try {

				String senderID = intent.getExtras().getString("sId");
				String senderName = intent.getExtras().getString("sName");

				String message = intent.getExtras().getString("message");

				if (!senderID.equals(UservaluesModel.getLoginUserValues()
						.getUserId())) {
					final ChatPeopleBO peopleBO = new ChatPeopleBO();

					peopleBO.setPersonId(senderID.trim());
					peopleBO.setPersonName(senderName.trim());

					AlertDialog.Builder builder = new AlertDialog.Builder(context);

					builder.setMessage(senderName + " says: " + message);
					builder.setPositiveButton("Chat",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									try {
										ChatActivity.peopleBOGlobal = peopleBO;
										ChatActivity.chatListAdapter = null;
										startActivity(new Intent(context,
												ChatActivity.class));
										if (mHandleMessageReceiver != null
												&& isRegister) {
											unregisterReceiver(mHandleMessageReceiver);
											isRegister = false;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
					builder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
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
}
