/*
 * Fetches the conference's geofence list from a SOAP web service in the background and hands it to
 * a GeoAsyncDone listener. doInBackground runs serviceCallForDetails with retries, which fills
 * geoList from the response's NewDataSet rows. onPostExecute then passes geoList to the listener,
 * even when it is empty because every attempt failed.
 */
package com.alrira.geofence;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alrira.bo.Geofence_BO;
import com.alrira.listener.GeoAsyncDone;
import com.alrira.model.UservaluesModel;

import java.net.SocketException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetConferenceGeoLocationTask extends AsyncTask<Void, Void, Void>{
			
	private static final String URL = "https://api.example/BeaconsService.asmx?wsdl"; 
	private static final String SOAP_ACTION = "http://tempuri.org/GetConferenceGeoLocation";
	private static final String METHOD_NAME = "GetConferenceGeoLocation";
	
	private ArrayList<Geofence_BO> geoList  = new ArrayList<Geofence_BO>();
			
	private Context context;
	
	/**
	 * This may be null, in which case the result is only logged.
	 */
	GeoAsyncDone listener;
	
	public GetConferenceGeoLocationTask(Context ctx , GeoAsyncDone l) {
	
		context = ctx;
		listener = l;
	
	}

	@Override
	protected void onPreExecute() {
		
	}
	
	@Override
	protected Void doInBackground(Void... params) {

		// A SocketException triggers another call, up to four calls in all. Any other exception,
		// or a failure of the fourth call, is printed and ends the attempts.
		try{
			serviceCallForDetails();
			
		}catch(SocketException e){
			try {
				serviceCallForDetails();
			} catch (SocketException e1) {
				try {
					serviceCallForDetails();
				} catch (SocketException e2) {
					try {
						serviceCallForDetails();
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


	void serviceCallForDetails() throws Exception{
		
		// Create request
		SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
		
		// Without a logged-in user, a fixed conference id is requested.
		if(UservaluesModel.getLoginUserValues() == null)
			request.addProperty("conferenceId", 165);
		else{
			request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());	
		}
		
		// Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Makes ksoap2 encode the request in the form .NET services expect.
        envelope.dotNet = true;
        // Set output SOAP object
        envelope.setOutputSoapObject(request);	
      
		HttpTransportSE transport = new HttpTransportSE(URL);
		transport.call(SOAP_ACTION, envelope);
				
		SoapObject response = (SoapObject) envelope.bodyIn;
		
		// The list is cleared before parsing so that a retry after a partly parsed response does
		// not leave duplicate entries.
		geoList.clear();
		
		SoapObject returnObj = (SoapObject)response.getProperty("GetConferenceGeoLocationResult");
		
		// The rows sit under NewDataSet inside the result's second child property.
		SoapObject returnObj2 = (SoapObject)((SoapObject)returnObj.getProperty(1)).getProperty("NewDataSet");

		for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
			
			// A row that fails to parse is printed and skipped, so the remaining rows still load.
			try{
				// Parse each geofence entry of the data set
				SoapObject persondetails = (SoapObject)returnObj2.getProperty(i);
				Geofence_BO bo = new Geofence_BO();
				
				// All five fields are read as strings and handed to Geofence_BO unparsed.
				bo.setId(persondetails.getPrimitivePropertySafelyAsString("Id"));
				bo.setLatitude(persondetails.getPrimitivePropertySafelyAsString("Latitude"));
				bo.setLongitude(persondetails.getPrimitivePropertySafelyAsString("Longitude"));
				bo.setLocation(persondetails.getPrimitivePropertySafelyAsString("Location"));
				bo.setRadius(persondetails.getPrimitivePropertySafelyAsString("Radius"));
				geoList.add(bo);

			}catch(Exception e){
				
				e.printStackTrace();
				
			}
			
		}
		
	}
	

	@Override
	protected void onPostExecute(Void result) {
		
		try{	
			
			Log.i(METHOD_NAME, "Service called fence list size::"+geoList.size());
			
			// This runs on the UI thread after doInBackground, so the listener can update views.
			if(listener != null)
				listener.onComplete(geoList);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
