/*
 * Covers the meetings feature as several users. It checks the status tabs and their lists, the
 * empty-tab text, and requests made from the meetings screen and from a person or company row,
 * along with the form's free-slot list. It also covers accept, decline, remove, reschedule,
 * cancel, and the availability, print and export actions. meetings creates a new Device and logs
 * in each time, so switching user means a fresh device. tab, list and subjects then read whatever
 * screen is on top, and state one user writes is checked by logging in as the other or through
 * Device.count.
 */
package com.alrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import alrira.com.aesp.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeetingsTest {
	/**
	 * Replaced by each call to meetings and by the tests that log in directly; every helper reads
	 * device.top() from it.
	 */
	private Device device;

	/** Taps the home menu's item whose text starts with title. */
	private Activity menu(String title) throws Exception {
		// Delegates to MessagesTest.tapRow with the menu list and its listname text view, then
		// returns whatever screen is on top.
		MessagesTest.tapRow(device, R.id.menuListView, R.id.listname, title);
		return device.top();
	}

	/** From login, menu "Meetings". */
	private Activity meetings(String user, String password) throws Exception {
		device = new Device();
		device.logIn(user, password);
		// Fails here if the Meetings row opens anything but MyMeetingsActivity.
		assertEquals(MyMeetingsActivity.class, menu("Meetings").getClass());
		return device.top();
	}

	/** The position of the row of this list whose view with this id shows this text. */
	private static int rowOf(ListView list, int id, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Text is trimmed before the exact comparison, so spaces around a name don't prevent
			// the match.
			if (((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString().trim().equals(text)) {
				return i;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** The options dialog of the row with this name (its "more" icon), then "Request meeting". */
	private void requestFromRow(ListView list, String name) throws Exception {
		// The row's arrow icon opens the options dialog, and the requestMetting view in that
		// dialog is then clicked.
		list.getAdapter().getView(rowOf(list, R.id.viewedname, name), null, list).findViewById(R.id.arrowicon).performClick();
		device.settle();
		device.dialog().findViewById(R.id.requestMetting).performClick();
		device.settle();
	}

	/**
	 * Maps a status to its tab index by its place in the fixed list, so 'Declined' is index 3; a
	 * status not in the list gives -1.
	 */
	private void tab(String type) throws Exception {
		((TabHost) device.top().findViewById(android.R.id.tabhost)).setCurrentTab(
				java.util.Arrays.asList("Confirmed", "AwaitingConfirmation", "Requested", "Declined", "Cancelled", "Transferred")
						.indexOf(type));
		device.settle();
	}

	private ListView list() {
		return (ListView) device.top().findViewById(R.id.list);
	}

	private String subjects() {
		StringBuilder subjects = new StringBuilder();
		// Joins each row's subject with a trailing '|', so 'A|B|' lists two meetings in adapter
		// order and an empty list gives an empty string.
		for (int i = 0; i < list().getAdapter().getCount(); i++) {
			View row = list().getAdapter().getView(i, null, list());
			subjects.append(((TextView) row.findViewById(R.id.subject)).getText()).append('|');
		}
		return subjects.toString();
	}

	/** Opens the meeting of the row with this subject. */
	private Activity open(String subject) throws Exception {
		// Clicks every row whose subject equals the given one, not only the first, and settles
		// once after the loop; the assertion then requires the details screen on top.
		for (int i = 0; i < list().getAdapter().getCount(); i++) {
			View row = list().getAdapter().getView(i, null, list());
			if (((TextView) row.findViewById(R.id.subject)).getText().toString().equals(subject)) {
				row.performClick();
			}
		}
		device.settle();
		assertEquals(Meetingdetails.class, device.top().getClass());
		return device.top();
	}

	@Test
	public void eachStatusTabListsItsMeetingsByDayAndARowOpensTheMeeting() throws Exception {
		meetings("demo", "demo123");
		// The default tab lists these four meetings in this order, and only the first row of a day
		// shows its separator.
		assertEquals("Design sync|Dinner with Sam|Partnership follow-up|Drinks at the harbour|", subjects());
		View first = list().getAdapter().getView(0, null, list());
		assertEquals(View.VISIBLE, first.findViewById(R.id.separator).getVisibility());
		assertEquals(View.GONE, list().getAdapter().getView(1, null, list()).findViewById(R.id.separator).getVisibility());
		assertEquals("Hosted by Priya Patel", ((TextView) first.findViewById(R.id.hostedByValue)).getText().toString());
		tab("AwaitingConfirmation");
		assertEquals("Architecture review|", subjects());
		tab("Requested");
		assertEquals("Portfolio review|", subjects());
		tab("Declined");
		assertEquals("Vendor pitch|", subjects());
		tab("Cancelled");
		assertEquals("Coffee chat|", subjects());
		tab("Transferred");
		assertEquals("Hiring talk|", subjects());
		// Even a transferred meeting opens details that name its organizer.
		Activity details = open("Hiring talk");
		assertTrue(((TextView) details.findViewById(R.id.meetingDetailsText)).getText().toString().contains("Organizer: Priya Patel"));
	}

	@Test
	public void anEmptyTabShowsItsOwnText() throws Exception {
		// This user has no declined meetings, so that tab's list is empty and shows its no-data
		// text.
		meetings("sam", "sam123");
		tab("Declined");
		assertEquals(0, list().getAdapter().getCount());
		assertEquals("You have no declined meetings.", ((TextView) device.top().findViewById(R.id.nodataTextView)).getText().toString());
	}

	/** The recipient picker in front: ticks these people and goes on to the request form. */
	private Activity requestForm(String... people) throws Exception {
		// Each name is ticked in the people list by its text1 view, then done has to lead to the
		// SendQuickMeeting form.
		assertEquals(QuickMeetingSetUp.class, device.top().getClass());
		for (String name : people) {
			MessagesTest.tapRow(device, android.R.id.list, android.R.id.text1, name);
		}
		device.top().findViewById(R.id.done).performClick();
		device.settle();
		assertEquals(SendQuickMeeting.class, device.top().getClass());
		return device.top();
	}

	/** Date, duration, the first free slot and type, as a user picks them. */
	private void pickAll(Activity form) throws Exception {
		// Date and duration take position 1, time slot and type position 0. Each pick settles
		// before the next because the slots offered depend on the date and duration already
		// chosen.
		pick(form, R.id.meetingsactual, 1);
		pick(form, R.id.durationslotactual, 1);
		pick(form, R.id.timeslotactual, 0);
		pick(form, R.id.meetingtypeactual, 0);
	}

	private void pick(Activity form, int spinnerId, int position) throws Exception {
		((Spinner) form.findViewById(spinnerId)).setSelection(position);
		device.settle();
	}

	private String alert() {
		// Reads the message view of the dialog currently on top.
		return ((TextView) device.dialog().findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void aRequestNeedsItsFieldsAndThenShowsUnderRequestedAndUnderTheOthersAwaiting() throws Exception {
		meetings("demo", "demo123").findViewById(R.id.requestBtn).performClick();
		device.settle();
		Activity form = requestForm("Sam Speaker");
		form.findViewById(R.id.invite).performClick();
		// Invite with nothing picked, and again with everything but a subject, both give the
		// required-fields alert. Back dismisses it each time, and these alerts are read without
		// settling.
		assertEquals("Please fill required fields.", alert());
		device.back();
		pickAll(form);
		form.findViewById(R.id.invite).performClick();
		assertEquals("Please fill required fields.", alert());
		device.back();
		((EditText) form.findViewById(R.id.subject)).setText("Roadmap chat");
		form.findViewById(R.id.invite).performClick();
		device.settle();
		assertEquals("Meeting request sent successfully.", alert());

		// The new request must show in the requester's Requested tab and then, logged in as the
		// invitee, in AwaitingConfirmation.
		meetings("demo", "demo123");
		tab("Requested");
		assertTrue(subjects().contains("Roadmap chat"));
		meetings("sam", "sam123");
		tab("AwaitingConfirmation");
		assertTrue(subjects().contains("Roadmap chat"));
	}

	/** Searches the people list and asks "Request meeting" on the row with this name. */
	private void requestFromPeople(String keyword, String name) throws Exception {
		EditText search = (EditText) device.top().findViewById(R.id.searchkeyword);
		search.setText(keyword);
		// The search runs on the editor's search action, the one a keyboard's search key sends.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		device.settle();
		requestFromRow((ListView) device.top().findViewById(android.R.id.list), name);
	}

	@Test
	public void aRequestFromPeopleNeedsASubjectAndShowsOnBothSides() throws Exception {
		device = new Device();
		device.logIn("demo", "demo123");
		menu("Attendees");
		MessagesTest.tapRow(device, android.R.id.list, R.id.listname, "People");
		Activity people = device.top();
		requestFromPeople("Sam", "Sam Speaker");
		// A person already asked gives the already-requested error instead of a form.
		assertEquals(people.getString(R.string.already_meeting_requested_error), alert());
		device.back();
		requestFromPeople("Aaron", "Aaron Adams");
		Activity form = device.top();
		assertEquals(Requestmeeting.class, form.getClass());
		form.findViewById(R.id.invite).performClick();
		device.settle();
		// Without a subject this form answers with a toast, not with the quick form's
		// required-fields alert.
		assertEquals("Please enter subject.", device.toast());
		((EditText) form.findViewById(R.id.subject)).setText("Booth walk");
		form.findViewById(R.id.invite).performClick();
		device.settle();
		assertEquals("Meeting request sent successfully.", device.toast());
		// Exactly one meeting with this subject must have an invitation for person 1000 awaiting
		// confirmation.
		assertEquals(1, Device.count("SELECT COUNT(*) FROM meeting m JOIN meeting_invitation i ON i.FKMeetingId = m.PKMeetingId"
				+ " WHERE m.Subject = 'Booth walk' AND i.FKPersonId = 1000 AND i.Status = 'AwaitingConfirmation'"));

		meetings("demo", "demo123");
		tab("Requested");
		assertTrue(subjects().contains("Booth walk"));
	}

	@Test
	public void aRequestOpensItsFormWhateverTheDevicesLanguage() throws Exception {
		// The locale in force before the test, restored in finally so later tests don't run under
		// the Korean locale.
		Locale english = Locale.getDefault();
		try {
			device = new Device();
			device.logIn("demo", "demo123");
			menu("Attendees");
			MessagesTest.tapRow(device, android.R.id.list, R.id.listname, "People");
			// Korean is set only for the taps that open the two forms, and the earlier locale is
			// put back for the login inside meetings.
			Locale.setDefault(Locale.KOREA);
			requestFromPeople("Aaron", "Aaron Adams");
			assertEquals(Requestmeeting.class, device.top().getClass());
			Locale.setDefault(english);
			meetings("demo", "demo123");
			Locale.setDefault(Locale.KOREA);
			device.top().findViewById(R.id.requestBtn).performClick();
			device.settle();
			assertEquals(QuickMeetingSetUp.class, device.top().getClass());
		} finally {
			Locale.setDefault(english);
		}
	}

	@Test
	public void aRequestWithACompanyPicksAmongItsPeople() throws Exception {
		device = new Device();
		device.logIn("demo", "demo123");
		menu("Attendees");
		MessagesTest.tapRow(device, android.R.id.list, R.id.listname, "Organizations");
		requestFromRow((ListView) device.top().findViewById(android.R.id.list), "Globex");
		ListView picker = (ListView) device.top().findViewById(android.R.id.list);
		// The picker must list every person of company 11 in the conference, as counted in the
		// person table.
		assertEquals(Device.count("SELECT COUNT(*) FROM person WHERE FKCompanyId = 11 AND FKConferenceId = 1411"), picker.getAdapter().getCount());
		Activity form = requestForm("Priya Patel");
		pickAll(form);
		((EditText) form.findViewById(R.id.subject)).setText("Energy partnership");
		form.findViewById(R.id.invite).performClick();
		device.settle();
		assertEquals("Meeting request sent successfully.", alert());

		meetings("demo", "demo123");
		tab("Requested");
		assertTrue(subjects().contains("Energy partnership"));
	}

	@Test
	public void theFormOffersOnlyFreeSlotsAndWarnsOfAScheduledSession() throws Exception {
		meetings("demo", "demo123").findViewById(R.id.requestBtn).performClick();
		device.settle();
		Activity form = requestForm("Sam Speaker");
		// With date 1 and duration 1 chosen, the slot spinner holds 13 half-hour slots from 9:00
		// AM to 5:00 PM. That is the 16 in that span less the three that start at the meeting
		// times named below.
		pick(form, R.id.meetingsactual, 1);
		pick(form, R.id.durationslotactual, 1);
		Spinner slots = (Spinner) form.findViewById(R.id.timeslotactual);
		StringBuilder offered = new StringBuilder();
		for (int i = 0; i < slots.getCount(); i++) {
			offered.append(slots.getItemAtPosition(i)).append('|');
		}
		// Tomorrow demo has meetings at 11:00, 2:00 and 3:30 (organizer or invited).
		assertEquals("9:00 AM - 9:30 AM|9:30 AM - 10:00 AM|10:00 AM - 10:30 AM|10:30 AM - 11:00 AM|11:30 AM - 12:00 PM|"
				+ "12:00 PM - 12:30 PM|12:30 PM - 1:00 PM|1:00 PM - 1:30 PM|1:30 PM - 2:00 PM|2:30 PM - 3:00 PM|3:00 PM - 3:30 PM|"
				+ "4:00 PM - 4:30 PM|4:30 PM - 5:00 PM|", offered.toString());
		// Position 3 is '10:30 AM - 11:00 AM', free of meetings but not of sessions, so sending is
		// met with the scheduled-session alert.
		pick(form, R.id.timeslotactual, 3);
		pick(form, R.id.meetingtypeactual, 0);
		((EditText) form.findViewById(R.id.subject)).setText("Quick sync");
		form.findViewById(R.id.invite).performClick();
		device.settle();
		// 10:30 is during "Scaling Backends", in demo's schedule.
		assertEquals(form.getString(R.string.alertForSendMeetingIfAlreadySession), alert());
	}

	@Test
	public void aParticipantAcceptsOrDeclinesAndTheOrganizerCancelsRemovesAndReschedules() throws Exception {
		meetings("sam", "sam123");
		tab("AwaitingConfirmation");
		// As the invitee, accepting must set invitation 1201 to Confirmed.
		open("Portfolio review").findViewById(R.id.accept).performClick();
		device.settle();
		assertEquals(1, Device.count("SELECT COUNT(*) FROM meeting_invitation WHERE PKInvitationId = 1201 AND Status = 'Confirmed'"));

		meetings("demo", "demo123");
		tab("AwaitingConfirmation");
		open("Architecture review").findViewById(R.id.decline).performClick();
		device.settle();
		assertEquals("The meeting has been declined successfully.", device.toast());
		tab("Declined");
		// The newly declined meeting is listed after the one already declined.
		assertEquals("Vendor pitch|Architecture review|", subjects());

		tab("Requested");
		Activity details = open("Portfolio review");
		((android.widget.LinearLayout) details.findViewById(R.id.participantsLayout)).getChildAt(1).performClick();
		// Child 1 of the participants layout is clicked, which must remove that participant and
		// show a toast.
		device.settle();
		assertEquals("The participant has been removed from the meeting.", device.toast());
		tab("Confirmed");
		details = open("Portfolio review");
		// Tomorrow as MM-dd-yyyy: the current time plus 86400000 ms, which is one day.
		String tomorrow = new java.text.SimpleDateFormat("MM-dd-yyyy").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
		((EditText) details.findViewById(R.id.rescheduleDate)).setText(tomorrow);
		((EditText) details.findViewById(R.id.rescheduleSlot)).setText("1:30 PM - 2:00 PM");
		details.findViewById(R.id.reschedule).performClick();
		device.settle();
		assertEquals("The meeting has been rescheduled successfully.", device.toast());
		tab("Requested");
		// The rescheduled meeting is first in Requested, its slot shown on three lines split
		// around the dash.
		assertEquals("1:30 PM\n-\n2:00 PM", ((TextView) list().getAdapter().getView(0, null, list()).findViewById(R.id.timeslot)).getText());
		open("Portfolio review").findViewById(R.id.cancelMeeting).performClick();
		device.settle();
		assertEquals("The meeting has been cancelled successfully.", device.toast());
		tab("Cancelled");
		// After cancelling, the Cancelled tab lists this meeting after the one already there.
		assertEquals("Coffee chat|Portfolio review|", subjects());
	}

	@Test
	public void availabilityIsSetAndTheConfirmedMeetingsArePrintedAndExported() throws Exception {
		Activity screen = meetings("demo", "demo123");
		screen.findViewById(R.id.availBtn).performClick();
		device.settle();
		ListView dates = (ListView) device.top().findViewById(android.R.id.list);
		// The first date starts out checked; clicking it makes this user unavailable that day,
		// with a toast and one meeting_unavailable row.
		assertTrue(dates.isItemChecked(0));
		dates.performItemClick(dates.getChildAt(0), 0, 0);
		device.settle();
		assertTrue(device.toast().startsWith("You are not available for meetings on "));
		assertEquals(1, Device.count("SELECT COUNT(*) FROM meeting_unavailable WHERE FKPersonId = 1"));
		device.back();

		// Cleared so that get(0) below is the first PrintManager log written after this print is
		// confirmed.
		ShadowLog.clear();
		screen.findViewById(R.id.printView).performClick();
		((AlertDialog) device.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		device.settle();
		// The first PrintManager log says the print feature is not available, which shows the
		// confirmed print reached the print manager.
		assertEquals("Feature android.software.print not available", ShadowLog.getLogsForTag("PrintManager").get(0).msg);
		screen.findViewById(R.id.exportCalView).performClick();
		((AlertDialog) device.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		device.settle();
		assertEquals("Meetings exported successufully.", device.toast());
	}
}
