package com.alrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.alrira.bo.People_BO;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import alrira.com.aesp.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeetingsTest {
	private Device device;

	/** From login, menu "Meetings". */
	private Activity meetings(String user, String password) throws Exception {
		device = new Device();
		Activity home = device.logIn(user, password);
		ListView menu = (ListView) home.findViewById(R.id.menuListView);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			if (((TextView) row.findViewById(R.id.listname)).getText().toString().startsWith("Meetings")) {
				menu.performItemClick(row, i, i);
			}
		}
		device.settle();
		assertEquals(MyMeetingsActivity.class, device.top().getClass());
		return device.top();
	}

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
		for (int i = 0; i < list().getAdapter().getCount(); i++) {
			View row = list().getAdapter().getView(i, null, list());
			subjects.append(((TextView) row.findViewById(R.id.subject)).getText()).append('|');
		}
		return subjects.toString();
	}

	/** Opens the meeting of the row with this subject. */
	private Activity open(String subject) throws Exception {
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
		Activity details = open("Hiring talk");
		assertTrue(((TextView) details.findViewById(R.id.meetingDetailsText)).getText().toString().contains("Organizer: Priya Patel"));
	}

	@Test
	public void anEmptyTabShowsItsOwnText() throws Exception {
		meetings("sam", "sam123");
		tab("Declined");
		assertEquals(0, list().getAdapter().getCount());
		assertEquals("You have no declined meetings.", ((TextView) device.top().findViewById(R.id.nodataTextView)).getText().toString());
	}

	/** The request form, opened as the recipient picker opens it for these people. */
	private Activity requestForm(String... people) throws Exception {
		device.top().findViewById(R.id.requestBtn).performClick();
		device.settle();
		QuickMeetingSetUp picker = (QuickMeetingSetUp) device.top();
		ArrayList<People_BO> picked = new ArrayList<People_BO>();
		for (String id : people) {
			People_BO person = new People_BO();
			person.setpKPersonId(id);
			picked.add(person);
		}
		picker.onPicked(picked);
		device.settle();
		assertEquals(SendQuickMeeting.class, device.top().getClass());
		return device.top();
	}

	private void pick(Activity form, int spinnerId, int position) throws Exception {
		((Spinner) form.findViewById(spinnerId)).setSelection(position);
		device.settle();
	}

	private String alert() {
		return ((TextView) device.dialog().findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void aRequestNeedsItsFieldsAndThenShowsUnderRequestedAndUnderTheOthersAwaiting() throws Exception {
		meetings("demo", "demo123");
		Activity form = requestForm("5");
		form.findViewById(R.id.invite).performClick();
		assertEquals("Please fill required fields.", alert());
		device.back();
		pick(form, R.id.meetingsactual, 1);
		pick(form, R.id.durationslotactual, 1);
		pick(form, R.id.timeslotactual, 0);
		pick(form, R.id.meetingtypeactual, 0);
		form.findViewById(R.id.invite).performClick();
		assertEquals("Please fill required fields.", alert());
		device.back();
		((EditText) form.findViewById(R.id.subject)).setText("Roadmap chat");
		form.findViewById(R.id.invite).performClick();
		device.settle();
		assertEquals("Meeting request sent successfully.", alert());

		meetings("demo", "demo123");
		tab("Requested");
		assertTrue(subjects().contains("Roadmap chat"));
		meetings("sam", "sam123");
		tab("AwaitingConfirmation");
		assertTrue(subjects().contains("Roadmap chat"));
	}

	@Test
	public void theFormOffersOnlyFreeSlotsAndWarnsOfAScheduledSession() throws Exception {
		meetings("demo", "demo123");
		Activity form = requestForm("5");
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
		open("Portfolio review").findViewById(R.id.accept).performClick();
		device.settle();
		assertEquals(1, Device.count("SELECT COUNT(*) FROM meeting_invitation WHERE PKInvitationId = 1201 AND Status = 'Confirmed'"));

		meetings("demo", "demo123");
		tab("AwaitingConfirmation");
		open("Architecture review").findViewById(R.id.decline).performClick();
		device.settle();
		assertEquals("The meeting has been declined successfully.", device.toast());
		tab("Declined");
		assertEquals("Vendor pitch|Architecture review|", subjects());

		tab("Requested");
		Activity details = open("Portfolio review");
		((android.widget.LinearLayout) details.findViewById(R.id.participantsLayout)).getChildAt(1).performClick();
		device.settle();
		assertEquals("The participant has been removed from the meeting.", device.toast());
		tab("Confirmed");
		details = open("Portfolio review");
		String tomorrow = new java.text.SimpleDateFormat("MM-dd-yyyy").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
		((EditText) details.findViewById(R.id.rescheduleDate)).setText(tomorrow);
		((EditText) details.findViewById(R.id.rescheduleSlot)).setText("1:30 PM - 2:00 PM");
		details.findViewById(R.id.reschedule).performClick();
		device.settle();
		assertEquals("The meeting has been rescheduled successfully.", device.toast());
		tab("Requested");
		assertEquals("1:30 PM\n-\n2:00 PM", ((TextView) list().getAdapter().getView(0, null, list()).findViewById(R.id.timeslot)).getText());
		open("Portfolio review").findViewById(R.id.cancelMeeting).performClick();
		device.settle();
		assertEquals("The meeting has been cancelled successfully.", device.toast());
		tab("Cancelled");
		assertEquals("Coffee chat|Portfolio review|", subjects());
	}

	@Test
	public void availabilityIsSetAndTheConfirmedMeetingsArePrintedAndExported() throws Exception {
		Activity screen = meetings("demo", "demo123");
		screen.findViewById(R.id.availBtn).performClick();
		device.settle();
		ListView dates = (ListView) device.top().findViewById(android.R.id.list);
		assertTrue(dates.isItemChecked(0));
		dates.performItemClick(dates.getChildAt(0), 0, 0);
		device.settle();
		assertTrue(device.toast().startsWith("You are not available for meetings on "));
		assertEquals(1, Device.count("SELECT COUNT(*) FROM meeting_unavailable WHERE FKPersonId = 1"));
		device.back();

		ShadowLog.clear();
		screen.findViewById(R.id.printView).performClick();
		((AlertDialog) device.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		device.settle();
		assertEquals("Feature android.software.print not available", ShadowLog.getLogsForTag("PrintManager").get(0).msg);
		screen.findViewById(R.id.exportCalView).performClick();
		((AlertDialog) device.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		device.settle();
		assertEquals("Meetings exported successufully.", device.toast());
	}
}
