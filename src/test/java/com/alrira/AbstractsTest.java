/*
 * Robolectric tests that log in, open Abstracts from the home menu and drive the abstract screens.
 * They cover a keyword search into an abstract's details and on to its linked session, the
 * advanced-search dialog, the empty-result message, and an attached document opening in the
 * reader. Every test starts on AbstractOptions, which the setup reaches. After each click the test
 * calls device.settle() before it reads device.top(). List sizes are compared with Device.count
 * queries on the test database, so they follow its data.
 */
package com.alrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import alrira.com.aesp.R;

@RunWith(RobolectricTestRunner.class)
public class AbstractsTest {
	private Device device;
	private Activity options;

	@Before
	public void openAbstracts() throws Exception {
		device = new Device();
		Activity home = device.logIn("demo", "demo123");
		ListView menu = (ListView) home.findViewById(R.id.menuListView);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			if (((TextView) row.findViewById(R.id.listname)).getText().toString().equals("Abstracts")) {
				menu.performItemClick(row, i, i);
			}
		}
		device.settle();
		options = device.top();
		assertEquals(AbstractOptions.class, options.getClass());
	}

	/**
	 * This reads whichever activity is on top, so it follows each change of screen.
	 */
	private ListView list() {
		return (ListView) device.top().findViewById(android.R.id.list);
	}

	private String title(int row) {
		// getChildAt only reaches rows that have been laid out, so this reads a visible row only.
		return ((TextView) list().getChildAt(row).findViewById(R.id.listname)).getText().toString();
	}

	private void search(String keyword) throws Exception {
		EditText box = (EditText) device.top().findViewById(R.id.searchkeyword);
		box.setText(keyword);
		// The search runs through the keyboard's search action, the way a user would submit it.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		device.settle();
	}

	private Activity open(int row) throws Exception {
		list().getChildAt(row).performClick();
		device.settle();
		return device.top();
	}

	@Test
	public void keywordSearchToAnAbstractsDetailsWhoseSessionOpensTheSession() throws Exception {
		// Row 0 of the options opens the full Abstracts list, and row 1 (below) opens the
		// advanced-search dialog.
		list().getChildAt(0).performClick();
		device.settle();
		assertEquals(Abstracts.class, device.top().getClass());
		assertEquals(Device.count("SELECT COUNT(*) FROM abstract WHERE FKConferenceId = 1411"), list().getCount());
		search("SYNC");
		assertEquals(1, list().getCount());
		Activity details = open(0);
		assertEquals(AbstractDetails.class, details.getClass());
		assertEquals("Offline-first Mobile Sync", ((TextView) details.findViewById(R.id.title)).getText().toString());
		assertEquals("Poster Board Number: PB-7", ((TextView) details.findViewById(R.id.posterBoardNumber)).getText().toString());
		assertTrue(shadowOf((WebView) details.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("offline-first"));
		// The sessions layout is expected to be hidden, yet its list still holds two rows, and the
		// first of them is then clicked.
		assertEquals(View.GONE, details.findViewById(R.id.sessions_layout).getVisibility());
		ViewGroup sessions = (ViewGroup) details.findViewById(R.id.sessions_list);
		assertEquals("Building Mobile Apps", ((TextView) sessions.getChildAt(0).findViewById(R.id.agendaname)).getText().toString());
		assertEquals("Workshop: Data", ((TextView) sessions.getChildAt(1).findViewById(R.id.agendaname)).getText().toString());
		sessions.getChildAt(0).performClick();
		device.settle();
		// AgendaDetails.cmgfrm records which screen opened the session.
		assertEquals("abstractdetails", AgendaDetails.cmgfrm);
		assertEquals(AgendaDetails.class, device.top().getClass());
	}

	@Test
	public void advancedSearchNarrowsTheListAndAKeywordFindingNothingSaysSo() throws Exception {
		list().getChildAt(1).performClick();
		device.settle();
		Dialog dialog = device.dialog();
		((EditText) dialog.findViewById(R.id.author)).setText("sam");
		((EditText) dialog.findViewById(R.id.keyword)).setText("cloud");
		dialog.findViewById(R.id.search).performClick();
		device.settle();
		assertEquals(1, list().getCount());
		assertEquals("Cloud Costs at Scale", title(0));
		search("quantum");
		assertEquals(0, list().getCount());
		// An empty result must show the no-data layout and its message, not just an empty list.
		assertEquals(View.VISIBLE, device.top().findViewById(R.id.nodataLayout).getVisibility());
		assertEquals("No Abstracts found.", ((TextView) device.top().findViewById(R.id.nodataTextView)).getText().toString());
	}

	@Test
	public void anAttachedAbstractOpensItsDocument() throws Exception {
		list().getChildAt(0).performClick();
		device.settle();
		Activity details = open(1);
		TextView link = (TextView) details.findViewById(R.id.text);
		// The link shows the document URL, and the reader's WebView must load that same URL.
		assertEquals("http://m.services.example/abstracts/engagement_study.pdf", link.getText().toString());
		link.performClick();
		device.settle();
		assertEquals(ReadDocument.class, device.top().getClass());
		assertEquals("http://m.services.example/abstracts/engagement_study.pdf",
				shadowOf((WebView) device.top().findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals("Measuring Attendee Engagement", ((TextView) device.top().findViewById(R.id.jujamatitle)).getText().toString());
	}
}
