package com.alrira;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;

public class FacebookPost {

	private SharedPreferences mfb_preferences;

	private Activity context;

	public void Post(Activity context, Bundle bundle) {		
	}

	public void autherizefb(Jams jams, CheckBox facebook_checkBox) {		
	}

	/* This method is to checking the fb session valid or not */
	public boolean isFbSessionValid(Context context) {

		// Always false, so every caller treats the session as invalid.
		return false;
	}

}
