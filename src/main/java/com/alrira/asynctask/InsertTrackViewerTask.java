/*
 * Reports a viewer action on an entity to a tracking SOAP service, sending the conference, entity
 * id and type, viewer id, device type and action type. The three-argument constructor leaves
 * context and listener null, so the task runs silently. The five-argument constructor also shows a
 * progress dialog and passes the server reply to the listener. doInBackground retries on
 * SocketException and returns the reply text, or an empty string when nothing came back.
 */
package com.alrira.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.alrira.listener.AsyncDoneListener;
import com.alrira.model.UservaluesModel;

import java.net.SocketException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class InsertTrackViewerTask extends AsyncTask<Void, Void, String> {
	private static final String URL = "https://m.services.eventapp.example/TrackMobileUserService.asmx?wsdl";
	private static final String METHOD_NAME1 = "InsertTrackViewer";

	private ProgressDialog dialog;
	private String entityId;
	private String entityType;
	private String actionType;

	private Context context;

	private AsyncDoneListener listener;

	public InsertTrackViewerTask(String entityId, String entityType, String actionType) {
		this.entityId = entityId;
		this.entityType = entityType;
		this.actionType = actionType;

		// Without a listener or context, onPreExecute shows no dialog and onPostExecute calls
		// nobody.
		listener = null;
		context = null;
	}

	public InsertTrackViewerTask(Context context, String entityId, String entityType, String actionType, AsyncDoneListener listener) {
		this.context = context;
		this.entityId = entityId;
		this.entityType = entityType;
		this.actionType = actionType;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// The dialog is shown only when both are set; setCancelable is not called, so the dialog
		// keeps its default cancelable behaviour.
		if (listener != null && context != null) {
			dialog = new ProgressDialog(context);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage("Please wait...");
			dialog.show();
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		// Starts empty, so a failure in every attempt, or a non-socket exception, yields "" rather
		// than null.
		String strRes = "";
		try {
			strRes = serviceCallForInserttrack();
		} catch (SocketException e) {
			try {
				strRes = serviceCallForInserttrack();
			} catch (SocketException e1) {
				try {
					strRes = serviceCallForInserttrack();
				} catch (SocketException e2) {
					try {
						strRes = serviceCallForInserttrack();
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

		return strRes;
	}

	String serviceCallForInserttrack() throws Exception {
		SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME1);
		request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
		request.addProperty("entityId", entityId);
		request.addProperty("entityType", entityType);
		request.addProperty("viewerId", UservaluesModel.getLoginUserValues().getUserId());
		request.addProperty("deviceType", "Android");
		request.addProperty("actionType", actionType);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		String SOAP_ACTION1 = "http://tempuri.org/" + METHOD_NAME1;
		androidHttpTransport.call(SOAP_ACTION1, envelope);
		Object obj = envelope.getResponse();

		// A null reply also maps to "", so the listener never receives null from this task.
		return obj != null ? obj.toString() : "";
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		// The dialog may be absent because the silent constructor was used, or already closed by
		// the user, hence both checks.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		
		if (listener != null) {
			listener.onComplete(result);
		}
	}
}
