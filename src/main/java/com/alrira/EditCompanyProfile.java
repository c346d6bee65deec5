/* Edits the data points of the user's own company (CompanyService UpdateCompanyDataPoints), then shows the profile again. */
package com.alrira;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrira.asynctask.GetCompanyDetailsByIdTask;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.util.ArrayList;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class EditCompanyProfile extends Activity {
	private static final String COMPANY_URL = "https://m.services.example/CompanyService.asmx?wsdl";
	private static final String METHOD_NAME = "UpdateCompanyDataPoints";
	/**
	 * points holds the data-point names and points2 their values at the same indexes. The caller
	 * must fill both before opening.
	 */
	public static ArrayList<String> points = new ArrayList<String>();
	public static ArrayList<String> points2 = new ArrayList<String>();
	/**
	 * One edit text for each point shown, tagged with its name. The save handler reads them in
	 * this order.
	 */
	private ArrayList<EditText> values = new ArrayList<EditText>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editcompanyprofile);
		LinearLayout layout = (LinearLayout) findViewById(R.id.pointsLayout);
		for (int i = 0; i < points.size(); i++) {
			// Classification gets no field, so it is also left out of the saved string.
			if (points.get(i).equals("Classification")) {
				continue;
			}
			TextView label = new TextView(this);
			label.setText(points.get(i) + ":");
			EditText value = new EditText(this);
			value.setText(points2.get(i));
			value.setTag(points.get(i));
			layout.addView(label);
			layout.addView(value);
			values.add(value);
		}
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String dataPoints = "";
				for (EditText value : values) {
					// Builds name^value pairs joined by "~". For example, Phone "1" and City "X"
					// give "Phone^1~City^X". Values are trimmed but not escaped.
					dataPoints += (dataPoints.length() > 0 ? "~" : "") + value.getTag() + "^" + value.getText().toString().trim();
				}
				if (NetworkCheck.CheckNetwork(EditCompanyProfile.this)) {
					new SaveTask(dataPoints).execute();
				} else {
					Utils.showToast(EditCompanyProfile.this, R.string.networkmessage);
				}
			}
		});
	}

	private class SaveTask extends AsyncTask<Void, Void, String> {
		private String dataPoints;
		private ProgressDialog dlg;

		SaveTask(String dataPoints) {
			this.dataPoints = dataPoints;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(EditCompanyProfile.this);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
				// The company id comes from CompnayProfile.details_Bo, which must already be
				// loaded.
				request.addProperty("companyId", Integer.valueOf(CompnayProfile.details_Bo.getCompanyProfile_BO().getPkCompanyId()));
				request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
				request.addProperty("dataPoints", dataPoints);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				new HttpTransportSE(COMPANY_URL).call("http://tempuri.org/" + METHOD_NAME, envelope);
				return envelope.getResponse().toString();
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure gives null, which onPostExecute shows as an error toast.
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			dlg.dismiss();
			if (result == null) {
				Utils.showToast(EditCompanyProfile.this, "Error in retrieving.");
				return;
			}
			Utils.showToast(EditCompanyProfile.this, result);
			// Only a reply containing "success", in any case, counts as saved. Otherwise the form
			// stays open and the server's message is shown.
			if (result.toLowerCase().contains("success")) {
				// The local profile gets the same string that was sent, so it matches what was
				// saved.
				CompnayProfile.details_Bo.getCompanyProfile_BO().setDataPointsInformation(dataPoints);
				// The profile is opened again from the saved data, so that it shows the change.
				new GetCompanyDetailsByIdTask(EditCompanyProfile.this, CompnayProfile.details_Bo.getCompanyProfile_BO().getPkCompanyId(),
						false, CompnayProfile.am_count).execute();
				// This screen closes right after the reload task starts, while the profile is
				// still being fetched.
				finish();
			}
		}
	}
}
