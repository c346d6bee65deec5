/*
 * Checks the app's handling of push messages under Robolectric: setup resets static state and logs
 * in as demo. The first test checks the device token's registration and its logout. The other
 * tests deliver a Bundle through device.push and follow the popup it raises. push builds the
 * Bundle from a type and a payload, and view checks the popup's first row and button text before
 * tapping the button, returning the screen that opens.
 */
package com.alrira;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.alrira.chat.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import alrira.com.aesp.R;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private Device device;

	@Before
	public void logIn() throws Exception {
		// As in a new process: no token sent and no chat open by an earlier test.
		HomeScreen.lastTokenUpdatedPersonId = "";
		ChatActivity.peopleBOGlobal = null;
		StaticData.setChatActivity(false);
		device = new Device();
		assertEquals(HomeScreen.class, device.logIn("demo", "demo123").getClass());
	}

	@Test
	public void homeRegistersTheDeviceTokenWithThePushServiceAndLogoutTakesItOffline() throws Exception {
		// The token is taken from ChatActivity.myRegId. Home must have stored it in the gcmIdPrefs
		// preferences with gcmSetup set, and recorded it for person 1 with status online.
		String token = ChatActivity.myRegId;
		SharedPreferences prefs = device.top().getSharedPreferences("gcmIdPrefs", 0);
		assertEquals(token, prefs.getString("gcmId", ""));
		assertEquals(true, prefs.getBoolean("gcmSetup", false));
		assertEquals(1, Device.count("SELECT COUNT(*) FROM device_token WHERE TokenId = ? AND FKPersonId = 1 AND Status = 'online'", token));

		// After logout, one row with this token and person must read offline.
		device.top().findViewById(R.id.logout).performClick();
		device.settle();
		assertEquals(1, Device.count("SELECT COUNT(*) FROM device_token WHERE TokenId = ? AND FKPersonId = 1 AND Status = 'offline'", token));
	}

	private static Bundle push(String type, String payload) {
		// Bundle keys are case-sensitive: Type is capitalized and payload is not.
		Bundle data = new Bundle();
		data.putString("Type", type);
		data.putString("payload", payload);
		return data;
	}

	/** Delivers the push, checks the popup's text and button, and taps it; returns the screen it opens. */
	private Activity view(Bundle data, String button) throws Exception {
		device.push(data);
		assertEquals(ShowPopupDialog.class, device.top().getClass());
		Dialog popup = device.dialog();
		ListView rows = (ListView) popup.findViewById(android.R.id.list);
		// Only row 0 is checked, so this expects the popup to hold just this push.
		assertEquals(data.getString("payload"), rows.getAdapter().getItem(0));
		Button show = (Button) popup.findViewById(R.id.showDetails);
		assertEquals(button, show.getText().toString());
		show.performClick();
		device.settle();
		return device.top();
	}

	@Test
	public void aMessageOrAlertPushOpensItsListFromThePopup() throws Exception {
		Activity messages = view(push("message", "You have a new message from Sam Speaker."), "VIEW");
		assertEquals(MyMessagesActivity.class, messages.getClass());
		assertEquals("Inbox", MyMessagesActivity.selectedType);
		// The message list must have as many rows as the message table has Inbox messages for
		// person 1.
		assertEquals(Device.count("SELECT COUNT(*) FROM message WHERE FKToPersonId = 1 AND ToFolder = 'Inbox'"),
				((ListView) messages.findViewById(R.id.list)).getAdapter().getCount());
		assertEquals(ShowAlerts.class, view(push("alert", "The keynote starts in 10 minutes."), "VIEW").getClass());
	}

	/** A push that comes while none of the app's screens is open (logged out, app closed) still shows its popup. */
	@Test
	public void aPushWithNoScreenOpenShowsItsPopup() throws Exception {
		device.top().findViewById(R.id.logout).performClick();
		device.settle();
		// After logout the remaining screen is finished too, so device.top() is null when the push
		// arrives.
		device.top().finish();
		device.settle();
		assertEquals(null, device.top());
		device.push(push("alert", "The keynote starts in 10 minutes."));
		assertEquals(ShowPopupDialog.class, device.top().getClass());
		assertEquals("The keynote starts in 10 minutes.", ((ListView) device.dialog().findViewById(android.R.id.list)).getAdapter().getItem(0));
	}

	@Test
	public void aSecondPushJoinsThePopupThatIsOpen() throws Exception {
		device.push(push("message", "You have a new message from Sam Speaker."));
		Activity popup = device.top();
		device.push(push("alert", "The keynote starts in 10 minutes."));
		// The second push must not open a new popup: the same activity stays on top and the alert
		// is added as row 1. With two rows the button reads OK rather than VIEW.
		assertEquals(popup, device.top());
		ListView rows = (ListView) device.dialog().findViewById(android.R.id.list);
		assertEquals("The keynote starts in 10 minutes.", rows.getAdapter().getItem(1));
		assertEquals("OK", ((Button) device.dialog().findViewById(R.id.showDetails)).getText().toString());
	}

	@Test
	public void aMeetingPushOpensTheAwaitingMeetings() throws Exception {
		assertEquals(MyMeetingsActivity.class, view(push("meeting", "Sam Speaker requested a meeting."), "VIEW").getClass());
		assertEquals("AwaitingConfirmation", MyMeetingsActivity.selectedType);
	}

	@Test
	public void aVideoPushPlaysTheVideoAndCountsTheView() throws Exception {
		Bundle video = push("Video", "New video: Keynote Highlights");
		video.putString("VideoId", "301");
		video.putString("StatusId", "1");
		video.putString("YoutubeVideoId", "kH7xQ2vB9aA");
		video.putString("VideoType", "YouTube");
		// The view count is read before the push, so the check is relative to whatever rows the
		// table already holds.
		long views = Device.count("SELECT COUNT(*) FROM track_viewer WHERE EntityType = 'Video' AND EntityId = '301'");
		assertEquals(YoutubeVideoPlayerActivity.class, view(video, "VIEW VIDEO").getClass());
		// The player's address is built from YoutubeVideoId in the push.
		assertEquals("https://www.youtube.com/embed/kH7xQ2vB9aA", YoutubeVideoPlayerActivity.url);
		assertEquals(views + 1, Device.count("SELECT COUNT(*) FROM track_viewer WHERE EntityType = 'Video' AND EntityId = '301'"));
	}

	@Test
	public void aLinkInThePushOpensInTheApp() throws Exception {
		// A link inside the payload text opens in FloorPlan, whose static pdf field holds the
		// link.
		assertEquals(FloorPlan.class, view(push("alert", "Room map: http://www.portal.example/rooms"), "VIEW").getClass());
		assertEquals("http://www.portal.example/rooms", FloorPlan.pdf);
	}
}
