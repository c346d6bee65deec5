/*
 * Shows the signed-in user's personal schedule for the current conference as a list grouped by
 * date, and lets the user act on each entry. AgendaTask fetches the schedule from a SOAP service
 * and fills a set of parallel lists that stay aligned by index. It also matches each row to device
 * calendar events recorded through DatabaseHandler. Viewadapter renders those lists and sends each
 * row's menu to the remove, delete, cancel, calendar and reminder actions, most of which end by
 * running AgendaTask again so the lists and adapter are rebuilt. Other screens get their input
 * through static fields set just before startActivity, and agendaClickedPositon carries the scroll
 * position across a reload. The whole schedule can also be synced to the device calendar, emailed
 * through a second SOAP call, or printed as an HTML table.
 */
package com.alrira;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrira.adapter.CalendarsAdapter;
import com.alrira.asynctask.CancelMeetingTask;
import com.alrira.asynctask.CancelMeetingTask_V;
import com.alrira.asynctask.GetSessionDetailsByIdTask;
import com.alrira.asynctask.InsertTrackViewerTask;
import com.alrira.asynctask.ManageGamificationTrackTask;
import com.alrira.asynctask.ManagePersonalAgendaTask;
import com.alrira.asynctask.Mobile_GetMeetingDetailsByIdTask;
import com.alrira.asynctask.RespondToVirtualMeetingRequestTask;
import com.alrira.bo.Agenda_BO;
import com.alrira.bo.Calendars_bo;
import com.alrira.bo.DeviceCalendar_BO;
import com.alrira.bo.MeetingBO;
import com.alrira.compartor.NameComparator;
import com.alrira.db.DatabaseHandler;
import com.alrira.listener.AsyncDoneListener;
import com.alrira.listener.MeetingDetailsAsyncDoneListener;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.CalendarUtils;
import com.alrira.utils.Utils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

@SuppressLint("NewApi")
public class AgendaMySchedules extends BaseActivity {
	/**
	 * Static flags read only by onBackPressed to choose the screen to return to. Nothing in this
	 * class assigns them, so they keep whatever value was last stored in them.
	 */
	static boolean cameFromAgendaOptions = true, cameFromGamification=false,showfilter=false;
	public boolean isWentAddEvent = false;
	public long maxEventId = 0;
	public String singleRespose = null;

	LinearLayout listContainer;
	private ListView lv;
	private Button syncAll, sendEmail;
	private TelephonyManager telmanager;
	private Viewadapter viewadapter;

	private static final String AGENDA_URL = "https://m.services.example/AgendaService.asmx?wsdl";
	private static final String NAMESPACE = "http://tempuri.org/";

	/**
	 * SOAP operation that loads the schedule. The action header is the namespace plus the
	 * operation name, and the reply's result property is looked up as this name followed by
	 * Result.
	 */
	private static final String METHOD_NAME2 = "GetPersonalSchedule_V3";
	private static final String SOAP_ACTION2 = NAMESPACE + METHOD_NAME2;

	/**
	 * SOAP operation that asks the server to email the schedule to the user's address; it uses the
	 * same endpoint and namespace as the schedule call.
	 */
	private static final String METHOD_NAME4 = "SendPersonalScheduleAsEmail";
	private static final String SOAP_ACTION4 = NAMESPACE + METHOD_NAME4;
	/**
	 * Local store that maps schedule entries (meeting id, type, conference) to device calendar
	 * event ids. It is read during loading and written by the calendar add, remove and sync
	 * actions.
	 */
	DatabaseHandler dbHandler;
	/**
	 * Calendars listed by showAlertForCalendars, kept so the item click can look up the chosen
	 * calendar by its list position.
	 */
	private ArrayList<Calendars_bo> mCalendars;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All setup runs inside one try block. If an exception is thrown part way, the buttons
		// after that point get no listeners; the stack trace is printed and the screen stays open.
		try {

			// Runs first because the findViewById calls below look up views from the layout passed
			// in here.
			new MenudrawerSupport().intializeMenudrawer(AgendaMySchedules.this,
					R.layout.agendamyschedules);

			new TrackDetails(AgendaMySchedules.this, "My Schedules");
			// Kept for AgendaTask, which sends the device id with every schedule request.
			telmanager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			((TextView) findViewById(R.id.jujamatitle)).setText("My Schedule");
			dbHandler = new DatabaseHandler(getApplicationContext(), null);

			syncAll = (Button) findViewById(R.id.exportCal);
			syncAll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// msubject holds one entry per loaded row. An empty list means nothing has
					// loaded or the schedule is empty, and in both cases only a toast is shown.
					if(msubject.size()>0){
					AlertDialog.Builder builder = new AlertDialog.Builder(
							AgendaMySchedules.this);
					builder.setMessage(
							"Do you want to sync your personal schedule to calendar ?")
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
											arg0.dismiss();

											// Syncs to the default device calendar with an empty
											// calendar label. The same empty label is used as the
											// cal_type key when synceventsToDeviceCalendar reads
											// and writes the database.
											synceventsToDeviceCalendar(
													HomeScreen.deviceDefaultCalID,
													"");

										}
									});
					builder.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					Dialog dialog=builder.show();
					// The dialog's content view exists only after show(), so the custom font is
					// applied afterwards; every dialog in this class follows this pattern.
					new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
				}else{
					Utils.showToast(AgendaMySchedules.this, "Your personal schedule is not available to sync.");
				}

			}
			});
			if (findViewById(R.id.nodataTextView) != null)
				((TextView) findViewById(R.id.nodataTextView))
						.setText("You currently have no personal schedules.");
			sendEmail = (Button) findViewById(R.id.email);
			sendEmail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if(msubject.size()>0){
					AlertDialog.Builder builder = new AlertDialog.Builder(
							AgendaMySchedules.this);
					builder.setMessage(
							"Do you want to send your personal schedule as an email?")
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
											arg0.dismiss();
											// The email request is sent only when a network is
											// available; otherwise the user sees the network
											// message and no task runs.
											if (NetworkCheck
													.CheckNetwork(getApplicationContext()))
												new SendMySchedulesAsEmailTask()
														.execute();
											else
												Utils.showToast(
														AgendaMySchedules.this,
														R.string.networkmessage);

										}
									});
					builder.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					Dialog dialog=builder.show();
					new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
				}else{
                    Utils.showToast(AgendaMySchedules.this, "Your personal schedule is not available to send as an email.");
				}
				}
			});
			findViewById(R.id.backButton).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					onBackPressed();
				}
			});

			ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
			homeButton.setVisibility(View.VISIBLE);
			homeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(AgendaMySchedules.this,HomeScreen.class));
				}
			});

			Button add_personal_agenda = ((Button) findViewById(R.id.add_personal_agenda));
			add_personal_agenda
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// ManagePersonalAgenda reads its input from static fields. Every field
							// is reset here so values from an earlier edit do not carry over into
							// a new entry.
							ManagePersonalAgenda.date = "";
							ManagePersonalAgenda.starttime = "";
							ManagePersonalAgenda.endtime = "";
							ManagePersonalAgenda.location = "";
							ManagePersonalAgenda.subject = "";
							ManagePersonalAgenda.description = "";
							ManagePersonalAgenda.status = "insert";
							ManagePersonalAgenda.agendaid = "0";// for inserting
							// we need to pass 0
							startActivity(new Intent(AgendaMySchedules.this,
									ManagePersonalAgenda.class));
						}
					});

			// The list uses the platform list id; its adapter is replaced each time AgendaTask
			// finishes loading.
			lv = (ListView) findViewById(android.R.id.list);
			lv.setSmoothScrollbarEnabled(true);
			lv.requestLayout();
			lv.setCacheColorHint(00000000);
			lv.setTextFilterEnabled(true);
			lv.setDrawSelectorOnTop(true);
			lv.setDividerHeight(0);
			lv.setSelector(android.R.color.transparent);

			listContainer = (LinearLayout) findViewById(R.id.listContainer);
			listContainer.setBackgroundColor(getResources().getColor(R.color.gray));
			// The list container stays hidden until AgendaTask finishes with at least one row;
			// with no rows the no-data layout is shown instead.
			listContainer.setVisibility(View.GONE);
			// Initial load of the schedule. Without a network the screen keeps the no-data text
			// set above, and only a toast explains why.
			if (NetworkCheck.CheckNetwork(getApplicationContext()))
				new AgendaTask(getApplicationContext()).execute();
			else
				Utils.showToast(AgendaMySchedules.this,
						R.string.networkmessage);

			android.widget.Button print = (android.widget.Button) findViewById(R.id.print);
			print.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// API level 19 is where WebView.createPrintDocumentAdapter and the print
					// service used by createPrintJob become available; older devices get a toast
					// instead.
					if (Build.VERSION.SDK_INT >= 19) {
						if(msubject.size()>0){
						AlertDialog.Builder builder = new AlertDialog.Builder(
								AgendaMySchedules.this);
						builder.setMessage(
								"Do you want to print your personal schedule?")
								.setPositiveButton("Yes",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface arg0,
													int arg1) {
												arg0.dismiss();
												printSchedule();

											}
										});
						builder.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						Dialog dialog=builder.show();
						new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
					}else{
						Utils.showToast(AgendaMySchedules.this, "Your personal schedule is not available to print.");
					}
					} else
						Utils.showToast(AgendaMySchedules.this,
								"Your device doesn't support print");

				}
			});
			// Button labels follow the app settings. With sessions enabled they use the Agenda
			// tab's display name and the actions bar is made visible; otherwise fixed labels are
			// used and the bar keeps the visibility the layout gives it.
			if(UservaluesModel.getLoginUserValues().getAppSettings()!=null&&UservaluesModel.getLoginUserValues().getAppSettings().isSessionsEnabled()){
				sendEmail.setText("Email "+Utils.getTabDPNameByTitle("Agenda"));
				print.setText("Print "+Utils.getTabDPNameByTitle("Agenda"));
				add_personal_agenda.setText("Add "+Utils.getTabDPNameByTitle("Agenda"));
				findViewById(R.id.layout_actions).setVisibility(View.VISIBLE);
			}else{
				sendEmail.setText("Email Schedule");
				print.setText("Print Schedule");
				add_personal_agenda.setText("Add Agenda");	
			}
			findViewById(R.id.bytime).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Both view buttons reset Agenda's static state, then set option 0 for the
					// by-time button or 1 for the by-track button before opening the Agenda
					// screen.
					Agenda.clearStaticValues();
					Agenda.selectedOption=0;
					startActivity(new Intent(getApplicationContext(), Agenda.class));
					
				}
			});
			findViewById(R.id.bytrack).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Agenda.clearStaticValues();
					Agenda.selectedOption=1;
					startActivity(new Intent(getApplicationContext(), Agenda.class));
				}
			});
			// When agenda tracks are turned off, the by-time button takes the Agenda tab's display
			// name and the by-track button is hidden, leaving a single way in.
			if(UservaluesModel.getLoginUserValues().getAppSettings()!=null && !UservaluesModel.getLoginUserValues().getAppSettings().isAgendaTracksEnabled())
			{
				((Button) findViewById(R.id.bytime)).setText(Utils.getTabDPNameByTitle("Agenda"));
				findViewById(R.id.bytrack).setVisibility(View.GONE);				
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Row index shared across reloads. Actions store the tapped row here; AgendaTask.onPostExecute
	 * scrolls back to it if the new list is long enough and then resets it to 0. Because it is
	 * static, the value outlives any one instance of the activity.
	 */
	public static int agendaClickedPositon = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The remove-from-schedule and reminder screens are both opened with
		// startActivityForResult. RESULT_OK from either means server or calendar state changed, so
		// the schedule is reloaded. Any other result leaves the list unchanged.
		if (requestCode == REQUEST_REMOVESCHEDULE_CODE
				|| requestCode == REQUEST_ADDORREMOVE_REMINDER_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				if (NetworkCheck.CheckNetwork(this))
					new AgendaTask(getApplicationContext()).execute();
				else

					Utils.showToast(this, R.string.networkmessage);

			}
		}
	}

	/**
	 * Holds the WebView built by printSchedule in a field, so it stays referenced while its page
	 * loads and until onPageFinished starts the print job.
	 */
	private WebView printWebView;

	@SuppressWarnings("deprecation")
	void printSchedule() {
		String htmlDocument = "";
		WebView webView = new WebView(this);
		printWebView = webView;

		// Printing takes two steps. The HTML is loaded into an off-screen WebView, and only after
		// the page finishes loading does onPageFinished pass the view to createPrintJob.
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView handle any navigation itself instead of passing
				// it to another app.
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				createPrintJob(view);
			}
		});
		String str = "", separatorValue = "";
		// Walks the parallel lists in order and adds a dark header row whenever the date differs
		// from the previous row, the same grouping Viewadapter uses. Rows for one day share a
		// header only if they are adjacent in the lists.
		for (int i = 0; i < mDate.size(); i++) {
			String data1 = mDate.get(i).toString();
			if (separatorValue.equals(data1)) {

				separatorValue = data1;

			} else {
				separatorValue = data1;
				// Dates arrive as yyyy-MM-dd'T'HH:mm:ss and are shown as MMM dd, yyyy; if parsing
				// fails, the raw text becomes the header.
				SimpleDateFormat form = new SimpleDateFormat(
						"yyyy-MM-dd'T'HH:mm:ss");
				String newDateStr = data1;
				try {
					Date date = form.parse(data1);
					SimpleDateFormat postFormater = new SimpleDateFormat(
							"MMM dd, yyyy");
					newDateStr = postFormater.format(date);

				} catch (ParseException e) {
					e.printStackTrace();
				}

				str += "<tr><td colspan=\"2\"  bgcolor=\"#525252\"><font color=\"white\">"
						+ TextUtils.htmlEncode(newDateStr) + "</font></td></tr>";

			}

			String endtime = "";

			// The slot text is split on '-' into start and end. A one-digit hour is padded, so
			// 9:30 AM becomes 09:30 AM and 10:30 AM stays as it is; text without ':' is left
			// unchanged.
			String sttime = mtime1.get(i).toString().split("-")[0].trim();
			if (sttime.contains(":")) {
				String sthrs = sttime.split(":")[0];
				if (sthrs.trim().length() == 1) {
					sthrs = "0" + sthrs;
					sttime = sthrs + ":" + sttime.split(":")[1];
				}

			}
			// An end time exists only when the slot contains '-'. Otherwise endtime stays empty
			// and the time cell shows the start alone.
			if (mtime1.get(i).toString().contains("-")) {
				endtime = mtime1.get(i).toString().split("-")[1].trim();

				if (endtime.contains(":")) {
					String endhrs = endtime.split(":")[0];
					if (endhrs.trim().length() == 1) {
						endhrs = "0" + endhrs;
						endtime = endhrs + ":" + endtime.split(":")[1];
					}
				}
			}
			if (!endtime.trim().equals("")) {
				str += "<tr><td bgcolor=\"#d0d0d0\" align=\"center\">"
						+ TextUtils.htmlEncode(sttime) + "</br> - </br>"
						+ TextUtils.htmlEncode(endtime) + "</td>";

			} else {
				str += "<tr><td bgcolor=\"#d0d0d0\" align=\"center\">"
						+ TextUtils.htmlEncode(sttime) + "</td>";
			}

			// Each row gets one of four title variants. Group meetings have '^' separators turned
			// into commas (A^B becomes A, B), waitlisted entries get a (Waitlist) suffix, and the
			// location goes on a second line only when it is not empty. Location and times pass
			// through htmlEncode; titles are inserted as they come.
			if (mLocation1.get(i).equals(""))
			{
				if (misGroupMeeting.get(i).trim().equalsIgnoreCase("true")) {
					String title = mEventTitles.get(i);
					title = title.replaceAll("\\^", "\\, ");
					if (mmeetingCategory.get(i).toLowerCase()
							.contains("agenda waitlist")) {
						title += " (Waitlist)";
					}
					str += "<td><b>" + title + "</b>";
				} else if (mmeetingCategory.get(i).toLowerCase()
						.contains("agenda waitlist")) {
					str += "<td><b>" + mEventTitles.get(i)
							+ " (Waitlist)</b>";
				} else {
					str += "<td><b>" + mEventTitles.get(i) + "</b>";
				}
				str += "</td></tr>";
			} else {
				if (misGroupMeeting.get(i).trim().equalsIgnoreCase("true")) {
					String title = mEventTitles.get(i);
					title = title.replaceAll("\\^", "\\, ");
					if (mmeetingCategory.get(i).toLowerCase()
							.contains("agenda waitlist")) {
						title += " (Waitlist)";
					}
					str += "<td><b>" + title + "</b></br>"
							+ TextUtils.htmlEncode(mLocation1.get(i)) + "</td></tr>";
				} else if (mmeetingCategory.get(i).toLowerCase()
						.contains("agenda waitlist")) {
					str += "<td><b>" + mEventTitles.get(i)
							+ " (Waitlist)</b></br>" + TextUtils.htmlEncode(mLocation1.get(i))
							+ "</td></tr>";
				} else {
					str += "<td><b>" + mEventTitles.get(i) + "</b></br>"
							+ TextUtils.htmlEncode(mLocation1.get(i)) + "</td></tr>";
				}
			}

		}
		// The rows are wrapped in a boxed table under a fixed heading. The print button reaches
		// this method only when msubject is not empty.
		htmlDocument = "<html><body><h3 margin=\"3\">"
				+ "My Schedule</h3>"
				+ "<table frame=\"box\" rules=\"rows\" cellpadding=\"5\" cellspacing=\"3\">"
				+ str + "</table></body></html>";
		// Loading with a null base URL only renders the markup string; onPageFinished then fires
		// and starts the print job.
		webView.loadDataWithBaseURL(null, htmlDocument, "text/HTML", "UTF-8",
				null);

	}

	@SuppressWarnings("deprecation")
	private void createPrintJob(WebView webView) {
		// Hands the loaded WebView's print adapter to the system print service under a job name
		// built from the app name. Default attributes leave the paper and printer choice to the
		// system dialog.
		PrintManager printManager = (PrintManager) this
				.getSystemService(Context.PRINT_SERVICE);

		PrintDocumentAdapter printAdapter = webView
				.createPrintDocumentAdapter();

		String jobName = this.getResources().getString(R.string.app_name)
				+ "Print Schedule ";
		printManager.print(jobName, printAdapter, new PrintAttributes.Builder()
				.build());
	}

	/**
	 * Schedule rows are stored column by column. AgendaTask appends exactly one value to each of
	 * these lists per row, so index i in every list refers to the same entry. Code that adds or
	 * removes entries must change all of them together, or lookups by position will mix up
	 * entries.
	 */
	private ArrayList<String> mMeetingId = new ArrayList<String>();
	private ArrayList<String> mrequestType = new ArrayList<String>(),
			morganizerName = new ArrayList<String>(),
			morganizerId = new ArrayList<String>(),
			mboothNumberId = new ArrayList<String>(),
			mmeetingType = new ArrayList<String>(),
			mtime1 = new ArrayList<String>(),
			msubject = new ArrayList<String>(),
			mdescription = new ArrayList<String>(),
			misGroupMeeting = new ArrayList<String>(),
			mparticipants = new ArrayList<String>(),
			mLocation1 = new ArrayList<String>(),
			mmeetingCategory = new ArrayList<String>(),
			mMeetingInvitationId = new ArrayList<String>(),
			mDate = new ArrayList<String>();
	/**
	 * Display title of each row. It may contain markup and, for group meetings, names separated by
	 * '^'.
	 */
	private ArrayList<String> mEventTitles = new ArrayList<String>();

	/**
	 * Empties every per-row list, including the calendar id and reminder lists, so they all return
	 * to length zero together. Called before each fresh parse and when leaving the screen.
	 */
	protected void clearAll() {
		mMeetingId.clear();
		mrequestType.clear();
		morganizerName.clear();
		mboothNumberId.clear();
		mmeetingType.clear();
		morganizerId.clear();
		mtime1.clear();
		msubject.clear();
		mdescription.clear();
		misGroupMeeting.clear();
		mparticipants.clear();
		mLocation1.clear();
		mmeetingCategory.clear();
		mMeetingInvitationId.clear();
		mDate.clear();
		mEventTitles.clear();
		mcalenderIds_local.clear();
		mreminderAdded_local.clear();
	}

	@SuppressLint("NewApi")
	private class Viewadapter extends BaseAdapter {
		private LayoutInflater mInflater;
		/**
		 * Holder of the row last bound in getView; it is reassigned on every call and used only
		 * within that call.
		 */
		ViewHolder holder;
		String separatorValue = "";
		/**
		 * Per-row header flags computed once in the constructor. For dates A, A, B the flags are
		 * 1, 0, 1, so only rows 0 and 2 show a date header.
		 */
		ArrayList<Integer> mSeparator = new ArrayList<Integer>();

		public Viewadapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);

			// 1 marks the first item of a new date, 0 an item on the same date
			for (int i = 0; i < mDate.size(); i++) {
				String data1 = mDate.get(i).toString();

				if (separatorValue.equals(data1)) {
					separatorValue = data1;
					mSeparator.add(0);

				} else {
					separatorValue = data1;
					mSeparator.add(1);

				}
			}
		}

		@Override
		public int getCount() {
			// The row count comes from mDate, which grows in step with the other lists.
			return mDate.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView1,
				ViewGroup parent) {
			// Reuses a recycled row and its tagged ViewHolder when one is given. Otherwise it
			// inflates a new row, hides the count and track views it does not use, and caches the
			// child views.
			View convertView = convertView1;
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.agendamyschedulelist, null);

				// Creates a ViewHolder and stores references to the child
				// views we want to bind data to.
				holder = new ViewHolder();

				holder.text = (TextView) convertView
						.findViewById(R.id.agendaname);
				holder.text
						.setTextColor(getResources().getColor(R.color.black));
				holder.number = (TextView) convertView
						.findViewById(R.id.listname);
				((TextView) convertView.findViewById(R.id.listcount))
						.setVisibility(View.GONE);
				holder.separator = (TextView) convertView
						.findViewById(R.id.separator);
				((TextView) convertView.findViewById(R.id.trackname))
						.setVisibility(View.GONE);
				holder.more_options = (ImageView) convertView
						.findViewById(R.id.more_options);
				holder.starttime = (TextView) convertView
						.findViewById(R.id.starttime);
				holder.starttime.setVisibility(View.VISIBLE);
				holder.starttime.setTextColor(getResources().getColor(
						R.color.black));

				holder.text.setTypeface(StaticData.typeface_bold);
				holder.separator.setTypeface(StaticData.typeface_bold);
				holder.number.setTypeface(StaticData.typeface_regular);
				holder.starttime.setTypeface(StaticData.typeface_regular);

				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				holder = (ViewHolder) convertView.getTag();
			}

			// All binding runs inside one try block, so a bad row is logged and returned as it is
			// instead of crashing the list.
			try {
				String endtime = "";
				// The title is converted from HTML and back to text, which strips any markup. A
				// coloured (Waitlist) span is then added and the result converted again. Group
				// meeting titles first have '^' replaced by ', '.
				if (misGroupMeeting.get(position).trim()
						.equalsIgnoreCase("true")) {
					String title = mEventTitles.get(position);
					Spanned spanned = Utils.convertHTMLTEXT(title
							.replaceAll("\\^", "\\, "));
					if (mmeetingCategory.get(position).toLowerCase()
							.contains("agenda waitlist")) {
						holder.text
								.setText(Utils
										.convertHTMLTEXT(spanned.toString()
												+ "<font color=#ff9a00> (Waitlist)</font>"));
					} else {
						holder.text.setText(Utils.convertHTMLTEXT(spanned
								.toString()));
					}
				} else {
					Spanned spanned = Utils.convertHTMLTEXT(mEventTitles
							.get(position));
					if (mmeetingCategory.get(position).toLowerCase()
							.contains("agenda waitlist")) {
						holder.text
								.setText(Utils
										.convertHTMLTEXT(spanned.toString()
												+ "<font color=#ff9a00> (Waitlist)</font>"));
					} else {
						holder.text.setText(Utils.convertHTMLTEXT(spanned
								.toString()));
					}
				}
				// Same time normalisation as printSchedule: split on '-', pad a one-digit hour,
				// and show start, dash and end on three lines when there is an end time.
				String sttime = mtime1.get(position).toString().split("-")[0]
						.trim();

				if (sttime.contains(":")) {
					String sthrs = sttime.split(":")[0];
					if (sthrs.trim().length() == 1) {
						sthrs = "0" + sthrs;
						sttime = sthrs + ":" + sttime.split(":")[1];
					}

				}
				if (mtime1.get(position).toString().contains("-")) {
					endtime = mtime1.get(position).toString().split("-")[1]
							.trim();

					if (endtime.contains(":")) {
						String endhrs = endtime.split(":")[0];
						if (endhrs.trim().length() == 1) {
							endhrs = "0" + endhrs;
							endtime = endhrs + ":" + endtime.split(":")[1];
						}
					}
				}
				if (!endtime.trim().equals("")) {
					holder.starttime.setText(sttime + "\n" + " - \n" + endtime);

				} else
					holder.starttime.setText(sttime);
				// An empty location sets the second line to blank so a recycled row does not keep
				// old text.
				if (mLocation1.get(position).equals(""))
					holder.number.setText("");
				else
					holder.number.setText("" + mLocation1.get(position));

				String data1 = mDate.get(position).toString();

				// Rows flagged 0 continue the previous date and hide the header. Flagged rows show
				// the date as MMM dd, yyyy, or the raw value if it cannot be parsed.
				if (Integer.parseInt(mSeparator.get(position).toString()) == 0) {

					holder.separator.setVisibility(View.GONE);
				} else {

					SimpleDateFormat form = new SimpleDateFormat(
							"yyyy-MM-dd'T'HH:mm:ss");
					String newDateStr = data1;
					try {
						Date date = form.parse(data1);
						SimpleDateFormat postFormater = new SimpleDateFormat(
								"MMM dd, yyyy");
						newDateStr = postFormater.format(date);

					} catch (ParseException e) {
						e.printStackTrace();
					}
					holder.separator.setText(newDateStr);
					holder.separator.setVisibility(View.VISIBLE);
				}

				// Options menu for the row. The dialog reuses a shared options layout, so its
				// views are relabelled: requestMetting becomes Edit, sendMessage the remove,
				// delete or cancel action, fav the calendar toggle and follow the reminder toggle.
				holder.more_options.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						final Dialog dialog = new Dialog(AgendaMySchedules.this);
						Spanned spanned = Utils
								.convertHTMLTEXT(mEventTitles.get(position));
						dialog.setTitle(Utils.convertHTMLTEXT(spanned
								.toString()));
						dialog.setContentView(R.layout.people_options);
						TextView edit = (TextView) dialog
								.findViewById(R.id.requestMetting);
						TextView schedule = (TextView) dialog
								.findViewById(R.id.sendMessage);
						TextView calender = (TextView) dialog
								.findViewById(R.id.fav);
						TextView reminder = (TextView) dialog
								.findViewById(R.id.follow);
						dialog.findViewById(R.id.note).setVisibility(View.GONE);
                        dialog.findViewById(R.id.likeView).setVisibility(View.GONE);
						edit.setVisibility(View.GONE);

						// The request type decides the action. Agenda rows can be removed from the
						// schedule, with waitlist wording when the category mentions agenda
						// waitlist. Personal Agenda rows can be edited or deleted. Every other
						// type is treated as a meeting that can be cancelled.
						if (mrequestType.get(position).trim()
								.equalsIgnoreCase("Agenda")) {
							if (mmeetingCategory.get(position).toLowerCase()
									.contains("agenda waitlist"))
								schedule.setText("  Remove from Schedule (Waitlist)");
							else
								schedule.setText("  Remove from Schedule");
							schedule.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.delete_personalagenda, 0, 0, 0);
						} else if (mrequestType.get(position).trim()
								.equalsIgnoreCase("Personal Agenda")) {
							edit.setVisibility(View.VISIBLE);
							edit.setText("  Edit");
							edit.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.edit_personal_agenda, 0, 0, 0);
							schedule.setText("  Delete");
							schedule.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.delete_personalagenda, 0, 0, 0);
						} else {
							schedule.setText("  Cancel Meeting");
							schedule.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.cancel_meeting, 0, 0, 0);
						}
						// A non-empty stored event id means the row is already in the device
						// calendar, so this item offers removal.
						if (mcalenderIds_local.get(position).trim().length() > 0) {
							calender.setText("  Remove From Calendar");
							calender.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.removecalendar, 0, 0, 0);
						} else {
							calender.setText("  Add To Calendar");
							calender.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.addcalendar, 0, 0, 0);
						}

						// The reminder state comes from AgendaTask, which marks a row true only
						// when its calendar event has reminders.
						if (mreminderAdded_local.get(position)) {
							reminder.setText("  Remove Reminder");
							reminder.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.alert_remove, 0, 0, 0);
						} else {
							reminder.setText("  Set Reminder");
							reminder.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.alert_add, 0, 0, 0);
						}
						edit.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();

								// Edit expects the slot to contain '-' with a start and an end.
								// Both halves are padded to a two-digit hour before being passed
								// on.
								String sttime = mtime1.get(position).trim()
										.split("-")[0].trim();
								String endtime = mtime1.get(position).trim()
										.toString().split("-")[1].trim();

								if (sttime.contains(":")) {
									String sthrs = sttime.split(":")[0];
									if (sthrs.trim().length() == 1) {
										sthrs = "0" + sthrs;
										sttime = sthrs + ":"
												+ sttime.split(":")[1];
									}

								}
								if (endtime.contains(":")) {
									String endhrs = endtime.split(":")[0];
									if (endhrs.trim().length() == 1) {
										endhrs = "0" + endhrs;
										endtime = endhrs + ":"
												+ endtime.split(":")[1];
									}
								}
								// Inserts a space after the first five characters, so 09:30PM
								// becomes 09:30 PM. A time shorter than five characters makes
								// substring throw.
								sttime = sttime.substring(0, 5) + " "
										+ sttime.substring(5);
								endtime = endtime.substring(0, 5) + " "
										+ endtime.substring(5);
								// ManagePersonalAgenda receives the row through static fields,
								// with status update and the row's meeting id as the agenda id.
								ManagePersonalAgenda.date = getFormatedDate(position);
								ManagePersonalAgenda.starttime = sttime;
								ManagePersonalAgenda.endtime = endtime;
								ManagePersonalAgenda.location = mLocation1
										.get(position);
								ManagePersonalAgenda.subject = msubject
										.get(position);
								ManagePersonalAgenda.description = mdescription
										.get(position);
								ManagePersonalAgenda.status = "update";
								ManagePersonalAgenda.agendaid = mMeetingId
										.get(position);
								startActivity(new Intent(
										getApplicationContext(),
										ManagePersonalAgenda.class));
							}
						});
						schedule.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();

								// Uses the same request type test that labelled this item, so the
								// action matches the text the user saw.
								if (mrequestType.get(position).trim()
										.equalsIgnoreCase("Agenda"))
									showDialogToRemoveFromSchedule(position);
								else if (mrequestType.get(position).trim()
										.equalsIgnoreCase("Personal Agenda"))
									showAlertForRemovePersonalAgenda(position);
								else
									showAlertForCancelMeering(position);
							}
						});
						calender.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								// The position is stored before the calendar change so the reload
								// that follows scrolls back to this row.
								agendaClickedPositon = position;
								addToOrRemoveFromCalender(position);

							}
						});
						reminder.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								dialog.dismiss();
								// A reminder is removed here directly. Only a stored id other than
								// empty or 0 is used, and the row flag is cleared and the list
								// redrawn only when the provider reports deleted rows. The list
								// lengths do not change, so notifyDataSetChanged is enough.
								if (mreminderAdded_local.get(position)) {
									String calendarId = mcalenderIds_local
											.get(position);
									if (!calendarId.trim().equals("")
											&& !calendarId.trim().equals("0")) {
										int rows = CalendarUtils
												.deleteAllReminderOfEvent(
														getContentResolver(),
														calendarId);
										if (rows > 0) {
											Utils.showToast(
													AgendaMySchedules.this,
													"Reminder deleted successfully.");
											mreminderAdded_local.set(position,
													false);
											viewadapter.notifyDataSetChanged();
										}

									}
								} else {
									// Adding a reminder is delegated to AddOrRemoveReminder
									// through static fields. Its result comes back through
									// onActivityResult, which reloads the schedule on RESULT_OK.
									AddOrRemoveReminder.calendarId = mcalenderIds_local
											.get(position);
									AddOrRemoveReminder.mDate = getFormatedDate(position);
									AddOrRemoveReminder.mTime = mtime1
											.get(position);
									AddOrRemoveReminder.mSubject = msubject
											.get(position);

									AddOrRemoveReminder.mDesc = mdescription
											.get(position);
									AddOrRemoveReminder.mLocation = mLocation1
											.get(position);
									AddOrRemoveReminder.mId = mMeetingId
											.get(position);
									// This type test is case-sensitive, unlike the lowercase test
									// used while loading; categories such as Agenda Waitlist still
									// count as Agenda.
									if (mmeetingCategory.get(position)
											.contains("Agenda"))
										AddOrRemoveReminder.type = "Agenda";
									else
										AddOrRemoveReminder.type = "Meeting";

									AddOrRemoveReminder.isReminderAdded = mreminderAdded_local
											.get(position);
									AddOrRemoveReminder.comingFrom = "";
									agendaClickedPositon = position;
									startActivityForResult(
											new Intent(AgendaMySchedules.this,
													AddOrRemoveReminder.class),
											REQUEST_ADDORREMOVE_REMINDER_CODE);
								}
							}
						});
						dialog.show();
					}
				});

				// Adds bottom padding when the next row has the same date, spacing out entries
				// within one day. The last row of a date, and the final row of the list, get none.
				if (mSeparator.size() > position + 1 && Integer.parseInt(mSeparator.get(position + 1).toString()) == 0)
					convertView.findViewById(R.id.layout1).setPadding(
							0,
							0,
							0,
							getResources().getDimensionPixelSize(
									R.dimen.divider_height));
				else
					convertView.findViewById(R.id.layout1).setPadding(0, 0,
							0, 0);

				// Tapping a row opens its details. Sessions go through GetSessionDetailsByIdTask,
				// personal agenda items through PersonalAgendaDetails' static fields, and anything
				// else through Mobile_GetMeetingDetailsByIdTask.
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						agendaClickedPositon = position;
						String newDateStr = getFormatedDate(position);

						if (mrequestType.get(position).trim()
								.equalsIgnoreCase("Agenda")) {
							if (NetworkCheck
									.CheckNetwork(getApplicationContext())) {
								// These AgendaDetails statics are set before the session lookup
								// starts; cmgfrm marks this screen as the caller.
								AgendaDetails.sideListSelectedPosition = 0;
								AgendaDetails.isAnotherActivityCalled = false;
								AgendaDetails.cmgfrm = "agenda_myschedule";
							
								new GetSessionDetailsByIdTask(
										AgendaMySchedules.this,
										mMeetingId.get(position), false)
										.execute();
							} else
								Utils.showNetworkOfFAlert(AgendaMySchedules.this);
							
							
						} else if (mrequestType.get(position).trim()
								.equalsIgnoreCase("Personal Agenda")) {
							// when combines the MM/dd/yyyy date with the raw slot text, and
							// unformatedDate carries the server's date value unchanged.
							PersonalAgendaDetails.title = msubject
									.get(position);
							PersonalAgendaDetails.when = newDateStr + " "
									+ mtime1.get(position);
							PersonalAgendaDetails.location = mLocation1
									.get(position);
							PersonalAgendaDetails.description = mdescription
									.get(position);
							PersonalAgendaDetails.date = newDateStr;
							PersonalAgendaDetails.timesolt = mtime1
									.get(position);
							PersonalAgendaDetails.agendaid = mMeetingId
									.get(position);
							PersonalAgendaDetails.unformatedDate = mDate
									.get(position);
							startActivity(new Intent(AgendaMySchedules.this,
									PersonalAgendaDetails.class));
						} else {
							new Mobile_GetMeetingDetailsByIdTask(
									AgendaMySchedules.this,
									mMeetingId.get(position), mmeetingCategory
											.get(position).trim(),
									new MeetingDetailsAsyncDoneListener() {

										@Override
										public void onComplete(
												MeetingBO meetingBO) {

											// A null result means the lookup failed, and nothing
											// is opened.
											if (meetingBO != null) {
												if (meetingBO
														.getParticipants_detail()
														.trim().length() > 0) {
													String participants = "";
													String participants_arry[] = meetingBO
															.getParticipants_detail()
															.split(";");
													ArrayList<String> mStatusList = new ArrayList<String>();
													ArrayList<String> mCompanyList = new ArrayList<String>();
													ArrayList<String> mNameList = new ArrayList<String>();
													// Each ';' separated participant is split into
													// status, name and company. For "Name (Company) -
													// Accepted" the status is Accepted, the name Name
													// and the company Company. An entry without '-' gets
													// an empty status, and one without both brackets an
													// empty company.
													for (int i = 0; i < participants_arry.length; i++) {
														if (participants_arry[i]
																.contains("-")) {
															mStatusList.add(participants_arry[i]
																	.split("\\-")[1]
																	.trim());
														} else {
															mStatusList.add("");
														}

														if (participants_arry[i]
																.contains("(")
																|| participants_arry[i]
																		.contains("-")) {
															if (participants_arry[i]
																	.contains("("))

																mNameList.add(participants_arry[i]
																		.split("\\(")[0]
																		.trim());
															else
																mNameList.add(participants_arry[i]
																		.split("\\-")[0]
																		.trim());
														} else
															mNameList
																	.add((participants_arry[i]));

														if (participants_arry[i]
																.contains("(")
																&& participants_arry[i]
																		.contains(")")) {
															mCompanyList
																	.add(participants_arry[i]
																			.substring(
																					participants_arry[i]
																							.indexOf("(") + 1,
																					participants_arry[i]
																							.indexOf(")")));
														} else {
															mCompanyList
																	.add("");
														}

														participants += mNameList
																.get(i)
																+ " - "
																+ mCompanyList
																		.get(i)
																+ " , ";

													}
													if (participants.trim()
															.endsWith(",")) {
														participants.substring(
																0,
																participants
																		.lastIndexOf(',') - 1);
													}
													// Only the participant id list is passed to
													// Meetingdetails. It is set only when participant
													// details are present, so an empty detail string
													// leaves that static at its previous value.
													Meetingdetails.participantId = meetingBO
															.getParticipantId_detail();

												}
												// Meetingdetails is filled through statics. Entries
												// from this list are passed as confirmed, with
												// anyOneConfirmed true and the full MeetingBO
												// attached.
												Meetingdetails.meetingid = meetingBO
														.getMeetingId();
												Meetingdetails.date = meetingBO
														.getDate();
												Meetingdetails.meetingtime = meetingBO
														.getSlot();
												Meetingdetails.organizerId = meetingBO
														.getOrganizerId();
												Meetingdetails.cmgfrom = 0;
												Meetingdetails.anyOneConfirmed = true;
												Meetingdetails.isgroupmeeting = meetingBO
														.isIsgroupmeeting();
												Meetingdetails.category = meetingBO
														.getCategory();
												Meetingdetails.meetingstatus = "Confirmed";
												Meetingdetails.meetingInvitationId = meetingBO
														.getMeetingInvitationId_detail();
												Meetingdetails.isFromMySchedule = true;
												Meetingdetails.meetingBo = meetingBO;
												startActivity(new Intent(
														AgendaMySchedules.this,
														Meetingdetails.class));
											}

										}
									}).execute();
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		/**
		 * Converts the row date from yyyy-MM-dd'T'HH:mm:ss to MM/dd/yyyy for the edit, reminder
		 * and removal screens; input that cannot be parsed is returned as it came.
		 */
		String getFormatedDate(int position) {
			String data1 = mDate.get(position).toString();
			SimpleDateFormat form = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
			String newDateStr = data1;
			try {
				Date date = form.parse(data1);
				SimpleDateFormat postFormater = new SimpleDateFormat(
						"MM/dd/yyyy", Locale.getDefault());
				newDateStr = postFormater.format(date);

			} catch (ParseException e) {
				e.printStackTrace();
			}

			return newDateStr;
		}

		/**
		 * Asks for confirmation, then builds an Agenda_BO from the row and opens
		 * AddorRemoveSchedule for a result. Waitlisted rows use the queue removal status.
		 */
		void showDialogToRemoveFromSchedule(final int position) {

			AlertDialog.Builder builder = new AlertDialog.Builder(
					AgendaMySchedules.this);
			if (mmeetingCategory.get(position).toLowerCase()
					.contains("agenda waitlist")) {
				builder.setMessage(
						"Do you want to remove this session from schedule (Waitlist)?");
			} else {
				builder.setMessage(
						"Do you want to remove this session from schedule?");
			}
			builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();

							agendaClickedPositon = position;
							Agenda_BO agenda_BO = new Agenda_BO();
							agenda_BO.setPkNewsAndEventsId(mMeetingId
									.get(position));
							agenda_BO.setTitle(msubject.get(position));
							agenda_BO.setSummary(mdescription.get(position));
							agenda_BO.setLocation(mLocation1.get(position));
							agenda_BO.setTrackName("");
							agenda_BO.setCheckSchedule("1");

							String endtime = "";
							String sttime = "";
							// The start is cut one character before the dash and the end is taken
							// right after it. "9:00 AM - 10:00 AM" gives start "9:00 AM" and end "
							// 10:00 AM", keeping its leading space. Without a dash, the whole slot
							// is the start and the end is empty.
							if (mtime1.get(position).contains("-")) {
								sttime = mtime1.get(position).substring(0,
										mtime1.get(position).indexOf("-") - 1);
								endtime = mtime1.get(position).substring(
										mtime1.get(position).indexOf("-") + 1);
							} else {
								sttime = mtime1.get(position);
							}
							agenda_BO.setStartTime(sttime);
							agenda_BO.setEndTime(endtime);
							AddorRemoveSchedule.agenda_BO = agenda_BO;
							AddorRemoveSchedule.agendaDate = getFormatedDate(position);
							if (mmeetingCategory.get(position).toLowerCase()
									.contains("agenda waitlist"))
								AddorRemoveSchedule.status = "RemovefromScheduleQueue";
							else
								AddorRemoveSchedule.status = "RemovefromSchedule";
							startActivityForResult(
									new Intent(AgendaMySchedules.this,
											AddorRemoveSchedule.class),
									REQUEST_REMOVESCHEDULE_CODE);

						}
					});
			builder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					});
			Dialog dialog=builder.show();
			new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
		}

		/**
		 * Asks for confirmation, then sends the row's values with the delete action. The
		 * completion callback shows the server text and reloads the schedule.
		 */
		void showAlertForRemovePersonalAgenda(final int position) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					AgendaMySchedules.this);
			builder.setMessage(
					"Are you sure you want to delete this "+Utils.getTabDPNameByTitle("Agenda")+"?")
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.dismiss();
									if (NetworkCheck
											.CheckNetwork(getApplicationContext())) {
										agendaClickedPositon = position;

										// Same '-' split and hour padding as the edit path, so
										// this also needs a start and an end in the slot.
										String sttime = mtime1.get(position)
												.trim().split("-")[0].trim();
										String endtime = mtime1.get(position)
												.trim().toString().split("-")[1]
												.trim();

										if (sttime.contains(":")) {
											String sthrs = sttime.split(":")[0];
											if (sthrs.trim().length() == 1) {
												sthrs = "0" + sthrs;
												sttime = sthrs
														+ ":"
														+ sttime.split(":")[1];
											}

										}
										if (endtime.contains(":")) {
											String endhrs = endtime.split(":")[0];
											if (endhrs.trim().length() == 1) {
												endhrs = "0" + endhrs;
												endtime = endhrs
														+ ":"
														+ endtime.split(":")[1];
											}
										}
										sttime = sttime.substring(0, 5) + " "
												+ sttime.substring(5);
										endtime = endtime.substring(0, 5) + " "
												+ endtime.substring(5);
										new ManagePersonalAgendaTask(
												AgendaMySchedules.this,
												mMeetingId.get(position),
												getFormatedDate(position),
												sttime,
												endtime,
												msubject.get(position),
												mLocation1.get(position),
												mdescription.get(position),
												"delete",
												new AsyncDoneListener() {
													@Override
													public void onComplete(
															String strRes) {
														Utils.showToast(
																AgendaMySchedules.this,
																strRes);
														if (NetworkCheck
																.CheckNetwork(getApplicationContext()))
															new AgendaTask(
																	AgendaMySchedules.this)
																	.execute();
														else
															Utils.showToast(
																	AgendaMySchedules.this,
																	R.string.networkmessage);

													}

												}).execute();
									} else {
										Utils.showToast(AgendaMySchedules.this,
												R.string.networkmessage);
									}
								}
							});
			builder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			Dialog dialog=builder.show();
			new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
		}

		/**
		 * Asks for confirmation and cancels the meeting through one of three tasks. Each shows the
		 * server reply and reloads the schedule when it completes.
		 */
		void showAlertForCancelMeering(final int position) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					AgendaMySchedules.this);
			builder.setMessage("Do you want to cancel this meeting?")
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									arg0.dismiss();
									if (NetworkCheck
											.CheckNetwork(getApplicationContext())) {
										agendaClickedPositon = position;

										// Partnering meetings go to CancelMeetingTask with both
										// the invitation and meeting ids, flagged by whether the
										// signed-in user is the organizer. AfterHours meetings the
										// user organised go to CancelMeetingTask_V with the
										// meeting id alone. Every other case, including AfterHours
										// meetings organised by someone else, goes to
										// RespondToVirtualMeetingRequestTask with the invitation
										// id.
										if (mmeetingCategory.get(position)
												.trim()
												.equals("Partnering")) {
											// Server Call start
											boolean isCancelledByOrganizer = false;
											// The organizer check compares the row's organizer id
											// with the signed-in user's id as strings.
											if (morganizerId.get(position)
													.equals(UservaluesModel
															.getLoginUserValues()
															.getUserId()))
												isCancelledByOrganizer = true;
											new CancelMeetingTask(
													AgendaMySchedules.this,
													isCancelledByOrganizer,
													mMeetingInvitationId
															.get(position),
													mMeetingId.get(position),
													new AsyncDoneListener() {

														@Override
														public void onComplete(
																String strRes) {

															Utils.showToast(
																	AgendaMySchedules.this,
																	strRes);
															if (NetworkCheck
																	.CheckNetwork(getApplicationContext()))
																new AgendaTask(
																		AgendaMySchedules.this)
																		.execute();
															else
																Utils.showToast(
																		AgendaMySchedules.this,
																		R.string.networkmessage);
														}
													}).execute();
										} else if (mmeetingCategory
												.get(position)
												.trim()
												.equals("AfterHours")
												&& morganizerId
														.get(position)
														.equals(UservaluesModel
																.getLoginUserValues()
																.getUserId()))
											new CancelMeetingTask_V(
													AgendaMySchedules.this,
													mMeetingId.get(position),
													new AsyncDoneListener() {

														@Override
														public void onComplete(
																String strRes) {
															Utils.showToast(
																	AgendaMySchedules.this,
																	strRes);
															if (NetworkCheck
																	.CheckNetwork(getApplicationContext()))
																new AgendaTask(
																		AgendaMySchedules.this)
																		.execute();
															else
																Utils.showToast(
																		AgendaMySchedules.this,
																		R.string.networkmessage);
														}

													}).execute();
										else
											new RespondToVirtualMeetingRequestTask(
													AgendaMySchedules.this,
													mMeetingInvitationId
															.get(position),
													new AsyncDoneListener() {
														@Override
														public void onComplete(
																String strRes) {
															Utils.showToast(
																	AgendaMySchedules.this,
																	strRes);
															if (NetworkCheck
																	.CheckNetwork(getApplicationContext()))
																new AgendaTask(
																		AgendaMySchedules.this)
																		.execute();
															else
																Utils.showToast(
																		AgendaMySchedules.this,
																		R.string.networkmessage);
														}
													}).execute();
									} else {
										Utils.showToast(AgendaMySchedules.this,
												R.string.networkmessage);
									}
								}
							});
			builder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					});
			Dialog dialog=builder.show();
			new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
		}

		/**
		 * Toggles the row in the device calendar. A stored event id other than empty or 0 leads to
		 * removal; anything else leads to adding a new event.
		 */
		void addToOrRemoveFromCalender(final int position) {
			final String event_id = mcalenderIds_local.get(position);
			if (event_id.trim().length() > 0 && !event_id.equals("0")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						AgendaMySchedules.this);
				builder.setMessage(
						"Do you want to remove this session from calendar ?")
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
										String type;
										if (mmeetingCategory.get(position)
												.toLowerCase().contains("agenda"))
											type = "Agenda";
										else
											type = "Meeting";
										// Reminders are deleted before the event itself. The
										// event's database mapping is dropped, and the schedule
										// reloaded, only when the provider reports the event row
										// deleted.
										if (CalendarUtils.getCalendarEventReminders(
												getContentResolver(), event_id)
												.size() > 0)
											CalendarUtils.deleteAllReminderOfEvent(
													getContentResolver(),
													event_id);
										// Long.parseLong needs a numeric id; the earlier check
										// only ruled out empty and 0.
										int rows = CalendarUtils
												.deleteEventFromCalendar(
														getContentResolver(),
														Long.parseLong(event_id));
										if (rows > 0) {
											dbHandler.deleteDeviceCalendarByEventId(
													event_id,mMeetingId.get(position), type,UservaluesModel.getLoginUserValues().getFkConferenceId());

											new AgendaTask(
													AgendaMySchedules.this)
													.execute();

										}

									}
								});
				builder.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				Dialog dialog=builder.show();
				new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						AgendaMySchedules.this);
				builder.setMessage("Do you want to add this session to calendar ?")
						.setNeutralButton("Yes",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										arg0.dismiss();
										// The date part before 'T' is parsed as yyyy-MM-dd, and
										// CalendarUtils adds the start and end text to it. The
										// slot is first joined as start, newline, dash, newline,
										// end and then split again at '-', so the pieces passed on
										// carry surrounding whitespace. With no end time, or an
										// end of one character, the event ends when it starts.
										long stdate = 0, enddate = 0;
										String meeting = mDate.get(position)
												.trim();
										String meetingtime = "";
										if (mtime1.get(position).toString()
												.contains("-")) {
											meetingtime = mtime1.get(position)
													.toString().split("-")[0]
													.trim()
													+ "\n - \n"
													+ mtime1.get(position)
															.toString()
															.split("-")[1]
															.trim();
										} else {
											meetingtime = mtime1.get(position)
													.toString().trim();
										}
										try {
											Date date;
											if (meeting.contains("T"))
												date = new SimpleDateFormat(
														"yyyy-MM-dd")
														.parse(meeting
																.substring(
																		0,
																		meeting.indexOf("T")));
											else
												date = new SimpleDateFormat(
														"yyyy-MM-dd")
														.parse(meeting);
											Date startDate, endDate;

											String meetEndTime = "";
											if (meetingtime.contains("-")) {
												meetEndTime = meetingtime
														.substring(meetingtime
																.indexOf("-") + 1);
												startDate = CalendarUtils
														.AFterAddingTheTime(
																date,
																meetingtime
																		.substring(
																				0,
																				meetingtime
																						.indexOf("-")));
											} else
												startDate = CalendarUtils
														.AFterAddingTheTime(
																date,
																meetingtime
																		.trim());
											stdate = startDate.getTime();
											if (meetEndTime.trim().length() > 1) {
												endDate = CalendarUtils
														.AFterAddingTheTime(
																date,
																meetEndTime);
												enddate = endDate.getTime();
											} else
												enddate = stdate;
										} catch (ParseException e1) {
											// A date that cannot be parsed stops the add with a
											// toast; no event or database row is written.
											e1.printStackTrace();
											Utils.showToast(
													AgendaMySchedules.this,
													"There might be some problem in exporting event to calendar.");
											return;
										}
										// Single adds here go to the default device calendar; a
										// positive id means the provider created the event.
										long event_id = CalendarUtils
												.pushAppointmentsToCalender(
														getContentResolver(),
														HomeScreen.deviceDefaultCalID,
														msubject.get(position),
														mdescription
																.get(position),
														mLocation1
																.get(position),
														stdate, enddate);
										if (event_id > 0) {
											new InsertTrackViewerTask(
													mMeetingId.get(position),
													"AddedToCalendar ", "Insert")
													.execute();
											String type;
											if (mmeetingCategory.get(position)
													.contains("Agenda"))
												type = "Agenda";
											else
												type = "Meeting";

											// If the database already maps this meeting to an
											// event id, that mapping is updated to the new id;
											// otherwise a new mapping is inserted. In both cases
											// the success toast and reload follow only a positive
											// row count or id.
											String old_evenID = dbHandler
													.getCalendarIdByEventId(
															mMeetingId
																	.get(position),
															type,UservaluesModel.getLoginUserValues().getFkConferenceId(),"");

											if (old_evenID.trim().length() > 0
													&& !old_evenID.equals("0")) {
												int row_count = dbHandler
														.updateDeviceCalendarByEventId(
																String.valueOf(event_id),
																mMeetingId
																		.get(position),
																type,UservaluesModel.getLoginUserValues().getFkConferenceId());
												if (row_count > 0) {
													Utils.showToast(
															AgendaMySchedules.this,
															"Event added successfully.");
													new AgendaTask(
															AgendaMySchedules.this)
															.execute();
												}
											} else {
												long ids = dbHandler
														.insertDeviceCalendar(
																String.valueOf(event_id),
																mMeetingId
																		.get(position),UservaluesModel.getLoginUserValues().getFkConferenceId(),type,"");
												if (ids > 0) {
													Utils.showToast(
															AgendaMySchedules.this,
															"Event added successfully.");
													new AgendaTask(
															AgendaMySchedules.this)
															.execute();
												}
											}
										} else
											Utils.showToast(
													AgendaMySchedules.this,
													"There might be some problem in exporting event to calendar.");

									}
								});
				builder.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				Dialog dialog=builder.show();
				new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
			}
		}

		/**
		 * Cached child views of one row, stored as the row's tag.
		 */
		class ViewHolder {
			TextView text;
			TextView number;
			TextView separator;
			TextView starttime;
			ImageView more_options;
			RelativeLayout rLayout;
		}
	}

	/**
	 * Clears the per-row lists, then picks the return screen from the static flags. The
	 * gamification flag wins and also finishes this screen. cameFromAgendaOptions leads to
	 * AgendaOptions whether or not showfilter is set. Otherwise the user goes to MyAccount.
	 */
	@Override
	public void onBackPressed() {

		clearAll();
		if(cameFromGamification){
			startActivity(new Intent(getApplicationContext(), GamificationReportActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			finish();
		}else if(cameFromAgendaOptions&&showfilter)
			startActivity(new Intent(getApplicationContext(), AgendaOptions.class));
		else if (cameFromAgendaOptions)
			startActivity(new Intent(getApplicationContext(), AgendaOptions.class));
		else
			startActivity(new Intent(getApplicationContext(), MyAccount.class));
	}

	/**
	 * Per-row calendar state, kept the same length as the other lists: the device calendar event
	 * id (empty when there is none) and whether that event has reminders.
	 */
	private ArrayList<String> mcalenderIds_local = new ArrayList<String>();
	private ArrayList<Boolean> mreminderAdded_local = new ArrayList<Boolean>();

	/**
	 * Loads the whole schedule from the service in the background, fills the parallel lists, and
	 * rebuilds the adapter on the UI thread.
	 */
	private class AgendaTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog dlg;
		/**
		 * timeOut records a socket timeout on the last attempt. failed stays true unless a service
		 * call returns. Together they decide which message onPostExecute shows.
		 */
		private boolean timeOut = false;
		private boolean failed = true;

		public AgendaTask(Context context) {
		}

		@Override
		protected void onPreExecute() {
			// The adapter is detached first, so the list is empty while the modal, non-cancellable
			// progress dialog is shown.
			lv.setAdapter(null);
			dlg = new ProgressDialog(AgendaMySchedules.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Makes up to four attempts. Each SocketException triggers the next call, a
			// SocketTimeoutException at any stage stops retrying and sets timeOut, and any other
			// exception is only logged. Every attempt starts by resetting timeOut.
			try {
				timeOut = false;
				serviceCallForMyschedule();
			} catch (SocketException e) {
				try {
					timeOut = false;
					serviceCallForMyschedule();
				} catch (SocketException e1) {
					try {
						timeOut = false;
						serviceCallForMyschedule();
					} catch (SocketException e2) {
						try {
							timeOut = false;
							serviceCallForMyschedule();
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
			return null;
		}

		/**
		 * Requests the Full Schedule for the signed-in user and conference. Both ids are parsed
		 * with Integer.valueOf, so non-numeric values throw before any request is sent. The device
		 * id comes from the TelephonyManager.
		 */
		void serviceCallForMyschedule() throws Exception {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME2);

			request.addProperty("conferenceId", Integer.valueOf(UservaluesModel
					.getLoginUserValues().getFkConferenceId()));
			request.addProperty("personId",
					Integer.valueOf(UservaluesModel.getLoginUserValues()
							.getUserId()));
			request.addProperty("date", "");
			request.addProperty("deviceId", telmanager.getDeviceId());
			request.addProperty("deviceType", "Android");
			request.addProperty("status", "Full Schedule");

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					AGENDA_URL);

			androidHttpTransport.call(SOAP_ACTION2, envelope);
			failed = false;
			// failed is cleared as soon as the call returns, so an exception while reading the
			// reply still sends onPostExecute to the success branch with whatever rows were added.
			// The lists are cleared only after a reply arrives, so a call that throws keeps the
			// previous data.
			SoapObject response = (SoapObject) envelope.bodyIn;
			// Get the response

			clearAll();
			SoapObject returnObj = (SoapObject) response
					.getProperty(METHOD_NAME2 + "Result");
			// The rows sit in the second property of the result, under NewDataSet; property 0 is
			// not read.
			SoapObject resultItem = (SoapObject) returnObj.getProperty(1);
			SoapObject NewDataSet = (SoapObject) resultItem
					.getProperty("NewDataSet");
			// All stored calendar mappings are loaded once and then searched for each row.
			ArrayList<DeviceCalendar_BO> calendar_BOs = dbHandler.getAllDeviceCalenderIds();
			for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
				SoapObject persondetails = (SoapObject) NewDataSet
						.getProperty(i);
				// Each row's first attribute names its table. PersonalScheduleCalendar is tested
				// first because that name also contains PersonalSchedule. Those rows are skipped,
				// and only PersonalSchedule rows become entries.
				if (persondetails.getAttribute(0).toString()
						.contains("PersonalScheduleCalendar")) {

				} else if (persondetails.getAttribute(0).toString()
						.contains("PersonalSchedule")) {

					mMeetingInvitationId.add(persondetails
							.getPrimitivePropertySafelyAsString("MeetingInvitationId"));
					mMeetingId
							.add(persondetails
									.getPrimitivePropertySafelyAsString("MeetingId"));

					mrequestType
							.add(persondetails
									.getPrimitivePropertySafelyAsString("RequestType"));

					morganizerName
							.add(persondetails
									.getPrimitivePropertySafelyAsString("OrganizerName"));

					morganizerId
							.add(persondetails
									.getPrimitivePropertySafelyAsString("OrganizerId"));

					mboothNumberId
							.add(persondetails
									.getPrimitivePropertySafelyAsString("BoothNumberId"));

					mmeetingType
							.add(persondetails
									.getPrimitivePropertySafelyAsString("MeetingType"));
					msubject.add(persondetails
							.getPrimitivePropertySafelyAsString("Subject"));

					mdescription
							.add(persondetails
									.getPrimitivePropertySafelyAsString(
											"Description").toString());
									
					misGroupMeeting
							.add(persondetails
									.getPrimitivePropertySafelyAsString("IsGroupMeeting"));

					mparticipants
							.add(persondetails
									.getPrimitivePropertySafelyAsString("Participants"));

					mtime1.add(persondetails
							.getPrimitivePropertySafelyAsString("SlotTime"));
					// Escaped ampersands in the location are turned back into '&' before the
					// location is displayed or printed.
					mLocation1
							.add(persondetails
									.getPrimitivePropertySafelyAsString(
											"Location").replaceAll("&amp;", "&"));
					String meetingCategory = persondetails
							.getPrimitivePropertySafelyAsString("MeetingCategory");
					mEventTitles.add(persondetails
							.getPrimitivePropertySafelyAsString("EventTitle"));

					// An empty category defaults to Agenda, which then sets the calendar type and
					// reminder type for the row.
					if (!meetingCategory.trim().equals("")) {
						mmeetingCategory.add(meetingCategory.toString());
					} else {
						mmeetingCategory.add("Agenda");
					}
					mDate.add(persondetails
							.getPrimitivePropertySafelyAsString("MeetingDate"));
					boolean isReminderAdded = false;
					String cal_ID = "";
					// id of the meeting just added above
					String currentMeetingId = mMeetingId.get(mMeetingId.size() - 1);
					// A mapping counts only if its meeting id, type and conference match and its
					// event id is still among the device calendar's events. The calendar is
					// queried for each candidate mapping, and the first match ends the search.
					for (DeviceCalendar_BO calendar_BO : calendar_BOs) {
						String type;
						if (meetingCategory.toLowerCase().contains("agenda"))
							type = "Agenda";
						else
							type = "Meeting";
						if (calendar_BO.getEventId().equals(currentMeetingId)
								&& calendar_BO.getEventType().equals(type)
								&&calendar_BO.getConferencId().equals(UservaluesModel.getLoginUserValues().getFkConferenceId())
								&&(calendar_BO.getCalendarId().trim().length() > 0 || !calendar_BO.getCalendarId().equals("0"))
								&& CalendarUtils.getAllEventIdsFromCalendar(getContentResolver())
										.contains(calendar_BO.getCalendarId())) {

							cal_ID = calendar_BO.getCalendarId();
							if (CalendarUtils.getCalendarEventReminders(
									getContentResolver(),
									calendar_BO.getCalendarId()).size() > 0)
								isReminderAdded = true;
							break;
						}

					}
					// Exactly one calendar id and one reminder flag are appended per row, empty
					// and false when no live event matched, which keeps these lists aligned with
					// the rest.
					if (cal_ID.trim().length() > 0) {
						mcalenderIds_local.add(cal_ID);
						mreminderAdded_local.add(isReminderAdded);
					} else {
						mcalenderIds_local.add("");
						mreminderAdded_local.add(false);

					}

				}
			}

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if (dlg != null && dlg.isShowing())
					dlg.dismiss();
				// A timeout or failure shows a toast and reattaches the existing adapter, which is
				// null if no load has succeeded yet. Only a successful call builds a new adapter.
				if (timeOut) {
					Utils.showToast(AgendaMySchedules.this,
							R.string.networkSlowMessage);
					lv.setAdapter(viewadapter);
				} else if (failed) {
					Utils.showToast(AgendaMySchedules.this, "Error in retrieving.");
					lv.setAdapter(viewadapter);
				} else {
					findViewById(R.id.nodataLayout).setVisibility(View.GONE);
					viewadapter = new Viewadapter(AgendaMySchedules.this);
					lv.setAdapter(viewadapter);

					// restore the last clicked position
					if (lv.getAdapter() != null
							&& lv.getAdapter().getCount() > agendaClickedPositon) {
						lv.setSelection(agendaClickedPositon);
					}
					// Reset so the next load starts at the top unless an action sets a position
					// again.
					agendaClickedPositon = 0;
					// if no data found

					if (mDate.size() == 0) {
						// An empty schedule replaces the list with the no-data layout and its tip
						// text.
						findViewById(R.id.nodataLayout).setVisibility(
								View.VISIBLE);
						((TextView) findViewById(R.id.nodataTextView)).setText(getResources().getString(R.string.nodata_text_myschedule));
						((TextView) findViewById(R.id.tipTextView)).setText(getResources().getString(R.string.tip_myschedule));
						findViewById(R.id.layout_tip).setVisibility(View.VISIBLE);
						listContainer.setVisibility(View.GONE);
					} else {
						findViewById(R.id.nodataLayout).setVisibility(View.GONE);
						listContainer.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Utils.showToast(AgendaMySchedules.this, "Error in retrieving.");
			}
		}
	}

	/**
	 * Request codes for the two screens whose results trigger a reload in onActivityResult.
	 */
	private final int REQUEST_REMOVESCHEDULE_CODE = 1111,
			REQUEST_ADDORREMOVE_REMINDER_CODE = 2222;

	/**
	 * Asks the service to email the full schedule to the signed-in user's address and shows the
	 * server's reply as a toast.
	 */
	class SendMySchedulesAsEmailTask extends
			AsyncTask<Void, Void, String> {
		private ProgressDialog dlg;

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(AgendaMySchedules.this);

			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected String doInBackground(Void... args) {
			String str = null;
			try {
				// callService is retried up to four times on SocketException. Any other failure
				// leaves str null, and onPostExecute then shows an error message.
				str = callService();
			} catch (SocketException e2) {
				try {
					str = callService();

				} catch (SocketException e) {
					try {
						str = callService();
					} catch (SocketException e1) {
						try {
							str = callService();
						} catch (Exception e3) {
							e3.printStackTrace();
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				e2.printStackTrace();

			} catch (Exception e2) {
				e2.printStackTrace();
			}
			return str;
		}

		/**
		 * Unlike the schedule call, the ids are sent as they are stored, without conversion to
		 * integers. The reply's text is returned unchanged.
		 */
		String callService() throws Exception {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME4);

			request.addProperty("personId", UservaluesModel
					.getLoginUserValues().getUserId());
			request.addProperty("conferenceId", UservaluesModel
					.getLoginUserValues().getFkConferenceId());
			request.addProperty("status", "Full Schedule");
			request.addProperty("Email", UservaluesModel.getLoginUserValues().getEmail());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					AGENDA_URL);

			androidHttpTransport.call(SOAP_ACTION4, envelope);

			Object result = envelope.getResponse();
			java.lang.String response = result.toString();
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (dlg != null && dlg.isShowing())
					dlg.dismiss();
				// A null result means every attempt failed. A reply that contains the server's
				// success marker, checked in lowercase, also logs an EmailPersonalSchedule
				// tracking event.
				if (result != null) {
					Utils.showToast(AgendaMySchedules.this, result);
					if(result.toLowerCase(Locale.getDefault()).contains("suceess"))
					new InsertTrackViewerTask(UservaluesModel
							.getLoginUserValues().getUserId(),
							"EmailPersonalSchedule", "Insert").execute();
				} else {
					Utils.showToast(AgendaMySchedules.this,
							"Error while sending the email. Please try again.");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Lists the device calendars read from the calendar provider, parsed by the helper for the
	 * device's API level and sorted by name. Picking one syncs the schedule into that calendar.
	 */
	void showAlertForCalendars() {
		final Dialog dialog = new Dialog(this);
		dialog.setTitle("Select the Calendar to Sync.");
		dialog.setContentView(R.layout.dialog_listview);
		ListView listView1 = (ListView) dialog.findViewById(R.id.listView1);

		Uri calendars = Uri.parse("content://com.android.calendar/calendars");

		ContentResolver contentResolver = getContentResolver();
		Cursor managedCursor = contentResolver.query(calendars, null, null,
				null, null);
		if (Utils.hasIceCreamSandwich())
			mCalendars = CalendarUtils
					.parseCalendarvaluesAboveIcecreamSandwich(managedCursor);
		else
			mCalendars = CalendarUtils
					.parseCalendarvaluesBelowIcecreamSandwich(managedCursor);
		Collections.sort(mCalendars, new NameComparator());
		listView1.setAdapter(new CalendarsAdapter(this, mCalendars));

		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long id) {
				dialog.dismiss();
				// The calendar label passed on is the name and display name joined by ' ^* '. It
				// becomes the cal_type key stored with each synced event.
				synceventsToDeviceCalendar(mCalendars.get(pos).getId(),mCalendars.get(pos).getName()+" ^* "+mCalendars.get(pos).getDpName());

			}
		});
		// Window attributes are copied, widened to full width, and applied after show().
		WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
		dialog.show();
		dialog.getWindow().setAttributes(lp);
	}

	/**
	 * Shows a message in a dialog whose single OK button only dismisses it.
	 */
	void showAlert(String msg) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(msg);
		dialog.setNeutralButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				});
		Dialog showDialog=dialog.show();
		new CustomFont().overrideFonts(showDialog.findViewById(android.R.id.content));

	}

	/**
	 * Indexes of the rows exported during the current sync; cleared when a sync starts and checked
	 * when it ends.
	 */
	private ArrayList<Integer> indexs = new ArrayList<Integer>();

	/**
	 * Exports every schedule row not yet in the device calendar. Rows with no stored event id
	 * (empty or 0) are added with a new mapping. Rows whose stored event no longer exists in the
	 * calendar are added again and their mapping updated. Rows still present are skipped.
	 */
	void synceventsToDeviceCalendar(String cal_ID, String cal_type) {
		indexs.clear();
			for (int i = 0; i < msubject.size(); i++) {
				String type;

			if(mmeetingCategory.get(i).contains("Agenda"))
				type="Agenda";
				else
					type="Meeting";
				// The lookup includes cal_type, so one meeting can have separate mappings for
				// different calendar labels.
				String eventID = dbHandler.getCalendarIdByEventId(mMeetingId.get(i), type,UservaluesModel.getLoginUserValues().getFkConferenceId(),cal_type);
				if (eventID.trim().length() == 0 || eventID.equals("0")) {
					addToCal(i, cal_ID, cal_type,false,type);
				} else {

					boolean isadded = CalendarUtils.isEventPresentInCalendar(
							getContentResolver(), eventID, this);
					if (!isadded) {
						addToCal(i, cal_ID, cal_type,true,type);
					}
				}
			}

		// If any row was exported, the sync is tracked, the gamification score is updated, and the
		// schedule is reloaded to pick up the new ids. Otherwise an alert says everything is
		// already in the calendar. Failed adds are not counted, so a sync in which every add fails
		// also shows that alert.
		if (indexs.size() > 0) {
			Utils.showToast(AgendaMySchedules.this,
					"Events exported successufully.");
			new InsertTrackViewerTask(UservaluesModel.getLoginUserValues()
					.getUserId(),
					"ExportToCalendar", "Insert").execute();
			new ManageGamificationTrackTask(this, "exportpersonalschedule", "0").execute(); // gamification score update for personal schedule

			new AgendaTask(AgendaMySchedules.this).execute();
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(
					AgendaMySchedules.this);
			builder.setMessage("Your personal schedule is already added to your calendar.");
			builder.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			Dialog dialog=builder.show();
			new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
		}
	}

	/**
	 * Creates the device calendar event for row i and records its id in the database. The
	 * parameter isUpdate decides whether the existing row is updated or a new row is inserted. The
	 * row is recorded and counted in indexs only when the provider returns a positive id.
	 */
	void addToCal(int i, String cal_ID, String cal_type, boolean isUpdate, String type) {
		// Builds the times the same way as the single add in the adapter: the date part before 'T'
		// is parsed as yyyy-MM-dd, and the start and end text are added to it.
		String meeting = mDate.get(i).trim();
		String meetingtime = "";
		if (mtime1.get(i).toString().contains("-")) {
			meetingtime = mtime1.get(i).toString().split("-")[0].trim()
					+ "\n - \n"
					+ mtime1.get(i).toString().split("-")[1].trim();
		} else {
			meetingtime = mtime1.get(i).toString().trim();
		}
		long stdate = 0, enddate = 0;

		try {
			Date date;
			if (meeting.contains("T"))
				date = new SimpleDateFormat("yyyy-MM-dd")
						.parse(meeting
								.substring(0,
										meeting.indexOf("T")));
			else
				date = new SimpleDateFormat("yyyy-MM-dd")
						.parse(meeting);
			Date startDate, endDate;

			String meetEndTime = "";
			if (meetingtime.contains("-")) {
				meetEndTime = meetingtime
						.substring(meetingtime
								.indexOf("-") + 1);
				startDate = CalendarUtils
						.AFterAddingTheTime(
								date,
								meetingtime
										.substring(
												0,
												meetingtime
														.indexOf("-")));
			} else
				startDate = CalendarUtils
						.AFterAddingTheTime(
								date,
								meetingtime
										.trim());
			stdate = startDate.getTime();
			// An end text of one character or less gives a zero-length event that starts and ends
			// at the start time.
			if (meetEndTime.trim().length() > 1) {
				endDate = CalendarUtils
						.AFterAddingTheTime(
								date,
								meetEndTime);
				enddate = endDate.getTime();
			} else
				enddate = stdate;
		} catch (ParseException e1) {
			// A date that cannot be parsed skips the row without a message, so it is not added to
			// indexs.
			e1.printStackTrace();
			return;
		}
		long newEventID = CalendarUtils
				.pushAppointmentsToCalender(
						getContentResolver(),
						cal_ID, msubject
								.get(i),
						mdescription
								.get(i),
						mLocation1
								.get(i),
						stdate, enddate);
		if (newEventID <= 0)
			return;
		if (isUpdate)
			dbHandler.updateDeviceCalendarByEventId(String.valueOf(newEventID),
					mMeetingId
							.get(i),  type,UservaluesModel.getLoginUserValues().getFkConferenceId());
		else
			dbHandler.insertDeviceCalendar(String.valueOf(newEventID),
					mMeetingId.get(i), UservaluesModel.getLoginUserValues().getFkConferenceId(),type,cal_type);
		indexs.add(i);
	}
}
