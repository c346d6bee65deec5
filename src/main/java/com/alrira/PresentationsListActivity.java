/*
 * Shows a conference's presentations, fetched from a SOAP agenda service, and lets the user filter
 * them with a keyword box or an advanced-search dialog. Every load runs GetPresentationsTask,
 * which reads the filter fields held on the activity (advKeyword, advTitle, dateString, trackId
 * and the rest), so callers set or clear those fields before executing it. The task refills
 * mPresentations, which PresentationsListViewadapter reads by position; each row can start email,
 * notes, like and view-tracking tasks. GetDatesTask and GetTrackNames fill the shared dates,
 * trackNames and trackIds lists for the dialog's spinners, and only run while those lists are
 * empty. When a load that did not come from a search returns exactly one presentation, the list is
 * skipped and the document opens directly.
 */
package com.alrira;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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

import com.alrira.asynctask.DownloadPresentationFilesTask;
import com.alrira.asynctask.GetPresentationNotesByIdTask;
import com.alrira.asynctask.InsertTrackViewerTask;
import com.alrira.asynctask.SendEmailPresentationTask;
import com.alrira.bo.Presentation_BO;
import com.alrira.listener.AsyncDoneListener;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Locale;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PresentationsListActivity extends BaseActivity {
	
	private ListView lv;
	private ImageView advButton;
	private EditText adv;
	/**
	 * Read but never assigned in this class: true shows the home button and makes back just
	 * finish; false hides it and makes back start HomeScreen.
	 */
	public static boolean showHome=false;
	private ImageView search_close;
	/**
	 * Sent unchanged as the typeId parameter of every presentations request; this class never
	 * assigns it.
	 */
	public static String categoryId;
	private TextView headerText; 
	
	/**
	 * Like action for the most recently tapped row: "DELETE" when that row was already liked,
	 * "INSERT" otherwise.
	 */
	private String action ="INSERT";
	/**
	 * Current filters sent with every presentations request. An empty string or a trackId of 0
	 * means that filter is unset, which is the test hasSearchValues applies.
	 */
	private String advTitle ="";
	private String advLocation ="";
	private String advKeyword ="";
	private String advSpeaker ="";
	private String advModerator ="";
	/**
	 * Holds the exact text of an entry from dates, or stays empty when "All" or no date is chosen.
	 */
	private String dateString ="";
	private Integer trackId =0;
	/**
	 * Spinner positions into dates and trackIds; the dialog's Search button turns them into
	 * dateString and trackId.
	 */
	private int dateIndex;
	private int trackIndex;
	
	private PresentationsListViewadapter adapter;
	/**
	 * The list the adapter reads by position. GetPresentationsTask clears and refills this same
	 * list instead of replacing it, so an existing adapter keeps pointing at current data.
	 */
	private ArrayList<Presentation_BO> mPresentations = new ArrayList<Presentation_BO>();
	/**
	 * Date labels for the advanced-search spinner; once GetDatesTask has run, index 0 is always
	 * "All".
	 */
	private ArrayList<String> dates = new ArrayList<String>();
	/**
	 * trackNames and trackIds are filled together so the name at index i belongs to the id at
	 * index i; index 0 pairs "All" with id 0.
	 */
	private ArrayList<String> trackNames = new ArrayList<String>();
	private ArrayList<Integer> trackIds = new ArrayList<Integer>();
	
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String SOAP_ACTION2 = "http://tempuri.org/GetPresentations_v2";
	private static final String METHOD_NAME2 = "GetPresentations_v2";
	private static final String URL_SERVICE = "https://m.services.vendor.example/Agendaservice.asmx?wsdl";
	private static final String SOAP_ACTION3 = "http://tempuri.org/GetAgendaDatesByConferenceId";
	private static final String METHOD_NAME3 = "GetAgendaDatesByConferenceId";
	private static final String SOAP_ACTION4 = "http://tempuri.org/GetAgendaTracksByConferenceId";
	private static final String METHOD_NAME4 = "GetAgendaTracksByConferenceId";
	/**
	 * Set true before loads started by a search so that a single result is listed rather than
	 * opened straight away.
	 */
	private boolean isFromSearch = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Any exception during setup is printed and the rest of onCreate is skipped.
		try{
		new MenudrawerSupport().intializeMenudrawer(this,R.layout.profilesdisplay);
		lv=(ListView)findViewById(android.R.id.list);
		
		advButton = (ImageView)findViewById(R.id.search);
		
		headerText = (TextView)findViewById(R.id.jujamatitle);
		// A configured display name for the "Presentations" tab, when present, replaces the
		// built-in title here and in the empty-list messages.
		if(Utils.getTabDPNameByTitle("Presentations") != null){
			headerText.setText(Utils.getTabDPNameByTitle("Presentations"));
		} else {
			headerText.setText("Presentations");
		}
		
		((RelativeLayout) findViewById(R.id.searchlayout)).setVisibility(View.VISIBLE);
		if(findViewById(R.id.nodataTextView)!=null){
			if(Utils.getTabDPNameByTitle("Presentations") != null){
				((TextView)findViewById(R.id.nodataTextView)).setText("No "+Utils.getTabDPNameByTitle("Presentations").toLowerCase(Locale.getDefault())+" found.");
			} else {
				((TextView)findViewById(R.id.nodataTextView)).setText("No presentations found.");
			}
		}
		
		
		// The first load runs with every filter empty, so the whole list for categoryId is
		// requested.
		if(NetworkCheck.CheckNetwork(getApplicationContext())){
			new GetPresentationsTask(this).execute();
		}else{
			Utils.showToast(getApplicationContext(), R.string.networkmessage);
		}
		
		new TrackDetails(this, "Presentations");
		
		lv.setCacheColorHint(0);
		lv.setTextFilterEnabled(true);
		lv.setSelector(android.R.color.transparent);
		lv.setDrawSelectorOnTop(true);
		
		ImageView back = (ImageView)findViewById(R.id.backButton);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
					onBackPressed();
			}
		});
		
		ImageView home = (ImageView)findViewById(R.id.homeButton);
		// The home button only appears when showHome is set; the listener is attached either way.
		if(!showHome){
			home.setVisibility(View.GONE);
		}
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
					startActivity(new Intent(PresentationsListActivity.this,HomeScreen.class));				
			}
		});
		
		adv = (EditText)findViewById(R.id.searchkeyword);
		
		adv.setHint("Enter keyword");
		// Makes the keyboard offer a search action, which the editor listener below handles.
		adv.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		adv.setSingleLine(true);
		
		adv.setOnEditorActionListener(new OnEditorActionListener() {


			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean returnval =false;
						// The keyboard is hidden for every editor action, including ones that are
						// not handled.
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				        imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
						// IME_NULL is what the hardware Enter key reports, so both the keyboard's
						// search key and Enter start a keyword search.
						if (actionId == EditorInfo.IME_ACTION_SEARCH
						          || actionId == EditorInfo.IME_NULL) {
							
							// A keyword search replaces any advanced criteria: every other filter
							// and both spinner positions are reset, so only the keyword is sent.
							advKeyword = adv.getEditableText().toString();
							advLocation ="";
							advModerator ="";
							advSpeaker ="";
							advTitle ="";
							dateString ="";
							trackId =0;
							dateIndex =0;
							trackIndex =0;
							
							if(NetworkCheck.CheckNetwork(getApplicationContext())){
								isFromSearch = true;
								new GetPresentationsTask(PresentationsListActivity.this).execute();
							}else{
								Utils.showToast(getApplicationContext(), R.string.networkmessage);
							}
							
							// Returning true consumes the handled action; any other action returns
							// false and gets default handling.
							returnval = true;
						}
						return returnval;
			}
		});
		
		// While the box holds non-blank text, the search icon is removed and the clear button is
		// shown. search_close is assigned a few lines below, before any typing can trigger this
		// watcher.
		adv.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.toString().trim().length()>0){
					adv.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
					search_close.setVisibility(View.VISIBLE);
				}else {
					adv.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.whoview, 0);
					search_close.setVisibility(View.GONE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		search_close=(ImageView)findViewById(R.id.searchclose);
		search_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			        imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
					adv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.whoview, 0);
					search_close.setVisibility(View.GONE);
					// Emptying the box also triggers the watcher above, which hides the clear
					// button again.
					adv.setText("");
					
					// Reloads only when a keyword filter is active; clearing text that was never
					// submitted leaves the list alone. The box was just emptied, so advKeyword
					// becomes "" here. For example, a list filtered by "cardio" reloads
					// unfiltered.
					if(advKeyword.trim().length()>0){
						advKeyword = adv.getEditableText().toString();
						advLocation ="";
						advModerator ="";
						advSpeaker ="";
						advTitle ="";
						dateString ="";
						trackId =0;
						dateIndex =0;
						trackIndex =0;
						
						if(NetworkCheck.CheckNetwork(getApplicationContext())){
							isFromSearch = false;
							new GetPresentationsTask(PresentationsListActivity.this).execute();
						}else{
							Utils.showToast(getApplicationContext(), R.string.networkmessage);
						}
					}
			}
		});
		
		advButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showAdvanceSearchDialog();
			}
		});
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Resets the search box, every filter and both spinner positions, then reloads the full list.
	 * The advanced dialog's Cancel button ends up here.
	 */
	void clearSearchCriteria(){
		adv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.whoview, 0);
		search_close.setVisibility(View.GONE);
		adv.setText("");
		
		advTitle ="";
		advLocation ="";
		advModerator ="";
		advSpeaker ="";
		advKeyword ="";
		dateString ="";
		trackId =0;
		dateIndex =0;
		trackIndex =0;
		
		if(NetworkCheck.CheckNetwork(getApplicationContext())){
			isFromSearch = false;
			new GetPresentationsTask(PresentationsListActivity.this).execute();
		}else{
			Utils.showToast(PresentationsListActivity.this, R.string.networkmessage);
		}
	}
	
	/**
	 * True when any filter would narrow the request. GetPresentationsTask uses it to pick between
	 * a "No ... found." message and a "check back soon" message when nothing comes back.
	 */
	boolean hasSearchValues(){
		return (advKeyword.trim().length()>0 || advLocation.trim().length()>0 || advModerator.trim().length()>0 || advSpeaker.trim().length()>0 || advTitle.trim().length()>0 
				|| dateString.trim().length()>0 || trackId!= 0);		
	}
	
	private void showAdvanceSearchDialog(){
		
		// A new full-screen dialog is built on each call and prefilled from the current filter
		// fields, so reopening it shows the last search.
		final Dialog dialog = new Dialog(this,R.style.full_screen_dialog);
		dialog.setContentView(R.layout.presentationadvancedsearch);
		
		TextView title = (TextView) dialog.findViewById(R.id.jujamatitle);
		title.setText("Advanced Search");
		final EditText title1 = (EditText)dialog.findViewById(R.id.name);
		final EditText location = (EditText)dialog.findViewById(R.id.location);
		final EditText speaker = (EditText)dialog.findViewById(R.id.speaker);
		final EditText keyword = (EditText)dialog.findViewById(R.id.keyword);
		final EditText moderator = (EditText)dialog.findViewById(R.id.moderator);
		
		title1.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		location.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		speaker.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		keyword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		moderator.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		title1.setText(advTitle);
		location.setText(advLocation);
		speaker.setText(advSpeaker);
		keyword.setText(advKeyword);
		moderator.setText(advModerator);
		
		final Spinner dateSpinner = (Spinner)dialog.findViewById(R.id.date);
		final Spinner trackSpinner = (Spinner)dialog.findViewById(R.id.trackId);
		// On the first open, dates are fetched in the background and the spinner stays empty until
		// GetDatesTask binds them. Later opens reuse dates and reselect the stored dateString. For
		// example, with dates ["All", d1, d2] and dateString d2, index 2 is selected.
		if(dates.size()==0){
			if(NetworkCheck.CheckNetwork(getApplicationContext())){
				new GetDatesTask(PresentationsListActivity.this, dateSpinner).execute();
			}else{
				Utils.showToast(getApplicationContext(), R.string.networkmessage);
			}
		} else {
			ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.AlertDialogTheme);
			ArrayAdapter<String> aa = new ArrayAdapter<String>(wrapper, android.R.layout.simple_dropdown_item_1line,dates);
			aa.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			dateSpinner.setAdapter(aa);
			if(dateString.trim().length()==0){
				dateSpinner.setSelection(0);
				dateIndex = 0;
			}else{
				dateIndex = dates.indexOf(dateString);
				dateSpinner.setSelection(dateIndex);
			}
		}
		
		// Tracks are offered only when the app settings enable them. Otherwise the label and
		// spinner are hidden, and trackId keeps whatever value it already had.
		if(UservaluesModel.getLoginUserValues().getAppSettings().isAgendaTracksEnabled()){
			if(trackNames.size()==0){
				if(NetworkCheck.CheckNetwork(getApplicationContext())){
					new GetTrackNames(PresentationsListActivity.this, trackSpinner).execute();
				}else{
					Utils.showToast(getApplicationContext(), R.string.networkmessage);
				}
			}else{
				ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.AlertDialogTheme);
				ArrayAdapter<String> aa = new ArrayAdapter<String>(wrapper, android.R.layout.simple_dropdown_item_1line,trackNames);
				aa.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
				trackSpinner.setAdapter(aa);
				// A trackId of 0 maps to index 0, which is the "All" entry.
				trackIndex = trackIds.indexOf(trackId);
				trackSpinner.setSelection(trackIndex);
			}
		}else{
			dialog.findViewById(R.id.trackText).setVisibility(View.GONE);
			trackSpinner.setVisibility(View.GONE);
		}
		
		Button search = (Button) dialog.findViewById(R.id.search);
		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		// Cancel does more than close the dialog: it also clears every filter and reloads the full
		// list.
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		        imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
		        lv.setVisibility(View.VISIBLE);
				dialog.dismiss();
				clearSearchCriteria();
			}
		});
		
		ImageView homeButton = (ImageView)dialog.findViewById(R.id.homeButton);
		// Only closes the dialog; the current filters and list stay as they are.
		homeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		        imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
				dialog.dismiss();
			}
		});
		
		// The spinner listeners only record positions. The chosen values are read when Search is
		// pressed.
		dateSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> arg0, View arg1,int position, long arg3) {
		    	dateIndex = position;
		    }
		    @Override
		    public void onNothingSelected(AdapterView<?> arg0) {}
		});
		
		trackSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> arg0, View arg1,int position, long arg3) {
		    	trackIndex = position;
		    }
		    @Override
		    public void onNothingSelected(AdapterView<?> arg0) {}
		});

		search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Advanced search empties the quick-search box so it does not show a keyword that
				// differs from the filters being sent.
				adv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.whoview, 0);
				search_close.setVisibility(View.GONE);
				adv.setText("");
				
				advTitle = title1.getText().toString().trim();
				advLocation = location.getText().toString().trim();
				advSpeaker = speaker.getText().toString().trim();
				advKeyword = keyword.getText().toString().trim();
				advModerator = moderator.getText().toString().trim();
				
				// No date filter is sent when the index is past the end of dates (for example,
				// dates are still loading and the list is empty) or when "All" is chosen. For
				// example, with dates ["All", d1] and dateIndex 1, dateString becomes d1.
				if(dateIndex >= dates.size() || dates.get(dateIndex).trim().equals("All")){
					dateString ="";
				}else{
					dateString = dates.get(dateIndex);
				}
				
				// With tracks disabled or not yet loaded, trackId keeps its previous value.
				if(UservaluesModel.getLoginUserValues().getAppSettings().isAgendaTracksEnabled() && trackIndex < trackIds.size()){
					trackId = trackIds.get(trackIndex);
				}
				
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		        imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
				dialog.dismiss();
				if(NetworkCheck.CheckNetwork(getApplicationContext())){
					isFromSearch = true;
					new GetPresentationsTask(PresentationsListActivity.this).execute();
				}else{
					Utils.showToast(getApplicationContext(), R.string.networkmessage);
				}
			}
		});
		
		// Copies the dialog window's attributes and widens them to fill the screen; they are
		// applied right after show().
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		
		// Applies the app font to every view in the dialog before it is shown.
		new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
		dialog.show();
		dialog.getWindow().setAttributes(lp);
	}
	
	/**
	 * Drops the loaded list, the cached date and track data and the text filters, so the next
	 * dialog open fetches dates and tracks again. dateIndex and trackIndex are left as they are.
	 */
	void clearAll(){
		mPresentations.clear();
		dates.clear();
		trackIds.clear();
		trackNames.clear();
		advKeyword ="";
		advTitle ="";
		advLocation ="";
		advModerator ="";
		advSpeaker ="";
		dateString ="";
		trackId =0;
	}
	
	
	@Override
	public void onBackPressed() {
		// The adapter is notified after the list is cleared, so the ListView does not keep rows
		// for data that is gone.
		clearAll();
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
		// With showHome set, this activity was opened on top of another screen and just finishes.
		// Otherwise HomeScreen is started with a slide animation.
		if(showHome){
			finish();
		} else {
			Intent i = new Intent(PresentationsListActivity.this,HomeScreen.class);
			startActivity(i);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
	}
	
	/**
	 * Loads the conference's track names and ids on a background thread into the shared parallel
	 * lists, then binds them to the spinner it was given. The context is used only to theme the
	 * adapter.
	 */
	public class GetTrackNames extends AsyncTask<Void, Void, Void>{
		private Context context;
		private Spinner spinner;
		public GetTrackNames(Context context,Spinner spinner){
			this.context = context;
			this.spinner = spinner;
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// Up to four attempts while socket errors occur
			try {
				getAgendaTracksByConferenceId();
			} catch (SocketException e) {
				try {
					getAgendaTracksByConferenceId();
				} catch (SocketException e1) {
					try {
						getAgendaTracksByConferenceId();
					} catch (SocketException e2) {
						try {
							getAgendaTracksByConferenceId();
						} catch(Exception e3){
							e3.printStackTrace();
						}
					}catch(Exception e2){
						e2.printStackTrace();
					}
				}catch(Exception e1){
					e1.printStackTrace();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			return null;
		}
		
		/**
		 * Sends the conference id to GetAgendaTracksByConferenceId. The lists are cleared only
		 * after the call returns, so a failed call leaves their previous contents in place.
		 */
		void getAgendaTracksByConferenceId() throws Exception{
			SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME4);
			request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// Tells ksoap2 to encode the envelope in the .NET style that this service expects.
			envelope.dotNet=true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL_SERVICE);
			androidHttpTransport.call(SOAP_ACTION4, envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			trackNames.clear();
			trackIds.clear();
			trackNames.add("All");
			trackIds.add(0);
			
			// The rows are found by walking result, then its second child (index 1), then
			// NewDataSet; each child of NewDataSet is one track.
			SoapObject returnObj = (SoapObject) response.getProperty("GetAgendaTracksByConferenceIdResult");
			SoapObject returnObj1 = (SoapObject) returnObj.getProperty(1);
			SoapObject returnObj2 = (SoapObject) returnObj1.getProperty("NewDataSet");
			for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
				SoapObject trackdetails = (SoapObject) returnObj2.getProperty(i);
				trackNames.add(trackdetails.getPrimitivePropertySafelyAsString("Name"));
				// A non-numeric Id throws NumberFormatException. doInBackground prints it without
				// retrying, because only SocketException leads to another attempt.
				trackIds.add(Integer.valueOf(trackdetails.getPrimitivePropertySafelyAsString("Id")));
			}
			
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// The adapter applies CustomFont to each row, both in the closed spinner and in the
			// dropdown. The TextView cast relies on the platform's simple_dropdown_item_1line
			// layout having a TextView as its root.
			ContextThemeWrapper wrapper = new ContextThemeWrapper(context,R.style.AlertDialogTheme);
			ArrayAdapter<String> aa = new ArrayAdapter<String>(wrapper,android.R.layout.simple_dropdown_item_1line,trackNames){
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View v = super.getView(position, convertView, parent);
					new CustomFont().overrideFonts((TextView)v);
					return v;
					}

				@Override
				public View getDropDownView(int position, View convertView,ViewGroup parent) {
					View v = super.getDropDownView(position, convertView, parent);
					new CustomFont().overrideFonts((TextView)v);
					return v;
				}
			};
			aa.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			spinner.setAdapter(aa);
		}
	}
	
	/**
	 * Same flow as GetTrackNames, but for agenda dates: it fills dates in the background, then
	 * binds them to the spinner without a font override.
	 */
	public class GetDatesTask extends AsyncTask<Void, Void, Void>{
		private Context context;
		private Spinner spinner;
		public GetDatesTask(Context context,Spinner spinner){
			this.context = context;
			this.spinner = spinner;
		}
		
		@Override
		protected void onPreExecute() {
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// Up to four attempts while socket errors occur
			try {
				getAgendaDatesByConferenceId();
			} catch (SocketException e) {
				try {
					getAgendaDatesByConferenceId();
				} catch (SocketException e1) {
					try {
						getAgendaDatesByConferenceId();
					} catch (SocketException e2) {
						try {
							getAgendaDatesByConferenceId();
						} catch(Exception e3){
							e3.printStackTrace();
						}
					}catch(Exception e2){
						e2.printStackTrace();
					}
				}catch(Exception e1){
					e1.printStackTrace();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			return null;
		}
		
		void getAgendaDatesByConferenceId() throws Exception{
			SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME3);
			request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet=true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL_SERVICE);
			androidHttpTransport.call(SOAP_ACTION3, envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			// "All" is added first so that spinner position 0 means no date filter. The list is
			// cleared only after the call succeeds.
			dates.clear();
			dates.add("All");
			
			SoapObject returnObj = (SoapObject) response.getProperty("GetAgendaDatesByConferenceIdResult");
			SoapObject returnObj1 = (SoapObject) returnObj.getProperty(1);
			SoapObject returnObj2 = (SoapObject) returnObj1.getProperty("NewDataSet");
			for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
				SoapObject dateDetail = (SoapObject) returnObj2.getProperty(i);
				// Each date is kept as the service's text; choosing it later sends that exact
				// string back as the date parameter.
				String NewsDate = dateDetail.getPrimitivePropertySafelyAsString("NewsDate");
				dates.add(NewsDate);
			}
			
		}
		
		@Override
		protected void onPostExecute(Void result) {
			ContextThemeWrapper wrapper = new ContextThemeWrapper(context,R.style.AlertDialogTheme);
			ArrayAdapter<String> aa = new ArrayAdapter<String>(wrapper, android.R.layout.simple_dropdown_item_1line,dates);
			aa.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			spinner.setAdapter(aa);
		}
	}

	
	/**
	 * Runs the presentations request with the current filters behind a non-cancelable progress
	 * dialog. onPostExecute then decides whether to list the results, open a single document or
	 * show an empty message.
	 */
	private class GetPresentationsTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog dlg;
		/**
		 * Row count reported by the response's NewDataSet; combined with the list size, it decides
		 * when the empty message is shown.
		 */
		private int propertycount = 0;
		/**
		 * Set when a SocketTimeoutException ends the load. A slow-network toast is then shown and
		 * the views are left unchanged.
		 */
		private boolean timeOut = false;
		/**
		 * Stays null until a response has been received; if no attempt gets that far,
		 * onPostExecute keeps the previous list.
		 */
		private ArrayList<Presentation_BO> loaded = null;
		
		public GetPresentationsTask(Context context) {
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dlg = new ProgressDialog(PresentationsListActivity.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait...");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}
		
		@Override
		protected Void doInBackground(Void... arg0) {
			// Up to four attempts while socket errors occur; a timeout stops retrying
			try {
				// SocketTimeoutException is not a SocketException, so a timeout is caught by the
				// sibling catch at the same level rather than by the branch that retries.
				timeOut = false;
				getAllPresentations();
			} catch (SocketException e) {
				try {
					timeOut = false;
					getAllPresentations();
				} catch (SocketException e1) {
					try {
						timeOut = false;
						getAllPresentations();
					} catch (SocketException e2) {
						try {
							timeOut = false;
							getAllPresentations();
						} catch(SocketTimeoutException e3){
							timeOut = true;
						} catch(Exception e3){
							e3.printStackTrace();
						}
					}catch(SocketTimeoutException e2){
						timeOut = true;
					} catch(Exception e2){
						e2.printStackTrace();
					}
				}catch(SocketTimeoutException e1){
					timeOut = true;
				} catch(Exception e1){
					e1.printStackTrace();
				}
			}catch(SocketTimeoutException e){
				timeOut = true;
			} catch(Exception e){
				e.printStackTrace();
			}
			return null;
		}
		
		void getAllPresentations() throws Exception{
			// Every filter is sent on every call. Empty strings and trackId 0 stand for unset
			// filters, and typeId carries categoryId.
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME2);
			request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
			request.addProperty("personId", UservaluesModel.getLoginUserValues().getUserId());
			request.addProperty("date", dateString.toString());
			request.addProperty("trackId", trackId);
			request.addProperty("title", advTitle);
			request.addProperty("location", advLocation);
			request.addProperty("speaker", advSpeaker);
			request.addProperty("keyword", advKeyword);
			request.addProperty("moderator", advModerator);
			request.addProperty("typeId", categoryId);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL_SERVICE);
			androidHttpTransport.call(SOAP_ACTION2, envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			// loaded is assigned before parsing starts, so if an exception stops parsing partway,
			// the rows already parsed still reach onPostExecute.
			ArrayList<Presentation_BO> list = new ArrayList<Presentation_BO>();
			loaded = list;
			
			SoapObject returnObj = (SoapObject) response.getProperty("GetPresentations_v2Result");
			SoapObject returnObj1 = (SoapObject) returnObj.getProperty(1);
			SoapObject returnObj2 = (SoapObject) returnObj1.getProperty("NewDataSet");
			propertycount = returnObj2.getPropertyCount();

			for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
				Presentation_BO presentation_BO = new Presentation_BO();
				SoapObject persondetails = (SoapObject) returnObj2.getProperty(i);
				presentation_BO.setId(persondetails.getPrimitivePropertyAsString("Id"));
				presentation_BO.setTitle(persondetails.getPrimitivePropertyAsString("Title"));
				presentation_BO.setName(persondetails.getPrimitivePropertyAsString("FileName"));
				presentation_BO.setPath(persondetails.getPrimitivePropertyAsString("FilePath"));
				presentation_BO.setDate(persondetails.getPrimitivePropertyAsString("SessionDate"));
				presentation_BO.setTime(persondetails.getPrimitivePropertyAsString("SessionTime"));
				presentation_BO.setType(persondetails.getPrimitivePropertyAsString("PresentationType"));
				presentation_BO.setSpeaker(persondetails.getPrimitivePropertyAsString("Speakers"));
				presentation_BO.setModerators(persondetails.getPrimitivePropertySafelyAsString("Moderators"));
				String isLike = persondetails.getPrimitivePropertySafelyAsString("IsDocumentLike");
				// The blank check keeps parseInt from running on empty text. For example, "1"
				// marks the row liked, while "0" or blank leaves it unliked.
				if(isLike.trim().length()>0 &&  Integer.parseInt(isLike)>0){
					presentation_BO.setLiked(true);
				}else{
					presentation_BO.setLiked(false);
				}
				
				// Blank like and view counts become 0; non-blank values must be integers, or
				// parseInt throws and parsing of the remaining rows stops.
				String likes = persondetails.getPrimitivePropertySafelyAsString("LikesCount");
				if(likes.trim().length()>0){
					presentation_BO.setLikeCount(Integer.parseInt(likes));
				} else {
					presentation_BO.setLikeCount(0);
				}
				String viewCount = persondetails.getPrimitivePropertySafelyAsString("ViewsCount");
				if(viewCount.trim().length()>0){
					presentation_BO.setViewCount(Integer.parseInt(viewCount));
				} else {
					presentation_BO.setViewCount(0);
				}
				
				// FileSize is formatted by Utils.getFileSize. A blank value stores an empty
				// string, which lets the row leave the size off the file line.
				if(persondetails.getPrimitivePropertySafelyAsString("FileSize").trim().length()>0){
					presentation_BO.setSize(Utils.getFileSize(persondetails.getPrimitivePropertySafelyAsString("FileSize").trim()));
				}else {
					presentation_BO.setSize("");
				}
				list.add(presentation_BO);
			}
		}
		
		@Override
		protected void onPostExecute(Void b) {
			try {
				super.onPostExecute(b);
				// The progress dialog is dismissed first, so it closes even if the steps below
				// throw.
				dlg.dismiss();
				// The list is refilled in place, and an existing adapter is notified before any
				// branch below rebinds or reads it.
				if(loaded != null){
					mPresentations.clear();
					mPresentations.addAll(loaded);
					if(adapter != null){
						adapter.notifyDataSetChanged();
					}
				}
				if(timeOut){
					Utils.showToast(PresentationsListActivity.this, R.string.networkSlowMessage);
				}else{
					adv.setVisibility(View.VISIBLE);
					// With exactly one result: a search lists it like any other result, while a
					// plain load opens it at once, just as tapping its row would.
					if(mPresentations.size() == 1){
						if(isFromSearch){
							adapter = new PresentationsListViewadapter(PresentationsListActivity.this);
							lv.setAdapter(adapter);
							findViewById(R.id.nodataLayout).setVisibility(View.GONE);
						} else {
							// ReadDocument reads these static fields, so they are set before it is
							// started either directly or through the download task.
							ReadDocument.pdf = mPresentations.get(0).getPath().trim();
							ReadDocument.am_count = 4;
							if(mPresentations.get(0).getTitle().trim().length()>0){
								ReadDocument.headerString = mPresentations.get(0).getTitle().trim();
							} else {
								ReadDocument.headerString = "Presentation";
							}
							
							ReadDocument.presentationId = mPresentations.get(0).getId().trim();
							ReadDocument.presentationType = mPresentations.get(0).getType().trim();
							
							if(NetworkCheck.CheckNetwork(getApplicationContext())){
								// Paths ending in .docx, .xlsx or .pptx go through
								// DownloadPresentationFilesTask; any other path opens ReadDocument
								// directly, and only in that case does this activity finish.
								if (mPresentations.get(0).getPath().trim().endsWith(".docx")||mPresentations.get(0).getPath().trim().endsWith(".xlsx")||mPresentations.get(0).getPath().trim().endsWith(".pptx")) {
									new DownloadPresentationFilesTask(PresentationsListActivity.this,mPresentations.get(0).getPath().trim(),true).execute();	
								}else{
									startActivity(new Intent(PresentationsListActivity.this,ReadDocument.class));
									finish();
								}
								// Records the view with the server; the local view count is not
								// updated because no list is shown.
								new InsertTrackViewerTask(mPresentations.get(0).getId().trim(),"SessionDocument","Insert").execute();
							}else{
								Utils.showToast(getApplicationContext(), R.string.networkmessage);
							}
						}
					}else if((propertycount<=1&& mPresentations.size() <= 1)){
						if(adapter!= null){
							adapter.notifyDataSetChanged();
						}
						findViewById(R.id.nodataLayout).setVisibility(View.VISIBLE);
						if(hasSearchValues()){
							if(Utils.getTabDPNameByTitle("Presentations") != null){
								((TextView)findViewById(R.id.nodataTextView)).setText("No "+Utils.getTabDPNameByTitle("Presentations").toLowerCase(Locale.getDefault())+" found.");
							} else {
								((TextView)findViewById(R.id.nodataTextView)).setText("No presentations found.");
							}
						} else {
							// With no filters and nothing returned, the search box is hidden and a
							// "check back soon" message is shown.
							adv.setVisibility(View.GONE);
							if(Utils.getTabDPNameByTitle("Presentations") != null){
								((TextView)findViewById(R.id.nodataTextView)).setText("Please check back soon for updated "+Utils.getTabDPNameByTitle("Presentations").toLowerCase(Locale.getDefault()) +".");
							} else {
								((TextView)findViewById(R.id.nodataTextView)).setText("Please check back soon for updated presentations.");
							}
						}
					}else{
						// A fresh adapter is bound on each successful load with more than one row.
						adapter = new PresentationsListViewadapter(PresentationsListActivity.this);
						lv.setAdapter(adapter);
						findViewById(R.id.nodataLayout).setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Builds one row per entry in mPresentations. Each bind reattaches click listeners that
	 * capture the row's position and look the presentation up in mPresentations when clicked.
	 */
	private class PresentationsListViewadapter extends BaseAdapter {
		private LayoutInflater mInflater;
		
		public PresentationsListViewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mPresentations.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the presentation; the row code indexes
			// mPresentations directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {			
			try {
				// A ViewHolder is built only for newly inflated views; recycled views get theirs
				// back from the tag.
				if (convertView == null) {

					convertView = mInflater.inflate(R.layout.presentation_row_latest, null);
					holder = new ViewHolder();
					holder.title = (TextView) convertView.findViewById(R.id.title);
					// The top time view is hidden; the date and time are shown together in
					// dateBottom.
					convertView.findViewById(R.id.time).setVisibility(View.GONE);
					holder.time = (TextView) convertView.findViewById(R.id.dateBottom);
					holder.file = (TextView) convertView.findViewById(R.id.file);
					holder.icon = (ImageView) convertView.findViewById(R.id.imageView1);
					holder.speaker = (TextView) convertView.findViewById(R.id.fileSpeaker);
					holder.speakerLayout = (LinearLayout)convertView.findViewById(R.id.speakerLayout);
					holder.spkrText = (TextView) convertView.findViewById(R.id.spkrText);
					convertView.findViewById(R.id.bottomLayout).setVisibility(View.VISIBLE);
					holder.moderator = (TextView) convertView.findViewById(R.id.moderator);
					holder.moderatorLayout = (LinearLayout)convertView.findViewById(R.id.moderatorLayout);
					holder.moderatorText = (TextView) convertView.findViewById(R.id.moderatorText);
					holder.likeIcon = (ImageView) convertView.findViewById(R.id.likeView);
					holder.emailView = (ImageView)convertView.findViewById(R.id.emailView);
					holder.noteView = (ImageView)convertView.findViewById(R.id.notesView);
					holder.likeCount = (TextView) convertView.findViewById(R.id.likeCount);
					holder.viewCount = (TextView) convertView.findViewById(R.id.viewcount);
					
					holder.title.setTypeface(StaticData.typeface_bold);
					holder.time.setTypeface(StaticData.typeface_regular);
					holder.file.setTypeface(StaticData.typeface_regular);
					holder.likeCount.setTypeface(StaticData.typeface_regular);
					holder.viewCount.setTypeface(StaticData.typeface_regular);
					// The notes icon is hidden only at inflation time, since the setting is the
					// same for every row. Settings that are null leave it visible.
					if(UservaluesModel.getLoginUserValues().getAppSettings()!= null){
						if (!UservaluesModel.getLoginUserValues().getAppSettings().isNotesEnabled()) {
							holder.noteView.setVisibility(View.GONE);
						}
					}
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				
				// Everything from here runs for both new and recycled views, so each optional
				// view's visibility is set on both branches to clear whatever a previous row left
				// behind.
				holder.title.setText(mPresentations.get(position).getTitle());
				String docPath = mPresentations.get(position).getPath();
				// The date is shown, followed by the time when there is one. For example, date
				// "Mon" and time "9:00" give "Mon 9:00". Without a date the line is hidden, even
				// if a time exists.
				if(mPresentations.get(position).getDate() != null && mPresentations.get(position).getDate().trim().length()>0){
					holder.time.setVisibility(View.VISIBLE);
					holder.time.setText(mPresentations.get(position).getDate().trim());
					if(mPresentations.get(position).getTime() != null && mPresentations.get(position).getTime().trim().length()>0){
						holder.time.append(" "+mPresentations.get(position).getTime().trim());
					}
				}else{
					holder.time.setVisibility(View.GONE);
				}
				
				// Listeners are replaced on every bind so that they act on this row's position,
				// not on the row the view was last used for.
				holder.emailView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(PresentationsListActivity.this);
						builder.setMessage("Do you want to Email this file?");
						builder.setPositiveButton("Email",  new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if(NetworkCheck.CheckNetwork(getApplicationContext())){
									// Sends the presentation's id to SendEmailPresentationTask
									// after the user confirms; without a network, an alert is
									// shown instead.
									new SendEmailPresentationTask(PresentationsListActivity.this,mPresentations.get(position).getId()).execute();
								}else{
									Utils.showAlertDialog(PresentationsListActivity.this, R.string.networkmessage);
								}
							}
						});
				        builder.setNegativeButton("Cancel",null);
				        builder.show();
					}
				});
				
				holder.noteView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(NetworkCheck.CheckNetwork(getApplicationContext())){
							// Fetches notes for this presentation and shows whatever text the task
							// returns as a toast.
							new GetPresentationNotesByIdTask(PresentationsListActivity.this,mPresentations.get(position).getId(),new AsyncDoneListener() {
								
								@Override
								public void onComplete(String strRes) {
									Utils.showToast(PresentationsListActivity.this, strRes);
									
								}
							}).execute();
						}else{
							Utils.showToast(PresentationsListActivity.this, R.string.networkmessage);
						}
					}
				});

				// The file line shows the name, with the size on a second line when there is one.
				// For example, "deck.pdf" and "2 MB" give "deck.pdf\n2 MB". With neither, the line
				// is hidden.
				if(mPresentations.get(position).getName().trim().length()>0 || mPresentations.get(position).getSize().trim().length() > 0){
					if(mPresentations.get(position).getSize().trim().length() > 0){
						holder.file.setText(mPresentations.get(position).getName() + "\n" +mPresentations.get(position).getSize());
					}else{
						holder.file.setText(mPresentations.get(position).getName());
					}
					holder.file.setVisibility(View.VISIBLE);
				}else{
					holder.file.setVisibility(View.GONE);
				}

				// The icon is chosen by the lower-cased path extension, so ".PDF" still gets the
				// PDF icon; unrecognised extensions get the web icon.
				if (docPath != null) {
					if (docPath.toLowerCase(Locale.getDefault()).endsWith(".pdf")) {
						holder.icon.setImageResource(R.drawable.presentation_pdf);
					} else if (docPath.toLowerCase(Locale.getDefault()).endsWith(".pptx") || docPath.toLowerCase(Locale.getDefault()).endsWith(".ppt")) {
						holder.icon.setImageResource(R.drawable.presentation_ppt);
					} else if (docPath.toLowerCase(Locale.getDefault()).endsWith(".xls") || docPath.toLowerCase(Locale.getDefault()).endsWith(".xlsx")) {
						holder.icon.setImageResource(R.drawable.presentation_excel);
					} else if (docPath.toLowerCase(Locale.getDefault()).endsWith(".txt")) {
						holder.icon.setImageResource(R.drawable.presentation_text);
					} else if (docPath.toLowerCase(Locale.getDefault()).endsWith(".doc") || docPath.toLowerCase(Locale.getDefault()).endsWith(".docx")) {
						holder.icon.setImageResource(R.drawable.presentation_word);
					} else {
						holder.icon.setImageResource(R.drawable.presentation_web);
					}
				}
				
				// Speakers and moderators are shown with a bold label and their HTML converted by
				// Utils.convertHTMLTEXT; blank values hide the label, the text and the layout.
				if(mPresentations.get(position).getSpeaker() != null && mPresentations.get(position).getSpeaker().trim().length()>0){
					holder.speakerLayout.setVisibility(View.VISIBLE);
					holder.spkrText.setVisibility(View.VISIBLE);
					holder.speaker.setVisibility(View.VISIBLE);
					holder.spkrText.setText(Html.fromHtml("<b>Speakers: </b>"));
					holder.speaker.setText(Utils.convertHTMLTEXT(mPresentations.get(position).getSpeaker()));
				}else{
					holder.spkrText.setVisibility(View.GONE);
					holder.speakerLayout.setVisibility(View.GONE);
					holder.speaker.setVisibility(View.GONE);
				}
				
				if(mPresentations.get(position).getModerators() != null && mPresentations.get(position).getModerators().trim().length()>0){
					holder.moderatorLayout.setVisibility(View.VISIBLE);
					holder.moderatorText.setVisibility(View.VISIBLE);
					holder.moderator.setVisibility(View.VISIBLE);
					holder.moderatorText.setText(Html.fromHtml("<b>Moderators: </b>"));
					holder.moderator.setText(Utils.convertHTMLTEXT(mPresentations.get(position).getModerators()));
				}else{
					holder.moderatorText.setVisibility(View.GONE);
					holder.moderatorLayout.setVisibility(View.GONE);
					holder.moderator.setVisibility(View.GONE);
				}
				
				// Counts use singular and plural wording: 1 gives "1 View ", 3 gives "3 Views". A
				// zero count is made INVISIBLE rather than GONE, so it keeps its space in the row.
				if(mPresentations.get(position).getViewCount()> 0){
					if(mPresentations.get(position).getViewCount() >1){
						holder.viewCount.setText(mPresentations.get(position).getViewCount() + " Views");
					} else {
						holder.viewCount.setText(mPresentations.get(position).getViewCount() + " View ");
					}
					holder.viewCount.setVisibility(View.VISIBLE);				
				} else {
					holder.viewCount.setText("0 Views");
					holder.viewCount.setVisibility(View.INVISIBLE);
				}
				
				// Same rule for likes: 1 gives "1 Like ", 4 gives "4 Likes", and 0 keeps its space
				// while hidden.
				if(mPresentations.get(position).getLikeCount()> 0){
					if(mPresentations.get(position).getLikeCount() >1){
						holder.likeCount.setText(mPresentations.get(position).getLikeCount() + " Likes");
					} else {
						holder.likeCount.setText(mPresentations.get(position).getLikeCount() + " Like ");
					}
					holder.likeCount.setVisibility(View.VISIBLE);				
				} else {
					holder.likeCount.setText("0 Likes");
					holder.likeCount.setVisibility(View.INVISIBLE);
				}
				
				if(mPresentations.get(position).isLiked()){
					holder.likeIcon.setImageResource(R.drawable.people_like);
				} else {
					holder.likeIcon.setImageResource(R.drawable.people_unlike);
				}
				
				holder.likeIcon.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The action follows the row's liked state at the moment of the tap: a
						// liked row sends DELETE, an unliked one sends INSERT.
						if(mPresentations.get(position).isLiked()){
							action ="DELETE";
						}else{
							action ="INSERT";
						}
						// The action is copied so the callback uses this tap's value, even if
						// another row's tap changes the field before the server replies.
						final String likeAction = action;
						if(NetworkCheck.CheckNetwork(getApplicationContext())){
							String eType ="SessionDocumentLike";
							new InsertTrackViewerTask(PresentationsListActivity.this,mPresentations.get(position).getId(),eType,action,new AsyncDoneListener() {
								@Override
								public void onComplete(String strRes) {
									// The local state changes only after the task completes. For
									// example, an unliked row with 4 likes becomes liked with 5,
									// and the list is refreshed.
									if(likeAction.equals("INSERT")){
										mPresentations.get(position).setLiked(true);
										mPresentations.get(position).setLikeCount(mPresentations.get(position).getLikeCount()+1);
									}else{
										mPresentations.get(position).setLiked(false);
										mPresentations.get(position).setLikeCount(mPresentations.get(position).getLikeCount()-1);
									}
									adapter.notifyDataSetChanged();
								}
							}).execute();
						}else{
							Utils.showNetworkOfFAlert(getApplicationContext());
						}
					}
				});
				
				// A row tap opens the document the same way as the single-result path, but passes
				// false to the download task and keeps this activity open.
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ReadDocument.pdf = mPresentations.get(position).getPath().trim();
						ReadDocument.am_count = 4;
						if(mPresentations.get(position).getTitle().trim().length()>0){
							ReadDocument.headerString = mPresentations.get(position).getTitle().trim();
						} else {
							ReadDocument.headerString = "Presentation";
						}
						ReadDocument.presentationId = mPresentations.get(position).getId().trim();
						ReadDocument.presentationType = mPresentations.get(position).getType().trim();
						
						if(NetworkCheck.CheckNetwork(getApplicationContext())){
							if (mPresentations.get(position).getPath().trim().endsWith(".docx")||mPresentations.get(position).getPath().trim().endsWith(".xlsx")||mPresentations.get(position).getPath().trim().endsWith(".pptx")) {
								new DownloadPresentationFilesTask(PresentationsListActivity.this,mPresentations.get(position).getPath().trim(),false).execute();	
							}else{
								startActivity(new Intent(PresentationsListActivity.this,ReadDocument.class));
							}
							// Once the server call completes, the row's view count goes up by one
							// and the list is refreshed.
							new InsertTrackViewerTask(null,mPresentations.get(position).getId().trim(),"SessionDocument","Insert", new AsyncDoneListener() {
								
								@Override
								public void onComplete(String strRes) {
									mPresentations.get(position).setViewCount(mPresentations.get(position).getViewCount()+1);
									adapter.notifyDataSetChanged();
								}
							}).execute();
						}else{
							Utils.showToast(getApplicationContext(), R.string.networkmessage);
						}
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
		/**
		 * A single holder shared by every getView call; it refers to the current row only while a
		 * call is running.
		 */
		private ViewHolder holder;
		
		/**
		 * Caches a row's child views so recycled rows skip the findViewById lookups.
		 */
		class ViewHolder {
			TextView title;
			TextView time;
			TextView file;
			ImageView icon;
			TextView speaker;
			LinearLayout speakerLayout;
			TextView spkrText;
			TextView moderator;
			LinearLayout moderatorLayout;
			TextView moderatorText;
			ImageView likeIcon;
			ImageView emailView;
			ImageView noteView;
			TextView likeCount;
			TextView viewCount;
		}
	}
}
