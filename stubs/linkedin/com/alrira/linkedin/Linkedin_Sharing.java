// Stand-in for sharing on LinkedIn, an outside sign-in service that can't be had here: it signs
// nobody in and posts nothing; it says so.
package com.alrira.linkedin;

import android.app.Activity;
import android.widget.Toast;

public class Linkedin_Sharing {
	private final Activity activity;

	public Linkedin_Sharing(Activity activity) {
		this.activity = activity;
	}

	public void shareinLinkedin(String message, String title, String url, String imageUrl) {
		Toast.makeText(activity, "LinkedIn sign-in is not available.", Toast.LENGTH_SHORT).show();
	}
}
