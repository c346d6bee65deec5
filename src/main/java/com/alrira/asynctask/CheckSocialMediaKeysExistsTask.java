/*
 * Asks the service whether the conference has keys for a social network (2 LinkedIn, 3 Facebook)
 * before the user signs in to it to share; without keys it says that sharing there is not set up.
 */
package com.alrira.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.alrira.CustomFont;
import com.alrira.FacebookPost;
import com.alrira.linkedin.Linkedin_Sharing;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * One execute runs the check behind a blocking dialog, then on the main thread it reports an
 * error, reports missing keys, or starts sharing with the stored message or params.
 */
public class CheckSocialMediaKeysExistsTask extends AsyncTask<Void, Void, String> {
	private static final String URL = "https://m.services.example/MobileConferenceUrlService.asmx?wsdl";
	private static final String METHOD_NAME = "CheckSocialMediaKeysExists";

	private Context context;
	private ProgressDialog dlg;
	private int networkId;
	/**
	 * Handed unchanged to the Facebook post; the LinkedIn path uses message instead.
	 */
	private Bundle params;
	private String message;

	/**
	 * context must be an Activity, because both sharing branches cast it to one.
	 */
	public CheckSocialMediaKeysExistsTask(Context context, int networkId, Bundle params, String message) {
		this.context = context;
		this.networkId = networkId;
		this.params = params;
		this.message = message;
	}

	@Override
	protected void onPreExecute() {
		dlg = new ProgressDialog(context);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(false);
		dlg.setMessage("Please wait....");
		dlg.show();
		new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
	}

	@Override
	protected String doInBackground(Void... arg0) {
		try {
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
			// Any id other than 2 is treated as Facebook when the reply is handled.
			request.addProperty("networkId", networkId);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			new HttpTransportSE(URL).call("http://tempuri.org/" + METHOD_NAME, envelope);
			// The reply is compared as text, so only "true", in any case, counts as keys present.
			return envelope.getResponse().toString();
		} catch (Exception e) {
			e.printStackTrace();
			// null marks a failed call, which is reported as an error and kept apart from a
			// negative answer.
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		dlg.dismiss();
		// Checked in order: failure, then a reply other than "true", then the network id. For
		// example, networkId 3 with "True" posts to Facebook, and networkId 2 with "false" shows
		// the not-set-up message naming LinkedIn.
		if (result == null)
			Utils.showToast(context, "Error in retrieving.");
		else if (!result.equalsIgnoreCase("true"))
			Utils.showToast(context, "Sharing on " + (networkId == 2 ? "LinkedIn" : "Facebook") + " is not set up for this conference.");
		else if (networkId == 2)
			new Linkedin_Sharing((Activity) context).shareinLinkedin(message, "", "http://www.company.example", "");
		else
			new FacebookPost().Post((Activity) context, params);
	}
}
