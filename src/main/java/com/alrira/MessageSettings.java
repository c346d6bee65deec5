/* The user's message setting, whether new messages are also sent to them by email.
 * Reads it with GetMessageSettings and saves it with UpdateMessageSettings (MessageService). */
package com.alrira;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alrira.asynctask.AsyncServiceCall;
import com.alrira.listener.ServiceResponse;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import alrira.com.aesp.R;

public class MessageSettings extends BaseActivityForNoMenu {
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://messaging.example/MessageService.asmx?wsdl";
	/**
	 * Ticked means new messages are also sent to the user by email; its state is filled from the
	 * server reply and sent back on save.
	 */
	private CheckBox emailBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagesettings);
		((TextView) findViewById(R.id.jujamatitle)).setText("Message Settings");
		emailBox = (CheckBox) findViewById(R.id.emailNotification);
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sends the box's state at the moment Save is tapped.
				SoapObject request = newRequest("UpdateMessageSettings");
				request.addProperty("emailNotification", emailBox.isChecked());
				call(request, new ServiceResponse() {
					public void onCompleted(SoapSerializationEnvelope envelope, String error) {
						try {
							Utils.showToast(MessageSettings.this, error != null ? error : envelope.getResponse().toString());
							// Closes only when there is no error; after an error the screen stays
							// open so the user can save again.
							if (error == null)
								finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
		// Until this reply arrives the box shows the layout's default state.
		call(newRequest("GetMessageSettings"), new ServiceResponse() {
			public void onCompleted(SoapSerializationEnvelope envelope, String error) {
				try {
					// Boolean.valueOf ticks only on a trimmed reply of "true" in any letter case;
					// any other reply leaves the box unticked.
					if (error != null)
						Utils.showToast(MessageSettings.this, error);
					else
						emailBox.setChecked(Boolean.valueOf(envelope.getResponse().toString().trim()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Each request carries the user's id and conference id.
	 */
	private SoapObject newRequest(String method) {
		SoapObject request = new SoapObject(NAMESPACE, method);
		request.addProperty("personId", UservaluesModel.getLoginUserValues().getUserId());
		request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
		return request;
	}

	/**
	 * The SOAP action is NAMESPACE plus the method name; offline, only the network toast appears.
	 */
	private void call(SoapObject request, ServiceResponse response) {
		if (NetworkCheck.CheckNetwork(getApplicationContext()))
			new AsyncServiceCall(this, true, request, NAMESPACE + request.getName(), URL, response).execute();
		else
			Utils.showToast(this, R.string.networkmessage);
	}
}
