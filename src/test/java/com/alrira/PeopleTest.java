/*
 * Covers the people screens reached from the home menu. These are the Attendees hub and its
 * categories; the people list with paging, keyword, letter and advanced search; per-row options;
 * profiles with tabs and notes; speaker ratings; the own profile; photo upload; and favourites.
 * Before each test, a fresh login as demo keeps the home screen in home, which menu reuses. Every
 * step that can start background work goes through the local settle, which repeats device.settle
 * at most 20 times until no progress dialog or loading row is showing. Person rows are found by
 * their shown name via rowOf, and checks compare the screens with counts read through
 * Device.count.
 */
package com.alrira;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import alrira.com.aesp.R;

@RunWith(RobolectricTestRunner.class)
public class PeopleTest {
	/**
	 * Counts every person of conference 1411; tests append AND clauses to narrow it.
	 */
	private static final String PEOPLE = "SELECT COUNT(*) FROM person WHERE FKConferenceId = 1411";
	private Device device;
	/**
	 * The home screen from setup. menu always looks up items on it, even when another screen is on
	 * top.
	 */
	private Activity home;

	@Before
	public void logIn() throws Exception {
		device = new Device();
		home = device.logIn("demo", "demo123");
	}

	/**
	 * Lets the device settle, and again while a screen's task still shows its progress (its dialog, or the list's
	 * loading row): under load a task's thread can start after the device already looked quiet.
	 */
	private void settle() throws Exception {
		// Capped at 20 rounds so a spinner that never stops ends the wait. After the last round it
		// returns without failing, and the test's own checks decide.
		for (int i = 0; i < 20; i++) {
			device.settle();
			boolean busy = false;
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				// Only a ProgressDialog that is still showing counts as busy; dismissed ones are
				// skipped.
				busy |= dialog instanceof ProgressDialog && dialog.isShowing();
			}
			// With no top screen, the loading row counts as absent.
			View loading = device.top() == null ? null : device.top().findViewById(R.id.loadingLayout);
			if (!busy && (loading == null || loading.getVisibility() != View.VISIBLE)) {
				return;
			}
		}
	}

	/** Taps the home menu item whose text starts with title. */
	private Activity menu(String title) throws Exception {
		ListView menu = (ListView) home.findViewById(R.id.menuListView);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			if (((TextView) row.findViewById(R.id.listname)).getText().toString().startsWith(title)) {
				// The position is also passed as the item id.
				menu.performItemClick(row, i, i);
				settle();
				return device.top();
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	private static ListView list(Activity screen) {
		return (ListView) screen.findViewById(android.R.id.list);
	}

	private static View row(Activity screen, int position) {
		ListView list = list(screen);
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View view, int id) {
		// Trimmed, so padding around the shown text does not affect comparisons.
		return ((TextView) view.findViewById(id)).getText().toString().trim();
	}

	/** The position of the person row with this name. */
	private static int rowOf(Activity people, String name) {
		for (int i = 0; i < list(people).getAdapter().getCount(); i++) {
			if (text(row(people, i), R.id.viewedname).equals(name)) {
				return i;
			}
		}
		// Returns -1 when no row shows the name.
		return -1;
	}

	/** Opens the Profiles hub and the category with this label. */
	private Activity category(String label) throws Exception {
		// The hub opens from the Attendees menu item, and categories are then matched by exact
		// label.
		Activity profiles = menu("Attendees");
		for (int i = 0; i < list(profiles).getAdapter().getCount(); i++) {
			if (text(row(profiles, i), R.id.listname).equals(label)) {
				list(profiles).performItemClick(row(profiles, i), i, i);
				settle();
				return device.top();
			}
		}
		throw new AssertionError("no category " + label);
	}

	private Activity search(Activity people, String keyword) throws Exception {
		EditText field = (EditText) people.findViewById(R.id.searchkeyword);
		field.setText(keyword);
		// Submits through the keyboard's search action rather than a button.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		return people;
	}

	/** Taps a row's "more" icon, then the option with this id in the options dialog. */
	private void option(Activity people, String name, int optionId) throws Exception {
		// The row's arrow icon is the control that opens its options dialog.
		row(people, rowOf(people, name)).findViewById(R.id.arrowicon).performClick();
		settle();
		device.dialog().findViewById(optionId).performClick();
		settle();
	}

	private void confirm() throws Exception {
		((AlertDialog) device.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
	}

	@Test
	public void theAttendeesHubShowsTheCategoriesWithCountsAndOpensEach() throws Exception {
		Activity profiles = menu("Attendees");
		assertEquals(Profiles.class, profiles.getClass());
		// Insertion order is kept, so the first key is the label of the first row.
		Map<String, String> counts = new LinkedHashMap<>();
		for (int i = 0; i < list(profiles).getAdapter().getCount(); i++) {
			counts.put(text(row(profiles, i), R.id.listname), text(row(profiles, i), R.id.ovallistcount));
		}
		assertEquals("People", counts.keySet().iterator().next());
		assertEquals(String.valueOf(Device.count(PEOPLE)), counts.get("People"));
		assertEquals(String.valueOf(Device.count(PEOPLE + " AND ParticipationName = 'Attendee'")), counts.get("Attendee"));
		// The speaker and viewer counts are fixed numbers, not queried.
		assertEquals("2", counts.get("Speaker"));
		assertEquals(String.valueOf(Device.count("SELECT COUNT(*) FROM company WHERE FKConferenceId = 1411")), counts.get("Organizations"));
		assertEquals("2", counts.get("Who Viewed Me"));
		Activity speakers = category("Speaker");
		assertEquals(People.class, speakers.getClass());
		assertEquals(2, list(speakers).getAdapter().getCount());
		assertEquals("Filter by: Participation type: Speaker | Attendees: All", text(speakers.getWindow().getDecorView(), R.id.filterby_text));
		device.back();
		Activity viewers = category("Who Viewed Me");
		assertEquals(2, list(viewers).getAdapter().getCount());
		assertEquals("Diana Diaz", text(row(viewers, 0), R.id.viewedname));
		// For each content category, the list length must equal the count the hub showed. Going
		// back first leaves the previous category before the hub is opened again.
		for (String name : new String[] { "Products", "Videos", "Documents" }) {
			device.back();
			assertEquals(counts.get(name), String.valueOf(list(category(name)).getAdapter().getCount()));
		}
	}

	/** Searches the products by company through the advanced search dialog. */
	private void searchProducts(Activity products, String company) throws Exception {
		// The screen's search button opens the advanced search dialog, whose own button with the
		// same id runs the search.
		products.findViewById(R.id.search).performClick();
		settle();
		((EditText) device.dialog().findViewById(R.id.company)).setText(company);
		device.dialog().findViewById(R.id.search).performClick();
		settle();
	}

	@Test
	public void aProductSearchByCompanyListsThatCompanysProductsOrSaysNoneFound() throws Exception {
		Activity products = category("Products");
		searchProducts(products, "acme");
		// A lowercase company name still finds the products of company 10, and the list length
		// must equal that company's product count.
		assertEquals(Device.count("SELECT COUNT(*) FROM product WHERE FKCompanyId = 10"), list(products).getAdapter().getCount());
		assertEquals("Acme Event Kit", text(row(products, 0), R.id.listname));
		assertEquals("Acme Scheduler", text(row(products, 1), R.id.listname));
		searchProducts(products, "Initech");
		assertEquals(0, list(products).getAdapter().getCount());
		// A company with no products empties the list and shows a toast.
		assertEquals("No Products found.", device.toast());
	}

	@Test
	public void thePeopleListPagesOnScrollAndSearchesByKeywordAndLetter() throws Exception {
		Activity people = category("People");
		ListView list = list(people);
		// The first page holds 15 rows. Selecting the last one, position 14, loads the next page.
		assertEquals(15, list.getAdapter().getCount());
		list.setSelection(14);
		settle();
		// At most 30 rows after two pages, or fewer if the conference has fewer people.
		assertEquals(Math.min(30, Device.count(PEOPLE)), list.getAdapter().getCount());
		search(people, "cloud");
		assertEquals(4, list(people).getAdapter().getCount());
		search(people, "nobody");
		assertEquals("No people found.", text(people.getWindow().getDecorView(), R.id.nodataTextView));
		// Closing the search brings back the first page of 15.
		people.findViewById(R.id.searchclose).performClick();
		settle();
		assertEquals(15, list(people).getAdapter().getCount());
		ViewGroup index = (ViewGroup) people.findViewById(R.id.indexLayout);
		// Clicks the index letter M, which must leave exactly one row.
		for (int i = 0; i < index.getChildCount(); i++) {
			if (((TextView) index.getChildAt(i)).getText().toString().equals("M")) {
				index.getChildAt(i).performClick();
			}
		}
		settle();
		assertEquals(1, list(people).getAdapter().getCount());
		assertEquals("Mike Miller", text(row(people, 0), R.id.viewedname));
	}

	@Test
	public void aRowsOptionsFollowNoteFavouriteAndOpenMeetingAndMessageForThatPerson() throws Exception {
		Activity people = category("People");
		// Follow asks for confirmation. The stored row then links person 1 (demo) to person 1000.
		option(people, "Aaron Adams", R.id.follow);
		confirm();
		assertEquals("You are now following this person successfully.", device.toast());
		assertEquals(1, Device.count("SELECT COUNT(*) FROM person_follow WHERE FKPersonId = 1 AND FKFollowedPersonId = 1000"));
		option(people, "Aaron Adams", R.id.note);
		((EditText) device.dialog().findViewById(R.id.descriptionedit)).setText("Met at the booth.");
		device.dialog().findViewById(R.id.update).performClick();
		settle();
		assertEquals("Note added successfully.", device.toast());
		assertEquals(1, Device.count("SELECT COUNT(*) FROM note WHERE TargetId = 1000 AND Message = 'Met at the booth.'"));
		// The first fav opens AddtoProspects. Once the person is a favourite, fav asks to remove
		// instead, and confirming deletes the row.
		option(people, "Aaron Adams", R.id.fav);
		assertEquals(AddtoProspects.class, device.top().getClass());
		device.top().findViewById(R.id.add).performClick();
		settle();
		assertEquals(People.class, device.top().getClass());
		assertEquals(1, Device.count("SELECT COUNT(*) FROM favorite WHERE FKPersonId = 1 AND TargetType = 'Person' AND TargetId = 1000"));
		option(people, "Aaron Adams", R.id.fav);
		confirm();
		assertEquals(0, Device.count("SELECT COUNT(*) FROM favorite WHERE FKPersonId = 1 AND TargetType = 'Person' AND TargetId = 1000"));
		option(people, "Aaron Adams", R.id.sendMessage);
		assertEquals(Sendmessage.class, device.top().getClass());
		// Sendmessage.InviteId is a static field holding the chosen person's id as a string.
		assertEquals("1000", Sendmessage.InviteId);
		device.back();
		option(people, "Aaron Adams", R.id.requestMetting);
		assertEquals(Requestmeeting.class, device.top().getClass());
	}

	/** Opens the person with this name from the people list, found by keyword. */
	private Activity person(String keyword, String name) throws Exception {
		// Searches by keyword first, so the wanted person shows up even if the first page would
		// not hold them.
		Activity people = search(category("People"), keyword);
		row(people, rowOf(people, name)).performClick();
		settle();
		return device.top();
	}

	/** Selects the profile's tab at this position (About, Notes, Documents, Videos, Sessions for another person). */
	private static void tab(Activity profile, int position) {
		((TabHost) profile.findViewById(android.R.id.tabhost)).setCurrentTab(position);
	}

	/** The rows of the selected tab's list that hold a view with this id (the list also holds dividers). */
	private static int listed(Activity profile, int id) {
		// Counts only direct children of othercontentList, adding one for each child that holds a
		// view with the id.
		ViewGroup rows = (ViewGroup) profile.findViewById(R.id.othercontentList);
		int n = 0;
		for (int i = 0; i < rows.getChildCount(); i++) {
			n += rows.getChildAt(i).findViewById(id) != null ? 1 : 0;
		}
		return n;
	}

	@Test
	public void aProfileShowsItsTabsFollowsAndAddsAndDeletesNotes() throws Exception {
		Activity sam = person("sam", "Sam Speaker");
		assertEquals(PeopleDescription.class, sam.getClass());
		assertEquals("Sam Speaker", text(sam.getWindow().getDecorView(), R.id.viewedname));
		assertEquals("Sam designs large systems and talks about them.", text(sam.getWindow().getDecorView(), R.id.desc));
		tab(sam, 4);
		// Tab 4, the sessions of another person, lists three rows with an agenda name.
		assertEquals(3, listed(sam, R.id.agendaname));
		tab(sam, 2);
		assertEquals(Device.count("SELECT COUNT(*) FROM document WHERE FKPersonId = 5"), listed(sam, R.id.viewedname));
		tab(sam, 3);
		assertEquals(Device.count("SELECT COUNT(*) FROM video WHERE FkPersonId = 5"), listed(sam, R.id.viewedname));
		// Tapping follow on a person demo already follows asks to unfollow.
		sam.findViewById(R.id.followperson).performClick();
		settle();
		confirm();
		assertEquals("You have unfollowed this person successfully.", device.toast());
		assertEquals(0, Device.count("SELECT COUNT(*) FROM person_follow WHERE FKPersonId = 1 AND FKFollowedPersonId = 5"));
		tab(sam, 1);
		assertEquals(1, listed(sam, R.id.subject));
		sam.findViewById(R.id.addnotesButton).performClick();
		settle();
		((EditText) device.dialog().findViewById(R.id.descriptionedit)).setText("Invite Sam to the meetup.");
		device.dialog().findViewById(R.id.update).performClick();
		settle();
		assertEquals("Note added successfully.", device.toast());
		assertEquals(2, listed(sam, R.id.subject));
		((ViewGroup) sam.findViewById(R.id.othercontentList)).getChildAt(0).findViewById(R.id.delete_notes).performClick();
		settle();
		// In the dialog the delete icon opens, the sendMessage view is the delete choice, and
		// confirm then answers its prompt.
		device.dialog().findViewById(R.id.sendMessage).performClick();
		settle();
		confirm();
		assertEquals("Note deleted successfully.", device.toast());
		assertEquals(1, listed(sam, R.id.subject));
		// With the network dropped, adding a note must fail with an error toast.
		Device.dropNetwork();
		sam.findViewById(R.id.addnotesButton).performClick();
		settle();
		((EditText) device.dialog().findViewById(R.id.descriptionedit)).setText("Invite Sam again.");
		device.dialog().findViewById(R.id.update).performClick();
		settle();
		assertEquals("Error while saving the note. Please try again.", device.toast());
	}

	@Test
	public void theSpeakersAreRatedAndTheirPollsOpen() throws Exception {
		Activity speakers = menu("Speakers");
		assertEquals(People.class, speakers.getClass());
		assertEquals(2, list(speakers).getAdapter().getCount());
		// getChildAt takes the row shown on screen, not a fresh adapter view, so the rating goes
		// through the visible bar. This uses the row's position as a child index, which matches
		// only while the first visible row is position 0.
		View sam = list(speakers).getChildAt(rowOf(speakers, "Sam Speaker"));
		RatingBar rating = (RatingBar) sam.findViewById(R.id.ratingBar1);
		assertEquals(0f, rating.getRating(), 0f);
		device.rate(rating, 4);
		// Device.count returns the query's single value, here the stored rating itself.
		assertEquals(4, Device.count("SELECT Rating FROM speaker_rating WHERE FKSpeakerId = 5 AND FKNewsAndEventsId = 0 AND FKPersonId = 1"));
		// A freshly built row shows the saved rating.
		assertEquals(4f, ((RatingBar) row(speakers, rowOf(speakers, "Sam Speaker")).findViewById(R.id.ratingBar1)).getRating(), 0f);
		sam.findViewById(R.id.speakerPoll).performClick();
		settle();
		assertEquals(PollWebView.class, device.top().getClass());
		// PollWebView keeps its title in a static field, built from the speaker's name.
		assertEquals("Sam Speaker - Rate this session", PollWebView.title);
	}

	@Test
	public void editProfileOpensTheOwnProfileWhoseDocumentIsDeletedAndJobTitleSaved() throws Exception {
		home.findViewById(R.id.editProfile).performClick();
		settle();
		Activity me = device.top();
		assertEquals(PeopleDescription.class, me.getClass());
		assertEquals("Dana Demo", text(me.getWindow().getDecorView(), R.id.viewedname));
		tab(me, 1);
		assertEquals(1, listed(me, R.id.viewedname));
		((ViewGroup) me.findViewById(R.id.othercontentList)).getChildAt(0).findViewById(R.id.listicon).performClick();
		settle();
		// The icon opens a list dialog whose first item deletes the document.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		settle();
		assertEquals("Document deleted successfully.", device.toast());
		assertEquals(0, Device.count("SELECT COUNT(*) FROM document WHERE FKPersonId = 1"));
		me.findViewById(R.id.edit_header).performClick();
		settle();
		Activity profile = device.top();
		assertEquals(MyProfile.class, profile.getClass());
		assertEquals("Product Manager", text(profile.getWindow().getDecorView(), R.id.profileJobTitle));
		((EditText) profile.findViewById(R.id.profileJobTitle)).setText("");
		profile.findViewById(R.id.profileSave).performClick();
		settle();
		// An empty job title is refused before anything is saved.
		assertEquals("Please enter your job title.", device.toast());
		((EditText) profile.findViewById(R.id.profileJobTitle)).setText("Head of Product");
		profile.findViewById(R.id.profileSave).performClick();
		settle();
		assertEquals("Profile updated successfully.", device.toast());
		assertEquals(PeopleDescription.class, device.top().getClass());
		// Back on the profile, the new job title shows in viewednameandstate.
		assertEquals("Head of Product", text(device.top().getWindow().getDecorView(), R.id.viewednameandstate));
		assertEquals(1, Device.count("SELECT COUNT(*) FROM person WHERE PKPersonId = 1 AND JobTitle = 'Head of Product'"));
	}

	@Test
	public void thePickedPhotoBecomesTheProfilePhoto() throws Exception {
		home.findViewById(R.id.userimage).performClick();
		settle();
		assertEquals(ImageUploadActivity.class, device.top().getClass());
		// The picked image is a file from the test resources, passed by path.
		device.pick(getClass().getResource("/qr/badge.png").getPath());
		assertEquals(HomeScreen.class, device.top().getClass());
		assertEquals("Profile photo updated.", device.toast());
		// PhotoGuid must end in a png file named after person 1.
		assertEquals(1, Device.count("SELECT COUNT(*) FROM person WHERE PKPersonId = 1 AND PhotoGuid LIKE '%/person_1_%.png'"));
	}

	@Test
	public void favoritesListsTheFavouritePeopleAndRemovesOne() throws Exception {
		Activity prospects = menu("Favorites");
		assertEquals(Prospects.class, prospects.getClass());
		// Row 1 of the favourites hub is the people category.
		list(prospects).performItemClick(row(prospects, 1), 1, 1);
		settle();
		Activity favourites = device.top();
		assertEquals(People.class, favourites.getClass());
		assertEquals(1, list(favourites).getAdapter().getCount());
		assertEquals("Priya Patel", text(row(favourites, 0), R.id.viewedname));
		option(favourites, "Priya Patel", R.id.fav);
		confirm();
		assertEquals(0, Device.count("SELECT COUNT(*) FROM favorite WHERE FKPersonId = 1 AND TargetType = 'Person'"));
		assertEquals(0, list(favourites).getAdapter().getCount());
		// The empty list shows the favourite-people empty text from resources.
		assertEquals(favourites.getString(R.string.nodata_text_favorite_people),
				text(favourites.getWindow().getDecorView(), R.id.nodataTextView));
	}

	/** Opens the advanced search, sets up the dialog with the given step, then searches. */
	private void advancedSearch(Activity people, DialogStep step) throws Exception {
		people.findViewById(R.id.search).performClick();
		settle();
		Dialog search = device.dialog();
		// The step sets the dialog's fields before searching. Settling after it lets any dialog
		// the step opened finish first.
		step.on(search);
		settle();
		search.findViewById(R.id.search).performClick();
		settle();
	}

	/**
	 * A setup step that may throw checked exceptions, which a plain Consumer cannot.
	 */
	private interface DialogStep {
		void on(Dialog dialog) throws Exception;
	}

	@Test
	public void advancedSearchFiltersByCompanyTypeWhatPeopleHaveAndInterests() throws Exception {
		Activity people = category("People");
		advancedSearch(people, search -> {
			((EditText) search.findViewById(R.id.company)).setText("globex");
			Spinner types = (Spinner) search.findViewById(R.id.participationtype);
			for (int i = 0; i < types.getCount(); i++) {
				// Selects the entry whose text is Speaker; with no such entry, the selection stays
				// as it was.
				if ("Speaker".equals(types.getItemAtPosition(i).toString())) {
					types.setSelection(i);
				}
			}
		});
		assertEquals(1, list(people).getAdapter().getCount());
		assertEquals("Priya Patel", text(row(people, 0), R.id.viewedname));
		// The screen title shows the chosen participation type.
		assertEquals("Speaker", text(people.getWindow().getDecorView(), R.id.jujamatitle));
		// Each later step clears the previous step's filters before setting its own, so only one
		// filter applies at a time.
		advancedSearch(people, search -> {
			((EditText) search.findViewById(R.id.company)).setText("");
			((Spinner) search.findViewById(R.id.participationtype)).setSelection(0);
			((Spinner) search.findViewById(R.id.phasespinner)).setSelection(2);
		});
		assertEquals(2, list(people).getAdapter().getCount());
		assertEquals("Dana Demo", text(row(people, 0), R.id.viewedname));
		assertEquals("Sam Speaker", text(row(people, 1), R.id.viewedname));
		advancedSearch(people, search -> {
			((Spinner) search.findViewById(R.id.phasespinner)).setSelection(0);
			// Interests opens its own list dialog. Item 0 is picked and confirmed inside the step,
			// before the main search runs.
			search.findViewById(R.id.interests).performClick();
			settle();
			AlertDialog interests = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Analytics", interests.getListView().getAdapter().getItem(0).toString());
			shadowOf(interests).clickOnItem(0);
			interests.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		});
		// Filtering by the first interest leaves three people, checked in the order the list shows
		// them.
		assertEquals(3, list(people).getAdapter().getCount());
		assertEquals("Dana Demo", text(row(people, 0), R.id.viewedname));
		assertEquals("Diana Diaz", text(row(people, 1), R.id.viewedname));
		assertEquals("Hana Hall", text(row(people, 2), R.id.viewedname));
	}
}
