/*
 * Collects an email address and asks the login web service to act on it, then shows what the
 * service said. onCreate wires the submit button to retrieve(), which checks the field and the
 * network before building a SOAP request. AsyncServiceCall runs that request off the main thread,
 * and its callback puts either the error text or the service's response into an alert.
 */
package com.alrira;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alrira.asynctask.AsyncServiceCall;
import com.alrira.listener.ServiceResponse;
import com.alrira.utils.Utils;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import alrira.com.aesp.R;

/**
 * Asks for the user's email and has the login service send the login credentials to it; shows the
 * service's answer.
 */
public class RetrieveLoginCredentials extends BaseActivityForNoMenu {
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String METHOD_NAME = "RetrieveLoginCredentials";
	private static final String LOGIN_URL = "https://m.services.example/LoginService.asmx?wsdl";
	private EditText email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.retrieve_login);
		email = (EditText) findViewById(R.id.email);
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				retrieve();
			}
		});
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		new CustomFont().overrideFonts(findViewById(android.R.id.content));
	}

	private void retrieve() {
		// Blank or whitespace-only input stops here with an alert, and the same trimmed text is
		// what gets sent.
		if (email.getText().toString().trim().length() == 0) {
			Utils.showAlertDialog(this, "Please enter Email.");
		} else if (!NetworkCheck.CheckNetwork(this)) {
			Utils.showAlertDialog(this, R.string.networkmessage);
		} else {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("email", email.getText().toString().trim());
			request.addProperty("conferenceId", IConstants.confId_customApp);
			// The SOAP action is the namespace joined to the operation name, and true asks
			// AsyncServiceCall to show a progress dialog.
			new AsyncServiceCall(this, true, request, NAMESPACE + METHOD_NAME, LOGIN_URL, new ServiceResponse() {
				@Override
				public void onCompleted(SoapSerializationEnvelope envelope, String error) {
					// AsyncServiceCall passes a null envelope together with the error text on
					// failure, so error is checked first; on success the raw response is shown as
					// text.
					Utils.showAlertDialog(RetrieveLoginCredentials.this,
							error != null ? error : String.valueOf(envelope.getResponse()));
				}
			}).execute();
		}
	}
}
