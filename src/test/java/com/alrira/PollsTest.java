/*
 * Drives the polls screen under Robolectric: each test logs in as the demo user, opens Polls from
 * the home menu and checks what is listed or which poll page opens. Setup keeps the
 * PollingActivity in a field that both tests read, and assertPollOpened checks the screen on top
 * after a tap or a filter.
 */
package com.alrira;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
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
public class PollsTest {
	private Device device;
	private Activity polls;

	@Before
	public void openPolls() throws Exception {
		device = new Device();
		Activity home = device.logIn("demo", "demo123");
		ListView menu = (ListView) home.findViewById(R.id.menuListView);
		// Every menu row is built and compared by its label, and each row reading exactly Polls is
		// clicked; if no row matches, the class assertion below fails.
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			if (((TextView) row.findViewById(R.id.listname)).getText().toString().equals("Polls")) {
				menu.performItemClick(row, i, i);
			}
		}
		device.settle();
		polls = device.top();
		assertEquals(PollingActivity.class, polls.getClass());
	}

	private void assertPollOpened(String title, int pollId) {
		Activity page = device.top();
		assertEquals(PollWebView.class, page.getClass());
		assertEquals(title, ((TextView) page.findViewById(R.id.jujamatitle)).getText().toString());
		// The web view's last loaded address must carry the given poll id and person id 1.
		assertEquals("http://m.services.example/Polling/ViewPoll.aspx?pollId=" + pollId + "&personId=1",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void thePollsAreListedAndAPollOpensItsPage() throws Exception {
		ListView list = (ListView) polls.findViewById(android.R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Event feedback", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.pollingTitle)).getText().toString());
		View session = list.getAdapter().getView(1, null, list);
		assertEquals("Opening Keynote - Rate this session", ((TextView) session.findViewById(R.id.pollingTitle)).getText().toString());
		session.performClick();
		device.settle();
		assertPollOpened("Opening Keynote - Rate this session", 1601);
	}

	@Test
	public void aFilterWithNoMatchShowsTheMessageAndOneMatchOpensThatPoll() throws Exception {
		EditText search = (EditText) polls.findViewById(R.id.searchkeyword);
		search.setText("quiz");
		device.settle();
		assertEquals(View.VISIBLE, polls.findViewById(R.id.nodataLayout).getVisibility());
		assertEquals("There are currently no active polls.", ((TextView) polls.findViewById(R.id.nodataTextView)).getText().toString());
		// Upper-case FEEDBACK still matches Event feedback, so the filter ignores case, and with
		// that single match the poll page opens without a tap.
		search.setText("FEEDBACK");
		device.settle();
		assertPollOpened("Event feedback", 1600);
	}
}
