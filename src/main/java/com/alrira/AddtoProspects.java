/*
 * The caller fills the statics and starts the screen. onCreate chooses company mode when cmngFrom
 * starts with "company" and person mode otherwise, and shows the picture and name it was given.
 * The add button runs AddFavoriteTask, which picks the SOAP method, id property and service
 * address from that mode. Only a reply containing "success" makes markAdded update the caller's
 * objects or flags and close the screen; any other reply is only shown.
 */
package com.alrira;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import alrira.com.aesp.R;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrira.bo.Company_BO;
import com.alrira.bo.People_BO;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

/* Plain screen: adds the organisation or person InviteId to the user's favourites (ManageCompanyFavorite or
 * ManagePersonFavorite, action 1), marks the caller's data as favourite and returns RESULT_OK. */
public class AddtoProspects extends Activity {
	/**
	 * Set by the caller before the screen starts; cmngFrom decides the mode, the displayed name
	 * and which object markAdded updates.
	 */
	static String logoUrl;
	static String InviteId;
	static String cmngFrom;
	static Company_BO company_BO;
	static People_BO people_BO;
	static Bitmap imageUser;

	/**
	 * True for both "company" and "companyprofile", since only the prefix is tested; a null
	 * cmngFrom gives person mode.
	 */
	private boolean isCompany;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addtoprospects);
		isCompany = cmngFrom != null && cmngFrom.startsWith("company");
		((TextView) findViewById(R.id.jujamatitle)).setText(R.string.add_favorites_list);
		if (imageUser != null) {
			((ImageView) findViewById(R.id.viewedimage)).setImageBitmap(imageUser);
		}
		TextView name = (TextView) findViewById(R.id.viewedname);
		// A name appears only for the "company" and "people" values; other modes keep the layout's
		// text.
		if ("company".equals(cmngFrom) && company_BO != null) {
			name.setText(company_BO.getCompanyName());
		} else if ("people".equals(cmngFrom) && people_BO != null) {
			name.setText(people_BO.getPersonName());
		}
		findViewById(R.id.add).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkCheck.CheckNetwork(AddtoProspects.this)) {
					new AddFavoriteTask().execute();
				} else {
					Utils.showToast(AddtoProspects.this, R.string.networkmessage);
				}
			}
		});
		findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Each cmngFrom value updates a different place: the list object, the static flags of the
	 * company screens, or the profile held by PeopleDescription. Any other value changes nothing
	 * here but still sets RESULT_OK.
	 */
	private void markAdded() {
		if ("company".equals(cmngFrom) && company_BO != null) {
			company_BO.setProspect("yes");
		} else if ("companyprofile".equals(cmngFrom)) {
			CompnayProfile.removePros = true;
			Companies.isProspectAddedOrRemoved = true;
			Companies.companyListProspectValue = true;
		} else if ("people".equals(cmngFrom) && people_BO != null) {
			people_BO.setProspect("yes");
		} else if ("peopledescription".equals(cmngFrom) && PeopleDescription.details_BOs != null) {
			PeopleDescription.details_BOs.getProfile_BO().setProspect("yes");
		}
		setResult(RESULT_OK);
	}

	private class AddFavoriteTask extends AsyncTask<Void, Void, String> {
		ProgressDialog dlg;

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(AddtoProspects.this);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				String method = isCompany ? "ManageCompanyFavorite" : "ManagePersonFavorite";
				SoapObject request = new SoapObject("http://tempuri.org/", method);
				// InviteId and the user values must parse as integers; if one does not,
				// Integer.valueOf throws, and the catch returns null, which leads to the
				// slow-network toast.
				request.addProperty(isCompany ? "favoriteCompanyId" : "favoritePersonId", Integer.valueOf(InviteId));
				request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
				request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
				request.addProperty("action", Integer.valueOf(1));
				request.addProperty("tagId", Integer.valueOf(0));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				new HttpTransportSE(isCompany ? "https://m.services.example/CompanyService.asmx?wsdl"
						: "https://m.services.example/PeopleService.asmx?wsdl").call("http://tempuri.org/" + method, envelope);
				// The reply is read as a string from the property named after the method plus
				// "Result".
				return ((SoapObject) envelope.bodyIn).getPrimitivePropertySafelyAsString(method + "Result");
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			dlg.dismiss();
			if (result == null) {
				Utils.showToast(AddtoProspects.this, R.string.networkSlowMessage);
				return;
			}
			Utils.showToast(AddtoProspects.this, result);
			// Every reply is shown, but only one containing "success" in any letter case marks the
			// item and closes the screen; otherwise the user stays and can try again.
			if (result.toLowerCase().contains("success")) {
				markAdded();
				finish();
			}
		}
	}
}
