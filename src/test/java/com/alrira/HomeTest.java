/*
 * Checks the home screen reached by logging in: the menu rows and their counts, session check-in
 * from the happening-now list, and a tracked screen opened from the menu along with its drawer. It
 * also covers the help alert of a screen and logout. Each test starts from the HomeScreen that
 * logIn returns, and rows are read by building each row's view from the adapter and reading a text
 * view in it.
 */
package com.alrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alrira.model.UservaluesModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import alrira.com.aesp.R;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private Device device;
	private Activity home;

	@Before
	public void logIn() throws Exception {
		device = new Device();
		home = device.logIn("demo", "demo123");
		assertEquals(HomeScreen.class, home.getClass());
	}

	/**
	 * Builds a fresh view for the row, so its text comes from the adapter's data and not from
	 * whatever the list has laid out.
	 */
	private static String rowText(ListView list, int position, int textId) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(textId)).getText().toString();
	}

	/**
	 * Matches by prefix, so 'Business Cards' finds the row 'Business Cards - 2'; returns -1 when
	 * no row matches.
	 */
	private static int rowOf(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (rowText(list, i, R.id.listname).startsWith(text)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void theMenuListsTheSettingsTabsInOrderWithTheCounts() throws Exception {
		ListView menu = (ListView) home.findViewById(R.id.menuListView);
		// The menu has one row per menu_tab row of the conference, and rows with counts carry them
		// after ' - ', as in 'Meetings - 1'.
		assertEquals(Device.count("SELECT COUNT(*) FROM menu_tab WHERE FKConferenceId = 1411"), menu.getAdapter().getCount());
		assertEquals("Attendees", rowText(menu, 0, R.id.listname));
		assertEquals("Meetings - 1", rowText(menu, 1, R.id.listname));
		assertEquals("Messages - 2", rowText(menu, 2, R.id.listname));
		assertEquals("Business Cards - 2", rowText(menu, rowOf(menu, "Business Cards"), R.id.listname));
		assertTrue(((TextView) home.findViewById(R.id.jujamafooter)).getText().toString().contains("Copyright"));
	}

	@Test
	public void happeningNowListsTodaysSessionsAndChecksIn() throws Exception {
		ListView sessions = (ListView) home.findViewById(R.id.sesssionslistview);
		assertEquals(3, sessions.getAdapter().getCount());
		View row = sessions.getAdapter().getView(0, null, sessions);
		// The same row's check-in button is clicked twice: the first click checks in, and the
		// second must be refused with the already-checked-in toast.
		row.findViewById(R.id.checkin_session).performClick();
		device.settle();
		assertEquals("Checked in successfully.", ShadowToast.getTextOfLatestToast());
		row.findViewById(R.id.checkin_session).performClick();
		device.settle();
		assertEquals("Already checked in.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void aMenuItemOpensItsTrackedScreenWhoseDrawerOpensFromItsIcon() throws Exception {
		// A phone of many pixels is still a phone.
		String visits = "SELECT COUNT(*) FROM page_visit WHERE PageName = 'Help' AND DeviceType = 'Android'";
		// Counted before the tap, so the check below shows that opening the screen adds exactly
		// one Help visit from an Android device.
		long before = Device.count(visits);
		ListView menu = (ListView) home.findViewById(R.id.menuListView);
		int help = rowOf(menu, "Help");
		menu.performItemClick(menu.getAdapter().getView(help, null, menu), help, help);
		device.settle();
		Activity screen = device.top();
		assertEquals(Help.class, screen.getClass());
		assertEquals("file:///android_asset/helptxt.html", shadowOf((WebView) screen.findViewById(R.id.helptxt)).getLastLoadedUrl());
		assertEquals(before + 1, Device.count(visits));
		// The drawer starts closed and opens on the left only after the icon's click.
		DrawerLayout drawer = (DrawerLayout) screen.findViewById(R.id.drawer_layout);
		assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
		screen.findViewById(R.id.drawer_icon).performClick();
		device.settle();
		assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
		// Back goes to the home screen below, not to a new one on top.
		device.back();
		// isDestroyed being true after back shows the Help screen was finished, not left beneath a
		// new home screen.
		assertTrue(screen.isDestroyed());
	}

	@Test
	public void helpAlertShowsTheHelpOfTheScreensMenuTitle() throws Exception {
		ListView menu = (ListView) home.findViewById(R.id.menuListView);
		// Row 0 is the Attendees item, which opens the Profiles screen.
		menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
		device.settle();
		assertEquals(Profiles.class, device.top().getClass());
		device.top().findViewById(R.id.homeButton).performClick();
		device.settle();
		Activity alert = device.top();
		assertEquals(AlriraHelpAlert.class, alert.getClass());
		assertEquals("Attendees", ((TextView) alert.findViewById(R.id.header_text)).getText().toString());
		// The help text is compared after Html.fromHtml, so markup in the string resource takes no
		// part in the comparison.
		assertEquals(Html.fromHtml(alert.getString(R.string.help_profiles_text)).toString(),
				((TextView) alert.findViewById(R.id.help_text)).getText().toString());
	}

	@Test
	public void logoutGoesBackToTheLoginScreenAndForgetsTheLogin() throws Exception {
		home.findViewById(R.id.logout).performClick();
		device.settle();
		assertEquals(AlriraMain.class, device.top().getClass());
		// After logout no saved login values remain, and the password field is empty.
		assertNull(UservaluesModel.getLoginUserValues(device.top()));
		assertEquals("", ((EditText) device.top().findViewById(R.id.loginpassword)).getText().toString());
	}
}
