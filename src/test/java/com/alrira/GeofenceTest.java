/*
 * Logs in before each test, then checks two things: the fences registered for the conference's
 * locations, and that entries and exits at those locations become attendee_arrival rows. REPORTED
 * counts rows for person 1 at a given location and status.
 */
package com.alrira;

import static org.junit.Assert.assertEquals;

import com.alrira.geofence.ConferenceGeofences;
import com.google.android.gms.location.Geofence;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeofenceTest {
	private static final String REPORTED = "SELECT COUNT(*) FROM attendee_arrival WHERE FKPersonId = 1 AND Location = ? AND Status = ?";
	private Device device;

	@Before
	public void logIn() throws Exception {
		device = new Device();
		assertEquals(HomeScreen.class, device.logIn("demo", "demo123").getClass());
	}

	@Test
	public void afterLoginTheConferencesLocationsAreFenced() throws Exception {
		ArrayList<String> ids = new ArrayList<String>();
		// Each fence's request id is a location name, and the list must hold exactly these two
		// names in this order.
		for (Geofence fence : ConferenceGeofences.fences) {
			ids.add(fence.getRequestId());
		}
		assertEquals(Arrays.asList("Convention Center", "Conference Hotel"), ids);
	}

	@Test
	public void anEntryAndAnExitAtALocationAreReportedToTheService() throws Exception {
		device.geofenceEvent(true, "Conference Hotel");
		device.geofenceEvent(false, "Conference Hotel");
		device.geofenceEvent(true, "Somewhere Else");
		// Settles at most five times, stopping as soon as the hotel's exit row is counted, so the
		// checks below run once it appears or after five tries.
		for (int i = 0; i < 5 && Device.count(REPORTED, "Conference Hotel", "exit") == 0; i++) {
			device.settle();
		}
		assertEquals(1, Device.count(REPORTED, "Conference Hotel", "arrived"));
		assertEquals(1, Device.count(REPORTED, "Conference Hotel", "exit"));
		// An entry at a location without a fence must leave no row.
		assertEquals(0, Device.count("SELECT COUNT(*) FROM attendee_arrival WHERE Location = 'Somewhere Else'"));
	}
}
