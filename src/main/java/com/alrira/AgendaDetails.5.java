package com.alrira;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import com.alrira.asynctask.CheckSocialMediaKeysExistsTask;
import com.alrira.asynctask.InsertTrackViewerTask;
import com.alrira.bo.Agenda_BO;
import com.alrira.db.DatabaseHandler;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.CalendarUtils;
import com.alrira.utils.Utils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import alrira.com.aesp.R;

/**
 * Detail screen for one agenda session, offering options to add or remove it from the personal
 * schedule and the device calendar, set reminders, like, favorite, take notes and share.
 */
public class AgendaDetails extends BaseFragmentActivity {

	private Button like;
	private TextView title;
	protected String minutes;
	/**
	 * Static, and every method here reads the current session from it, so it must hold that
	 * session before any option is used.
	 */
	public static Agenda_BO agenda_BO = null;

	/**
	 * Device calendar event id of this session; empty or "0" means it is not in the device
	 * calendar, which also decides the Add/Remove label in the options dialog.
	 */
	static String calendarId = "";
	private DatabaseHandler dbHandler;
	private boolean isReminderAdded = false;
	private ArrayList<String> mReminders = new ArrayList<String>();
	public static String cmgfrm = "";

	/**
	 * Add a schedule item reminder in device calendar like as specified minute.
	 */

	private void addEventTocalendarAndSetReminder(String minutes) {
		// Both times stay 0 unless the date and times parse.
		long stdate = 0, enddate = 0;
		agenda_BO.getDate();

		try {

			// The session date must be in MM/dd/yyyy form; the start and end times are then
			// applied to that day.
			Date date = (new SimpleDateFormat("MM/dd/yyyy"))
					.parse(agenda_BO.getDate());
			Date startDate, endDate;
			if (agenda_BO.getEndTime().trim().length() > 0) {
				startDate = CalendarUtils.AFterAddingTheTime(date,
						agenda_BO.getStartTime());
				endDate = CalendarUtils.AFterAddingTheTime(date,
						agenda_BO.getEndTime());
			} else {
				startDate = CalendarUtils.AFterAddingTheTime(date,
						agenda_BO.getStartTime());
				// With no end time the event has zero length, starting and ending at the same
				// moment.
				endDate = startDate;
			}

			stdate = startDate.getTime();
			enddate = endDate.getTime();
		} catch (ParseException e1) {

			e1.printStackTrace();
		}

		long event_id = CalendarUtils.pushAppointmentsToCalender(
				getContentResolver(), HomeScreen.deviceDefaultCalID,
				agenda_BO.getTitle(), agenda_BO.getSummary(),
				agenda_BO.getLocation(), stdate, enddate);

		// A positive id means the device calendar accepted the event; otherwise no local record or
		// reminder is written.
		if (event_id > 0) {
			// save track viewer click
			new InsertTrackViewerTask(agenda_BO.getPkNewsAndEventsId(),
					"AddedToCalendar ", "Insert").execute();

			String old_evenID = dbHandler.getCalendarIdByEventId(
					agenda_BO.getPkNewsAndEventsId(), "Agenda",
					UservaluesModel.getLoginUserValues().getFkConferenceId(),"");

			// An empty or "0" stored id means no mapping exists yet, so the new event id is
			// inserted instead of updated.
			if (old_evenID.trim().length() > 0 && !old_evenID.equals("0")) {
				int row_count = dbHandler.updateDeviceCalendarByEventId(
						String.valueOf(event_id),
						agenda_BO.getPkNewsAndEventsId(), "Agenda",
						UservaluesModel.getLoginUserValues().getFkConferenceId());
				if (row_count > 0) {
					// An empty minutes string means export only, with no reminder.
					if (minutes.trim().length() > 0) {
						isReminderAdded = CalendarUtils.addReminder(
								getContentResolver(), minutes,
								String.valueOf(event_id));

						if (isReminderAdded) {
							Utils.showToast(this,
									"Reminder added successfully.");
						}
					} else {
						Utils.showToast(this, "Event exported successfully.");
					}
				}

			} else {
				long eventId = dbHandler.insertDeviceCalendar(
						String.valueOf(event_id),
						agenda_BO.getPkNewsAndEventsId(),
						UservaluesModel.getLoginUserValues().getFkConferenceId(),
						"Agenda","");
				if (eventId > 0) {

					if (minutes.trim().length() > 0) {
						isReminderAdded = CalendarUtils.addReminder(
								getContentResolver(), minutes,
								String.valueOf(event_id));

						if (isReminderAdded) {
							Utils.showToast(this,
									"Reminder added successfully.");
						}
					} else {
						Utils.showToast(this, "Event exported successfully.");
					}
				}
			}

			// Recorded so later actions treat the session as already in the calendar.
			calendarId = String.valueOf(event_id);
		}

		updateReminderView();

	}

	/**
	 * Load reminder list items.
	 */
	void loadRemindersdata() {

		// Appends without clearing, so each call adds these seven entries again.
		mReminders.add("5 minutes before");
		mReminders.add("10 minutes before");
		mReminders.add("15 minutes before");
		mReminders.add("30 minutes before");
		mReminders.add("45 minutes before");
		mReminders.add("1 hour before");
		mReminders.add("2 hours before");

	}

	/**
	 * Dialog for show reminder list items.
	 */
	void showAlertForReminder(final String event_id) {
		final Dialog dialog = new Dialog(this);
		dialog.setTitle("Set reminder");
		dialog.setContentView(R.layout.alertdialoglist);
		ListView listView = (ListView) dialog.findViewById(R.id.listView1);
		listView.setAdapter(new ReminderViewadapter(this));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {

				dialog.dismiss();
				
				// Not yet on the personal schedule, so scheduling is done first via
				// AddorRemoveSchedule. Its inputs go through static fields rather than Intent
				// extras, and the raw label (such as "1 hour before") is passed on without the
				// conversion done below.
				if(agenda_BO.getIsAddedSchedule()==0){
					AddorRemoveSchedule.agenda_BO=agenda_BO;
					AddorRemoveSchedule.agendaDate=agenda_BO.getDate();
					minutes = mReminders.get(pos);
					AddorRemoveSchedule.isAddToCalender=true;
					AddorRemoveSchedule.isAddReminder=true;
					AddorRemoveSchedule.reminderDuration=minutes;					
					AddorRemoveSchedule.cmgfrm=cmgfrm;

						// A max of 0 means no limit; with a max of 50 and 50 attendees the session
						// is full and only a waitlist add is offered.
						if (agenda_BO.getMaxAttendees() > 0
								&& agenda_BO.getAttendeeCount() >= agenda_BO
										.getMaxAttendees()) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									AgendaDetails.this);
							builder.setMessage(
									"Session capacity is full, would you like to add this to waitlist?")
									.setPositiveButton(
											"Yes",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													AddorRemoveSchedule.status = "AddtoscheduleQueue";															
													startActivityForResult(new Intent(AgendaDetails.this,AddorRemoveSchedule.class),3333);
													
												}
											}).setNegativeButton("No", null)
									.show();
						} else {

							AddorRemoveSchedule.status = "Addtoschedule";
							startActivityForResult(new Intent(AgendaDetails.this,AddorRemoveSchedule.class),3333);
						}
					
				}else{
				
				// pos indexes mReminders, so the list must stay in the same order as the rows
				// shown.
				minutes = mReminders.get(pos);

				// Hour labels become minute labels, so reminders always get a "N minutes before"
				// string, e.g. "2 hours before" becomes "120 minutes before".
				if (minutes.equals("1 hour before")) {

					minutes = "60 minutes before";

				} else if (minutes.equals("2 hours before")) {

					minutes = "120 minutes before";
				}

				// The event already exists in the calendar, so only a reminder is attached;
				// otherwise the event is created first and the reminder added to it.
				if (!calendarId.trim().equals("0")
						&& !calendarId.trim().equals("")) {

					isReminderAdded = CalendarUtils.addReminder(
							getContentResolver(), minutes, event_id);

					if (isReminderAdded) {
						Utils.showToast(AgendaDetails.this,
								"Reminder added successfully.");
					}
					updateReminderView();
				} else {

					addEventTocalendarAndSetReminder(minutes);
				}
				}
			}

		});

		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;

		new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
		dialog.show();
		// Width is applied after show() so the full-width layout takes effect on the shown window.
		window.setAttributes(lp);
	}

	void removeEventFromCalendar(String row_id) {

		// Empty or "0" means there is no calendar event to remove.
		if (row_id.trim().length() > 0 && !row_id.equals("0")) {
			ArrayList<String> reminders = CalendarUtils
					.getCalendarEventReminders(getContentResolver(), row_id);

			// Reminders are deleted before the event itself.
			if (reminders.size() > 0) {
				int rows = CalendarUtils.deleteAllReminderOfEvent(
						getContentResolver(), row_id);
				if (rows > 0) {
					isReminderAdded = false;
				}
				updateReminderView();
			}

			// Throws NumberFormatException if row_id is not numeric.
			int rows = CalendarUtils.deleteEventFromCalendar(
					this.getContentResolver(), Long.parseLong(row_id));

			// The local mapping and calendarId are cleared only when the calendar delete removed a
			// row, so a failed delete keeps the Remove option.
			if (rows > 0) {
				dbHandler.deleteDeviceCalendarByEventId(row_id,
						agenda_BO.getPkNewsAndEventsId(), "Agenda",UservaluesModel.getLoginUserValues().getFkConferenceId());
				Utils.showToast(this,
						"Session removed from device calendar successfully.");
				calendarId="";
			}
		}
	}


	/******** Show session options and social sharing screen *************/
	void showActionviewAlertForAddorRemove(View v) {

		Dialog dialog = new Dialog(this);
		dialog.setTitle(Utils.convertHTMLTEXT(((TextView) title).getText()
				.toString()));
		dialog.setContentView(R.layout.agenda_options);

		TextView schedule, calender, reminder, checkin, like, favorite, note, facebook, twitter, linkedin;

		schedule = (TextView) dialog.findViewById(R.id.addtoschedule);
		calender = (TextView) dialog.findViewById(R.id.addToCalender);
		reminder = (TextView) dialog.findViewById(R.id.reminder);
		checkin=(TextView) dialog.findViewById(R.id.checkin);
		like = (TextView) dialog.findViewById(R.id.like);
		favorite = (TextView) dialog.findViewById(R.id.addToFav);
		note = (TextView) dialog.findViewById(R.id.note);
		facebook=(TextView) dialog.findViewById(R.id.facebook);
		twitter=(TextView) dialog.findViewById(R.id.twitter);
		linkedin=(TextView) dialog.findViewById(R.id.linkedin);
		
		// Being on the schedule takes precedence over being on the waitlist.
		if (agenda_BO.getIsAddedSchedule() > 0) {
			schedule.setText("  Remove from Schedule");
			schedule.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.delete_personalagenda , 0, 0, 0);
		} else if (agenda_BO.getIsAddedtoScheduleQueue() > 0) {
			schedule.setText("  Remove from Schedule (Waitlist)");
			schedule.setCompoundDrawablesWithIntrinsicBounds(R.drawable.delete_personalagenda, 0,
					0, 0);
		} else {
			schedule.setText("  Add to Schedule");
			schedule.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add_personal_agenda, 0,0, 0);
		}

		if (calendarId.trim().length() == 0 || calendarId.equals("0")) {
			calender.setText("  Add to Calendar");
			calender.setCompoundDrawablesWithIntrinsicBounds(R.drawable.addcalendar, 0,
					0, 0);
		} else {
			calender.setText("  Remove From Calendar");
			calender.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.removecalendar, 0, 0, 0);
		}
		
		if(isReminderAdded){
			reminder.setText("  Remove Reminder");
			reminder.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alert_remove, 0, 0, 0);
		}else{
			reminder.setText("  Set Reminder");
			reminder.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alert_add, 0, 0, 0);
		}

		// The favorite flag is a string; only "1" counts as added.
		if (agenda_BO.getIsAddedToFav().equals("1")) {
			favorite.setText("  Remove from Favorites");
			favorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.people_remove_fav, 0,
					0, 0);
		} else {
			favorite.setText("  Add to Favorites");
			favorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.people_add_fav, 0, 0,
					0);
		}
		// When app settings are null, every option stays visible.
		if(UservaluesModel.getLoginUserValues().getAppSettings()!=null && 
				!UservaluesModel.getLoginUserValues().getAppSettings().isFavoritesEnabled()){
			favorite.setVisibility(View.GONE);
		}
		if(UservaluesModel.getLoginUserValues().getAppSettings()!=null && 
				!UservaluesModel.getLoginUserValues().getAppSettings().isAddToPersonalScheduleEnabled()){
			schedule.setVisibility(View.GONE);
			calender.setVisibility(View.GONE);
			reminder.setVisibility(View.GONE);
		}
		if(UservaluesModel.getLoginUserValues().getAppSettings()!=null && 
				!UservaluesModel.getLoginUserValues().getAppSettings().isNotesEnabled()){
			note.setVisibility(View.GONE);
		}
	
		if (agenda_BO.isLiked()) {
			like.setText("  Unlike This");
			like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.people_like , 0, 0, 0);
		} else {
			like.setText("  Like This");
			like.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.people_unlike, 0, 0, 0);
		}
		
		facebook.setVisibility(View.GONE);
		if(UservaluesModel.getLoginUserValues().getAppSettings() != null &&
				!UservaluesModel.getLoginUserValues().getAppSettings().isSocialMediaSharing()){
			facebook.setVisibility(View.GONE);
			twitter.setVisibility(View.GONE);
			linkedin.setVisibility(View.GONE);
		}
		
		schedule.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				showAlertForAddorRemoveSchedule();
			}
		});
		calender.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				showAlerttForCalenderAddorRemove();

			}
		});
		reminder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				showAlerttForReminderAddorRemove();
			}
		});
		checkin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				showAlertForCheckinorCheckOut();
			}
		});
		favorite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				showAlertForManageFavorites();
			}
		});
		like.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				likeOrUnlikeSession();
			}
		});

		note.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				showAlertForAddNotes(-1, "Session");
			}
		});
		
		facebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Shared text is the date followed by "start - end", or by the start time alone
				// when there is no end time.
				String dateTime=agenda_BO.getDate();
				if(agenda_BO.getEndTime()!=null && agenda_BO.getEndTime().length()>0)
					dateTime+=" "+agenda_BO.getStartTime().trim()+" - "+agenda_BO.getEndTime().trim();
				else
					dateTime+=" "+agenda_BO.getStartTime().trim();
				shareInFacebook(agenda_BO.getTitle(),dateTime);
			}
		});
		
		twitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				String dateTime=agenda_BO.getDate();
				if(agenda_BO.getEndTime()!=null && agenda_BO.getEndTime().length()>0)
					dateTime+=" "+agenda_BO.getStartTime().trim()+" - "+agenda_BO.getEndTime().trim();
				else
					dateTime+=" "+agenda_BO.getStartTime().trim();
				shareinTwitter(agenda_BO.getTitle(),dateTime);
			}
		});
		
		linkedin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				String dateTime=agenda_BO.getDate();
				if(agenda_BO.getEndTime()!=null && agenda_BO.getEndTime().length()>0)
					dateTime+=" "+agenda_BO.getStartTime().trim()+" - "+agenda_BO.getEndTime().trim();
				else
					dateTime+=" "+agenda_BO.getStartTime().trim();
				shareInLinkedIn(agenda_BO.getTitle(),dateTime);
			}
		});
		dialog.show();

	}
	
	private int faceBook_id;
	void shareInFacebook(final String title,final String dateTime){
		AlertDialog.Builder dialog=new AlertDialog.Builder(this);
		dialog.setMessage("Are you sure you want to share this session on your Facebook wall?");
		dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Bundle parameters = new Bundle();
				// A literal "&" is sent as "%26" so it stays part of the message.
				parameters.putString("message", generateMessage(title,dateTime).replaceAll("\\&", "%26"));
				// With a valid Facebook session it posts directly; otherwise
				// CheckSocialMediaKeysExistsTask runs with the same parameters.
				if(new FacebookPost().isFbSessionValid(AgendaDetails.this))
					new FacebookPost().Post(AgendaDetails.this, parameters);
				else
					new CheckSocialMediaKeysExistsTask(AgendaDetails.this, faceBook_id, parameters,"").execute();
			}
		});
		dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog error=dialog.show();
		new CustomFont().overrideFonts(error.findViewById(android.R.id.content));
	}
	
}
