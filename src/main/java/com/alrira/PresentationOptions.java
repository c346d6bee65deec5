/*
 * Lists the presentation categories of the logged-in user's conference and opens the presentation
 * list for a tapped category. onCreate attaches the adapter to the still-empty static lists and,
 * when online, starts GetCategoriesTask. The task calls the SOAP service off the main thread and
 * collects names and ids into its own lists. On the UI thread it swaps those lists into the static
 * fields and refreshes the adapter. The adapter reads both static lists by position, so they must
 * stay index-aligned.
 */
package com.alrira;

import android.content.Context;
import android.content.Intent;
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

import java.util.ArrayList;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PresentationOptions extends BaseActivity {

	private ListView lv;
	private static final String URL_SERVICE = "https://m.services.eventapp.example/Agendaservice.asmx?wsdl";
	private static final String METHOD_NAME = "GetAllPresentationCategoriesByConferenceId";
	/**
	 * Shared by the adapter and the task. They are replaced as a whole rather than added to, so
	 * loading again does not duplicate rows.
	 */
	public static ArrayList<String> mcategoryNames = new ArrayList<String>();
	public static ArrayList<String> mcategoryIds = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			MenudrawerSupport objMenuSupport = new MenudrawerSupport();
			objMenuSupport.intializeMenudrawer(PresentationOptions.this,
					R.layout.profiles);

			String mDrawerItemName = Utils.getTabDPNameByTitle("Presentations");
			if (mDrawerItemName != null)
				((TextView) findViewById(R.id.jujamatitle))
						.setText(mDrawerItemName);
			else
				((TextView) findViewById(R.id.jujamatitle))
						.setText("Presentations");

			new TrackDetails(PresentationOptions.this, "Presentations");
			ImageView back = (ImageView) findViewById(R.id.backButton);
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			lv = (ListView) findViewById(android.R.id.list);
			lv.setAdapter(new MyScheduleViewadapter(PresentationOptions.this));
			if (NetworkCheck.CheckNetwork(getApplicationContext())) {
				new GetCategoriesTask().execute();
			} else {
				Utils.showToast(getApplicationContext(), R.string.networkmessage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Back starts HomeScreen with a slide-from-left animation instead of finishing this activity.
	 */
	public void onBackPressed() {

		startActivity(new Intent(PresentationOptions.this, HomeScreen.class));
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	/** Fills the category lists from the service, then shows them. */
	private class GetCategoriesTask extends AsyncTask<Void, Void, Void> {
		private ArrayList<String> names = new ArrayList<String>();
		private ArrayList<String> ids = new ArrayList<String>();
		/**
		 * Starts true and is cleared as soon as the HTTP call returns. An error while reading the
		 * response afterwards is only printed, and the rows read before it are still shown.
		 */
		private boolean failed = true;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
				request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				new HttpTransportSE(URL_SERVICE).call("http://tempuri.org/" + METHOD_NAME, envelope);
				failed = false;
				SoapObject response = (SoapObject) envelope.bodyIn;
				// The categories are expected under the second property of the "...Result"
				// element, in a "NewDataSet" child with one child per row, each row having Name
				// and Id.
				SoapObject result = (SoapObject) ((SoapObject) response.getProperty(METHOD_NAME + "Result")).getProperty(1);
				SoapObject rows = (SoapObject) result.getProperty("NewDataSet");
				for (int i = 0; i < rows.getPropertyCount(); i++) {
					SoapObject row = (SoapObject) rows.getProperty(i);
					// Name and Id are appended in the same pass, which keeps the two lists aligned
					// by index.
					names.add(row.getPrimitivePropertySafelyAsString("Name"));
					ids.add(row.getPrimitivePropertySafelyAsString("Id"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (failed) {
				Utils.showToast(getApplicationContext(), R.string.networkmessage);
				return;
			}
			// The swap happens on the UI thread just before the refresh, so the adapter never
			// reads half-filled lists.
			mcategoryNames = names;
			mcategoryIds = ids;
			((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
		}
	}

	public class MyScheduleViewadapter extends BaseAdapter {
		private LayoutInflater mInflater;
		String separatorValue = "";
		ViewHolder holder;

		public MyScheduleViewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return mcategoryNames.size();
		}

		/**
		 * Returns the position itself; rows read their data from the static lists instead.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.listrow, null);
				holder = new ViewHolder();

				holder.text = (TextView) convertView.findViewById(R.id.listname);
				convertView.findViewById(R.id.listicon).setVisibility(View.GONE);
				holder.text.setTypeface(StaticData.typeface_bold);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();

			}
			try {
				holder.text.setText(mcategoryNames.get(position));
				// The listener is set on every bind, so a recycled row opens its current position.
				// It passes the category id and showHome through PresentationsListActivity's
				// static fields.
				convertView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						PresentationsListActivity.categoryId = mcategoryIds
								.get(position);
						PresentationsListActivity.showHome = true;
						startActivity(new Intent(PresentationOptions.this,
								PresentationsListActivity.class));
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		/**
		 * Only text is filled in this adapter; the other holder fields stay unset.
		 */
		class ViewHolder {
			TextView separator, type, number;
			TextView text;
			ImageView arrow, icon;
			RelativeLayout rLayout;
		}

	}

}
