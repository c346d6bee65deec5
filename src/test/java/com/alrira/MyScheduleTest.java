/*
 * Exercises the personal schedule screen reached from the home menu. It covers the list of
 * sessions, personal items and meetings; adding, editing and deleting personal items; removing and
 * cancelling rows; and emailing, printing and calendar export. openMySchedule runs before each
 * test: it logs in as demo and leaves that screen in schedule. Helpers read device.top() again on
 * each call, so they follow whatever screen a tap opened. Rows are addressed by adapter position,
 * so positions in later steps depend on rows removed or added earlier in the same test. Results
 * are checked through toasts, dialog text, Device.count queries and the content resolver's
 * calendar tables.
 */
package com.alrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import alrira.com.aesp.R;

@RunWith(RobolectricTestRunner.class)
public class MyScheduleTest {
	private Device device;
	/**
	 * Kept from setup so tests can tap the schedule's own buttons without looking the screen up
	 * again.
	 */
	private Activity schedule;

	/** From login, menu "Agenda". */
	@Before
	public void openMySchedule() throws Exception {
		device = new Device();
		Activity home = device.logIn("demo", "demo123");
		ListView menu = (ListView) home.findViewById(R.id.menuListView);
		// Clicks every row labelled exactly Agenda, then settles once after the loop. With no such
		// row nothing opens, and the class check below fails.
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			if (((TextView) row.findViewById(R.id.listname)).getText().toString().equals("Agenda")) {
				menu.performItemClick(row, i, i);
			}
		}
		device.settle();
		schedule = device.top();
		assertEquals(AgendaMySchedules.class, schedule.getClass());
	}

	/**
	 * Looked up from the current top screen on each call, so it follows screen changes.
	 */
	private ListView list() {
		return (ListView) device.top().findViewById(android.R.id.list);
	}

	/**
	 * Builds a fresh row view from the adapter rather than taking the one on screen, so clicks on
	 * it run the adapter's own listeners.
	 */
	private View row(int n) {
		return list().getAdapter().getView(n, null, list());
	}

	private static String text(View view, int id) {
		TextView text = (TextView) view.findViewById(id);
		// Returns null for a view that is not visible, so checks can tell a hidden date header
		// apart from an empty one.
		return text.getVisibility() == View.VISIBLE ? text.getText().toString() : null;
	}

	/** Opens row n's options and taps the one with this id. */
	private void option(int n, int id) throws Exception {
		// The row's options icon opens the options dialog; the option inside it is then tapped by
		// id.
		row(n).findViewById(R.id.more_options).performClick();
		device.dialog().findViewById(id).performClick();
		device.settle();
	}

	private void answer(int button) throws Exception {
		((AlertDialog) device.dialog()).getButton(button).performClick();
		device.settle();
	}

	/**
	 * Appends a "|" after each title, so nine rows give nine bars and an empty list gives an empty
	 * string.
	 */
	private String titles() {
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < list().getAdapter().getCount(); i++) {
			titles.append(text(row(i), R.id.agendaname)).append('|');
		}
		return titles.toString();
	}

	@Test
	public void theScheduleListsSessionsPersonalItemsAndMeetingsByDayUnderDateHeaders() throws Exception {
		assertEquals("Building Mobile Apps|Lunch with the team|Meeting with Priya Patel|Meeting with Sam Speaker|"
				+ "Call the office|Scaling Backends|Hands-on Lab: Mobile Security (Waitlist)|Meeting with Sam Speaker|"
				+ "Meeting with Sam Speaker|", titles());
		// Both dates come from the clock at run time, so the expected headers follow the day the
		// test runs. Tomorrow is exactly 86400000 ms, or 24 hours, ahead.
		String today = new java.text.SimpleDateFormat("MMM dd, yyyy").format(new java.util.Date());
		String tomorrow = new java.text.SimpleDateFormat("MMM dd, yyyy").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
		for (int i = 0; i < 9; i++) {
			// Only rows 0 and 4 show a date header, today's and tomorrow's. Every other row hides
			// it, so text() returns null.
			assertEquals(i == 0 ? today : i == 4 ? tomorrow : null, text(row(i), R.id.separator));
		}
		// The slot "h:mmAM - h:mmAM" shows as padded start and end times.
		assertEquals("11:00AM\n - \n12:00PM", text(row(0), R.id.starttime));
		assertEquals("08:00AM\n - \n08:30AM", text(row(4), R.id.starttime));
		// On a session row the listname view holds its room.
		assertEquals("Room 1 & 2", text(row(0), R.id.listname));
	}

	@Test
	public void aPersonalItemIsAddedOpenedEditedAndDeleted() throws Exception {
		schedule.findViewById(R.id.add_personal_agenda).performClick();
		device.settle();
		Activity form = device.top();
		// Saving an empty form is refused with one toast naming all four fields.
		form.findViewById(R.id.save).performClick();
		assertEquals("Please fill the subject, date, start and end time.", device.toast());
		// Uses today's date in the MM/dd/yyyy form the form takes, so the new item joins today's
		// rows.
		String day = new java.text.SimpleDateFormat("MM/dd/yyyy").format(new java.util.Date());
		((EditText) form.findViewById(R.id.subject)).setText("Coffee with Priya");
		((EditText) form.findViewById(R.id.date)).setText(day);
		((EditText) form.findViewById(R.id.starttime)).setText("4:15 PM");
		((EditText) form.findViewById(R.id.endtime)).setText("4:45 PM");
		form.findViewById(R.id.save).performClick();
		device.settle();
		assertEquals("Personal agenda added successfully.", device.toast());
		// The new item is expected at row 3, among today's rows.
		assertEquals("Coffee with Priya", text(row(3), R.id.agendaname));

		row(3).performClick();
		device.settle();
		Activity details = device.top();
		assertEquals(PersonalAgendaDetails.class, details.getClass());
		// The details screen shows the times with no space before AM or PM.
		assertEquals("Time: 4:15PM - 4:45PM", text(details.getWindow().getDecorView(), R.id.time));
		details.findViewById(R.id.more).performClick();
		// On this details screen, the requestMetting option opens the edit form, and later the
		// sendMessage option deletes the item. The option ids are shared across dialogs with
		// different meanings.
		device.dialog().findViewById(R.id.requestMetting).performClick();
		device.settle();
		// The edit form gets the slot's times as "hh:mm AM".
		form = device.top();
		// The hour is zero-padded, so 4:15 PM comes back as 04:15 PM.
		assertEquals("04:15 PM", ((EditText) form.findViewById(R.id.starttime)).getText().toString());
		((EditText) form.findViewById(R.id.endtime)).setText("5:00 PM");
		form.findViewById(R.id.save).performClick();
		device.settle();
		assertEquals("Personal agenda updated successfully.", device.toast());
		// The row now shows the edited end time, padded the same way.
		assertEquals("04:15PM\n - \n05:00PM", text(row(3), R.id.starttime));

		row(3).performClick();
		device.settle();
		device.top().findViewById(R.id.more).performClick();
		device.dialog().findViewById(R.id.sendMessage).performClick();
		// The positive answer confirms the delete; a second dialog then reports the result.
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Personal agenda deleted successfully.", ((TextView) device.dialog().findViewById(android.R.id.message)).getText().toString());
		answer(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(AgendaMySchedules.class, device.top().getClass());
		// Back to nine rows, the count before the item was added.
		assertEquals(9, list().getAdapter().getCount());
	}

	@Test
	public void theServiceRejectsATimeItCannotRead() throws Exception {
		schedule.findViewById(R.id.add_personal_agenda).performClick();
		device.settle();
		Activity form = device.top();
		((EditText) form.findViewById(R.id.subject)).setText("Call");
		((EditText) form.findViewById(R.id.date)).setText("12/31/2026");
		((EditText) form.findViewById(R.id.starttime)).setText("noon");
		((EditText) form.findViewById(R.id.endtime)).setText("1:00 PM");
		form.findViewById(R.id.save).performClick();
		device.settle();
		// The service answers an unreadable time with the format hint and stores nothing, so demo
		// (person 1) keeps its two personal items.
		assertEquals("Please enter the date as MM/dd/yyyy and the times as hh:mm AM.", device.toast());
		assertEquals(2, Device.count("SELECT COUNT(*) FROM personal_agenda WHERE FKPersonId = 1"));
	}

	@Test
	public void aRowsOptionsRemoveSessionsAndCancelMeetingsAndARowOpensItsDetails() throws Exception {
		// Row 0 is a session. Its sendMessage option asks to remove it, and the positive answer
		// removes it.
		option(0, R.id.sendMessage);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Session removed from your schedule successfully.", device.toast());
		// With row 0 gone, the waitlisted lab has moved from row 6 to row 5, and its prompt names
		// the waitlist.
		option(5, R.id.sendMessage);
		assertEquals("Do you want to remove this session from schedule (Waitlist)?",
				((TextView) device.dialog().findViewById(android.R.id.message)).getText().toString());
		answer(AlertDialog.BUTTON_POSITIVE);
		// Row 2 is now a meeting, so the same option cancels it.
		option(2, R.id.sendMessage);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("The meeting has been cancelled successfully.", device.toast());
		// Six rows remain, with the session, the lab and the cancelled meeting gone.
		assertEquals("Lunch with the team|Meeting with Priya Patel|Call the office|Scaling Backends|"
				+ "Meeting with Sam Speaker|Meeting with Sam Speaker|", titles());

		row(1).performClick();
		device.settle();
		assertEquals(Meetingdetails.class, device.top().getClass());
		// Meetingdetails keeps the opened meeting in a static field, which is read here after the
		// screen opens.
		assertEquals("Design sync", Meetingdetails.meetingBo.getSubject());
		assertEquals("Dana Demo (Acme Corp) - Confirmed", Meetingdetails.meetingBo.getParticipants_detail());
		device.back();
		row(3).performClick();
		device.settle();
		// Row 3 is a session. Its details screen records in a static field that it was opened from
		// the schedule.
		assertEquals("agenda_myschedule", AgendaDetails.cmgfrm);
	}

	@Test
	public void eachMeetingIsCancelledThroughItsOwnPath() throws Exception {
		// The meeting id is passed as the bound argument for the "?".
		String open = "SELECT COUNT(*) FROM meeting_invitation WHERE FKMeetingId = ? AND Status = 'Confirmed'";
		option(3, R.id.sendMessage); // after hours, demo organizes: the whole meeting
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, Device.count(open, 903));
		// Cancelling row 3 moved the last three rows up by one, so tomorrow's two meetings are now
		// rows 6 and 7.
		option(6, R.id.sendMessage); // partnering, demo organizes: the whole meeting
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, Device.count(open, 904));
		// Row 6 again, because the previous cancellation moved the last meeting up into it.
		option(6, R.id.sendMessage); // after hours, sam organizes: demo's invitation
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, Device.count("SELECT COUNT(*) FROM meeting_invitation WHERE PKInvitationId = 905 AND Status = 'Cancelled'"));
		option(2, R.id.sendMessage); // partnering, demo attends: demo's invitation
		answer(AlertDialog.BUTTON_POSITIVE);
		// For this path the check reads the status on meeting 2 itself.
		assertEquals(1, Device.count("SELECT COUNT(*) FROM meeting WHERE PKMeetingId = 2 AND Status = 'Cancelled'"));
		// Five rows remain: two sessions, two personal items and the lab, with every meeting gone.
		assertEquals("Building Mobile Apps|Lunch with the team|Call the office|Scaling Backends|"
				+ "Hands-on Lab: Mobile Security (Waitlist)|", titles());
	}

	@Test
	public void theScheduleIsEmailedPrintedAndPutOnTheCalendarWithAReminder() throws Exception {
		schedule.findViewById(R.id.email).performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		// The email confirmation counts all nine schedule items.
		assertEquals("Your personal schedule (9 items) was sent to demo@example.org.", device.toast());

		// Clears the captured log, so get(0) below is the print manager's first message from this
		// step.
		ShadowLog.clear();
		schedule.findViewById(R.id.print).performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		// The print job reaches the print manager (here the host's, which has no printer).
		assertEquals("Feature android.software.print not available", ShadowLog.getLogsForTag("PrintManager").get(0).msg);

		schedule.findViewById(R.id.exportCal).performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Events exported successufully.", device.toast());
		// One calendar event per schedule item: nine rows give nine events.
		assertEquals(9, calendarCount(CalendarContract.Events.CONTENT_URI));
		// The export is recorded once for gamification.
		assertEquals(1, Device.count("SELECT COUNT(*) FROM gamification_track WHERE Action = 'exportpersonalschedule'"));
		schedule.findViewById(R.id.exportCal).performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		// A second export is refused while the events are already in the calendar.
		assertEquals("Your personal schedule is already added to your calendar.",
				((TextView) device.dialog().findViewById(android.R.id.message)).getText().toString());
		answer(AlertDialog.BUTTON_NEUTRAL);

		// Row 1's fav option works as a toggle. Confirming removes its event (9 to 8); on the next
		// prompt, the neutral answer adds it back (8 to 9).
		option(1, R.id.fav);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(8, calendarCount(CalendarContract.Events.CONTENT_URI));
		option(1, R.id.fav);
		answer(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("Event added successfully.", device.toast());
		assertEquals(9, calendarCount(CalendarContract.Events.CONTENT_URI));

		option(1, R.id.follow);
		assertEquals(AddOrRemoveReminder.class, device.top().getClass());
		ListView times = (ListView) device.top().findViewById(android.R.id.list);
		// No row view is passed; the click carries only position 0 and id 0.
		times.performItemClick(null, 0, 0);
		device.settle();
		assertEquals("Reminder added successfully.", device.toast());
		assertEquals(1, calendarCount(CalendarContract.Reminders.CONTENT_URI));
		row(1).findViewById(R.id.more_options).performClick();
		Dialog options = device.dialog();
		// Once a reminder exists, the same option reads "  Remove Reminder", with two leading
		// spaces, and tapping it deletes the reminder.
		assertEquals("  Remove Reminder", ((TextView) options.findViewById(R.id.follow)).getText().toString());
		options.findViewById(R.id.follow).performClick();
		device.settle();
		assertEquals("Reminder deleted successfully.", device.toast());
		assertEquals(0, calendarCount(CalendarContract.Reminders.CONTENT_URI));
	}

	/**
	 * Counts every row the content resolver returns for the URI, closing the cursor even if
	 * counting throws.
	 */
	private static int calendarCount(android.net.Uri uri) {
		android.database.Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
		try {
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}

	@Test
	public void backGoesThroughTheAgendaOptionsToHome() throws Exception {
		// Back from the schedule leads to the agenda options screen, not straight home.
		device.back();
		assertEquals(AgendaOptions.class, device.top().getClass());
		// The title bar's back button goes back as the back key does.
		device.top().findViewById(R.id.backButton).performClick();
		device.settle();
		assertEquals(HomeScreen.class, device.top().getClass());
	}

	@Test
	public void byTimeAndByTrackOpenTheAgenda() throws Exception {
		schedule.findViewById(R.id.bytime).performClick();
		device.settle();
		assertEquals(Agenda.class, device.top().getClass());
		// Agenda.selectedOption is static and records which button opened the agenda: 0 for by
		// time, 1 for by track.
		assertEquals(0, Agenda.selectedOption);
		device.back();
		device.top().findViewById(R.id.bytrack).performClick();
		device.settle();
		assertEquals(Agenda.class, device.top().getClass());
		assertEquals(1, Agenda.selectedOption);
	}
}
