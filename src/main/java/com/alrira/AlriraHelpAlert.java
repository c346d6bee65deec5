/*
 * Shows a full-screen help screen for the currently selected menu entry. onCreate hides the title
 * bar, installs the help layout with a slide-up transition, binds the two text views, records a
 * "Help" visit through TrackDetails, and fills the header and body from the shared
 * Utils.CURRENT_MENU. It then wires the back image to finish the activity and applies the custom
 * font to the whole content view. getHelpText picks a string resource from the menu's title, while
 * the header uses the menu's display name. Any exception during this setup is caught and ignored,
 * and the remaining steps are skipped.
 */
package com.alrira;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrira.utils.Utils;

import alrira.com.aesp.R;

public class AlriraHelpAlert extends BaseActivityForNoMenu {

	private TextView help_text,header_title_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before content is added, so this call
		// has to stay ahead of setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
												WindowManager.LayoutParams.FLAG_FULLSCREEN,
												WindowManager.LayoutParams.FLAG_FULLSCREEN);

		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
		setContentView(R.layout.help_alert);
			try {
				// This must run before set_Header_Title_Message, which writes to both fields.
				// Without it those writes throw NullPointerException, and the empty catch below
				// swallows it.
				initi_Ui_Components();
				new TrackDetails(AlriraHelpAlert.this, "Help");
				set_Header_Title_Message();
				ImageView back=(ImageView) findViewById(R.id.backButton);
				back.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						AlriraHelpAlert.this.finish();							
				}
			});
			new CustomFont().overrideFonts(findViewById(android.R.id.content));
			} catch (Exception e) {
				
		}

	}
	
	private void set_Header_Title_Message(){
		// With no current menu, both text views keep their layout defaults. The check also guards
		// getHelpText, which dereferences CURRENT_MENU without testing it.
		if(Utils.CURRENT_MENU !=null){
			help_text.setText(Html.fromHtml(getHelpText()));
			// The comparison ignores case, so "around me" also gets the "Near By List" header.
			// Every other display name is shown as it is.
			if(Utils.CURRENT_MENU.getDpName().equalsIgnoreCase("Around Me")){
				header_title_name.setText("Near By List");
			}else{
			header_title_name.setText(Utils.CURRENT_MENU.getDpName());
			}
		}
	}	
	
	private String getHelpText(){
		String header_Title=Utils.CURRENT_MENU.getTitle();
		// Uses exact, case-sensitive title matches, and the first match wins. For example, "Polls"
		// gives help_polling_text, but "polls" matches nothing and yields "", which leaves the
		// body blank. "My Account" and an empty title reuse the profiles text. A null title throws
		// here, and onCreate's catch absorbs it.
		return header_Title.equals("Messages") ? getResources().getString(R.string.help_messages_text) :
			   header_Title.equals("Profiles")  ? getResources().getString(R.string.help_profiles_text) :
		       header_Title.equals("Meetings")  ? getResources().getString(R.string.help_meetings_text) :
		       header_Title.equals("Agenda")  ? getResources().getString(R.string.help_agenda_text) :
		       header_Title.equals("Social Feed")  ? getResources().getString(R.string.help_socialfeed_text) :
		       header_Title.equals("Favorites")  ? getResources().getString(R.string.help_favorites_text) :
		       header_Title.equals("Surveys")  ? getResources().getString(R.string.help_surveys_text) :
		       header_Title.equals("Sponsors")  ? getResources().getString(R.string.help_sponsors_text) :
		       header_Title.equals("My Notes")  ? getResources().getString(R.string.help_mynotes_text) :
		       header_Title.equals("Alerts")  ? getResources().getString(R.string.help_alerts_text) :
		      (header_Title.equals("Near By List") || header_Title.equals("Around Me"))  ? getResources().getString(R.string.help_aroundme_text) :
		       header_Title.equals("FAQ's")  ? getResources().getString(R.string.help_FAQ_text) :
		       header_Title.equals("Social Media")  ? getResources().getString(R.string.help_socialmedia_text) :
		       header_Title.equals("Gallery")  ? getResources().getString(R.string.help_gallery_text) :
		       header_Title.equals("Floor Plan")  ? getResources().getString(R.string.help_floorplan_text) :
		       header_Title.equals("Polls")  ? getResources().getString(R.string.help_polling_text) :
		       header_Title.equals("My Account")  ? getResources().getString(R.string.help_profiles_text) :
		       header_Title.equals("")  ? getResources().getString(R.string.help_profiles_text) : "" ;
		    	  
	}
	
	private void initi_Ui_Components() {		
		// The header and body views are looked up once here, and set_Header_Title_Message only
		// ever writes into them.
		header_title_name= (TextView) findViewById(R.id.header_text);
		help_text = (TextView) findViewById(R.id.help_text);
	}

}
