/* Plays an embedded video URL (YouTube; VideoPlayerActivity reuses it for Vimeo) in a web view. */
package com.alrira;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alrira.utils.Utils;

import alrira.com.aesp.R;

public class YoutubeVideoPlayerActivity extends Activity {
	/**
	 * Static inputs read by play(); the opening screen must set them before starting this
	 * activity, since no intent extras are read.
	 */
	public static String url, headertitle, cmgfrm = "", description, viewsCount;
	public static int videoPosition;
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoplayer);
		play();
	}

	/**
	 * VideoPlayerActivity overrides this to pass its own static fields through the same show().
	 */
	void play() {
		show(url, headertitle, description);
	}

	void show(String videoUrl, String title, String text) {
		((TextView) findViewById(R.id.jujamatitle)).setText(title);
		// Skips blank text and the "anyType{}" text that a SOAP reply gives for an empty field,
		// leaving the description view as laid out.
		if (text != null && text.trim().length() > 0 && !text.contains("anyType{}")) {
			((TextView) findViewById(R.id.desc)).setText(Utils.convertHTMLTEXT(text));
		}
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		webview = (WebView) findViewById(R.id.webview);
		// Embedded players need JavaScript, and the plain WebViewClient keeps navigation inside
		// this view instead of handing it to a browser.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient());
		webview.setWebViewClient(new WebViewClient());
		if (videoUrl != null) {
			webview.loadUrl(videoUrl);
		}
	}

	@Override
	public void onBackPressed() {
		webview.stopLoading();
		// Loading a blank page unloads the player page before the screen closes.
		webview.loadUrl("about:blank");
		finish();
	}
}
