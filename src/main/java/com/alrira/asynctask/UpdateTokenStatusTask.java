/* Tells the push service a device token's status (SOAP UpdateTokenStatus), e.g. "offline" at logout. */
package com.alrira.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Fire-and-forget: one attempt on a worker thread, with no dialog and no result, and any error is
 * only printed; the constructor's context is not kept.
 */
public class UpdateTokenStatusTask extends AsyncTask<Void, Void, Void> {

	private final String METHOD_NAME = "UpdateTokenStatus";
	private final String NAMESPACE = "http://tempuri.org/";
	private final String URL = "https://m.services.eventapp.example/PushAlertService.asmx?wsdl";
	/**
	 * Must stay equal to NAMESPACE plus METHOD_NAME, since the other tasks build the action by
	 * joining those two strings.
	 */
	private final String SOAP_ACTION = "http://tempuri.org/UpdateTokenStatus";

	/**
	 * Person and conference ids come from the caller rather than UservaluesModel, so this call
	 * does not depend on the login values still being set; all four values are sent as strings.
	 */
	private String tokenId, status, personId, conferenceId;

	public UpdateTokenStatusTask(Context context, String tokenId, String status, String personId, String conferenceId) {
		this.tokenId = tokenId;
		this.status = status;
		this.personId = personId;
		this.conferenceId = conferenceId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("tokenId", tokenId);
			request.addProperty("status", status);
			request.addProperty("personId", personId);
			request.addProperty("conferenceId", conferenceId);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.call(SOAP_ACTION, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
