/*
 * Shows one personal agenda entry and lets the user edit it, delete it, add it to or remove it
 * from the device calendar, and set or clear its reminder. The caller fills the static fields
 * before starting the screen, and onCreate reads them directly. onCreate formats the date and time
 * for display and prepares normalised start and end times for the edit and delete requests.
 * loadCalenderAndReminders then finds the linked device calendar event through the local database
 * and checks that it still exists. Calendar and reminder actions reload that state and set
 * hasChanges, which makes onBackPressed reopen the schedule list.
 */
package com.alrira;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrira.asynctask.InsertTrackViewerTask;
import com.alrira.asynctask.ManagePersonalAgendaTask;
import com.alrira.db.DatabaseHandler;
import com.alrira.listener.AsyncDoneListener;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.CalendarUtils;
import com.alrira.utils.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import alrira.com.aesp.R;

public class PersonalAgendaDetails extends BaseActivity {

	/**
	 * Set by the opening screen before this activity starts, and read as-is in onCreate. date must
	 * parse as MM/dd/yyyy. unformatedDate must parse as yyyy-MM-dd, optionally followed by "T" and
	 * more text. timesolt is either "start-end" or a single time.
	 */
	static String title, description, location, when, timesolt, date,
			agendaid, unformatedDate;
	TextView Title, Description, Where, When, time;
	
	/**
	 * isReminderAdded is true once the linked calendar event has at least one reminder. hasChanges
	 * records any calendar or reminder change so that leaving the screen reopens the schedule
	 * list.
	 */
	boolean isReminderAdded = false, hasChanges = false;
	ImageView delete_agenda, edit_agenda;
	DatabaseHandler dbHandler;
	/**
	 * calendarId is the linked device calendar event id, where "" or "0" means none. sttime and
	 * endtime hold the normalised times sent by the edit and delete actions.
	 */
	String calendarId, sttime, endtime;
	/**
	 * Request code that onActivityResult matches to recognise the reminder screen's result.
	 */
	int REQUEST_ADDORREMOVE_REMINDER_CODE = 2222;
	static final String AgendaService_URL = "https://m.services.eventapp.example/AgendaService.asmx?wsdl";
	static final String NAMESPACE = "http://tempuri.org/";
	static final String METHOD_NAME1 = "ManagePersonalAgenda";
	static final String SOAP_ACTION1 = "http://tempuri.org/ManagePersonalAgenda";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any failure during setup, such as a date that does not parse or an unset static field,
		// is caught and printed, and the screen is left partly filled.
		try {
			MenudrawerSupport objMenuSupport = new MenudrawerSupport();
			objMenuSupport.intializeMenudrawer(PersonalAgendaDetails.this,
					R.layout.personalagendadetails);

			String mDrawerItemName = Utils.getTabDPNameByTitle("Agenda");
			if (mDrawerItemName != null)
				((TextView) findViewById(R.id.jujamatitle)).setText("Personal "
						+ mDrawerItemName);
			else
				((TextView) findViewById(R.id.jujamatitle))
						.setText("Personal Agenda");

			new TrackDetails(PersonalAgendaDetails.this,
					"PersonalAgendaDetails");
			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					PersonalAgendaDetails.this.onBackPressed();
				}
			});

			ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
			homeButton.setVisibility(View.VISIBLE);
			homeButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					startActivity(new Intent(getApplicationContext(),
							HomeScreen.class));
				}
			});

			((TextView) findViewById(R.id.to)).setText(title);
			When = (TextView) findViewById(R.id.subject);

			DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy",
					Locale.getDefault());
			// Re-parses the month/day/year text and shows it with an abbreviated month name in the
			// "MMM dd, yyyy" pattern.
			Date date2 = dateFormat.parse(date);
			SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy",
					Locale.getDefault());
			String formatedDate = sdf.format(date2);
			When.setText(Html.fromHtml("<b>Date: </b>" + formatedDate));

			time = (TextView) findViewById(R.id.time);
			// With exactly one "-", the whole range is shown. With no dash, the single time is
			// shown; with several dashes, only the text before the first one.
			if (timesolt.split("-").length == 2)
				time.setText(Html.fromHtml("<b>Time: </b>" + timesolt.trim()));
			else
				time.setText(Html.fromHtml("<b>Time: </b>"
						+ timesolt.split("-")[0].toString().trim()));

			Where = (TextView) findViewById(R.id.location);
			// An empty location hides the row instead of showing an empty label.
			if (location.equals("")) {
				Where.setText("");
				Where.setVisibility(View.GONE);
			}

			else
				Where.setText(Html.fromHtml("<b>Location: </b>" + location));

			Description = (TextView) findViewById(R.id.desc);
			// A blank description, or any text containing "anyType", shows the placeholder instead
			// of the converted HTML.
			if (description.trim().equals("")
					|| description.contains("anyType"))
				Description.setText("No data found");
			else
				Description.setText(Utils.convertHTMLTEXT(description));

			// Pad single-digit hours with a leading zero
			sttime = timesolt.trim().split("-")[0].trim();
			// Without an end part in timesolt, the end time is taken to be the start time.
			endtime = timesolt.trim().split("-").length > 1 ? timesolt.trim().toString().split("-")[1].trim() : sttime;
			// For example, "9:30AM" becomes "09:30AM". The hh:mm part is then five characters, so
			// the split at index 5 below falls just before the suffix.
			if (sttime.contains(":")) {
				String sthrs = sttime.split(":")[0];
				if (sthrs.trim().length() == 1) {
					sthrs = "0" + sthrs;
					sttime = sthrs + ":" + sttime.split(":")[1];
				}
			}
			if (endtime.contains(":")) {
				String endhrs = endtime.split(":")[0];
				if (endhrs.trim().length() == 1) {
					endhrs = "0" + endhrs;
					endtime = endhrs + ":" + endtime.split(":")[1];
				}
			}

			// Insert a space between "hh:mm" and the AM/PM suffix
			sttime = sttime.substring(0, 5) + " "
					+ sttime.substring(5);
			// The end time gets the same split, so "11:00PM" becomes "11:00 PM". Both values are
			// passed on by the edit and delete actions.
			endtime = endtime.substring(0, 5) + " "
					+ endtime.substring(5);

			// The handler must exist before loadCalenderAndReminders runs, because that method
			// queries it.
			dbHandler = new DatabaseHandler(PersonalAgendaDetails.this, null);

			loadCalenderAndReminders();

			// The dialog is built anew on each tap, so its labels follow the current calendarId
			// and isReminderAdded after earlier changes.
			final View MoreBtn = findViewById(R.id.more);
			MoreBtn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					final Dialog dialog = new Dialog(PersonalAgendaDetails.this);
					dialog.setTitle(title);
					dialog.setContentView(R.layout.people_options);
					TextView edit = (TextView) dialog
							.findViewById(R.id.requestMetting);
					TextView delete = (TextView) dialog
							.findViewById(R.id.sendMessage);
					TextView calender = (TextView) dialog.findViewById(R.id.fav);
					TextView reminder = (TextView) dialog
							.findViewById(R.id.follow);
					// Reuses the people_options layout: the like and note rows are hidden, and the
					// other four rows are relabelled as edit, delete, calendar and reminder.
					dialog.findViewById(R.id.likeView).setVisibility(View.GONE);
					dialog.findViewById(R.id.note).setVisibility(View.GONE);
					
					if (calendarId.trim().length() == 0
							|| calendarId.equals("0")) {
						calender.setText("  Add to Calendar");
						calender.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.addcalendar, 0, 0, 0);
					} else {
						calender.setText("  Remove From Calendar");
						calender.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.removecalendar, 0, 0, 0);
					}

					if (isReminderAdded == false) {
						reminder.setText("  Set Reminder");
						reminder.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.alert_add, 0, 0, 0);
					} else {
						reminder.setText("  Remove Reminder");
						reminder.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.alert_remove, 0, 0, 0);
					}

					edit.setText("  Edit");
					edit.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.edit_personal_agenda, 0, 0, 0);

					delete.setText("  Delete");
					delete.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.delete_personalagenda, 0, 0, 0);

					edit.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							dialog.dismiss();
							// Passes the current values through ManagePersonalAgenda's static
							// fields with status "update". This screen is not finished, so it
							// stays behind the editor.
							ManagePersonalAgenda.date = date;
							ManagePersonalAgenda.starttime = sttime;
							ManagePersonalAgenda.endtime = endtime;
							ManagePersonalAgenda.location = location;
							ManagePersonalAgenda.subject = title;
							ManagePersonalAgenda.description = description;
							ManagePersonalAgenda.status = "update";
							ManagePersonalAgenda.agendaid = agendaid;
							startActivity(new Intent(getApplicationContext(),
									ManagePersonalAgenda.class));
						}
					});

					delete.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {

							dialog.dismiss();
							final AlertDialog.Builder builder = new AlertDialog.Builder(
									PersonalAgendaDetails.this);
							builder.setMessage(
									"Are you sure you want to delete this Agenda?")
									.setPositiveButton("Yes",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.dismiss();

													// Deletion runs only when the network is available.
													// The server's reply text is shown, and pressing OK
													// finishes this screen and opens the schedule list.
													if (NetworkCheck
															.CheckNetwork(getApplicationContext())) {
														new ManagePersonalAgendaTask(
																PersonalAgendaDetails.this,
																agendaid, date,
																sttime, endtime,
																title, location,
																description,
																"delete",
																new AsyncDoneListener() {

																	public void onComplete(
																			String strRes) {
																		AlertDialog.Builder dialog = new AlertDialog.Builder(
																				PersonalAgendaDetails.this);
																		dialog.setMessage(strRes);
																		dialog.setNeutralButton(
																				"OK",
																				new DialogInterface.OnClickListener() {

																					@Override
																					public void onClick(
																							final DialogInterface dialog,
																							int id) {
																						dialog.dismiss();
																						finish();
																						startActivity(new Intent(
																								PersonalAgendaDetails.this,
																								AgendaMySchedules.class));
																					}
																				});
																		Dialog d = dialog
																				.show();
																		new CustomFont()
																				.overrideFonts(d
																						.findViewById(android.R.id.content));
																	}
																})
																.execute();
													} else {
														Utils.showToast(
																PersonalAgendaDetails.this,
																R.string.networkmessage);
													}
												}
											})
									.setNegativeButton("No",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.dismiss();
												}
											});
							Dialog d = builder.show();
							new CustomFont().overrideFonts(d.findViewById(android.R.id.content));
						}
					});

					calender.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							dialog.dismiss();
							addToOrRemoveFromCalender();
						}
					});

					reminder.setOnClickListener(new View.OnClickListener() {

						@SuppressWarnings("static-access")
						public void onClick(View v) {
							dialog.dismiss();
							// An existing reminder is removed directly through the calendar
							// provider, and the flags change only if at least one row was deleted.
							// Otherwise the reminder screen is opened for a result, with its
							// context handed over through its static fields.
							if (isReminderAdded) {
								if (!calendarId.trim().equals("")
										&& !calendarId.trim().equals("0")) {
									int rows = CalendarUtils
											.deleteAllReminderOfEvent(
													getContentResolver(),
													calendarId);
									if (rows > 0) {
										Utils.showToast(
												PersonalAgendaDetails.this,
												"Reminder deleted successfully.");
										isReminderAdded = false;
										hasChanges = true;
									}
								}
							} else {
								AddOrRemoveReminder.calendarId = calendarId;
								AddOrRemoveReminder.mDate = date;
								AddOrRemoveReminder.mTime = timesolt;
								AddOrRemoveReminder.mSubject = title;
								AddOrRemoveReminder.mDesc = description;
								AddOrRemoveReminder.mLocation = location;
								AddOrRemoveReminder.mId = agendaid;
								AddOrRemoveReminder.type = "Agenda";
								AddOrRemoveReminder.isReminderAdded = isReminderAdded;
								AddOrRemoveReminder.comingFrom = "";
								startActivityForResult(
										new Intent(PersonalAgendaDetails.this,
												AddOrRemoveReminder.class),
										REQUEST_ADDORREMOVE_REMINDER_CODE);

							}
						}
					});
					dialog.show();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the event id stored for this agenda id, type "Agenda" and the user's conference. If
	 * the device calendar no longer has that id, calendarId is cleared so the entry counts as not
	 * added. This method only ever sets isReminderAdded to true.
	 */
	void loadCalenderAndReminders() {
		calendarId = dbHandler.getCalendarIdByEventId(agendaid, "Agenda",
				UservaluesModel.getLoginUserValues().getFkConferenceId(), "");
		if (!calendarId.trim().equals("") && !calendarId.trim().equals("0")) {
			if (CalendarUtils.getAllEventIdsFromCalendar(getContentResolver())
					.contains(calendarId)) {
				if (CalendarUtils.getCalendarEventReminders(
						getContentResolver(), calendarId).size() > 0)
					isReminderAdded = true;
			} else {
				calendarId = "";
			}
		}
	}

	/**
	 * Only a RESULT_OK from the reminder screen reloads the calendar state and marks a change;
	 * other results leave everything as it was.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ADDORREMOVE_REMINDER_CODE
				&& resultCode == RESULT_OK) {
			loadCalenderAndReminders();
			hasChanges = true;
		} else if (requestCode == REQUEST_ADDORREMOVE_REMINDER_CODE) {
		}
	}

	/**
	 * Chooses add or remove with the same calendarId test that picked the dialog label, so the
	 * prompt matches the menu text.
	 */
	void addToOrRemoveFromCalender() {
		if (calendarId.trim().length() == 0 || calendarId.equals("0")) {

			AlertDialog.Builder builder = new AlertDialog.Builder(
					PersonalAgendaDetails.this);
			builder.setMessage("Do you want to add this event to calendar ?");
			builder.setNeutralButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							dialog.dismiss();

							long stdate = 0, enddate = 0;
							String meetingtime;

							// For example, "9:00AM-10:00AM" becomes "9:00AM\n - \n10:00AM". The
							// dash is kept so the indexOf("-") checks below still find it.
							if (timesolt.contains("-")) {
								meetingtime = timesolt.split("-")[0].trim()
										+ "\n - \n"
										+ timesolt.toString().split("-")[1]
												.trim();
							} else
								meetingtime = timesolt.trim();

							try {
								java.util.Date mDate;
								// When a "T" is present, only the text before it is parsed as the
								// day. CalendarUtils.AFterAddingTheTime then combines that day
								// with each time text.
								if (unformatedDate.contains("T"))
									mDate = new SimpleDateFormat("yyyy-MM-dd")
											.parse(unformatedDate.substring(0,
													unformatedDate
															.indexOf("T")));
								else
									mDate = new SimpleDateFormat("yyyy-MM-dd")
											.parse(unformatedDate);

								java.util.Date fdate = null, edate = null;
								String meetEndTime = "";
								// The start text is everything before the dash and the end text
								// everything after it. Both still carry the inserted line breaks
								// and spaces.
								if (meetingtime.contains("-")) {
									meetEndTime = meetingtime.substring(
											meetingtime.indexOf("-") + 1);
									fdate = CalendarUtils
											.AFterAddingTheTime(
													mDate,
													meetingtime
															.substring(
																	0,
																	meetingtime
																			.indexOf("-")));
								} else {
									fdate = CalendarUtils
											.AFterAddingTheTime(
													mDate,
													meetingtime.trim());
								}
								stdate = fdate.getTime();

								// An end text of one character or less makes the end equal the
								// start, giving a zero-length event.
								if (meetEndTime.trim().length() > 1) {
									edate = CalendarUtils
											.AFterAddingTheTime(
													mDate,
													meetEndTime);

								} else {
									edate = fdate;
								}
								enddate = edate.getTime();

							} catch (ParseException e1) {
								e1.printStackTrace();
								Utils.showToast(
										PersonalAgendaDetails.this,
										"There might be some problem in exporting event to calendar.");
								return;
							}

							// Inserts into the calendar whose id is held in
							// HomeScreen.deviceDefaultCalID. A positive event id counts as
							// success.
							long event_id = CalendarUtils
									.pushAppointmentsToCalender(
											getContentResolver(),
											HomeScreen.deviceDefaultCalID, title,
											description, location, stdate,
											enddate);

							if (event_id > 0) {

								new InsertTrackViewerTask(agendaid,
										"AddedToCalendar ", "Insert")
										.execute();
								// Looks up the link again. With no usable link a new row is
								// inserted; otherwise the existing row is updated to point at the
								// new event id.
								String old_evenID = dbHandler
										.getCalendarIdByEventId(
												agendaid,
												"Agenda",
												UservaluesModel
														.getLoginUserValues()
														.getFkConferenceId(),
												"");
								String type = "Agenda";
								if (old_evenID.trim().length() <= 0
										|| old_evenID.equals("0")) {
									long row_count = dbHandler
											.insertDeviceCalendar(
													String.valueOf(event_id),
													agendaid,
													UservaluesModel
															.getLoginUserValues()
															.getFkConferenceId(),
													type, "");
									if (row_count > 0)

										Utils.showToast(
												PersonalAgendaDetails.this,
												"Event added successfully.");
								} else {
									int row_count = dbHandler
											.updateDeviceCalendarByEventId(
													String.valueOf(event_id),
													agendaid,
													type,
													UservaluesModel
															.getLoginUserValues()
															.getFkConferenceId());
									if (row_count > 0)

										Utils.showToast(
												PersonalAgendaDetails.this,
												"Event added successfully.");
								}

								// Reloading sets calendarId to the new event id, so the next menu
								// shows "Remove From Calendar".
								loadCalenderAndReminders();
								hasChanges = true;

							} else {

								Utils.showToast(
										PersonalAgendaDetails.this,
										"There might be some problem in exporting event to calendar.");
							}
						}
					});

			builder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			Dialog d = builder.show();
			new CustomFont().overrideFonts(d.findViewById(android.R.id.content));
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					PersonalAgendaDetails.this);
			builder.setMessage("Do you want to remove this event from calendar ?");
			builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {

						@SuppressWarnings("static-access")
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							String type = "Agenda";

							// Reminders are deleted before the event. isReminderAdded is cleared
							// as soon as the reminders are deleted, whatever the result of the
							// event deletion.
							if (CalendarUtils.getCalendarEventReminders(
									getContentResolver(), calendarId).size() > 0) {

								CalendarUtils
										.deleteAllReminderOfEvent(
												getContentResolver(),
												calendarId);
								isReminderAdded = false;
							}
							int rows = CalendarUtils.deleteEventFromCalendar(
									getContentResolver(),
									Long.parseLong(calendarId));

							// The local link is removed only when the provider reports deleted
							// rows. The reload that follows then finds no link and clears
							// calendarId.
							if (rows > 0) {
								dbHandler
										.deleteDeviceCalendarByEventId(
												calendarId,
												agendaid,
												type,
												UservaluesModel
														.getLoginUserValues()
														.getFkConferenceId());
								loadCalenderAndReminders();
								hasChanges = true;
							}
						}
					});

			builder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							dialog.dismiss();
						}
					});
			Dialog d = builder.show();
			new CustomFont().overrideFonts(d.findViewById(android.R.id.content));
		}
	}

	/**
	 * Finishes this screen, then reopens the schedule list only when something changed, so that
	 * list shows the current calendar state.
	 */
	public void onBackPressed() {
		finish();
		if (hasChanges)
			startActivity(new Intent(PersonalAgendaDetails.this,
					AgendaMySchedules.class));
	}
}
