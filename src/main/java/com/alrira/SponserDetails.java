/*
 * Shows one sponsor's details from the static sponsor field. It logs the page view, fills the
 * name, address, description and website text, and hides each view whose value is null or blank.
 * Both logos load asynchronously through GetImageBitmapFromURL. Website taps and ACTION_VIEW links
 * are routed into FloorPlan by setting its static fields before starting it.
 */
package com.alrira;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrira.asynctask.GetImageBitmapFromURL;
import com.alrira.asynctask.InsertTrackViewerTask;
import com.alrira.bo.Sponsor_BO;
import com.alrira.listener.BitmapAsyncDoneListener;
import com.alrira.utils.Utils;

import alrira.com.aesp.R;

public class SponserDetails extends BaseActivity{
	/**
	 * Read without a null check in onCreate, so it must hold a sponsor before this activity is
	 * created; otherwise the exception is caught and the rest of the screen stays unset.
	 */
	static Sponsor_BO					sponsor;
	TextView							name;
	TextView							desc_label, addressText;
	TextView							description,website;
	ImageView							advertiseLogo;
	ImageView							logo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			new MenudrawerSupport().intializeMenudrawer(this, R.layout.sponserdetails);
			new TrackDetails(this, "Sponser details");
			// The viewer-tracking task starts only when the sponsor has an id.
			if(sponsor.getSpId() != null){
				new InsertTrackViewerTask(sponsor.getSpId(), "ViewSponsor", "Insert").execute();
			}
			TextView jujamatitle = (TextView) findViewById(R.id.jujamatitle);
			jujamatitle.setText("Sponsor Details");
			addressText = (TextView) findViewById(R.id.addressText);
			if(sponsor.getAddress() != null && sponsor.getAddress().trim().length()>0){
				addressText.setText(sponsor.getAddress());
				addressText.setVisibility(View.VISIBLE);
			}else{
				addressText.setVisibility(View.GONE);
			}
			ImageView backView = (ImageView) findViewById(R.id.backButton);
			backView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			ImageView homrView = (ImageView) findViewById(R.id.homeButton);
			homrView.setVisibility(ImageView.VISIBLE);
			homrView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SponserDetails.this,HomeScreen.class);
					startActivity(intent);
				}
			});
			
			name = (TextView) findViewById(R.id.title);
			desc_label = (TextView) findViewById(R.id.desc_label);
			description = (TextView) findViewById(R.id.desc);
			// Web URLs in the description become links, and tapping one starts an ACTION_VIEW
			// intent through this activity's startActivity override, which opens it in FloorPlan.
			description.setAutoLinkMask(Linkify.WEB_URLS);
			advertiseLogo = (ImageView) findViewById(R.id.advertise_logo);
			website = (TextView) findViewById(R.id.website);
			
			name.setTypeface(StaticData.typeface_bold);
			desc_label.setTypeface(StaticData.typeface_bold);
			
			if(sponsor.getsName() != null && sponsor.getsName().trim().length()>0){
				name.setText(sponsor.getsName());
				name.setVisibility(View.VISIBLE);
			}else{
				name.setVisibility(View.GONE);
			}
			if(sponsor.getDescription() != null && sponsor.getDescription().trim().length()> 0){
				description.setText(Utils.convertHTMLTEXT(sponsor.getDescription()));
				description.setVisibility(View.VISIBLE);
				desc_label.setVisibility(View.VISIBLE);
			}else{
				description.setVisibility(View.GONE);
				desc_label.setVisibility(View.GONE);
			}
			ProgressBar progressBar_advertise =(ProgressBar) findViewById(R.id.progressbar_advertise_logo);
			if(sponsor.getAdvertiseLogo() != null && sponsor.getAdvertiseLogo().trim().length() > 0){
				new GetImageBitmapFromURL(sponsor.getAdvertiseLogo(),progressBar_advertise, new BitmapAsyncDoneListener() {
					
					@Override
					public void onComplete(Bitmap bitmapValue) {
						if (bitmapValue != null) {
							advertiseLogo.setImageBitmap(bitmapValue);
						}else{
							advertiseLogo.setVisibility(View.GONE);
						}
					}
				}).execute();
			}else{
				advertiseLogo.setVisibility(View.GONE);
				
			}
			
			ProgressBar progressBar_logo  = (ProgressBar) findViewById(R.id.progressbar_logo);
			ImageView logo = (ImageView) findViewById(R.id.logo);
			if(sponsor.getLogo() != null && sponsor.getLogo().trim().length() > 0){
				new GetImageBitmapFromURL(sponsor.getLogo(),progressBar_logo, new BitmapAsyncDoneListener() {
					
					@Override
					public void onComplete(Bitmap bitmapValue) {
						if (bitmapValue != null) {
							logo.setImageBitmap(bitmapValue);
						}else{
							// A failed logo download falls back to the no_company drawable, the
							// same as when there is no logo URL.
							logo.setImageResource(R.drawable.no_company);
						}
					}
				}).execute();
			}else{
				logo.setImageResource(R.drawable.no_company);
			}
			
			if(sponsor.getWebsite() != null && sponsor.getWebsite().trim().length()>0){
				website.setText(sponsor.getWebsite());
				website.setVisibility(View.VISIBLE);
			}else{
				website.setVisibility(View.GONE);
			}
			
			// The listener re-checks the website because it is attached even when the website view
			// is hidden.
			website.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(sponsor.getWebsite() != null && sponsor.getWebsite().trim().length()>0){
						FloorPlan.am_count = 1;
						FloorPlan.headerString = sponsor.getsName();
						if(!sponsor.getWebsite().contains("http://") && !sponsor.getWebsite().contains("https://")){
							FloorPlan.pdf = "http://"+sponsor.getWebsite().trim();
						}else{
							FloorPlan.pdf = sponsor.getWebsite().trim();	
						}
						FloorPlan.isShowHome = true;
						Intent homeAction = new Intent(SponserDetails.this, FloorPlan.class);
						startActivity(homeAction);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Any ACTION_VIEW intent with data, except those ending in docx, xlsx or pptx, goes to
	 * FloorPlan with am_count 11 and a fixed header. Those three types, and intents without that
	 * action, go to the normal handler.
	 */
	@Override
	public void startActivity(Intent intent) {
		if (TextUtils.equals(intent.getAction(), Intent.ACTION_VIEW) && intent.getDataString() != null && (!intent.getDataString().trim().endsWith("docx") && !intent.getDataString().trim().endsWith("xlsx") && !intent.getDataString().trim().endsWith("pptx"))) {
			FloorPlan.am_count = 11;
			FloorPlan.headerString = "Sponsor Details";
			FloorPlan.pdf = intent.getDataString();
			FloorPlan.isShowHome = true;
			// This intent has no action, so re-entering this override falls through to
			// super.startActivity.
			startActivity(new Intent(this, FloorPlan.class));
		}else{
			super.startActivity(intent);
		}
	}
}
