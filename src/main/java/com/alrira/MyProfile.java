/* The logged-in user's own profile (name, e-mail, photo); the job title is edited and saved (PeopleService UpdatePersonProfile). */
package com.alrira;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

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
		// Without login values, the name and e-mail views keep their layout text.
		if (UservaluesModel.getLoginUserValues() != null) {
			((TextView) findViewById(R.id.profileName)).setText(UservaluesModel.getLoginUserValues().getName());
			((TextView) findViewById(R.id.profileEmail)).setText(UservaluesModel.getLoginUserValues().getEmail());
		}
		ImageView photo = (ImageView) findViewById(R.id.profileImage);
		// Uses the photo HomeScreen holds in memory; when there is none, a placeholder is shown.
		if (HomeScreen.userPhoto != null)
			photo.setImageBitmap(HomeScreen.userPhoto);
		else
			photo.setImageResource(R.drawable.nophoto_square);
		final EditText jobTitle = (EditText) findViewById(R.id.profileJobTitle);
		// The job title is prefilled only when PeopleDescription's cached profile is the user's
		// own; otherwise the field starts empty.
		if (PeopleDescription.details_BOs != null && UservaluesModel.getLoginUserValues() != null
				&& UservaluesModel.getLoginUserValues().getUserId().equals(PeopleDescription.details_BOs.getProfile_BO().getPkPersonId()))
			jobTitle.setText(PeopleDescription.details_BOs.getProfile_BO().getJobTitle());
		findViewById(R.id.profileSave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trimmed text is captured at the tap and given to the task; offline, only the
				// toast appears.
				if (NetworkCheck.CheckNetwork(MyProfile.this))
					new UpdateProfileTask(jobTitle.getText().toString().trim()).execute();
				else
					Utils.showToast(MyProfile.this, R.string.networkmessage);
			}
		});
	}

	/**
	 * Sends the new job title to PeopleService on a background thread and updates the local copies
	 * once the reply reports success.
	 */
	private class UpdateProfileTask extends AsyncTask<Void, Void, String> {
		private final String jobTitle;
		private ProgressDialog dlg;

		UpdateProfileTask(String jobTitle) {
			this.jobTitle = jobTitle;
		}

		@Override
		protected void onPreExecute() {
			// Unlike the meeting calls, this dialog keeps the default cancelable setting.
			dlg = new ProgressDialog(MyProfile.this);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				SoapObject request = new SoapObject("http://tempuri.org/", "UpdatePersonProfile");
				// The user id string is parsed into an Integer; a non-numeric id throws, and the
				// catch below turns that into null.
				request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
				request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
				request.addProperty("jobTitle", jobTitle);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				new HttpTransportSE("https://m.services.example/PeopleService.asmx?wsdl").call("http://tempuri.org/UpdatePersonProfile", envelope);
				return envelope.getResponse().toString();
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure returns null, which onPostExecute reports as slow network.
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			dlg.dismiss();
			if (result == null) {
				Utils.showToast(MyProfile.this, R.string.networkSlowMessage);
				return;
			}
			// The server's reply is shown whatever it says.
			Utils.showToast(MyProfile.this, result);
			// Success is judged by the reply containing "success" in any letter case, so "Updated
			// Successfully" counts.
			if (result.toLowerCase().contains("success")) {
				// Both the login values and PeopleDescription's cached profile get the new title,
				// so screens reading either show it without reloading.
				UservaluesModel.getLoginUserValues().setJobTitle(jobTitle);
				if (PeopleDescription.details_BOs != null)
					PeopleDescription.details_BOs.getProfile_BO().setJobTitle(jobTitle);
				// Back to PeopleDescription with CLEAR_TOP, which reuses an existing instance;
				// this screen then closes.
				startActivity(new Intent(MyProfile.this, PeopleDescription.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				finish();
			}
		}
	}
}
