/* Makes or changes the user's own business card, filled in from the statics GetBasicDetailsByPersonIdTask sets,
   and saves it (BusinessCardService SaveBusinessCard); once saved it shows the card. */
package com.alrira;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CreateBusinessCardActivity extends BaseActivityForNoMenu {
	public static boolean isManageCard, isManageNotes;
	/**
	 * Values used to fill the form, set by the caller before opening. The defaults "" leave the
	 * fields empty.
	 */
	public static String name = "", jobTitle = "", companyName = "", email = "", phone = "";

	/**
	 * FIELDS and PARAMS are parallel: the i-th edit text is sent as the i-th parameter, and
	 * onCreate's values array keeps the same order.
	 */
	private static final int[] FIELDS = { R.id.cardName, R.id.cardJobTitle, R.id.cardCompany, R.id.cardEmail, R.id.cardPhone };
	private static final String[] PARAMS = { "name", "jobTitle", "companyName", "email", "phone" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.createbusinesscard);
		((TextView) findViewById(R.id.jujamatitle)).setText("Create Card");
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String[] values = { name, jobTitle, companyName, email, phone };
		for (int i = 0; i < FIELDS.length; i++) {
			((EditText) findViewById(FIELDS[i])).setText(values[i]);
		}
		findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkCheck.CheckNetwork(getApplicationContext())) {
					new SaveCardTask().execute();
				} else {
					Utils.showToast(CreateBusinessCardActivity.this, R.string.networkmessage);
				}
			}
		});
	}

	private class SaveCardTask extends AsyncTask<Void, Void, String> {
		private ProgressDialog dlg;
		/**
		 * Each task builds one request and fills it in onPreExecute, on the UI thread, where the
		 * edit texts can be read. Each retry resends this same request.
		 */
		private SoapObject request = new SoapObject("http://tempuri.org/", "SaveBusinessCard");

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(CreateBusinessCardActivity.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
			request.addProperty("personId", UservaluesModel.getLoginUserValues().getUserId());
			for (int i = 0; i < FIELDS.length; i++) {
				request.addProperty(PARAMS[i], ((EditText) findViewById(FIELDS[i])).getText().toString().trim());
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			// Up to four tries, and only a SocketException leads to another try. Any other
			// exception returns "" at once, and four socket failures also end with "".
			for (int i = 0; i < 4; i++) {
				try {
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					new HttpTransportSE(MyBusinesscardCollections.URL2).call("http://tempuri.org/SaveBusinessCard", envelope);
					// The response text is the server's message, which onPostExecute shows.
					return envelope.getResponse().toString();
				} catch (SocketException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
					return "";
				}
			}
			return "";
		}

		@Override
		protected void onPostExecute(String reply) {
			dlg.dismiss();
			// An empty reply, which every failure gives, shows a generic error instead.
			Utils.showToast(CreateBusinessCardActivity.this, reply.trim().length() > 0 ? reply : "Error while saving. Please try again.");
			// Only a reply containing "success", in any case, goes on. cardType "" makes
			// BusinesscardActivity show the user's own card, and finish takes this form off the
			// back stack.
			if (reply.toLowerCase().contains("success")) {
				BusinesscardActivity.cardType = "";
				startActivity(new Intent(CreateBusinessCardActivity.this, BusinesscardActivity.class));
				finish();
			}
		}
	}
}
