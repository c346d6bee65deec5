/* Base of the plain list screens (Exhibitors, FloorPlanSearch, Documents, VideosActivity):
   loads one DataSet operation's rows, lists one label per row, and hands a tapped row to the screen. */
package com.alrira;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Subclasses supply the title, endpoint, request, row label and tap handling; onCreate starts
 * ListTask, which fetches rows in the background and then fills the list on the main thread.
 */
public abstract class SimpleListActivity extends Activity {
	/**
	 * Holds the rows currently shown, in list order; it is replaced whole after each load, so a
	 * list position indexes it directly.
	 */
	private ArrayList<SoapObject> rows = new ArrayList<SoapObject>();

	abstract String title();

	abstract String url();

	/** The request of the list operation, with its parameters. */
	abstract SoapObject request();

	abstract String label(SoapObject row);

	abstract void onRowClick(SoapObject row);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simplelist);
		((TextView) findViewById(R.id.jujamatitle)).setText(title());
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.homeButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SimpleListActivity.this, HomeScreen.class));
			}
		});
		((ListView) findViewById(android.R.id.list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position maps straight into rows because the adapter's labels are built from the
				// same list in the same order.
				onRowClick(rows.get(position));
			}
		});
		new ListTask().execute();
	}

	/**
	 * Reads a named field as trimmed text; getPrimitivePropertySafelyAsString gives an empty
	 * string rather than throwing when the field is absent.
	 */
	static String value(SoapObject row, String name) {
		return row.getPrimitivePropertySafelyAsString(name).trim();
	}

	class ListTask extends AsyncTask<Void, Void, ArrayList<SoapObject>> {
		private ProgressDialog dlg;
		private boolean failed;

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(SimpleListActivity.this);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected ArrayList<SoapObject> doInBackground(Void... params) {
			ArrayList<SoapObject> list = new ArrayList<SoapObject>();
			try {
				SoapObject request = request();
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				// The SOAP action is rebuilt from the request's own operation name, so a subclass
				// names its operation only once.
				new HttpTransportSE(url()).call("http://tempuri.org/" + request.getName(), envelope);
				// The reply is wrapped in an element named after the operation plus Result; for
				// example, GetAlerts gives GetAlertsResult.
				SoapObject result = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(request.getName() + "Result");
				// The second property of the result carries the rows under NewDataSet, and each
				// child of it becomes one row.
				SoapObject data = (SoapObject) ((SoapObject) result.getProperty(1)).getProperty("NewDataSet");
				for (int i = 0; i < data.getPropertyCount(); i++) {
					list.add((SoapObject) data.getProperty(i));
				}
			} catch (IOException | XmlPullParserException e) {
				// Network error, timeout, SOAP fault or a reply that is no XML.
				failed = true;
				e.printStackTrace();
			} catch (Exception e) {
				// .NET leaves NewDataSet out when there are no rows.
				e.printStackTrace();
			}
			// After either kind of failure, whatever rows were collected so far, often none, are
			// returned, and onPostExecute still runs.
			return list;
		}

		@Override
		protected void onPostExecute(ArrayList<SoapObject> list) {
			dlg.dismiss();
			// Assigned before the adapter is set, so taps index the same rows that the labels came
			// from.
			rows = list;
			ArrayList<String> labels = new ArrayList<String>();
			for (SoapObject row : list) {
				labels.add(label(row));
			}
			((ListView) findViewById(android.R.id.list)).setAdapter(new ArrayAdapter<String>(SimpleListActivity.this, android.R.layout.simple_list_item_1, labels));
			TextView noData = (TextView) findViewById(R.id.nodataTextView);
			// failed is set only by network or parse errors, so an empty reply shows the "not
			// found" text; for example, the title "Alerts" gives "No Alerts found.".
			noData.setText(failed ? "Error in retrieving." : "No " + title() + " found.");
			// The message is always set but is shown only when no rows were loaded.
			noData.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
		}
	}
}
