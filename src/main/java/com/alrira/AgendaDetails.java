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

/**
 * Screen state for one agenda session; the static fields below belong to the class, so they are
 * shared by every instance and keep their values after one instance is gone.
 */
public class AgendaDetails extends BaseFragmentActivity {

	private TextView title, no_results, timeduration, track, description,
	sessionTag, sessionAudience, sessionLevel, sessionType, sessionCategory, Location ;
	
	private LinearLayout comment_layout, lv, comment_list;
	public static String cmgfrm = "";

	/**
	 * Shared static reference that stays null until assigned; every AgendaDetails instance reads
	 * the same object.
	 */
	public static Agenda_BO agenda_BO = null;
	private ArrayList<AgendaSpeaker_BO> mSpeaker_BOs = new ArrayList<AgendaSpeaker_BO>();
	private ArrayList<Sponsor_BO> sponsors = new ArrayList<Sponsor_BO>();
	private ArrayList<Documents_BO> mDocuments = new ArrayList<Documents_BO>();


	private static final String METHOD_NAME = "GetSessionMembersById";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String AGENDA_SERVICE_URL = "http://m.services.eventapp.example/AgendaService.asmx?wsdl";
	private static final String SOAP_ACTION = "http://tempuri.org/GetSessionMembersById";

	private static final String METHOD_NAME3 = "GetAllSponsersBySessionId";
	private static final String SOAP_ACTION3 = "http://tempuri.org/GetAllSponsersBySessionId";

	private boolean isReminderAdded = false;
	static String calendarId = "";

	// rating
	private static final String METHOD_NAME10 = "InsertSessionSpeakerRating";
	private static final String SOAP_ACTION10 = "http://tempuri.org/InsertSessionSpeakerRating";

	private TabHost tabHost;

	private ArrayList<String> mQuestionId = new ArrayList<String>();
	private ArrayList<String> mQuestion = new ArrayList<String>();
	private ArrayList<String> mAnswerType = new ArrayList<String>();
	private ArrayList<Boolean> isMandatory = new ArrayList<Boolean>();
	/**
	 * Hashtable accepts neither null keys nor null values, so a null id or list here throws
	 * NullPointerException.
	 */
	private Hashtable<String, ArrayList<String>> mOptionId = new Hashtable<String, ArrayList<String>>();
	private Hashtable<String, ArrayList<String>> mOptionText = new Hashtable<String, ArrayList<String>>();
	private ArrayList<Boolean> mAllowComments = new ArrayList<Boolean>();
	private ArrayList<String> mCommentLabels = new ArrayList<String>();
	private ArrayList<String> mReminders = new ArrayList<String>();

	/**
	 * Only surveyHeading starts as ""; surveyId starts null.
	 */
	static String surveyId, surveyHeading = "";

	/**
	 * Static int, so it starts at 0 and is shared across instances.
	 */
	static int positioninArrayList;
	private TextView surveyHeadingView, disclaimerTextView;

	private int startIndex = 0, endIndex = 0;
	public static int sideListSelectedPosition = 0;
	public static boolean isAnotherActivityCalled = false;

	private int agendaComments_count = 0;

	private ArrayList<String> mNotes = new ArrayList<String>();
	private ArrayList<String> mNoteIds = new ArrayList<String>();
	private Button add_notes;
	private EditText searchkey;

	/**
	 * These request codes must stay different from each other so returned results can be told
	 * apart.
	 */
	private final int REQUEST_ADDTO_CODE = 3333;
	private final int REQUEST_ADDTOSCHE_CODE = 4444;
	private final int REQUEST_REMOVEFROM_CODE = 5555;

	private Button addToFavorite, addToSchedule;
	/**
	 * These buffers are null until assigned, so append calls need an assignment first.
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
	public ImageLoader imageLoader, imageLoader2;
	protected String minutes;

	private static final String POLLING_URL = "http://m.services.eventapp.example/PollingService.asmx?wsdl";
	private static final String SURVEY_SERVICE_URL = "http://m.services.eventapp.example/Surveyservice.asmx?wsdl";
	private static final String NOTES_SERVICE_URL = "http://m.services.eventapp.example/Notesservice.asmx?wsdl";
	private DatabaseHandler dbHandler;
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
	 * Static list shared by all instances, so adding to it from one screen changes what every
	 * other screen sees.
	 */
	static ArrayList<Abstract_BO> mAbstracts =  new ArrayList<Abstract_BO>();

	private RelativeLayout descView;
	
	private ArrayList<Videos_BO> mVideos=new ArrayList<Videos_BO>();
	
	

	private LinearLayout surveyView, surveyQuestionsView;
	private TextView duration;
	private ScrollView scrollView;
	private ArrayList<String> tabItems = new ArrayList<String>(); 
	private HorizontalScrollView horizontalScrollView;
	private int linkedIn_id = 2, faceBook_id = 3;
	
}
