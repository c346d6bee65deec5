/*
 * Loads one agenda session's details for the logged-in user from a SOAP agenda service and opens
 * the AgendaDetails screen with them. doInBackground retries serviceCallForDetails, which turns
 * each row of the reply into agenda_BO. onPostExecute stores the result in the static field
 * AgendaDetails.agenda_BO before starting that activity, so it must be set before the start. The
 * progress dialog cannot be cancelled, so the user waits until the call finishes. When isFinish is
 * true, the calling context is cast to Activity and finished, so the caller must then be an
 * Activity.
 */
package com.alrira.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.alrira.AgendaDetails;
import com.alrira.CustomFont;
import com.alrira.bo.Agenda_BO;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetSessionDetailsByIdTask extends AsyncTask<Void, Void, Void> {
	private Context context;
	private ProgressDialog dlg;
	private String agendaId;
	private Agenda_BO agenda_BO;
	/**
	 * When true, the calling Activity is finished right after AgendaDetails is started.
	 */
	private boolean isFinish;
	private static final String SOAP_ACTION = "http://tempuri.org/GetSessionDetailsById";
	private static final String METHOD_NAME = "GetSessionDetailsById";
	private static final String URL = "https://m.services.example/AgendaService.asmx?wsdl";

	public GetSessionDetailsByIdTask(Context context, String agendaId,boolean isfinish) {
		this.context = context;
		this.agendaId = agendaId;
		this.isFinish=isfinish;
	}

	protected void onPreExecute() {

		dlg = new ProgressDialog(context);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(false);
		dlg.setMessage("Please wait....");
		dlg.show();
		new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));

	}

	@Override
	protected Void doInBackground(Void... arg0) {

		// Up to four attempts, each retried only after a SocketException. Any other exception, or
		// any failure on the fourth call, is printed and leaves agenda_BO as it stood.
		try {
			serviceCallForDetails();
		} catch (SocketException e) {
			try {
				serviceCallForDetails();
			} catch (SocketException e1) {
				try {
					serviceCallForDetails();
				} catch (SocketException e2) {
						try {
							serviceCallForDetails();
						} catch (Exception e3) {
							e3.printStackTrace();
						}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	void serviceCallForDetails() throws Exception {
		SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
		// The session id goes out under the parameter name newsandEventsId, together with the
		// logged-in user's id.
		request.addProperty("newsandEventsId", agendaId);
		request.addProperty("personId", UservaluesModel.getLoginUserValues()
				.getUserId());

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.call(SOAP_ACTION, envelope);
		SoapObject response = (SoapObject) envelope.bodyIn;
		SoapObject returnObj = (SoapObject) response
				.getProperty("GetSessionDetailsByIdResult");
		SoapObject resultWrapper = (SoapObject) returnObj.getProperty(1);
		SoapObject returnObj2 = (SoapObject) resultWrapper
				.getProperty("NewDataSet");

		// Each row replaces agenda_BO with a new object before its fields are parsed. With several
		// rows the last row reached wins, even if that row failed partway and is only partly
		// filled.
		for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
			// Errors are caught per row, so a bad number in one row prints a trace and the loop
			// goes on to the next row.
			try {
				SoapObject persondetails = (SoapObject) returnObj2
						.getProperty(i);
				agenda_BO = new Agenda_BO();
				agenda_BO
						.setPkNewsAndEventsId(persondetails
								.getPrimitivePropertySafelyAsString("PKNewsAndEventsId"));
				// Turns the entity "&amp;" back into "&"; "\\&" in the replacement is a literal
				// ampersand. For example, "Q&amp;A" becomes "Q&A".
				agenda_BO.setTitle(persondetails
						.getPrimitivePropertySafelyAsString("Title").replaceAll(
								"\\&amp;", "\\&"));
				agenda_BO.setSummary(persondetails
						.getPrimitivePropertySafelyAsString("Summary")
						.replaceAll("\\&amp;", "\\&"));
				agenda_BO.setEndTime(persondetails
						.getPrimitivePropertySafelyAsString("Endtime"));
				agenda_BO.setStartTime(persondetails
						.getPrimitivePropertySafelyAsString("StartTime"));
				agenda_BO.setDate(persondetails
						.getPrimitivePropertySafelyAsString("NewDate"));
				agenda_BO.setFormatedDate(persondetails
						.getPrimitivePropertySafelyAsString("NewDate1"));
				agenda_BO
						.setLocation(persondetails
								.getPrimitivePropertySafelyAsString("Location")
								.replaceAll("\\&amp;", "\\&"));
				agenda_BO
						.setTrackName(persondetails
								.getPrimitivePropertySafelyAsString("TrackName")
								.replaceAll("\\&amp;", "\\&"));
				agenda_BO
						.setCheckSchedule(persondetails
								.getPrimitivePropertySafelyAsString("IsAddedtoSchedule"));
				agenda_BO
						.setCommentCount(persondetails
								.getPrimitivePropertySafelyAsString("CommentsCount"));
				agenda_BO
						.setAgendaSponsors(persondetails
								.getPrimitivePropertySafelyAsString("AgendaSponsors"));
				agenda_BO
						.setLevelName(persondetails
								.getPrimitivePropertySafelyAsString("LevelName")
								.replaceAll("\\&amp;", "\\&"));

				// A blank IsAddedtoSchedule becomes 0, and otherwise it is parsed as an int.
				// Non-numeric text throws here, and the fields after it stay unset.
				if (agenda_BO.getCheckSchedule().trim().length() > 0)
					agenda_BO.setIsAddedSchedule(Integer.parseInt(agenda_BO
							.getCheckSchedule().trim()));
				else
					agenda_BO.setIsAddedSchedule(0);

				String isLiked = persondetails
						.getPrimitivePropertySafelyAsString("IsLiked");

				// Liked only when IsLiked parses to a positive number. For example, "1" gives
				// true, and "0" or "" gives false.
				if (isLiked.trim().length() > 0
						&& Integer.parseInt(isLiked) > 0) {
					agenda_BO.setLiked(true);
				} else {
					agenda_BO.setLiked(false);
				}

				String likeCount = persondetails
						.getPrimitivePropertySafelyAsString("LikesCount");

				if (likeCount.trim().length() > 0) {
					agenda_BO.setLikeCount(Integer.parseInt(likeCount));
				} else {
					agenda_BO.setLikeCount(0);
				}
				
				
				agenda_BO
				.setSessionTypes(persondetails
						.getPrimitivePropertySafelyAsString("SessionTypes"));
				agenda_BO
				.setSessionLevels(persondetails
						.getPrimitivePropertySafelyAsString("SessionLevels"));
				agenda_BO
				.setSesisonAudience(persondetails
						.getPrimitivePropertySafelyAsString("SesisonAudience"));
				agenda_BO
				.setSesisonCategories(persondetails
						.getPrimitivePropertySafelyAsString("SesisonCategories"));
				agenda_BO
				.setSesisonTags(persondetails
						.getPrimitivePropertySafelyAsString("SesisonTags"));
				
				agenda_BO.setIsAddedToFav(persondetails.getPrimitivePropertySafelyAsString("IsAddedToFav"));
				
				agenda_BO.setAgendaSponsorsWithType(persondetails
						.getPrimitivePropertySafelyAsString("AgendaSponsorsWithType"));

				// AttendeeCount, MaxAttendees and IsAddedtoScheduleQueue each become 0 when blank
				// and are parsed as ints otherwise.
				String AttendeeCount = persondetails
						.getPrimitivePropertySafelyAsString("AttendeeCount").trim();
				if (AttendeeCount.length() > 0) {
					
					agenda_BO.setAttendeeCount(Integer.parseInt(AttendeeCount));
				} else {
					agenda_BO.setAttendeeCount(0);
				}
				
				String MaxAttendees = persondetails
						.getPrimitivePropertySafelyAsString("MaxAttendees").trim();
				if (MaxAttendees.trim().length() > 0) {
					agenda_BO.setMaxAttendees(Integer.parseInt(MaxAttendees));
				} else {
					agenda_BO.setMaxAttendees(0);
				}
				
				String IsAddedtoScheduleQueue = persondetails
						.getPrimitivePropertySafelyAsString("IsAddedtoScheduleQueue").trim();
				if (IsAddedtoScheduleQueue.length() > 0) {
					agenda_BO.setIsAddedtoScheduleQueue(Integer.parseInt(IsAddedtoScheduleQueue));
				} else {
					agenda_BO.setIsAddedtoScheduleQueue(0);
				}
				

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onPostExecute(Void result) {
		dlg.dismiss();
		// Still null when no row was reached, for example when every attempt failed or NewDataSet
		// was empty.
		if (agenda_BO == null) {
			Utils.showToast(context, "Error in retrieving");
			return;
		}
		try {
			AgendaDetails.agenda_BO = agenda_BO;
			// Coming from "peopledescription", FLAG_ACTIVITY_CLEAR_TOP brings an AgendaDetails
			// already in the back stack to the top and closes the activities above it, instead of
			// stacking another copy.
			if(AgendaDetails.cmgfrm.equalsIgnoreCase("peopledescription")){
			context.startActivity(new Intent(context, AgendaDetails.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}else
				context.startActivity(new Intent(context, AgendaDetails.class));	
			// Called after startActivity so that the new screen is already requested when the
			// caller closes.
			if(isFinish)
			((Activity) context).finish();
		} catch (Exception e) {
			Utils.showToast(context, "Error in retrieving");
		}
	}
}
