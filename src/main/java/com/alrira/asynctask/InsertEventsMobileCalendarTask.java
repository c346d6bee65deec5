/*
 * Sends a calendar-events XML string to a SOAP service and shows the server's reply as a toast.
 * The XML passed to the constructor goes out unchanged as the calendarEventsXML parameter.
 * doInBackground returns the reply text from serviceCallForInsert, retrying on SocketException.
 * onPostExecute dismisses the progress dialog and shows that text.
 */
package com.alrira.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.alrira.CustomFont;
import com.alrira.utils.Utils;

import java.net.SocketException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class InsertEventsMobileCalendarTask extends
		AsyncTask<Void, Void, String> {
	private static final String MOBILE_CAL_URL = "https://m.services.eventapp.example/MobileCalendarService.asmx?wsdl";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String METHOD_NAME1 = "InsertMobileCalendar";
	private static final String SOAP_ACTION1 = "http://tempuri.org/InsertMobileCalendar";

	private ProgressDialog dlg;
	/**
	 * Holds the XML sent as calendarEventsXML; the server's reply arrives separately as the task's
	 * result.
	 */
	private String responseString;
	private Context context;

	public InsertEventsMobileCalendarTask(Context context, String responseString) {
		this.responseString = responseString;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		dlg = new ProgressDialog(context);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(false);
		dlg.setMessage("Please wait....");
		dlg.show();

		CustomFont customfont = new CustomFont();
		customfont.overrideFonts(dlg.findViewById(android.R.id.content));
	}

	@Override
	protected String doInBackground(Void... params) {
		// Stays null if every attempt fails or a non-socket exception ends the chain, and a null
		// result suppresses the toast.
		String result = null;
		try {
			result = serviceCallForInsert();
		} catch (SocketException e) {
			try {
				result = serviceCallForInsert();
			} catch (SocketException e1) {
				try {
					result = serviceCallForInsert();
				} catch (SocketException e2) {
					try {
						result = serviceCallForInsert();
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

		return result;
	}

	String serviceCallForInsert() throws Exception {
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME1);
		request.addProperty("calendarEventsXML", responseString);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(
				MOBILE_CAL_URL);

		androidHttpTransport.call(SOAP_ACTION1, envelope);
		// The reply's text form is the result; a null reply throws here and leaves the result
		// null.
		Object object = envelope.getResponse();

		return object.toString();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		dlg.dismiss();

		// A null result means no reply arrived, so nothing is shown; the dialog is closed either
		// way.
		if (result != null) {
			Utils.showToast(context, result);
		}
	}
}
