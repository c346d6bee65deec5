/*
 * Sends one attendee's geofence arrival or exit to the SOAP service in the background. The request
 * carries the conference and person ids of the logged-in user, the location and status given at
 * construction, and the stored push token. The response is not read, so callers learn nothing
 * about success.
 */
package com.alrira.geofence;

import android.content.Context;
import android.os.AsyncTask;

import com.alrira.model.UservaluesModel;

import java.net.SocketException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ManageAttendeeArrivalTask extends AsyncTask<Void, Void, Void>{
			
	private static final String URL = "https://api.example/BeaconsService.asmx?wsdl"; 
	private static final String METHOD_NAME = "ManageAttendeeArrival";
	
		
	/**
	 * The status text is sent as-is; the transition service passes "arrived" or "exit".
	 */
	private String status;
	/**
	 * For geofence events this is the geofence request id.
	 */
	private String location;
	
	private Context ctx;
	
	public ManageAttendeeArrivalTask(Context context ,String location , String status) {
		
		this.ctx = context;
		this.location = location;
		this.status = status;

	}

	@Override
	protected void onPreExecute() {
		
	}
	
	@Override
	protected Void doInBackground(Void... params) {

		// Retries happen only on SocketException, making at most four calls; other exceptions are
		// printed and stop the attempts.
		try{
			callService();
			
		}catch(SocketException e){
			try {
				callService();
			} catch (SocketException e1) {
				try {
					callService();
				} catch (SocketException e2) {
					try {
						callService();
					} catch (Exception e3) {
						e3.printStackTrace();
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
	}


	void callService() throws Exception{
		
		// Create request
		SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
		
		// With no logged-in user, both ids are sent as 0.
		if(UservaluesModel.getLoginUserValues(ctx) == null){
			request.addProperty("conferenceId", 0);
			request.addProperty("personId", 0);	
		}
		else{
			request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
			request.addProperty("personId", UservaluesModel.getLoginUserValues().getUserId());	
		}
		
		
		request.addProperty("location", location);
		request.addProperty("status", status);
		
		// Adding the GCM token id
		final String regId = ctx.getSharedPreferences(
				"gcmIdPrefs", 0).getString(
				"gcmId", "");
		// The token comes from the private preferences "gcmIdPrefs" under "gcmId"; when none was
		// stored, an empty string is sent.
		request.addProperty("tokenId", regId);
		
		
		// Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        // Set output SOAP object
        envelope.setOutputSoapObject(request);
		
		HttpTransportSE transport = new HttpTransportSE(URL);
		// Only the call's completion matters here; envelope.bodyIn is never read.
		transport.call("http://tempuri.org/ManageAttendeeArrival", envelope);
		
		
	}
	
	

}
