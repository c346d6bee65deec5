/* Deletes the user's own document (DeleteDocumentById) and hands the service's reply to the listener;
 * DeleteVideoByIdTask does the same for a video. */
package com.alrira.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.alrira.listener.AsyncDoneListener;
import com.alrira.model.UservaluesModel;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DeleteDocumentByIdTask extends AsyncTask<Void, Void, String> {
	/**
	 * Endpoint, SOAP method and id property name are fixed per instance, so a subclass such as
	 * DeleteVideoByIdTask reuses the whole request flow against another service.
	 */
	private final String url, methodName, idName;
	private Context context;
	private String id;
	private AsyncDoneListener listener;
	private ProgressDialog dialog;

	public DeleteDocumentByIdTask(Context context, String id, AsyncDoneListener listener) {
		this(context, id, listener, "https://m.services.example/GroupService.asmx?wsdl", "DeleteDocumentById", "documentId");
	}

	/**
	 * Lets a subclass point the same delete flow at another service: the id goes out under idName,
	 * and doInBackground builds the SOAP action from methodName.
	 */
	protected DeleteDocumentByIdTask(Context context, String id, AsyncDoneListener listener,
			String url, String methodName, String idName) {
		this.context = context;
		this.id = id;
		this.listener = listener;
		this.url = url;
		this.methodName = methodName;
		this.idName = idName;
	}

	@Override
	protected void onPreExecute() {
		// Created on the UI thread before the request starts and closed in onPostExecute; a tap
		// outside it does not dismiss it.
		dialog = new ProgressDialog(context);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("Please wait...");
		dialog.show();
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			SoapObject request = new SoapObject("http://tempuri.org/", methodName);
			// The id is trimmed and parsed as an integer, so " 42 " goes out as 42; a non-numeric
			// id throws and the catch turns it into a null result.
			request.addProperty(idName, Integer.valueOf(id.trim()));
			request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// dotNet makes ksoap2 serialize the request in the form .NET ASMX services expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			new HttpTransportSE(url).call("http://tempuri.org/" + methodName, envelope);
			Object obj = envelope.getResponse();
			// The reply is passed on in its string form; a missing reply or any exception gives
			// null, so the listener must handle null.
			return obj != null ? obj.toString() : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// The dialog is closed before the listener runs; the listener is optional and receives
		// null on failure.
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		if (listener != null)
			listener.onComplete(result);
	}
}
