/* The logged-in user's own profile (name, e-mail, photo). */
package com.alrira;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrira.model.UservaluesModel;

import alrira.com.aesp.R;

public class MyProfile extends BaseActivityForNoMenu {
	public static String state_id = "", country_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myprofile);
		((TextView) findViewById(R.id.jujamatitle)).setText("My Profile");
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (UservaluesModel.getLoginUserValues() != null) {
			((TextView) findViewById(R.id.profileName)).setText(UservaluesModel.getLoginUserValues().getName());
			((TextView) findViewById(R.id.profileEmail)).setText(UservaluesModel.getLoginUserValues().getEmail());
		}
		ImageView photo = (ImageView) findViewById(R.id.profileImage);
		if (HomeScreen.userPhoto != null)
			photo.setImageBitmap(HomeScreen.userPhoto);
		else
			photo.setImageResource(R.drawable.nophoto_square);
	}
}
