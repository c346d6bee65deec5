/*
 * Shows one conference session, taken from the static agenda_BO, with header rows, action buttons
 * for schedule, reminder, favorite, like and check-in, and a tab strip whose tabs each load their
 * data through an inner AsyncTask. List tabs share the container lv. Each task fills a field list
 * in doInBackground, and onPostExecute calls the matching bind method, which clears lv and
 * inflates one row per item. Calendar state lives in the static calendarId and in isReminderAdded;
 * onCreate checks both against the device calendar and the local database, and onActivityResult
 * and the calendar helpers keep them current. For the survey tab, GetSurveyList fills parallel
 * question lists, dynamicForm turns them into views, and the submit listener walks those views to
 * build three XML strings that SurveyResponse sends.
 */
package com.alrira;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;
import com.fedorvlasov.lazylist.ImageLoader;
import com.alrira.bo.Abstract_BO;
import com.alrira.bo.AgendaSpeaker_BO;
import com.alrira.bo.Agenda_BO;
import com.alrira.bo.Documents_BO;
import com.alrira.bo.Sponsor_BO;
import com.alrira.bo.Videos_BO;
import com.alrira.db.DatabaseHandler;
import java.util.ArrayList;
import java.util.Hashtable;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import com.alrira.asynctask.InsertTrackViewerTask;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.CalendarUtils;
import com.alrira.utils.Utils;
import alrira.com.aesp.R;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TabWidget;
import com.alrira.asynctask.GetAbstractDetailsByIdTask;
import com.alrira.asynctask.GetAllPollsBySpeakerIdTask;
import com.alrira.asynctask.GetPersonDetailsTask;
import com.alrira.listener.AsyncDoneListener;
import java.util.Locale;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import com.alrira.asynctask.DownloadPresentationFilesTask;
import com.alrira.asynctask.GetCompanyDetailsByIdTask;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import com.alrira.asynctask.CheckSocialMediaKeysExistsTask;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.content.Context;
import com.alrira.asynctask.AddOrRemoveFavSessionTask;
import com.alrira.asynctask.InsertAgendaCheckInTimeTask;
import com.alrira.dialog.AddToScheduleDialog;
import com.alrira.linkedin.LinkedinSession;
import com.alrira.linkedin.Linkedin_Sharing;
import android.view.inputmethod.EditorInfo;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.BaseAdapter;
import java.net.SocketException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import android.graphics.Bitmap;

/**
 * Keeps most per-screen state in fields. The static ones (agenda_BO, cmgfrm, positioninArrayList,
 * calendarId, sideListSelectedPosition, isAnotherActivityCalled) are set by other screens before
 * this one starts, or read by those screens. They keep their values across instances until the
 * back and home handlers reset them.
 */
@SuppressWarnings("deprecation")
public class AgendaDetails extends BaseFragmentActivity {

	/**
	 * Header rows for the session. Each optional row is hidden when its source field trims to
	 * empty, so no bold label appears with nothing after it.
	 */
	private TextView title, no_results, timeduration, track, description,
	sessionTag, sessionAudience, sessionLevel, sessionType, sessionCategory, Location ;
	
	/**
	 * lv is the one container reused by the Speakers, Presentations, Notes, Sponsors, Who is
	 * Attending, Videos and Abstracts tabs. The tab listener and every bind method call
	 * removeAllViews on it first, so rows from the previous tab never mix with new ones.
	 */
	private LinearLayout comment_layout, lv, comment_list;
	/**
	 * Tag of the screen that opened this one. It is compared with fixed strings to decide whether
	 * changes to like, favorite and schedule are copied back into Agenda.agendas at
	 * positioninArrayList.
	 */
	public static String cmgfrm = "";

	/**
	 * The session shown. onCreate dereferences it at once, so callers must assign it before
	 * starting the activity. Tasks and dialogs read the same object later, and AddorRemoveSchedule
	 * receives this reference too.
	 */
	public static Agenda_BO agenda_BO = null;
	/**
	 * Filled by AgendaSpeakersTask for both the Speakers and the Who is Attending tabs. The status
	 * string passed to the task decides which server list lands here. Row click listeners capture
	 * an index into this list, so it must not be reordered while rows are on screen.
	 */
	private ArrayList<AgendaSpeaker_BO> mSpeaker_BOs = new ArrayList<AgendaSpeaker_BO>();
	private ArrayList<Sponsor_BO> sponsors = new ArrayList<Sponsor_BO>();
	private ArrayList<Documents_BO> mDocuments = new ArrayList<Documents_BO>();


	private static final String METHOD_NAME = "GetSessionMembersById";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String AGENDA_SERVICE_URL = "https://m.services.eventapp.example/AgendaService.asmx?wsdl";
	private static final String SOAP_ACTION = "http://tempuri.org/GetSessionMembersById";

	private static final String METHOD_NAME3 = "GetAllSponsersBySessionId";
	private static final String SOAP_ACTION3 = "http://tempuri.org/GetAllSponsersBySessionId";

	/**
	 * True when the device calendar holds at least one reminder for calendarId. It chooses the
	 * label and icon of the reminder button and of the reminder entry in the options dialog.
	 */
	private boolean isReminderAdded = false;
	/**
	 * Device calendar event id for this session, kept as text. Both "" and "0" are treated as
	 * having no event. The back and home handlers reset it to "0", so the next session opened
	 * re-reads its own id in onCreate.
	 */
	static String calendarId = "";

	// rating
	private static final String METHOD_NAME10 = "InsertSessionSpeakerRating";
	private static final String SOAP_ACTION10 = "http://tempuri.org/InsertSessionSpeakerRating";

	/**
	 * Tabs are built from tabItems in onCreate. Their tags equal the tabItems strings, which the
	 * change listener matches case-insensitively.
	 */
	private TabHost tabHost;

	/**
	 * Parallel lists indexed by question position in the survey response: id, text, answer type,
	 * mandatory flag, comment allowed and comment label. Options are kept apart, in mOptionId and
	 * mOptionText keyed by question id text. GetSurveyList clears and refills all of them, and
	 * dynamicForm reads them by the same index.
	 */
	private ArrayList<String> mQuestionId = new ArrayList<String>();
	private ArrayList<String> mQuestion = new ArrayList<String>();
	private ArrayList<String> mAnswerType = new ArrayList<String>();
	private ArrayList<Boolean> isMandatory = new ArrayList<Boolean>();
	private Hashtable<String, ArrayList<String>> mOptionId = new Hashtable<String, ArrayList<String>>();
	private Hashtable<String, ArrayList<String>> mOptionText = new Hashtable<String, ArrayList<String>>();
	private ArrayList<Boolean> mAllowComments = new ArrayList<Boolean>();
	private ArrayList<String> mCommentLabels = new ArrayList<String>();
	/**
	 * Reminder labels shown in the reminder dialog. The chosen label text is what reaches
	 * CalendarUtils.addReminder, after the hour labels are rewritten into minutes in one branch.
	 */
	private ArrayList<String> mReminders = new ArrayList<String>();

	/**
	 * Survey id and title come from the SurveyTitle row of GetSurveyList. SurveyResponse sends
	 * surveyId back, and dynamicForm shows the heading.
	 */
	static String surveyId, surveyHeading = "";

	/**
	 * Index of this session inside Agenda.agendas. The like, favorite and back handlers use it to
	 * update that list entry and refresh the agenda adapters.
	 */
	static int positioninArrayList;
	private TextView surveyHeadingView, disclaimerTextView;

	private int startIndex = 0, endIndex = 0;
	/**
	 * Index into tabItems of the selected tab. The change listener sets it, centerTabItem uses it
	 * to scroll the tab strip, and onResume and the notes task use it to reselect or compare tabs.
	 */
	public static int sideListSelectedPosition = 0;
	/**
	 * Set before launching a child screen from a row. onResume sees it and re-selects the current
	 * tab, so data the child may have changed (notes, comments, ratings) is fetched again.
	 */
	public static boolean isAnotherActivityCalled = false;

	private int agendaComments_count = 0;

	/**
	 * Note texts and their server ids, in matching positions. The edit and delete paths pass
	 * mNoteIds.get(position) for the row the user tapped.
	 */
	private ArrayList<String> mNotes = new ArrayList<String>();
	private ArrayList<String> mNoteIds = new ArrayList<String>();
	private Button add_notes;
	private EditText searchkey;

	/**
	 * Request codes for AddorRemoveSchedule results: add, add with reminder, and remove.
	 * onActivityResult compares against the same literal values.
	 */
	private final int REQUEST_ADDTO_CODE = 3333;
	private final int REQUEST_ADDTOSCHE_CODE = 4444;
	private final int REQUEST_REMOVEFROM_CODE = 5555;

	private Button addToFavorite, addToSchedule;
	/**
	 * Survey answer XML built by the submit listener and read by
	 * SurveyResponse.callServiceForUpdate. Each submit replaces all three buffers with new ones.
	 */
	private StringBuffer commentsXMLData;
	private StringBuffer optionsXMLData;
	private StringBuffer textXMLData;

	private static final String METHOD_NAME2 = "GetPresentationsByEventId";
	private static final String SOAP_ACTION2 = "http://tempuri.org/GetPresentationsByEventId";

	private static final String METHOD_NAME9 = "UpdateUserResponseforSessionSurvey_V3";
	private static final String SOAP_ACTION9 = "http://tempuri.org/UpdateUserResponseforSessionSurvey_V3";

	private static final String METHOD_NAME8 = "GetConferenceSessionSurvey";
	private static final String SOAP_ACTION8 = "http://tempuri.org/GetConferenceSessionSurvey";

	private Button submit, like, setReminder;
	/**
	 * imageLoader serves the speaker, sponsor and video rows and has its cache cleared on each
	 * bind. imageLoader2 is created anew in every loadSponsorImage call for the sponsor logos in
	 * the description area.
	 */
	public ImageLoader imageLoader, imageLoader2;
	/**
	 * Reminder label picked in the reminder dialog. onActivityResult reads it again for request
	 * 4444, and the calendar flow sets it to "" to mean "export without reminder".
	 */
	protected String minutes;

	private static final String POLLING_URL = "https://m.services.eventapp.example/PollingService.asmx?wsdl";
	private static final String SURVEY_SERVICE_URL = "https://m.services.eventapp.example/Surveyservice.asmx?wsdl";
	private static final String NOTES_SERVICE_URL = "https://m.services.eventapp.example/Notesservice.asmx?wsdl";
	private DatabaseHandler dbHandler;
	/**
	 * Count of mandatory questions, set by dynamicForm while it builds the form. The submit
	 * listener requires the same count of answered mandatory questions before sending.
	 */
	private int totalmandatoryQuestions = 0;
	
	private TextView pollText;

	private static final String METHOD_NAME22 = "GetSessionPoll";
	private static final String SOAP_ACTION22 = "http://tempuri.org/GetSessionPoll";

	private static final String METHOD_NAME23 = "GetAgendaVideos";
	
	// notes methods
	private static final String METHOD_NAME11 = "GetSessionNotesById";
	private static final String SOAP_ACTION11 = "http://tempuri.org/GetSessionNotesById";

	private static final String METHOD_NAME12 = "ManageNotes";
	private static final String SOAP_ACTION12 = "http://tempuri.org/ManageNotes";

	private static final String METHOD_NAME24 = "GetAgendaAbstractsByAgendaId";

	private static final String METHOD_NAME19 = "DeleteNotes";
	private static final String SOAP_ACTION19 = "http://tempuri.org/DeleteNotes";

	/**
	 * Abstracts of this session, filled by GetAgendaAbstractsTask. The field is static, and row
	 * clicks read the id from it by index.
	 */
	static ArrayList<Abstract_BO> mAbstracts =  new ArrayList<Abstract_BO>();

	private RelativeLayout descView;
	
	private ArrayList<Videos_BO> mVideos=new ArrayList<Videos_BO>();
	
	

	private LinearLayout surveyView, surveyQuestionsView;
	private TextView duration;
	private ScrollView scrollView;
	/**
	 * Tab tags in display order. Tabs are added in this order, so an index here equals the TabHost
	 * tab index; the code relies on this for setCurrentTab and for sideListSelectedPosition.
	 */
	private ArrayList<String> tabItems = new ArrayList<String>(); 
	private HorizontalScrollView horizontalScrollView;
	/**
	 * Social network ids passed to CheckSocialMediaKeysExistsTask when no stored session exists
	 * for LinkedIn or Facebook.
	 */
	private int linkedIn_id = 2, faceBook_id = 3;

	@SuppressLint("NewApi") 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// One try block wraps all the setup. Any exception is printed, and the screen stays with
		// whatever was built before the failing step.
		super.onCreate(savedInstanceState);
		try {
			new MenudrawerSupport().intializeMenudrawer(this, R.layout.agendadetaillatest);
			// Replaces the thread policy with permitAll. Disk and network calls made on the main
			// thread, such as the calendar and database lookups below, then raise no StrictMode
			// penalty.
			if (Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
			((TextView) findViewById(R.id.jujamatitle)).setText("Session Details");
			// Records the screen view and inserts a "ViewSession" track entry for this session id
			// on the server.
			new TrackDetails(AgendaDetails.this,"Session Details");
			new InsertTrackViewerTask(agenda_BO.getPkNewsAndEventsId(), "ViewSession", "Insert").execute();

			// The reminder labels and tab list must exist before the tab loop and the dialogs use
			// them. loadRemindersdata appends seven labels.
			loadRemindersdata();
			loadTabItems();

			// The database handler is needed a few steps below, for the stored calendar id lookup.
			dbHandler = new DatabaseHandler(this, null);
			
			/* Back button functionality */
			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					onBackPressed();

				}
			});

			/* Home button functionality */
			ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
			homeButton.setVisibility(View.VISIBLE);
			homeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Resets the same statics as onBackPressed, then opens the home screen without
					// finishing this one.
					calendarId = "0";
					isReminderAdded = false;
					sideListSelectedPosition = 0;
					startActivity(new Intent(AgendaDetails.this, HomeScreen.class));
				}
			});

			title = (TextView) findViewById(R.id.to);
			title.setText(Utils.convertHTMLTEXT(agenda_BO.getTitle()));

			duration = (TextView) findViewById(R.id.subject);
			timeduration = (TextView) findViewById(R.id.time);

			pollText = (TextView) findViewById(R.id.poll);
			pollText.setVisibility(View.GONE);
			scrollView = (ScrollView) findViewById(R.id.scrollView);
			// The date row always shows. The time row shows "start - end" when an end time exists,
			// or only the start when it doesn't. A failure here is caught, so the rest of the
			// header still builds.
			try {
				duration.setText(Html.fromHtml("<b>Date: </b>"+agenda_BO.getFormatedDate()));
				if(agenda_BO.getEndTime() != null && agenda_BO.getEndTime().length() > 0)
				{
					timeduration.setText(Html.fromHtml("<b>Time: </b>"+agenda_BO.getStartTime().trim() + " - " + agenda_BO.getEndTime().trim()));

				}
				else{
					timeduration.setText(Html.fromHtml("<b>Time: </b>"+agenda_BO.getStartTime().trim()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Location = (TextView) findViewById(R.id.location);
			// The location row is hidden when the location is blank, and otherwise prefixed with a
			// bold label.
			if(agenda_BO.getLocation().trim().equals("")){
				Location.setVisibility(View.GONE);
			}
			else{
				Location.setText(Html.fromHtml("<b>Location: </b>"+agenda_BO.getLocation()));
				Location.setVisibility(View.VISIBLE);
			}

			track = (TextView) findViewById(R.id.track);
			// The track row is shown only when a trimmed track name exists.
			if (agenda_BO.getTrackName().trim().length()>0) {
				track.setText(Html.fromHtml("<b>Track: </b>"+agenda_BO.getTrackName().trim()));
				track.setVisibility(View.VISIBLE);

			} else {
				track.setVisibility(View.GONE);
			}
			sessionType = (TextView)findViewById(R.id.sessiontype);
			sessionTag = (TextView)findViewById(R.id.sessiontag);
			sessionCategory = (TextView)findViewById(R.id.sessioncategory);
			sessionLevel = (TextView)findViewById(R.id.sessionlevel);
			sessionAudience = (TextView)findViewById(R.id.sessionaudience);
			// Type, level, audience, category and tag rows follow the same rule: shown with a bold
			// label when the field has non-blank text, hidden otherwise.
			if(agenda_BO.getSessionTypes().trim().length()>0){
				sessionType.setVisibility(View.VISIBLE);
				sessionType.setText(Html.fromHtml("<b>Type(s):</b> "+ agenda_BO.getSessionTypes()));
			}
			else {
				sessionType.setVisibility(View.GONE);

			}
			if(agenda_BO.getSessionLevels().trim().length() > 0){
				sessionLevel.setVisibility(View.VISIBLE);
				sessionLevel.setText(Html.fromHtml("<b>Level(s):</b> "+ agenda_BO.getSessionLevels()));
			}
			else{
				sessionLevel.setVisibility(View.GONE);
			}

			if(agenda_BO.getSesisonAudience().trim().length() > 0)
			{
				sessionAudience.setVisibility(View.VISIBLE);
				sessionAudience.setText(Html.fromHtml("<b>Audience:</b> "+ agenda_BO.getSesisonAudience()));
			}
			else
			{
				sessionAudience.setVisibility(View.GONE);
			}

			if(agenda_BO.getSesisonCategories().trim().length() > 0)
			{
				sessionCategory.setVisibility(View.VISIBLE);
				sessionCategory.setText(Html.fromHtml("<b>Category:</b> "+ agenda_BO.getSesisonCategories()));
			}
			else{
				sessionCategory.setVisibility(View.GONE);
			}

			if(agenda_BO.getSesisonTags().trim().length() > 0)
			{
				sessionTag.setVisibility(View.VISIBLE);
				sessionTag.setText(Html.fromHtml("<b>Tag(s):</b> "+ agenda_BO.getSesisonTags()));
			}
			else{
				sessionTag.setVisibility(View.GONE);
			}



			// Reconciles calendarId with the device. An id already in memory is only checked for
			// reminders. Otherwise the id stored in the local database for this session and
			// conference is loaded, and kept only if the device calendar still lists that event.
			// An event deleted outside the app resets calendarId to "", so the screen offers "Add
			// to Calendar" again.
			if(!calendarId.trim().equals("") && !calendarId.equals("0")){
				if(CalendarUtils.getCalendarEventReminders(getContentResolver(), calendarId).size() > 0)
					isReminderAdded = true;
			}
			else{
				calendarId = dbHandler.getCalendarIdByEventId(agenda_BO.getPkNewsAndEventsId(),"Agenda",UservaluesModel.getLoginUserValues().getFkConferenceId(),"");
				if(!calendarId.trim().equals("") && !calendarId.trim().equals("0")){
					if(CalendarUtils.getAllEventIdsFromCalendar(getContentResolver()).contains(calendarId))
					{
						if(CalendarUtils.getCalendarEventReminders(getContentResolver(), calendarId).size() > 0)
							isReminderAdded = true;
					}else
						calendarId = "";
				}
			}	

			/* View controllers for tab contents */
			surveyHeadingView = (TextView)findViewById(R.id.surveyheading);
			lv = (LinearLayout) findViewById(R.id.listContent);
			comment_list = (LinearLayout) findViewById(R.id.comment_listContent);
			descView = (RelativeLayout) findViewById(R.id.descDetails);
			surveyView = (LinearLayout) findViewById(R.id.surveyquestions);
			surveyQuestionsView = (LinearLayout) findViewById(R.id.listContainer);
			comment_layout = (LinearLayout) findViewById(R.id.comment_layout);
			no_results = (TextView) findViewById(R.id.no_results);
			description = (TextView) findViewById(R.id.desc);
			// "anyType{}" is the text ksoap2 gives for an empty element. Such a summary, or an
			// empty one, shows "No data found." instead.
			if(!agenda_BO.getSummary().equals("") && !agenda_BO.getSummary().contains("anyType{}")){
				description.setText(Utils.convertHTMLTEXT(agenda_BO.getSummary()));
			}
			else{
				description.setText("No data found.");	
			}
			// The description view stays hidden here and is shown by loadDetails once the rest is
			// set up.
			descView.setVisibility(View.GONE);
			searchkey = (EditText) findViewById(R.id.searchkey);
			/* Add notes button functionality */
			add_notes = (Button)findViewById(R.id.addnotesButton);

			add_notes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Position -1 tells showAlertForAddNotes to open an empty "Add Note" dialog
					// that creates a new note.
					showAlertForAddNotes(-1,"Session");
				}
			});
			addToSchedule = (Button) findViewById(R.id.addtoschedule);
			setReminder = (Button) findViewById(R.id.reminder);
			like = (Button) findViewById(R.id.like);
			addToFavorite = (Button) findViewById(R.id.favorites);
			
			// App settings may be null. Each feature button is hidden only when settings exist and
			// that feature's flag is off, so null settings leave every feature visible.
			if(UservaluesModel.getLoginUserValues().getAppSettings()!=null
					&&!UservaluesModel.getLoginUserValues().getAppSettings().isNotesEnabled())
			{
				add_notes.setVisibility(View.GONE);
			}

			if(UservaluesModel.getLoginUserValues().getAppSettings()!=null
					&&!UservaluesModel.getLoginUserValues().getAppSettings().isFavoritesEnabled())
			{
				addToFavorite.setVisibility(View.GONE);
			}

			if(UservaluesModel.getLoginUserValues().getAppSettings()!=null
					&&!UservaluesModel.getLoginUserValues().getAppSettings().isAddToPersonalScheduleEnabled())
			{
				addToSchedule.setVisibility(View.GONE);
				setReminder.setVisibility(View.GONE);
			}

			//set image icons and text from the model object
			if(agenda_BO.getIsAddedSchedule()>0||agenda_BO.getIsAddedtoScheduleQueue()>0) {
				addToSchedule.setText("- Schedule");
				addToSchedule.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.delete_personalagenda,0,0);
			} else {
				addToSchedule.setText("Add to Schedule");
				addToSchedule.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.add_personal_agenda,0,0);
			}



			addToSchedule.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showAlertForAddorRemoveSchedule();
				}
			});

			// The reminder button state comes from isReminderAdded as set by the calendar check
			// above. updateReminderView later repeats this same choice.
			if(isReminderAdded) {
				setReminder.setText("- Reminder");
				setReminder.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.alert_remove,0,0);
			} else {
				setReminder.setText("Set a Reminder");
				setReminder.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.alert_add,0,0);
			}
			setReminder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showAlerttForReminderAddorRemove();

				}
			});
			
			// The favorite flag is the string "1" for added. Any other value shows the add state.
			if(agenda_BO.getIsAddedToFav().equals("1")) {
				addToFavorite.setText("- Favorites");
				addToFavorite.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.people_remove_fav,0,0);
			} else {
				addToFavorite.setText("Add to Favorites");
				addToFavorite.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.people_add_fav,0,0);
			}

			addToFavorite.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showAlertForManageFavorites();

				}
			});

			// Check-in and the overflow menu open dialogs. The overflow menu repeats every action
			// button and adds the calendar and sharing entries.
			findViewById(R.id.checkin).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showAlertForCheckinorCheckOut();

				}
			});

			findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showActionviewAlertForAddorRemove(v);

				}
			});


			disclaimerTextView = (TextView)findViewById(R.id.disclaimerText);

			submit = (Button) findViewById(R.id.submit);
			// Submit stays hidden until GetSurveyList finds unanswered questions and builds the
			// form.
			submit.setVisibility(View.GONE);

			submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Walks the children of surveyQuestionsView in the order dynamicForm added
					// them: a question TextView, then a RadioGroup, CheckBoxes or a text EditText,
					// then optionally a comment label TextView and a comment EditText. qId and
					// mandatory hold the latest question, and checking records whether an answer
					// view was seen since that question. The walk returns early with a toast on a
					// missing mandatory answer.
					try {
						/* Construct the xml data to be sent to server */
						boolean checking = false, isCheckbox_avail = false, mandatory = false;
						int i;
						ArrayList<Integer> checkboxData = new ArrayList<Integer>();
						String qId="";
						optionsXMLData = new StringBuffer();
						textXMLData = new StringBuffer();
						commentsXMLData = new StringBuffer();
						optionsXMLData.append("<Survey><Options>");
						textXMLData.append("<Survey><Options>");
						commentsXMLData.append("<Survey><Options>");

						for(i=0;i<surveyQuestionsView.getChildCount();i++){
							/* a TextView without the "commenttitle" tag is a question and carries the question id */
							if(surveyQuestionsView.getChildAt(i).getClass().toString().contains("android.widget.TextView")){
								if(surveyQuestionsView.getChildAt(i).getTag() == null ||
										(!surveyQuestionsView.getChildAt(i).getTag().equals("commenttitle")))
								{
									// The question view id was set from the same question id text
									// by Integer.parseInt, so String.valueOf gives back text that
									// indexOf can find in mQuestionId.
									qId =  String.valueOf(surveyQuestionsView.getChildAt(i).getId());
									int position = mQuestionId.indexOf(qId.trim());
									if(isMandatory.get(position))
										mandatory = true;
									else
										mandatory = false;
									// Reached at each new question after the first. It stops with
									// a toast when the new question is mandatory and no answer
									// view set checking since the previous question.
									if((!checking) && i != 0 && mandatory){
										Utils.showToast(AgendaDetails.this,"Please fill all the mandatory fields.");
										return;
									}
									checking = false;
								}
							}

							else if(surveyQuestionsView.getChildAt(i).getClass().toString().contains("android.widget.RadioGroup")){
								RadioGroup group = (RadioGroup) surveyQuestionsView.getChildAt(i);
								// getCheckedRadioButtonId gives -1 when nothing is picked.
								// Otherwise it gives the option id that dynamicForm set on the
								// RadioButton, so it can be sent as SurveyOptionId directly.
								int id = group.getCheckedRadioButtonId();
								if(id == -1 && mandatory)
								{
									Utils.showToast(AgendaDetails.this, "Please fill all the mandatory fields.");
									return;

								}
								checking = true;
								// One Option element per picked radio button, for example
								// PersonId="12" SurveyQuestionId="7" SurveyOptionId="31". A
								// non-mandatory question with no pick adds nothing.
								if(id != -1)
								optionsXMLData.append("<Option PersonId=\"" + Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()) + "\" SurveyQuestionId=\"" + qId + "\" SurveyOptionId=\""+ id +"\" />");

							}
							else if(surveyQuestionsView.getChildAt(i).getClass().toString().contains("android.widget.CheckBox")){
								// Each checked box adds its option id to checkboxData and one
								// Option element. Each box under a non-mandatory question adds a
								// 0, so optional checkbox questions keep the list non-empty even
								// when nothing is ticked.
								isCheckbox_avail = true;
								CheckBox cb = (CheckBox) surveyQuestionsView.getChildAt(i);
								if(cb.isChecked())
								{
									checkboxData.add(surveyQuestionsView.getChildAt(i).getId());
									optionsXMLData.append("<Option PersonId=\"" + Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()) +"\" SurveyQuestionId=\"" + qId + "\" SurveyOptionId=\""+ surveyQuestionsView.getChildAt(i).getId()+"\" />");
								}
								if(!mandatory)
									checkboxData.add(0);
								checking = true;
							}

							else if(surveyQuestionsView.getChildAt(i).getClass().toString().contains("android.widget.EditText")){
								EditText et= (EditText) surveyQuestionsView.getChildAt(i);
								// Comment boxes carry the "comment" tag from dynamicForm. Their
								// text goes to commentsXMLData, while untagged boxes are text
								// answers and go to textXMLData.
								if(et.getTag()!=null && et.getTag().toString().equals("comment"))
								{
									String answer_string= et.getText().toString().trim();
									// The & must be replaced first, or the entities added by the
									// later replacements would be escaped a second time. For
									// example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
									answer_string= answer_string.replaceAll("\\&","&amp;");
									answer_string=answer_string.replaceAll("\"", "&quot;");
									answer_string=answer_string.replaceAll("\\<","&lt;");
									answer_string=answer_string.replaceAll("\\>","&gt;");								
									commentsXMLData.append("<Comments PersonId=\"" + Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()) + "\" SurveyQuestionId=\"" + qId + "\" Comment=\"" + answer_string + "\" />");
									checking = true;
								}
								else
								{
									//a mandatory text answer must not be empty
									if(mandatory&&et.getEditableText().toString().trim().length()==0)
									{
										Utils.showToast(AgendaDetails.this, "Please fill all the mandatory fields.");
										return;
									}
									// Same escaping order as for comments, & first, so the
									// entities added afterward are not escaped again. The trimmed
									// answer becomes the AnswerText attribute.
									String answer_string= et.getText().toString().trim();
									answer_string= answer_string.replaceAll("\\&","&amp;");
									answer_string=answer_string.replaceAll("\"", "&quot;");
									answer_string=answer_string.replaceAll("\\<","&lt;");
									answer_string=answer_string.replaceAll("\\>","&gt;");
									textXMLData.append("<Option PersonId=\"" + Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()) +"\" SurveyQuestionId=\""+ qId + "\" AnswerText=\"" + answer_string
											+ "\" />");
									checking = true;
								}
							}
						}
						// Closes all three documents. With nothing added, each is just
						// "<Survey><Options></Options></Survey>", which is still sent.
						optionsXMLData.append("</Options></Survey>");
						textXMLData.append("</Options></Survey>");
						commentsXMLData.append("</Options></Survey>");
						// The mandatory count check runs only when the form has checkboxes.
						// Without any, reaching this point means the walk above found no missing
						// mandatory answer, and the survey is sent at once.
						if(isCheckbox_avail){
							if(checkboxData.size()>0){
								int checked = 0;
								// Example: three mandatory questions, where ids 7 and 9 appear in
								// option XML and id 12 appears in text XML. checked becomes 3,
								// equals totalmandatoryQuestions, and SurveyResponse runs. A
								// mandatory checkbox question with no ticks leaves checked at 2,
								// and the toast appears instead.
								for(i=0;i<mQuestionId.size();i++){

									// A mandatory question counts as answered when its id appears
									// as a SurveyQuestionId in the option XML or the text XML. The survey is
									// sent only when this count equals totalmandatoryQuestions.
									if(optionsXMLData.toString().contains("SurveyQuestionId=\"" + mQuestionId.get(i) + "\"") && isMandatory.get(i))
									{
										checked++;
									}
									else if(textXMLData.toString().contains("SurveyQuestionId=\"" + mQuestionId.get(i) + "\"") && isMandatory.get(i))
									{
										checked++;
									}

								}
								if(totalmandatoryQuestions==checked)
								{
									if (NetworkCheck.CheckNetwork(getApplicationContext())) {
										new SurveyResponse().execute();
									} else {
										Utils.showToast(AgendaDetails.this, R.string.networkmessage);
									}

								}
								else
									Utils.showToast(AgendaDetails.this, "Please fill all the mandatory fields.");

							}else{
								Utils.showToast(AgendaDetails.this, "Please fill all the mandatory fields.");
							}
						}
						else
						{
							if (NetworkCheck.CheckNetwork(getApplicationContext())) {
								new SurveyResponse().execute();
							} else {
								Utils.showToast(AgendaDetails.this, R.string.networkmessage);
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			/* hide all tab contents until a tab is loaded */
			descView.setVisibility(View.GONE);
			lv.setVisibility(View.GONE);
			surveyQuestionsView.setVisibility(View.GONE);
			comment_layout.setVisibility(View.GONE);
			comment_list.setVisibility(View.GONE);
			//show the current like state
			if(agenda_BO.isLiked()) {
				like.setText("Unlike This");
				like.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.people_like,0,0);
			} else {
				like.setText("Like This");
				like.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.people_unlike,0,0);
			}

			like.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					likeOrUnlikeSession();
				}
			});

			// Called once before the tabs exist. The first tab is set by addTab before the change
			// listener is attached, so no callback fires for it, and this call fills the
			// description instead.
			loadDetails();

			/* Functionality begins for tab host */
			tabHost = (TabHost) findViewById(android.R.id.tabhost);
			horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
			// setup is required before addTab because this TabHost comes from a layout rather than
			// from a TabActivity.
			tabHost.setup();

			tabHost.getTabWidget().setDividerDrawable(new ColorDrawable(getResources().getColor(R.color.tab_divider_color)));
			// Description and Comments tabs show descView, Eval and Survey show surveyView, and
			// all other tabs share lv. The Comments tab never shows its own content: its handler
			// opens another screen and returns to the first tab.
			for (int i = 0; i < tabItems.size(); i++) {
				if (tabItems.get(i).equalsIgnoreCase("Comments")) {
					createTab(tabItems.get(i), tabItems.get(i), descView,i);
				} else if (tabItems.get(i).equalsIgnoreCase("Description")) {
					createTab(tabItems.get(i), tabItems.get(i), descView,i);
				} else if (tabItems.get(i).equalsIgnoreCase("Eval") || tabItems.get(i).equalsIgnoreCase("Survey")) {
					createTab(tabItems.get(i), tabItems.get(i), surveyView,i);
				} else {
					createTab(tabItems.get(i), tabItems.get(i), lv,i);
				}
			}

			// On each change: record the tab index, hide no_results, clear lv, and start the
			// loader for that tag. Each network-backed tab checks connectivity first and shows a
			// toast when offline. Selecting the tab that is already current fires nothing, which
			// onResume works around.
			tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
				@Override
				public void onTabChanged(String tabId) {
					sideListSelectedPosition = tabItems.indexOf(tabId);
					
					no_results.setVisibility(View.GONE);
					lv.removeAllViews();
					if (tabId.equalsIgnoreCase("Description")) {

						loadDetails();
						moveToSPecificPosition();
					} else if (tabId.equalsIgnoreCase("Speakers")) {
						if (NetworkCheck.CheckNetwork(getApplicationContext())) {
							new AgendaSpeakersTask(AgendaDetails.this,"speaker", true).execute();
						} else {
							Utils.showToast(AgendaDetails.this, R.string.networkmessage);

						}
					} else if (tabId.equalsIgnoreCase("Eval") || tabId.equalsIgnoreCase("Survey")) {
						if (NetworkCheck.CheckNetwork(getApplicationContext())) {
							new GetSurveyList(AgendaDetails.this,true).execute();
						} else {
							Utils.showToast(AgendaDetails.this, R.string.networkmessage);
						}
					} else if (tabId.equalsIgnoreCase("Presentations")) {
						if (NetworkCheck.CheckNetwork(getApplicationContext())) {
							new PresentationsTask().execute();
						} else {
							Utils.showToast(AgendaDetails.this, R.string.networkmessage);

						}
					} else if (tabId.equalsIgnoreCase("Comments")) {
						// Comments live on another screen. Switching back to tab 0 fires this
						// listener again with "Description", which reloads the description.
						AgendaComment.clearAllValues();
						AgendaComment.agendaBo = agenda_BO;
						startActivity(new Intent(AgendaDetails.this,AgendaComment.class));
						tabHost.setCurrentTab(0);
					} else if (tabId.equalsIgnoreCase("Notes")) {
						if (NetworkCheck.CheckNetwork(getApplicationContext())) {
							new GetSessionNotesTask(AgendaDetails.this, agenda_BO.getPkNewsAndEventsId(), true).execute();
						} else {
							Utils.showToast(AgendaDetails.this, R.string.networkmessage);
						}
					} else if (tabId.equalsIgnoreCase("Sponsors")) {
						if (NetworkCheck.CheckNetwork(getApplicationContext())) {
							new GetSponorsBySessionIdTask().execute();
						} else {
							Utils.showToast(AgendaDetails.this, R.string.networkmessage);
						}
					} else if (tabId.equalsIgnoreCase("Who is Attending")) {
						if (NetworkCheck.CheckNetwork(getApplicationContext())) {
							new AgendaSpeakersTask(AgendaDetails.this,"attendee", true).execute();
						} else {
							Utils.showToast(AgendaDetails.this, R.string.networkmessage);
						}
					} else if (tabId.equalsIgnoreCase("Videos")) {
						if (NetworkCheck.CheckNetwork(getApplicationContext())) {
							new GetGetAgendaVideosTask(agenda_BO.getPkNewsAndEventsId()).execute();
						} else {
							Utils.showToast(AgendaDetails.this, R.string.networkmessage);
						}
					}
					else if(tabId.equalsIgnoreCase("Abstracts"))
					{
						if(NetworkCheck.CheckNetwork(getApplicationContext())) {
							new GetAgendaAbstractsTask().execute();
						}else
						{
							Utils.showToast(AgendaDetails.this, R.string.networkmessage);
						}
					}

					// Runs after every tab change so the selected tab scrolls toward the middle of
					// the strip.
					centerTabItem();
				}
			});
			// Posted so it runs after layout, once the scroll view knows its content height and
			// can scroll to the top.
			scrollView.post(new Runnable() {

				@Override
				public void run() {
					scrollView.fullScroll(ScrollView.FOCUS_UP);

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// likeview
	void likeOrUnlikeSession()
	{
		// Chooses DELETE when the session is liked and INSERT otherwise. In onComplete the local
		// flag, the count (plus or minus one) and the button are flipped by that choice, whatever
		// the result text says.
		String trans;
		if(agenda_BO.isLiked())
			trans="DELETE";
		else
			trans="INSERT";

		if(NetworkCheck.CheckNetwork(getApplicationContext()))
		{
			final String s1=trans;
			new InsertTrackViewerTask(AgendaDetails.this,agenda_BO.getPkNewsAndEventsId(), "SessionLike", trans, new AsyncDoneListener()
			{
				@Override
				public void onComplete(String result)
				{
					if(s1.equals("INSERT"))
					{
						agenda_BO.setLiked(true);
						agenda_BO.setLikeCount(agenda_BO.getLikeCount()+1);
						like.setText("Unlike This");
						like.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.people_like, 0,0);
					}
					else
					{
						agenda_BO.setLiked(false);
						agenda_BO.setLikeCount(agenda_BO.getLikeCount()-1);
						like.setText("Like This");
						like.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.people_unlike, 0,0);
					}

					// Only sessions opened from the agenda list are written back. The listed
					// sources reached this screen some other way, so positioninArrayList has no
					// matching Agenda.agendas entry for them.
					if(!cmgfrm.equals("peopledescription") && !cmgfrm.equals("agenda_myschedule") && !cmgfrm.equals("homescreen") && !cmgfrm.equalsIgnoreCase("glance") 
							&& !cmgfrm.equalsIgnoreCase("abstractdetails"))
					{
						if(Agenda.agendas.get(positioninArrayList)!=null)
						{
							Agenda.agendas.get(positioninArrayList).setLiked(agenda_BO.isLiked());
							Agenda.agendas.get(positioninArrayList).setLikeCount(agenda_BO.getLikeCount());
							// Agenda keeps two adapters. selectedOption says which one is on
							// screen and must be told the data changed.
							if (Agenda.selectedOption == 0) {
								Agenda.viewadapter.notifyDataSetChanged();
							} else {
								Agenda.viewadapter2.notifyDataSetChanged();
							}
						}
					}

				}
			}).execute();
		}
		else
		{
			Utils.showNetworkOfFAlert(AgendaDetails.this);
		}

	}
	
	// selected tab scroll to center
		public void centerTabItem() {
			// Scroll target = tab left + half its width − half the screen width. Example: a tab at
			// left 600 with width 120 on a 720 px screen gives 600 + 60 − 360 = 300. A tab near
			// the start gives a negative value, which is clamped to 0.
			TabWidget tabWidget = tabHost.getTabWidget();
			int l = tabWidget.getChildAt(sideListSelectedPosition).getLeft();
			int w = tabWidget.getChildAt(sideListSelectedPosition).getWidth();
			int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
			int scrollPos = l + w / 2 - screenWidth / 2;
			if (scrollPos < 0) {
				scrollPos = 0;
			}
			horizontalScrollView.scrollTo(scrollPos, 0);

		}

	/**
	 * The factory returns the same shared view for every tab that uses it. Several tabs therefore
	 * show one container, and only the handlers decide what it holds. move is passed on to
	 * Utils.gettab for the indicator.
	 */
	void createTab(String tag, String tabTitle, final View view, int move) {
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(Utils.gettab(tabTitle, move, AgendaDetails.this))
				.setContent(new TabHost.TabContentFactory() {
					@Override
					public View createTabContent(String tag) {
						return view;
					}
				}));
	}

	/**
	 * Jumps to the tab host's top, then animates scrollY from 0 to that same position over 500 ms.
	 * The content seems to glide from the top down to the tabs.
	 */
	@SuppressLint("NewApi")
	void moveToSPecificPosition() {
		final int position = tabHost.getTop();
		scrollView.scrollTo(0, position);
		// for getting animation effect
		ObjectAnimator a = ObjectAnimator.ofInt(scrollView, "scrollY", 0, position).setDuration(500);
		a.start();
	}

	/**
	 * Builds the tab tags in display order. Surveys, Notes and Who is Attending depend on app
	 * settings, and null settings include them. The survey tab is called "Eval" when the
	 * configured display name for Surveys contains "eval", and "Survey" otherwise. Abstracts is
	 * added when a display name for it exists.
	 */
	void loadTabItems() {
		tabItems.clear();
		tabItems.add("Description");
		tabItems.add("Speakers");
		if(UservaluesModel.getLoginUserValues().getAppSettings()==null || UservaluesModel.getLoginUserValues().getAppSettings().isSurveysEnabled()){
		if(Utils.getTabDPNameByTitle("Surveys").toLowerCase(Locale.getDefault()).contains("eval"))
		tabItems.add("Eval");
		else
		tabItems.add("Survey");	
		}
		tabItems.add("Presentations");
		tabItems.add("Comments");
		if(UservaluesModel.getLoginUserValues().getAppSettings()==null || UservaluesModel.getLoginUserValues().getAppSettings().isNotesEnabled())
		{	
		tabItems.add("Notes");
	    }
		tabItems.add("Sponsors");
		if(UservaluesModel.getLoginUserValues().getAppSettings()==null || UservaluesModel.getLoginUserValues().getAppSettings().isDisplyWhoIsAttend())
			tabItems.add("Who is Attending");
		tabItems.add("Videos");
	
		if (Utils.getTabDPNameByTitle("Abstracts") != null) {
			tabItems.add("Abstracts");
		}
	}

	/**
	 * Shows the description view. Sponsor logos are rebuilt only when the network is up, because
	 * loadSponsorImage loads images remotely.
	 */
	void loadDetails() {		
			descView.setVisibility(View.VISIBLE);
			if (NetworkCheck.CheckNetwork(getApplicationContext())) {
				loadSponsorImage();
			}
	}

	
	// who is attending functionality for session
	void setAgendaAddedValue(int position)
	{
		// Runs only while Who is Attending is the current tab. After an add (1) the attendee list
		// is fetched again. After a remove, the current user's row is dropped locally and the list
		// is rebound, or replaced by the empty message if that row was the last. The loop stops at
		// the first match.
		if(tabHost.getCurrentTab() == tabItems.indexOf("Who is Attending"))
		{
			if(position == 1)
			{
				AgendaSpeakersTask task = new AgendaSpeakersTask(AgendaDetails.this, "attendee", false);
				task.execute();
			}
			else
			{
				for (int i = 0; i < mSpeaker_BOs.size(); i++) {
					if(mSpeaker_BOs.get(i).getpKPersonId().equals(UservaluesModel.getLoginUserValues().getUserId())) {
						mSpeaker_BOs.remove(i);
						if(mSpeaker_BOs.size()>0)
						{
								lv.setVisibility(View.VISIBLE);
								no_results.setVisibility(View.GONE);
								bindSpeakersOrAttendees("attendee");
						}
						else
						{
							lv.setVisibility(View.GONE);
							no_results.setText("No Attendees found.");
							no_results.setVisibility(View.VISIBLE);
						}
						break;
					}	
				}
			}
		}
	}
	
	/**
	 * Handles the results of AddorRemoveSchedule. Every path then refreshes the reminder, schedule
	 * and favorite buttons, so the screen matches agenda_BO and the calendar fields even after a
	 * cancelled or unmatched result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Add or waitlist result. Stores both schedule counts from the extras and takes the
		// calendar id and reminder state when the child screen created an event.
		if(requestCode==3333 && resultCode==RESULT_OK)
		{
			setAgendaAddedValue(1);
			agenda_BO.setIsAddedtoScheduleQueue(data.getIntExtra("AddtoscheduleQueue", 0));
			agenda_BO.setIsAddedSchedule(data.getIntExtra("Addtoschedule", 0));
			if(data!=null && data.getExtras().getString("calendarId")!=null)
			{
			calendarId=data.getExtras().getString("calendarId");
			isReminderAdded=data.getExtras().getBoolean("isReminderAdded");	
			}		
		}
		else if(requestCode==4444 && resultCode==RESULT_OK)
		{
			setAgendaAddedValue(1);
			addEventTocalendarAndSetReminder(minutes);
			agenda_BO.setIsAddedtoScheduleQueue(data.getIntExtra("AddtoscheduleQueue", 0));
			agenda_BO.setIsAddedSchedule(data.getIntExtra("Addtoschedule", 0));
		}
		else if(requestCode==5555 && resultCode==RESULT_OK)
		{
			setAgendaAddedValue(0);
			agenda_BO.setIsAddedtoScheduleQueue(0);
			agenda_BO.setIsAddedSchedule(0);
			if(data!=null && data.getExtras().getString("calendarId")!=null)
			{
			calendarId=data.getExtras().getString("calendarId");
			isReminderAdded=data.getExtras().getBoolean("isReminderAdded");	
			}

		}
		updateReminderView();
		updateScheduleView();
		updateFavoriteView();
	
	}
	
	// generate message
	String generateMessage(String trackingText, String trackingIdFk) {
		
		// Builds the share text as "<name> is attending", then the second argument, then the
		// first, then a fixed footer line. Callers pass (title, dateTime), so the date and time
		// line comes before the title.
		String message = "";
		message = message + UservaluesModel.getLoginUserValues().getName() + " is attending\n" + trackingIdFk + " \n "
				+ trackingText + "\n" + "- Posted via Conference App(Powered By http://www.app-vendor.example/)";
		return message;
	}

	// in this abstracts bind
	void bindAbstracts() {
		// One row per abstract, showing its title only. A tap fetches the abstract by id with
		// GetAbstractDetailsByIdTask when online, and shows the offline alert otherwise.
		lv.removeAllViews();
		for (int i = 0; i < mAbstracts.size(); i++) {
			final int position = i;
			View rowView1;
			rowView1 = LayoutInflater.from(AgendaDetails.this).inflate(R.layout.listrow, null);
			TextView listName = (TextView) rowView1.findViewById(R.id.listname);
			View listcount = rowView1.findViewById(R.id.listcount);
			listcount.setVisibility(View.GONE);
			View listicon = rowView1.findViewById(R.id.listicon);
			listicon.setVisibility(View.GONE);
			listName.setTypeface(StaticData.typeface_bold);
			listName.setSingleLine(false);
			listName.setText(mAbstracts.get(i).getTitle());
			rowView1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(NetworkCheck.CheckNetwork(AgendaDetails.this))
					{
					new GetAbstractDetailsByIdTask(AgendaDetails.this,mAbstracts.get(position).getId(),1).execute();
					}
					else
					{
	                Utils.showNetworkOfFAlert(AgendaDetails.this);
					}
				}
			});
			lv.addView(rowView1);
		}
	}

	/**
	 * Inflates one row per entry in mSpeaker_BOs, plus a divider. The image cache is cleared
	 * first, so photos are fetched again on each bind. Visibility of the rating, poll, notes and
	 * actions parts depends on the type argument, the member's Type and whether the row is the
	 * current user.
	 */
	void bindSpeakersOrAttendees(String type) {
		lv.removeAllViews();
		View rowView1;
		if (imageLoader == null) {
			imageLoader = new ImageLoader(AgendaDetails.this);
		}
		imageLoader.clearCache();
		for (int i = 0; i < mSpeaker_BOs.size(); i++) {
			final int position = i;
			rowView1 = LayoutInflater.from(AgendaDetails.this).inflate(R.layout.agendarowratingbarnew, null);
			TextView listName = (TextView) rowView1.findViewById(R.id.listname);
			ImageView listIcon = (ImageView) rowView1.findViewById(R.id.viewedimage);
			TextView joblTitle = (TextView) rowView1.findViewById(R.id.dashtext);
			TextView viewedNext = (TextView) rowView1.findViewById(R.id.viewednext);
			ImageView speaker_poll =(ImageView) rowView1.findViewById(R.id.speakerPoll);
			ImageView arrowIcon = (ImageView) rowView1.findViewById(R.id.arrowicon);
			RatingBar rateBar = (RatingBar) rowView1.findViewById(R.id.ratingBar1);
			ImageView speaker_notes = (ImageView) rowView1.findViewById(R.id.note);
			ImageView speaker_comments = (ImageView) rowView1.findViewById(R.id.comment);
			TextView commentCount=(TextView)rowView1.findViewById(R.id.commentCount);
			RelativeLayout rlRatr = (RelativeLayout) rowView1.findViewById(R.id.actionslayout);
			RelativeLayout rLayout = (RelativeLayout) rowView1.findViewById(R.id.layout1);
			
			// Attendee rows never show rating or actions. The poll icon is hidden on the next line
			// for every row anyway.
			if(type.equalsIgnoreCase("attendee"))
			{	
			rateBar.setVisibility(View.GONE);
			rlRatr.setVisibility(View.GONE);
			speaker_poll.setVisibility(View.GONE);
			}
			
			speaker_poll.setVisibility(View.GONE);
			listName.setTypeface(StaticData.typeface_bold);
			joblTitle.setTypeface(StaticData.typeface_italic);
			viewedNext.setTypeface(StaticData.typeface_regular);
			listName.setText(mSpeaker_BOs.get(i).getPersonName());

			// Speaker notes open CompanyNotes through its static fields. isAnotherActivityCalled
			// makes onResume reload this tab when the user returns.
			speaker_notes.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					CompanyNotes.cmgfrom = "agendadetails";
					CompanyNotes.speakerid = mSpeaker_BOs.get(position).getpKPersonId();
					CompanyNotes.speakername = mSpeaker_BOs.get(position).getPersonName();
					CompanyNotes.companyname = mSpeaker_BOs.get(position).getCompanyName();
					CompanyNotes.jobtitle = mSpeaker_BOs.get(position).getJobTitle();
					CompanyNotes.imageUrl = mSpeaker_BOs.get(position).getPhotoGuid();
					isAnotherActivityCalled=true;
					Intent sim = new Intent(AgendaDetails.this, CompanyNotes.class);
					startActivity(sim);
				}
			});

			// "-1" is the id AgendaSpeakersTask gives to conference admin rows, so their profile
			// is refused. Other rows load the person details by person and company id.
			arrowIcon.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					if(mSpeaker_BOs.get(position).getpKPersonId().equals("-1"))
						Utils.showToast(AgendaDetails.this, "you can't view the admin profile.");
					else
					{
						PeopleDescription.fknameid=mSpeaker_BOs.get(position).getpKPersonId();
						if(NetworkCheck.CheckNetwork(getApplicationContext()))
						{
							isAnotherActivityCalled=true;
							new GetPersonDetailsTask(AgendaDetails.this,
									mSpeaker_BOs.get(position).getpKPersonId(),
									mSpeaker_BOs.get(position).getpKCompanyId(),
									11).execute();
						}
						else
						{
							Utils.showToast(AgendaDetails.this, R.string.networkmessage);
						}
					}									
				}
			});

			speaker_comments.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					callSpeakerComments(position);
				}
			});
			
			commentCount.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) 
				{
					callSpeakerComments(position);
				}
			});
			
			// Speaker rows append the member's type in brackets, for example "Name(Moderator)".
			// Only a type of exactly "Speaker" (ignoring case and spaces) shows the actions area.
			// Rating and notes there are hidden on the user's own row, and notes also when the
			// notes feature is off.
			if(type.equalsIgnoreCase("speaker"))
			{
				listName.append("("+mSpeaker_BOs.get(position).getType()+")");
				if(!mSpeaker_BOs.get(position).getType().trim().equalsIgnoreCase("Speaker"))
				{
					rateBar.setVisibility(View.GONE);
					rlRatr.setVisibility(View.GONE);
					speaker_poll.setVisibility(View.GONE);
				}
				else
				{
					rlRatr.setVisibility(View.VISIBLE);
					if(mSpeaker_BOs.get(position).getpKPersonId().trim().equals(UservaluesModel.getLoginUserValues().getUserId()))
					{
						rateBar.setVisibility(View.GONE);
						speaker_notes.setVisibility(View.GONE);
					}
					else 
					{
						rateBar.setVisibility(View.VISIBLE);
						if(UservaluesModel.getLoginUserValues().getAppSettings()!=null && !UservaluesModel.getLoginUserValues().getAppSettings().isNotesEnabled())
							speaker_notes.setVisibility(View.GONE);
						else
							speaker_notes.setVisibility(View.VISIBLE);
					}
				}
			}
			else
			{
				rateBar.setVisibility(View.GONE);
				rlRatr.setVisibility(View.GONE);
				speaker_poll.setVisibility(View.GONE);
			}

			// Company and job title lines show only with non-blank text. Job title has no null
			// check, unlike company.
			if (mSpeaker_BOs.get(position).getCompanyName() != null	&& mSpeaker_BOs.get(position).getCompanyName().trim().length() > 0)
			{
				viewedNext.setText(mSpeaker_BOs.get(position).getCompanyName());
				viewedNext.setVisibility(View.VISIBLE);
			}
			else
				viewedNext.setVisibility(View.GONE);

			if (mSpeaker_BOs.get(position).getJobTitle().trim().length() > 0)
			{
				joblTitle.setVisibility(View.VISIBLE);
				joblTitle.setText(mSpeaker_BOs.get(position).getJobTitle());
			}
			else
				joblTitle.setVisibility(View.GONE);

			imageLoader.DisplayImage(mSpeaker_BOs.get(position).getPhotoGuid(), AgendaDetails.this, listIcon);

			// A blank, null or "0" count makes the label INVISIBLE, not GONE, so the row layout
			// keeps its space. "1" reads "1 Comment " and, for example, "5" reads "5 Comments".
			if(mSpeaker_BOs.get(position).getCommentCount()!=null && mSpeaker_BOs.get(position).getCommentCount().trim().length()>0 && !mSpeaker_BOs.get(position).getCommentCount().equalsIgnoreCase("0"))
			{	
				if(mSpeaker_BOs.get(position).getCommentCount().trim().equals("1"))
					commentCount.setText(mSpeaker_BOs.get(position).getCommentCount()+ " Comment ");
				else
					commentCount.setText(mSpeaker_BOs.get(position).getCommentCount()+ " Comments");
				commentCount.setVisibility(View.VISIBLE);
			}
			else
			{
			    commentCount.setText("0 Comments");	
			    commentCount.setVisibility(View.INVISIBLE);
			}

			speaker_poll.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0) 
				{
					if(mSpeaker_BOs.get(position).getpKPersonId().trim().equals(UservaluesModel.getLoginUserValues().getUserId()))
					Utils.showAlertDialog(AgendaDetails.this, R.string.pollsame);	
					else
					{
						if(NetworkCheck.CheckNetwork(getApplicationContext()))
						new GetAllPollsBySpeakerIdTask(AgendaDetails.this, mSpeaker_BOs.get(position).getpKPersonId().trim(),mSpeaker_BOs.get(position).getPersonName().trim(),"AGENDASPEAKER").execute();
						else
						    Utils.showToast(AgendaDetails.this, R.string.networkmessage);
					}	
				}
			});

			// The stored rating string is parsed only for rating bars that are visible.
			if(rateBar.getVisibility()!= View.GONE)
			rateBar.setRating(Float.parseFloat(mSpeaker_BOs.get(position).getRating()));

			// fromUser filters out the programmatic setRating above, so only a user's touch sends
			// a rating. A stored rating of "0" means the user has not rated yet, so INSERT is
			// sent; otherwise UPDATE. The float is truncated by the int cast, so 3.5 stars are
			// sent as 3.
			rateBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
			{
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser)
				{
					String trans="UPDATE";
					if (fromUser)
					{
						if(mSpeaker_BOs.get(position).getRating().trim().equals("0"))
							trans="INSERT";

						if(NetworkCheck.CheckNetwork(getApplicationContext()))
						{
						new InsertSessionSpeakerRatingTask(AgendaDetails.this,mSpeaker_BOs.get(position).getpKPersonId(), mSpeaker_BOs.get(position).getfKNewsAndEventsId(), (int)rating, trans,position).execute();	
						}
						else
						{
							Utils.showToast(AgendaDetails.this, R.string.networkmessage);
						}
						
					}
				}
			});
			
			// Tapping the row body does the same as the arrow icon: refuse admin rows and
			// otherwise open the person's profile.
			rLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) 
				{
					if(mSpeaker_BOs.get(position).getpKPersonId().equals("-1"))
						Utils.showToast(AgendaDetails.this, "you can't view the admin profile.");
					else
					{
						PeopleDescription.fknameid=mSpeaker_BOs.get(position).getpKPersonId();
						if(NetworkCheck.CheckNetwork(getApplicationContext()))
						{
							isAnotherActivityCalled=true;
							new GetPersonDetailsTask(AgendaDetails.this,
									mSpeaker_BOs.get(position).getpKPersonId(),
									mSpeaker_BOs.get(position).getpKCompanyId(),
									11).execute();
						}
						else
						{
							Utils.showToast(AgendaDetails.this, R.string.networkmessage);
						}
					}				
				}
			});

			// Each row is followed by a gray divider of divider_height, so lv holds two children
			// per member.
			lv.addView(rowView1);
			View lineView = new View(AgendaDetails.this);
			// divider between rows
			lineView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(
					R.dimen.divider_height)));
			lineView.setBackgroundColor(getResources().getColor(R.color.gray));
			lv.addView(lineView);
		}

	}

    /**
     * Passes the speaker and session to SpeakerShowComments through its static fields, then opens
     * it. isAnotherActivityCalled makes onResume reload this tab afterward.
     */
    void callSpeakerComments(final int position) {
        SpeakerShowComments.speakerId = mSpeaker_BOs.get(position)
                .getpKPersonId();
        SpeakerShowComments.newsId = agenda_BO.getPkNewsAndEventsId();
        SpeakerShowComments.title = mSpeaker_BOs.get(position).getPersonName();
        SpeakerShowComments.commenttitle = mSpeaker_BOs.get(position)
                .getCompanyName();
        SpeakerShowComments.cmgFrm = "AgendaDetails";
        SpeakerShowComments.imageUrl = mSpeaker_BOs.get(position).getPhotoGuid();
        isAnotherActivityCalled = true;
        startActivity(new Intent(this, SpeakerShowComments.class));
    }

    /**
     * One row per document. The icon comes from the lower-cased file extension of the path, with
     * the web icon as fallback. The title falls back to the file name when blank.
     */
    @SuppressWarnings("unused")
    void bindPresentations() {
        lv.removeAllViews();
        for (int j = 0; j < mDocuments.size(); j++) {
            final int position = j;
            View convertView = LayoutInflater.from(this).inflate(R.layout.presentation_row_new, null);
            TextView text = (TextView) convertView.findViewById(R.id.title);
            ImageView docicon = (ImageView) convertView.findViewById(R.id.icon);
            text.setTypeface(StaticData.typeface_bold);
            String docName = mDocuments.get(position).getPath().toLowerCase(Locale.getDefault());
            if (docName.endsWith(".pdf")) {
                docicon.setImageResource(R.drawable.presentation_pdf);
            } else if (docName.endsWith(".pptx") || docName.endsWith(".ppt")) {
                docicon.setImageResource(R.drawable.presentation_ppt);
            } else if (docName.endsWith(".doc") || docName.endsWith(".docx")) {
                docicon.setImageResource(R.drawable.presentation_word);
            } else if (docName.endsWith(".xls") || docName.endsWith(".xlsx")) {
                docicon.setImageResource(R.drawable.presentation_excel);
            } else if (docName.endsWith(".txt")) {
                docicon.setImageResource(R.drawable.presentation_text);
            } else {
                docicon.setImageResource(R.drawable.presentation_web);
            }
            if (mDocuments.get(position).getTitle().trim().length() > 0) {
                text.setText(mDocuments.get(position).getTitle());
            } else {
                text.setText(mDocuments.get(position).getPdfName());
            }

            convertView.setOnClickListener(new OnClickListener() {
                public void onClick(View arg0) {
                    if (NetworkCheck.CheckNetwork(getApplicationContext()))
                    {
                        String docPath = mDocuments.get(position).getPath().trim();
                        ReadDocument.pdf = mDocuments.get(position).getPath();
                        ReadDocument.presentationId = mDocuments.get(position)
                                .getDocId();
                        ReadDocument.presentationType = "session";
                        ReadDocument.headerString = mDocuments.get(position)
                                .getTitle();
                        ReadDocument.am_count = 4;
                        // .docx, .xlsx and .pptx paths go through DownloadPresentationFilesTask.
                        // Every other path opens ReadDocument directly with the statics set above.
                        // Either way a "SessionDocument" view is recorded for the document id.
                        if (docPath.endsWith(".docx")
                                || docPath.endsWith(".xlsx")
                                || docPath.endsWith(".pptx")) {
                            new DownloadPresentationFilesTask(AgendaDetails.this, docPath, false).execute();
                        } else {
                            startActivity(new Intent(AgendaDetails.this,
                                    ReadDocument.class));
                        }
                        new InsertTrackViewerTask(mDocuments.get(position).getDocId().trim(), "SessionDocument", "Insert").execute();

                    } else {
                        Utils.showToast(AgendaDetails.this,
                                R.string.networkmessage);
                    }
                }
            });
            lv.addView(convertView);
            View v = new View(this);
            v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.divider_height)));
            v.setBackgroundColor(getResources().getColor(R.color.gray));
            lv.addView(v);

        }
    }


    /**
     * A non-cancelable message box with one OK button. Fonts are overridden after show, because
     * the content view exists only then.
     */
    void showAlertDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(
                            @SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        CustomFont temp = new CustomFont();
        temp.overrideFonts(alert.findViewById(android.R.id.content));

    }


    /**
     * One row per sponsor with name, website and address, each hidden when blank, and the logo
     * with a placeholder. The arrow shows when a tap can lead somewhere: a real company id (not
     * blank, "0" or "-1"), a website, or a description.
     */
    void bindSponsors() {
        lv.removeAllViews();
        if (imageLoader == null) {
            imageLoader = new ImageLoader(this);
        }
        imageLoader.clearCache();
        for (int i = 0; i < sponsors.size(); i++) {
            View convertView = LayoutInflater.from(this).inflate(R.layout.sponserslist, null);

            TextView text = (TextView) convertView.findViewById(R.id.viewedname);
            TextView name = (TextView) convertView.findViewById(R.id.viewednameandstate);
            TextView address = (TextView) convertView.findViewById(R.id.viewednext);
            ImageView icon = (ImageView) convertView.findViewById(R.id.viewedimage);
            ImageView arrow = (ImageView) convertView.findViewById(R.id.arrowicon);

            text.setTypeface(StaticData.typeface_bold);
            name.setTypeface(StaticData.typeface_regular);
            address.setTypeface(StaticData.typeface_regular);
            name.setTextColor(getResources().getColor(R.color.blue));
            convertView.findViewById(R.id.separator).setVisibility(View.GONE);
            convertView.findViewById(R.id.moreIcon).setVisibility(View.GONE);

            final Sponsor_BO sponsor = sponsors.get(i);
            text.setText(sponsor.getsName());
            if (!(sponsor.getWebsite().trim().equals(""))) {
                name.setText(sponsor.getWebsite());
                name.setVisibility(View.VISIBLE);
            } else {
                name.setVisibility(View.GONE);
            }
            if (!(sponsor.getAddress().trim().equals(""))) {
                address.setText(sponsor.getAddress());
                address.setVisibility(View.VISIBLE);
            } else {
                address.setVisibility(View.GONE);
            }
            imageLoader.DisplayImage_video(sponsor.getLogo(), this, icon, R.drawable.no_company);

            if (sponsor.getcId().trim().length() > 0 && !sponsor.getcId().trim().equals("0") && !sponsor.getcId().trim().equals("-1")
                    || sponsor.getWebsite().trim().length() > 0 || sponsor.getDescription().trim().length() > 0) {
                arrow.setVisibility(View.VISIBLE);
            } else {
                arrow.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (NetworkCheck.CheckNetwork(getApplicationContext())) {
                        if ((sponsor.getcId().trim().length() > 0)
                                && (!sponsor.getcId().trim().equals("0"))
                                && (!sponsor.getcId().trim().equals("-1"))) {
                            isAnotherActivityCalled = true;
                            // Load the company details by company id
                            new GetCompanyDetailsByIdTask(AgendaDetails.this, sponsor.getcId(), false, 15).execute();
                        } else if (sponsor.getDescription().trim().length() > 0) {
                            isAnotherActivityCalled = true;
                            SponserDetails.sponsor = sponsor;
                            startActivity(new Intent(AgendaDetails.this, SponserDetails.class));
                        } else if (sponsor.getWebsite().trim().length() > 0) {
                            isAnotherActivityCalled = true;
                            if ((!sponsor.getWebsite().contains("http://")) && (!sponsor.getWebsite().contains("https://"))) {
                                FloorPlan.pdf = "http://" + sponsor.getWebsite().trim();
                            } else {
                                FloorPlan.pdf = sponsor.getWebsite().trim();
                            }
                            FloorPlan.headerString = sponsor.getsName().trim();
                            FloorPlan.am_count = 1;
                            FloorPlan.isShowHome = true;
                            startActivity(new Intent(AgendaDetails.this, FloorPlan.class));
                        }
                    } else {
                        Utils.showToast(AgendaDetails.this, R.string.networkmessage);
                    }
                }
            });
            lv.addView(convertView);

            View v = new View(this);
            v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.divider_height)));
            v.setBackgroundColor(getResources().getColor(R.color.gray));
            lv.addView(v);

        }
    }

    /**
     * Rebuilds the survey form from the parallel lists and counts the mandatory questions. The
     * order of added views is what the submit listener walks, so both must change together. The
     * question TextView gets the question id as its view id, and each option view gets its option
     * id, so submit can read ids straight off the views. Mandatory questions get a red "* " before
     * their number, for example "* 2) ...".
     */
    @SuppressWarnings("unused")
    public void dynamicForm() {
        surveyQuestionsView.removeAllViews();
        totalmandatoryQuestions = 0;
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lparams.setMargins(0, 50, 0, 0);
        surveyHeadingView.setText("" + surveyHeading);
        for (int i = 0; i < mQuestionId.size(); i++) {
            TextView question = new TextView(this);
            // Every question after the first gets a 50 px top margin. The first sits directly
            // under the heading.
            if (i != 0) {
                question.setLayoutParams(lparams);
            }
            question.setId(Integer.parseInt((mQuestionId.get(i))));
            if (isMandatory.get(i)) {
                totalmandatoryQuestions++;
                question.setText(Html.fromHtml("<font color='red'>" + "* "
                        + "</font>" + (i + 1) + ") " + mQuestion.get(i)));
            } else {
                question.setText((i + 1) + ") " + mQuestion.get(i));
            }
            question.setTextColor(getResources().getColor(R.color.black));
            question
                    .setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(
                                    R.dimen.text_size));
            question.setTypeface(StaticData.typeface_bold);
            surveyQuestionsView.addView(question);
            // Radio questions are built only when options exist for their id. A RadioGroup is used
            // so that one choice per question is possible, and its checked id is the option id.
            if (mAnswerType.get(i).equals("RadioButton")
                    && mOptionId.get(mQuestionId.get(i)) != null) {
                final RadioGroup rg = new RadioGroup(this);
                final ArrayList<String> optiontext = mOptionText
                        .get(mQuestionId.get(i));
                final ArrayList<String> optionid = mOptionId.get(mQuestionId
                        .get(i));
                for (int k = 0; k < mOptionId.get(mQuestionId.get(i)).size(); k++) {
                    final RadioButton cb = new RadioButton(this);
                    cb.setText(optiontext.get(k).toString());
                    cb.setButtonDrawable(R.drawable.radio_button_small);
                    cb.setTextColor(getResources().getColor(R.color.black));
                    cb.setTypeface(StaticData.typeface_regular);
                    cb.setId(Integer.parseInt(optionid.get(k).toString()));
                    cb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                            .getDimensionPixelSize(R.dimen.text_size_h5));
                    android.widget.LinearLayout.LayoutParams cbParams = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    cbParams.setMargins(
                            getResources().getDimensionPixelSize(
                                    R.dimen.padding), getResources()
                                    .getDimensionPixelSize(
                                            R.dimen.padding_small), 0, 0);
                    cb.setLayoutParams(cbParams);
                    // Picking an option hides an open keyboard, so it doesn't cover the options
                    // below.
                    cb.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (inputManager.isAcceptingText()) {
                                inputManager.hideSoftInputFromWindow(
                                        getCurrentFocus().getWindowToken(), 0);
                            }
                        }
                    });
                    rg.addView(cb);
                }
                surveyQuestionsView.addView(rg);
                // IF CHECK IF ALLOW COMMENT ID TRUE THEN SHOWS AN EDITTEXT
                // WITHOUT ANY DEFAULT VALUE
                if (mAllowComments.get(i) == true) {
                    TextView commentText = new TextView(this);
                    commentText.setText(mCommentLabels.get(i));
                    commentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            submit.getTextSize() - 2);
                    commentText.setTextColor(getResources().getColor(
                            R.color.black));
                    commentText.setTypeface(StaticData.typeface_regular);
                    commentText.setTag("commenttitle");
                    surveyQuestionsView.addView(commentText);
                    EditText et = new EditText(this);
                    android.widget.LinearLayout.LayoutParams etparams = new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    et.setMinimumHeight(getResources().getDimensionPixelSize(
                            R.dimen.advsearch_edittext_height));
                    et.setLayoutParams(etparams);
                    et.setTextColor(getResources().getColor(R.color.black));
                    et.setTypeface(StaticData.typeface_regular);
                    et.setGravity(Gravity.TOP);
                    et.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    et.setSingleLine(false);
                    et.setHorizontalScrollBarEnabled(false);
                    et.setHorizontallyScrolling(false);
                    et.setTag("comment");
                    et.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            submit.getTextSize() - 2);
                    // Comment boxes take at most 2000 characters, and the watcher shows a toast
                    // once that limit is reached.
                    InputFilter[] FilterArray = new InputFilter[1];
                    FilterArray[0] = new InputFilter.LengthFilter(2000);
                    et.setFilters(FilterArray);
                    et.addTextChangedListener(new TextWatcher() {
                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {
                            if (s.length() >= 2000) {
                                Utils.showToast(AgendaDetails.this,
                                        "maximum characters 2000 limit reached.");
                            }
                        }

                        public void beforeTextChanged(CharSequence s,
                                                      int start, int count, int after) {

                        }

                        public void afterTextChanged(Editable s) {

                        }

                    });
                    surveyQuestionsView.addView(et);
                }
            } else if (mAnswerType.get(i).equals("CheckBox")
                    && mOptionId.get(mQuestionId.get(i)) != null) {
                final ArrayList<String> optiontext = mOptionText
                        .get(mQuestionId.get(i));
                final ArrayList<String> optionid = mOptionId.get(mQuestionId
                        .get(i));
                for (int k = 0; k < mOptionId.get(mQuestionId.get(i)).size(); k++) {
                    final CheckBox cb = new CheckBox(this);
                    cb.setText(optiontext.get(k).toString());
                    cb.setButtonDrawable(R.drawable.checkbox_small);
                    cb.setTextColor(getResources().getColor(R.color.black));
                    cb.setTypeface(StaticData.typeface_regular);
                    cb.setId(Integer.parseInt(optionid.get(k).toString()));
                    cb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                            .getDimensionPixelSize(R.dimen.text_size_h5));
                    android.widget.LinearLayout.LayoutParams cbParams = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    cbParams.setMargins(
                            getResources().getDimensionPixelSize(
                                    R.dimen.padding), getResources()
                                    .getDimensionPixelSize(
                                            R.dimen.padding_small), 0, 0);
                    cb.setLayoutParams(cbParams);
                    cb.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (inputManager.isAcceptingText()) {
                                inputManager.hideSoftInputFromWindow(
                                        getCurrentFocus().getWindowToken(), 0);
                            }
                        }
                    });
                    surveyQuestionsView.addView(cb);
                }
                if (mAllowComments.get(i) == true) {
                    TextView commentText = new TextView(this);
                    commentText.setText(mCommentLabels.get(i));
                    commentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            submit.getTextSize() - 2);
                    commentText.setTextColor(getResources().getColor(
                            R.color.black));
                    commentText.setTypeface(StaticData.typeface_regular);
                    commentText.setTag("commenttitle");
                    surveyQuestionsView.addView(commentText);
                    EditText et = new EditText(this);
                    android.widget.LinearLayout.LayoutParams etparams = new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    et.setMinimumHeight(getResources().getDimensionPixelSize(
                            R.dimen.advsearch_edittext_height));
                    et.setLayoutParams(etparams);
                    et.setTextColor(getResources().getColor(R.color.black));
                    et.setTypeface(StaticData.typeface_regular);
                    et.setGravity(Gravity.TOP);
                    et.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    et.setSingleLine(false);
                    et.setHorizontalScrollBarEnabled(false);
                    et.setHorizontallyScrolling(false);
                    et.setTag("comment");
                    et.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            submit.getTextSize() - 2);
                    InputFilter[] FilterArray = new InputFilter[1];
                    FilterArray[0] = new InputFilter.LengthFilter(2000);
                    et.setFilters(FilterArray);
                    et.addTextChangedListener(new TextWatcher() {
                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {
                            if (s.length() >= 2000) {
                                Utils.showToast(AgendaDetails.this,
                                        "maximum characters 2000 limit reached.");
                            }
                        }

                        public void beforeTextChanged(CharSequence s,
                                                      int start, int count, int after) {

                        }

                        public void afterTextChanged(Editable s) {

                        }

                    });
                    surveyQuestionsView.addView(et);
                }
            } else if (mAnswerType.get(i).equals("TextArea")
                    || mAnswerType.get(i).equals("TextBox")) {
                EditText et = new EditText(this);
                android.widget.LinearLayout.LayoutParams etparams = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                if (mAnswerType.get(i).equals("TextBox")) {
                    et.setMinimumHeight(getResources().getDimensionPixelSize(
                            R.dimen.advsearch_edittext_height));
                } else {
                    et.setMinimumHeight(getResources().getDimensionPixelSize(
                            R.dimen.description_edittext_height));
                }
                et.setLayoutParams(etparams);
                et.setTextColor(getResources().getColor(R.color.black));
                et.setTypeface(StaticData.typeface_regular);
                et.setGravity(Gravity.TOP);
                et.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                et.setSingleLine(false);
                et.setHorizontalScrollBarEnabled(false);
                et.setHorizontallyScrolling(false);
                et.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimensionPixelSize(R.dimen.text_size_h5));
                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(2000);
                et.setFilters(FilterArray);
                et.addTextChangedListener(new TextWatcher() {
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        if (s.length() >= 2000) {
                            Utils.showToast(AgendaDetails.this,
                                    "maximum characters 2000 limit reached.");
                        }
                    }

                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    public void afterTextChanged(Editable s) {

                    }

                });
                surveyQuestionsView.addView(et);
            }
        }

    }

	/**
	 * Add a schedule item reminder in device calendar like as specified minute.
	 */

	private void addEventTocalendarAndSetReminder(String minutes) {
		// Parses the session date as MM/dd/yyyy and adds the start and end times through
		// CalendarUtils. With no end time, the event starts and ends at the same instant. On a
		// parse failure nothing else happens, and even the reminder button is not refreshed.
		long stdate = 0, enddate = 0;
		agenda_BO.getDate();

		try {

			Date date = (new SimpleDateFormat("MM/dd/yyyy"))
					.parse(agenda_BO.getDate());
			Date startDate, endDate;
			if (agenda_BO.getEndTime().trim().length() > 0) {
				startDate = CalendarUtils.AFterAddingTheTime(date,
						agenda_BO.getStartTime());
				endDate = CalendarUtils.AFterAddingTheTime(date,
						agenda_BO.getEndTime());
			} else {
				startDate = CalendarUtils.AFterAddingTheTime(date,
						agenda_BO.getStartTime());
				endDate = startDate;
			}

			stdate = startDate.getTime();
			enddate = endDate.getTime();
		} catch (ParseException e1) {

			e1.printStackTrace();
			return;
		}

		// A positive id means the event was created in the device's default calendar. Only then is
		// a view recorded, the local mapping written, an optional reminder added and calendarId
		// updated.
		long event_id = CalendarUtils.pushAppointmentsToCalender(
				getContentResolver(), HomeScreen.deviceDefaultCalID,
				agenda_BO.getTitle(), agenda_BO.getSummary(),
				agenda_BO.getLocation(), stdate, enddate);

		if (event_id > 0) {
			// save track viewer click
			new InsertTrackViewerTask(agenda_BO.getPkNewsAndEventsId(),
					"AddedToCalendar ", "Insert").execute();

			String old_evenID = dbHandler.getCalendarIdByEventId(
					agenda_BO.getPkNewsAndEventsId(), "Agenda",
					UservaluesModel.getLoginUserValues().getFkConferenceId(),"");

			// An existing local mapping for this session and conference is updated to the new
			// event id; otherwise a new row is inserted. A reminder or success toast follows only
			// when that write touched a row.
			if (old_evenID.trim().length() > 0 && !old_evenID.equals("0")) {
				int row_count = dbHandler.updateDeviceCalendarByEventId(
						String.valueOf(event_id),
						agenda_BO.getPkNewsAndEventsId(), "Agenda",
						UservaluesModel.getLoginUserValues().getFkConferenceId());
				if (row_count > 0) {
					// An empty minutes value comes from the calendar path, which exports the event
					// with no reminder and reports "Event exported".
					if (minutes.trim().length() > 0) {
						isReminderAdded = CalendarUtils.addReminder(
								getContentResolver(), minutes,
								String.valueOf(event_id));

						if (isReminderAdded) {
							Utils.showToast(this,
									"Reminder added successfully.");
						}
					} else {
						Utils.showToast(this, "Event exported successfully.");
					}
				}

			} else {
				long eventId = dbHandler.insertDeviceCalendar(
						String.valueOf(event_id),
						agenda_BO.getPkNewsAndEventsId(),
						UservaluesModel.getLoginUserValues().getFkConferenceId(),
						"Agenda","");
				if (eventId > 0) {

					if (minutes.trim().length() > 0) {
						isReminderAdded = CalendarUtils.addReminder(
								getContentResolver(), minutes,
								String.valueOf(event_id));

						if (isReminderAdded) {
							Utils.showToast(this,
									"Reminder added successfully.");
						}
					} else {
						Utils.showToast(this, "Event exported successfully.");
					}
				}
			}

			calendarId = String.valueOf(event_id);
		}

		updateReminderView();

	}

	/**
	 * Load reminder list items.
	 */
	void loadRemindersdata() {

		// Appends to the list without clearing it, and onCreate calls it once per instance.
		mReminders.add("5 minutes before");
		mReminders.add("10 minutes before");
		mReminders.add("15 minutes before");
		mReminders.add("30 minutes before");
		mReminders.add("45 minutes before");
		mReminders.add("1 hour before");
		mReminders.add("2 hours before");

	}

	/**
	 * Dialog for show reminder list items.
	 */
	void showAlertForReminder(final String event_id) {
		// Lists reminder labels in a dialog. For an unscheduled session, the pick first goes
		// through AddorRemoveSchedule with the calendar and reminder flags set, and the label is
		// stored in minutes. For a scheduled one, the label is rewritten into minutes and either
		// added to the existing event or used to create the event.
		final Dialog dialog = new Dialog(this);
		dialog.setTitle("Set reminder");
		dialog.setContentView(R.layout.alertdialoglist);
		ListView listView = (ListView) dialog.findViewById(R.id.listView1);
		listView.setAdapter(new ReminderViewadapter(this));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {

				dialog.dismiss();
				
				if(agenda_BO.getIsAddedSchedule()==0){
					AddorRemoveSchedule.agenda_BO=agenda_BO;
					AddorRemoveSchedule.agendaDate=agenda_BO.getDate();
					minutes = mReminders.get(pos);
					AddorRemoveSchedule.isAddToCalender=true;
					AddorRemoveSchedule.isAddReminder=true;
					AddorRemoveSchedule.reminderDuration=minutes;					
					AddorRemoveSchedule.cmgfrm=cmgfrm;

						// Capacity counts only when a maximum is set. Example: max 50 with 50
						// attendees offers the waitlist; max 0 never does.
						if (agenda_BO.getMaxAttendees() > 0
								&& agenda_BO.getAttendeeCount() >= agenda_BO
										.getMaxAttendees()) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									AgendaDetails.this);
							builder.setMessage(
									"Session capacity is full, would you like to add this to waitlist?")
									.setPositiveButton(
											"Yes",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													AddorRemoveSchedule.status = "AddtoscheduleQueue";															
													startActivityForResult(new Intent(AgendaDetails.this,AddorRemoveSchedule.class),3333);
													
												}
											}).setNegativeButton("No", null)
									.show();
						} else {

							AddorRemoveSchedule.status = "Addtoschedule";
							startActivityForResult(new Intent(AgendaDetails.this,AddorRemoveSchedule.class),3333);
						}
					
				}else{
				
				minutes = mReminders.get(pos);

				// Only these two labels are rewritten, for example "2 hours before" becomes "120
				// minutes before". The others already say minutes.
				if (minutes.equals("1 hour before")) {

					minutes = "60 minutes before";

				} else if (minutes.equals("2 hours before")) {

					minutes = "120 minutes before";
				}

				// With an event present, only a reminder is added to it, using the id passed in.
				// Without one, the full create-and-remind path runs.
				if (!calendarId.trim().equals("0")
						&& !calendarId.trim().equals("")) {

					isReminderAdded = CalendarUtils.addReminder(
							getContentResolver(), minutes, event_id);

					if (isReminderAdded) {
						Utils.showToast(AgendaDetails.this,
								"Reminder added successfully.");
					}
					updateReminderView();
				} else {

					addEventTocalendarAndSetReminder(minutes);
				}
				}
			}

		});

		// The full width is applied after show, because the dialog window takes its final
		// attributes only once shown.
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;

		new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
		dialog.show();
		window.setAttributes(lp);
	}

	/**
	 * Removes any reminders first, then the event, then the local mapping. calendarId is cleared
	 * only when the calendar reported a deleted row. The reminder button refreshes only when
	 * reminders existed. The id must be numeric for Long.parseLong.
	 */
	void removeEventFromCalendar(String row_id) {

		if (row_id.trim().length() > 0 && !row_id.equals("0")) {
			ArrayList<String> reminders = CalendarUtils
					.getCalendarEventReminders(getContentResolver(), row_id);

			if (reminders.size() > 0) {
				int rows = CalendarUtils.deleteAllReminderOfEvent(
						getContentResolver(), row_id);
				if (rows > 0) {
					isReminderAdded = false;
				}
				updateReminderView();
			}

			int rows = CalendarUtils.deleteEventFromCalendar(
					this.getContentResolver(), Long.parseLong(row_id));

			if (rows > 0) {
				dbHandler.deleteDeviceCalendarByEventId(row_id,
						agenda_BO.getPkNewsAndEventsId(), "Agenda",UservaluesModel.getLoginUserValues().getFkConferenceId());
				Utils.showToast(this,
						"Session removed from device calendar successfully.");
				calendarId="";
			}
		}
	}


	/******** Show session options and social sharing screen *************/
	void showActionviewAlertForAddorRemove(View v) {

		// An options dialog whose entries mirror the current state of schedule, calendar,
		// reminder, favorite and like. Entries are hidden by the same settings rules as the main
		// buttons. Each entry dismisses the dialog and calls the same handler as its button.
		Dialog dialog = new Dialog(this);
		dialog.setTitle(Utils.convertHTMLTEXT(((TextView) title).getText()
				.toString()));
		dialog.setContentView(R.layout.agenda_options);

		TextView schedule, calender, reminder, checkin, like, favorite, note, facebook, twitter, linkedin;

		schedule = (TextView) dialog.findViewById(R.id.addtoschedule);
		calender = (TextView) dialog.findViewById(R.id.addToCalender);
		reminder = (TextView) dialog.findViewById(R.id.reminder);
		checkin=(TextView) dialog.findViewById(R.id.checkin);
		like = (TextView) dialog.findViewById(R.id.like);
		favorite = (TextView) dialog.findViewById(R.id.addToFav);
		note = (TextView) dialog.findViewById(R.id.note);
		facebook=(TextView) dialog.findViewById(R.id.facebook);
		twitter=(TextView) dialog.findViewById(R.id.twitter);
		linkedin=(TextView) dialog.findViewById(R.id.linkedin);
		
		// A confirmed schedule is checked before the waitlist, so a session with both counts shows
		// the plain remove text.
		if (agenda_BO.getIsAddedSchedule() > 0) {
			schedule.setText("  Remove from Schedule");
			schedule.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.delete_personalagenda , 0, 0, 0);
		} else if (agenda_BO.getIsAddedtoScheduleQueue() > 0) {
			schedule.setText("  Remove from Schedule (Waitlist)");
			schedule.setCompoundDrawablesWithIntrinsicBounds(R.drawable.delete_personalagenda, 0,
					0, 0);
		} else {
			schedule.setText("  Add to Schedule");
			schedule.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add_personal_agenda, 0,0, 0);
		}

		if (calendarId.trim().length() == 0 || calendarId.equals("0")) {
			calender.setText("  Add to Calendar");
			calender.setCompoundDrawablesWithIntrinsicBounds(R.drawable.addcalendar, 0,
					0, 0);
		} else {
			calender.setText("  Remove From Calendar");
			calender.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.removecalendar, 0, 0, 0);
		}
		
		if(isReminderAdded){
			reminder.setText("  Remove Reminder");
			reminder.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alert_remove, 0, 0, 0);
		}else{
			reminder.setText("  Set Reminder");
			reminder.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alert_add, 0, 0, 0);
		}

		if (agenda_BO.getIsAddedToFav().equals("1")) {
			favorite.setText("  Remove from Favorites");
			favorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.people_remove_fav, 0,
					0, 0);
		} else {
			favorite.setText("  Add to Favorites");
			favorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.people_add_fav, 0, 0,
					0);
		}
		if(UservaluesModel.getLoginUserValues().getAppSettings()!=null && 
				!UservaluesModel.getLoginUserValues().getAppSettings().isFavoritesEnabled()){
			favorite.setVisibility(View.GONE);
		}
		if(UservaluesModel.getLoginUserValues().getAppSettings()!=null && 
				!UservaluesModel.getLoginUserValues().getAppSettings().isAddToPersonalScheduleEnabled()){
			schedule.setVisibility(View.GONE);
			calender.setVisibility(View.GONE);
			reminder.setVisibility(View.GONE);
		}
		if(UservaluesModel.getLoginUserValues().getAppSettings()!=null && 
				!UservaluesModel.getLoginUserValues().getAppSettings().isNotesEnabled()){
			note.setVisibility(View.GONE);
		}
	
		if (agenda_BO.isLiked()) {
			like.setText("  Unlike This");
			like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.people_like , 0, 0, 0);
		} else {
			like.setText("  Like This");
			like.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.people_unlike, 0, 0, 0);
		}
		
		// The Facebook entry is hidden in every case here. Twitter and LinkedIn are hidden only
		// when settings exist and sharing is turned off.
		facebook.setVisibility(View.GONE);
		if(UservaluesModel.getLoginUserValues().getAppSettings() != null &&
				!UservaluesModel.getLoginUserValues().getAppSettings().isSocialMediaSharing()){
			facebook.setVisibility(View.GONE);
			twitter.setVisibility(View.GONE);
			linkedin.setVisibility(View.GONE);
		}
		
		schedule.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				showAlertForAddorRemoveSchedule();
			}
		});
		calender.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				showAlerttForCalenderAddorRemove();

			}
		});
		reminder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				showAlerttForReminderAddorRemove();
			}
		});
		checkin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				showAlertForCheckinorCheckOut();
			}
		});
		favorite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				showAlertForManageFavorites();
			}
		});
		like.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				likeOrUnlikeSession();
			}
		});

		note.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				showAlertForAddNotes(-1, "Session");
			}
		});
		
		facebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The shared date text is the session date, a space, then "start - end" or just
				// the start. All three sharing entries build it the same way.
				String dateTime=agenda_BO.getDate();
				if(agenda_BO.getEndTime()!=null && agenda_BO.getEndTime().length()>0)
					dateTime+=" "+agenda_BO.getStartTime().trim()+" - "+agenda_BO.getEndTime().trim();
				else
					dateTime+=" "+agenda_BO.getStartTime().trim();
				shareInFacebook(agenda_BO.getTitle(),dateTime);
			}
		});
		
		twitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				String dateTime=agenda_BO.getDate();
				if(agenda_BO.getEndTime()!=null && agenda_BO.getEndTime().length()>0)
					dateTime+=" "+agenda_BO.getStartTime().trim()+" - "+agenda_BO.getEndTime().trim();
				else
					dateTime+=" "+agenda_BO.getStartTime().trim();
				shareinTwitter(agenda_BO.getTitle(),dateTime);
			}
		});
		
		linkedin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				String dateTime=agenda_BO.getDate();
				if(agenda_BO.getEndTime()!=null && agenda_BO.getEndTime().length()>0)
					dateTime+=" "+agenda_BO.getStartTime().trim()+" - "+agenda_BO.getEndTime().trim();
				else
					dateTime+=" "+agenda_BO.getStartTime().trim();
				shareInLinkedIn(agenda_BO.getTitle(),dateTime);
			}
		});
		dialog.show();

	}
	/**
	 * Asks for confirmation, then posts generateMessage with each & turned into %26. A valid
	 * stored Facebook session posts directly; otherwise CheckSocialMediaKeysExistsTask receives
	 * the parameters.
	 */
	void shareInFacebook(final String title,final String dateTime){
		AlertDialog.Builder dialog=new AlertDialog.Builder(this);
		dialog.setMessage("Are you sure you want to share this session on your Facebook wall?");
		dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Bundle parameters = new Bundle();
				parameters.putString("message", generateMessage(title,dateTime).replaceAll("\\&", "%26"));
				if(new FacebookPost().isFbSessionValid(AgendaDetails.this))
					new FacebookPost().Post(AgendaDetails.this, parameters);
				else
					new CheckSocialMediaKeysExistsTask(AgendaDetails.this, faceBook_id, parameters,"").execute();
			}
		});
		dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog error=dialog.show();
		new CustomFont().overrideFonts(error.findViewById(android.R.id.content));
	}

	/**
	 * Asks for confirmation. A message of 140 characters or fewer after trimming is posted as it
	 * is. A longer one opens an edit dialog that says how many characters to cut; for example, a
	 * 152-character message asks to remove 12 or more.
	 */
	void shareinTwitter(final String title, final String dateAndTime){

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage("Are you sure you want to share this session on Twitter?");
		dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog,int which) {
				dialog.dismiss();
				// Messages over the 140 character tweet limit must be edited before posting
				if(generateMessage(title, dateAndTime).trim().length()>140){


					final LinearLayout layout = new LinearLayout(AgendaDetails.this);
					layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.FILL_PARENT));
					layout.setBackgroundColor(getResources().getColor(R.color.fullwhite));
					layout.setOrientation(LinearLayout.VERTICAL);
					layout.setPadding(5, 5, 5, 5);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					final EditText editText = new EditText(AgendaDetails.this);
					editText.setBackgroundResource(R.drawable.customedittextback);
					editText.setLayoutParams(params);
					editText.setText(generateMessage(title, dateAndTime).trim());
					editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimensionPixelSize(R.dimen.text_size_h5));
					editText.setPadding(5,10,5,10);
					editText.setTypeface(StaticData.typeface_regular);

					final TextView textView= new TextView(AgendaDetails.this);
					textView.setLayoutParams(params);
					textView.setPadding(5, 5, 5, 5);
					textView.setText("Tweet length limit exceeded. Please remove "+(generateMessage(title, dateAndTime).trim().length()-140)+" or more charachters to post on Twitter wall.");
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimensionPixelSize(R.dimen.text_size_h5));
					textView.setTypeface(StaticData.typeface_regular);
					textView.setTextColor(getResources().getColor(R.color.redcolor));
					ViewGroup.LayoutParams buttonparams = new ViewGroup.LayoutParams(
							LayoutParams.FILL_PARENT, getResources().getDimensionPixelSize(R.dimen.smallbuttonHeight));

					final Button edit = new Button(AgendaDetails.this);
					edit.setTextColor(getResources().getColor(R.color.smallbutton_textcolor));
					edit.setLayoutParams(buttonparams);
					edit.setBackgroundResource(R.drawable.submit_button);
					edit.setText("Edit & Post on Twitter wall");
					edit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimensionPixelSize(R.dimen.text_size_h5));
					edit.setTypeface(StaticData.typeface_regular);

					final Button cancel = new Button(AgendaDetails.this);
					cancel.setTextColor(getResources().getColor(R.color.smallbutton_textcolor));
					cancel.setLayoutParams(buttonparams);
					cancel.setBackgroundResource(R.drawable.red_button);
					cancel.setText("Cancel");
					cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimensionPixelSize(R.dimen.text_size_h5));
					cancel.setTypeface(StaticData.typeface_regular);

					View view = new View(AgendaDetails.this);
					view.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
							getResources().getDimensionPixelSize(R.dimen.padding_small)));
					view.setBackgroundColor(getResources().getColor(R.color.transp));

					View view2 = new View(AgendaDetails.this);
					view2.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
							getResources().getDimensionPixelSize(R.dimen.padding_small)));
					view2.setBackgroundColor(getResources().getColor(R.color.transp));

					layout.addView(textView);
					layout.addView(editText);
					layout.addView(view);
					layout.addView(edit);
					layout.addView(view2);
					layout.addView(cancel);
					final Dialog dialog2 = new Dialog(AgendaDetails.this);
					dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog2.setContentView(layout);

					edit.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

							// The edited text is posted only when it is non-empty and at most 140
							// characters after trimming. Otherwise a toast says what to change,
							// and the dialog stays open.
							if(editText.getText().toString().trim().length()>0){

								if(editText.getText().toString().trim().length()>140){
									Utils.showToast(AgendaDetails.this,
											"Please remove "+(editText.getText().toString().trim().length()-140)+" or more charachters.");
								}else{
									new TwitterPost().Post(AgendaDetails.this, editText.getText().toString().trim());
									dialog2.dismiss();
								}

							}else{
								Utils.showToast(AgendaDetails.this,"Please enter session details to share on Twitter.");
							}
						}
					});

					cancel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
							dialog2.dismiss();
						}
					});

					// Updates the hint line as the user types: red with the excess count above
					// 140, red when empty, green once it can be posted.
					editText.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {

							if(editText.getText().toString().trim().length()>140){
								textView.setText("Tweet length limit exceeded. Please remove "+(editText.getText().toString().trim().length()-140)+" or more charachters to post on Twitter wall.");
								textView.setTextColor(getResources().getColor(R.color.redcolor));
							}else if(editText.getText().toString().trim().length()==0){
								textView.setText("Please enter session details to share."); 
								textView.setTextColor(getResources().getColor(R.color.redcolor));
							}else{
								textView.setText("Now you can post.");
								textView.setTextColor(getResources().getColor(R.color.green));
							}
						}

						@Override
						public void beforeTextChanged(CharSequence s, int start,
								int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {						}
					});

					WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
					lp.copyFrom(dialog2.getWindow().getAttributes());
					lp.width = WindowManager.LayoutParams.FILL_PARENT;

					new CustomFont().overrideFonts(dialog2.findViewById(android.R.id.content));
					dialog2.show();
					dialog2.getWindow().setAttributes(lp);

				}else{
					new TwitterPost().Post(AgendaDetails.this, generateMessage(title, dateAndTime));
				}
			}
		});
		dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog error = dialog.show();
		new CustomFont().overrideFonts(error.findViewById(android.R.id.content));
	}

	/**
	 * Asks for confirmation. With a stored LinkedIn access token, the message is shared directly;
	 * otherwise CheckSocialMediaKeysExistsTask is started with the message and the LinkedIn id.
	 */
	void shareInLinkedIn(final String title, final String dateAndTime){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage("Are you sure you want to share this session on Linkedin?");
		dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog,int which) {
				dialog.dismiss();
				LinkedinSession session = new LinkedinSession(AgendaDetails.this);
				if(session.getAccessToken()!= null){
					new Linkedin_Sharing(AgendaDetails.this).shareinLinkedin(generateMessage(title, dateAndTime), "", "http://www.company.example","");
				}else{
					new CheckSocialMediaKeysExistsTask(AgendaDetails.this,linkedIn_id,null,generateMessage(title, dateAndTime)).execute();
				}
			}
		});
		dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog error = dialog.show();
		new CustomFont().overrideFonts(error.findViewById(android.R.id.content));

	}
	/**
	 * Confirms, then records a check-in for this session when the network is up.
	 */
	void showAlertForCheckinorCheckOut(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to Check In?");
		builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				dialogInterface.dismiss();
				if(NetworkCheck.CheckNetwork(getApplicationContext())){
					new InsertAgendaCheckInTimeTask(AgendaDetails.this,agenda_BO.getPkNewsAndEventsId()).execute();
				}else{
					Utils.showToast(AgendaDetails.this, R.string.networkmessage );
				}
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				dialogInterface.dismiss();
			}
		});
		Dialog dialog= builder.show();
		new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
	}
	/**
	 * The direction comes from the current favorite flag. The local flag changes only when the
	 * result text contains "success" in any case, and then the Agenda list entry too, under the
	 * same source rule as likes.
	 */
	void showAlertForManageFavorites(){
		String msg;
		final String   type;
		if(agenda_BO.getIsAddedToFav().equals("1")){
			msg="Do you want to remove this session from favorites?";
			type= "RemovefromFavorites";
		}else{
			msg="Do you want to add this session to favorites?";
			type="AddtoFavorites";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				dialogInterface.dismiss();
				if(NetworkCheck.CheckNetwork(getApplicationContext())){
					new AddOrRemoveFavSessionTask(AgendaDetails.this,agenda_BO.getPkNewsAndEventsId(), type,new AsyncDoneListener() {

						@Override
						public void onComplete(String strRes) {
							Utils.showToast(AgendaDetails.this, strRes);

							if(strRes.toLowerCase().contains("success")){
								if(type.equals("AddtoFavorites")){
									agenda_BO.setIsAddedToFav("1");
								}else{
									agenda_BO.setIsAddedToFav("0");
								}
								if(!AgendaDetails.cmgfrm.equals("peopledescription") 
										&& !AgendaDetails.cmgfrm.equals("agenda_myschedule")
										&& !AgendaDetails.cmgfrm.equals("homescreen") && !AgendaDetails.cmgfrm.equalsIgnoreCase("glance")
										&& !AgendaDetails.cmgfrm.equalsIgnoreCase("abstractdetails")){
									if(Agenda.agendas.get(positioninArrayList)!=null){
										if(type.equals("AddtoFavorites")){
											Agenda.agendas.get(positioninArrayList).setIsAddedToFav("1");
										}else{
											Agenda.agendas.get(positioninArrayList).setIsAddedToFav("0");
										}
										if(Agenda.selectedOption ==0){
											Agenda.viewadapter.notifyDataSetChanged();
										}else{
											Agenda.viewadapter2.notifyDataSetChanged();
										}
									}
								}
								
								updateFavoriteView();
							}
						}
					}).execute();
				}else{
					Utils.showNetworkOfFAlert(AgendaDetails.this);
				}
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				dialogInterface.dismiss();
			}
		});
		Dialog dialog= builder.show();
		new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
	}
	/**
	 * The branch order matters: a confirmed schedule is removed first, then a waitlist entry, both
	 * through AddorRemoveSchedule with request 5555. Otherwise AddToScheduleDialog offers the add,
	 * with request 3333. setLayout(-1, -2) means match-parent width and wrap-content height.
	 */
	void showAlertForAddorRemoveSchedule(){
		if(agenda_BO.getIsAddedSchedule() >0){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Do you want to remove this session from schedule?");
			builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					dialogInterface.dismiss();
					AddorRemoveSchedule.agenda_BO = agenda_BO;
					AddorRemoveSchedule.agendaDate= agenda_BO.getDate();
					AddorRemoveSchedule.status = "RemovefromSchedule";
					AddorRemoveSchedule.cmgfrm = cmgfrm;
					startActivityForResult(new Intent(AgendaDetails.this,AddorRemoveSchedule.class),5555);
				}
			});
			builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					dialogInterface.dismiss();
				}
			});
			Dialog dialog= builder.show();
			new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
		}else if(agenda_BO.getIsAddedtoScheduleQueue() > 0){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Do you want to remove this session from schedule (Waitlist)?");
			builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					dialogInterface.dismiss();
					AddorRemoveSchedule.agenda_BO = agenda_BO;
					AddorRemoveSchedule.agendaDate= agenda_BO.getDate();
					AddorRemoveSchedule.status = "RemovefromScheduleQueue";
					AddorRemoveSchedule.cmgfrm = cmgfrm;
					startActivityForResult(new Intent(AgendaDetails.this,AddorRemoveSchedule.class),5555);
				}
			});
			builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					dialogInterface.dismiss();
				}
			});
			Dialog dialog= builder.show();
			new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
		}else if (agenda_BO.getIsAddedSchedule() == 0){
			AddToScheduleDialog dialog = new AddToScheduleDialog(AgendaDetails.this,agenda_BO,agenda_BO.getDate(), 3333,cmgfrm);
			dialog.show();
			dialog.getWindow().setLayout(-1, -2);
			
		}
	}


	/**
	 * Removing deletes every reminder of calendarId. Adding opens the reminder list for the
	 * current calendarId, which may be empty or "0" there.
	 */
	void showAlerttForReminderAddorRemove(){
		if(isReminderAdded){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Do you want to remove the Reminder?");
			builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					deleteReminder(0);
				}
			});
			builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			Dialog _dialog= builder.show();
			new CustomFont().overrideFonts(_dialog.findViewById(android.R.id.content));
		}else{
			showAlertForReminder(calendarId);
		}
	}
	/**
	 * With an event present, removal is offered. Without one, a session whose schedule count is 0
	 * is scheduled first through AddorRemoveSchedule with the calendar flag on and the reminder
	 * flag off. Any other count, for example 1, exports straight to the calendar with no reminder.
	 */
	void showAlerttForCalenderAddorRemove(){
		if(calendarId.trim().length()>0 && !calendarId.equals("0")){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Do you want to remove session from the Calendar?");
			builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					removeEventFromCalendar(calendarId);
				}
			});
			builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			Dialog _dialog= builder.show();
			new CustomFont().overrideFonts(_dialog.findViewById(android.R.id.content));
		}else{
			switch (agenda_BO.getIsAddedSchedule()) {
			case 0:
				
				AddorRemoveSchedule.agenda_BO = agenda_BO;
				AddorRemoveSchedule.agendaDate=agenda_BO.getDate();
				minutes = "";
				AddorRemoveSchedule.isAddToCalender = true;
				AddorRemoveSchedule.isAddReminder = false;
				AddorRemoveSchedule.reminderDuration = minutes;
				AddorRemoveSchedule.cmgfrm = cmgfrm;

				if(agenda_BO.getMaxAttendees()>0 && agenda_BO.getAttendeeCount() >= agenda_BO.getMaxAttendees()){
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("Session capacity is full, would you like to add this to waitlist?");
					builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							AddorRemoveSchedule.status = "AddtoscheduleQueue";
							startActivityForResult(new Intent(AgendaDetails.this,AddorRemoveSchedule.class),3333);
						}
					});
					builder.setNegativeButton("No", null);
					builder.show();
				}else{
					AddorRemoveSchedule.status = "Addtoschedule";
					startActivityForResult(new Intent(AgendaDetails.this,AddorRemoveSchedule.class),3333);
				}
				
				break;

			default:
				addEventTocalendarAndSetReminder("");
				break;
			}
		}
	}

	/**
	 * Deletes all reminders of calendarId. Mode 1 suppresses both toasts, and any other mode shows
	 * them. The button is refreshed only when rows were removed.
	 */
	void deleteReminder(int mode){
		int rows = CalendarUtils.deleteAllReminderOfEvent(getContentResolver(), calendarId);
		if(rows>0){
			isReminderAdded = false;
			if(mode!=1){
				Utils.showToast(AgendaDetails.this, "Reminder deleted successfully.");
			}
			updateReminderView();
		}else {
			if(mode!=1){
				Utils.showToast(AgendaDetails.this, "There might be some problem in deleting the reminder.");
			}
		}
	}


    /**
     * Rebuilds the sponsor logos under the description. Every child after the first is removed
     * from the end backward, so indexes stay valid while removing. The first child stays in place.
     */
    void loadSponsorImage() {
        imageLoader2 = new ImageLoader(this);
        TextView sponsoredByText = (TextView) findViewById(R.id.sponsoredByText);
        sponsoredByText.setTypeface(StaticData.typeface_bold);

        LinearLayout sponsor_image_layout = (LinearLayout) findViewById(R.id.sponsor_image_layout);

        if (sponsor_image_layout.getChildCount() > 1) {
            for (int i = sponsor_image_layout.getChildCount() - 1; i > 0; i--) {
                sponsor_image_layout.removeViewAt(i);
            }
        }
        if (agenda_BO
                .getAgendaSponsorsWithType() != null
                && agenda_BO
                .getAgendaSponsorsWithType()
                .trim().length() > 0) {
            sponsor_image_layout.setVisibility(View.VISIBLE);
            sponsoredByText.setText("Sponsored By");
            sponsoredByText.setVisibility(View.GONE);
            // Groups are separated by '$'; in each group the first entry is the heading,
            // the others are "image^url" pairs.
            String[] agendaSponsorsTypes = agenda_BO
                    .getAgendaSponsorsWithType().split("\\$");
            // Example value "Gold~logoA^siteA~logoB^NA$Silver~logoC^siteC" gives a "Gold" heading
            // with two logos, then a "Silver" heading with one logo. Entries with an empty image
            // part are skipped. Each heading and logo is preceded by a spacer twice the padding
            // tall.
            for (int j = 0; j < agendaSponsorsTypes.length; j++) {
                final String[] agendaSponsors = agendaSponsorsTypes[j]
                        .split("\\~");
                for (int i = 0; i < agendaSponsors.length; i++) {
                    final int position = i;
                    if (position == 0) {
                        TextView textView = new TextView(this);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimensionPixelSize(R.dimen.text_size));
                        textView.setText(agendaSponsors[position]);
                        textView.setTextColor(getResources().getColor(R.color.black));
                        textView.setTypeface(StaticData.typeface_bold);
                        textView.setGravity(Gravity.CENTER_HORIZONTAL);
                        View view2 = new View(
                                getApplicationContext());
                        view2.setLayoutParams(new LinearLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                getResources().getDimensionPixelSize(R.dimen.padding) * 2));
                        sponsor_image_layout.addView(view2);
                        sponsor_image_layout.addView(textView);
                    } else {
                        if (agendaSponsors[position].split("\\^")[0] != null
                                && agendaSponsors[position].split("\\^")[0].trim().length() > 0) {
                            ImageView sponsorImage = new ImageView(this);
                            sponsorImage
                                    .setLayoutParams(new LinearLayout.LayoutParams(
                                            LayoutParams.WRAP_CONTENT,
                                            LayoutParams.WRAP_CONTENT));
                            sponsorImage.setAdjustViewBounds(true);
                            sponsorImage.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    if (agendaSponsors[position].split("\\^")[1] != null
                                            && agendaSponsors[position].split("\\^")[1].trim().length() > 0
                                            && !agendaSponsors[position].split("\\^")[1].trim().equalsIgnoreCase("NA")) {
                                        FloorPlan.headerString = "Sponsor's Website";
                                        String url = agendaSponsors[position].split("\\^")[1].trim().replaceAll("http://", "");
                                        FloorPlan.pdf = url.startsWith("https://") ? url : "http://" + url;
                                        FloorPlan.am_count = 11;
                                        isAnotherActivityCalled = true;
                                        FloorPlan.isShowHome = true;
                                        startActivity(new Intent(AgendaDetails.this, FloorPlan.class));
                                    }
                                }
                            });
                            View view = new View(
                                    getApplicationContext());
                            view.setLayoutParams(new LinearLayout.LayoutParams(
                                    LayoutParams.WRAP_CONTENT,
                                    getResources().getDimensionPixelSize(R.dimen.padding) * 2));
                            sponsor_image_layout.addView(view);
                            sponsor_image_layout.addView(sponsorImage);

                            imageLoader2
                                    .DisplayImage_video(
                                            agendaSponsors[position]
                                                    .split("\\^")[0].trim(),
                                            this, sponsorImage,
                                            R.drawable.no_company);
                        }
                    }
                }

            }
        } else {
            sponsor_image_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Position -1 opens an empty Add dialog that sends note id "0". Any other position prefills
     * mNotes at that index and sends its id from mNoteIds. Only type "Session" is handled. The
     * dialog closes only after a non-empty note is sent, and the task refreshes the list.
     */
    void showAlertForAddNotes(final int position, final String type) {
        final Dialog dialog = new Dialog(AgendaDetails.this, R.style.full_screen_dialog);
        dialog.setContentView(R.layout.updatepopdialog);
        ((TextView) dialog.findViewById(R.id.jujamatitle)).setText("Update note");
        final EditText notesText = (EditText) dialog.findViewById(R.id.descriptionedit);
        notesText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(notesText, 0);

        Button update = (Button) dialog.findViewById(R.id.update);
        Button delete = (Button) dialog.findViewById(R.id.delete);
        delete.setVisibility(View.GONE);
        if (type.equals("Session")) {
            if (position == -1) {
                ((TextView) dialog.findViewById(R.id.jujamatitle)).setText("Add Note");
                notesText.setText("");
                notesText.setHint("Enter note.");
                update.setText("ADD");
            } else {
                notesText.setText(mNotes.get(position));
                ((TextView) dialog.findViewById(R.id.jujamatitle)).setText("Update Note");
                update.setText("UPDATE");
            }
        }
        update.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (NetworkCheck
                        .CheckNetwork(getApplicationContext())) {
                    if (type.equals("Session")) {
                        if (position == -1) {
                            if (notesText.getText()
                                    .toString().trim().length() > 0) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(
                                        INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(
                                        notesText.getWindowToken(),
                                        0);
                                new AddOrUpdateSessionOrSpeakerNotesTask(
                                        AgendaDetails.this,
                                        "0",
                                        notesText
                                                .getText()
                                                .toString().trim(),
                                        type,
                                        agenda_BO.getPkNewsAndEventsId())
                                        .execute();
                                dialog.dismiss();
                            } else {
                                Utils.showToast(AgendaDetails.this,
                                        "Enter notes to add.");

                            }
                        } else {
                            if (notesText.getText()
                                    .toString().trim().length() > 0) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(
                                        INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(
                                        notesText.getWindowToken(),
                                        0);
                                new AddOrUpdateSessionOrSpeakerNotesTask(
                                        AgendaDetails.this,
                                        mNoteIds.get(position),
                                        notesText
                                                .getText()
                                                .toString().trim(),
                                        type,
                                        agenda_BO.getPkNewsAndEventsId())
                                        .execute();
                                dialog.dismiss();
                            } else {
                                Utils.showToast(AgendaDetails.this,
                                        "Enter notes to update.");

                            }
                        }
                    }
                } else {
                    Utils.showToast(
                            AgendaDetails.this,
                            R.string.networkmessage);
                }
            }
        });
        ImageView homeButton = (ImageView) dialog.findViewById(R.id.homeButton);
        homeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(notesText.getWindowToken(),
                        0);
                dialog.dismiss();
            }
        });
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        notesText.getWindowToken(),
                        0);
                dialog.dismiss();
            }
        });

        new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * One row per note, with its text converted from HTML. Tapping the row edits it. The side icon
     * opens a menu that reuses the people_options layout: two of its entries become Edit and
     * Delete, and the rest are hidden.
     */
    void bindNotes() {
        lv.removeAllViews();
        for (int i = 0; i < mNotes.size(); i++) {
            final int position = i;
            View convertView = LayoutInflater.from(this).inflate(R.layout.noteslist,
                    null);
            TextView text = (TextView) convertView.findViewById(R.id.subject);
            TextView separator = (TextView) convertView.findViewById(R.id.separator);
            separator.setVisibility(View.GONE);
            ImageView more = (ImageView) convertView.findViewById(R.id.delete_notes);
            text.setTypeface(StaticData.typeface_regular);
            text.setText(Utils.convertHTMLTEXT(mNotes.get(position)));

            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Dialog dialog = new Dialog(AgendaDetails.this);
                    dialog.setTitle(Utils.convertHTMLTEXT(agenda_BO.getTitle()));
                    dialog.setContentView(R.layout.people_options);

                    TextView editView = (TextView) dialog
                            .findViewById(R.id.requestMetting);
                    TextView deleteView = (TextView) dialog
                            .findViewById(R.id.sendMessage);
                    dialog.findViewById(R.id.fav).setVisibility(View.GONE);
                    dialog.findViewById(R.id.follow).setVisibility(View.GONE);
                    dialog.findViewById(R.id.note).setVisibility(View.GONE);
                    dialog.findViewById(R.id.likeView).setVisibility(View.GONE);
                    editView.setText("Edit Note");
                    editView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.edit_profile, 0, 0, 0);

                    deleteView.setText("Delete Note");
                    deleteView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.message_trash, 0, 0, 0);

                    editView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            showAlertForAddNotes(position, "Session");

                        }
                    });
                    deleteView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Delete asks for confirmation, then sends the note id at this row's
                            // index. The task's result dialog reloads the notes.
                            dialog.dismiss();
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    AgendaDetails.this);
                            builder.setMessage(R.string.noteDeleteConfirmMsg);
                            builder.setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface arg0,
                                                int arg1) {
                                            arg0.dismiss();
                                            if (NetworkCheck
                                                    .CheckNetwork(getApplicationContext())) {
                                                new DeleteSessionNotesTask(
                                                        AgendaDetails.this,
                                                        mNoteIds.get(position))
                                                        .execute();
                                                dialog.dismiss();
                                            } else {
                                                Utils.showToast(
                                                        AgendaDetails.this,
                                                        R.string.networkmessage);
                                            }
                                        }
                                    });
                            builder.setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            Dialog dialog = builder.show();

                            new CustomFont()
                                    .overrideFonts(dialog.findViewById(android.R.id.content));

                        }
                    });
                    dialog.show();
                }
            });

            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlertForAddNotes(position, "Session");
                }
            });

            lv.addView(convertView);
            View view = new View(AgendaDetails.this);

            view.setLayoutParams(new ViewGroup.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.divider_height)));
            view.setBackgroundColor(getResources().getColor(R.color.gray));
            lv.addView(view);
        }

    }


    /**
     * Resets the shared statics. When opened from "schedule", copies the schedule counts back into
     * the Agenda list entry. That entry is removed when the active filter no longer fits: filter
     * "2" drops it once the favorite flag is "0", and filter "1" once the schedule count is 0. The
     * size check avoids removing past the end.
     */
    @Override
    public void onBackPressed() {

        calendarId = "0";
        isReminderAdded = false;
        sideListSelectedPosition = 0;
        isAnotherActivityCalled = false;
        if (cmgfrm.equalsIgnoreCase("schedule")) {

            Agenda.agendas.get(positioninArrayList).setIsAddedSchedule(
                    agenda_BO.getIsAddedSchedule());
            Agenda.agendas.get(positioninArrayList).setIsAddedtoScheduleQueue(
                    agenda_BO.getIsAddedtoScheduleQueue());
            Agenda.agendas.get(positioninArrayList).setCheckSchedule(
                    String.valueOf(agenda_BO.getIsAddedSchedule()));
            if (Agenda.selFilterbyId != null && Agenda.selFilterbyId.equals("2")) {
                if (agenda_BO.getIsAddedToFav().equals("0")) {
                    if (Agenda.agendas.size() > positioninArrayList) {
                        Agenda.agendas.remove(positioninArrayList);
                    }
                }
            }
            if (Agenda.selFilterbyId != null && Agenda.selFilterbyId.equals("1")) {
                if (agenda_BO.getIsAddedSchedule() == 0) {
                    if (Agenda.agendas.size() > positioninArrayList) {
                        Agenda.agendas.remove(positioninArrayList);
                    }
                }
            }
            if (Agenda.selectedOption == 0) {
                Agenda.viewadapter.notifyDataSetChanged();

            } else {
                Agenda.viewadapter2.notifyDataSetChanged();

            }
            finish();
        } else {
            finish();
        }
    }


    /**
     * One row per video with title and thumbnail. Thumbnail paths without "mqdefault" have
     * "default" replaced by "mqdefault", so a path ending "default.jpg" loads "mqdefault.jpg". The
     * other detail fields of the row are hidden.
     */
    void bindVideos() {
        lv.removeAllViews();
        if (imageLoader == null) {
            imageLoader = new ImageLoader(this);
        }
        imageLoader.clearCache();

        for (int i = 0; i < mVideos.size(); i++) {
            final int position = i;
            View convertView = LayoutInflater.from(AgendaDetails.this)
                    .inflate(R.layout.videorow, null);
            convertView.setBackgroundColor(getResources().getColor(R.color.fullwhite));
            TextView name = (TextView) convertView.findViewById(R.id.viewedname);
            TextView number = (TextView) convertView
                    .findViewById(R.id.viewednameandstate);

            TextView type = (TextView) convertView.findViewById(R.id.viewednext);
            ImageView listicon = (ImageView) convertView.findViewById(R.id.listicon);
            ImageView image = (ImageView) convertView.findViewById(R.id.viewedimage);
            TextView viewcount = (TextView) convertView.findViewById(R.id.viewcount);

            TextView date = (TextView) convertView.findViewById(R.id.date);
            name.setTypeface(StaticData.typeface_bold);
            number.setTextColor(getResources().getColor(R.color.blue));
            number.setTypeface(StaticData.typeface_regular);
            type.setTypeface(StaticData.typeface_regular);
            viewcount.setTypeface(StaticData.typeface_regular);
            date.setTypeface(StaticData.typeface_regular);

            type.setVisibility(View.GONE);
            number.setVisibility(View.GONE);
            date.setVisibility(View.GONE);
            viewcount.setVisibility(View.GONE);
            listicon.setVisibility(View.GONE);

            name.setText(mVideos.get(position).getVideoTitle());

            if (mVideos.get(position).getThumbnailImage()
                    .toString()
                    .contains("mqdefault")) {
                imageLoader.DisplayImage_video(mVideos.get(position).getThumbnailImage()
                                .toString(), AgendaDetails.this,
                        image, R.drawable.video_empty);
            } else {
                imageLoader.DisplayImage_video(mVideos.get(position).getThumbnailImage()
                                .toString()
                                .replace("default", "mqdefault"),
                        AgendaDetails.this, image,
                        R.drawable.video_empty);
            }

            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Spaces in the path become %20. A YouTube flag of "true" or "1" plays the
                    // embed URL built from the stored id. Other videos use the Vimeo player with
                    // the stored id, or, when it is blank, the path's last segment: a path ending
                    // "/videos/12345" yields "12345". An empty path shows "No link found.".
                    String url = mVideos.get(position).getVideoPath().replaceAll(" ", "%20");
                    if (url.trim().length() > 0) {
                        if (mVideos.get(position)
                                .getIsYoutubeVideo().trim().equalsIgnoreCase("true") ||
                                mVideos.get(position).getIsYoutubeVideo().trim()
                                        .equals("1")) {
                            url = Utils.getEmbededyoutubeUrl(mVideos.get(position)
                                    .getYoutubeId());
                            new LaunchVideoPlayer(AgendaDetails.this)
                                    .launchPlayer(
                                            url,
                                            mVideos.get(position)
                                                    .getVideoTitle(),
                                            "",
                                            null,
                                            mVideos.get(position)
                                                    .getDescription());

                        } else {
                            if (mVideos.get(position)
                                    .getYoutubeId().trim().length() > 0) {
                                url = Utils.getEmbededVimeoUrl(mVideos.get(position)
                                        .getYoutubeId());
                            } else {
                                url = Utils.getEmbededVimeoUrl(url.substring(url
                                        .lastIndexOf("/") + 1));
                            }
                            new LaunchVideoPlayer(AgendaDetails.this)
                                    .launchPlayerForVimeo(
                                            url,
                                            mVideos.get(position)
                                                    .getVideoTitle(),
                                            "",
                                            null,
                                            mVideos.get(position)
                                                    .getDescription());
                        }
                    } else {
                        Utils.showToast(AgendaDetails.this, "No link found.");
                    }
                }
            });

            lv.addView(convertView);
            View view = new View(AgendaDetails.this);

            view.setLayoutParams(new ViewGroup.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    getResources()
                            .getDimensionPixelSize(R.dimen.divider_height)));
            view.setBackgroundColor(getResources().getColor(R.color.gray));
            lv.addView(view);
        }
    }

    /**
     * setCurrentTab on the tab already current fires no change. Selecting tab 0 and then the saved
     * index forces the listener to reload that tab after a child screen returns. It also reloads
     * the description on the way.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isAnotherActivityCalled) {
            isAnotherActivityCalled = false;
            int position = sideListSelectedPosition;
            tabHost.setCurrentTab(0);
            tabHost.setCurrentTab(position);
        }
    }


    /**
     * Same label and icon rule as in onCreate, so each state change can refresh the button.
     */
    void updateReminderView() {
        if (isReminderAdded) {
            setReminder.setText("- Reminder");
            setReminder.setCompoundDrawablesWithIntrinsicBounds(
                    0, R.drawable.alert_remove, 0, 0);
        } else {
            setReminder.setText("Set a Reminder");
            setReminder.setCompoundDrawablesWithIntrinsicBounds(
                    0, R.drawable.alert_add, 0, 0);
        }
    }

    /**
     * Remove state when either the confirmed or the waitlisted count is above zero.
     */
    void updateScheduleView() {
        if (agenda_BO.getIsAddedSchedule() > 0 ||
                agenda_BO.getIsAddedtoScheduleQueue() > 0) {
            addToSchedule.setText("- Schedule");
            addToSchedule
                    .setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            R.drawable.delete_personalagenda,
                            0, 0);
        } else {
            addToSchedule.setText("Add to Schedule");
            addToSchedule
                    .setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            R.drawable.add_personal_agenda, 0,
                            0);
        }
    }

    /**
     * Remove state only when the favorite flag is exactly "1".
     */
    void updateFavoriteView() {
        if (agenda_BO.getIsAddedToFav().equals("1")) {
            addToFavorite.setText("- Favorites");
            addToFavorite
                    .setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.people_remove_fav, 0,
                            0);

        } else {
            addToFavorite.setText("Add to Favorites");
            addToFavorite
                    .setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.people_add_fav, 0, 0);
        }
    }

	/**
	 * Loads the session's videos into mVideos without a progress dialog. onPostExecute shows the
	 * list or the empty message and scrolls to the tabs.
	 */
	private class GetGetAgendaVideosTask extends AsyncTask<Void, Void, Void> {
		private String agendaId;
		private int propertycount;

		public GetGetAgendaVideosTask(String agendaId) {
			this.agendaId = agendaId;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Up to four attempts in all. Only a SocketException triggers the next try; any other
		 * exception is printed and ends the attempts, leaving whatever mVideos holds at that
		 * point.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			// Retry the call up to three more times on socket errors.
			try {
				callServiceForGetAgendaVideos();
			} catch (SocketException e) {
				try {
					callServiceForGetAgendaVideos();
				} catch (SocketException e1) {
					try {
						callServiceForGetAgendaVideos();
					} catch (SocketException e2) {
						try {
							callServiceForGetAgendaVideos();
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
		 * Sends the conference id as an integer and the agenda id as text. The rows sit under the
		 * NewDataSet of the result's second child. Only rows whose first attribute contains
		 * "AgendaVideos" become Videos_BO entries.
		 */
		void callServiceForGetAgendaVideos() throws Exception {
			SoapObject request = new SoapObject("http://tempuri.org/",
					"GetAgendaVideos");
			request.addProperty(
					"conferenceId",
					Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
			request.addProperty("agendaId", agendaId);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					"https://m.services.conference-app.example/AgendaService.asmx?wsdl");
			androidHttpTransport.call("http://tempuri.org/GetAgendaVideos", envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			// Cleared only after the call returns, so a failed call before this step keeps the
			// previous videos. A failed parse after it leaves the list empty.
			mVideos.clear();
			SoapObject returnObj = (SoapObject) response
					.getProperty("GetAgendaVideosResult");
			SoapObject returnObj2 = (SoapObject) returnObj.getProperty(1);
			SoapObject returnObj3 = (SoapObject) returnObj2
					.getProperty("NewDataSet");
			propertycount = returnObj3.getPropertyCount();
			if (propertycount == 0) {
			} else {
				for (int i = 0; i < returnObj3.getPropertyCount(); i++) {
					SoapObject persondetails = (SoapObject) returnObj3
							.getProperty(i);
					if (persondetails.getAttributeAsString(0).toString()
							.contains("AgendaVideos")) {
						Videos_BO videos_BO = new Videos_BO();
						videos_BO
								.setVideoId(persondetails
										.getPrimitivePropertySafelyAsString("Id")
										.trim());
						videos_BO
								.setVideoTitle(persondetails
										.getPrimitivePropertySafelyAsString(
												"Title").trim());
						videos_BO
								.setDescription(persondetails
										.getPrimitivePropertySafelyAsString("Description"));

						videos_BO
								.setVideoPath(persondetails
										.getPrimitivePropertySafelyAsString("VideoPath"));
						videos_BO
								.setThumbnailImage(persondetails
										.getPrimitivePropertySafelyAsString("ThumbnailPath"));
						videos_BO
								.setYoutubeId(persondetails
										.getPrimitivePropertySafelyAsString("YouVideoId"));
						videos_BO
								.setIsYoutubeVideo(persondetails
										.getPrimitivePropertySafelyAsString("IsYouTubeVideo"));
						mVideos.add(videos_BO);
					}
				}
			}
		}

		/**
		 * Runs on the UI thread after the background call. An empty list shows "No Videos found.",
		 * otherwise the rows are bound.
		 */
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if (mVideos.size() == 0) {
					no_results.setText("No Videos found.");
					no_results.setVisibility(View.VISIBLE);
					lv.setVisibility(View.GONE);
				} else {
					lv.setVisibility(View.VISIBLE);
					no_results.setText("");
					no_results.setVisibility(View.GONE);
					bindVideos();
				}
				moveToSPecificPosition();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adapter for the reminder list dialog. It reads mReminders directly, and each item is its own
	 * position.
	 */
	class ReminderViewadapter extends BaseAdapter {
		private LayoutInflater mInflater;
		ViewHolder holder;

		public ReminderViewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return mReminders.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Standard holder pattern: a new row is inflated and tagged once, and reused rows take the
		 * holder from the tag. The text is set on every call, because reused rows carry old text.
		 */
		@SuppressLint("NewApi")
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.listrow, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.listname);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.listicon);
				holder.icon.setVisibility(View.GONE);
				holder.icon1 = (ImageView) convertView.findViewById(R.id.icon);
				holder.icon1.setVisibility(View.INVISIBLE);
				convertView.findViewById(R.id.divider).setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setTypeface(StaticData.typeface_bold);

			holder.text.setText(mReminders.get(position));
			return convertView;
		}

		class ViewHolder {
			TextView number;
			ImageView icon;
			ImageView icon1;
			TextView text;
		}
	}

	/**
	 * Asks the polling service for this session's poll. A response containing "http" is opened in
	 * PollWebView; any other text is shown as a toast.
	 */
	private class GetSessionPollTask extends AsyncTask<Void, Void, Void> {
		private String agendaId;
		private ProgressDialog dlg;
		private String responseString;

		public GetSessionPollTask(String agendaId) {
			this.agendaId = agendaId;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(AgendaDetails.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait");
			dlg.show();
			CustomFont customFont = new CustomFont();
			customFont.overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Retry the call up to three more times on socket errors.
			try {
				callServiceForPoll();
			} catch (SocketException e) {
				try {
					callServiceForPoll();
				} catch (SocketException e1) {
					try {
						callServiceForPoll();
					} catch (SocketException e2) {
						try {
							callServiceForPoll();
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
		 * The conference id, person id and agenda id are sent as text. The result property is read
		 * as a string and stored for onPostExecute.
		 */
		void callServiceForPoll() throws Exception {
			SoapObject request = new SoapObject("http://tempuri.org/",
					"GetSessionPoll");
			request.addProperty("conferenceId", UservaluesModel
					.getLoginUserValues().getFkConferenceId());
			request.addProperty("personId", UservaluesModel
					.getLoginUserValues().getUserId());
			request.addProperty("agendaid", agendaId);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					"https://m.services.conference-app.example/PollingService.asmx?wsdl");
			androidHttpTransport.call("http://tempuri.org/GetSessionPoll", envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			responseString = response.getProperty("GetSessionPollResult")
					.toString();
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if (dlg != null && dlg.isShowing()) {
					dlg.dismiss();
				}

				// Every "~" is removed before the response is tested for a web address.
				if(responseString.contains("~"))
				{
					responseString=responseString.replaceAll("~", "");
				}
				if (!responseString.contains("http")) {
					Utils.showToast(AgendaDetails.this, responseString);
				} else {
					PollWebView.pdf = responseString;
					PollWebView.am_count = 16;
					PollWebView.title = Utils.convertHTMLTEXT(
							agenda_BO.getTitle()).toString();
					Intent intent = new Intent(AgendaDetails.this,
							PollWebView.class);
					startActivity(intent);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Deletes one session note by id. The server's reply is shown in a dialog whose OK reloads the
	 * notes.
	 */
	class DeleteSessionNotesTask extends AsyncTask<Void, Void, Void> {

		private ProgressDialog dlg;
		private String strRes;
		private Context ctx;
		private String noteId;

		public DeleteSessionNotesTask(Context context, String noteId) {
			ctx = context;
			this.noteId = noteId;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(AgendaDetails.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			CustomFont customFont = new CustomFont();
			customFont.overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Retry the call up to three more times on socket errors.
			try {
				callServiceForDeleteNote();
			} catch (SocketException e) {
				try {
					callServiceForDeleteNote();
				} catch (SocketException e1) {
					try {
						callServiceForDeleteNote();
					} catch (SocketException e2) {
						try {
							callServiceForDeleteNote();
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
		 * The note id and conference id must parse as integers. The reply is kept as text, and
		 * "-1" marks a failure.
		 */
		void callServiceForDeleteNote() throws Exception {
			SoapObject request = new SoapObject("http://tempuri.org/",
					"DeleteNotes");
			request.addProperty("noteId", Integer.valueOf(noteId));
			request.addProperty("conferenceId",
					Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
			request.addProperty("type", "Session");
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					"https://m.services.conference-app.example/Notesservice.asmx?wsdl");
			androidHttpTransport.call("http://tempuri.org/DeleteNotes", envelope);
			Object result = envelope.getResponse();
			strRes = result.toString();

		}

		@Override
		protected void onPostExecute(Void b) {
			super.onPostExecute(b);
			try {

				if (dlg != null && dlg.isShowing()) {
					dlg.dismiss();
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(AgendaDetails.this);
				builder.setMessage(strRes);
				builder.setNeutralButton("OK",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface arg0, int arg1) {

								arg0.dismiss();

								if (NetworkCheck.CheckNetwork(ctx)) {
									new GetSessionNotesTask(ctx, agenda_BO
											.getPkNewsAndEventsId(), false)
											.execute();
								} else {
									Utils.showToast(AgendaDetails.this,
											R.string.networkmessage);
								}
							}
						});
				// A null reply means the call never completed. Both that and "-1" give an error
				// toast without reloading the list. Any other reply is shown with the reload
				// button.
				if (strRes != null && !strRes.equalsIgnoreCase("-1")) {
					Dialog dialog = builder.show();
					CustomFont customFont = new CustomFont();
					customFont.overrideFonts(dialog
							.findViewById(android.R.id.content));
				} else {
					Utils.showToast(AgendaDetails.this,
							"Error while deleting notes.Please try agian.");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loads the sponsors of this session into sponsors, building each address from city, state and
	 * country. onPostExecute shows the list or "No Sponsors found.".
	 */
	private class GetSponorsBySessionIdTask extends
			AsyncTask<Void, Void, Void> {
		ProgressDialog dlg;
		int propertycount = 0;
		String addressline1, addressline2, addressline3;

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(AgendaDetails.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			CustomFont customFont = new CustomFont();
			customFont.overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Retry the call up to three more times on socket errors.
			try {
				callServiceForGetSponsors();
			} catch (SocketException e) {
				try {
					callServiceForGetSponsors();
				} catch (SocketException e1) {
					try {
						callServiceForGetSponsors();
					} catch (SocketException e2) {
						try {
							callServiceForGetSponsors();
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
		 * The rows sit under the NewDataSet of the result's second child, and each row becomes one
		 * Sponsor_BO. The name and website are trimmed, while the other fields are kept as they
		 * arrive.
		 */
		void callServiceForGetSponsors() throws Exception {
			SoapObject request = new SoapObject("http://tempuri.org/",
					"GetAllSponsersBySessionId");
			request.addProperty(
					"conferenceId",
					Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
			request.addProperty("sessionId", agenda_BO.getPkNewsAndEventsId());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					"https://m.services.conference-app.example/AgendaService.asmx?wsdl");
			androidHttpTransport.call("http://tempuri.org/GetAllSponsersBySessionId", envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			sponsors.clear();
			SoapObject returnObj = (SoapObject) response
					.getProperty("GetAllSponsersBySessionIdResult");
			SoapObject returnObj2 = (SoapObject) returnObj.getProperty(1);
			SoapObject returnObj3 = (SoapObject) returnObj2
					.getProperty("NewDataSet");
			propertycount = returnObj3.getPropertyCount();
			if (propertycount == 0) {
			} else {
				for (int i = 0; i < returnObj3.getPropertyCount(); i++) {
					SoapObject persondetails = (SoapObject) returnObj3
							.getProperty(i);
					Sponsor_BO sponsor_BO = new Sponsor_BO();
					sponsor_BO
							.setsName(persondetails
									.getPrimitivePropertySafelyAsString("CompanyName")
									.trim());
					sponsor_BO.setWebsite(persondetails
							.getPrimitivePropertySafelyAsString("Website")
							.trim());
					sponsor_BO
							.setcId(persondetails
									.getPrimitivePropertySafelyAsString("PKCompanyId"));
					sponsor_BO
							.setDescription(persondetails
									.getPrimitivePropertySafelyAsString("Description"));
					sponsor_BO.setLogo(persondetails
							.getPrimitivePropertySafelyAsString("LogoGuid"));
					sponsor_BO.setAdvertiseLogo(persondetails
							.getPrimitivePropertySafelyAsString("AdvertiseLogo"));

					// Address is "City, State" with the country on its own line.
					addressline1 = persondetails
							.getPrimitivePropertySafelyAsString("City");
					addressline2 = persondetails
							.getPrimitivePropertySafelyAsString("State");
					addressline3 = persondetails
							.getPrimitivePropertySafelyAsString("Country");
					String Address = "";
					if (addressline1.trim().length() > 0) {
						Address = Address + addressline1 + ", ";
					}
					if (addressline2.trim().length() > 0) {
						Address = Address + addressline2;
					}
					// Example: city "Austin", empty state, country "USA" gives "Austin, ". The
					// trailing comma is cut to "Austin", and the country goes on its own line:
					// "Austin\nUSA". With only a country, the address is just the country.
					if (Address.trim().endsWith(",")) {
						Address = Address.trim().substring(
								0,
								Address.trim().length() - 1);
					}
					if (addressline3.trim().length() > 0) {
						if (Address.trim().length() > 0)
							Address = Address + "\n" + addressline3;
						else
							Address = addressline3;
					}
					if (Address.trim().length() > 0)
						sponsor_BO.setAddress(Address);
					else
						sponsor_BO.setAddress("");
					sponsors.add(sponsor_BO);
				}
			}
		}

		@Override
		protected void onPostExecute(Void b) {
			super.onPostExecute(b);
			try {
				if (dlg != null && dlg.isShowing()) {
					dlg.dismiss();
				}

				if (sponsors.size() == 0) {
					lv.setVisibility(View.GONE);
					no_results.setText("No Sponsors found.");
					no_results.setVisibility(View.VISIBLE);
				} else {
					lv.setVisibility(View.VISIBLE);
					bindSponsors();
				}
				moveToSPecificPosition();
			} catch (Exception e) {
				e.printStackTrace();
				Utils.showToast(AgendaDetails.this,"Error in retrieving.");
			}
		}
	}
    /**
     * Adds a note when noteid is "0" and updates it otherwise. The server reply is shown as a
     * toast, then the notes list is refreshed.
     */
    class AddOrUpdateSessionOrSpeakerNotesTask extends AsyncTask<Void, Void, Void> {

        String noteid = "";
        String notes = "";
        String type = "";
        String targetId = "";
        ProgressDialog dlg;
        Bitmap userImage;
        String strRes;

        public AddOrUpdateSessionOrSpeakerNotesTask(Context context, String noteid, String notes, String type, String targetId) {
            this.noteid = noteid;
            this.notes = notes;
            this.type = type;
            this.targetId = targetId;
        }

        @Override
        protected void onPreExecute() {
            dlg = new ProgressDialog(AgendaDetails.this);
            dlg.setCanceledOnTouchOutside(false);
            dlg.setCancelable(false);
            dlg.setMessage("Please wait....");
            dlg.show();

            new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                callServiceForManageNotes();
            } catch (SocketException se) {
                try {
                    callServiceForManageNotes();
                } catch (SocketException se1) {
                    try {
                        callServiceForManageNotes();

                    } catch (SocketException se2) {
                        try {
                            callServiceForManageNotes();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * The note id and target id are sent as text, the person and conference ids as integers,
         * and the reply is kept as text for the toast.
         */
        void callServiceForManageNotes() throws Exception {
            String SOAP_ACTION = "http://tempuri.org/ManageNotes";

            SoapObject request = new SoapObject("http://tempuri.org/", "ManageNotes");
            //SOAP calling webservice
            request.addProperty("noteID", noteid);
            request.addProperty("targetID", targetId);
            request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
            request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
            request.addProperty("note", notes);
            request.addProperty("type", type);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE("https://m.services.example/Notesservice.asmx?wsdl");
            androidHttpTransport.call(SOAP_ACTION, envelope);

            Object response = envelope.getResponse();
            strRes = response.toString();
        }

        /**
         * If the Notes tab is current, notes are fetched again without scrolling. Otherwise
         * switching to the Notes tab makes the tab listener fetch them.
         */
        @Override
        protected void onPostExecute(Void b) {
            super.onPostExecute(b);
            try {
                if (dlg != null && dlg.isShowing()) {
                    dlg.dismiss();
                }

                Utils.showToast(AgendaDetails.this, strRes);
                if (NetworkCheck.CheckNetwork(getApplicationContext())) {

                    if (type.equals("Session")) {
                        if (tabItems.indexOf("Notes") == sideListSelectedPosition) {
                            new GetSessionNotesTask(AgendaDetails.this, agenda_BO.getPkNewsAndEventsId(), false).execute();
                        } else {
                            tabHost.setCurrentTab(tabItems.indexOf("Notes"));
                        }

                    }
                } else {
                    Utils.showToast(AgendaDetails.this, R.string.networkmessage);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Utils.showToast(AgendaDetails.this, "Error in retrieving.");
            }

        }
    }

    /**
     * Fetches this session's notes for the current user. moveTop decides whether the view scrolls
     * to the tabs afterward: true when the tab is opened, false for reloads after an edit or
     * delete.
     */
    private class GetSessionNotesTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog dlg;
        String neId = "";
        private boolean moveTop;

        public GetSessionNotesTask(Context context, String neId, boolean moveTop) {
            this.neId = neId;
            this.moveTop = moveTop;
        }

        @Override
        protected void onPreExecute() {
            dlg = new ProgressDialog(AgendaDetails.this);
            dlg.setCanceledOnTouchOutside(false);
            dlg.setCancelable(false);
            dlg.setMessage("Please wait....");
            dlg.show();

            new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                callServiceForSessionNotes();
            } catch (SocketException se) {
                try {
                    callServiceForSessionNotes();
                } catch (SocketException se1) {
                    try {
                        callServiceForSessionNotes();

                    } catch (SocketException se2) {
                        try {
                            callServiceForSessionNotes();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Both lists are cleared before parsing, and each row adds its id and message at the same
         * index, which keeps the pair aligned for the edit and delete handlers.
         */
        void callServiceForSessionNotes() throws Exception {
            String SOAP_ACTION = "http://tempuri.org/GetSessionNotesById";

            SoapObject request = new SoapObject("http://tempuri.org/", "GetSessionNotesById");
            //SOAP calling webservice
            request.addProperty("newsandEventsId", Integer.valueOf(neId));
            request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE("https://m.services.example/AgendaService.asmx?wsdl");
            androidHttpTransport.call(SOAP_ACTION, envelope);

            SoapObject response = (SoapObject) envelope.bodyIn;

            mNotes.clear();
            mNoteIds.clear();
            SoapObject returnObj = (SoapObject) response.getProperty("GetSessionNotesByIdResult");
            SoapObject returnObj2 = (SoapObject) ((SoapObject) returnObj.getProperty(1)).getProperty("NewDataSet");

            SoapObject notesdetails;

            for (int j = 0; j < returnObj2.getPropertyCount(); j++) {
                notesdetails = (SoapObject) returnObj2.getProperty(j);

                mNoteIds.add(notesdetails.getPrimitivePropertySafelyAsString("Id"));
                mNotes.add(notesdetails.getPrimitivePropertySafelyAsString("Message"));
            }
        }

        /**
         * A non-empty list is bound, and an empty one shows "No Notes found.".
         */
        @Override
        protected void onPostExecute(Void b) {
            super.onPostExecute(b);
            try {
                if (dlg != null && dlg.isShowing()) {
                    dlg.dismiss();
                }

                if (mNotes.size() != 0) {
                    lv.setVisibility(View.VISIBLE);
                    no_results.setText("");
                    no_results.setVisibility(View.GONE);
                    bindNotes();
                } else {
                    lv.setVisibility(View.GONE);
                    no_results.setText("No Notes found.");
                    no_results.setVisibility(View.VISIBLE);
                }

                if (moveTop)
                    moveToSPecificPosition();

            } catch (Exception e) {
                e.printStackTrace();
                Utils.showToast(AgendaDetails.this, "Error in retrieving.");
            }

        }
    }

    /**
     * Sends the survey answers built by the submit listener, then shows the server's reply as a
     * toast.
     */
    private class SurveyResponse extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dlg;
        private String strRes = "";
        private String gameData;

        @Override
        protected void onPreExecute() {
            dlg = new ProgressDialog(AgendaDetails.this);
            dlg.setCanceledOnTouchOutside(false);
            dlg.setCancelable(false);
            dlg.setMessage("Please wait....");
            dlg.show();

            new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                callServiceForUpdate();
            } catch (SocketException se) {
                try {
                    callServiceForUpdate();
                } catch (SocketException se1) {
                    try {
                        callServiceForUpdate();

                    } catch (SocketException se2) {
                        try {
                            callServiceForUpdate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Sends the option, text and comment XML as strings together with the survey, person and
         * session ids. Both the result text and the gamification message are read from the
         * response.
         */
        void callServiceForUpdate() throws Exception {
            String SOAP_ACTION = "http://tempuri.org/UpdateUserResponseforSessionSurvey_V3";

            SoapObject request = new SoapObject("http://tempuri.org/", "UpdateUserResponseforSessionSurvey_V3");
            //SOAP calling webservice
            request.addProperty("responseXML", optionsXMLData.toString());
            request.addProperty("surveyId", surveyId);
            request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
            request.addProperty("answerText", textXMLData.toString());
            request.addProperty("sessionId", agenda_BO.getPkNewsAndEventsId());
            request.addProperty("Comments", commentsXMLData.toString());

            SoapSerializationEnvelope envelole = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelole.dotNet = true;
            envelole.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE("https://m.services.example/Surveyservice.asmx?wsdl");

            androidHttpTransport.call(SOAP_ACTION, envelole);
            SoapObject response = (SoapObject) envelole.bodyIn;

            strRes = response.getPrimitivePropertyAsString("UpdateUserResponseforSessionSurvey_V3Result");
            gameData = response.getPrimitivePropertyAsString("GamificationMessage");
        }

        /**
         * A reply containing "success" removes the form, shows the reply text in its place and
         * clears all question data, so a second submit is impossible until the tab reloads. A
         * non-empty gamification message opens its own alert.
         */
        @Override
        protected void onPostExecute(Void b) {
            super.onPostExecute(b);

            try {
                if (dlg != null && dlg.isShowing()) {
                    dlg.dismiss();
                }

                Utils.showToast(AgendaDetails.this, strRes);

                if (strRes.toLowerCase(Locale.getDefault()).contains("success")) {
                    surveyQuestionsView.removeAllViews();
                    surveyQuestionsView.setVisibility(View.GONE);
                    surveyView.setVisibility(View.GONE);
                    no_results.setText(strRes);
                    no_results.setVisibility(View.VISIBLE);

                    mQuestionId.clear();
                    mQuestion.clear();
                    mAnswerType.clear();
                    isMandatory.clear();
                    mOptionId.clear();
                    mOptionText.clear();
                    mAllowComments.clear();
                    mCommentLabels.clear();
                    optionsXMLData = null;
                    textXMLData = null;

                    if (gameData != null && gameData.trim().length() > 0)
                        Utils.showGamificationAlert(AgendaDetails.this, gameData);
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Loads the session survey into the question lists, the option maps and the survey heading
     * fields. onPostExecute shows the form, "no survey", or "already taken".
     */
    private class GetSurveyList extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dlg;
        private String strRes = "";
        private String disclaimerText = "";
        private int surveyTaken = 0;
        private boolean moveTop;

        public GetSurveyList(Context context, boolean moveTop) {
            this.moveTop = moveTop;
        }

        @Override
        protected void onPreExecute() {
            dlg = new ProgressDialog(AgendaDetails.this);
            dlg.setCanceledOnTouchOutside(false);
            dlg.setCancelable(false);
            dlg.setMessage("Please wait....");
            dlg.show();

            new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                callServiceForGetSurvey();
            } catch (SocketException se) {
                try {
                    callServiceForGetSurvey();
                } catch (SocketException se1) {
                    try {
                        callServiceForGetSurvey();

                    } catch (SocketException se2) {
                        try {
                            callServiceForGetSurvey();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * The rows are told apart by their first attribute: question rows, option rows, and the
         * survey title row. All question state is cleared first, so a reload never adds to earlier
         * data.
         */
        void callServiceForGetSurvey() throws Exception {
            String SOAP_ACTION = "http://tempuri.org/GetConferenceSessionSurvey";

            SoapObject request = new SoapObject("http://tempuri.org/", "GetConferenceSessionSurvey");
            //SOAP calling webservice
            request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
            request.addProperty("sessionId", agenda_BO.getPkNewsAndEventsId());
            request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE("https://m.services.example/Surveyservice.asmx?wsdl");
            androidHttpTransport.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();

            SoapObject response1 = (SoapObject) envelope.bodyIn;

            strRes = response.toString();

            SoapObject returnObj = (SoapObject) response1.getProperty("GetConferenceSessionSurveyResult");

            mQuestionId.clear();
            mQuestion.clear();
            mAnswerType.clear();
            isMandatory.clear();
            mOptionId.clear();
            mOptionText.clear();
            mAllowComments.clear();
            mCommentLabels.clear();
            surveyHeading = "";

            // A blank retVal counts as 0. Any other value is parsed as an int and non-zero means
            // the user already answered.
            if (response1.getPrimitivePropertySafelyAsString("retVal").trim().length() > 0)
                surveyTaken = Integer.parseInt(response1.getPrimitivePropertySafelyAsString("retVal"));
            else
                surveyTaken = 0;

            SoapObject object3 = (SoapObject) returnObj.getProperty(1);
            SoapObject returnObj2 = (SoapObject) object3.getProperty("NewDataSet");
            SoapObject persondetails;

            ArrayList<String> qIds = new ArrayList<String>();

            ArrayList<String> optionIds;

            ArrayList<String> optionsTexts;

            for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
                persondetails = (SoapObject) returnObj2.getProperty(i);

                if (persondetails.getAttribute(0).toString().contains("SurveyQuestions")) {

                    mQuestionId.add(persondetails.getPrimitivePropertySafelyAsString("QuestionId").trim());

                    mQuestion.add(persondetails.getPrimitivePropertySafelyAsString("Question"));

                    mAnswerType.add(persondetails.getPrimitivePropertySafelyAsString("AnswerType").trim());

                    // Boolean.valueOf is true only for "true" in any case. A value such as "1"
                    // counts as not mandatory.
                    String mandatory = persondetails.getPrimitivePropertySafelyAsString("IsMandatory");
                    if (mandatory.trim().length() == 0)
                        isMandatory.add(false);
                    else
                        isMandatory.add(Boolean.valueOf(mandatory.trim()));

                    if (persondetails.getPrimitivePropertySafelyAsString("Comment").trim().length() == 0)
                        mAllowComments.add(false);
                    else
                        mAllowComments.add(Boolean.valueOf(persondetails.getPrimitivePropertySafelyAsString("Comment").trim()));

                    mCommentLabels.add(persondetails.getPrimitivePropertySafelyAsString("CommentLabel"));

                } else if (persondetails.getAttribute(0).toString().contains("SurveyQuestionOption")) {
                    String QuestionId = persondetails.getPrimitivePropertySafelyAsString("QuestionId");
                    String optionId = persondetails.getPrimitivePropertySafelyAsString("OptionId");
                    String optionText = persondetails.getPrimitivePropertySafelyAsString("OptionText");

                    // Options are grouped by question id in the order the rows arrive. The remove
                    // and put store the same list object again, which already holds the new
                    // option.
                    if (mOptionId.containsKey(QuestionId)) {
                        optionIds = mOptionId.get(QuestionId);
                        optionsTexts = mOptionText.get(QuestionId);

                        optionIds.add(optionId);
                        optionsTexts.add(optionText);

                        mOptionId.remove(QuestionId);
                        mOptionText.remove(QuestionId);

                        mOptionId.put(QuestionId, optionIds);
                        mOptionText.put(QuestionId, optionsTexts);
                    } else {
                        optionIds = new ArrayList<String>();
                        optionsTexts = new ArrayList<String>();

                        optionIds.add(optionId);
                        optionsTexts.add(optionText);

                        mOptionId.put(QuestionId, optionIds);
                        mOptionText.put(QuestionId, optionsTexts);
                    }
                }else if(persondetails.getAttribute(0).toString().contains("SurveyTitle")){
                    // The survey id and trimmed title go into the static fields read by
                    // dynamicForm and SurveyResponse. The disclaimer is kept for onPostExecute.
                    surveyId = persondetails.getPrimitivePropertySafelyAsString("Id");
                    surveyHeading = persondetails.getPrimitivePropertySafelyAsString("Title").trim();
                    disclaimerText = persondetails.getPrimitivePropertySafelyAsString("DisclaimerText") ;

                }

            }

        }

        @Override
        protected void onPostExecute(Void b) {
            super.onPostExecute(b);
            try {
                if (dlg != null && dlg.isShowing()) {
                    dlg.dismiss();
                }


                // An empty raw response is treated as a failed load. Otherwise, with retVal 0 and
                // at least one question, the disclaimer (when present) and the form are shown.
                if (strRes.trim().length() > 0) {
                    if (surveyTaken == 0) {
                        if (mQuestionId.size() != 0) {
                            submit.setVisibility(View.VISIBLE);

                            if (disclaimerText != null && disclaimerText.trim().length() > 0) {
                                disclaimerTextView.setText(disclaimerText);
                                disclaimerTextView.setVisibility(View.VISIBLE);
                            }

                            dynamicForm();

                            surveyQuestionsView.setVisibility(View.VISIBLE);
                            surveyView.setVisibility(View.VISIBLE);
                        } else {
                            if (Utils.getTabDPNameByTitle("Surveys").toLowerCase(Locale.getDefault()).contains("eval"))
                                no_results.setText("No Evaluation Found.");
                            else
                                no_results.setText("No Survey Found.");

                            no_results.setVisibility(View.VISIBLE);
                        }
                    } else {
                        surveyQuestionsView.removeAllViews();
                        surveyQuestionsView.setVisibility(View.GONE);
                        surveyView.setVisibility(View.GONE);
                        no_results.setText("Survey has been taken already.");
                        no_results.setVisibility(View.VISIBLE);
                    }

                } else {
                    Utils.showToast(AgendaDetails.this, "Error in retrieving. ");
                }

                if (moveTop)
                    moveToSPecificPosition();

            } catch (Exception e) {
                e.printStackTrace();
                Utils.showToast(AgendaDetails.this, "Error in retrieving. ");
            }
        }
    }

	/**
	 * Sends one speaker rating, then reloads the speaker list without scrolling, whatever the
	 * server replied.
	 */
	public class InsertSessionSpeakerRatingTask extends AsyncTask<Void, Void, SoapObject> {
		private ProgressDialog dlg;
		private String speakerId;
		private String NEId;
		private int rat;
		private String trans;
		private String resString;
		private int pos;

		public InsertSessionSpeakerRatingTask(Context context,
											  String speakerId, String NEId, int rat, String trans, int pos) {
			this.speakerId = speakerId;
			this.NEId = NEId;
			this.rat = rat;
			this.trans = trans;
			this.pos = pos;

		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(AgendaDetails.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg
					.findViewById(android.R.id.content));


		}

		@Override
		protected SoapObject doInBackground(Void... params) {

			// Retries the call up to three more times on socket errors
			try {

				callServiceForSpeakerRate();
			} catch (SocketException e) {
				try {

					callServiceForSpeakerRate();
				} catch (SocketException e1) {
					try {

						callServiceForSpeakerRate();
					} catch (SocketException e2) {
						try {

							callServiceForSpeakerRate();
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
		 * The speaker id and session id must parse as integers. The rating is the whole-star
		 * count, and the transaction type is INSERT or UPDATE.
		 */
		void callServiceForSpeakerRate() throws Exception {
			SoapObject request = new SoapObject("http://tempuri.org/",
					"InsertSessionSpeakerRating");
			request.addProperty("speakerId", Integer.valueOf(speakerId));
			request.addProperty("newsandEventsId", Integer.valueOf(NEId));
			request.addProperty("personId", Integer.valueOf(UservaluesModel
					.getLoginUserValues().getUserId()));
			request.addProperty("rating", rat);
			request.addProperty("transType", trans);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					"https://m.services.agendahost.example/AgendaService.asmx?wsdl");
			androidHttpTransport.call("http://tempuri.org/InsertSessionSpeakerRating",
					envelope);
			resString = envelope.getResponse().toString();

		}

		/**
		 * The list is reloaded even when the call failed, so the stars again show the stored
		 * rating.
		 */
		@Override
		protected void onPostExecute(SoapObject b) {
			super.onPostExecute(b);
			try {
				if(dlg!=null){
					if ((dlg != null) && dlg.isShowing()) {
						dlg.dismiss();
					}
				}
				if (NetworkCheck.CheckNetwork(getApplicationContext())) {

					new AgendaSpeakersTask(AgendaDetails.this,"speaker",false).execute();

				} else {
					Utils.showToast(AgendaDetails.this, R.string.networkmessage);
				}


			} catch (Exception e) {
				e.printStackTrace();
				Utils.showAlertDialog(AgendaDetails.this,
						"Error in retrieving.");
			}
		}

	}

	/***************************
	 * Get Agenda Abstracts
	 *********************************/

	private class GetAgendaAbstractsTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Progress dialog for the abstracts fetch, shown in onPreExecute and dismissed in
		 * onPostExecute.
		 */
		ProgressDialog dlg;

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(AgendaDetails.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg
					.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				callServiceForAbstracts();
			} catch (SocketException e) {
				try {

					callServiceForAbstracts();
				} catch (SocketException e1) {
					try {
						callServiceForAbstracts();
					} catch (SocketException e2) {
						try {
							callServiceForAbstracts();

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
		 * Walks result, then its second child, then that child's first property, checking each
		 * count before use, so a response with no data leaves mAbstracts empty instead of
		 * throwing. Only rows whose first attribute contains "AgendaAbstracts" are kept, with
		 * titles converted from HTML.
		 */
		void callServiceForAbstracts() throws Exception {
			SoapObject request = new SoapObject("http://tempuri.org/",
					"GetAgendaAbstractsByAgendaId");
			request.addProperty("agendaId",
					(Integer.valueOf(agenda_BO.getPkNewsAndEventsId())));
			request.addProperty("conferenceId", Integer
					.valueOf((UservaluesModel.getLoginUserValues().getFkConferenceId())));
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					"https://m.services.agendahost.example/AgendaService.asmx?wsdl");
			androidHttpTransport.call("http://tempuri.org/GetAgendaAbstractsByAgendaId",
					envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			mAbstracts.clear();
			SoapObject returnObj = (SoapObject) response
					.getProperty("GetAgendaAbstractsByAgendaIdResult");
			if (returnObj.getPropertyCount() > 1) {
				SoapObject object2 = (SoapObject) returnObj.getProperty(1);
				if (object2.getPropertyCount() > 0) {
					SoapObject returnObj2 = (SoapObject) object2
							.getProperty(0);
					if (returnObj2.getPropertyCount() != 0) {

						for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
							Abstract_BO abstract_BO = new Abstract_BO();
							SoapObject details = (SoapObject) returnObj2
									.getProperty(i);

							String type = details.getAttributeAsString(0)
									.toString();
							if (type.contains("AgendaAbstracts")) {
								abstract_BO.setId(details
										.getPrimitivePropertySafelyAsString("Id"));
								abstract_BO
										.setAbstractType(details
												.getPrimitivePropertySafelyAsString("AbstractType"));
								abstract_BO
										.setTitle(Utils
												.convertHTMLTEXT(
														details
																.getPrimitivePropertySafelyAsString("Title"))
												.toString());
								abstract_BO
										.setAuthor(details
												.getPrimitivePropertySafelyAsString("Author"));
								abstract_BO
										.setAbstractText(details
												.getPrimitivePropertySafelyAsString("Abstract"));
								mAbstracts.add(abstract_BO);
							}
						}

					}
				}

			}
		}

		@Override
		protected void onPostExecute(Void b) {
			super.onPostExecute(b);
			try {
				if (dlg!=null && (dlg != null) && dlg.isShowing()) {
					dlg.dismiss();
				}
				// One or more abstracts are bound into lv. None shows "No Abstracts found.".
				// Either way the view scrolls to the tabs.
				if (mAbstracts.size() > 0) {
					lv.setVisibility(View.VISIBLE);
					bindAbstracts();
				} else {
					lv.setVisibility(View.GONE);
					no_results.setText("No Abstracts found.");
					no_results.setVisibility(View.VISIBLE);
				}
				moveToSPecificPosition();

			} catch (Exception e) {
				Utils.showToast(AgendaDetails.this, "Error in retrieving.");
			}
		}

	}

	/************************************** End Abstracts *********************************************/

	/**************************** Presentations Task ********************************/
	private class PresentationsTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Progress dialog and row count for the presentations fetch.
		 */
		ProgressDialog dlg;
		int propertycount = 0;


		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(AgendaDetails.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg
					.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				callServiceForPresentaions();
			} catch (SocketException e) {
				try {
					callServiceForPresentaions();
				} catch (SocketException e1) {
					try {

						callServiceForPresentaions();
					} catch (SocketException e2) {
						try {

							callServiceForPresentaions();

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
		 * The session and conference ids must parse as integers. Only rows whose first attribute
		 * contains "Presentations" become Documents_BO entries with id, file name, path and title.
		 */
		void callServiceForPresentaions() throws Exception {
			SoapObject request = new SoapObject("http://tempuri.org/",
					"GetPresentationsByEventId");
			request.addProperty("newsandEventsId", Integer.valueOf(agenda_BO.getPkNewsAndEventsId()));
			request.addProperty("conferenceId", Integer.valueOf((UservaluesModel.getLoginUserValues().getFkConferenceId())));
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					"https://m.services.agendahost.example/AgendaService.asmx?wsdl");
			androidHttpTransport.call("http://tempuri.org/GetPresentationsByEventId", envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			mDocuments.clear();

			SoapObject returnObj = (SoapObject) response
					.getProperty("GetPresentationsByEventIdResult");
			SoapObject returnObj2 = (SoapObject) returnObj.getProperty(1);
			SoapObject returnObj3 = (SoapObject) returnObj2.getProperty("NewDataSet");
			propertycount = returnObj3.getPropertyCount();
			if (propertycount != 0) {
				for (int i = 0; i < returnObj3.getPropertyCount(); i++) {
					Documents_BO documents_BO = new Documents_BO();
					SoapObject persondetails = (SoapObject) returnObj3
							.getProperty(i);
					String type = persondetails.getAttributeAsString(0)
							.toString();
					if (type.contains("Presentations")) {

						documents_BO.setDocId(persondetails
								.getPrimitivePropertySafelyAsString("Id"));
						documents_BO.setPdfName(persondetails
								.getPrimitivePropertySafelyAsString("FileName"));
						documents_BO.setPath(persondetails
								.getPrimitivePropertySafelyAsString("FilePath"));
						documents_BO.setTitle(persondetails
								.getPrimitivePropertySafelyAsString("Title"));

						mDocuments.add(documents_BO);
					}
				}
			}
		}

		@Override
		protected void onPostExecute(Void b) {
			super.onPostExecute(b);
			try {
				if (dlg!=null && (dlg != null) && dlg.isShowing()) {
					dlg.dismiss();
				}
				if (mDocuments.size() > 0) {
					lv.setVisibility(View.VISIBLE);
					bindPresentations();
				} else {
					lv.setVisibility(View.GONE);
					no_results.setText("No Presentations found.");
					no_results.setVisibility(View.VISIBLE);
				}
				moveToSPecificPosition();

			} catch (Exception e) {
				Utils.showToast(AgendaDetails.this, "Error in retrieving.");
			}
		}
	}

	/************************************** Agenda Speakers Task *********************************************/

	private class AgendaSpeakersTask extends AsyncTask<Void, Void, Void> {
		/**
		 * status is sent to the service as "speaker" or "attendee" and later picks the row layout
		 * rules and the empty message. moveTop is true only when the tab itself was opened.
		 */
		ProgressDialog dlg;
		String status;
		private boolean moveTop=false;

		public AgendaSpeakersTask(Context context, String status,boolean moveTop) {
			this.status = status;
			this.moveTop=moveTop;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(AgendaDetails.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg
					.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				callServiceAgendaSpeakers();
			} catch (SocketException e) {
				try {

					callServiceAgendaSpeakers();
				} catch (SocketException e1) {
					try {
						callServiceAgendaSpeakers();
					} catch (SocketException e2) {
						try {
							callServiceAgendaSpeakers();

						} catch (SocketException e3) {
							e3.printStackTrace();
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
		 * The session, conference and person ids are sent as integers together with status. The
		 * list is cleared after the call returns and is then filled from the NewDataSet rows.
		 */
		void callServiceAgendaSpeakers() throws Exception {
			AgendaSpeaker_BO speaker_BO;
			SoapObject request = new SoapObject("http://tempuri.org/",
					"GetSessionMembersById");
			request.addProperty("newsandEventsId",Integer.valueOf(agenda_BO.getPkNewsAndEventsId()));
			request.addProperty("conferenceId", Integer.valueOf((UservaluesModel.getLoginUserValues().getFkConferenceId())));
			request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
			request.addProperty("status", status);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					"https://m.services.agendahost.example/AgendaService.asmx?wsdl");
			androidHttpTransport.call("http://tempuri.org/GetSessionMembersById", envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			mSpeaker_BOs.clear();

			SoapObject returnObj = (SoapObject) response
					.getProperty("GetSessionMembersByIdResult");
			SoapObject returnObj2 = (SoapObject) returnObj.getProperty(1);
			SoapObject returnObj3 = (SoapObject) returnObj2
					.getProperty("NewDataSet");

			int	propertycount = returnObj3.getPropertyCount();

			if (propertycount > 0) {

				for (int i = 0; i < returnObj3.getPropertyCount(); i++) {

					SoapObject persondetails = (SoapObject) returnObj3
							.getProperty(i);
					speaker_BO = new AgendaSpeaker_BO();
					// Conference admin rows get id "-1", so the row handlers refuse to open their
					// profile. The real id is not kept for them.
					if(persondetails.getPrimitivePropertySafelyAsString("Role").equalsIgnoreCase("conferenceadmin")){
						speaker_BO.setpKPersonId("-1");
					}else{
						speaker_BO.setpKPersonId((persondetails.getPrimitivePropertySafelyAsString("PKPersonId")));
					}
					speaker_BO.setPersonName((persondetails.getPrimitivePropertySafelyAsString("PersonName")));
					speaker_BO
							.setCompanyName((persondetails
									.getPrimitivePropertySafelyAsString("CompanyName")));
					speaker_BO
							.setfKNewsAndEventsId((persondetails
									.getPrimitivePropertySafelyAsString("FKNewsAndEventsId")));
					// Spaces in the photo path become %20 before the image loader receives it.
					speaker_BO
							.setPhotoGuid((persondetails
									.getPrimitivePropertySafelyAsString("PhotoGuid").replaceAll(" ",
									"%20")));
					speaker_BO.setRating(persondetails
							.getPrimitivePropertySafelyAsString("Rating"));
					speaker_BO.setRole(persondetails
							.getPrimitivePropertySafelyAsString("Role"));
					speaker_BO.setpKCompanyId(persondetails
							.getPrimitivePropertySafelyAsString("PKCompanyId"));
					speaker_BO.setJobTitle(persondetails
							.getPrimitivePropertySafelyAsString("JobTitle"));
					speaker_BO.setType(persondetails
							.getPrimitivePropertySafelyAsString("Type"));
					speaker_BO.setCommentCount(persondetails
							.getPrimitivePropertySafelyAsString("CommentCount"));

					mSpeaker_BOs.add(speaker_BO);
				}
			}
		}

		/**
		 * A non-empty list is bound with the same status. An empty one shows "No Speakers found."
		 * for speakers and "No Attendees found." for anything else.
		 */
		@Override
		protected void onPostExecute(Void b) {
			super.onPostExecute(b);
			try {
				if (dlg!=null && (dlg != null) && dlg.isShowing()) {
					dlg.dismiss();
				}
				if (mSpeaker_BOs.size() > 0) {
					lv.setVisibility(View.VISIBLE);

					no_results.setVisibility(View.GONE);
					bindSpeakersOrAttendees(status);
				} else {
					lv.setVisibility(View.GONE);
					if (status.equalsIgnoreCase("speaker"))
						no_results.setText("No Speakers found.");
					else
						no_results.setText("No Attendees found.");
					no_results.setVisibility(View.VISIBLE);
				}


				if(moveTop){
					moveToSPecificPosition();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Utils.showToast(AgendaDetails.this, "Error in retrieving.");
			}
		}


	}

	/************************************** End Speakers Task *********************************************/
}
