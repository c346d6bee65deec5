/*
 * Shows the signed-in user's conference meetings in a tabbed list with one tab per status, and
 * offers actions to request a meeting, set availability, print the schedule and copy it into the
 * device calendar. Selecting a tab records the status in selectedType, empties the shared
 * meetingList and calls loadMeetings, which fetches that status from a SOAP service, joins
 * invitation rows to their meetings and builds a fresh MeetingViewadapter. The adapter reads the
 * static meetingList and selectedType directly, and a row click copies the chosen meeting into
 * Meetingdetails statics before opening it. Because the list and click position are static,
 * returning to this screen reuses the cached rows until clearAllvalues empties them.
 */
package com.alrira;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alrira.asynctask.AsyncServiceCall;
import com.alrira.bo.MeetingBO;
import com.alrira.bo.MeetingInvitationBO;
import com.alrira.db.DatabaseHandler;
import com.alrira.listener.ServiceResponse;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.CalendarUtils;
import com.alrira.utils.MyDateUtils;
import com.alrira.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import alrira.com.aesp.R;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Activity whose static fields act as shared state with the screens it opens, so callers set
 * selectedType and isFromGamification before starting it.
 */
public class MyMeetingsActivity extends BaseActivity {

	/**
	 * Status of the tab being shown; it is sent as the service's status filter and drives the list
	 * and click logic. It is read in onCreate without being assigned there, so it must already be
	 * non-null before this activity starts.
	 */
	public static String selectedType;
	/**
	 * Position of the row last tapped, or -1 when none; loadMeetings scrolls back to it when the
	 * cached list is reused.
	 */
	public static int listClickPosition = -1;
	/**
	 * When true, back navigation returns to GamificationReportActivity instead of HomeScreen.
	 */
	public static boolean isFromGamification = false;
	/**
	 * Status values sent to the service and compared against invitation statuses; ALL_MEETINGS has
	 * no tab of its own in loadMeetingTypes but the adapter and click handler still branch on it.
	 */
	public static final String ALL_MEETINGS = "All";
	public static final String CONFIRMED_MEETINGS = "Confirmed";
	public static final String AWAITING_MEETINGS = "AwaitingConfirmation";
	public static final String REQUESTED_MEETINGS = "Requested";
	public static final String DECLINED_MEETINGS = "Declined";
	public static final String CANCELLED_MEETINGS = "Cancelled";
	public static final String TRANSFFERED_MEETINGS = "Transferred";

	private ListView lv;
	/**
	 * Static cache of the rows being shown, shared by the adapter, the print and calendar export
	 * paths and the details screen. An empty list is what tells loadMeetings to fetch again.
	 */
	public static ArrayList<MeetingBO> meetingList = new ArrayList<MeetingBO>();
	/**
	 * Rebuilt after each load so its separator flags match the current meetingList; onTabChanged
	 * notifies it after clearing the list so the old rows vanish at once.
	 */
	public static MeetingViewadapter viewadapter;
	private TabHost tabHost;
	/**
	 * Parallel to tabsTypes: index i holds the label of tab i, and tabsTypes holds the status
	 * string that the same tab sends to the service.
	 */
	private ArrayList<String> tabsDispalyNames = new ArrayList<String>();
	private ArrayList<String> tabsTypes = new ArrayList<String>();
	private DatabaseHandler dbHandler;
	/**
	 * Positions of meetings written to the calendar during the current sync; an empty list after
	 * the loop means nothing new was added.
	 */
	private ArrayList<Integer> indexs = new ArrayList<Integer>();
	private HorizontalScrollView horizontalScrollView;

	/**
	 * SOAP action, method name and endpoint used for every fetch in loadMeetings; the request
	 * namespace there must match the action's namespace.
	 */
	private static final String SOAP_ACTION = "http://tempuri.org/GetAllMeetingsByUser";
	private static final String METHOD_NAME = "GetAllMeetingsByUser";
	private static final String URL = "https://m.services.meetinghost.example/MeetingService.asmx?wsdl";
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception during setup is only logged, so a failure part way leaves later listeners
		// unset rather than closing the screen.
		try {
			new MenudrawerSupport().intializeMenudrawer(this,
					R.layout.mymeetings);

			// Must run before the tab loop below, which iterates tabsDispalyNames to create the
			// tabs.
			loadMeetingTypes();

			new TrackDetails(this, "Meetings");

			lv = (ListView) findViewById(R.id.list);

			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					onBackPressed();
				}
			});

			ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
			homeButton.setVisibility(View.GONE);
			homeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					clearAllvalues();
					Intent intent = new Intent(getApplicationContext(),
							HomeScreen.class);
					startActivity(intent);

				}
			});


			ImageView help_view = (ImageView) findViewById(R.id.help);
			help_view.setVisibility(View.VISIBLE);
			help_view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent in = new Intent(getApplicationContext(),
							AlriraHelpAlert.class);
					startActivity(in);
				}
			});

			// Uses the configured display name for the Meetings tab when one exists, otherwise the
			// fixed title.
			if (Utils.getTabDPNameByTitle("Meetings") != null)
				((TextView) findViewById(R.id.jujamatitle)).setText(Utils
						.getTabDPNameByTitle("Meetings"));
			else
				((TextView) findViewById(R.id.jujamatitle)).setText("Meetings");

			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setDrawSelectorOnTop(true);

			tabHost = (TabHost) findViewById(android.R.id.tabhost);
			horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);

			final TextView separator = (TextView) findViewById(R.id.separator);
			separator.setVisibility(View.GONE);
			// TabHost.setup is required before addTab when the host is found by id rather than
			// hosted by a TabActivity.
			tabHost.setup();

			tabHost.getTabWidget().setDividerDrawable(
					new ColorDrawable(getResources().getColor(
							R.color.tab_divider_color)));
			// Each tab's tag is its index as a string, so onTabChanged can parse the tag back to
			// an index into tabsTypes.
			for (int i = 0; i < tabsDispalyNames.size(); i++) {
				tabHost.addTab(tabHost
						.newTabSpec(String.valueOf(i))
						.setIndicator(
								Utils.getMeetingstab(tabsDispalyNames.get(i), i,
										this))
						.setContent(new TabHost.TabContentFactory() {
							@Override
							public View createTabContent(String tag) {
								// Every tab shares this single ListView; switching tabs reloads
								// its data instead of swapping views.
								return lv;
							}
						}));
			}

			// The action bar with print and export is shown only for the Confirmed tab, here for
			// the first display and again in onTabChanged.
			final View actionsView = findViewById(R.id.actionslayout);
			if (selectedType.equalsIgnoreCase(CONFIRMED_MEETINGS))
				actionsView.setVisibility(View.VISIBLE);
			else
				actionsView.setVisibility(View.GONE);
			tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

				@Override
				public void onTabChanged(String tabId) {
					// Maps the tab tag back to its status, e.g. tag "2" gives tabsTypes.get(2),
					// which is REQUESTED_MEETINGS.
					selectedType = tabsTypes.get(Integer.parseInt(tabId));
					centerTabItem(Integer.parseInt(tabId));
					// Clearing before loadMeetings forces a network fetch, because loadMeetings
					// only calls the service when meetingList is empty.
					meetingList.clear();
					if (viewadapter != null)
						viewadapter.notifyDataSetChanged();
					loadMeetings();
					if (selectedType.equalsIgnoreCase(CONFIRMED_MEETINGS))
						actionsView.setVisibility(View.VISIBLE);
					else
						actionsView.setVisibility(View.GONE);
				}
			});

			// Deferred until the tab views are laid out, so centerTabItem, reached through the
			// change listener, can read measured tab positions. getTabPositionByType picks the tab
			// for the preset status and loadMeetings then fills the list.
			tabHost.post(new Runnable() {

				@Override
				public void run() {
					tabHost.setCurrentTab(getTabPositionByType(selectedType));
					loadMeetings();
				}
			});

			lv.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// Shows a floating date header for the first visible row once the list is
					// scrolled past its top; at row 0 the in-row separator already shows the date.
					if (firstVisibleItem != 0 && meetingList.size() != 0) {
						separator.setVisibility(View.VISIBLE);
						separator.setText(meetingList.get(firstVisibleItem)
								.getConvertedDate());
					} else
						separator.setVisibility(View.GONE);

				}
			});

			findViewById(R.id.requestBtn).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {

							// Decides whether a new meeting can be requested from the event's
							// start and end dates, the server time and the user's permission
							// flags.
							String newDateStr = "";
							SimpleDateFormat form = new SimpleDateFormat(
									"MM/dd/yyyy HH:mm:ss aa", Locale.US);
							Date _mStartDate = null;
							Date _mEndDate = null;
							Date serverdate = null;
							// Any parse failure, including a missing value, only logs and leaves
							// the tap without effect.
							try {
								Date date = form.parse(UservaluesModel
										.getLoginUserValues()
										.getMeetingStartDate().trim());
								Date endDate = form.parse(UservaluesModel
										.getLoginUserValues().getEndDate()
										.trim());
								Date serverDate = form.parse(UservaluesModel
										.getLoginUserValues()
										.getServerDateTime().trim());
								SimpleDateFormat sdfDestination =  new SimpleDateFormat(
										"MM-dd-yyyy", Locale.getDefault());
								 // Formatting then parsing with a date-only pattern drops the
								 // time, so the comparisons below work per calendar day.
								 _mStartDate = sdfDestination.parse(sdfDestination.format(date));
								 _mEndDate = sdfDestination.parse(sdfDestination.format(endDate));
								 serverdate = sdfDestination.parse(sdfDestination.format(serverDate));
								 SimpleDateFormat postFormater = new SimpleDateFormat(
										"MMM dd, yyyy", Locale.getDefault());
								 newDateStr = postFormater.format(_mStartDate);

							} catch (Exception e) {
								e.printStackTrace();
								return;
							}

							// Start after the server day means the feature has not opened yet;
							// start and end both before it means the event is over. A start on the
							// same day as the server gives compareTo 0 and falls through to the
							// permission check.
							if (_mStartDate.compareTo(serverdate) == 1) {
								Utils.showAlertDialog(MyMeetingsActivity.this,
										"This feature opens on " + newDateStr);
							}
							else if (_mStartDate.compareTo(serverdate) == -1
									&& _mEndDate.compareTo(serverdate) == -1) {
								Utils.showAlertDialog(
										MyMeetingsActivity.this,
								"This feature is available during the event dates.");
							} else {
								// Only users whose request flag is "True", in any case, may
								// continue; those who may also book after-hours meetings first
								// choose the meeting type.
								if (UservaluesModel.getLoginUserValues()
										.getCanRequestMeeting() != null &&
										UservaluesModel.getLoginUserValues()
										.getCanRequestMeeting().equalsIgnoreCase("True")) {
									if (UservaluesModel.getLoginUserValues()
											.getAllowAfterHours() != null &&
											UservaluesModel.getLoginUserValues()
											.getAllowAfterHours().equalsIgnoreCase("true")) {

										showMeetingTypeAlert();

									} else {
										// QuickMeetingSetUp reads these statics, so they are set
										// before the start, and the shared selection is cleared so
										// no earlier picks carry over.
										QuickMeetingSetUp.cmgfrm = "meetings";
										QuickMeetingSetUp.meetingType = "during";
										QuickMeetingSetUp.companyId = "0";
										QuickMeetingSetUp.BaseComingFrom = "meetings";
										QuickMeetingSetUp.mSelected.clear();
										
										Intent inte = new Intent(getApplicationContext(),
												QuickMeetingSetUp.class);
										
										startActivity(inte);
									}
								} else {
									Utils.showAlertDialog(
											MyMeetingsActivity.this,
											"You cannot send meeting request.");
								}
							}

						}
					});

			findViewById(R.id.availBtn).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							startActivity(new Intent(MyMeetingsActivity.this,
									MeetingAvailabillity.class));
						}
					});

			findViewById(R.id.printView).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {

							// Printing relies on WebView print adapters, which need KitKat or
							// later; the prompt appears only when there are rows to print.
							if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
								if (meetingList.size() > 0) {
									AlertDialog.Builder builder = new AlertDialog.Builder(
											MyMeetingsActivity.this);
									builder.setMessage("Do you want to print your meetings schedule?");
									builder.setPositiveButton(
											"Yes",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
													printSchedule();
												}
											});
									builder.setNegativeButton(
											"No",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
												}
											});
									Dialog dialog = builder.show();
									new CustomFont().overrideFonts(dialog
											.findViewById(android.R.id.content));
								} else {
									Utils.showToast(
											MyMeetingsActivity.this,
											"Meetings schedule is not available to print.");
								}

							} else {
								Utils.showToast(MyMeetingsActivity.this,
										"Your device doesn't support print");
							}

						}
					});

			findViewById(R.id.exportCalView).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {

							// Export works on whatever is in meetingList, so it copies the rows of
							// the tab being shown.
							if (meetingList.size() > 0) {

								AlertDialog.Builder builder = new AlertDialog.Builder(
										MyMeetingsActivity.this);
								builder.setMessage("Do you want to sync your Meetings schedule to device calendar ?");
								builder.setPositiveButton("Yes",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												// Exports into the calendar id held by HomeScreen
												// with an empty calendar type; the same empty type
												// is used when looking up and storing event
												// mappings.
												synceventsToDeviceCalendar(
														HomeScreen.deviceDefaultCalID,
														"");
											}
										});
								builder.setNegativeButton("No",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});
								Dialog dialog = builder.show();
								new CustomFont().overrideFonts(dialog
										.findViewById(android.R.id.content));
							} else {
								Utils.showAlertDialog(MyMeetingsActivity.this,
										"Meetings schedule not available to sync.");
							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Linear search over tabsTypes ignoring case; an unknown type such as ALL_MEETINGS leaves pos
	 * at 0, selecting the first tab.
	 */
	int getTabPositionByType(String tabType) {
		int pos = 0;
		for (int j = 0; j < tabsTypes.size(); j++) {
			if (tabsTypes.get(j).equalsIgnoreCase(tabType)) {
				pos = j;
				break;
			}
		}
		return pos;
	}

	/**
	 * Fetches meetings for selectedType when the cache is empty, otherwise rebuilds the adapter
	 * over the cached list and restores the last tapped position.
	 */
	void loadMeetings() {
		if (meetingList.size() == 0) {
			// Without a network connection the list keeps its current contents and only a toast is
			// shown.
			if (NetworkCheck.CheckNetwork(getApplicationContext())) {
				try {

					// The three properties filter by the signed-in user's conference, the user and
					// the current tab's status.
					SoapObject request = new SoapObject(
							"http://tempuri.org/", METHOD_NAME);
					request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
				    request.addProperty("personId", UservaluesModel.getLoginUserValues().getUserId());
				    request.addProperty("status", selectedType);
					new AsyncServiceCall(this, true, request,
							SOAP_ACTION, URL, new ServiceResponse() {

								@Override
								public void onCompleted(SoapSerializationEnvelope envelope, String error) {
									// A non-blank error string is shown as a toast and the list is
									// left as it was.
									if (error != null
											&& error.trim().length() > 0) {
										Utils.showToast(MyMeetingsActivity.this, error);
									} else if (envelope != null) {
										SoapObject response = (SoapObject) envelope.bodyIn;
										meetingList.clear();
										ArrayList<MeetingInvitationBO> invitationsList = new ArrayList<MeetingInvitationBO>();
										// Rows are read from the result's second child and then
										// that child's first child; any other shape leaves the
										// list empty.
										SoapObject returnObj = (SoapObject) response.getProperty("GetAllMeetingsByUserResult");
										if (returnObj.getPropertyCount() > 1) {
											SoapObject object = (SoapObject) returnObj.getProperty(1);
											if (object.getPropertyCount() > 0) {
												SoapObject returnObj2 = (SoapObject) object.getProperty(0);
												for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
													SoapObject persondetails = (SoapObject) returnObj2.getProperty(i);
													// The invitation check must come first because the
													// element name tested for meetings is a prefix of
													// the invitation name, so reversing the order would
													// turn invitations into meetings.
													if (persondetails.getAttribute(0).toString().contains("MeetingInvitation")){
														MeetingInvitationBO invitationBO = new MeetingInvitationBO();

														invitationBO.setmInvitationId(persondetails.getPrimitivePropertySafelyAsString("MeetingInvitationId"));
														invitationBO.setMeetingId(persondetails.getPrimitivePropertySafelyAsString("MeetingId"));
														invitationBO.setParticipantId(persondetails.getPrimitivePropertySafelyAsString("ParticipantId"));
														invitationBO.setMeetingCategory(persondetails.getPrimitivePropertySafelyAsString("MeetingCategory"));
														invitationBO.setPhotoGuid(persondetails.getPrimitivePropertySafelyAsString("PhotoGuid"));
														invitationBO.setStatus(persondetails.getPrimitivePropertySafelyAsString("Status"));
														invitationBO.setParticipantName(persondetails.getPrimitivePropertySafelyAsString("ParticipantName"));
														invitationBO.setOrganizerId(persondetails.getPrimitivePropertySafelyAsString("OrganizerId"));
														invitationBO.setCompanyName(persondetails.getPrimitivePropertySafelyAsString("CompanyName"));
														invitationBO.setEmail(persondetails.getPrimitivePropertySafelyAsString("Email"));
														
														invitationsList.add(invitationBO);
													

													} else if (persondetails.getAttribute(0).toString().contains("Meeting")) {
														MeetingBO meetingBO = new MeetingBO();
														
														// The list slot text is stacked over three lines,
														// e.g. "10:00 AM - 10:30 AM" becomes "10:00 AM", "-"
														// and "10:30 AM", while setSlot keeps the original
														// text for the details and export code.
														meetingBO.setListTimeSlot(persondetails.getPrimitivePropertySafelyAsString("SlotTime").trim()
																.replace(" - ", "\n-\n"));
														meetingBO.setMeetingId(persondetails.getPrimitivePropertySafelyAsString("MeetingId"));
														meetingBO.setOrganizerId(persondetails.getPrimitivePropertySafelyAsString("OrganizerId"));
														meetingBO.setSubject(persondetails.getPrimitivePropertySafelyAsString("Subject").trim());
														meetingBO.setDesc(persondetails.getPrimitivePropertySafelyAsString("Description").trim());
														meetingBO.setOrganizerName(persondetails.getPrimitivePropertySafelyAsString("OrganizerName"));
														meetingBO.setOrganizerCompanyName(persondetails.getPrimitivePropertySafelyAsString("OrganizerCompany"));
														meetingBO.setCategory(persondetails.getPrimitivePropertySafelyAsString("MeetingCategory"));
														meetingBO.setSlot(persondetails.getPrimitivePropertySafelyAsString("SlotTime"));
														meetingBO.setPrefferdMeetingPoint(persondetails.getPrimitivePropertySafelyAsString("PreferredMeetingPoint"));
														// A blank flag counts as not a group meeting;
														// otherwise Boolean.parseBoolean is true only for
														// "true" in any case.
														meetingBO.setIsgroupmeeting(persondetails.getPrimitivePropertySafelyAsString("IsGroupMeeting").trim().length() > 0 ?
																Boolean.parseBoolean(persondetails.getPrimitivePropertySafelyAsString("IsGroupMeeting").trim()) : false );
														
														String BoothNumber = persondetails.getPrimitivePropertySafelyAsString("BoothNumber");
														String Location = persondetails.getPrimitivePropertySafelyAsString("Location");
														String MeetingDate = persondetails.getPrimitivePropertySafelyAsString("MeetingDate");
														// Booth and location are combined as "Booth
														// (Location)" when both are present, e.g. "B12 (Hall
														// A)"; with one missing, the other is used alone.
														if ((BoothNumber).trim().length() > 0 && (Location).trim().length() > 0) {
															meetingBO.setLocation(BoothNumber + " (" + Location + ")");
														} else if (BoothNumber.trim().length() > 0) {
															meetingBO.setLocation(BoothNumber);
														} else {
															meetingBO.setLocation(Location);
														}

														meetingBO.setDate(MeetingDate);
														try {
															// Any time part after "T" is removed so the date can
															// be reformatted with a yyyy-MM-dd pattern; a
															// failure leaves the converted date unset but the
															// meeting is still added.
															if (MeetingDate.contains("T"))
																MeetingDate = MeetingDate.substring(
																		0,
																		MeetingDate.indexOf('T'));

															meetingBO
																	.setConvertedDate(MyDateUtils
																			.changeDateFormatWithDay(
																					MeetingDate,
																					"yyyy-MM-dd"));
														} catch (Exception e) {
															e.printStackTrace();
														}

														meetingList.add(meetingBO);
													}
												}
											}
										}

										// Attaches to each meeting the invitations whose MeetingId
										// matches, ignoring case; every meeting receives its own
										// list, possibly empty.
										if (meetingList.size() > 0) {
											for (int i = 0; i < meetingList
													.size(); i++) {
												ArrayList<MeetingInvitationBO> invitstions = new ArrayList<MeetingInvitationBO>();
												for (int j = 0; j < invitationsList
														.size(); j++) {

													if (meetingList
															.get(i)
															.getMeetingId()
															.equalsIgnoreCase(
																	invitationsList
																			.get(j)
																			.getMeetingId()))
														invitstions
																.add(invitationsList
																		.get(j));
												}
												meetingList
														.get(i)
														.setInvitationsList(
																invitstions);
											}
											findViewById(R.id.nodataLayout)
													.setVisibility(View.GONE);
										}
										else {
											// The empty-state text depends on the tab; only
											// Awaiting, Confirmed and Requested also show a tip.
											findViewById(R.id.nodataLayout)
											.setVisibility(View.VISIBLE);
											if (selectedType
													.equalsIgnoreCase(AWAITING_MEETINGS)) {
												((TextView) findViewById(R.id.nodataTextView))
														.setText(getResources()
																.getString(
																		R.string.nodata_text_awaiting_meetings));
												((TextView) findViewById(R.id.tipTextView))
														.setText(getResources()
																.getString(
																		R.string.tip_awaiting_meetings));
												findViewById(R.id.layout_tip)
														.setVisibility(
																View.VISIBLE);
											} else if (selectedType
													.equalsIgnoreCase(CONFIRMED_MEETINGS)) {
												((TextView) findViewById(R.id.nodataTextView))
														.setText(getResources()
																.getString(
																		R.string.nodata_text_confirmed_meetings));
												((TextView) findViewById(R.id.tipTextView))
														.setText(getResources()
																.getString(
																		R.string.tip_confirmed_meetings));
												findViewById(R.id.layout_tip)
														.setVisibility(
																View.VISIBLE);
											} else if (selectedType
													.equalsIgnoreCase(REQUESTED_MEETINGS)) {
												((TextView) findViewById(R.id.nodataTextView))
														.setText(getResources()
																.getString(
																		R.string.nodata_text_requested_meetings));
												((TextView) findViewById(R.id.tipTextView))
														.setText(getResources()
																.getString(
																		R.string.tip_requested_meetings));
												findViewById(R.id.layout_tip)
														.setVisibility(
																View.VISIBLE);
											} else {
												// The remaining statuses hide the tip and set only
												// the message text.
												findViewById(R.id.layout_tip)
														.setVisibility(
																View.GONE);
												if (selectedType
														.equalsIgnoreCase(DECLINED_MEETINGS))
													((TextView) findViewById(R.id.nodataTextView))
															.setText(getResources()
																	.getString(
																			R.string.nodata_text_declined_meetings));
												else if (selectedType
														.equalsIgnoreCase(CANCELLED_MEETINGS))
													((TextView) findViewById(R.id.nodataTextView))
															.setText(getResources()
																	.getString(
																			R.string.nodata_text_cancelled_meetings));
												else if (selectedType
														.equalsIgnoreCase(TRANSFFERED_MEETINGS))
													((TextView) findViewById(R.id.nodataTextView))
															.setText(getResources()
																	.getString(
																			R.string.nodata_text_transferred_meetings));
											}

										}

										// A new adapter is built after every fetch because its
										// constructor computes the date separators from the list
										// as it is now.
										viewadapter = new MeetingViewadapter(
												getApplicationContext());
										lv.setAdapter(viewadapter);
									}

								}
							}).execute();

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Utils.showToast(MyMeetingsActivity.this, R.string.networkmessage);
			}
		} else {
			// A non-empty cache means the list was already fetched, e.g. on return from the
			// details screen, so it is shown without a network call.
			viewadapter = new MeetingViewadapter(this);
			lv.setAdapter(viewadapter);

			// The bounds check guards against a stored position that no longer fits a shorter
			// list.
			if (listClickPosition != -1 && meetingList.size() > listClickPosition)
				lv.setSelection(listClickPosition);
		}
    }

	/**
	 * Defines the tab order; index i of both lists belongs to tab i, so the two adds in each pair
	 * must stay together.
	 */
	private void loadMeetingTypes() {
		tabsDispalyNames.add("Confirmed");
		tabsTypes.add(CONFIRMED_MEETINGS);

		tabsDispalyNames.add("Awaiting Confirmation");
		tabsTypes.add(AWAITING_MEETINGS);

		tabsDispalyNames.add("Requested");
		tabsTypes.add(REQUESTED_MEETINGS);

		tabsDispalyNames.add("Declined");
		tabsTypes.add(DECLINED_MEETINGS);

		tabsDispalyNames.add("Cancelled");
		tabsTypes.add(CANCELLED_MEETINGS);

		tabsDispalyNames.add("Transferred");
		tabsTypes.add(TRANSFFERED_MEETINGS);

	}

	/**
	 * Renders meetingList rows with date group headers, participant summaries and a status line,
	 * and on tap hands the meeting's details to Meetingdetails.
	 */
	public class MeetingViewadapter extends BaseAdapter {
		private LayoutInflater mInflater;
		ViewHolder holder;
		String separatorValue = "";
		/**
		 * One flag per row: 1 when the row's converted date differs from the previous row's and so
		 * starts a new group, 0 when it continues the group.
		 */
		ArrayList<Integer> mSeparator = new ArrayList<Integer>();

		public MeetingViewadapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
			// For converted dates A, A, B the loop yields 1, 0, 1, so headers appear on rows 0 and
			// 2.
			for (int i = 0; i < meetingList.size(); i++) {
				if (separatorValue.equals(meetingList.get(i).getConvertedDate())) {
					separatorValue = meetingList.get(i).getConvertedDate();
					mSeparator.add(0);
				} else {
					separatorValue = meetingList.get(i).getConvertedDate();
					mSeparator.add(1);
				}
			}

		}

		@Override
		public int getCount() {
			return meetingList.size();
		}

		@Override
		public Object getItem(final int position) {
			// Returns the position rather than the meeting; callers read meetingList directly.
			return position;
		}

		@Override
		public long getItemId(final int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Standard view holder reuse: the child lookups and typefaces run only when a row view
			// is first inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.meetinglist_row, null);

				holder = new ViewHolder();

				holder.timeslot = (TextView) convertView
						.findViewById(R.id.timeslot);
				holder.subject = (TextView) convertView
						.findViewById(R.id.subject);
				holder.hostbyValue = (TextView) convertView
						.findViewById(R.id.hostedByValue);
				holder.mTypevalue = (TextView) convertView
						.findViewById(R.id.meetingtypeValue);
				holder.mstatusValue = (TextView) convertView
						.findViewById(R.id.statusValue);

				// Participant info
				holder.particiText = (TextView) convertView
						.findViewById(R.id.particiText);
				holder.particiValue = (TextView) convertView
						.findViewById(R.id.particiValue);

				holder.locValue = (TextView) convertView
						.findViewById(R.id.locationValue);

				holder.separator = (TextView) convertView
						.findViewById(R.id.separator);
				holder.dividerView = convertView.findViewById(R.id.dividerView);

				holder.separator.setTypeface(StaticData.typeface_bold);
				holder.timeslot.setTypeface(StaticData.typeface_regular);
				holder.subject.setTypeface(StaticData.typeface_bold);
				holder.hostbyValue.setTypeface(StaticData.typeface_regular);
				holder.mTypevalue.setTypeface(StaticData.typeface_regular);
				holder.mstatusValue.setTypeface(StaticData.typeface_regular);
				holder.particiText.setTypeface(StaticData.typeface_bold);
				holder.particiValue.setTypeface(StaticData.typeface_regular);
				holder.locValue.setTypeface(StaticData.typeface_regular);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			try {

				holder.subject.setText(meetingList.get(position).getSubject());
				holder.timeslot
						.setText(meetingList.get(position).getListTimeSlot());

				// The meeting type label appears only for users allowed after-hours meetings,
				// chosen from the category text; a category matching neither hides it.
				if (UservaluesModel.getLoginUserValues().getAllowAfterHours() != null
						&& UservaluesModel.getLoginUserValues()
								.getAllowAfterHours()
								.equalsIgnoreCase("true")) {
					if (meetingList.get(position).getCategory()
							.contains("Partnering")) {
						holder.mTypevalue.setText("During Event Hours");
						holder.mTypevalue.setVisibility(View.VISIBLE);
					} else if (meetingList.get(position).getCategory()
							.contains("AfterHours")) {
						holder.mTypevalue.setText("After Event Hours");
						holder.mTypevalue.setVisibility(View.VISIBLE);
					} else
						holder.mTypevalue.setVisibility(View.GONE);
				} else {
					holder.mTypevalue.setVisibility(View.GONE);
				}

				// Shows the date header only on rows that start a date group.
				if (Integer.parseInt(mSeparator.get(position).toString()) == 0) {
					holder.separator.setVisibility(View.GONE);
				} else {
					holder.separator.setText(meetingList.get(position)
							.getConvertedDate());
					holder.separator.setVisibility(View.VISIBLE);

				}
				// The divider under a row appears only when the next row is in the same date
				// group; the last row never has one.
				if (mSeparator.size() > (position + 1)) {
					if (mSeparator.get(position + 1) == 0)
						holder.dividerView.setVisibility(View.VISIBLE);
					else
						holder.dividerView.setVisibility(View.GONE);
				} else
					holder.dividerView.setVisibility(View.GONE);

				holder.hostbyValue.setText("Hosted by "
						+ meetingList.get(position).getOrganizerName());

				// Rows with a blank location hide the location line rather than showing an empty
				// one.
				if (meetingList.get(position).getLocation().trim().length() > 0) {
					holder.locValue.setVisibility(View.VISIBLE);
					holder.locValue.setText(meetingList.get(position)
							.getLocation().trim());
				} else {
					holder.locValue.setVisibility(View.GONE);
				}

				// In the combined view each participant is listed with its own status and the row
				// shows one overall status.
				if (selectedType.equalsIgnoreCase(ALL_MEETINGS)) {
					ArrayList<String> mMeetingStatus = new ArrayList<String>();
					String meetingStatus = "";
					for (int j = 0; j < meetingList.get(position)
							.getInvitationsList().size(); j++) {

						MeetingInvitationBO invitationBO = meetingList.get(
								position).getInvitationsList().get(j);

						// The first participant replaces the recycled text and later ones are
						// appended on new lines; AWAITING_MEETINGS is shown as "Awaiting
						// Confirmation".
						if (j == 0)
							holder.particiValue
									.setText(invitationBO.getParticipantName()
											+ " ("
											+ (invitationBO
													.getStatus()
													.equals(AWAITING_MEETINGS) ? "Awaiting Confirmation"
													: invitationBO.getStatus())
											+ ")" + " - "
											+ invitationBO.getCompanyName());
						else
							holder.particiValue.append("\n"
									+ invitationBO.getParticipantName()
									+ " ("
									+ (invitationBO.getStatus().equals(
											AWAITING_MEETINGS) ? "Awaiting Confirmation"
											: invitationBO.getStatus()) + ")"
									+ " - " + invitationBO.getCompanyName());

						mMeetingStatus.add(invitationBO.getStatus());
					}

					// Overall status by precedence Confirmed, Requested, Cancelled, Declined, then
					// Awaiting, e.g. statuses Declined and Requested give Requested.
					if (mMeetingStatus.contains(CONFIRMED_MEETINGS))
						meetingStatus = CONFIRMED_MEETINGS;
					else if (mMeetingStatus.contains(REQUESTED_MEETINGS))
						meetingStatus = REQUESTED_MEETINGS;
					else if (mMeetingStatus.contains(CANCELLED_MEETINGS))
						meetingStatus = CANCELLED_MEETINGS;
					else if (mMeetingStatus.contains(DECLINED_MEETINGS))
						meetingStatus = DECLINED_MEETINGS;
					else if (mMeetingStatus.contains(AWAITING_MEETINGS))
						meetingStatus = "Awaiting Confirmation";

					// For the organizer, pending invitations read as Requested, overriding even a
					// confirmed one; in a group meeting any confirmation turns the status back to
					// Confirmed.
					if (meetingList.get(position).getOrganizerId().trim()
							.equalsIgnoreCase(UservaluesModel.getLoginUserValues().getUserId())) {
						if (mMeetingStatus.contains(AWAITING_MEETINGS))
							meetingStatus = REQUESTED_MEETINGS;
						if (meetingList.get(position).isIsgroupmeeting()
								&& mMeetingStatus.contains(CONFIRMED_MEETINGS))
							meetingStatus = CONFIRMED_MEETINGS;
					}

					else {
						// For a participant, that user's own invitation status replaces the
						// overall one; if several match, the last wins.
						for (int i = 0; i < meetingList.get(position)
								.getInvitationsList().size(); i++) {

							if (meetingList
									.get(position)
									.getInvitationsList()
									.get(i)
									.getParticipantId()
									.trim()
									.equalsIgnoreCase(UservaluesModel.getLoginUserValues().getUserId()
											.trim()))
								meetingStatus = meetingList.get(position)
										.getInvitationsList().get(i)
										.getStatus();
						}
					}

					holder.mstatusValue.setText(meetingStatus);

					holder.mstatusValue.setVisibility(View.VISIBLE);

				}

				else {
					// Single-status tabs hide the status line. Requested, Confirmed and Awaiting
					// list each participant with status and company, the others list name and
					// company in brackets only.
					holder.mstatusValue.setVisibility(View.GONE);

					for (int j = 0; j < meetingList.get(position)
							.getInvitationsList().size(); j++) {

						MeetingInvitationBO invitationBO = meetingList.get(
								position).getInvitationsList().get(j);

						if (j == 0) {
							if (selectedType.equalsIgnoreCase(REQUESTED_MEETINGS)
									|| selectedType.equalsIgnoreCase(CONFIRMED_MEETINGS)
									|| selectedType.equalsIgnoreCase(AWAITING_MEETINGS)) {

								holder.particiValue
										.setText(invitationBO
												.getParticipantName()
												+ " ("
												+ (invitationBO
														.getStatus()
														.equals(AWAITING_MEETINGS) ? "Awaiting Confirmation"
														: invitationBO.getStatus())
												+ ")" + " - "
												+ invitationBO.getCompanyName());

							} else {
								holder.particiValue
										.setText(invitationBO
												.getParticipantName()
												+ (invitationBO
														.getCompanyName()
														.trim().length() > 0 ? " ("
														+ invitationBO
																.getCompanyName()
														+ ") "
														: ""));
							}
						} else if (selectedType.equalsIgnoreCase(REQUESTED_MEETINGS)
								|| selectedType.equalsIgnoreCase(CONFIRMED_MEETINGS)
								|| selectedType.equalsIgnoreCase(AWAITING_MEETINGS))
							holder.particiValue.append("\n"
									+ invitationBO.getParticipantName() + " ("
									+ (invitationBO.getStatus().equals(AWAITING_MEETINGS) ? "Awaiting Confirmation"
											: invitationBO.getStatus())
									+ ")" + " - "
									+ invitationBO.getCompanyName());

						else
							holder.particiValue.append("\n"
									+ invitationBO.getParticipantName()
									+ (invitationBO.getCompanyName().trim()
											.length() > 0 ? " ("
											+ invitationBO.getCompanyName()
											+ ") " : ""));
					}
				}

				// Copies the tapped meeting into Meetingdetails statics, so every value it needs
				// must be set before startActivity below.
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Saved so that returning to this screen restores the scroll position.
						listClickPosition = position;

						String meetingInvitationId = "";
						String meetingStatus = "";
						boolean anyOneConfirmed = false;
						// Works out the user's invitation id and status; meetingInvitationId stays
						// "0" for an organizer of a group meeting.
						if (selectedType.equalsIgnoreCase("All")) {
							ArrayList<String> mMeetingStatus = new ArrayList<String>();
							for (MeetingInvitationBO invitationBO : meetingList
									.get(position).getInvitationsList()) {

								mMeetingStatus.add(invitationBO.getStatus());
							}

							// Same precedence as the row label except that Cancelled and Declined
							// both map to Declined and Awaiting stays as the raw status.
							if (mMeetingStatus.contains(CONFIRMED_MEETINGS))
								meetingStatus = CONFIRMED_MEETINGS;
							else if (mMeetingStatus.contains(REQUESTED_MEETINGS))
								meetingStatus = REQUESTED_MEETINGS;
							else if (mMeetingStatus.contains(CANCELLED_MEETINGS)
									|| mMeetingStatus
											.contains(DECLINED_MEETINGS))
								meetingStatus = DECLINED_MEETINGS;
							else if (mMeetingStatus.contains(AWAITING_MEETINGS))
								meetingStatus = AWAITING_MEETINGS;

							// The organizer of a group meeting acts on the whole meeting, so no
							// single invitation is chosen.
							if (meetingList.get(position).isIsgroupmeeting()
									&& meetingList.get(position)
											.getOrganizerId().trim()
											.equalsIgnoreCase(UservaluesModel.getLoginUserValues().getUserId())) {

								Meetingdetails.isCancelledByOrganizer = true;
								meetingInvitationId = "0";
								if (mMeetingStatus.contains(AWAITING_MEETINGS))
									meetingStatus = REQUESTED_MEETINGS;

							} else {
								for (int i = 0; i < meetingList.get(position)
										.getInvitationsList().size(); i++) {

									if (meetingList
											.get(position)
											.getInvitationsList()
											.get(i)
											.getParticipantId()
											.trim()
											.equalsIgnoreCase(
													UservaluesModel.getLoginUserValues().getUserId().trim())) {
										Meetingdetails.isCancelledByOrganizer = false;
										meetingInvitationId = meetingList.get(
												position).getInvitationsList()
												.get(i).getmInvitationId();
										meetingStatus = meetingList
												.get(position)
												.getInvitationsList().get(i)
												.getStatus();
									}

								}
							}

							// For a one-to-one meeting where the user's own invitation was not
							// found, the loop leaves the last invitation's id.
							if (!meetingList.get(position).isIsgroupmeeting()
									&& meetingInvitationId.trim().length() == 0) {
								for (int i = 0; i < meetingList.get(position)
										.getInvitationsList().size(); i++) {
									meetingInvitationId = meetingList.get(
											position).getInvitationsList()
											.get(i).getmInvitationId();
								}
							}

							Meetingdetails.cmgfrom = 2;

						}

						else if (selectedType.equalsIgnoreCase(AWAITING_MEETINGS)) {

							// Records whether any participant has already confirmed, for
							// Meetingdetails to read.
							for (MeetingInvitationBO invitationBO : meetingList
									.get(position).getInvitationsList()) {
								if (invitationBO.getStatus().equalsIgnoreCase(
										CONFIRMED_MEETINGS))
									anyOneConfirmed = true;
							}
							// Here the organizer check does not require a group meeting, unlike
							// the Confirmed and combined branches.
							if (meetingList.get(position).getOrganizerId()
									.trim()
									.equalsIgnoreCase(UservaluesModel.getLoginUserValues().getUserId())) {
								Meetingdetails.isCancelledByOrganizer = true;
								meetingInvitationId = "0";

							} else {

								for (int i = 0; i < meetingList.get(position)
										.getInvitationsList().size(); i++) {

									if (meetingList
											.get(position)
											.getInvitationsList()
											.get(i)
											.getParticipantId()
											.trim()
											.equalsIgnoreCase(
													UservaluesModel.getLoginUserValues().getUserId()
															.trim())) {
										Meetingdetails.isCancelledByOrganizer = false;
										meetingInvitationId = meetingList.get(
												position).getInvitationsList()
												.get(i).getmInvitationId();
									}

								}
							}

							// The status is fixed to Awaiting here rather than read from an
							// invitation, and the preferred meeting point is passed on.
							Meetingdetails.anyOneConfirmed = anyOneConfirmed;
							Meetingdetails.cmgfrom = 1;
							meetingStatus = AWAITING_MEETINGS;
							Meetingdetails.prefferedMeetingPoint = meetingList
									.get(position).getPrefferdMeetingPoint();

						}

						else if (selectedType.equalsIgnoreCase(CONFIRMED_MEETINGS)) {
							// Same confirmation scan as the Awaiting tab.
							for (MeetingInvitationBO invitationBO : meetingList
									.get(position).getInvitationsList()) {
								if (invitationBO.getStatus().equalsIgnoreCase(
										CONFIRMED_MEETINGS))
									anyOneConfirmed = true;
							}

							// Only a group meeting's organizer is treated as acting on the whole
							// meeting; a one-to-one organizer falls through to the participant
							// search.
							if (meetingList.get(position).isIsgroupmeeting()
									&& meetingList.get(position)
											.getOrganizerId().trim()
											.equalsIgnoreCase(UservaluesModel.getLoginUserValues().getUserId())) {
								Meetingdetails.isCancelledByOrganizer = true;
								meetingInvitationId = "0";

							} else {
								for (int i = 0; i < meetingList.get(position)
										.getInvitationsList().size(); i++) {

									if (meetingList
											.get(position)
											.getInvitationsList()
											.get(i)
											.getParticipantId()
											.trim()
											.equalsIgnoreCase(
													UservaluesModel.getLoginUserValues().getUserId()
															.trim())) {
										Meetingdetails.isCancelledByOrganizer = false;
										meetingInvitationId = meetingList.get(
												position).getInvitationsList()
												.get(i).getmInvitationId();
										meetingStatus = meetingList
												.get(position)
												.getInvitationsList().get(i)
												.getStatus();
									}

								}
							}

							// When no invitation belongs to the user, e.g. a one-to-one organizer,
							// the last invitation's id is used so the details screen has one.
							if (meetingInvitationId.equals("")) {
								for (int i = 0; i < meetingList.get(position)
										.getInvitationsList().size(); i++) {
									meetingInvitationId = meetingList.get(
											position).getInvitationsList()
											.get(i).getmInvitationId();
								}
							}
							// The value of cmgfrom tells Meetingdetails which tab opened it:
							// Confirmed 0, Awaiting 1, All 2, Requested 3, Declined 4, Cancelled 5
							// and Transferred 6.
							Meetingdetails.cmgfrom = 0;
							Meetingdetails.anyOneConfirmed = anyOneConfirmed;

						} else if (selectedType.equalsIgnoreCase(REQUESTED_MEETINGS)) {
							if (meetingList.get(position).getOrganizerId()
									.trim()
									.equalsIgnoreCase(UservaluesModel.getLoginUserValues().getUserId())) {
								Meetingdetails.isCancelledByOrganizer = true;
								meetingInvitationId = "0";

							} else {

								for (int i = 0; i < meetingList.get(position)
										.getInvitationsList().size(); i++) {

									if (meetingList
											.get(position)
											.getInvitationsList()
											.get(i)
											.getParticipantId()
											.trim()
											.equalsIgnoreCase(
													UservaluesModel.getLoginUserValues().getUserId()
															.trim())) {
										Meetingdetails.isCancelledByOrganizer = false;
										meetingInvitationId = meetingList.get(
												position).getInvitationsList()
												.get(i).getmInvitationId();
									}

								}
							}
							Meetingdetails.cmgfrom = 3;

						} else if (selectedType.equalsIgnoreCase(DECLINED_MEETINGS))
							Meetingdetails.cmgfrom = 4;
						else if (selectedType.equalsIgnoreCase(CANCELLED_MEETINGS))
							Meetingdetails.cmgfrom = 5;
						else if (selectedType.equalsIgnoreCase(TRANSFFERED_MEETINGS))
							Meetingdetails.cmgfrom = 6;

						// Declined, Cancelled and Transferred taps leave meetingStatus blank and
						// meetingInvitationId empty.
						Meetingdetails.meetingstatus = meetingStatus;
						// The first invitation's participant is passed on, or an empty string when
						// the meeting has none, which avoids an index error.
						Meetingdetails.participantId = meetingList
								.get(position).getInvitationsList().isEmpty() ? ""
								: meetingList.get(position).getInvitationsList().get(0)
								.getParticipantId();

						Meetingdetails.date = meetingList.get(position).getDate();
						Meetingdetails.meetingtime = meetingList.get(position).getSlot();
						Meetingdetails.meetingid = meetingList.get(position).getMeetingId();
						Meetingdetails.organizerId = meetingList.get(position).getOrganizerId();
						Meetingdetails.meetingInvitationId = meetingInvitationId;
						Meetingdetails.isgroupmeeting = meetingList
								.get(position).isIsgroupmeeting();
						Meetingdetails.category = meetingList.get(position).getCategory();
						// The meeting object itself is shared, so changes made on the details
						// screen are visible in meetingList.
						Meetingdetails.meetingBo = meetingList.get(position);
						Meetingdetails.isFromMySchedule = false;

						Intent partintent = new Intent(getApplicationContext(),
								Meetingdetails.class);

						startActivity(partintent);

					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}

		class ViewHolder {
			TextView separator,subject,particiText,particiValue,locValue,timeslot,hostbyValue
					,mTypevalue,mstatusValue;
			View dividerView;
			ImageView icon;
		}
    }

    /**
     * Scrolls the tab strip so the chosen tab's centre sits at the screen's centre; the tab must
     * already be laid out for getLeft and getWidth to be valid.
     */
    public void centerTabItem(int position) {
		TabWidget tabWidget = tabHost.getTabWidget();
		@SuppressWarnings("deprecation")
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int leftX = tabWidget.getChildAt(position).getLeft();
		// For a 1080-pixel screen and a tab at left 900 with width 200, the centre 1000 minus 540
		// gives 460; a tab at left 100 gives 200 - 540 = -340, clamped to 0 below.
		int newX = (leftX + (tabWidget.getChildAt(position).getWidth() / 2)) - (screenWidth / 2);
		if (newX < 0) {
			newX = 0;
		}
		horizontalScrollView.scrollTo(newX, 0);
	}

	/**
	 * Asks whether to set up a meeting during or after event hours and opens QuickMeetingSetUp
	 * with the matching type.
	 */
	private void showMeetingTypeAlert() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.meetingcategory);

		((TextView) dialog.findViewById(R.id.jujamatitle))
				.setText("Select Meeting Type");

		Button duringMeeting = (Button) dialog.findViewById(R.id.takePhoto);
		duringMeeting.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
				QuickMeetingSetUp.meetingType = "during";
				QuickMeetingSetUp.cmgfrm = "meetings";
				QuickMeetingSetUp.companyId = "0";
				QuickMeetingSetUp.BaseComingFrom = "meetings";
				QuickMeetingSetUp.mSelected.clear();
				Intent intent = new Intent(getApplicationContext(),
						QuickMeetingSetUp.class);
				startActivity(intent);
			}
		});

		Button afterMeeting = (Button) dialog.findViewById(R.id.useFromGallery);
		afterMeeting.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();

				QuickMeetingSetUp.meetingType = "after";
				QuickMeetingSetUp.cmgfrm = "meetings";
				QuickMeetingSetUp.companyId = "0";
				QuickMeetingSetUp.BaseComingFrom = "meetings";
				// The after-hours path also drops any previously chosen people before the
				// selection is cleared.
				QuickMeetingSetUp.mSelPeople = null;
				QuickMeetingSetUp.mSelected.clear();
				Intent intent = new Intent(getApplicationContext(),
						QuickMeetingSetUp.class);
				startActivity(intent);

			}
		});

		ImageView homeButton = (ImageView) dialog.findViewById(R.id.homeButton);
		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		// Copies the dialog's window attributes and widens them to full width.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(dialog.getWindow().getAttributes());
		params.width = WindowManager.LayoutParams.FILL_PARENT;

		new CustomFont().overrideFonts(dialog
				.findViewById(android.R.id.content));
		dialog.show();
		// Applied after show so the widened attributes replace the size the dialog window is given
		// when first shown.
		dialog.getWindow().setAttributes(params);
	}

	/**
	 * Adds each meeting in meetingList to the device calendar unless a stored mapping shows it is
	 * already there, then reports whether anything was added.
	 */
	void synceventsToDeviceCalendar(String cal_ID, String cal_type) {
		if (dbHandler == null)
			dbHandler = new DatabaseHandler(this, null);
		indexs.clear();
		for (int i = 0; i < meetingList.size(); i++) {

			String type = "Meeting";
			String eventID = dbHandler.getCalendarIdByEventId(meetingList.get(i).getMeetingId(),
					type, UservaluesModel.getLoginUserValues().getFkConferenceId(),
					cal_type);
			// A blank or "0" id means no stored mapping, so a new event and mapping are inserted.
			if (eventID.trim().length() == 0 || eventID.equals("0")) {
				addToCal(i, cal_ID, cal_type, false, type);
			} else {
				// A mapping whose event no longer exists in the calendar is re-added and the
				// stored mapping updated to the new event id.
				boolean isadded = CalendarUtils.isEventPresentInCalendar(
						getContentResolver(), eventID, this);
				if (!isadded)
					addToCal(i, cal_ID, cal_type, true, type);

			}
		}
		// One toast covers the whole run; if nothing was added, a dialog says the schedule is
		// already in the calendar.
		if (indexs.size() > 0)
			Utils.showToast(this, "Meetings exported successufully.");
		else {
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setMessage("Your meetings schedule is already added to your calendar.");
			builder1.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			Dialog dialog = builder1.show();
			new CustomFont().overrideFonts(dialog
					.findViewById(android.R.id.content));
		}

	}

	/**
	 * Builds start and end times from the meeting's date and slot, writes the event, saves the
	 * event-to-meeting mapping, and records the index in indexs.
	 */
	void addToCal(int i, String cal_ID, String cal_type, boolean isUpdate,
			String type) {
		String meeting = meetingList.get(i).getDate().trim();
		String meetingtime;
		// A slot like "10:00 AM - 10:30 AM" becomes "10:00 AM\n - \n10:30 AM"; a slot without a
		// dash is used trimmed.
		if (meetingList.get(i).getSlot().toString().contains("-"))
			meetingtime = meetingList.get(i).getSlot().toString().split("-")[0]
					.trim()
					+ "\n - \n"
					+ meetingList.get(i).getSlot().toString().split("-")[1]
							.trim();
		else
			meetingtime = meetingList.get(i).getSlot().toString().trim();

		long stdate = 0;
		long enddate = 0;
		try {
			Date date;
			// Any time part after "T" is dropped and only the yyyy-MM-dd date is parsed.
			if (meeting.contains("T"))
				date = new SimpleDateFormat("yyyy-MM-dd").parse(meeting
						.substring(0, meeting.indexOf("T")));
			else
				date = new SimpleDateFormat("yyyy-MM-dd").parse(meeting);

			String meetEndTime;
			Date startDate;
			// The text before the first dash gives the start time and the rest the end time, both
			// added to the same date.
			if (meetingtime.contains("-")) {
				meetEndTime = meetingtime.substring(meetingtime.indexOf("-") + 1);
				startDate = CalendarUtils.AFterAddingTheTime(date,
						meetingtime.substring(0, meetingtime.indexOf("-")));
			} else {
				meetEndTime = "";
				startDate = CalendarUtils.AFterAddingTheTime(date,
						meetingtime.trim());
			}
			stdate = startDate.getTime();
			// With no usable end time the event gets zero length, ending at its start.
			if (meetEndTime.trim().length() > 1) {
				Date endTime = CalendarUtils.AFterAddingTheTime(date, meetEndTime);
				enddate = endTime.getTime();
			} else
				enddate = stdate;
		} catch (ParseException e1) {
			e1.printStackTrace();
			// A parse failure skips this meeting only: nothing is written and its index is not
			// recorded.
			return;
		}

		long newEventID = CalendarUtils.pushAppointmentsToCalender(
				getContentResolver(), cal_ID,
				meetingList.get(i).getSubject(), meetingList.get(i).getDesc(),
				meetingList.get(i).getLocation(), stdate, enddate);
		// An update replaces the stored event id for a mapping that exists; otherwise a new
		// mapping row is inserted with the calendar type.
		if (isUpdate)
			dbHandler.updateDeviceCalendarByEventId(String.valueOf(newEventID),
					meetingList.get(i).getMeetingId(), type,
					UservaluesModel.getLoginUserValues().getFkConferenceId());
		else
			dbHandler.insertDeviceCalendar(String.valueOf(newEventID),
					meetingList.get(i).getMeetingId(),
					UservaluesModel.getLoginUserValues().getFkConferenceId(),
					type, cal_type);
		indexs.add(i);
	}

	/**
	 * Renders meetingList as an HTML table in an off-screen WebView and starts printing once the
	 * page has loaded.
	 */
	void printSchedule() {
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Printing waits for onPageFinished because the print adapter needs the rendered
				// content.
				createPrintJob(view);
			}
		});

		String str = "";
		String separatorValue = "";
		for (int i = 0; i < meetingList.size(); i++) {

			// Adds a dark date header row each time the converted date changes, grouping the
			// printed rows as in the list.
			if (separatorValue.equals(meetingList.get(i).getConvertedDate()))
				separatorValue = meetingList.get(i).getConvertedDate();
			else {
				separatorValue = meetingList.get(i).getConvertedDate();
				str += "<tr><td colspan=\"3\"  bgcolor=\"#525252\"><font color=\"white\">"
						+ htmlText(meetingList.get(i).getConvertedDate()) + "</font></td></tr>";
			}
			str += "<td colspan=\"3\" align=\"right\">"
					+ htmlText(meetingList.get(i).getSlot()) + "</td></tr>";
			str += "<td colspan=\"3\"><b>"
					+ htmlText(meetingList.get(i).getSubject()) + "</b></td></tr>";
			str += "<td><b>Hosted By</b></td><td>:</td><td>"
					+ htmlText(meetingList.get(i).getOrganizerName()) + "</td></tr>";
			// One participant is printed as name and company; several are printed with their
			// statuses on separate lines; none prints no participant row.
			if (meetingList.get(i).getInvitationsList().size() == 1) {
				str += "<td><b>Participant(s)</b></td><td>:</td><td>"
						+ htmlText(meetingList.get(i).getInvitationsList().get(0).getParticipantName())
						+ " - "
						+ htmlText(meetingList.get(i).getInvitationsList().get(0).getCompanyName())
						+ "</td></tr>";
			} else if (meetingList.get(i).getInvitationsList().size() > 1) {
				for (int j = 0; j < meetingList.get(i).getInvitationsList().size(); j++) {
					MeetingInvitationBO invitationBO = meetingList.get(i).getInvitationsList()
							.get(j);
					if (j == 0)
						str += "<td><b>Participant(s)</b></td><td>:</td><td>"
								+ htmlText(invitationBO.getParticipantName())
								+ " ("
								+ (invitationBO.getStatus().equals(AWAITING_MEETINGS) ? "Awaiting Confirmation"
										: htmlText(invitationBO.getStatus()))
								+ ")" + " - " + htmlText(invitationBO.getCompanyName());
					else
						str += "<br>"
								+ htmlText(invitationBO.getParticipantName())
								+ " ("
								+ (invitationBO.getStatus().equals(AWAITING_MEETINGS) ? "Awaiting Confirmation"
										: htmlText(invitationBO.getStatus()))
								+ ")" + " - " + htmlText(invitationBO.getCompanyName());
				}
				str += "</td></tr>";
			}

			str += "<td><b>Location</b></td><td>:</td><td>"
					+ htmlText(meetingList.get(i).getLocation()) + "</td></tr>";
			// A horizontal rule separates meetings but is not added after the last one.
			if (i != meetingList.size() - 1)
				str += "<tr><td colspan=\"3\"><hr></td></tr>";

		}

		String htmlDocument = "<html><body><h3 margin=\"3\">Meetings</h3><table frame=\"box\" cellpadding=\"5\" cellspacing=\"3\">"
				+ str + "</table></body></html>";

		// Loaded from a string with no base URL, so the page has no outside source to fetch.
		webView.loadDataWithBaseURL(null, htmlDocument, "text/HTML", "UTF-8",
				null);
	}

	/**
	 * HTML-escapes a value for the printed page; String.valueOf turns a null into the text "null"
	 * rather than throwing.
	 */
	private static String htmlText(String value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	/**
	 * Hands the WebView's print adapter to the system print service under the app name plus a
	 * fixed suffix, with default print attributes.
	 */
	@SuppressLint("NewApi")
	private void createPrintJob(WebView mWebView) {
		// Get a print manager instance
		PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

		// Get a print adapter instance
		PrintDocumentAdapter printAdapter = mWebView.createPrintDocumentAdapter();

		String jobName = getResources().getString(R.string.app_name)
				+ "Print Schedule ";
		// Create a print job with name and adapter instance
		printManager
				.print(jobName, printAdapter,
						new PrintAttributes.Builder().build());

	}

	/**
	 * Clears the cached meetings, then clears the back stack to the gamification report or the
	 * home screen; super is not called, so the default back action does not run.
	 */
	@Override
	public void onBackPressed() {

		clearAllvalues();
		if(isFromGamification){
			Intent in = new Intent(getApplicationContext(),GamificationReportActivity.class);
			in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(in);
		}
		else {
			Intent in = new Intent(getApplicationContext(),HomeScreen.class);
			in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(in);
		}
	}

	/**
	 * Emptying the static cache and click position makes the next visit fetch fresh data instead
	 * of showing these rows.
	 */
	void clearAllvalues(){

		meetingList.clear();
		listClickPosition = -1;
	}
}
