/*
 * Drives the Alerts screen through a Device: each test logs in, taps the Alerts row of the home
 * menu with MessagesTest.tapRow, and then checks what ShowAlerts shows. The tests cover the demo
 * user's four alerts, the two that another user sees, and the text shown when the network is
 * dropped after login but before the list loads.
 */
package com.alrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import alrira.com.aesp.R;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

	/**
	 * Asserts the screen class after login and again after the tap, before any cast, so a failure
	 * names the step that went wrong. It returns the ListView under android.R.id.list on the top
	 * screen.
	 */
	private static ListView openAlerts(Device device, String username, String password) throws Exception {
		assertEquals(HomeScreen.class, device.logIn(username, password).getClass());
		MessagesTest.tapRow(device, R.id.menuListView, R.id.listname, "Alerts");
		assertEquals(ShowAlerts.class, device.top().getClass());
		return (ListView) device.top().findViewById(android.R.id.list);
	}

	@Test
	public void anAlertOfTheListOpensWithItsDetails() throws Exception {
		Device device = new Device();
		ListView alerts = openAlerts(device, "demo", "demo123");
		assertEquals(4, alerts.getAdapter().getCount());
		assertTrue(alerts.getAdapter().getItem(0).toString().startsWith("Meeting room change\n"));
		// A null view at position 0 selects the first alert. settle runs before device.top() is
		// read for the details screen.
		alerts.performItemClick(null, 0, 0);
		device.settle();
		Activity details = device.top();
		assertEquals(ShowAlertDesc.class, details.getClass());
		assertEquals("Meeting room change", ((TextView) details.findViewById(R.id.alertTitle)).getText().toString());
		assertTrue(((TextView) details.findViewById(R.id.alertDesc)).getText().toString().startsWith("Your afternoon meeting moved to Room 5."));
		// Only the time of day is fixed. The rest must be three word characters, a space, two
		// digits, a comma, a space and four digits.
		assertTrue(((TextView) details.findViewById(R.id.date)).getText().toString().matches("\\w{3} \\d\\d, \\d{4} 09:00 AM"));
	}

	@Test
	public void anotherPersonSeesOnlyTheAlertsForEveryone() throws Exception {
		ListView alerts = openAlerts(new Device(), "sam", "sam123");
		assertEquals(2, alerts.getAdapter().getCount());
	}

	@Test
	public void aListThatCannotBeLoadedSaysSoInsteadOfNoneFound() throws Exception {
		Device device = new Device();
		assertEquals(HomeScreen.class, device.logIn("demo", "demo123").getClass());
		// The network is dropped only after login has succeeded, so the only thing that fails is
		// loading the alerts. The screen must then show the retrieval error rather than an
		// empty-list message.
		Device.dropNetwork();
		MessagesTest.tapRow(device, R.id.menuListView, R.id.listname, "Alerts");
		assertEquals("Error in retrieving.", ((TextView) device.top().findViewById(R.id.nodataTextView)).getText().toString());
	}
}
