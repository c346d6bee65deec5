/*
 * Drives the messaging screens end to end under Robolectric through a shared Device: it taps
 * views, reads the screen that device.top() returns, and checks both what is shown and the message
 * rows that Device.count finds. Every test logs in first, either directly or through openMessages,
 * which logs in as demo only while device is still null. The private helpers all use device, so
 * each needs a login before it runs. After each tap, a helper calls device.settle() before any
 * check reads the result. Dialog options are chosen by their visible text among three shared view
 * ids, so one helper serves the reply, forward and delete menus.
 */
package com.alrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.robolectric.RobolectricTestRunner;

import alrira.com.aesp.R;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
	/**
	 * Counts unread messages addressed to person 5. The first test logs in as sam and expects this
	 * count to drop by one when a message is opened, so it takes that account to be person 5.
	 */
	private static final String UNREAD = "SELECT COUNT(*) FROM message WHERE FKToPersonId = 5 AND NOT IsRead";
	/**
	 * Set by logIn and used by every helper. JUnit builds a new test object for each test method,
	 * so each test starts with device null.
	 */
	private Device device;

	private void logIn(String username, String password) throws Exception {
		device = new Device();
		// Fails at once unless login lands on the home screen, so later steps never run against
		// some other screen.
		assertEquals(HomeScreen.class, device.logIn(username, password).getClass());
	}

	/** Taps the row of the list whose text starts with the given text, as a finger does. */
	static void tapRow(Device device, int listId, int textId, String text) throws Exception {
		// Rows are checked in adapter order, and the first match wins. Each row is built fresh
		// with getView(i, null, list), so the click goes to a new view rather than one on screen.
		ListView list = (ListView) device.top().findViewById(listId);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			if (((TextView) row.findViewById(textId)).getText().toString().startsWith(text)) {
				// A row that owns a click listener gets that listener. Otherwise the click goes
				// through the list's item-click path with the row's position and id, as a tap on a
				// plain row would.
				if (row.hasOnClickListeners()) {
					row.performClick();
				} else {
					list.performItemClick(row, i, list.getItemIdAtPosition(i));
				}
				// Settling before returning lets the screen the tap opens become device.top() for
				// the caller.
				device.settle();
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	private void tap(int id) throws Exception {
		device.top().findViewById(id).performClick();
		device.settle();
	}

	/**
	 * Logs in as demo only if no earlier step logged in, so a test that logged in as sam stays
	 * sam. The Messages item is matched by prefix because its label also carries the unread count,
	 * such as "Messages - 3".
	 */
	private Activity openMessages() throws Exception {
		if (device == null) {
			logIn("demo", "demo123");
		}
		tapRow(device, R.id.menuListView, R.id.listname, "Messages");
		assertEquals(MyMessagesActivity.class, device.top().getClass());
		return device.top();
	}

	private void option(String text) throws Exception {
		// The same three option views carry different labels in each menu. The option is therefore
		// picked by its text: option("Reply") clicks whichever of the three reads Reply, and any
		// other text fails.
		int[] ids = { R.id.requestMetting, R.id.sendMessage, R.id.fav };
		for (int id : ids) {
			TextView option = (TextView) device.dialog().findViewById(id);
			if (option.getText().toString().equals(text)) {
				option.performClick();
				device.settle();
				return;
			}
		}
		throw new AssertionError("no option " + text);
	}

	@Test
	public void openingAnUnreadMessageMarksItReadAndTheReplyReachesItsSender() throws Exception {
		logIn("sam", "sam123");
		// Taken before the list is opened, so the later checks compare against the count as it
		// stood on entry.
		long unread = Device.count(UNREAD);
		openMessages();
		tapRow(device, R.id.list, R.id.subjectView, "Panel questions");
		Activity details = device.top();
		assertEquals(MessageDetails.class, details.getClass());
		assertEquals("Priya Patel", ((TextView) details.findViewById(R.id.personName)).getText().toString());
		// Opening the details alone must mark the message read, leaving one fewer unread message
		// for person 5.
		assertEquals(unread - 1, Device.count(UNREAD));

		tap(R.id.respond_btn);
		option("Reply");
		assertEquals(Sendmessage.class, device.top().getClass());
		// The reply subject is the original subject with "Re:" and no space in front.
		assertEquals("Re:Panel questions", ((EditText) device.top().findViewById(R.id.subjectedit)).getText().toString());
		tap(R.id.send);
		assertEquals("Message sent successfully.", device.toast());
		// Exactly one stored reply must go from person 5 back to person 6, the sender shown on the
		// details screen.
		assertEquals(1, Device.count("SELECT COUNT(*) FROM message WHERE FKFromPersonId = 5 AND FKToPersonId = 6 AND Subject = 'Re:Panel questions'"));

		// Two backs must reach the home screen, whose menu then shows the lowered count.
		device.back();
		device.back();
		assertEquals(HomeScreen.class, device.top().getClass());
		ListView menu = (ListView) device.top().findViewById(R.id.menuListView);
		// Menu row 2 is the Messages item. With 5 unread on entry, it must read "Messages - 4".
		assertEquals("Messages - " + (unread - 1), ((TextView) menu.getAdapter().getView(2, null, menu).findViewById(R.id.listname)).getText().toString());
	}

	/** A reply to a subject with "Re" inside a word gets the reply's prefix. */
	@Test
	public void aReplyToASubjectWithReInsideAWordGetsThePrefix() throws Exception {
		logIn("sam", "sam123");
		// Creates the message through the SOAP service rather than the app: a ComposeMessage call
		// from person 6 to person 5. Its subject holds "Re" inside a word, not as a prefix.
		SoapObject request = new SoapObject("http://tempuri.org/", "ComposeMessage");
		request.addProperty("toPersonIds", "5");
		request.addProperty("senderId", 6);
		request.addProperty("conferenceId", 1411);
		request.addProperty("subject", "Speaker Registration");
		request.addProperty("message", "Please confirm your slot.");
		request.addProperty("isHTMLText", false);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// dotNet is the ksoap2 setting for .NET web services such as this .asmx endpoint.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		new HttpTransportSE("http://m.services.example/MessageService.asmx?wsdl").call("http://tempuri.org/ComposeMessage", envelope);
		// Already logged in as sam, so openMessages skips its own login and opens sam's list.
		openMessages();
		tapRow(device, R.id.list, R.id.subjectView, "Speaker Registration");
		tap(R.id.respond_btn);
		option("Reply");
		assertEquals("Re:Speaker Registration", ((EditText) device.top().findViewById(R.id.subjectedit)).getText().toString());
	}

	@Test
	public void aForwardGoesToThePickedPeopleOnceSubjectAndBodyAreThere() throws Exception {
		// Runs as demo. The forward check below counts rows with FKFromPersonId = 1, so the test
		// takes demo to be person 1.
		openMessages();
		tapRow(device, R.id.list, R.id.subjectView, "Lunch?");
		tap(R.id.more);
		option("Forward");
		Activity send = device.top();
		assertEquals(MessageSend.class, send.getClass());
		// Sending before anyone is picked must be refused with a toast.
		tap(R.id.send);
		assertEquals("Please select at least one person", device.toast());

		tap(R.id.peoplebutton);
		ListView people = (ListView) device.top().findViewById(android.R.id.list);
		for (int i = 0; i < people.getAdapter().getCount(); i++) {
			// Checks exactly the two wanted names and unchecks every other row. This works because
			// each adapter item compares equal to a plain name string.
			people.setItemChecked(i, people.getAdapter().getItem(i).equals("Priya Patel") || people.getAdapter().getItem(i).equals("Sam Speaker"));
		}
		tap(R.id.done);
		send = device.top();
		assertEquals(MessageSend.class, send.getClass());
		((EditText) send.findViewById(R.id.subjectedit)).setText(" ");
		// A subject of a single space is refused the same as an empty one.
		tap(R.id.send);
		assertEquals("Please enter subject", device.toast());
		((EditText) send.findViewById(R.id.subjectedit)).setText("FW:Lunch?");
		((EditText) send.findViewById(R.id.descriptionedit)).setText("");
		tap(R.id.send);
		// With the subject set, an empty body is refused next, so the checks run subject first and
		// body second.
		assertEquals("Please enter message", device.toast());
		((EditText) send.findViewById(R.id.descriptionedit)).setText("Join us?");
		tap(R.id.send);
		assertEquals("Message sent successfully.", device.toast());
		// DISTINCT on the recipient shows the forward reached two different people, not one person
		// twice.
		assertEquals(2, Device.count("SELECT COUNT(DISTINCT FKToPersonId) FROM message WHERE FKFromPersonId = 1 AND Subject = 'FW:Lunch?'"));
		assertEquals(MessageDetails.class, device.top().getClass());
	}

	@Test
	public void aDeletedMessageGoesToDeletedMessagesAndFromThereForGood() throws Exception {
		openMessages();
		// The delete runs twice. The first pass moves the message to the Deleted folder; the
		// second, run from the Deleted tab, must delete it permanently. Each pass expects its own
		// result text.
		for (String expected : new String[] { "Message moved to Deleted Messages.", "Message deleted permanently." }) {
			tapRow(device, R.id.list, R.id.subjectView, "Welcome");
			tap(R.id.more);
			option("Delete");
			((AlertDialog) device.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			device.settle();
			AlertDialog reply = (AlertDialog) device.dialog();
			assertEquals(expected, ((TextView) reply.findViewById(android.R.id.message)).getText().toString());
			// The neutral button dismisses the result dialog; the list screen must then be on top
			// again.
			reply.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
			device.settle();
			assertEquals(MyMessagesActivity.class, device.top().getClass());
			((android.widget.TabHost) device.top().findViewById(android.R.id.tabhost)).setCurrentTab(2);
			// Tab 2 is where the moved message is found for the second pass.
			device.settle();
		}
		// The store still holds message 1 in the Deleted folder. The loop below checks that the
		// Deleted list no longer shows any "Welcome" row.
		assertEquals(1, Device.count("SELECT COUNT(*) FROM message WHERE PKMessageId = 1 AND ToFolder = 'Deleted'"));
		ListView trash = (ListView) device.top().findViewById(R.id.list);
		for (int i = 0; i < trash.getAdapter().getCount(); i++) {
			assertFalse("Welcome".equals(((TextView) trash.getAdapter().getView(i, null, trash).findViewById(R.id.subjectView)).getText().toString()));
		}
	}
}
