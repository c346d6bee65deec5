/*
 * Shows a web page, or an HTML string, in a WebView inside the menu-drawer layout, with every
 * choice driven by static fields the caller sets before starting the activity. am_count picks the
 * title, the WebView settings and whether pdf is loaded as a URL or as markup. headerString can
 * override the title. isShowHome and issingle decide which buttons appear and where back goes.
 * onCreate builds the title, the buttons, the progress bar and the WebView clients, then starts
 * the load. onBackPressed and onDestroy clear issingle so the next launch starts without it.
 */
package com.alrira;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import alrira.com.aesp.R;

public class FloorPlan extends BaseActivity {
	/**
	 * Screen variant selector; FloorPlanList always sets 0, and any value without its own branch
	 * falls through to the "Company Website" title.
	 */
	public static int am_count = 0;
	/**
	 * pdf is passed to loadUrl, except when am_count is 10, where it is loaded as HTML markup;
	 * headerString replaces the default title where a branch checks it.
	 */
	public static String pdf, headerString;
	/**
	 * issingle marks a plan opened directly as the only entry, so back goes to HomeScreen;
	 * isShowHome shows the home button instead of the footer.
	 */
	public static boolean issingle = false, isShowHome = false;
	private WebView webview = null;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// requestFeature must run before the window content is set, so it comes ahead of the
			// menu drawer setup that receives the layout.
			getWindow().requestFeature(Window.FEATURE_PROGRESS);

			new MenudrawerSupport().intializeMenudrawer(FloorPlan.this,
					R.layout.readdocument);

			TextView heading = (TextView) findViewById(R.id.jujamatitle);

			// Example: am_count 0 with headerString "Hall A" shows "Hall A", and a blank or null
			// header shows "Floor Plan"; only variant 0 also records a TrackDetails visit.
			if (am_count == 0) {

				if (headerString != null && headerString.trim().length() > 0)
					heading.setText(headerString);
				else
					heading.setText("Floor Plan");

				new TrackDetails(FloorPlan.this, "FloorPlan");
			} else if (am_count == 1) {
				if (headerString != null && headerString.trim().length() > 0)
					heading.setText(headerString);
				else
					heading.setText("Sponsor's Website");
			} else if (am_count == 2) {

				heading.setText("Twitter");

			} else if (am_count == 3) {
				heading.setText("Facebook");

			} else if (am_count == 6) {
				heading.setText("LinkedIn");

			} else if (am_count == 4) {
				heading.setText("Blog");

			} else if (am_count == 7) {
				heading.setText("Flickr");
			} else if (am_count == 9) {
				heading.setText("YouTube");

			} else if (am_count == 5) {
				heading.setText("Directions");

			} else if (am_count == 10) {
				heading.setText("About");
			} else if (am_count == 11) {
				// Variants 11 and 14 to 17 show headerString with no fallback title.
				heading.setText(headerString);
			} else if (am_count == 12) {
				if (headerString != null && headerString.trim().length() > 0)
					heading.setText(headerString);
				else
					heading.setText("Company Website");
			} else if (am_count == 13) {
				if (headerString != null && headerString.trim().length() > 0)
					heading.setText(headerString);
				else
					heading.setText("Link");
			} else if (am_count == 14)
				heading.setText(headerString);
			else if (am_count == 15)
				heading.setText(headerString);
			else if (am_count == 16 || am_count == 17)
				heading.setText(headerString);
			else
				heading.setText("Company Website");

			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {

					// Navigates back first, then hides the keyboard using the clicked view's
					// window token.
					onBackPressed();

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
				}
			});

			findViewById(R.id.addnotesView).setVisibility(View.GONE);
			ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
			if (isShowHome)
				homeButton.setVisibility(View.VISIBLE);
			else {
				homeButton.setVisibility(View.GONE);
				// The footer appears only when the home button is hidden and am_count is not 17.
				if (am_count != 17)
					findViewById(R.id.footer_profiles).setVisibility(
							View.VISIBLE);
			}

			homeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {

					// The WebView is fully destroyed before HomeScreen starts; this activity
					// itself is not finished here.
					if (webview != null) {
						webview.stopLoading();
						webview.removeAllViews();
						webview.invalidate();
						webview.destroy();
					}
					startActivity(new Intent(getApplicationContext(),
							HomeScreen.class));

				}
			});

			final ProgressBar dialog = (ProgressBar) findViewById(R.id.progressBar);

			dialog.setVisibility(View.VISIBLE);

			webview = (WebView) findViewById(R.id.webview);
			webview.getSettings().setJavaScriptEnabled(true);
			webview.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);

			// DOM storage is enabled for variants 2, 6, 11 and 17; the mobile user agent is set
			// for 6 and 11, and for 17 only when pdf does not contain "facebook.com".
			if (am_count == 2 || am_count == 6 || am_count == 11
					|| am_count == 17) {

				webview.getSettings().setDomStorageEnabled(true);

				if (am_count == 6 || am_count == 11
						|| (am_count == 17 && !pdf.contains("facebook.com"))) {
					try {

						webview.getSettings()
								.setUserAgentString(
										"Mozilla/5.0 (Linux; U;`Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like\tGecko) Version/4.0 Mobile Safari/530.17");

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			webview.getSettings().setBuiltInZoomControls(true);
			// Overview mode together with a wide viewport scales the page to fit the screen width.
			webview.getSettings().setLoadWithOverviewMode(true);
			webview.getSettings().setUseWideViewPort(true);

			/**
			 * Added webchrome client
			 */
				webview.setWebChromeClient(new WebChromeClient() {
					// Progress arrives as 0 to 100 and is copied straight to the bar.
					public void onProgressChanged(WebView view,
							int progress) {
						dialog.setProgress(progress);
					}
				});

			webview.setWebViewClient(new WebViewClient() {
				// These flags track whether a navigation was intercepted while a page was still
				// loading, so the bar is hidden only after the final page finishes.
				Boolean loadingFinished = true;
				Boolean redirect = false;

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					dialog.setVisibility(View.VISIBLE);
					loadingFinished = false;
					super.onPageStarted(view, url, favicon);
				}

				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Trace: a link intercepted mid-load sets redirect; the interrupted page's
					// finish then keeps the bar visible and clears redirect, and the next finish
					// hides it.
					if (!redirect) {
						loadingFinished = true;
					}

					if (loadingFinished && !redirect) {
						dialog.setVisibility(View.GONE);
					} else {
						redirect = false;
					}
					
					// Runs after every page finish and hides the elements with ids dd-url and
					// desktop-url.
					webview.loadUrl("javascript:(function() { " +
							"document.getElementById('dd-url').style.display = 'none'; " +
							"document.getElementById('desktop-url').style.display = 'none'; " +
					"})()");
				}


		
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {

					dialog.setVisibility(View.GONE);

				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					Log.i("FLOOR PLAN URL::", url);
					// Loading the URL here and returning true keeps every navigation inside this
					// WebView instead of an external browser.
					if (!loadingFinished) {
						redirect = true;
					}

					loadingFinished = false;
					view.loadUrl(url);
					return true;
				}
			});

			// The empty encoding argument is passed through as given with the "text/HTML" type.
			if (am_count == 10)
				webview.loadData(pdf, "text/HTML", "");
			else
				webview.loadUrl(pdf);

		} catch (Exception e) {
			// Any failure during setup is only logged, leaving the screen as far as it was built.
			e.printStackTrace();

		}
	}

	@Override
	public void onBackPressed() {

		// Back stops loading and clears child views but does not destroy the WebView.
		if (webview != null) {
			webview.stopLoading();
			webview.removeAllViews();
			webview.invalidate();
		}
		
		// A single plan was opened by FloorPlanList after it finished itself, so back starts
		// HomeScreen with a slide animation; otherwise finishing returns to the list.
		if (am_count == 0 && issingle) {
			issingle = false;
			startActivity(new Intent(FloorPlan.this, HomeScreen.class));
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		} else {
			issingle = false;
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag is static, so it is reset here to keep it from leaking into the next launch.
		issingle = false;
		if (webview != null) {
			webview.removeAllViews();
			webview.invalidate();
		}
	}
}
