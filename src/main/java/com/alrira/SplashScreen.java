package com.alrira;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.alrira.asynctask.GetMobileAppSettingsTask;
import com.alrira.asynctask.GetRegPersonsTask;
import com.alrira.listener.AsyncDoneListener;

import alrira.com.aesp.R;

/**
 * Shows the conference's splash image (if any) while it loads the app settings of the saved
 * login, then opens the home screen, or the chat when started for one ("isFromChat").
 */
public class SplashScreen extends Activity {
	public static Bitmap splashUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		if (splashUrl != null) {
			((ImageView) findViewById(R.id.splashImage)).setImageBitmap(splashUrl);
		}
		final boolean isFromChat = "true".equalsIgnoreCase(getIntent().getStringExtra("isFromChat"));
		new GetMobileAppSettingsTask(this, new AsyncDoneListener() {
			@Override
			public void onComplete(String strRes) {
				if (isFromChat) {
					new GetRegPersonsTask(SplashScreen.this, true).execute();
				} else {
					startActivity(new Intent(SplashScreen.this, HomeScreen.class));
				}
				finish();
			}
		}).execute();
	}
}
