/* Adds a session to, or removes it from, the personal schedule. */
package com.alrira;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.alrira.bo.Agenda_BO;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The caller has already confirmed; this screen sends agenda_BO's session with the status
 * ("RemovefromSchedule", "RemovefromScheduleQueue", ...) to ManagePersonalSchedule, shows the
 * reply and returns RESULT_OK when the service answered.
 */
public class AddorRemoveSchedule extends Activity {
	static Agenda_BO agenda_BO;
	static String agendaDate, status;

	private static final String AGENDA_URL = "http://m.services.example/AgendaService.asmx?wsdl";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String METHOD_NAME = "ManagePersonalSchedule";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new ScheduleTask().execute();
	}

	private class ScheduleTask extends AsyncTask<Void, Void, String> {
		private ProgressDialog dlg;

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(AddorRemoveSchedule.this);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				request.addProperty("newsandEventsId", Integer.valueOf(agenda_BO.getPkNewsAndEventsId()));
				request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
				request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
				request.addProperty("status", status);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				new HttpTransportSE(AGENDA_URL).call(NAMESPACE + METHOD_NAME, envelope);
				return envelope.getResponse().toString();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			dlg.dismiss();
			if (result != null) {
				Utils.showToast(AddorRemoveSchedule.this, result);
				setResult(RESULT_OK);
			} else
				Utils.showToast(AddorRemoveSchedule.this, "Error in retrieving.");
			finish();
		}
	}
}
