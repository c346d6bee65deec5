/*
 * Shows one alert's title, body and date, taken from static fields set before the screen starts,
 * with web addresses in the title and body turned into links. startActivity is overridden so that
 * VIEW intents, including those from tapped links, open in FloorPlan. Addresses ending in docx,
 * xlsx or pptx are passed on to the system instead.
 */
package com.alrira;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrira.utils.Utils;

import alrira.com.aesp.R;

public class ShowAlertDesc extends BaseActivity
{
	static String alertTitle, alertDesc, alertDate;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			new MenudrawerSupport().intializeMenudrawer(this, R.layout.alertdesc);
			TextView header = (TextView) findViewById(R.id.jujamatitle);// Header_TEXT
			header.setText("Alert Details");
            ImageView backButton = (ImageView) findViewById(R.id.backButton);
            backButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onBackPressed();
                }
            });
			ImageView home = (ImageView) findViewById(R.id.homeButton);
            home.setVisibility(View.VISIBLE);
			home.setOnClickListener(new View.OnClickListener()
            {
				@Override
				public void onClick(View v)
                {
					startActivity(new Intent(ShowAlertDesc.this, HomeScreen.class));
				}
			});
			TextView titleTv = (TextView) findViewById(R.id.alertTitle);
			TextView descTv = (TextView) findViewById(R.id.alertDesc);
			titleTv.setAutoLinkMask(Linkify.WEB_URLS);
			descTv.setAutoLinkMask(Linkify.WEB_URLS);
			titleTv.setText(alertTitle);
			// The description goes through Utils.convertHTMLTEXT, while the title is shown as
			// given.
			descTv.setText(Utils.convertHTMLTEXT(alertDesc));
			TextView dateTv = (TextView) findViewById(R.id.date);
			dateTv.setText(alertDate);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed()
	{
		finish();
	}
	@Override
	public void startActivity(Intent intent){
		// Link taps arrive here as ACTION_VIEW intents. The FloorPlan intent built below has no
		// action, so the nested startActivity call falls through to super instead of looping.
		if( TextUtils.equals(intent.getAction(), Intent.ACTION_VIEW) && intent.getDataString()!= null && !intent.getDataString().trim().endsWith("docx") && !intent.getDataString().trim().endsWith("xlsx") && !intent.getDataString().trim().endsWith("pptx")){
			// FloorPlan's static fields are written before it starts, and the link's address
			// becomes its pdf value.
			FloorPlan.am_count = 11;
			FloorPlan.headerString = "Alert Details";
			FloorPlan.pdf=intent.getDataString();
			FloorPlan.isShowHome = true;
			startActivity(new Intent(ShowAlertDesc.this, FloorPlan.class));	    	  
		}
		else{
			super.startActivity(intent);
		}
	}
}
