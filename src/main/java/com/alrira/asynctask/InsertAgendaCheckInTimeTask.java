/*
 * Records a check-in for the logged-in user at one agenda event through a SOAP call and shows the
 * server's reply as a toast. A non-cancelable progress dialog covers the call while doInBackground
 * retries on SocketException. callServiceForCheckIn overwrites strRes with the reply.
 * onPostExecute shows strRes, which still holds its error text if no reply arrived.
 */
package com.alrira.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.alrira.CustomFont;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class InsertAgendaCheckInTimeTask extends AsyncTask<Void, Void, Void> {

	private static final String METHOD_NAME15 = "InsertAgendaCheckInTime";
	private static final String AGENDA_SERVICE_URL = "https://m.services.eventapp.example/AgendaService.asmx?wsdl";

	private Context ctx;
	ProgressDialog dlg;
	String  sessionId;
	// Stays when every attempt fails; a reply replaces it.
	String strRes="Error in retrieving.";

	public InsertAgendaCheckInTimeTask(Context ctx,String sessionId) {
		this.ctx = ctx;
		this.sessionId=sessionId;
	}

	@Override
	protected void onPreExecute() {
		dlg = new ProgressDialog(ctx);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(false);
		dlg.setMessage("Please wait....");
		dlg.show();

		CustomFont customfont = new CustomFont();
		customfont.overrideFonts(dlg.findViewById(android.R.id.content));

	}

	@Override
	protected Void doInBackground(Void... params) {

		try {
			// Up to four attempts, with only a SocketException causing another one; anything else
			// is logged and strRes keeps its default.
			callServiceForCheckIn();
		} catch (SocketException e) {
			try {
				callServiceForCheckIn();
			} catch (SocketException e1) {
				try {
					callServiceForCheckIn();
				} catch (SocketException e2) {
					try {
						callServiceForCheckIn();
					} catch (Exception e3) {
						e3.printStackTrace();
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	void callServiceForCheckIn() throws Exception {
		SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME15);

// sessionId and the user id must be decimal integer strings; "42" is sent as 42, while a
// non-numeric value throws NumberFormatException, which is not retried.
request.addProperty("eventId", Integer.valueOf(sessionId));
		request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(AGENDA_SERVICE_URL);
		String SOAP_ACTION15 = "http://tempuri.org/" + METHOD_NAME15;
		androidHttpTransport.call(SOAP_ACTION15, envelope);
		Object object = envelope.getResponse();
		// The reply's text form becomes the toast message; a null reply throws here, which leaves
		// the default text in place.
		strRes=object.toString();
	}

	@Override
	protected void onPostExecute(Void result) {
		
		dlg.dismiss();

		try {
			// If showing the reply fails, the fixed error text is shown instead.
			Utils.showToast(ctx, strRes);
		} catch (Exception e) {
			e.printStackTrace();
			Utils.showToast(ctx, "Error in retrieving.");
		}
	}
}
