/*
 * Exercises the login screen, launched fresh before each test: valid and refused logins,
 * remembered credentials, a saved login going through the splash screen, the one-time password
 * change, credential retrieval by email, and empty-field checks. loginWith fills the two fields,
 * taps login and returns the text of any alert left showing. A null result therefore means the
 * attempt raised no message.
 */
package com.alrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alrira.model.UservaluesModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import alrira.com.aesp.R;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private Device device;
	private Activity login;

	@Before
	public void launch() throws Exception {
		device = new Device();
		login = device.launch();
	}

	private String loginWith(String username, String password) throws Exception {
		// Cleared first so the latest alert read below is one this attempt raised, not one left
		// from an earlier attempt in the same test.
		ShadowAlertDialog.reset();
		((EditText) login.findViewById(R.id.loginname)).setText(username);
		((EditText) login.findViewById(R.id.loginpassword)).setText(password);
		login.findViewById(R.id.homeloginbutton).performClick();
		device.settle();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// ProgressDialog extends AlertDialog, so it is excluded along with a missing or dismissed
		// alert; all three cases return null.
		return alert == null || !alert.isShowing() || alert instanceof ProgressDialog ? null : shadowOf(alert).getMessage().toString();
	}

	@Test
	public void aValidLoginReachesTheHomeScreenWithTheUsersName() throws Exception {
		assertNull(loginWith("demo", "demo123"));
		assertEquals(HomeScreen.class, device.top().getClass());
		assertEquals("Dana Demo", ((TextView) device.top().findViewById(R.id.usernameText)).getText().toString());
	}

	@Test
	public void refusedLoginsSayWhyAndKeepNoLogin() throws Exception {
		// Three refusals in one test: a wrong password, a user outside the conference, and a user
		// whose access period is not current. The screen stays on login and no login values are
		// kept.
		assertEquals("Invalid credentials.", loginWith("demo", "wrong"));
		assertEquals("You are not authorized to access this conference.", loginWith("other", "other123"));
		assertEquals("Your access to the system has not started or it has expired.", loginWith("expired", "exp123"));
		assertEquals(AlriraMain.class, device.top().getClass());
		assertNull(UservaluesModel.getLoginUserValues(login));
	}

	@Test
	public void rememberedPasswordFillsTheFieldsOnTheNextStart() throws Exception {
		((CheckBox) login.findViewById(R.id.remember_pwd)).setChecked(true);
		// The remember box is ticked before logging in; after logout the login values are gone,
		// yet reopen must refill both fields and the box.
		assertNull(loginWith("demo", "demo123"));
		device.top().findViewById(R.id.logout).performClick();
		device.settle();
		assertEquals(AlriraMain.class, device.top().getClass());
		assertNull(UservaluesModel.getLoginUserValues(login));
		Activity again = device.reopen();
		assertEquals("demo", ((EditText) again.findViewById(R.id.loginname)).getText().toString());
		assertEquals("demo123", ((EditText) again.findViewById(R.id.loginpassword)).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.remember_pwd)).isChecked());
	}

	@Test
	public void aSavedLoginGoesOnThroughTheSplashScreenToHome() throws Exception {
		assertNull(loginWith("demo", "demo123"));
		// Menu items are cleared so the reopen has to load them again; the count check below
		// expects the full menu_tab list.
		UservaluesModel.getLoginUserValues().setMenuItems(null);
		device.reopen();
		assertTrue(device.opened.contains("SplashScreen"));
		assertEquals(HomeScreen.class, device.top().getClass());
		assertEquals(Device.count("SELECT COUNT(*) FROM menu_tab WHERE FKConferenceId = 1411"), UservaluesModel.getLoginUserValues().getMenuItems().size());
		// A login whose splash flag came empty goes on the same way.
		UservaluesModel.getLoginUserValues().setIsSplashAvailable("");
		// Cleared so the check below sees only screens opened by the second reopen.
		device.opened.clear();
		device.reopen();
		assertTrue(device.opened.contains("SplashScreen"));
	}

	@Test
	public void aOneTimePasswordIsChangedBeforeHome() throws Exception {
		// This account's password is one-time, so logging in leads to OneTimePWD instead of home.
		assertNull(loginWith("onetime", "temp123"));
		Activity change = device.top();
		assertEquals(OneTimePWD.class, change.getClass());
		((EditText) change.findViewById(R.id.newpassword)).setText("new123");
		((EditText) change.findViewById(R.id.confirmpassword)).setText("new124");
		// Mismatched new and confirm passwords give an alert and keep the screen, while matching
		// ones go on to home; the new password must then log in.
		change.findViewById(R.id.submit).performClick();
		device.settle();
		assertEquals("The passwords do not match.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		((EditText) change.findViewById(R.id.confirmpassword)).setText("new123");
		change.findViewById(R.id.submit).performClick();
		device.settle();
		assertEquals(HomeScreen.class, device.top().getClass());
		device.top().findViewById(R.id.logout).performClick();
		device.settle();
		assertNull(loginWith("onetime", "new123"));
		assertEquals(HomeScreen.class, device.top().getClass());
	}

	@Test
	public void retrieveSendsTheCredentialsToAKnownEmail() throws Exception {
		// A known address gets a confirmation naming it, and an unknown one gets the not-found
		// message; both come as alerts on the same screen.
		login.findViewById(R.id.retriveloginbutton).performClick();
		device.settle();
		Activity retrieve = device.top();
		assertEquals(RetrieveLoginCredentials.class, retrieve.getClass());
		((EditText) retrieve.findViewById(R.id.email)).setText("demo@example.org");
		retrieve.findViewById(R.id.submit).performClick();
		device.settle();
		assertEquals("Your login credentials have been sent to demo@example.org.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		((EditText) retrieve.findViewById(R.id.email)).setText("nobody@example.org");
		retrieve.findViewById(R.id.submit).performClick();
		device.settle();
		assertEquals("No account was found for this email address.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void emptyFieldsAreRefusedBeforeAnyCall() throws Exception {
		assertEquals(AlriraMain.class, device.top().getClass());
		assertEquals("Please enter Username.", loginWith("", "x"));
		// The first refusal's alert is dismissed before the second attempt.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// A password of a single space is expected to be refused as empty, and both refusals keep
		// the login screen.
		assertEquals("Please enter Password.", loginWith("demo", " "));
		assertEquals(AlriraMain.class, device.top().getClass());
	}
}
