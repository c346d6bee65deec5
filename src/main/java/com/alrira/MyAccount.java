/* The user's account hub; opens the user's own profile, the people the user follows or the user's organization. */
package com.alrira;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alrira.asynctask.GetCompanyDetailsByIdTask;
import com.alrira.asynctask.GetPersonDetailsTask;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import alrira.com.aesp.R;

public class MyAccount extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The menu drawer helper sets R.layout.myaccount as the content, so the findViewById calls
		// below must come after it.
		new MenudrawerSupport().intializeMenudrawer(MyAccount.this, R.layout.myaccount);
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.myprofile).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The network is checked before the task starts; offline, only the toast appears.
				if (NetworkCheck.CheckNetwork(getApplicationContext())) {
					new GetPersonDetailsTask(MyAccount.this, UservaluesModel.getLoginUserValues().getUserId(),
							UservaluesModel.getLoginUserValues().getFkCompanyId(), 21).execute();
				} else
					Utils.showToast(MyAccount.this, R.string.networkmessage);
			}
		});
		findViewById(R.id.following).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// People's statics are cleared before the new values are set, so nothing from an
				// earlier visit carries over; this screen then closes.
				People.clearStaticValues();
				People.comingfrom = "myaccount";
				People.titleName = "People I Follow";
				startActivity(new Intent(MyAccount.this, People.class));
				finish();
			}
		});
		findViewById(R.id.mycompany).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the user's own company through the same task Exhibitors uses, with 14 as
				// the last argument.
				if (NetworkCheck.CheckNetwork(getApplicationContext())) {
					new GetCompanyDetailsByIdTask(MyAccount.this, UservaluesModel.getLoginUserValues().getFkCompanyId(), false, 14).execute();
				} else
					Utils.showToast(MyAccount.this, R.string.networkmessage);
			}
		});
		findViewById(R.id.facebookphotos).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new LaunchFB(MyAccount.this).initiateFB();
			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
		startActivity(new Intent(getApplicationContext(), HomeScreen.class));
	}
}
