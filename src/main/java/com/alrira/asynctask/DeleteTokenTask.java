/* Removes a person's device token from the push service (SOAP DeleteToken). */
package com.alrira.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Returns nothing and has no callback, so the caller cannot learn whether the token was removed.
 */
public class DeleteTokenTask extends AsyncTask<Void, Void, Void> {

	private final String METHOD_NAME = "DeleteToken";
	private final String NAMESPACE = "http://tempuri.org/";
	private final String URL = "https://m.services.eventapp.example/PushAlertService.asmx?wsdl";
	private final String SOAP_ACTION = "http://tempuri.org/DeleteToken";

	private String personId, tokenId;

	public DeleteTokenTask(Context context, String personId, String tokenId) {
		this.personId = personId;
		this.tokenId = tokenId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			// Both ids go out as the strings given, without the integer parsing the delete tasks
			// apply.
			request.addProperty("personId", personId);
			request.addProperty("tokenId", tokenId);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			// The reply is never read; any network or SOAP failure is only printed and swallowed.
			androidHttpTransport.call(SOAP_ACTION, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
