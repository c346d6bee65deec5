/*
 * Lets an organizer build and send one meeting request to recipients chosen on an earlier screen,
 * by stepping through a chain of SOAP calls to one meeting service. Loading dates starts the
 * chain. Picking a date loads custom durations (when the login settings allow them) or time slots
 * straight away. Picking a duration reloads the time slots, and picking a slot loads meeting
 * locations. Each fetch runs in an AsyncTask whose background step fills task-local lists; its
 * onPostExecute copies them into the activity's lists and binds spinner adapters. The chosen date,
 * slot and location id live in shared activity fields. The static recipient fields are shared with
 * QuickMeetingSetUp, and the invite button checks for a conflicting meeting before sending either
 * a group request or a bulk one-to-one request.
 */
package com.alrira;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Single screen activity; every network step is an inner AsyncTask that reads and writes this
 * activity's selection fields, so tasks must run in the chain order described by the listeners in
 * onCreate.
 */
@SuppressLint("SimpleDateFormat")
public class SendQuickMeeting extends BaseActivity {
	/**
	 * Each METHOD_NAME constant is paired with the SOAP_ACTION of the same suffix; a task builds
	 * its SoapObject from the name and passes the matching action to HttpTransportSE.call.
	 */
	private static final String SOAP_ACTION8 = "http://tempuri.org/Request_CheckHasAlreadyMeeting";
	private static final String METHOD_NAME8 = "Request_CheckHasAlreadyMeeting";
	
	private static final String SOAP_ACTION7 = "http://tempuri.org/GetMeetingType";
	private static final String METHOD_NAME7 = "GetMeetingType";
	/**
	 * Single endpoint that every task below posts to.
	 */
	private static final String MEETINGS_URL = "https://m.services.eventhub.example/MeetingService.asmx?wsdl";
	private static final String SOAP_ACTION = "http://tempuri.org/GetMeetingDates";
	private static final String METHOD_NAME = "GetMeetingDates";
	private static final String SOAP_ACTION2 = "http://tempuri.org/Mobile_GetTimeSlotsForMeetingBlast";
	private static final String METHOD_NAME2 = "Mobile_GetTimeSlotsForMeetingBlast";


	private static final String SOAP_ACTION4 = "http://tempuri.org/SendNewBulkOnetoOneMeetingRequest_V2";
	private static final String METHOD_NAME4 = "SendNewBulkOnetoOneMeetingRequest_V2";
	

	private static final String SOAP_ACTION5 = "http://tempuri.org/SendNewMeetingRequest_V2";
	private static final String METHOD_NAME5 = "SendNewMeetingRequest_V2";
	
	
	/**
	 * Namespace for every SoapObject built here; it matches the prefix of each SOAP_ACTION string.
	 */
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String SOAP_ACTION6 = "http://tempuri.org/GetConferenceCustomMeetingDurations";
	private static final String METHOD_NAME6 = "GetConferenceCustomMeetingDurations";
	
	
	/**
	 * Duration, time slot and location spinners start disabled with hint adapters and are enabled
	 * only once a task has loaded real entries.
	 */
	private Spinner datesSpinner, durationSpinner;
	private Spinner timeslotSpinner, locationSpinner ;
	private EditText description, subject, suggestLocation;
	private Button InviteMeeting, cancel;
	
	/**
	 * Selection state read by the tasks and by the invite check: selected_date holds an
	 * "MM-dd-yyyy" string or the "Select Date" placeholder, selected_time a slot string (reset to
	 * "" by MeetingsTimeTask), selected_meetingType an entry of mAvailableIds rather than a
	 * display name.
	 */
	private String selected_date, selected_time, selected_meetingType;
	private TextView inviteename, typeactual;
	
	
	/**
	 * Date strings in "MM-dd-yyyy" form, filled by GetMeetingDatesTask in background.
	 */
	private ArrayList <String> mAvailabledates = new ArrayList<String>();
	/**
	 * Also the backing list of the time slot adapter set in MeetingsTimeTask.onPostExecute, so
	 * changes to it affect that spinner.
	 */
	private ArrayList <String> mAvailabletimes = new ArrayList<String>();
	private ArrayList <String> mAvailableduration = new ArrayList<String>();
	/**
	 * mAvailabletypes (display names) and mAvailableIds are parallel: index i of one belongs to
	 * index i of the other, and the location listener relies on that.
	 */
	private ArrayList <String> mAvailabletypes = new ArrayList<String>();
	private ArrayList <String> mAvailableroomtypes = new ArrayList<String>();
	private ArrayList <String> mAvailableIds = new ArrayList<String>();
	
	static String requestfrom = "", companyID, InviteId, Invitename;
	
	/**
	 * Recipient selection shared with QuickMeetingSetUp by reference; cancel and a successful send
	 * clear it, and every way back to QuickMeetingSetUp hands this same map over.
	 */
	static HashMap<String, Boolean> Selected_people = new HashMap<String, Boolean>();
	/**
	 * Exactly one of one2onemeeting and groupmeeting is expected to be true; if neither is, the
	 * conflict check finishes without sending anything, and if both are, the group request wins.
	 */
	static boolean one2onemeeting = false;
	/**
	 * True while the chosen location id is "SuggestedLocation"; the invite check then also
	 * requires non-empty text in suggestLocation.
	 */
	static boolean isSuggestLocation=false;

	/**
	 * Participant id string sent as-is in the date, time slot and send requests; it is set outside
	 * this activity before it opens.
	 */
	static String people;
	/**
	 * Number of selected recipients, only used for the label text.
	 */
	static int count;
	static boolean groupmeeting;

	/**
	 * Builds the screen and wires the selection chain; the whole body sits in one try block, so an
	 * exception part way leaves later views without listeners and only prints a stack trace.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// No setContentView call here: the findViewById lookups below depend on this call
			// having put R.layout.sendquickmeeting in place.
			new MenudrawerSupport().intializeMenudrawer(SendQuickMeeting.this,R.layout.sendquickmeeting);
			
			TextView alrira= (TextView)findViewById(R.id.jujamatitle); alrira.setText("Meeting Request");
			
			inviteename = (TextView) findViewById(R.id.inviteename);
			// With count 3 the label reads "3 Recipient(s) Selected".
			inviteename.setText(count+" Recipient(s) Selected");
			
			datesSpinner = (Spinner) findViewById(R.id.meetingsactual);
			timeslotSpinner = (Spinner) findViewById(R.id.timeslotactual);
			locationSpinner = (Spinner) findViewById(R.id.meetingtypeactual);
			durationSpinner = (Spinner) findViewById(R.id.durationslotactual);
			suggestLocation=(EditText)findViewById(R.id.suggestlocationfield);
			suggestLocation.setSingleLine(true);
			typeactual=(TextView)findViewById(R.id.meetingtypeactualtext);
			 
			// Must run after typeactual and suggestLocation are looked up, because the cascade
			// ends in loadDefaultLocationSPinner, which changes their visibility.
			loadDefaultSpinnerHInts();
			
			
			
			// Without a network the date spinner never gets an adapter, so none of the later steps
			// can start.
			if (NetworkCheck.CheckNetwork(SendQuickMeeting.this.getApplicationContext())) {
				GetMeetingDatesTask lxTask = new GetMeetingDatesTask();
				lxTask.execute();
			}
			else
			 Utils.showToast(this, R.string.networkmessage);
			
			
			ImageView back = (ImageView) findViewById(R.id.backButton);
			back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					onBackPressed();
				}
			});

			subject = (EditText) findViewById(R.id.subject);
			subject.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			description = (EditText) findViewById(R.id.description);
			description.setImeOptions(EditorInfo.IME_ACTION_DONE);
			
			// Returning false leaves the event to the EditText itself, so focus, cursor placement
			// and text scrolling still work while the parent is kept from stealing the gesture.
			description.setOnTouchListener(new OnTouchListener() {

				@Override
				@SuppressLint("ClickableViewAccessibility")
				public boolean onTouch(View view, MotionEvent event) {
					if (view.getId() == R.id.description) {
						// Disallow parent view to intercept on touch i.e.
						// scrollview
						view.getParent().requestDisallowInterceptTouchEvent(true);

						// Masking strips the pointer-index bits from the action so the comparison
						// sees the bare action code.
						switch (event.getAction() & MotionEvent.ACTION_MASK) {

						case MotionEvent.ACTION_UP:

							// Still allowing to parent to intercept
							view.getParent().requestDisallowInterceptTouchEvent(false);
							break;

						}
					}
					return false;
				}
			});
			
			// Same scroll arrangement as the description field, applied to the subject field.
			subject.setOnTouchListener(new OnTouchListener() {

				@Override
				@SuppressLint("ClickableViewAccessibility")
				public boolean onTouch(View view, MotionEvent event) {
					if (view.getId() == R.id.subject) {
						// Disallow parent view to intercept on touch i.e.
						// scrollview
						view.getParent().requestDisallowInterceptTouchEvent(true);

						switch (event.getAction() & MotionEvent.ACTION_MASK) {

						case MotionEvent.ACTION_UP:

							// Still allowing to parent to intercept
							view.getParent().requestDisallowInterceptTouchEvent(false);
							break;

						}
					}
					return false;
				}
			});
		
			// The setting is a string; Boolean.valueOf gives true only for "true" in any case, so
			// null leaves the spinner visible in its hint state, "true" keeps it, and any other
			// value hides it.
			if(UservaluesModel.getLoginUserValues().getAllowCustomDuration()!=null){
				if(!Boolean.valueOf(UservaluesModel.getLoginUserValues().getAllowCustomDuration()))
				durationSpinner.setVisibility(View.GONE);}

			// Sends the current selection back to QuickMeetingSetUp for editing; unlike
			// onBackPressed this Intent has no FLAG_ACTIVITY_CLEAR_TOP and marks the caller as
			// "sendquickmeeting".
			inviteename.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					QuickMeetingSetUp.mSelected=Selected_people;
					QuickMeetingSetUp.one2onemeeting=one2onemeeting;
					QuickMeetingSetUp.groupmeeting=groupmeeting;
					QuickMeetingSetUp.cmgfrm="sendquickmeeting";
					startActivity(new Intent(getApplicationContext(), QuickMeetingSetUp.class));
				}
			});

			// The map is cleared before onBackPressed passes it on, so QuickMeetingSetUp receives
			// an empty selection.
			cancel = (Button) findViewById(R.id.cancel);
			cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Selected_people.clear();
					SendQuickMeeting.this.onBackPressed();
				}
			});

			// The size check rejects the trailing "Select Date" hint: with 3 dates the adapter
			// reports a count of 3, the hint sits at position 3, 3 > 3 fails, and the else branch
			// only clears the time and type.
			datesSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parentView,
						View selectedItemView, int position, long id) {
					if (mAvailabledates.size() > position && mAvailabledates.get(position).trim().length()>0) {
						selected_date = mAvailabledates.get(position);
						// A new date invalidates the slot and location, so both are cleared before
						// anything is reloaded.
						selected_time=null;
						selected_meetingType=null;
						// The keyboard is closed so it does not cover the progress dialog and the
						// spinners that are about to change.
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						    imm.hideSoftInputFromWindow(subject.getWindowToken(), 0);
						    imm.hideSoftInputFromWindow(description.getWindowToken(), 0);
						
						mAvailabletimes.clear();
						// custom durations are loaded first when allowed, otherwise time slots directly
						if (NetworkCheck.CheckNetwork(SendQuickMeeting.this.getApplicationContext())) {

						// Same test as in the visibility check above: only a "true" setting
						// fetches durations first; null or anything else asks for slots with
						// duration "0".
						if (UservaluesModel.getLoginUserValues().getAllowCustomDuration()!=null && Boolean.valueOf(UservaluesModel.getLoginUserValues().getAllowCustomDuration())) {
							MeetingsDurationTask lxTask = new MeetingsDurationTask();
							lxTask.execute();
						}							
						else
						{
							MeetingsTimeTask lxTask = new MeetingsTimeTask("0");
							lxTask.execute();
								
						}
						}else 
						{
							 Utils.showToast(SendQuickMeeting.this, R.string.networkmessage);
						}
					}else{
						// The placeholder was chosen, so no stale slot or location may reach the
						// invite check.
						selected_time=null;
						selected_meetingType=null;
					}

				}

				public void onNothingSelected(AdapterView<?> parentView) {

				}

			});
			
			
			
			
			// Stores the id at the chosen position, not the visible name; the "SuggestedLocation"
			// id also reveals the free-text field and switches on its validation.
			locationSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parentView,
						View selectedItemView, int position, long id) {
					// The bounds check is made on mAvailabletypes but the lookup is made on
					// mAvailableIds, so the two lists must keep the same size.
					if (mAvailabletypes.size() > position && mAvailabletypes.get(position).trim().length()>0) {
						
						selected_meetingType = mAvailableIds.get(position);

						if (selected_meetingType.equals("SuggestedLocation")) {
							isSuggestLocation=true;
							suggestLocation.setVisibility(View.VISIBLE);
						} else {
							isSuggestLocation=false;
							suggestLocation.setVisibility(View.GONE);
						}

					}else{
						selected_meetingType=null;
					}

				}

				public void onNothingSelected(AdapterView<?> parentView) {

				}

			});

			// Choosing a real slot restarts the location step for the current date and slot.
			timeslotSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parentView,
						View selectedItemView, int position, long id) {
					if (mAvailabletimes.size() > position && mAvailabletimes.get(position).trim().length()>0) {
						selected_time = mAvailabletimes.get(position);
						if (!selected_time.equals("Select") && !selected_time.equals("")) {
							
							// The lists are emptied and the hint adapter restored before the
							// fetch, so this listener's size checks reject positions until
							// MeetingsTypeTask refills them.
							mAvailabletypes.clear();
							mAvailableIds.clear();
							mAvailableroomtypes.clear();
							loadDefaultLocationSPinner();
							if (NetworkCheck.CheckNetwork(SendQuickMeeting.this.getApplicationContext())) {
							MeetingsTypeTask tx = new MeetingsTypeTask();
							tx.execute();
							}
							else {
								 Utils.showToast(SendQuickMeeting.this, R.string.networkmessage);
							}

						}
					}else{
						
						selected_time=null;
					}

				}

				public void onNothingSelected(AdapterView<?> parentView) {

				}

			});
			
			
			
			
			// Every valid duration pick re-fetches time slots with that duration string; the hint
			// adapter never gets here because its positions fail the size check.
			durationSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
					if (mAvailableduration.size() > position && mAvailableduration.get(position).trim().length()>0) {
						if (NetworkCheck.CheckNetwork(SendQuickMeeting.this.getApplicationContext())) {
						MeetingsTimeTask lxTask = new MeetingsTimeTask(mAvailableduration.get(position));
						lxTask.execute();
						}else {
							 Utils.showToast(SendQuickMeeting.this, R.string.networkmessage);
						}
					}

				}

				public void onNothingSelected(AdapterView<?> parentView) {

				}

			});
			
			
			
			InviteMeeting = (Button) findViewById(R.id.invite);
			InviteMeeting.setOnClickListener(new View.OnClickListener() {

				@SuppressWarnings("deprecation")
				public void onClick(View arg0) {
					
					// suggestValid is false only when a suggested location was chosen and its text
					// is blank after trimming.
					boolean suggestValid=false;
					
					if((isSuggestLocation && !suggestLocation.getEditableText().toString().trim().equals("")))
						suggestValid=true;
					else if((!isSuggestLocation))
						suggestValid=true;
					
					// Date, slot, location and subject are required; description is optional. A
					// date still set to "Select Date", or a slot reset to "", fails here and shows
					// the alert.
					if (selected_date != null && selected_time != null 	&& selected_meetingType != null
							&& !selected_date.equals("Select Date") && !selected_time.equals("") 
							&& !selected_meetingType.equals("") && !subject.getEditableText().toString().trim().equals("") && suggestValid) {
											
						
						if (NetworkCheck.CheckNetwork(SendQuickMeeting.this.getApplicationContext())) {
						// Sending is delegated to the conflict check, which starts the group or
						// one-to-one send itself once any conflict has been confirmed.
						Request_CheckHasAlreadyMeeting hasMeeting=new Request_CheckHasAlreadyMeeting(SendQuickMeeting.this);
						hasMeeting.execute();
						}else{
							 Utils.showToast(SendQuickMeeting.this.getApplicationContext(), R.string.networkmessage);
						}
						
					}else{
						Utils.showAlertDialog(SendQuickMeeting.this,"Please fill required fields.");
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	/******* Basic Hint Adapter For Spinner *******************/
	 void loadDefaultSpinnerHInts(){
		 
		 ArrayAdapter<String> durationAdapter=getBasicHintTextAdapter("Select Duration in Minutes");
		 
		 durationSpinner.setAdapter(durationAdapter);
		 // The hint adapter holds ["", hint] but reports a count of 1, so selecting index 1 shows
		 // the hint text in the closed spinner.
		 durationSpinner.setSelection(durationAdapter.getCount());
		 durationSpinner.setEnabled(false);
		 
		 loadDefaultTimesolts();
	 }
 
	 /**
	  * Resets the time slot spinner and then the location spinner below it, leaving the duration
	  * spinner alone.
	  */
	 void loadDefaultTimesolts(){
		 
		 ArrayAdapter<String> timeslotAdapter=getBasicHintTextAdapter("Select Time Slot");
		 
		 timeslotSpinner.setAdapter(timeslotAdapter);
		 timeslotSpinner.setSelection(timeslotAdapter.getCount());
		 timeslotSpinner.setEnabled(false);
		 
		 loadDefaultLocationSPinner();
	 }
 
	 
	 /**
	  * Also undoes the layouts MeetingsTypeTask may have set: the spinner is made visible again,
	  * while the single-type label and the free-text field are hidden.
	  */
	 void loadDefaultLocationSPinner(){
		 
		 ArrayAdapter<String> locationAdapter=getBasicHintTextAdapter("Select Meeting Location");
		 
		 locationSpinner.setAdapter(locationAdapter);
		 locationSpinner.setSelection(locationAdapter.getCount());
		 locationSpinner.setEnabled(false);
		 locationSpinner.setVisibility(View.VISIBLE);
		 
		 typeactual.setVisibility(View.GONE);
		 suggestLocation.setVisibility(View.GONE);
		 
	 }
	 
	 
	 @SuppressLint("NewApi")
	ArrayAdapter<String> getBasicHintTextAdapter(String hintText){
		 
		 ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item) {

				@Override
				public View getView(int position, View convertView,ViewGroup parent) {
					View v = super.getView(position,convertView, parent);
					// The closed spinner asks for the selected position even when it equals the
					// reduced count; the text is blanked and the hidden last item is set as the
					// hint so it shows in hint styling.
					if (position == getCount()) {
						((TextView)v.findViewById(android.R.id.text1)).setText("");
						((TextView)v.findViewById(android.R.id.text1)).setHint(getItem(getCount()));
						// Hint to be displayed
					}

					return v;
				}

				@Override
				public int getCount() {
					// Hides the last item from the list and from selection bounds, which is why
					// setSelection(getCount()) lands on the hint.
					return super.getCount()-1;
					// you don't display last item. It is used as hint.
				}

			};
		
			
			adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			// Order matters: the hint must be added last for the count trick to hide it.
			adapter.add("");
			adapter.add(hintText);
				
			return adapter; 
	 }
	

	/******* Send Request (OneToOneMeeting) for Multiple People************************/
	
	private class One2OneRequestTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Sends one bulk one-to-one request to every selected participant, then reports the
		 * server's message; strRes and gameData are written in the background and read in
		 * onPostExecute.
		 */
		ProgressDialog dlg;
		private String strRes,gameData;
		private String sub= "",descp= "",meetingValue=""; 
		Date date;

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(SendQuickMeeting.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Up to four attempts in total, repeated only on SocketException: any other exception,
			// or a fourth failure, is printed and ends the work with strRes still null, which
			// onPostExecute turns into the generic error text.
			try {
				sendNewBulkOnetoOneMeetingRequest();
			} catch (SocketException e) {				
				try {
					sendNewBulkOnetoOneMeetingRequest();
				}catch (SocketException et1) {
					try {
						sendNewBulkOnetoOneMeetingRequest();
					}catch (SocketException et2) {	
						try {
							sendNewBulkOnetoOneMeetingRequest();
						}catch (Exception et3) {
							et3.printStackTrace();
						}
					}
					catch (Exception et2) {	
						et2.printStackTrace();
					}
			    }catch (Exception e1) {		
				   e1.printStackTrace();					
		        }
			}
			catch (Exception e) {		
				e.printStackTrace();					
	        }
			return null;
		}
		
		
		void sendNewBulkOnetoOneMeetingRequest() throws Exception{
			
			// selected_date arrives as "MM-dd-yyyy" from GetMeetingDatesTask; the service takes
			// "yyyy-MM-dd".
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
			SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd");

			try {
				// Parse, format and parse again yields a Date for that day at midnight; on a
				// ParseException date stays null and the later format call fails, ending this
				// attempt.
				Date date1 = dateFormat.parse(selected_date.toString());
				String MeetingDate1 = sdfDestination.format(date1);
				Date theDate = sdfDestination.parse(MeetingDate1);
				date = theDate;

			} catch (ParseException e) {
				e.printStackTrace();
			}

			 sub = subject.getText().toString().trim();
			 descp = description.getText().toString().trim();

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME4);
			
			// The suggested text is trimmed here, unlike in the group request; every other
			// location sends an empty suggestedLocation.
			if(selected_meetingType.equals("SuggestedLocation")){
				meetingValue = suggestLocation.getEditableText().toString().trim();
			}
			else{
				meetingValue = "";
			}
			// Both ids are stored as strings and converted here; a non-numeric value throws
			// NumberFormatException before any network call.
			request.addProperty("conferenceId",Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
			request.addProperty("organizerId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
			request.addProperty("participantIds", people);
			request.addProperty("meetingDate", sdfDestination.format(date));
			request.addProperty("slotTime", selected_time.toString());
			request.addProperty("subject", sub);
			request.addProperty("description", descp); 
			// The chosen location id is sent as the preferred point, and meetingTypeId is always
			// 0.
			request.addProperty("preferredMeetinPoint", selected_meetingType);
			request.addProperty("meetingTypeId",Integer.valueOf(0)); 
			request.addProperty("suggestedLocation", meetingValue);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// ksoap2's dotNet flag shapes the envelope the way .NET web services expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport =
					new HttpTransportSE(MEETINGS_URL);

			/* Submit request */

			androidHttpTransport.call(SOAP_ACTION4, envelope);

			/* Get the response */

			SoapObject response = (SoapObject) envelope.bodyIn;
			// The reply carries the result message and an optional gamification message as named
			// primitive fields.
			strRes = response.getPrimitivePropertyAsString("SendNewBulkOnetoOneMeetingRequest_V2Result");
			gameData = response.getPrimitivePropertyAsString("GamificationMessage");
		}
		

		/**
		 * Success is recognised only by the word "success" anywhere in the server message,
		 * case-insensitively; any other text, including the fallback error, is just shown with an
		 * OK button.
		 */
		protected void onPostExecute(Void b) {
			
			try{
			super.onPostExecute(b);
			dlg.dismiss();
			if(strRes==null) strRes="Error while requesting, try again.";
			
			AlertDialog.Builder builder = new AlertDialog.Builder(SendQuickMeeting.this);
			builder.setMessage(strRes);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Only on success, and only once the user presses OK: clear the selection,
					// record the event, return to the screen the flow started from, then show any
					// gamification message.
					if (strRes != null && strRes.toLowerCase(Locale.getDefault()).contains("success")) {

						Selected_people.clear();
						people = "";
						
						new TrackDetails(SendQuickMeeting.this,"MeetingRequested");
						
						Intent inte = null;
						// BaseComingFrom picks the screen to return to: "sponsors", "company",
						// "companyProfile" and "exhibitors" map to their lists, and anything else
						// returns to QuickMeetingSetUp.
						if (QuickMeetingSetUp.BaseComingFrom.equalsIgnoreCase("sponsors")) {
							inte = new Intent(SendQuickMeeting.this,Sponsers.class);
						}
						else if (QuickMeetingSetUp.BaseComingFrom.equalsIgnoreCase("company")) {
							inte = new Intent(SendQuickMeeting.this,Companies.class);
						}
						else if (QuickMeetingSetUp.BaseComingFrom.equalsIgnoreCase("companyProfile")) {
							inte = new Intent(SendQuickMeeting.this,CompnayProfile.class);
						}
						else if (QuickMeetingSetUp.BaseComingFrom.equalsIgnoreCase("exhibitors")) {
							inte = new Intent(SendQuickMeeting.this,Exhibitors.class);
						}
						else{
							inte = new Intent(getApplicationContext(),
									QuickMeetingSetUp.class);
						}
						// CLEAR_TOP removes the activities above the target when it is already in
						// the task, so this form and the setup screen are not left on the back
						// stack.
						inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(inte);
						if(gameData!=null && gameData.trim().length()>0)
							Utils.showGamificationAlert(SendQuickMeeting.this, gameData);
						
					}
					
                }
			});
			// Fonts are applied after show because the dialog's content views exist only once it
			// is shown.
			Dialog dialog = builder.show();
			new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
			}catch(Exception e){
				Utils.showToast(SendQuickMeeting.this, "Error in retrieving.");
			} 
			
		}
	}
	
	
	
/*************GroupMeetingsTask**********************/
	private class MeetingsRequestTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Group-meeting variant of the send: same fields plus isGroupMeeting true, and on success
		 * it also resets QuickMeetingSetUp's meeting flags and entry marker.
		 */
		ProgressDialog dlg;
		private String strRes,gameData;
		private String sub= "",descp= ""; 
		Date date;

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(SendQuickMeeting.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Same four-attempt retry on SocketException as the one-to-one send.
			try {
				sendNewMeetingRequest();
			} catch (SocketException e) {				
				try {
					sendNewMeetingRequest();
				}catch (SocketException et1) {
					try {
						sendNewMeetingRequest();
					}catch (SocketException et2) {	
						try {
							sendNewMeetingRequest();
						}catch (Exception et3) {
							et3.printStackTrace();
						}
					}
					catch (Exception et2) {	
						et2.printStackTrace();
					}
			    }catch (Exception e1) {		
				   e1.printStackTrace();	
		        }
			}
			catch (Exception e) {		
				e.printStackTrace();
	        }
			return null;
		}
		
		
		void sendNewMeetingRequest() throws Exception{
			
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
			SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd");

			try {
				// Same "MM-dd-yyyy" to "yyyy-MM-dd" conversion; a parse failure leaves date null
				// and fails the later format.
				Date date1 = dateFormat.parse(selected_date.toString());
				String MeetingDate1 = sdfDestination.format(date1);
				Date theDate = sdfDestination.parse(MeetingDate1);
				date = theDate;

			} catch (ParseException e) {
				e.printStackTrace();
			}

			 sub = subject.getText().toString().trim();
			 descp = description.getText().toString().trim();

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME5);
			
			String meetingValue;
			if(selected_meetingType.equals("SuggestedLocation")){
				// The suggested location text is sent untrimmed here.
				meetingValue = suggestLocation.getEditableText().toString();
			}
			else{
				meetingValue = "";
			}
			request.addProperty("organizerId",Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
			request.addProperty("participantIds", people);
			request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
			request.addProperty("meetingDate", sdfDestination.format(date)); 
			request.addProperty("slotTime", selected_time.toString());
			request.addProperty("subject", sub); 
			request.addProperty("description", descp); 
			request.addProperty("preferredMeetinPoint", selected_meetingType); 
			// This flag and the method name are what separate this request from the bulk
			// one-to-one send.
			request.addProperty("isGroupMeeting", Boolean.valueOf(true));
			request.addProperty("meetingTypeId", Integer.valueOf(0));
			request.addProperty("suggestedLocation", meetingValue);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport =
					new HttpTransportSE(MEETINGS_URL);

			/* Submit request */

			androidHttpTransport.call(SOAP_ACTION5, envelope);

			/* Get the response */

			SoapObject response = (SoapObject) envelope.bodyIn;
			strRes = response.getPrimitivePropertyAsString("SendNewMeetingRequest_V2Result");
			gameData = response.getPrimitivePropertyAsString("GamificationMessage");
		}
		

		protected void onPostExecute(Void b) {
			
			try{
				super.onPostExecute(b);
				dlg.dismiss();
				if(strRes==null) strRes="Error while requesting, try again.";
				
				AlertDialog.Builder builder = new AlertDialog.Builder(SendQuickMeeting.this);
				builder.setMessage(strRes);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (strRes != null && strRes.toLowerCase(Locale.getDefault()).contains("success")) {

							Selected_people.clear();
							people = "";
							// The suggested text is cleared only on this path; the one-to-one
							// success path leaves it.
							suggestLocation.setText("");
							
							new TrackDetails(SendQuickMeeting.this,"MeetingRequested");
							
							// Resetting the flags and marking the entry as "meetings" means
							// QuickMeetingSetUp starts with no meeting mode chosen.
							QuickMeetingSetUp.one2onemeeting=false;
							QuickMeetingSetUp.groupmeeting=false;
							QuickMeetingSetUp.cmgfrm="meetings";
							
							Intent inte = null;
							if (QuickMeetingSetUp.BaseComingFrom.equalsIgnoreCase("sponsors")) {
								inte = new Intent(SendQuickMeeting.this,Sponsers.class);
							}
							else if (QuickMeetingSetUp.BaseComingFrom.equalsIgnoreCase("company")) {
								inte = new Intent(SendQuickMeeting.this,Companies.class);
							}
							else if (QuickMeetingSetUp.BaseComingFrom.equalsIgnoreCase("companyProfile")) {
								inte = new Intent(SendQuickMeeting.this,CompnayProfile.class);
							}
							else if (QuickMeetingSetUp.BaseComingFrom.equalsIgnoreCase("exhibitors")) {
								inte = new Intent(SendQuickMeeting.this,Exhibitors.class);
							}
							else{
								inte = new Intent(getApplicationContext(),
										QuickMeetingSetUp.class);
							}
							inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(inte);
							if(gameData!=null && gameData.trim().length()>0)
								Utils.showGamificationAlert(SendQuickMeeting.this, gameData);
							
						}
						
	                }
				});
				Dialog dialog = builder.show();
				new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
				}catch(Exception e){
					e.printStackTrace();
				}  
		}
	}

	
	/*************Request_CheckHasAlreadyMeeting**********************/

	
	private class Request_CheckHasAlreadyMeeting extends AsyncTask<Void, Void, Void> {

		/**
		 * Asks the service how many meetings the organizer already has at the chosen date and
		 * slot, then sends straight away or after a confirmation. The constructor's context is not
		 * used; the outer activity is used instead.
		 */
		ProgressDialog dlg;
		/**
		 * Starts as "" so that, if every attempt fails, the empty result is treated as "no
		 * conflict" and sending goes ahead.
		 */
		private String strRes="";
		
		public Request_CheckHasAlreadyMeeting(Context context) {

		}
		
		protected void onPreExecute() {
			dlg = new ProgressDialog(SendQuickMeeting.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// Same four-attempt SocketException retry as the other tasks.
			try {
				request_CheckHasAlreadyMeeting();
			} catch (SocketException e) {				
				try {
					request_CheckHasAlreadyMeeting();
				}catch (SocketException et1) {
					try {
						request_CheckHasAlreadyMeeting();
					}catch (SocketException et2) {	
						try {
							request_CheckHasAlreadyMeeting();
						}catch (Exception et3) {
							et3.printStackTrace();
						}
					}
					catch (Exception et2) {	
						et2.printStackTrace();
					}
			    }catch (Exception e1) {		
				   e1.printStackTrace();					
		        }
			}
			catch (Exception e) {		
				e.printStackTrace();					
	        }
			return null;
		}
		
		
		void request_CheckHasAlreadyMeeting() throws Exception{
			

			// Unlike the other tasks, these formatters use the default locale explicitly.
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy",Locale.getDefault());
			SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
			String MeetingDate1="";
			try {
				Date date1 = dateFormat.parse(selected_date.toString());
				MeetingDate1 = sdfDestination.format(date1);

			} catch (ParseException e) {
				e.printStackTrace();
			}
			

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME8);
			request.addProperty("organizerId",Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
			request.addProperty("conferenceId",Integer.valueOf(Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId())));
			request.addProperty("date",MeetingDate1);
			request.addProperty("slotTime", selected_time.toString());
			// "Request" is passed as the type, the same value MeetingsTypeTask sends.
			request.addProperty("type", "Request");
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(MEETINGS_URL);

			androidHttpTransport.call(SOAP_ACTION8, envelope);

			// getResponse returns the single result value, which onPostExecute parses as an
			// integer count.
			Object result = envelope.getResponse();
			strRes = result.toString();
		}
		

		/**
		 * A non-numeric result throws NumberFormatException inside the try, so the dialog closes
		 * and nothing is sent.
		 */
		@Override
		protected void onPostExecute(Void result) {
			try {
				dlg.dismiss();
				
				
				
			// a positive count means the organizer already has a meeting in this slot
			if(strRes.trim().length()>0 && Integer.parseInt(strRes.trim())>0){
				AlertDialog.Builder builder = new AlertDialog.Builder(SendQuickMeeting.this);
				
				// "Yes" sends anyway; "No" only closes the dialog, leaving the form filled in for
				// changes.
				builder.setMessage(R.string.alertForSendMeetingIfAlreadySession);
				
				builder.setPositiveButton("Yes",new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						
						if (NetworkCheck.CheckNetwork(SendQuickMeeting.this.getApplicationContext())) {
							// groupmeeting is checked first; with neither flag set, nothing is
							// sent.
							if(groupmeeting){
						 		 MeetingsRequestTask mr = new MeetingsRequestTask();
								 mr.execute(); 
							}
							 else if(one2onemeeting){
								 One2OneRequestTask or = new One2OneRequestTask();
								 or.execute();
							 }
						}
						else{
						 Utils.showToast(SendQuickMeeting.this, R.string.networkmessage);
						}
					}
					
				});
				builder.setNeutralButton("No", new AlertDialog.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface arg0, int arg1) {
					    	arg0.dismiss();
					    }
				});
				Dialog dialog = builder.show();
				new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
			}
			else{
				// An empty or zero count skips the confirmation and sends directly.
				if (NetworkCheck.CheckNetwork(SendQuickMeeting.this.getApplicationContext())) {
					if(groupmeeting){
				 		 MeetingsRequestTask mr = new MeetingsRequestTask();
						 mr.execute();
					}
					 else if(one2onemeeting){
						 One2OneRequestTask or = new One2OneRequestTask();
						 or.execute();
					 }
				}
				else
				{
					Utils.showToast(SendQuickMeeting.this, R.string.networkmessage);
				}
			    }
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	
	
	/**
	 * Loads time slots for the selected date, the current participants and a duration string ("0"
	 * when custom durations are off), then binds them to the time slot spinner or shows an alert
	 * when there are none.
	 */
	@SuppressLint("SimpleDateFormat")
	private class MeetingsTimeTask extends AsyncTask<Void, Void, Void> {

		ProgressDialog dlg;
		/**
		 * Minutes as the string picked in the duration spinner, passed through unchanged.
		 */
		String duration;
		ArrayList<String> times = new ArrayList<String>();
		
		public MeetingsTimeTask(String duration) {
			this.duration = duration;
		}
		
		protected void onPreExecute() {
			dlg = new ProgressDialog(SendQuickMeeting.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			// Same four-attempt SocketException retry; each attempt clears times after the call,
			// so a repeat does not duplicate slots.
			try {
				mobile_GetOrganizerTimeSlots();
			} catch (SocketException e) {				
				try {
					mobile_GetOrganizerTimeSlots();
				}catch (SocketException et1) {
					try {
						mobile_GetOrganizerTimeSlots();
					}catch (SocketException et2) {	
						try {
							mobile_GetOrganizerTimeSlots();
						}catch (Exception et3) {
							et3.printStackTrace();
						}
					}
					catch (Exception et2) {	
						et2.printStackTrace();
					}
			    }catch (Exception e1) {		
				   e1.printStackTrace();					
		        }
			}
			catch (Exception e) {		
				e.printStackTrace();					
	        }
			return null;
		}
		
		
	   void mobile_GetOrganizerTimeSlots() throws Exception{
		   
		   String selected = selected_date.toString();
			if(!selected.equalsIgnoreCase("Select")){
			// The date goes from "MM-dd-yyyy" back to "yyyy-MM-dd" for the service.
			DateFormat form = new SimpleDateFormat("MM-dd-yyyy");
			Date date1 = form.parse(selected);

			SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd");
			String MeetingDate1 = sdfDestination.format(date1);

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME2);
			request.addProperty("meetingDate", MeetingDate1); 
			// Here the ids are sent as their stored strings, not converted to Integer as in the
			// send tasks.
			request.addProperty("organizerId", UservaluesModel.getLoginUserValues().getUserId()); 
			request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId()); 
			request.addProperty("participantIds", people); 
			request.addProperty("duration",duration);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(MEETINGS_URL);
			androidHttpTransport.call(SOAP_ACTION2, envelope);

			// Clearing the slot forces the invite check to fail until a slot from the new list is
			// picked.
			selected_time = "";
			times.clear();

			SoapObject mobileSoap = (SoapObject) envelope.bodyIn;
			SoapObject returnObj =
					(SoapObject) mobileSoap.getProperty("Mobile_GetTimeSlotsForMeetingBlastResult");

			// Each child of the result is a primitive slot string, copied in server order.
			int propertycount = returnObj.getPropertyCount();
			for (int i = 0; i < propertycount; i++) {
				SoapPrimitive data = (SoapPrimitive) returnObj.getProperty(i);

				times.add(data.toString());
			}

		  }
	   }

		/**
		 * Copies the background list into mAvailabletimes on the main thread; if the date still
		 * contains "Select", nothing is rebound.
		 */
		@Override
		protected void onPostExecute(Void b) {
		
			try{
				dlg.dismiss();
				mAvailabletimes.clear();
				mAvailabletimes.addAll(times);
				if(!selected_date.toString().contains("Select")){
					// No slots: both the time and location spinners go back to hints, and the user
					// is told via a string resource message.
					if(mAvailabletimes.size()==0){
						loadDefaultTimesolts();
						Utils.showAlertDialog(SendQuickMeeting.this, getString(R.string.alert_no_timeslots_avail));
					}
						
					else{
						// The adapter wraps mAvailabletimes itself rather than a copy, so the list
						// and spinner positions line up for the time slot listener.
						ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
								SendQuickMeeting.this, android.R.layout.simple_spinner_dropdown_item,
								mAvailabletimes) {

							public View getView(int position,View convertView, ViewGroup parent) {
								View v = super.getView(position,convertView, parent);
								// The cast relies on the built-in drop-down layouts having a
								// TextView as their root view.
								new CustomFont().overrideFonts((TextView)v);
								return v;
							}

							public View getDropDownView(int position,View convertView, ViewGroup parent) {
								View v = super.getDropDownView(position,convertView,parent);
								new CustomFont().overrideFonts((TextView)v);
								return v;
							}
						};
						spinnerArrayAdapter
								.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
						timeslotSpinner.setAdapter(spinnerArrayAdapter);
						timeslotSpinner.setEnabled(true);
					}
					
				}
				
				
			}catch(Exception e){
				Utils.showToast(SendQuickMeeting.this, "Error in retrieving. ");
			}

		}
	}
	
	
    
	
	/**
	 * Loads meeting locations for the chosen date and slot, then chooses the display: an alert
	 * when there are none, a fixed label or the free-text field when there is exactly one, or an
	 * enabled spinner when there are several.
	 */
	@SuppressLint("SimpleDateFormat")
	private class MeetingsTypeTask extends AsyncTask<Void, Void, Void> {

		ProgressDialog dlg;
		// Filled in the background, handed to the spinner's lists on the main thread.
		ArrayList<String> types = new ArrayList<String>(), ids = new ArrayList<String>();
		
		protected void onPreExecute() {
			dlg = new ProgressDialog(SendQuickMeeting.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			// Same four-attempt SocketException retry used by the other tasks.
			try {
				getMeetingType();
			} catch (SocketException e) {				
				try {
					getMeetingType();
				}catch (SocketException et1) {
					try {
						getMeetingType();
					}catch (SocketException et2) {	
						try {
							getMeetingType();
						}catch (Exception et3) {
							et3.printStackTrace();
						}
					}
					catch (Exception et2) {	
						et2.printStackTrace();
					}
			    }catch (Exception e1) {		
				   e1.printStackTrace();					
		        }
			}
			catch (Exception e) {		
				e.printStackTrace();					
	        }
			return null;
		}
		
		
		/**
		 * Unlike the other requests, this one sends the user's company id and the chosen slot, so
		 * locations depend on both.
		 */
		void getMeetingType() throws Exception{
			String selected = selected_date.toString(); 
			DateFormat form = new SimpleDateFormat("MM-dd-yyyy");
			Date date1 = form.parse(selected);
			SimpleDateFormat sdfDestination = new SimpleDateFormat(
					"yyyy-MM-dd");
			String MeetingDate1 = sdfDestination.format(date1);

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME7);

			request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
			request.addProperty("companyId", UservaluesModel.getLoginUserValues().getFkCompanyId());
			request.addProperty("date",MeetingDate1);
			request.addProperty("slotTime", selected_time.toString());
			request.addProperty("type", "Request");
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					MEETINGS_URL);

			androidHttpTransport.call(SOAP_ACTION7, envelope);

			SoapObject response = (SoapObject) envelope.bodyIn;

			// Clearing here keeps a retried attempt from adding entries twice.
			types.clear();
			ids.clear();

			SoapObject returnObj =(SoapObject) response.getProperty("GetMeetingTypeResult");
			
			// each entry is "name^id"
			for (int i = 0; i < returnObj.getPropertyCount(); i++) {
				SoapPrimitive Obj = (SoapPrimitive) returnObj.getProperty(i);

				// The caret is escaped because split takes a regular expression. "A^B" gives type
				// "A" and id "B"; an entry with no caret makes usertypes[1] throw, which stops the
				// loop and drops the rest.
				String[] usertypes = Obj.toString().split("\\^");
				types.add(usertypes[0]);
				ids.add(usertypes[1]);
			}
		}

		@Override
		protected void onPostExecute(Void b) {
		
			try{
				dlg.dismiss();
				mAvailabletypes.clear();
				mAvailabletypes.addAll(types);
				mAvailableIds.clear();
				mAvailableIds.addAll(ids);
				
				// No locations: the spinner returns to its hint and selected_meetingType keeps
				// whatever value it had.
				if (mAvailabletypes.size() == 0) {
					Utils.showAlertDialog(SendQuickMeeting.this,"No meeting types are available");
					loadDefaultLocationSPinner();
				}
				else if (mAvailabletypes.size() == 1 && !mAvailableIds.get(0).toString().equals("SuggestedLocation")) {

					// With only one option the spinner is hidden and its listener never fires, so
					// the selection and isSuggestLocation are set here directly.
					selected_meetingType = mAvailableIds.get(0);

					locationSpinner.setVisibility(View.GONE);
					typeactual.setVisibility(View.VISIBLE);
					suggestLocation.setVisibility(View.GONE);
					isSuggestLocation=false;
					typeactual.setText(mAvailabletypes.get(0));
				}
				else if (mAvailabletypes.size() == 1 && mAvailableIds.get(0).toString().equals("SuggestedLocation")) {

					// A single suggested location shows only the free-text field, which must be
					// filled before the invite check passes.
					selected_meetingType = mAvailableIds.get(0);

					locationSpinner.setVisibility(View.GONE);
					typeactual.setVisibility(View.GONE);
					suggestLocation.setVisibility(View.VISIBLE);
					isSuggestLocation=true;
				} 
			    else {
					
				// Several locations: the adapter wraps mAvailabletypes, so spinner position i maps
				// to mAvailableIds entry i in the location listener.
				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
						SendQuickMeeting.this, android.R.layout.simple_spinner_dropdown_item,mAvailabletypes) {

					public View getView(int position,View convertView, ViewGroup parent) {
						View v = super.getView(position,
						convertView, parent);
						new CustomFont().overrideFonts((TextView)v);
						return v;
					}

					public View getDropDownView(int position,View convertView, ViewGroup parent) {
						View v = super.getDropDownView(position,convertView,parent);
						new CustomFont().overrideFonts((TextView)v);
						return v;
					}

				};
				spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
				locationSpinner.setAdapter(spinnerArrayAdapter);
				locationSpinner.setVisibility(View.VISIBLE);
				locationSpinner.setEnabled(true);

				typeactual.setVisibility(View.GONE);
				suggestLocation.setVisibility(View.GONE);
                }
			}catch(Exception e){
				e.printStackTrace();
				Utils.showToast(SendQuickMeeting.this, "Error in retrieving. ");
			}
			
		}
	}
	
	
	/**
	 * Loads the conference's allowed meeting durations into the duration spinner; picking one then
	 * loads time slots with it.
	 */
	@SuppressLint("SimpleDateFormat")
	private class MeetingsDurationTask extends
			AsyncTask<Void, Void, Void> {
		ArrayList<String> durations = new ArrayList<String>();

		ProgressDialog dlg;

		

		protected void onPreExecute() {
			dlg = new ProgressDialog(SendQuickMeeting.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... param) {
			
			
			// Same four-attempt SocketException retry used by the other tasks.
			try {
				getConferenceCustomMeetingDurations();
			} catch (SocketException e) {				
				try {
					getConferenceCustomMeetingDurations();
				}catch (SocketException et1) {
					try {
						getConferenceCustomMeetingDurations();
					}catch (SocketException et2) {	
						try {
							getConferenceCustomMeetingDurations();
						}catch (Exception et3) {
							et3.printStackTrace();
						}
					}
					catch (Exception et2) {	
						et2.printStackTrace();
					}
			    }catch (Exception e1) {		
				   e1.printStackTrace();					
		        }
			}
			catch (Exception e) {		
				e.printStackTrace();					
	        }
			return null;
		}
		
		
		void getConferenceCustomMeetingDurations() throws Exception{
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME6);
			// The conference id is converted to Integer here, while the date and slot fetches send
			// it as a string.
			request.addProperty("conferenceId",Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					MEETINGS_URL);

			androidHttpTransport.call(SOAP_ACTION6, envelope);

			SoapObject response = (SoapObject) envelope.bodyIn;

			SoapObject returnObj = (SoapObject) response.getProperty("GetConferenceCustomMeetingDurationsResult");

			durations.clear();
			
			// The result is read positionally: its second child (index 1) is taken as the diffgram
			// that contains NewDataSet, with one child per duration row.
			SoapObject diffgram = (SoapObject) returnObj.getProperty(1);
			SoapObject returnObj2 = (SoapObject) diffgram.getProperty("NewDataSet");

			int propertycount = returnObj2.getPropertyCount();

			for (int i = 0; i < propertycount; i++) {
				SoapObject data = (SoapObject) returnObj2.getProperty(i);
				// Only the "Value" column of each row is kept, as the string later passed to
				// MeetingsTimeTask.
				String userdate = data.getPrimitivePropertySafelyAsString("Value");

				durations.add(userdate);
			}

		}

		@Override
		protected void onPostExecute(Void b) {
			try{
				dlg.dismiss();
				mAvailableduration.clear();
				mAvailableduration.addAll(durations);
				// No durations: the full hint cascade runs, disabling duration, time and location
				// before the alert.
				if(mAvailableduration.size()==0){
					loadDefaultSpinnerHInts();
					Utils.showAlertDialog(SendQuickMeeting.this,"No durations are available.");
				}
				else{
					// Wraps mAvailableduration directly, so positions line up with the duration
					// listener's lookups.
					ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>(
							SendQuickMeeting.this,
							android.R.layout.simple_spinner_dropdown_item,
							mAvailableduration) {

						public View getView(int position, View convertView,
								ViewGroup parent) {
							View v = super.getView(position, convertView,
									parent);
							new CustomFont().overrideFonts((TextView)v);
							return v;
						}

						public View getDropDownView(int position,
								View convertView, ViewGroup parent) {
							View v = super.getDropDownView(position,
									convertView, parent);
							new CustomFont().overrideFonts((TextView)v);
							return v;
						}

					};
					spinnerArrayAdapter1
							.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
					durationSpinner.setAdapter(spinnerArrayAdapter1);
					durationSpinner.setEnabled(true);
				}
					
			}catch(Exception e){
				Utils.showToast(SendQuickMeeting.this, "Error in retrieving.");
			}

		}
	}
	
	
	
	/**
	 * Loads the dates open to the organizer and participants, converts them to "MM-dd-yyyy" and
	 * fills the date spinner with a trailing "Select Date" hint; with no dates it sends the user
	 * back to QuickMeetingSetUp.
	 */
	@SuppressLint("SimpleDateFormat")
	private class GetMeetingDatesTask extends
			AsyncTask<Void, Void, Void> {

		ProgressDialog dlg;

		protected void onPreExecute() {
			dlg = new ProgressDialog(SendQuickMeeting.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			
			// Same four-attempt SocketException retry used by the other tasks.
			try {
				getMeetingDates();
			} catch (SocketException e) {				
				try {
					getMeetingDates();
				}catch (SocketException et1) {
					try {
						getMeetingDates();
					}catch (SocketException et2) {	
						try {
							getMeetingDates();
						}catch (Exception et3) {
							et3.printStackTrace();
						}
					}
					catch (Exception et2) {	
						et2.printStackTrace();
					}
			    }catch (Exception e1) {		
				   e1.printStackTrace();					
		        }
			}
			catch (Exception e) {		
				e.printStackTrace();					
	        }
			return null;
		}
		
		
		
		void getMeetingDates() throws Exception{
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
			request.addProperty("organizerId",UservaluesModel.getLoginUserValues().getUserId());
			request.addProperty("participantId", people);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					MEETINGS_URL);

			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapObject response = (SoapObject) envelope.bodyIn;

			SoapObject returnObj;

			// Set to the placeholder the invite check rejects, so no date counts as chosen until
			// the user picks one.
			selected_date = "Select Date";
			mAvailabledates.clear();

			returnObj = (SoapObject) response.getProperty("GetMeetingDatesResult");
			SoapObject diffgram = (SoapObject) returnObj.getProperty(1);
			SoapObject returnObj2 = (SoapObject) diffgram.getProperty("NewDataSet");

			for (int i = 0; i < returnObj2.getPropertyCount(); i++) {

				SoapObject dates = (SoapObject) returnObj2.getProperty(i);
				String datestr = dates.getPrimitivePropertySafelyAsString("ConferenceDate");

				// Only the first ten characters, the "yyyy-MM-dd" part, are used; a shorter value
				// throws and ends this attempt.
				String meetingdate = datestr.substring(0, 10);

				DateFormat form = new SimpleDateFormat("yyyy-MM-dd");
				Date date1 = form.parse(meetingdate);

				SimpleDateFormat sdfDestination = new SimpleDateFormat(
						"MM-dd-yyyy");
				// This "MM-dd-yyyy" form is what every later task parses back with the same
				// pattern.
				String MeetingDate1 = sdfDestination.format(date1);

				mAvailabledates.add(MeetingDate1);
			}
		}

		@Override
		protected void onPostExecute(Void b) {
			try{
				dlg.dismiss();

			// Same hidden-last-item hint trick as getBasicHintTextAdapter, but without the leading
			// blank entry: the real dates come first and the hint is appended last.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(SendQuickMeeting.this, android.R.layout.simple_spinner_dropdown_item)
			{
			 @Override
			 public View getView(int position, View convertView, ViewGroup parent) 
			 {
			   View v = super.getView(position, convertView, parent);
			   if (position == getCount()) 
			   {
			     ((TextView)v.findViewById(android.R.id.text1)).setText("");
			     ((TextView)v.findViewById(android.R.id.text1)).setHint(getItem(getCount())); //"Hint to be displayed"
			  }

			   return v;
			 }

			 @Override
			 public int getCount() {
			   return super.getCount()-1; // you dont display last item. It is used as hint.
			   }

			};

			adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			for (int i=0; i<mAvailabledates.size(); i++) {
			     adapter.add(mAvailabledates.get(i));
			}
			adapter.add("Select Date");

			datesSpinner.setAdapter(adapter);
			// Starts on the hint, so the date listener's size check takes its else branch and no
			// time slot fetch runs until a real date is picked.
			datesSpinner.setSelection(adapter.getCount());

			// With no dates the adapter holds only the hint, so the spinner is disabled and the
			// user can only leave.
			if (mAvailabledates.size() == 0) {
			
				   datesSpinner.setEnabled(false);
				AlertDialog.Builder error = new AlertDialog.Builder(SendQuickMeeting.this);
				error.setMessage("Meeting dates are not available.");
				error.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
						// The activity finishes before QuickMeetingSetUp is started, handing back
						// the current selection marked as coming from "meetings".
						finish();
						QuickMeetingSetUp.mSelected=Selected_people;
						QuickMeetingSetUp.one2onemeeting=one2onemeeting;
						QuickMeetingSetUp.groupmeeting=groupmeeting;
						QuickMeetingSetUp.cmgfrm="meetings";
						Intent inte=new Intent(getApplicationContext(), QuickMeetingSetUp.class);
						inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(inte);
					}
				});
				error.show();

			}else{
			  datesSpinner.setEnabled(true);
            }
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	
	
	/**
	 * Does not call super, so the default finish does not run; instead the selection and mode
	 * flags are handed back and QuickMeetingSetUp is brought forward with CLEAR_TOP, which removes
	 * activities above an existing instance in the task.
	 */
	@Override
	public void onBackPressed()
	{
		QuickMeetingSetUp.mSelected=Selected_people;
		QuickMeetingSetUp.one2onemeeting=one2onemeeting;
		QuickMeetingSetUp.groupmeeting=groupmeeting;
		QuickMeetingSetUp.cmgfrm="meetings";
		Intent inte=new Intent(getApplicationContext(), QuickMeetingSetUp.class);
		inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(inte);
		
	}
}
