/* Shows one document (ReadDocument.pdf, a URL) in a web view, titled headerString. */
package com.alrira;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import alrira.com.aesp.R;

public class ReadDocument extends BaseActivity {
	/**
	 * Set by the opening screen before this one starts; only pdf and headerString are read here.
	 */
	public static String pdf, headerString, presentationId, presentationType;
	public static int am_count;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new MenudrawerSupport().intializeMenudrawer(ReadDocument.this, R.layout.readdocument);
		((TextView) findViewById(R.id.jujamatitle)).setText(headerString != null ? headerString : "Document");
		// The notes view and the home button of the shared layout are hidden on this screen.
		findViewById(R.id.addnotesView).setVisibility(View.GONE);
		findViewById(R.id.homeButton).setVisibility(View.GONE);
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		WebView webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		// A WebViewClient keeps link navigation inside this view.
		webview.setWebViewClient(new WebViewClient());
		// With no URL the web view stays blank, and only the back button acts.
		if (pdf != null)
			webview.loadUrl(pdf);
	}
}
