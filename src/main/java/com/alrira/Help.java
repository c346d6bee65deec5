/*
 * Shows a searchable help page. A WebView loads the bundled helptxt.html with JavaScript on, and
 * each edit of the search box runs an in-page find and writes the match count into a counter view.
 * The title comes from the tab display name registered for "Help", falling back to the literal
 * "Help". Every link tapped in the page is opened in the FloorPlan activity, whose static fields
 * are filled first, and only when the network check passes. Both the back image and the system
 * back key start HomeScreen with FLAG_ACTIVITY_CLEAR_TOP instead of finishing this activity.
 */
package com.alrira;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrira.utils.Utils;

import java.lang.reflect.Method;

import alrira.com.aesp.R;

@SuppressLint("NewApi")
public class Help extends BaseActivity {
	
	private WebView tv;
	private boolean linkclicked = false;
	private TextView findText;
	private EditText searchText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {		
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
								  WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// The views looked up below are expected to come from the myhelp layout passed to this
			// call.
			new MenudrawerSupport().intializeMenudrawer(this, R.layout.myhelp);
			new TrackDetails(Help.this, "Help");
			
			tv = (WebView) findViewById(R.id.helptxt);
			findText = (TextView)findViewById(R.id.foundText);
			searchText = (EditText) findViewById(R.id.search_view);
			searchText.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
					// The counter is hidden for a blank or whitespace-only query and shown
					// otherwise. The find below still runs with the trimmed text in both cases.
					if(s.toString().trim().length()==0){
						findText.setVisibility(View.GONE);
					}else{
						findText.setVisibility(View.VISIBLE);
					}
					
					// On API 16 and up the search is asynchronous, and the count arrives later
					// through the FindListener. Older versions use the blocking findAll, which
					// returns the count directly. The listener is set again on every keystroke,
					// replacing the one set before.
					if(android.os.Build.VERSION.SDK_INT  >=16){
						tv.findAllAsync(s.toString().trim());
						tv.setFindListener(new WebView.FindListener() {

							@Override
							public void onFindResultReceived(
									int activeMatchOrdinal, int numberOfMatches,
									boolean isDoneCounting) {
								// WebView may report counts several times while isDoneCounting is
								// false, and each report overwrites the text. For example, three
								// matches show "3 results found."
								findText.setText(numberOfMatches+" results found.");
								
							}
						});

					}else{
						int matches = tv.findAll(s.toString().trim());	
				  	  	findText.setText(matches+" results found.");
					}
					  
			  	  	// Highlight the matches through the hidden WebView method, where available
					 try {
						
						// The methods are scanned by name, so the parameter types need not be
						// known. The first method named setFindIsUp is invoked with true, and the
						// loop stops. If no such method exists nothing happens, and any reflection
						// error is swallowed without affecting the find itself.
						for (Method m : WebView.class.getDeclaredMethods()) {
						  if (m.getName().equals("setFindIsUp")) {
							  m.setAccessible(true);
							  m.invoke(tv, true);
						      break;
						  }
						}
					} catch (Exception e) {	
			
					}
					
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			// JavaScript is enabled before loadUrl so that scripts in the bundled page run on
			// first load.
			tv.getSettings().setJavaScriptEnabled(true);
			tv.loadUrl("file:///android_asset/helptxt.html");
			
			// A non-null display name for the "Help" tab replaces the default title.
			if (Utils.getTabDPNameByTitle("Help") != null) {
				((TextView) findViewById(R.id.jujamatitle)).setText(Utils.getTabDPNameByTitle("Help"));
			} else {
				((TextView) findViewById(R.id.jujamatitle)).setText("Help");
			}
			ImageView back = (ImageView) findViewById(R.id.backButton);
			back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Help.this.onBackPressed();
				}
			});
			
			// Every navigation from the page is intercepted. Returning true means the WebView
			// never loads the URL itself, even when there is no network and only the toast
			// appears.
			tv.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					{
						if (NetworkCheck.CheckNetwork(Help.this)) {
							// FloorPlan reads its input from these static fields, so all of them
							// must be set before startActivity.
							FloorPlan.pdf = url;
							FloorPlan.am_count = 11;
							FloorPlan.isShowHome = true;
							if (Utils.getTabDPNameByTitle("Help") != null) {
								FloorPlan.headerString = Utils.getTabDPNameByTitle("Help");
							} else {
								FloorPlan.headerString = "Help";
							}
							startActivity(new Intent(Help.this, FloorPlan.class));
						} else {
							Utils.showToast(Help.this, R.string.networkmessage);
						}
					}
					return true;
				}

			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void onBackPressed() {
		// super is not called, so back does not simply finish this screen. It starts HomeScreen
		// with CLEAR_TOP, which removes activities above an existing HomeScreen in the task.
		startActivity(new Intent(getApplicationContext(), HomeScreen.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}
	
}
