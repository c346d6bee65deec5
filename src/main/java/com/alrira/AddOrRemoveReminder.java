/* Sets a device-calendar reminder for an agenda item or meeting. */
package com.alrira;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrira.db.DatabaseHandler;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.CalendarUtils;
import com.alrira.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import alrira.com.aesp.R;

/**
 * The caller fills the statics (mDate "MM/dd/yyyy", mTime "start - end", type "Agenda" or
 * "Meeting", calendarId = the device event id or "") and starts it for a result. Picking a time
 * adds the item to the default device calendar if it is not there yet, then adds the reminder and
 * returns RESULT_OK.
 */
public class AddOrRemoveReminder extends Activity {
	static String calendarId, mDate, mTime, mSubject, mDesc, mLocation, mId, type, comingFrom;
	static boolean isReminderAdded;

	private static final String[] LABELS = { "15 minutes before", "30 minutes before", "1 hour before", "2 hours before", "1 day before" };
	private static final int[] MINUTES = { 15, 30, 60, 120, 1440 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agenda_list);
		((TextView) findViewById(R.id.jujamatitle)).setText("Set Reminder");
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView lv = (ListView) findViewById(android.R.id.list);
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, LABELS));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				addReminder(MINUTES[position]);
			}
		});
	}

	void addReminder(int minutes) {
		try {
			String eventId = calendarId == null ? "" : calendarId.trim();
			if (eventId.length() == 0 || eventId.equals("0")) {
				eventId = addEvent();
				if (eventId == null) {
					Utils.showToast(this, "There might be some problem in exporting event to calendar.");
					return;
				}
			}
			if (CalendarUtils.addReminder(getContentResolver(), eventId, minutes) > 0) {
				calendarId = eventId;
				isReminderAdded = true;
				Utils.showToast(this, "Reminder added successfully.");
				setResult(RESULT_OK);
				finish();
			} else
				Utils.showToast(this, "There might be some problem in adding the reminder.");
		} catch (Exception e) {
			e.printStackTrace();
			Utils.showToast(this, "There might be some problem in adding the reminder.");
		}
	}

	/** Puts the item on the default device calendar and records it; returns the event id or null. */
	private String addEvent() throws Exception {
		Date day = new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(mDate);
		String[] times = mTime.split("-");
		long start = CalendarUtils.AFterAddingTheTime(day, times[0]).getTime();
		long end = times.length > 1 && times[1].trim().length() > 1 ? CalendarUtils.AFterAddingTheTime(day, times[1]).getTime() : start;
		long eventId = CalendarUtils.pushAppointmentsToCalender(getContentResolver(), HomeScreen.deviceDefaultCalID,
				mSubject, mDesc, mLocation, start, end);
		if (eventId <= 0)
			return null;
		String conferenceId = UservaluesModel.getLoginUserValues().getFkConferenceId();
		DatabaseHandler dbHandler = new DatabaseHandler(getApplicationContext(), null);
		if (dbHandler.updateDeviceCalendarByEventId(String.valueOf(eventId), mId, type, conferenceId) == 0)
			dbHandler.insertDeviceCalendar(String.valueOf(eventId), mId, conferenceId, type, "");
		return String.valueOf(eventId);
	}
}
