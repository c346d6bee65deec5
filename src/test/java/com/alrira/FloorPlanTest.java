/*
 * Goes from the home menu to the floor-plan list, opens one plan, then opens the booth search. It
 * checks the plan's title and the image URL it loaded, and the exhibitor rows that company-name
 * and booth-number searches return. Rows are found by exact text through at, and search fills both
 * fields, taps search and requires exactly one result.
 */
package com.alrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import alrira.com.aesp.R;

@RunWith(RobolectricTestRunner.class)
public class FloorPlanTest {

	/**
	 * Requires the listname text to equal the given text exactly, not just start with it, and
	 * throws an AssertionError naming the text when no row matches.
	 */
	private static int at(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.listname)).getText().toString().equals(text)) {
				return i;
			}
		}
		throw new AssertionError("no row " + text);
	}

	@Test
	public void thePlansAreListedAPlanOpensAndTheBoothSearchListsTheExhibitors() throws Exception {
		Device device = new Device();
		ListView menu = (ListView) device.logIn("demo", "demo123").findViewById(R.id.menuListView);
		int floorPlan = at(menu, "Floor Plan");
		menu.performItemClick(menu.getAdapter().getView(floorPlan, null, menu), floorPlan, floorPlan);
		device.settle();
		ListView plans = (ListView) device.top().findViewById(android.R.id.list);
		assertEquals(3, plans.getAdapter().getCount());
		// The row's own view is clicked rather than the list item; the same plans list is used
		// again once back returns to it.
		plans.getAdapter().getView(at(plans, "Hall B"), null, plans).performClick();
		device.settle();
		Activity plan = device.top();
		assertEquals(FloorPlan.class, plan.getClass());
		assertEquals("Hall B", ((TextView) plan.findViewById(R.id.jujamatitle)).getText().toString());
		// The plan's image is checked through the last URL its WebView was asked to load.
		assertEquals("http://m.services.example/floorplans/hall_b.png", shadowOf((WebView) plan.findViewById(R.id.webview)).getLastLoadedUrl());
		device.back();

		plans.getAdapter().getView(at(plans, "Search BoothNumbers/Exhibitors"), null, plans).performClick();
		device.settle();
		assertEquals(FloorPlanSearch.class, device.top().getClass());
		ListView booths = (ListView) device.top().findViewById(android.R.id.list);
		assertEquals(Device.count("SELECT COUNT(*) FROM company WHERE FKConferenceId = 1411 AND BoothNumber IS NOT NULL"),
				booths.getAdapter().getCount());
		// Each booth row reads the company name, a newline, then 'Booth Number: ' and the booth; a
		// getPosition of 0 or more means that row is present.
		assertTrue(((ArrayAdapter<String>) booths.getAdapter()).getPosition("Northwind Traders\nBooth Number: B7") >= 0);
		// A lowercase booth query is expected to match the uppercase booth, and a company-only
		// search with an empty booth field still finds one exhibitor.
		assertEquals("Northwind Traders\nBooth Number: B7", search(device, "", "b7").getItem(0));
		assertEquals("Globex\nBooth Number: A2", search(device, "globex", "").getItem(0));
	}

	/** Searches by company name and booth number; returns the list that matched, which must hold one exhibitor. */
	private static ListAdapter search(Device device, String company, String booth) throws Exception {
		((EditText) device.top().findViewById(R.id.company)).setText(company);
		((EditText) device.top().findViewById(R.id.boothNumber)).setText(booth);
		// Both fields are set on every call, so terms from the previous search never carry over.
		device.top().findViewById(R.id.search).performClick();
		device.settle();
		ListAdapter booths = ((ListView) device.top().findViewById(android.R.id.list)).getAdapter();
		assertEquals(1, booths.getCount());
		return booths;
	}
}
