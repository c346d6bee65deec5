/*
 * Loads one meeting's details and its invitations from a SOAP meeting service on a background
 * thread, with a blocking progress dialog shown meanwhile. onPreExecute shows the dialog on the UI
 * thread. doInBackground then runs callMobile_GetMeetingDetailsById, retrying on socket errors,
 * and the call fills the meetingBO and invitations fields. onPostExecute dismisses the dialog and
 * either shows a slow-network toast or passes meetingBO to the listener. The timeOut flag is the
 * only failure signal that travels from the background thread to onPostExecute.
 */
package com.alrira.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.alrira.CustomFont;
import com.alrira.bo.MeetingBO;
import com.alrira.bo.MeetingInvitationBO;
import com.alrira.listener.MeetingDetailsAsyncDoneListener;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Mobile_GetMeetingDetailsByIdTask extends AsyncTask<Void, Void, Void> {

	private Context context;
	private static final String URL = "https://m.services.eventapp.example/MeetingService.asmx?wsdl";
	private static final String METHOD_NAME = "Mobile_GetMeetingDetailsById_v2";

	/**
	 * Cleared only after a transport call returns, so a retried attempt starts from an empty list
	 * and never holds rows twice.
	 */
	private ArrayList<MeetingInvitationBO> invitations = new ArrayList<MeetingInvitationBO>();

	private MeetingDetailsAsyncDoneListener listener;

	private ProgressDialog dlg;
	private String meetingId;
	private String meetingCategory;
	/**
	 * Reset to false before each attempt and set true only when an attempt ends in a
	 * SocketTimeoutException.
	 */
	private boolean timeOut = false;

	private MeetingBO meetingBO;

	public Mobile_GetMeetingDetailsByIdTask(Context context, String meetingId,
			String meetingCategory, MeetingDetailsAsyncDoneListener listener) {
		this.context = context;
		this.meetingId = meetingId;
		this.meetingCategory = meetingCategory;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		// The dialog cannot be cancelled by the user, so it stays up until onPostExecute dismisses
		// it.
		dlg = new ProgressDialog(context);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(false);
		dlg.setMessage("Please wait....");
		dlg.show();

		CustomFont cf = new CustomFont();
		// Done after show(), when the dialog's views exist, so the app font can be applied to
		// them.
		cf.overrideFonts(dlg.findViewById(android.R.id.content));
	}

	@Override
	protected Void doInBackground(Void... arg0) {

		// Retry the call up to three more times on socket errors
		try {
			// SocketTimeoutException is not a subclass of SocketException, so a timeout is never
			// retried. It lands in the sibling timeout catch at the same nesting level. For
			// example, a SocketException on the first try followed by a timeout on the second
			// leaves timeOut true, and the toast is shown.
			timeOut = false;
			callMobile_GetMeetingDetailsById();

		} catch (SocketException e) {

			try {
				timeOut = false;
				callMobile_GetMeetingDetailsById();

			} catch (SocketException e1) {

				try {
					timeOut = false;
					callMobile_GetMeetingDetailsById();

				} catch (SocketException e2) {

					// Last attempt. A SocketException here falls to the generic catch and is only
					// printed, so timeOut stays false and the listener is still called.
					try {
						timeOut = false;
						callMobile_GetMeetingDetailsById();

					} catch (SocketTimeoutException ee) {
						timeOut = true;
					} catch (Exception ee) {
						ee.printStackTrace();
					}

				} catch (SocketTimeoutException ee1) {
					timeOut = true;
				} catch (Exception ee1) {
					ee1.printStackTrace();
				}

			} catch (SocketTimeoutException ee1) {
				timeOut = true;
			} catch (Exception ee1) {
				ee1.printStackTrace();
			}

		} catch (SocketTimeoutException ee1) {
			timeOut = true;
		} catch (Exception ee1) {
			ee1.printStackTrace();
		}

		return null;
	}

	/**
	 * Sends meetingId, type and the logged-in user's id. The reply is walked from bodyIn to the
	 * method's Result element, then to its second child, then to NewDataSet. Each row of
	 * NewDataSet is sorted by the text of its first attribute. If that text contains "Meeting",
	 * the row fills meetingBO. Otherwise, if it contains "Invitation", the row adds an invitation.
	 * A row matching neither is skipped. A later "Meeting" row overwrites fields set by an earlier
	 * one.
	 */
	void callMobile_GetMeetingDetailsById() throws Exception {
		SoapObject request = new SoapObject("http://tempuri.org/",
				METHOD_NAME);
		System.out.println(meetingId + "::" + meetingCategory + "::"
				+ UservaluesModel.getLoginUserValues().getUserId());
		request.addProperty("meetingId", meetingId);
		request.addProperty("type", meetingCategory);
		request.addProperty("currentUserId", UservaluesModel
				.getLoginUserValues().getUserId());

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// Switches ksoap2 into its .NET-compatible serialization for the request.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		androidHttpTransport.call("http://tempuri.org/" + METHOD_NAME,
				envelope);

		invitations.clear();
		// Because meetingBO is assigned only here, it stays null when no attempt gets past the
		// transport call.
		meetingBO = new MeetingBO();
		SoapObject response = (SoapObject) envelope.bodyIn;
		response = (SoapObject) response.getProperty(METHOD_NAME + "Result");
		// Assumes the Result holds at least two children and that the second contains NewDataSet.
		// Any other shape throws, and doInBackground prints that exception without a retry.
		response = (SoapObject) response.getProperty(1);
		SoapObject getData = (SoapObject) response.getProperty("NewDataSet");
		for (int i = 0; i < getData.getPropertyCount(); i++) {
			SoapObject meetingdetails = (SoapObject) getData.getProperty(i);

			// The "Meeting" test runs first, so an attribute text containing both words is treated
			// as the meeting row.
			if (meetingdetails.getAttribute(0).toString().contains("Meeting")) {

				meetingBO.setBoothNumber(meetingdetails
						.getPrimitivePropertySafelyAsString("BoothNumberId"));
				meetingBO.setOrganizerCompanyName(meetingdetails
						.getPrimitivePropertySafelyAsString("CompanyName"));
				// The safe getter returns an empty string for a missing property, so trim() has a
				// value to work on.
				meetingBO.setDesc(meetingdetails
						.getPrimitivePropertySafelyAsString("Description")
						.trim());
				meetingBO
						.setIsgroupmeeting(Boolean.parseBoolean(meetingdetails
								.getPrimitivePropertySafelyAsString("IsGroupMeeting")));

				meetingBO.setLocation(meetingdetails
						.getPrimitivePropertySafelyAsString("Location"));
				meetingBO.setCategory(meetingdetails
						.getPrimitivePropertySafelyAsString("MeetingCategory"));
				meetingBO.setDate(meetingdetails
						.getPrimitivePropertySafelyAsString("MeetingDate"));
				meetingBO.setMeetingId(meetingdetails
						.getPrimitivePropertySafelyAsString("MeetingId"));
				meetingBO
						.setMeetingInvitationId_detail(meetingdetails
								.getPrimitivePropertySafelyAsString("MeetingInvitationId"));
				meetingBO.setOrganizerId(meetingdetails
						.getPrimitivePropertySafelyAsString("OrganizerId"));
				meetingBO.setOrganizerName(meetingdetails
						.getPrimitivePropertySafelyAsString("OrganizerName"));
				meetingBO
						.setParticipantId_detail(meetingdetails
								.getPrimitivePropertySafelyAsString("ParticipantId"));
				meetingBO
						.setParticipants_detail(meetingdetails
								.getPrimitivePropertySafelyAsString("Participants"));
				meetingBO.setPrefferdMeetingPoint(meetingdetails
						.getPrimitivePropertySafelyAsString("PreferredMeetingPoint"));
				meetingBO.setSlot(meetingdetails
						.getPrimitivePropertySafelyAsString("SlotTime"));
				meetingBO.setSubject(meetingdetails
						.getPrimitivePropertySafelyAsString("Subject").trim());

				meetingBO.setMeetingNoteId(meetingdetails
						.getPrimitivePropertySafelyAsString("MeetingNoteId"));

			} else if (meetingdetails.getAttribute(0).toString()
					.contains("Invitation")) {
				MeetingInvitationBO invitationBO = new MeetingInvitationBO();
				invitationBO.setmInvitationId(meetingdetails
						.getPrimitivePropertySafelyAsString("InvitationId"));
				invitationBO
						.setParticipantId(meetingdetails
								.getPrimitivePropertySafelyAsString("ParticipantId"));
				invitationBO.setPhotoGuid(meetingdetails
						.getPrimitivePropertySafelyAsString("PhotoGuid"));
				invitationBO.setStatus(meetingdetails
						.getPrimitivePropertySafelyAsString("ParticipantStatus"));
				invitationBO.setParticipantName(meetingdetails
						.getPrimitivePropertySafelyAsString("ParticipantName"));
				invitationBO.setCompanyName(meetingdetails
						.getPrimitivePropertySafelyAsString("CompanyName"));
				invitationBO.setEmail(meetingdetails
						.getPrimitivePropertySafelyAsString("Email"));

				invitations.add(invitationBO);
			}

		}

		// Attached once all rows are read, so the invitations appear in reply order.
		meetingBO.setInvitationsList(invitations);

	}

	@Override
	protected void onPostExecute(Void result) {
		dlg.dismiss();
		// On a timeout only the toast is shown and the listener is not called. Otherwise the
		// listener gets meetingBO, which may be null if every attempt failed before parsing.
		if (timeOut) {
			Utils.showToast(context, R.string.networkSlowMessage);
		} else {
			listener.onComplete(meetingBO);
		}
	}
}
