/*
 * Tests the Content screen of videos for a logged-in demo user. It covers paging, the category
 * tab, advanced search, playing a video from its thumbnail or from its details, and the discussion
 * on the details screen. @Before logs in and taps the Content menu row, so every test starts on
 * ContentsActivity. The row helper pages through the list until a title appears. Tests set or
 * reset static fields on ContentsActivity and ContentDetailActivity, because those fields outlive
 * any one screen and any one test.
 */
package com.alrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import alrira.com.aesp.R;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {
	private Device device;

	@Before
	public void openContent() throws Exception {
		device = new Device();
		Activity home = device.logIn("demo", "demo123");
		ListView menu = (ListView) home.findViewById(R.id.menuListView);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			if (((TextView) row.findViewById(R.id.listname)).getText().toString().equals("Content")) {
				menu.performItemClick(row, i, i);
			}
		}
		device.settle();
		assertEquals(ContentsActivity.class, device.top().getClass());
	}

	/**
	 * Looked up anew on each call, because the top screen changes after taps and back.
	 */
	private ListView list() {
		return (ListView) device.top().findViewById(android.R.id.list);
	}

	/** The row of this title, scrolling to load the next pages until it shows. */
	private View row(String title) throws Exception {
		// i walks the rows, and count starts at -1 so the loop runs at least once. When i reaches
		// the current size, count records that size and the last row is selected to load another
		// page. If the page adds rows, count stays below getCount() and the scan goes on. If it
		// adds none, the loop ends and the title is reported missing. For example, with 15 rows
		// and no more to load, count becomes 15 and the loop stops.
		for (int i = 0, count = -1; count < list().getCount(); i++) {
			if (i == list().getCount()) {
				count = i;
				list().setSelection(i - 1);
				device.settle();
			} else {
				View row = list().getAdapter().getView(i, null, list());
				if (((TextView) row.findViewById(R.id.viewedname)).getText().toString().equals(title)) {
					return row;
				}
			}
		}
		throw new AssertionError("no row " + title);
	}

	@Test
	public void allContentPagesByCategoryAndAdvancedSearch() throws Exception {
		// As with organizations, the list starts with 15 rows. Selecting the last one loads the
		// rest, up to the video count from the query.
		assertEquals(15, list().getCount());
		list().setSelection(14);
		device.settle();
		assertEquals(Device.count("SELECT COUNT(*) FROM video WHERE FKConferenceId = 1411"), list().getCount());
		((TabHost) device.top().findViewById(android.R.id.tabhost)).setCurrentTab(1);
		device.settle();
		// Tab 1 groups videos under category separators, with Demos first. The keyword search then
		// narrows the list to 5 rows under Workshops.
		assertEquals(15, list().getCount());
		TextView separator = (TextView) list().getChildAt(0).findViewById(R.id.separator);
		assertEquals("Demos", separator.getText().toString());
		device.top().findViewById(R.id.search).performClick();
		device.settle();
		Dialog dialog = device.dialog();
		((EditText) dialog.findViewById(R.id.keyword)).setText("workshop");
		dialog.findViewById(R.id.search).performClick();
		device.settle();
		assertEquals(5, list().getCount());
		assertEquals("Workshops", ((TextView) list().getChildAt(0).findViewById(R.id.separator)).getText().toString());
		// The tab and keyword are static on ContentsActivity. They are put back to "All" and empty
		// here, or the next test would open on a filtered list.
		ContentsActivity.selTab = "All";
		ContentsActivity.advKeyword = "";
	}

	@Test
	public void aThumbnailPlaysItsEmbedAndCountsTheViewOrSaysThereIsNoLink() throws Exception {
		// Views are counted as track_viewer rows for the video id. The count is taken before the
		// tap, so earlier data does not matter.
		String views = "SELECT COUNT(*) FROM track_viewer WHERE EntityType = 'Video' AND EntityId = '1502'";
		long before = Device.count(views);
		// Clicking the thumbnail, rather than the row, plays the video at once.
		// YoutubeVideoPlayerActivity loads the embed URL into its WebView and adds one view.
		row("Talk Recording 2").findViewById(R.id.viewedimage).performClick();
		device.settle();
		assertEquals(YoutubeVideoPlayerActivity.class, device.top().getClass());
		assertEquals("https://player.vimeo.com/video/76979802", shadowOf((WebView) device.top().findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals(before + 1, Device.count(views));
		device.back();
		// Back on the list, the row is found again and must show the new viewer total.
		assertEquals("Viewers: " + (before + 1), ((TextView) row("Talk Recording 2").findViewById(R.id.viewednameandstate)).getText().toString());
		// A video with no link keeps ContentsActivity on top and shows a "No link found." alert
		// instead.
		row("Workshop Recording 3").findViewById(R.id.viewedimage).performClick();
		device.settle();
		assertEquals(ContentsActivity.class, device.top().getClass());
		assertEquals("No link found.", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}

	@Test
	public void aVideosDetailsPlayItAndItsDiscussionTakesAComment() throws Exception {
		row("Talk Recording 1").performClick();
		device.settle();
		Activity details = device.top();
		assertEquals(ContentDetailActivity.class, details.getClass());
		// The info view joins four fields with newlines.
		assertEquals("Priya Patel\nGlobex\nKeynotes\n01:11", ((TextView) details.findViewById(R.id.videoInfo)).getText().toString());
		long views = Device.count("SELECT COUNT(*) FROM track_viewer WHERE EntityType = 'Video' AND EntityId = '1501'");
		details.findViewById(R.id.playButton).performClick();
		device.settle();
		assertEquals(Content_VideoPlayerActivity.class, device.top().getClass());
		assertEquals("https://www.youtube.com/embed/yT1abcXYZ", shadowOf((WebView) device.top().findViewById(R.id.webview)).getLastLoadedUrl());
		device.back();
		// Playing from the details screen also counts a view. The details screen shows the new
		// total once back.
		assertTrue(((TextView) details.findViewById(R.id.videoViews)).getText().toString().startsWith((views + 1) + " views"));

		((TabHost) details.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		// Each comment adds two children to commentsLayout, with its text second. Child 1 is
		// therefore the first existing comment's text, posting one raises the count by 2, and the
		// new text sits at index shown + 1.
		device.settle();
		assertEquals(View.VISIBLE, details.findViewById(R.id.discussion_layout).getVisibility());
		ViewGroup comments = (ViewGroup) details.findViewById(R.id.commentsLayout);
		int shown = comments.getChildCount();
		assertEquals("Slides are linked in the description.", ((TextView) comments.getChildAt(1)).getText().toString());
		// Posting from an empty box must only raise this toast.
		details.findViewById(R.id.postComment).performClick();
		device.settle();
		assertEquals("Please enter comment.", ShadowToast.getTextOfLatestToast());
		((EditText) details.findViewById(R.id.commentText)).setText("Very useful");
		details.findViewById(R.id.postComment).performClick();
		device.settle();
		assertEquals("Comment added successfully.", ShadowToast.getTextOfLatestToast());
		assertEquals(shown + 2, comments.getChildCount());
		assertEquals("Very useful", ((TextView) comments.getChildAt(shown + 1)).getText().toString());
	}

	@Test
	public void aVideoOpenedForItsDiscussionShowsIt() throws Exception {
		// A first visit followed by back leaves ContentsActivity on top, ready to start the next
		// screen.
		row("Talk Recording 1").performClick();
		device.settle();
		device.back();
		// As a push about a video's discussion opens it.
		ContentDetailActivity.selectTab = "discussion";
		// With the static selectTab set beforehand, the new details screen must open on the
		// discussion and hide details_layout.
		device.top().startActivity(new android.content.Intent(device.top(), ContentDetailActivity.class));
		device.settle();
		assertEquals(View.GONE, device.top().findViewById(R.id.details_layout).getVisibility());
		// At least 4 children means at least two comments, at two views each.
		assertTrue(((ViewGroup) device.top().findViewById(R.id.commentsLayout)).getChildCount() >= 4);
	}
}
