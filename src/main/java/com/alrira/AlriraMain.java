/*
 * Runs the login screen: it checks that the typed username and password are not blank and that the
 * network is up, shows a blocking progress dialog, and sends an AuthenticateUser SOAP request
 * through AsyncServiceCall. The response is parsed into LoginUserValues and stored through
 * UservaluesModel. It is then accepted or rejected in a fixed order of checks, and on success the
 * credentials go to the "login_pref" preferences. goForNextScreen records the login and hands off
 * to callSplash. That either loads mobile app settings and opens the home or chat flow, or runs
 * GetSplashUrl, which fetches conference links and a cached splash bitmap before routing. onResume
 * skips the form when a stored user already exists, and a broadcast receiver, registered in
 * onStart and removed in onStop, turns incoming chat messages into a login prompt.
 */
package com.alrira;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrira.asynctask.AsyncServiceCall;
import com.alrira.asynctask.GetMobileAppSettingsTask;
import com.alrira.asynctask.GetRegPersonsTask;
import com.alrira.asynctask.GetVideoDetailsByIdTask;
import com.alrira.asynctask.InsertTrackViewerTask;
import com.alrira.bo.ChatPeopleBO;
import com.alrira.bo.LoginUserValues;
import com.alrira.bo.Videos_BO;
import com.alrira.chat.ChatActivity;
import com.alrira.db.DatabaseHandler;
import com.alrira.listener.AsyncDoneListener;
import com.alrira.listener.ServiceResponse;
import com.alrira.listener.VideoDoneListener;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.MyDateUtils;
import com.alrira.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The login button, retrieve-password link, footer and remember checkbox are disabled while an
 * attempt is in flight, and every rejection or error path turns all four back on so the user can
 * retry.
 */
public class AlriraMain extends Activity {
	/**
	 * Used as the SOAP namespace for both services, and joined with METHOD_NAME4 it also forms the
	 * login SOAPAction.
	 */
	private static final String NAMESPACE = "http://tempuri.org/";
	/**
	 * Set to a new random int on every onCreate; this class only writes it.
	 */
	public static int randomnumber;
	private static final String METHOD_NAME4 = "AuthenticateUser";
	private static final String LOGIN_URL = "https://m.services.example/LoginService.asmx?wsdl";
	private static final String METHOD_NAME5 = "GetConferenceUrls";
	private static final String SOAP_ACTION5 = "http://tempuri.org/GetConferenceUrls";
	private static final String URL5 = "https://m.services.example/MobileConferenceUrlService.asmx?wsdl";
	/**
	 * strRes holds the IsAuthenticated text from the login reply and is compared with "true";
	 * GetSplashUrl later overwrites it with its own result. url and userimgUrl hold the conference
	 * logo and photo values from the last parsed row, and goForNextScreen percent-encodes their
	 * spaces.
	 */
	private String strRes = "", url = "", userimgUrl = "";
	/**
	 * Parsed from the IsSplashAvaiable field, where a blank value gives 0. A value of 0 makes
	 * callSplash skip the splash fetch, and any other value sends it through GetSplashUrl.
	 */
	private int isFlashAvail = 0;
	/**
	 * Shared static lists that are cleared each time a non-empty login dataset is parsed; this
	 * class does not fill them.
	 */
	static ArrayList<String> meetingspos = new ArrayList<String>(),
			messagespos = new ArrayList<String>(),
			prospectspos = new ArrayList<String>(),
			partmembers = new ArrayList<String>(),
			partcounts = new ArrayList<String>(),
			participationids = new ArrayList<String>(),
			allowedparticipationids = new ArrayList<String>();

	private Random random = new Random();
	/**
	 * Loaded from UservaluesModel in onStart and replaced by a new object for each parsed response
	 * row. It is set to null after a conference mismatch so that onResume will not continue with a
	 * rejected account.
	 */
	private LoginUserValues userValues;
	/**
	 * KeyName-to-Value pairs from GetConferenceUrls. The map is cleared when a login dataset is
	 * parsed, again before it is refilled, and once more after onPostExecute has routed.
	 */
	static HashMap<String, String> alriraLinks = new HashMap<String, String>();
	/**
	 * A single dialog shared by the login call and the splash fetch; GetSplashUrl shows it only
	 * when it is not already visible.
	 */
	private ProgressDialog dlg;
	private EditText username, password;
	private TextView retrievePwd;
	private Button loginbutton;
	private LinearLayout showWeb;
	private CheckBox remember_pwd;
	private SharedPreferences loginPrefs;
	/**
	 * Read from the launch intent's extras. isFromchat is also set to "true" when the user accepts
	 * a chat prompt, and a non-empty videoId both starts auto-login and chooses the video route
	 * after settings load.
	 */
	private String videoId, isFromchat = "", openFor;
	/**
	 * Tracks whether the receiver is registered, so that the chat dialog and onStop unregister it
	 * at most once between registrations.
	 */
	private boolean isRegister = false;
	/**
	 * Becomes true when loginForAuthentication starts a call and is reset in onStart. onResume
	 * continues automatically only while it is false.
	 */
	private boolean isLoginServiceCalled = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The whole setup runs inside one try, so a failure leaves later views unassigned;
		// onResume's findViewById fallbacks cover the enable calls in that case.
		try {
			setContentView(R.layout.main);
			// Mode 0 is MODE_PRIVATE; the same file stores login_username, login_password and
			// remember_password.
			loginPrefs = getSharedPreferences("login_pref", 0);
			randomnumber = random.nextInt();
			dlg = new ProgressDialog(AlriraMain.this);
			username = (EditText) findViewById(R.id.loginname);
			// Next moves focus from the username field to the password, and Done on the password
			// field starts a login the same way the button does.
			username.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			password = (EditText) findViewById(R.id.loginpassword);
			password.setImeOptions(EditorInfo.IME_ACTION_DONE);
			password.setImeActionLabel(
					getResources().getString(R.string.imeoption_for_login),
					EditorInfo.IME_ACTION_DONE);
			password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					if (actionId == EditorInfo.IME_ACTION_DONE) {
						loginForAuthentication();
					}
					// Returning false leaves the action unconsumed, so the default editor handling
					// still runs after login has started.
					return false;
				}

			});
			// Tapping the footer layout opens the portal page in an external viewer.
			showWeb = (LinearLayout) findViewById(R.id.foolterlay);
			showWeb.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://www.portal.example/")));
				}
			});
			remember_pwd = (CheckBox) findViewById(R.id.remember_pwd);
			retrievePwd = (TextView) findViewById(R.id.retriveloginbutton);
			retrievePwd.setLinkTextColor(getResources().getColor(
					R.color.retrievelogincolor));
			retrievePwd.setTypeface(null, Typeface.BOLD);
			retrievePwd.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(AlriraMain.this,
							RetrieveLoginCredentials.class));
				}
			});
			// All four controls start enabled; loginForAuthentication disables them on its first
			// step.
			loginbutton = (Button) this.findViewById(R.id.homeloginbutton);
			loginbutton.setEnabled(true);
			retrievePwd.setEnabled(true);
			showWeb.setEnabled(true);
			remember_pwd.setEnabled(true);
			loginbutton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					loginForAuthentication();
				}
			});

			// Auto-login needs three things: a non-empty VideoId extra and both stored username
			// and password non-empty after trimming. The fields are then filled from preferences,
			// and login starts unless launchFor equals "videoComments_notlogin", ignoring case, in
			// which case the form only comes pre-filled.
			isFromchat = getIntent().getStringExtra("isFromChat");
			videoId = getIntent().getStringExtra("VideoId");
			openFor = getIntent().getStringExtra("launchFor");
			if (videoId != null && videoId.trim().length() > 0
					&& loginPrefs.getString("login_username", "").trim().length() > 0
					&& loginPrefs.getString("login_password", "").trim().length() > 0) {
				username.setText(loginPrefs.getString("login_username", ""));
				password.setText(loginPrefs.getString("login_password", ""));
				if(!openFor.equalsIgnoreCase("videoComments_notlogin")){
					loginForAuthentication();
				}
			}
			//setting custom fonts to views
			new CustomFont().overrideFonts(findViewById(android.R.id.content));
			// Sets the database handler that ChatActivity reads, with this activity as its
			// context.
			ChatActivity.dh = new DatabaseHandler(this, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Hides the keyboard and disables the controls, then checks the trimmed username before the
	 * password. For example, a username of "  " trims to empty, so "Please enter Username." is
	 * shown and the password is never checked. Only when both are filled and the network check
	 * passes does it show the non-cancelable dialog, set isLoginServiceCalled and call
	 * callAuthentication.
	 */
	private void loginForAuthentication() {
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(password.getWindowToken(), 0);

		// Disabling first blocks a second tap while the request runs; each failure branch below
		// and each rejection in the response handler turns the controls back on.
		loginbutton.setEnabled(false);
		retrievePwd.setEnabled(false);
		showWeb.setEnabled(false);
		remember_pwd.setEnabled(false);

		if (username.getText().toString().trim().length() == 0) {
			Utils.showAlertDialog(AlriraMain.this, "Please enter Username.");
			loginbutton.setEnabled(true);
			retrievePwd.setEnabled(true);
			showWeb.setEnabled(true);
			remember_pwd.setEnabled(true);
		} else if (password.getText().toString().trim().length() == 0) {
			Utils.showAlertDialog(AlriraMain.this, "Please enter Password.");
			loginbutton.setEnabled(true);
			retrievePwd.setEnabled(true);
			showWeb.setEnabled(true);
			remember_pwd.setEnabled(true);
		} else {
			if (NetworkCheck.CheckNetwork(AlriraMain.this)) {
				dlg.setMessage("Please wait....");
				dlg.setCanceledOnTouchOutside(false);
				// With both cancel options off, only the response handling or routing code can
				// close the dialog.
				dlg.setCancelable(false);
				dlg.show();
				isLoginServiceCalled = true;
				//setting custom fonts to progressbar
				new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
				callAuthentication();
			} else {
				Utils.showAlertDialog(AlriraMain.this, R.string.networkmessage);
				loginbutton.setEnabled(true);
				retrievePwd.setEnabled(true);
				showWeb.setEnabled(true);
				remember_pwd.setEnabled(true);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Listens for the app's DISPLAY_MESSAGE action; the receiver is registered here and
			// unregistered in onStop or from the chat dialog, whichever comes first.
			IntentFilter filter = new IntentFilter("alrira.com.aesp.DISPLAY_MESSAGE");
			Utils.registerOwnReceiver(this, mHandleMessageReceiver, filter);
			isRegister = true;
			/* retrieve the logged in user details */
			userValues = UservaluesModel.getLoginUserValues(getApplicationContext());
			isLoginServiceCalled = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the sId, sName and message extras and ignores messages whose sender id equals the
	 * logged-in user's id. A missing extra makes a call on null throw, and the catch below prints
	 * it without showing a dialog. Otherwise a dialog offers to continue the chat after login.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String senderID, senderName, message;
				senderID = intent.getExtras().getString("sId");
				senderName = intent.getExtras().getString("sName");
				message = intent.getExtras().getString("message");
				if (!senderID.equals(UservaluesModel.getLoginUserValues()
						.getUserId())) {
					final ChatPeopleBO peopleBO = new ChatPeopleBO();
					// The sender becomes a ChatPeopleBO with trimmed id and name, which the
					// positive button hands to ChatActivity.
					peopleBO.setPersonId(senderID.trim());
					peopleBO.setPersonName(senderName.trim());
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage(senderName + " says: " + message);
					builder.setPositiveButton(
							"Please login to continue your chat.",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
									arg0.dismiss();
									// Setting isFromchat makes callSplash and GetSplashUrl open
									// GetRegPersonsTask instead of the home screen once login
									// finishes. Unregistering the receiver stops further prompts
									// while the user logs in.
									isFromchat = "true";
									ChatActivity.peopleBOGlobal = peopleBO;
									try {
										// isRegister guards this call because unregisterReceiver
										// throws IllegalArgumentException for a receiver that is
										// not registered.
										if (mHandleMessageReceiver != null
												&& isRegister) {
											unregisterReceiver(mHandleMessageReceiver);
											isRegister = false;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
					builder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					builder.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onStop() {
		super.onStop();
		try {
			// Pairs with the registration in onStart; the flag is cleared so the chat dialog will
			// not unregister the receiver again.
			if (mHandleMessageReceiver != null && isRegister) {
				unregisterReceiver(mHandleMessageReceiver);
				isRegister = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the AuthenticateUser request and sends it through AsyncServiceCall, then handles the
	 * reply in onCompleted on the callback. A display width of 600 or more marks the device as
	 * "AndroidTablet": a width of 800 sends "AndroidTablet" and 480 sends "Android".
	 */
	void callAuthentication() {
		try {

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME4);
			String device_type = "Android";
			if (getWindowManager().getDefaultDisplay().getWidth() >= 600) {
				device_type = "AndroidTablet";
			}
			// Both credentials are sent trimmed, the same way they were checked in
			// loginForAuthentication.
			request.addProperty("username", username.getText().toString()
					.trim());
			request.addProperty("password", password.getText().toString()
					.trim());
			request.addProperty("deviceType", device_type);

			if (NetworkCheck.CheckNetwork(getApplicationContext())) {
				// The SOAP action passed here is NAMESPACE plus METHOD_NAME4. The callback gets
				// either a non-blank error string or the reply envelope.
				new AsyncServiceCall(null, false, request, NAMESPACE
						+ METHOD_NAME4, LOGIN_URL, new ServiceResponse() {

					@Override
					public void onCompleted(SoapSerializationEnvelope envelope,
							String error) {
						// On a service error the dialog is closed, the error text is shown as is,
						// and the controls are re-enabled.
						if (error != null && error.trim().length() > 0) {
							if (dlg != null && dlg.isShowing()) {
								dlg.dismiss();
							}

							Utils.showAlertDialog(AlriraMain.this, error);
							loginbutton.setEnabled(true);
							retrievePwd.setEnabled(true);
							showWeb.setEnabled(true);
							remember_pwd.setEnabled(true);

						} else {
							if (envelope != null) {
								// The defaults mean a reply without these fields passes the access
								// checks: no one-time or temporary password, and access granted
								// when allowUser is 1.
								boolean oneTimePwd = false;
								boolean tempPwd = false;
								int allowUser = 1;

								// IsAuthenticated is read from the top level of the body, separate
								// from the user rows nested below.
								SoapObject response = (SoapObject) envelope.bodyIn;

								strRes = response.getPrimitivePropertySafelyAsString("IsAuthenticated");
								// The rows are found by this path: AuthenticateUserResult, then
								// its property at index 1, then that object's property 0, whose
								// children are one SoapObject per user row.
								SoapObject returnObj = (SoapObject) response
										.getProperty("AuthenticateUserResult");
								SoapObject object = (SoapObject) returnObj.getProperty(1);

								/*
								 * User details from webservice.
								 */
								if (object.getPropertyCount() > 0) {
									SoapObject object_NewDataSet = (SoapObject) object.getProperty(0);
									meetingspos.clear();
									messagespos.clear();
									prospectspos.clear();
									partmembers.clear();
									partcounts.clear();
									participationids.clear();
									allowedparticipationids.clear();
									alriraLinks.clear();

									// Each row builds a new LoginUserValues and saves it, so after
									// several rows the last row's values are the ones kept. The
									// three flags change only when a row has a non-blank value:
									// with IsUserAccess "1" in the first row and "" in the second,
									// allowUser stays 1.
									for (int i = 0, propertycount = object_NewDataSet
											.getPropertyCount(); i < propertycount; i++) {
										SoapObject object_Person_Details = (SoapObject) object_NewDataSet
												.getProperty(i);
										userValues = new LoginUserValues();

										// Boolean.parseBoolean is true only for "true" in any
										// letter case; any other non-blank text gives false.
										if (object_Person_Details.getPrimitivePropertySafelyAsString("IsOneTimePassword").length() > 0) {
											oneTimePwd = Boolean
													.parseBoolean(object_Person_Details.getPrimitivePropertySafelyAsString("IsOneTimePassword"));
										}
										if (object_Person_Details.getPrimitivePropertySafelyAsString("IsTemporaryPassword").length() > 0) {
											tempPwd = Boolean
													.parseBoolean(object_Person_Details.getPrimitivePropertySafelyAsString("IsTemporaryPassword"));
										}
										// Only an IsUserAccess value of exactly 1 passes the
										// access check below.
										if (object_Person_Details
												.getPrimitivePropertySafelyAsString("IsUserAccess").length() > 0) {
											allowUser = Integer
													.parseInt(object_Person_Details
															.getPrimitivePropertySafelyAsString("IsUserAccess"));
										}
										userValues.setUserId(object_Person_Details
												.getPrimitivePropertySafelyAsString("UserId"));
										userValues.setUserName(object_Person_Details
												.getPrimitivePropertySafelyAsString("UserName"));
										userValues.setUserRole(object_Person_Details
												.getPrimitivePropertySafelyAsString("UserRole"));
										userValues.setName(object_Person_Details
												.getPrimitivePropertySafelyAsString("Name"));
										userValues.setFkConferenceId(object_Person_Details
												.getPrimitivePropertySafelyAsString("FKConferenceId"));
										userValues.setConferenceName(object_Person_Details
												.getPrimitivePropertySafelyAsString("ConferenceName"));
										userValues.setParticipationName(object_Person_Details
												.getPrimitivePropertySafelyAsString("ParticipationName"));
										userValues.setEmail(object_Person_Details
												.getPrimitivePropertySafelyAsString("Email"));
										userValues.setFkCompanyId(object_Person_Details
												.getPrimitivePropertySafelyAsString("FKCompanyId"));
										userValues.setLoginCount(object_Person_Details
												.getPrimitivePropertySafelyAsString("LoginCount"));
										userValues.setConfCount(object_Person_Details
												.getPrimitivePropertySafelyAsString("ConfCount"));

										// Non-null dates are reformatted with
										// MyDateUtils.changeDateFormat, and null becomes an empty
										// string; EndDate and MeetingStartDate are handled the
										// same way.
										String StartDate = object_Person_Details
												.getPrimitivePropertySafelyAsString("StartDate");
										if (StartDate != null) {
											userValues
													.setStartDate(MyDateUtils
															.changeDateFormat(StartDate));
										} else {
											userValues.setStartDate("");
										}

										String EndDate = object_Person_Details
												.getPrimitivePropertySafelyAsString("EndDate");
										if (EndDate != null) {
											userValues
													.setEndDate(MyDateUtils
															.changeDateFormat(EndDate));
										} else {
											userValues.setEndDate("");
										}
										userValues.setJobTitle(object_Person_Details
												.getPrimitivePropertySafelyAsString("JobTitle"));
										userValues.setInterest(object_Person_Details
												.getPrimitivePropertySafelyAsString("Interest"));
										userValues.setCanRequestMeeting(object_Person_Details
												.getPrimitivePropertySafelyAsString("CanRequestMeeting"));
										userValues.setPkParticipationId(object_Person_Details
												.getPrimitivePropertySafelyAsString("PKParticipationId"));
										userValues.setEnableInternalMessaging(object_Person_Details
												.getPrimitivePropertySafelyAsString("EnableInternalMessaging"));

										// A blank CanUploadDocument means false; otherwise the
										// text is parsed as a boolean. CanUploadVideo below
										// follows the same rule.
										if (object_Person_Details
												.getPrimitivePropertySafelyAsString("CanUploadDocument")
												.trim().length() > 0) {
											userValues
													.setCanUploadDocument(Boolean.parseBoolean(object_Person_Details
															.getPrimitivePropertySafelyAsString("CanUploadDocument")));
										} else {
											userValues.setCanUploadDocument(false);
										}

										if (object_Person_Details
												.getPrimitivePropertySafelyAsString("CanUploadVideo")
												.trim().length() > 0) {
											userValues
													.setCanUploadVideo(Boolean.parseBoolean(object_Person_Details
															.getPrimitivePropertySafelyAsString("CanUploadVideo")));
										} else {
											userValues.setCanUploadVideo(false);
										}

										userValues.setSponsorRoom(object_Person_Details
												.getPrimitivePropertySafelyAsString("SponsorRoom"));
										userValues.setNon_SponsorRoom(object_Person_Details
												.getPrimitivePropertySafelyAsString("Non_SponsorRoom"));
										userValues.setPrivateRoom(object_Person_Details
												.getPrimitivePropertySafelyAsString("PrivateRoom"));
										userValues.setSemi_PrivateRoom(object_Person_Details
												.getPrimitivePropertySafelyAsString("Semi_PrivateRoom"));
										userValues.setTables(object_Person_Details
												.getPrimitivePropertySafelyAsString("Tables"));
										userValues.setMeetingPoint(object_Person_Details
												.getPrimitivePropertySafelyAsString("MeetingPoint"));

										String MeetingStartDate = object_Person_Details
												.getPrimitivePropertySafelyAsString("MeetingStartDate");
										if (MeetingStartDate != null) {
											userValues
													.setMeetingStartDate(MyDateUtils
															.changeDateFormat(MeetingStartDate));
										} else {
											userValues.setMeetingStartDate("");
										}

										userValues.setPersonWebsite(object_Person_Details
												.getPrimitivePropertySafelyAsString("PersonWebsite"));
										userValues.setCompanyName(object_Person_Details
												.getPrimitivePropertySafelyAsString("CompanyName"));
										userValues.setConfWebsite(object_Person_Details
												.getPrimitivePropertySafelyAsString("ConfWebsite"));
										userValues.setFloorPlanUrl(object_Person_Details
												.getPrimitivePropertySafelyAsString("FloorPlanUrl"));
										userValues.setAllowAfterHours(object_Person_Details
												.getPrimitivePropertySafelyAsString("AllowAfterHours"));
										userValues.setAllowCustomDuration(object_Person_Details
												.getPrimitivePropertySafelyAsString("AllowCustomDuration"));
										userValues.setShowProfiles(object_Person_Details
												.getPrimitivePropertySafelyAsString("ShowProfiles"));
										userValues.setShowMessages(object_Person_Details
												.getPrimitivePropertySafelyAsString("ShowMessages"));
										userValues.setShowMeetings(object_Person_Details
												.getPrimitivePropertySafelyAsString("ShowMeetings"));
										userValues.setShowRecentActivity(object_Person_Details
												.getPrimitivePropertySafelyAsString("ShowRecentActivity"));
										userValues.setShowProspects(object_Person_Details
												.getPrimitivePropertySafelyAsString("ShowProspects"));
										userValues.setShowSearch(object_Person_Details
												.getPrimitivePropertySafelyAsString("ShowSearch"));
										userValues
												.setShowCommunityBoard(object_Person_Details
														.getPrimitivePropertySafelyAsString("ShowCommunityBoard"));
										userValues
												.setIsResearchDataAvailable(object_Person_Details
														.getPrimitivePropertySafelyAsString("IsResearchDataAvailable"));
										userValues
												.setIsGISBrowserAvailable(object_Person_Details
														.getPrimitivePropertySafelyAsString("IsGISBrowserAvailable"));
										userValues
												.setLastLoginDate(object_Person_Details
														.getPrimitivePropertySafelyAsString("LastLoginDate"));
										userValues.setIsCommunity(object_Person_Details
												.getPrimitivePropertySafelyAsString("IsCommunity"));
										userValues.setConfEmail(object_Person_Details
												.getPrimitivePropertySafelyAsString("ConfEmail"));
										userValues
												.setIsLicensingCenterAvailable(object_Person_Details
														.getPrimitivePropertySafelyAsString("IsLicensingCenterAvailable"));
										userValues
												.setIsTravelPlanAvailable(object_Person_Details
														.getPrimitivePropertySafelyAsString("IsTravelPlanAvailable"));
										userValues
												.setFkClientId(object_Person_Details
														.getPrimitivePropertySafelyAsString("FKClientId"));
										userValues
												.setIsSurveysAvailable(object_Person_Details
														.getPrimitivePropertySafelyAsString("IsSurveysAvailable"));
										userValues
												.setSuggestedLocation(object_Person_Details
														.getPrimitivePropertySafelyAsString("SuggestedLocation"));
										userValues
												.setIsModeratedGroup(object_Person_Details
														.getPrimitivePropertySafelyAsString("IsModeratedGroup"));
										userValues
												.setIsTestimonialsAvailable(object_Person_Details
														.getPrimitivePropertySafelyAsString("IsTestimonialsAvailable"));
										userValues
												.setIsDinnersAvailable(object_Person_Details
														.getPrimitivePropertySafelyAsString("IsDinnersAvailable"));

										userValues
												.setMeetingModule(object_Person_Details
														.getPrimitivePropertySafelyAsString("MeetingModule"));

										// Only the text before the first 'T' is kept, so a value
										// of the form dateTtime passes just its date part to
										// changeDateFormat.
										String ServerDateTime = object_Person_Details
												.getPrimitivePropertySafelyAsString("ServerDateTime")
												.substring(
														0,
														object_Person_Details
																.getPropertySafelyAsString(
																		"ServerDateTime",
																		"")
																.indexOf('T'));

										if (ServerDateTime != null) {
											userValues
													.setServerDateTime(MyDateUtils
															.changeDateFormat(ServerDateTime));
										} else {
											userValues.setServerDateTime("");
										}

										// The logo and photo values are stored both on the user
										// object and in fields that goForNextScreen encodes later.
										url = object_Person_Details
												.getPrimitivePropertySafelyAsString("ConferenceLogo");
										userimgUrl = object_Person_Details
												.getPrimitivePropertySafelyAsString("PhotoGuid");
										userValues.setUserImageUrl(userimgUrl);

										userValues.setConfLogo(url);

										// The raw text is stored on the user, where onResume reads
										// it again; its parsed integer decides which branch
										// callSplash takes.
										String IsSplashAvaiable = object_Person_Details
												.getPrimitivePropertySafelyAsString("IsSplashAvaiable");
										userValues
												.setIsSplashAvailable(IsSplashAvaiable);
										if (IsSplashAvaiable.trim().length() > 0) {
											isFlashAvail = Integer
													.parseInt(IsSplashAvaiable);
										} else {
											isFlashAvail = 0;
										}
										userValues
												.setPhone(object_Person_Details
														.getPrimitivePropertySafelyAsString("Phone"));
										userValues
												.setCanSendMessage(object_Person_Details
														.getPrimitivePropertySafelyAsString("CanSendMessage"));
										userValues
												.setCanDisplayCounts(object_Person_Details
														.getPrimitivePropertySafelyAsString("CanDisplayCounts"));
										userValues
												.setIsLivecommentsApproved(object_Person_Details
														.getPrimitivePropertySafelyAsString("IsLivecommentsApproved"));

										/*
										 * Save the login user details.
										 */

										UservaluesModel.setLoginUserValues(userValues, AlriraMain.this.getApplicationContext());

									}
								}

								// The checks run in this order: no user at all, then the
								// conference id, which must equal 1411, then the access flag, and
								// only then IsAuthenticated. A wrong conference or expired access
								// is therefore reported before credentials are judged. Each
								// rejection clears the stored login values.
								if (userValues == null) {
									invalidCredintials();
								} else if (Integer.valueOf(userValues.getFkConferenceId()) != 1411) {
									UservaluesModel.clearLoginvalues(AlriraMain.this);
									Utils.showAlertDialog(AlriraMain.this,
											"You are not authorized to access this conference.");
									dlg.dismiss();
									loginbutton.setEnabled(true);
									retrievePwd.setEnabled(true);
									showWeb.setEnabled(true);
									remember_pwd.setEnabled(true);
									// Setting it to null keeps onResume from treating this
									// rejected user as logged in.
									userValues = null;
								} else if (allowUser != 1) {
									UservaluesModel.clearLoginvalues(AlriraMain.this);
									dlg.dismiss();
									Utils.showAlertDialog(AlriraMain.this,
											"Your access to the system has not started or it has expired.");
									loginbutton.setEnabled(true);
									retrievePwd.setEnabled(true);
									showWeb.setEnabled(true);
									remember_pwd.setEnabled(true);
								} else if (strRes.equals("true")) {
									/*
									 * saving the username and password in
									 * SharedPref
									 */
									SharedPreferences.Editor edit = loginPrefs.edit();
									// The username is always saved. The password is saved only
									// when remember is checked and is otherwise stored as an empty
									// string, which is what onResume puts back into the field.
									edit.putString(
											"login_username",
											username.getText().toString()
													.trim());
									edit.putBoolean("remember_password",
											remember_pwd.isChecked());
									if (remember_pwd.isChecked()) {
										edit.putString(
												"login_password",
												password.getText().toString()
														.trim());
									} else {
										edit.putString("login_password", "");
									}
									// commit writes synchronously, so the values are stored before
									// any next screen reads them.
									edit.commit();

									/*
									 * check whether one time password or
									 * temporary password. If yes, then navigate
									 * to OneTimePassword screen
									 */
									if (oneTimePwd || tempPwd) {
										// Request code 1 is handled in onActivityResult, which
										// continues only on RESULT_OK. The progress dialog stays
										// up until then.
										Intent in = new Intent(AlriraMain.this, OneTimePWD.class);
										startActivityForResult(in, 1);
									} else {
										// Clearing the fields before leaving means they show
										// nothing until onResume refills them from preferences.
										username.setText("");
										password.setText("");
										goForNextScreen();
									}
								} else {
									invalidCredintials();
								}
							}
						}
					}
				}).execute();
			} else {
				Utils.showToast(AlriraMain.this, R.string.networkmessage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The common rejection path: it forces strRes to "false", clears the stored user, closes the
	 * dialog, shows the alert and re-enables the controls.
	 */
	void invalidCredintials() {
		strRes = "false";
		UservaluesModel.clearLoginvalues(AlriraMain.this);
		dlg.dismiss();
		Utils.showAlertDialog(AlriraMain.this, "Invalid credentials.");
		loginbutton.setEnabled(true);
		retrievePwd.setEnabled(true);
		showWeb.setEnabled(true);
		remember_pwd.setEnabled(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 is the one-time password screen. A non-OK result closes the dialog, and onResume
		// then re-enables the controls and refills the fields.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				goForNextScreen();
			} else {
				if (dlg.isShowing()) {
					dlg.dismiss();
				}
			}
		}
	}
	
	/**
	 * Encodes spaces in the logo and photo URLs as %20, so "a b.png" becomes "a%20b.png". It then
	 * resets HomeScreen's cached photo, logo and calendars, with the default calendar id back to
	 * "1", so the next home screen loads them fresh for this user. It also sets TrackDetails'
	 * conference and person before recording a "Login" entry, and needs userValues to be non-null.
	 */
	private void goForNextScreen(){
		try {
			if (this.url.contains(" ")) {
				this.url = this.url.replace(" ", "%20");
			}
			if (this.userimgUrl.contains(" ")) {
				this.userimgUrl = this.userimgUrl.replace(" ", "%20");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		HomeScreen.userPhoto = null;
		HomeScreen.confLogo = null;
		if (HomeScreen.mCalendars != null) {
			HomeScreen.mCalendars.clear();
		}
		HomeScreen.deviceDefaultCalID = "1";

		TrackDetails.conf_id = userValues.getFkConferenceId();
		TrackDetails.personId = userValues.getUserId();
		new TrackDetails(AlriraMain.this, "Login");

		callSplash();
	}

	/**
	 * With no splash, the dialog closes and mobile app settings are fetched, then either
	 * GetRegPersonsTask runs for a chat prompt or HomeScreen opens. With a splash, GetSplashUrl
	 * runs with the dialog still showing, because its onPreExecute reuses the visible dialog.
	 */
	void callSplash() {
		if (isFlashAvail == 0) {

			if (dlg != null && dlg.isShowing()) {
				dlg.dismiss();
			}
			if (NetworkCheck.CheckNetwork(getApplicationContext())) {
				new GetMobileAppSettingsTask(AlriraMain.this,
						new AsyncDoneListener() {
							@Override
							public void onComplete(String strRes) {
								if (isFromchat != null
										&& isFromchat
												.equalsIgnoreCase("true")) {
									new GetRegPersonsTask(AlriraMain.this, true).execute();
								} else {
									startActivity(new Intent(AlriraMain.this,
											HomeScreen.class));
								}
							}
						}).execute();
			} else {
				Utils.showAlertDialog(AlriraMain.this, R.string.networkmessage);
			}
		} else {
			if (NetworkCheck.CheckNetwork(getApplicationContext())) {
				new GetSplashUrl().execute();
			} else {
				Utils.showAlertDialog(AlriraMain.this, R.string.networkmessage);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Resets the gcmSetup flag in the "gcmIdPrefs" preferences on each resume.
			// StaticData.activityResumed pairs with activityPaused in onPause.
			SharedPreferences gcmSetup = getSharedPreferences("gcmIdPrefs", 0);
			gcmSetup.edit().putBoolean("gcmSetup", false).commit();
			StaticData.activityResumed();

			// A stored user with no login call in progress skips the form: the tracking ids are
			// set, isFlashAvail is re-derived from the stored text, and SplashScreen is started
			// whenever the network is up, whether or not a splash URL exists.
			if (userValues != null && !isLoginServiceCalled) {
				if (userValues.getUserId() != null) {
					TrackDetails.conf_id = userValues.getFkConferenceId();
					TrackDetails.personId = userValues.getUserId();

					isFlashAvail = userValues.getIsSplashAvailable().trim().length() > 0
							? Integer.parseInt(userValues.getIsSplashAvailable().trim()) : 0;

					if (NetworkCheck.CheckNetwork(getApplicationContext())) {
						if (userValues.getIsSplashAvailable().trim().length() > 0 && userValues.getSplashURL() != null
								&& userValues.getSplashURL().trim().length() > 0) {
							String splashUrl = userValues.getSplashURL()
									.replaceAll(" ", "%20");
							// Splash images are cached in a "splash/" folder under the app root.
							// The file is named after the last path segment of the encoded URL, so
							// a URL ending in /img/logo.png is cached as logo.png.
							File directory = new File(NetworkCheck.getRootDirectory(getApplicationContext()) + "splash/");
							if (!directory.exists()) {
								directory.mkdirs();
							}

							File file = new File(directory, splashUrl
									.substring(splashUrl.lastIndexOf("/") + 1));

							// A zero-length file is treated as an unfinished earlier write and
							// deleted, so the image is downloaded again instead of decoding an
							// empty file.
							if (file.exists() && file.length() == 0) {
								file.delete();
							}

							if (file.exists()) { // file exist create bitmap
								SplashScreen.splashUrl = BitmapFactory.decodeFile(file.getAbsolutePath());
							} else {
								// The download runs off the UI thread, which may not use the network.
								new Thread(new Runnable() {
									@Override
									public void run() {
										try {
											// The bitmap is published to SplashScreen first and
											// then written as PNG; PNG is lossless, so the quality
											// value of 100 has no effect.
											Bitmap bitmap = BitmapFactory.decodeStream(new URL(splashUrl).openStream());
											SplashScreen.splashUrl = bitmap;

											FileOutputStream outputStream = new FileOutputStream(file);
											bitmap.compress(Bitmap.CompressFormat.PNG, 100,
													outputStream);
											outputStream.flush();
											outputStream.close();
										} catch (MalformedURLException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}).start();
							}

						}

						// The chat extra is passed on so that SplashScreen can follow the chat
						// route too.
						Intent homeAction = new Intent(AlriraMain.this, SplashScreen.class);
						if (isFromchat != null
								&& isFromchat.equalsIgnoreCase("true")) {
							homeAction.putExtra("isFromChat", "true");
						}
						startActivity(homeAction);
					} else {
						Utils.showAlertDialog(AlriraMain.this, R.string.networkmessage);
					}
				}
			}

			// Every resume re-enables the four controls. The findViewById fallbacks cover fields
			// left null when onCreate's try stopped early.
			if (loginbutton != null) {
				loginbutton.setEnabled(true);
			} else {
				findViewById(R.id.homeloginbutton).setEnabled(true);
			}

			if (retrievePwd != null) {
				retrievePwd.setEnabled(true);
			} else {
				findViewById(R.id.retriveloginbutton).setEnabled(true);
			}

			if (showWeb != null) {
				showWeb.setEnabled(true);
			} else {
				findViewById(R.id.jujamafooter).setEnabled(true);
			}

			if (remember_pwd != null) {
				remember_pwd.setEnabled(true);
			} else {
				findViewById(R.id.remember_pwd).setEnabled(true);
			}
			// Refills the form from preferences, so the password field is empty unless "remember
			// password" was checked at the last successful login.
			username.setText(loginPrefs.getString("login_username", ""));
			password.setText(loginPrefs.getString("login_password", ""));
			remember_pwd
					.setChecked(loginPrefs.getBoolean("remember_password",
							false));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StaticData.activityPaused();
	}

	/**
	 * Shows the dialog if needed, then calls GetConferenceUrls directly with ksoap2 off the main
	 * thread and fills alriraLinks. It saves the AndroidSplash link to the database and loads the
	 * splash bitmap from cache or the network. onPostExecute then opens SplashScreen, or falls
	 * back to the settings-based routing.
	 */
	private class GetSplashUrl extends AsyncTask<Void, Void, Void> {
		/**
		 * Stays null unless an AndroidSplash link was found, and onPostExecute uses that to choose
		 * a route.
		 */
		private String splashUrl;

		@Override
		protected void onPreExecute() {
			if (!dlg.isShowing()) {
				dlg.setMessage("Please wait....");
				dlg.setCanceledOnTouchOutside(false);
				dlg.setCancelable(false);
				dlg.show();
				//setting custom fonts to progressbar
				new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
			}
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// Unlike the login request, the device type here is always "Android", and only the
				// AndroidSplash key is requested; the conference id is sent as an Integer.
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME5);
				request.addProperty(
						"conferenceId",
						Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));

				request.addProperty("deviceType", "Android");
				request.addProperty("KeyName", "AndroidSplash");

				// SOAP 1.1 with dotNet set, which makes ksoap2 format the request the way .NET web
				// services expect.
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						URL5);
				androidHttpTransport.call(SOAP_ACTION5, envelope);

				Object result = envelope.getResponse();
				SoapObject response = (SoapObject) envelope.bodyIn;
				alriraLinks.clear();
				strRes = result.toString();

				// The rows sit under GetConferenceUrlsResult, its property 1, then NewDataSet, and
				// each row holds a KeyName and a Value. A duplicate key keeps the value from the
				// later row.
				SoapObject object1 = (SoapObject) response
						.getProperty("GetConferenceUrlsResult");
				SoapObject object2 = (SoapObject) object1.getProperty(1);
				SoapObject object3 = (SoapObject) object2.getProperty("NewDataSet");
				for (int i = 0, propertycount = object3.getPropertyCount(); i < propertycount; i++) {

					SoapObject object = (SoapObject) object3.getProperty(i);
					String KeyName = object
							.getPrimitivePropertySafelyAsString("KeyName");
					String URLlink = object
							.getPrimitivePropertySafelyAsString("Value");
					alriraLinks.put(KeyName, URLlink);
				}
				// If no AndroidSplash entry arrived, get returns null and trim throws. The outer
				// catch prints it, splashUrl stays null, and onPostExecute takes the settings
				// route.
				splashUrl = alriraLinks.get("AndroidSplash").trim();

				// The database gets the trimmed URL before its spaces are encoded.
				DatabaseHandler dbh = new DatabaseHandler(AlriraMain.this, null);
				dbh.updateSpashUrl(splashUrl);

				if (splashUrl != null && splashUrl.length() > 0) {
					splashUrl = splashUrl.replaceAll(" ", "%20");
					
					try {
						File directory = new File(NetworkCheck.getRootDirectory(getApplicationContext()) + "splash/");
						if (!directory.exists()) {
							directory.mkdirs();
						}

						File file = new File(directory, splashUrl.substring(splashUrl.lastIndexOf("/") + 1));

						// The same rule as in onResume: an empty cached file is removed so the
						// image is fetched again.
						if (file.exists() && file.length() == 0) {
							file.delete();
						}

						if (file.exists()) { // file exist create bitmap
							SplashScreen.splashUrl = BitmapFactory.decodeFile(file.getAbsolutePath());

						} else {
							// This download already runs on the AsyncTask's background thread, so
							// no extra thread is needed here.
							Bitmap bitmap = BitmapFactory.decodeStream(new URL(splashUrl).openStream());
							SplashScreen.splashUrl = bitmap;

							FileOutputStream outputStream = new FileOutputStream(file);
							bitmap.compress(Bitmap.CompressFormat.PNG, 100,
									outputStream);
							outputStream.flush();
							outputStream.close();
						}
						
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void b) {
			try {
				// SplashScreen opens only when both a link was found and a bitmap was decoded;
				// otherwise the code fetches settings and routes by chat, then video, then home.
				if (splashUrl != null && SplashScreen.splashUrl != null) {
					Intent homeAction = new Intent(AlriraMain.this,
							SplashScreen.class);
					if (isFromchat != null
							&& isFromchat.equalsIgnoreCase("true")) {
						homeAction.putExtra("isFromChat", "true");
					}
					startActivity(homeAction);

					if (dlg != null && dlg.isShowing()) {
						dlg.dismiss();
					}

				} else {
					if (NetworkCheck.CheckNetwork(getApplicationContext())) {
						new GetMobileAppSettingsTask(AlriraMain.this,
								new AsyncDoneListener() {
									@Override
									public void onComplete(String strRes) {
										
										if (isFromchat != null
												&& isFromchat
														.equalsIgnoreCase("true")) {
											if (dlg != null && dlg.isShowing()) {
												dlg.dismiss();
											}
											new GetRegPersonsTask(AlriraMain.this, true).execute();
										
										} else if(videoId != null && videoId.trim().length()>0){
											if (dlg != null && dlg.isShowing()) {
												dlg.dismiss();
											}
											// When launched for a video, its details are loaded
											// first. A view is then recorded with
											// InsertTrackViewerTask, and ContentDetailActivity
											// opens on its discussion tab.
											new GetVideoDetailsByIdTask(AlriraMain.this, videoId,
													new VideoDoneListener() {
														@Override
														public void onComplete(final Videos_BO video) {
															// A null video means the id matched nothing, so an
															// alert is shown and no screen opens.
															if (video != null) {
																if(NetworkCheck.CheckNetwork(AlriraMain.this)){
																	new InsertTrackViewerTask(AlriraMain.this, video.getVideoId(), "Video", "Insert", new AsyncDoneListener() {
																		@Override
																		public void onComplete(String strRes) {
																			// ContentDetailActivity reads the video and tab from
																			// these static fields, so they are set before it
																			// starts.
																			ContentDetailActivity.video = video;
																			ContentDetailActivity.selectTab = "discussion";
																			Intent intent = new Intent(AlriraMain.this,
																					ContentDetailActivity.class);
																			startActivity(intent);
																		}
																	}).execute();
																} else {
																	Utils.showToast(AlriraMain.this, R.string.networkmessage);
																}																
															} else {
																Utils.showAlertDialog(AlriraMain.this, "No data found.");
															}
														}
													}).execute();
										
										} else {
											startActivity(new Intent(AlriraMain.this, HomeScreen.class));
											if (dlg != null && dlg.isShowing()) {
												dlg.dismiss();
											}
										}
									}
								}).execute();
					} else {
						if (dlg.isShowing()) {
							dlg.dismiss();
						}
						Utils.showAlertDialog(AlriraMain.this, R.string.networkmessage);
					}

				}
				// This runs as soon as routing has started, before the nested tasks finish.
				url = "";
				alriraLinks.clear();
			} catch (Exception e) {
				// Any failure during routing closes the dialog and shows a short error toast
				// instead of leaving the screen blocked.
				if (dlg.isShowing()) {
					dlg.dismiss();
				}
				e.printStackTrace();
				Utils.showToast(AlriraMain.this, "Error while logging in..");
			}
		}
	}

	/**
	 * Hides the keyboard when a touch is released outside the EditText that has focus. The touch
	 * is dispatched first so views still receive it, and its result is returned unchanged.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		View v = getCurrentFocus();
		boolean ret = super.dispatchTouchEvent(event);

		if (v instanceof EditText) {
			View w = getCurrentFocus();
			int scrcoords[] = new int[2];
			w.getLocationOnScreen(scrcoords);
			// Converts raw screen coordinates into the parent's coordinates so they can be
			// compared with getLeft and getRight. For example, with getLeft 40 and a screen x of
			// 40, a raw x of 10 gives 10 + 40 - 40 = 10, which is below 40 and counts as outside.
			float x = event.getRawX() + w.getLeft() - scrcoords[0];
			float y = event.getRawY() + w.getTop() - scrcoords[1];

			if (event.getAction() == MotionEvent.ACTION_UP
					&& (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
						.getWindowToken(), 0);
			}
		}
		return ret;
	}

}
