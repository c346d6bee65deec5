/*
 * Fetches the polls for a speaker in the user's conference from the polling service, turns each
 * returned row into a PollingBO and hands the list to PollingActivity through its static fields
 * before starting it. onPreExecute shows a progress dialog, doInBackground makes the SOAP call off
 * the UI thread, and onPostExecute closes the dialog and either shows an error toast or fills the
 * statics and launches the activity. A failed call leaves PollingActivity's statics untouched,
 * while an empty reply clears its list.
 */
package com.alrira.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.alrira.PollingActivity;
import com.alrira.bo.PollingBO;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/* Loads a speaker's polls into PollingActivity's statics, then opens PollingActivity in speaker mode
   ("SELF": PollingActivity reloading itself, so it is reopened). */
public class GetAllPollsBySpeakerIdTask extends AsyncTask<Void, Void, ArrayList<PollingBO>> {
	private static final String URL = "https://m.services.example/PollingService.asmx?wsdl";
	private static final String METHOD_NAME = "Mobile_GetAllPollsBySpeakerId";

	private Context context;
	private String speakerId, speakerName, comingFrom;
	private ProgressDialog dialog;

	public GetAllPollsBySpeakerIdTask(Context context, String speakerId, String speakerName, String comingFrom) {
		this.context = context;
		this.speakerId = speakerId;
		this.speakerName = speakerName;
		this.comingFrom = comingFrom;
	}

	@Override
	protected void onPreExecute() {
		dialog = new ProgressDialog(context);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("Please wait...");
		dialog.show();
	}

	@Override
	protected ArrayList<PollingBO> doInBackground(Void... params) {
		try {
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			// Conference and person ids are sent as given, without integer parsing.
			request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
			request.addProperty("personId", UservaluesModel.getLoginUserValues().getUserId());
			request.addProperty("speakerId", speakerId);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			new HttpTransportSE(URL).call("http://tempuri.org/" + METHOD_NAME, envelope);
			SoapObject result = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(METHOD_NAME + "Result");
			ArrayList<PollingBO> polls = new ArrayList<PollingBO>();
			// With fewer than two properties there is no data table at index 1, so the reply is
			// treated as "no polls" and gives an empty list, not an error.
			if (result.getPropertyCount() < 2)
				return polls;
			SoapObject rows = (SoapObject) ((SoapObject) result.getProperty(1)).getProperty("NewDataSet");
			for (int i = 0; i < rows.getPropertyCount(); i++) {
				SoapObject row = (SoapObject) rows.getProperty(i);
				PollingBO bo = new PollingBO();
				bo.setPollinID(row.getPrimitivePropertySafelyAsString("Id"));
				bo.setPollTitle(row.getPrimitivePropertySafelyAsString("Title"));
				bo.setPollingTypeDisplay(row.getPrimitivePropertySafelyAsString("PollingTypeDisplay"));
				bo.setCanDisplay(row.getPrimitivePropertySafelyAsString("CanDisplay"));
				bo.setEntityID(row.getPrimitivePropertySafelyAsString("EntityId"));
				bo.setEntityTitle(row.getPrimitivePropertySafelyAsString("EntityTitle"));
				bo.setViewLink(row.getPrimitivePropertySafelyAsString("ViewLink"));
				polls.add(bo);
			}
			return polls;
		} catch (Exception e) {
			e.printStackTrace();
			// null means failure and leads to the error toast; an empty list instead opens
			// PollingActivity with no polls.
			return null;
		}
	}

	@Override
	protected void onPostExecute(ArrayList<PollingBO> polls) {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		if (polls == null) {
			Utils.showToast(context, "Error in retrieving.");
			return;
		}
		// The shared static list is cleared and refilled in place rather than replaced.
		PollingActivity.pollingList.clear();
		PollingActivity.pollingList.addAll(polls);
		PollingActivity.speakerId = speakerId;
		PollingActivity.speakerName = speakerName;
		// With "SELF" the caller is finished and comingFrom keeps its earlier value, so the
		// reopened PollingActivity keeps its origin; this cast requires the context to be an
		// Activity.
		if ("SELF".equals(comingFrom))
			((Activity) context).finish();
		else
			PollingActivity.comingFrom = comingFrom;
		context.startActivity(new Intent(context, PollingActivity.class));
	}
}
