// Stand-in for the old Facebook Android SDK's AsyncFacebookRunner (an outside service that can't be had here):
// a request is not sent and its listener hears nothing.
package com.facebook.android;

public class AsyncFacebookRunner {
	public interface RequestListener {
		void onComplete(String response);
	}

	public AsyncFacebookRunner(Facebook facebook) {
	}

	public void request(String graphPath, RequestListener listener) {
	}
}
