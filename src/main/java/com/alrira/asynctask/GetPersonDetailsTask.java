/* Loads a person's details (PeopleService GetPersonById), fills PeopleDescription's statics, then opens PeopleDescription. */
package com.alrira.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.alrira.CustomFont;
import com.alrira.PeopleDescription;
import com.alrira.bo.Agenda_BO;
import com.alrira.bo.DataPoint_BO;
import com.alrira.bo.Documents_BO;
import com.alrira.bo.Notes_bo;
import com.alrira.bo.PersonDetails_BO;
import com.alrira.bo.PersonProfile_BO;
import com.alrira.bo.SpeakerDocuments_BO;
import com.alrira.bo.SpeakerVideos_BO;
import com.alrira.bo.Videos_BO;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.io.InputStream;
import java.net.SocketException;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The result type doubles as the status: doInBackground hands onPostExecute either a filled
 * PersonDetails_BO or null, and null is the only failure signal the UI step checks.
 */
public class GetPersonDetailsTask extends AsyncTask<Void, Void, PersonDetails_BO> {
	private static final String URL = "https://m.services.example/PeopleService.asmx?wsdl";
	private static final String METHOD_NAME = "GetPersonById";

	private Activity context;
	private ProgressDialog dlg;
	private String personId, companyId;
	/**
	 * Carried through untouched and copied into PeopleDescription.am_count once the details
	 * arrive.
	 */
	private int amCount;
	/**
	 * Set on the worker thread inside getPersonById and read in onPostExecute; AsyncTask makes
	 * writes in doInBackground visible to onPostExecute, so no extra locking is used.
	 */
	private Bitmap image;

	public GetPersonDetailsTask(Activity context, String personId, String companyId, int amCount) {
		this.context = context;
		this.personId = personId;
		this.companyId = companyId;
		this.amCount = amCount;
	}

	@Override
	protected void onPreExecute() {
		// The dialog cannot be cancelled by touch or by the back key, so it stays up until
		// onPostExecute dismisses it, whatever the outcome.
		dlg = new ProgressDialog(context);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(false);
		dlg.setMessage("Please wait....");
		dlg.show();
		// The font override is applied to the dialog's content view once the dialog is shown.
		new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
	}

	@Override
	protected PersonDetails_BO doInBackground(Void... params) {
		// Up to four attempts: a SocketException moves on to the next try, any other exception
		// gives up at once with null, and four socket failures in a row also end in null.
		for (int i = 0; i < 4; i++) {
			try {
				return getPersonById();
			} catch (SocketException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	PersonDetails_BO getPersonById() throws Exception {
		SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
		// personId is trimmed and parsed as an int, so " 42 " is sent as 42; a non-numeric or null
		// id throws, which doInBackground treats as a failure that is not retried.
		request.addProperty("personId", Integer.valueOf(personId.trim()));
		request.addProperty("currentUserId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
		request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
		// A null or blank companyId is sent as 0, while " 7 " becomes 7.
		request.addProperty("companyId", Integer.valueOf(companyId == null || companyId.trim().length() == 0 ? "0" : companyId.trim()));

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		new HttpTransportSE(URL).call("http://tempuri.org/" + METHOD_NAME, envelope);

		// The rows are taken from the NewDataSet child of property index 1 of GetPersonByIdResult;
		// a reply of another shape fails the casts and the task ends with null.
		SoapObject result = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty("GetPersonByIdResult");
		SoapObject rows = (SoapObject) ((SoapObject) result.getProperty(1)).getProperty("NewDataSet");

		PersonDetails_BO details = new PersonDetails_BO();
		PersonProfile_BO profile = details.getProfile_BO();
		// Counts start at "0" so the profile still has numbers when no MeetingCounts row is
		// present.
		profile.setRequestedCount("0");
		profile.setReceivedCount("0");
		profile.setConfirmedCount("0");
		String photo = "";
		for (int i = 0; i < rows.getPropertyCount(); i++) {
			SoapObject row = (SoapObject) rows.getProperty(i);
			// Each row names its table in its first attribute, and rows are routed by substring
			// match, so the order of the branches matters. SpeakerVideos must be tested before
			// Videos, and SpeakerDocuments before Documents, because each longer name contains the
			// shorter one. Rows that match no branch are skipped.
			String table = row.getAttributeAsString(0);
			if (table.contains("Profile")) {
				profile.setPkPersonId(value(row, "PKPersonId"));
				profile.setFkCompanyId(value(row, "FKCompanyId"));
				profile.setPersonName(value(row, "PersonName"));
				profile.setCompanyName(value(row, "CompanyName"));
				profile.setJobTitle(value(row, "JobTitle"));
				String city = value(row, "City"), state = value(row, "State"), country = value(row, "Country");
				// City and state are joined with ", " only when both are present: Springfield and
				// IL give "Springfield, IL", while IL alone gives "IL". A non-empty country then
				// goes on a second line, or stands alone when city and state are both empty.
				String address = city.length() > 0 && state.length() > 0 ? city + ", " + state : city + state;
				profile.setAddress(country.length() > 0 ? (address.length() > 0 ? address + "\n" + country : country) : address);
				profile.setPersonalProfile(value(row, "PersonalProfile"));
				profile.setPersonalInterest(value(row, "PersonalInterest"));
				profile.setTwitter(value(row, "Twitter"));
				profile.setFacebook(value(row, "Facebook"));
				profile.setLinkedIn(value(row, "LinkedIn"));
				profile.setWebsite(value(row, "Website"));
				profile.setProspect(value(row, "Prospect"));
				profile.setFollowStatus(value(row, "FollowStatus"));
				// Empty flags fall back to "0", and CanReceiveMeetingRequest falls back to
				// "false", so readers of the profile never see a blank flag.
				profile.setSendMeeting(value(row, "SendMeeting").length() > 0 ? value(row, "SendMeeting") : "0");
				profile.setSendMessage(value(row, "SendMessage").length() > 0 ? value(row, "SendMessage") : "0");
				profile.setCanReceiveMeetingRequest(value(row, "CanReceiveMeetingRequest").length() > 0 ? value(row, "CanReceiveMeetingRequest") : "false");
				// If several Profile rows arrive, the last one's values and photo address win.
				photo = value(row, "PhotoGuid");
			} else if (table.contains("MeetingCounts")) {
				profile.setRequestedCount(value(row, "RequestedCount"));
				profile.setReceivedCount(value(row, "ReceivedCount"));
				profile.setConfirmedCount(value(row, "ConfirmedCount"));
			} else if (table.contains("Notes")) {
				Notes_bo note = new Notes_bo();
				note.setNoteId(value(row, "Id"));
				note.setNote(value(row, "Message"));
				note.setCreationMoment(value(row, "CreationMoment"));
				details.getNotes_bos().add(note);
			} else if (table.contains("SpeakerVideos")) {
				SpeakerVideos_BO video = new SpeakerVideos_BO();
				video.setVideoTitle(value(row, "VideoTitle"));
				video.setAgendaTitle(value(row, "AgendaTitle"));
				video.setVideoPath(value(row, "VideoPath"));
				video.setThumbnailImage(value(row, "ThumbnailImage"));
				video.setIsYoutubeVideo(value(row, "IsYoutubeVideo"));
				video.setYoutubeId(value(row, "YoutubeId"));
				video.setDescription(value(row, "Description"));
				details.getSpeakerVideos_BOs().add(video);
			} else if (table.contains("SpeakerDocuments")) {
				SpeakerDocuments_BO document = new SpeakerDocuments_BO();
				document.setTitle(value(row, "Title"));
				document.setAgendaTitle(value(row, "AgendaTitle"));
				document.setFilePath(value(row, "FilePath"));
				details.getSpeakerDocuments_BOs().add(document);
			} else if (table.contains("Documents")) {
				Documents_BO document = new Documents_BO();
				document.setDocId(value(row, "DocumentId"));
				document.setDocPersonId(value(row, "PersonId"));
				document.setTitle(value(row, "Title"));
				document.setPdfName(value(row, "FileName"));
				document.setSize(value(row, "Size"));
				document.setPath(value(row, "FilePath"));
				document.setDate(value(row, "CreatedDate"));
				details.getDocuments_bos().add(document);
			} else if (table.contains("Videos")) {
				Videos_BO video = new Videos_BO();
				video.setVideoId(value(row, "VideoId"));
				video.setPersonId(value(row, "PersonId"));
				video.setVideoTitle(value(row, "VideoTitle"));
				video.setVideoPath(value(row, "VideoPath"));
				video.setYoutubeId(value(row, "YoutubeId"));
				video.setIsYoutubeVideo(value(row, "IsYoutubeVideo"));
				video.setViewsCount(value(row, "ViewsCount"));
				video.setThumbnailImage(value(row, "ThumbnailImage"));
				video.setDuration(value(row, "Duration"));
				video.setDescription(value(row, "Description"));
				video.setPostedDate(value(row, "PostedDate"));
				details.getVideos_bos().add(video);
			} else if (table.contains("Sessions")) {
				Agenda_BO session = new Agenda_BO();
				session.setPkNewsAndEventsId(value(row, "PKNewsAndEventsId"));
				session.setTitle(value(row, "Title"));
				session.setFormatedDate(value(row, "NewDate1"));
				session.setStartTime(value(row, "StartTime"));
				session.setEndTime(value(row, "Endtime"));
				session.setLocation(value(row, "Location"));
				details.getAgenda_bos().add(session);
			} else if (table.contains("DataPoints")) {
				DataPoint_BO dataPoint = new DataPoint_BO();
				dataPoint.setGroupName(value(row, "GroupName"));
				dataPoint.setName(value(row, "Name"));
				dataPoint.setDataPointType(value(row, "DataPointType"));
				dataPoint.setDescription(value(row, "Description"));
				details.getDataPoint_BOs().add(dataPoint);
			}
		}
		// Only a Profile row sets the person id; if none set it, the whole reply counts as a
		// failure.
		if (profile.getPkPersonId() == null)
			return null;
		// The photo is optional: an empty PhotoGuid skips the download, and a failed download
		// leaves image null while the details are still returned.
		image = null;
		if (photo.length() > 0) {
			try {
				InputStream in = new URL(photo).openStream();
				image = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return details;
	}

	/**
	 * getPrimitivePropertySafelyAsString yields an empty string for a missing column, so every
	 * value read through here is non-null and trimmed, which lets the code above test length()
	 * directly.
	 */
	private static String value(SoapObject row, String name) {
		return row.getPrimitivePropertySafelyAsString(name).trim();
	}

	@Override
	protected void onPostExecute(PersonDetails_BO details) {
		// Dismissed before either outcome so the blocking dialog never outlives the task.
		if (dlg != null && dlg.isShowing())
			dlg.dismiss();
		if (details == null) {
			Utils.showToast(context, "Error in retrieving.");
			return;
		}
		// The details reach the next screen through static fields rather than the Intent, so they
		// are set before startActivity and are replaced by each successful run.
		PeopleDescription.details_BOs = details;
		PeopleDescription.userImage = image;
		PeopleDescription.am_count = amCount;
		context.startActivity(new Intent(context, PeopleDescription.class));
	}
}
