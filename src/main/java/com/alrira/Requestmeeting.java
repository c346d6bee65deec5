/* Request a one-to-one meeting with InviteId (date, time slot, subject, description), through MeetingService. */
package com.alrira;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrira.asynctask.AsyncServiceCall;
import com.alrira.listener.ServiceResponse;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import alrira.com.aesp.R;

public class Requestmeeting extends BaseActivityForNoMenu {
	/**
	 * Set by the opening screen; the code here reads only Invitename and InviteId, and only
	 * through inviteName and inviteId.
	 */
	public static String Invitename, InviteId, canreceiverequest, CanRequestMeetingParticipationSetting, meetingrequestallowed,
			confirmedcount, requestcount, receivedcount, requestfrom, companyID;

	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String MEETINGS_URL = "https://m.services.eventhub.example/MeetingService.asmx?wsdl";
	/**
	 * dates and slots back the two spinners, so a spinner position indexes straight into them.
	 */
	private ArrayList<String> dates = new ArrayList<String>(), slots = new ArrayList<String>();
	private Spinner dateSpinner, slotSpinner;

	/**
	 * Every request reads the invitee through inviteId and inviteName, so a subclass can override
	 * these two to invite someone else.
	 */
	protected String inviteId() {
		return InviteId;
	}

	protected String inviteName() {
		return Invitename;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.requestmeeting);
		((TextView) findViewById(R.id.jujamatitle)).setText(this instanceof AfterEventHours ? "After Hours Meeting" : "Request Meeting");
		((TextView) findViewById(R.id.inviteename)).setText("To: " + inviteName());
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		dateSpinner = (Spinner) findViewById(R.id.meetingdate);
		slotSpinner = (Spinner) findViewById(R.id.timeslot);
		// Setting the date adapter makes the spinner select position 0, which calls this listener
		// for the first date, so slots load without a tap; each later pick reloads them.
		dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				loadSlots(dates.get(position));
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		findViewById(R.id.invite).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				send();
			}
		});
		// The dates come from GetMeetingDates for this organizer and invitee, and they fill the
		// date spinner when the call returns.
		SoapObject request = new SoapObject(NAMESPACE, "GetMeetingDates");
		request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
		request.addProperty("organizerId", UservaluesModel.getLoginUserValues().getUserId());
		request.addProperty("participantId", inviteId());
		new AsyncServiceCall(this, true, request, NAMESPACE + "GetMeetingDates", MEETINGS_URL, new ServiceResponse() {
			public void onCompleted(SoapSerializationEnvelope envelope, String errorMsg) {
				// If the envelope is null or the response lacks the expected nesting, the cast or
				// property lookup fails, the catch leaves dates empty, and the alert below shows.
				try {
					SoapObject rows = (SoapObject) ((SoapObject) ((SoapObject) ((SoapObject) envelope.bodyIn)
							.getProperty("GetMeetingDatesResult")).getProperty(1)).getProperty("NewDataSet");
					// Keeps the first ten characters of each ConferenceDate; a shorter value
					// throws, and the catch ends the loop with the dates read so far.
					for (int i = 0; i < rows.getPropertyCount(); i++)
						dates.add(((SoapObject) rows.getProperty(i)).getPrimitivePropertySafelyAsString("ConferenceDate").substring(0, 10));
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (dates.isEmpty())
					Utils.showAlertDialog(Requestmeeting.this, "Meeting dates are not available.");
				// The adapter is set even when empty, which leaves the spinner without a
				// selection, so send refuses to proceed.
				dateSpinner.setAdapter(new ArrayAdapter<String>(Requestmeeting.this, android.R.layout.simple_spinner_dropdown_item, dates));
			}
		}).execute();
	}

	void loadSlots(String date) {
		// The old slots are dropped and the spinner detached before the call, so a slot from the
		// previous date cannot be sent while the new ones load.
		slots.clear();
		slotSpinner.setAdapter(null);
		SoapObject request = new SoapObject(NAMESPACE, "Mobile_GetTimeSlotsForMeetingBlast");
		request.addProperty("meetingDate", date);
		request.addProperty("organizerId", UservaluesModel.getLoginUserValues().getUserId());
		request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
		request.addProperty("participantIds", inviteId());
		request.addProperty("duration", "0");
		new AsyncServiceCall(this, true, request, NAMESPACE + "Mobile_GetTimeSlotsForMeetingBlast", MEETINGS_URL, new ServiceResponse() {
			public void onCompleted(SoapSerializationEnvelope envelope, String errorMsg) {
				try {
					SoapObject result = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty("Mobile_GetTimeSlotsForMeetingBlastResult");
					// Each child of the result is one slot, shown by its text in the server's
					// order.
					for (int i = 0; i < result.getPropertyCount(); i++)
						slots.add(result.getProperty(i).toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (slots.isEmpty())
					Utils.showAlertDialog(Requestmeeting.this, "No time slots are available on this date.");
				slotSpinner.setAdapter(new ArrayAdapter<String>(Requestmeeting.this, android.R.layout.simple_spinner_dropdown_item, slots));
			}
		}).execute();
	}

	void send() {
		String subject = ((EditText) findViewById(R.id.subject)).getText().toString().trim();
		// A null selection means no dates or slots have loaded, or a slot reload is still running.
		if (dateSpinner.getSelectedItem() == null || slotSpinner.getSelectedItem() == null) {
			Utils.showToast(this, "Please select a date and a time slot.");
			return;
		}
		if (subject.length() == 0) {
			Utils.showToast(this, "Please enter subject.");
			return;
		}
		SoapObject request = new SoapObject(NAMESPACE, "SendNewBulkOnetoOneMeetingRequest_V2");
		// The ids go as Integer objects here, while the date and slot calls send them as strings.
		request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
		request.addProperty("organizerId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
		request.addProperty("participantIds", inviteId());
		request.addProperty("meetingDate", dateSpinner.getSelectedItem().toString());
		request.addProperty("slotTime", slotSpinner.getSelectedItem().toString());
		request.addProperty("subject", subject);
		request.addProperty("description", ((EditText) findViewById(R.id.descriptionedit)).getText().toString().trim());
		request.addProperty("preferredMeetinPoint", "");
		request.addProperty("meetingTypeId", Integer.valueOf(0));
		request.addProperty("suggestedLocation", "");
		new AsyncServiceCall(this, true, request, NAMESPACE + "SendNewBulkOnetoOneMeetingRequest_V2", MEETINGS_URL, new ServiceResponse() {
			public void onCompleted(SoapSerializationEnvelope envelope, String errorMsg) {
				// errorMsg is the fallback when there is no envelope; otherwise the result text
				// replaces it.
				String result = errorMsg;
				if (envelope != null)
					result = ((SoapObject) envelope.bodyIn).getPrimitivePropertySafelyAsString("SendNewBulkOnetoOneMeetingRequest_V2Result");
				Utils.showToast(Requestmeeting.this, result != null ? result : "Error in sending.");
				// The request counts as sent when the result contains "success" in any letter
				// case, for example "Request Sent Successfully". Only then is the invitee recorded
				// and the screen closed, so a failure keeps the form for another try.
				if (result != null && result.toLowerCase().contains("success")) {
					People.recentReqPeopleList.add(inviteId());
					finish();
				}
			}
		}).execute();
	}
}
