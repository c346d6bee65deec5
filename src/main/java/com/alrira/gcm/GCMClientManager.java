/* Stand-in for the push registration, which the app can't have here: registerIfNeeded contacts nothing and reports onFailure. */
package com.alrira.gcm;

import android.app.Activity;
import android.util.Log;

public class GCMClientManager {

	public static abstract class RegistrationCompletedHandler {
		public abstract void onSuccess(String registrationId, boolean isNewRegistration);

		public void onFailure(String ex) {
			Log.e("GCMClientManager", ex);
		}
	}

	public GCMClientManager(Activity activity, String senderId) {
	}

	public void registerIfNeeded(RegistrationCompletedHandler handler) {
		handler.onFailure("Push registration is not available.");
	}
}
