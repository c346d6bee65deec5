/*
 * Asks whether to add a session to the personal schedule (to its waitlist when the session is
 * full), optionally also to the device calendar, then starts AddorRemoveSchedule for a result on
 * the activity with the given request code.
 */
package com.alrira.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alrira.AddorRemoveSchedule;
import com.alrira.bo.Agenda_BO;
import com.alrira.utils.Utils;

import alrira.com.aesp.R;

public class AddToScheduleDialog extends Dialog {
	private Activity activity;
	private Agenda_BO agenda_BO;
	/**
	 * cmgfrm is passed on unchanged to AddorRemoveSchedule.
	 */
	private String date, cmgfrm;
	private int requestCode;

	public AddToScheduleDialog(Activity activity, Agenda_BO agenda_BO, String date, int requestCode, String cmgfrm) {
		super(activity);
		this.activity = activity;
		this.agenda_BO = agenda_BO;
		this.date = date;
		this.requestCode = requestCode;
		this.cmgfrm = cmgfrm;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.addtoschedule_dialog);
		// A session counts as full only when it has a positive limit and the attendee count has
		// reached it; a limit of 0 or less means there is no cap. For example, a limit of 50 with
		// 50 attendees is full, but a limit of 0 with 200 attendees is not.
		final boolean full = agenda_BO.getMaxAttendees() > 0 && agenda_BO.getAttendeeCount() >= agenda_BO.getMaxAttendees();
		((TextView) findViewById(R.id.message)).setText(full ? "Session capacity is full, would you like to add this to waitlist?"
				: "Do you want to add " + Utils.convertHTMLTEXT(agenda_BO.getTitle()) + " to your schedule?");
		// The box is read only when Add is clicked, so the last state the user set is the one
		// used.
		final CheckBox calendar = (CheckBox) findViewById(R.id.addToCalender);
		findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is closed before the next step starts. The full flag worked out at
				// creation still picks the waitlist action even if seats have freed up since.
				dismiss();
				AddorRemoveSchedule.start(activity, agenda_BO, date, full ? "AddtoscheduleQueue" : "Addtoschedule",
						calendar.isChecked(), cmgfrm, requestCode);
			}
		});
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
