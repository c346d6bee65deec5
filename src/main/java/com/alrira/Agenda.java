/* The conference sessions, by time or by track. */
package com.alrira;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrira.asynctask.GetSessionDetailsByIdTask;
import com.alrira.bo.Agenda_BO;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Lists all sessions of the conference (GetAllSessions), in server order (by time,
 * selectedOption 0) or grouped by track (1). A tap opens the session in AgendaDetails.
 */
public class Agenda extends Activity {
	/**
	 * 0 keeps server order, and 1 sorts by track name and puts the track before each title; the
	 * task reads it both when parsing and when building rows.
	 */
	static int selectedOption = 0;
	/**
	 * Shared with other screens; a tapped position is used as an index into this list, so it must
	 * keep the same order as the adapter's rows.
	 */
	static ArrayList<Agenda_BO> agendas = new ArrayList<Agenda_BO>();
	/** "1": only scheduled sessions, "2": only favourites; null: all. */
	static String selFilterbyId;
	/** The list's adapter by time (selectedOption 0) and by track (1). */
	static ArrayAdapter<String> viewadapter, viewadapter2;

	private static final String AGENDA_URL = "https://m.services.example/AgendaService.asmx?wsdl";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String METHOD_NAME = "GetAllSessions";

	private ListView lv;

	/**
	 * Empties the shared session list.
	 */
	static void clearStaticValues() {
		agendas.clear();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agenda_list);
		((TextView) findViewById(R.id.jujamatitle)).setText(selectedOption == 1 ? "Agenda by Track" : "Agenda by Time");
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv = (ListView) findViewById(android.R.id.list);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!NetworkCheck.CheckNetwork(Agenda.this)) {
					Utils.showNetworkOfFAlert(Agenda.this);
					return;
				}
				// Sets the static fields AgendaDetails reads before the details task runs;
				// positioninArrayList is the tapped index into agendas.
				AgendaDetails.sideListSelectedPosition = 0;
				AgendaDetails.isAnotherActivityCalled = false;
				AgendaDetails.cmgfrm = "schedule";
				AgendaDetails.positioninArrayList = position;
				new GetSessionDetailsByIdTask(Agenda.this, agendas.get(position).getPkNewsAndEventsId(), false).execute();
			}
		});
		// Without a network only a toast appears and the list stays empty.
		if (NetworkCheck.CheckNetwork(this))
			new AgendaTask().execute();
		else
			Utils.showToast(this, R.string.networkmessage);
	}

	private class AgendaTask extends AsyncTask<Void, Void, ArrayList<Agenda_BO>> {
		private ProgressDialog dlg;

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(Agenda.this);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected ArrayList<Agenda_BO> doInBackground(Void... params) {
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
				request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				new HttpTransportSE(AGENDA_URL).call(NAMESPACE + METHOD_NAME, envelope);
				// A result with fewer than two children holds no data set, so an empty list comes
				// back and the no-data text is shown.
				SoapObject result = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(METHOD_NAME + "Result");
				ArrayList<Agenda_BO> sessions = new ArrayList<Agenda_BO>();
				if (result.getPropertyCount() < 2)
					return sessions;
				SoapObject rows = (SoapObject) ((SoapObject) result.getProperty(1)).getProperty("NewDataSet");
				for (int i = 0; i < rows.getPropertyCount(); i++) {
					SoapObject row = (SoapObject) rows.getProperty(i);
					Agenda_BO agenda_BO = new Agenda_BO();
					agenda_BO.setPkNewsAndEventsId(row.getPrimitivePropertySafelyAsString("PKNewsAndEventsId"));
					agenda_BO.setTitle(row.getPrimitivePropertySafelyAsString("Title"));
					agenda_BO.setDate(row.getPrimitivePropertySafelyAsString("NewDate"));
					agenda_BO.setStartTime(row.getPrimitivePropertySafelyAsString("StartTime"));
					agenda_BO.setEndTime(row.getPrimitivePropertySafelyAsString("Endtime"));
					// Location and track name have "&amp;" turned back into "&", so both the rows
					// and the track sort see plain text.
					agenda_BO.setLocation(row.getPrimitivePropertySafelyAsString("Location").replaceAll("&amp;", "&"));
					agenda_BO.setTrackName(row.getPrimitivePropertySafelyAsString("TrackName").replaceAll("&amp;", "&"));
					sessions.add(agenda_BO);
				}
				// Collections.sort is stable, so sessions within the same track keep their server
				// order.
				if (selectedOption == 1)
					Collections.sort(sessions, new Comparator<Agenda_BO>() {
						@Override
						public int compare(Agenda_BO a, Agenda_BO b) {
							return a.getTrackName().compareToIgnoreCase(b.getTrackName());
						}
					});
				return sessions;
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure returns null, which onPostExecute tells apart from an empty list.
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<Agenda_BO> sessions) {
			dlg.dismiss();
			if (sessions == null) {
				Utils.showToast(Agenda.this, "Error in retrieving.");
				return;
			}
			// The shared list is replaced only here, after a successful load, so a failed load
			// leaves the previous sessions in place.
			agendas.clear();
			agendas.addAll(sessions);
			ArrayList<String> rows = new ArrayList<String>();
			for (Agenda_BO a : agendas) {
				// Row example: track "Cardio", title "Intro", date D, start S and end E give
				// "Cardio: Intro" and then "D S - E"; a non-empty location adds a third line.
				String row = (selectedOption == 1 && a.getTrackName().length() > 0 ? a.getTrackName() + ": " : "")
						+ Utils.convertHTMLTEXT(a.getTitle()) + "\n" + a.getDate() + " " + a.getStartTime() + " - " + a.getEndTime();
				rows.add(a.getLocation().length() > 0 ? row + "\n" + a.getLocation() : row);
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Agenda.this, android.R.layout.simple_list_item_1, rows);
			// The new adapter replaces the one stored for the current mode.
			if (selectedOption == 0)
				viewadapter = adapter;
			else
				viewadapter2 = adapter;
			lv.setAdapter(adapter);
			TextView nodata = (TextView) findViewById(R.id.nodataTextView);
			nodata.setText("No sessions found.");
			// The no-data text is set every time but shown only when no rows were built.
			nodata.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
}
