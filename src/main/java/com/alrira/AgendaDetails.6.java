package com.alrira;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alrira.asynctask.AddOrRemoveFavSessionTask;
import com.alrira.asynctask.CheckSocialMediaKeysExistsTask;
import com.alrira.asynctask.InsertAgendaCheckInTimeTask;
import com.alrira.bo.Agenda_BO;
import com.alrira.dialog.AddToScheduleDialog;
import com.alrira.linkedin.LinkedinSession;
import com.alrira.linkedin.Linkedin_Sharing;
import com.alrira.listener.AsyncDoneListener;
import com.alrira.utils.CalendarUtils;
import com.alrira.utils.Utils;

import alrira.com.aesp.R;

/**
 * Session detail screen. It offers sharing, check-in, favorites, schedule, calendar and reminder
 * actions for the session in agenda_BO. Each action first asks the user to confirm.
 */
public class AgendaDetails extends BaseFragmentActivity{

	/**
	 * Must be set before this screen opens. The methods below read it without a null check, and
	 * the favorites toggle updates this same object.
	 */
	public static Agenda_BO agenda_BO =null;
	/**
	 * An empty or "0" id means the session has no calendar event, so the calendar action adds the
	 * session instead of offering removal.
	 */
	static String calendarId = "";

	/**
	 * Names the screen that opened this one. The favorites toggle mirrors its change into
	 * Agenda.agendas only when this is none of the excluded screen names.
	 */
	public static String cmgfrm="";
	/**
	 * Index into Agenda.agendas. It is read only on the favorites path and must be a valid index
	 * there.
	 */
	static int positioninArrayList;
	protected String minutes;
	private boolean isReminderAdded = false;
	private int linkedIn_id;

	/**
	 * Asks for confirmation, then posts to Twitter. Messages over 140 characters after trimming
	 * open an edit dialog instead of posting.
	 */
	void shareinTwitter(final String title, final String dateAndTime){

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage("Are you sure you want to share this session on Twitter?");
		dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog,int which) {
				dialog.dismiss();
				// Messages over the 140 character tweet limit must be edited before posting
				if(generateMessage(title, dateAndTime).trim().length()>140){


					final LinearLayout layout = new LinearLayout(AgendaDetails.this);
					layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.FILL_PARENT));
					layout.setBackgroundColor(getResources().getColor(R.color.fullwhite));
					layout.setOrientation(LinearLayout.VERTICAL);
					layout.setPadding(5, 5, 5, 5);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					final EditText editText = new EditText(AgendaDetails.this);
					editText.setBackgroundResource(R.drawable.customedittextback);
					editText.setLayoutParams(params);
					editText.setText(generateMessage(title, dateAndTime).trim());
					editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimensionPixelSize(R.dimen.text_size_h5));
					editText.setPadding(5,10,5,10);
					editText.setTypeface(StaticData.typeface_regular);

					final TextView textView= new TextView(AgendaDetails.this);
					textView.setLayoutParams(params);
					textView.setPadding(5, 5, 5, 5);
					// The overflow counts the trimmed text. A 152-character message asks to remove
					// 12 or more characters.
					textView.setText("Tweet length limit exceeded. Please remove "+(generateMessage(title, dateAndTime).trim().length()-140)+" or more charachters to post on Twitter wall.");
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimensionPixelSize(R.dimen.text_size_h5));
					textView.setTypeface(StaticData.typeface_regular);
					textView.setTextColor(getResources().getColor(R.color.redcolor));
					ViewGroup.LayoutParams buttonparams = new ViewGroup.LayoutParams(
							LayoutParams.FILL_PARENT, getResources().getDimensionPixelSize(R.dimen.smallbuttonHeight));

					final Button edit = new Button(AgendaDetails.this);
					edit.setTextColor(getResources().getColor(R.color.smallbutton_textcolor));
					edit.setLayoutParams(buttonparams);
					edit.setBackgroundResource(R.drawable.submit_button);
					edit.setText("Edit & Post on Twitter wall");
					edit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimensionPixelSize(R.dimen.text_size_h5));
					edit.setTypeface(StaticData.typeface_regular);

					final Button cancel = new Button(AgendaDetails.this);
					cancel.setTextColor(getResources().getColor(R.color.smallbutton_textcolor));
					cancel.setLayoutParams(buttonparams);
					cancel.setBackgroundResource(R.drawable.red_button);
					cancel.setText("Cancel");
					cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimensionPixelSize(R.dimen.text_size_h5));
					cancel.setTypeface(StaticData.typeface_regular);

					View view = new View(AgendaDetails.this);
					view.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
							getResources().getDimensionPixelSize(R.dimen.padding_small)));
					view.setBackgroundColor(getResources().getColor(R.color.transp));

					View view2 = new View(AgendaDetails.this);
					view2.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
							getResources().getDimensionPixelSize(R.dimen.padding_small)));
					view2.setBackgroundColor(getResources().getColor(R.color.transp));

					layout.addView(textView);
					layout.addView(editText);
					layout.addView(view);
					layout.addView(edit);
					layout.addView(view2);
					layout.addView(cancel);
					final Dialog dialog2 = new Dialog(AgendaDetails.this);
					dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog2.setContentView(layout);

					edit.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

							// Empty or whitespace-only text is refused, and the trimmed text is
							// what gets posted.
							if(editText.getText().toString().trim().length()>0){

								if(editText.getText().toString().trim().length()>140){
									Utils.showToast(AgendaDetails.this,
											"Please remove "+(editText.getText().toString().trim().length()-140)+" or more charachters.");
								}else{
									new TwitterPost().Post(AgendaDetails.this, editText.getText().toString().trim());
									dialog2.dismiss();
								}

							}else{
								Utils.showToast(AgendaDetails.this,"Please enter session details to share on Twitter.");
							}
						}
					});

					cancel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
							dialog2.dismiss();
						}
					});

					editText.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {

							// The length is checked on every keystroke against the same 140 limit,
							// with the over-limit case tested before the empty case.
							if(editText.getText().toString().trim().length()>140){
								textView.setText("Tweet length limit exceeded. Please remove "+(editText.getText().toString().trim().length()-140)+" or more charachters to post on Twitter wall.");
								textView.setTextColor(getResources().getColor(R.color.redcolor));
							}else if(editText.getText().toString().trim().length()==0){
								textView.setText("Please enter session details to share."); 
								textView.setTextColor(getResources().getColor(R.color.redcolor));
							}else{
								textView.setText("Now you can post.");
								textView.setTextColor(getResources().getColor(R.color.green));
							}
						}

						@Override
						public void beforeTextChanged(CharSequence s, int start,
								int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {						}
					});

					// The window attributes are copied so that only the width changes. They are
					// applied after show() so the dialog spans the full width.
					WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
					lp.copyFrom(dialog2.getWindow().getAttributes());
					lp.width = WindowManager.LayoutParams.FILL_PARENT;

					new CustomFont().overrideFonts(dialog2.findViewById(android.R.id.content));
					dialog2.show();
					dialog2.getWindow().setAttributes(lp);

				}else{
					// Within the limit, the message is posted as generated, without the trim used
					// on the edit path.
					new TwitterPost().Post(AgendaDetails.this, generateMessage(title, dateAndTime));
				}
			}
		});
		dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog error = dialog.show();
		new CustomFont().overrideFonts(error.findViewById(android.R.id.content));
	}

	/**
	 * Asks for confirmation, then shares the generated message on LinkedIn.
	 */
	void shareInLinkedIn(final String title, final String dateAndTime){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage("Are you sure you want to share this session on Linkedin?");
		dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog,int which) {
				dialog.dismiss();
				LinkedinSession session = new LinkedinSession(AgendaDetails.this);
				// With a stored access token the post goes straight out. Otherwise
				// CheckSocialMediaKeysExistsTask receives the message and linkedIn_id.
				if(session.getAccessToken()!= null){
					new Linkedin_Sharing(AgendaDetails.this).shareinLinkedin(generateMessage(title, dateAndTime), "", "http://www.company.example","");
				}else{
					new CheckSocialMediaKeysExistsTask(AgendaDetails.this,linkedIn_id,null,generateMessage(title, dateAndTime)).execute();
				}
			}
		});
		dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog error = dialog.show();
		new CustomFont().overrideFonts(error.findViewById(android.R.id.content));

	}
	/**
	 * Records a check-in for the current session after confirmation. It needs a network
	 * connection.
	 */
	void showAlertForCheckinorCheckOut(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to Check In?");
		builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				dialogInterface.dismiss();
				// Without a connection, only a toast is shown and no task starts.
				if(NetworkCheck.CheckNetwork(getApplicationContext())){
					new InsertAgendaCheckInTimeTask(AgendaDetails.this,agenda_BO.getPkNewsAndEventsId()).execute();
				}else{
					Utils.showToast(AgendaDetails.this, R.string.networkmessage );
				}
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				dialogInterface.dismiss();
			}
		});
		Dialog dialog= builder.show();
		new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
	}
	/**
	 * Adds or removes the session as a favorite, depending on its current flag, after
	 * confirmation.
	 */
	void showAlertForManageFavorites(){
		String msg;
		final String   type;
		// Only "1" counts as a favorite. Any other value offers to add, so the task gets the
		// opposite of the current state.
		if(agenda_BO.getIsAddedToFav().equals("1")){
			msg="Do you want to remove this session from favorites?";
			type= "RemovefromFavorites";
		}else{
			msg="Do you want to add this session to favorites?";
			type="AddtoFavorites";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				dialogInterface.dismiss();
				if(NetworkCheck.CheckNetwork(getApplicationContext())){
					new AddOrRemoveFavSessionTask(AgendaDetails.this,agenda_BO.getPkNewsAndEventsId(), type,new AsyncDoneListener() {

						@Override
						public void onComplete(String strRes) {
							Utils.showToast(AgendaDetails.this, strRes);

							// Success means the response contains "success" in any case. The toast
							// shows the response either way, but local state changes only on
							// success.
							if(strRes.toLowerCase().contains("success")){
								if(type.equals("AddtoFavorites")){
									agenda_BO.setIsAddedToFav("1");
								}else{
									agenda_BO.setIsAddedToFav("0");
								}
								// Opened from any screen other than these, the session is also a
								// row of Agenda.agendas, so that copy is updated and the adapter
								// of the active view mode is refreshed.
								if(!AgendaDetails.cmgfrm.equals("peopledescription") 
										&& !AgendaDetails.cmgfrm.equals("agenda_myschedule")
										&& !AgendaDetails.cmgfrm.equals("homescreen") && !AgendaDetails.cmgfrm.equalsIgnoreCase("glance")
										&& !AgendaDetails.cmgfrm.equalsIgnoreCase("abstractdetails")){
									if(Agenda.agendas.get(positioninArrayList)!=null){
										if(type.equals("AddtoFavorites")){
											Agenda.agendas.get(positioninArrayList).setIsAddedToFav("1");
										}else{
											Agenda.agendas.get(positioninArrayList).setIsAddedToFav("0");
										}
										// selectedOption 0 is backed by viewadapter, and every
										// other value by viewadapter2.
										if(Agenda.selectedOption ==0){
											Agenda.viewadapter.notifyDataSetChanged();
										}else{
											Agenda.viewadapter2.notifyDataSetChanged();
										}
									}
								}
								
								updateFavoriteView();
							}
						}
					}).execute();
				}else{
					Utils.showNetworkOfFAlert(AgendaDetails.this);
				}
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				dialogInterface.dismiss();
			}
		});
		Dialog dialog= builder.show();
		new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
	}
	/**
	 * Chooses removal from the schedule, removal from the waitlist, or the add dialog, depending
	 * on the session's current state.
	 */
	void showAlertForAddorRemoveSchedule(){
		// A confirmed booking is checked before the waitlist. If neither count is positive and
		// getIsAddedSchedule() is negative, no branch runs and nothing happens.
		if(agenda_BO.getIsAddedSchedule() >0){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Do you want to remove this session from schedule?");
			builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					dialogInterface.dismiss();
					// AddorRemoveSchedule reads its input from these static fields, so they must
					// all be set before the activity starts. Request code 5555 marks removals and
					// 3333 marks additions.
					AddorRemoveSchedule.agenda_BO = agenda_BO;
					AddorRemoveSchedule.agendaDate= agenda_BO.getDate();
					AddorRemoveSchedule.status = "RemovefromSchedule";
					AddorRemoveSchedule.cmgfrm = cmgfrm;
					startActivityForResult(new Intent(AgendaDetails.this,AddorRemoveSchedule.class),5555);
				}
			});
			builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					dialogInterface.dismiss();
				}
			});
			Dialog dialog= builder.show();
			new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
		}else if(agenda_BO.getIsAddedtoScheduleQueue() > 0){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Do you want to remove this session from schedule (Waitlist)?");
			builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					dialogInterface.dismiss();
					AddorRemoveSchedule.agenda_BO = agenda_BO;
					AddorRemoveSchedule.agendaDate= agenda_BO.getDate();
					AddorRemoveSchedule.status = "RemovefromScheduleQueue";
					AddorRemoveSchedule.cmgfrm = cmgfrm;
					startActivityForResult(new Intent(AgendaDetails.this,AddorRemoveSchedule.class),5555);
				}
			});
			builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					dialogInterface.dismiss();
				}
			});
			Dialog dialog= builder.show();
			new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
		}else if (agenda_BO.getIsAddedSchedule() == 0){
			AddToScheduleDialog dialog = new AddToScheduleDialog(AgendaDetails.this,agenda_BO,agenda_BO.getDate(), 3333,cmgfrm);
			dialog.show();
			// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The layout is set after
			// show() so it takes effect.
			dialog.getWindow().setLayout(-1, -2);
			
		}
	}


	/**
	 * Offers to delete the reminder if one is set. Otherwise it opens the reminder prompt for the
	 * current calendar event.
	 */
	void showAlerttForReminderAddorRemove(){
		// This flag starts false for each instance and is cleared only after a delete that removed
		// at least one row.
		if(isReminderAdded){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Do you want to remove the Reminder?");
			builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					deleteReminder(0);
				}
			});
			builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			Dialog _dialog= builder.show();
			new CustomFont().overrideFonts(_dialog.findViewById(android.R.id.content));
		}else{
			showAlertForReminder(calendarId);
		}
	}
	/**
	 * Offers to remove a linked calendar event. Otherwise it schedules the session first, or adds
	 * an already scheduled session to the calendar directly.
	 */
	void showAlerttForCalenderAddorRemove(){
		if(calendarId.trim().length()>0 && !calendarId.equals("0")){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Do you want to remove session from the Calendar?");
			builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					removeEventFromCalendar(calendarId);
				}
			});
			builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			Dialog _dialog= builder.show();
			new CustomFont().overrideFonts(_dialog.findViewById(android.R.id.content));
		}else{
			switch (agenda_BO.getIsAddedSchedule()) {
			case 0:
				
				AddorRemoveSchedule.agenda_BO = agenda_BO;
				AddorRemoveSchedule.agendaDate=agenda_BO.getDate();
				// This path adds the session to the calendar with no reminder, so the reminder
				// duration is empty.
				minutes = "";
				AddorRemoveSchedule.isAddToCalender = true;
				AddorRemoveSchedule.isAddReminder = false;
				AddorRemoveSchedule.reminderDuration = minutes;
				AddorRemoveSchedule.cmgfrm = cmgfrm;

				// A maximum of 0 or less means no cap. With a maximum of 50 and 50 attendees, the
				// session is full and is offered as a waitlist entry.
				if(agenda_BO.getMaxAttendees()>0 && agenda_BO.getAttendeeCount() >= agenda_BO.getMaxAttendees()){
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("Session capacity is full, would you like to add this to waitlist?");
					builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							AddorRemoveSchedule.status = "AddtoscheduleQueue";
							startActivityForResult(new Intent(AgendaDetails.this,AddorRemoveSchedule.class),3333);
						}
					});
					// Declining leaves the static fields set but starts nothing.
					builder.setNegativeButton("No", null);
					builder.show();
				}else{
					AddorRemoveSchedule.status = "Addtoschedule";
					startActivityForResult(new Intent(AgendaDetails.this,AddorRemoveSchedule.class),3333);
				}
				
				break;

			// An already scheduled session goes straight to the calendar with no reminder
			// duration.
			default:
				addEventTocalendarAndSetReminder("");
				break;
			}
		}
	}

	/**
	 * Mode 1 deletes silently, and any other mode shows a toast for the outcome. If no rows are
	 * deleted, the flag and the view stay as they were.
	 */
	void deleteReminder(int mode){
		int rows = CalendarUtils.deleteAllReminderOfEvent(getContentResolver(), calendarId);
		if(rows>0){
			isReminderAdded = false;
			if(mode!=1){
				Utils.showToast(AgendaDetails.this, "Reminder deleted successfully.");
			}
			updateReminderView();
		}else {
			if(mode!=1){
				Utils.showToast(AgendaDetails.this, "There might be some problem in deleting the reminder.");
			}
		}
	}

}
