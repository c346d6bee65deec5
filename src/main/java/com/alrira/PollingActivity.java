/*
 * Shows the conference's polls in a searchable list and opens a chosen poll's link in PollWebView.
 * In the general flow, GetAllPollsTask fetches the polls over SOAP into the static pollingList and
 * fetches them again every 15 seconds while the screen is resumed. In the SPEAKER or AGENDASPEAKER
 * flow, the screen uses whatever pollingList holds when it opens. Filtering never copies polls:
 * positions holds indexes into pollingList, and PollingListAdapter reads both. When a filter or
 * fetch leaves one poll the user may open, the screen jumps straight to the web view.
 */
package com.alrira;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.alrira.asynctask.GetAllPollsBySpeakerIdTask;
import com.alrira.bo.PollingBO;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Locale;

import alrira.com.aesp.R;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PollingActivity extends BaseActivity {
	/**
	 * Static, so its contents outlive this activity. Every exit path (back, home) clears it so the
	 * next visit does not show stale polls.
	 */
	public static ArrayList<PollingBO> pollingList = new ArrayList<PollingBO>();
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String POLLING_URL = "https://m.services.example/PollingService.asmx?wsdl";
	private static final String METHOD_NAME1 = "Mobile_GetAllPollsByPersonId";
	private static final String SOAP_ACTION1 = NAMESPACE + METHOD_NAME1;
	private ListView lv;
	private EditText searchEditText;
	private ImageView searchClose, homeButton;

	/**
	 * comingFrom picks the flow: "SPEAKER" or "AGENDASPEAKER" (case-insensitive) means a speaker's
	 * polls; anything else means the general list. speakerId is compared with the logged-in user
	 * id to detect a speaker viewing their own polls.
	 */
	public static String comingFrom = "", speakerName = "", speakerId;
	private String searchString = "";
	/**
	 * Set just before opening PollWebView so that onResume knows to refetch when the user comes
	 * back. onResume consumes it by resetting it to false.
	 */
	public static boolean isWentDetailsPage = false;
	/**
	 * Indexes into pollingList of the rows to show, in list order. Every PollingListAdapter built
	 * here holds this same list object, not a copy.
	 */
	private ArrayList<Integer> positions = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception during setup is only printed, so a missing view leaves the screen partly
		// wired instead of crashing.
		try {
			new MenudrawerSupport().intializeMenudrawer(PollingActivity.this,
					R.layout.pollinglayout);
			new TrackDetails(PollingActivity.this, "Polls");

			findViewById(R.id.backButton).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							onBackPressed();
						}
					});

			homeButton = (ImageView) findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Clearing comingFrom as well as the list makes the next opening of this
					// screen take the general flow.
					pollingList.clear();
					comingFrom = "";
					startActivity(new Intent(PollingActivity.this,
							HomeScreen.class));
				}
			});

			searchClose = (ImageView) findViewById(R.id.searchclose);
			searchEditText = (EditText) findViewById(R.id.searchkeyword);
			searchEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
			searchEditText.addTextChangedListener(new TextWatcher() {

				@SuppressWarnings("deprecation")
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Runs on every keystroke. The search icon on the left and the close button
					// swap so only one shows: the close button for non-blank text, the icon for
					// blank text.
					if (s.toString().trim().length() > 0) {
						searchClose.setVisibility(View.VISIBLE);
						searchEditText
								.setCompoundDrawablesWithIntrinsicBounds(0, 0,
										0, 0);
					} else {
						searchClose.setVisibility(View.GONE);
						searchEditText.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.whoview, 0, 0, 0);
					}
					// Filters live. Typing "key" then "keyn" reruns the full filter each time.
					searchinPolls();
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			searchEditText
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {

						@Override
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {
							boolean handled = false;
							// The keyboard is hidden for any editor action, but only SEARCH, DONE
							// or IME_NULL (hardware Enter) also rerun the search and report the
							// event as handled.
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(
									searchEditText.getWindowToken(), 0);
							if (actionId == EditorInfo.IME_ACTION_SEARCH
									|| actionId == EditorInfo.IME_NULL
									|| actionId == EditorInfo.IME_ACTION_DONE) {
								searchinPolls();
								handled = true;
							}
							return handled;
						}
					});
			searchClose.setOnClickListener(new OnClickListener() {

				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							searchEditText.getWindowToken(), 0);
					searchEditText.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.whoview, 0, 0, 0);
					searchClose.setVisibility(View.GONE);
					// Setting empty text also fires onTextChanged, which runs the search. The
					// explicit call after it runs it a second time with the same empty string.
					searchEditText.setText("");
					searchinPolls();
				}
			});
			if (findViewById(R.id.nodataTextView) != null) {
				((TextView) findViewById(R.id.nodataTextView))
						.setText("There are currently no active polls.");
			}
			ImageView help_view = (ImageView) findViewById(R.id.helpButton);
			help_view.setVisibility(View.VISIBLE);
			help_view.setBackgroundResource(R.drawable.help_icon1);
			help_view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					startActivity(new Intent(getApplicationContext(),
							AlriraHelpAlert.class));

				}
			});
			lv = (ListView) findViewById(android.R.id.list);
			lv.setSmoothScrollbarEnabled(true);
			lv.requestLayout();
			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setDrawSelectorOnTop(true);
			lv.setSelector(android.R.color.transparent);

			// Speaker flow: no fetch happens here, and the home button is shown so the user can
			// leave the speaker context.
			if (comingFrom.equalsIgnoreCase("SPEAKER")
					|| comingFrom.equalsIgnoreCase("AGENDASPEAKER")) {
				homeButton.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.jujamatitle))
						.setText("Polls - " + speakerName);
				// With exactly one poll that is neither "Not Published" nor "Expired", the list is
				// skipped and the poll opens at once. This check does not test "Not Opened",
				// unlike the list and search paths.
				if (pollingList.size() == 1
						&& (!pollingList.get(0).getCanDisplay().trim()
								.equalsIgnoreCase("Not Published") && !pollingList
								.get(0).getCanDisplay().trim()
								.equalsIgnoreCase("Expired"))) {
					String site = pollingList.get(0).getViewLink()
							.replaceAll("http://", "");
					PollWebView.pdf = site.startsWith("https://") ? site
							: "http://" + site;
					PollWebView.am_count = 16;
					PollWebView.title = speakerName + " - "
							+ pollingList.get(0).getPollTitle();
					Intent intent = new Intent(getApplicationContext(),
							PollWebView.class);
					startActivity(intent);
				} else {
					// Fills positions with every index before the adapter is built, so the list
					// shows all polls unfiltered.
					getPositionsize();
					PollingListAdapter adapter = new PollingListAdapter(
							PollingActivity.this, pollingList, positions);
					lv.setAdapter(adapter);
				}
			} else {
				homeButton.setVisibility(View.GONE);
				if (Utils.getTabDPNameByTitle("Polls") != null) {
					((TextView) findViewById(R.id.jujamatitle)).setText(Utils
							.getTabDPNameByTitle("Polls"));
				} else {
					((TextView) findViewById(R.id.jujamatitle)).setText("Polls");
				}
				// General flow: the first fetch starts here. Its onPostExecute also starts the
				// periodic refresh.
				if (NetworkCheck.CheckNetwork(PollingActivity.this)) {
					new GetAllPollsTask().execute();
				} else {
					Utils.showToast(PollingActivity.this, R.string.networkmessage);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets positions to the identity mapping and returns the count. With three polls it yields
	 * [0, 1, 2] and returns 3. With an empty pollingList, positions is empty and 0 is returned.
	 */
	public int getPositionsize() {
		positions.clear();
		for (int i = 0; i < pollingList.size(); i++) {
			positions.add(i);
		}
		return positions.size();
	}

	void searchinPolls() {
		positions.clear();
		// Matching is case-insensitive under the default locale. A blank query after trimming
		// means no filter.
		searchString = searchEditText.getText().toString().trim()
				.toLowerCase(Locale.getDefault());

		if (searchString.length() == 0) {
			getPositionsize();
		} else {
			for (int i = 0; i < pollingList.size(); i++) {
				PollingBO bo = pollingList.get(i);
				// A poll matches when the query is a substring of its entity title or its poll
				// title. For example, "ses" matches an entity title "Session A".
				if (bo.getEntityTitle().toLowerCase(Locale.getDefault())
						.contains(searchString)
						|| bo.getPollTitle().toLowerCase(Locale.getDefault())
								.contains(searchString)) {
					positions.add(i);
				}
			}
		}

		// No match shows the empty layout instead of the list.
		if (positions.size() == 0) {
			findViewById(R.id.nodataLayout).setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		} else if (positions.size() == 1) {
			// The logged-in speaker viewing their own polls always gets the list rather than an
			// automatic jump, because they cannot answer their own polls.
			if ((comingFrom.equalsIgnoreCase("SPEAKER") || comingFrom
					.equalsIgnoreCase("AGENDASPEAKER"))
					&& UservaluesModel.getLoginUserValues().getUserId().trim()
							.equalsIgnoreCase(speakerId)) {
				PollingListAdapter adapter = new PollingListAdapter(
						PollingActivity.this, pollingList, positions);
				lv.setAdapter(adapter);
				findViewById(R.id.nodataLayout).setVisibility(View.GONE);
				lv.setVisibility(View.VISIBLE);
			} else {
				// Likewise in the general flow, a speaker-type poll whose EntityId equals the user
				// id is listed rather than opened.
				if (pollingList.get(positions.get(0)).getPollingTypeDisplay()
						.toLowerCase(Locale.getDefault()).contains("speaker")
						&& UservaluesModel
								.getLoginUserValues()
								.getUserId()
								.trim()
								.equalsIgnoreCase(
										pollingList.get(positions.get(0))
												.getEntityID())) {
					PollingListAdapter adapter = new PollingListAdapter(
							PollingActivity.this, pollingList, positions);
					lv.setAdapter(adapter);
					findViewById(R.id.nodataLayout).setVisibility(View.GONE);
					lv.setVisibility(View.VISIBLE);
				} else if (!pollingList.get(positions.get(0)).getCanDisplay()
						.trim().equalsIgnoreCase("Not Opened")
						&& !pollingList.get(positions.get(0)).getCanDisplay()
								.trim().equalsIgnoreCase("Not Published")
						&& !pollingList.get(positions.get(0)).getCanDisplay()
								.trim().equalsIgnoreCase("Expired")) {
					String site = pollingList.get(positions.get(0))
							.getViewLink().replaceAll("http://", "");
					PollWebView.pdf = site.startsWith("https://") ? site
							: "http://" + site;
					PollWebView.am_count = 16;
					// A "conference specific" poll is titled by its poll title alone. Other types
					// prefix the entity title, as in "Entity - Poll".
					if (pollingList.get(positions.get(0)).getPollingTypeDisplay()
							.equalsIgnoreCase("conference specific")) {
						PollWebView.title = pollingList
								.get(positions.get(0)).getPollTitle();
					} else {
						PollWebView.title = pollingList.get(positions.get(0))
								.getEntityTitle()
								+ " - "+ pollingList.get(positions.get(0)).getPollTitle();
					}
					isWentDetailsPage = true;
					Intent intent = new Intent(getApplicationContext(),
							PollWebView.class);
					startActivity(intent);
					finish();
				}
			}
		} else {
			PollingListAdapter adapter = new PollingListAdapter(
					PollingActivity.this, pollingList, positions);
			lv.setAdapter(adapter);
			findViewById(R.id.nodataLayout).setVisibility(View.GONE);
			lv.setVisibility(View.VISIBLE);
		}
	}

	private boolean isLiveResumeState = false;

	@Override
	protected void onResume() {
		super.onResume();
		// The refresh handler only starts a fetch while this flag is true, so the periodic refresh
		// pauses while another screen is in front.
		isLiveResumeState = true;
		// Coming back from a poll refetches so answered or closed polls show their new state. The
		// speaker flow uses its own task with the stored speakerId and speakerName.
		if (isWentDetailsPage) {
			isWentDetailsPage = false;
			if (NetworkCheck.CheckNetwork(PollingActivity.this)) {
				if (comingFrom.equalsIgnoreCase("SPEAKER")
						|| comingFrom.equalsIgnoreCase("AGENDASPEAKER")) {
					new GetAllPollsBySpeakerIdTask(PollingActivity.this,
							speakerId, speakerName, "SELF").execute();
				} else {
					new GetAllPollsTask().execute();
				}
			} else {
				Utils.showToast(PollingActivity.this, R.string.networkmessage);
			}

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// After this, a pending refresh message fires without fetching and without rescheduling,
		// so the 15-second loop stops. Only a return from the details page starts a fetch again in
		// onResume.
		isLiveResumeState = false;
	}

	@Override
	public void onBackPressed() {
		// Back navigation is explicit: it returns to the screen named by comingFrom, then finishes
		// this one.
		pollingList.clear();
		if (comingFrom.equalsIgnoreCase("SPEAKER")) {
			startActivity(new Intent(PollingActivity.this, People.class));

		} else if (comingFrom.equalsIgnoreCase("AGENDASPEAKER")) {
			startActivity(new Intent(PollingActivity.this, AgendaDetails.class));
		} else {
			startActivity(new Intent(PollingActivity.this, HomeScreen.class));
		}
		finish();
	}

	/**
	 * Maps list row i to pollingList.get(positions.get(i)), so the visible rows are a filtered
	 * view over the shared data.
	 */
	private class PollingListAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<PollingBO> polList;
		private ArrayList<Integer> local_positions = new ArrayList<Integer>();

		public PollingListAdapter(Context ctx, ArrayList<PollingBO> list,
				ArrayList<Integer> positionlist) {
			context = ctx;
			polList = list;
			local_positions = positionlist;
		}

		@Override
		public int getCount() {
			// The count comes from the shared positions list, so it reflects the latest filter
			// even though the adapter was built before it.
			return local_positions.size();
		}

		@Override
		public Object getItem(int position) {
			return polList.get(local_positions.get(position));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			TextView separator, title;
			ImageView arrow;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh holder is built on each call, but for a recycled row it is replaced by the
			// tagged one. The separator is hidden only once, when the row is inflated.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.pollinglistitem, null);
				holder.separator = (TextView) convertView
						.findViewById(R.id.separator);
				holder.title = (TextView) convertView
						.findViewById(R.id.pollingTitle);
				holder.arrow = (ImageView) convertView
						.findViewById(R.id.arrowView);
				holder.separator.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final PollingBO pollingBO = polList.get(local_positions
					.get(position));
			// The row title follows the same rule as the web view title: poll title alone for
			// "conference specific", otherwise "Entity - Poll". The text goes through
			// Utils.convertHTMLTEXT first.
			if (pollingBO.getPollingTypeDisplay().equalsIgnoreCase(
					"conference specific")) {
				holder.title.setText(Utils.convertHTMLTEXT(pollingBO
						.getPollTitle()));
			} else {
				holder.title.setText(Utils.convertHTMLTEXT(pollingBO
						.getEntityTitle()
						+ " - "+ pollingBO.getPollTitle()));
			}

			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// A user cannot open their own polls. In the general flow that means a
					// speaker-type poll whose EntityId is the user id. In the speaker flow it
					// means the user is the speaker being viewed. Either case shows the pollsame
					// alert and stops.
					if (!comingFrom.equalsIgnoreCase("SPEAKER")
							&& !comingFrom.equalsIgnoreCase("AGENDASPEAKER")) {
						if (pollingBO.getPollingTypeDisplay()
								.toLowerCase(Locale.getDefault())
								.contains("speaker")
								&& UservaluesModel
										.getLoginUserValues()
										.getUserId()
										.trim()
										.equalsIgnoreCase(
												pollingBO.getEntityID())) {
							Utils.showAlertDialog(PollingActivity.this, R.string.pollsame);
							return;
						}
					} else if (UservaluesModel.getLoginUserValues().getUserId()
							.trim().equalsIgnoreCase(speakerId)) {
						Utils.showAlertDialog(PollingActivity.this, R.string.pollsame);
						return;
					}
					// Polls whose CanDisplay is "Not Opened", "Not Published" or "Expired"
					// (trimmed, case-insensitive) do nothing on tap.
					if (!pollingBO.getCanDisplay().trim()
							.equalsIgnoreCase("Not Opened")
							&& !pollingBO.getCanDisplay().trim()
							.equalsIgnoreCase("Not Published")
							&& !pollingBO.getCanDisplay().trim()
							.equalsIgnoreCase("Expired")){
						String site = pollingBO.getViewLink()
								.replaceAll("http://", "");
						PollWebView.pdf = site.startsWith("https://") ? site
								: "http://" + site;
						PollWebView.am_count = 16;
						if (pollingBO.getPollingTypeDisplay()
								.equalsIgnoreCase(
										"conference specific")) {
							PollWebView.title = pollingBO
									.getPollTitle();
						} else {
							PollWebView.title = pollingBO
									.getEntityTitle()
									+ " - "
									+ pollingBO.getPollTitle();
						}

						// Unlike the single-result jump, the activity is not finished here, so
						// returning from the web view resumes this screen and triggers a refetch.
						isWentDetailsPage = true;
						Intent intent = new Intent(
								getApplicationContext(),
								PollWebView.class);
						startActivity(intent);
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Fetches the general poll list for the logged-in user's conference behind a modal,
	 * non-cancelable dialog. On success it replaces pollingList, reapplies the current search or
	 * shows everything, and schedules the next refresh.
	 */
	public class GetAllPollsTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog dlg;
		private boolean timeOut = false;
		private ArrayList<PollingBO> fetchedList;

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(PollingActivity.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}

		// Retries the request up to four times on socket errors.
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Reset before each attempt so that only a timeout on the attempt that ends the
				// chain is reported.
				timeOut = false;
				getAllPoles();
			} catch (SocketException e) {
				try {
					timeOut = false;
					getAllPoles();
				} catch (SocketException e1) {
					try {
						timeOut = false;
						getAllPoles();
					} catch (SocketException e2) {
						try {
							timeOut = false;
							getAllPoles();
						} catch (SocketTimeoutException e3) {
							// SocketTimeoutException is not a SocketException, so a timeout on any
							// attempt ends the chain at once and sets timeOut. Any other failure
							// is only printed, and the toast then depends on whether fetchedList
							// was ever built.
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
			return null;
		}

		/**
		 * Sends conferenceId and personId to the poll service as a SOAP 1.1 request with dotNet
		 * encoding. The response is read as Result, then child 1, then NewDataSet, and each child
		 * of that is one poll row.
		 */
		void getAllPoles() throws Exception {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME1);
			request.addProperty("conferenceId", UservaluesModel
					.getLoginUserValues().getFkConferenceId());
			request.addProperty("personId", UservaluesModel.getLoginUserValues()
					.getUserId());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					POLLING_URL);
			androidHttpTransport.call(SOAP_ACTION1, envelope);
			// fetchedList is created only after the call returns. A call that throws therefore
			// leaves it null (or at its earlier value), which onPostExecute reports as "Error in
			// retrieving."
			fetchedList = new ArrayList<PollingBO>();
			SoapObject returnObj = (SoapObject) ((SoapObject) envelope.bodyIn)
					.getProperty(METHOD_NAME1 + "Result");
			SoapObject returnObj2 = (SoapObject) ((SoapObject) returnObj
					.getProperty(1)).getProperty("NewDataSet");
			// Each row's named fields are copied as strings into one PollingBO. The list keeps the
			// row order the service returned.
			for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
				SoapObject polldetails = (SoapObject) returnObj2.getProperty(i);
				PollingBO pollingBO = new PollingBO();
				pollingBO.setPollinID(polldetails
						.getPrimitivePropertySafelyAsString("Id"));
				pollingBO.setPollTitle(polldetails
						.getPrimitivePropertySafelyAsString("Title"));
				pollingBO
						.setConferenceID(polldetails
								.getPrimitivePropertySafelyAsString("ConferenceId"));
				pollingBO.setPollingType(polldetails
						.getPrimitivePropertySafelyAsString("PollingType"));
				pollingBO
						.setPollingTypeDisplay(polldetails
								.getPrimitivePropertySafelyAsString("PollingTypeDisplay"));
				pollingBO.setTimeZone(polldetails
						.getPrimitivePropertySafelyAsString("TimeZone"));
				pollingBO
						.setStandardName(polldetails
								.getPrimitivePropertySafelyAsString("StandardName"));
				pollingBO
						.setPollingSubTypeDisplay(polldetails
								.getPrimitivePropertySafelyAsString("PollingSubTypeDisplay"));
				pollingBO.setFromDate(polldetails
						.getPrimitivePropertySafelyAsString("FromDate"));
				pollingBO.setToDate(polldetails
						.getPrimitivePropertySafelyAsString("ToDate"));
				pollingBO.setIsActive(polldetails
						.getPrimitivePropertySafelyAsString("IsActive"));
				pollingBO.setIsPublished(polldetails
						.getPrimitivePropertySafelyAsString("IsPublished"));
				pollingBO.setQuestionsCount(polldetails
						.getPrimitivePropertySafelyAsString("QuestionsCount"));
				pollingBO
						.setPersonResponses(polldetails
								.getPrimitivePropertySafelyAsString("PersonResponses"));
				pollingBO.setResponseCount(polldetails
						.getPrimitivePropertySafelyAsString("ResponseCount"));
				pollingBO.setCanDisplay(polldetails
						.getPrimitivePropertySafelyAsString("CanDisplay"));
				pollingBO.setEntityID(polldetails
						.getPrimitivePropertySafelyAsString("EntityId"));
				pollingBO.setEntityDate(polldetails
						.getPrimitivePropertySafelyAsString("EntityDate"));
				pollingBO.setEntitySummary(polldetails
						.getPrimitivePropertySafelyAsString("EntitySummary"));
				pollingBO.setEntityTitle(polldetails
						.getPrimitivePropertySafelyAsString("EntityTitle"));
				pollingBO.setStartTime(polldetails
						.getPrimitivePropertySafelyAsString("StartTime"));
				pollingBO.setEndTime(polldetails
						.getPrimitivePropertySafelyAsString("EndTime"));
				pollingBO.setViewLink(polldetails
						.getPrimitivePropertySafelyAsString("ViewLink"));
				pollingBO.setHistoryLink(polldetails
						.getPrimitivePropertySafelyAsString("HistoryLink"));
				pollingBO.setResultsLink(polldetails
						.getPrimitivePropertySafelyAsString("ResultsLink"));
				fetchedList.add(pollingBO);
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			// A timeout or a null list shows a toast and schedules no refresh, so the periodic
			// loop stops after a failed fetch.
			dlg.dismiss();
			if (timeOut)
				Utils.showToast(PollingActivity.this, R.string.networkSlowMessage);
			else if (fetchedList == null)
				Utils.showToast(PollingActivity.this, "Error in retrieving.");
			else {
				// Replaced in place rather than reassigned, so adapters already holding
				// pollingList see the new data.
				pollingList.clear();
				pollingList.addAll(fetchedList);
				// An active search is reapplied to the new data, so a refresh keeps the user's
				// filter.
				if (searchString.trim().length() > 0) {
					searchinPolls();
				} else {
					getPositionsize();

					// This branch repeats searchinPolls' rules for the unfiltered list. It also
					// resets the empty-state text, since the layout may be showing it.
					if (positions.size() == 0) {
						findViewById(R.id.nodataLayout).setVisibility(
								View.VISIBLE);
						((TextView) findViewById(R.id.nodataTextView))
								.setText("There are currently no active polls.");
						lv.setVisibility(View.GONE);
					} else if (positions.size() == 1) {
						if ((comingFrom.equalsIgnoreCase("SPEAKER") || comingFrom
								.equalsIgnoreCase("AGENDASPEAKER"))
								&& UservaluesModel.getLoginUserValues()
										.getUserId().trim()
										.equalsIgnoreCase(speakerId)) {
							PollingListAdapter adapter = new PollingListAdapter(
									PollingActivity.this, pollingList, positions);
							lv.setAdapter(adapter);
						} else {
							if (pollingList.get(positions.get(0))
									.getPollingTypeDisplay()
									.toLowerCase(Locale.getDefault())
									.contains("speaker")
									&& UservaluesModel
											.getLoginUserValues()
											.getUserId()
											.trim()
											.equalsIgnoreCase(
													pollingList.get(
															positions.get(0))
															.getEntityID())) {
								PollingListAdapter adapter = new PollingListAdapter(
										PollingActivity.this, pollingList, positions);
								lv.setAdapter(adapter);
							} else if (!pollingList.get(positions.get(0))
									.getCanDisplay().trim()
									.equalsIgnoreCase("Not Opened")
									&& !pollingList.get(positions.get(0))
											.getCanDisplay().trim()
											.equalsIgnoreCase("Not Published")
									&& !pollingList.get(positions.get(0))
											.getCanDisplay().trim()
											.equalsIgnoreCase("Expired")) {
								String site = pollingList
										.get(positions.get(0)).getViewLink()
										.replaceAll("http://", "");
								PollWebView.pdf = site.startsWith("https://") ? site
										: "http://" + site;
								PollWebView.am_count = 16;

								if (pollingList
										.get(positions.get(0))
										.getPollingTypeDisplay()
										.equalsIgnoreCase(
												"conference specific")) {
									PollWebView.title = pollingList.get(
											positions.get(0)).getPollTitle();
								} else {
									PollWebView.title = pollingList.get(
											positions.get(0)).getEntityTitle()
											+ " - "
											+ pollingList.get(positions.get(0))
													.getPollTitle();
								}
								isWentDetailsPage = true;

								Intent intent = new Intent(
										getApplicationContext(),
										PollWebView.class);
								startActivity(intent);
								finish();
							}
						}
					} else {
						PollingListAdapter adapter = new PollingListAdapter(
								PollingActivity.this, pollingList, positions);
						lv.setAdapter(adapter);
						findViewById(R.id.nodataLayout)
								.setVisibility(View.GONE);
						lv.setVisibility(View.VISIBLE);
					}
				}
				// Pending refresh messages are removed before the new one is posted, so only one
				// is queued. The loop thus runs one fetch about 15 seconds after each successful
				// fetch finishes.
				Message msg = new Message();
				msg.what = REFRESH_COMMENTS;
				splashHandler.removeMessages(msg.what);
				splashHandler.sendMessageDelayed(msg, REFRESH_INTERVAL);
			}

		}

	}

	private static final int REFRESH_COMMENTS = 0;
	/**
	 * Delay in milliseconds between a successful fetch and the next refresh.
	 */
	private static final long REFRESH_INTERVAL = 15000;

	/**
	 * A Handler built with no Looper binds to the thread that creates the activity, so the refresh
	 * and the task it starts begin on that thread.
	 */
	private Handler splashHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_COMMENTS: {
				// Only fetches while resumed and online. Otherwise it does nothing, and because
				// nothing is rescheduled the loop ends there.
				if (isLiveResumeState) {
					if (NetworkCheck.CheckNetwork(PollingActivity.this)) {
						new GetAllPollsTask().execute();
					}
				}
				break;
			}
			}
			super.handleMessage(msg);
		}
	};

}
