/* Stand-in: deletes the user's own video (DeleteVideoById) and hands the service's reply to the listener. */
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

public class DeleteVideoByIdTask extends AsyncTask<Void, Void, String> {
	private static final String URL = "http://m.services.eventapp.example/VideoService.asmx?wsdl";
	private static final String METHOD_NAME = "DeleteVideoById";

	private Context context;
	private String id;
	private AsyncDoneListener listener;
	private ProgressDialog dialog;

	public DeleteVideoByIdTask(Context context, String id, AsyncDoneListener listener) {
		this.context = context;
		this.id = id;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		dialog = new ProgressDialog(context);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("Please wait...");
		dialog.show();
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			request.addProperty("videoId", Integer.valueOf(id.trim()));
			request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			new HttpTransportSE(URL).call("http://tempuri.org/" + METHOD_NAME, envelope);
			Object obj = envelope.getResponse();
			return obj != null ? obj.toString() : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		if (listener != null)
			listener.onComplete(result);
	}
}
