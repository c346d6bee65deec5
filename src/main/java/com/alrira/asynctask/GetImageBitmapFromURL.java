/*
 * Loads one image off the UI thread: the optional progress bar is shown first, the URL is opened
 * and its stream decoded into a Bitmap, then the bar is hidden and the result goes to the optional
 * listener. Any failure, such as a malformed URL, a network error or undecodable data, reaches the
 * listener as null.
 */
package com.alrira.asynctask;

import java.io.InputStream;
import java.net.URL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.alrira.listener.BitmapAsyncDoneListener;

/* Downloads an image URL into a Bitmap and passes it (or null) to the listener. */
public class GetImageBitmapFromURL extends AsyncTask<Void, Void, Bitmap> {
	private String url;
	private ProgressBar progressBar;
	private BitmapAsyncDoneListener listener;

	public GetImageBitmapFromURL(String url, ProgressBar progressBar, BitmapAsyncDoneListener listener) {
		this.url = url;
		this.progressBar = progressBar;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		try {
			// The URL is trimmed first and then only spaces are escaped, e.g. " a b.png " becomes
			// "a%20b.png"; other unsafe characters pass through unchanged.
			InputStream in = new URL(url.trim().replace(" ", "%20")).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				// The stream is closed even when decoding throws.
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if (listener != null) {
			listener.onComplete(bitmap);
		}
	}
}
