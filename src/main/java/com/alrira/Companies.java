/*
 * Lists the organizations of the logged-in user's conference from a SOAP service, or only the
 * user's favorites when contextParam is "companyprospects". Rows load in windows of 15 as the list
 * reaches its end. Every search path (keyword box, advanced search dialog, letter index) resets
 * the window to 0–15 and starts CompaniesTask. A successful result replaces the rows and rebuilds
 * the "Filter by" summary. Spinner choices for the dialog are fetched once by separate lookup
 * tasks into shared lists. Row menus start meeting, message, favorite, note and like actions, and
 * selectedPosition with isAnotherActivityCalled lets onResume apply a favorite change made on
 * another screen.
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.fedorvlasov.lazylist.ImageLoader;
import com.alrira.asynctask.AddorUpdateNoteByTypeTask;
import com.alrira.asynctask.GetCompanyDetailsByIdTask;
import com.alrira.asynctask.InsertTrackViewerTask;
import com.alrira.bo.Company_BO;
import com.alrira.listener.AsyncDoneListener;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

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

/**
 * Acts as its own list scroll listener, so onScroll can start the load of the next window when the
 * user reaches the bottom rows.
 */
public class Companies extends BaseActivity implements OnScrollListener {
	private TextView title;

	private ListView lv;
	private Viewadapter viewadapter;
	/**
	 * Participation type names and ids, kept index-aligned with "All" at index 0. They are static,
	 * so they outlive this activity instance; onBackPressed empties them, which makes the next
	 * dialog fetch them again.
	 */
	static ArrayList<String> mPName = new ArrayList<String>();
	static ArrayList<String> mPId = new ArrayList<String>();
	/**
	 * Total row count the server reports for the current criteria. onScroll requests another
	 * window only while this is larger than lastindex.
	 */
	static int totalcount;
	/**
	 * Rows shown by Viewadapter. A first-window result replaces its contents; later windows are
	 * appended to the end.
	 */
	private ArrayList<Company_BO> mCompanies = new ArrayList<Company_BO>();
	/**
	 * Classification names and ids filled by ClassificationTask, with "All" first. The chosen
	 * name, not the id, is what classi keeps and what the company request sends.
	 */
	private ArrayList<String> mClasiName = new ArrayList<String>();
	private ArrayList<String> mClasiId = new ArrayList<String>();
	/**
	 * Filter option names and their "Value" ids from FilterOptionsTask, index-aligned. Unlike the
	 * other lookups, no "All" entry is added; the server list is used as returned.
	 */
	private ArrayList<String> mFilterOrgName = new ArrayList<String>();
	private ArrayList<String> mmFilterOrgId = new ArrayList<String>();

	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String COMPANYSERVICE_URL = "https://m.services.example/CompanyService.asmx?wsdl";
	private static final String PEOPLESERVICE_URL = "https://m.services.example/Peopleservice.asmx?wsdl";
	private static final String METHOD_NAME = "GetAllCompanies";
	/**
	 * Each SOAP action is NAMESPACE followed by its method name. GetTagsTask builds its action the
	 * same way at call time instead of keeping a constant.
	 */
	private static final String SOAP_ACTION = "http://tempuri.org/GetAllCompanies";

	private static final String METHOD_NAME3 = "GetCompanyClassifications";
	private static final String SOAP_ACTION3 = "http://tempuri.org/GetCompanyClassifications";

	private static final String METHOD_NAME4 = "GetParticipationTypes";
	private static final String SOAP_ACTION4 = "http://tempuri.org/GetParticipationTypes";

	private static final String METHOD_NAME6 = "ManageCompanyFavorite";
	private static final String SOAP_ACTION6 = "http://tempuri.org/ManageCompanyFavorite";

	private static final String METHOD_NAME5 = "GetFilterByOptions";
	private static final String SOAP_ACTION5 = "http://tempuri.org/GetFilterByOptions";
	private static final String TAGSSERVICE_URL = "https://m.services.example/TagsService.asmx?wsdl";
	private static final String METHOD_NAME9 = "GetAllFavTagsByPersonId";

	/**
	 * Tag names and ids for favorites mode, with "All"/"-1" first. They are static and
	 * onBackPressed does not clear them, so a later dialog in favorites mode reuses them without a
	 * request.
	 */
	static ArrayList<String> mTagsList = new ArrayList<String>();
	static ArrayList<String> mTagsIds = new ArrayList<String>();
	/**
	 * Window sent as startIndex and endIndex. The pair 0 and 15 is how CompaniesTask recognises a
	 * first window and clears the old rows. Each later window moves forward in onScroll, for
	 * example 0–15, then 16–30, then 31–45.
	 */
	private int firstindex = 0, lastindex = 15;
	/**
	 * Search criteria are static, so they carry into a new instance of this screen until
	 * onBackPressed or clearSearchCriteria resets them. tagId "-1" means no tag filter and matches
	 * the "All" entry of mTagsIds.
	 */
	public static String advSearchCmpnyName = "", advSearchKeyword = "",
			tagId = "-1";
	/**
	 * The value "companyprospects" switches the screen to favorites mode. The title, the tag
	 * filter, the empty-list text, the back target and the handling of a removed favorite all
	 * depend on it. The value is also sent to the service with each list request.
	 */
	public static String contextParam = "";

	private ImageLoader imageLoader;
	private ImageView advsearch;
	private EditText adv;
	/**
	 * Scratch values used by the dialog's Search button before they are copied into classi and
	 * partici.
	 */
	private String classiName;
	private String partiName;

	private int listPosition = 0;
	/**
	 * Gate for onScroll. onPreExecute sets it false and it turns true again only after a
	 * successful load or a failed later window, so reaching the list end cannot start overlapping
	 * loads.
	 */
	private boolean scrollList = false;
	/**
	 * partici holds a participation id taken from mPId, while classi holds a classification name
	 * taken from mClasiName. "All" is the unfiltered default for both, and both are sent as they
	 * are.
	 */
	private String partici = "All", classi = "All";
	private String filterName;

	/**
	 * Holds the Value of a filter option. hasSearchValues and the summary label treat "0" as no
	 * filter.
	 */
	private String filter = "0";
	/**
	 * Last like action chosen by callLike. It is copied into a final local before the request, so
	 * each completion handler acts on the value of its own request.
	 */
	private String action = "INSERT";
	private TextView filterby_text;
	/**
	 * Spinner positions picked in the advanced dialog. They index into the lookup lists and take
	 * effect only when the dialog's Search button is pressed.
	 */
	int participationIndex, classificationIndex, FilterIndex, tagIndex;
	private ImageView search_close;
	LinearLayout loadingLayout;

	/**
	 * Return flags read by onResume. Rows set isAnotherActivityCalled and selectedPosition before
	 * opening details or the add-favorite screen. This class only ever sets
	 * isProspectAddedOrRemoved and companyListProspectValue to false; they are public static, so
	 * they can be changed from outside.
	 */
	public static boolean isAnotherActivityCalled = false;
	public static int selectedPosition = 0;
	public static boolean isProspectAddedOrRemoved = false;
	public static boolean companyListProspectValue = false;
	private ArrayList<String> alphabetList = new ArrayList<String>();
	/**
	 * Selected entry of the side letter index. "All" is sent as an empty alphabet parameter.
	 */
	public static String advAlphabet = "All";
	private LinearLayout indexLayout;

	/**
	 * Builds the screen and starts the first load at once when the network is available. The
	 * task's result is delivered on the UI thread only after this method returns, so the listeners
	 * and views set up below already exist when it arrives.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The views looked up below come from the layout handed to this drawer helper, so this
			// call has to run first.
			new MenudrawerSupport().intializeMenudrawer(this,
					R.layout.profilesdisplay);
			new TrackDetails(Companies.this,"Companies");
			title = (TextView) findViewById(R.id.jujamatitle);
			// The same screen serves both modes; only the title text tells them apart here.
			if(contextParam.equalsIgnoreCase("companyprospects")) {
				title.setText("Favorite Organizations");
			} else {
				title.setText("Organizations");
			}
			filterby_text = (TextView) findViewById(R.id.filterby_text);
			loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
			// The inline loading bar is used only by scroll loads (CompaniesTask(false)). Searches
			// show a progress dialog instead.
			loadingLayout.setVisibility(View.GONE);
			RelativeLayout search_bar = (RelativeLayout) findViewById(R.id.searchlayout);
			search_bar.setVisibility(View.VISIBLE);

			lv = (ListView) findViewById(android.R.id.list);
			lv.setCacheColorHint(Color.TRANSPARENT);
			lv.setTextFilterEnabled(true);
			lv.setDrawSelectorOnTop(true);
			lv.setBackgroundColor(getResources().getColor(R.color.fullwhite));
			lv.setDivider(new ColorDrawable(getResources()
					.getColor(R.color.gray)));
			lv.setDividerHeight(getResources().getDimensionPixelSize(
					R.dimen.divider_height));
			lv.setVerticalScrollBarEnabled(false);
			// Registers this activity for scroll events; onScroll does nothing until an adapter is
			// set on the list.
			lv.setOnScrollListener(this);
			// filterby_text must already be found at this point, because the CompaniesTask
			// constructor makes it visible.
			if (NetworkCheck.CheckNetwork(getApplicationContext())) {
				(new CompaniesTask(true)).execute();
			} else {
				Utils.showToast(Companies.this, R.string.networkmessage);
			}

			adv = (EditText) findViewById(R.id.searchkeyword);
			adv.setHint("Enter keyword");
			adv.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			adv.setSingleLine(true);
			adv.setOnEditorActionListener(new OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					// The keyboard is hidden for every editor action, even one that is not treated
					// as a search.
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
					// IME_NULL is what a hardware Enter key delivers, so it also starts a search.
					if (actionId == EditorInfo.IME_ACTION_SEARCH
							|| actionId == EditorInfo.IME_NULL) {
						// A keyword search drops every advanced criterion and restarts at window
						// 0–15. It leaves advAlphabet as it is, so a selected letter still narrows
						// the keyword results.
						firstindex = 0;
						lastindex = 15;
						advSearchKeyword = adv.getEditableText().toString();
						advSearchCmpnyName = "";
						classi = "All";
						partici = "All";
						filter = "0";
						tagId = "-1";
						classificationIndex = 0;
						participationIndex = 0;
						FilterIndex = 0;
						tagIndex = 0;
						if (NetworkCheck.CheckNetwork(getApplicationContext())) {
							(new CompaniesTask(true)).execute();
						} else {
							Utils.showToast(Companies.this,
									R.string.networkmessage);
						}
						// Returning true consumes the action, so the editor does not also run its
						// default handling.
						return true;
					}
					return false;
				}
			});
			adv.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Shows the close button only while the box holds non-blank text. Otherwise it
					// restores the right-hand search icon in its place.
					if (s.toString().trim().length() > 0) {
						adv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
						search_close.setVisibility(View.VISIBLE);
					} else {
						adv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								R.drawable.whoview, 0);
						search_close.setVisibility(View.GONE);
					}

				}

				// Only onTextChanged is used; the other two callbacks are required by TextWatcher
				// and left empty.
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			search_close = (ImageView) findViewById(R.id.searchclose);
			search_close.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
					adv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.whoview, 0);
					search_close.setVisibility(View.GONE);
					adv.setText("");
					// A reload is needed only when a keyword search is in effect; clearing text
					// that was never searched leaves the results unchanged. advSearchKeyword then
					// takes the now-empty field text.
					if (advSearchKeyword.trim().length() > 0) {
						firstindex = 0;
						lastindex = 15;
						advSearchKeyword = adv.getEditableText().toString();
						advSearchCmpnyName = "";
						classi = "All";
						partici = "All";
						filter = "0";
						tagId = "-1";
						classificationIndex = 0;
						participationIndex = 0;
						FilterIndex = 0;
						tagIndex = 0;
						if (NetworkCheck.CheckNetwork(getApplicationContext())) {
							(new CompaniesTask(true)).execute();
						} else {
							Utils.showToast(Companies.this,
									R.string.networkmessage);
						}
					}
				}
			});

			advsearch = (ImageView) findViewById(R.id.search);
			advsearch.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showAdvanceSearchDialog();

				}
			});
			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Goes through the overridden onBackPressed, so the back icon and the system
					// back key reset the same state and pick the same target screen.
					onBackPressed();
				}
			});
			ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					if (adv != null) {
						imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
					}
					// Drops the rows and return flags before going home, so a later instance does
					// not apply a stale favorite change. FLAG_ACTIVITY_CLEAR_TOP removes screens
					// above HomeScreen if it is already in the back stack.
					clearAll();
					startActivity(new Intent(getApplicationContext(),
							HomeScreen.class)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				}
			});

			// The letter list must be filled before displayIndex builds one text view per entry.
			indexLayout = (LinearLayout) findViewById(R.id.indexLayout);
			getIndexList();
			displayIndex();
			indexLayout.setVisibility(View.VISIBLE);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Rebuilds the side letter column from alphabetList and colours blue the entry equal to
	 * advAlphabet, ignoring case. It is called again after each letter change and by the search
	 * resets, so the highlight follows the current letter.
	 */
	private void displayIndex() {
		indexLayout.removeAllViews();
		for (int i = 0; i < alphabetList.size(); i++) {
			final String str = alphabetList.get(i);
			final TextView textView1 = (TextView) getLayoutInflater().inflate(
					R.layout.side_index_item, null);
			textView1.setText(str);
			if (advAlphabet.trim().length() > 0
					&& advAlphabet.equalsIgnoreCase(str)) {
				textView1.setTextColor(getResources().getColor(R.color.blue));
			} else {
				textView1
						.setTextColor(getResources().getColor(R.color.darkgray));
			}
			textView1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// This compares references, not text. Tapping the entry whose string object
					// advAlphabet already holds does nothing; any other tap resets the window and
					// reloads.
					if (advAlphabet != str) {
						if (NetworkCheck.CheckNetwork(getApplicationContext())) {
							advAlphabet = str;
							firstindex = 0;
							lastindex = 15;
							listPosition = 0;
							displayIndex();
							// A null adapter makes the next successful load create a new
							// Viewadapter, which also makes a new image loader with a cleared
							// cache, instead of notifying the old one.
							viewadapter = null;
							(new CompaniesTask(true)).execute();
						} else {
							Utils.showToast(Companies.this,
									R.string.networkmessage);
						}

					}
				}
			});
			final TextView finalTextView = textView1;
			// The height is read in a posted Runnable because the column has no measured height
			// yet while its children are being added.
			indexLayout.post(new Runnable() {
				@Override
				public void run() {
					// Share the index height among the 27 entries ("All" plus A-Z)
					int height = indexLayout.getHeight();
					finalTextView.setHeight(height / 27);
				}
			});
			indexLayout.addView(textView1);
		}
	}

	/**
	 * Produces "All" followed by A to Z, 27 entries in all, which is the count displayIndex
	 * divides the column height by.
	 */
	private void getIndexList() {
		alphabetList.clear();
		alphabetList.add("All");
		char[] charIndexList = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
		String contactFirstChar = "";
		for (int i = 0; i < charIndexList.length; i++) {
			contactFirstChar = String.valueOf(charIndexList[i]);
			alphabetList.add(contactFirstChar);
		}
	}

	/**
	 * Applies a favorite change reported for the row at selectedPosition without reloading the
	 * list. Both flags are cleared before the update, so it happens at most once per return to
	 * this screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(isAnotherActivityCalled) {
			isAnotherActivityCalled = false;
			if(isProspectAddedOrRemoved) {
				isProspectAddedOrRemoved = false;
				if(companyListProspectValue) {
					mCompanies.get(selectedPosition).setProspect("yes");
				} else {
					mCompanies.get(selectedPosition).setProspect("no");
				}
				viewadapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Resets every criterion, including the letter and the keyword box, then reloads window 0–15.
	 * The advanced dialog's Cancel button uses it, so cancelling the dialog also clears the
	 * filters already in effect.
	 */
	void clearSearchCriteria() {
		adv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.whoview,
				0);
		search_close.setVisibility(View.GONE);
		adv.setText("");
		firstindex = 0;
		lastindex = 15;
		advSearchCmpnyName = "";
		advSearchKeyword = "";
		classi = "All";
		partici = "All";
		filter = "0";
		tagId = "-1";
		classificationIndex = 0;
		participationIndex = 0;
		FilterIndex = 0;
		tagIndex = 0;
		advAlphabet = "All";
		displayIndex();
		if (NetworkCheck.CheckNetwork(getApplicationContext())) {
			(new CompaniesTask(true)).execute();
		} else {
			Utils.showToast(Companies.this, R.string.networkmessage);
		}
	}

	/**
	 * Opens the full-screen advanced search dialog. Each spinner is filled from its cached list,
	 * or, when that list is empty, by starting its lookup task, which fills the spinner once the
	 * response arrives. The current criterion is preselected through indexOf: classification by
	 * name, participation, filter and tag by id.
	 */
	void showAdvanceSearchDialog() {
		final Dialog dialog = new Dialog(Companies.this,
				R.style.full_screen_dialog);
		dialog.setContentView(R.layout.advancessearch);

		TextView jujamatitle = (TextView) dialog.findViewById(R.id.jujamatitle);
		jujamatitle.setText("Advanced Search");
		final Spinner classification = (Spinner) dialog
				.findViewById(R.id.classification);
		final Spinner participationtype = (Spinner) dialog
				.findViewById(R.id.participationtype);
		final Spinner filterOptions = (Spinner) dialog
				.findViewById(R.id.filetrSpinner);
		final Spinner tagSpinner = (Spinner) dialog.findViewById(R.id.tagspinner);

		filterOptions.setVisibility(View.VISIBLE);
		TextView filtertext = (TextView) dialog
				.findViewById(R.id.filetrtext);
		filtertext.setVisibility(View.VISIBLE);

		if (mClasiName.size() == 0) {
			if (NetworkCheck.CheckNetwork(getApplicationContext())) {
				new ClassificationTask(this, classification).execute();
			} else {
				Utils.showToast(Companies.this, R.string.networkmessage);
			}
		} else {
			ContextThemeWrapper wrapper = new ContextThemeWrapper(this,
					R.style.AlertDialogTheme);
			ArrayAdapter<String> aa = new ArrayAdapter<String>(wrapper,
					android.R.layout.simple_dropdown_item_1line, mClasiName);
			aa.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			classification.setAdapter(aa);
			// classi stores a name, so the lookup goes through mClasiName rather than mClasiId.
			int index = mClasiName.indexOf(classi.trim());
			classificationIndex = index;
			classification.setSelection(index);
		}
		if (mPName.size() == 0) {
			if (NetworkCheck.CheckNetwork(getApplicationContext())) {
				new ParticipationTask(this, participationtype).execute();
			} else {
				Utils.showToast(Companies.this, R.string.networkmessage);
			}
		} else {
			ContextThemeWrapper wrapper = new ContextThemeWrapper(this,
					R.style.AlertDialogTheme);
			ArrayAdapter<String> aa = new ArrayAdapter<String>(wrapper,
					android.R.layout.simple_dropdown_item_1line, mPName);
			aa.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			participationtype.setAdapter(aa);
			// partici stores an id, so its position comes from mPId, whose indexes match the names
			// shown from mPName.
			int index = mPId.indexOf(partici.trim());
			participationIndex = index;
			participationtype.setSelection(index, true);
		}

		if (mFilterOrgName.size() == 0) {
			if (NetworkCheck.CheckNetwork(getApplicationContext())) {
				new FilterOptionsTask(this, filterOptions).execute();
			} else {
				Utils.showToast(Companies.this, R.string.networkmessage);
			}
		} else {
			ContextThemeWrapper wrapper = new ContextThemeWrapper(this,
					R.style.AlertDialogTheme);
			ArrayAdapter<String> aa = new ArrayAdapter<String>(wrapper,
					android.R.layout.simple_dropdown_item_1line, mFilterOrgName);
			aa.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			filterOptions.setAdapter(aa);
			int index = mmFilterOrgId.indexOf(filter.trim());
			FilterIndex = index;
			filterOptions.setSelection(index, true);
		}

		// The tag filter exists only in favorites mode; in the other mode its spinner and label
		// stay as the layout defines them.
		if (contextParam.equalsIgnoreCase("companyprospects")) {
			tagSpinner.setVisibility(View.VISIBLE);
			dialog.findViewById(R.id.tagtext).setVisibility(View.VISIBLE);
			if (mTagsList.size() == 0) {
				if (NetworkCheck.CheckNetwork(Companies.this)) {
					new GetTagsTask(Companies.this, tagSpinner).execute();
				} else {
					Utils.showToast(Companies.this, R.string.networkmessage);
				}
			} else {
				
				ContextThemeWrapper wrapper = new ContextThemeWrapper(
						Companies.this, R.style.AlertDialogTheme);
				// This adapter and the ones in the lookup tasks override both view methods, so the
				// custom font applies to the closed spinner and to its drop-down rows.
				ArrayAdapter<String> aa = new ArrayAdapter<String>(wrapper,
						android.R.layout.simple_dropdown_item_1line, mTagsList) {

					@Override
					public android.view.View getView(int position,
							View convertView, ViewGroup parent) {
						View v = super.getView(position, convertView, parent);
						CustomFont fonts = new CustomFont();
						fonts.overrideFonts(((TextView) v));
						return v;
					}
					@Override
					public View getDropDownView(int position, View convertView,
							ViewGroup parent) {
						View v = super.getDropDownView(position, convertView, parent);
						CustomFont fonts = new CustomFont();
						fonts.overrideFonts(((TextView) v));
						return v;
						}
				};
				aa.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
				tagSpinner.setAdapter(aa);
				tagIndex = mTagsIds.indexOf(tagId);
				tagSpinner.setSelection(tagIndex);

			}
		}
		final EditText keyword = (EditText) dialog.findViewById(R.id.keyword);
		final EditText company = (EditText) dialog.findViewById(R.id.company);
		company.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		keyword.setImeOptions(EditorInfo.IME_ACTION_DONE);

		// The text fields are prefilled from the static criteria, so reopening the dialog shows
		// the search in effect.
		company.setText(advSearchCmpnyName);
		keyword.setText(advSearchKeyword);
		// The selection listeners only record positions. Nothing is sent until Search, and closing
		// the dialog by other means discards the picks.
		participationtype
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View selectedItemView, int position, long id) {
						participationIndex = position;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parentView) {
					}

				});
		classification.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent,
					View selectedItemView, int position, long id) {
				classificationIndex = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});
		filterOptions.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent,
					View selectedItemView, int position, long id) {
				FilterIndex = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});
		tagSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				tagIndex = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		ImageView dialogcancel = (ImageView) dialog
				.findViewById(R.id.homeButton);
		// The close icon only dismisses the dialog and keeps the criteria in effect, unlike the
		// Cancel button below.
		dialogcancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
				dialog.dismiss();
			}
		});
		Button search = (Button) dialog.findViewById(R.id.search);
		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
				dialog.dismiss();
				clearSearchCriteria();

			}
		});
		// Applies the dialog's choices. The keyword box on the main screen is cleared because the
		// dialog's keyword replaces it. A recorded spinner position is used only when it lies
		// inside its list, otherwise the previous value stays; for example, while a list is still
		// empty its size 0 is not greater than position 0. The letter goes back to "All".
		search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				adv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.whoview, 0);
				search_close.setVisibility(View.GONE);
				adv.setText("");
				advSearchCmpnyName = company.getText().toString();
				advSearchKeyword = keyword.getText().toString();

				partiName = partici;
				classiName = classi;
				filterName = filter;
				if (mPId.size() > participationIndex) {
					partiName = mPId.get(participationIndex);
				}
				if (mClasiName.size() > classificationIndex) {
					classiName = mClasiName.get(classificationIndex);
				}
				if (mmFilterOrgId.size() > FilterIndex) {
					filterName = mmFilterOrgId.get(FilterIndex);
				}
				if (contextParam.equalsIgnoreCase("companyprospects")) {
					if (mTagsIds.size() > tagIndex) {
						tagId = mTagsIds.get(tagIndex);
					}
				}
				// A new search always starts from the first window, so CompaniesTask replaces the
				// rows instead of appending.
				firstindex = 0;
				lastindex = 15;
				partici = partiName;
				classi = classiName;
				filter = filterName;
				listPosition = 0;
				advAlphabet = "All";
				displayIndex();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
				dialog.dismiss();

				if (NetworkCheck.CheckNetwork(getApplicationContext())) {
					(new CompaniesTask(true)).execute();
				} else {
					Utils.showToast(Companies.this, R.string.networkmessage);
				}
			}
		});
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.FILL_PARENT;
		CustomFont fonts = new CustomFont();
		fonts.overrideFonts(dialog.findViewById(android.R.id.content));
		dialog.show();
		// The full-screen width and height copied above are set on the window only after the
		// dialog has been shown.
		dialog.getWindow().setAttributes(lp);
	}

	/**
	 * True when any criterion differs from its default; tagId is not checked. It only decides the
	 * empty-list text: a keyword "abc" with no rows gives "No organizations found.", while no
	 * criteria at all give the general no-data text.
	 */
	boolean hasSearchValues() {
		if (advSearchCmpnyName.trim().length() > 0
				|| !advAlphabet.equalsIgnoreCase("All")
				|| advSearchKeyword.trim().length() > 0
				|| !partici.equalsIgnoreCase("All")
				|| !classi.equalsIgnoreCase("All") || !filter.equals("0")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Does not call super; leaving works by starting Prospects in favorites mode or Profiles
	 * otherwise. It resets rows, the classification, participation and filter lookup lists, and
	 * the text and letter criteria. classi, partici and filter are instance fields and are not
	 * reset here; the tag lists and tagId are static and stay.
	 */
	@Override
	public void onBackPressed() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (adv != null) {
			imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
		}
		clearAll();
		mFilterOrgName.clear();
		mmFilterOrgId.clear();
		mClasiId.clear();
		mClasiName.clear();
		mPName.clear();
		mPId.clear();
		advSearchCmpnyName = "";
		advSearchKeyword = "";
		advAlphabet = "All";
		Intent intent;
		if (contextParam.equalsIgnoreCase("companyprospects")) {
			intent = new Intent(getApplicationContext(), Prospects.class);
		} else {
			intent = new Intent(getApplicationContext(), Profiles.class);
		}
		startActivity(intent);
	}

	/**
	 * Empties the rows and resets the return flags. CompaniesTask calls it for a first window, so
	 * a new search replaces the list rather than appending to it.
	 */
	void clearAll() {
		mCompanies.clear();
		isAnotherActivityCalled = false;
		selectedPosition = 0;
		isProspectAddedOrRemoved = false;
		companyListProspectValue = false;
	}

	/**
	 * Loads one window of rows on a worker thread into its own list, loaded. Only on success does
	 * onPostExecute merge it into mCompanies on the UI thread. showDialog true gives a blocking
	 * progress dialog for new searches; false shows the inline loading bar for scroll loads.
	 */
	private class CompaniesTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog dlg;
		private String city, state, country, addr;
		private boolean timeOut = false;
		private boolean failed = false;
		private boolean firstPage = false;
		private ArrayList<Company_BO> loaded = new ArrayList<Company_BO>();
		private boolean showDialog = false;

		/**
		 * Runs on the thread that creates the task, which in this class is the UI thread, so
		 * touching filterby_text here is allowed.
		 */
		public CompaniesTask(boolean showDialog) {
			this.showDialog = showDialog;
			filterby_text.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPreExecute() {
			// Blocks onScroll from starting another load until this one finishes.
			scrollList = false;
			if (showDialog) {
				dlg = new ProgressDialog(Companies.this);
				dlg.setCanceledOnTouchOutside(false);
				dlg.setCancelable(false);
				dlg.setMessage("Please wait....");
				dlg.show();
				CustomFont fonts = new CustomFont();
				fonts.overrideFonts(dlg.findViewById(android.R.id.content));
			} else {
				loadingLayout.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * SocketTimeoutException is not a subclass of SocketException, so a timeout is not
		 * retried: it sets timeOut at whichever attempt it occurs. Any other exception sets
		 * failed. Success means neither flag is set when the method returns.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			// Retry up to three more times on socket errors
			try {
				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
				timeOut = false;
				serviceCallForCompanies();
			} catch (java.net.SocketException soc) {
				try {
					timeOut = false;
					serviceCallForCompanies();
				} catch (java.net.SocketException soc1) {
					try {
						timeOut = false;
						serviceCallForCompanies();
					} catch (java.net.SocketException soc2) {
						try {
							timeOut = false;
							serviceCallForCompanies();
						} catch (SocketTimeoutException e) {
							timeOut = true;
						} catch (Exception ex) {
							failed = true;
							ex.printStackTrace();
						}
					} catch (SocketTimeoutException e) {
						timeOut = true;
					} catch (Exception ex) {
						failed = true;
						ex.printStackTrace();
					}
				} catch (SocketTimeoutException e) {
					timeOut = true;
				} catch (Exception ex) {
					failed = true;
					ex.printStackTrace();
				}
			} catch (SocketTimeoutException e) {
				timeOut = true;
			} catch (Exception ex) {
				failed = true;
				ex.printStackTrace();
			}
			return null;
		}

		/**
		 * Reads the criteria fields when it runs on the worker thread, not when the task was
		 * created, so it sends the values in effect at that moment. The server's reply fills
		 * totalcount and the task's loaded list.
		 */
		void serviceCallForCompanies() throws Exception {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			// The conference, user and participation ids come from the logged-in user's values and
			// are parsed as integers; a non-numeric value throws and counts as a failed load.
			request.addProperty("conferenceId", Integer.valueOf(UservaluesModel
					.getLoginUserValues().getFkConferenceId()));
			request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues()
					.getUserId()));
			request.addProperty("currentUserParticipationId", Integer.valueOf(UservaluesModel
					.getLoginUserValues().getPkParticipationId()));
			request.addProperty("companyName", advSearchCmpnyName);
			request.addProperty("participationType", partici);
			request.addProperty("updatesFrom", "");
			request.addProperty("startIndex", firstindex);
			request.addProperty("endIndex", lastindex);
			request.addProperty("classification", classi);
			request.addProperty("keyword", advSearchKeyword);
			request.addProperty("contextParam", contextParam);
			request.addProperty("tagId", tagId);
			request.addProperty("orderBy", "CompanyName");
			request.addProperty("companiesHaving", filter);
			// "All" is sent as an empty alphabet, which is how this request leaves out the letter
			// filter.
			if (advAlphabet.equalsIgnoreCase("All")) {
				request.addProperty("alphabet", "");
			} else {
				request.addProperty("alphabet", advAlphabet);
			}

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					COMPANYSERVICE_URL);

			androidHttpTransport.call(SOAP_ACTION, envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			SoapPrimitive count = (SoapPrimitive) response
					.getProperty("totalCount");
			// totalcount is updated even when no rows follow, so a zero total also stops further
			// scroll loads.
			totalcount = Integer.valueOf(count.toString());
			SoapObject returnObj = (SoapObject) response
					.getProperty("GetAllCompaniesResult");
			// Only the pair 0 and 15 marks a first window; every search path resets the window to
			// exactly these values.
			if (firstindex == 0 && lastindex == 15) {
				firstPage = true;
			}
			// Rows are read only for a non-zero total. The data sits under the result's second
			// property, inside its NewDataSet element, one child per company.
			if (totalcount != 0) {
				SoapObject returnObj2 = (SoapObject) returnObj.getProperty(1);
				SoapObject returnObj3 = (SoapObject) returnObj2
						.getProperty("NewDataSet");
				for (int i = 0; i < returnObj3.getPropertyCount(); i++) {
					// Each row is parsed in its own try, so a row with a bad field is skipped and
					// the remaining rows still load.
					try {
						Company_BO company = new Company_BO();
						String imagePath = "";
						SoapObject persondetails = (SoapObject) returnObj3
								.getProperty(i);
						city = persondetails
								.getPrimitivePropertySafelyAsString("City");
						state = persondetails
								.getPrimitivePropertySafelyAsString("State");
						country = persondetails
								.getPrimitivePropertySafelyAsString("Country");
						company.setCompanyId(persondetails
								.getPrimitivePropertySafelyAsString("PKCompanyId"));
						imagePath = persondetails
								.getPrimitivePropertySafelyAsString("LogoGuid");
						company.setImageUrl(imagePath);
						company.setCompanyName(persondetails
								.getPrimitivePropertySafelyAsString("CompanyName"));
						company.setProspect(persondetails
								.getPrimitivePropertySafelyAsString("Prospect"));
						company.setWebsite(persondetails
								.getPrimitivePropertySafelyAsString("Website"));
						String isLike = persondetails
								.getPrimitivePropertySafelyAsString("IsCompanyLike");
						// A blank IsCompanyLike means not liked; otherwise any count above zero
						// means the user likes the company.
						if (isLike.trim().length() > 0
								&& Integer.parseInt(isLike) > 0) {
							company.setLike(true);
						} else {
							company.setLike(false);
						}
						// A blank LikesCount becomes 0, and the row view then hides its like
						// label.
						String likes = persondetails.getPrimitivePropertySafelyAsString("LikesCount");
						if(likes.trim().length() > 0) {
							company.setLikeCount(Integer.parseInt(likes));
						} else {
							company.setLikeCount(0);
						}
						// Builds a two-line address: city and state on the first line, country on
						// the second. For example, city "Paris", blank state and country "France"
						// give "Paris, ", then "Paris" after the comma check below, then
						// "Paris\nFrance".
						addr = "";
						if (city.trim().length() > 0) {
							addr = addr + city + ", ";
						}
						if (state.trim().length() > 0) {
							addr = addr + state;
						}
						// Removes the trailing comma left when a city has no state. The result is
						// trimmed as a side effect, which drops the trailing space.
						if (addr.trim().endsWith(",")) {
							addr = addr.trim().substring(0,
									addr.trim().length() - 1);
						}
						if (country.trim().length() > 0) {
							if (addr.trim().length() > 0) {
								addr = addr + "\n" + country;
							} else {
								addr = country;
							}
						}
						if (addr.trim().length() > 0) {
							company.setAddress(addr);
						} else {
							company.setAddress("");
						}
						loaded.add(company);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		/**
		 * Runs on the UI thread. It hides the progress indicator, then either reports the error or
		 * merges the rows, rebuilds the filter summary and updates the list or the empty view. Any
		 * exception here ends in the same retrieval-error toast.
		 */
		@Override
		protected void onPostExecute(Void b) {
			try {
				super.onPostExecute(b);
				if (showDialog) {
					dlg.dismiss();
				} else {
					loadingLayout.setVisibility(View.GONE);
				}
				// Rolls back a failed later window so the next scroll can retry it. For example, a
				// failed window 16–30 leaves lastindex 15, and onScroll then computes 16–30 again.
				// A failed first window (firstindex 0) leaves scrollList false.
				if ((timeOut || failed) && firstindex > 0) {
					lastindex = firstindex - 1;
					scrollList = true;
				}
				if (timeOut) {
					filterby_text.setVisibility(View.GONE);
					Utils.showToast(Companies.this, R.string.networkSlowMessage);
				} else if (failed) {
					filterby_text.setVisibility(View.GONE);
					Utils.showToast(Companies.this, "Error in retrieving.");
				} else {
					// A first window replaces the old rows; clearAll also resets the return flags.
					if (firstPage) {
						clearAll();
					}
					mCompanies.addAll(loaded);
					// The summary is rebuilt from scratch on each success. Separators are added
					// only after an earlier label, for example "Filter by: Keyword: abc |
					// Classification: All | Participation type: All | Organizations: All".
					// Classification is always present, so every later part gets a separator.
					filterby_text.setText(Html
							.fromHtml("<b><font color=#31A4CC>Filter by: </font></b>"));
					if (advSearchCmpnyName.trim().length() > 0
							|| advSearchKeyword.trim().length() > 0) {
						if (advSearchCmpnyName.trim().length() > 0) {
							filterby_text
									.append(Html.fromHtml("<b>Company: </b>"));
							filterby_text.append(advSearchCmpnyName);
						}

						if (advSearchKeyword.trim().length() > 0) {
							if (filterby_text.getText().toString()
									.contains("Company:")) {
								filterby_text.append(" | ");
							}
							filterby_text
									.append(Html.fromHtml("<b>Keyword: </b>"));
							filterby_text.append(advSearchKeyword);
						}

					}
					if (filterby_text.getText().toString()
							.contains("Company:")
							|| filterby_text.getText().toString()
									.contains("Keyword:")) {
						filterby_text.append(" | ");
					}
					filterby_text
							.append(Html.fromHtml("<b>Classification: </b>"
									+ classi));

					if (filterby_text.getText().toString().contains("Company:")
							|| filterby_text.getText().toString()
									.contains("Keyword:")
							|| filterby_text.getText().toString()
									.contains("Classification:")) {
						filterby_text.append(" | ");
					}
					filterby_text
							.append(Html.fromHtml("<b>Participation type: </b>"));
					// The participation type is shown by name: the position of the stored id in
					// mPId gives the matching entry in mPName.
					if (!partici.equals("All")) {
						filterby_text.append(mPName.get(mPId.indexOf(partici)));
					} else {
						filterby_text.append("All");
					}

					if (filterby_text.getText().toString()
							.contains("Company:")
							|| filterby_text.getText().toString()
									.contains("Keyword:")
							|| filterby_text.getText().toString()
									.contains("Classification:")
							|| filterby_text.getText().toString()
									.contains("Participation type:")) {
						filterby_text.append(" | ");
					}
					filterby_text.append(Html
							.fromHtml("<b>Organizations: </b>"));
					// The filter is shown by name, found through the position of its Value in
					// mmFilterOrgId.
					if (!filter.equals("0")) {
						filterby_text.append(mFilterOrgName.get(mmFilterOrgId
								.indexOf(filter.trim())));
					} else {
						filterby_text.append("All");
					}
					if (contextParam.equalsIgnoreCase("companyprospects")) {
						if (filterby_text.getText().toString()
								.contains("Company:")
								|| filterby_text.getText().toString()
										.contains("Keyword:")
								|| filterby_text.getText().toString()
										.contains("Classification:")
								|| filterby_text.getText().toString()
										.contains("Participation type:")
								|| filterby_text.getText().toString()
										.contains("Organizations:")) {
							filterby_text.append(" | ");
						}
						filterby_text.append(Html.fromHtml("<b>Tag: </b>"));
						// The tag is shown by name, found through the position of tagId in
						// mTagsIds; "-1" shows "All".
						if (!tagId.equals("-1")) {
							filterby_text.append(mTagsList.get(mTagsIds
									.indexOf(tagId)));
						} else {
							filterby_text.append("All");
						}
					}
					filterby_text.setVisibility(View.VISIBLE);

					// The first non-empty result creates the adapter and sets it on the list;
					// later results only notify it. Because the adapter reads mCompanies directly,
					// a notify is enough to show merged rows.
					if (mCompanies.size() > 0) {
						if (viewadapter == null) {
							viewadapter = new Viewadapter(Companies.this);
							lv.setAdapter(viewadapter);
						} else {
							viewadapter.notifyDataSetChanged();
						}
						findViewById(R.id.nodataLayout).setVisibility(View.GONE);
						adv.setVisibility(View.VISIBLE);
					} else {
						findViewById(R.id.nodataLayout)
								.setVisibility(View.VISIBLE);

						// With search values the empty view shows a plain no-results text and
						// keeps the keyword box. Without them the keyword box is hidden and the
						// text, plus a tip in favorites mode, explains that there is nothing to
						// list.
						if (hasSearchValues()) {
							((TextView) findViewById(R.id.nodataTextView))
									.setText("No organizations found.");
							findViewById(R.id.layout_tip).setVisibility(View.GONE);
							adv.setVisibility(View.VISIBLE);
						} else {
							adv.setVisibility(View.GONE);
							if (contextParam
									.equalsIgnoreCase("companyprospects")) {
								((TextView) findViewById(R.id.nodataTextView)).setText(getResources()
										.getString(R.string.nodata_text_favorite_organizations));
								((TextView) findViewById(R.id.tipTextView)).setText(getResources()
										.getString(R.string.tip_favorite_organizations));
								findViewById(R.id.layout_tip).setVisibility(View.VISIBLE);
							} else {
								((TextView) findViewById(R.id.nodataTextView))
										.setText("There are no organizations.");
								findViewById(R.id.layout_tip).setVisibility(View.GONE);
							}
						}
					}
					// Loading is finished, so onScroll may start the next window.
					scrollList = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Utils.showToast(Companies.this, "Error in retrieving.");
			}
		}
	}

	/**
	 * Fetches the conference's company classifications on a worker thread into the shared lists,
	 * then binds them on the UI thread to the dialog spinner passed in. Errors are only printed,
	 * and the spinner is still bound to whatever the lists hold.
	 */
	private class ClassificationTask extends AsyncTask<Void, Void, Void> {
		private Spinner spinner = null;

		public ClassificationTask(Context context, Spinner spinner) {
			this.spinner = spinner;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Retry up to three more times on socket errors
			try {
				serviceCallForClassifications();
			} catch (java.net.SocketException soc) {
				try {
					serviceCallForClassifications();
				} catch (java.net.SocketException soc1) {
					try {
						serviceCallForClassifications();
					} catch (java.net.SocketException soc2) {
						try {
							serviceCallForClassifications();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return null;
		}

		void serviceCallForClassifications() throws Exception {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME3);
			request.addProperty("conferenceId", Integer.valueOf(UservaluesModel
					.getLoginUserValues().getFkConferenceId()));

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					COMPANYSERVICE_URL);

			androidHttpTransport.call(SOAP_ACTION3, envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;

			// The lists are cleared only after the call has returned, so a failed request leaves
			// the previous contents in place. "All" is placed at index 0 of both lists to stand
			// for no classification filter.
			mClasiId.clear();
			mClasiName.clear();
			mClasiId.add("All");
			mClasiName.add("All");
			SoapObject returnObj = (SoapObject) response
					.getProperty("GetCompanyClassificationsResult");
			SoapObject returnObj2 = (SoapObject) returnObj.getProperty(1);
			SoapObject returnObj3 = (SoapObject) returnObj2
					.getProperty("NewDataSet");

			for (int i = 0; i < returnObj3.getPropertyCount(); i++) {
				SoapObject persondetails = (SoapObject) returnObj3
						.getProperty(i);

				mClasiName.add(persondetails
						.getPrimitivePropertySafelyAsString("ClassificationName"));
				mClasiId.add(persondetails
						.getPrimitivePropertySafelyAsString("PKClassificationId"));

			}
		}

		@Override
		protected void onPostExecute(Void b) {
			ContextThemeWrapper wrapper = new ContextThemeWrapper(
					Companies.this, R.style.AlertDialogTheme);
			ArrayAdapter<String> aa = new ArrayAdapter<String>(wrapper,
					android.R.layout.simple_dropdown_item_1line, mClasiName) {

				@Override
				public android.view.View getView(int position,
						View convertView, ViewGroup parent) {
					View v = super.getView(position, convertView, parent);
					CustomFont fonts = new CustomFont();
					fonts.overrideFonts(((TextView) v));
					return v;
				}
				@Override
				public View getDropDownView(int position, View convertView,
						ViewGroup parent) {
					View v = super.getDropDownView(position, convertView, parent);
					CustomFont fonts = new CustomFont();
					fonts.overrideFonts(((TextView) v));
					return v;
					}
			};
			aa.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			spinner.setAdapter(aa);

			// classi defaults to "All", which sits at index 0, so an unfiltered search preselects
			// the first entry.
			int index = mClasiName.indexOf(classi.trim());
			spinner.setSelection(index);
		}
	}

	/**
	 * Same pattern as ClassificationTask, but it asks the people service for participation types
	 * and passes the user's participation id as well as the conference id.
	 */
	private class ParticipationTask extends AsyncTask<Void, Void, Void> {
		Spinner spinner = null;

		public ParticipationTask(Context context, Spinner pType) {
			spinner = pType;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Retry up to three more times on socket errors
			try {
				serviceCallForParticipations();
			} catch (java.net.SocketException soc) {
				try {
					serviceCallForParticipations();
				} catch (java.net.SocketException soc1) {
					try {
						serviceCallForParticipations();
					} catch (java.net.SocketException soc2) {
						try {
							serviceCallForParticipations();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return null;
		}

		void serviceCallForParticipations() throws Exception {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME4);
			request.addProperty("conferenceId", Integer.valueOf(UservaluesModel
					.getLoginUserValues().getFkConferenceId()));
			request.addProperty("participationId", Integer.valueOf(UservaluesModel
					.getLoginUserValues().getPkParticipationId()));

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					PEOPLESERVICE_URL);

			androidHttpTransport.call(SOAP_ACTION4, envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			// As with classifications, the "All" entry is added at index 0 of both lists and
			// stands for no participation filter.
			mPName.clear();
			mPId.clear();
			mPName.add("All");
			mPId.add("All");
			SoapObject returnObj = (SoapObject) response
					.getProperty("GetParticipationTypesResult");
			SoapObject returnObj2 = (SoapObject) returnObj.getProperty(1);
			SoapObject returnObj3 = (SoapObject) returnObj2
					.getProperty("NewDataSet");
			for (int i = 0; i < returnObj3.getPropertyCount(); i++) {
				SoapObject persondetails = (SoapObject) returnObj3
						.getProperty(i);
				mPName.add(persondetails
						.getPrimitivePropertySafelyAsString("ParticipationName"));
				mPId.add(persondetails
						.getPrimitivePropertySafelyAsString("PKParticipationId"));
			}
		}

		@Override
		protected void onPostExecute(Void b) {
			try {
				ContextThemeWrapper wrapper = new ContextThemeWrapper(
						Companies.this, R.style.AlertDialogTheme);
				ArrayAdapter<String> aa = new ArrayAdapter<String>(wrapper,
						android.R.layout.simple_dropdown_item_1line, mPName) {

					@Override
					public android.view.View getView(int position,
							View convertView, ViewGroup parent) {
						View v = super.getView(position, convertView, parent);
						CustomFont fonts = new CustomFont();
						fonts.overrideFonts(((TextView) v));
						return v;
					}
					
					@Override
					public View getDropDownView(int position, View convertView,
							ViewGroup parent) {
						View v = super.getDropDownView(position, convertView, parent);
						CustomFont fonts = new CustomFont();
						fonts.overrideFonts(((TextView) v));
						return v;
						}
				};
				aa.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
				spinner.setAdapter(aa);
				// partici holds an id, so the selection position comes from mPId.
				int index = mPId.indexOf(partici.trim());
				spinner.setSelection(index, true);
			} catch (Exception e) {
				Utils.showToast(getApplicationContext(),
						"Error in retrieving.");
			}
		}
	}

	/**
	 * Same pattern for the organization filter options, with two differences: the conference id is
	 * sent as a trimmed string rather than an integer, and the rows sit under the result's second
	 * property, in its first child, rather than under a named element.
	 */
	private class FilterOptionsTask extends AsyncTask<Void, Void, Void> {
		Spinner spinner = null;

		public FilterOptionsTask(Context context, Spinner pType) {
			spinner = pType;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Retry up to three more times on socket errors
			try {
				serviceCallForFilters();
			} catch (java.net.SocketException soc) {
				try {
					serviceCallForFilters();
				} catch (java.net.SocketException soc1) {
					try {
						serviceCallForFilters();
					} catch (java.net.SocketException soc2) {
						try {
							serviceCallForFilters();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return null;
		}

		void serviceCallForFilters() throws Exception {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME5);
			request.addProperty("conferenceId", UservaluesModel
					.getLoginUserValues().getFkConferenceId().trim());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					COMPANYSERVICE_URL);

			androidHttpTransport.call(SOAP_ACTION5, envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;

			SoapObject returnObj = (SoapObject) response
					.getProperty("GetFilterByOptionsResult");
			mFilterOrgName.clear();
			mmFilterOrgId.clear();
			SoapObject returnObj2 = (SoapObject) returnObj.getProperty(1);
			SoapObject returnObj3 = (SoapObject) returnObj2.getProperty(0);
			for (int i = 0; i < returnObj3.getPropertyCount(); i++) {
				SoapObject persondetails = (SoapObject) returnObj3
						.getProperty(i);
				mFilterOrgName.add(persondetails
						.getPrimitivePropertySafelyAsString("Name"));

				mmFilterOrgId.add(persondetails
						.getPrimitivePropertySafelyAsString("Value"));

			}

		}

		@Override
		protected void onPostExecute(Void b) {
			try {
				ContextThemeWrapper wrapper = new ContextThemeWrapper(
						Companies.this, R.style.AlertDialogTheme);
				ArrayAdapter<String> aa = new ArrayAdapter<String>(wrapper,
						android.R.layout.simple_dropdown_item_1line,
						mFilterOrgName) {

					@Override
					public android.view.View getView(int position,
							View convertView, ViewGroup parent) {
						View v = super.getView(position, convertView, parent);
						CustomFont fonts = new CustomFont();
						fonts.overrideFonts(((TextView) v));
						return v;
					}
					@Override
					public View getDropDownView(int position, View convertView,
							ViewGroup parent) {
						View v = super.getDropDownView(position, convertView, parent);
						CustomFont fonts = new CustomFont();
						fonts.overrideFonts(((TextView) v));
						return v;
						}
				};
				aa.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
				spinner.setAdapter(aa);
				// filter defaults to "0", so the entry whose Value is "0" is preselected when
				// present.
				int index = mmFilterOrgId.indexOf(filter.trim());
				spinner.setSelection(index, true);
			} catch (Exception e) {
				Utils.showToast(Companies.this, "Error in retrieving.");
			}
		}
	}

	/**
	 * Removes one company from the user's favorites through ManageCompanyFavorite, behind a
	 * blocking progress dialog. On success it updates the list locally using the row position it
	 * was given.
	 */
	private class RemoveProspectsTask extends AsyncTask<Void, Void, Void> {
		private Activity context;
		ProgressDialog dlg;
		String strRes;
		private String companyId;
		int selPosition = 0;

		public RemoveProspectsTask(Activity context, String companyId, int position) {
			this.context = context;
			this.companyId = companyId;
			this.selPosition = position;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(context);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			CustomFont fonts = new CustomFont();
			fonts.overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Retry up to three more times on socket errors
			try {
				serviceCallForRemoveFav();
			} catch (java.net.SocketException soc) {
				try {
					serviceCallForRemoveFav();
				} catch (java.net.SocketException soc1) {
					try {
						serviceCallForRemoveFav();
					} catch (java.net.SocketException soc2) {
						try {
							serviceCallForRemoveFav();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return null;
		}

		void serviceCallForRemoveFav() throws Exception {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME6);
			request.addProperty("favoriteCompanyId", Integer.valueOf(companyId));
			request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues()
					.getUserId()));
			request.addProperty("conferenceId", Integer.valueOf(UservaluesModel
					.getLoginUserValues().getFkConferenceId()));
			// The request sends action 2 and tagId 0 for removal, with the company, user and
			// conference ids.
			request.addProperty("action", Integer.valueOf(2));
			request.addProperty("tagId", Integer.valueOf(0));
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					COMPANYSERVICE_URL);

			androidHttpTransport.call(SOAP_ACTION6, envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			// The server's text result is both shown to the user and checked for success below. If
			// every attempt fails, strRes stays null and the check below throws; that exception is
			// caught there and shown as the retrieval-error toast.
			strRes = response
					.getPrimitivePropertySafelyAsString("ManageCompanyFavoriteResult");
		}

		@Override
		protected void onPostExecute(Void b) {
			dlg.dismiss();
			try {
				Utils.showToast(Companies.this, strRes);
				// Success is detected by the word "success" anywhere in the reply, ignoring case.
				if (strRes.toLowerCase(Locale.getDefault()).contains(
						"success")) {
					if (contextParam.equalsIgnoreCase("companyprospects")) {
						// In favorites mode the removed company leaves the list, and an empty list
						// shows the favorites empty text and tip. In the other mode the row stays
						// and only loses its favorite mark.
						mCompanies.remove(selPosition);
						if (mCompanies.size() == 0) {
							findViewById(R.id.nodataLayout).setVisibility(
									View.VISIBLE);
							((TextView) findViewById(R.id.nodataTextView)).setText(
									getResources().getString(R.string.nodata_text_favorite_organizations));
							((TextView) findViewById(R.id.tipTextView)).setText(
									getResources().getString(R.string.tip_favorite_organizations));
							findViewById(R.id.layout_tip).setVisibility(View.VISIBLE);
						}
					} else {
						mCompanies.get(selPosition).setProspect("no");
					}
					viewadapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				Utils.showToast(Companies.this,
						"Error in retrieving.");
			}
		}
	}

	/**
	 * Adapter over mCompanies. The row index is the only key, and every action in the row menu
	 * refers to the company at that index.
	 */
	private class Viewadapter extends BaseAdapter {
		private LayoutInflater mInflater;
		ViewHolder holder;

		/**
		 * Creating the adapter also creates a new image loader and clears its cache, so a reset
		 * list reloads its logos.
		 */
		public Viewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
			imageLoader = new ImageLoader(Companies.this);
			imageLoader.clearCache();
		}

		public int getCount() {
			return mCompanies.size();
		}

		/**
		 * Returns the position, not the company, so callers look rows up in mCompanies themselves.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a new row on every call and never reuses convertView. The holder field is
		 * overwritten on each call and is only a convenience for filling this one row.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			convertView = mInflater.inflate(R.layout.companylist, null);
			holder = new ViewHolder();

			holder.text = (TextView) convertView.findViewById(R.id.viewedname);
			holder.next = (TextView) convertView.findViewById(R.id.viewednext);
			holder.number = (TextView) convertView
					.findViewById(R.id.viewednameandstate);
			holder.icon = (ImageView) convertView.findViewById(R.id.viewedimage);
			holder.likeCount = (TextView) convertView.findViewById(R.id.likeCount);
			holder.more = (ImageView) convertView.findViewById(R.id.arrowicon);
			holder.more.setImageResource(R.drawable.more);
			holder.more.setPadding(getResources().getDimensionPixelSize(
					R.dimen.padding), getResources().getDimensionPixelSize(
					R.dimen.padding), getResources().getDimensionPixelSize(
					R.dimen.padding), getResources().getDimensionPixelSize(
					R.dimen.padding));
			holder.text.setTypeface(StaticData.typeface_bold);
			holder.next.setTypeface(StaticData.typeface_regular);
			holder.number.setTypeface(StaticData.typeface_regular);
			holder.likeCount.setTypeface(StaticData.typeface_regular);
			convertView.findViewById(R.id.followperson).setVisibility(
					View.GONE);
			convertView.findViewById(R.id.followView).setVisibility(View.GONE);
			convertView
					.findViewById(R.id.listrow)
					.setBackgroundColor(
							getResources().getColor(R.color.fullwhite));
			holder.next.setVisibility(View.GONE);
			convertView.setTag(holder);
			try {
				// The more icon opens an options menu for this company. Favorite and like labels
				// reflect the row's current state when the menu opens.
				holder.more.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						final Dialog dialog = new Dialog(Companies.this);
						dialog.setTitle(mCompanies.get(position)
								.getCompanyName());
						dialog.setContentView(R.layout.people_options);
						TextView requestMetting = (TextView) dialog
								.findViewById(R.id.requestMetting);
						TextView sendMessage = (TextView) dialog
								.findViewById(R.id.sendMessage);
						TextView favView = (TextView) dialog
								.findViewById(R.id.fav);
						TextView addNoteView = (TextView) dialog
								.findViewById(R.id.note);
						TextView likeView = (TextView) dialog.findViewById(R.id.likeView);
						dialog.findViewById(R.id.follow).setVisibility(
								View.GONE);
						// A null favorite value is treated as not a favorite, so the menu offers
						// to add it.
						if (mCompanies.get(position).getProspect() != null
								&& mCompanies.get(position).getProspect().trim()
										.equalsIgnoreCase("yes")) {
							favView.setText(R.string.remove_favorites_list);
							favView.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.people_remove_fav, 0, 0, 0);
						} else {
							favView.setText(R.string.add_favorites_list);
							favView.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.people_add_fav, 0, 0, 0);
						}
						
						if(mCompanies.get(position).isLike()) {
							likeView.setText("Unlike");
							likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.people_like, 0, 0, 0);
						} else {
							likeView.setText("Like");
							likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.people_unlike, 0, 0, 0);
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
						addNoteView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								showAlertForAddNotes(mCompanies.get(position).getCompanyId());
							}
						});
						likeView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								callLike(position);
							}
						});
						// The menu is never shown for the user's own company. The items disabled
						// in the app settings are hidden after show(), and a null settings object
						// leaves every item visible.
						if (!mCompanies.get(position).getCompanyId().trim()
								.equalsIgnoreCase(UservaluesModel
										.getLoginUserValues().getFkCompanyId())) {
							dialog.show();
						}
						if (UservaluesModel.getLoginUserValues().getAppSettings() != null) {
							if( !UservaluesModel.getLoginUserValues().getAppSettings().isMessagesEnabled()) {
								sendMessage.setVisibility(View.GONE);
							}
						}
						if (UservaluesModel.getLoginUserValues().getAppSettings() != null) {
							if( !UservaluesModel.getLoginUserValues().getAppSettings().isMeetingsEnabled()) {
								requestMetting.setVisibility(View.GONE);
							}
						}
						if (UservaluesModel.getLoginUserValues().getAppSettings() != null) {
							if( !UservaluesModel.getLoginUserValues().getAppSettings().isFavoritesEnabled()) {
								favView.setVisibility(View.GONE);
							}
						}
						if (UservaluesModel.getLoginUserValues().getAppSettings() != null) {
							if( !UservaluesModel.getLoginUserValues().getAppSettings().isNotesEnabled()) {
								addNoteView.setVisibility(View.GONE);
							}
						}
					}
				});
				// The user's own company gets no more icon, which matches the menu being
				// suppressed for it.
				if (mCompanies.get(position).getCompanyId().trim()
						.equalsIgnoreCase(UservaluesModel.getLoginUserValues()
								.getFkCompanyId())) {
					holder.more.setImageResource(0);
				} else {
					holder.more.setImageResource(R.drawable.more);
				}

				holder.text.setText(mCompanies.get(position).getCompanyName());
				imageLoader.DisplayImage_video(mCompanies.get(position)
						.getImageUrl(), Companies.this, holder.icon,
						R.drawable.no_company);
				holder.number.setText(mCompanies.get(position).getAddress());
				int color = getResources().getColor(R.color.slate);
				holder.number.setTextColor(color);
				// The like label is hidden at zero and uses the singular form for exactly one
				// like, for example "1 Like" versus "3 Likes".
				if(mCompanies.get(position).getLikeCount() > 0) {
					if(mCompanies.get(position).getLikeCount() > 1) {
						holder.likeCount.setText(mCompanies.get(position).getLikeCount() + " Likes");
					} else {
						holder.likeCount.setText(mCompanies.get(position).getLikeCount() + " Like");
					}
					holder.likeCount.setVisibility(View.VISIBLE);
				} else {
					holder.likeCount.setVisibility(View.GONE);
				}
				// Opening company details records the row and sets isAnotherActivityCalled, so
				// onResume can update this row if a favorite change is reported on return.
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (NetworkCheck
								.CheckNetwork(getApplicationContext())) {
							selectedPosition = position;
							isAnotherActivityCalled = true;
							(new GetCompanyDetailsByIdTask(Companies.this, mCompanies.get(position).getCompanyId(), 
									false, 0)).execute();
						} else {
							Utils.showToast(Companies.this, R.string.networkmessage);
						}
					}
				});
			} 
			catch (Exception e) 
			{
				
			}
			return convertView;
		}

		/**
		 * Allows a meeting request only during the event days and only for users who may request
		 * meetings. Date parse errors are printed and the method returns without any message.
		 */
		void callReQMeeting(int position) {
			SimpleDateFormat form = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa", Locale.US);
			Date from = null,to = null,present = null;
			Date from1 = null,to1 = null,present1 = null;
			SimpleDateFormat postFormater = null;
			String newDateStr = "";
			try {
				 from1 = form.parse(UservaluesModel.getLoginUserValues().getMeetingStartDate().trim());
				 to1 = form.parse(UservaluesModel.getLoginUserValues().getEndDate().trim());
				 present1  = form.parse(UservaluesModel.getLoginUserValues().getServerDateTime().trim());
				 SimpleDateFormat sdfDestination = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
				 // Formats each date to a day string and parses it back, which drops the time so
				 // the comparisons below work on whole days.
				 from = sdfDestination.parse(sdfDestination.format(from1));
				 to = sdfDestination.parse(sdfDestination.format(to1));
				 present = sdfDestination.parse(sdfDestination.format(present1));
				 postFormater = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
				 newDateStr = postFormater.format(from);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			// Date.compareTo here yields -1, 0 or 1. A start day after today shows when the
			// feature opens. A start and an end both before today means the event is over. Any
			// other case, such as starting today or ending today, goes on to the permission
			// checks.
			if(from.compareTo(present) == 1) {
				Utils.showAlertDialog(Companies.this, "This feature opens on " + newDateStr);
			} else if(from.compareTo(present) == -1 && to.compareTo(present) == -1) {
				Utils.showAlertDialog(Companies.this, "This feature is available during the event dates.");
			} else {
				// A user allowed after-hours meetings first chooses the meeting type; otherwise
				// the meeting setup screen opens straight away with type "during".
				if (UservaluesModel.getLoginUserValues()
						.getCanRequestMeeting() != null
						&& UservaluesModel.getLoginUserValues()
								.getCanRequestMeeting()
								.equalsIgnoreCase("True")) {

					if (UservaluesModel.getLoginUserValues()
							.getAllowAfterHours() != null
							&& UservaluesModel.getLoginUserValues()
							.getAllowAfterHours()
							.equalsIgnoreCase("true")) {
						showMeetingTypeAlert(position);
					} else {
						QuickMeetingSetUp.meetingType = "during";
						QuickMeetingSetUp.companyId = mCompanies.get(position).getCompanyId();
						QuickMeetingSetUp.BaseComingFrom = "company";
						QuickMeetingSetUp.cmgfrm = "company";
						QuickMeetingSetUp.mSelected.clear();
						startActivity(new Intent(Companies.this,
								QuickMeetingSetUp.class));
					}
				}
				else {
					Utils.showAlertDialog(Companies.this,
							"You cannot send meeting request.");
				}
			}
		}
	
		/**
		 * Hands the company to the message screen through static fields, then starts it. The
		 * permission is the text "true" compared ignoring case.
		 */
		void callSendMsg(int position) {
			if (UservaluesModel.getLoginUserValues().getCanSendMessage()
					.equalsIgnoreCase("true")) {
				PeopleAdapter2.companyId = mCompanies.get(position).getCompanyId();
				PeopleAdapter2.cmgfrm = "company";
				PeopleAdapter2.BaseComingFrom = "company";
				startActivity(new Intent(Companies.this, PeopleAdapter2.class));
			} else {
				Utils.showAlertDialog(Companies.this, getString(R.string.alertCannotSendMessage));
			}
		}
	
		/**
		 * A favorite is removed after a Yes/No confirmation. A non-favorite opens the add-favorite
		 * screen with the row's data in static fields, except for the user's own company.
		 */
		void callAddToFav(final int position) {
			if (mCompanies.get(position).getProspect().trim()
					.equalsIgnoreCase("yes")) {
				AlertDialog.Builder error = new AlertDialog.Builder(
						Companies.this);
				error.setMessage(
						"Are you sure you want to remove from favorites?")
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										arg0.dismiss();
										if (NetworkCheck
												.CheckNetwork(getApplicationContext())) {
											(new RemoveProspectsTask(Companies.this, 
													mCompanies.get(position).getCompanyId(),
													position))
													.execute();
										} else {
											Utils.showToast(Companies.this,
													R.string.networkmessage);
										}
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										arg0.dismiss();
									}
								});
				AlertDialog dialog = error.show();
				CustomFont fonts = new CustomFont();
				fonts.overrideFonts(dialog.findViewById(android.R.id.content));
			} else {

				if (!UservaluesModel.getLoginUserValues().getFkCompanyId()
						.equals(mCompanies.get(position).getCompanyId())) {
					// Recorded so onResume can update this row's favorite mark when a change is
					// reported on return.
					selectedPosition = position;
					isAnotherActivityCalled = true;
					AddtoProspects.logoUrl = mCompanies.get(position).getImageUrl();
					AddtoProspects.InviteId = mCompanies.get(position).getCompanyId();
					AddtoProspects.cmngFrom = "company";
					AddtoProspects.company_BO = mCompanies.get(position);
					AddtoProspects.imageUser = null;
					Intent displayIntent = new Intent(Companies.this, AddtoProspects.class);
					startActivity(displayIntent);
				} else {
					Utils.showToast(Companies.this,
							"You cannot add your company to your favorites.");
				}
			}
		}
	
		/**
		 * Toggles the user's like of the company. The current like state decides between "DELETE"
		 * and "INSERT". When the request completes, the row's flag and count are changed locally
		 * instead of reloading.
		 */
		void callLike(final int position) {
			if(mCompanies.get(position).isLike()) {
				action = "DELETE";
			} else {
				action = "INSERT";
			}
			final String likeAction = action;
			if (NetworkCheck
					.CheckNetwork(getApplicationContext())) {
				(new InsertTrackViewerTask(Companies.this, mCompanies.get(position).getCompanyId(), "CompanyLike",
						likeAction, new AsyncDoneListener() {
							@Override
							public void onComplete(String strRes) {
								// For example, a liked row with 3 likes sends DELETE and becomes
								// unliked with 2; an unliked row with 0 sends INSERT and becomes
								// liked with 1.
								if(likeAction.equals("INSERT")) {
									mCompanies.get(position).setLike(true);
									mCompanies.get(position).setLikeCount(mCompanies.get(position).getLikeCount() + 1);
								} else {
									mCompanies.get(position).setLike(false);
									mCompanies.get(position).setLikeCount(mCompanies.get(position).getLikeCount() - 1);
								}
								viewadapter.notifyDataSetChanged();
							}
						})).execute();
			} 
			else 
			{
				Utils.showNetworkOfFAlert(Companies.this);
			}
		}

		/**
		 * Plain holder for the views of one row; getView fills a new one for each row it inflates.
		 */
		class ViewHolder {
			TextView text;
			TextView number;
			TextView next;
			TextView likeCount;
			ImageView icon;
			ImageView more;
		}

		/**
		 * Full-screen dialog for adding a note to a company. A blank note is rejected with a toast
		 * and the dialog stays open. Otherwise the trimmed text is sent and the server's reply is
		 * shown as a toast.
		 */
		void showAlertForAddNotes(final String companyId) {
			final Dialog dialog = new Dialog(Companies.this, R.style.full_screen_dialog);
			dialog.setContentView(R.layout.updatepopdialog);
			final EditText notesText = (EditText) dialog.findViewById(R.id.descriptionedit);
			notesText.setImeOptions(EditorInfo.IME_ACTION_DONE);
			notesText.setText("");
			notesText.setHint("Enter note.");
			final Button update = (Button) dialog.findViewById(R.id.update);
			update.setText("Add");
			TextView title = (TextView) dialog.findViewById(R.id.jujamatitle);
			title.setText("Add Note");
			update.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (notesText.getText().toString().trim().length() > 0) {
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(notesText.getWindowToken(), 0);
						dialog.dismiss();
						if (NetworkCheck.CheckNetwork(getApplicationContext())) {
							(new AddorUpdateNoteByTypeTask(Companies.this, "0", companyId,
									notesText.getText().toString().trim(), 
									"Company", new AsyncDoneListener() {
										@Override
										public void onComplete(String strRes) {
											Utils.showToast(Companies.this,
													strRes);
										}
									})).execute();
						} else {
							Utils.showToast(Companies.this,
									R.string.networkmessage);
						}
					} else {
						Utils.showToast(Companies.this,
								"Please enter note.");
					}
				}
			});
			ImageView homeButton = (ImageView) dialog
					.findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(notesText.getWindowToken(), 0);
					dialog.dismiss();
				}
			});
			Button cancel = (Button) dialog.findViewById(R.id.cancel);
			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(notesText.getWindowToken(), 0);
					dialog.dismiss();
				}
			});
			CustomFont fonts = new CustomFont();
			fonts.overrideFonts(dialog.findViewById(android.R.id.content));
			Window window = dialog.getWindow();
			WindowManager.LayoutParams wlp = window.getAttributes();
			window.setAttributes(wlp);
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			dialog.show();
		}
	}

	/**
	 * Lets the user choose a meeting during or after the event. Both choices hand the company to
	 * the meeting setup screen through static fields, and the "after" path also nulls mSelPeople.
	 */
	private void showMeetingTypeAlert(final int position) {
		final Dialog dialog = new Dialog(Companies.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.meetingcategory);
		TextView title = (TextView) dialog.findViewById(R.id.jujamatitle);
		title.setText("Select Meeting Type");
		// The two layout buttons are reused here as the "during" and "after" choices.
		Button duringMeeting = (Button) dialog.findViewById(R.id.takePhoto);
		duringMeeting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				QuickMeetingSetUp.meetingType = "during";
				QuickMeetingSetUp.companyId = mCompanies.get(position).getCompanyId();
				QuickMeetingSetUp.BaseComingFrom = "company";
				QuickMeetingSetUp.cmgfrm = "company";
				QuickMeetingSetUp.mSelected.clear();
				startActivity(new Intent(Companies.this,
						QuickMeetingSetUp.class));
			}
		});
		Button afterMeeting = (Button) dialog
				.findViewById(R.id.useFromGallery);
		afterMeeting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				QuickMeetingSetUp.meetingType = "after";
				QuickMeetingSetUp.companyId = mCompanies.get(position).getCompanyId();
				QuickMeetingSetUp.BaseComingFrom = "company";
				QuickMeetingSetUp.cmgfrm = "company";
				QuickMeetingSetUp.mSelPeople = null;
				QuickMeetingSetUp.mSelected.clear();
				startActivity(new Intent(Companies.this,
						QuickMeetingSetUp.class));
			}
		});
		ImageView homeButton = (ImageView) dialog.findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(dialog.getWindow().getAttributes());
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		CustomFont fonts = new CustomFont();
		fonts.overrideFonts(dialog.findViewById(android.R.id.content));
		dialog.show();
		dialog.getWindow().setAttributes(params);
	}

	/**
	 * Starts the next window when the last row becomes visible, but only if the list holds exactly
	 * lastindex rows, the server reported more rows than that, and no load is running. For
	 * example, 15 rows with lastindex 15 and totalcount 40 request 16–30; the next trigger then
	 * needs 30 rows in the list.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (view.getAdapter() != null
				&& ((firstVisibleItem + visibleItemCount) >= totalItemCount)) {
			if (lastindex == totalItemCount) {
				if (totalcount > lastindex && scrollList) {
					// Calculate the first and last index of the next page
					firstindex = lastindex + 1;
					lastindex = lastindex + 15;
					listPosition = firstindex;
					if (NetworkCheck.CheckNetwork(getApplicationContext())) {
						(new CompaniesTask(false)).execute();
					} else {
						Utils.showToast(Companies.this,
								R.string.networkmessage);
					}
				}
			}
		}

	}

	/**
	 * Required by OnScrollListener; loading is decided in onScroll alone.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Fetches the user's favorite tags on a worker thread into the static tag lists, then binds
	 * them on the UI thread to the dialog spinner passed in.
	 */
	public class GetTagsTask extends AsyncTask<Void, Void, Void> {
		String userdates;
		private Spinner tagSpinner;

		public GetTagsTask(Context context, Spinner spinner) {
			this.tagSpinner = spinner;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Retry up to three more times on socket errors
			try {
				getAllFavTagsByPersonId();
			} catch (java.net.SocketException soc) {
				try {
					getAllFavTagsByPersonId();
				} catch (java.net.SocketException soc1) {
					try {
						getAllFavTagsByPersonId();
					} catch (java.net.SocketException soc2) {
						try {
							getAllFavTagsByPersonId();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return null;
		}

		void getAllFavTagsByPersonId() throws Exception {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME9);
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
			// The SOAP action is built as NAMESPACE plus the method name, the same form as the
			// constants above.
			androidHttpTransport.call(NAMESPACE + METHOD_NAME9, envelope);

			envelope.getResponse();
			SoapObject response = (SoapObject) envelope.bodyIn;
			// "All" with id "-1" is placed first, matching the default tagId, so an empty tag list
			// still offers the unfiltered choice.
			mTagsList.clear();
			mTagsIds.clear();
			mTagsList.add("All");
			mTagsIds.add("-1");
			SoapObject returnObj = (SoapObject) response
					.getProperty("GetAllFavTagsByPersonIdResult");
			SoapObject returnObj2 = (SoapObject) returnObj.getProperty(1);
			SoapObject returnObj3 = (SoapObject) returnObj2
					.getProperty("NewDataSet");
			if (returnObj3.getPropertyCount() != 0) {
				for (int i = 0; i < returnObj3.getPropertyCount(); i++) {
					SoapObject persondetails = (SoapObject) returnObj3
							.getProperty(i);
					mTagsIds.add(persondetails
							.getPrimitivePropertySafelyAsString("TagId"));
					mTagsList.add(persondetails
							.getPrimitivePropertySafelyAsString("TagName"));
				}
			}
		}

		@Override
		protected void onPostExecute(Void b) {
			try {
				ContextThemeWrapper wrapper = new ContextThemeWrapper(
						Companies.this, R.style.AlertDialogTheme);
				ArrayAdapter<String> aa = new ArrayAdapter<String>(wrapper,
						android.R.layout.simple_dropdown_item_1line, mTagsList) {

					@Override
					public android.view.View getView(int position,
							View convertView, ViewGroup parent) {
						View v = super.getView(position, convertView, parent);
						CustomFont fonts = new CustomFont();
						fonts.overrideFonts(((TextView) v));
						return v;
					}
					@Override
					public View getDropDownView(int position, View convertView,
							ViewGroup parent) {
						View v = super.getDropDownView(position, convertView, parent);
						CustomFont fonts = new CustomFont();
						fonts.overrideFonts(((TextView) v));
						return v;
						}
				};
				aa.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
				tagSpinner.setAdapter(aa);
				// tagId defaults to "-1", which sits at index 0, so an unfiltered search
				// preselects "All".
				int index = mTagsIds.indexOf(tagId);
				tagSpinner.setSelection(index);
			} catch (Exception e) {
				Utils.showToast(Companies.this,
						"Error in retrieving.");
			}
		}
	}

}
