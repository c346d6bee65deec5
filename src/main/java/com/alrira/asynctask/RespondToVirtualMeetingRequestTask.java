/*
 * Cancels a virtual meeting invitation for the logged-in user by sending
 * RespondToVirtualMeetingRequest with status "Cancelled". A non-cancellable progress dialog is
 * shown during the call, and the reply text is passed to a listener. doInBackground retries on
 * socket errors and writes strRes, which onPostExecute reads after dismissing the dialog.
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

public class RespondToVirtualMeetingRequestTask extends AsyncTask<Void, Void, Void> {
	private static final String URL_MEETINGSERVICE = "https://m.services.eventapp.example/MeetingService.asmx?wsdl";
	private static final String METHOD_NAME3_virtual = "RespondToVirtualMeetingRequest";
	private static final String NAMESPACE = "http://tempuri.org/";

	ProgressDialog dlg;

	Context context;

	/**
	 * Stays null when no attempt returns a response, and the listener then receives null.
	 */
	String strRes;

	AsyncDoneListener listener;

	String meetingInvitationId;

	public RespondToVirtualMeetingRequestTask(Context ctx, String meetingInvitationId, AsyncDoneListener listener) {
		super();
		this.context = ctx;
		this.meetingInvitationId = meetingInvitationId;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {

		dlg = new ProgressDialog(context);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(false);
		dlg.setMessage("Please wait....");
		dlg.show();

		CustomFont cf = new CustomFont();
		cf.overrideFonts(dlg.findViewById(android.R.id.content));
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		// Retry the call up to three more times on socket errors
		try {
			// Only a SocketException leads to another attempt. Any other exception is printed, and
			// the remaining attempts are skipped.
			cancelMeeting();

		} catch (SocketException e) {

			try {
				cancelMeeting();

			} catch (SocketException e1) {

				try {
					cancelMeeting();

				} catch (SocketException e2) {

					try {
						cancelMeeting();

					} catch (Exception ee) {
						ee.printStackTrace();
					}

				} catch (Exception ee) {
					ee.printStackTrace();
				}


			} catch (Exception ee) {
				ee.printStackTrace();
			}


		} catch (Exception ee) {
			ee.printStackTrace();
		}

		return null;
	}

	/**
	 * The conference, invitation and user ids are parsed to integers, and text that is not numeric
	 * throws before any request is sent. The status, an empty reason and isHostRemoved false are
	 * fixed, so this call can only cancel.
	 */
	void cancelMeeting() throws Exception {
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME3_virtual);

		request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
		request.addProperty("virtualMeetingInvitationId", Integer.valueOf(meetingInvitationId));
		request.addProperty("status", "Cancelled");
		request.addProperty("reason", "");
		request.addProperty("currentUserId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
		request.addProperty("isHostRemoved", false);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL_MEETINGSERVICE);

		androidHttpTransport.call(NAMESPACE + METHOD_NAME3_virtual, envelope);

		// getResponse() returns the result value from the reply body, and its text form is what
		// the listener receives.
		Object result = envelope.getResponse();

		strRes = result.toString();
	}

	@Override
	protected void onPostExecute(Void b) {

		dlg.dismiss();
		try {
			// If the listener throws or is null, the error toast is shown instead.
			listener.onComplete(strRes);
		} catch (Exception e) {
			Utils.showToast(context, "Error in retrieving.");
		}
	}
}
