/* Adds a session to the user's favourites or removes it (type "AddtoFavorites" / "RemovefromFavorites"); hands the service's reply to the listener. */
package com.alrira.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.alrira.CustomFont;
import com.alrira.listener.AsyncDoneListener;
import com.alrira.model.UservaluesModel;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Each instance runs once: onPreExecute blocks the screen with a dialog, doInBackground calls the
 * agenda service, and onPostExecute dismisses the dialog before passing the reply on.
 */
public class AddOrRemoveFavSessionTask extends AsyncTask<Void, Void, String> {
	private static final String AGENDA_SERVICE_URL = "https://m.services.example/AgendaService.asmx?wsdl";
	private static final String METHOD_NAME = "AddOrRemoveFavSession";

	private Context context;
	private ProgressDialog dlg;
	private String sessionId, type;
	private AsyncDoneListener listener;

	public AddOrRemoveFavSessionTask(Context context, String sessionId, String type, AsyncDoneListener listener) {
		this.context = context;
		this.sessionId = sessionId;
		this.type = type;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		dlg = new ProgressDialog(context);
		// Neither a touch outside nor the back key dismisses it, so the user waits for the reply.
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(false);
		dlg.setMessage("Please wait....");
		dlg.show();
		// Runs after show(), so the dialog's content view exists for the font override to reach.
		new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			// sessionId and the stored user and conference ids must be integer text; a parse
			// failure lands in the catch below and yields the error text.
			request.addProperty("sessionId", Integer.valueOf(sessionId));
			request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
			request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
			request.addProperty("type", type);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			new HttpTransportSE(AGENDA_SERVICE_URL).call("http://tempuri.org/" + METHOD_NAME, envelope);
			// The raw reply goes on as a string, and the listener interprets it.
			return envelope.getResponse().toString();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, whether network or parsing, becomes this fixed message, so the listener
			// always receives a non-null string.
			return "Error in retrieving.";
		}
	}

	@Override
	protected void onPostExecute(String result) {
		dlg.dismiss();
		// The listener is optional; without one, the call runs only for its effect on the service.
		if (listener != null)
			listener.onComplete(result);
	}
}
