/*
 * Removes a participant's invitation from a meeting through a SOAP call made on a background
 * thread, behind a non-cancellable progress dialog. doInBackground stores the reply text in
 * strRes, retrying on socket errors. onPostExecute then shows that text as a toast and passes it
 * to the listener.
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

public class RemoveParticipantFromMeetingTask extends AsyncTask<Void, Void, Void> {

	private Context context;
	private static final String URL2 = "https://m.services.eventapp.example/MeetingService.asmx?wsdl";
	private static final String SOAP_ACTION2 = "http://tempuri.org/RemoveParticipantFromMeeting";
	private static final String METHOD_NAME2 = "RemoveParticipantFromMeeting";
	private static final String NAMESPACE2 = "http://tempuri.org/";
	private String invitationId;
	private ProgressDialog dlg;

	/**
	 * Stays null until a call returns a response, so a fully failed run reaches onPostExecute with
	 * null.
	 */
	private String strRes = null;

	private AsyncDoneListener listener;

	public RemoveParticipantFromMeetingTask(Context context,
			String invitationId, AsyncDoneListener listener) {
		super();
		this.context = context;
		this.invitationId = invitationId;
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
			// Each retry repeats the whole request. A timeout, a SOAP fault or any non-socket
			// exception is printed, and no further attempt is made.
			serviceCallForDeleteNotes();
		} catch (SocketException e) {
			try {
				serviceCallForDeleteNotes();
			} catch (SocketException e1) {
				try {
					serviceCallForDeleteNotes();
				} catch (SocketException e2) {
					try {
						serviceCallForDeleteNotes();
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
	 * Sends the invitation id along with the logged-in user's id and conference id. getResponse()
	 * takes the result value out of the reply body, and its text form becomes strRes.
	 */
	void serviceCallForDeleteNotes() throws Exception {
		SoapObject request = new SoapObject(NAMESPACE2, METHOD_NAME2);

		request.addProperty("meetingInvitationId", invitationId);
		request.addProperty("CurrentUserId", UservaluesModel
				.getLoginUserValues().getUserId());
		request.addProperty("conferenceId", UservaluesModel
				.getLoginUserValues().getFkConferenceId());

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);

		androidHttpTransport.call(SOAP_ACTION2, envelope);

		Object result = envelope.getResponse();

		strRes = result.toString();
	}

	@Override
	protected void onPostExecute(Void b) {
		// The dialog is dismissed before the toast. If strRes is null no toast is shown and the
		// listener receives null.
		try {
			// The whole body sits inside the try, so a failure in dismiss, the toast or the
			// listener is printed rather than thrown.
			super.onPostExecute(b);
			dlg.dismiss();

			if (strRes != null)
			Utils.showToast(context, strRes.toString());
			if(listener!=null)
			listener.onComplete(strRes);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
