/*
 * Sends a ManageCompanyFavorite request with action 2 for one company on behalf of the logged-in
 * user, and passes the service's result text to a listener. A non-cancellable progress dialog
 * covers the request. doInBackground writes retrunStr, and onPostExecute reads it after dismissing
 * the dialog.
 */
package com.alrira.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.alrira.CustomFont;
import com.alrira.listener.AsyncDoneListener;
import com.alrira.model.UservaluesModel;

import java.net.SocketException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RemoveCompanyProspectsTask extends AsyncTask<Void, Void, Void> {

	private String companyId;

	private Activity context;

	private ProgressDialog dlg;
	/**
	 * Holds the text of the method's Result element. It stays null if no attempt completes, and
	 * the listener then receives null.
	 */
	private String retrunStr;

	private AsyncDoneListener listener;

	private final String METHOD_NAME3="ManageCompanyFavorite";
	private final String NAMESPACE3="http://tempuri.org/";
	private final String URL3="https://m.services.eventapp.example/Companyservice.asmx?wsdl";
	private final String SOAP_ACTION3="http://tempuri.org/ManageCompanyFavorite";

	public RemoveCompanyProspectsTask(Activity context, String companyId, AsyncDoneListener listener) {
		super();
		this.context=context;
		this.companyId=companyId;
		this.listener=listener;
	}

	@Override
	protected void onPreExecute() {
		dlg = new ProgressDialog(context);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(false);
		dlg.setMessage("Please wait....");
		dlg.show();

		CustomFont cf=new CustomFont();
		cf.overrideFonts(dlg.findViewById(android.R.id.content));
	}

	@Override
	protected Void doInBackground(Void... arg0) {

		// Retry the call up to three more times on socket errors
		try {
			// Only a SocketException triggers another attempt. A timeout or any other failure is
			// printed by the catch at that level, which ends the attempts.
			serviceCallForRemoveFav();

		} catch (SocketException e) {


			try {
				serviceCallForRemoveFav();

			} catch (SocketException e1) {

				try {
					serviceCallForRemoveFav();

				} catch (SocketException e2) {

					try {
						serviceCallForRemoveFav();

					} catch (Exception ee) {
						ee.printStackTrace();
					}

				} catch (Exception ee) {
					ee.printStackTrace();
				}


			} catch (Exception ee) {
				ee.printStackTrace();
			}


		} catch (Exception ee) {
			ee.printStackTrace();
		}


		return null;
	}

	void serviceCallForRemoveFav() throws Exception{
		SoapObject request = new SoapObject(NAMESPACE3, METHOD_NAME3);

		// companyId is sent as the string it was given. personId and conferenceId come from the
		// logged-in user, and action and tagId are constants.
		request.addProperty("favoriteCompanyId",companyId);
		request .addProperty("personId",UservaluesModel.getLoginUserValues().getUserId());
		request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
		request.addProperty("action", 2);
		request.addProperty("tagId",0);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL3);

		androidHttpTransport.call(SOAP_ACTION3, envelope);

		SoapObject root = (SoapObject)envelope.bodyIn;

		// The safe getter returns text even when the Result element is absent, rather than
		// throwing.
		retrunStr = root.getPrimitivePropertySafelyAsString(METHOD_NAME3 + "Result");

	}

	@Override
	protected void onPostExecute(Void b) {
		dlg.dismiss();

		try {
			// Any exception from the listener, including one from a null listener, is printed
			// instead of being thrown out of onPostExecute.
			listener.onComplete(retrunStr);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
