/*
 * Wraps one SOAP call in an AsyncTask for screens such as the login-credentials one. The
 * constructor takes the request, SOAP action and endpoint, and onPreExecute optionally shows a
 * spinner. doInBackground makes the call, and onPostExecute hands the outcome to the
 * ServiceResponse on the main thread. The error field is written in the background and read
 * afterwards, so each instance serves a single execute.
 */
package com.alrira.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.alrira.listener.ServiceResponse;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import alrira.com.aesp.R;

/**
 * Calls one SOAP operation off the main thread, with a progress dialog when asked, and hands the
 * envelope, or the error's text, to the caller's ServiceResponse.
 */
public class AsyncServiceCall extends AsyncTask<Void, Void, SoapSerializationEnvelope> {

	private final Context context;
	private final boolean showProgress;
	private final SoapObject request;
	private final String soapAction, url;
	private final ServiceResponse response;
	private ProgressDialog dialog;
	private String error;

	public AsyncServiceCall(Context context, boolean showProgress, SoapObject request,
			String soapAction, String url, ServiceResponse response) {
		this.context = context;
		this.showProgress = showProgress;
		this.request = request;
		this.soapAction = soapAction;
		this.url = url;
		this.response = response;
	}

	@Override
	protected void onPreExecute() {
		if (showProgress && context != null) {
			// Indeterminate and not cancelable, so the user waits for the reply.
			dialog = ProgressDialog.show(context, null, "Please wait....", true, false);
		}
	}

	@Override
	protected SoapSerializationEnvelope doInBackground(Void... params) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		try {
			new HttpTransportSE(url).call(soapAction, envelope);
			return envelope;
		} catch (java.net.SocketTimeoutException e) {
			// A timeout gets the app's slow-network message when a context exists; other failures
			// give the exception's message or, if it has none, its toString form.
			error = context != null ? context.getString(R.string.networkSlowMessage) : e.getMessage();
		} catch (Exception e) {
			e.printStackTrace();
			error = e.getMessage() != null ? e.getMessage() : e.toString();
		}
		// A null envelope marks failure, and error carries its text to the callback.
		return null;
	}

	@Override
	protected void onPostExecute(SoapSerializationEnvelope envelope) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		response.onCompleted(envelope, error);
	}
}
