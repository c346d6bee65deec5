/*
 * Tests chat from the demo user's side. It covers choosing a person, sending a message, and
 * handling an incoming chat push when the chat is on top, when another screen is on top, and when
 * the push is blank or comes from the user. Before each test, the static chat state in
 * ChatActivity and StaticData is cleared and a new Device logs in. Static fields outlive any one
 * screen, so without this reset one test's open chat would leak into the next. chatPush builds the
 * Bundle that the tests hand to device.push.
 */
package com.alrira;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alrira.chat.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import alrira.com.aesp.R;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	private Device device;

	@Before
	public void logIn() throws Exception {
		// As in a new process: no chat open from an earlier test.
		ChatActivity.peopleBOGlobal = null;
		StaticData.setChatActivity(false);
		device = new Device();
		assertEquals(HomeScreen.class, device.logIn("demo", "demo123").getClass());
	}

	/**
	 * Sam Speaker's id 5 goes under SID with his name under SN, and Dana Demo's id 1 goes under
	 * RID with her name under RN. The last test overwrites SID and SN with Dana's values to make a
	 * push from the user herself.
	 */
	static Bundle chatPush(String text) {
		Bundle data = new Bundle();
		data.putString("Type", "chat");
		data.putString("SID", "5");
		data.putString("SN", "Sam Speaker");
		data.putString("RID", "1");
		data.putString("RN", "Dana Demo");
		data.putString("DT", "12/16/2026 10:00:00 AM");
		data.putString("payload", text);
		return data;
	}

	/**
	 * The newest line is expected last in the adapter, so the item at getCount() - 1 is read.
	 */
	private static String lastLine(Activity chat) {
		ListView list = (ListView) chat.findViewById(R.id.chatList);
		return list.getAdapter().getItem(list.getAdapter().getCount() - 1).toString();
	}

	@Test
	public void aChatWithAPersonSendsAndShowsTheirPush() throws Exception {
		MessagesTest.tapRow(device, R.id.menuListView, R.id.listname, "Chat");
		Activity chat = device.top();
		assertEquals(ChatActivity.class, chat.getClass());
		ListView people = (ListView) chat.findViewById(R.id.chatList);
		// A person's row shows the name followed by " (online)". The last row is the one picked
		// next.
		assertEquals("Sam Speaker (online)", people.getAdapter().getItem(people.getAdapter().getCount() - 1));
		people.performItemClick(null, people.getAdapter().getCount() - 1, 0);
		// The title is read from the same chat activity with no settle, so the conversation opens
		// in place rather than on a new screen.
		assertEquals("Sam Speaker", ((TextView) chat.findViewById(R.id.jujamatitle)).getText().toString());

		chat.findViewById(R.id.sendChat).performClick();
		device.settle();
		// Sending from an empty box must only raise this toast.
		assertEquals("Please enter message.", device.toast());
		((EditText) chat.findViewById(R.id.chatMessage)).setText("Coffee at ten?");
		chat.findViewById(R.id.sendChat).performClick();
		device.settle();
		// Exactly one matching row proves the message was stored once, from user 1 to person 5.
		assertEquals(1, Device.count("SELECT COUNT(*) FROM chat_message WHERE FKSenderId = 1 AND FKReceiverId = 5 AND Message = 'Coffee at ten?'"));
		assertEquals("Dana Demo: Coffee at ten?", lastLine(chat));

		// With this person's chat already on top, the push must be added to the list directly, and
		// no dialog may offer it.
		device.push(chatPush("Sure, see you there"));
		assertEquals(chat, device.top());
		assertEquals(null, device.dialog());
		assertEquals("Sam Speaker: Sure, see you there", lastLine(chat));
	}

	@Test
	public void aChatPushOnAnotherScreenOffersTheChat() throws Exception {
		// On the home screen the same push raises an AlertDialog that reads "<sender> says:
		// <text>". Accepting it opens the chat with that text as the last line.
		device.push(chatPush("Are you at the keynote?"));
		AlertDialog offer = (AlertDialog) device.dialog();
		assertEquals("Sam Speaker says: Are you at the keynote?", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		device.settle();
		assertEquals(ChatActivity.class, device.top().getClass());
		assertEquals("Sam Speaker: Are you at the keynote?", lastLine(device.top()));
	}

	@Test
	public void aPushWithoutTextOrFromTheUserShowsNothing() throws Exception {
		// A payload of a single space counts as having no text, so no dialog appears.
		device.push(chatPush(" "));
		assertEquals(null, device.dialog());
		// The same push, but with the user's own id and name as the sender.
		Bundle own = chatPush("Note to self");
		own.putString("SID", "1");
		own.putString("SN", "Dana Demo");
		device.push(own);
		assertEquals(null, device.dialog());
		assertEquals(HomeScreen.class, device.top().getClass());
	}
}
