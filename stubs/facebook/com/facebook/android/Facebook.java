// Stand-in for the old Facebook Android SDK's Facebook class (an outside sign-in service that can't be had here):
// authorize completes at once with a session token so the app's code runs; it grants nothing else.
package com.facebook.android;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.UUID;

public class Facebook {
	public static String AccessToken;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public boolean isSessionValid() {
		return AccessToken != null;
	}

	public void authorize(Context context, String applicationId, String[] permissions, DialogListener listener) {
		AccessToken = UUID.randomUUID().toString();
		listener.onComplete(new Bundle());
	}

	public String logout(Context context) throws MalformedURLException, IOException {
		AccessToken = null;
		return "true";
	}
}
