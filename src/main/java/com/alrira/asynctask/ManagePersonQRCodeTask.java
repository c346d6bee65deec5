/* Saves a scanned code to the user's scans (QRCodeService ManagePersonQRCode) and shows the service's reply;
   a scanned attendee badge exchanges business cards there. */
package com.alrira.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.alrira.CustomFont;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Returns the reply text, or an empty string on any failure, so onPostExecute can trim the result
 * without a null check.
 */
public class ManagePersonQRCodeTask extends AsyncTask<Void, Void, String> {
	private static final String URL = "https://m.services.example/QRCodeService.asmx?wsdl";
	private static final String METHOD_NAME = "ManagePersonQRCode";

	private Context context;
	private ProgressDialog dlg;
	/**
	 * json is sent unchanged as qrCodeData; action and qrType travel as actionType and qrType.
	 */
	private String json, action, qrType;

	public ManagePersonQRCodeTask(Context context, String json, String action, String qrType) {
		this.context = context;
		this.json = json;
		this.action = action;
		this.qrType = qrType;
	}

	@Override
	protected void onPreExecute() {
		// Non-cancelable, so the dialog blocks the screen until the reply is shown.
		dlg = new ProgressDialog(context);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(false);
		dlg.setMessage("Please wait....");
		dlg.show();
		new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
	}

	@Override
	protected String doInBackground(Void... params) {
		// The request is rebuilt on each of up to four attempts; only a SocketException moves on
		// to the next one.
		for (int i = 0; i < 4; i++) {
			try {
				SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
				request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
				request.addProperty("personId", UservaluesModel.getLoginUserValues().getUserId());
				request.addProperty("qrCodeData", json);
				request.addProperty("actionType", action);
				request.addProperty("qrType", qrType);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				new HttpTransportSE(URL).call("http://tempuri.org/" + METHOD_NAME, envelope);
				return envelope.getResponse().toString();
			} catch (SocketException e) {
				e.printStackTrace();
			} catch (Exception e) {
				// Any other error stops at once with an empty reply.
				e.printStackTrace();
				return "";
			}
		}
		return "";
	}

	@Override
	protected void onPostExecute(String reply) {
		// Dismissed without an isShowing check; the dialog is always created in onPreExecute
		// before this runs.
		dlg.dismiss();
		// A blank or whitespace-only reply shows the error text; otherwise the service's reply is
		// shown as it came, untrimmed.
		Utils.showToast(context, reply.trim().length() > 0 ? reply : "Error while saving. Please try again.");
	}
}
