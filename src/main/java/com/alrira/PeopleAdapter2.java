/*
 * Multi-select list of conference people for addressing a message. onCreate wires the Done button
 * and, when the network is up, starts PeopleTask, which fetches GetAllPeople off the UI thread,
 * drops the logged-in user and fills the check-box list. Done collects the ticked rows and passes
 * them to onPicked, which by default copies them into the static mFinalSelPeople and opens
 * MessageSend. pickerCompanyId, isPreselected and onPicked are hooks that a subclass overrides to
 * change the company filter, the starting ticks and what is done with the choice.
 */
package com.alrira;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import alrira.com.aesp.R;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrira.bo.People_BO;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

/* Plain screen: the people picker. Lists the attendees (of companyId when set, GetAllPeople), the user ticks some
 * and Done hands them to MessageSend through mFinalSelPeople. QuickMeetingSetUp reuses it for meetings. */
public class PeopleAdapter2 extends Activity {
	/**
	 * Set by the screen that opens the picker; a cmgfrm of "compose" turns off the company filter
	 * and leaves MessageSend.cmg_frm unchanged.
	 */
	static String companyId;
	static String cmgfrm;
	static String BaseComingFrom;
	/**
	 * Shared with other screens: PeopleDeleteAdapter reads and rewrites this same list, so it is
	 * cleared and refilled in place rather than replaced.
	 */
	static ArrayList<People_BO> mFinalSelPeople = new ArrayList<People_BO>();

	/**
	 * Replaced by the loaded list in onPostExecute; list-view positions map one to one onto this
	 * list, which the Done handler relies on.
	 */
	private ArrayList<People_BO> mPeople = new ArrayList<People_BO>();
	private ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.peoplepicker);
		((TextView) findViewById(R.id.jujamatitle)).setText("Select People");
		lv = (ListView) findViewById(android.R.id.list);
		lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		findViewById(R.id.done).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<People_BO> picked = new ArrayList<People_BO>();
				SparseBooleanArray checked = lv.getCheckedItemPositions();
				for (int i = 0; i < mPeople.size(); i++) {
					if (checked.get(i)) {
						picked.add(mPeople.get(i));
					}
				}
				// Nothing ticked, or Done pressed before the list has loaded, keeps the screen
				// open with a toast.
				if (picked.size() == 0) {
					Utils.showToast(PeopleAdapter2.this, "Please select at least one person.");
				} else {
					onPicked(picked);
					finish();
				}
			}
		});
		if (NetworkCheck.CheckNetwork(this)) {
			new PeopleTask().execute();
		} else {
			Utils.showToast(this, R.string.networkmessage);
		}
	}

	String pickerCompanyId() {
		// Example: cmgfrm "compose" with companyId "12" gives null, which the request then sends
		// as "0".
		return "compose".equals(cmgfrm) ? null : companyId;
	}

	boolean isPreselected(String personId) {
		return false;
	}

	void onPicked(ArrayList<People_BO> picked) {
		mFinalSelPeople.clear();
		mFinalSelPeople.addAll(picked);
		if (!"compose".equals(cmgfrm)) {
			MessageSend.cmg_frm = cmgfrm;
		}
		// CLEAR_TOP closes any activities above an existing MessageSend in the back stack instead
		// of stacking another copy on top.
		startActivity(new Intent(this, MessageSend.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	private class PeopleTask extends AsyncTask<Void, Void, ArrayList<People_BO>> {
		ProgressDialog dlg;

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(PeopleAdapter2.this);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected ArrayList<People_BO> doInBackground(Void... params) {
			try {
				String cId = pickerCompanyId();
				// Runs on a background thread; the request asks for rows 0 to 10000 of everyone,
				// ordered by last name then first name, and narrowed only by companyId.
				SoapObject request = new SoapObject("http://tempuri.org/", "GetAllPeople");
				request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
				request.addProperty("personName", "");
				request.addProperty("companyName", "");
				request.addProperty("participationType", "All");
				request.addProperty("attendeesHaving", "0");
				request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
				request.addProperty("startIndex", 0);
				request.addProperty("endIndex", 10000);
				request.addProperty("keyword", "");
				request.addProperty("currentUserParticipationId", Integer.valueOf(UservaluesModel.getLoginUserValues().getPkParticipationId()));
				request.addProperty("updatesFrom", "");
				request.addProperty("contextParam", "");
				request.addProperty("tagId", Integer.valueOf(-1));
				request.addProperty("orderBy", "LastName,FirstName");
				request.addProperty("companyId", cId != null && cId.trim().length() > 0 ? cId : "0");
				request.addProperty("alphabet", "");
				request.addProperty("interests", "");
				request.addProperty("profileInterests", "");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// dotNet makes ksoap2 encode the call the way .NET services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				new HttpTransportSE("https://m.services.example/Peopleservice.asmx?wsdl").call("http://tempuri.org/GetAllPeople", envelope);
				SoapObject response = (SoapObject) envelope.bodyIn;
				ArrayList<People_BO> list = new ArrayList<People_BO>();
				// A totalCount of 0 returns an empty list before the nested dataset is read.
				if (Integer.valueOf(((SoapPrimitive) response.getProperty("totalCount")).toString()) == 0) {
					return list;
				}
				// The rows sit inside NewDataSet under the second child (index 1) of
				// GetAllPeopleResult; each child of NewDataSet holds one person.
				SoapObject rows = (SoapObject) ((SoapObject) ((SoapObject) response.getProperty("GetAllPeopleResult"))
						.getProperty(1)).getProperty("NewDataSet");
				String userId = UservaluesModel.getLoginUserValues().getUserId();
				for (int i = 0; i < rows.getPropertyCount(); i++) {
					SoapObject row = (SoapObject) rows.getProperty(i);
					People_BO bo = new People_BO();
					bo.setpKPersonId(row.getPrimitivePropertySafelyAsString("PKPersonId"));
					bo.setPersonName(row.getPrimitivePropertySafelyAsString("PersonName"));
					// The logged-in user is left out by comparing PKPersonId with the user id as
					// strings.
					if (!bo.getpKPersonId().equals(userId)) {
						list.add(bo);
					}
				}
				return list;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<People_BO> result) {
			dlg.dismiss();
			if (result == null) {
				Utils.showToast(PeopleAdapter2.this, R.string.networkSlowMessage);
				return;
			}
			mPeople = result;
			ArrayList<String> names = new ArrayList<String>();
			for (People_BO bo : result) {
				names.add(bo.getPersonName());
			}
			lv.setAdapter(new ArrayAdapter<String>(PeopleAdapter2.this, android.R.layout.simple_list_item_multiple_choice, names));
			for (int i = 0; i < result.size(); i++) {
				// Each row's check state comes from isPreselected, so a subclass can restore
				// earlier picks.
				lv.setItemChecked(i, isPreselected(result.get(i).getpKPersonId()));
			}
			findViewById(R.id.nodataTextView).setVisibility(result.size() == 0 ? View.VISIBLE : View.GONE);
		}
	}
}
