/*
 * Shows a paged, searchable list of people, speakers, favorites or followed persons, loading rows
 * from SOAP services through ksoap2 into the static peoples list that the inner Viewadapter
 * renders. Results, search criteria and the paging window live in static fields, so onCreate
 * reuses a non-empty peoples list and only refreshes the last opened row; otherwise it starts
 * PeopleTask, or GetPersonsIamFollowingTask for the "myaccount" entry. The keyword box, letter
 * index and advanced search all reset paging to 0..15 before a fresh PeopleTask, and onScroll
 * appends later pages. Row actions run their own AsyncTasks, patch the matching People_BO and
 * notify the adapter; comingfrom picks the service, visible controls and back destination.
 */
package com.alrira;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.fedorvlasov.lazylist.ImageLoader;
import com.alrira.asynctask.GetAllPollsBySpeakerIdTask;
import com.alrira.asynctask.GetPersonDetailsTask;
import com.alrira.asynctask.InsertTrackViewerTask;
import com.alrira.bo.People_BO;
import com.alrira.bo.ProfileInterests_BO;
import com.alrira.listener.AsyncDoneListener;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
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

@SuppressLint("NewApi")
public class People extends BaseActivity implements OnScrollListener {
	/**
	 * Service endpoint for the people, participation, follow, favorite and interest calls; the
	 * groups, agenda, tags and notes calls use the separate endpoints declared below. Every
	 * SOAP_ACTIONn is sent together with the METHOD_NAMEn of the same suffix.
	 */
	private static final String URL = "https://m.services.alrira.com/Peopleservice.asmx?wsdl";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String SOAP_ACTION = "http://tempuri.org/GetAllPeople";
	private static final String SOAP_ACTION1 = "http://tempuri.org/GetPersonById";
	private static final String SOAP_ACTION2 = "http://tempuri.org/GetParticipationTypes";
	private static final String SOAP_ACTION3 = "http://tempuri.org/GetPersonsIamFollowing";
	private static final String SOAP_ACTION4 = "http://tempuri.org/ManagePersonFollow";
	private static final String SOAP_ACTION5 = "http://tempuri.org/GetFilterByOptions";
	private static final String SOAP_ACTION6 = "http://tempuri.org/ManagePersonFavorite";
	private static final String SOAP_ACTION7 = "http://tempuri.org/GetAllConferenceSpeakers";
	private static final String SOAP_ACTION8 = "http://tempuri.org/InsertSessionSpeakerRating";
	private static final String SOAP_ACTION9 = "http://tempuri.org/BindIntrests";
	private static final String SOAP_ACTION10 = "http://tempuri.org/ManageNotes";
	private static final String SOAP_ACTION11 = "http://tempuri.org/GetAllFavTagsByPersonId";
	private static final String METHOD_NAME = "GetAllPeople";
	private static final String METHOD_NAME1 = "GetPersonById";
	private static final String METHOD_NAME2 = "GetParticipationTypes";
	private static final String METHOD_NAME3 = "GetPersonsIamFollowing";
	private static final String METHOD_NAME4 = "ManagePersonFollow";
	private static final String METHOD_NAME5 = "GetFilterByOptions";
	private static final String METHOD_NAME6 = "ManagePersonFavorite";
	private static final String METHOD_NAME7 = "GetAllConferenceSpeakers";
	private static final String METHOD_NAME8 = "InsertSessionSpeakerRating";
	private static final String METHOD_NAME9 = "BindIntrests";
	private static final String METHOD_NAME10 = "ManageNotes";
	private static final String METHOD_NAME11 = "GetAllFavTagsByPersonId";
	private static final String GROUPS_URL = "https://m.services.alrira.com/GroupService.asmx?wsdl";
	private static final String AGENDA_SERVICE_URL = "https://m.services.alrira.com/AgendaService.asmx?wsdl";
	private static final String TAGSSERVICE_URL = "https://m.services.alrira.com/TagsService.asmx?wsdl";
	private static final String NOTES_URL = "https://m.services.alrira.com/Notesservice.asmx?wsdl";
	private ListView lv;
	private EditText adv;
	private ImageView search_close;
	private Viewadapter viewadapter;
	/**
	 * Rows shown by Viewadapter; every row position handed to listeners and tasks is an index into
	 * this list. Being static, the loaded rows outlive the activity, so onCreate can redisplay
	 * them without a new request; clearWhileServiceCall empties it.
	 */
	public static ArrayList<People_BO> peoples = new ArrayList<People_BO>();
	/**
	 * Total row count reported by the server for the current query; onScroll asks for another page
	 * only while this exceeds lastindex.
	 */
	public static int check_propertyCount;
	public static String titleName;
	private int propertycount;
	/**
	 * Person IDs that callReQMeeting refuses as already requested, matched ignoring case; emptied
	 * by clearAllValues and clearStaticValues.
	 */
	public static ArrayList<String> recentReqPeopleList = new ArrayList<String>();
	/**
	 * Paging window sent as startIndex and endIndex. Every reset puts it back to 0 and 15, and the
	 * list tasks use exactly that pair to recognize a first page and replace the list instead of
	 * appending to it.
	 */
	public static int firstindex = 0;
	public static int lastindex = 15;
	private TextView title;
	private ImageLoader imageLoader;
	/**
	 * Entry context set before the screen opens; the code tests for "people", "speakers",
	 * "company", "companyprofile" and "myaccount" to choose the service call, which controls show
	 * and where the back button leads.
	 */
	public static String comingfrom = "";
	/**
	 * Index in peoples of the row last opened or acted on, or -1 for none; onCreate reloads just
	 * that row when the index is still in range.
	 */
	public static int listClickPosition = -1;
	/**
	 * Participation type names and IDs as parallel lists, filled by ParticipationTask with an
	 * "All"/"All" pair at index 0 so the default partici value maps to the first spinner entry.
	 */
	static ArrayList<String> mPName = new ArrayList<String>();
	static ArrayList<String> mPId = new ArrayList<String>();
	/**
	 * Attendee filter names and values as parallel lists from FilterAttendeeTask; the index of
	 * filterOption in the value list is the spinner position.
	 */
	static ArrayList<String> mFilterAttendeeName = new ArrayList<String>();
	static ArrayList<String> mFilterAttendeeId = new ArrayList<String>();
	/**
	 * Interest names offered in the multi-choice picker of the advanced search dialog, filled once
	 * by BindIntrestsTask.
	 */
	static ArrayList<String> mInterests_names = new ArrayList<String>();
	static ArrayList<ProfileInterests_BO> mProfileInterests_BOs = new ArrayList<ProfileInterests_BO>();
	/**
	 * Selected profile interest IDs and names, kept as parallel lists: ProfileInterestsAdapter
	 * adds and removes at matching indexes, so entry i of one always belongs to entry i of the
	 * other.
	 */
	private ArrayList<String> mselectedInterestIds = new ArrayList<String>();
	private ArrayList<String> mselectedInterests = new ArrayList<String>();
	/**
	 * Favorite tag names and IDs from GetTagsTask, with an "All"/"-1" pair first so the default
	 * tagId selects index 0.
	 */
	static ArrayList<String> mTagsList = new ArrayList<String>();
	static ArrayList<String> mTagsIds = new ArrayList<String>();
	// paging state used by onScroll
	private int listPosition = 0;
	/**
	 * Gate for onScroll: the page tasks set it false in onPreExecute and true once results are
	 * applied, so a scroll callback during loading cannot start a second request for the same
	 * page.
	 */
	private boolean scrollList = false;

	// Participation types
	private String partiName;
	/**
	 * Participation ID sent as participationType; "All" means no participation filter and is also
	 * the first entry of mPId.
	 */
	public static String partici = "All";
	// filter attendee
	static String filterOption = "0";
	// Advanced search values
	public static String contextParam = "";
	/**
	 * Tag filter sent to the service as an integer; "-1" means all tags and matches the first
	 * entry of mTagsIds.
	 */
	public static String tagId = "-1";
	public static String advSearchCmpnyName = "";
	public static String advSearchKeyword = "";
	public static String advSearchPersonName = "";
	public static String advSearchInterests = "";
	/**
	 * Working interest selection of the dialog, entries joined by ",^" (for example
	 * "Golf,^Chess"). Search copies it into advSearchInterests; the dialog's header button copies
	 * advSearchInterests back, discarding unsaved picks.
	 */
	public static String interestsWithCap = "";
	public static String advSearchProfileInterests = "";
	public static String advSearchProfileInterestIds = "";
	/**
	 * Letter picked in the side index, or "All"; PeopleTask sends an empty alphabet for "All".
	 */
	public static String advAlphabet = "All";
	public static String companyId = "0";
	/**
	 * True while the current results come from the advanced search dialog; onCreate then leaves
	 * the quick keyword box empty even when advSearchKeyword is set.
	 */
	public static boolean isInSearchCriteria = false;

	/**
	 * Working copies of the profile interest IDs and names, committed to
	 * advSearchProfileInterestIds and advSearchProfileInterests when Search is pressed.
	 */
	static String interestIdString = "";
	static String interestString = "";
	/**
	 * Spinner positions last chosen in the advanced search dialog; Search turns them into IDs
	 * through mPId, mFilterAttendeeId and mTagsIds.
	 */
	private int participationIndex, FilterIndex, tagindex;
	private TextView filterby_text;
	/**
	 * Like operation in flight, "INSERT" or "DELETE"; callLike sets it and its completion callback
	 * reads it to decide how to patch the row.
	 */
	private String action = "INSERT";
	private LinearLayout indexLayout;
	/**
	 * Side index labels: "All" followed by A to Z, 27 entries in all.
	 */
	private ArrayList<String> alphabetList = new ArrayList<String>();
	LinearLayout loadingLayout;

	/**
	 * Builds the list screen through the menu drawer layout, wires the search box, side index,
	 * advanced search and navigation, then either loads the first page or reuses the static
	 * peoples list left from an earlier visit. Any exception during setup is printed and the
	 * remaining setup steps are skipped.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			MenudrawerSupport menuSupport = new MenudrawerSupport();
			menuSupport.intializeMenudrawer(this, R.layout.profilesdisplay);
			new TrackDetails(this, "People");
			title = (TextView) findViewById(R.id.jujamatitle);
			title.setText(People.titleName);
			filterby_text = (TextView) findViewById(R.id.filterby_text);
			loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
			loadingLayout.setVisibility(View.GONE);
			RelativeLayout searchlayout = (RelativeLayout) findViewById(R.id.searchlayout);
			searchlayout.setVisibility(View.VISIBLE);
			adv = (EditText) findViewById(R.id.searchkeyword);
			adv.setHint("Enter keyword");
			adv.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			adv.setSingleLine(true);
			// Runs a keyword-only search. The keyboard is hidden for any editor action; for
			// IME_ACTION_SEARCH, IME_NULL or a value equal to IME_FLAG_NO_ENTER_ACTION every other
			// criterion is dropped so only the typed keyword filters the list, and returning true
			// marks the action handled.
			adv.setOnEditorActionListener(new OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
					if (actionId == EditorInfo.IME_ACTION_SEARCH
							|| actionId == EditorInfo.IME_NULL
							|| actionId == EditorInfo.IME_FLAG_NO_ENTER_ACTION) {
						isInSearchCriteria = false;
						advSearchCmpnyName = "";
						advSearchPersonName = "";
						advSearchKeyword = adv.getEditableText().toString();
						advSearchInterests = "";
						interestsWithCap = "";
						advSearchProfileInterests = "";
						advSearchProfileInterestIds = "";
						interestIdString = "";
						interestString = "";
						FilterIndex = 0;
						filterOption = "0";
						tagId = "-1";
						tagindex = 0;
						// Back to the first page, so PeopleTask replaces the list rather than
						// appending to it.
						firstindex = 0;
						lastindex = 15;
						listPosition = 0;
						if (NetworkCheck.CheckNetwork(getApplicationContext())) {
							new PeopleTask(true).execute();
						} else {
							Utils.showToast(People.this, R.string.networkmessage);
						}
						return true;
					}
					return false;
				}
			});
			// Shows the close icon while the box holds non-blank text and the search drawable
			// otherwise.
			adv.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					if (s.toString().trim().length() > 0) {
						adv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
						search_close.setVisibility(View.VISIBLE);
					} else {
						adv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								R.drawable.whoview, 0);
						search_close.setVisibility(View.GONE);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			search_close = (ImageView) findViewById(R.id.searchclose);
			// Clears the box and reruns the search only if a keyword was in effect;
			// advSearchKeyword is read back from the box just emptied, so the new query carries no
			// keyword.
			search_close.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
					adv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.whoview, 0);
					search_close.setVisibility(View.GONE);
					adv.setText("");
					if (advSearchKeyword.trim().length() > 0) {
						isInSearchCriteria = false;
						advSearchCmpnyName = "";
						advSearchPersonName = "";
						advSearchKeyword = adv.getEditableText().toString();
						advSearchInterests = "";
						interestsWithCap = "";
						advSearchProfileInterests = "";
						advSearchProfileInterestIds = "";
						interestIdString = "";
						interestString = "";
						FilterIndex = 0;
						filterOption = "0";
						tagId = "-1";
						tagindex = 0;
						firstindex = 0;
						lastindex = 15;
						listPosition = 0;
						if (NetworkCheck
								.CheckNetwork(getApplicationContext())) {
							new PeopleTask(true).execute();
						} else {
							Utils.showToast(People.this, R.string.networkmessage);
						}
					}
				}
			});
			// Returning to the screen with a quick-search keyword in effect puts the keyword back
			// into the box with the close icon shown.
			if (advSearchKeyword.trim().length() > 0 && !isInSearchCriteria) {
				adv.setText(advSearchKeyword);
				adv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				search_close.setVisibility(View.VISIBLE);
			}
			ImageView advsearch = (ImageView) findViewById(R.id.search);

			// Company entries list one company's people: search controls and the filter summary
			// are hidden, and the disabled advsearch button is reused as a heading showing
			// advSearchCmpnyName, 5 pixels larger than its default text size.
			if (comingfrom.equalsIgnoreCase("company")
					|| comingfrom.equalsIgnoreCase("companyprofile")) {
				advsearch.setVisibility(View.GONE);
				searchlayout.setVisibility(View.GONE);
				filterby_text.setVisibility(View.GONE);
				Button company_name = (Button) findViewById(R.id.advsearch);
				company_name.setText(advSearchCmpnyName);
				company_name.setVisibility(View.VISIBLE);
				company_name.setTextColor(getResources().getColor(R.color.personNameColor));
				company_name.setBackgroundColor(getResources().getColor(R.color.fullwhite));
				company_name.setGravity(Gravity.LEFT);
				company_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, company_name.getTextSize()+5);
				ViewGroup.LayoutParams params = company_name.getLayoutParams();
				params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				company_name.setClickable(false);
				company_name.setEnabled(false);
			}

			// The activity itself is the scroll listener, which lets onScroll request further
			// pages.
			lv = (ListView) findViewById(android.R.id.list);
			lv.setSmoothScrollbarEnabled(true);
			lv.requestLayout();
			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setDrawSelectorOnTop(true);
			lv.setBackgroundColor(getResources().getColor(R.color.fullwhite));
			lv.setDivider(new ColorDrawable(getResources().getColor(R.color.gray)));
			lv.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.divider_height));
			lv.setVerticalScrollBarEnabled(false);
			lv.setOnScrollListener(this);
			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					onBackPressed();
				}
			});
			// An empty peoples list means nothing is loaded for this context yet, so the first
			// page is fetched; followed persons come from their own service call.
			if (peoples.size() == 0) {
				if (comingfrom.equals("myaccount")) {
					advsearch.setVisibility(View.GONE);
					searchlayout.setVisibility(View.GONE);
					if (NetworkCheck.CheckNetwork(getApplicationContext())) {
						new GetPersonsIamFollowingTask(true).execute();
					} else {
						Utils.showToast(this, R.string.networkmessage);
					}
				} else {
					if (NetworkCheck.CheckNetwork(getApplicationContext())) {
						new PeopleTask(true).execute();
					} else {
						Utils.showToast(this, R.string.networkmessage);
					}
				}
			} else {
				if (comingfrom.equals("myaccount")) {
					advsearch.setVisibility(View.GONE);
					searchlayout.setVisibility(View.GONE);
				}
				setFilterByText();
				// Returning from a row reloads only that row through PeopleRefreshTask, which also
				// attaches the adapter. Otherwise the existing rows are shown as they are and
				// paging is re-enabled.
				if (listClickPosition != -1 && peoples.size() > listClickPosition) {
					new PeopleRefreshTask(this).execute();
				} else {
					if (lv.getAdapter() != null) {
						viewadapter.notifyDataSetChanged();
					} else {
						if (viewadapter == null) {
							viewadapter = new Viewadapter(this);
						}
						lv.setAdapter(viewadapter);
					}
					scrollList = true;
				}
			}

			indexLayout = (LinearLayout) findViewById(R.id.indexLayout);
			// The followed-persons view has no letter index.
			if (!comingfrom.equals("myaccount")) {
				getIndexList();
				displayIndex();
				indexLayout.setVisibility(View.VISIBLE);
			}
			advsearch.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showAdvanceSearchDialog();
				}
			});
			ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (adv != null) {
						imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
					}
					// Home resets both the per-screen values and every static criterion, so the
					// next visit starts in the default "people" context.
					clearAllValues();
					isInSearchCriteria = false;
					clearStaticValues();
					startActivity(new Intent(getApplicationContext(),
							HomeScreen.class)
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the side index from alphabetList, coloring the selected entry blue and the rest
	 * dark gray. It is called again after each selection so the highlight moves.
	 */
	private void displayIndex() {
		indexLayout.removeAllViews();
		for (int i = 0; i < alphabetList.size(); i++) {
			final String str = alphabetList.get(i);
			final TextView textView = (TextView) getLayoutInflater().inflate(
					R.layout.side_index_item, null);
			textView.setText(str);
			if (advAlphabet.trim().length() > 0
					&& advAlphabet.equalsIgnoreCase(str)) {
				textView.setTextColor(getResources().getColor(R.color.blue));
			} else {
				textView.setTextColor(getResources().getColor(R.color.darkgray));
			}
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tapped entry is compared by reference with advAlphabet, so tapping the
					// entry already selected (the same instance taken from alphabetList) does
					// nothing. Otherwise the letter becomes the filter, paging resets and a new
					// first page is requested.
					if (advAlphabet != str) {
						if (NetworkCheck.CheckNetwork(getApplicationContext())) {
							advAlphabet = str;
							firstindex = 0;
							lastindex = 15;
							listPosition = 0;
							displayIndex();
							// Dropping the adapter makes PeopleTask build a new one, whose
							// constructor also clears the image cache.
							viewadapter = null;
							new PeopleTask(true).execute();
						} else {
							Utils.showToast(People.this, R.string.networkmessage);
						}
					}
				}
			});

			// Runs after layout so the real column height is known; each of the 27 entries gets an
			// equal share by integer division, for example 20 pixels each in a 540-pixel column.
			indexLayout.post(new Runnable() {
				@Override
				public void run() {
					int height = indexLayout.getHeight();
					textView.setHeight(height / 27);
				}
			});
			indexLayout.addView(textView);
		}
	}

	/**
	 * Fills alphabetList with "All" followed by one entry per letter A to Z.
	 */
	private void getIndexList() {
		alphabetList.clear();
		alphabetList.add("All");
		String sections = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		for (int i = 0; i < sections.length(); i++) {
			String index = String.valueOf(sections.charAt(i));
			alphabetList.add(index);
		}
	}

	/**
	 * Drops every search criterion, including letter, participation, attendee filter and tag,
	 * restores the title except in the speakers or favorites context, and reloads the first page.
	 * advSearchPersonName reads the box after it was emptied, so it also ends up empty.
	 */
	void clearSearchCriteria() {
		isInSearchCriteria = false;
		adv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.whoview, 0);
		search_close.setVisibility(View.GONE);
		adv.setText("");
		advSearchCmpnyName = "";
		advSearchKeyword = "";
		advSearchPersonName = adv.getEditableText().toString();
		advAlphabet = "All";
		advSearchInterests = "";
		interestsWithCap = "";
		interestIdString = "";
		interestString = "";
		advSearchProfileInterests = "";
		advSearchProfileInterestIds = "";
		partici = "All";
		filterOption = "0";
		participationIndex = 0;
		FilterIndex = 0;
		tagId = "-1";
		tagindex = 0;
		if (!comingfrom.equals("speakers")
				&& !contextParam.equalsIgnoreCase("peopleprospects")) {
			title.setText(People.titleName);
		}
		displayIndex();
		firstindex = 0;
		lastindex = 15;
		listPosition = 0;
		if (NetworkCheck.CheckNetwork(getApplicationContext())) {
			new PeopleTask(true).execute();
		} else {
			Utils.showToast(People.this, R.string.networkmessage);
		}
	}

	/*
	 * Show AdvanceSearch Dialog
	 */
	void showAdvanceSearchDialog() {
		// Full-screen advanced search dialog. Spinner lists are fetched on first use and cached in
		// the static lists, and later openings build adapters from that cache. Spinner and field
		// changes only touch working values until Search commits them.
		final Dialog dialog = new Dialog(this, R.style.full_screen_dialog);
		dialog.setContentView(R.layout.peopleadvancedsearch);
		TextView jujamatitle = (TextView) dialog.findViewById(R.id.jujamatitle);
		jujamatitle.setText("Advanced Search");
		TextView phase = (TextView) dialog.findViewById(R.id.phase);
		phase.setVisibility(View.VISIBLE);
		phase.setText("Filter Attendees:");
		// spinner
		Spinner participationtype = (Spinner) dialog
				.findViewById(R.id.participationtype);
		Spinner filterattendee = (Spinner) dialog
				.findViewById(R.id.phasespinner);
		final Spinner tagspinner = (Spinner) dialog.findViewById(R.id.tagspinner);
		filterattendee.setVisibility(View.VISIBLE);
		
		// The tag spinner appears only for favorites reached from the people context.
		if (contextParam.equalsIgnoreCase("peopleprospects")
				&& comingfrom.equalsIgnoreCase("people")) {
			tagspinner.setVisibility(View.VISIBLE);
			dialog.findViewById(R.id.tags).setVisibility(View.VISIBLE);
			// Lookup lists are requested once; GetTagsTask fills the spinner when it finishes.
			if (mTagsList.size() == 0) {
				if (NetworkCheck.CheckNetwork(getApplicationContext())) {
					new GetTagsTask(People.this, tagspinner)
							.execute();
				} else {
					Utils.showToast(People.this, R.string.networkmessage);
				}
			} else {
				final ContextThemeWrapper wrapper = new ContextThemeWrapper(
						People.this, R.style.AlertDialogTheme);
				ArrayAdapter<String> aa = new ArrayAdapter<String>(wrapper,
						android.R.layout.simple_dropdown_item_1line, mTagsList) {
					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						View v = super.getView(position, convertView, parent);
						new CustomFont().overrideFonts((TextView) v);
						return v;
					}

					@Override
					public View getDropDownView(int position, View convertView,
							ViewGroup parent) {
						View v = super.getDropDownView(position, convertView,
								parent);
						new CustomFont().overrideFonts((TextView) v);
						return v;
					}
				};

				aa.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
				tagspinner.setAdapter(aa);
				// Selects the spinner entry whose ID equals the committed tagId.
				tagindex = mTagsIds.indexOf(tagId);
				tagspinner.setSelection(tagindex);
			}
		}
		// for speaker dont want participationtype
		if (!comingfrom.equals("speakers")) {
			// Speakers have no participation filter; for other contexts the list is loaded on
			// first use or rebuilt from mPName.
			if (mPName.size() == 0) {
				if (NetworkCheck.CheckNetwork(getApplicationContext())) {
					new ParticipationTask(People.this, participationtype)
							.execute();
				} else {
					Utils.showToast(People.this, R.string.networkmessage);
				}
			} else {
				final ContextThemeWrapper wrapper = new ContextThemeWrapper(
						People.this, R.style.AlertDialogTheme);
				ArrayAdapter<String> aa = new ArrayAdapter<String>(wrapper,
						android.R.layout.simple_dropdown_item_1line, mPName) {
					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						View v = super.getView(position, convertView, parent);
						new CustomFont().overrideFonts((TextView) v);
						return v;
					}

					@Override
					public View getDropDownView(int position, View convertView,
							ViewGroup parent) {
						View v = super.getDropDownView(position, convertView,
								parent);
						new CustomFont().overrideFonts((TextView) v);
						return v;
					}
				};
				aa.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
				participationtype.setAdapter(aa);
				// Maps the committed participation ID to its spinner position and treats it as the
				// current choice.
				int index = mPId.indexOf(partici.trim());
				participationIndex = index;
				participationtype.setSelection(index, true);
			}
		} else {
			participationtype.setVisibility(View.GONE);
			dialog.findViewById(R.id.partype).setVisibility(View.GONE);
		}
		// filter attendee
		if (mFilterAttendeeName.size() == 0) {
			if (NetworkCheck.CheckNetwork(getApplicationContext())) {
				new FilterAttendeeTask(People.this, filterattendee).execute();
			} else {
				Utils.showToast(People.this, R.string.networkmessage);
			}
		} else {
			final ContextThemeWrapper wrapper = new ContextThemeWrapper(
					People.this, R.style.AlertDialogTheme);
			final ArrayAdapter<String> aa = new ArrayAdapter<String>(wrapper,
					android.R.layout.simple_dropdown_item_1line,
					mFilterAttendeeName);
			aa.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			filterattendee.setAdapter(aa);
			// Maps the committed filter value to its position; the count check keeps the selection
			// within the adapter.
			int index = mFilterAttendeeId.indexOf(filterOption.trim());
			FilterIndex = index;
			if (filterattendee.getAdapter().getCount() > index) {
				filterattendee.setSelection(index, true);
			}
		}

		final EditText keyword = (EditText) dialog.findViewById(R.id.keyword);
		final EditText company = (EditText) dialog.findViewById(R.id.company);
		final EditText name = (EditText) dialog.findViewById(R.id.name);
		final EditText interest = (EditText) dialog.findViewById(R.id.interests);
		company.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		name.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		keyword.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Fields start from the committed criteria, so reopening the dialog shows the active
		// search.
		company.setText(advSearchCmpnyName);
		name.setText(advSearchPersonName);
		keyword.setText(advSearchKeyword);
		if (!comingfrom.equals("speakers")) {
			// Stored interests use ",^" between entries and may start with "^"; the field shows
			// them comma-separated, so "^Golf,^Chess" becomes "Golf,Chess".
			if (advSearchInterests.startsWith("^")) {
				interest.setText(advSearchInterests.substring(1).replaceAll(
						"\\,\\^", ","));
			} else {
				interest.setText(advSearchInterests.replaceAll("\\,\\^", ","));
			}
			// Not focusable, so a tap opens the multi-choice picker instead of the keyboard.
			interest.setFocusable(false);
			interest.setClickable(true);
			final TextView interestsText = (TextView) dialog
					.findViewById(R.id.interestsText);
			// The interest field and its label are shown once names exist; BindIntrestsTask hides
			// both when the service returns none.
			if (mInterests_names.size() == 0) {
				if (NetworkCheck.CheckNetwork(getApplicationContext())) {
					new BindIntrestsTask(People.this, interest, interestsText)
							.execute();
				} else {
					Utils.showToast(People.this, R.string.networkmessage);
				}
			} else {
				interest.setVisibility(View.VISIBLE);
				interestsText.setVisibility(View.VISIBLE);
			}
		}

		// Opens a multi-choice list of mInterests_names, each name pre-checked when it equals,
		// ignoring case and surrounding spaces, one of the entries held in interestsWithCap.
		interest.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final boolean[] checkedItems = new boolean[mInterests_names
						.size()];
				final String[] items = mInterests_names
						.toArray(new String[mInterests_names.size()]);
				String[] interestsArray = null;
				// Example: "^Golf,^Chess" loses its leading "^" and splits on ",^" into "Golf" and
				// "Chess".
				if (interestsWithCap.startsWith("^")) {
					interestsArray = interestsWithCap.substring(1).split(
							"\\,\\^");
				} else {
					interestsArray = interestsWithCap.split("\\,\\^");
				}

				for (int i = 0; i < mInterests_names.size(); i++) {
					checkedItems[i] = false;
					if (interestsArray != null && interestsArray.length > 0) {
						for (int j = 0; j < interestsArray.length; j++) {
							if (interestsArray[j]
									.toLowerCase(Locale.getDefault()).trim()
									.equalsIgnoreCase(
											mInterests_names.get(i)
													.toLowerCase(
															Locale.getDefault())
													.trim())) {
								checkedItems[i] = true;
							}
						}
					}
				}

				AlertDialog.Builder optionsdialog = new AlertDialog.Builder(
						People.this);
				// Checks are tracked only in the local array until Done is pressed; closing the
				// picker any other way leaves interestsWithCap unchanged.
				optionsdialog.setMultiChoiceItems(items, checkedItems,
						new DialogInterface.OnMultiChoiceClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which, boolean isChecked) {
								checkedItems[which] = isChecked;
							}
						});

				optionsdialog.setPositiveButton("Done",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Joins checked names with ",^" and drops the trailing separator:
								// checking Golf and Chess builds "Golf,^Chess,^", trimmed to
								// "Golf,^Chess" and shown as "Golf,Chess".
								String selected_interests = "";
								for (int i = 0; i < mInterests_names.size(); i++) {
									if (checkedItems[i]) {
										selected_interests += items[i] + ","
												+ "^";
									}
								}
								if (selected_interests.endsWith(",^")) {
									selected_interests = selected_interests
											.substring(
													0,
													selected_interests.length() - 2);
								}
								interest.setText(selected_interests
										.replaceAll("\\,\\^", ","));
								interestsWithCap = selected_interests;
								dialog.dismiss();
							}
						});
				Dialog dialog = optionsdialog.show();
				new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
			}
		});

		// Spinner listeners only record positions; the matching IDs are looked up when Search is
		// pressed.
		participationtype.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				participationIndex = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		filterattendee.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				FilterIndex = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
		tagspinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				tagindex = position;
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		ImageView dialogcancel = (ImageView) dialog
				.findViewById(R.id.homeButton);
		// The header button closes without searching and rolls the interest working copies back to
		// the committed values.
		dialogcancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
				dialog.dismiss();
				if (!comingfrom.equals("speakers")) {
					interestIdString = advSearchProfileInterestIds;
					interestString = advSearchProfileInterests;
					interestsWithCap = advSearchInterests;
				}
			}
		});
		Button search = (Button) dialog.findViewById(R.id.search);
		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		// Cancel clears every criterion and reloads, unlike the header button, which keeps the
		// current search.
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
				dialog.dismiss();
				clearSearchCriteria();
			}
		});
		search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Commits the dialog: the quick box is emptied, the letter filter returns to
				// "All", spinner positions become IDs and paging restarts at the first page.
				isInSearchCriteria = true;
				adv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.whoview, 0);
				search_close.setVisibility(View.GONE);
				adv.setText("");
				advSearchPersonName = name.getText().toString();
				advSearchCmpnyName = company.getText().toString();
				advSearchKeyword = keyword.getText().toString();
				advAlphabet = "All";
				displayIndex();
				// Size checks keep a stale position from indexing past the lookup lists.
				if (mFilterAttendeeId.size() > FilterIndex) {
					filterOption = mFilterAttendeeId.get(FilterIndex);
				}
				// The tag is committed only in the favorites-from-people context, where its
				// spinner was shown.
				if (contextParam.equalsIgnoreCase("peopleprospects")
						&& comingfrom.equalsIgnoreCase("people")
						&& mTagsIds.size() > tagindex) {
					tagId = mTagsIds.get(tagindex);
				}
				firstindex = 0;
				lastindex = 15;
				listPosition = 0;
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
				dialog.dismiss();
				if (!comingfrom.equals("speakers")) {
					advSearchInterests = interestsWithCap;
					advSearchProfileInterestIds = interestIdString;
					advSearchProfileInterests = interestString;
					// Participation becomes the ID at the chosen position; outside the
					// who-viewed-me and favorites contexts the title follows it, with index 0
					// ("All") showing "People".
					if (mPId.size() > participationIndex) {
						partiName = mPId.get(participationIndex);
						partici = partiName;
						int index = mPId.indexOf(partici);
						if (!contextParam.equalsIgnoreCase("whoviewedme")&&!contextParam.equalsIgnoreCase("peopleprospects")) {
							if (index == 0) {
								title.setText("People");
							} else {
								title.setText(mPName.get(index));
							}
						}
					}
				}
				if (NetworkCheck.CheckNetwork(getApplicationContext())) {
					new PeopleTask(true).execute();
				} else {
					Utils.showToast(People.this, R.string.networkmessage);
				}
			}
		});
		// Window attributes are applied after show so the dialog fills the screen.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
		dialog.show();
		dialog.getWindow().setAttributes(lp);
	}

	/*
	 * Show Profile Interest Details
	 */
	void showProfileInterestDialog(final EditText profileInterests) {
		// Shows the entries of mProfileInterests_BOs as a checkable list in a reused layout whose
		// header, search box and cancel button are hidden. Done rebuilds the interest working
		// strings from the selected lists.
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.addmorepeople);
		dialog.findViewById(R.id.header).setVisibility(View.GONE);
		dialog.findViewById(R.id.searchkeyword).setVisibility(View.GONE);
		final Dialog dialogref = dialog;
		ListView listView = (ListView) dialog.findViewById(android.R.id.list);
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.gray)));
		listView.setDividerHeight(1);
		listView.setAdapter(new ProfileInterestsAdapter());
		dialog.findViewById(R.id.cancel).setVisibility(View.GONE);
		Button done = (Button) dialog.findViewById(R.id.addtoinvitelist);
		done.setText("Done");
		done.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogref.dismiss();
				try {
					interestIdString = "";
					interestString = "";
					// Example: IDs 3 and 7 named Golf and Chess give interestIdString "3,7" and
					// interestString "Golf,^ Chess", shown in the field as "Golf, Chess".
					for (int i = 0; i < mselectedInterestIds.size(); i++) {
						if (interestIdString.trim().length() > 0) {
							interestIdString = interestIdString + ","
									+ mselectedInterestIds.get(i);
							interestString = interestString + ",^ "
									+ mselectedInterests.get(i);
						} else {
							interestIdString = interestIdString
									+ mselectedInterestIds.get(i);
							interestString = interestString
									+ mselectedInterests.get(i);
						}
					}
					profileInterests.setText(interestString.replaceAll(
							"\\,\\^", "\\,"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
		dialog.show();
	}

	/*
	 * placing attendee Image,person Name,Company
	 */
	class Viewadapter extends BaseAdapter {
		/**
		 * Shared holder slot replaced on each getView call; each row keeps its own holder through
		 * setTag.
		 */
		ViewHolder holder;
		private LayoutInflater mInflater;

		/**
		 * Creates the ImageLoader used for row photos and clears its cache, so a new adapter loads
		 * photos afresh.
		 */
		public Viewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
			imageLoader = new ImageLoader(People.this);
			imageLoader.clearCache();
		}

		@Override
		public int getCount() {
			// Row count follows peoples directly, so any change to that list must be followed by
			// notifyDataSetChanged.
			return peoples.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the People_BO.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Every row is inflated anew instead of reusing convertView, so the listeners set
			// below always belong to this row's position.
			convertView = mInflater.inflate(R.layout.peoplelist_row, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.viewedname);
			holder.number = (TextView) convertView
					.findViewById(R.id.viewednameandstate);
			holder.next = (TextView) convertView.findViewById(R.id.viewednext);
			holder.icon = (ImageView) convertView.findViewById(R.id.viewedimage);
			holder.unfollowperson = (ImageView) convertView
					.findViewById(R.id.unfollowperson);
			holder.arrowicon = (ImageView) convertView
					.findViewById(R.id.arrowicon);
			holder.addToFav = (ImageView) convertView.findViewById(R.id.addToFav);
			holder.reqMeeting = (ImageView) convertView
					.findViewById(R.id.requestedmeeting);
			holder.sendMessage = (ImageView) convertView.findViewById(R.id.sendmessage);
			holder.follow = (ImageView) convertView.findViewById(R.id.followperson);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar1);
			holder.text.setTextColor(People.this.getResources().getColor(R.color.black));
			holder.number.setTextColor(People.this.getResources().getColor(R.color.black));

			holder.jobtitle = (TextView) convertView.findViewById(R.id.jobtitle);
			holder.likeCount = (TextView) convertView.findViewById(R.id.likeCount);
			holder.speakerPoll = (ImageView) convertView.findViewById(R.id.speakerPoll);
			holder.ratingBarLayout = (LinearLayout) convertView.findViewById(R.id.ratingBarLayout);
			holder.text.setTypeface(StaticData.typeface_bold);
			holder.next.setTypeface(StaticData.typeface_regular);
			holder.number.setTypeface(StaticData.typeface_regular);
			holder.jobtitle.setTypeface(StaticData.typeface_italic);
			holder.likeCount.setTypeface(StaticData.typeface_regular);
			convertView.findViewById(R.id.grayView).setVisibility(View.GONE);
			convertView.findViewById(R.id.iconLayout).setVisibility(View.GONE);
			convertView.setTag(holder);
			try {
				// for meeting and prospects
				holder.arrowicon.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						final Dialog dialog = new Dialog(People.this);
						dialog.setTitle(peoples.get(position).getPersonName());
						dialog.setContentView(R.layout.people_options);
						TextView requestMetting = (TextView) dialog
								.findViewById(R.id.requestMetting);
						TextView sendMessage = (TextView) dialog
								.findViewById(R.id.sendMessage);
						TextView favView = (TextView) dialog
								.findViewById(R.id.fav);
						// Prospect "yes" marks a favorite, so the entry offers removal instead of
						// adding.
						if (peoples.get(position).getProspect() != null
								&& peoples.get(position).getProspect().trim()
										.equalsIgnoreCase("yes")) {
							favView.setText(R.string.remove_favorites_list);
							favView.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.people_remove_fav, 0, 0, 0);
						} else {
							favView.setText(R.string.add_favorites_list);
							favView.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.people_add_fav, 0, 0, 0);
						}
						TextView followView = (TextView) dialog
								.findViewById(R.id.follow);
						if (peoples.get(position).getIsFollow() != null
								&& peoples.get(position).getIsFollow().trim()
										.equalsIgnoreCase("1")) {
							followView.setText("Unfollow");
						} else {
							followView.setText("Follow");
						}
						TextView addNoteView = (TextView) dialog
								.findViewById(R.id.note);
						TextView likeView = (TextView) dialog
								.findViewById(R.id.likeView);
						if (peoples.get(position).isLiked()) {
							likeView.setText("Unlike");
							likeView.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.people_like, 0, 0, 0);
						} else {
							likeView.setText("Like");
							likeView.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.people_unlike, 0, 0, 0);
						}

						requestMetting
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();
										callReQMeeting(position);
									}
								});

						sendMessage.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								callSendMsg(position);
							}
						});

						favView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								callAddToFav(position);
							}
						});

						followView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								callFollow(position);
							}
						});

						addNoteView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								showAlertForAddNotes(peoples.get(position)
										.getpKPersonId());
							}
						});

						likeView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								callLike(position);
							}
						});

						// The dialog is shown only for other persons; the app settings checked
						// below then hide the disabled options.
						if (!peoples
								.get(position)
								.getpKPersonId()
								.trim()
								.equalsIgnoreCase(
										UservaluesModel
												.getLoginUserValues()
												.getUserId())) {
							dialog.show();
						}

						// Without app settings every option stays visible.
						if (UservaluesModel.getLoginUserValues()
								.getAppSettings() != null
								&& !UservaluesModel.getLoginUserValues()
										.getAppSettings().isMessagesEnabled()) {
							sendMessage.setVisibility(View.GONE);
						}

						if (UservaluesModel.getLoginUserValues()
								.getAppSettings() != null
								&& !UservaluesModel.getLoginUserValues()
										.getAppSettings().isMeetingsEnabled()) {
							requestMetting.setVisibility(View.GONE);
						}

						if (UservaluesModel.getLoginUserValues()
								.getAppSettings() != null
								&& !UservaluesModel.getLoginUserValues()
										.getAppSettings().isFavoritesEnabled()) {
							favView.setVisibility(View.GONE);
						}

						if (UservaluesModel.getLoginUserValues()
								.getAppSettings() != null
								&& !UservaluesModel.getLoginUserValues()
										.getAppSettings().isFollowEnabled()) {
							followView.setVisibility(View.GONE);
						}

						if (UservaluesModel.getLoginUserValues()
								.getAppSettings() != null
								&& !UservaluesModel.getLoginUserValues()
										.getAppSettings().isNotesEnabled()) {
							addNoteView.setVisibility(View.GONE);
						}
					}
				});
				// The logged-in user's own row gets no more icon.
				if (peoples.get(position).getpKPersonId().trim()
						.equalsIgnoreCase(UservaluesModel.getLoginUserValues().getUserId())) {
					holder.arrowicon.setImageResource(0);
				} else {
					holder.arrowicon.setImageResource(R.drawable.more);
				}

				imageLoader.DisplayImage(peoples.get(position).getPhotoGuid(),
						People.this, holder.icon);
				holder.number.setText(peoples.get(position).getCompanyName());
				
				if(peoples.get(position).getJobTitle()!=null&&peoples.get(position).getJobTitle().trim().length()>0)
				{
					holder.jobtitle.setText(peoples.get(position).getJobTitle().trim());
					holder.jobtitle.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.jobtitle.setVisibility(View.GONE);
				}

				// The followed-persons view shows an unfollow icon in place of the address line
				// and the options icon.
				if (comingfrom.equals("myaccount")) {
					holder.next.setVisibility(View.GONE);
					holder.unfollowperson.setVisibility(View.VISIBLE);
					holder.arrowicon.setVisibility(View.GONE);
				} else {
					// The like label pluralizes: 1 gives "1 Like", 3 gives "3 Likes"; a count of 0
					// hides the label.
					if (peoples.get(position).getLikeCount() > 0) {
						if (peoples.get(position).getLikeCount() > 1) {
							holder.likeCount.setText(
									peoples.get(position).getLikeCount()
											+ " Likes");
						} else {
							holder.likeCount.setText(
									peoples.get(position).getLikeCount()
											+ " Like");
						}
						holder.likeCount.setVisibility(View.VISIBLE);
					} else {
						holder.likeCount.setVisibility(View.GONE);
					}
					holder.unfollowperson.setVisibility(View.GONE);
					if (peoples.get(position).getAddress().trim().length() > 0) {
						holder.next.setText(peoples.get(position).getAddress());
						holder.next.setVisibility(View.VISIBLE);
					} else {
						holder.next.setVisibility(View.GONE);
					}
					// IDs are trimmed before comparing, so padding from the service does not bring
					// back the options icon on the user's own row.
					if(UservaluesModel.getLoginUserValues().getUserId().trim().equals(peoples.get(position).getpKPersonId().trim()))
				    {
				    	holder.arrowicon.setVisibility(View.GONE);
				    }else{
				    	holder.arrowicon.setVisibility(View.VISIBLE);
				    }
				}
				// Mobile users get a device icon after the name. Three spaces are appended and the
				// image span covers the last two, leaving one space between name and icon: "Ann"
				// becomes length 6 with the span over positions 4 to 6. The drawable's top bound
				// is offset by the divider height dimension.
				if (!comingfrom.equals("myaccount")&&peoples.get(position)
						.getIsMobileUser().trim().equals("true")) {
					Drawable d = getResources().getDrawable(R.drawable.device);
					d.setBounds(
							0,
							getResources()
									.getDimensionPixelSize(
											R.dimen.divider_height),
							d.getIntrinsicWidth(), d.getIntrinsicHeight());
					ImageSpan is = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
					SpannableString text = new SpannableString(peoples.get(
							position).getPersonName()
							+ "   ");
					text.setSpan(is, text.length() - 2, text.length(),
							Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					holder.text.setText(text);
				} else {
					holder.text.setText(peoples.get(position).getPersonName());
				}
				// Unfollow asks for confirmation, then sends action "2" through
				// ManagePersonFollowTask.
				holder.unfollowperson.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialog.Builder error = new AlertDialog.Builder(
								People.this);
						error.setMessage("Are you sure you want to unfollow?");
						error.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										arg0.dismiss();
										if (NetworkCheck
												.CheckNetwork(getApplicationContext())) {
											new ManagePersonFollowTask(
													People.this,
													peoples.get(position)
															.getpKPersonId(),
													"2", position).execute();
										} else {
											Utils.showToast(People.this,
													R.string.networkmessage);
										}
									}
								});
						error.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										arg0.dismiss();
									}
								});
						Dialog dialog = error.show();
						new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
					}
				});

				// Rating controls are switched only in the speakers context, hidden on the user's
				// own row; elsewhere they keep the layout's visibility.
				if (comingfrom.equals("speakers")) {
					if(peoples.get(position).getpKPersonId().trim().equals(UservaluesModel.getLoginUserValues().getUserId())) {
						holder.ratingBar.setVisibility(View.GONE);
						holder.ratingBarLayout.setVisibility(View.GONE);
					} else {
						holder.ratingBar.setVisibility(View.VISIBLE);
						holder.ratingBarLayout.setVisibility(View.VISIBLE);
					}
				}
				// Polls are refused for the user's own row; otherwise the row position is
				// remembered and the speaker's polls are loaded.
				holder.speakerPoll
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								if(peoples.get(position).getpKPersonId().trim().equals(UservaluesModel.getLoginUserValues().getUserId())) {
									Utils.showAlertDialog(People.this, R.string.pollsame);
								} else {
									if (NetworkCheck.CheckNetwork(getApplicationContext())) {
										listClickPosition = position;
										new GetAllPollsBySpeakerIdTask(
												People.this,
												peoples.get(position)
														.getpKPersonId().trim(),
												peoples.get(position)
														.getPersonName(),
												"SPEAKER").execute();
									} else {
										Utils.showToast(People.this, R.string.networkmessage);
									}
								}
							}
						});
				// The stored rating is parsed as a float and applied only while the bar is
				// visible.
				if (holder.ratingBar.getVisibility()!=View.GONE && peoples.get(position).getRating() != null) {
					holder.ratingBar.setRating(Float.parseFloat(peoples.get(position).getRating().trim()));
				}
				holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
						// Only user changes submit: a stored rating of "0" means no earlier
						// rating, so INSERT, otherwise UPDATE. The float is truncated, so 3.5
						// stars sends 3.
						if (fromUser) {
							String trans;
							if (peoples.get(position).getRating().trim().equals("0")) {
								trans = "INSERT";
							} else {
								trans = "UPDATE";
							}
							if (NetworkCheck
									.CheckNetwork(getApplicationContext())) {
								new InsertSessionSpeakerRatingTask(People.this,
										peoples.get(position).getpKPersonId()
												.trim(), (int) rating, trans,
										position).execute();
							} else {
								Utils.showToast(People.this, R.string.networkmessage);
							}
						}
					}
				});

				// Listening to single list item onclick
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opening a row clears the description's removal flag, stores the person
						// ID and remembers the position so returning refreshes this row; company
						// contexts pass 25 to GetPersonDetailsTask, all others pass 1.
						PeopleDescription.removePros = false;
						PeopleDescription.fknameid = peoples.get(position).getpKPersonId();
						if (!NetworkCheck.CheckNetwork(getApplicationContext())) {
							Utils.showToast(People.this, R.string.networkmessage);
						} else {
							listClickPosition = position;
							if (comingfrom.equals("companyprofile") || comingfrom.equals("company")) {
								new GetPersonDetailsTask(People.this,
										peoples.get(position).getpKPersonId(),
										peoples.get(position).getpKCompanyId(), 25).execute();
							} else {
								new GetPersonDetailsTask(People.this,
										peoples.get(position).getpKPersonId(),
										peoples.get(position).getpKCompanyId(), 1).execute();
							}
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		/**
		 * Toggles the like: a liked row sends DELETE, otherwise INSERT. The callback reads the
		 * shared action field and adjusts the row, so a not-liked row with 4 likes becomes liked
		 * with 5.
		 */
		void callLike(final int position) {
			if (peoples.get(position).isLiked()) {
				action = "DELETE";
			} else {
				action = "INSERT";
			}
			if (NetworkCheck.CheckNetwork(getApplicationContext())) {
				new InsertTrackViewerTask(People.this, peoples.get(position)
						.getpKPersonId(), "PersonLike ", action,
						new AsyncDoneListener() {
							@Override
							public void onComplete(String strRes) {
								if (action.equals("INSERT")) {
									peoples.get(position).setLiked(true);
									peoples.get(position).setLikeCount(
											peoples.get(position).getLikeCount()
													+ 1);
								} else {
									peoples.get(position).setLiked(false);
									peoples.get(position).setLikeCount(
											peoples.get(position).getLikeCount()
													- 1);
								}
								viewadapter.notifyDataSetChanged();
							}
						}).execute();
			} else {
				Utils.showNetworkOfFAlert(People.this);
			}
		}

		/**
		 * Refused on the user's own row. A favorite asks for confirmation and is removed through
		 * RemoveProspectsTask; otherwise the person's photo, ID and object are handed to
		 * AddtoProspects through its static fields and that screen opens.
		 */
		void callAddToFav(final int position) {
			if (!peoples.get(position).getpKPersonId().trim()
					.equals(UservaluesModel.getLoginUserValues().getUserId())) {
				if (peoples.get(position).getProspect().trim()
						.equalsIgnoreCase("yes")) {
					AlertDialog.Builder error = new AlertDialog.Builder(
							People.this);
					error.setMessage("Are you sure you want to remove from favorites?");
					error.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.dismiss();
									if (NetworkCheck
											.CheckNetwork(getApplicationContext())) {
										new RemoveProspectsTask(People.this,
												peoples.get(position)
														.getpKPersonId(),
												position).execute();
									} else {
										Utils.showToast(People.this,
												R.string.networkmessage);
									}
								}
							});
					error.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.dismiss();
								}
							});
					error.show();
				} else {
					AddtoProspects.imageUser = null;
					AddtoProspects.logoUrl = peoples.get(position)
							.getPhotoGuid();
					AddtoProspects.InviteId = peoples.get(position)
							.getpKPersonId();
					AddtoProspects.cmngFrom = "people";
					AddtoProspects.people_BO = peoples.get(position);
					listClickPosition = position;
					Intent displayIntent = new Intent(People.this,
							AddtoProspects.class);
					startActivity(displayIntent);
				}
			} else {
				Utils.showToast(People.this, R.string.prospectssame);
			}
		}

		/**
		 * Checks, in order, that the person is someone else, the meeting window includes today,
		 * both sides allow meetings and no request is pending either way, before calling
		 * callMeeting. Each refused check shows its own alert; parse errors are printed and
		 * nothing is shown.
		 */
		void callReQMeeting(final int position) {
			if (!peoples
					.get(position)
					.getpKPersonId()
					.equals(UservaluesModel.getLoginUserValues().getUserId())) {

				try {
					// Meeting start, event end and server time share one format; each is
					// reformatted to day only and parsed back, dropping the time so the
					// comparisons below work per day.
					SimpleDateFormat form = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa", Locale.US);
					Date from1 = form.parse(UservaluesModel.getLoginUserValues().getMeetingStartDate().trim());
					Date to1 = form.parse(UservaluesModel.getLoginUserValues().getEndDate().trim());
					Date present1 = form.parse(UservaluesModel.getLoginUserValues().getServerDateTime().trim());

					SimpleDateFormat sdfDestination = new SimpleDateFormat("MM-dd-yyyy");
					Date from = sdfDestination.parse(sdfDestination.format(from1));
					Date to = sdfDestination.parse(sdfDestination.format(to1));
					Date present = sdfDestination.parse(sdfDestination.format(present1));

					SimpleDateFormat postFormater = new SimpleDateFormat("MMM dd, yyyy");
					String newDateStr = postFormater.format(from);

					// Date.compareTo returns -1, 0 or 1. A start after today shows the opening
					// day; start and end both before today shows the event-dates message;
					// otherwise, when the end is today or later, the request checks go on. With
					// start on day 10, end on day 12 and today on day 11, the checks proceed.
					if (from.compareTo(present) == 1) {
						Utils.showAlertDialog(People.this, "This feature opens on " + newDateStr);
					} else if (from.compareTo(present) == -1 && to.compareTo(present) == -1) {
						Utils.showAlertDialog(People.this, "This feature is available during the event dates.");
					} else if (from.compareTo(present) == -1 || from.compareTo(present) == 0) {
						if (to.compareTo(present) == 1 || to.compareTo(present) == 0) {
							if (!peoples.get(position).getpKPersonId()
									.equals(UservaluesModel.getLoginUserValues().getUserId())) {
								// Three flags must each be "true": the user may request meetings,
								// the person's participation setting allows requests, and the
								// person accepts them.
								if (UservaluesModel.getLoginUserValues().getCanRequestMeeting().equalsIgnoreCase("true")) {
									if (peoples.get(position)
											.getCanRequestMeetingParticipationSetting()
											.equalsIgnoreCase("true")) {
										if (peoples
												.get(position)
												.getCanReceiveMeetingRequest()
												.equalsIgnoreCase("true")) {
											// A non-zero requested count means a request is
											// already out.
											if (peoples.get(position)
													.getRequestedCount()
													.equals("0")) {
												// Persons in recentReqPeopleList are refused as
												// well, even when the row's requested count is zero.
												if (recentReqPeopleList.size() > 0) {
													for (int i = 0; i < recentReqPeopleList.size(); i++) {
														if (recentReqPeopleList
																.get(i)
																.equalsIgnoreCase(
																		peoples.get(
																				position)
																				.getpKPersonId())) {
															Utils.showAlertDialog(
																	People.this,
																	R.string.already_meeting_requested_error);
															return;
														}
													}
												}
												// A pending received request blocks the request; a
												// confirmed meeting only asks for confirmation
												// before going on.
												if (peoples.get(position)
														.getReceivedCount()
														.equals("0")) {
													if (peoples
															.get(position)
															.getConfirmedCount()
															.equals("0")) {
														callMeeting(position);
													} else {
														AlertDialog.Builder error = new AlertDialog.Builder(
																People.this);
														error.setMessage("You already have a confirmed meeting scheduled with this person. Do you still want to request this meeting?");
														error.setPositiveButton(
																"Yes",
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface arg0,
																			int arg1) {
																		arg0.dismiss();
																		callMeeting(position);
																	}
																});
														error.setNegativeButton(
																"No",
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface arg0,
																			int arg1) {
																		arg0.dismiss();
																	}
																});
														Dialog dialog = error.show();
														new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
													}
												} else {
													Utils.showAlertDialog(
															People.this,
															"You already received a request from this person, please respond to the request.");
												}
											} else {
												Utils.showAlertDialog(
														People.this,
														R.string.already_meeting_requested_error);
											}
										} else {
											Utils.showAlertDialog(
													People.this,
													R.string.alertCannotSendMeeting);
										}
									} else {
										Utils.showAlertDialog(People.this,
												R.string.alertCannotSendMeeting);
									}
								} else {
									Utils.showAlertDialog(People.this,
											R.string.alertCannotSendMeeting);
								}
							} else {
								Utils.showAlertDialog(People.this,
										R.string.requestsame);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Utils.showAlertDialog(People.this, R.string.requestsame);
			}
		}

		/**
		 * Follow state "1" offers unfollow (action "2"), anything else offers follow (action "1");
		 * both ask for confirmation first. Refused on the user's own row.
		 */
		void callFollow(final int position) {
			if (!peoples.get(position).getpKPersonId().trim()
					.equals(UservaluesModel.getLoginUserValues().getUserId())) {
				if (peoples.get(position).getIsFollow().trim().equals("1")) {
					AlertDialog.Builder error = new AlertDialog.Builder(
							People.this);
					error.setMessage("Do you want to unfollow the person?");
					error.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.dismiss();
									if (NetworkCheck
											.CheckNetwork(getApplicationContext())) {
										new ManagePersonFollowTask(
												People.this,
												peoples.get(position)
														.getpKPersonId(),
												"2", position).execute();
									} else {
										Utils.showToast(People.this,
												R.string.networkmessage);
									}
								}
							});
					error.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.dismiss();
								}
							});
					Dialog dialog = error.show();
					new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
				} else {
					AlertDialog.Builder error = new AlertDialog.Builder(
							People.this);
					error.setMessage("Do you want to follow the person?");
					error.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.dismiss();
									if (NetworkCheck
											.CheckNetwork(getApplicationContext())) {
										new ManagePersonFollowTask(
												People.this,
												peoples.get(position)
														.getpKPersonId(),
												"1", position).execute();
									} else {
										Utils.showToast(People.this,
												R.string.networkmessage);
									}
								}
							});
					error.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.dismiss();
								}
							});
					Dialog dialog = error.show();
					new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
				}
			} else {
				Utils.showToast(People.this, R.string.followsamealert);
			}
		}

		void callSendMsg(final int position) {
			// Messaging needs the user's permission flag, a different person and the person's own
			// CanSendMessage flag set to "true"; the recipient is passed to Sendmessage through
			// static fields.
			if (UservaluesModel.getLoginUserValues().getCanSendMessage().equalsIgnoreCase("true")) {
				if (!peoples.get(position).getpKPersonId().trim()
						.equals(UservaluesModel.getLoginUserValues().getUserId())) {
					if (peoples.get(position).getCanSendMessage() != null
							&& peoples.get(position).getCanSendMessage()
									.equalsIgnoreCase("true")) {
						Sendmessage.InviteId = peoples.get(position)
								.getpKPersonId();
						Sendmessage.Invitename = peoples.get(position)
								.getPersonName();
						Intent displayIntent = new Intent(People.this,
								Sendmessage.class);
						startActivity(displayIntent);
					} else {
						Utils.showAlertDialog(People.this,
								R.string.alertCannotSendMessage_attendee);
					}
				} else {
					Utils.showAlertDialog(People.this, R.string.messagesame);
				}
			} else {
				Utils.showAlertDialog(People.this,
						R.string.alertCannotSendMessage);
			}
		}

		/**
		 * Full-screen note editor; ADD sends non-blank text for personId through
		 * AddorUpdateNoteByTypeTask and closes. Blank text only shows a prompt and keeps the
		 * editor open.
		 */
		void showAlertForAddNotes(final String personId) {
			final Dialog dialog = new Dialog(People.this,
					R.style.full_screen_dialog);
			dialog.setContentView(R.layout.updatepopdialog);
			final EditText notesText = (EditText) dialog
					.findViewById(R.id.descriptionedit);
			notesText.setImeOptions(EditorInfo.IME_ACTION_DONE);
			Button update = (Button) dialog.findViewById(R.id.update);
			TextView title = (TextView) dialog.findViewById(R.id.jujamatitle);
			title.setText("Add Note");
			notesText.setText("");
			notesText.setHint("Enter note.");
			update.setText("ADD");
			update.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (notesText.getText().toString().trim().length() > 0) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								notesText.getWindowToken(), 0);
						if (NetworkCheck
								.CheckNetwork(getApplicationContext())) {
							new AddorUpdateNoteByTypeTask(People.this,
									personId, notesText.getText().toString()
											.trim()).execute();
						} else {
							Utils.showToast(People.this, R.string.networkmessage);
						}
						dialog.dismiss();
					} else {
						Utils.showToast(People.this, "Please enter note.");
					}
				}
			});
			ImageView homeButton = (ImageView) dialog
					.findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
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
			// Re-applies the current attributes, then the layout is forced to match the parent so
			// the editor fills the screen.
			Window window = dialog.getWindow();
			WindowManager.LayoutParams wlp = window.getAttributes();
			window.setAttributes(wlp);
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			dialog.show();
		}

		/**
		 * Hands the person's meeting settings and counts to Requestmeeting through its static
		 * fields and records the position. When the user's AllowAfterHours value parses as true,
		 * the same values also go to AfterEventHours and a category choice screen opens instead of
		 * the request screen.
		 */
		void callMeeting(final int position) {
			Requestmeeting.Invitename = peoples.get(position).getPersonName();
			Requestmeeting.InviteId = peoples.get(position).getpKPersonId();
			Requestmeeting.canreceiverequest = peoples.get(position)
					.getCanReceiveMeetingRequest();
			Requestmeeting.CanRequestMeetingParticipationSetting = peoples
					.get(position)
					.getCanRequestMeetingParticipationSetting();
			// The send flag becomes "1" or "0" for the request screens.
			if (peoples.get(position).getCanSendMeetingRequest().trim().equalsIgnoreCase("true")) {
				Requestmeeting.meetingrequestallowed = "1";
			} else {
				Requestmeeting.meetingrequestallowed = "0";
			}
			Requestmeeting.confirmedcount = peoples.get(position)
					.getConfirmedCount();
			Requestmeeting.requestcount = peoples.get(position)
					.getRequestedCount();
			Requestmeeting.receivedcount = peoples.get(position)
					.getReceivedCount();
			Requestmeeting.requestfrom = "people";
			Requestmeeting.companyID = peoples.get(position).getpKCompanyId();
			listClickPosition = position;
			// Boolean.valueOf is true only for "true" in any case; a null value goes straight to
			// the request screen.
			if (UservaluesModel.getLoginUserValues().getAllowAfterHours() != null
					&& Boolean.valueOf(UservaluesModel.getLoginUserValues()
							.getAllowAfterHours())) {
				AfterEventHours.Invitename = peoples.get(position)
						.getPersonName();
				AfterEventHours.InviteId = peoples.get(position)
						.getpKPersonId();
				AfterEventHours.canreceiverequest = peoples.get(position)
						.getCanReceiveMeetingRequest();
				AfterEventHours.CanRequestMeetingParticipationSetting = peoples
						.get(position)
						.getCanRequestMeetingParticipationSetting();
				if (peoples.get(position).getCanSendMeetingRequest().trim().equalsIgnoreCase("true")) {
					AfterEventHours.meetingrequestallowed = "1";
				} else {
					AfterEventHours.meetingrequestallowed = "0";
				}
				AfterEventHours.confirmedcount = peoples.get(position)
						.getConfirmedCount();
				AfterEventHours.requestcount = peoples.get(position)
						.getRequestedCount();
				AfterEventHours.receivedcount = peoples.get(position)
						.getReceivedCount();
				AfterEventHours.requestfrom = "people";
				AfterEventHours.companyID = peoples.get(position)
						.getpKCompanyId();
				AfterEventHours.people = peoples.get(position).getpKPersonId();
				Intent displayIntent = new Intent(People.this,
						MeetingCategoryOptions.class);
				startActivity(displayIntent);
			} else {
				Intent displayIntent = new Intent(People.this,
						Requestmeeting.class);
				startActivity(displayIntent);
			}
		}

		/**
		 * Views of one row, found once per inflation and stored as the row's tag.
		 */
		class ViewHolder {
			TextView text, number, next, jobtitle, likeCount;
			ImageView icon, unfollowperson, arrowicon, sendMessage, addToFav,
					reqMeeting, follow;
			RatingBar ratingBar;
			ImageView speakerPoll;
			LinearLayout ratingBarLayout;
		}
	}

	/**
	 * Writes a summary of the active criteria such as "Filter by: Name: Ann | Keyword: x |
	 * Participation type: All | Attendees: All". Each separator is added only when the text
	 * already contains an earlier label, found with contains on the current text.
	 */
	void setFilterByText() {
		filterby_text.setText(Html
				.fromHtml("<b><font color=#31A4CC>Filter by: </font></b>"));
		if (advSearchCmpnyName.trim().length() > 0
				|| advSearchKeyword.trim().length() > 0
				|| advSearchPersonName.trim().length() > 0) {
			if (advSearchPersonName.trim().length() > 0) {
				filterby_text.append(Html.fromHtml("<b>Name: </b>"));
				filterby_text.append(advSearchPersonName);
			}
			if (advSearchCmpnyName.trim().length() > 0) {
				if (filterby_text.getText().toString().contains("Name:")) {
					filterby_text.append(" | ");
				}
				filterby_text.append(Html.fromHtml("<b>Company: </b>"));
				filterby_text.append(advSearchCmpnyName);
			}
			if (advSearchKeyword.trim().length() > 0) {
				if (filterby_text.getText().toString().contains("Name:")
						|| filterby_text.getText().toString()
								.contains("Company:")) {
					filterby_text.append(" | ");
				}
				filterby_text.append(Html.fromHtml("<b>Keyword: </b>"));
				filterby_text.append(advSearchKeyword);
			}
		}
		if (!comingfrom.equals("speakers")) {
			// participation type
			if (filterby_text.getText().toString().contains("Name:")
					|| filterby_text.getText().toString().contains("Company:")
					|| filterby_text.getText().toString().contains("Keyword:")) {
				filterby_text.append(" | ");
			}
			filterby_text.append(Html
					.fromHtml("<b>Participation type: </b>"));
			// The participation name comes from mPName when that list is loaded, otherwise from
			// the static partmembers and participationids lists, looked up by the same ID.
			if (!partici.equals("All")) {
				if (mPId.size() > 0) {
					filterby_text.append(mPName.get(mPId.indexOf(partici)));
				} else {
					filterby_text.append(AlriraMain.partmembers.get(AlriraMain.participationids.indexOf(partici)));
				}
			} else {
				filterby_text.append("All");
			}
		}
		// filter attendee
		if (filterby_text.getText().toString().contains("Name:")
				|| filterby_text.getText().toString().contains("Company:")
				|| filterby_text.getText().toString().contains("Keyword:")
				|| filterby_text.getText().toString().contains("Participation type:")) {
			filterby_text.append(" | ");
		}
		filterby_text.append(Html.fromHtml("<b>Attendees: </b>"));
		// Filter value "0" means all attendees; other values are shown by name through
		// mFilterAttendeeId.
		if (!filterOption.equals("0")) {
			filterby_text.append(mFilterAttendeeName.get(mFilterAttendeeId
					.indexOf(filterOption.trim())));
		} else {
			filterby_text.append("All");
		}
		// Tag summary only in the favorites-from-people context, "-1" meaning all tags.
		if (contextParam.equalsIgnoreCase("peopleprospects")
				&& comingfrom.equalsIgnoreCase("people")) {
			if (filterby_text.getText().toString().contains("Name:")
					|| filterby_text.getText().toString().contains("Company:")
					|| filterby_text.getText().toString().contains("Keyword:")
					|| filterby_text.getText().toString().contains("Participation type:")
					|| filterby_text.getText().toString().contains("Attendees:")) {
				filterby_text.append(" | ");
			}
			filterby_text.append(Html.fromHtml("<b>Tag: </b>"));
			if (!tagId.equals("-1")) {
				filterby_text.append(mTagsList.get(mTagsIds.indexOf(tagId)));
			} else {
				filterby_text.append("All");
			}
		}
		filterby_text.setVisibility(View.VISIBLE);
		// Company and followed-persons views never show the summary.
		if (comingfrom.equalsIgnoreCase("company")
				|| comingfrom.equalsIgnoreCase("companyprofile")
				|| comingfrom.equals("myaccount")) {
			filterby_text.setVisibility(View.GONE);
		}
	}

	/**
	 * Back clears the loaded rows, every query criterion and the participation, attendee and
	 * interest lookups, keeping context values such as comingfrom, contextParam and the tag lists,
	 * then goes to the screen matching the entry context.
	 */
	@Override
	public void onBackPressed() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (adv != null) {
			imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
		}

		clearAllValues();
		// If searched and clicked back button view
		advSearchCmpnyName = "";
		advSearchKeyword = "";
		advSearchPersonName = "";
		advSearchInterests = "";
		interestsWithCap = "";
		advSearchProfileInterests = "";
		advSearchProfileInterestIds = "";
		interestIdString = "";
		interestString = "";
		partici = "All";
		filterOption = "0";
		isInSearchCriteria = false;
		advAlphabet = "All";
		// Clearing lists used for search
		mPName.clear();
		mPId.clear();
		mFilterAttendeeName.clear();
		mFilterAttendeeId.clear();
		mInterests_names.clear();
		mProfileInterests_BOs.clear();
		// Destinations: followed persons return to MyAccount, company contexts just finish,
		// speakers go home with a slide animation, favorites go to Prospects and everything else
		// to Profiles.
		if (comingfrom.equals("myaccount")) {
			this.finish();
			Intent intent = new Intent(getApplicationContext(), MyAccount.class);
			startActivity(intent);
		} else if (comingfrom.equals("company")||comingfrom.equalsIgnoreCase("companyprofile")) {
			this.finish();
		} else if (comingfrom.equals("speakers")) {
			finish();
			startActivity(new Intent(getApplicationContext(), HomeScreen.class));
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		} else {
			Intent intent = null;
			if (contextParam.equalsIgnoreCase("peopleprospects")) {
				intent = new Intent(getApplicationContext(), Prospects.class);
			} else {
				intent = new Intent(getApplicationContext(), Profiles.class);
			}
			this.finish();
			startActivity(intent);
		}
	}

	/**
	 * Empties the rows and forgets the opened row; used when a first page is applied.
	 */
	void clearWhileServiceCall() {
		peoples.clear();
		listClickPosition = -1;
	}

	/**
	 * Also forgets recent meeting requests and resets paging to the first page.
	 */
	void clearAllValues() {
		clearWhileServiceCall();
		recentReqPeopleList.clear();
		firstindex = 0;
		lastindex = 15;
	}

	/**
	 * Resets every static value, including title, entry context, paging and all cached lookup and
	 * tag lists, to its default.
	 */
	public static void clearStaticValues() {
		titleName = "People";
		partici = "All";
		comingfrom = "people";
		contextParam = "";
		advSearchCmpnyName = "";
		advSearchKeyword = "";
		advSearchPersonName = "";
		advSearchInterests = "";
		interestsWithCap = "";
		interestIdString = "";
		interestString = "";
		advSearchProfileInterestIds = "";
		advSearchProfileInterests = "";
		companyId = "0";
		filterOption = "0";
		isInSearchCriteria = false;
		peoples.clear();
		listClickPosition = -1;
		recentReqPeopleList.clear();
		firstindex = 0;
		lastindex = 15;
		tagId = "-1";
		advAlphabet = "All";
		// clear static profile intersts lists
		mPName.clear();
		mPId.clear();
		mFilterAttendeeName.clear();
		mFilterAttendeeId.clear();
		mInterests_names.clear();
		mProfileInterests_BOs.clear();
		mTagsIds.clear();
		mTagsList.clear();
	}

	/**
	 * Loads the next page when the last row is visible, the loaded row count equals lastindex, the
	 * server total is larger and no page task is running. Example: 15 rows, lastindex 15 and total
	 * 40 give firstindex 16, lastindex 30 and a request without the progress dialog. The network
	 * check runs on every scroll callback.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (NetworkCheck.CheckNetwork(getApplicationContext())) {
			if (view.getAdapter() != null
					&& ((firstVisibleItem + visibleItemCount) >= totalItemCount)) {
				if (lastindex == totalItemCount
						&& (Integer.valueOf(check_propertyCount) > lastindex)) {
					if (scrollList) {
						firstindex = lastindex + 1;
						lastindex += 15;
						listPosition = firstindex;
						if (comingfrom.equals("myaccount")) {
							new GetPersonsIamFollowingTask(false).execute();
						} else {
							new PeopleTask(false).execute();
						}
					}
				}
			}
		} else {
			Utils.showToast(this, R.string.networkmessage);
		}
	}

	/**
	 * Required by OnScrollListener; paging depends only on onScroll.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/*
	 * From service getting attendee details based on person Id
	 */
	private class PeopleRefreshTask extends AsyncTask<Void, Void, Void> {
		/**
		 * The row object at listClickPosition, patched in place with fresh details and written
		 * back in onPostExecute.
		 */
		private People_BO people_BO;
		private ProgressDialog dlg;

		public PeopleRefreshTask(Context context) {

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dlg = new ProgressDialog(People.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Up to four attempts: each SocketException triggers the next, while any other
			// exception, or a fourth failure, is printed and ends the task.
			try {
				getPersonById();
			} catch (SocketException e) {
				try {
					getPersonById();
				} catch (SocketException e1) {
					try {
						getPersonById();
					} catch (SocketException e2) {
						try {
							getPersonById();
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
		 * Reloads one person through GetPersonById and updates the message, meeting, favorite and
		 * follow flags and the meeting counts. It reads listClickPosition directly, so that index
		 * must still point into peoples.
		 */
		void getPersonById() throws Exception {
			people_BO = peoples.get(listClickPosition);
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME1);
			request.addProperty("personId", peoples.get(listClickPosition)
					.getpKPersonId());
			request.addProperty("currentUserId", Integer.valueOf(UservaluesModel
					.getLoginUserValues().getUserId()));
			request.addProperty("conferenceId", Integer.valueOf(UservaluesModel
					.getLoginUserValues().getFkConferenceId()));
			request.addProperty("companyId", peoples.get(listClickPosition)
					.getpKCompanyId());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.call(SOAP_ACTION1, envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			// The dataset sits in the second property of the result, under NewDataSet; its Profile
			// entry holds the person's flags.
			SoapObject returnObj = (SoapObject) response.getProperty("GetPersonByIdResult");
			SoapObject returnObj1 = (SoapObject) returnObj.getProperty(1);
			SoapObject returnObj2 = (SoapObject) returnObj1.getProperty("NewDataSet");
			SoapObject returnObj_Profile = (SoapObject) returnObj2.getProperty("Profile");
			String cansendMessage = returnObj_Profile.getPrimitivePropertySafelyAsString("SendMessage");
			// Service value "1" becomes "true"; anything else, including an empty value, becomes
			// "false".
			if (cansendMessage.length() > 0&&cansendMessage.equalsIgnoreCase("1")) {
				people_BO.setCanSendMessage("true");
			} else {
				people_BO.setCanSendMessage("false");
			}
			String cansendMeeeting = returnObj_Profile.getPrimitivePropertySafelyAsString("SendMeeting");
			if (cansendMeeeting.length() > 0&&cansendMeeeting.equalsIgnoreCase("1")) {
				people_BO.setCanSendMeetingRequest("true");
			} else {
				people_BO.setCanSendMeetingRequest("false");
			}
			// A blank value becomes "false"; otherwise the service text is kept as it is.
			if(returnObj_Profile.getPrimitivePropertySafelyAsString("CanReceiveMeetingRequest").trim().length()==0)
			{
				people_BO.setCanReceiveMeetingRequest("false");
			}
			else
			{
				people_BO.setCanReceiveMeetingRequest(returnObj_Profile.getPrimitivePropertySafelyAsString("CanReceiveMeetingRequest"));
			}
			
			people_BO.setProspect(returnObj_Profile.getPrimitivePropertySafelyAsString("Prospect"));
			people_BO.setIsFollow(returnObj_Profile.getPrimitivePropertySafelyAsString("FollowStatus"));
			// Meeting counts come from whichever dataset entry's first attribute contains
			// "MeetingCounts".
			for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
				SoapObject returnObj3 = (SoapObject) returnObj2.getProperty(i);
				if (returnObj3.getAttribute(0).toString().contains("MeetingCounts")) {
					people_BO.setRequestedCount(returnObj3.getPrimitivePropertySafelyAsString("RequestedCount"));
					people_BO.setReceivedCount(returnObj3.getPrimitivePropertySafelyAsString("ReceivedCount"));
					people_BO.setConfirmedCount(returnObj3
							.getPrimitivePropertySafelyAsString("ConfirmedCount"));
				}
			}

		}

		@Override
		protected void onPostExecute(Void result) {
			// Applies the refreshed row. In the followed-persons view a follow status of "0" means
			// the person is no longer followed, so the row is removed instead.
			dlg.dismiss();
			if (people_BO != null && peoples.size() > listClickPosition) {
				if (comingfrom.equals("myaccount")
						&& people_BO.getIsFollow().trim().equals("0")) {
					peoples.remove(listClickPosition);
				} else {
					peoples.set(listClickPosition, people_BO);
				}
				// On a fresh activity instance the list has no adapter yet; this path attaches one
				// and scrolls back to the opened row.
				if (lv.getAdapter() != null) {
					viewadapter.notifyDataSetChanged();
				} else {
					if (viewadapter == null) {
						viewadapter = new Viewadapter(People.this);
					}
					lv.setAdapter(viewadapter);
					// Scrolls back only when at least one row follows the opened one: with 20
					// rows, position 18 qualifies and 19 does not. The 50 ms delay lets the list
					// lay out first, and selection happens only if the row is at or below the last
					// visible position.
					if (lv.getAdapter().getCount() - 2 >= listClickPosition) {
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								if (lv.getLastVisiblePosition() <= listClickPosition) {
									lv.setSelection(listClickPosition);
								}
							}
						}, 50);
					}
				}
				scrollList = true;
			}
		}
	}

	/*
	 * Display the person details from service
	 */
	private class PeopleTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Shown for first pages; later pages use the inline loadingLayout instead.
		 */
		private ProgressDialog dlg;
		/**
		 * Scratch values for building one row's address string.
		 */
		private String state = "", country = "", city = "", Address = "";
		private boolean timeOut = false;
		private boolean failed = false;
		/**
		 * Set when the request is for the first page (0 to 15), so onPostExecute clears the old
		 * rows before adding the new ones.
		 */
		private boolean clearPage = false;
		/**
		 * Rows parsed on the background thread; peoples itself is changed only in onPostExecute on
		 * the UI thread.
		 */
		private ArrayList<People_BO> loadedPeople = new ArrayList<People_BO>();
		private boolean showDialog = false;

		public PeopleTask(boolean showDialog) {
			this.showDialog = showDialog;
			// Tasks are constructed on the UI thread, so the filter summary can be shown here
			// before loading starts.
			filterby_text.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPreExecute() {
			// Blocks onScroll paging until this page is applied.
			scrollList = false;
			if (showDialog) {
				dlg = new ProgressDialog(People.this);
				dlg.setCanceledOnTouchOutside(false);
				dlg.setCancelable(false);
				dlg.setMessage("Please wait....");
				dlg.show();
				new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
			} else {
				loadingLayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Same four-attempt retry as the other tasks; a SocketTimeoutException at any attempt
			// sets timeOut and other errors set failed, each ending the retries.
			try {
				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
				timeOut = false;
				getPeopleOrSPeakers();
			} catch (SocketException e) {
				try {
					timeOut = false;
					getPeopleOrSPeakers();
				} catch (SocketException e1) {
					try {
						timeOut = false;
						getPeopleOrSPeakers();
					} catch (SocketException e2) {
						try {
							timeOut = false;
							getPeopleOrSPeakers();
						} catch (SocketTimeoutException e3) {
							timeOut = true;
						} catch (Exception e3) {
							failed = true;
							e3.printStackTrace();
						}
					} catch (SocketTimeoutException e2) {
						timeOut = true;
					} catch (Exception e2) {
						failed = true;
						e2.printStackTrace();
					}
				} catch (SocketTimeoutException e1) {
					timeOut = true;
				} catch (Exception e1) {
					failed = true;
					e1.printStackTrace();
				}
			} catch (SocketTimeoutException e) {
				timeOut = true;
			} catch (Exception e) {
				failed = true;
				e.printStackTrace();
			}
			return null;

		}

		/**
		 * Sends the full current criteria to GetAllPeople, or to GetAllConferenceSpeakers in the
		 * speakers context, and parses the result into loadedPeople. totalCount goes into
		 * check_propertyCount for paging.
		 */
		void getPeopleOrSPeakers() throws Exception {
			SoapObject request = null;
			if (!comingfrom.equals("speakers")) {
				request = new SoapObject(NAMESPACE, METHOD_NAME);
			} else {
				request = new SoapObject(NAMESPACE, METHOD_NAME7);
			}
			// User, conference and participation IDs are parsed with Integer.valueOf; a
			// non-numeric value throws NumberFormatException, which is not retried and sets
			// failed.
			request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
			request.addProperty("personName", advSearchPersonName);
			request.addProperty("companyName", advSearchCmpnyName);
			request.addProperty("participationType", partici);
			request.addProperty("attendeesHaving", filterOption);
			request.addProperty("conferenceId", Integer.valueOf(UservaluesModel
					.getLoginUserValues().getFkConferenceId()));
			request.addProperty("startIndex", firstindex);
			request.addProperty("endIndex", lastindex);
			request.addProperty("keyword", advSearchKeyword);
			request.addProperty("currentUserParticipationId", Integer.valueOf(UservaluesModel
					.getLoginUserValues().getPkParticipationId()));
			request.addProperty("updatesFrom", "");
			request.addProperty("contextParam", contextParam);
			// Integer.valueOf("-1") gives -1, the all-tags value.
			request.addProperty("tagId", Integer.valueOf(tagId));
			request.addProperty("orderBy", "LastName,FirstName");
			// Only company contexts narrow the query to companyId; others send "0".
			if (comingfrom.equalsIgnoreCase("company") || comingfrom.equalsIgnoreCase("companyprofile")) {
				request.addProperty("companyId", companyId);
			} else {
				request.addProperty("companyId", "0");
			}
			// An empty alphabet means no letter filter.
			if (advAlphabet.equalsIgnoreCase("All")) {
				request.addProperty("alphabet", "");
			} else {
				request.addProperty("alphabet", advAlphabet);
			}
			// Interests go as a plain comma list, so "Golf,^Chess" becomes "Golf,Chess"; profile
			// interests go as their ID list.
			if (!comingfrom.equals("speakers")) {
				request.addProperty("interests", advSearchInterests.replaceAll(
						"\\,\\^", ","));
				request.addProperty("profileInterests",
						advSearchProfileInterestIds);
			}
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			if (!comingfrom.equals("speakers")) {
				androidHttpTransport.call(SOAP_ACTION, envelope);
			} else {
				androidHttpTransport.call(SOAP_ACTION7, envelope);
			}
			SoapObject response = (SoapObject) envelope.bodyIn;
			SoapObject returnObj = null;
			// Decided here from the paging values in effect when the request was made.
			if (firstindex == 0 && lastindex == 15) {
				clearPage = true;
			}
			// The count is read before the rows; a total of 0 skips parsing and leaves
			// loadedPeople empty.
			SoapPrimitive count = (SoapPrimitive) response.getProperty("totalCount");
			check_propertyCount = Integer.valueOf(count.toString());
			if (!comingfrom.equals("speakers")) {
				returnObj = (SoapObject) response.getProperty("GetAllPeopleResult");
			} else {
				returnObj = (SoapObject) response.getProperty("GetAllConferenceSpeakersResult");
			}
			if (check_propertyCount != 0) {
				// Rows are the entries under NewDataSet in the second property of the result.
				SoapObject returnObj1 = (SoapObject) returnObj.getProperty(1);
				SoapObject returnObj2 = (SoapObject) returnObj1.getProperty("NewDataSet");
				propertycount = returnObj2.getPropertyCount();
				if (propertycount != 0) {
					for (int i = 0; (i < returnObj2.getPropertyCount()); i++) {
						try {
							// Each row is parsed in its own try, so a malformed row is printed and
							// skipped while the rest still load.
							People_BO people_BO = new People_BO();
							SoapObject persondetails = (SoapObject) returnObj2.getProperty(i);
							city = persondetails.getPrimitivePropertySafelyAsString("City");
							state = persondetails.getPrimitivePropertySafelyAsString("State");
							country = persondetails.getPrimitivePropertySafelyAsString("Country");
							people_BO.setIsMobileUser(persondetails.getPrimitivePropertySafelyAsString("IsMobileUser"));
							people_BO.setCanReceiveMeetingRequest(persondetails.getPrimitivePropertySafelyAsString("CanReceiveMeetingRequest"));
							people_BO.setCanSendMeetingRequest(persondetails.getPrimitivePropertySafelyAsString("CanSendMeetingRequest"));
							people_BO.setRequestedCount(persondetails.getPrimitivePropertySafelyAsString("RequestedCount"));
							people_BO.setReceivedCount(persondetails.getPrimitivePropertySafelyAsString("ReceivedCount"));
							people_BO.setConfirmedCount(persondetails.getPrimitivePropertySafelyAsString("ConfirmedCount"));
							people_BO.setProspect(persondetails.getPrimitivePropertySafelyAsString("Prospect"));
							people_BO.setIsFollow(persondetails.getPrimitivePropertySafelyAsString("IsPersonFollow"));
							people_BO.setCanSendMessage(persondetails.getPrimitivePropertySafelyAsString("CanSendMessage"));
							people_BO.setCanRequestMeetingParticipationSetting(persondetails.getPrimitivePropertySafelyAsString("CanRequestMeetingParticipationSetting"));
							people_BO.setpKPersonId(persondetails.getPrimitivePropertySafelyAsString("PKPersonId"));
							people_BO.setpKCompanyId(persondetails.getPrimitivePropertySafelyAsString("FKCompanyId"));
							people_BO.setPhotoGuid(persondetails.getPrimitivePropertySafelyAsString("PhotoGuid"));
							people_BO.setPersonName(persondetails.getPrimitivePropertySafelyAsString("PersonName"));
							people_BO.setRating(persondetails.getPrimitivePropertySafelyAsString("Rating"));
							people_BO.setCompanyName(persondetails.getPrimitivePropertySafelyAsString("CompanyName"));
							people_BO.setJobTitle(persondetails.getPrimitivePropertySafelyAsString("JobTitle"));
							String isLike = persondetails.getPrimitivePropertySafelyAsString("IsPersonLike");
							// Any positive IsPersonLike marks the row liked; blank means not
							// liked.
							if(isLike.trim().length() > 0 && Integer.parseInt(isLike) > 0){
								people_BO.setLiked(true);
							} else {
								people_BO.setLiked(false);
							}
							
							String likes = persondetails.getPrimitivePropertySafelyAsString("LikesCount");
							// A blank like count becomes 0.
							if(likes.trim().length() > 0){
								people_BO.setLikeCount(Integer.parseInt(likes));
							} else {
								people_BO.setLikeCount(0);
							}
							// Address lines: city and state as "C, S", a trailing comma dropped
							// when state is blank ("C, " becomes "C"), and country on a new line,
							// or alone when city and state are both blank.
							Address = "";
							if (city.trim().length() > 0) {
								Address += city + ", ";
							}
							if (state.trim().length() > 0) {
								Address += state;
							}
							if(Address.trim().endsWith(",")){
								Address = Address.trim().substring(0, Address.trim().length() - 1);
							}
							if (country.trim().length() > 0) {
								if (Address.trim().length() > 0) {
									Address += "\n" + country;
								} else {
									Address = country;
								}
							}
							if(Address.trim().length() > 0) {
								people_BO.setAddress(Address);
							} else {
								people_BO.setAddress("");
							}
							loadedPeople.add(people_BO);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				propertycount = 0;
			}
		}

		/**
		 * Hides the progress indicator, then either reports a timeout (also hiding the index and
		 * summary), reports a failure, or applies the page: replacing or appending rows,
		 * refreshing the summary and showing the list or an empty-state message.
		 */
		@Override
		protected void onPostExecute(Void result) {
			try {
				super.onPostExecute(result);
				if (showDialog) {
					dlg.dismiss();
				} else {
					loadingLayout.setVisibility(View.GONE);
				}
				if (timeOut) {
					Utils.showToast(People.this, R.string.networkSlowMessage);
					indexLayout.setVisibility(View.GONE);
					filterby_text.setVisibility(View.GONE);
				} else if (failed) {
					Utils.showToast(People.this, "Error in retrieving.");
				} else {
					if (clearPage) {
						clearWhileServiceCall();
					}
					peoples.addAll(loadedPeople);
					if (viewadapter != null) {
						viewadapter.notifyDataSetChanged();
					}
					setFilterByText();
					// The adapter is created on the first non-empty result; later results only
					// notify it.
					if (peoples.size() > 0) {
						findViewById(R.id.nodataLayout).setVisibility(View.GONE);
						if (viewadapter == null) {
							viewadapter = new Viewadapter(People.this);
							lv.setAdapter(viewadapter);
						} else {
							viewadapter.notifyDataSetChanged();
						}
						adv.setVisibility(View.VISIBLE);
					} else {
						findViewById(R.id.nodataLayout).setVisibility(
								View.VISIBLE);
						// An empty result with criteria shows a "No ... found." message built from
						// the lowercased title and keeps the keyword box. Without criteria the box
						// is hidden and the message depends on context: favorites get a tip,
						// speakers a check-back note, others a plain none message.
						if (hasSearchValues()) {
							((TextView) findViewById(R.id.nodataTextView))
									.setText("No "
											+ People.titleName.toLowerCase(Locale
													.getDefault()) + " found.");
							findViewById(R.id.layout_tip).setVisibility(
									View.GONE);
							adv.setVisibility(View.VISIBLE);
						} else {
							adv.setVisibility(View.GONE);
							if (contextParam.equalsIgnoreCase("peopleprospects")) {
								((TextView) findViewById(R.id.nodataTextView))
										.setText(getResources()
												.getString(
														R.string.nodata_text_favorite_people));
								((TextView) findViewById(R.id.tipTextView))
										.setText(getResources()
												.getString(
														R.string.tip_favorite_people));
								findViewById(R.id.layout_tip).setVisibility(
										View.VISIBLE);
							} else if (comingfrom.equals("speakers")) {
								((TextView) findViewById(R.id.nodataTextView))
										.setText("Please check back soon for an updated list of "
												+ People.titleName.toLowerCase(Locale.getDefault())
												+ ".");
								findViewById(R.id.layout_tip).setVisibility(
										View.GONE);
							} else {
								((TextView) findViewById(R.id.nodataTextView))
										.setText("There are no "
												+ People.titleName.toLowerCase(Locale.getDefault())
												+ ".");
								findViewById(R.id.layout_tip).setVisibility(
										View.GONE);
							}
						}
					}
					scrollList = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Utils.showToast(People.this, "Error in retrieving.");
			}
		}
	}

	/**
	 * True when any criterion differs from its default: company, letter, keyword, name,
	 * participation, attendee filter, interests or profile interests.
	 */
	boolean hasSearchValues() {
		return (advSearchCmpnyName.trim().length() > 0
				|| !advAlphabet.equalsIgnoreCase("All")
				|| advSearchKeyword.trim().length() > 0
				|| advSearchPersonName.trim().length() > 0
				|| !partici.equalsIgnoreCase("All")
				|| !filterOption.equals("0")
				|| advSearchInterests.trim().length() > 0 || advSearchProfileInterests
					.trim().length() > 0);
	}

	/**
	 * Lists profile interests with a checkbox each, showing a group header above the first of each
	 * run of equal names; check changes update the selected-interest lists directly.
	 */
	class ProfileInterestsAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private String separatorValue = "";
		private ViewHolder holder;
		private ArrayList<Integer> mSeparator = new ArrayList<Integer>();

		public ProfileInterestsAdapter() {
			mInflater = LayoutInflater.from(People.this);
			// Marks where a header is needed: 1 when the name differs from the one before, 0 when
			// it repeats. Names Food, Food, Sports give 1, 0, 1.
			for (ProfileInterests_BO profileInterests_BO : mProfileInterests_BOs) {
				if (separatorValue.equalsIgnoreCase(profileInterests_BO
						.getName())) {
					separatorValue = profileInterests_BO.getName();
					mSeparator.add(0);
				} else {
					separatorValue = profileInterests_BO.getName();
					mSeparator.add(1);
				}
			}
		}

		@Override
		public int getCount() {
			return mProfileInterests_BOs.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled here, so every view state below is set again on each call.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.listrowwithcheckbox_foralert, null);
				holder = new ViewHolder();
				holder.separator = (TextView) convertView
						.findViewById(R.id.separator);
				holder.interest = (TextView) convertView
						.findViewById(R.id.interest);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.check);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {
				final ProfileInterests_BO profileInterests_BO = mProfileInterests_BOs
						.get(position);
				holder.interest.setText(profileInterests_BO.getInterest());
				if (Integer.parseInt(mSeparator.get(position).toString()) == 0) {
					holder.separator.setVisibility(View.GONE);
				} else {
					holder.separator.setText(profileInterests_BO.getName());
					holder.separator.setVisibility(View.VISIBLE);
				}
				// Checked state comes from the selected ID list, not from the recycled checkbox.
				if (mselectedInterestIds != null
						&& mselectedInterestIds.contains(profileInterests_BO
								.getInterestId())) {
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}
				// Toggles membership in the two selected lists, removing at the same index from
				// both to keep them aligned; the row click below does the same.
				holder.checkBox.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mselectedInterestIds
								.contains(profileInterests_BO.getInterestId())) {
							int index = mselectedInterestIds
									.indexOf(profileInterests_BO
											.getInterestId());
							if (index >= 0) {
								mselectedInterestIds.remove(index);
								mselectedInterests.remove(index);
								((CheckBox) v.findViewById(R.id.check))
										.setChecked(false);
							}
						} else {
							mselectedInterestIds.add(profileInterests_BO
									.getInterestId());
							mselectedInterests.add(profileInterests_BO
									.getInterest());
							((CheckBox) v.findViewById(R.id.check))
									.setChecked(true);
						}
					}
				});

				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mselectedInterestIds
								.contains(profileInterests_BO.getInterestId())) {
							int index = mselectedInterestIds
									.indexOf(profileInterests_BO
											.getInterestId());
							if (index >= 0) {
								mselectedInterestIds.remove(index);
								mselectedInterests.remove(index);
								((CheckBox) v.findViewById(R.id.check))
										.setChecked(false);
							}
						} else {
							mselectedInterestIds.add(profileInterests_BO
									.getInterestId());
							mselectedInterests.add(profileInterests_BO
									.getInterest());
							((CheckBox) v.findViewById(R.id.check))
									.setChecked(true);
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		class ViewHolder {
			TextView separator, interest;
			CheckBox checkBox;
		}
	}
	
	/**
	 * Loads interest names for the advanced search picker, then shows or hides the interest field
	 * and label depending on whether any exist.
	 */
	private class BindIntrestsTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog dlg;
		int propertycount = 0;
		EditText interest;
		TextView interestText;

		public BindIntrestsTask(Context context, EditText interest, TextView interestText) {
			this.interest = interest;
			this.interestText = interestText;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(People.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... unused) {
			try {
				bindIntrests();
			} catch (SocketException e) {
				try {
					bindIntrests();
				} catch (SocketException e1) {
					try {
						bindIntrests();
					} catch (SocketException e2) {
						try {
							bindIntrests();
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
		 * Asks BindIntrests for the conference's interests and replaces mInterests_names with the
		 * Name of each NewDataSet entry; the list is cleared only after the call returns.
		 */
		void bindIntrests() throws Exception {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME9);
			request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.call(SOAP_ACTION9, envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			SoapObject returnObj = (SoapObject) response.getProperty("BindIntrestsResult");
			mInterests_names.clear();
			SoapObject returnObj1 = (SoapObject) returnObj.getProperty(1);
			SoapObject returnObj2 = (SoapObject) returnObj1.getProperty("NewDataSet");
			propertycount = returnObj2.getPropertyCount();
			if (propertycount != 0) {
				for (int i = 0; (i < returnObj2.getPropertyCount()); i++) {
					SoapObject persondetails = (SoapObject) returnObj2
							.getProperty(i);
					mInterests_names.add(persondetails
							.getPrimitivePropertySafelyAsString("Name"));
				}
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			dlg.dismiss();
			if (mInterests_names.size() > 0) {
				interest.setVisibility(View.VISIBLE);
				interestText.setVisibility(View.VISIBLE);
			} else {
				interest.setVisibility(View.GONE);
				interestText.setVisibility(View.GONE);
			}
		}
	}

	/*
	 * From service getting Participationtype
	 */
	class ParticipationTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog dlg;
		int propertycount = 0;
		String summary;
		Bitmap userImage;
		Spinner spinner;

		/**
		 * Keeps the spinner to fill once the types arrive.
		 */
		ParticipationTask(Context context, Spinner pType) {
			spinner = pType;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(People.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... unused) {
			try {
				getParticipationTypes();
			} catch (SocketException e) {
				try {
					getParticipationTypes();
				} catch (SocketException e1) {
					try {
						getParticipationTypes();
					} catch (SocketException e2) {
						try {
							getParticipationTypes();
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
		 * Replaces mPName and mPId with "All" followed by each returned participation name and ID.
		 */
		void getParticipationTypes() throws Exception {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME2);
			request.addProperty("conferenceId", Integer.valueOf(UservaluesModel
					.getLoginUserValues().getFkConferenceId()));
			request.addProperty("participationId", Integer.valueOf(UservaluesModel
					.getLoginUserValues().getPkParticipationId()));
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.call(SOAP_ACTION2, envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			SoapObject returnObj = (SoapObject) response.getProperty("GetParticipationTypesResult");
			mPName.clear();
			mPId.clear();
			mPName.add("All");
			mPId.add("All");
			SoapObject returnObj1 = (SoapObject) returnObj.getProperty(1);
			SoapObject returnObj2 = (SoapObject) returnObj1.getProperty("NewDataSet");
			propertycount = returnObj2.getPropertyCount();
			for (int i = 0; (i < returnObj2.getPropertyCount()); i++) {
				SoapObject persondetails = (SoapObject) returnObj2.getProperty(i);
				mPName.add(persondetails.getPrimitivePropertySafelyAsString("ParticipationName"));
				mPId.add(persondetails.getPrimitivePropertySafelyAsString("PKParticipationId"));
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			// Fills the spinner with custom-font rows and selects the committed partici; an
			// exception shows a retrieval error.
			dlg.dismiss();
			try {
				final ContextThemeWrapper wrapper = new ContextThemeWrapper(
						People.this, R.style.AlertDialogTheme);
				ArrayAdapter<String> aa = new ArrayAdapter<String>(wrapper,
						android.R.layout.simple_dropdown_item_1line,
						mPName) {
					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						View v = super.getView(position, convertView, parent);
						new CustomFont().overrideFonts((TextView) v);
						return v;
					}

					@Override
					public View getDropDownView(int position, View convertView,
							ViewGroup parent) {
						View v = super.getDropDownView(position, convertView,
								parent);
						new CustomFont().overrideFonts((TextView) v);
						return v;
					}
				};
				aa.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
				spinner.setAdapter(aa);
				int index = mPId.indexOf(partici.trim());
				this.spinner.setSelection(index, true);
			} catch (Exception e) {
				Utils.showToast(People.this.getApplicationContext(), "Error in retrieving.");
			}
		}
	}

	/*
	 * From service getting Filterattendee
	 */

	class FilterAttendeeTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog dlg;
		int propertycount = 0;
		String summary;
		Bitmap userImage;
		Spinner spinner;

		FilterAttendeeTask(Context context, Spinner pType) {
			spinner = pType;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(People.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... unused) {
			try {
				getFilterByOptions();
			} catch (SocketException e) {
				try {
					getFilterByOptions();
				} catch (SocketException e1) {
					try {
						getFilterByOptions();
					} catch (SocketException e2) {
						try {
							getFilterByOptions();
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
		 * Uses the groups endpoint and sends the conference ID as trimmed text. The options sit in
		 * the first child of the result's second property, each with a display Name and a filter
		 * Value.
		 */
		void getFilterByOptions() throws Exception {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME5);
			request.addProperty("conferenceId", UservaluesModel
					.getLoginUserValues().getFkConferenceId().trim());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(GROUPS_URL);
			androidHttpTransport.call(SOAP_ACTION5, envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			SoapObject returnObj = (SoapObject) response.getProperty("GetFilterByOptionsResult");
			mFilterAttendeeName.clear();
			mFilterAttendeeId.clear();
			SoapObject returnObj1 = (SoapObject) returnObj.getProperty(1);
			SoapObject returnObj2 = (SoapObject) returnObj1.getProperty(0);
			propertycount = returnObj2.getPropertyCount();
			for (int i = 0; (i < returnObj2.getPropertyCount()); i++) {
				SoapObject persondetails = (SoapObject) returnObj2.getProperty(i);
				mFilterAttendeeName.add(persondetails.getPrimitivePropertySafelyAsString("Name"));
				mFilterAttendeeId.add(persondetails.getPrimitivePropertySafelyAsString("Value"));
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			// Fills the spinner and selects the committed filterOption when its index is within
			// the adapter.
			dlg.dismiss();
			try {
				final ContextThemeWrapper wrapper = new ContextThemeWrapper(
						People.this, R.style.AlertDialogTheme);
				ArrayAdapter<String> aa = new ArrayAdapter<String>(wrapper,
						android.R.layout.simple_dropdown_item_1line,
						mFilterAttendeeName) {
					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						View v = super.getView(position, convertView, parent);
						new CustomFont().overrideFonts((TextView) v);
						return v;
					}

					@Override
					public View getDropDownView(int position, View convertView,
							ViewGroup parent) {
						View v = super.getDropDownView(position, convertView,
								parent);
						new CustomFont().overrideFonts((TextView) v);
						return v;
					}
				};
				aa.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
				spinner.setAdapter(aa);
				int index = mFilterAttendeeId.indexOf(filterOption.trim());
				if (this.spinner.getAdapter().getCount() > index) {
					this.spinner.setSelection(index, true);
				}
			} catch (Exception e) {
				Utils.showToast(People.this, "Error in retrieving.");
			}
		}
	}

	/*
	 * From service (Follow own persons)
	 */
	private class GetPersonsIamFollowingTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog dlg;
		private boolean timeOut = false;
		private boolean clearPage = false;
		private ArrayList<People_BO> loadedPeople = new ArrayList<People_BO>();
		private boolean showDialog = false;

		public GetPersonsIamFollowingTask(boolean showDialog) {
			this.showDialog = showDialog;
		}

		@Override
		protected void onPreExecute() {
			scrollList = false;
			if (showDialog) {
				dlg = new ProgressDialog(People.this);
				dlg.setCanceledOnTouchOutside(false);
				dlg.setCancelable(false);
				dlg.setMessage("Please wait....");
				dlg.show();
				new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
			} else {
				loadingLayout.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Timeouts set timeOut; other errors are only printed, so onPostExecute still applies
		 * whatever was parsed.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			try {
				timeOut = false;
				getPersonsIamFollowing();
			} catch (SocketException e) {
				try {
					timeOut = false;
					getPersonsIamFollowing();
				} catch (SocketException e1) {
					try {
						timeOut = false;
						getPersonsIamFollowing();
					} catch (SocketException e2) {
						try {
							timeOut = false;
							getPersonsIamFollowing();
						} catch (SocketTimeoutException e3) {
							timeOut = true;
						} catch (Exception e3) {
							e3.printStackTrace();
						}
					} catch (SocketTimeoutException e2) {
						timeOut = true;
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				} catch (SocketTimeoutException e1) {
					timeOut = true;
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} catch (SocketTimeoutException e) {
				timeOut = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;

		}

		/**
		 * Requests one page of persons the user follows and keeps ID, company ID, photo, name,
		 * company name and job title per entry.
		 */
		void getPersonsIamFollowing() throws Exception {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME3);
			request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
			request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
			request.addProperty("startIndex", firstindex);
			request.addProperty("endIndex", lastindex);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.call(SOAP_ACTION3, envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			if (firstindex == 0 && lastindex == 15) {
				clearPage = true;
			}
			SoapObject returnObj = (SoapObject) response.getProperty("GetPersonsIamFollowingResult");
			SoapObject returnObj1 = (SoapObject) returnObj.getProperty(1);
			SoapObject returnObj2 = (SoapObject) returnObj1.getProperty("NewDataSet");
			propertycount = returnObj2.getPropertyCount();
			if (propertycount != 0) {
				for (int i = 0; (i < returnObj2.getPropertyCount()); i++) {
					try {
						People_BO people_BO = new People_BO();
						SoapObject persondetails = (SoapObject) returnObj2.getProperty(i);
						String TotalCount = persondetails.getPrimitivePropertySafelyAsString("TotalCount");
						people_BO.setpKPersonId(persondetails.getPrimitivePropertySafelyAsString("PKPersonId"));
						people_BO.setpKCompanyId(persondetails.getPrimitivePropertySafelyAsString("PKCompanyId"));
						people_BO.setPhotoGuid(persondetails.getPrimitivePropertySafelyAsString("PhotoGuid").trim());
						people_BO.setPersonName(persondetails.getPrimitivePropertySafelyAsString("PersonName").trim());
						people_BO.setCompanyName(persondetails.getPrimitivePropertySafelyAsString("CompanyName"));
						people_BO.setJobTitle(persondetails.getPrimitivePropertySafelyAsString("JobTitle"));
						loadedPeople.add(people_BO);
						// The total comes with every row, so the value of the last parsed row sets
						// check_propertyCount; an empty page leaves it unchanged.
						check_propertyCount = Integer.valueOf(TotalCount.trim());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		/**
		 * Builds a new adapter on each page and restores the scroll to listPosition, the first row
		 * of the page just loaded (16 for the second page).
		 */
		@Override
		protected void onPostExecute(Void result) {
			try {
				super.onPostExecute(result);
				if (showDialog) {
					dlg.dismiss();
				} else {
					loadingLayout.setVisibility(View.GONE);
				}
				if (timeOut) {
					Utils.showToast(People.this, R.string.networkSlowMessage);
				} else {
					if (clearPage) {
						clearWhileServiceCall();
					}
					peoples.addAll(loadedPeople);
					if (peoples.size() > 0) {
						findViewById(R.id.nodataLayout).setVisibility(
								View.GONE);
						viewadapter = new Viewadapter(People.this);
						lv.setAdapter(viewadapter);
						if (lv.getAdapter().getCount() >= listPosition) {
							lv.setSelection(listPosition);
						}
					} else {
						findViewById(R.id.nodataLayout).setVisibility(
								View.VISIBLE);
						((TextView) findViewById(R.id.nodataTextView))
								.setText("You are not following any people.");
					}
					scrollList = true;
				}
			} catch (Exception e) {
				Utils.showToast(People.this, "Error in retrieving.");
			}
		}
	}

	/*
	 * Follows or unfollows a person
	 */
	private class ManagePersonFollowTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog dlg;
		String strRes = "";
		private Context ctx;
		private String personid;
		private String action;
		private int position;

		public ManagePersonFollowTask(Context context, String personid,
				String action, int position) {
			ctx = context;
			this.personid = personid;
			this.action = action;
			this.position = position;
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
			try {
				managePersonFollow();
			} catch (SocketException e) {
				try {
					managePersonFollow();
				} catch (SocketException e1) {
					try {
						managePersonFollow();
					} catch (SocketException e2) {
						try {
							managePersonFollow();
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
		 * Sends ManagePersonFollow from the user to personid with action "1" (follow) or "2"
		 * (unfollow), as chosen by the callers, and keeps the response text.
		 */
		void managePersonFollow() throws Exception {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME4);
			request.addProperty("fromPersonId", Integer.valueOf(UservaluesModel
					.getLoginUserValues().getUserId()));
			request.addProperty("toPersonId", personid);
			request.addProperty("action", action);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.call(SOAP_ACTION4, envelope);
			Object result = envelope.getResponse();
			strRes = result.toString();
		}

		/**
		 * Shows the response and treats it as successful when it contains "success" in any case.
		 * In the followed-persons view success removes the row whatever the action; elsewhere the
		 * row's follow flag is set from the action.
		 */
		@Override
		protected void onPostExecute(Void result) {
			dlg.dismiss();
			Utils.showToast(People.this, strRes);
			if (strRes.toLowerCase(Locale.getDefault()).contains("success")) {
				if (comingfrom.equals("myaccount")) {
					peoples.remove(position);
					if (peoples.size() == 0) {
						findViewById(R.id.nodataLayout).setVisibility(
								View.VISIBLE);
						((TextView) findViewById(R.id.nodataTextView))
								.setText("You are not following any people.");
					}
				} else {
					if (action.equalsIgnoreCase("1")) {
						peoples.get(position).setIsFollow("1");
					} else {
						peoples.get(position).setIsFollow("0");
					}
				}
				viewadapter.notifyDataSetChanged();
			}
		}
	}

	/*
	 * Adds a note about the person
	 */
	private class AddorUpdateNoteByTypeTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		String strRes = "";
		private Context ctx;
		String notetext, personId;

		public AddorUpdateNoteByTypeTask(Context context, String personId, String notetext) {
			ctx = context;
			this.notetext = notetext;
			this.personId = personId;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(ctx);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}

		/**
		 * Creates a person note: noteID 0 and type "PERSON" for targetID personId. Any error
		 * replaces the response with a failure message; the returned Bundle is always empty.
		 */
		@Override
		protected Bundle doInBackground(Void... unused) {
			Bundle bundle = new Bundle();
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME10);
				request.addProperty("noteID", 0);
				request.addProperty("targetID", Integer.parseInt(personId));
				request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
				request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
				request.addProperty("note", notetext);
				request.addProperty("type", "PERSON");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(NOTES_URL);
				androidHttpTransport.call(SOAP_ACTION10, envelope);
				Object result = envelope.getResponse();
				strRes = result.toString();

			} catch (Exception e) {
				strRes = "Error occured while submitting.";
				e.printStackTrace();
			}
			return bundle;
		}

		@Override
		protected void onPostExecute(Bundle bun) {
			dlg.dismiss();
			Utils.showToast(People.this, strRes);
		}
	}

	/**
	 * Removes a person from favorites and updates the list.
	 */
	private class RemoveProspectsTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog dlg;
		String strRes;
		private String personId;
		private int position;

		public RemoveProspectsTask(Context context, String personId,
				int position) {
			this.personId = personId;
			this.position = position;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(People.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				managePersonFavorite();
			} catch (SocketException e) {
				try {
					managePersonFavorite();
				} catch (SocketException e1) {
					try {
						managePersonFavorite();
					} catch (SocketException e2) {
						try {
							managePersonFavorite();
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
		 * ManagePersonFavorite with action 2 and tag "0" for favoritePersonId; the trimmed
		 * response is kept for onPostExecute.
		 */
		void managePersonFavorite() throws Exception {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME6);
			request.addProperty("favoritePersonId", personId);
			request.addProperty("conferenceId", Integer.valueOf(UservaluesModel
					.getLoginUserValues().getFkConferenceId()));
			request.addProperty("personId", Integer.valueOf(UservaluesModel
					.getLoginUserValues().getUserId()));
			request.addProperty("tagId", "0");
			request.addProperty("action", Integer.valueOf(2));
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.call(SOAP_ACTION6, envelope);
			strRes = envelope.getResponse().toString().trim();
		}

		/**
		 * On a response containing "success", the favorites view drops the row and shows the
		 * favorites empty state when none are left; other views mark the row's prospect flag "no".
		 */
		@Override
		protected void onPostExecute(Void result) {
			dlg.dismiss();
			try {
				Utils.showToast(People.this, strRes);
				if (strRes.toLowerCase(Locale.getDefault()).contains("success")) {
					if (contextParam.equalsIgnoreCase("peopleprospects")) {
						peoples.remove(position);
						if (peoples.size() == 0) {
							findViewById(R.id.nodataLayout).setVisibility(
									View.VISIBLE);
							((TextView) findViewById(R.id.nodataTextView))
									.setText(getResources()
											.getString(
													R.string.nodata_text_favorite_people));
							((TextView) findViewById(R.id.tipTextView))
									.setText(getResources().getString(
											R.string.tip_favorite_people));
							findViewById(R.id.layout_tip).setVisibility(
									View.VISIBLE);
						}
					} else {
						peoples.get(position).setProspect("no");
					}
					viewadapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				Utils.showToast(People.this, "Error in retrieving.");
			}
		}
	}

	/*
	 * Submits a speaker rating
	 */
	public class InsertSessionSpeakerRatingTask extends AsyncTask<Void, Void, SoapObject> {
		/**
		 * Set to 1 when the retry chain ends in an exception; 0 means the call returned.
		 */
		ProgressDialog dlg;
		int exception = 0;
		Object response = null;
		String speakerId;
		int rat;
		String trans;
		int pos;

		public InsertSessionSpeakerRatingTask(Context context, String speakerId, int rat, String trans, int pos) {
			this.speakerId = speakerId;
			this.rat = rat;
			this.trans = trans;
			this.pos = pos;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(People.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected SoapObject doInBackground(Void... unused) {
			try {
				InsertSessionSpeakerRating();
			} catch (SocketException e) {
				try {
					InsertSessionSpeakerRating();
				} catch (SocketException e1) {
					try {
						InsertSessionSpeakerRating();
					} catch (SocketException e2) {
						try {
							InsertSessionSpeakerRating();
						} catch (Exception e3) {
							exception = 1;
							e3.printStackTrace();
						}
					} catch (Exception e2) {
						exception = 1;
						e2.printStackTrace();
					}
				} catch (Exception e1) {
					exception = 1;
					e1.printStackTrace();
				}
			} catch (Exception e) {
				exception = 1;
				e.printStackTrace();
			}
			return null;

		}

		/**
		 * Sends the rating for speakerId from the user to the agenda endpoint, with
		 * newsandEventsId 0 and the INSERT or UPDATE chosen by the row listener.
		 */
		void InsertSessionSpeakerRating() throws Exception {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME8);
			request.addProperty("speakerId", Integer.valueOf(speakerId));
			request.addProperty("newsandEventsId", 0);
			request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
			request.addProperty("rating", rat);
			request.addProperty("transType", trans);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(AGENDA_SERVICE_URL);
			androidHttpTransport.call(SOAP_ACTION8, envelope);
			response = envelope.getResponse();
		}

		/**
		 * On success the row's stored rating becomes the sent integer, so a later change on that
		 * row sends UPDATE unless 0 was sent.
		 */
		@Override
		protected void onPostExecute(SoapObject result) {
			dlg.dismiss();
			try {
				if (exception == 0) {
					peoples.get(pos).setRating(String.valueOf(rat));
					Utils.showToast(People.this, "Rating has been submitted successfully.");					
				} else {
					Utils.showToast(People.this, "Error occured while submitting.");
				}
			} catch (Exception e) {
				e.printStackTrace();
				Utils.showToast(People.this, "Error occured while submitting.");
			}
		}
	}
	
	/*
	 * Loads the favorite tags into the tag spinner
	 */
	public class GetTagsTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog dlg;
		Bitmap userImage;
		String userdates;
		private Spinner tagSpinner;

		public GetTagsTask(Context context, Spinner tagSpinner) {
			this.tagSpinner = tagSpinner;
		}

		protected void onPreExecute() {
			dlg = new ProgressDialog(People.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				getAllFavTagsByPersonId();
			} catch (SocketException e) {
				try {
					getAllFavTagsByPersonId();
				} catch (SocketException e1) {
					try {
						getAllFavTagsByPersonId();
					} catch (SocketException e2) {
						try {
							getAllFavTagsByPersonId();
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
		 * Loads the user's favorite tags from the tags endpoint into mTagsList and mTagsIds after
		 * an "All"/"-1" entry; the lists are cleared only once the call has returned.
		 */
		void getAllFavTagsByPersonId() throws Exception {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME11);
			request.addProperty("currentUserId", Integer.valueOf(UservaluesModel
					.getLoginUserValues().getUserId()));
			request.addProperty("conferenceId", Integer.valueOf(UservaluesModel
					.getLoginUserValues().getFkConferenceId()));

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					TAGSSERVICE_URL);
			androidHttpTransport.call(SOAP_ACTION11, envelope);
			envelope.getResponse();
			SoapObject response = (SoapObject) envelope.bodyIn;
			mTagsList.clear();
			mTagsIds.clear();
			mTagsList.add("All");
			mTagsIds.add("-1");
			SoapObject returnObj = (SoapObject) response
					.getProperty("GetAllFavTagsByPersonIdResult");
			SoapObject returnObj1 = (SoapObject) returnObj.getProperty(1);
			SoapObject tagObject = (SoapObject) returnObj1
					.getProperty("NewDataSet");
			if (tagObject.getPropertyCount() != 0) {
				for (int i = 0; (i < tagObject.getPropertyCount()); i++) {
					SoapObject persondetails = (SoapObject) tagObject
							.getProperty(i);
					mTagsIds.add(persondetails
							.getPrimitivePropertySafelyAsString("TagId"));
					mTagsList.add(persondetails
							.getPrimitivePropertySafelyAsString("TagName"));
				}
			}
		}

		/**
		 * Fills the tag spinner and selects the committed tagId; errors show a retrieval toast.
		 */
		protected void onPostExecute(Void result) {
			dlg.dismiss();
			try {
				final ContextThemeWrapper wrapper = new ContextThemeWrapper(
						People.this, R.style.AlertDialogTheme);
				ArrayAdapter<String> aa = new ArrayAdapter<String>(
						wrapper, android.R.layout.simple_dropdown_item_1line, mTagsList) {
					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						View v = super.getView(position, convertView, parent);
						new CustomFont().overrideFonts((TextView) v);
						return v;
					}

					@Override
					public View getDropDownView(int position, View convertView,
							ViewGroup parent) {
						View v = super.getDropDownView(position, convertView,
								parent);
						new CustomFont().overrideFonts((TextView) v);
						return v;
					}
				};
				aa.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
				tagSpinner.setAdapter(aa);
				int index = mTagsIds.indexOf(tagId);
				tagSpinner.setSelection(index);
			} catch (Exception e) {
				Utils.showToast(People.this, "Error in retrieving.");
			}
		}
	}

	/**
	 * Only delegates to the superclass; no cleanup of its own.
	 */
	protected void finalize() throws Throwable {
		super.finalize();
	};
}
