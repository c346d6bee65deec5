/*
 * Fetches the floor plan entries for the logged-in user's conference from a SOAP service, then
 * opens the single entry directly or lists several. onCreate checks the network and starts
 * GetFloorPlanList. Its background step retries on socket errors and fills the static parallel
 * lists of titles and URLs. Its onPostExecute then shows a timeout toast, launches FloorPlan,
 * binds MyScheduleViewadapter or shows a no-data message. Document URLs are wrapped in an embedded
 * viewer address before FloorPlan loads them. CheckBoothExistsByConferenceId calls a second
 * service method and then starts the same list fetch.
 */
package com.alrira;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class FloorPlanList extends BaseActivity {

	/**
	 * Parallel lists: index i holds the Title and UrlPath of the i-th returned row; both are
	 * static and cleared on each successful call and on back.
	 */
	static ArrayList<String> mTitle = new ArrayList<String>(), mQuestions = new ArrayList<String>();

	private ListView lv;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {

			new MenudrawerSupport().intializeMenudrawer(FloorPlanList.this,
					R.layout.profiles);

			// When offline, only a toast is shown and the list stays empty.
			if (NetworkCheck.CheckNetwork(getApplicationContext())) {
				new GetFloorPlanList(getApplicationContext()).execute();
			} else {
				Utils.showToast(FloorPlanList.this, R.string.networkmessage);

			}
			// The tab's display name from Utils is used as the title when one exists.
			if (Utils.getTabDPNameByTitle("Floor Plan") != null) {
				((TextView) findViewById(R.id.jujamatitle))
						.setText(Utils.getTabDPNameByTitle("Floor Plan"));
			} else
				((TextView) findViewById(R.id.jujamatitle)).setText("Floor Plan");
			new TrackDetails(FloorPlanList.this, "FloorplanList");
			ImageView back = (ImageView) findViewById(R.id.backButton);
			back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					onBackPressed();
				}
			});

			ImageView help_view = (ImageView) findViewById(R.id.homeButton);
			help_view.setVisibility(View.VISIBLE);
			// The home button is repurposed as a help icon that opens AlriraHelpAlert.
			help_view.setBackgroundResource(R.drawable.help_icon1);

			help_view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					startActivity(new Intent(getApplicationContext(),
							AlriraHelpAlert.class));
				}
			});
			// The task started above reports back through onPostExecute on the main thread, which
			// runs after onCreate returns, so lv is already assigned when the adapter is set.
			lv = (ListView) findViewById(android.R.id.list);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * SOAP settings: each action string is the namespace followed by its method name.
	 */
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL_FLOORPLANSERVICE = "https://m.services.floorplans.example/FloorPlanService.asmx?wsdl";
	private static final String METHOD_NAME = "GetAllFloorPlans";
	private static final String METHOD_NAME1 = "CheckBoothExistsByConferenceId";

	private static final String SOAP_ACTION = "http://tempuri.org/GetAllFloorPlans";
	private static final String SOAP_ACTION1 = "http://tempuri.org/CheckBoothExistsByConferenceId";

	public class CheckBoothExistsByConferenceId extends
			AsyncTask<Void, Void, Void> {

		/**
		 * The dialog is modal and can't be dismissed by the user; only onPostExecute closes it.
		 */
		ProgressDialog dlg;
		Bitmap userImage;
		int propertycount = 0;
		
		
		public CheckBoothExistsByConferenceId(Context context) {

		}

		protected void onPreExecute() {
			dlg = new ProgressDialog(FloorPlanList.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));

		}

		@Override
		protected Void doInBackground(Void... params) {
			// A SocketException triggers up to three more calls, four attempts in all; any other
			// exception is logged and ends the attempts.
			try {
				serviceCallForCheck();

			} catch (SocketException e) {
				try {
					serviceCallForCheck();
				} catch (SocketException e1) {
					try {
						serviceCallForCheck();
					} catch (SocketException e2) {
						try {
							serviceCallForCheck();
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

		void serviceCallForCheck() throws Exception {

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME1);
			request.addProperty("conferenceId", UservaluesModel
					.getLoginUserValues().getFkConferenceId());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					URL_FLOORPLANSERVICE);

			// The response is not read; after the call, onPostExecute goes on to fetch the list.
			androidHttpTransport.call(SOAP_ACTION1, envelope);

		}

		protected void onPostExecute(Void b) {

			dlg.dismiss();
			if (NetworkCheck.CheckNetwork(getApplicationContext())) {
				new GetFloorPlanList(getApplicationContext()).execute();
			} else {
				Utils.showToast(getApplicationContext(), R.string.networkmessage);

			}
		}
	}

	public class GetFloorPlanList extends AsyncTask<Void, Void, Bundle> {

		ProgressDialog dlg;
		Bitmap userImage;
		int propertycount = 0;
		/**
		 * SocketTimeoutException is an InterruptedIOException, not a SocketException, so a timeout
		 * is never retried; it reaches its own catch and sets this flag.
		 */
		private boolean timeOut = false;

		public GetFloorPlanList(Context context) {

		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(FloorPlanList.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));

		}

		@Override
		protected Bundle doInBackground(Void... args) {
			// The returned Bundle stays empty; the results live in the static lists.
			Bundle b = new Bundle();

			// Each attempt clears timeOut first, so only the last failure decides whether the
			// timeout toast appears.
			try {
				timeOut = false;
				getFloorPlanList();
			} catch (SocketException e) {
				try {
					timeOut = false;
					getFloorPlanList();
				} catch (SocketException e1) {
					try {
						timeOut = false;
						getFloorPlanList();
					} catch (SocketException e2) {
						try {
							timeOut = false;
							getFloorPlanList();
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

			return b;
		}

		void getFloorPlanList() throws Exception {

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("conferenceId", UservaluesModel
					.getLoginUserValues().getFkConferenceId());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					URL_FLOORPLANSERVICE);

			androidHttpTransport.call(SOAP_ACTION, envelope);
			// Path through the .NET result: GetAllFloorPlansResult, then its second child, the
			// diffgram, then NewDataSet, whose children are the rows.
			SoapObject response = (SoapObject) envelope.bodyIn;
			// The lists are cleared only after the call returns, so a failed call leaves the
			// previous entries in place.
			mTitle.clear();
			mQuestions.clear();
			SoapObject resultList = (SoapObject) response
					.getProperty("GetAllFloorPlansResult");

			SoapObject diffGrams = (SoapObject) resultList.getProperty(1);

			SoapObject result = (SoapObject) diffGrams.getProperty("NewDataSet");

			// propertycount counts every row, including rows whose fields fail to read below.
			propertycount = result.getPropertyCount();

			for (int i = 0; i < result.getPropertyCount(); i++) {
				// A row that throws is logged and skipped, and the loop continues.
				try {

					SoapObject persondetails = (SoapObject) result
							.getProperty(i);

					mTitle.add(persondetails
							.getPrimitivePropertySafelyAsString("Title"));

					mQuestions.add(persondetails
							.getPrimitivePropertySafelyAsString("UrlPath"));

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		protected void onPostExecute(Bundle b) {
			dlg.dismiss();
			try {
				// Order of checks: timeout first, then exactly one title, then more than one, else
				// the no-data view.
				if (timeOut) {
					Utils.showToast(FloorPlanList.this, R.string.networkSlowMessage);
				} else if (mTitle.size() == 1) {
					String url = mQuestions.get(0).toString().trim();

					// The suffix check is case-sensitive: a URL ending ".pdf" becomes the viewer
					// address with the whole URL percent-encoded as its url parameter, while one
					// ending ".PDF" or ".html" loads as is.
					if (url.endsWith(".pdf") || url.endsWith(".doc")
							|| url.endsWith(".ppt") || url.endsWith(".xls")
							|| url.endsWith(".txt"))

						FloorPlan.pdf = "https://docs.google.com/gview?embedded=true&url="
								+ Uri.encode(url);
					else
						FloorPlan.pdf = url;

					FloorPlan.am_count = 0;

					FloorPlan.headerString = mTitle.get(0).trim();
					// This list finishes itself, so issingle tells FloorPlan to send back to
					// HomeScreen instead of here.
					FloorPlan.issingle = true;
					FloorPlan.isShowHome = false;
					Intent homeAction = new Intent(FloorPlanList.this,
							FloorPlan.class);
					startActivity(homeAction);
					finish();
				} else if (propertycount > 1 || mTitle.size() > 1) {
					findViewById(R.id.nodataLayout).setVisibility(View.GONE);
					lv.setAdapter(new MyScheduleViewadapter(FloorPlanList.this));
				} else {
					findViewById(R.id.nodataLayout).setVisibility(View.VISIBLE);
					// The no-data text uses the lowercased tab display name when one exists.
					if (Utils.getTabDPNameByTitle("Floor Plan") != null)
						((TextView) findViewById(R.id.nodataTextView))
								.setText("Please check back soon for an updated "
										+ Utils.getTabDPNameByTitle("Floor Plan")
												.toLowerCase(Locale.getDefault())
										+ ".");
					else
						((TextView) findViewById(R.id.nodataTextView))
								.setText("Please check back soon for an updated floor plan.");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onBackPressed() {
		// The static lists are emptied so a later visit doesn't show stale rows, and back always
		// leads to HomeScreen.
		mTitle.clear();
		mQuestions.clear();
		startActivity(new Intent(FloorPlanList.this, HomeScreen.class));
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
		finish();
	}

	public class MyScheduleViewadapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public MyScheduleViewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			// The row count comes from mTitle; getItem and getItemId both return the position
			// itself.
			return mTitle.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			TextView text, dashtext;
			RelativeLayout rLayout;
			TextView number;
			ImageView icon;
		}

		/**
		 * Shared holder, assigned by either branch below before any use in the same call.
		 */
		ViewHolder holder;

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// New rows hide the dash, count and icon views and are tagged with their holder;
			// recycled rows reuse the tagged holder.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.listrow, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.listname);
				holder.dashtext = (TextView) convertView
						.findViewById(R.id.dashtext);
				holder.dashtext.setVisibility(View.GONE);
				holder.number = (TextView) convertView
						.findViewById(R.id.listcount);
				holder.number.setVisibility(View.GONE);
				holder.icon = (ImageView) convertView.findViewById(R.id.listicon);
				holder.icon.setVisibility(View.GONE);

				// Set bold Font
				holder.text.setTypeface(StaticData.typeface_bold);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			try {
				holder.text.setText(mTitle.get(position));
				holder.text.setSingleLine(false);

				// The listener is replaced on every bind so it captures this row's position.
				convertView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The search entry clears both search fields and opens FloorPlanSearch;
						// other entries open FloorPlan with the home button and issingle false, so
						// back there finishes and returns to this list.
						if (mTitle.get(position).equalsIgnoreCase(
								"Search BoothNumbers/Exhibitors")) {
							FloorPlanSearch.companySearch = "";
							FloorPlanSearch.boothSearch = "";
							startActivity(new Intent(FloorPlanList.this,
									FloorPlanSearch.class));
						} else {

							String url = mQuestions.get(position).toString()
									.trim();

							if (url.endsWith(".pdf") || url.endsWith(".doc")
									|| url.endsWith(".ppt")
									|| url.endsWith(".xls")
									|| url.endsWith(".txt"))

								FloorPlan.pdf = "https://docs.google.com/gview?embedded=true&url="
										+ Uri.encode(url);
							else
								FloorPlan.pdf = url;

							FloorPlan.am_count = 0;

							FloorPlan.headerString = mTitle.get(position).trim();
							
							FloorPlan.issingle = false;
							FloorPlan.isShowHome = true;
							Intent homeAction = new Intent(FloorPlanList.this,
									FloorPlan.class);
							startActivity(homeAction);
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}
}
