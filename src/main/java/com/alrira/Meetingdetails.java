/* Details of one meeting, with what the user may do with it. */
package com.alrira;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrira.asynctask.CancelMeetingTask;
import com.alrira.asynctask.RemoveParticipantFromMeetingTask;
import com.alrira.bo.MeetingBO;
import com.alrira.bo.MeetingInvitationBO;
import com.alrira.listener.AsyncDoneListener;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import alrira.com.aesp.R;

/**
 * Shows the meeting the caller put in meetingBo (subject, date, time, place, organizer,
 * participants and description). An invitation awaiting the user's answer can be accepted or
 * declined; a meeting can be cancelled (the whole meeting by its organizer, else the user's own
 * invitation); its organizer can remove a participant and reschedule it: the new date and slot go
 * through SelectMeetingtype, which opens this screen again with comingfromReschedule set.
 */
public class Meetingdetails extends Activity {
	/**
	 * Set by the screen that opens this one; onCreate reads them to decide what to show and which
	 * buttons to offer.
	 */
	public static String participantId, meetingid, date, meetingtime, organizerId, category, meetingstatus, meetingInvitationId;
	/**
	 * 1 offers accept and decline to a user who is not the organizer; any value up to 3 offers
	 * cancel, and also reschedule to the organizer, unless isFromMySchedule is set.
	 */
	public static int cmgfrom;
	public static boolean anyOneConfirmed, isgroupmeeting, isFromMySchedule;
	public static MeetingBO meetingBo;
	/**
	 * comingfromReschedule is cleared as soon as it is read, so only the one opening after a
	 * reschedule sends the call.
	 */
	public static boolean isCancelledByOrganizer, comingfromReschedule;
	public static String prefferedMeetingPoint, rescheduledMeetingDate, rescheduledSlotTime;
	public static int participantPreferredBoothId;

	private static final String URL = "https://m.services.eventapp.example/MeetingService.asmx?wsdl";
	private static final String NAMESPACE = "http://tempuri.org/";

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
		// Reschedule path: sends the new date, slot and booth read from the statics, then returns
		// without building the details view; the reply goes to done.
		if (comingfromReschedule) {
			comingfromReschedule = false;
			// Arguments alternate name and value; MeetingCall turns each pair into one request
			// property.
			new MeetingCall("RescheduleMeeting").execute("meetingId", meetingid, "meetingDate", rescheduledMeetingDate,
					"slotTime", rescheduledSlotTime, "preferredMeetingPoint", String.valueOf(participantPreferredBoothId));
			return;
		}
		// Without meetingBo there is nothing to show, and only Back works.
		if (meetingBo == null)
			return;
		String text = "Subject: " + meetingBo.getSubject() + "\nDate: " + date + "\nTime: " + meetingtime
				+ "\nLocation: " + meetingBo.getLocation() + "\nOrganizer: " + meetingBo.getOrganizerName()
				+ "\nParticipants: " + participants() + "\nStatus: " + meetingstatus
				+ "\n\n" + meetingBo.getDesc();
		((TextView) findViewById(R.id.meetingDetailsText)).setText(text);
		// The user is the organizer only when their id equals organizerId; a null organizerId
		// gives false.
		boolean organizer = UservaluesModel.getLoginUserValues().getUserId().equals(organizerId);
		// With cmgfrom 2 and not from My Schedule, open is true and awaiting false: cancel is
		// shown, accept and decline are hidden.
		boolean open = cmgfrom <= 3 && !isFromMySchedule;
		boolean awaiting = cmgfrom == 1 && !organizer;
		// show() returns the view whether or not it is visible, so a listener is attached even to
		// hidden buttons.
		show(R.id.accept, awaiting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				respond(MyMeetingsActivity.CONFIRMED_MEETINGS);
			}
		});
		show(R.id.decline, awaiting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				respond(MyMeetingsActivity.DECLINED_MEETINGS);
			}
		});
		show(R.id.cancelMeeting, open).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes isCancelledByOrganizer and both ids; the reply goes to done.
				new CancelMeetingTask(Meetingdetails.this, isCancelledByOrganizer, meetingInvitationId, meetingid, done).execute();
			}
		});
		// Reschedule controls appear only for the organizer of an open meeting.
		show(R.id.rescheduleLayout, open && organizer);
		// The new date goes to SelectMeetingtype as MM-dd-yyyy.
		if (date != null && date.length() >= 10)
			((EditText) findViewById(R.id.rescheduleDate)).setText(date.substring(5, 7) + "-" + date.substring(8, 10) + "-"
					+ date.substring(0, 4));
		((EditText) findViewById(R.id.rescheduleSlot)).setText(meetingtime);
		// The text as edited goes to SelectMeetingtype's statics untrimmed of format, so whatever
		// the user types is what that screen gets.
		findViewById(R.id.reschedule).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectMeetingtype.date = ((EditText) findViewById(R.id.rescheduleDate)).getText().toString().trim();
				SelectMeetingtype.slot = ((EditText) findViewById(R.id.rescheduleSlot)).getText().toString().trim();
				startActivity(new Intent(Meetingdetails.this, SelectMeetingtype.class));
			}
		});
		LinearLayout removable = (LinearLayout) findViewById(R.id.participantsLayout);
		// One remove button per invitation, only for the organizer of an open meeting; each button
		// captures its own invitation.
		if (open && organizer && meetingBo.getInvitationsList() != null) {
			for (final MeetingInvitationBO invitation : meetingBo.getInvitationsList()) {
				Button remove = new Button(this);
				remove.setText("Remove " + invitation.getParticipantName());
				remove.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new RemoveParticipantFromMeetingTask(Meetingdetails.this, invitation.getmInvitationId(), done).execute();
					}
				});
				removable.addView(remove);
			}
		}
	}

	/**
	 * Without an invitations list, participants_detail is shown with each ";" turned into a line
	 * break, so "A;B" becomes "A" and "B" on two lines.
	 */
	private String participants() {
		if (meetingBo.getInvitationsList() == null)
			return meetingBo.getParticipants_detail().replace(";", "\n");
		String text = "";
		for (MeetingInvitationBO invitation : meetingBo.getInvitationsList())
			text += "\n" + invitation.getParticipantName() + " (" + invitation.getStatus() + ")";
		return text;
	}

	/**
	 * Any view other than VISIBLE is set to GONE, so a hidden control takes no space.
	 */
	private View show(int id, boolean visible) {
		View view = findViewById(id);
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
		return view;
	}

	private void respond(String status) {
		// The status constants come from MyMeetingsActivity.
		new MeetingCall("RespondToMeetingRequest").execute("meetingInvitationId", meetingInvitationId, "status", status);
	}

	/** After a change: the reply as a toast, then the meetings again, loaded afresh. */
	private final AsyncDoneListener done = new AsyncDoneListener() {
		@Override
		public void onComplete(String strRes) {
			// A null reply means the call failed; the screen stays open.
			if (strRes == null) {
				Utils.showToast(Meetingdetails.this, "Error in retrieving.");
				return;
			}
			Utils.showToast(Meetingdetails.this, strRes);
			// The shared meeting list is emptied before leaving, so the next meetings screen
			// cannot show the list as it was before this change.
			MyMeetingsActivity.meetingList.clear();
			finish();
			// Returns to My Schedule or to My Meetings, whichever opened the meeting, with
			// CLEAR_TOP so an existing instance is reused.
			startActivity(new Intent(Meetingdetails.this, isFromMySchedule ? AgendaMySchedules.class : MyMeetingsActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
	};

	/** One call to the meeting service with the name/value pairs given, plus the user and conference. */
	private class MeetingCall extends AsyncTask<String, Void, String> {
		private final String method;
		private ProgressDialog dlg;

		MeetingCall(String method) {
			this.method = method;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(Meetingdetails.this);
			// Not cancelable, so the user cannot leave while the call runs.
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		@Override
		protected String doInBackground(String... values) {
			try {
				SoapObject request = new SoapObject(NAMESPACE, method);
				// Pairs are read two at a time; an odd trailing value is ignored, so four values
				// make two properties.
				for (int i = 0; i + 1 < values.length; i += 2)
					request.addProperty(values[i], values[i + 1]);
				// The user and conference ids are added after the caller's pairs.
				request.addProperty("currentUserId", UservaluesModel.getLoginUserValues().getUserId());
				request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// ksoap2's dotNet flag makes the envelope match what .NET ASMX services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				// The SOAP action is the namespace followed by the method name.
				new HttpTransportSE(URL).call(NAMESPACE + method, envelope);
				return envelope.getResponse().toString();
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, network or parsing, comes back as null, which done reports as
				// "Error in retrieving."
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed before done runs, because done may finish this activity.
			dlg.dismiss();
			done.onComplete(result);
		}
	}
}
