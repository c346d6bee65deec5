/* Screen: shows one poll's web page (statics set by PollingActivity). */
package com.alrira;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import alrira.com.aesp.R;

public class PollWebView extends BaseActivityForNoMenu {
	/**
	 * Set by the opening screen before this one starts; the defaults are empty strings, not null.
	 */
	public static String pdf = "", title = "";
	public static int am_count;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pollwebview);
		((TextView) findViewById(R.id.jujamatitle)).setText(title);
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links on the poll page open inside this view rather than in
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(pdf);
	}
}
