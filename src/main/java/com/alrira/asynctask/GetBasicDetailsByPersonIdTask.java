/* Loads the user's card details, or the profile's when there is no card yet (BusinessCardService
   GetBasicDetailsByPersonId), fills CreateBusinessCardActivity's statics, then opens it. */
package com.alrira.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.alrira.CreateBusinessCardActivity;
import com.alrira.CustomFont;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetBasicDetailsByPersonIdTask extends AsyncTask<Void, Void, SoapObject> {
	private static final String URL = "https://m.services.vendor.example/BusinessCardService.asmx?wsdl";
	private static final String METHOD_NAME = "GetBasicDetailsByPersonId";

	/**
	 * Typed as Activity because it hosts the dialog and starts CreateBusinessCardActivity.
	 */
	private Activity context;
	private ProgressDialog dlg;

	public GetBasicDetailsByPersonIdTask(Activity context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		dlg = new ProgressDialog(context);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(false);
		dlg.setMessage("Please wait....");
		dlg.show();
		new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
	}

	@Override
	protected SoapObject doInBackground(Void... params) {
		// Up to four attempts: a SocketException retries at once, any other exception ends with
		// null, and four socket failures in a row also give null.
		for (int i = 0; i < 4; i++) {
			try {
				SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
				request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
				request.addProperty("personId", UservaluesModel.getLoginUserValues().getUserId());
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				new HttpTransportSE(URL).call("http://tempuri.org/" + METHOD_NAME, envelope);
				SoapObject result = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(METHOD_NAME + "Result");
				// Only the first row of NewDataSet is used; a missing table or row fails here and
				// ends without a retry.
				return (SoapObject) ((SoapObject) ((SoapObject) result.getProperty(1)).getProperty("NewDataSet")).getProperty(0);
			} catch (SocketException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(SoapObject row) {
		// Closed first so the toast or the next screen is not covered by it.
		dlg.dismiss();
		if (row == null) {
			Utils.showToast(context, "Unable to load your details. Please try again.");
			return;
		}
		// The safe getter yields an empty string for an absent column, so the statics receive
		// strings, not null, before the activity starts.
		CreateBusinessCardActivity.name = row.getPrimitivePropertySafelyAsString("Name");
		CreateBusinessCardActivity.jobTitle = row.getPrimitivePropertySafelyAsString("JobTitle");
		CreateBusinessCardActivity.companyName = row.getPrimitivePropertySafelyAsString("CompanyName");
		CreateBusinessCardActivity.email = row.getPrimitivePropertySafelyAsString("Email");
		CreateBusinessCardActivity.phone = row.getPrimitivePropertySafelyAsString("Phone");
		context.startActivity(new Intent(context, CreateBusinessCardActivity.class));
	}
}
