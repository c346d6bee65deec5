/* Adds a session to, or removes it from, the personal schedule. */
package com.alrira;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.alrira.bo.Agenda_BO;
import com.alrira.db.DatabaseHandler;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.CalendarUtils;
import com.alrira.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The caller has already confirmed; this screen sends agenda_BO's session with the status
 * ("RemovefromSchedule", "RemovefromScheduleQueue", ...) to ManagePersonalSchedule, shows the
 * reply and returns RESULT_OK when the service answered, with the extras "Addtoschedule" and
 * "AddtoscheduleQueue" (1 when the session is now in the schedule or its waitlist). When an add
 * comes with isAddToCalender, the session also goes on the device calendar (extra "calendarId"),
 * with a reminder when isAddReminder is set (reminderDuration "15 minutes before", "1 hour before").
 */
public class AddorRemoveSchedule extends Activity {
	static Agenda_BO agenda_BO;
	static String agendaDate, status;
	static boolean isAddToCalender, isAddReminder;
	static String reminderDuration = "", cmgfrm = "";

	private static final String AGENDA_URL = "https://m.services.example/AgendaService.asmx?wsdl";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String METHOD_NAME = "ManagePersonalSchedule";

	/** Sets the statics for adding a session (to the calendar too when asked) and starts this screen for a result. */
	public static void start(Activity activity, Agenda_BO agenda, String date, String addStatus, boolean toCalendar,
			String from, int requestCode) {
		agenda_BO = agenda;
		agendaDate = date;
		status = addStatus;
		isAddToCalender = toCalendar;
		isAddReminder = false;
		reminderDuration = "";
		cmgfrm = from;
		activity.startActivityForResult(new Intent(activity, AddorRemoveSchedule.class), requestCode);
	}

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
				Intent data = new Intent();
				data.putExtra("Addtoschedule", status.equals("Addtoschedule") ? 1 : 0);
				data.putExtra("AddtoscheduleQueue", status.equals("AddtoscheduleQueue") ? 1 : 0);
				if (status.startsWith("Add") && isAddToCalender)
					addToCalendar(data);
				isAddToCalender = false;
				isAddReminder = false;
				setResult(RESULT_OK, data);
			} else
				Utils.showToast(AddorRemoveSchedule.this, "Error in retrieving.");
			finish();
		}
	}

	/** Puts the session on the default device calendar, with the reminder asked for. */
	private void addToCalendar(Intent data) {
		try {
			Date day = new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(agendaDate);
			long start = CalendarUtils.AFterAddingTheTime(day, agenda_BO.getStartTime()).getTime();
			long end = agenda_BO.getEndTime() != null && agenda_BO.getEndTime().trim().length() > 0
					? CalendarUtils.AFterAddingTheTime(day, agenda_BO.getEndTime()).getTime() : start;
			long eventId = CalendarUtils.pushAppointmentsToCalender(getContentResolver(), HomeScreen.deviceDefaultCalID,
					Utils.convertHTMLTEXT(agenda_BO.getTitle()).toString(), Utils.convertHTMLTEXT(agenda_BO.getSummary()).toString(),
					agenda_BO.getLocation(), start, end);
			if (eventId <= 0) {
				Utils.showToast(AddorRemoveSchedule.this, "There might be some problem in exporting event to calendar.");
				return;
			}
			String conferenceId = UservaluesModel.getLoginUserValues().getFkConferenceId();
			DatabaseHandler dbHandler = new DatabaseHandler(getApplicationContext(), null);
			if (dbHandler.updateDeviceCalendarByEventId(String.valueOf(eventId), agenda_BO.getPkNewsAndEventsId(), "Agenda", conferenceId) == 0)
				dbHandler.insertDeviceCalendar(String.valueOf(eventId), agenda_BO.getPkNewsAndEventsId(), conferenceId, "Agenda", "");
			data.putExtra("calendarId", String.valueOf(eventId));
			boolean reminder = false;
			if (isAddReminder && reminderDuration != null && reminderDuration.trim().length() > 0) {
				String[] words = reminderDuration.trim().split(" ");
				int minutes = Integer.parseInt(words[0]) * (words[1].startsWith("hour") ? 60 : 1);
				reminder = CalendarUtils.addReminder(getContentResolver(), eventId + "", minutes) > 0;
			}
			data.putExtra("isReminderAdded", reminder);
		} catch (Exception e) {
			e.printStackTrace();
			Utils.showToast(AddorRemoveSchedule.this, "There might be some problem in exporting event to calendar.");
		}
	}
}
