package com.alrira;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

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
		String token = ChatActivity.myRegId;
		SharedPreferences prefs = device.top().getSharedPreferences("gcmIdPrefs", 0);
		assertEquals(token, prefs.getString("gcmId", ""));
		assertEquals(true, prefs.getBoolean("gcmSetup", false));
		assertEquals(1, Device.count("SELECT COUNT(*) FROM device_token WHERE TokenId = ? AND FKPersonId = 1 AND Status = 'online'", token));

		device.top().findViewById(R.id.logout).performClick();
		device.settle();
		assertEquals(1, Device.count("SELECT COUNT(*) FROM device_token WHERE TokenId = ? AND FKPersonId = 1 AND Status = 'offline'", token));
	}
}
