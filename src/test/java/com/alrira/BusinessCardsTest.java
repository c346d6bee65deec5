/*
 * Walks a logged-in demo user through the business card screens: the collection list, one card's
 * details, the empty My Cards view, and the create form with its validation. The device field is
 * set at the start of the test. The text and tap helpers read it, so they always act on whatever
 * screen is on top. Each tap is followed by settle before the next read, and device.back() returns
 * to the collection between steps.
 */
package com.alrira;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import alrira.com.aesp.R;

@RunWith(RobolectricTestRunner.class)
public class BusinessCardsTest {
	private Device device;

	/**
	 * Reads the current text of the view with this id on the top screen. The cast means the id
	 * must name a TextView or a subclass such as EditText.
	 */
	private String text(int id) {
		return ((TextView) device.top().findViewById(id)).getText().toString();
	}

	/**
	 * Clicks, then settles, so that the next text call sees the screen the click led to.
	 */
	private void tap(int id) throws Exception {
		device.top().findViewById(id).performClick();
		device.settle();
	}

	@Test
	public void myCollectionAndMyCardsShowTheCardsAndDemoMakesHerCard() throws Exception {
		device = new Device();
		ListView menu = (ListView) device.logIn("demo", "demo123").findViewById(R.id.menuListView);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			// startsWith rather than equals, so a menu title with more text after "Business Cards"
			// still matches. Every matching row is clicked.
			if (((TextView) row.findViewById(R.id.listname)).getText().toString().startsWith("Business Cards")) {
				menu.performItemClick(row, i, i);
			}
		}
		device.settle();
		Activity collection = device.top();
		assertEquals(MyBusinesscardCollections.class, collection.getClass());
		ListView cards = (ListView) collection.findViewById(android.R.id.list);
		assertEquals(2, cards.getAdapter().getCount());
		// getView with a null convertView builds a fresh row for position 1. Clicking that
		// detached row is what must open the card.
		View sam = cards.getAdapter().getView(1, null, cards);
		assertEquals("Sam Speaker", ((TextView) sam.findViewById(R.id.personNameView)).getText().toString());
		sam.performClick();
		device.settle();
		// Name and email are joined with one space, so one assertion checks both fields.
		assertEquals("Sam Speaker sam@acme.example", text(R.id.cardName) + " " + text(R.id.cardEmail));
		device.back();

		tap(R.id.mycards);
		assertEquals("You have not created your business card yet.", text(R.id.nodataTextView));
		device.back();
		tap(R.id.createcard);
		assertEquals(CreateBusinessCardActivity.class, device.top().getClass());
		assertEquals("Dana Demo", text(R.id.cardName));
		((EditText) device.top().findViewById(R.id.cardName)).setText(" ");
		tap(R.id.saveButton);
		assertEquals("Please enter your name on the card.", ShadowToast.getTextOfLatestToast());
		((EditText) device.top().findViewById(R.id.cardName)).setText("Dana Demo");
		((EditText) device.top().findViewById(R.id.cardPhone)).setText("+1 555 0100");
		tap(R.id.saveButton);
		// The latest toast is passed as the failure message, so if saving did not move on, the
		// assertion shows what the form reported.
		assertEquals(ShadowToast.getTextOfLatestToast(), BusinesscardActivity.class, device.top().getClass());
		// The job title is never typed in the form. It must come through already filled in, as the
		// name did when the form opened.
		assertEquals("Dana Demo Product Manager +1 555 0100", text(R.id.cardName) + " " + text(R.id.cardJobTitle) + " " + text(R.id.cardPhone));
	}
}
