/*
 * Fetches, through a SOAP call, the meeting types offered for the slot and date held in the static
 * fields, lists them, and forwards to Meetingdetails by writing that screen's static fields before
 * starting it. onCreate builds the list with an empty adapter and starts MeetingsTypeTask only
 * when the network check passes. The task fills its own lists off the UI thread, and onPostExecute
 * copies them into the activity's lists that the adapter reads. When at least one type arrives,
 * the task opens Meetingdetails at once with the first id, and a row tap does the same with that
 * row's id. date and slot must be set before onCreate, since the request parses date as
 * MM-dd-yyyy.
 */
package com.alrira;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/* Loads the meeting types for a slot and opens the meeting details*/
public class SelectMeetingtype extends BaseActivityForNoMenu{

	private static final String MEETING_URL = "https://m.services.conference.example/MeetingService.asmx?wsdl";
	private static final String METHOD_NAME3 = "GetMeetingType";
	private static final String NAMESPACE = "http://tempuri.org/";
	/**
	 * SOAP_ACTION3 is NAMESPACE followed by METHOD_NAME3, the pairing that the transport call in
	 * getMeetingType sends to MEETING_URL.
	 */
	private static final String SOAP_ACTION3 = "http://tempuri.org/GetMeetingType";
	Context context;
	ListView lv;
	/**
	 * These are parallel lists appended in the same order, so index i of the types is the label in
	 * row i and index i of the ids is what a tap on that row passes on. The map is keyed by type
	 * name, so a repeated name keeps only its last id.
	 */
	ArrayList<String> mAvailabletypes=new ArrayList<String>();
	ArrayList<String> mAvailableIds=new ArrayList<String>();
	HashMap<String,String> mAvailablee=new HashMap<String, String>();
	/**
	 * These fields are static, so they are shared across instances and outlive the activity. date
	 * must be in MM-dd-yyyy when the task starts, and onPostExecute rewrites it in place to
	 * yyyy-MM-dd.
	 */
	static String status="",boothid="",meetingtype="",date="",invitedId="",statusitis="",coming_from="";
	static String meetingId,comment="",slot="";

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Without a network only a toast appears: no content view is set and no task runs.
		if(NetworkCheck.CheckNetwork(getApplicationContext()))
		{
			showLayout();
			new MeetingsTypeTask().execute();
		}
		else
		{
			Utils.showToast(this,R.string.networkmessage);
		}
	}
	@Override
	public void onBackPressed()
	{
		finish();
	}
	/*Sets the header, the home button and the list of meeting types*/
	public void showLayout()
	{
		setContentView(R.layout.selectmeeting);
		// The window fills the width and its height is fixed at 395 pixels.
		getWindow().setLayout(LayoutParams.FILL_PARENT, 395);
		TextView header_text=(TextView)findViewById(R.id.jujamatitle);
		header_text.setText("Select Location");
		ImageView meun=(ImageView)findViewById(R.id.drawer_icon);
		meun.setVisibility(View.GONE);
		lv=(ListView)findViewById(R.id.list1);
		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.setTextFilterEnabled(true);
		lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transp)));
		lv.setDividerHeight(3);
		lv.setDrawSelectorOnTop(true);
		lv.setTextFilterEnabled(true);
		lv.setBackgroundColor(getResources().getColor(R.color.gray));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {      
				Meetingdetails.comingfromReschedule=true;
			// The row position indexes mAvailableIds directly, which lines up because that list
			// and mAvailabletypes are appended together in onPostExecute. Integer.valueOf throws
			// if the server sent a non-numeric id.
			Meetingdetails.participantPreferredBoothId=Integer.valueOf(mAvailableIds.get(position));
			Meetingdetails.rescheduledSlotTime=slot;
			Meetingdetails.rescheduledMeetingDate=date;
			startActivity(new Intent(SelectMeetingtype.this, Meetingdetails.class));
			}
		});
		ImageView homeButton=(ImageView)findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		// The adapter starts empty; onPostExecute later fills the lists it reads and calls
		// notifyDataSetChanged.
		lv.setAdapter(new ProfileViewadapter(getApplicationContext()));
	}	
	/**
	 * An asynchronous task that loads the meeting types and opens the
	 * meeting details with the first one
	 **/
	private class MeetingsTypeTask extends AsyncTask<Void, Void, Bundle> {
		ProgressDialog dlg;
		/**
		 * Results collect here on the background thread and reach the activity's lists only in
		 * onPostExecute, on the UI thread, so the adapter's data changes only on the UI thread.
		 */
		ArrayList<String> loadedTypes=new ArrayList<String>();
		ArrayList<String> loadedIds=new ArrayList<String>();
		HashMap<String,String> loadedMap=new HashMap<String, String>();
		@Override
		protected void onPreExecute() {

			dlg = new ProgressDialog(SelectMeetingtype.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Bundle doInBackground(Void... params)
		{
			// The Bundle is returned empty; the results travel through the loaded lists instead.
			Bundle b=new Bundle();

			// A SocketException leads to another attempt, up to four calls in all. Any other
			// exception, or a failure on the fourth call, is printed, and the task goes on to
			// onPostExecute with whatever the lists hold.
			try {
				getMeetingType();
			}catch (SocketException e){
				try{
					getMeetingType();
				}catch (SocketException e1){
					try{
						getMeetingType();
					}catch (SocketException e2){
						try{
							getMeetingType();
						}catch (Exception e3){
							e3.printStackTrace();
						}
					}catch (Exception e2){
						e2.printStackTrace();
					}
				}
				catch (Exception e1){
					e1.printStackTrace();
				}
			}catch (Exception e){
				e.printStackTrace();
			}
			return b;
		}
		void getMeetingType() throws Exception{
			SimpleDateFormat form1 = new SimpleDateFormat("MM-dd-yyyy");
			// Parsing date as MM-dd-yyyy and formatting it as yyyy-MM-dd gives the request's date.
			// A parse failure throws a non-SocketException, so no retry follows.
			Date date1 = form1.parse(date);
			SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd");
			String MeetingDate1=sdfDestination.format(date1);
			SoapObject request=new SoapObject(NAMESPACE, METHOD_NAME3);
			// The conference and company ids come from the logged-in user's values and must be
			// numeric strings, or Integer.valueOf throws.
			request.addProperty("conferenceId",Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
			request.addProperty("companyId",Integer.valueOf(UservaluesModel.getLoginUserValues().getFkCompanyId()));
			request.addProperty("date",MeetingDate1);
			request.addProperty("slotTime",slot);
			request.addProperty("type","Response");
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
			// dotNet makes ksoap2 serialize the request in the form an ASP.NET .asmx service
			// expects.
			envelope.dotNet = true; 
			envelope.setOutputSoapObject(request); 
			HttpTransportSE androidHttpTransport = new HttpTransportSE(MEETING_URL);
			SoapObject meetingTypeResult=null,returnObj=null;
			androidHttpTransport.call(SOAP_ACTION3, envelope);
			returnObj = (SoapObject)envelope.bodyIn;
			// The result element holds one primitive string per meeting type.
			meetingTypeResult = (SoapObject)returnObj.getProperty("GetMeetingTypeResult");

			// each entry is "type^id"
			for (int i = 0; i < meetingTypeResult.getPropertyCount(); i++) {
				SoapPrimitive usertypes = (SoapPrimitive) meetingTypeResult.getProperty(i);
				// The caret is escaped because split takes a regex: "Lunch^12" gives type "Lunch"
				// and id "12". An entry without a caret throws at userr[1], which ends the loop.
				String[] userr=usertypes.toString().split("\\^");				
				loadedTypes.add(userr[0]);
				loadedIds.add(userr[1]);
				loadedMap.put(userr[0], userr[1]);
			}
		}

		@Override
		protected void onPostExecute(Bundle b) {
			// The dialog is dismissed first, so it closes whether or not any types arrived.
			dlg.dismiss();
			mAvailabletypes.addAll(loadedTypes);
			mAvailableIds.addAll(loadedIds);
			mAvailablee.putAll(loadedMap);
			((BaseAdapter)lv.getAdapter()).notifyDataSetChanged();
			// An empty list means the call failed or returned nothing; the alert is shown and no
			// navigation happens.
			if(mAvailableIds.isEmpty())
			{
				Utils.showAlertDialog(SelectMeetingtype.this,"No meeting types are available");
				return;
			}
			try
			{
				DateFormat form = new SimpleDateFormat("MM-dd-yyyy");
				// Only the first ten characters, the length of MM-dd-yyyy, are parsed, so any
				// trailing time is ignored. A shorter string throws, the exception is printed, and
				// Meetingdetails stays unopened.
				Date date3 = form.parse(date.trim().substring(0,10));
				SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd");
				date=sdfDestination.format(date3);
			Meetingdetails.comingfromReschedule=true;	
			// This goes straight to Meetingdetails with the first type's id, without waiting for a
			// tap. The static fields are written before startActivity so they are in place when
			// the new screen starts.
			Meetingdetails.participantPreferredBoothId=Integer.valueOf(mAvailableIds.get(0));
			Meetingdetails.rescheduledSlotTime=slot;
				Meetingdetails.rescheduledMeetingDate=date;
				status="";
				startActivity(new Intent(SelectMeetingtype.this,Meetingdetails.class));
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	/**
	 * The adapter runs over mAvailabletypes. getItem and getItemId both return the position, so
	 * callers look up data in the activity's lists.
	 */
	public class ProfileViewadapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public ProfileViewadapter(Context context)
		{
			mInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return mAvailabletypes.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return position;

		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@SuppressLint("NewApi") 
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			ViewHolder holder;
			// Only new rows are inflated and have their icon and divider hidden. Recycled rows
			// reuse the tagged holder, so the hidden state carries over.
			if (convertView == null) 
			{

				convertView = mInflater.inflate(R.layout.listrow, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.listname);
				holder.icon=(ImageView)convertView.findViewById(R.id.icon);
				holder.icon.setVisibility(View.GONE);
				View v=convertView.findViewById(R.id.divider);
				v.setVisibility(View.GONE);
				convertView.setTag(holder);


			} else 
			{
				holder = (ViewHolder) convertView.getTag();

			}
			holder.text.setText(mAvailabletypes.get(position));

			return convertView;
		}

		class ViewHolder 
		{
			TextView text,number;
			ImageView icon;RelativeLayout rLayout;
		}

	}

}
