/* Registers the app with the push service for a sender, once: keeps the registration id (in its preferences and in
 * ChatActivity.myRegId) and hands it to the handler on the main thread. */
package com.alrira.gcm;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.alrira.chat.ChatActivity;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GCMClientManager {

	private static final String TAG = "GCMClientManager";
	private static final String PREFS_NAME = "gcmClientPrefs";
	private static final String PROPERTY_REG_ID = "registrationId";

	private Activity activity;
	private String senderId;

	public static abstract class RegistrationCompletedHandler {
		public abstract void onSuccess(String registrationId, boolean isNewRegistration);

		public void onFailure(String ex) {
			Log.e(TAG, ex);
		}
	}

	public GCMClientManager(Activity activity, String senderId) {
		this.activity = activity;
		this.senderId = senderId;
	}

	/** Hands the kept registration id to the handler, or registers first when there is none. */
	public void registerIfNeeded(final RegistrationCompletedHandler handler) {
		String regId = getRegistrationId();
		if (regId.length() > 0) {
			ChatActivity.myRegId = regId;
			handler.onSuccess(regId, false);
		} else {
			register(handler);
		}
	}

	private String getRegistrationId() {
		return getPreferences().getString(PROPERTY_REG_ID, "");
	}

	private SharedPreferences getPreferences() {
		return activity.getSharedPreferences(PREFS_NAME, 0);
	}

	private void register(final RegistrationCompletedHandler handler) {
		new AsyncTask<Void, Void, String>() {
			private String error;

			@Override
			protected String doInBackground(Void... params) {
				try {
					return GoogleCloudMessaging.getInstance(activity).register(senderId);
				} catch (Exception e) {
					error = "Error :" + e.getMessage();
					return null;
				}
			}

			@Override
			protected void onPostExecute(String regId) {
				if (regId == null || regId.length() == 0) {
					handler.onFailure(error);
				} else {
					getPreferences().edit().putString(PROPERTY_REG_ID, regId).commit();
					ChatActivity.myRegId = regId;
					handler.onSuccess(regId, true);
				}
			}
		}.execute();
	}
}
