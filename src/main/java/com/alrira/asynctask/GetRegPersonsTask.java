/*
 * Downloads the mobile users of the logged-in user's conference from a SOAP push-notification
 * service, stores them in the local people table and opens ChatActivity. doInBackground runs
 * callMethod with retries. callMethod fills persons and sets loaded, and timeOut records whether
 * the last attempt timed out. onPostExecute uses those two flags on the UI thread in one of two
 * ways. It either clears TrackDetails.tabName and shows a slow-network toast, or it replaces the
 * stored people and starts the chat screen. The database handler and progress dialog exist only
 * after onPreExecute, so they are null until the task is executed.
 */
package com.alrira.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.alrira.CustomFont;
import com.alrira.TrackDetails;
import com.alrira.bo.ChatPeopleBO;
import com.alrira.chat.ChatActivity;
import com.alrira.db.DatabaseHandler;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetRegPersonsTask extends AsyncTask<Void, Void, Void> {
	private static final String SOAP_ACTION = "http://tempuri.org/GetMobileUsers_V2";
	private static final String METHOD_NAME = "GetMobileUsers_V2";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://m.services.example/pushnotificationService.asmx?wsdl";
 
	private Context ctx;
	/**
	 * True only when the last attempt failed with SocketTimeoutException. It is reset to false
	 * before every attempt.
	 */
	private boolean timeOut = false;
	/**
	 * Set only at the end of a fully parsed response, so any failure leaves it false.
	 */
	private boolean loaded = false;
	private ProgressDialog dlg;
	private DatabaseHandler dh;
	private ArrayList<ChatPeopleBO> persons= new ArrayList<ChatPeopleBO>();
	
	public GetRegPersonsTask(Context context,boolean isFromChat){
			ctx=context;
	}

	@Override
	protected void onPreExecute() {
		dh = new DatabaseHandler(ctx, null);
		dlg=new ProgressDialog(ctx);
		dlg.setMessage("Please wait...");
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
		new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Up to four attempts. A SocketException retries. SocketTimeoutException is not a
		// SocketException, so it stops the chain at once with timeOut set. Other exceptions, and a
		// SocketException on the fourth attempt, are only printed.
		try {
			timeOut = false;
			callMethod();
		} catch (SocketException e) {
			try {
				timeOut = false;
				callMethod();
			} catch (SocketException e1) {
				try {
					timeOut = false;
					callMethod();
				} catch (SocketException e2) {
					try {
						timeOut = false;
						callMethod();
					} catch (SocketTimeoutException e3) {
						timeOut = true;
					} catch (Exception e3) {
						e3.printStackTrace();
					}
				}catch (SocketTimeoutException e2) {
					timeOut = true;
				}  catch (Exception e2) {
					e2.printStackTrace();
				}
			} catch (SocketTimeoutException e1) {
				timeOut = true;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} catch (SocketTimeoutException e) {
			timeOut = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	void callMethod() throws Exception {

		SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME);

		request1.addProperty("personId", UservaluesModel.getLoginUserValues()
				.getUserId());
		request1.addProperty("conferenceId", UservaluesModel
				.getLoginUserValues().getFkConferenceId());
		request1.addProperty("deviceType", "android");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request1);

		HttpTransportSE transport = new HttpTransportSE(URL);
		transport.call(SOAP_ACTION, envelope);
		SoapObject response = (SoapObject) envelope.bodyIn;
		SoapObject returnObj = (SoapObject) response
				.getProperty("GetMobileUsers_V2Result");

		SoapObject returnobj2 = (SoapObject) returnObj.getProperty(1);
		SoapObject dataSet = (SoapObject) returnobj2.getProperty("NewDataSet");

		int propertycount = dataSet.getPropertyCount();
		// Clears rows from any earlier attempt, so persons holds only this response.
		persons.clear();
		for (int i = 0; i < propertycount; i++) {
			SoapObject agendadetails = (SoapObject) dataSet.getProperty(i);
			ChatPeopleBO bo = new ChatPeopleBO();
			bo.setPersonName(agendadetails
					.getPrimitivePropertySafelyAsString("PersonName"));
			bo.setPersonId(agendadetails
					.getPrimitivePropertySafelyAsString("PKPersonId"));
			bo.setImgUrl(agendadetails
					.getPrimitivePropertySafelyAsString("ImageUrl"));
			bo.setStatus(agendadetails
					.getPrimitivePropertySafelyAsString("DeviceStatus"));

			// The logged-in user's own row is left out, compared case-insensitively. For example,
			// user id "42" skips the row whose PKPersonId is "42".
			if (!agendadetails
					.getPrimitivePropertySafelyAsString("PKPersonId")
					.equalsIgnoreCase(
							UservaluesModel.getLoginUserValues().getUserId())) {
				persons.add(bo);
			}
		}
		loaded = true;

	}

	@Override
	protected void onPostExecute(Void b) {
		try {
			// On failure the stored people table is left as it was, and the chat screen is not
			// opened.
			if (timeOut || !loaded) {
				TrackDetails.tabName="";
				dlg.dismiss();
				Utils.showToast(ctx, R.string.networkSlowMessage);
			} else {
				// All stored people are deleted before the new list is added. If the service
				// returned only the user's own row, the table ends up empty and the chat screen
				// still opens.
				dh.deleteAllPeoples();
				if(persons!=null&&persons.size()>0)
					dh.addPeoples(persons);
				dlg.dismiss();
				Intent homeAction = new Intent(ctx, ChatActivity.class);
				ctx.startActivity(homeAction);
			}
		}catch(Exception e){
			TrackDetails.tabName="";
			// The dialog may already be gone, for example when startActivity threw after
			// dismiss(), so it is checked before dismissing.
			if (dlg.isShowing())
				dlg.dismiss();
			e.printStackTrace();
			Utils.showToast(ctx, "Error while retrieving data..");
		}
	}
}
