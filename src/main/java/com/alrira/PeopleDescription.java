/*
 * Shows one person's profile from the static details_BOs, userImage and am_count, which must all
 * be set before the activity starts. onCreate fills the header, social icons, action buttons and
 * data points, then builds a tab strip. The About tab shows the profile; every other tab shares
 * one container, which the tab listener clears and refills with the matching bind method. Follow,
 * remove-favorite and note actions run as AsyncTasks that call SOAP services off the UI thread,
 * then update details_BOs and the button labels. Saving or deleting a note chains into
 * UserNotesRefreshTask, which reloads the notes and rebinds the Notes tab. Other screens receive
 * their data through static fields set just before they start, and am_count decides where
 * onBackPressed goes.
 */
package com.alrira;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import android.widget.TabHost.TabContentFactory;
import android.widget.TabWidget;
import android.widget.TableLayout;
import android.widget.TextView;

import com.fedorvlasov.lazylist.ImageLoader;
import com.alrira.asynctask.DeleteDocumentByIdTask;
import com.alrira.asynctask.DeleteVideoByIdTask;
import com.alrira.asynctask.DownloadPresentationFilesTask;
import com.alrira.asynctask.GetImageBitmapFromURL;
import com.alrira.asynctask.GetSessionDetailsByIdTask;
import com.alrira.asynctask.InsertTrackViewerTask;
import com.alrira.bo.Agenda_BO;
import com.alrira.bo.DataPoint_BO;
import com.alrira.bo.Documents_BO;
import com.alrira.bo.Notes_bo;
import com.alrira.bo.PersonDetails_BO;
import com.alrira.bo.SpeakerDocuments_BO;
import com.alrira.bo.SpeakerVideos_BO;
import com.alrira.bo.Videos_BO;
import com.alrira.listener.AsyncDoneListener;
import com.alrira.listener.BitmapAsyncDoneListener;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Instance fields hold the views and tab bookkeeping of one screen. The profile data, image and
 * entry code are static so that another screen can set them before launching this one.
 */
public class PeopleDescription extends BaseActivity {

	private TextView name, company, looking, amlookingfor, title,desc,jobTitleText,location;
	 /**
	  * True when the shown person is already a favorite. It picks the favorites button's label and
	  * which branch a tap takes. Being static, it outlives the activity, so onCreate and
	  * onActivityResult recompute it from details_BOs instead of trusting its old value.
	  */
	 static boolean  removePros =false;
	/**
	 * When true, tapping a session row leaves AgendaDetails.cmgfrm unchanged instead of setting it
	 * to peopledescription.
	 */
	public static boolean isFromAgendaDetails=false;
	/**
	 * Set to true each time a session row is tapped, just before the session details are fetched.
	 */
	public static boolean isSessionDetailsClicked=false;
	/**
	 * Sent as the tagId parameter when a favorite is removed. It must parse as an int; the default
	 * is -1.
	 */
	public static String tagId ="-1";
	protected static String fknameid;
	/**
	 * speaker toggles reading the description aloud; icon is the header image.
	 */
	private ImageView speaker, icon;
	/**
	 * Profile picture supplied from outside this screen. It is shown in the header and handed to
	 * AddtoProspects when a favorite is added. A null value leaves the header image empty.
	 */
	public static Bitmap userImage=null;
	private Button add_notes,addProspects,reqMeeting,sendMessage,followperson;
	/**
	 * Request code used to start AddtoProspects. onActivityResult refreshes the favorites button
	 * only for this code together with RESULT_OK.
	 */
	private static final int REQUESTCODE=1111; 
	private TableLayout datapoints;
	/**
	 * Code for the screen that opened this one. It picks the back target in onBackPressed and
	 * shows the edit icon only for 21, 22 or 29 on one's own profile. For 22 it leaves the home
	 * button as the layout sets it; every other code makes the button visible.
	 */
	public static int am_count = 0;
	/**
	 * Profile, content lists, data points and meeting and follow flags of the shown person.
	 * onCreate dereferences it at once, so it must be non-null before the activity starts. If it
	 * is null, the exception is caught and printed, and the rest of the screen stays unbound.
	 */
	public static PersonDetails_BO details_BOs=null;
	
	/**
	 * SOAP namespace passed to every request object built here.
	 */
	private static final String NAMESPACE = "http://tempuri.org/";
	/**
	 * Endpoint for the GetPersonById, ManagePersonFollow and ManagePersonFavorite calls.
	 */
	private static final String PEOPLE_URL = "https://m.services.example/PeopleService.asmx?wsdl";
	/**
	 * Endpoint for the DeleteNotes and ManageNotes calls.
	 */
	private static final String NOTES_URL = "https://m.services.example/Notesservice.asmx?wsdl";
	
	/**
	 * Operation names. Each one is used together with the SOAP_ACTION of the same number.
	 */
	private static final String METHOD_NAME1 = "GetPersonById";
	private static final String METHOD_NAME2 = "ManagePersonFollow";
	private static final String METHOD_NAME3 = "ManagePersonFavorite";
	private static final String METHOD_NAME7 = "DeleteNotes";
	private static final String METHOD_NAME8 = "ManageNotes";

	/**
	 * Action values passed to HttpTransportSE.call. Each is the namespace followed by the matching
	 * method name.
	 */
	private static final String SOAP_ACTION1 = "http://tempuri.org/GetPersonById";
	private static final String SOAP_ACTION2 = "http://tempuri.org/ManagePersonFollow";
	private static final String SOAP_ACTION3 = "http://tempuri.org/ManagePersonFavorite";
	private static final String SOAP_ACTION7 = "http://tempuri.org/DeleteNotes";
	private static final String SOAP_ACTION8 = "http://tempuri.org/ManageNotes";

	/**
	 * Message shown in place of listContent when the selected tab's list is empty; its text is set
	 * per tab.
	 */
	private TextView noDataView;
	/**
	 * Row container inside otherContent. Each bind method removes all its children before adding
	 * new rows, so switching tabs never stacks lists.
	 */
	private LinearLayout listContent;
	/**
	 * The single content view shared by every tab except About. Switching among those tabs only
	 * changes the rows inside listContent.
	 */
	private LinearLayout otherContent;
	private TabHost tabHost;
	/**
	 * Scroll parent of the tab strip; centerTabItem scrolls it so the selected tab stays in view.
	 */
	private HorizontalScrollView horizontalScrollView;
	/**
	 * Index of the selected tab in mTabs, parsed from the tab's tag in onTabChanged.
	 */
	private int selTabPos = 0;
	/**
	 * Tab labels in the order they were added. A label's index equals its tab's numeric tag, which
	 * is how onTabChanged finds what to show.
	 */
	private ArrayList<String> mTabs = new ArrayList<String>();
	/**
	 * Next tab tag. It is reset to 0 in onCreate and incremented only by addTabContent, so tags
	 * run 0, 1, 2 and so on with no gaps.
	 */
	private int mtabId = 0;
	/**
	 * Thumbnail loader. It is replaced, and its cache cleared, each time a video list is bound.
	 */
	private ImageLoader imageLoader;
/**
 * Binds the whole screen from details_BOs inside one try block. Any exception stops the remaining
 * setup and is only printed, so tabs, buttons or data points after the failing step may stay
 * unbound. The content view must be installed by the menu drawer helper before any findViewById
 * call.
 */
@SuppressWarnings("deprecation")
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Inflates newpersondetails into the drawer frame; every view lookup below depends on
			// this running first.
			new MenudrawerSupport().intializeMenudrawer(PeopleDescription.this, R.layout.newpersondetails);
			 // Constructed only for its side effect, with the screen label PersonDetails; the
			 // instance is not kept.
			 new TrackDetails(PeopleDescription.this,"PersonDetails");
			 desc = (TextView) findViewById(R.id.desc);
			 name = (TextView) findViewById(R.id.viewedname);
			 name.setTypeface(StaticData.typeface_bold);
			 company = (TextView) findViewById(R.id.viewednext);
			 icon = (ImageView) findViewById(R.id.viewedimage);
			 jobTitleText = (TextView) findViewById(R.id.viewednameandstate);
			 speaker = (ImageView)findViewById(R.id.speaker);
			 location = (TextView)findViewById(R.id.location);
			 TextView tmp = (TextView) findViewById(R.id.description);
			 tmp.setTypeface(StaticData.typeface_bold);
			 tmp = (TextView) findViewById(R.id.looking);
			 tmp.setTypeface(StaticData.typeface_bold);
			title = (TextView) findViewById(R.id.jujamatitle);
			title.setText("Person Details");

			// The prospect flag is compared after trimming and lowercasing, so Yes, YES and " yes
			// " all count as a favorite. Any other value, including an empty one, means not a
			// favorite.
			if (details_BOs.getProfile_BO().getProspect().trim().toLowerCase().equals("yes")) {
				removePros = true;

			} else {
				removePros = false;
			}
			
			jobTitleText.setTextColor(getResources().getColor(R.color.slate));
			company.setTextColor(getResources().getColor(R.color.black));
			 
			name.setText(details_BOs.getProfile_BO().getPersonName());
			company.setText(details_BOs.getProfile_BO().getCompanyName());				 
			
			// A blank job title hides its line instead of leaving an empty gap. The address below
			// follows the same rule.
			if(!details_BOs.getProfile_BO().getJobTitle().trim().equals("")){
				jobTitleText.setText(details_BOs.getProfile_BO().getJobTitle());
				jobTitleText.setTypeface(StaticData.typeface_italic);
			}else {
				jobTitleText.setVisibility(View.GONE);
			}
			if(!details_BOs.getProfile_BO().getAddress().trim().equals("")){
				location.setText(details_BOs.getProfile_BO().getAddress());
			}else {
				location.setVisibility(View.GONE);
			}
			icon.setImageBitmap(userImage);
			// Only an exactly empty profile shows the placeholder. Whitespace-only text passes
			// this check and is trimmed before the HTML conversion.
			if(details_BOs.getProfile_BO().getPersonalProfile().equals(""))
				desc.setText("No data found.");
			else
				desc.setText(Utils.convertHTMLTEXT(details_BOs.getProfile_BO().getPersonalProfile().trim()));
				
			// Each social icon is shown only when its value is non-null and not blank, so the
			// click handlers below can rely on a value being present.
			ImageView twitterView = (ImageView)findViewById(R.id.twitterImage);
			ImageView fbView = (ImageView)findViewById(R.id.fbImage);
			ImageView linkedInView = (ImageView)findViewById(R.id.linkedinImage);
			ImageView blogView = (ImageView)findViewById(R.id.blogImage);
			
			if(details_BOs.getProfile_BO().getTwitter()!=null && details_BOs.getProfile_BO().getTwitter().trim().length()>0)
				twitterView.setVisibility(View.VISIBLE);
			else
				twitterView.setVisibility(View.GONE);
			
			if(details_BOs.getProfile_BO().getFacebook()!=null && details_BOs.getProfile_BO().getFacebook().trim().length()>0)
				fbView.setVisibility(View.VISIBLE);
			else
				fbView.setVisibility(View.GONE);
			
			if(details_BOs.getProfile_BO().getLinkedIn()!=null && details_BOs.getProfile_BO().getLinkedIn().trim().length()>0)
				linkedInView.setVisibility(View.VISIBLE);
			else
				linkedInView.setVisibility(View.GONE);
			
			if(details_BOs.getProfile_BO().getWebsite()!=null && details_BOs.getProfile_BO().getWebsite().trim().length()>0)
				blogView.setVisibility(View.VISIBLE);
			else
				blogView.setVisibility(View.GONE);
			
			twitterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// These fields belong to FloorPlan, not to this activity; they tell the viewer
					// its entry code, title and target.
					FloorPlan.am_count = 11;
					FloorPlan.headerString = "Twitter - "+details_BOs.getProfile_BO().getPersonName();
					if(!details_BOs.getProfile_BO().getTwitter().contains("http://") && !details_BOs.getProfile_BO().getTwitter().contains("https://"))
						FloorPlan.pdf = "http://"+details_BOs.getProfile_BO().getTwitter();
					else
						FloorPlan.pdf = details_BOs.getProfile_BO().getTwitter();
					FloorPlan.isShowHome = true;
					startActivity(new Intent(PeopleDescription.this, FloorPlan.class));				}
			});
			
			// Same flow as the Twitter icon, applied to the LinkedIn value.
			linkedInView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					FloorPlan.am_count = 11;
					FloorPlan.headerString = "LinkedIn - "+details_BOs.getProfile_BO().getPersonName();
					if(!details_BOs.getProfile_BO().getLinkedIn().contains("http://") && !details_BOs.getProfile_BO().getLinkedIn().contains("https://"))
						FloorPlan.pdf = "http://"+details_BOs.getProfile_BO().getLinkedIn();
					else
						FloorPlan.pdf = details_BOs.getProfile_BO().getLinkedIn();
					FloorPlan.isShowHome = true;
					startActivity(new Intent(PeopleDescription.this, FloorPlan.class));				}
			});
			
			// Same flow again for Facebook, except that FloorPlan.am_count is set to 15 instead of
			// 11.
			fbView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					FloorPlan.am_count = 15;
					FloorPlan.headerString = "Facebook - "+details_BOs.getProfile_BO().getPersonName();
					if(!details_BOs.getProfile_BO().getFacebook().contains("http://") && !details_BOs.getProfile_BO().getFacebook().contains("https://"))
						FloorPlan.pdf = "http://"+details_BOs.getProfile_BO().getFacebook();
					else
						FloorPlan.pdf = details_BOs.getProfile_BO().getFacebook();
					FloorPlan.isShowHome = true;
					startActivity(new Intent(PeopleDescription.this, FloorPlan.class));				}
			});
			
			// Same flow for the website value, with a header starting Website.
			blogView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					FloorPlan.am_count = 11;
					FloorPlan.headerString = "Website - "+details_BOs.getProfile_BO().getPersonName();
					if(!details_BOs.getProfile_BO().getWebsite().contains("http://") && !details_BOs.getProfile_BO().getWebsite().contains("https://"))
						FloorPlan.pdf = "http://"+details_BOs.getProfile_BO().getWebsite();
					else
						FloorPlan.pdf = details_BOs.getProfile_BO().getWebsite();
					FloorPlan.isShowHome = true;
					startActivity(new Intent(PeopleDescription.this, FloorPlan.class));				}
			});
			
			listContent = (LinearLayout) findViewById(R.id.othercontentList);
			otherContent = (LinearLayout) findViewById(R.id.OtherContent);
			noDataView = (TextView) findViewById(R.id.noDataFound);
			tabHost = (TabHost)findViewById(android.R.id.tabhost);
			horizontalScrollView = (HorizontalScrollView)findViewById(R.id.horizontalScrollView);
			// setup() must run before addTab, because this TabHost is looked up by id rather than
			// hosted by a TabActivity.
			tabHost.setup();
			// Resets the bookkeeping so that mTabs indexes line up with tags handed out from zero.
			mTabs.clear();
			mtabId = 0;
			tabHost.getTabWidget().setDividerDrawable(new ColorDrawable(getResources().getColor(R.color.tab_divider_color)));
			// adding the tabs dynamically base on feature enables.
			addTabContent("About", findViewById(R.id.abouttab));
			
			// The Notes tab appears only when settings exist, notes are enabled and the person is
			// not the logged-in user. Each tab added shifts the index of later ones; for example,
			// with Notes left out, Documents gets index 1 instead of 2.
			if(UservaluesModel.getLoginUserValues().getAppSettings()!=null && UservaluesModel.getLoginUserValues().getAppSettings().isNotesEnabled() && !UservaluesModel.getLoginUserValues().getUserId().equals(details_BOs.getProfile_BO().getPkPersonId()))
				addTabContent("Notes", otherContent);
			// The Documents and Videos tabs depend only on the upload settings, not on whether the
			// person has items. An empty list shows its no-data message when the tab is selected.
			if(UservaluesModel.getLoginUserValues().getAppSettings()!=null && UservaluesModel.getLoginUserValues().getAppSettings().isCanUploadDocument())
				addTabContent("Documents", otherContent);
			if(UservaluesModel.getLoginUserValues().getAppSettings()!=null && UservaluesModel.getLoginUserValues().getAppSettings().isCanUploadVideo())
				addTabContent("Videos", otherContent);
		    
		    // The sessions and speaker tabs appear only when their list is non-null and non-empty.
		    if(details_BOs.getAgenda_bos()!=null && details_BOs.getAgenda_bos().size()>0) {
		    	addTabContent("Sessions", otherContent);
		    }
		    
		    if(details_BOs.getSpeakerVideos_BOs()!=null && details_BOs.getSpeakerVideos_BOs().size()!=0) {
				addTabContent("Speaker Videos", otherContent);
		    }
		    
		    if(details_BOs.getSpeakerDocuments_BOs()!=null && details_BOs.getSpeakerDocuments_BOs().size()!=0) {
				addTabContent("Presentations", otherContent);
		    }
		    
			
			// Hides both content views, then shows About or the shared container for the tab at
			// selTabPos. For a list tab, a non-empty list is rebuilt into listContent and
			// noDataView is hidden. An empty list hides listContent and shows a message naming the
			// tab's content. Labels are compared ignoring case.
			tabHost.setOnTabChangedListener(new OnTabChangeListener() {

				@Override
				public void onTabChanged(String tabId) {
					
					findViewById(R.id.abouttab).setVisibility(View.GONE);
					otherContent.setVisibility(View.GONE);
					
					// Tags are the decimal strings produced by addTabContent, so parsing one gives
					// the index into mTabs.
					selTabPos = Integer.parseInt(tabId);
					
					if(mTabs.get(selTabPos).equalsIgnoreCase("About")) {
						findViewById(R.id.abouttab).setVisibility(View.VISIBLE);
					}
					else {
						otherContent.setVisibility(View.VISIBLE);
						if(mTabs.get(selTabPos).equalsIgnoreCase("Documents")) {
							
							// size() is called directly, so details_BOs must hold a documents list
							// here, even an empty one; the same holds for videos and notes below.
							if(details_BOs.getDocuments_bos().size()>0) {
								listContent.setVisibility(View.VISIBLE);
								noDataView.setVisibility(View.GONE);
								bindDocumentsView(listContent);
							} 
							
							else {
								listContent.setVisibility(View.GONE);
								noDataView.setVisibility(View.VISIBLE);
								noDataView.setText("No Documents found.");
							}
							
						} 
						
						else if(mTabs.get(selTabPos).equalsIgnoreCase("Videos")) {
							if(details_BOs.getVideos_bos().size()>0) {
								listContent.setVisibility(View.VISIBLE);
								noDataView.setVisibility(View.GONE);
								bindVideosView(listContent);
							}

							else {
					    		listContent.setVisibility(View.GONE);
					    		noDataView.setVisibility(View.VISIBLE);
					    		noDataView.setText("No Videos found.");
							}

						}
						else if(mTabs.get(selTabPos).equalsIgnoreCase("Notes")) {
							if(details_BOs.getNotes_bos().size()>0) {
								listContent.setVisibility(View.VISIBLE);
								noDataView.setVisibility(View.GONE);
								bindNotesView(listContent);
							}

							else {
					    		listContent.setVisibility(View.GONE);
					    		noDataView.setVisibility(View.VISIBLE);
					    		noDataView.setText("No Notes found.");
							}

						}else if(mTabs.get(selTabPos).equalsIgnoreCase("Sessions")) {
						if(details_BOs.getAgenda_bos().size()>0) {
							listContent.setVisibility(View.VISIBLE);
							noDataView.setVisibility(View.GONE);
							bindSpeakerSessionsView(listContent);
						}

						else {
				    		listContent.setVisibility(View.GONE);
				    		noDataView.setVisibility(View.VISIBLE);
				    		noDataView.setText("No Sessions found.");
						}

					}
						
						else if(mTabs.get(selTabPos).equalsIgnoreCase("Speaker Videos")) {
							if(details_BOs.getSpeakerVideos_BOs().size()>0) {
								listContent.setVisibility(View.VISIBLE);
								noDataView.setVisibility(View.GONE);
								bindSpeakerVideosView(listContent);
							}

							else {
					    		listContent.setVisibility(View.GONE);
					    		noDataView.setVisibility(View.VISIBLE);
					    		noDataView.setText("No Speaker Videos found.");
							}

						}
						
						else if(mTabs.get(selTabPos).equalsIgnoreCase("Presentations")) {
							if(details_BOs.getSpeakerDocuments_BOs().size()>0) {
								listContent.setVisibility(View.VISIBLE);
								noDataView.setVisibility(View.GONE);
								bindSpeakerDocumentsView(listContent);
							}

							else {
					    		listContent.setVisibility(View.GONE);
					    		noDataView.setVisibility(View.VISIBLE);
					    		noDataView.setText("No Presentations found.");
							}

						}
						
					}
					
					// Runs after every switch, including to About, so the selected tab is scrolled
					// toward the middle.
					centerTabItem();
				}
			});
			amlookingfor = (TextView) findViewById(R.id.lookingfor);
			looking = (TextView) findViewById(R.id.looking);
			looking.setText("I am looking for:");
			String lookingtext=details_BOs.getProfile_BO().getPersonalInterest();
			// Interest entries arrive joined by ^ and sometimes commas. First ",^" collapses to
			// "^", then each "^" becomes a line break, then one trailing comma is removed. For
			// example, "Sales,^Marketing," ends up as Sales and Marketing on two lines. An empty
			// value, or one containing anyType, hides the whole section.
			if(!lookingtext.equals("") && !lookingtext.contains("anyType"))
			{
				findViewById(R.id.lookingforLayout).setVisibility(View.VISIBLE);
				lookingtext=lookingtext.replaceAll("\\,\\^", "\\^").replaceAll("\\^", "\n");
				if(lookingtext.endsWith(","))
				 lookingtext=lookingtext.substring(0,lookingtext.length()-1);
				
			amlookingfor.setText("" + lookingtext.trim());
			}
			else{
				amlookingfor.setText("No data found.");
				findViewById(R.id.lookingforLayout).setVisibility(View.GONE);
				}
		
			addProspects=(Button)findViewById(R.id.prospectus);
			reqMeeting=(Button)findViewById(R.id.meeting);
			sendMessage=(Button)findViewById(R.id.sendmessage);
			followperson=(Button)findViewById(R.id.followperson);
			
			// Each disabled feature hides its button and, when the layout has one, the divider
			// next to it. With null settings every button keeps its layout visibility.
			if(UservaluesModel.getLoginUserValues().getAppSettings()!=null && !UservaluesModel.getLoginUserValues().getAppSettings().isMessagesEnabled()){
				sendMessage.setVisibility(View.GONE);
				if(findViewById(R.id.messagedivider)!=null)
					findViewById(R.id.messagedivider).setVisibility(View.GONE);
			}
			
			if(UservaluesModel.getLoginUserValues().getAppSettings()!=null && !UservaluesModel.getLoginUserValues().getAppSettings().isMeetingsEnabled()){
				reqMeeting.setVisibility(View.GONE);
				if(findViewById(R.id.meetingdivider)!=null)
					findViewById(R.id.meetingdivider).setVisibility(View.GONE);
			}
	
			if(UservaluesModel.getLoginUserValues().getAppSettings()!=null && !UservaluesModel.getLoginUserValues().getAppSettings().isFavoritesEnabled()){
				addProspects.setVisibility(View.GONE);
				if(findViewById(R.id.prospectdivider)!=null)
					findViewById(R.id.prospectdivider).setVisibility(View.GONE);
				}
			
			if(UservaluesModel.getLoginUserValues().getAppSettings()!=null && !UservaluesModel.getLoginUserValues().getAppSettings().isFollowEnabled()){
				followperson.setVisibility(View.GONE);
				if(findViewById(R.id.followdivider)!=null)
					findViewById(R.id.followdivider).setVisibility(View.GONE);
			}
			
			// The whole action bar is hidden on one's own profile, or when settings exist and all
			// five features are off.
			if(UservaluesModel.getLoginUserValues().getUserId().equals(details_BOs.getProfile_BO().getPkPersonId()) || (UservaluesModel.getLoginUserValues().getAppSettings()!=null && 
					!UservaluesModel.getLoginUserValues().getAppSettings().isMessagesEnabled() && !UservaluesModel.getLoginUserValues().getAppSettings().isMeetingsEnabled() && 
					!UservaluesModel.getLoginUserValues().getAppSettings().isFavoritesEnabled() && !UservaluesModel.getLoginUserValues().getAppSettings().isFollowEnabled() && 
					!UservaluesModel.getLoginUserValues().getAppSettings().isNotesEnabled())) {
				findViewById(R.id.layout_actions).setVisibility(View.GONE);
			}
			
          	ImageView edit_person_profile = (ImageView) findViewById(R.id.edit_header);
          	// The edit icon is offered only for entry codes 21, 22 and 29, and only when the
          	// profile belongs to the logged-in user.
          	if((am_count==21 || am_count==22 || am_count==29) && UservaluesModel.getLoginUserValues().getUserId().equals(details_BOs.getProfile_BO().getPkPersonId()))
			edit_person_profile.setVisibility(View.VISIBLE);
          	else
          		edit_person_profile.setVisibility(View.GONE);
			edit_person_profile.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startActivity(new Intent(PeopleDescription.this, MyProfile.class));
				}
			});
			// One's own profile offers the upload of a document, where documents may be uploaded.
			if (UservaluesModel.getLoginUserValues().getAppSettings() != null && UservaluesModel.getLoginUserValues().getAppSettings().isCanUploadDocument()
					&& UservaluesModel.getLoginUserValues().getUserId().equals(details_BOs.getProfile_BO().getPkPersonId())) {
				findViewById(R.id.uploadDocument).setVisibility(View.VISIBLE);
				findViewById(R.id.uploadDocument).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(PeopleDescription.this, DocmentGetter.class));
					}
				});
			}
			// When the Speaker service is running, a tap stops current speech or speaks the
			// description text. When it is not running, the service is started with the text in
			// the message extra.
			speaker.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				if(Speaker.isServiceRunning())
				{
					if(!Speaker.isSpeaking()){
						Speaker.speakText(desc.getText().toString());
					}else {
						Speaker.stop();
					}
				}else {
					Intent in = new Intent(PeopleDescription.this, Speaker.class);
					in.putExtra("message", desc.getText().toString());
					startService(in);
				}
				}
			});

			ImageView backButton = (ImageView) findViewById(R.id.backButton);

			backButton.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					onBackPressed();
				}
			});
			ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
			// Only makes the button visible; for 22 it keeps the visibility set by the layout.
			if(am_count!=22)
				homeButton.setVisibility(View.VISIBLE);

			// Stops speech, clears the People lists and resets their paging to indexes 0 and 15
			// before opening the home screen, so People starts from the top on its next visit.
			homeButton.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					
					People.peoples.clear();
					People.recentReqPeopleList.clear();
					People.firstindex=0;
					People.lastindex=15;
					stopSpeaker();
					startActivity(new Intent(getApplicationContext(), HomeScreen.class));
				}
			});
			// Only switches to the remove label. When the person is not a favorite, the button
			// keeps its existing label and icon.
			if(removePros){
				addProspects.setText(R.string.remove_favorites);
				addProspects.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.people_remove_fav, 0, 0);
			}

			// 1 - already followed, 0 - need to follow
			if (details_BOs.getProfile_BO().getFollowStatus().trim().equals("1")) {
				followperson.setText(" Unfollow");
				followperson.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.people_follow, 0, 0);
			} else {
				followperson.setText(" Follow");
				followperson.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.people_follow, 0, 0);
			}

			// On one's own profile this only shows a toast. For a current favorite it asks for
			// confirmation and runs RemoveProspectsTask when online. Otherwise AddtoProspects
			// opens with the image and id in its statics, and its result comes back through
			// onActivityResult with REQUESTCODE.
			addProspects.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					stopSpeaker();
					if (!details_BOs.getProfile_BO().getPkPersonId().equals(UservaluesModel.getLoginUserValues().getUserId())) {
						if (removePros) {
							AlertDialog.Builder error = new AlertDialog.Builder(PeopleDescription.this);
							error.setMessage("Are you sure you want to remove from favorites?");
							error.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
									arg0.dismiss();
									if (NetworkCheck.CheckNetwork(getApplicationContext())) 
										new RemoveProspectsTask(getApplicationContext()).execute();
									else 
										Utils.showToast(PeopleDescription.this, R.string.networkmessage);
								}

							});
							error.setNegativeButton("No", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
									arg0.dismiss();
								}
							});
							// The font override runs after show(), because the dialog's content
							// views exist only once it is shown.
							Dialog dialog = error.show();
							new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
						}

						else {
							// AddtoProspects reads these statics, so they are set before its
							// intent starts.
							AddtoProspects.imageUser=userImage;
							AddtoProspects.InviteId = details_BOs.getProfile_BO().getPkPersonId();
							AddtoProspects.cmngFrom="peopledescription";
							Intent displayIntent = new Intent(PeopleDescription.this, AddtoProspects.class);
							startActivityForResult(displayIntent, REQUESTCODE);
						}
					} else
						Utils.showToast(PeopleDescription.this, R.string.prospectssame);
				}

			});
			
			
			// A meeting request is gated first on the event dates, then on the permissions of the
			// user and the person, then on meetings already pending or confirmed.
			reqMeeting.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					stopSpeaker();
					if(!details_BOs.getProfile_BO().getPkPersonId().equals(UservaluesModel.getLoginUserValues().getUserId())) {
						try {
							// Start, end and server time are parsed with the same pattern,
							// formatted to MM-dd-yyyy and parsed back. This drops the time of day
							// so only calendar days are compared. For example, a start at 21:00
							// and a server time of 08:00 on the same day both become that day's
							// midnight and compare as 0.
							SimpleDateFormat form = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa", Locale.US);
							Date from1 = form.parse(UservaluesModel.getLoginUserValues().getMeetingStartDate().trim());
							Date to1 = form.parse(UservaluesModel.getLoginUserValues().getEndDate().trim());
						    Date present1=form.parse(UservaluesModel.getLoginUserValues().getServerDateTime().trim());
						    
						    SimpleDateFormat sdfDestination = new SimpleDateFormat("MM-dd-yyyy");
						    Date from=sdfDestination.parse(sdfDestination.format(from1));
						    Date to=sdfDestination.parse(sdfDestination.format(to1));
						    Date present=sdfDestination.parse(sdfDestination.format(present1));
						    
						    SimpleDateFormat postFormater = new SimpleDateFormat("MMM dd, yyyy"); 
						    String newDateStr = postFormater.format(from);
							
						    // Date.compareTo returns -1, 0 or 1. A start day after today shows the
						    // opening day. A start day and end day both before today mean the
						    // event is over. Today between start and end, inclusive, leads to the
						    // permission checks.
						    if(from.compareTo(present)==1)
								Utils.showAlertDialog(PeopleDescription.this, "This feature opens on "+newDateStr);									
							else if((from.compareTo(present)==-1) && (to.compareTo(present)==-1))
								Utils.showAlertDialog(PeopleDescription.this, "This feature is available during the event dates.");									
							else if((from.compareTo(present)==-1 || from.compareTo(present)==0) && (to.compareTo(present)==1 || to.compareTo(present)==0)) {
							
								// The checks run in order: the user may request meetings, the
								// person's SendMeeting is 1, the person can receive requests, no
								// request already sent, no request already received. The first
								// check that fails shows its alert and stops.
								if(UservaluesModel.getLoginUserValues().getCanRequestMeeting().equalsIgnoreCase("true")) {
									if(details_BOs.getProfile_BO().getSendMeeting().equalsIgnoreCase("1")) {
										
										if(details_BOs.getProfile_BO().getCanReceiveMeetingRequest().equalsIgnoreCase("true")) { 
											if(details_BOs.getProfile_BO().getRequestedCount().equals("0")) {
												
												if(details_BOs.getProfile_BO().getReceivedCount().equals("0")) {
													
													// With no confirmed meeting the request opens
													// directly; otherwise the user must first agree to
													// request another one.
													if(details_BOs.getProfile_BO().getConfirmedCount().equals("0"))
														callMeeting();
													
													else {
														AlertDialog.Builder error = new AlertDialog.Builder(PeopleDescription.this);
														error.setMessage("You already have a confirmed meeting scheduled with this person. Do you still want to request this meeting?");
														error.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface arg0, int arg1) { 
																arg0.dismiss();
																callMeeting();
															}
														});
														error.setNegativeButton("No", new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface arg0, int arg1) {
										                        arg0.dismiss();
															}
										            	});
													
														Dialog dialog = error.show();
														new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
													}
												}
												
												else 
													Utils.showAlertDialog(PeopleDescription.this, "You already received a request from this person, please respond to the request.");
											}
									
											else 
												Utils.showAlertDialog(PeopleDescription.this, R.string.already_meeting_requested_error);
										}
									
										else 
											Utils.showAlertDialog(PeopleDescription.this, R.string.alertCannotSendMeeting);
									}
								
									else 
										Utils.showAlertDialog(PeopleDescription.this, R.string.alertCannotSendMeeting);
								}
							
								else 
									Utils.showAlertDialog(PeopleDescription.this, R.string.alertCannotSendMeeting);
							}
						} 
						
						catch (Exception e) {
							// A date that fails to parse, or a null field, ends up here, and the
							// tap shows nothing.
							e.printStackTrace();
						}
						
					}
					
					else {
						Utils.showAlertDialog(PeopleDescription.this, R.string.requestsame);
					}
				}

			});
		
			
			// Messaging needs the user's CanSendMessage to be true, a different person, and the
			// person's SendMessage flag to be 1, checked in that order. The recipient's id and
			// name go into Sendmessage's statics before it opens.
			sendMessage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					stopSpeaker();
					if(UservaluesModel.getLoginUserValues().getCanSendMessage().equalsIgnoreCase("true")) {
					
                        if(!details_BOs.getProfile_BO().getPkPersonId().equals(UservaluesModel.getLoginUserValues().getUserId())) {
						
                        	if(details_BOs.getProfile_BO().getSendMessage().equals("1")) {
						
                        		Sendmessage.InviteId = details_BOs.getProfile_BO().getPkPersonId();
								Sendmessage.Invitename = details_BOs.getProfile_BO().getPersonName();
								
								Intent displayIntent = new Intent(PeopleDescription.this, Sendmessage.class);
								startActivity(displayIntent);
                        	}
                        	
                        	else 
                        		Utils.showAlertDialog(PeopleDescription.this, R.string.alertCannotSendMessage_attendee);
                        } 
					
                        else 
								Utils.showAlertDialog(PeopleDescription.this, R.string.messagesame);
                        } 
					
                        else 
							Utils.showAlertDialog(PeopleDescription.this, R.string.alertCannotSendMessage);
					
                        
				}
				
			});
			
			
			// Asks for confirmation, then runs ManagePersonFollowTask with action 2 to unfollow
			// when the status is 1, or action 1 to follow otherwise. Unlike the other action
			// buttons, it does not stop speech first.
			followperson.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!details_BOs.getProfile_BO().getPkPersonId().equals(UservaluesModel.getLoginUserValues().getUserId())) {
						if (details_BOs.getProfile_BO().getFollowStatus().trim().equals("1")) {
							AlertDialog.Builder error = new AlertDialog.Builder(PeopleDescription.this);
							error.setMessage("Do you want to unfollow the person?");
							error.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface arg0, int arg1) {
											arg0.dismiss();
											if (NetworkCheck.CheckNetwork(getApplicationContext())) 
												new ManagePersonFollowTask(PeopleDescription.this, 2).execute();
											else 
												Utils.showToast(PeopleDescription.this, R.string.networkmessage);
										}

									});
							error.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface arg0, int arg1) {
											arg0.dismiss();
										}
									});
							Dialog dialog = error.show();
							new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
						} else {
							AlertDialog.Builder error = new AlertDialog.Builder(PeopleDescription.this);
							error.setMessage("Do you want to follow the person?");
							error.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface arg0, int arg1) {
											arg0.dismiss();
											if (NetworkCheck.CheckNetwork(getApplicationContext())) 
												new ManagePersonFollowTask(PeopleDescription.this, 1).execute();
											else 
												Utils.showToast(PeopleDescription.this, R.string.networkmessage);
										}
									});
							error.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface arg0, int arg1) {
											arg0.dismiss();
										}
									});
							Dialog dialog = error.show();
							new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
						}
					} 
					
					else 
						Utils.showToast(PeopleDescription.this, R.string.followsamealert);
				}
			});
			add_notes = (Button) findViewById(R.id.addnotesButton);
			// Turning notes off hides the add-note button and the follow divider.
			if (UservaluesModel.getLoginUserValues().getAppSettings() != null && !UservaluesModel.getLoginUserValues().getAppSettings().isNotesEnabled()) {
				add_notes.setVisibility(View.GONE);
				if (findViewById(R.id.followdivider) != null)
					findViewById(R.id.followdivider).setVisibility(View.GONE);
			}
			
			add_notes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Position -1 opens the note editor in add mode.
					showAlertForAddNotes(-1);
				}
			});
			
			datapoints=(TableLayout)findViewById(R.id.datapoints);
			
			// Data points are bound last, after every listener is in place.
			bindDataPoints();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds a tab whose tag is the current mtabId as a string and whose content factory returns the
	 * given view, then records the label at the same index in mTabs. Several tabs may pass the
	 * same view; onTabChanged, not the factory, fills it. Calls must come after tabHost.setup().
	 */
	void addTabContent(String tabIndicator, final View tabContent){ 
		tabHost.addTab(tabHost.newTabSpec(String.valueOf(mtabId)).setIndicator(Utils.gettab(tabIndicator, mtabId, this)).setContent(new TabContentFactory()	{
			public View createTabContent(String tag){
				return tabContent;
			}
		}));
		mTabs.add(tabIndicator);
		mtabId++;
	}
	
	/**
	 * Returns a new ARGB_8888 bitmap the size of the input, painted only inside a centered circle.
	 * The centre is ((w-1)/2, (h-1)/2) and the radius min(w, h)/2. For example, 100x80 gives
	 * centre (49.5, 39.5) and radius 40, so strips on the left and right stay transparent. Source
	 * and target rectangles are the same size, so nothing is scaled.
	 */
	public Bitmap getCroppedBitmap(Bitmap bitmap) {
	    int targetWidth = bitmap.getWidth();
	    int targetHeight = bitmap.getHeight();

	    Bitmap targetBitmap = Bitmap.createBitmap(targetWidth,
	            targetHeight,Bitmap.Config.ARGB_8888);

	    Canvas canvas = new Canvas(targetBitmap);
	    
	    Path path = new Path();
	    path.addCircle(((float) targetWidth - 1) / 2,
	            ((float) targetHeight - 1) / 2,
	            (Math.min(((float) targetWidth),
	                    ((float) targetHeight)) / 2),
	            Path.Direction.CCW);
	    canvas.clipPath(path);

	    Bitmap sourceBitmap = bitmap;
	    canvas.drawBitmap(sourceBitmap,
	            new Rect(0, 0, sourceBitmap.getWidth(),
	                    sourceBitmap.getHeight()),
	            new Rect(0, 0, targetWidth, targetHeight),
	            null);
	    return targetBitmap;
	}
	
	/**
	 * Applies the same circular clip. For example, a 60x60 input gives a 60x60 bitmap clipped to a
	 * circle of radius 30 at (29.5, 29.5), with its four corners left transparent.
	 */
	public Bitmap getRoundedShape(Bitmap scaleBitmapImage) {
		int targetWidth = scaleBitmapImage.getWidth();
		int targetHeight = scaleBitmapImage.getHeight();
		Bitmap targetBitmap = Bitmap.createBitmap(targetWidth, targetHeight,Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(targetBitmap);
		Path path = new Path();
		path.addCircle(((float) targetWidth - 1) / 2,((float) targetHeight - 1) / 2,(Math.min(((float) targetWidth),((float) targetHeight)) / 2),
		            Path.Direction.CCW);
		canvas.clipPath(path);
		Bitmap sourceBitmap = scaleBitmapImage;
		canvas.drawBitmap(sourceBitmap, new Rect(0, 0, sourceBitmap.getWidth(),sourceBitmap.getHeight()),new Rect(0, 0, targetWidth, targetHeight),null);
		return targetBitmap;
	}
	
	/**
	 * Scrolls the strip so the middle of the selected tab sits at the middle of the screen. newX
	 * is the tab's left edge plus half its width minus half the screen width, floored at 0. For
	 * example, left 400, width 200 and screen 720 give 400 + 100 - 360 = 140.
	 */
	public void centerTabItem(){
		TabWidget tabWidget = tabHost.getTabWidget();
		// Uses the full display width, not the width of the scroll view.
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int leftX = tabWidget.getChildAt(selTabPos).getLeft();
		int newX = (leftX + tabWidget.getChildAt(selTabPos).getWidth() / 2) - (screenWidth / 2);
		if (newX < 0) { newX = 0; }
		horizontalScrollView.scrollTo(newX, 0);
	}
	
	/**
	 * Copies the person's name, id, company and meeting flags and counts into Requestmeeting's
	 * statics, with requestfrom marking this screen. When AllowAfterHours is non-null and
	 * Boolean.valueOf reads it as true (any case), the same values also go to AfterEventHours and
	 * MeetingCategoryOptions opens. Otherwise Requestmeeting opens directly.
	 */
	void callMeeting(){
		   Requestmeeting.Invitename=details_BOs.getProfile_BO().getPersonName();
		   Requestmeeting.InviteId = details_BOs.getProfile_BO().getPkPersonId();
		   Requestmeeting.canreceiverequest=details_BOs.getProfile_BO().getCanReceiveMeetingRequest();
		   Requestmeeting.meetingrequestallowed=details_BOs.getProfile_BO().getSendMeeting();
		   Requestmeeting.confirmedcount=details_BOs.getProfile_BO().getConfirmedCount();
		   Requestmeeting.requestcount=details_BOs.getProfile_BO().getRequestedCount();
		   Requestmeeting.receivedcount=details_BOs.getProfile_BO().getReceivedCount();
		   Requestmeeting.requestfrom="peopleDescription";
		   Requestmeeting.companyID=details_BOs.getProfile_BO().getFkCompanyId();
		   if(UservaluesModel.getLoginUserValues().getAllowAfterHours()!=null && Boolean.valueOf(UservaluesModel.getLoginUserValues().getAllowAfterHours())){
			   AfterEventHours.Invitename=details_BOs.getProfile_BO().getPersonName();
			   AfterEventHours.InviteId = details_BOs.getProfile_BO().getPkPersonId();
			   AfterEventHours.canreceiverequest=details_BOs.getProfile_BO().getCanReceiveMeetingRequest();
			   AfterEventHours.meetingrequestallowed=details_BOs.getProfile_BO().getSendMeeting();
			   AfterEventHours.confirmedcount=details_BOs.getProfile_BO().getConfirmedCount();
			   AfterEventHours.requestcount=details_BOs.getProfile_BO().getRequestedCount();
			   AfterEventHours.receivedcount=details_BOs.getProfile_BO().getReceivedCount();
			   AfterEventHours.requestfrom="peopleDescription";
			   AfterEventHours.companyID=details_BOs.getProfile_BO().getFkCompanyId();
			   AfterEventHours.people= details_BOs.getProfile_BO().getPkPersonId();
				Intent displayIntent = new Intent(PeopleDescription.this, MeetingCategoryOptions.class);
				startActivity(displayIntent);
			}else {
				Intent displayIntent = new Intent(PeopleDescription.this, Requestmeeting.class);
				startActivity(displayIntent);
			}
	}
	
	/**
	 * Rebuilds the documents list from scratch, with one inflated row and one gray divider per
	 * document. A row is added even if binding its item throws, so a bad item shows a partly
	 * filled row. After a delete, the item is removed by index and this method runs again, which
	 * rebinds every row so each captured position stays equal to its list index.
	 */
	void bindDocumentsView(LinearLayout documentsList) {
		documentsList.removeAllViews();
		for (int i = 0; i < details_BOs.getDocuments_bos().size(); i++) {
			// Captured by the delete callback so that exactly this item is removed from the list.
			final int position=i;
			LayoutInflater mInflater=LayoutInflater.from(PeopleDescription.this);
			View convertView = mInflater.inflate(R.layout.documentrow, null);
			((LinearLayout)convertView.findViewById(R.id.listrow)).setBackgroundResource(0);
			TextView text = (TextView) convertView.findViewById(R.id.viewedname);
			text.setTypeface(StaticData.typeface_bold);
			TextView number = (TextView) convertView.findViewById(R.id.viewednameandstate);
			number.setTypeface(StaticData.typeface_regular);
			TextView type = (TextView) convertView.findViewById(R.id.viewednext);
			TextView date = (TextView) convertView.findViewById(R.id.uploadeddate);
			date.setTypeface(StaticData.typeface_regular);
			type.setVisibility(View.GONE);
			final ImageView delete = (ImageView) convertView.findViewById(R.id.listicon);
			convertView.findViewById(R.id.bottomLayout).setVisibility(View.GONE);
			ImageView thumbnail = (ImageView) convertView.findViewById(R.id.viewedimage);
			try {
				Documents_BO documents_BO=(Documents_BO) details_BOs.getDocuments_bos().get(i);
				 
					// Both ids are trimmed before comparing. Only the uploader sees the delete
					// icon; everyone else sees the arrow.
					if (documents_BO.getDocPersonId().trim().equals(UservaluesModel.getLoginUserValues().getUserId().trim()))
					{
						delete.setVisibility(View.VISIBLE);
						convertView.findViewById(R.id.arrowicon).setVisibility(View.GONE);
					}
					else
					{
						delete.setVisibility(View.GONE);
						convertView.findViewById(R.id.arrowicon).setVisibility(View.VISIBLE);
					}
					
					if(documents_BO.getDate()!=null&& documents_BO.getDate().trim().length()>0){
						date.setText(documents_BO.getDate().trim());
						date.setVisibility(View.VISIBLE);
					}
					else
						date.setVisibility(View.GONE);
				
				// Falls back to the file name when the title is blank.
				if(documents_BO.getTitle().trim().length()>0)
				text.setText(documents_BO.getTitle().trim());
				else
					text.setText(documents_BO.getPdfName().trim());
				number.setText(documents_BO.getSize());
				// The icon is chosen by the lowercased extension: pdf, ppt or pptx, xls or xlsx,
				// and txt. Anything else, docx included, gets the word icon.
				String docPath =  documents_BO.getPath().trim();
			    if(docPath.toLowerCase().endsWith(".pdf"))
			    	thumbnail.setImageResource(R.drawable.presentation_pdf);
			    else if(docPath.toLowerCase().endsWith(".pptx") || docPath.toLowerCase().endsWith(".ppt"))
			    	thumbnail.setImageResource(R.drawable.presentation_ppt);
			    else if(docPath.toLowerCase().endsWith(".xls") || docPath.toLowerCase().endsWith(".xlsx"))
			    	thumbnail.setImageResource(R.drawable.presentation_excel);
			    else if(docPath.toLowerCase().endsWith(".txt"))
			    	thumbnail.setImageResource(R.drawable.presentation_text);
			    else
			    	thumbnail.setImageResource(R.drawable.presentation_word);
			    
			    // Offers Delete and Cancel. The network check runs before the choice is read, so
			    // when offline either choice only shows the network toast. A reply containing
			    // success, in any case, drops the item locally and rebinds the list; a null reply
			    // changes nothing.
			    delete.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						 if (documents_BO.getDocPersonId().trim().equals(UservaluesModel.getLoginUserValues().getUserId().trim())) 
						 {
							 final String[] options = { "Delete", "Cancel" };

							 final ContextThemeWrapper wrapper = new ContextThemeWrapper(PeopleDescription.this, R.style.AlertDialogTheme);
							 AlertDialog.Builder optionsdialog = new AlertDialog.Builder(wrapper);

							 optionsdialog.setItems(options, new DialogInterface.OnClickListener() 
							 { 
								 public void onClick(DialogInterface dialog,int which) 
								 {
									 if(NetworkCheck.CheckNetwork(getApplicationContext()))
									 {
										 if(which == 0)
										 {
									 		new DeleteDocumentByIdTask(PeopleDescription.this, documents_BO.getDocId(), new AsyncDoneListener() {
												
											@Override
											public void onComplete(String strRes) {
									 			if(strRes!=null) {
							 						Utils.showToast(PeopleDescription.this, strRes);
							 						if(strRes.toLowerCase(Locale.getDefault()).contains("success")){
							 							details_BOs.getDocuments_bos().remove(position);
														bindDocumentsView(documentsList);
													}
												
												}
											}
										 	}).execute();
								         } 
									 	 else 
							                dialog.dismiss(); 
									} 
								
									else 
										Utils.showToast(PeopleDescription.this, R.string.networkmessage);
						             }

						             });
						 optionsdialog.show();
					}
					
					}
				});
			    convertView.setOnClickListener(new OnClickListener() { 

					@Override
					public void onClick(View v) {
						// Spaces become %20 before the path goes to ReadDocument. Each open is
						// logged with InsertTrackViewerTask. Paths ending in docx, xlsx or pptx go
						// through DownloadPresentationFilesTask; all others open ReadDocument with
						// the statics set here. This suffix test is case sensitive.
						String path = documents_BO.getPath().replaceAll(" ", "%20");
						ReadDocument.pdf=path;
						if(documents_BO.getTitle().trim().length()>0)
						ReadDocument.headerString=documents_BO.getTitle().trim();
						else
						ReadDocument.headerString=documents_BO.getPdfName().trim();
						ReadDocument.am_count = 2;
						
						if(NetworkCheck.CheckNetwork(getApplicationContext()))
		            	{
							new InsertTrackViewerTask(documents_BO.getDocId().trim(), "Document", "Insert").execute();
							if(path.trim().endsWith(".docx") || path.trim().endsWith(".xlsx") || path.trim().endsWith(".pptx"))
							new DownloadPresentationFilesTask(PeopleDescription.this, path.trim(), false).execute();
							else
							{
								Intent intent=new Intent(getApplicationContext(), ReadDocument.class);
								startActivity(intent);
							}
		            	}
		            	
		            	else {
							Utils.showToast(PeopleDescription.this, R.string.networkmessage);
						}
					}
				});
			}catch(Exception e){
				
			}
			documentsList.addView(convertView);	
			View view = new View(PeopleDescription.this);
	        view.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.divider_height)));
	        view.setBackgroundColor(getResources().getColor(R.color.gray));
	        documentsList.addView(view);
		}
	
	}
	
	/**
	 * Rebuilds the uploaded-videos list, one row and one divider per video. Only the owner gets a
	 * delete icon, which on success removes the item and rebinds the list. Tapping a row launches
	 * the player.
	 */
	void bindVideosView(LinearLayout videosList) {
		
		videosList.removeAllViews();
		
		// A new loader per bind, with its cache cleared, so thumbnails are fetched again each time
		// the tab is shown.
		imageLoader = new ImageLoader(PeopleDescription.this);
		imageLoader.clearCache();
		for (int i = 0; i < details_BOs.getVideos_bos().size(); i++) {
			// Captured by the delete and play callbacks; rebinding after a delete keeps it equal
			// to the item's index.
			final int position = i;
			LayoutInflater mInflater=LayoutInflater.from(PeopleDescription.this);
			View convertView = mInflater.inflate(R.layout.newvideorow, null);
			((LinearLayout)convertView.findViewById(R.id.listrow)).setBackgroundResource(0);
			TextView text = (TextView) convertView.findViewById(R.id.viewedname);
			text.setTypeface(StaticData.typeface_bold);
			TextView number = (TextView) convertView.findViewById(R.id.viewednameandstate);
			number.setTypeface(StaticData.typeface_regular);
			TextView duration = (TextView) convertView.findViewById(R.id.videoduration);
			duration.setTypeface(StaticData.typeface_regular);
			TextView viewcount = (TextView) convertView.findViewById(R.id.viewcount);
			viewcount.setTypeface(StaticData.typeface_regular);
			TextView posteddate = (TextView) convertView.findViewById(R.id.createdDate);
			posteddate.setTypeface(StaticData.typeface_regular);
			TextView type = (TextView) convertView.findViewById(R.id.viewednext);
			type.setVisibility(View.INVISIBLE);
			final ImageView delete= (ImageView) convertView.findViewById(R.id.listicon);
			ImageView thumbnail = (ImageView) convertView.findViewById(R.id.viewedimage);
			convertView.findViewById(R.id.likeLayout).setVisibility(View.GONE);
			convertView.findViewById(R.id.likedivider).setVisibility(View.GONE);
			convertView.findViewById(R.id.bottomLayout).setVisibility(View.GONE);
			number.setVisibility(View.GONE);
			try{
				final Videos_BO videos_BO=(Videos_BO) details_BOs.getVideos_bos().get(i);
				// A thumbnail URL that contains mqdefault is used as is. In other URLs every
				// occurrence of default becomes mqdefault, so a name ending /default.jpg loads
				// /mqdefault.jpg instead.
				if(videos_BO.getThumbnailImage().contains("mqdefault"))
					imageLoader.DisplayImage_video(videos_BO.getThumbnailImage(), PeopleDescription.this, thumbnail, R.drawable.video_empty);
				else if(videos_BO.getThumbnailImage().contains("hqdefault")){ 

				}
				else{
					imageLoader.DisplayImage_video(videos_BO.getThumbnailImage().replace("default", "mqdefault"), PeopleDescription.this, thumbnail, R.drawable.video_empty);
				}

				text.setText(videos_BO.getVideoTitle());
				duration.setText(videos_BO.getDuration());
				// The count line appears only when the trimmed count is non-empty, with views
				// appended; for example, 12 shows as 12 views.
				if(videos_BO.getViewsCount().trim().length()>0) {
					viewcount.setVisibility(View.VISIBLE);
					viewcount.setText(videos_BO.getViewsCount().trim()+" views");
				}
				else
					viewcount.setVisibility(View.GONE);
				
				if(videos_BO.getPostedDate()!=null&& videos_BO.getPostedDate().trim().length()>0){
					posteddate.setText(videos_BO.getPostedDate());
					posteddate.setVisibility(View.VISIBLE);
				}
				else
					posteddate.setVisibility(View.GONE);
				
				// Only the video's owner id is trimmed here; the user id is compared as stored.
				if(videos_BO.getPersonId().trim().equals(UservaluesModel.getLoginUserValues().getUserId())){
					delete.setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.arrowicon).setVisibility(View.GONE);
				}	
				else{
					delete.setVisibility(View.GONE);
					convertView.findViewById(R.id.arrowicon).setVisibility(View.VISIBLE);
				}
					
				// Same delete flow as documents: network check first, then DeleteVideoByIdTask,
				// then local removal and a rebind when the reply contains success.
				delete.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (videos_BO.getPersonId().trim().equals(UservaluesModel.getLoginUserValues().getUserId())) {
							final String[] options = { "Delete", "Cancel" };
							final ContextThemeWrapper wrapper = new ContextThemeWrapper(PeopleDescription.this, R.style.AlertDialogTheme);
							AlertDialog.Builder optionsdialog = new AlertDialog.Builder(wrapper);
							optionsdialog.setItems(options, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									if (NetworkCheck.CheckNetwork(getApplicationContext())) {
										if (which == 0) {
											new DeleteVideoByIdTask(PeopleDescription.this, videos_BO.getVideoId(), new AsyncDoneListener() {
												@Override
												public void onComplete(String strRes) {
													if(strRes!=null) {
														Utils.showToast(PeopleDescription.this, strRes);
														if(strRes.toLowerCase(Locale.getDefault()).contains("success")){
															details_BOs.getVideos_bos().remove(position);
															bindVideosView(videosList);
														}
													}
												}
										 	}).execute();
										} else
											dialog.dismiss();
									} else
										Utils.showToast(PeopleDescription.this, R.string.networkmessage);
								}
							});
							
							optionsdialog.show();
						}
					}
				});
				
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
	
						// A non-blank video path is required, but the player URL is built from
						// getYoutubeId. It is a YouTube embed when the flag is true (any case) and
						// a Vimeo embed otherwise. The row index is stored on the matching player
						// activity before launch.
						if(videos_BO.getVideoPath()!=null && videos_BO.getVideoPath().trim().length()>0)
						{
							videos_BO.getVideoPath();
							if(videos_BO.getIsYoutubeVideo().trim().equalsIgnoreCase("true"))
							{
								String path = Utils.getEmbededyoutubeUrl(videos_BO.getYoutubeId().trim());
								YoutubeVideoPlayerActivity.videoPosition = position;
								new LaunchVideoPlayer(PeopleDescription.this).launchPlayer(path, videos_BO.getVideoTitle(), videos_BO.getVideoId(), videos_BO.getViewsCount(), videos_BO.getDescription());
							}
						
							else {
								String path = Utils.getEmbededVimeoUrl(videos_BO.getYoutubeId().trim());
								VideoPlayerActivity.videoPosition = position;
							    new LaunchVideoPlayer(PeopleDescription.this).launchPlayerForVimeo(path, videos_BO.getVideoTitle(), videos_BO.getVideoId(),videos_BO.getViewsCount(), videos_BO.getDescription());
							}
							
						}
						else
							Utils.showToast(PeopleDescription.this, "No link found.");
					}
				});
			  }catch(Exception e){
				e.printStackTrace();
			}
			videosList.addView(convertView);	
			View view = new View(PeopleDescription.this);
			view.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.divider_height)));
			view.setBackgroundColor(getResources().getColor(R.color.gray));
			videosList.addView(view);
		}

		
	}
	
	/**
	 * Rebuilds the notes list, one row and one divider per note. Tapping a row edits its note. The
	 * more icon opens a menu offering edit and delete.
	 */
	void bindNotesView(LinearLayout notesList) {
		
		notesList.removeAllViews();
		
		for (int i = 0; i < details_BOs.getNotes_bos().size(); i++) {
			final int position = i;
			LayoutInflater mInflater=LayoutInflater.from(PeopleDescription.this);
			View convertView = mInflater.inflate(R.layout.noteslist,null);
			((LinearLayout)convertView.findViewById(R.id.listrow)).setBackgroundResource(0);
			TextView text = (TextView) convertView.findViewById(R.id.subject);
			text.setTypeface(StaticData.typeface_regular);
			TextView separator = (TextView) convertView.findViewById(R.id.separator);
			separator.setVisibility(View.GONE);
			ImageView more = (ImageView)convertView.findViewById(R.id.delete_notes);
			TextView date = (TextView) convertView.findViewById(R.id.date);
			date.setTypeface(StaticData.typeface_regular);
			try{
				// Notes are rendered through the HTML conversion, so markup in a note shows
				// formatted.
				final Notes_bo notes_bo = (Notes_bo)details_BOs.getNotes_bos().get(position);
				text.setText(Utils.convertHTMLTEXT(notes_bo.getNote()));
				if(notes_bo.getCreationMoment()!=null&& notes_bo.getCreationMoment().trim().length()>0){
					date.setText(notes_bo.getCreationMoment());
					date.setVisibility(View.VISIBLE);
				}
				else
					date.setVisibility(View.GONE);
				
				more.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// Reuses the people_options layout: four entries are hidden, and the
						// requestMetting and sendMessage entries are relabelled and reused for
						// editing and deleting.
						final Dialog dialog = new Dialog(PeopleDescription.this);
						dialog.setTitle(details_BOs.getProfile_BO().getPersonName());
						dialog.setContentView(R.layout.people_options);
						TextView editView = (TextView) dialog.findViewById(R.id.requestMetting);
						TextView deleteView = (TextView) dialog.findViewById(R.id.sendMessage);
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
										showAlertForAddNotes(position);
									}
								});
						deleteView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								AlertDialog.Builder builder = new AlertDialog.Builder(PeopleDescription.this);
								builder.setMessage(R.string.noteDeleteConfirmMsg);
								builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0, int arg1) {
										arg0.dismiss();
										if(NetworkCheck.CheckNetwork(getApplicationContext())){
											// The note id is read by position at the moment of
											// confirming. The refresh that follows a delete
											// reloads the whole list.
											new DeletePersonNotesTask(PeopleDescription.this,details_BOs.getNotes_bos().get(position).getNoteId()).execute();
											dialog.dismiss();
										}else
											Utils.showToast(PeopleDescription.this, R.string.networkmessage);
									}
								});
						
								builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
								
								Dialog dialog2 = builder.show();
								new CustomFont().overrideFonts(dialog2.findViewById(android.R.id.content));
							}
						});
        				dialog.show();
        				new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
					}
				});
				
				convertView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) {
						showAlertForAddNotes(position);
					}
					
				});
			
		}catch(Exception e){
			
		}
		notesList.addView(convertView);	
		View view = new View(PeopleDescription.this);
        view.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.divider_height)));
        view.setBackgroundColor(getResources().getColor(R.color.gray));
        notesList.addView(view);
			
	}
	
}
	
	/**
	 * Rebuilds the speaker-videos list, showing the session title above each video title and
	 * offering no delete. A tap plays a YouTube embed when the flag is true or 1, and a Vimeo
	 * embed otherwise. No video id or view count is passed to the player.
	 */
	void bindSpeakerVideosView(LinearLayout speakerVideosList) {
		
		speakerVideosList.removeAllViews();
		
		imageLoader = new ImageLoader(PeopleDescription.this);
		imageLoader.clearCache();
		for (int i = 0; i < details_BOs.getSpeakerVideos_BOs().size(); i++) {
			LayoutInflater mInflater=LayoutInflater.from(PeopleDescription.this);
			View convertView = mInflater.inflate(R.layout.videorow, null);
			((LinearLayout)convertView.findViewById(R.id.listrow)).setBackgroundResource(0);
			TextView text = (TextView) convertView.findViewById(R.id.viewedname);
			text.setTypeface(StaticData.typeface_regular);
			TextView jobTitle = (TextView) convertView.findViewById(R.id.viewednameandstate);
			jobTitle.setVisibility(View.GONE);
			TextView session_title = (TextView) convertView.findViewById(R.id.agenda_title);
			session_title.setTypeface(StaticData.typeface_bold);
			session_title.setVisibility(View.VISIBLE);
			TextView type = (TextView) convertView.findViewById(R.id.viewednext);
			type.setVisibility(View.GONE);
			ImageView delete = (ImageView) convertView.findViewById(R.id.listicon);
			delete.setVisibility(View.GONE);
			ImageView thumbnail = (ImageView) convertView.findViewById(R.id.viewedimage);
			try{
				final SpeakerVideos_BO speakerVideos_BO=(SpeakerVideos_BO) details_BOs.getSpeakerVideos_BOs().get(i);
				
				// Same thumbnail rule as uploaded videos: mqdefault is kept, and otherwise every
				// default is replaced by mqdefault.
				if(speakerVideos_BO.getThumbnailImage().contains("mqdefault"))
					imageLoader.DisplayImage_video(speakerVideos_BO.getThumbnailImage(), PeopleDescription.this, thumbnail, R.drawable.video_empty);
				else
					imageLoader.DisplayImage_video(speakerVideos_BO.getThumbnailImage().replace("default", "mqdefault"), PeopleDescription.this, thumbnail, R.drawable.video_empty);
				
				text.setText(speakerVideos_BO.getVideoTitle());
				session_title.setText(speakerVideos_BO.getAgendaTitle());
				
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
	
						if(speakerVideos_BO.getVideoPath()!=null && speakerVideos_BO.getVideoPath().trim().length()>0)
						{
							// Starts as the stored path. For Vimeo with no id, the part after the
							// last slash is used, so a path ending /76543 gives 76543; a path with
							// no slash is used whole, because lastIndexOf returns -1 and the
							// substring starts at 0.
							String path = speakerVideos_BO.getVideoPath();
							
							// The YouTube flag accepts true in any case or the digit 1.
							if(speakerVideos_BO.getIsYoutubeVideo().trim().equalsIgnoreCase("true") || speakerVideos_BO.getIsYoutubeVideo().trim().equals("1"))
							{
								path = Utils.getEmbededyoutubeUrl(speakerVideos_BO.getYoutubeId().trim());
								
								 new LaunchVideoPlayer(PeopleDescription.this).launchPlayer(path, speakerVideos_BO.getVideoTitle(), "", null,speakerVideos_BO.getDescription());
							} 
							
							else {
								// fall back to the last path segment when no video id is set
								if(speakerVideos_BO.getYoutubeId().trim().length()>0)
									path = Utils.getEmbededVimeoUrl(speakerVideos_BO.getYoutubeId().trim());
								else
									path = Utils.getEmbededVimeoUrl(path.substring(path.lastIndexOf("/") + 1));
								
								new LaunchVideoPlayer(PeopleDescription.this).launchPlayerForVimeo(path, speakerVideos_BO.getVideoTitle(), "",null, speakerVideos_BO.getDescription());
							}
							
						}
						
						else 
							Utils.showToast(PeopleDescription.this, "No link found.");
					}
				});
				
			  }catch(Exception e){
				e.printStackTrace();
			}
			speakerVideosList.addView(convertView);
			View view = new View(PeopleDescription.this);
			view.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.divider_height)));
			view.setBackgroundColor(getResources().getColor(R.color.gray));
			speakerVideosList.addView(view);
		}
		
	}
	
	/**
	 * Rebuilds the presentations list, showing each document's title and session title, with no
	 * delete option. Unlike uploaded documents, opening one is not logged.
	 */
	void bindSpeakerDocumentsView(LinearLayout speakerDocumentsList) {
		
		speakerDocumentsList.removeAllViews();
		
		for (int i = 0; i < details_BOs.getSpeakerDocuments_BOs().size(); i++) {
			
			LayoutInflater mInflater=LayoutInflater.from(PeopleDescription.this);
			View convertView = mInflater.inflate(R.layout.documentrow, null);
			((LinearLayout)convertView.findViewById(R.id.listrow)).setBackgroundResource(0);
			TextView text = (TextView) convertView.findViewById(R.id.viewedname);
			text.setTypeface(StaticData.typeface_regular);
			TextView session_title = (TextView) convertView.findViewById(R.id.agenda_title);
			session_title.setTypeface(StaticData.typeface_bold);
			session_title.setVisibility(View.VISIBLE);
			TextView number = (TextView) convertView.findViewById(R.id.viewednameandstate);
			number.setVisibility(View.GONE);
			TextView type = (TextView) convertView.findViewById(R.id.viewednext);
			type.setVisibility(View.GONE);
			ImageView delete = (ImageView) convertView.findViewById(R.id.listicon);
			delete.setVisibility(View.GONE);
			ImageView thumbnail = (ImageView) convertView.findViewById(R.id.viewedimage);
			convertView.findViewById(R.id.bottomLayout).setVisibility(View.GONE);
			
			try{
				final SpeakerDocuments_BO speakerDocuments_BO=(SpeakerDocuments_BO) details_BOs.getSpeakerDocuments_BOs().get(i);
				
				text.setText(speakerDocuments_BO.getTitle());
				session_title.setText(speakerDocuments_BO.getAgendaTitle());
			    // The path is lowercased once here, so the extension checks below ignore case.
			    String docPath =  speakerDocuments_BO.getFilePath().toLowerCase(Locale.getDefault()).trim();
				if(docPath.toLowerCase().endsWith(".pdf"))
					thumbnail.setImageResource(R.drawable.presentation_pdf);
				else if(docPath.toLowerCase().endsWith(".pptx") || docPath.toLowerCase().endsWith(".ppt"))
					thumbnail.setImageResource(R.drawable.presentation_ppt);
				else if(docPath.toLowerCase().endsWith(".xls") || docPath.toLowerCase().endsWith(".xlsx"))
					thumbnail.setImageResource(R.drawable.presentation_excel);
				else if(docPath.toLowerCase().endsWith(".txt"))
					thumbnail.setImageResource(R.drawable.presentation_text);
				else
					thumbnail.setImageResource(R.drawable.presentation_word);
				    
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Spaces become %20. Paths ending in docx, xlsx or pptx go through
						// DownloadPresentationFilesTask, and everything else opens ReadDocument.
						String path = speakerDocuments_BO.getFilePath().replaceAll(" ", "%20");
						ReadDocument.pdf=path;
						ReadDocument.headerString = speakerDocuments_BO.getTitle();
						ReadDocument.am_count = 2;
						
						if(NetworkCheck.CheckNetwork(getApplicationContext()))
		            	{
							if(path.trim().endsWith(".docx") || path.trim().endsWith(".xlsx") || path.trim().endsWith(".pptx"))
							new DownloadPresentationFilesTask(PeopleDescription.this, path.trim(), false).execute();
							
							else
							{
								Intent intent=new Intent(getApplicationContext(), ReadDocument.class);
								startActivity(intent);
							}
		            	}
		            	
		            	else {
							Utils.showToast(PeopleDescription.this, R.string.networkmessage);
						}
					}
				});
				
			  }catch(Exception e){
				
			}
			speakerDocumentsList.addView(convertView);
			View view = new View(PeopleDescription.this);
			view.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.divider_height)));
			view.setBackgroundColor(getResources().getColor(R.color.gray));
			speakerDocumentsList.addView(view);
		}
		
	}
	
	/**
	 * After AddtoProspects returns RESULT_OK, re-reads the prospect flag from details_BOs with the
	 * same trimmed, case-insensitive rule as onCreate, then sets the favorites button to add or
	 * remove. Any other result leaves the button unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (REQUESTCODE == requestCode && resultCode == RESULT_OK) {
			if (details_BOs.getProfile_BO().getProspect().trim().toLowerCase().equals("yes")) {
				removePros = true;
			} else {
				removePros = false;
			}
			if(removePros){
				addProspects.setText(R.string.remove_favorites);
				addProspects.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.people_remove_fav, 0, 0);
			}
			else{
				addProspects.setText(R.string.add_favorites);
				addProspects.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.people_add_fav, 0, 0);
			}
		}
	}

	/**
	 * Stops speech, then leaves according to am_count. Code 1 reopens People, 16 brings
	 * AgendaDetails to the front, 21 opens MyAccount, 22 returns home with a slide animation, and
	 * 29 clears People's statics and reopens People. Codes 11 and 16 also clear
	 * AgendaDetails.cmgfrm when it holds peopledescription. Every other value, listed or not, only
	 * finishes.
	 */
	@Override
	public void onBackPressed() {
		stopSpeaker();
		if (am_count == 1) {
			startActivity(new Intent(getApplicationContext(), People.class));
			finish();
		} 
		
		else if (am_count == 3) {
			finish();
		} 
		
		else if (am_count == 4) {
			finish();
		} 
		
		else if (am_count == 11 ) {
			if(AgendaDetails.cmgfrm.equalsIgnoreCase("peopledescription")) //already people description is opened
				AgendaDetails.cmgfrm = "";
			finish();
		} 
		
		else if (am_count == 12) {
			finish();
		} 
		
		else if (am_count == 13) {
			finish();
		} 
		
		else if (am_count == 14) {
			finish();
		} 
		
		else if (am_count == 15) {
			finish();
		} 
		
		else if (am_count == 16) {
			if(AgendaDetails.cmgfrm.equalsIgnoreCase("peopledescription")) //already people description is opened
				AgendaDetails.cmgfrm = "";
			startActivity(new Intent(getApplicationContext(), AgendaDetails.class).setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
			finish();
		} 
		
		else if (am_count == 17) {
			finish();
		} 
		
		else if (am_count == 18) {
			finish();
		} 
		
		else if (am_count == 19) {
			finish();
		} 
		
		else if (am_count == 20) {
			finish();
		} 
		
		else if (am_count == 21) {
			finish();
			// finish() does not stop this method, so MyAccount still starts after it; the same
			// holds for the home screen below.
			startActivity(new Intent(getApplicationContext(), MyAccount.class));
		} 
		
		else if (am_count == 22) {
			finish();
			startActivity(new Intent(getApplicationContext(), HomeScreen.class));
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
		
		else if (am_count == 25) {
			finish();
		} 
		
		else if (am_count == 27) {
			finish();
		}
		
		else if (am_count == 28) {
			finish();
		}
		
		else if (am_count == 29) {
			People.clearStaticValues();
			startActivity(new Intent(getApplicationContext(), People.class));
			finish();
		}
		
		else if (am_count == 30) {
			finish();
		}
		
		else if (am_count == 31) {
			finish();
		}
		
		else if (am_count == 32) {
			finish();
		}
		
		else if (am_count == 33) {
			finish();
		}
		else{
			finish();
		}
	
	}
	
	/**
	 * Rebuilds the sessions list in two passes. The first marks each session 1 when its date
	 * differs from the one before it and 0 otherwise; dates A, A, B give 1, 0, 1. The second
	 * inflates one row per session, shows a date header only on rows marked 1, and ends the list
	 * with one divider.
	 */
	void bindSpeakerSessionsView(LinearLayout layout_lv) {
		layout_lv.removeAllViews();
		if(details_BOs.getAgenda_bos().size() > 0) {
			String separatorValue = "";
			ArrayList<Integer> mSeparator = new ArrayList<Integer>();
			LayoutInflater mInflater=LayoutInflater.from(PeopleDescription.this);
			View view = null;
			// 1 marks the first session of a new date, 0 a session on the same date as the previous one
			for(int i=0; i<details_BOs.getAgenda_bos().size(); i++) {
				String data1=((Agenda_BO)details_BOs.getAgenda_bos().get(i)).getFormatedDate().toString();
				if(separatorValue.equals(data1)){
					mSeparator.add(new Integer(0));
					separatorValue = data1;
				} else{
					separatorValue = data1;
					mSeparator.add(new Integer(1));
				}	
			}
			
			for(int i=0; i<details_BOs.getAgenda_bos().size(); i++) {
				final int position=i;
				view = mInflater.inflate(R.layout.agendaevents,null);
				TextView text = (TextView) view.findViewById(R.id.agendaname);
				text.setTextColor(getResources().getColor(R.color.black));
				TextView number = (TextView) view.findViewById(R.id.listname);
				TextView separator = (TextView)view.findViewById(R.id.separator);
				view.findViewById(R.id.listcount).setVisibility(View.GONE);
				ImageView icon=(ImageView)view.findViewById(R.id.arrowicon);
				icon.setVisibility(View.VISIBLE);
				TextView starttime = (TextView) view.findViewById(R.id.starttime);
				starttime.setVisibility(View.VISIBLE);
				starttime.setTextColor(getResources().getColor(R.color.black));
				text.setTypeface(StaticData.typeface_bold);
				number.setTypeface(StaticData.typeface_regular);
				try {
					
					final Agenda_BO agenda_BO =(Agenda_BO) details_BOs.getAgenda_bos().get(i);
					// The title goes through the HTML conversion twice, so entities encoded twice
					// in the data still render; &amp;amp; becomes & after both passes.
					Spanned title = Utils.convertHTMLTEXT(agenda_BO.getTitle());
					text.setText(Utils.convertHTMLTEXT(title.toString()));
					// A leading minus on the end time is dropped, and start, a dash and end are
					// stacked on three lines. With no end time only the start shows.
					if(agenda_BO.getEndTime().trim().length() > 0) {
						String endtime = agenda_BO.getEndTime();
						if(endtime.trim().startsWith("-"))
							endtime = endtime.trim().substring(1);
						starttime.setText(agenda_BO.getStartTime()+"\n - \n"+endtime.trim());
					}
						
					else
						starttime.setText(agenda_BO.getStartTime());
					// Only the part before T is kept, so a value shaped yyyy-MM-ddTHH:mm:ss
					// becomes yyyy-MM-dd. The header formats it as MMM dd, yyyy, or shows the raw
					// text if parsing fails.
					String data1;
					if(agenda_BO.getFormatedDate().contains("T"))
						data1=agenda_BO.getFormatedDate().toString().substring(0, agenda_BO.getFormatedDate().indexOf("T"));
					else
						data1 = agenda_BO.getFormatedDate();
					
					if(Integer.parseInt(mSeparator.get(position).toString())== 0)
							separator.setVisibility(View.GONE);
						else{
							SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd");
							String newDateStr = data1;
							try {
								java.util.Date date = form.parse(data1);
								SimpleDateFormat postFormater = new SimpleDateFormat("MMM dd, yyyy"); 
								newDateStr = postFormater.format(date);
							} catch (ParseException e) {
								e.printStackTrace();
								
							}
							separator.setText(newDateStr);
							separator.setVisibility(View.VISIBLE);
						}
					
					if(agenda_BO.getLocation().trim().length()>0){
						number.setVisibility(View.VISIBLE);
						number.setText(agenda_BO.getLocation().trim());
					}
					else{
						number.setVisibility(View.GONE);
					}
					
					// When online, resets AgendaDetails' selection state, sets
					// AgendaDetails.cmgfrm to peopledescription unless isFromAgendaDetails is set,
					// and fetches the session by id. When offline, only the network alert appears.
					view.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (NetworkCheck.CheckNetwork(getApplicationContext())) {
								isSessionDetailsClicked=true;
								AgendaDetails.sideListSelectedPosition=0;
							 	AgendaDetails.isAnotherActivityCalled=false;
								if(!isFromAgendaDetails)
									AgendaDetails.cmgfrm="peopledescription";
							 	new GetSessionDetailsByIdTask(PeopleDescription.this,agenda_BO.getPkNewsAndEventsId(), false).execute();
							}
							
							else {
								Utils.showNetworkOfFAlert(PeopleDescription.this);
							}
						}
					});
					
					// Rows followed by another row from the same date get bottom padding of one
					// divider height. The size check keeps the last row from reading past the end.
					if(mSeparator.size() > position+1 && Integer.parseInt(mSeparator.get(position + 1).toString()) == 0) {
						view.findViewById(R.id.layout1).setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.divider_height));
					}
					
					else {
						view.findViewById(R.id.layout1).setPadding(0, 0, 0, 0);
					}
					
					// Each row's track-colour slot gets a bar in the fixed default colour.
					View v = new View(PeopleDescription.this);
					v.setLayoutParams(new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.track_color_width), LayoutParams.MATCH_PARENT));
					v.setBackgroundColor(getResources().getColor(R.color.track_color_default));
					((LinearLayout)view.findViewById(R.id.track_color_layout)).addView(v);
					
				}catch(Exception e){
					e.printStackTrace();
				}
				layout_lv.addView(view);
				// The single gray divider comes only after the last row; inside the list, rows are
				// separated by padding.
				if(i==(details_BOs.getAgenda_bos().size()-1)){
					view = new View(PeopleDescription.this);
					view.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.divider_height)));
					view.setBackgroundColor(getResources().getColor(R.color.gray));
					layout_lv.addView(view);
				}
			}
		}
		else {
			// With no sessions, the no-data text replaces the list container.
			noDataView.setVisibility(View.VISIBLE);
			layout_lv.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Appends the data points to the table, grouped by consecutive group name. A gray header row
	 * is added whenever the name differs from the previous item, with a transparent spacer before
	 * every header except the first. Groups X, X, Y give header X, two rows, a spacer, header Y
	 * and one row. Items are not sorted, so X, Y, X shows X twice. With no items the table is
	 * hidden.
	 */
	void bindDataPoints() {
		if(details_BOs.getDataPoint_BOs().size()>0) {
			String separatorValue = "";
			for(int i=0; i<details_BOs.getDataPoint_BOs().size(); i++) {
				if(!separatorValue.equals(((DataPoint_BO)details_BOs.getDataPoint_BOs().get(i)).getGroupName())) {
					if(i!=0) {
						View view = new View(PeopleDescription.this);
						view.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.padding)));
						view.setBackgroundColor(getResources().getColor(R.color.transp));
						datapoints.addView(view);	
					}
					
					TextView textView = new TextView(PeopleDescription.this);
					textView.setText(((DataPoint_BO)details_BOs.getDataPoint_BOs().get(i)).getGroupName());
					textView.setTextColor(getResources().getColor(R.color.black));
					textView.setTypeface(StaticData.typeface_bold);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size));
					textView.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_small), getResources().getDimensionPixelSize(R.dimen.padding_small), 0, getResources().getDimensionPixelSize(R.dimen.padding_small));
					textView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					textView.setBackgroundColor(Color.parseColor("#d6d6d6"));
					textView.setGravity(Gravity.CENTER_VERTICAL);
					datapoints.addView(textView);	
				}
				
				separatorValue = ((DataPoint_BO)details_BOs.getDataPoint_BOs().get(i)).getGroupName();
				
				LayoutInflater mInflater=LayoutInflater.from(PeopleDescription.this);
				View v = mInflater.inflate(R.layout.datapoints_row3, null);
				
				TextView name = (TextView)v.findViewById(R.id.name);
				name.setText(((DataPoint_BO)details_BOs.getDataPoint_BOs().get(i)).getName());
				
				TextView value = (TextView)v.findViewById(R.id.value);
				final ImageView image = (ImageView)v.findViewById(R.id.image);	
				
				// Image points load a bitmap in the background, using the description as its URL,
				// and hide the text. Other types show the description as HTML.
				if(((DataPoint_BO)details_BOs.getDataPoint_BOs().get(i)).getDataPointType().equalsIgnoreCase("image")) {
					new GetImageBitmapFromURL(((DataPoint_BO)details_BOs.getDataPoint_BOs().get(i)).getDescription(), null, new BitmapAsyncDoneListener() {
	    				@Override
	    				public void onComplete(Bitmap bitmap) {
	    					image.setImageBitmap(bitmap);
	    				}
	    			}).execute();
					
					value.setVisibility(View.GONE);
					image.setVisibility(View.VISIBLE);
				}
				
				else {
					// CheckBox descriptions separate their choices with #, and each # becomes a
					// line break, so Red#Blue shows on two lines.
					if(((DataPoint_BO)details_BOs.getDataPoint_BOs().get(i)).getDataPointType().equalsIgnoreCase("CheckBox")){
						value.setText(Utils.convertHTMLTEXT(((DataPoint_BO)details_BOs.getDataPoint_BOs().get(i)).getDescription().replaceAll("\\#", "<br/>")));
					} else {
					value.setText(Utils.convertHTMLTEXT(((DataPoint_BO)details_BOs.getDataPoint_BOs().get(i)).getDescription()));
					}
					
					value.setVisibility(View.VISIBLE);
					image.setVisibility(View.GONE);
				}
				
				datapoints.addView(v);	
			}
			datapoints.setVisibility(View.VISIBLE);
		}
		
		else {
			datapoints.setVisibility(View.GONE);
		}
	}
	
    /**
     * Stops speech only when the service is running and currently speaking; otherwise it does
     * nothing.
     */
    private void stopSpeaker() {
		if(Speaker.isServiceRunning()) {
			if(Speaker.isSpeaking()) {
				Speaker.stop();
			}
		}
	}
    
	/**
	 * Shows an alert when Requestmeeting's static request count, or its received count, is
	 * non-null, non-empty and not 0. Pressing OK sets that count to empty, so the same alert does
	 * not appear on the next resume. Both alerts can appear together.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(Requestmeeting.requestcount!=null && !Requestmeeting.requestcount.equals("") && !Requestmeeting.requestcount.equals("0")) {
			AlertDialog.Builder error = new AlertDialog.Builder(PeopleDescription.this);
			error.setMessage(R.string.already_meeting_requested_error);
			error.setNeutralButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
					Requestmeeting.requestcount = "";
				}
			});
			error.show();
		}
		
		if(Requestmeeting.receivedcount!=null && !Requestmeeting.receivedcount.equals("") && !Requestmeeting.receivedcount.equals("0")) {
			AlertDialog.Builder error = new AlertDialog.Builder(PeopleDescription.this);
			error.setMessage("You already received a request from this person, please respond to the request.");
			error.setNeutralButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
					Requestmeeting.receivedcount = "";
				}
			});
			Dialog dialog2 = error.show();
			new CustomFont().overrideFonts(dialog2.findViewById(android.R.id.content));
		}
	}
    
    /**
     * Follows (action 1) or unfollows (action 2) the person through the people service behind a
     * progress dialog, then shows the reply in a toast and updates the local status and button.
     */
    class ManagePersonFollowTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog dlg ;
		private Context ctx;
		/**
		 * Reply text from the service; it stays empty when no attempt succeeds.
		 */
		String strRes="";
		int action = 0;
		public ManagePersonFollowTask(Context context, int action) {
			ctx = context;
			this.action = action;
		}
		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(ctx);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {

		// Makes one call and retries only on SocketException, up to four attempts in all. Any
		// other exception ends the attempts and is printed.
		try
		{
			managePersonFollow();
		} catch(SocketException e) {
            try {
                managePersonFollow();
            } catch (SocketException e1) {
                try {
                    managePersonFollow();
                } catch (SocketException e2) {
                    try {
                        managePersonFollow();
                    }catch (Exception e3){
                        e3.printStackTrace();
                    }
                }catch (Exception e2){
                    e2.printStackTrace();
                }
            }catch (Exception e1){
                e1.printStackTrace();
            }
        } catch (Exception e){
            e.printStackTrace();
        }

		return null;

		}
        
        /**
         * Sends the logged-in user id, the person id and the action as ints. An id that does not
         * parse throws NumberFormatException, which ends the attempts.
         */
        void managePersonFollow() throws Exception{
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME2);
			request.addProperty("fromPersonId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
			request.addProperty("toPersonId", Integer.valueOf(Integer.parseInt(details_BOs.getProfile_BO().getPkPersonId().trim())));
			request.addProperty("action", action);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// dotNet mode is set to match the .asmx service's encoding; the same setting appears
			// in every request here.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE aht = new HttpTransportSE(PEOPLE_URL);
			aht.call(SOAP_ACTION2, envelope);
			Object result = envelope.getResponse();
			strRes=result.toString();
        }
        
		@Override
		protected void onPostExecute(final Void b) {
			dlg.dismiss();
			Utils.showToast(PeopleDescription.this, strRes);
			if(action==2){
				details_BOs.getProfile_BO().setFollowStatus("0");
				followperson.setText(" Follow");
				followperson.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.people_follow, 0, 0);
			}
			else{
				details_BOs.getProfile_BO().setFollowStatus("1");
				followperson.setText(" Unfollow");
				followperson.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.people_follow, 0, 0);
				}
			
		}
	}

    /**
     * Reloads the person's notes behind a progress dialog that cannot be cancelled, replaces the
     * notes list in details_BOs, then selects the Notes tab and rebinds its rows.
     */
    private class UserNotesRefreshTask extends AsyncTask<Void, Void, Void>  
    {
		ProgressDialog dlg;
		Context context;
		
		public UserNotesRefreshTask(Context context) 
		{
			this.context = context;
		}
		
		@Override
		protected void onPreExecute() 
		{
			dlg = new ProgressDialog(context);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}
		
		@Override
		protected Void doInBackground(Void... params)
		{
			// Same retry pattern: up to four attempts, repeated only after SocketException.
			try
			{
				getPersonById();
			} catch(SocketException e) {
                try {
                    getPersonById();
                } catch (SocketException e1) {
                    try {
                        getPersonById();
                    } catch (SocketException e2) {
                        try {
                            getPersonById();
                        }catch (Exception e3){
                            e3.printStackTrace();
                        }
                    }catch (Exception e2){
                        e2.printStackTrace();
                    }
                }catch (Exception e1){
                    e1.printStackTrace();
                }
            } catch (Exception e){
                e.printStackTrace();
            }

		return null;

		}
		
		/**
		 * Walks GetPersonByIdResult to property 1 and its NewDataSet, keeping each child whose
		 * first attribute contains Notes and reading its Id, Message and CreationMoment. The list
		 * is replaced even when empty, so notes deleted on the server disappear here too.
		 */
		void getPersonById() throws Exception
		{
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME1);
			// personId and companyId are trimmed before parsing; both must be numeric.
			request.addProperty("personId", Integer.valueOf(details_BOs.getProfile_BO().getPkPersonId().trim()));
			request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
			request.addProperty("currentUserId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
			request.addProperty("companyId", Integer.valueOf(details_BOs.getProfile_BO().getFkCompanyId().trim()));

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE aht = new HttpTransportSE(PEOPLE_URL);

			aht.call(SOAP_ACTION1, envelope);

			SoapObject returnObj = (SoapObject) envelope.bodyIn;

			//Retrieve properties based on the naming convention in your web service response
			returnObj=(SoapObject)returnObj.getProperty("GetPersonByIdResult");

			//Get Personal details
			SoapObject returnObj2 = (SoapObject) ((SoapObject) returnObj
						.getProperty(1)).getProperty("NewDataSet");
			
			ArrayList<Notes_bo> notes_bos = new ArrayList<Notes_bo>();
			
			for (int i = 0; i < returnObj2.getPropertyCount(); i++) {

					SoapObject persondetails = (SoapObject) returnObj2.getProperty(i);
					
					if(persondetails.getAttributeAsString(0).toString().contains("Notes")){
						
						Notes_bo notes_bo = new Notes_bo();
				    	notes_bo.setNoteId(persondetails.getPrimitivePropertySafelyAsString("Id"));
						notes_bo.setNote(persondetails.getPrimitivePropertySafelyAsString("Message"));
						notes_bo.setCreationMoment(persondetails.getPrimitivePropertySafelyAsString("CreationMoment"));
						notes_bos.add(notes_bo);
						
					}
			}
			details_BOs.setNotes_bos(notes_bos);
			
		}

		@Override
		protected void onPostExecute(final Void b) 
		{
			dlg.dismiss();
			
			try 
			{
				// The rows are also rebound directly below, so the list refreshes whether or not
				// the tab change handler runs.
				tabHost.setCurrentTab(mTabs.indexOf("Notes"));
				if(details_BOs.getNotes_bos().size()>0) 
				{
					listContent.setVisibility(View.VISIBLE);
					noDataView.setVisibility(View.GONE);
					bindNotesView(listContent);
				}
				
				else 
				{
					listContent.setVisibility(View.GONE);
					noDataView.setVisibility(View.VISIBLE);
					noDataView.setText("No Notes found.");
				}
				
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Deletes one person note by id through the notes service behind a progress dialog. A reply
	 * that is neither null nor -1 is shown in a toast and, when online, starts
	 * UserNotesRefreshTask; otherwise a fixed error toast appears. The SoapObject result is always
	 * null, and strRes carries the outcome.
	 */
	private class DeletePersonNotesTask extends AsyncTask<Void, Void, SoapObject>  
    {
		ProgressDialog dlg;
		String noteId,strRes;
		public DeletePersonNotesTask(Context context, String noteId) 
		{
			this.noteId = noteId;
		}
		
		@Override
		protected void onPreExecute() 
		{
			dlg = new ProgressDialog(PeopleDescription.this);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}
		
		@Override
		protected SoapObject doInBackground(Void... params)
		{
        
			SoapObject response = null;
        
			// Up to four attempts, retried only after SocketException; strRes stays null if none
			// succeeds.
			try 
			{
				deleteNotes();
			} catch(SocketException e) {
            try {
                deleteNotes();
            } catch (SocketException e1) {
                try {
                    deleteNotes();
                } catch (SocketException e2) {
                    try {
                        deleteNotes();
                    }catch (Exception e3){
                        e3.printStackTrace();
                    }
                }catch (Exception e2){
                    e2.printStackTrace();
                }
            }catch (Exception e1){
                e1.printStackTrace();
            }
        } catch (Exception e){
            e.printStackTrace();
        }

			return response;

		}
		
		 void deleteNotes() throws Exception{
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME7);
			 // noteId must parse as an int; the request is sent with type PERSON and the user's
			 // conference id.
			 request.addProperty("noteId", Integer.valueOf(noteId));
			 request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
			 request.addProperty("type", "PERSON");
			 
			 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			     envelope.dotNet = true;
			     
			     envelope.setOutputSoapObject(request);
			     
			     HttpTransportSE aht = new HttpTransportSE(NOTES_URL);
			 aht.call(SOAP_ACTION7, envelope);
			 Object result = envelope.getResponse();
			 
			 strRes=result.toString();
		}
			

		@Override
		protected void onPostExecute(final SoapObject b) 
		{
			dlg.dismiss();
			if(strRes!=null && !strRes.equalsIgnoreCase("-1"))
			{
				Utils.showToast(PeopleDescription.this, strRes);
				if(NetworkCheck.CheckNetwork(getApplicationContext()))
				{
				new UserNotesRefreshTask(PeopleDescription.this).execute();
				}
				else {
					Utils.showToast(PeopleDescription.this, R.string.networkmessage);
				}
			}
			
			else 
			{
				Utils.showToast(PeopleDescription.this, "Error while deleting notes.Please try agian.");
			}
				
			}

		
	}
	
	/**
	 * Saves a note for the shown person through ManageNotes: noteId 0 creates a note, and an
	 * existing id updates that note. One attempt is made, with no retry. An empty reply shows an
	 * error; otherwise the reply is shown in a toast and the notes are reloaded when online.
	 */
	private class AddorUpdateNoteByTypeTask extends AsyncTask<Void, Void, Bundle>
	{
		ProgressDialog dlg ;
		private Context ctx;
		String strRes="",noteId,notetext;
		public AddorUpdateNoteByTypeTask(Context context, String noteid, String notetext) {
			ctx = context;
			noteId=noteid;
			this.notetext = notetext;
		}
		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(ctx);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Bundle doInBackground(Void... params) 
		{
			Bundle b = new Bundle();
        	
			try 
			{
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME8);
				// targetID is the shown person and personId the logged-in user; every id must
				// parse as an int.
				request.addProperty("noteID", Integer.valueOf(Integer.parseInt(noteId)));
				request.addProperty("targetID", Integer.valueOf(Integer.parseInt(details_BOs.getProfile_BO().getPkPersonId().trim())));
				request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
				request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
				request.addProperty("note", notetext);
				request.addProperty("type", "PERSON");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE aht = new HttpTransportSE(NOTES_URL);
				aht.call(SOAP_ACTION8, envelope);
				Object result = envelope.getResponse();
				strRes=result.toString();
		
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
					
			// The returned Bundle is always empty; the result travels in strRes.
			return b;
		}
		
		@Override
		protected void onPostExecute(final Bundle b) 
		{
			dlg.dismiss();
			// strRes starts empty and is set only when a reply arrives, so any failure in the call
			// ends here.
			if (strRes.length() == 0) {
				Utils.showToast(PeopleDescription.this, "Error while saving the note. Please try again.");
				return;
			}
			Utils.showToast(PeopleDescription.this, strRes);
			if(NetworkCheck.CheckNetwork(getApplicationContext()))
			{
			new UserNotesRefreshTask(PeopleDescription.this).execute();
			}
			else {
				Utils.showToast(PeopleDescription.this, R.string.networkmessage);
			}
			
		}
		
				
	}

	
	/**
	 * Removes the person from favorites through ManagePersonFavorite, with action 2 and the static
	 * tagId, retrying on SocketException up to four attempts. A reply containing success, in any
	 * case, clears removePros, stores prospect no and switches the button to add.
	 */
	private class RemoveProspectsTask extends AsyncTask<Void, Void, Void>  {
		ProgressDialog dlg;
		
		String strRes;
		public RemoveProspectsTask(Context context) {
			
		}
		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(PeopleDescription.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}
		@Override
		protected Void doInBackground(Void... params){
			try
			{
				managePersonFavorite();
			} catch(SocketException e) {
			      try {
			          managePersonFavorite();
			      } catch (SocketException e1) {
			          try {
			              managePersonFavorite();
			          } catch (SocketException e2) {
			              try {
			                  managePersonFavorite();
			              }catch (Exception e3){
			                  e3.printStackTrace();
			              }
			          }catch (Exception e2){
			              e2.printStackTrace();
			          }
			      }catch (Exception e1){
			          e1.printStackTrace();
			      }
			  } catch (Exception e){
			      e.printStackTrace();
			  }

			
			return null;
		}
		
		void managePersonFavorite() throws Exception
		{
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME3);
			// favoritePersonId is sent as the raw string, while the other ids are sent as ints.
			request.addProperty("favoritePersonId", details_BOs.getProfile_BO().getPkPersonId());
			request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
			request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
			request.addProperty("tagId", Integer.valueOf(tagId));
			request.addProperty("action", Integer.valueOf(2));
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE aht = new HttpTransportSE(PEOPLE_URL);
			aht.call(SOAP_ACTION3, envelope);
			Object result = envelope.getResponse();
			strRes = result.toString().trim();
			
		}

		@Override
		protected void onPostExecute(final Void b) {
			dlg.dismiss();
			// strRes is null when every attempt failed; the exception that follows is caught and
			// shown as an error toast.
			try{
				Utils.showToast(PeopleDescription.this, strRes);
				if(strRes.toLowerCase().contains("success")){
				removePros = false;
				details_BOs.getProfile_BO().setProspect("no");
				addProspects.setText(R.string.add_favorites);
				addProspects.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.people_add_fav, 0, 0);
				} 
			} catch (Exception e){
				Utils.showToast(PeopleDescription.this, "Error in retrieving.");
			}
		}
	}
	
	/**
	 * Static task that refreshes the meeting permissions and meeting counts in the static
	 * details_BOs without showing any UI; being static, it touches only static state. A blank
	 * SendMessage or SendMeeting becomes 0, and a blank CanReceiveMeetingRequest becomes false. It
	 * retries on SocketException up to four attempts.
	 */
	public static class PeopleRefreshTask extends AsyncTask<Void, Void, Void> {

        public PeopleRefreshTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            try
            {
                getPersonById();
            } catch(SocketException e) {
                try {
                    getPersonById();
                } catch (SocketException e1) {
                    try {
                        getPersonById();
                    } catch (SocketException e2) {
                        try {
                            getPersonById();
                        }catch (Exception e3){
                            e3.printStackTrace();
                        }
                    }catch (Exception e2){
                        e2.printStackTrace();
                    }
                }catch (Exception e1){
                    e1.printStackTrace();
                }
            } catch (Exception e){
                e.printStackTrace();
            }

        return null;

        }

        void getPersonById() throws Exception {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME1);
            // Ids are parsed untrimmed here, unlike in UserNotesRefreshTask.
            request.addProperty("personId", Integer.valueOf(details_BOs.getProfile_BO().getPkPersonId()));
            request.addProperty("currentUserId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
            request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
            request.addProperty("companyId", Integer.valueOf(details_BOs.getProfile_BO().getFkCompanyId()));

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE aht = new HttpTransportSE(PeopleDescription.PEOPLE_URL);
            aht.call(SOAP_ACTION1, envelope);

            SoapObject returnObj = (SoapObject) envelope.bodyIn;

            //Retrieve properties based on the naming convention in your web service response
            returnObj=(SoapObject)returnObj.getProperty("GetPersonByIdResult");

            //Get Personal details.
            SoapObject returnObj2 = (SoapObject) returnObj.getProperty(1);
            returnObj2 = (SoapObject) returnObj2.getProperty("NewDataSet");

            // The Profile child is read by name. The counts come from any child whose first
            // attribute contains MeetingCounts; if several match, the last one wins.
            SoapObject returnObj_Profile=(SoapObject)returnObj2.getProperty("Profile");

            if(returnObj_Profile.getPrimitivePropertySafelyAsString("SendMessage").trim().length()>0)
                details_BOs.getProfile_BO().setSendMessage(returnObj_Profile.getPrimitivePropertySafelyAsString("SendMessage"));
            else
                details_BOs.getProfile_BO().setSendMessage("0");

            if(returnObj_Profile.getPrimitivePropertySafelyAsString("SendMeeting").trim().length()==0)
                details_BOs.getProfile_BO().setSendMeeting("0");
            else
                details_BOs.getProfile_BO().setSendMeeting(returnObj_Profile.getPrimitivePropertySafelyAsString("SendMeeting"));

            if(returnObj_Profile.getPrimitivePropertySafelyAsString("CanReceiveMeetingRequest").trim().length()==0)
                details_BOs.getProfile_BO().setCanReceiveMeetingRequest("false");
            else
                details_BOs.getProfile_BO().setCanReceiveMeetingRequest(returnObj_Profile.getPrimitivePropertySafelyAsString("CanReceiveMeetingRequest"));

            for (int i = 0; i <returnObj2.getPropertyCount(); i++) {
                SoapObject returnObj3 = (SoapObject) returnObj2.getProperty(i);
                if(returnObj3.getAttribute(0).toString().contains("MeetingCounts")){
                        details_BOs.getProfile_BO().setRequestedCount(returnObj3.getPrimitivePropertySafelyAsString("RequestedCount"));
                        details_BOs.getProfile_BO().setReceivedCount(returnObj3.getPrimitivePropertySafelyAsString("ReceivedCount"));
                        details_BOs.getProfile_BO().setConfirmedCount(returnObj3.getPrimitivePropertySafelyAsString("ConfirmedCount"));
                    }
                }
        }


        @Override
        protected void onPostExecute(final Void b) {
        }
    }
	
	/**
	 * Opens a full-screen note editor. Position -1 means add: empty text, an ADD button, and
	 * noteId 0 on save. Any other position edits the note at that index, prefilled with its text
	 * and saved under its id. Saving needs non-blank text; it hides the keyboard, starts
	 * AddorUpdateNoteByTypeTask when online and closes the editor. Blank text only shows a toast.
	 */
	void showAlertForAddNotes(final int position) {
		final Dialog dialog = new Dialog(PeopleDescription.this,R.style.full_screen_dialog);
		dialog.setContentView(R.layout.updatepopdialog);
		final EditText notesText = (EditText) dialog.findViewById(R.id.descriptionedit);
		notesText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		final Button update = (Button) dialog.findViewById(R.id.update);
		Button deleteBtn = (Button) dialog.findViewById(R.id.delete);
		// The editor's delete button is hidden; notes are deleted from the notes list menu.
		deleteBtn.setVisibility(View.GONE);
		if(position == -1) {
			((TextView) dialog.findViewById(R.id.jujamatitle)).setText("Add Note");
			notesText.setText("");
			notesText.setHint("Enter note.");
			update.setText("ADD");
		}
		
		else {
			((TextView) dialog.findViewById(R.id.jujamatitle)).setText("Update Note");
			update.setText("UPDATE");
			notesText.setText(details_BOs.getNotes_bos().get(position).getNote());
		}
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(PeopleDescription.this);
				builder.setMessage(R.string.noteDeleteConfirmMsg);
				builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
						if(NetworkCheck.CheckNetwork(getApplicationContext()))
						{
							new DeletePersonNotesTask(PeopleDescription.this,details_BOs.getNotes_bos().get(position).getNoteId()).execute();
							dialog.dismiss();
						}
						
						else 
						{
							Utils.showToast(PeopleDescription.this, R.string.networkmessage);
						}
					}
				});
		
				builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.dismiss();
					}
				});
				
				builder.show();
				new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
				
			}});
		
		update.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// The text is trimmed both for this check and before sending, so "  hi " is saved
				// as hi.
				if(notesText.getText().toString().trim().length()>0) {
					InputMethodManager imm = (InputMethodManager) getSystemService(
						    INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(notesText.getWindowToken(), 0);
					if(NetworkCheck.CheckNetwork(getApplicationContext())) {
						if(position == -1)
							new AddorUpdateNoteByTypeTask(PeopleDescription.this,"0",notesText.getText().toString().trim()).execute();
						
						else
							new AddorUpdateNoteByTypeTask(PeopleDescription.this,details_BOs.getNotes_bos().get(position).getNoteId(),notesText.getText().toString().trim()).execute();
					} 
					
					else {
							Utils.showToast(PeopleDescription.this, R.string.networkmessage);
					}
					
					dialog.dismiss();
				}
				
				else {
					Utils.showToast(PeopleDescription.this, "Please enter note.");
				}
			}});	
		
		// Home and cancel both hide the keyboard before closing, so it does not stay open over the
		// profile.
		ImageView homeButton = (ImageView)dialog.findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				InputMethodManager imm = (InputMethodManager) getSystemService(
					    INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(notesText.getWindowToken(), 0);
				dialog.dismiss();
			}
		});
		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(
					    INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(notesText.getWindowToken(), 0);
				dialog.dismiss();
			}
		});
		
		new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		window.setAttributes(wlp);
		dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); //Controlling width and height.
		dialog.show();
		
	}
	
	/**
	 * Intercepts ACTION_VIEW intents that carry a data string and shows them in the FloorPlan
	 * viewer. Data ending in docx, xlsx or pptx, and every other intent, go to the normal start.
	 * The inner call passes an explicit FloorPlan intent with no action, so this override hands it
	 * to super instead of looping.
	 */
	@Override
	public void startActivity(Intent intent) {
		if(TextUtils.equals(intent.getAction(), Intent.ACTION_VIEW) && intent.getDataString()!=null && !(intent.getDataString().trim().endsWith("docx") || intent.getDataString().trim().endsWith("xlsx") || intent.getDataString().trim().endsWith("pptx") )) {
			FloorPlan.am_count = 11;
			FloorPlan.headerString = "Person Details";
			FloorPlan.pdf = intent.getDataString();
			FloorPlan.isShowHome = true;
			startActivity(new Intent(PeopleDescription.this, FloorPlan.class));
		} else {
			super.startActivity(intent);
		}	
	}
	
}
