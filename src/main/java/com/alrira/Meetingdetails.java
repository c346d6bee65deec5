/* Details of one meeting. */
package com.alrira;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrira.bo.MeetingBO;

import alrira.com.aesp.R;

/**
 * Shows the meeting the caller put in meetingBo (subject, date, time, place, organizer,
 * participants and description).
 */
public class Meetingdetails extends Activity {
	public static String participantId, meetingid, date, meetingtime, organizerId, category, meetingstatus, meetingInvitationId;
	public static int cmgfrom;
	public static boolean anyOneConfirmed, isgroupmeeting, isFromMySchedule;
	public static MeetingBO meetingBo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meetingdetails);
		((TextView) findViewById(R.id.jujamatitle)).setText("Meeting Details");
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (meetingBo == null)
			return;
		String text = "Subject: " + meetingBo.getSubject() + "\nDate: " + date + "\nTime: " + meetingtime
				+ "\nLocation: " + meetingBo.getLocation() + "\nOrganizer: " + meetingBo.getOrganizerName()
				+ "\nParticipants: " + meetingBo.getParticipants_detail().replace(";", "\n") + "\nStatus: " + meetingstatus
				+ "\n\n" + meetingBo.getDesc();
		((TextView) findViewById(R.id.meetingDetailsText)).setText(text);
	}
}
