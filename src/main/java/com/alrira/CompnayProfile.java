/*
 * Shows one company's profile screen from the static details_Bo, which callers fill in before
 * starting the activity, together with the static am_count, removePros, boothnumber and viewMap
 * that steer the header, buttons and back navigation. onCreate binds the header, address, social
 * links, data points and action buttons, then builds a TabHost whose About tab has its own view
 * while every other tab shares one container that a bind method clears and refills on each tab
 * change. Favorite removal, the technology list and note add, update, delete and refresh run as
 * inner AsyncTasks that call SOAP services through ksoap2 and then update details_Bo, mtechList or
 * the favorites button on the UI thread. Note writes and deletes that return a usable response
 * start a refresh task, which reloads the company, replaces its notes and reselects the Notes tab.
 * startActivity is overridden so that most view intents open in the in-app FloorPlan screen
 * instead of leaving the app.
 */
package com.alrira;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabWidget;
import android.widget.TextView;

import com.fedorvlasov.lazylist.ImageLoader;
import com.alrira.asynctask.DeleteDocumentByIdTask;
import com.alrira.asynctask.DeleteVideoByIdTask;
import com.alrira.asynctask.DownloadPresentationFilesTask;
import com.alrira.asynctask.GetLicensingDetailsByIdTask;
import com.alrira.asynctask.GetPersonDetailsTask;
import com.alrira.asynctask.InsertTrackViewerTask;
import com.alrira.bo.CompanyDetails_Bo;
import com.alrira.bo.Documents_BO;
import com.alrira.bo.Notes_bo;
import com.alrira.bo.People_BO;
import com.alrira.bo.TechnologyBO;
import com.alrira.bo.Videos_BO;
import com.alrira.listener.AsyncDoneListener;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * State arrives through public static fields rather than intent extras, so whatever values they
 * hold when onCreate runs are what gets bound; click handlers that read them later see any changes
 * made in the meantime.
 */
public class CompnayProfile extends BaseActivity {

	private TextView viewedname, viewednameandstate, companywebsite,desc,description;
	private ImageView viewedimage,speaker,edit_company_profile;
	private LinearLayout layout,listContent,otherContent;
	/**
	 * Each SOAP call pairs a method name with its action under the shared NAMESPACE and posts to
	 * one endpoint: note writes and deletes go to NOTES_URL, favorite removal and the company
	 * reload go to COMPANY_URL, and the technology list goes to PRODUCTSERVICE_URL.
	 */
	private static final String SOAP_ACTION8 = "http://tempuri.org/ManageNotes";
	private static final String METHOD_NAME8 = "ManageNotes";
	private static final String NOTES_URL = "https://m.services.example/Notesservice.asmx?wsdl";
	private static final String METHOD_NAME9 = "DeleteNotes";
	private static final String SOAP_ACTION9 = "http://tempuri.org/DeleteNotes";
	private static final String METHOD_NAME7 = "GetCompanyById";
	private static final String SOAP_ACTION7 = "http://tempuri.org/GetCompanyById";
	private static final String COMPANY_URL = "https://m.services.example/CompanyService.asmx?wsdl";
	/**
	 * Company shown on this screen; it must be set before launch because onCreate dereferences it
	 * at once, and the note refresh and delete callbacks change its lists in place.
	 */
	public static CompanyDetails_Bo details_Bo;
	/**
	 * True when the company is already a favorite: it picks the remove label and the confirm flow,
	 * is cleared after a successful removal, and is reset to false on every back press.
	 */
	public static boolean removePros = false;
	/**
	 * Caller code read in onCreate (16 shows booth details, 14 and 18 show the edit icon), in
	 * onBackPressed to choose where back goes, and in startActivity to choose the viewer header.
	 */
	public static int am_count = 0;
	private Button notesButton,prospectus;
	private TextView noDataView;
	/**
	 * Used only when am_count is 16: boothnumber fills the website line, and a non-blank viewMap
	 * makes that line open FloorPlan with it.
	 */
	public static String boothnumber = "",viewMap="";
	/**
	 * Request code for AddtoProspects; onActivityResult reacts only to this code together with
	 * RESULT_OK.
	 */
	private static final int REQUESTCODE = 2222;
	private final String NAMESPACE = "http://tempuri.org/";
	private final String METHOD_NAME3 = "ManageCompanyFavorite";
	private final String SOAP_ACTION3 = "http://tempuri.org/ManageCompanyFavorite";
	/**
	 * Parallel lists: points holds row labels and points2 holds the value at the same index; both
	 * are filled while parsing in onCreate, shown in the About tab and handed to
	 * EditCompanyProfile.
	 */
	private ArrayList<String> points = new ArrayList<String>();
	private ArrayList<String> points2 = new ArrayList<String>();
	/**
	 * Scratch array holding the current label and value pair while the data-points string is
	 * split.
	 */
	private String[] datapoints;
	/**
	 * Cache for the technologies tab, filled by GetLicensingCenterTask; while non-empty, later
	 * selections of that tab bind from it without another request.
	 */
	private ArrayList<TechnologyBO> mtechList;
	private final String METHOD_NAME = "ALRIRA_GetLicensingCenter";
	private final String SOAP_ACTION = "http://tempuri.org/ALRIRA_GetLicensingCenter";
	private final String PRODUCTSERVICE_URL = "https://m.services.example/ProductService.asmx?wsdl";
	private TabHost tabHost;
	private HorizontalScrollView horizontalScrollView;
	/**
	 * Index of the selected tab within tabs, kept in step by the tab listener and the notes
	 * refresh so centerTabItem scrolls to the right child.
	 */
	private int selTabPos=0;
	/**
	 * Tab tags in creation order; each tag equals its label, so tabs.indexOf(tabId) gives the
	 * matching child index in the tab widget.
	 */
	private ArrayList<String> tabs=new ArrayList<String>();
	
	public CompnayProfile() {
		mtechList=new ArrayList<TechnologyBO>();
	}
	
	@SuppressLint("NewApi") 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Inflates the layout into the menu drawer; every findViewById call below depends on
			// this running first.
			new MenudrawerSupport().intializeMenudrawer(this, R.layout.companyprofilelatest);
			// track the screen name
			new TrackDetails(this, "Company details");
			viewedimage = (ImageView) findViewById(R.id.viewedimage);
			viewedname = (TextView) findViewById(R.id.viewedname);
			viewednameandstate = (TextView) findViewById(R.id.viewednameandstate);
			companywebsite = (TextView) findViewById(R.id.companywebsite);
			TextView companyEmail=(TextView) findViewById(R.id.companyemail);
			description = (TextView) findViewById(R.id.description);
			notesButton = (Button) findViewById(R.id.addnotesButton);
			edit_company_profile = (ImageView) findViewById(R.id.edit_header);
			viewedimage.setImageBitmap(details_Bo.getCompanyProfile_BO().getCompanyIMage());
			viewedname.setTypeface(StaticData.typeface_bold);
			viewedname.setText(details_Bo.getCompanyProfile_BO().getCompanyName());
			String addr="";
			if (details_Bo.getCompanyProfile_BO().getAddressLine1().trim().length()>0) {
				addr+=details_Bo.getCompanyProfile_BO().getAddressLine1()+",\n";	
			}
			if (details_Bo.getCompanyProfile_BO().getCity().trim().length()>0) {
				addr+=details_Bo.getCompanyProfile_BO().getCity()+", ";	
			}
			if (details_Bo.getCompanyProfile_BO().getState().trim().length()>0) {
				addr+=details_Bo.getCompanyProfile_BO().getState();	
			}
			// A comma is left at the end whenever the part after it is blank, such as an empty
			// state, or empty city and state; trimming first makes the check ignore the space
			// after the city comma.
			if (addr.trim().endsWith(",")) {
				addr=addr.trim().substring(0, addr.trim().length() - 1);
			}
			// Country goes on its own line when any address text exists, otherwise it becomes the
			// whole address.
			if (details_Bo.getCompanyProfile_BO().getCountry().trim().length()>0) {
				if (addr.trim().length()>0) {
					addr+="\n"+details_Bo.getCompanyProfile_BO().getCountry();
				}else{
					addr=details_Bo.getCompanyProfile_BO().getCountry();
				}
			}
			viewednameandstate.setText(addr);
		
			// Code 16 turns the website line into a booth line; every other code sets the website
			// text but hides that line, leaving the website to the globe icon below.
			if (am_count == 16) {
				if(boothnumber.trim().length()!=0){
					companywebsite.setText("Booth Number: " + boothnumber);
					// A non-blank viewMap adds a map icon and makes the booth line open the floor
					// plan; with a booth number but no map the line stays plain text.
					if(viewMap.trim().length()>0){
						companywebsite.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.padding));
						companywebsite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.map, 0, 0, 0);
						companywebsite.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Opening the map needs the network; without it only a toast is
								// shown and no screen starts.
								if(NetworkCheck.CheckNetwork(getApplicationContext())){
									FloorPlan.pdf=viewMap;
									FloorPlan.am_count = 11;
									FloorPlan.headerString = details_Bo.getCompanyProfile_BO().getCompanyName()+ " Floor Plan";
									FloorPlan.isShowHome = true;
									startActivity(new Intent(CompnayProfile.this, FloorPlan.class));
								}else{
									Utils.showToast(CompnayProfile.this, R.string.networkmessage);
								}
								
							}
						});
					}
				}else{
					companywebsite.setText("");
				}
				companywebsite.setTextColor(getResources().getColor(R.color.slate));	
				// The header reads "Presenting Company Details" only when the Exhibitors tab's
				// display name contains "presenting companies" in any case; a null display name
				// falls to "Exhibitor Details".
				if (Utils.getTabDPNameByTitle("Exhibitors")!=null && Utils.getTabDPNameByTitle("Exhibitors").toLowerCase(Locale.getDefault()).contains("presenting companies")) {
					((TextView) findViewById(R.id.jujamatitle)).setText("Presenting Company Details");
				}else{
					((TextView) findViewById(R.id.jujamatitle)).setText("Exhibitor Details");
				}
			} else {
				companywebsite.setText(details_Bo.getCompanyProfile_BO().getWebsite());
				companywebsite.setTextColor(getResources().getColor(R.color.blue));
				companywebsite.setVisibility(View.GONE);
				((TextView) findViewById(R.id.jujamatitle)).setText(R.string.company_details);
			}
			// The email line stays in its layout state unless a non-blank address exists; then
			// tapping it opens a chooser with the address filled in.
			if (details_Bo.getCompanyProfile_BO().getEmailId() != null && details_Bo.getCompanyProfile_BO().getEmailId().trim().length() > 0) {
				companyEmail.setText(details_Bo.getCompanyProfile_BO().getEmailId());
				companyEmail.setVisibility(View.VISIBLE);
				companyEmail.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// ACTION_SEND is not ACTION_VIEW, so the startActivity override passes
						// this chooser intent straight to the system.
						Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		        		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{details_Bo.getCompanyProfile_BO().getEmailId()});
		        		emailIntent.setType("message/rfc822");
		        		startActivity(Intent.createChooser(emailIntent, "Select an Email Client:"));
					}
				});
			}
			speaker = (ImageView) findViewById(R.id.speaker);
			desc = (TextView) findViewById(R.id.desc);
			layout = (LinearLayout) findViewById(R.id.ScrollView01);
			// social media
			ImageView twitterView = (ImageView) findViewById(R.id.twitterImage);
			ImageView fbView = (ImageView) findViewById(R.id.fbImage);
			ImageView linkedInView = (ImageView) findViewById(R.id.linkedinImage);
			ImageView blogView = (ImageView) findViewById(R.id.webImage);
			
			// Each social icon is visible only for a non-blank value, so its click handler can
			// read the value without a null check.
			if (details_Bo.getCompanyProfile_BO().getTwitter() != null && details_Bo.getCompanyProfile_BO().getTwitter().trim().length() > 0) {
				twitterView.setVisibility(View.VISIBLE);
			}else{
				twitterView.setVisibility(View.GONE);
			}
			if (details_Bo.getCompanyProfile_BO().getFacebook() != null && details_Bo.getCompanyProfile_BO().getFacebook().trim().length() > 0) {
				fbView.setVisibility(View.VISIBLE);
			}else{
				fbView.setVisibility(View.GONE);
			}
			if (details_Bo.getCompanyProfile_BO().getLinkedIn() != null && details_Bo.getCompanyProfile_BO().getLinkedIn().trim().length() > 0) {
				linkedInView.setVisibility(View.VISIBLE);
			}else{
				linkedInView.setVisibility(View.GONE);
			}
			if (details_Bo.getCompanyProfile_BO().getWebsite() != null && details_Bo.getCompanyProfile_BO().getWebsite().trim().length() > 0) {
				blogView.setVisibility(View.VISIBLE);
			}else{
				blogView.setVisibility(View.GONE);
			}
			
			twitterView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FloorPlan.am_count = 11;
					FloorPlan.headerString ="Twitter - "+details_Bo.getCompanyProfile_BO().getCompanyName();
					if (details_Bo.getCompanyProfile_BO().getTwitter().contains("http://")|| details_Bo.getCompanyProfile_BO().getTwitter().contains("https://")) {
						FloorPlan.pdf =details_Bo.getCompanyProfile_BO().getTwitter();
					} else {
						FloorPlan.pdf = "http://"+ details_Bo.getCompanyProfile_BO().getTwitter();
					}
					FloorPlan.isShowHome = true;
					startActivity(new Intent(CompnayProfile.this,FloorPlan.class));

				}
			});
			
			linkedInView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FloorPlan.am_count = 11;
					FloorPlan.headerString ="LinkedIn - "+details_Bo.getCompanyProfile_BO().getCompanyName();
					if (details_Bo.getCompanyProfile_BO().getLinkedIn().contains("http://")|| details_Bo.getCompanyProfile_BO().getLinkedIn().contains("https://")) {
						FloorPlan.pdf =details_Bo.getCompanyProfile_BO().getLinkedIn();
					} else {
						FloorPlan.pdf = "http://"+ details_Bo.getCompanyProfile_BO().getLinkedIn();
					}
					FloorPlan.isShowHome = true;
					startActivity(new Intent(CompnayProfile.this,FloorPlan.class));

				}
			});
			
			// The Facebook handler sets FloorPlan.am_count to 15, while the other three link
			// handlers set 11.
			fbView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FloorPlan.am_count = 15;
					FloorPlan.headerString = "Facebook - "+details_Bo.getCompanyProfile_BO().getCompanyName();
					if (details_Bo.getCompanyProfile_BO().getFacebook().contains("http://") ||details_Bo.getCompanyProfile_BO().getFacebook().contains("https://")) {
						FloorPlan.pdf =details_Bo.getCompanyProfile_BO().getFacebook();
					} else {
						FloorPlan.pdf = "http://"+details_Bo.getCompanyProfile_BO().getFacebook();
					}
					FloorPlan.isShowHome = true;
					startActivity(new Intent(CompnayProfile.this,FloorPlan.class));

				}
			});
			
			blogView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					FloorPlan.am_count = 11;
					FloorPlan.headerString ="Website - "+details_Bo.getCompanyProfile_BO().getCompanyName();
					if (details_Bo.getCompanyProfile_BO().getWebsite().contains("http://")|| details_Bo.getCompanyProfile_BO().getWebsite().contains("https://")) {
						FloorPlan.pdf =details_Bo.getCompanyProfile_BO().getWebsite();
					} else {
						FloorPlan.pdf = "http://"+ details_Bo.getCompanyProfile_BO().getWebsite();
					}
					FloorPlan.isShowHome = true;
					startActivity(new Intent(CompnayProfile.this,FloorPlan.class));

				}
			});
			
			// Parses the data-points string, for example "Industry^Software~Staff^50" gives labels
			// "Industry" and "Staff" with values "Software" and "50"; parsing runs only when at
			// least one "~" is present.
			try {
				if (details_Bo.getCompanyProfile_BO().getDataPointsInformation().trim().length() > 0 
						&& details_Bo.getCompanyProfile_BO().getDataPointsInformation().trim().contains("~")) {
					String[] split = details_Bo.getCompanyProfile_BO().getDataPointsInformation().trim().split("\\~");
					for (int k = 0; k < split.length; k++) {
						datapoints = split[k].split("\\^");
						if (datapoints.length > 0) {
							points.add(datapoints[0]);
							// A pair with no "^" value, such as "Region", gets an empty value so
							// both lists keep the same length.
							points2.add(datapoints.length > 1 ? datapoints[1] : "");
						}
					 
					}
				}
				// Classification names arrive joined by ",^" or "^"; for example "^Med,^Bio"
				// becomes "^Med^Bio", loses its leading "^" to give "Med^Bio", and is shown as
				// "Med" and "Bio" on separate lines.
				if (details_Bo.getCompanyProfile_BO().getClassificationName().trim().length() > 0) {
					String afterN = details_Bo.getCompanyProfile_BO().getClassificationName().trim().replaceAll("\\,\\^", "\\^");
					if (afterN.startsWith("^")) {
						afterN = afterN.substring(1);
					}
					
					afterN = afterN.replaceAll("\\^", "\n");
					points.add("Classification");
					points2.add(afterN);
				}
			} catch (Exception e4) {
				e4.printStackTrace();
			}
			// A blank profile shows "No data found."; otherwise the HTML is converted before
			// display, and that converted text is also what the speaker reads.
			if (details_Bo.getCompanyProfile_BO().getProfile().trim().length() == 0) {
				desc.setText("No data found.");
			} else {
				desc.setText(Utils.convertHTMLTEXT(details_Bo.getCompanyProfile_BO().getProfile()));
			}

			// Toggles read-aloud: with the speech service running it stops current speech or
			// speaks the description; otherwise it starts the service with the text as the
			// "message" extra.
			speaker.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (Speaker.isServiceRunning()) {
						if (!Speaker.isSpeaking()) {
							Speaker.speakText(desc.getText().toString());
						} else {
							Speaker.stop();
						}
					} else {
						Intent in = new Intent(CompnayProfile.this,Speaker.class);
						in.putExtra("message", desc.getText().toString());
						startService(in);
					}

				}
			});
			notesButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Position -1 opens the note dialog in add mode.
					showAlertForAddNotes(-1);
				}
			});
			// Builds one label and value row per data point, in list order; an empty points list
			// adds no rows.
			LayoutInflater inflater = LayoutInflater.from(this);
			for (int i = 0; i < points.size(); i++) {
				final int position = i;
				View view = inflater.inflate(R.layout.companyprofilelist, null);
				TextView text = (TextView) view.findViewById(R.id.joblookingfor);
				TextView number = (TextView) view.findViewById(R.id.lookingfor);
				text.setText(points.get(position) + ":");
				number.setText(Utils.convertHTMLTEXT(points2.get(position)));
				text.setTextColor(getResources().getColor(R.color.black));
				layout.addView(view);
			}
			// Viewing the user's own company hides the whole actions bar.
			if (details_Bo.getCompanyProfile_BO().getPkCompanyId().trim().equals(UservaluesModel.getLoginUserValues().getFkCompanyId())) {
				findViewById(R.id.layout_actions).setVisibility(View.GONE);
			}
			// The edit icon appears only for caller codes 14 and 18.
			if (am_count==14 || am_count==18) {
				edit_company_profile.setVisibility(View.VISIBLE);
			}else{
				edit_company_profile.setVisibility(View.GONE);
			}
			
			edit_company_profile.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// EditCompanyProfile receives these very list objects, not copies, so any
					// change it makes to them is visible in this activity.
					EditCompanyProfile.points=points;
					EditCompanyProfile.points2=points2;
					startActivity(new Intent(CompnayProfile.this, EditCompanyProfile.class));	
				}
			});
			
			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Routes through the onBackPressed override so the caller code picks the
					// destination.
					onBackPressed();
				}
			});

			ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
			homeButton.setVisibility(View.VISIBLE);

			homeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// Stops speech first so reading does not continue over the home screen.
					stopSpeaker();
					startActivity(new Intent(CompnayProfile.this, HomeScreen.class));
				}
			});
			
			prospectus = (Button) findViewById(R.id.prospectus);
			prospectus.setText(R.string.add_favorites);

			// The button starts in the add state; removePros switches it to the remove label and
			// icon.
			if (removePros) {
				prospectus.setText(R.string.remove_favorites);
				prospectus.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.people_remove_fav, 0, 0);
			}

			prospectus.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					stopSpeaker();
					// Removal asks for confirmation and needs the network; adding instead opens
					// AddtoProspects for a result, which onActivityResult uses to refresh the
					// button.
					if (removePros) {
						AlertDialog.Builder error = new AlertDialog.Builder(CompnayProfile.this);
						error.setMessage("Are you sure you want to remove from favorites ?");
						error.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0,int arg1) {
								arg0.dismiss();
								if (NetworkCheck.CheckNetwork(CompnayProfile.this)) {
									new RemoveProspectsTask(CompnayProfile.this).execute();
								} else {
									Utils.showToast(CompnayProfile.this,R.string.networkmessage);
								}
							}
						});
						error.setNegativeButton("No",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0,int arg1) {
								arg0.dismiss();
							}
						});
						Dialog dialog = error.show();
						new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
					} else {
						// A user cannot favorite their own company; the ids are compared as
						// strings.
						if (!UservaluesModel.getLoginUserValues().getFkCompanyId().equals(details_Bo.getCompanyProfile_BO().getPkCompanyId())) {
							AddtoProspects.imageUser = details_Bo.getCompanyProfile_BO().getCompanyIMage();
							AddtoProspects.InviteId = details_Bo.getCompanyProfile_BO().getPkCompanyId();
							AddtoProspects.cmngFrom = "companyprofile";
							Intent displayIntent = new Intent(CompnayProfile.this, AddtoProspects.class);
							startActivityForResult(displayIntent, REQUESTCODE);
						} else {
							Utils.showToast(CompnayProfile.this,"You cannot add your company to your favorites.");
						}
					}
				}
			});

			Button reqmeeting = (Button) findViewById(R.id.meeting);
			reqmeeting.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dates arrive in "MM/dd/yyyy HH:mm:ss aa" with US month names, and any parse
					// failure returns silently so no message appears.
					SimpleDateFormat form = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa",Locale.US);
					Date from = null, to = null, present = null;
					String newDateStr = "";
					try {
						Date from1 = form.parse(UservaluesModel.getLoginUserValues().getMeetingStartDate().trim());
						Date to1 = form.parse(UservaluesModel.getLoginUserValues().getEndDate().trim());
						// present date
						Date present1 = form.parse(UservaluesModel.getLoginUserValues().getServerDateTime().trim());
						SimpleDateFormat sdfDestination = new SimpleDateFormat("MM-dd-yyyy",Locale.getDefault());

						// Formatting to "MM-dd-yyyy" and parsing back drops the time of day, so
						// the checks below compare calendar days only.
						from = sdfDestination.parse(sdfDestination.format(from1));
						to = sdfDestination.parse(sdfDestination.format(to1));
						present = sdfDestination.parse(sdfDestination.format(present1));
						SimpleDateFormat postFormater = new SimpleDateFormat("MMM dd, yyyy",Locale.getDefault());
						newDateStr = postFormater.format(from);
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					// Start after today shows the opening message, for example start on day 10 and
					// server day 9; start and end both before today shows the event-over message;
					// otherwise, including start day equal to today, meetings are allowed.
					if (from.compareTo(present) == 1) {
						Utils.showAlertDialog(CompnayProfile.this, "This feature opens on "+ newDateStr);
					} else if (from.compareTo(present) == -1
							&& to.compareTo(present) == -1) {
						Utils.showAlertDialog(CompnayProfile.this, "This feature is available during the event dates.");
					} else {
						// Both flags are compared as case-insensitive "true"; when after-hours
						// meetings are allowed the user picks the meeting type, otherwise a
						// during-hours meeting starts directly.
						if (UservaluesModel.getLoginUserValues().getCanRequestMeeting()!=null && UservaluesModel.getLoginUserValues().getCanRequestMeeting().equalsIgnoreCase("True")) {
							if (UservaluesModel.getLoginUserValues().getAllowAfterHours()!=null && UservaluesModel.getLoginUserValues().getAllowAfterHours().equalsIgnoreCase("true")) {
								showMeetingTypeAlert();
							}else {
								QuickMeetingSetUp.meetingType="during";
								QuickMeetingSetUp.companyId=details_Bo.getCompanyProfile_BO().getPkCompanyId();
								QuickMeetingSetUp.BaseComingFrom="companyProfile";
								QuickMeetingSetUp.cmgfrm="companyProfile";
								// Clears the previous selection kept in QuickMeetingSetUp's static
								// list before starting a new request.
								QuickMeetingSetUp.mSelected.clear();
								startActivity(new Intent(CompnayProfile.this, QuickMeetingSetUp.class));
							}
						} else {
							Utils.showAlertDialog(CompnayProfile.this,
									"You cannot send meeting request.");
						}
					}

				}
					
			});

			
			Button sendMessageButton = (Button) findViewById(R.id.sendmessage);
			sendMessageButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The send-message flag is compared as case-insensitive "true"; when it is off
					// the user gets an alert instead of the people screen.
					if (UservaluesModel.getLoginUserValues().getCanSendMessage().equalsIgnoreCase("true")) {
						PeopleAdapter2.companyId=details_Bo.getCompanyProfile_BO().getPkCompanyId();
						PeopleAdapter2.cmgfrm="companyProfile";
						PeopleAdapter2.BaseComingFrom="companyProfile";
						startActivity(new Intent(CompnayProfile.this,PeopleAdapter2.class));
					}else{
						Utils.showAlertDialog(CompnayProfile.this,getString(R.string.alertCannotSendMessage));
					}
				}
			});
			
			// Each feature flag hides its button and, when the layout has one, its divider; a null
			// app settings object leaves all buttons visible.
			if (UservaluesModel.getLoginUserValues().getAppSettings() != null && !UservaluesModel.getLoginUserValues().getAppSettings().isMessagesEnabled()) {
				sendMessageButton.setVisibility(View.GONE);
				
				if (findViewById(R.id.messagedivider)!=null) {
					findViewById(R.id.messagedivider).setVisibility(View.GONE);
				}
			}
			

			if (UservaluesModel.getLoginUserValues().getAppSettings() != null && !UservaluesModel.getLoginUserValues().getAppSettings().isMeetingsEnabled()) {
				reqmeeting.setVisibility(View.GONE);
				if (findViewById(R.id.meetingdivider)!=null) {
					findViewById(R.id.meetingdivider).setVisibility(View.GONE);
				}
			}
			
			if (UservaluesModel.getLoginUserValues().getAppSettings() != null && !UservaluesModel.getLoginUserValues().getAppSettings().isFavoritesEnabled()) {
				prospectus.setVisibility(View.GONE);
				if (findViewById(R.id.prospectdivider)!=null) {
					findViewById(R.id.prospectdivider).setVisibility(View.GONE);
				}
			}
			
			// The notes button is hidden when notes are off or the company is the user's own; both
			// cases also hide the prospect divider.
			if ((UservaluesModel.getLoginUserValues().getAppSettings() != null && !UservaluesModel.getLoginUserValues().getAppSettings().isNotesEnabled()) || UservaluesModel.getLoginUserValues().getFkCompanyId().equals(details_Bo.getCompanyProfile_BO().getPkCompanyId()) ) {
				
				if (findViewById(R.id.prospectdivider)!=null) {
					findViewById(R.id.prospectdivider).setVisibility(View.GONE);
				}
				notesButton.setVisibility(View.GONE);
				
			}
			description.setText("Organization Biography:");
			listContent = (LinearLayout) findViewById(R.id.othercontentList);
			otherContent = (LinearLayout) findViewById(R.id.OtherContent);
			noDataView = (TextView) findViewById(R.id.noDataFound);
			tabHost = (TabHost) findViewById(android.R.id.tabhost);
			horizontalScrollView=(HorizontalScrollView) findViewById(R.id.horizontalScrollView);
			// TabHost needs setup() before addTab when it is not hosted by a TabActivity.
			tabHost.setup();
			tabHost.getTabWidget().setDividerDrawable(new ColorDrawable(getResources().getColor(R.color.tab_divider_color)));
			
			// Creation order decides the tab indexes: About and Attendees always come first, and
			// each following tab depends on a setting.
			tabs.clear();
			tabs.add("About");
			tabs.add("Attendees");
			if (UservaluesModel.getLoginUserValues().getAppSettings()!=null && UservaluesModel.getLoginUserValues().getAppSettings().isCanUploadDocument()) {
				tabs.add("Documents");
			}
			if (UservaluesModel.getLoginUserValues().getAppSettings()!=null && UservaluesModel.getLoginUserValues().getAppSettings().isCanUploadVideo()) {
				tabs.add("Videos");
			}
			if (UservaluesModel.getLoginUserValues().getAppSettings()!=null && UservaluesModel.getLoginUserValues().getAppSettings().isProductsEnabled()) {
				tabs.add("Products");
			}
			// The Notes tab is left out for the user's own company, matching the hidden notes
			// button.
			if (UservaluesModel.getLoginUserValues().getAppSettings()!=null && UservaluesModel.getLoginUserValues().getAppSettings().isNotesEnabled() && !UservaluesModel.getLoginUserValues().getFkCompanyId().equals(details_Bo.getCompanyProfile_BO().getPkCompanyId())) {
				tabs.add("Notes");
			}
			
			// The technologies tab uses its display name as both label and tag, and appears only
			// when that name is non-blank.
			if (Utils.getTabDPNameByTitle("Technologies")!=null && Utils.getTabDPNameByTitle("Technologies").trim().length()>0) {
				tabs.add(Utils.getTabDPNameByTitle("Technologies"));
			}
			
			// Only About gets its own content view; every other tab is given the shared
			// otherContent container.
			for (int i = 0; i < tabs.size(); i++) {
				if (tabs.get(i).equals("About")) {
					createTab(tabs.get(i), tabs.get(i),findViewById(R.id.abouttab), i);
				}else{
					createTab(tabs.get(i), tabs.get(i),otherContent, i);
				}
			}

			tabHost.setOnTabChangedListener(new OnTabChangeListener() {

				@Override
				public void onTabChanged(String tabId) {
					// Hides both containers first so that only the one for the selected tab is
					// shown again.
					findViewById(R.id.abouttab).setVisibility(View.GONE);
					otherContent.setVisibility(View.GONE);
					// An unknown tag gives -1 here, which centerTabItem would then use as a child
					// index.
					selTabPos=tabs.indexOf(tabId);
					if (tabId.equalsIgnoreCase("About")) {
						findViewById(R.id.abouttab).setVisibility(View.VISIBLE);
					} else {
						otherContent.setVisibility(View.VISIBLE);
						if (tabId.equalsIgnoreCase("Attendees")) {
							// Each list tab rebinds from details_Bo on every selection, or shows
							// its "No ... found." message when the list is empty.
							if (details_Bo.getAttendees().size() > 0) {
								listContent.setVisibility(View.VISIBLE);
								noDataView.setVisibility(View.GONE);
								bindAttendeesView(listContent);
							} else {
								listContent.setVisibility(View.GONE);
								noDataView.setVisibility(View.VISIBLE);
								noDataView.setText("No Attendees found.");
							}

						} else if (tabId.equalsIgnoreCase("Products")) {
							if (details_Bo.getProduct_bos().size() > 0) {
								listContent.setVisibility(View.VISIBLE);
								noDataView.setVisibility(View.GONE);
								bindProductsView(listContent);
							} else {
								
								listContent.setVisibility(View.GONE);
								noDataView.setVisibility(View.VISIBLE);
								noDataView.setText("No Products found.");
							}
						} else if (tabId.equalsIgnoreCase("Documents")) {
							if (details_Bo.getDocuments().size() > 0) {
								listContent.setVisibility(View.VISIBLE);
								noDataView.setVisibility(View.GONE);
								bindDocumentsView(listContent);
							} else {
								listContent.setVisibility(View.GONE);
								noDataView.setVisibility(View.VISIBLE);
								noDataView.setText("No Documents found.");
							}
						} else if (tabId.equalsIgnoreCase("Videos")) {
							if (details_Bo.getVideos_bos().size() > 0) {
								listContent.setVisibility(View.VISIBLE);
								noDataView.setVisibility(View.GONE);
								bindVideosView(listContent);
							} else {
								listContent.setVisibility(View.GONE);
								noDataView.setVisibility(View.VISIBLE);
								noDataView.setText("No Videos found.");
							}
						}else if(tabId.equalsIgnoreCase("Notes")){
							if (details_Bo.getNotes().size() > 0) {
								listContent.setVisibility(View.VISIBLE);
								noDataView.setVisibility(View.GONE);
								bindNotesView(listContent);
							} else {
								listContent.setVisibility(View.GONE);
								noDataView.setVisibility(View.VISIBLE);
								noDataView.setText("No Notes found.");
							}
						}else if(tabId.equalsIgnoreCase(Utils.getTabDPNameByTitle("Technologies"))){
							noDataView.setVisibility(View.GONE);
							// Uses the cached list when filled; otherwise fetches it, or shows the
							// network alert when offline.
							if(mtechList.size()>0){
								listContent.setVisibility(View.VISIBLE);
								noDataView.setVisibility(View.GONE);
								bindTechnologies(listContent);
							}else{
								if(NetworkCheck.CheckNetwork(getApplicationContext())){
									new GetLicensingCenterTask().execute();
								}else{
									Utils.showNetworkOfFAlert(CompnayProfile.this);
								}
							}
							
						}
					}
					// Scrolls the tab strip so the selected tab ends up centered.
					centerTabItem();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Computes the scroll that puts the selected tab's center at the screen center: with width
	 * 1080, a tab at left 900 and 300 wide gives 900 + 150 - 540 = 510; a negative result, as for
	 * tabs near the start, is clamped to 0.
	 */
	public void centerTabItem() {
		TabWidget tabWidget=tabHost.getTabWidget();
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth(); 
		int leftX = tabWidget.getChildAt(selTabPos).getLeft();
		int newX = (leftX+((tabWidget.getChildAt(selTabPos).getWidth())/2))-(width/2);
		if(newX<0){
			newX=0;
		}
		horizontalScrollView.scrollTo(newX, 0);
	}


	/**
	 * Registers a tab whose tag is spec and whose indicator is built by Utils.gettab from its
	 * label and index; content comes from a factory that always returns the given view, so tabs
	 * sharing a view rely on the change listener for visibility.
	 */
	void createTab(String spec, String indi,final View view, int pos) {
		tabHost.addTab(tabHost.newTabSpec(spec).setIndicator(Utils.gettab(indi, pos, this)).setContent(new TabHost.TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				return view;
			}
		}));
	
	}
	
	/**
	 * Rebuilds the attendee rows from details_Bo, clearing old rows first so repeated tab
	 * selections do not stack copies.
	 */
	void bindAttendeesView(LinearLayout attendeesList) {
		attendeesList.removeAllViews();
		

		// A new loader with a cleared cache is made on every bind, so photos are loaded again each
		// time.
		ImageLoader imageLoader2 = new ImageLoader(this);
		imageLoader2.clearCache();
		for (int i = 0; i < details_Bo.getAttendees().size(); i++) {
			View convertView = LayoutInflater.from(this).inflate(R.layout.attendee_row, null);
			final TextView text = (TextView) convertView.findViewById(R.id.personNameView);
			final ImageView icon = (ImageView) convertView.findViewById(R.id.peopleIcon);
			final TextView number = (TextView) convertView.findViewById(R.id.jobTitleView);
			
			
			text.setTypeface(StaticData.typeface_bold);
			number.setTypeface(StaticData.typeface_italic);
			
			// A failing row is still added, with whatever fields were set before the failure.
			try {
				final People_BO attendee = details_Bo.getAttendees().get(i);
				imageLoader2.DisplayImage(attendee.getPhotoGuid(),this, icon);
				text.setText(attendee.getPersonName());
				number.setTextColor(getResources().getColor(R.color.slate));
				number.setText(attendee.getJobTitle());
				// Tapping a row stores the person id for PeopleDescription and fetches that
				// person's details when the network is up.
				convertView.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (NetworkCheck.CheckNetwork(CompnayProfile.this)) {
							PeopleDescription.fknameid=attendee.getpKPersonId();
							new GetPersonDetailsTask(CompnayProfile.this, attendee.getpKPersonId(), attendee.getpKCompanyId(), 13).execute();
						} else {
							Utils.showToast(CompnayProfile.this,R.string.networkmessage);
						}
					}
				});
			} catch (Exception e4) {
			}
			attendeesList.addView(convertView);
			// A 1-pixel gray view separates each row from the next.
			View divider = new View(this);
			divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
			divider.setBackgroundColor(getResources().getColor(R.color.gray));
			attendeesList.addView(divider);
		}
	}
	
	
	/**
	 * Rebuilds the product rows from details_Bo; the company-name line is hidden because every
	 * product here belongs to this company.
	 */
	void bindProductsView(LinearLayout productsList) {
		 productsList.removeAllViews();
		for (int i = 0; i < details_Bo.getProduct_bos().size(); i++) {
			 final int position = i;
			View convertView = LayoutInflater.from(this).inflate(R.layout.productsview, null);
			((LinearLayout) convertView.findViewById(R.id.listrow)).setBackgroundResource(0);
			TextView text = (TextView) convertView.findViewById(R.id.productname);
			TextView number = (TextView) convertView.findViewById(R.id.companyname);
			TextView type = (TextView) convertView.findViewById(R.id.producttype);
			 number.setVisibility(View.GONE);
			text.setTypeface(StaticData.typeface_bold);
			type.setTypeface(StaticData.typeface_regular);
			type.setPadding(type.getPaddingLeft(), type.getPaddingTop(), type.getPaddingRight(), (int) getResources().getDimension(R.dimen.padding));
			try {
				text.setText(details_Bo.getProduct_bos().get(position).getProductName());
				type.setText("Type: "+details_Bo.getProduct_bos().get(position).getProductType());

				convertView.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						ProductDescription.product = details_Bo.getProduct_bos().get(position);
						ProductDescription.isaddedtoProspects = false;
						ProductDescription.cmgfrm="companyprofile";
						// A prospect value of "No" in any case marks the product as not in
						// favorites; any other value marks it as added.
						if (details_Bo.getProduct_bos().get(position).getProspect().equalsIgnoreCase("No")) {
							ProductDescription.isaddedtoProspects = false;
						}else{
							ProductDescription.isaddedtoProspects = true;
						}
						Intent displayIntent = new Intent(CompnayProfile.this,ProductDescription.class);
						startActivity(displayIntent);
					}
				});

			} catch (Exception e4) {

			}
			productsList.addView(convertView);
			View divider = new View(this);
			divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
			divider.setBackgroundColor(getResources().getColor(R.color.gray));
			productsList.addView(divider);
		}
	}

	
	/**
	 * Rebuilds the document rows from details_Bo; only the uploader sees the delete icon, and
	 * everyone else sees the arrow.
	 */
	void bindDocumentsView(LinearLayout documentsList) {
		 documentsList.removeAllViews();
		ImageView listIcon;
		for (int i = 0; i < details_Bo.getDocuments().size(); i++) {
			  final int position = i;

			View convertView = LayoutInflater.from(this).inflate(R.layout.documentrow_latest, null);
			((LinearLayout) convertView.findViewById(R.id.listrow)).setBackgroundResource(0);
			TextView text = (TextView) convertView.findViewById(R.id.viewedname),
					number = (TextView) convertView.findViewById(R.id.viewednameandstate),
					 speaker = (TextView) convertView.findViewById(R.id.viewednext);
			speaker.setVisibility(View.GONE);
			listIcon = (ImageView) convertView.findViewById(R.id.delete);

			final ImageView thumbnail = (ImageView) convertView.findViewById(R.id.viewedimage);
			convertView.findViewById(R.id.bottomLayout).setVisibility(View.GONE);
			
			convertView.findViewById(R.id.uploadeddate).setVisibility(View.GONE);
			TextView date = (TextView) convertView.findViewById(R.id.date);
			date.setTypeface(StaticData.typeface_regular);
			text.setTypeface(StaticData.typeface_bold);
			number.setTypeface(StaticData.typeface_regular);
			
			
			try {
				 final Documents_BO documents_BO = details_Bo.getDocuments().get(position);
				// The title is used when non-blank, otherwise the file name.
				if (documents_BO.getTitle() != null && documents_BO.getTitle().trim().length() > 0) {
					text.setText(documents_BO.getTitle().trim());
				} else {
					text.setText(documents_BO.getPdfName().trim());
				}
				if (documents_BO.getSize().trim().length()>0) {
					number.setText(documents_BO.getSize());
					number.setVisibility(View.VISIBLE);
				}else{
					number.setVisibility(View.GONE);
				}
				// The icon follows the lower-cased path extension, for example "Deck.PPTX" gets
				// the presentation icon; any unlisted extension gets the word-document icon.
				String docPath=documents_BO.getPath().trim();
				if(docPath.toLowerCase().endsWith(".pdf")){
					thumbnail.setImageResource(R.drawable.presentation_pdf);
				 }else if(docPath.toLowerCase().endsWith(".pptx") || docPath.toLowerCase().endsWith(".ppt")){
					 thumbnail.setImageResource(R.drawable.presentation_ppt);
				 }else if(docPath.toLowerCase().endsWith(".xls") || docPath.toLowerCase().endsWith(".xlsx")){
					 thumbnail.setImageResource(R.drawable.presentation_excel);
				 }else if(docPath.toLowerCase().endsWith(".txt")){
					 thumbnail.setImageResource(R.drawable.presentation_text);
				 }else{
					 thumbnail.setImageResource(R.drawable.presentation_word);
				 }
				// Compares the document's person id, trimmed, with the logged-in user id.
				if (documents_BO.getDocPersonId().trim().equals(UservaluesModel.getLoginUserValues().getUserId())) {
					listIcon.setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.arrowicon).setVisibility(View.GONE);
				} else {
					listIcon.setVisibility(View.GONE);
					convertView.findViewById(R.id.arrowicon).setVisibility(View.VISIBLE);
				}
				if (documents_BO.getDate() != null && documents_BO.getDate().trim().length() > 0) {
					date.setText(documents_BO.getDate().trim());
					date.setVisibility(View.VISIBLE);
				} else {
					date.setVisibility(View.GONE);
				}
				listIcon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Checks ownership again at click time before offering Delete or Cancel.
						if (documents_BO.getDocPersonId().trim().equals(UservaluesModel.getLoginUserValues().getUserId().trim())) {
							String[] options = { "Delete", "Cancel" };
							ContextThemeWrapper wrapper = new ContextThemeWrapper(CompnayProfile.this, R.style.AlertDialogTheme);
							AlertDialog.Builder optionsdialog = new AlertDialog.Builder(wrapper);
							optionsdialog.setItems(options,	new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,	int which) {
									if (NetworkCheck.CheckNetwork(CompnayProfile.this)) {
										if (which == 0) {
											// The server reply is always shown; only a reply
											// containing "success" removes the item locally.
											new DeleteDocumentByIdTask(CompnayProfile.this, documents_BO.getDocId(), new AsyncDoneListener() {
												
												@Override
												public void onComplete(String strRes) {
													if (strRes!=null) {
														Utils.showToast(CompnayProfile.this, strRes);
														if(strRes.toLowerCase(Locale.getDefault()).contains("success")){
														// Removes by the index captured when the row was
														// built, then rebuilds the whole list so every row
														// gets a fresh index.
														details_Bo.getDocuments().remove(position);
														bindDocumentsView(documentsList);
														}
													}
												}
											}).execute();
										} else {
											dialog.dismiss();
										}
									} else {
										Utils.showToast(CompnayProfile.this,R.string.networkmessage);
									}
								}
							});
							optionsdialog.show();
						}
					}

					
				});
				
				
				
				convertView.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if(NetworkCheck.CheckNetwork(CompnayProfile.this)){
							// Spaces in the path become %20 before it is handed to the viewer or
							// downloader.
							String path = documents_BO.getPath().replaceAll(" ","%20");
			   	   			ReadDocument.pdf = path;
			   	   			ReadDocument.am_count = 1;
			   	   			ReadDocument.headerString = documents_BO.getPdfName().trim();
			   	   			// Records a view of the document whichever way it is then opened.
			   	   			new InsertTrackViewerTask(documents_BO.getDocId().trim(), "Document", "Insert").execute();
			   	   			// Paths ending in .docx, .xlsx or .pptx are downloaded by a task;
			   	   			// every other path opens in ReadDocument.
			   	   			if(path.trim().endsWith(".docx") ||path.trim().endsWith(".xlsx") ||path.trim().endsWith(".pptx")  ){
			   	   				new DownloadPresentationFilesTask(CompnayProfile.this, path.trim(), false).execute();
			   	   			}else{
			   	   			 	Intent i = new Intent(CompnayProfile.this,ReadDocument.class);
								startActivity(i);
							}
						}else{
				     		Utils.showToast(CompnayProfile.this, R.string.networkmessage);
				     	}
					}
				});
			} catch (Exception e4) {

			}
			documentsList.addView(convertView);
			View divider = new View(this);
			divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
			divider.setBackgroundColor(getResources().getColor(R.color.gray));
			documentsList.addView(divider);
		}
	}
	
	/**
	 * Rebuilds the video rows from details_Bo, with a fresh image loader whose cache is cleared on
	 * each bind.
	 */
	void bindVideosView(LinearLayout videosList) {
		 videosList.removeAllViews();
		ImageLoader imageLoader = new ImageLoader(this);
		imageLoader.clearCache();
		ImageView listIcon;
		for (int i = 0; i < details_Bo.getVideos_bos().size(); i++) {
			 final int position = i;
			
			View convertView = LayoutInflater.from(this).inflate(R.layout.newvideorow, null);
			((LinearLayout) convertView.findViewById(R.id.listrow)).setBackgroundResource(0);
			TextView text = (TextView) convertView.findViewById(R.id.viewedname),
					 number = (TextView) convertView.findViewById(R.id.videoduration),
					 speaker = (TextView) convertView.findViewById(R.id.viewednext);
			speaker.setVisibility(View.GONE);
			listIcon = (ImageView) convertView.findViewById(R.id.listicon);
			convertView.findViewById(R.id.bottomLayout).setVisibility(View.GONE);

			final ImageView thumbnail = (ImageView) convertView.findViewById(R.id.viewedimage);
			TextView posteddate = (TextView) convertView.findViewById(R.id.createdDate);
			posteddate.setTypeface(StaticData.typeface_regular);
			convertView.findViewById(R.id.viewednameandstate).setVisibility(View.GONE);

			text.setTypeface(StaticData.typeface_bold);
			number.setTypeface(StaticData.typeface_regular);
			
			final Videos_BO videos_BO = details_Bo.getVideos_bos().get(position);
			text.setText(videos_BO.getVideoTitle());
			// A blank duration hides its text view.
			if(videos_BO.getDuration().trim().length()>0){
				number.setText(videos_BO.getDuration());
				number.setVisibility(View.VISIBLE);
			}else{
				number.setVisibility(View.GONE);
			}
			// Only the uploader sees the delete icon; others see the arrow.
			if (videos_BO.getPersonId().trim().equals(UservaluesModel.getLoginUserValues().getUserId())) {
				listIcon.setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.arrowicon).setVisibility(View.GONE);
			} else {
				listIcon.setVisibility(View.GONE);
				convertView.findViewById(R.id.arrowicon).setVisibility(View.VISIBLE);
			}
			if (videos_BO.getPostedDate() != null && videos_BO.getPostedDate().trim().length() > 0) {
				posteddate.setText(videos_BO.getPostedDate());
				posteddate.setVisibility(View.VISIBLE);
			} else {
				posteddate.setVisibility(View.GONE);
			}
			listIcon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Checks ownership again at click time before offering Delete or Cancel.
					if (videos_BO.getPersonId().trim().equals(UservaluesModel.getLoginUserValues().getUserId())) {
						String[] options = { "Delete", "Cancel" };
						ContextThemeWrapper wrapper = new ContextThemeWrapper(CompnayProfile.this, R.style.AlertDialogTheme);
						AlertDialog.Builder optionsdialog = new AlertDialog.Builder(wrapper);
						optionsdialog.setItems(options,	new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,	int which) {
								if (NetworkCheck.CheckNetwork(CompnayProfile.this)) {
									if (which == 0) {
										new DeleteVideoByIdTask(CompnayProfile.this, videos_BO.getVideoId(), new AsyncDoneListener() {
											
											@Override
											public void onComplete(String strRes) {
												// The reply is always shown; a reply containing
												// "success" removes the video at the captured index
												// and rebuilds the list.
												if (strRes!=null) {
													Utils.showToast(CompnayProfile.this, strRes);
													if(strRes.toLowerCase(Locale.getDefault()).contains("success")){
													details_Bo.getVideos_bos().remove(position);
													bindVideosView(videosList);
													}
												}
											}
										}).execute();
									} else {
										dialog.dismiss();
									}
								} else {
									Utils.showToast(CompnayProfile.this,R.string.networkmessage);
								}
							}
						});
						optionsdialog.show();
					}
				}
			});
			
			try {
				// Requests the medium thumbnail: a URL already containing "mqdefault" is used as
				// is, otherwise every "default" becomes "mqdefault", so ".../default.jpg" becomes
				// ".../mqdefault.jpg".
				if(videos_BO.getThumbnailImage().contains("mqdefault")){
					imageLoader.DisplayImage_video(videos_BO.getThumbnailImage(),this, thumbnail, R.drawable.video_empty);
				}else{
					imageLoader.DisplayImage_video(videos_BO.getThumbnailImage().replace("default","mqdefault"),this, thumbnail, R.drawable.video_empty);
				}
				convertView.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// A blank video path only shows "No link found."; otherwise the id field
						// builds an embed URL for the matching player.
						if (videos_BO.getVideoPath() != null && videos_BO.getVideoPath().trim().length() > 0) {
					 		videos_BO.getVideoPath();
					 		// An IsYoutubeVideo value of "true" in any case takes the first
					 		// player; any other value sends the same id field to the second URL
					 		// builder and player.
					 		if (videos_BO.getIsYoutubeVideo().trim().equalsIgnoreCase("true")) {
					 			String path=Utils.getEmbededyoutubeUrl(videos_BO.getYoutubeId().trim());
					 			new LaunchVideoPlayer(CompnayProfile.this).launchPlayer(path, videos_BO.getVideoTitle(),videos_BO.getVideoId(), null, videos_BO.getDescription());
							}else{
								String path=Utils.getEmbededVimeoUrl(videos_BO.getYoutubeId().trim());
								new LaunchVideoPlayer(CompnayProfile.this).launchPlayerForVimeo(path, videos_BO.getVideoTitle(),videos_BO.getVideoId(), null, videos_BO.getDescription());
							}
						} else {
							Utils.showToast(CompnayProfile.this,"No link found.");
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			videosList.addView(convertView);
			View divider = new View(this);
			divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
			divider.setBackgroundColor(getResources().getColor(R.color.gray));
			videosList.addView(divider);

		}
	}
	
	/**
	 * Rebuilds the note rows from details_Bo; the row opens the edit dialog, and the trailing icon
	 * opens edit and delete options.
	 */
	void bindNotesView(LinearLayout notesList) {
		 notesList.removeAllViews();
		ImageView more;
		for (int i = 0; i < details_Bo.getNotes().size(); i++) {
			 final int position = i;

			View convertView = LayoutInflater.from(this).inflate(R.layout.noteslist, null);
			((LinearLayout) convertView.findViewById(R.id.listrow)).setBackgroundResource(0);
			TextView text = (TextView) convertView.findViewById(R.id.subject);
			TextView separator = (TextView) convertView.findViewById(R.id.separator);
			separator.setVisibility(View.GONE);
			more = (ImageView) convertView.findViewById(R.id.delete_notes);
			text.setTypeface(StaticData.typeface_regular);
			TextView date= (TextView) convertView.findViewById(R.id.date);
			date.setTypeface(StaticData.typeface_regular);
			try {
				text.setText(Utils.convertHTMLTEXT(details_Bo.getNotes().get(position).getNote()));
				// A blank creation time hides the date line.
				if (details_Bo.getNotes().get(position).getCreationMoment() != null && details_Bo.getNotes().get(position).getCreationMoment().trim().length() > 0) {
					date.setText(details_Bo.getNotes().get(position).getCreationMoment());
					date.setVisibility(View.VISIBLE);
				} else {
					date.setVisibility(View.GONE);
				}
				more.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Reuses the people options layout, hiding its unrelated rows and
						// relabelling the requestMetting and sendMessage entries as edit and
						// delete.
						final Dialog dialog = new Dialog(CompnayProfile.this);
						// options dialog for editing or deleting the note
						
						dialog.setTitle(details_Bo.getCompanyProfile_BO().getCompanyName());
						dialog.setContentView(R.layout.people_options);
						TextView editView = (TextView) dialog.findViewById(R.id.requestMetting), deleteView = (TextView) dialog.findViewById(R.id.sendMessage);
						dialog.findViewById(R.id.fav).setVisibility(View.GONE);
						dialog.findViewById(R.id.follow).setVisibility(View.GONE);
						dialog.findViewById(R.id.note).setVisibility(View.GONE);
						dialog.findViewById(R.id.likeView).setVisibility(View.GONE);
						editView.setText("Edit Note");
						editView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.edit_profile, 0, 0, 0);
						deleteView.setText("Delete Note");
						deleteView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.message_trash, 0, 0, 0);
						editView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								// Closes the options before opening the edit dialog for the same
								// note index.
								showAlertForAddNotes(position);
							}
						});
						
						deleteView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								
								dialog.dismiss();
								
								AlertDialog.Builder builder = new AlertDialog.Builder(CompnayProfile.this);
								builder.setMessage(R.string.noteDeleteConfirmMsg);								
								builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0,int arg1) {
										arg0.dismiss();
										if (NetworkCheck.CheckNetwork(CompnayProfile.this)) {
											// Deletes by the note id read at confirmation time; a
											// successful delete then refreshes the notes through
											// the refresh task.
											new DeleteCompanyNotesTask(CompnayProfile.this, details_Bo.getNotes().get(position).getNoteId()).execute();
											dialog.dismiss();
										} else {
											Utils.showToast(CompnayProfile.this,R.string.networkmessage);
										}
										
									}
								});
								builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,	int which) {
										dialog.dismiss();
									}
								});
								Dialog dialog =builder.show();
								new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
								
							}
						});
						dialog.show();
						new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
					}
				});
				
				convertView.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {						
						showAlertForAddNotes(position);
					}
				});
			} catch (Exception e4) {
			}
			notesList.addView(convertView);
			View divider = new View(this);
			divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
			divider.setBackgroundColor(getResources().getColor(R.color.gray));
			notesList.addView(divider);
		}
	}

	/**
	 * Rebuilds the technology rows from mtechList, showing only the title line of each row.
	 */
	void bindTechnologies(LinearLayout techList){
		 techList.removeAllViews();
		 for (int i = 0; i < mtechList.size(); i++) {
				 final int position = i;
				try {
					
					View convertView = LayoutInflater.from(this).inflate(R.layout.sponserslist, null);

					convertView.findViewById(R.id.separator).setVisibility(View.GONE);
					convertView.findViewById(R.id.viewednameandstate).setVisibility(View.GONE);
					convertView.findViewById(R.id.viewednext).setVisibility(View.GONE);
					convertView.findViewById(R.id.viewedimage).setVisibility(View.GONE);
					convertView.findViewById(R.id.moreIcon).setVisibility(View.GONE);
					TextView text = (TextView) convertView.findViewById(R.id.viewedname);
					text.setText(mtechList.get(position).getTitle());
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (NetworkCheck.CheckNetwork(getApplicationContext())) {
								// Tapping a row fetches that entry's details by its id when the
								// network is up.
								new GetLicensingDetailsByIdTask(CompnayProfile.this, mtechList.get(position).getId()).execute();
							}else{
								Utils.showNetworkOfFAlert(CompnayProfile.this);
							}
						}
					});
					techList.addView(convertView);
					View divider = new View(this);
					divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
					divider.setBackgroundColor(getResources().getColor(R.color.gray));
					techList.addView(divider);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from AddtoProspects updates the button, using removePros as it
		// stands when the result arrives.
		if (REQUESTCODE == requestCode && resultCode == RESULT_OK) {
			if (removePros) {
				prospectus.setText(R.string.remove_favorites);
				prospectus.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.people_remove_fav, 0, 0);
			} else {
				prospectus.setText(R.string.add_favorites);
				prospectus.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.people_add_fav, 0, 0);
			}
		}
	}

	
	@Override
	public void onBackPressed() {
		// Always stops speech, then chooses a destination from am_count; a value not listed leaves
		// the activity open and only resets removePros.
		stopSpeaker();
		if (am_count == 1) {
			finish();
		}else if (am_count==4) {
			startActivity(new Intent(this,People.class));
		}else if (am_count==5) {
			finish();
		}else if (am_count==6) {
			startActivity(new Intent(this,AgendaDetails.class));
		}else if (am_count == 0) {
			// Codes 0 and 11 hand the current favorite state back to Companies before closing.
			Companies.companyListProspectValue = removePros;
			finish();
		}else if (am_count == 7) {
			startActivity(new Intent(this, QuickMeetingSetUp.class));
		}else if (am_count == 8) {
			startActivity(new Intent(this, VideosActivity.class));
		}else if (am_count == 9) {
			finish();
			startActivity(new Intent(this, Documents.class));
		}else if (am_count ==10) {
			finish();
			startActivity(new Intent(this, Sponsers.class));
		}else if (am_count == 11) {
			Companies.companyListProspectValue = removePros;
			finish();
		}else if (am_count ==12) {
			finish();
		}else if (am_count ==13) {
			finish();
			startActivity(new Intent(this, FloorPlanSearch.class));
		}else if (am_count ==14) {
			finish();
			startActivity(new Intent(this, MyAccount.class));
		}else if (am_count==15) {
			finish();
			startActivity(new Intent(this, AgendaDetails.class));
		}else if (am_count==16) {
			startActivity(new Intent(this, Exhibitors.class));
			finish();
		}else if (am_count == 18) {
			// Code 18 clears Companies search and selection state before starting it fresh.
			Companies.advSearchCmpnyName="";
			Companies.advSearchKeyword = "";
			Companies.isAnotherActivityCalled = false;
			Companies.selectedPosition = 0;
			Companies.isProspectAddedOrRemoved = false;
			Companies.companyListProspectValue=false;
			Companies.tagId="-1";
			Companies.contextParam="";
			startActivity(new Intent(this, Companies.class));
			finish();
		}
		// Reset on every back press so the next profile opened starts in the add state unless its
		// caller sets the flag again.
		removePros = false;
	}

	/**
	 * Stops speech only when the service is running and is speaking.
	 */
	private void stopSpeaker() {
		if (Speaker.isServiceRunning()) {
			if (Speaker.isSpeaking()) {
				Speaker.stop();
			}
		}
	}
	
	
	
	/**
	 * Removes the company from the user's favorites on a background thread behind a blocking
	 * progress dialog, then switches the button back to the add state on success.
	 */
	private class RemoveProspectsTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Captures the company id when the task is created, so later changes to details_Bo do not
		 * affect this request.
		 */
		private String companyId = details_Bo.getCompanyProfile_BO().getPkCompanyId();
		private Activity context;
		String strRes;
		ProgressDialog dlg;

		public RemoveProspectsTask(Activity context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled by touch or back, so the user waits for the reply.
			dlg = new ProgressDialog(this.context);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Retries on SocketException, up to four calls in all; any other exception, or a
			// failure on the fourth call, is printed and strRes stays null.
			try {
				serviceCallForRemoveFav();
			} catch (SocketException e) {
				try {
					serviceCallForRemoveFav();
				} catch (SocketException e1) {
					try {
						serviceCallForRemoveFav();
					} catch (SocketException e2) {
						try {
							serviceCallForRemoveFav();
						} catch (Exception e3) {
							e3.printStackTrace();
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Sends action 2 with tag 0 to the favorites service; ids are converted with
		 * Integer.valueOf, so a non-numeric id throws and counts as a failed call.
		 */
		void serviceCallForRemoveFav() throws Exception {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME3);
			request.addProperty("favoriteCompanyId",Integer.valueOf(companyId));
			request.addProperty("personId",Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
			request.addProperty("conferenceId",Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
			request.addProperty("action",Integer.valueOf(2));
			request.addProperty("tagId",Integer.valueOf(0));
			


			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(COMPANY_URL);

			androidHttpTransport.call(SOAP_ACTION3, envelope);

			SoapObject res = (SoapObject) envelope.bodyIn;
			// Reads the result text, which onPostExecute shows and checks for "success".
			strRes = res.getPrimitivePropertySafelyAsString("ManageCompanyFavoriteResult");
		}

		@Override
		protected void onPostExecute(Void b) {
			dlg.dismiss();
			try {
				Utils.showToast(CompnayProfile.this, strRes);
				if (strRes.toLowerCase(Locale.getDefault()).contains("success")) {
					// Marks the Companies list as changed so it can refresh the favorite state it
					// shows.
					Companies.isProspectAddedOrRemoved = true;
					removePros = false;
					prospectus.setText(R.string.add_favorites);
					prospectus
							.setCompoundDrawablesWithIntrinsicBounds(
									0,
									R.drawable.people_add_fav,
									0,
									0);
				}
			} catch (Exception e) {
				Utils.showToast(CompnayProfile.this, "Error in retrieving.");
			}
		}
	}

	
	/**
	 * Loads this company's technology entries into mtechList in the background and then binds them
	 * or shows an empty message.
	 */
	private class GetLicensingCenterTask extends AsyncTask<Void, Void, Void>	{
		private ProgressDialog dlg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dlg = new ProgressDialog(CompnayProfile.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				// Empty title, name and keyword filters with a 0 to 10000 window ask for all
				// entries of this company in the conference.
				request.addProperty("title", "");
				request.addProperty("companyName", "");
				request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
				request.addProperty("startIndex", 0);
				request.addProperty("endIndex", 10000);
				request.addProperty("keyword", "");
				request.addProperty("companyId",details_Bo.getCompanyProfile_BO().getPkCompanyId());
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				// The cache is emptied before the request, so a failed call leaves it empty and
				// the tab shows the empty message.
				mtechList.clear();
				HttpTransportSE androidHttpTransport = new HttpTransportSE(PRODUCTSERVICE_URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);

				SoapObject response = (SoapObject) envelope.bodyIn;
				SoapPrimitive count = (SoapPrimitive) response.getProperty("totalCount");
				// Rows are read only when totalCount is non-zero; a non-numeric count throws and
				// aborts the whole parse.
				int totalcount = Integer.valueOf((count.toString()));

				SoapObject returnObj;
				returnObj = (SoapObject) response.getProperty("ALRIRA_GetLicensingCenterResult");

				if (totalcount != 0) {
					// The rows are read from property 1 of the result, under its NewDataSet
					// element.
					SoapObject object7 = (SoapObject) returnObj.getProperty(1);
					SoapObject returnObj2 = (SoapObject) object7.getProperty("NewDataSet");

					if (returnObj2.getPropertyCount() > 0) {
						for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
							try {
								TechnologyBO technologyBO=new TechnologyBO();
								SoapObject persondetails = (SoapObject) returnObj2.getProperty(i);
								
								String licensingId = persondetails.getPrimitivePropertySafelyAsString("PKLicensingId");
								String companyname = persondetails.getPrimitivePropertySafelyAsString("CompanyName");
								String title	   = persondetails.getPrimitivePropertySafelyAsString("Title");
								// Turns &amp;, &lt; and &gt; back into characters before the HTML
								// conversion, so a title like "R&amp;D" becomes "R&D".
								if(title.contains("&amp;")){
									title = title.replaceAll("&amp;", "&");
								}
								if(title.contains("&lt;")){
									title = title.replaceAll("&lt;", "<");
								}
								if(title.contains("&gt;")){
									title = title.replaceAll("&gt;", ">");
								}
								
								technologyBO.setId(licensingId);
								technologyBO.setTitle(Utils.convertHTMLTEXT(title).toString());
								technologyBO.setOrganization(companyname);
								mtechList.add(technologyBO);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				dlg.dismiss();		
				if(mtechList.size()>0){
					listContent.setVisibility(View.VISIBLE);
					noDataView.setVisibility(View.GONE);
					bindTechnologies(listContent);
				}else{
					listContent.setVisibility(View.GONE);
					noDataView.setVisibility(View.VISIBLE);
					noDataView.setText("No "+Utils.getTabDPNameByTitle("Technologies")+" found.");
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Adds a note when noteId is "0", otherwise updates that note, for the current company;
	 * afterwards it reloads notes when the server replied.
	 */
	private class AddorUpdateNoteByTypeTask extends AsyncTask<Void, Void, Void> {
		Context ctx;
		/**
		 * strRes starts as "" and stays so when every call fails, which onPostExecute treats as
		 * the error case.
		 */
		String strRes = "",notetext,noteId;
		ProgressDialog dlg;

		public AddorUpdateNoteByTypeTask(Context ctx, String noteid,String notetext) {
			this.ctx = ctx;
			noteId=noteid;
			this.notetext=notetext;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(ctx);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}

		/**
		 * Retries on SocketException, up to four calls in all; other exceptions are printed and
		 * leave strRes empty.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			try {
				serviceCallForMangeNotes();
			}catch (SocketException e) {
				try {
					serviceCallForMangeNotes();
				} catch (SocketException e1) {
					try {
						serviceCallForMangeNotes();
					} catch (SocketException e2) {
						try {
							serviceCallForMangeNotes();
						} catch (Exception e3) {
							e3.printStackTrace();
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		void serviceCallForMangeNotes() throws Exception {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME8);
			// Note id and company id are parsed as ints, so a non-numeric value throws before any
			// request is sent.
			request.addProperty("noteID",Integer.parseInt(noteId));
			request.addProperty("targetID",Integer.parseInt(details_Bo.getCompanyProfile_BO().getPkCompanyId()));
			request.addProperty("personId",Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
			request.addProperty("conferenceId",Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
			request.addProperty("note", notetext);
			request.addProperty("type","company");
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(NOTES_URL);
			androidHttpTransport.call(SOAP_ACTION8, envelope);
			// Takes the response text as the message shown to the user.
			Object result = envelope.getResponse();
			strRes = result.toString();
		}

		@Override
		protected void onPostExecute(Void b) {
			dlg.dismiss();
			// An empty reply shows a save error and skips the refresh.
			if (strRes.length() == 0) {
				Utils.showToast(CompnayProfile.this, "Error while saving the note. Please try again.");
				return;
			}
			Utils.showToast(CompnayProfile.this, strRes);
			// A reply is shown as sent by the server and, when the network is up, the notes are
			// reloaded from the server.
			if (NetworkCheck.CheckNetwork(CompnayProfile.this)) {
				new UserNotesRefreshTask(CompnayProfile.this).execute();
			} else {
				Utils.showToast(CompnayProfile.this, R.string.networkmessage);
			}
		}
	}

	


/**
 * Deletes one company note by id on a background thread and reloads the notes afterwards when the
 * reply is usable.
 */
private class DeleteCompanyNotesTask extends AsyncTask<Void, Void, Void> {
		String strRes;
		ProgressDialog dlg;
		String noteId;

		public DeleteCompanyNotesTask(Context ctx, String noteId) {
			this.noteId=noteId;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(CompnayProfile.this);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Retries on SocketException, up to four calls in all; any other failure leaves strRes
			// null.
			try {
				serviceCallForDeleteNote();
			}catch (SocketException e) {
				try {
					serviceCallForDeleteNote();
				} catch (SocketException e1) {
					try {
						serviceCallForDeleteNote();
					} catch (SocketException e2) {
						try {
							serviceCallForDeleteNote();
						} catch (Exception e3) {
							e3.printStackTrace();
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		void serviceCallForDeleteNote() throws Exception {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME9);
			
				// The note id is converted with Integer.valueOf, so a non-numeric id throws and
				// the task reports failure.
				request.addProperty("noteId",Integer.valueOf(noteId));
				request.addProperty("conferenceId",Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
				request.addProperty("type","company");
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(NOTES_URL);
			androidHttpTransport.call(SOAP_ACTION9, envelope);
			Object result = envelope.getResponse();
			strRes = result.toString();
		}

		@Override
		protected void onPostExecute(Void b) {
			dlg.dismiss();
			// A null reply or "-1" counts as failure; any other reply is shown and triggers the
			// reload when the network is up.
			if(strRes != null && !strRes.equalsIgnoreCase("-1")){
				Utils.showToast(CompnayProfile.this, strRes);
				if (NetworkCheck.CheckNetwork(CompnayProfile.this)) {
					new UserNotesRefreshTask(CompnayProfile.this).execute();
				} else {
					Utils.showToast(CompnayProfile.this, R.string.networkmessage);
				}
			}else{
				Utils.showToast(CompnayProfile.this, "Error while deleting notes.Please try agian.");
			}
		}
	}


 /**
  * Opens a full-screen note editor: position -1 means a new note, any other value edits the note
  * at that index of details_Bo's notes.
  */
 void showAlertForAddNotes(final int position) {
	 final Dialog dialog = new Dialog(this,	R.style.full_screen_dialog);
		dialog.setContentView(R.layout.updatepopdialog);
		final EditText notesText = (EditText) dialog.findViewById(R.id.descriptionedit);
		notesText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		Button update = (Button) dialog.findViewById(R.id.update);
		Button deleteBtn = (Button) dialog.findViewById(R.id.delete);
		
		if(position==-1){
			notesText.setText("");
			notesText.setHint("Enter note.");
			update.setText("ADD");
		}else{
			update.setText("UPDATE");
			notesText.setText(details_Bo.getNotes().get(position).getNote());
		}
		
		// The delete button of this shared layout is always hidden; deletion goes through the note
		// options dialog.
		deleteBtn.setVisibility(View.GONE);
		if (position==-1) {
			((TextView) dialog.findViewById(R.id.jujamatitle)).setText("Add Note");
		}else {
			((TextView) dialog.findViewById(R.id.jujamatitle)).setText("Update Note");
		}
		
		update.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Blank or whitespace-only input keeps the dialog open with a prompt; otherwise
				// the keyboard is hidden before the dialog closes.
				if (notesText.getText().toString().trim().length() > 0) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				    imm.hideSoftInputFromWindow(notesText.getWindowToken(), 0);
					dialog.dismiss();
					if (NetworkCheck.CheckNetwork(CompnayProfile.this)) {
						if (position == -1) {
							// "0" as the note id tells the save task to add instead of update; the
							// text is sent trimmed.
							new AddorUpdateNoteByTypeTask(CompnayProfile.this, "0",notesText.getText().toString().trim()).execute();
						} else {
							new AddorUpdateNoteByTypeTask(CompnayProfile.this,details_Bo.getNotes().get(position).getNoteId() ,notesText.getText().toString().trim()).execute();
						}
					} else {
						Utils.showToast(CompnayProfile.this,R.string.networkmessage);
					}
				} else {
					Utils.showToast(CompnayProfile.this, "Please enter note.");
				}

			}
		});
		ImageView homeButton = (ImageView) dialog
				.findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each closing path hides the soft keyboard first so it does not stay on screen
				// after the dialog goes.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			    imm.hideSoftInputFromWindow(notesText.getWindowToken(), 0);
				dialog.dismiss();
			}
		});
		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			    imm.hideSoftInputFromWindow(notesText.getWindowToken(), 0);
				dialog.dismiss();
			}
		});
		
		
		new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		window.setAttributes(wlp);
		// Stretches the dialog window to the full screen in both directions before it is shown.
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		dialog.show();
	}
 
 /**
  * Reloads the company from the server, keeps only its note rows, and shows them on the Notes tab.
  */
 private class UserNotesRefreshTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog dlg;

		public UserNotesRefreshTask(Context ctx) {
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(CompnayProfile.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				serviceCallForNotes();
			}catch (SocketException e) {
				try {
					serviceCallForNotes();
				} catch (SocketException e1) {
					try {
						serviceCallForNotes();
					} catch (SocketException e2) {
						try {
							serviceCallForNotes();
						} catch (Exception e3) {
							e3.printStackTrace();
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Sends company, conference and user ids as ints; the response's data set rows hold more
		 * than notes, so rows are filtered below.
		 */
		void serviceCallForNotes() throws Exception {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME7);
			request.addProperty("companyId",Integer.valueOf(details_Bo.getCompanyProfile_BO().getPkCompanyId()));
			request.addProperty("conferenceId",	Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
			request.addProperty("currentUserId",Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(COMPANY_URL);
			androidHttpTransport.call(SOAP_ACTION7, envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			
				 ArrayList<Notes_bo> notes_bos=new ArrayList<Notes_bo>();
				SoapObject returnObj = (SoapObject) response.getProperty("GetCompanyByIdResult");
				SoapObject object7 = (SoapObject) returnObj.getProperty(1);
	            SoapObject returnObj2 = (SoapObject) object7.getProperty("NewDataSet");
	            for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
	            	SoapObject details = (SoapObject) returnObj2.getProperty(i);
	            	
					// A row counts as a note when its first attribute contains "Notes".
					if (details.getAttributeAsString(0).toString().contains("Notes")) {
						Notes_bo notes_bo=new Notes_bo();
						notes_bo.setNoteId(details.getPrimitivePropertySafelyAsString("Id"));
						notes_bo.setNote(details.getPrimitivePropertySafelyAsString("Message"));
						notes_bo.setCreationMoment(details.getPrimitivePropertySafelyAsString("CreationMoment"));
						notes_bos.add(notes_bo);
					}
					
				// The list is handed to details_Bo inside the row loop, so it replaces the old
				// notes only when the data set has at least one row.
				details_Bo.setNotes(notes_bos);
	            }
			
		}

		@Override
		protected void onPostExecute(Void b) {
			dlg.dismiss();
			try {
				// setCurrentTabByTag fires the change listener only when the tab actually changes,
				// so the explicit rebind below also covers the case where Notes was already
				// selected.
				tabHost.setCurrentTabByTag("Notes");
				centerTabItem();
				selTabPos=tabs.indexOf("Notes");
				if (details_Bo.getNotes().size() > 0) {
					listContent.setVisibility(View.VISIBLE);
					noDataView.setVisibility(View.GONE);
					bindNotesView(listContent);
				} else {
					listContent.setVisibility(View.GONE);
					noDataView.setVisibility(View.VISIBLE);
					noDataView.setText("No Notes found.");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
 
 /**
  * Lets the user choose a during-hours or after-hours meeting before opening QuickMeetingSetUp for
  * this company.
  */
 private void showMeetingTypeAlert() {
		final Dialog dialog = new Dialog(CompnayProfile.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.meetingcategory);
		((TextView) dialog.findViewById(R.id.jujamatitle)).setText("Select Meeting Type");
		Button duringMeeting = (Button) dialog.findViewById(R.id.takePhoto);
		// The button with id takePhoto starts a during-hours meeting request.
		duringMeeting.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				dialog.dismiss();
				QuickMeetingSetUp.meetingType="during";
				QuickMeetingSetUp.companyId=details_Bo.getCompanyProfile_BO().getPkCompanyId();
				QuickMeetingSetUp.BaseComingFrom="companyProfile";
				QuickMeetingSetUp.cmgfrm="companyProfile";
				QuickMeetingSetUp.mSelected.clear();
				startActivity(new Intent(CompnayProfile.this, QuickMeetingSetUp.class));	
			}
		});

		// The button with id useFromGallery starts an after-hours request and also clears
		// mSelPeople, which the during-hours path leaves as is.
		Button afterMeeting = (Button) dialog.findViewById(R.id.useFromGallery);
		afterMeeting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				QuickMeetingSetUp.meetingType="after";
				QuickMeetingSetUp.companyId=details_Bo.getCompanyProfile_BO().getPkCompanyId();
				QuickMeetingSetUp.BaseComingFrom="companyProfile";
				QuickMeetingSetUp.cmgfrm="companyProfile";
				QuickMeetingSetUp.mSelPeople=null;
				QuickMeetingSetUp.mSelected.clear();
				startActivity(new Intent(CompnayProfile.this, QuickMeetingSetUp.class));
			}
		});
		ImageView homeButton=(ImageView) dialog.findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		// Copies the window attributes, widens them to full width, and applies them after show so
		// the width takes effect.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(dialog.getWindow().getAttributes());
		params.width = LayoutParams.MATCH_PARENT;
		new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
		dialog.show();
		dialog.getWindow().setAttributes(params);
	}
 
 @Override
	public void startActivity(Intent intent) {
		// Intercepts ACTION_VIEW intents with data not ending in docx, xlsx or pptx, such as links
		// tapped in converted HTML text, and shows that address in FloorPlan; office files and all
		// other intents go to the system.
		if (TextUtils.equals(intent.getAction(), Intent.ACTION_VIEW) && intent.getDataString()!=null && !intent.getDataString().trim().endsWith("docx") && !intent.getDataString().trim().endsWith("xlsx") && !intent.getDataString().trim().endsWith("pptx")) {
			FloorPlan.am_count = 11;
			// The viewer header follows the caller code, exhibitor wording for 16 and organization
			// wording otherwise.
			if (am_count == 16) {
			  FloorPlan.headerString = "Exhibitor Details";	
			}else{
			  FloorPlan.headerString = "Organization Details";
			}
			FloorPlan.pdf =intent.getDataString();
			FloorPlan.isShowHome = true;
			// The new intent has no action, so this nested call takes the else branch and does not
			// loop.
			startActivity(new Intent(this, FloorPlan.class));
		} else {
			super.startActivity(intent);
		}
	}

}
