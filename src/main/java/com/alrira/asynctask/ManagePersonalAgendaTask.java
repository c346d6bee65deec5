/*
 * Sends one personal agenda change to the agenda SOAP service behind a blocking progress dialog
 * and reports the reply through an AsyncDoneListener. doInBackground calls callService, repeats it
 * once after a SocketException, and returns null when the call fails. callService copies the
 * stored fields into the request together with the logged-in user's conference and person ids.
 * onPostExecute dismisses the dialog and passes the result, which may be null, straight to the
 * listener.
 */
package com.alrira.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.alrira.CustomFont;
import com.alrira.listener.AsyncDoneListener;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Inserts, updates or deletes one personal agenda item of the user
 * (status "insert" | "update" | "delete") and passes the service's reply text to the listener.
 */
public class ManagePersonalAgendaTask extends AsyncTask<Void, Void, String> {
	private static final String URL = "https://m.services.eventapp.example/AgendaService.asmx?wsdl";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String METHOD_NAME = "ManagePersonalAgenda";

	private Context context;
	private ProgressDialog dlg;
	private String agendaId;
	private String date;
	private String startTime;
	private String endTime;
	private String subject;
	private String location;
	private String description;
	private String status;
	private AsyncDoneListener listener;

	public ManagePersonalAgendaTask(Context context, String agendaId, String date, String startTime, String endTime, String subject, String location, String description, String status, AsyncDoneListener listener) {
		this.context = context;
		this.agendaId = agendaId;
		this.date = date;
		this.startTime = startTime;
		this.endTime = endTime;
		this.subject = subject;
		this.location = location;
		this.description = description;
		this.status = status;
		this.listener = listener;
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
		// Retry once on a socket error
		try {
			// Any non-socket error on the first call, or any error on the second, gives null;
			// there are at most two calls.
			return callService();
		} catch (SocketException e) {
			try {
				return callService();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	String callService() throws Exception {
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		// Every field is sent as the caller gave it, without parsing, so the date and time formats
		// are whatever the caller passes; agendaId is sent as given for every status.
		request.addProperty("personalAgendaId", agendaId);
		request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
		request.addProperty("personId", UservaluesModel.getLoginUserValues().getUserId());
		request.addProperty("date", date);
		request.addProperty("startTime", startTime);
		request.addProperty("endTime", endTime);
		request.addProperty("subject", subject);
		request.addProperty("location", location);
		request.addProperty("description", description);
		request.addProperty("status", status);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		new HttpTransportSE(URL).call(NAMESPACE + METHOD_NAME, envelope);
		return envelope.getResponse().toString();
	}

	@Override
	protected void onPostExecute(String result) {
		dlg.dismiss();
		// The listener receives null on failure; an exception it throws, such as from reading a
		// null result, is caught and shown as a generic toast instead of crashing the app.
		try {
			listener.onComplete(result);
		} catch (Exception e) {
			Utils.showToast(context, "Error in retrieving.");
		}
	}
}
