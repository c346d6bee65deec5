/*
 * Sends one tracking call to the gamification SOAP service on a worker thread and never reports
 * back. The constructor stores the action and its value, and doInBackground adds the logged-in
 * user's conference and person ids from UservaluesModel before posting. There is a single attempt;
 * any failure, including missing login values, is only printed, and the caller gets no result or
 * callback.
 */
package com.alrira.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.alrira.model.UservaluesModel;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Records one gamification action of the user (for example
 * "exportpersonalschedule") in the background; the reply is not used.
 */
public class ManageGamificationTrackTask extends AsyncTask<Void, Void, Void> {
	private static final String URL = "https://m.services.eventapp.example/GamificationService.asmx?wsdl";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String METHOD_NAME = "ManageGamificationTrack";

	private String action, value;

	public ManageGamificationTrackTask(Context context, String action, String value) {
		this.action = action;
		this.value = value;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
			request.addProperty("personId", UservaluesModel.getLoginUserValues().getUserId());
			request.addProperty("action", action);
			request.addProperty("value", value);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			// No retry and no UI: the reply envelope is discarded.
			new HttpTransportSE(URL).call(NAMESPACE + METHOD_NAME, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
