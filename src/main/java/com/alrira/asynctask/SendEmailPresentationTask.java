/*
 * Asks the agenda SOAP service to email a presentation to the logged-in user and shows the reply
 * as a toast. onPreExecute shows a progress dialog, and doInBackground tries serviceCallForEmail
 * up to four times while only SocketExceptions occur. onPostExecute dismisses the dialog and picks
 * the toast text.
 */
package com.alrira.asynctask;

import java.net.SocketException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.alrira.CustomFont;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

/* Emails a presentation document to the user (AgendaService SendEmailPresentation) and shows the reply. */
public class SendEmailPresentationTask extends AsyncTask<Void, Void, String> {
	private static final String URL = "https://m.services.vendor.example/Agendaservice.asmx?wsdl";
	private static final String METHOD_NAME = "SendEmailPresentation";

	private Context context;
	private String presentationId;
	private ProgressDialog dlg;

	public SendEmailPresentationTask(Context context, String presentationId) {
		this.context = context;
		this.presentationId = presentationId;
	}

	@Override
	protected void onPreExecute() {
		dlg = new ProgressDialog(context);
		// Only touches outside are blocked; the back key can still cancel the dialog, which hides
		// it without stopping the request.
		dlg.setCanceledOnTouchOutside(false);
		dlg.setMessage("Please wait....");
		dlg.show();
		new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
	}

	@Override
	protected String doInBackground(Void... params) {
		for (int i = 0; i < 4; i++) {
			try {
				return serviceCallForEmail();
			} catch (SocketException e) {
				e.printStackTrace();
			} catch (Exception e) {
				// Any other error ends the attempts with null.
				e.printStackTrace();
				break;
			}
		}
		return null;
	}

	String serviceCallForEmail() throws Exception {
		SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
		// presentationId is sent as the given string, not parsed to a number.
		request.addProperty("presentationId", presentationId);
		request.addProperty("personId", UservaluesModel.getLoginUserValues().getUserId());
		request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.call("http://tempuri.org/" + METHOD_NAME, envelope);
		return envelope.getResponse().toString();
	}

	@Override
	protected void onPostExecute(String result) {
		if (dlg.isShowing()) {
			dlg.dismiss();
		}
		// A null or blank result, including the null from failed attempts, shows the fallback
		// message.
		if (result != null && result.trim().length() > 0) {
			Utils.showToast(context, result);
		} else {
			Utils.showToast(context, "Error while sending the email. Please try again.");
		}
	}
}
