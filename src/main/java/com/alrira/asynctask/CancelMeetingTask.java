/*
 * Sends a meeting cancellation to the meeting service and passes the reply to the listener.
 * onPreExecute shows a blocking dialog, and doInBackground calls callService(), which builds its
 * SOAP message from request(). onPostExecute dismisses the dialog and calls the listener.
 * Subclasses change the operation by overriding request(), since the SOAP action follows from the
 * request's name. A null result tells the listener the call failed.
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
 * Cancels one partnering meeting (by its invitation) for the user and passes
 * the service's reply text to the listener.
 */
public class CancelMeetingTask extends AsyncTask<Void, Void, String> {
	private static final String URL = "https://m.services.eventapp.example/MeetingService.asmx?wsdl";
	/**
	 * Package-visible so that subclasses build their requests in the same namespace.
	 */
	static final String NAMESPACE = "http://tempuri.org/";
	private static final String METHOD_NAME = "CancelMeeting";

	private Context context;
	private ProgressDialog dlg;
	private boolean isCancelledByOrganizer;
	private String meetingInvitationId;
	/**
	 * Not private, because subclasses put it in their own requests.
	 */
	String meetingId;
	private AsyncDoneListener listener;

	public CancelMeetingTask(Context context, boolean isCancelledByOrganizer, String meetingInvitationId, String meetingId, AsyncDoneListener listener) {
		this.context = context;
		this.isCancelledByOrganizer = isCancelledByOrganizer;
		this.meetingInvitationId = meetingInvitationId;
		this.meetingId = meetingId;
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
			// Only a SocketException earns a second attempt; a failure on that retry, or any other
			// exception, ends with null.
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
		SoapObject request = request();
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		// The SOAP action is the namespace plus the operation name, so an overriding request()
		// needs no other change.
		new HttpTransportSE(URL).call(NAMESPACE + request.getName(), envelope);
		return envelope.getResponse().toString();
	}

	SoapObject request() {
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
		request.addProperty("meetingInvitationId", meetingInvitationId);
		request.addProperty("meetingId", meetingId);
		// Tells the service which side of the meeting cancelled it.
		request.addProperty("isCancelledByOrganizer", isCancelledByOrganizer);
		request.addProperty("currentUserId", UservaluesModel.getLoginUserValues().getUserId());
		return request;
	}

	@Override
	protected void onPostExecute(String result) {
		dlg.dismiss();
		// A listener exception, including one from a null result or a null listener, is caught
		// here and shown as a toast instead of escaping the main thread.
		try {
			listener.onComplete(result);
		} catch (Exception e) {
			Utils.showToast(context, "Error in retrieving.");
		}
	}
}
