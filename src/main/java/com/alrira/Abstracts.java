/*
 * Searches the conference's abstracts with a SOAP GetAbstracts call and lists what it finds.
 * onCreate builds the screen and runs a first search at once. Each later press of the search key
 * stores the trimmed box text in keyword and searches again. GetAbstractsTask sends keyword with
 * the six public static adv fields, which outside code can set and clearAll empties. It then
 * replaces mAbstracts with its own list and tells the adapter. AbstractsAdapter reads mAbstracts
 * directly, and tapping a row starts GetAbstractDetailsByIdTask with that row's id.
 */
package com.alrira;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.alrira.asynctask.GetAbstractDetailsByIdTask;
import com.alrira.bo.Abstract_BO;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;
import java.util.ArrayList;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The abstracts of the conference that match the keyword typed here or the advanced search
 * criteria AbstractOptions sets. Tapping a row loads the abstract and opens AbstractDetails.
 */
public class Abstracts extends BaseActivity {

	/**
	 * Advanced criteria sent with every request as the title, author, keywords, abstractNumber,
	 * presentationNumber and posterBoardNumber properties; they start empty and keep their values
	 * across screens until clearAll runs.
	 */
	public static String advTitle = "";
	public static String advAuthor = "";
	public static String advKeywords = "";
	public static String advAbstractNumber = "";
	public static String advpresentationNumber = "";
	public static String advposterBoardNumber = "";

	private ListView lv;
	private EditText adv;
	/**
	 * Trimmed text of the search box at the last search key press; it stays empty until then, so
	 * the first request carries an empty keyword.
	 */
	private String keyword = "";
	/**
	 * The rows the adapter shows; each finished search replaces the whole list in onPostExecute on
	 * the UI thread instead of changing it in place.
	 */
	private ArrayList<Abstract_BO> mAbstracts = new ArrayList<Abstract_BO>();

	private static final String SOAP_ACTION = "http://tempuri.org/GetAbstracts";
	private static final String METHOD_NAME = "GetAbstracts";
	private static final String URL_SERVICE = "https://m.services.example/AgendaService.asmx?wsdl";

	/**
	 * Resets all six advanced criteria to empty strings; onBackPressed calls it so that a later
	 * visit starts with no leftover filters.
	 */
	public static void clearAll() {
		advTitle = "";
		advAuthor = "";
		advKeywords = "";
		advAbstractNumber = "";
		advpresentationNumber = "";
		advposterBoardNumber = "";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new MenudrawerSupport().intializeMenudrawer(this, R.layout.profilesdisplay);
		// Uses the tab's display name when Utils has one for this title, and the fixed word
		// otherwise.
		if (Utils.getTabDPNameByTitle("Abstracts") != null) {
			((TextView) findViewById(R.id.jujamatitle)).setText(Utils.getTabDPNameByTitle("Abstracts"));
		} else {
			((TextView) findViewById(R.id.jujamatitle)).setText("Abstracts");
		}
		findViewById(R.id.homeButton).setVisibility(View.GONE);
		findViewById(R.id.search).setVisibility(View.GONE);
		findViewById(R.id.loadingLayout).setVisibility(View.GONE);
		((ImageView) findViewById(R.id.backButton)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The adapter is attached before any data arrives, so getCount reads the still empty
		// mAbstracts and the list starts with no rows.
		lv = (ListView) findViewById(android.R.id.list);
		lv.setAdapter(new AbstractsAdapter(this));

		adv = (EditText) findViewById(R.id.searchkeyword);
		adv.setHint("Enter keyword");
		adv.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		adv.setSingleLine(true);
		adv.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME_NULL is also accepted so that an enter key, which reports that id, starts a
				// search just like the keyboard's search action.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(adv.getWindowToken(), 0);
					keyword = adv.getText().toString().trim();
					loadAbstracts();
					return true;
				}
				return false;
			}
		});
		loadAbstracts();
	}

	void loadAbstracts() {
		// Without a network only a toast appears, and the list keeps whatever it showed before.
		if (NetworkCheck.CheckNetwork(getApplicationContext())) {
			new GetAbstractsTask().execute();
		} else {
			Utils.showToast(getApplicationContext(), R.string.networkmessage);
		}
	}

	@Override
	public void onBackPressed() {
		// Clears the statics before finishing, so advanced filters apply only while this screen
		// stays open.
		clearAll();
		finish();
	}

	private class GetAbstractsTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog dlg;
		/**
		 * Filled on the background thread by getAbstracts and handed to the UI only in
		 * onPostExecute; rows parsed before an exception stay here until failed makes
		 * onPostExecute clear them.
		 */
		private ArrayList<Abstract_BO> found = new ArrayList<Abstract_BO>();
		private boolean failed = false;

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(Abstracts.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setMessage("Please wait...");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Tries the call up to four times. A SocketException leads to another try, while
			// success or any other exception ends the loop, and only the other exception sets
			// failed. If all four tries hit a SocketException, failed stays false, so the screen
			// reports no abstracts rather than an error.
			for (int i = 0; i < 4; i++) {
				try {
					getAbstracts();
					break;
				} catch (SocketException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
					failed = true;
					break;
				}
			}
			return null;
		}

		void getAbstracts() throws Exception {
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
			request.addProperty("keyword", keyword);
			request.addProperty("title", advTitle);
			request.addProperty("author", advAuthor);
			request.addProperty("keywords", advKeywords);
			request.addProperty("abstractNumber", advAbstractNumber);
			request.addProperty("presentationNumber", advpresentationNumber);
			request.addProperty("posterBoardNumber", advposterBoardNumber);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			new HttpTransportSE(URL_SERVICE).call(SOAP_ACTION, envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			// The second child of the result holds the data set; when it has no properties nothing
			// matched, and the method returns with found still empty.
			SoapObject returnObj = (SoapObject) ((SoapObject) response.getProperty("GetAbstractsResult")).getProperty(1);
			if (returnObj.getPropertyCount() == 0) {
				return;
			}
			SoapObject rows = (SoapObject) returnObj.getProperty("NewDataSet");
			// Each child of NewDataSet is one row; the ksoap2 safe getter gives an empty string
			// for a missing Id, Title, Author or AbstractNumber.
			for (int i = 0; i < rows.getPropertyCount(); i++) {
				SoapObject row = (SoapObject) rows.getProperty(i);
				Abstract_BO abstract_BO = new Abstract_BO();
				abstract_BO.setId(row.getPrimitivePropertySafelyAsString("Id"));
				abstract_BO.setTitle(row.getPrimitivePropertySafelyAsString("Title"));
				abstract_BO.setAuthor(row.getPrimitivePropertySafelyAsString("Author"));
				abstract_BO.setAbstractNumber(row.getPrimitivePropertySafelyAsString("AbstractNumber"));
				found.add(abstract_BO);
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			dlg.dismiss();
			// On failure, any rows parsed before the exception are dropped so the list agrees with
			// the error text.
			if (failed) {
				found.clear();
			}
			mAbstracts = found;
			((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
			// An empty list shows the no-data panel, with the error text when failed is set and
			// the no-result text otherwise.
			if (mAbstracts.size() == 0) {
				((TextView) findViewById(R.id.nodataTextView)).setText(failed ? "Error in retrieving." : "No Abstracts found.");
				findViewById(R.id.nodataLayout).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.nodataLayout).setVisibility(View.GONE);
			}
		}
	}

	private class AbstractsAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		AbstractsAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * Count and rows come from the outer mAbstracts, so the notifyDataSetChanged call after
		 * the swap is what refreshes the list.
		 */
		public int getCount() {
			return mAbstracts.size();
		}

		/**
		 * Returns the position itself, not the row; the row object is taken from mAbstracts by
		 * position.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// Only newly inflated rows get this setup (icon and count hidden, title in bold);
			// recycled rows keep it and only receive new text and a new click listener.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.listrow, null);
				convertView.findViewById(R.id.listicon).setVisibility(View.GONE);
				convertView.findViewById(R.id.listcount).setVisibility(View.GONE);
				((TextView) convertView.findViewById(R.id.listname)).setTypeface(StaticData.typeface_bold);
			}
			final Abstract_BO abstract_BO = mAbstracts.get(position);
			((TextView) convertView.findViewById(R.id.listname)).setText(abstract_BO.getTitle());
			TextView sub = (TextView) convertView.findViewById(R.id.dashtext);
			// Subtitle line: abstract number 12 and author Smith give "12  Smith", with two spaces
			// between them.
			sub.setText(abstract_BO.getAbstractNumber() + "  " + abstract_BO.getAuthor());
			sub.setVisibility(View.VISIBLE);
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes this row's id and 0 to the details task; without a network an alert
					// is shown instead.
					if (NetworkCheck.CheckNetwork(getApplicationContext())) {
						new GetAbstractDetailsByIdTask(Abstracts.this, abstract_BO.getId(), 0).execute();
					} else {
						Utils.showNetworkOfFAlert(Abstracts.this);
					}
				}
			});
			return convertView;
		}
	}
}
