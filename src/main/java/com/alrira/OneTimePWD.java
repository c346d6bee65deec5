/*
 * Checks a new password typed twice and sends it to the login service as a ChangePassword call.
 * The submit button runs changePassword, which tests the two fields and the network before
 * anything is sent. AsyncServiceCall then delivers the reply to a callback. A failure shows an
 * alert. On success the callback updates the remembered password, sets RESULT_OK and closes the
 * screen.
 */
package com.alrira;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alrira.asynctask.AsyncServiceCall;
import com.alrira.listener.ServiceResponse;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.serialization.SoapObject;

import alrira.com.aesp.R;

/**
 * After a login with a one-time or temporary password: the user sets a new password through the
 * login service; RESULT_OK lets the login go on.
 */
public class OneTimePWD extends BaseActivityForNoMenu {
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String METHOD_NAME = "ChangePassword";
	private static final String LOGIN_URL = "https://m.services.example/LoginService.asmx?wsdl";
	private EditText newPassword, confirmPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_time_pwd);
		newPassword = (EditText) findViewById(R.id.newpassword);
		confirmPassword = (EditText) findViewById(R.id.confirmpassword);
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changePassword();
			}
		});
		new CustomFont().overrideFonts(findViewById(android.R.id.content));
	}

	private void changePassword() {
		// Both entries are trimmed before they are compared, so "abc " and "abc" count as a match,
		// and the trimmed text is what gets sent and stored.
		final String password = newPassword.getText().toString().trim();
		if (password.length() == 0) {
			Utils.showAlertDialog(this, "Please enter the new password.");
		} else if (!password.equals(confirmPassword.getText().toString().trim())) {
			Utils.showAlertDialog(this, "The passwords do not match.");
		} else if (!NetworkCheck.CheckNetwork(this)) {
			Utils.showAlertDialog(this, R.string.networkmessage);
		} else {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			// The service identifies the account by the logged-in user's id, taken from
			// UservaluesModel.
			request.addProperty("personId", UservaluesModel.getLoginUserValues().getUserId());
			request.addProperty("newPassword", password);
			new AsyncServiceCall(this, true, request, NAMESPACE + METHOD_NAME, LOGIN_URL, new ServiceResponse() {
				@Override
				public void onCompleted(SoapSerializationEnvelope envelope, String error) {
					// An error string takes precedence; the envelope is read only when error is
					// null.
					if (error != null) {
						Utils.showAlertDialog(OneTimePWD.this, error);
						return;
					}
					// Success needs the response's string form to be exactly "true"; any other
					// value, including "True" or a null response (which reads as "null"), shows
					// the failure alert.
					if (!"true".equals(String.valueOf(envelope.getResponse()))) {
						Utils.showAlertDialog(OneTimePWD.this, "The password could not be changed.");
					} else {
						Utils.showToast(OneTimePWD.this, "Your password has been changed.");
						// The saved login password is overwritten only when remember_password is
						// on, so a remembered login then uses the new password instead of the old
						// one.
						if (getSharedPreferences("login_pref", 0).getBoolean("remember_password", false)) {
							getSharedPreferences("login_pref", 0).edit().putString("login_password", password).commit();
						}
						setResult(RESULT_OK);
						finish();
					}
				}
			}).execute();
		}
	}
}
