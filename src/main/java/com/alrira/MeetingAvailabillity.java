/* The user's meeting availability: the conference's meeting dates, each ticked when the user takes
 * meeting requests on it. Reads them with GetMeetingAvailability and saves a change with
 * UpdateMeetingAvailability (MeetingService); a date not ticked offers no slots to requesters. */
package com.alrira;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrira.asynctask.AsyncServiceCall;
import com.alrira.listener.ServiceResponse;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.MyDateUtils;
import com.alrira.utils.Utils;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import alrira.com.aesp.R;

public class MeetingAvailabillity extends BaseActivityForNoMenu {
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://m.services.meetinghost.example/MeetingService.asmx?wsdl";
	/**
	 * The server dates in yyyy-MM-dd form, in the same order as the list rows, so a row position
	 * indexes both; the update call sends these strings back.
	 */
	private final ArrayList<String> dates = new ArrayList<String>();
	private ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agenda_list);
		((TextView) findViewById(R.id.jujamatitle)).setText("My Availability");
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		lv = (ListView) findViewById(android.R.id.list);
		// Multiple-choice mode lets each date row keep its own tick.
		lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final int pos = position;
				// In choice mode the list has already toggled the tick before this listener runs,
				// so checked is the state the user just chose.
				final boolean checked = lv.isItemChecked(position);
				SoapObject request = newRequest("UpdateMeetingAvailability");
				request.addProperty("meetingDate", dates.get(position));
				request.addProperty("isAvailable", checked);
				// Offline, the tick is reverted here; call() then shows the network toast and
				// sends nothing.
				if (!NetworkCheck.CheckNetwork(getApplicationContext()))
					lv.setItemChecked(pos, !checked);
				// Each revert below restores the tick's earlier state, so the list matches what
				// the server holds.
				call(request, new ServiceResponse() {
					public void onCompleted(SoapSerializationEnvelope envelope, String error) {
						if (error != null)
							lv.setItemChecked(pos, !checked);
						try {
							Utils.showToast(MeetingAvailabillity.this, error != null ? error : envelope.getResponse().toString());
						} catch (Exception e) {
							// A reply that cannot be read is treated like a failure, and the tick
							// is reverted.
							lv.setItemChecked(pos, !checked);
							e.printStackTrace();
						}
					}
				});
			}
		});
		// Loads the dates once, when the screen is created.
		call(newRequest("GetMeetingAvailability"), new ServiceResponse() {
			public void onCompleted(SoapSerializationEnvelope envelope, String error) {
				if (error != null) {
					Utils.showToast(MeetingAvailabillity.this, error);
					return;
				}
				ArrayList<String> labels = new ArrayList<String>();
				ArrayList<Boolean> available = new ArrayList<Boolean>();
				try {
					// The data sits in the result's second property (index 1), and inside it
					// NewDataSet holds one child object per date.
					SoapObject rows = (SoapObject) ((SoapObject) ((SoapObject) envelope.bodyIn)
							.getProperty("GetMeetingAvailabilityResult")).getProperty(1);
					rows = (SoapObject) rows.getProperty("NewDataSet");
					for (int i = 0; i < rows.getPropertyCount(); i++) {
						SoapObject row = (SoapObject) rows.getProperty(i);
						// Keeps the first 10 characters, so a value of the form
						// yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd.
						String date = row.getPrimitivePropertySafelyAsString("MeetingDate").substring(0, 10);
						dates.add(date);
						labels.add(MyDateUtils.changeDateFormatWithDay(date, "yyyy-MM-dd"));
						// parseBoolean ticks only on "true" in any letter case; anything else,
						// including an empty value, stays unticked.
						available.add(Boolean.parseBoolean(row.getPrimitivePropertySafelyAsString("IsAvailable")));
					}
				} catch (Exception e) {
					// If parsing fails partway, the rows already read are still shown.
					e.printStackTrace();
				}
				// The adapter is set even after a failure, so the list shows only what was parsed.
				lv.setAdapter(new ArrayAdapter<String>(MeetingAvailabillity.this,
						android.R.layout.simple_list_item_multiple_choice, labels));
				// Ticks are applied after the adapter is set, by index, matching labels one to
				// one.
				for (int i = 0; i < available.size(); i++)
					lv.setItemChecked(i, available.get(i));
			}
		});
	}

	/**
	 * Each request to this service carries the user's id and conference id ahead of any
	 * method-specific properties.
	 */
	private SoapObject newRequest(String method) {
		SoapObject request = new SoapObject(NAMESPACE, method);
		request.addProperty("personId", UservaluesModel.getLoginUserValues().getUserId());
		request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
		return request;
	}

	/**
	 * The SOAP action passed on is NAMESPACE followed by the method name; offline, only the
	 * network toast appears.
	 */
	private void call(SoapObject request, ServiceResponse response) {
		if (NetworkCheck.CheckNetwork(getApplicationContext()))
			new AsyncServiceCall(this, true, request, NAMESPACE + request.getName(), URL, response).execute();
		else
			Utils.showToast(this, R.string.networkmessage);
	}
}
