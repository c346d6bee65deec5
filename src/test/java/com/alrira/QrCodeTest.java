/*
 * Tests the QR and bar code scanner under Robolectric: each test logs in, opens the scanner from
 * the home menu, and feeds sample images to the scanner fragment through scan. After a scan the
 * BarCodeScanner screen shows the decoded value and an action button. act taps that button and
 * returns the intent it started. The tests check that intent along with toasts, FloorPlan's static
 * link, calendar inserts and saved rows.
 */
package com.alrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welcu.android.zxingfragmentlib.BarCodeScannerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import alrira.com.aesp.R;

@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {
	private Device device;

	/** A fresh start of the app: no code kept from an earlier scan in this JVM. */
	@Before
	public void freshStart() throws Exception {
		BarCodeScanner.qrCode = null;
		device = new Device();
	}

	private Activity openFromMenu(Activity screen, String title) throws Exception {
		ListView menu = (ListView) screen.findViewById(R.id.menuListView);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			// Rows are matched by prefix, so any row whose label begins with title is clicked; the
			// screen on top after settle is returned.
			if (((TextView) row.findViewById(R.id.listname)).getText().toString().startsWith(title)) {
				menu.performItemClick(row, i, i);
			}
		}
		device.settle();
		return device.top();
	}

	/** Scan, then the camera sees the sample code (made with zxing, in src/test/resources/qr). */
	private void scan(String code) throws Exception {
		// Tapping qr_code must bring up a FragmentActivity that holds the scanner fragment. The
		// fragment then reads the PNG from the test resources, and the scan must report success
		// and return to BarCodeScanner, so scan can be called again right away.
		device.top().findViewById(R.id.qr_code).performClick();
		device.settle();
		BarCodeScannerFragment camera = (BarCodeScannerFragment) ((FragmentActivity) device.top()).getSupportFragmentManager()
				.findFragmentById(R.id.scanner_fragment);
		assertTrue(camera.scanImage(getClass().getResource("/qr/" + code + ".png").getPath()));
		device.settle();
		assertEquals(BarCodeScanner.class, device.top().getClass());
	}

	/** Taps the scanned code's action button, which must read label; returns what it asked of the device, if anything. */
	private Intent act(String label) throws Exception {
		Button action = (Button) device.top().findViewById(R.id.addContactBtn);
		assertEquals(label, action.getText().toString());
		action.performClick();
		// The intent is peeked right after the click and before settle, so it is the one the tap
		// started; it is null if the tap started no activity.
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		device.settle();
		return sent;
	}

	@Test
	public void anAttendeesBadgeExchangesCardsAndTheHistoryListsTheScans() throws Exception {
		Activity scanner = openFromMenu(device.logIn("sam", "sam123"), "Scan QR/Bar Code");
		scanner.findViewById(R.id.saveBtn).performClick();
		device.settle();
		// Saving before any scan shows an alert with this message, and back dismisses it.
		assertEquals("There is no data available to save.", shadowOf((AlertDialog) device.dialog()).getMessage().toString());
		device.back();
		scan("badge");
		assertEquals("AE2026-1700", ((TextView) scanner.findViewById(R.id.value)).getText().toString());
		// Saving the badge code asks a question; its negative button exchanges business cards with
		// the badge's owner, as the toast confirms.
		scanner.findViewById(R.id.saveBtn).performClick();
		device.settle();
		((AlertDialog) device.dialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		device.settle();
		assertEquals("Business cards exchanged with Lee Nguyen.", ShadowToast.getTextOfLatestToast());
		scanner.findViewById(R.id.history).performClick();
		device.settle();
		ListView history = (ListView) device.top().findViewById(android.R.id.list);
		// History rows read Text - and then any text, a line break and the value, with the newest
		// scan at row 0.
		assertTrue(history.getAdapter().getItem(0).toString().matches("Text - .*\nText: AE2026-1700"));
		device.back();
		// A text with quotes is saved as valid JSON and listed as scanned.
		scan("quoted");
		scanner.findViewById(R.id.saveBtn).performClick();
		device.settle();
		((AlertDialog) device.dialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		device.settle();
		// No stored QRCodeData may fail the database's JSON check, so the quotes in this text must
		// come out as valid JSON.
		assertEquals(0, Device.count("SELECT COUNT(*) FROM person_qr_code WHERE QRCodeData IS NOT JSON"));
		scanner.findViewById(R.id.history).performClick();
		device.settle();
		history = (ListView) device.top().findViewById(android.R.id.list);
		assertTrue(history.getAdapter().getItem(0).toString().matches("Text - .*\nText: Ask for \"Lee\" at booth A1"));
		device.back();
		// Two backs close the history and then the scanner, leaving the home screen. Its menu then
		// opens Business Cards, where Lee Nguyen from the badge is listed.
		device.back();
		ListView cards = (ListView) openFromMenu(device.top(), "Business Cards").findViewById(android.R.id.list);
		assertEquals("Lee Nguyen", ((TextView) cards.getAdapter().getView(0, null, cards).findViewById(R.id.personNameView)).getText().toString());
	}

	@Test
	public void eachKindOfCodeGivesItsAction() throws Exception {
		openFromMenu(device.logIn("demo", "demo123"), "Scan QR/Bar Code");
		scan("vcard");
		// Codes whose action only starts another app leave the scanner on top, so the next scan
		// follows at once. url and geo open FloorPlan, so back must come before the next scan.
		Intent contact = act("Add to address book");
		assertEquals(ContactsContract.Intents.Insert.ACTION, contact.getAction());
		assertEquals("Ana Rivera Globex", contact.getStringExtra(ContactsContract.Intents.Insert.NAME) + " "
				+ contact.getStringExtra(ContactsContract.Intents.Insert.COMPANY));
		scan("url");
		act("open link");
		assertEquals(FloorPlan.class, device.top().getClass());
		assertEquals("http://www.portal.example/agenda", FloorPlan.pdf);
		device.back();
		scan("tel");
		Intent dial = act("Call");
		assertEquals(Intent.ACTION_DIAL + " tel:+15550123", dial.getAction() + " " + dial.getDataString());
		scan("email");
		// The started intent holds the mail intent as its EXTRA_INTENT extra, as a chooser does,
		// so the address and subject are read from that.
		Intent mail = act("Send Email").getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("info@portal.example Booth visit", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0] + " "
				+ mail.getStringExtra(Intent.EXTRA_SUBJECT));
		scan("sms");
		Intent sms = act("Send SMS");
		assertEquals("smsto:+15550145 See you at booth A1", sms.getDataString() + " " + sms.getStringExtra("sms_body"));
		scan("geo");
		act("Show on map");
		assertEquals(FloorPlan.class, device.top().getClass());
		assertEquals("https://www.google.com/maps?q=40.7128,-74.006", FloorPlan.pdf);
		device.back();
		scan("event");
		act("Add to calendar");
		assertEquals("Event successfully added to device calendar.", ShadowToast.getTextOfLatestToast());
		// The event is written through the content resolver, so the first insert recorded there
		// holds its title and location.
		ContentValues event = shadowOf(device.top().getContentResolver()).getInsertStatements().get(0).getContentValues();
		assertEquals("Partner dinner Harbour Hall", event.getAsString(CalendarContract.Events.TITLE) + " "
				+ event.getAsString(CalendarContract.Events.EVENT_LOCATION));
	}

	@Test
	public void theOtherFormsOfAContactAnSmsAnEmailAndALinkGiveTheirActions() throws Exception {
		openFromMenu(device.logIn("demo", "demo123"), "Scan QR/Bar Code");
		scan("mecard");
		// The mecard code shows the contact's name as the value and gives the same contact extras
		// as the vcard code.
		assertEquals("Ana Rivera", ((TextView) device.top().findViewById(R.id.value)).getText().toString());
		Intent contact = act("Add to address book");
		assertEquals("Ana Rivera Globex", contact.getStringExtra(ContactsContract.Intents.Insert.NAME) + " "
				+ contact.getStringExtra(ContactsContract.Intents.Insert.COMPANY));
		// sms_uri, mailto and bookmark must give the same actions as sms, email and url above.
		scan("sms_uri");
		Intent sms = act("Send SMS");
		assertEquals("smsto:+15550145 See you at booth A1", sms.getDataString() + " " + sms.getStringExtra("sms_body"));
		scan("mailto");
		Intent mail = act("Send Email").getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("info@portal.example Booth visit", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0] + " "
				+ mail.getStringExtra(Intent.EXTRA_SUBJECT));
		scan("bookmark");
		act("open link");
		assertEquals("http://www.portal.example/agenda", FloorPlan.pdf);
	}

	@Test
	public void aCardsAddressOpensTheMapWhenTheGeocoderKnowsIt() throws Exception {
		openFromMenu(device.logIn("demo", "demo123"), "Scan QR/Bar Code");
		scan("vcard");
		// For a known address the map opens in FloorPlan titled Location, with the coordinates in
		// its link. For vcard_unknown a toast reports the failure and the scanner stays on top.
		device.top().findViewById(R.id.showOnMapBtn).performClick();
		device.settle();
		assertEquals("Location", ((TextView) device.top().findViewById(R.id.jujamatitle)).getText().toString());
		assertEquals("https://www.google.com/maps?q=39.8017,-89.6436", FloorPlan.pdf);
		device.back();
		scan("vcard_unknown");
		device.top().findViewById(R.id.showOnMapBtn).performClick();
		device.settle();
		assertEquals("Unable to find the address.", device.toast());
		assertEquals(BarCodeScanner.class, device.top().getClass());
	}

	@Test
	public void eachCodeWithAnActionShowsItsButtonAfterATextHidIt() throws Exception {
		openFromMenu(device.logIn("demo", "demo123"), "Scan QR/Bar Code");
		// Each round scans the badge, whose plain text hides the action button, then a code with
		// an action that must show it again. The code is the assertion message, so a failure names
		// its kind.
		for (String code : new String[] { "url", "tel", "email", "sms", "geo", "event" }) {
			scan("badge");
			assertEquals(View.GONE, device.top().findViewById(R.id.addContactBtn).getVisibility());
			scan(code);
			assertEquals(code, View.VISIBLE, device.top().findViewById(R.id.addContactBtn).getVisibility());
		}
	}
}
