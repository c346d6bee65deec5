/*
 * Exercises the organization screens for a logged-in demo user. These are the paged, searchable,
 * letter-indexed Companies list reached through Attendees, each row's options dialog, a company's
 * tabbed profile and its actions, editing the user's own organization, the grouped sponsors list,
 * and an exhibitor's floor plan. A new Device logs in before each test. The helpers chain taps,
 * each followed by device.settle(), and then act on or return the screen left on top. Results are
 * checked both on screen and in the database through Device.count, so each test shows that a
 * change was stored as well as displayed.
 */
package com.alrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ViewFlipper;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import alrira.com.aesp.R;

@RunWith(RobolectricTestRunner.class)
public class CompaniesTest {
	/**
	 * Counts the favourite rows that person 1 holds for one company. The ? takes the company id
	 * passed to Device.count, such as 1101 or 1100.
	 */
	private static final String FAVOURITE = "SELECT COUNT(*) FROM favorite WHERE FKPersonId = 1 AND TargetType = 'Company' AND TargetId = ?";
	private Device device;

	@Before
	public void logIn() throws Exception {
		device = new Device();
		device.logIn("demo", "demo123");
	}

	/** Taps the home menu's item with this title. */
	private Activity open(String title) throws Exception {
		// Returns whatever screen is on top after the tap, without checking its class.
		MessagesTest.tapRow(device, R.id.menuListView, R.id.listname, title);
		return device.top();
	}

	/** The Attendees hub's Organizations category, as Profiles opens it. */
	private Activity organizations() throws Exception {
		open("Attendees");
		MessagesTest.tapRow(device, android.R.id.list, R.id.listname, "Organizations");
		return device.top();
	}

	/**
	 * There are two overloads: this one searches a row or another view, the next one a whole
	 * screen. Both cast to TextView.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Builds a fresh row for the position from the adapter instead of reading a visible child, so
	 * rows off screen can still be checked and clicked.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Sets the keyword and fires the keyboard's search action, which is what starts the search. It
	 * returns the same screen so that calls can chain.
	 */
	private Activity search(Activity companies, String keyword) throws Exception {
		EditText box = (EditText) companies.findViewById(R.id.searchkeyword);
		box.setText(keyword);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		device.settle();
		return companies;
	}

	/** The row's options dialog (the "more" icon), then the option with this id. */
	private void option(ListView list, int position, int id) throws Exception {
		// The arrow icon opens the options dialog. The option is then clicked inside that dialog
		// once it has been shown.
		row(list, position).findViewById(R.id.arrowicon).performClick();
		device.settle();
		device.dialog().findViewById(id).performClick();
		device.settle();
	}

	/**
	 * Confirms the current AlertDialog through its positive button.
	 */
	private void yes() throws Exception {
		((AlertDialog) device.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		device.settle();
	}

	/**
	 * Searches Organizations for the keyword, opens the first result, and asserts that the result
	 * is a CompnayProfile.
	 */
	private Activity profileOf(String keyword) throws Exception {
		Activity companies = search(organizations(), keyword);
		row((ListView) companies.findViewById(android.R.id.list), 0).performClick();
		device.settle();
		assertEquals(CompnayProfile.class, device.top().getClass());
		return device.top();
	}

	/**
	 * Switches tabs by tag, so the name must equal a tab tag such as "Attendees" or "Notes". No
	 * settle follows the switch.
	 */
	private static void tab(Activity profile, String name) {
		((TabHost) profile.findViewById(android.R.id.tabhost)).setCurrentTabByTag(name);
	}

	@Test
	public void organizationsPageSearchAndOpenAnOrganization() throws Exception {
		Activity companies = organizations();
		assertEquals(Companies.class, companies.getClass());
		ListView list = (ListView) companies.findViewById(android.R.id.list);
		// The list starts with 15 rows. Selecting the last of them (index 14) loads the rest,
		// after which the count equals the company count from the query.
		assertEquals(15, list.getCount());
		list.setSelection(14);
		device.settle();
		assertEquals(Device.count("SELECT COUNT(*) FROM company WHERE FKConferenceId = 1411"), list.getCount());

		// A search with no match must empty the list and show the empty-result text.
		search(companies, "no such organization");
		assertEquals(0, list.getCount());
		assertEquals("No organizations found.", text(companies, R.id.nodataTextView));

		// Closing the search restores the list. The eighth entry of indexLayout then filters the
		// list to names that begin with G.
		companies.findViewById(R.id.searchclose).performClick();
		device.settle();
		((LinearLayout) companies.findViewById(R.id.indexLayout)).getChildAt(7).performClick();
		device.settle();
		assertEquals(Device.count("SELECT COUNT(*) FROM company WHERE FKConferenceId = 1411 AND Name LIKE 'G%'"), list.getCount());
		assertEquals("Globex", text(row(list, 0), R.id.viewedname));

		// The advanced search combines a name fragment with a classification. Spinner position 2
		// is Healthcare, and the filter summary lists both terms.
		companies.findViewById(R.id.search).performClick();
		device.settle();
		Dialog advanced = device.dialog();
		((EditText) advanced.findViewById(R.id.company)).setText("a");
		((Spinner) advanced.findViewById(R.id.classification)).setSelection(2);
		advanced.findViewById(R.id.search).performClick();
		device.settle();
		// The spinner is read after the search to confirm which classification position 2 stands
		// for.
		assertEquals("Healthcare", ((Spinner) advanced.findViewById(R.id.classification)).getItemAtPosition(2));
		assertEquals(1, list.getCount());
		assertEquals("Cedar Health", text(row(list, 0), R.id.viewedname));
		assertTrue(text(companies, R.id.filterby_text).contains("Company: a | Classification: Healthcare"));

		row(list, 0).performClick();
		device.settle();
		assertEquals(CompnayProfile.class, device.top().getClass());
		assertEquals("Cedar Health", text(device.top(), R.id.viewedname));
	}

	@Test
	public void aRowsOptionsAddAndRemoveAFavouriteLikeAndAddANote() throws Exception {
		Activity companies = search(organizations(), "Bluewave");
		ListView list = (ListView) companies.findViewById(android.R.id.list);
		// For a company that is not yet a favourite, the fav option opens AddtoProspects, where
		// add stores the row. The same option used later asks for confirmation instead and removes
		// the row.
		option(list, 0, R.id.fav);
		assertEquals(AddtoProspects.class, device.top().getClass());
		device.top().findViewById(R.id.add).performClick();
		device.settle();
		assertEquals("Organization added to favorites successfully.", device.toast());
		assertEquals(1, Device.count(FAVOURITE, 1101));

		// The like count is read first, so the test holds whatever number of likes earlier data
		// left. One like must add exactly one row.
		long likes = Device.count("SELECT COUNT(*) FROM track_viewer WHERE EntityType = 'CompanyLike' AND EntityId = '1101'");
		option(list, 0, R.id.likeView);
		assertEquals(likes + 1, Device.count("SELECT COUNT(*) FROM track_viewer WHERE EntityType = 'CompanyLike' AND EntityId = '1101'"));
		// The label is pluralised by the earlier total. With no earlier likes it reads "1 Like";
		// with 2 earlier likes it reads "3 Likes".
		assertEquals((likes + 1) + " Like" + (likes > 0 ? "s" : ""), text(row(list, 0), R.id.likeCount));

		// The note dialog's update button stores a note row whose target is the company, and
		// confirms it with a toast.
		option(list, 0, R.id.note);
		((EditText) device.dialog().findViewById(R.id.descriptionedit)).setText("Ask Ben for a demo");
		device.dialog().findViewById(R.id.update).performClick();
		device.settle();
		assertEquals("Note added successfully.", device.toast());
		assertEquals(1, Device.count("SELECT COUNT(*) FROM note WHERE TargetType = 'company' AND TargetId = 1101 AND Message = 'Ask Ben for a demo'"));

		option(list, 0, R.id.fav);
		yes();
		assertEquals("Organization removed from favorites successfully.", device.toast());
		assertEquals(0, Device.count(FAVOURITE, 1101));
	}

	@Test
	public void aProfilesTabsProductTechnologyFavouriteActionsAndSpeaker() throws Exception {
		// Opens Aurora's profile. Each tab is selected by tag and its first item is checked.
		Activity profile = profileOf("Aurora");
		tab(profile, "Attendees");
		assertEquals("Ava Aurora", text(profile, R.id.personNameView));
		tab(profile, "Documents");
		assertEquals("Aurora Case Study", text(profile.findViewById(R.id.othercontentList), R.id.viewedname));
		tab(profile, "Videos");
		assertEquals("Aurora in Two Minutes", text(profile.findViewById(R.id.othercontentList), R.id.viewedname));
		tab(profile, "Notes");
		assertEquals("Ask Aurora about a trial.", text(profile, R.id.subject));
		// Products and Technologies show their items as children of othercontentList. Clicking one
		// opens its details screen, and back returns to the profile.
		tab(profile, "Products");
		((LinearLayout) profile.findViewById(R.id.othercontentList)).getChildAt(0).performClick();
		device.settle();
		assertEquals("Aurora Dashboards", text(device.top(), R.id.productname));
		device.back();
		tab(profile, "Technologies");
		device.settle();
		((LinearLayout) profile.findViewById(R.id.othercontentList)).getChildAt(0).performClick();
		device.settle();
		assertEquals("Crowd Flow Prediction", text(device.top(), R.id.techTitle));
		assertEquals("Analytics", text(device.top(), R.id.techBenefitValue));
		device.back();

		// The meeting action opens QuickMeetingSetUp with this company's id, 1100, left as a
		// string in the static field companyId.
		profile.findViewById(R.id.meeting).performClick();
		device.settle();
		assertEquals(QuickMeetingSetUp.class, device.top().getClass());
		assertEquals("1100", QuickMeetingSetUp.companyId);
		device.back();
		profile.findViewById(R.id.sendmessage).performClick();
		device.settle();
		assertEquals(PeopleAdapter2.class, device.top().getClass());
		device.back();

		// Aurora starts as a favourite, so prospectus asks for confirmation and then removes it,
		// and the button changes to "Add Favorite". A second tap goes through AddtoProspects and
		// stores the favourite again.
		profile.findViewById(R.id.prospectus).performClick();
		device.settle();
		yes();
		assertEquals(0, Device.count(FAVOURITE, 1100));
		assertEquals("Add Favorite", text(profile, R.id.prospectus));
		profile.findViewById(R.id.prospectus).performClick();
		device.settle();
		device.top().findViewById(R.id.add).performClick();
		device.settle();
		assertEquals(1, Device.count(FAVOURITE, 1100));
		assertEquals("Remove Favorite", text(profile, R.id.prospectus));

		tab(profile, "About");
		// The Speaker service is created and destroyed first. The speaker button on the About tab
		// then creates a TextToSpeech. Its init is completed by hand through the Robolectric
		// shadow, after which the description must be the text spoken.
		Robolectric.buildService(Speaker.class).create().destroy();
		profile.findViewById(R.id.speaker).performClick();
		device.settle();
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals("Aurora turns event data into clear reports.", shadowOf(tts).getLastSpokenText());

		tab(profile, "Notes");
		// The network is dropped before the note is saved, so the save must fail with the error
		// toast.
		Device.dropNetwork();
		profile.findViewById(R.id.addnotesButton).performClick();
		device.settle();
		((EditText) device.dialog().findViewById(R.id.descriptionedit)).setText("Ask Aurora again.");
		device.dialog().findViewById(R.id.update).performClick();
		device.settle();
		assertEquals("Error while saving the note. Please try again.", device.toast());
	}

	@Test
	public void theOwnOrganizationIsEditedAndTheProfileShowsTheChange() throws Exception {
		// The mycompany button of My Account opens the user's own profile. There the actions
		// layout is hidden, and edit_header opens the editor.
		open("My Account").findViewById(R.id.mycompany).performClick();
		device.settle();
		Activity profile = device.top();
		assertEquals("Acme Corp", text(profile, R.id.viewedname));
		assertEquals(View.GONE, profile.findViewById(R.id.layout_actions).getVisibility());
		profile.findViewById(R.id.edit_header).performClick();
		device.settle();
		// pointsLayout holds each point as a label followed by its field: child 2 is the
		// "Employees:" label and child 3 is its EditText.
		LinearLayout points = (LinearLayout) device.top().findViewById(R.id.pointsLayout);
		assertEquals("Employees:", ((TextView) points.getChildAt(2)).getText().toString());
		((EditText) points.getChildAt(3)).setText("1300");
		device.top().findViewById(R.id.save).performClick();
		device.settle();
		assertEquals("Organization profile updated successfully.", device.toast());
		// The new value is checked twice: as "Employees^1300" inside the DataPointsInformation of
		// company row 10, and on the profile shown after the save.
		assertEquals(1, Device.count("SELECT COUNT(*) FROM company WHERE PKCompanyId = 10 AND DataPointsInformation LIKE '%Employees^1300%'"));
		LinearLayout shown = (LinearLayout) device.top().findViewById(R.id.ScrollView01);
		assertEquals("1300", text(shown.getChildAt(1), R.id.lookingfor));
	}

	@Test
	public void aDataPointSavedEmptyKeepsTheDataPointsAfterIt() throws Exception {
		open("My Account").findViewById(R.id.mycompany).performClick();
		device.settle();
		device.top().findViewById(R.id.edit_header).performClick();
		device.settle();
		((EditText) ((LinearLayout) device.top().findViewById(R.id.pointsLayout)).getChildAt(3)).setText("");
		device.top().findViewById(R.id.save).performClick();
		device.settle();
		// The Employees field was cleared before saving. The third shown row must still carry
		// "Looking for:" and its value, so an empty point must not drop the points after it.
		LinearLayout shown = (LinearLayout) device.top().findViewById(R.id.ScrollView01);
		assertEquals("Looking for:", text(shown.getChildAt(2), R.id.joblookingfor));
		assertEquals("Distribution partners", text(shown.getChildAt(2), R.id.lookingfor));
	}

	@Test
	public void sponsorsAreGroupedByTypeAndOpenTheirCompanyOrDetailsWithTheLogosInTheFooter() throws Exception {
		// Only sponsors with a non-empty Logo get a view in the footer ViewFlipper, so its child
		// count equals that count.
		Activity sponsors = open("Sponsors");
		assertEquals(Device.count("SELECT COUNT(*) FROM sponsor WHERE FKConferenceId = 1411 AND Logo <> ''"),
				((ViewFlipper) sponsors.findViewById(R.id.viewFlipper)).getChildCount());
		ListView list = (ListView) sponsors.findViewById(android.R.id.list);
		// The first row of a sponsor type shows the type in its separator. Later rows of the same
		// type hide the separator (GONE).
		assertEquals("Gold", text(row(list, 0), R.id.separator));
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.separator).getVisibility());
		assertEquals("Silver", text(row(list, 2), R.id.separator));

		// Row 1 opens a company profile, while row 2 opens SponserDetails instead.
		row(list, 1).performClick();
		device.settle();
		assertEquals(CompnayProfile.class, device.top().getClass());
		assertEquals("Aurora Analytics", text(device.top(), R.id.viewedname));
		device.back();
		// The list is looked up again after back rather than reusing the earlier reference.
		list = (ListView) device.top().findViewById(android.R.id.list);
		row(list, 2).performClick();
		device.settle();
		assertEquals(SponserDetails.class, device.top().getClass());
		assertEquals("Official travel partner of the Annual Event.", text(device.top(), R.id.desc));
	}

	@Test
	public void anExhibitorsBoothOpensItsFloorPlan() throws Exception {
		ListView list = (ListView) open("Exhibitors").findViewById(android.R.id.list);
		// Each exhibitor item is its name and booth on two lines. The details screen shows the
		// booth in the companywebsite view, and clicking that view opens FloorPlan with its static
		// URL and header set.
		assertEquals("Acme Corp\nBooth Number: A1", list.getItemAtPosition(0));
		list.performItemClick(row(list, 0), 0, 0);
		device.settle();
		assertEquals("Exhibitor Details", text(device.top(), R.id.jujamatitle));
		assertEquals("Booth Number: A1", text(device.top(), R.id.companywebsite));
		device.top().findViewById(R.id.companywebsite).performClick();
		device.settle();
		assertEquals(FloorPlan.class, device.top().getClass());
		assertEquals("http://m.services.example/floorplans/hall_a.png", FloorPlan.pdf);
		assertEquals("Acme Corp Floor Plan", FloorPlan.headerString);
	}
}
