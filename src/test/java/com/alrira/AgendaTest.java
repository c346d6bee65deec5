/*
 * Robolectric tests of the agenda. They cover the sessions listed by time and by track, a session
 * opened from the home screen's happening-now list, the tabs of a session's details, and the
 * actions on a session: like, favourite, check-in, notes, survey, comments, reminder, schedule and
 * waitlist. Each test logs in afresh through Device. The agenda helper reaches the options screen
 * by opening My Schedule from the menu and pressing back. Device.count queries check that an
 * action was stored, and one test reopens the session to check that the details screen shows what
 * was changed.
 */
package com.alrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import alrira.com.aesp.R;

@RunWith(RobolectricTestRunner.class)
public class AgendaTest {
	/**
	 * "?" is bound to an event id; the count is 1 while that session is in person 1's schedule and
	 * 0 once it is removed.
	 */
	private static final String SCHEDULED = "SELECT COUNT(*) FROM my_schedule WHERE FKPersonId = 1 AND FKEventId = ?";
	private Device device;
	private Activity home;

	@Before
	public void logIn() throws Exception {
		device = new Device();
		home = device.logIn("demo", "demo123");
		assertEquals(HomeScreen.class, home.getClass());
	}

	/** Menu "Agenda" (My Schedule), back to the agenda options, then "By Time" or "By Track". */
	private ListView agenda(int option) throws Exception {
		// Menu row 3 is taken by position, so this depends on the menu's order.
		ListView menu = (ListView) home.findViewById(R.id.menuListView);
		menu.performItemClick(menu.getAdapter().getView(3, null, menu), 3, 3);
		device.settle();
		assertEquals(AgendaMySchedules.class, device.top().getClass());
		// Back from My Schedule is expected to land on the agenda options, and the assertion below
		// fails if it does not.
		device.back();
		assertEquals(AgendaOptions.class, device.top().getClass());
		ListView options = (ListView) device.top().findViewById(android.R.id.list);
		// Option 1 lists the sessions by time and option 2 lists them by track, as the tests below
		// use them.
		options.performItemClick(options.getChildAt(option), option, option);
		device.settle();
		assertEquals(Agenda.class, device.top().getClass());
		return (ListView) device.top().findViewById(android.R.id.list);
	}

	private static String row(ListView list, int position) {
		// The row is built from the adapter rather than read from a visible child, so rows off
		// screen can be read too; the row must be a single TextView.
		return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
	}

	private AgendaDetails session(int position) throws Exception {
		// Sessions are always picked from the By Time list, so a position means the same session
		// in every test.
		ListView list = agenda(1);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		device.settle();
		return (AgendaDetails) device.top();
	}

	private LinearLayout tab(Activity details, String label) throws Exception {
		((TabHost) details.findViewById(android.R.id.tabhost)).setCurrentTabByTag(label);
		device.settle();
		// Every tab puts its rows in the same listContent container, which is read after each
		// switch.
		return (LinearLayout) details.findViewById(R.id.listContent);
	}

	/** The rows of a tab: its children holding a view with this id. */
	private static int rows(LinearLayout tab, int id) {
		int rows = 0;
		for (int i = 0; i < tab.getChildCount(); i++) {
			// Only children that contain the given view count, so a child without it, such as a
			// header or an empty message, is left out.
			rows += tab.getChildAt(i).findViewById(id) != null ? 1 : 0;
		}
		return rows;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void confirm() throws Exception {
		((AlertDialog) device.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		device.settle();
	}

	@Test
	public void theAgendaListsTheSessionsByTimeAndByTrackAndATapOpensOne() throws Exception {
		ListView byTime = agenda(1);
		// The list must show one row per session of the conference in the database.
		int sessions = (int) Device.count("SELECT COUNT(*) FROM agenda_session WHERE FKConferenceId = 1411");
		assertEquals(sessions, byTime.getAdapter().getCount());
		assertTrue(row(byTime, 0).startsWith("Opening Keynote\n"));
		// The first and last rows check the order by time, from the opening session to the last
		// one.
		assertTrue(row(byTime, sessions - 1).startsWith("Farewell Reception\n"));
		byTime.performItemClick(byTime.getAdapter().getView(1, null, byTime), 1, 1);
		device.settle();
		assertEquals("Building Mobile Apps", text(device.top(), R.id.to));
		// Two backs return from the details screen through the list to the agenda options.
		device.back();
		device.back();
		ListView options = (ListView) device.top().findViewById(android.R.id.list);
		options.performItemClick(options.getChildAt(2), 2, 2);
		device.settle();
		ListView byTrack = (ListView) device.top().findViewById(android.R.id.list);
		// The by-track rows are labelled "track: session", and sessions are grouped by track.
		assertTrue(row(byTrack, 3).startsWith("Main: Farewell Reception"));
		assertTrue(row(byTrack, 4).startsWith("Technology: Building Mobile Apps"));
	}

	@Test
	public void happeningNowOpensItsSession() throws Exception {
		ListView sessions = (ListView) home.findViewById(R.id.sesssionslistview);
		// The click goes to the view built by the adapter, so that row view itself must carry the
		// listener.
		sessions.getAdapter().getView(2, null, sessions).performClick();
		device.settle();
		assertEquals("Closing Panel", text(device.top(), R.id.to));
		// "- Favorites" is the label for removing a favourite, so this session is expected to be a
		// favourite already.
		assertEquals("- Favorites", text(device.top(), R.id.favorites));
	}

	@Test
	public void eachTabShowsItsRowsFromTheServiceAndASpeakerOpensTheProfile() throws Exception {
		AgendaDetails details = session(0);
		assertEquals("Welcome and the year ahead.", text(details, R.id.desc));
		assertEquals("Time: 9:00 AM - 10:00 AM", text(details, R.id.time));
		assertEquals(Device.count("SELECT COUNT(*) FROM presentation WHERE FKNewsAndEventsId = 201"), rows(tab(details, "Presentations"), R.id.title));
		assertEquals(2, rows(tab(details, "Sponsors"), R.id.viewedname));
		assertEquals(2, rows(tab(details, "Who is Attending"), R.id.listname));
		assertEquals(1, rows(tab(details, "Videos"), R.id.viewedname));
		assertEquals(Device.count("SELECT COUNT(*) FROM session_abstract WHERE FKNewsAndEventsId = 201"), rows(tab(details, "Abstracts"), R.id.listname));
		assertEquals(1, rows(tab(details, "Notes"), R.id.subject));
		tab(details, "Survey");
		assertEquals("Opening Keynote feedback", text(details, R.id.surveyheading));
		assertEquals(View.VISIBLE, details.findViewById(R.id.submit).getVisibility());
		LinearLayout speakers = tab(details, "Speakers");
		assertEquals(2, rows(speakers, R.id.listname));
		assertEquals("Sam Speaker(Speaker)", ((TextView) speakers.getChildAt(0).findViewById(R.id.listname)).getText().toString());
		speakers.getChildAt(0).findViewById(R.id.layout1).performClick();
		// Opening the profile can take more than one settle, so this settles up to 20 times and
		// stops once another activity is on top.
		for (int i = 0; i < 20 && device.top() == details; i++) {
			device.settle();
		}
		assertEquals(PeopleDescription.class, device.top().getClass());
	}

	@Test
	public void theSessionsActionsChangeWhatTheNextReadShows() throws Exception {
		AgendaDetails details = session(3);
		assertEquals("Morning Briefing", text(details, R.id.to));
		details.findViewById(R.id.like).performClick();
		device.settle();
		// After a like, the button offers "Unlike This".
		assertEquals("Unlike This", text(details, R.id.like));
		details.findViewById(R.id.favorites).performClick();
		confirm();
		details.findViewById(R.id.checkin).performClick();
		confirm();
		assertEquals("Checked in successfully.", device.toast());
		details.findViewById(R.id.addnotesButton).performClick();
		device.settle();
		((EditText) device.dialog().findViewById(R.id.descriptionedit)).setText("Bring questions");
		device.dialog().findViewById(R.id.update).performClick();
		device.settle();
		tab(details, "Survey");
		((RadioButton) details.findViewById(817)).setChecked(true);
		details.findViewById(R.id.submit).performClick();
		device.settle();
		assertEquals("Thank you, your survey was submitted successfully.", text(details, R.id.no_results));
		tab(details, "Comments");
		assertEquals(AgendaComment.class, device.top().getClass());
		((EditText) device.top().findViewById(R.id.commentedit)).setText("Useful");
		device.top().findViewById(R.id.postcomment).performClick();
		device.settle();
		assertEquals(1, ((ListView) device.top().findViewById(android.R.id.list)).getAdapter().getCount());
		device.back();
		details.findViewById(R.id.reminder).performClick();
		device.settle();
		ListView times = (ListView) device.dialog().findViewById(R.id.listView1);
		// Picking the third reminder time sets the reminder, and the label changes to offer
		// removing it.
		times.performItemClick(times.getAdapter().getView(2, null, times), 2, 2);
		device.settle();
		assertEquals("- Reminder", text(details, R.id.reminder));
		// Pressing the reminder again asks for confirmation, and confirming removes the reminder.
		details.findViewById(R.id.reminder).performClick();
		confirm();
		assertEquals("Set a Reminder", text(details, R.id.reminder));
		device.back();

		// Back returns to the By Time list, and reopening the same row builds a new details screen
		// that must show every stored change.
		ListView list = (ListView) device.top().findViewById(android.R.id.list);
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		device.settle();
		details = (AgendaDetails) device.top();
		assertEquals("Unlike This", text(details, R.id.like));
		assertEquals("- Favorites", text(details, R.id.favorites));
		assertEquals("- Schedule", text(details, R.id.addtoschedule));
		assertEquals(1, rows(tab(details, "Notes"), R.id.subject));
		tab(details, "Survey");
		// A survey already taken shows this message instead of the questions.
		assertEquals("Survey has been taken already.", text(details, R.id.no_results));
		assertEquals(1, Device.count("SELECT COUNT(*) FROM check_in WHERE FKEventId = 801 AND FKPersonId = 1"));
	}

	@Test
	public void aSessionGoesIntoTheScheduleAndOutAgain() throws Exception {
		AgendaDetails details = session(0);
		// The schedule row is counted before, after adding and after removing, so the change is
		// proven in the database and not only in the label.
		assertEquals(0, Device.count(SCHEDULED, 201));
		details.findViewById(R.id.addtoschedule).performClick();
		device.settle();
		Dialog add = device.dialog();
		add.findViewById(R.id.add).performClick();
		device.settle();
		assertEquals("Session added to your schedule successfully.", device.toast());
		assertEquals("- Schedule", text(details, R.id.addtoschedule));
		assertEquals(1, Device.count(SCHEDULED, 201));
		details.findViewById(R.id.addtoschedule).performClick();
		confirm();
		assertEquals("Session removed from your schedule successfully.", device.toast());
		assertEquals("Add to Schedule", text(details, R.id.addtoschedule));
		assertEquals(0, Device.count(SCHEDULED, 201));
	}

	@Test
	public void aFullSessionGoesOnTheWaitlist() throws Exception {
		AgendaDetails details = session(4);
		assertEquals("Workshop: Data", text(details, R.id.to));
		details.findViewById(R.id.addtoschedule).performClick();
		device.settle();
		// A full session turns the add dialog into a waitlist offer.
		assertEquals("Session capacity is full, would you like to add this to waitlist?",
				((TextView) device.dialog().findViewById(R.id.message)).getText().toString());
		device.dialog().findViewById(R.id.add).performClick();
		device.settle();
		assertEquals("Session added to the waitlist successfully.", device.toast());
		// The waitlist entry is a my_schedule row with IsQueue set, not a separate table.
		assertEquals(1, Device.count("SELECT COUNT(*) FROM my_schedule WHERE FKPersonId = 1 AND FKEventId = 204 AND IsQueue"));
	}

	@Test
	public void theSurveyWithItsRequiredQuestionUnansweredIsNotSent() throws Exception {
		AgendaDetails details = session(0);
		tab(details, "Survey");
		((EditText) ((ViewGroup) details.findViewById(R.id.listContainer)).getChildAt(3)).setText("More demos");
		details.findViewById(R.id.submit).performClick();
		device.settle();
		assertEquals("Please fill all the mandatory fields.", device.toast());
		assertEquals(0, Device.count("SELECT COUNT(*) FROM survey_response WHERE FKSurveyId = 800"));
	}

	@Test
	public void theSurveyOpenedTwiceIsSentWithoutTheSkippedOptionalQuestions() throws Exception {
		AgendaDetails details = session(0);
		tab(details, "Survey");
		// Leaving the survey and coming back rebuilds it; the submit afterwards must store the
		// chosen option but nothing for the skipped optional question 805.
		tab(details, "Description");
		tab(details, "Survey");
		((RadioButton) details.findViewById(811)).setChecked(true);
		details.findViewById(R.id.submit).performClick();
		device.settle();
		assertEquals("Thank you, your survey was submitted successfully.", text(details, R.id.no_results));
		assertEquals(1, Device.count("SELECT COUNT(*) FROM survey_response WHERE FKSurveyId = 800 AND FKOptionId = 811"));
		assertEquals(0, Device.count("SELECT COUNT(*) FROM survey_response WHERE FKSurveyId = 800 AND FKQuestionId = 805"));
	}
}
