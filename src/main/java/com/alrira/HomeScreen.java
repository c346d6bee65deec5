/*
 * Builds the post-login home screen: it shows the user's photo and name, a sliding drawer listing
 * sessions happening now, and a rotating strip of sponsor images, and it wires up profile editing,
 * photo upload and logout. Work starts in onCreate, which launches the notification-count fetch,
 * reads the device calendars, lays out the sponsor flipper and registers for push messages once;
 * onResume then fetches current sessions whenever the app settings enable them. Several static
 * fields (counts, cached photo, current sessions, calendars) outlive the activity and are shared
 * with other screens, so logout clears them explicitly. Sponsor images not yet on disk are retried
 * every few seconds through a Handler until each one loads or the activity pauses.
 */
package com.alrira;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import com.alrira.asynctask.GetImageBitmapFromURL;
import com.alrira.asynctask.GetPersonDetailsTask;
import com.alrira.asynctask.GetSessionDetailsByIdTask;
import com.alrira.asynctask.UpdateTokenStatusTask;
import com.alrira.asynctask.UploadProfilePictureTask;
import com.alrira.bo.Agenda_BO;
import com.alrira.bo.Calendars_bo;
import com.alrira.chat.ChatActivity;
import com.alrira.db.DatabaseHandler;
import com.alrira.gcm.GCMClientManager;
import com.alrira.geofence.ConferenceGeofences;
import com.alrira.gcm.ServerUtilities;
import com.alrira.listener.BitmapAsyncDoneListener;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.CalendarUtils;
import com.alrira.utils.Utils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import alrira.com.aesp.R;

import org.json.JSONArray;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class HomeScreen extends BaseActivity {
	/**
	 * Request code for the image picker started from the photo tap; onActivityResult matches on it
	 * to find the picked image bytes.
	 */
	final int	REQUEST_CODE					=111;

	protected static final String TAG = "HOMESCREEN";

	private static final String NAMESPACE = "http://tempuri.org/";

	private static final String METHOD_NAME2 = "GetNotificationList";
	private static final String SOAP_ACTION2 = "http://tempuri.org/GetNotificationList";
	private static final String LOGINSERVICE_URL = "https://m.services.eventhost.example/LoginService.asmx?wsdl";
	/**
	 * Filled by GetCounts from the notification-list response; each is reset to "" before parsing,
	 * so a category missing from the reply reads as empty rather than keeping an older value.
	 */
	static String MessagesCount;
	static String  MeetingsCount;
	static String  AlertsCount;
	static String  BusinessCardsCount;

	private static final String METHOD_NAME15 = "InsertAgendaCheckInTime";
	private static final String SOAP_ACTION15 = "http://tempuri.org/InsertAgendaCheckInTime";
	private static final String AGENDASERVICE_URL = "https://m.services.eventhost.example/agendaservice.asmx?wsdl";

	private static final String METHOD_NAME6 = "GetCurrentSessions";
	private static final String SOAP_ACTION6 = "http://tempuri.org/GetCurrentSessions";

	/**
	 * Static and shared with other code; logout resets it to null together with the other cached
	 * login state.
	 */
	static Bitmap confLogo = null;
	public static Bitmap userPhoto = null;
	public static ImageView userImageView;
	public static boolean comingFromUpdatePhoto=false;
	/**
	 * True while the conference end date is on or after the server's current date, compared at day
	 * precision because both are parsed with MM/dd/yyyy.
	 */
	static boolean confDatenotOver = false;
	protected ViewAnimator vf;
	static String  pushnotificationCount;
	/**
	 * Single list shared by GetCurrentSessionsTask, CurrentSessionAdapter and the drawer
	 * listeners; it is replaced in place (clear then addAll) so every holder keeps the same
	 * reference.
	 */
	static ArrayList<Agenda_BO> mcurrentSessions = new ArrayList<Agenda_BO>();

	private SlidingDrawer slidingdrawer;
	private ProgressBar progressBar;
	private TextView username;
	private ListView sessionslist;
	private ViewFlipper sponsorFlipper,viewFlipper;
	private LinearLayout sponsorFlipperLayout;
	private ImageView homeButton,editProfile,logout;

	private SharedPreferences myGCMPrefs;
	private AsyncTask<Void, Void, Void> mRegisterTask;
	private RelativeLayout home_footer;
	private TextView home_footer_copyrights;

	public static ArrayList<Calendars_bo> mCalendars;
	private final int BLUETOOTH_REQUEST_CODE=22222;
	/**
	 * deviceDefaultCalID keeps "1" unless getDeviceCalenderIds finds at least one calendar, in
	 * which case it takes the first calendar's id.
	 */
	public static String lastTokenUpdatedPersonId="", deviceDefaultCalID = "1";

	public static boolean isGimbalSetupCalled = false;
	/**
	 * Maps each raw sponsor entry (image path plus any brochure part) to whether its bitmap was
	 * found on disk; the Handler walks the false entries on each retry. Duplicate entries collapse
	 * to one key, even though onCreate adds a view for each.
	 */
	private HashMap<String, Boolean> imageDownloadStatus	=	new HashMap<String, Boolean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.menu);
			// The count fetch runs first and in the background, so the layout below is built
			// without waiting for the network.
			new GetCounts().execute();
			// mCalendars is static, so the calendar query runs only for the first home screen
			// instance that finds it null or empty; later instances reuse the list.
			if(mCalendars == null || mCalendars.size()==0)
			{
				getDeviceCalenderIds();
			}
			myGCMPrefs = this.getSharedPreferences("gcmIdPrefs", 0);
			username = (TextView)findViewById(R.id.usernameText);
			progressBar=(ProgressBar)findViewById(R.id.progressBar);
			userImageView = (ImageView)findViewById(R.id.userimage);
			TextView title = (TextView)findViewById(R.id.jujamatitle);
			title.setText("Current Sessions");
			findViewById(R.id.drawer_icon).setVisibility(View.GONE);
			viewFlipper = (ViewFlipper) this.findViewById(R.id.viewFlipper);

			Utils.CURRENT_MENU=null;
			editProfile = (ImageView)findViewById(R.id.editProfile);
			logout = (ImageView)findViewById(R.id.logout);
			sessionslist = (ListView)findViewById(R.id.sesssionslistview);
			sessionslist.setBackgroundColor(getResources().getColor(R.color.fullwhite));
			sessionslist.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
			sessionslist.setDividerHeight(0);
			homeButton = (ImageView)findViewById(R.id.backButton);
			homeButton.setBackgroundResource(R.drawable.home);
			slidingdrawer=(SlidingDrawer)findViewById(R.id.drawer);
			home_footer = (RelativeLayout) findViewById(R.id.home_footer);
			home_footer_copyrights = (TextView) findViewById(R.id.jujamafooter);

			try {
				// The year is cut from characters 6 to 9 of the server date, which assumes an
				// MM/dd/yyyy prefix: "03/14/2016 10:00" gives "2016". A null or short date throws,
				// and the catch below writes a fixed year instead.
				home_footer_copyrights.setText(Html.fromHtml("Copyright &copy; Eventco, Inc. "+UservaluesModel.getLoginUserValues().getServerDateTime().trim().substring(6, 10)+", All Rights Reserved."));
			} catch (Exception e4) {
				home_footer_copyrights.setText(Html.fromHtml("Copyright &copy; Eventco, Inc. 2015, All Rights Reserved."));
			}

			// userPhoto is a static cache, so a photo already downloaded in this login is shown at
			// once; logout sets it back to null so the next user's photo is fetched fresh.
			if(userPhoto!=null){
				userImageView.setImageBitmap(userPhoto);
			}else if((UservaluesModel.getLoginUserValues()!=null) && UservaluesModel.getLoginUserValues().getUserImageUrl().trim().length()>0){
				// The listener runs when the download ends; a null bitmap means the download
				// failed, and the placeholder image is shown in its place.
				new GetImageBitmapFromURL(UservaluesModel.getLoginUserValues().getUserImageUrl().trim(), progressBar, new BitmapAsyncDoneListener() {
					@Override
					public void onComplete(Bitmap bitmap) {
						if(bitmap!=null){
							userPhoto=bitmap;
							userImageView.setImageBitmap(userPhoto);
						}else{  
							userImageView.setImageResource(R.drawable.nophoto_square);
						}							
					}
				}).execute();
			}else{
				userImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.nophoto_square));
			}

			username.setText(""+UservaluesModel.getLoginUserValues().getName());
			editProfile.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					if(NetworkCheck.CheckNetwork(getApplicationContext())){
						// The cached state and country ids are cleared before the profile fetch so
						// that values left from an earlier visit do not carry into this one.
						MyProfile.state_id="";
						MyProfile.country_id="";
						new GetPersonDetailsTask(HomeScreen.this, UservaluesModel.getLoginUserValues().getUserId(), 
								UservaluesModel.getLoginUserValues().getFkCompanyId() ,22).execute();
					}else{
						Utils.showToast(HomeScreen.this, R.string.networkmessage);
					}
				}
			});

			userImageView.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					// comingFrom is read by the upload screen; the picked image comes back through
					// onActivityResult with REQUEST_CODE.
					ImageUploadActivity.comingFrom="homescreen";
					Intent intent	=	new Intent(getApplicationContext() 
							,	ImageUploadActivity.class);
					startActivityForResult(intent	,	REQUEST_CODE	);
				}
			});
			final SimpleDateFormat form = new SimpleDateFormat("MM/dd/yyyy",Locale.getDefault());
			// DateFormat.parse reads only as much of the string as it needs, so a server value
			// with a time after the date still parses to that date at midnight; a bad date throws
			// and skips the rest of onCreate through the outer catch.
			final Date confEndDate	=	form.parse(UservaluesModel.getLoginUserValues().getEndDate());
			final Date dateCurrent	=	form.parse(UservaluesModel.getLoginUserValues().getServerDateTime());
			// compareTo >= 0 counts the final day as not over: end 06/10/2016 against server
			// 06/10/2016 gives 0, so the flag is true.
			if(confEndDate.compareTo(dateCurrent)>=0){
				confDatenotOver = true;
			}else{
				confDatenotOver = false;
			}

			logout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						TrackDetails.tabName="DashBoard";
						new TrackDetails(HomeScreen.this, "Logout");
						userPhoto=null;
						ChatActivity.peopleBOGlobal=null;
						// The stored login row is deleted first; saved preferences are wiped only
						// when the user did not choose to remember the password, so a remembered
						// login survives logout.
						new DatabaseHandler(HomeScreen.this, null).deleteLoginUserData();
						SharedPreferences loginPrefs=getSharedPreferences("login_pref", 0);
						if(!loginPrefs.getBoolean("remember_password", false)){
							loginPrefs.edit().clear().commit();
						}

						// The push token is marked offline using the chat registration id if one
						// is set, or else the id saved in gcmIdPrefs at registration; with
						// neither, no status update is sent.
						if(ChatActivity.myRegId!=null && ChatActivity.myRegId.trim().length()>0){
							// User and conference ids are read here, before clearLoginvalues below
							// empties them, so this call must stay ahead of that line.
							new UpdateTokenStatusTask(HomeScreen.this, ChatActivity.myRegId,
									"offline",UservaluesModel.getLoginUserValues().getUserId(),UservaluesModel.getLoginUserValues().getFkConferenceId()).execute();
						}else{
							SharedPreferences myPrefs=null;
							myPrefs = HomeScreen.this.getSharedPreferences("gcmIdPrefs", 0);
							if(myPrefs.getString("gcmId", "").trim().length()>0){
								new UpdateTokenStatusTask(HomeScreen.this, myPrefs.getString("gcmId", ""),
										"offline",UservaluesModel.getLoginUserValues().getUserId(),UservaluesModel.getLoginUserValues().getFkConferenceId()).execute();
							}
						}
						// CLEAR_TOP removes any activities above the existing entry screen in the
						// back stack; the start is queued, so the static clean-up after it still
						// runs inside this click.
						Intent intent=new Intent(getApplicationContext(),AlriraMain.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						UservaluesModel.clearLoginvalues(getApplicationContext());
						AlriraMain.partmembers.clear();
						AlriraMain.meetingspos.clear();
						AlriraMain.messagespos.clear();
						AlriraMain.partcounts.clear();
						AlriraMain.participationids.clear();
						AlriraMain.prospectspos.clear();
						AlriraMain.allowedparticipationids.clear();
						clearStaticValues();
						confLogo = null;
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			slidingdrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

				@Override
				public void onDrawerOpened() {
					// While the drawer is open, the header controls and the base menu list are
					// disabled so taps cannot reach views hidden behind the drawer.
					home_footer.setVisibility(View.GONE);
					home_footer_copyrights.setVisibility(View.GONE);
					userImageView.setEnabled(false);
					editProfile.setEnabled(false);
					logout.setEnabled(false);
					baseListView.setEnabled(false);
					if(mcurrentSessions.size()==0){
						findViewById(R.id.nodataLayout).setVisibility(View.VISIBLE);
						((TextView)findViewById(R.id.nodataTextView)).setText("No current sessions happening");
						sessionslist.setVisibility(View.GONE);
					}else{
						sessionslist.setVisibility(View.VISIBLE);
						findViewById(R.id.nodataLayout).setVisibility(View.GONE);
						// With sessions to list, the small flipper under the drawer handle stops
						// rotating while the full list is visible; onDrawerClosed restarts it only
						// when there are at least two sessions.
						viewFlipper.stopFlipping();
					}
				}
			});

			slidingdrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

				@Override
				public void onDrawerClosed() {
					home_footer.setVisibility(View.VISIBLE);
					home_footer_copyrights.setVisibility(View.VISIBLE);
					baseListView.setVisibility(View.VISIBLE);
					userImageView.setEnabled(true);
					editProfile.setEnabled(true);
					logout.setEnabled(true);
					baseListView.setEnabled(true);
					if(mcurrentSessions.size()>1){
						viewFlipper.startFlipping();
					}
				}
			});

			homeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					slidingdrawer.close();
				}
			});

			// The drawer and footer appear only when settings exist and both the happening-now and
			// sessions flags are on; onResume checks the same condition before fetching sessions,
			// so the two must change together. Each branch picks a different sponsor flipper and
			// layout.
			if(UservaluesModel.getLoginUserValues().getAppSettings()==null || !UservaluesModel.getLoginUserValues().getAppSettings().isHappeningNowEnabled() || !UservaluesModel.getLoginUserValues().getAppSettings().isSessionsEnabled()){
				findViewById(R.id.drawer).setVisibility(View.GONE);
				findViewById(R.id.home_footer).setVisibility(View.GONE);
				findViewById(R.id.dummyView).setVisibility(View.GONE);
				sponsorFlipper	=	(ViewFlipper) this.findViewById(R.id.sponsorFlipper2);
				sponsorFlipperLayout	=	(LinearLayout) this.findViewById(R.id.sponsorFlipper_layout2);
			}else{
				findViewById(R.id.drawer).setVisibility(View.VISIBLE);
				findViewById(R.id.home_footer).setVisibility(View.VISIBLE);
				findViewById(R.id.dummyView).setVisibility(View.VISIBLE);
				sponsorFlipper	=	(ViewFlipper) this.findViewById(R.id.sponsorFlipper1);
				sponsorFlipperLayout	=	(LinearLayout) this.findViewById(R.id.sponsorFlipper_layout1);
			}

			final JSONArray sponsorImageUrls = UservaluesModel.getLoginUserValues().getdashboardSponsorImageUrls();
			if(sponsorImageUrls!=null && sponsorImageUrls.length()>0){
				sponsorFlipperLayout.setVisibility(View.VISIBLE);
				if(sponsorFlipper!=null){
					// Clears any views and rotation left over so that only entries found on disk
					// in this pass are shown.
					sponsorFlipper.removeAllViews();
					sponsorFlipper.stopFlipping();
					Bitmap bitmap = null;
					boolean hasImagesPending	=	false;
					for(int i=0;i<sponsorImageUrls.length();i++){
						final int position = i;
						// Empty entries are skipped and never enter imageDownloadStatus, so they
						// are never retried.
						if(!(sponsorImageUrls.optString(i).length()>0)){
							continue;
						}	

						// Entries may carry a brochure link after the "~~^^" separator
						final String imgUrl;
						if(sponsorImageUrls.optString(i).contains("~~^^")){
							imgUrl = sponsorImageUrls.optString(i).split("~~\\^\\^")[0];
						}else{
							imgUrl = sponsorImageUrls.optString(i);
						}
						// Only the file name after the last "/" is used: "x/img/logo.png~~^^y.pdf"
						// first becomes "x/img/logo.png" and then looks for "logo.png" in the
						// sponsors folder under the app root directory. Nothing is downloaded
						// here; a missing file gives a null bitmap.
						bitmap= BitmapFactory.decodeFile(NetworkCheck.getRootDirectory(getApplicationContext())+"sponsors/"+imgUrl.substring(imgUrl.lastIndexOf("/")+1));
						if(bitmap!=null){
							ImageView imageView = new ImageView(this);
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
							imageView.setLayoutParams(lp);
							imageView.setScaleType(ImageView.ScaleType.FIT_XY);
							imageView.setImageBitmap(bitmap);
							imageView.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The -1 limit keeps a trailing empty field, so "logo.png~~^^"
									// splits into ["logo.png", ""] and index 1 exists; that empty
									// link fails the length check and the tap does nothing.
									if(sponsorImageUrls.optString(position).contains("~~^^") && sponsorImageUrls.optString(position).split("~~\\^\\^", -1)[1].trim().length()>0){
										if(NetworkCheck.CheckNetwork(HomeScreen.this)){
											new TrackDetails(HomeScreen.this, sponsorImageUrls.optString(position).split("~~\\^\\^")[1].trim(), "DashboardSponsor");
											FloorPlan.pdf=sponsorImageUrls.optString(position).split("~~\\^\\^")[1].trim();
											// These static fields are read by FloorPlan when it
											// starts, so they must be set before startActivity.
											FloorPlan.am_count=17;
											FloorPlan.headerString="Sponsor";
											FloorPlan.isShowHome=false;
											startActivity(new Intent(HomeScreen.this, FloorPlan.class));
										}else{
											Utils.showNetworkOfFAlert(HomeScreen.this);
										}
									}
								}
							});
							sponsorFlipper.addView(imageView);
							imageDownloadStatus.put(sponsorImageUrls.optString(i), true);
						}else{
							// A missing file is recorded as false and the entry is left for the
							// Handler to pick up on a later retry.
							imageDownloadStatus.put(sponsorImageUrls.optString(i), false);
							hasImagesPending	=	true;
						}
					}
					// Rotation needs at least two views; exactly one image stays still, and zero
					// images hide the sponsor area until a retry adds one.
					if(sponsorFlipper.getChildCount()>1){
						sponsorFlipper.startFlipping();
						sponsorFlipper.setInAnimation(this, R.anim.slide_in_from_right);
						sponsorFlipper.setOutAnimation(this, R.anim.slide_out_to_left);
					}else if(sponsorFlipper.getChildCount()==0){
						sponsorFlipperLayout.setVisibility(View.GONE);					
					}
					if(hasImagesPending){
						// Starts the retry loop only when some image was missing; the Handler
						// schedules the next attempt itself while any remain.
						callFlipperRefresh();
					}
				}
			}else{
				sponsorFlipperLayout.setVisibility(View.GONE);
			}

			ConferenceGeofences.register(this);
			// The gcmSetup flag makes registration happen once per install: onSuccess sets it, so
			// later launches skip this block.
			if(!(myGCMPrefs.getBoolean("gcmSetup",false))){
				final GCMClientManager pushClientManager = new GCMClientManager(this, "YOUR_GCM_SENDER_ID");
				pushClientManager.registerIfNeeded(new GCMClientManager.RegistrationCompletedHandler() {

					@Override
					public void onSuccess(String registrationId, boolean isNewRegistration) {

						Log.i("registrationId:", "GCM registration id received");
						// The new id is sent to the server before it is saved locally; logout
						// later reads "gcmId" from these same prefs to mark the token offline.
						ServerUtilities.register(HomeScreen.this, registrationId);
						SharedPreferences.Editor editor = myGCMPrefs.edit();
						editor.putString("gcmId", registrationId);
						editor.putBoolean("gcmSetup", true);
						editor.commit();
					}
					@Override
					public void onFailure(String ex) {
						super.onFailure(ex);

					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode	,	resultCode	,	data);
		// The upload runs only when the picker returned OK with a non-empty "imgdata" byte array;
		// without a network the user gets a toast and the bytes are dropped.
		if(requestCode	==	REQUEST_CODE && resultCode	==	 RESULT_OK	){
			byte[] bytearray	=	data.getByteArrayExtra(	"imgdata"	);
			if(bytearray!=null && bytearray.length>0){	
				if(NetworkCheck.CheckNetwork(getApplicationContext())){
					new UploadProfilePictureTask(	HomeScreen.this	,	".PNG"	,	bytearray, "homescreen"	).execute();			
				}else{
					Utils.showToast(HomeScreen.this, R.string.networkmessage);
				}
			}	
		}else if(requestCode == BLUETOOTH_REQUEST_CODE && resultCode == RESULT_OK){
			callGimbalSetup();
		}
	}

	void callGimbalSetup(){
	}

	@Override
	public void onBackPressed()  { 
		// Back closes an open drawer; when the drawer is already closed the press is consumed here
		// with no further action.
		if(slidingdrawer!=null && slidingdrawer.isOpened()){
			slidingdrawer.close();
		}
	}

	private class GetCounts extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			// Retry up to four times on socket errors
			try {
				GetNotificationList();

			} catch (SocketException e3) {
				try {
					GetNotificationList();

				} catch (SocketException e2) {
					try {
						GetNotificationList();

					} catch (SocketException e1) {
						try {
							GetNotificationList();

						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		void GetNotificationList() throws Exception {
			// The request sends the conference and person ids from the login model; with
			// envelope.dotNet set, ksoap2 encodes the properties in the form a .NET ASMX service
			// expects.
			SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME2);
			request.addProperty("conferenceId",UservaluesModel.getLoginUserValues().getFkConferenceId());
			request.addProperty("personId",UservaluesModel.getLoginUserValues().getUserId());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(LOGINSERVICE_URL);
			androidHttpTransport.call(SOAP_ACTION2, envelope);
			// The counts are cleared only after the call returns, so a failed call leaves the
			// previous values in place.
			final SoapObject response = (SoapObject) envelope.bodyIn;
			MessagesCount = "";
			MeetingsCount = "";
			AlertsCount = "";
			BusinessCardsCount = "";
			SoapObject returnObj;
			returnObj = (SoapObject)response.getProperty("GetNotificationListResult");
			// The rows sit under NewDataSet in the second child of the result; each row's first
			// attribute names its kind and is matched by substring, first match wins, in the order
			// Message, Meeting, Alert, BusinessCard.
			SoapObject returnObj2= (SoapObject)((SoapObject)returnObj.getProperty(1)).getProperty("NewDataSet");
			for(int i=0;i<returnObj2.getPropertyCount();i++)
			{
				// A row that cannot be read is printed and skipped so the other categories are
				// still filled.
				try {
					SoapObject persondetails1=(SoapObject)returnObj2.getProperty(i);
					if(persondetails1.getAttribute(0).toString().contains("Message")){
						MessagesCount = persondetails1.getPrimitivePropertySafelyAsString("MessagesCount");
					}else if(persondetails1.getAttribute(0).toString().contains("Meeting")){
						MeetingsCount = persondetails1.getPrimitivePropertySafelyAsString("MeetingsCount");
					}else if(persondetails1.getAttribute(0).toString().contains("Alert")){
						AlertsCount = persondetails1.getPrimitivePropertySafelyAsString("AlertsCount");
					}else if(persondetails1.getAttribute(0).toString().contains("BusinessCard")){
						BusinessCardsCount = persondetails1.getPrimitivePropertySafelyAsString("BusinessCardsCount");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		@Override
		protected void onPostExecute(final Void b) {
			// Refreshes whatever list is bound to the shared base adapter so that its views are
			// drawn again after the fetch.
			if(BaseActivity.adapter!=null)
				BaseActivity.adapter.notifyDataSetChanged();

		}
	}

	private class InsertAgendaCheckInTime extends AsyncTask<Void, Void, Void>
	{
		ProgressDialog dlg;
		String agendaId,strRes="";

		/**
		 * The context argument is not stored; the dialog and toast use the outer activity.
		 */
		public InsertAgendaCheckInTime(Context context,String agendaid) {

			agendaId=agendaid;
		}

		@Override
		protected void onPreExecute() {
			// The dialog can't be cancelled, so the user waits until onPostExecute dismisses it.
			dlg = new ProgressDialog(HomeScreen.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait...");
			dlg.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME15);
				// Both ids are parsed with Integer.valueOf; a non-numeric id throws before the
				// call, the catch prints it, and strRes stays "", so the toast shows empty text.
				request.addProperty("eventId",Integer.valueOf(agendaId));
				request.addProperty("personId",Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(AGENDASERVICE_URL);
				androidHttpTransport.call(SOAP_ACTION15, envelope);
				Object response = envelope.getResponse();
				// The server's reply is shown to the user as-is in the toast.
				strRes=response.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(final Void b) {
			dlg.dismiss();
			Utils.showToast(HomeScreen.this, strRes);
		}
	}

	class CurrentSessionAdapter extends BaseAdapter{
		ViewHolder holder;
		private LayoutInflater mInflater;
		/**
		 * Hour label of the previous session during the constructor's scan; used only to decide
		 * whether a row starts a new hour group.
		 */
		String separatorValue = "";
		ArrayList<Integer> mSeparator = new ArrayList<Integer>();
		public CurrentSessionAdapter(Context context){
			mInflater = LayoutInflater.from(context);
			String data1,data2,data3;
			// 1 marks the first session of a new start hour, which shows a separator
			for(int i= 0;i<(mcurrentSessions.size());i++){
				data1 = mcurrentSessions.get(i).getTime().toString().split("-")[0].trim();
				// The start time must hold a space before AM or PM; with none, index 1 does not
				// exist and the constructor throws.
				data2 = data1.split(" ")[1].trim();
				data3 = data1.split(":")[0].trim();
				if(separatorValue.equals(data3+" "+data2)){
					separatorValue = data3+" "+data2;
					mSeparator.add(0);
				}else{
					separatorValue = data3+" "+data2;
					mSeparator.add(1);
				}
			}
		}
		@Override
		public int getCount() {
			return mcurrentSessions.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// New rows are inflated and styled once and their views cached in a ViewHolder tag;
			// recycled rows skip that setup and only rebind data below.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.agendaglancenew, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.agendaname);
				holder.text.setTextColor(getResources().getColor(R.color.black));
				holder.separator = (TextView) convertView.findViewById(R.id.separator);
				holder.starttime = (TextView) convertView.findViewById(R.id.starttime);
				holder.starttime.setVisibility(View.VISIBLE);
				holder.starttime.setTextColor(getResources().getColor(R.color.black));
				holder.location = (TextView) convertView.findViewById(R.id.location);
				holder.locationName = (TextView) convertView.findViewById(R.id.locationName);
				holder.track = (TextView) convertView.findViewById(R.id.track);
				holder.trackName = (TextView) convertView.findViewById(R.id.trackName);
				holder.speaker = (TextView) convertView.findViewById(R.id.speaker);
				holder.speakersName = (TextView) convertView.findViewById(R.id.speakersName);
				holder.moderator = (TextView) convertView.findViewById(R.id.moderator);
				holder.moderatorName = (TextView) convertView.findViewById(R.id.moderatorName);
				holder.text.setTypeface(StaticData.typeface_bold);
				((RelativeLayout) convertView.findViewById(R.id.checkin_layout)).setVisibility(View.VISIBLE);
				holder.checkin=(ImageView) convertView.findViewById(R.id.checkin_session);
				holder.checkin.setVisibility(View.VISIBLE);
				holder.location.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size));
				holder.locationName.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size));
				holder.track.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size));
				holder.trackName.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size));
				holder.speaker.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size));
				holder.speakersName.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size));
				holder.moderator.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size));
				holder.moderatorName.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size));
				holder.separator.setTypeface(StaticData.typeface_bold);
				holder.starttime.setTypeface(StaticData.typeface_regular);
				holder.location.setTypeface(StaticData.typeface_regular);
				holder.locationName.setTypeface(StaticData.typeface_regular); 
				holder.track.setTypeface(StaticData.typeface_regular);
				holder.trackName.setTypeface(StaticData.typeface_regular); 
				holder.speaker.setTypeface(StaticData.typeface_regular);
				holder.speakersName.setTypeface(StaticData.typeface_regular);
				holder.moderator.setTypeface(StaticData.typeface_regular);
				holder.moderatorName.setTypeface(StaticData.typeface_regular);
				holder.speaker.setTextColor(getResources().getColor(R.color.agendaglance_headercolor));
				holder.moderator.setTextColor(getResources().getColor(R.color.agendaglance_headercolor));
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}

			try {
				final Agenda_BO agenda_BO = mcurrentSessions.get(position);
				holder.text.setText(Utils.convertHTMLTEXT(agenda_BO.getTitle()));
				String sttime = agenda_BO.getTime().toString().split("-")[0].trim();
				// Time is stored as "start - end", so index 1 is the end; a time with no "-"
				// throws here and the catch leaves the row partly bound.
				String endtime = agenda_BO.getTime().toString().split("-")[1].trim();
				String sthrs="",endhrs="";
				if(sttime.contains(":")){
					sthrs= sttime.split(":")[0];
					// Single-digit hours are zero-padded for alignment: "9:30 AM" becomes "09:30
					// AM", while "10:30 AM" is left as is.
					if(sthrs.trim().length()==1){
						sthrs="0"+sthrs;
						sttime=sthrs+":"+sttime.split(":")[1];
					}
				}
				if(endtime.contains(":")){
					endhrs= endtime.split(":")[0];
					if(endhrs.trim().length()==1){
						endhrs="0"+endhrs;
						endtime=endhrs+":"+endtime.split(":")[1];
					}
				}
				if(endtime.trim().length()>0){
					holder.starttime.setText(sttime+"\n - \n"+endtime);
				}else{
					holder.starttime.setText(sttime);
				}
				if(agenda_BO.getLocation().trim().length()>0){
					holder.locationName.setText(Utils.convertHTMLTEXT(agenda_BO.getLocation()));
					holder.locationName.setVisibility(View.VISIBLE);
					holder.location.setVisibility(View.VISIBLE);
				}else{
					holder.locationName.setVisibility(View.GONE);
					holder.location.setVisibility(View.GONE);
				}

				String data1 = agenda_BO.getTime().toString().split("-")[0].trim();
				String data2 = data1.split(" ")[1].trim();
				String data3 = data1.split(":")[0].trim();
				// Rows marked 0 hide the hour header; rows marked 1 show it, such as "9 AM", built
				// the same way as in the constructor.
				if(Integer.parseInt(mSeparator.get(position).toString())== 0){
					holder.separator.setVisibility(View.GONE);
				}else{
					holder.separator.setText(data3+" "+data2);
					holder.separator.setVisibility(View.VISIBLE);
				}

				if(agenda_BO.getTrackName().trim().length()>0){
					holder.trackName.setText(Utils.convertHTMLTEXT(agenda_BO.getTrackName()));
					holder.trackName.setVisibility(View.VISIBLE);
					holder.track.setVisibility(View.VISIBLE);
				}else{
					holder.trackName.setVisibility(View.GONE);
					holder.track.setVisibility(View.GONE);					
				}
				//Start Speaker and Speakername
				if(agenda_BO.getSpeaker().trim().length()>0){
					holder.speakersName.setText(Utils.convertHTMLTEXT(agenda_BO.getSpeaker()));
					holder.speakersName.setVisibility(View.VISIBLE);
					holder.speaker.setVisibility(View.VISIBLE);
				}else{
					holder.speakersName.setVisibility(View.GONE);
					holder.speaker.setVisibility(View.GONE);
				}

				//Start Moderator and Moderator name
				if(agenda_BO.getModerator().trim().length()>0){
					holder.moderatorName.setText(Utils.convertHTMLTEXT(agenda_BO.getModerator()));
					holder.moderatorName.setVisibility(View.VISIBLE);
					holder.moderator.setVisibility(View.VISIBLE);
				}else{
					holder.moderatorName.setVisibility(View.GONE);
					holder.moderator.setVisibility(View.GONE);
				}

				// Listeners are reset on every bind because rows are recycled; each click closes
				// over the session bound to this position, not an earlier one.
				holder.checkin.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v)
					{
						if(NetworkCheck.CheckNetwork(getApplicationContext())){
							// Check-in sends this session's id and shows the server reply in a
							// toast.
							new InsertAgendaCheckInTime(HomeScreen.this,agenda_BO.getPkNewsAndEventsId()).execute();
						}else{
							Utils.showToast(HomeScreen.this, R.string.networkmessage);
						}
					}
				});

				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if(NetworkCheck.CheckNetwork(getApplicationContext())){
							// These static fields are read by the details screen once
							// GetSessionDetailsByIdTask opens it, so they are set before the task
							// starts.
							AgendaDetails.cmgfrm="homescreen";
							AgendaDetails.sideListSelectedPosition=0;
							AgendaDetails.isAnotherActivityCalled=false;
							new GetSessionDetailsByIdTask(HomeScreen.this, agenda_BO.getPkNewsAndEventsId(), false).execute();
						}else{
							Utils.showNetworkOfFAlert(HomeScreen.this);
						}
					}
				});
				// A row followed by another row in the same hour gets bottom padding as a gap; a
				// row before a new hour header, or the last row, gets none.
				if(mSeparator.size()>position+1){
					if(Integer.parseInt(mSeparator.get(position+1).toString())== 0){
						(convertView.findViewById(R.id.layout1)).setPadding(0, 0, 0,getResources().getDimensionPixelSize(R.dimen.divider_height));
					}else{
						(convertView.findViewById(R.id.layout1)).setPadding(0, 0, 0,0);
					}
				}else{
					(convertView.findViewById(R.id.layout1)).setPadding(0, 0, 0,0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
		class ViewHolder{ 
			TextView text,starttime,location,locationName,track,trackName,speaker,speakersName,moderator,moderatorName,separator;
			RelativeLayout rLayout;
			ImageView icon,checkin;
		}
	}


	private class GetCurrentSessionsTask extends AsyncTask<Void, Void, Void>{
		Context context;
		/**
		 * Starts at 1 and drops to 0 only once the SOAP call returns, so onPostExecute treats
		 * network failures as errors. A parsing failure after that still counts as success, with
		 * whatever rows were read.
		 */
		int exception=1;
		ArrayList<Agenda_BO> sessions = new ArrayList<Agenda_BO>();
		public GetCurrentSessionsTask(Context context) {
			this.context=context;
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME6);
				request.addProperty("conferenceId",Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
				request.addProperty("personId",Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));			
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(AGENDASERVICE_URL);	
				androidHttpTransport.call(SOAP_ACTION6, envelope);
				Object response  =  envelope.getResponse();
				exception=0;
				SoapObject response5	=	(SoapObject) envelope.bodyIn;
				// When getResponse is null, no rows are read and the list below is replaced with
				// an empty one, which shows the "No current sessions happening" row.
				if(response!=null){
					SoapObject returnObj0 = (SoapObject) response5.getProperty("GetCurrentSessionsResult");
					SoapObject returnObj = (SoapObject)returnObj0.getProperty(1);
					SoapObject returnObj2 = (SoapObject)returnObj.getProperty("NewDataSet");
					int propertycount = returnObj2.getPropertyCount();
					for(int i=0;i<propertycount;i++){
						Agenda_BO agenda_BO= new Agenda_BO();
						SoapObject persondetails = (SoapObject)returnObj2.getProperty(i);
						agenda_BO.setTitle(persondetails.getPrimitivePropertySafelyAsString("Title"));
						agenda_BO.setDate(persondetails.getPrimitivePropertySafelyAsString("Date"));
						agenda_BO.setSummary(persondetails.getPrimitivePropertySafelyAsString("Summary"));
						// Location has "&amp;" turned back into "&"; the other fields are stored
						// as the service sent them.
						agenda_BO.setLocation(persondetails.getPrimitivePropertySafelyAsString("Location").replaceAll("&amp;", "&"));
						agenda_BO.setPkNewsAndEventsId(persondetails.getPrimitivePropertySafelyAsString("PKNewsAndEventsId"));
						agenda_BO.setStartTime(persondetails.getPrimitivePropertySafelyAsString("StartTime"));
						agenda_BO.setEndTime(persondetails.getPrimitivePropertySafelyAsString("EndTime"));
						// The combined "start - end" string is what the adapter splits on "-" and
						// on spaces, so its layout must match what CurrentSessionAdapter parses.
						agenda_BO.setTime(persondetails.getPrimitivePropertySafelyAsString("StartTime")+" - "+persondetails.getPrimitivePropertySafelyAsString("EndTime"));
						agenda_BO.setCheckSchedule(persondetails.getPrimitivePropertySafelyAsString("CheckSchedule"));
						agenda_BO.setSpeaker(persondetails.getPrimitivePropertySafelyAsString("Speakers"));
						agenda_BO.setModerator(persondetails.getPrimitivePropertySafelyAsString("Moderators"));
						agenda_BO.setTrackName(persondetails.getPrimitivePropertySafelyAsString("TrackName"));
						agenda_BO.setFormatedDate(persondetails.getPrimitivePropertySafelyAsString("AgendaDate"));
						sessions.add(agenda_BO);
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {
			super.onPostExecute(result);
			try {
				// On a failed call the toast is shown and the old sessions, list and flipper are
				// left unchanged.
				if(exception==1){
					Utils.showToast(HomeScreen.this, "Error in retrieving.");
					return;
				}
				mcurrentSessions.clear();
				mcurrentSessions.addAll(sessions);
				if(sessionslist==null){
					sessionslist = (ListView)findViewById(R.id.sesssionslistview);
				}
				// A new adapter is set each time so its separator list matches the refreshed
				// sessions.
				sessionslist.setAdapter(new CurrentSessionAdapter(HomeScreen.this));
				if(viewFlipper==null){
					viewFlipper=(ViewFlipper)findViewById(R.id.viewFlipper);
				}
				if(viewFlipper!=null){
					// The flipper is rebuilt from scratch: one row per session, showing location,
					// date and start time, or date and start time alone when location is empty.
					viewFlipper.removeAllViews();
					viewFlipper.stopFlipping();
					if(mcurrentSessions.size()>0){
						for(int i=0;i<mcurrentSessions.size();i++){
							View v=LayoutInflater.from(HomeScreen.this).inflate(R.layout.current_session_row, null);
							TextView title=(TextView)v.findViewById(R.id.title);
							TextView time=(TextView)v.findViewById(R.id.time);
							title.setText(mcurrentSessions.get(i).getTitle());
							if(mcurrentSessions.get(i).getLocation()!=null && mcurrentSessions.get(i).getLocation().trim().length()>0){
								time.setText(mcurrentSessions.get(i).getLocation()+", "+mcurrentSessions.get(i).getFormatedDate()+" "+mcurrentSessions.get(i).getStartTime());
							}else{
								time.setText(mcurrentSessions.get(i).getFormatedDate()+" "+mcurrentSessions.get(i).getStartTime());
							}
							viewFlipper.addView(v);
						}
						// A single session is shown without rotation; two or more rotate with
						// slide animations.
						if(mcurrentSessions.size()>1){
							viewFlipper.startFlipping();
							viewFlipper.setInAnimation(HomeScreen.this, R.anim.slide_in_from_right);
							viewFlipper.setOutAnimation(HomeScreen.this, R.anim.slide_out_to_left);
						}
					}else{
						View v=LayoutInflater.from(HomeScreen.this).inflate(R.layout.current_session_row, null);
						TextView title=(TextView)v.findViewById(R.id.title);
						TextView time=(TextView)v.findViewById(R.id.time);
						time.setVisibility(View.INVISIBLE);
						title.setText("No current sessions happening");
						viewFlipper.addView(v);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static class GIFView extends View {
		Movie movie;
		long moviestart;
		InputStream is=null;
		public GIFView(Context context, InputStream ins) {
			super(context);
			try {
				is = new BufferedInputStream(ins,1024*16);
				// The buffered stream is marked over its first 16 KB so it can be reset within
				// that range while the movie is decoded.
				is.mark(1024*16);
			} catch (Exception e) {
				e.printStackTrace();
			}
			movie = Movie.decodeStream(is);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawColor(0xffcccccc);
			super.onDraw(canvas);
			long now = SystemClock.uptimeMillis();
			if (moviestart == 0) {
				moviestart = now;
			}
			// Playback loops by taking elapsed time modulo the movie length: with a 2000 ms movie
			// and 4500 ms elapsed, frame time is 500. The first draw sets the start time, and
			// invalidate() asks for the next frame at once, so it animates as long as the view is
			// drawn.
			int relTime = (int)((now - moviestart) % movie.duration());
			movie.setTime(relTime);
			movie.draw(canvas, 10, 10);
			invalidate();
		}
	}	

	/**
	 * Queues a single retry of the sponsor images delayTime milliseconds from now; the Handler
	 * below calls this again while images are still missing.
	 */
	void callFlipperRefresh(){
		Message msg	=	new Message();
		msg.what	=	handler_msg;
		handler.sendMessageDelayed(msg, delayTime);
	}
	/**
	 * Retry period is 3000 ms; handler_msg is the what code that onPause removes to stop the loop.
	 */
	private int	delayTime	=	3000,handler_msg=100;		

	// Periodically retries sponsor images that were not yet on disk
	private	Handler	handler	=	new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if(msg.what	==	handler_msg){
				boolean flipping=false,hasImagesPending	=	false;
				// Records whether rotation was already running so animations are set only when the
				// flipper first reaches two views.
				if(sponsorFlipper.getChildCount()>1){
					flipping=true;
				}
				Iterator<String> i	=	imageDownloadStatus.keySet().iterator();

				while (	i.hasNext()	 ){
					final String key	=	i.next(); 

					// Only entries not yet found are checked; each is looked up again by file name
					// in the sponsors folder, just as in onCreate.
					if( !imageDownloadStatus.get(key) ){
						final	String	imgUrl;
						if(key.contains("~~^^")){
							imgUrl	=	key.split("~~\\^\\^")[0];
						}else{
							imgUrl	=	key;
						}

						Bitmap bitmap= BitmapFactory.decodeFile(NetworkCheck.getRootDirectory(getApplicationContext())+"sponsors/"+imgUrl.substring(imgUrl.lastIndexOf("/")+1));

						if(bitmap!=null){
							ImageView imageView = new ImageView(	HomeScreen.this	);
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
							imageView.setLayoutParams(lp);
							imageView.setScaleType(ImageView.ScaleType.FIT_XY);
							imageView.setImageBitmap(bitmap);
							imageView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if(key.contains("~~^^")	&&	key.split("~~\\^\\^", -1)[1].trim().length()>0){
										if(NetworkCheck.CheckNetwork(HomeScreen.this)){
											new TrackDetails(HomeScreen.this	,	key.split("~~\\^\\^")[1].trim(), "DashboardSponsor");
											FloorPlan.pdf=key.split("~~\\^\\^")[1].trim();
											FloorPlan.am_count=17;
											FloorPlan.headerString="Sponsor";
											FloorPlan.isShowHome=false;
											startActivity(new Intent(HomeScreen.this, FloorPlan.class));
										}else{
											Utils.showNetworkOfFAlert(HomeScreen.this);
										}
									}
								}
							});
							sponsorFlipper.addView(imageView);
							// Writing a new value for an existing key is not a structural change,
							// so the loop's iterator stays valid after this put.
							imageDownloadStatus.put(	key	,	true	);
						}else{
							hasImagesPending	=	true;
						}
					}
				}

				if(!flipping	&&	sponsorFlipper.getChildCount()>1){
					sponsorFlipper.startFlipping();
					sponsorFlipper.setInAnimation(HomeScreen.this, R.anim.slide_in_from_right);
					sponsorFlipper.setOutAnimation(HomeScreen.this, R.anim.slide_out_to_left);
				}

				// The sponsor area, hidden in onCreate when no image was found, is shown again
				// once any image has been added.
				if( sponsorFlipper.getChildCount() != 0 )
					sponsorFlipperLayout.setVisibility(View.VISIBLE);

				// The loop continues every 3000 ms until every entry is found or onPause removes
				// the pending message; onResume does not start it again.
				if(hasImagesPending){
					callFlipperRefresh();
				}
			}
		}
	};	

	@Override
	protected void onPause() {
		super.onPause();
		if(handler!=null){			
			handler.removeMessages(handler_msg);
		}			
	}

	private void checkNotNull(Object reference, String name) {
		// Throws with a message built from the error_config string resource and the given name, so
		// a missing value is reported by name.
		if (reference == null) {
			throw new NullPointerException(
					getString(R.string.error_config, name));
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// Sessions are fetched on every resume, not only on first creation, so the list and
		// flipper refresh whenever the user returns to this screen.
		if((UservaluesModel.getLoginUserValues()!=null) 
				&& (UservaluesModel.getLoginUserValues().getAppSettings()!=null) 
				&& UservaluesModel.getLoginUserValues().getAppSettings().isHappeningNowEnabled() 
				&& UservaluesModel.getLoginUserValues().getAppSettings().isSessionsEnabled()){
			if(NetworkCheck.CheckNetwork(getApplicationContext())){
				new GetCurrentSessionsTask(HomeScreen.this).execute();
			}else{
				Utils.showToast(HomeScreen.this, R.string.networkmessage);
			}
		}
	}

	@Override
	protected void onDestroy(){
		try {
			
			if(mRegisterTask!=null){
				// cancel(true) lets the task's worker thread be interrupted if it is running.
				mRegisterTask.cancel(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.onDestroy();
	}

	void clearStaticValues(){
		// Empties the People screen's static lists at logout so that names, ids and interests
		// loaded for this user are not shown after the next login.
		People.mPName.clear();
		People.mPId.clear();
		People.mFilterAttendeeName.clear();
		People.mFilterAttendeeId.clear();
		People.mInterests_names.clear();
		People.mProfileInterests_BOs.clear();
	}

	void getDeviceCalenderIds(){
		// Queries the system calendar provider's calendars table with no projection or filter, so
		// every calendar on the device is returned.
		Uri calendars = Uri.parse("content://com.android.calendar/calendars");
		ContentResolver contentResolver 	=	getContentResolver();
		final Cursor managedCursor 			= 	contentResolver.query(calendars, null, null, null, null); 

		// The cursor is parsed by one of two CalendarUtils routines chosen by platform level,
		// depending on whether the device runs Ice Cream Sandwich or later.
		if(Utils.hasIceCreamSandwich()){
			mCalendars = CalendarUtils.parseCalendarvaluesAboveIcecreamSandwich(managedCursor);
		}else{
			mCalendars = CalendarUtils.parseCalendarvaluesBelowIcecreamSandwich(managedCursor);
		}
		// The first parsed calendar becomes the default target; with no calendars, the earlier
		// default id "1" is kept.
		if(mCalendars!=null && mCalendars.size()>0){
			deviceDefaultCalID = mCalendars.get(0).getId();
		}
	}
}
