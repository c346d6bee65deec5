/*
 * Registers the device's push token for the logged-in user and conference with a SOAP service,
 * then keeps track of which person the token was last registered for. After the insert,
 * onPostExecute removes the token from the previously recorded person through DeleteTokenTask. It
 * then records the current user in the static HomeScreen.lastTokenUpdatedPersonId. The task shows
 * no dialog and has no listener.
 */
package com.alrira.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.alrira.HomeScreen;
import com.alrira.model.UservaluesModel;

import java.net.SocketException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class InsertTokenTask extends AsyncTask<Void, Void, Void> {

	private final String METHOD_NAME = "InsertTokens";
	private final String NAMESPACE = "http://tempuri.org/";
	private final String URL = "https://m.services.eventapp.example/PushAlertService.asmx?wsdl";
	private final String SOAP_ACTION = "http://tempuri.org/InsertTokens";

	private String tokenId;
	private Context context;

	public InsertTokenTask(Context context, String tokenId) {
		this.context = context;
		this.tokenId = tokenId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Retried only on SocketException, up to four attempts; other exceptions are logged.
		try {
			serviceCallInsertToken();
		} catch (SocketException e) {
			try {
				serviceCallInsertToken();
			} catch (SocketException e1) {
				try {
					serviceCallInsertToken();
				} catch (SocketException e2) {
					try {
						serviceCallInsertToken();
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

	void serviceCallInsertToken() throws Exception {
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME); 

		request.addProperty("tokenId", tokenId);
		request.addProperty("deviceType", "android");
		// User and conference ids must be integer strings; a NumberFormatException here is not
		// retried.
		request.addProperty("personId", Integer.parseInt(UservaluesModel.getLoginUserValues().getUserId()));
		request.addProperty("conferenceId", Integer.parseInt(UservaluesModel.getLoginUserValues().getFkConferenceId()));

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.call(SOAP_ACTION, envelope);
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		// The delete uses the person recorded by the previous run, so it must happen before that
		// field is overwritten below. Example: after a run for person 12 the field holds "12"; a
		// later run for person 15 deletes the token for 12, then stores "15". This happens whether
		// or not the insert succeeded.
		if (HomeScreen.lastTokenUpdatedPersonId != null && HomeScreen.lastTokenUpdatedPersonId.trim().length() > 0) {
			DeleteTokenTask task = new DeleteTokenTask(context, HomeScreen.lastTokenUpdatedPersonId, tokenId);
			task.execute();
		}
		
		if (UservaluesModel.getLoginUserValues() != null) {
			HomeScreen.lastTokenUpdatedPersonId =  UservaluesModel.getLoginUserValues().getUserId();
		}
	}

}
