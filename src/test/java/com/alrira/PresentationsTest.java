/*
 * Exercises the presentations screens under Robolectric: setup logs in as demo and opens
 * Presentations from the home menu to reach the category list, and openCategory taps a category to
 * reach its presentation list. The tests then search that list, like, email and annotate a
 * presentation, and open or download its files. list() and text() read rows through getChildAt, so
 * row indexes count the child views laid out in the list. Device.count checks rows in the app's
 * tables to confirm that actions were recorded.
 */
package com.alrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import alrira.com.aesp.R;

@RunWith(RobolectricTestRunner.class)
public class PresentationsTest {
	private Device device;

	@Before
	public void openPresentations() throws Exception {
		device = new Device();
		Activity home = device.logIn("demo", "demo123");
		ListView menu = (ListView) home.findViewById(R.id.menuListView);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			if (((TextView) row.findViewById(R.id.listname)).getText().toString().equals("Presentations")) {
				menu.performItemClick(row, i, i);
			}
		}
		device.settle();
		assertEquals(PresentationOptions.class, device.top().getClass());
	}

	private ListView list() {
		return (ListView) device.top().findViewById(android.R.id.list);
	}

	/**
	 * Reads the text of one view in the current list; row is a child index, so the row must
	 * already be laid out.
	 */
	private String text(int row, int id) {
		return ((TextView) list().getChildAt(row).findViewById(id)).getText().toString();
	}

	private void openCategory(int row) throws Exception {
		list().getChildAt(row).performClick();
		device.settle();
		assertEquals(PresentationsListActivity.class, device.top().getClass());
	}

	@Test
	public void aCategorysPresentationsByKeywordAndAdvancedSearch() throws Exception {
		assertEquals(2, list().getCount());
		assertEquals("Keynotes and Panels", ((TextView) list().getChildAt(0).findViewById(R.id.listname)).getText().toString());
		openCategory(1);
		assertEquals(2, list().getCount());
		assertEquals("Mobile Apps Deck", text(0, R.id.title));
		assertEquals("mobile_apps.pptx\n1.5 MB", text(0, R.id.file));
		EditText box = (EditText) device.top().findViewById(R.id.searchkeyword);
		box.setText("quantum");
		// The search runs through the editor's search action, as pressing the keyboard's search
		// key would.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		device.settle();
		assertEquals(View.VISIBLE, device.top().findViewById(R.id.nodataLayout).getVisibility());
		assertEquals("No presentations found.", ((TextView) device.top().findViewById(R.id.nodataTextView)).getText().toString());
		device.top().findViewById(R.id.search).performClick();
		device.settle();
		// In the advanced search dialog the keyword is emptied, so only the speaker text priya
		// narrows the list, which leaves one of the category's two presentations.
		Dialog dialog = device.dialog();
		((EditText) dialog.findViewById(R.id.keyword)).setText("");
		((EditText) dialog.findViewById(R.id.speaker)).setText("priya");
		dialog.findViewById(R.id.search).performClick();
		device.settle();
		assertEquals(1, list().getCount());
		assertEquals("Mobile Apps Deck", text(0, R.id.title));
	}

	@Test
	public void aSearchWithOneResultAfterOneWithNoneShowsThatResult() throws Exception {
		openCategory(1);
		EditText box = (EditText) device.top().findViewById(R.id.searchkeyword);
		// quantum finds nothing and handout finds one row, so the no-data layout shown after the
		// first search must be hidden again by the second.
		for (String keyword : new String[] { "quantum", "handout" }) {
			box.setText(keyword);
			box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			device.settle();
		}
		assertEquals(View.GONE, device.top().findViewById(R.id.nodataLayout).getVisibility());
		assertEquals("Data Workshop Handout", text(0, R.id.title));
	}

	@Test
	public void likeEmailAndNotesOfAPresentationAreSaved() throws Exception {
		openCategory(0);
		// The singular label ends in a space and is matched exactly. One tap raises it to 2 Likes
		// and leaves two SessionDocumentLike rows for presentation 1410, and a second tap brings
		// it back to one.
		assertEquals("1 Like ", text(0, R.id.likeCount));
		list().getChildAt(0).findViewById(R.id.likeView).performClick();
		device.settle();
		assertEquals("2 Likes", text(0, R.id.likeCount));
		assertEquals(2, Device.count("SELECT COUNT(*) FROM track_viewer WHERE EntityId = '1410' AND EntityType = 'SessionDocumentLike'"));
		list().getChildAt(0).findViewById(R.id.likeView).performClick();
		device.settle();
		assertEquals("1 Like ", text(0, R.id.likeCount));

		// Emailing asks for confirmation; its positive button must show the toast and leave one
		// presentation_email row for presentation 1410 and person 1.
		list().getChildAt(0).findViewById(R.id.emailView).performClick();
		device.settle();
		((AlertDialog) device.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		device.settle();
		assertEquals("The presentation has been emailed to you.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Device.count("SELECT COUNT(*) FROM presentation_email WHERE FKPresentationId = 1410 AND FKPersonId = 1"));

		// Two notes are saved one after the other. Reopening the dialog then shows Update Note and
		// only the later text, so each save replaces the earlier note.
		for (String note : new String[] { "Check slide 4", "Check slide 5" }) {
			list().getChildAt(0).findViewById(R.id.notesView).performClick();
			device.settle();
			Dialog dialog = device.dialog();
			((EditText) dialog.findViewById(R.id.descriptionedit)).setText(note);
			dialog.findViewById(R.id.update).performClick();
			device.settle();
		}
		assertEquals("Note updated successfully.", ShadowToast.getTextOfLatestToast());
		list().getChildAt(0).findViewById(R.id.notesView).performClick();
		device.settle();
		assertEquals("Update Note", ((TextView) device.dialog().findViewById(R.id.jujamatitle)).getText().toString());
		assertEquals("Check slide 5", ((EditText) device.dialog().findViewById(R.id.descriptionedit)).getText().toString());
	}

	@Test
	public void aRowOpensItsDocumentOrDownloadsAnOfficeFileAndCountsTheView() throws Exception {
		openCategory(0);
		list().getChildAt(0).performClick();
		device.settle();
		assertEquals(ReadDocument.class, device.top().getClass());
		// Row 0 opens in ReadDocument with its address in the static pdf field. Opening it takes
		// the SessionDocument view count for 1410 to 2, which the row shows as 2 Views after going
		// back.
		assertEquals("http://m.services.example/presentations/keynote_slides.pdf", ReadDocument.pdf);
		assertEquals("Keynote Slides", ((TextView) device.top().findViewById(R.id.jujamatitle)).getText().toString());
		assertEquals(2, Device.count("SELECT COUNT(*) FROM track_viewer WHERE EntityId = '1410' AND EntityType = 'SessionDocument'"));
		device.back();
		assertEquals("2 Views", text(0, R.id.viewcount));
		list().getChildAt(1).performClick();
		device.settle();
		// Row 1 is saved under downloads in the app cache while the list stays on top; the latest
		// toast is put into the failure message to show why a file did not appear.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "downloads/closing_panel.docx");
		assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), file.exists());
		assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").startsWith("Placeholder document"));
		assertEquals(PresentationsListActivity.class, device.top().getClass());
	}
}
