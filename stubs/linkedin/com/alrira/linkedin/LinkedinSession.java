// Stand-in for the LinkedIn sign-in session, an outside sign-in service that can't be had here:
// nobody is ever signed in, so there is no access token.
package com.alrira.linkedin;

import android.content.Context;

public class LinkedinSession {

	public LinkedinSession(Context context) {
	}

	public String getAccessToken() {
		return null;
	}
}
