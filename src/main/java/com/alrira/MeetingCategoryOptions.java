/*
 * Offers a title-less, full-width choice between two meeting types and opens the matching screen,
 * finishing itself first so back does not return here. Leaving by the home icon or back instead
 * clears the static request and received counts in Requestmeeting before finishing.
 */
package com.alrira;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import alrira.com.aesp.R;

public class MeetingCategoryOptions extends BaseActivityForNoMenu {

	Button duringMeeting;
	Button afterMeeting;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features can't be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.meetingcategory);
		// Set after the content so the window spans the screen width but is only as tall as its
		// layout needs.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		TextView title = (TextView)findViewById(R.id.jujamatitle);
		title.setText("Select Meeting Type");
		
		// The layout's takePhoto and useFromGallery buttons are reused here as the during-meeting
		// and after-meeting choices.
		duringMeeting = (Button)findViewById(R.id.takePhoto);
		duringMeeting.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				finish();
				Intent displayIntent = new Intent(MeetingCategoryOptions.this,Requestmeeting.class);
				MeetingCategoryOptions.this.startActivity(displayIntent);
			}
		});
		afterMeeting = (Button)findViewById(R.id.useFromGallery);
		afterMeeting.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				finish();
				MeetingCategoryOptions.this.startActivity(new Intent(MeetingCategoryOptions.this,AfterEventHours.class));
			}
		});
		
		ImageView homeButton = (ImageView)findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Requestmeeting.requestcount="";
				Requestmeeting.receivedcount="";
				finish();
			}
		});
		CustomFont customFont=new CustomFont();
		customFont.overrideFonts(findViewById(android.R.id.content));		
	}
 @Override
public void onBackPressed() {
Requestmeeting.requestcount="";
Requestmeeting.receivedcount="";
finish();
}
	
	
}
