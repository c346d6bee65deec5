/*
 * Shows, as a list, the business cards the logged-in user has received at their conference, and
 * links to the user's own cards and to card creation. onCreate builds the screen and, when a
 * network is available, starts GetAllReceivedBusinessCardsTask. That task calls the
 * GetAllReceivedBusinessCards SOAP operation off the main thread and fills five parallel lists:
 * sender id, name, photo id, company and job title. Its onPostExecute then installs ViewAdapter,
 * which reads those same lists by row position, or shows the empty-state layout instead. Tapping a
 * row stores the sender id in BusinesscardActivity's static fields before opening it.
 */
package com.alrira;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fedorvlasov.lazylist.ImageLoader;
import com.alrira.asynctask.GetBasicDetailsByPersonIdTask;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import alrira.com.aesp.R;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MyBusinesscardCollections extends BaseActivity {

	static final String METHOD_NAME2 = "GetAllReceivedBusinessCards";
	static final String NAMESPACE2 = "http://tempuri.org/";
	static final String SOAP_ACTION2 = "http://tempuri.org/GetAllReceivedBusinessCards";
	static final String URL2 = "https://m.services.vendor.example/BusinessCardService.asmx?wsdl";

	ListView lv;
	ImageLoader imageLoader;
	
	/**
	 * These lists run in parallel: index i of each list describes the same received card, and the
	 * adapter's row count is taken from mSenderIds.
	 */
	ArrayList<String> mSenderIds = new ArrayList<String>();
	ArrayList<String> mPersonNames = new ArrayList<String>();
	ArrayList<String> mJobTitles = new ArrayList<String>();
	ArrayList<String> mPhotoGUIDs = new ArrayList<String>();
	ArrayList<String> mCompanyNames = new ArrayList<String>();
	

	private Button myCards;
	private Button myCollection;
	private Button createCard;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Everything is wrapped in one try block, so an exception at any step is printed and the
		// rest of the setup (listeners, tab buttons, the load) is skipped.
		try {
			
			new MenudrawerSupport().intializeMenudrawer(MyBusinesscardCollections.this, R.layout.surveyhome);
			
			// Uses the configured display name for the Business Cards tab when one exists,
			// otherwise the literal title.
			if(Utils.getTabDPNameByTitle("Business Cards")!=null)
			{
			((TextView) findViewById(R.id.jujamatitle)).setText(Utils.getTabDPNameByTitle("Business Cards"));
			}
			else
			{
			((TextView) findViewById(R.id.jujamatitle)).setText("Business Cards");
			}
			ImageView back = (ImageView) findViewById(R.id.backButton);
			new TrackDetails(MyBusinesscardCollections.this, "My collections");
			
			back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onBackPressed();
				}
			});
			ImageView home = (ImageView) findViewById(R.id.homeButton);
			home.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(MyBusinesscardCollections.this,HomeScreen.class));
				}
			});
	
			

			// list view
			lv = (ListView) findViewById(android.R.id.list);
			// A zero cache colour hint keeps rows from flashing a solid background while
			// scrolling, and the transparent selector hides the pressed-row highlight.
			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			
			lv.setSelector(android.R.color.transparent);
			lv.setDrawSelectorOnTop(true);

			// The list is loaded once per creation of the activity; without a network only a toast
			// is shown and the list stays empty.
			if (NetworkCheck.CheckNetwork(getApplicationContext())) {
				new GetAllReceivedBusinessCardsTask(MyBusinesscardCollections.this).execute();
			} else {
				Utils.showToast(MyBusinesscardCollections.this, R.string.networkmessage);
			}
			
			myCards = (Button) findViewById(R.id.mycards);
			myCollection = (Button) findViewById(R.id.mycollection);
			createCard = (Button) findViewById(R.id.createcard);
			
			// Marks My collections as the selected segment of the three-button bar and draws the
			// other two as unselected.
			myCards.setBackgroundResource(R.drawable.unselected_left);
			myCollection.setBackgroundColor(getResources().getColor(R.color.gray_selected));
			createCard.setBackgroundResource(R.drawable.unselected_right);
		
			myCards.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clears cardType before opening BusinesscardActivity, whereas a row click
					// sets it to "recieved" together with a sender id.
					BusinesscardActivity.cardType = "";
					startActivity(new Intent(MyBusinesscardCollections.this, BusinesscardActivity.class));
				}
			});
			
			createCard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					if (NetworkCheck.CheckNetwork(getApplicationContext())) {
						// Both static flags are reset before CreateBusinessCardActivity is
						// reached; the task fetches the user's basic details first.
						CreateBusinessCardActivity.isManageCard = false;
						CreateBusinessCardActivity.isManageNotes = false;
						new GetBasicDetailsByPersonIdTask(MyBusinesscardCollections.this).execute();
						
					} else {
						Utils.showToast(MyBusinesscardCollections.this, R.string.networkmessage);
					}
				}
			});
			
			findViewById(R.id.layout_actions).setVisibility(View.VISIBLE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
    public void onBackPressed() {
        // Back always goes to HomeScreen and finishes this activity instead of returning to the
        // previous screen.
        startActivity(new Intent(getApplicationContext(), HomeScreen.class));
        this.finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

	/**
	 * Runs the SOAP download on a background thread behind a modal progress dialog; timeOut and
	 * failed tell onPostExecute which message or view to show.
	 */
	private class GetAllReceivedBusinessCardsTask extends AsyncTask<Void, Void, Void>{

		ProgressDialog dlg;
		private boolean timeOut = false;
		/**
		 * Starts true and is cleared only once the SOAP call returns, so an exception thrown
		 * before or inside the call leaves it set.
		 */
		private boolean failed = true;
		public GetAllReceivedBusinessCardsTask(Context context) {
		}
		
		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(MyBusinesscardCollections.this);
			dlg.setCanceledOnTouchOutside(false);
			// The user cannot dismiss the dialog; only onPostExecute closes it.
			dlg.setCancelable(false);
			dlg.setMessage("Please wait...");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// Up to four attempts are made. Each SocketException triggers another call. A
			// SocketTimeoutException on any attempt sets timeOut and stops, because it is not a
			// SocketException subclass. Any other exception, including a SocketException on the
			// fourth attempt, is only printed.
			try {
				// try to get the received cards from the server
				timeOut = false;
				getAllReceivedBusinessCards();
			}  catch (SocketException ex){
				try{
					// retry after a socket error
					timeOut = false;
					getAllReceivedBusinessCards();
				} catch (SocketException sex) {
					try{
						// retry after a socket error
						timeOut = false;
						getAllReceivedBusinessCards();
					} catch (SocketException soex){
						try{
							// last retry after a socket error
							timeOut = false;
							getAllReceivedBusinessCards();
						} catch (SocketTimeoutException stex){
							// Server is taking more than the timeout value to  respond.
							timeOut = true;
						} catch (Exception e){
							// something else happened
							e.printStackTrace();
						}
					} catch (SocketTimeoutException stex){
						// Server is taking more than the timeout value to  respond.
						timeOut = true;
					} catch (Exception e){
						// something else happened
						e.printStackTrace();
					}
				} catch (SocketTimeoutException stex){
					// Server is taking more than the timeout value to  respond.
					timeOut = true;
				} catch (Exception e){
					// something else happened
					e.printStackTrace();
				}
			} catch (SocketTimeoutException stex){
				// Server is taking more than the timeout value to  respond.
				timeOut = true;
			} catch (Exception e){
				// something else happened
				e.printStackTrace();
			}
			return null;
		}
		
		/**
		 * Calls the service with the logged-in user's conference id and person id, then replaces
		 * the five lists with the parsed records. It throws whatever the transport throws, which
		 * doInBackground uses to decide whether to retry.
		 */
		void getAllReceivedBusinessCards() throws Exception
		{
			final String NAMESPACE = "http://tempuri.org/";
			final String URL = "https://m.services.vendor.example/BusinessCardService.asmx?wsdl";
			final String METHOD_NAME = "GetAllReceivedBusinessCards";
			final String SOAP_ACTION = "http://tempuri.org/GetAllReceivedBusinessCards";
			
			SoapObject getResponse;   
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);	   	    
			
			request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
			request.addProperty("PersonId", UservaluesModel.getLoginUserValues().getUserId());
			
		   	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
	          // dotNet makes ksoap2 serialize the request in the form expected by an ASP.NET web
	          // service.
	          envelope.dotNet = true;
	          envelope.setOutputSoapObject(request); 
	          HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
	          androidHttpTransport.call(SOAP_ACTION, envelope);
	          failed = false;
	          
	          SoapObject resultObj =  (SoapObject)envelope.bodyIn;
	          getResponse = (SoapObject)resultObj.getProperty(METHOD_NAME+"Result");
	          
	          // The result's second property holds the NewDataSet element, whose children are one
	          // record per received card.
	          SoapObject DataSetObj1 = (SoapObject) getResponse.getProperty(1);	
			 
	          SoapObject personsArray = (SoapObject) DataSetObj1.getProperty("NewDataSet");
	          
	          // Clearing happens here, after the call has returned, so each attempt that reaches
	          // this point starts the lists afresh and records from an earlier attempt are not
	          // duplicated.
	          mSenderIds.clear();
	          mPersonNames.clear();
	          mPhotoGUIDs.clear();
	          mCompanyNames.clear();
	          mJobTitles.clear();
	          
	          
	          for(int i = 0; i < personsArray.getPropertyCount(); i++){
		        	// A record that throws is printed and skipped, and the loop continues with the
		        	// next one.
		        	try{
		        		SoapObject persondetails = (SoapObject) personsArray.getProperty(i);
		        		
		        		mSenderIds.add(persondetails.getPrimitivePropertySafelyAsString("SenderId"));
		        		mPersonNames.add(persondetails.getPrimitivePropertySafelyAsString("PersonName"));
		        		mPhotoGUIDs.add(persondetails.getPrimitivePropertySafelyAsString("PhotoGUID"));
		        		mCompanyNames.add(persondetails.getPrimitivePropertySafelyAsString("CompanyName"));
		        		mJobTitles.add(persondetails.getPrimitivePropertySafelyAsString("JobTitle"));
		        		
		        		
		        	}catch(Exception exception){
		        		exception.printStackTrace();
		        	}
	          }
		}
		@Override
		protected void onPostExecute(Void result) {
			
			dlg.dismiss();
			
			// A timeout takes precedence over failure. On success, an empty result shows the
			// no-data text and tip instead of the list.
			if (timeOut) {
				Utils.showToast(MyBusinesscardCollections.this, R.string.networkSlowMessage);
			} else if (failed) {
				Utils.showToast(MyBusinesscardCollections.this, "Error in retrieving.");
			} else {
				if(mSenderIds.size() > 0){
					findViewById(R.id.nodataLayout).setVisibility(View.GONE);
					lv.setAdapter(new ViewAdapter(MyBusinesscardCollections.this));
				}else{
					
					findViewById(R.id.nodataLayout).setVisibility(View.VISIBLE);
					((TextView)findViewById(R.id.nodataTextView)).setText(getResources().getString(R.string.nodata_text_my_collection));
					((TextView)findViewById(R.id.tipTextView)).setText(getResources().getString(R.string.tip_my_collection));
					findViewById(R.id.layout_tip).setVisibility(View.VISIBLE);
				}
			}
			
		}
		
	}
	
	/**
	 * Binds one row per entry of mSenderIds, reading the parallel lists at the same position.
	 */
	private class ViewAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		ViewHolder holder;

		public ViewAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
			// A new ImageLoader with an emptied cache is created each time an adapter is built, so
			// photos are fetched again after each reload.
			imageLoader=new ImageLoader(context);
			imageLoader.clearCache();
		}
		
		/**
		 * The number of items in the list is the number of received cards.
		 * 
		 * @see android.widget.ListAdapter#getCount()
		 */
		public int getCount() {
			return mSenderIds.size();
		}

		/**
		 * Returning the index is sufficent to get at the data.
		 * 
		 * @see android.widget.ListAdapter#getItem(int)
		 */
		public Object getItem(int position) {
			return position;
		}

		/**
		 * Use the array index as a unique id.
		 * 
		 * @see android.widget.ListAdapter#getItemId(int)
		 */
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			TextView text;
			TextView number;
			TextView jTitle;
			ImageView icon;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			try {
				// A row is inflated and its views cached in a ViewHolder only when there is no
				// recycled view; a recycled view already carries its holder as its tag.
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.attendee_row, null);
	
					holder = new ViewHolder();
					holder.icon = (ImageView) convertView.findViewById(R.id.peopleIcon);
					holder.text = (TextView) convertView.findViewById(R.id.personNameView);
					holder.jTitle = (TextView) convertView.findViewById(R.id.jobTitleView);
					holder.number = (TextView) convertView.findViewById(R.id.companyNameView);
	
					holder.text.setTypeface(StaticData.typeface_bold);
					holder.jTitle.setTypeface(StaticData.typeface_italic);
					holder.number.setTypeface(StaticData.typeface_regular);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
	
				
					holder.text.setText(mPersonNames.get(position).trim());
	
					// Job title and company lines are hidden when blank after trimming, so the row
					// for a card with only a name shows just the name.
					if (mJobTitles.get(position).trim().length() > 0) {
						holder.jTitle.setText(mJobTitles.get(position));
						holder.jTitle.setVisibility(View.VISIBLE);
					} else {
						holder.jTitle.setVisibility(View.GONE);
					}
	
					if (mCompanyNames.get(position).trim().length() > 0) {
						holder.number.setText(mCompanyNames.get(position));
						holder.number.setVisibility(View.VISIBLE);
					} else {
						holder.number.setVisibility(View.GONE);
					}
					// The trimmed photo id is the key the image loader uses to fill the icon.
					imageLoader.DisplayImage(mPhotoGUIDs.get(position).trim(),MyBusinesscardCollections.this, holder.icon);
	
					// The listener is set on every bind, so a recycled row opens the sender at its
					// current position rather than the one it was first created for.
					convertView.setOnClickListener(new View.OnClickListener() {
	
						@Override
						public void onClick(View v) {
							
							BusinesscardActivity.cardType = "recieved";
							BusinesscardActivity.senderId = mSenderIds.get(position);
							
							startActivity(new Intent(MyBusinesscardCollections.this, BusinesscardActivity.class));
						}
					});
			} catch (Exception e) {
				// a row that fails to bind is shown as it is
			}

			return convertView;
		}

	}
}
