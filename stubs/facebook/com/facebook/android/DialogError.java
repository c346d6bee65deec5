// Stand-in for the old Facebook Android SDK's DialogError (an outside service that can't be had here).
package com.facebook.android;

public class DialogError extends Throwable {
	public DialogError(String message) {
		super(message);
	}
}
