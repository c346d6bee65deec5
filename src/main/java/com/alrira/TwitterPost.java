/* Posts a message on Twitter through its web intent, in the browser or the Twitter app. */
package com.alrira;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class TwitterPost {

	public void Post(Activity activity, String message) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(message))));
	}
}
