/* Loads one company (CompanyService GetCompanyById), fills CompnayProfile's statics, then opens CompnayProfile. */
package com.alrira.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.alrira.CompnayProfile;
import com.alrira.CustomFont;
import com.alrira.bo.CompanyDetails_Bo;
import com.alrira.bo.CompanyProfile_BO;
import com.alrira.bo.Documents_BO;
import com.alrira.bo.Notes_bo;
import com.alrira.bo.People_BO;
import com.alrira.bo.Product_BO;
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

public class GetCompanyDetailsByIdTask extends AsyncTask<Void, Void, CompanyDetails_Bo> {
	private static final String COMPANY_URL = "https://m.services.example/CompanyService.asmx?wsdl";
	private static final String METHOD_NAME = "GetCompanyById";

	private Activity context;
	private ProgressDialog dlg;
	private String companyId;
	private int amCount;
	/**
	 * Set in the background from the Company row and read in onPostExecute; AsyncTask makes the
	 * background write visible there.
	 */
	private boolean prospect;

	/**
	 * companyId must be numeric after trimming; amCount is handed on to CompnayProfile.
	 */
	public GetCompanyDetailsByIdTask(Activity context, String companyId, boolean flag, int amCount) {
		this.context = context;
		this.companyId = companyId;
		this.amCount = amCount;
	}

	@Override
	protected void onPreExecute() {
		dlg = new ProgressDialog(context);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(false);
		dlg.setMessage("Please wait....");
		dlg.show();
		new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
	}

	@Override
	protected CompanyDetails_Bo doInBackground(Void... params) {
		// Up to four attempts: only a SocketException retries; any other exception, or four socket
		// failures, give null.
		for (int i = 0; i < 4; i++) {
			try {
				return getCompanyById();
			} catch (SocketException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	/**
	 * Throws instead of catching, so doInBackground can tell socket errors from others; every id
	 * is parsed as an integer, and a non-numeric one throws.
	 */
	CompanyDetails_Bo getCompanyById() throws Exception {
		SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
		request.addProperty("companyId", Integer.valueOf(companyId.trim()));
		request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
		request.addProperty("currentUserId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		new HttpTransportSE(COMPANY_URL).call("http://tempuri.org/" + METHOD_NAME, envelope);

		SoapObject result = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty("GetCompanyByIdResult");
		// Property 1 of the result is the diffgram, whose NewDataSet holds the rows of all
		// returned tables.
		SoapObject rows = (SoapObject) ((SoapObject) result.getProperty(1)).getProperty("NewDataSet");

		CompanyDetails_Bo details = new CompanyDetails_Bo();
		CompanyProfile_BO profile = details.getCompanyProfile_BO();
		// Stays empty unless a Company row supplies LogoGuid, in which case no logo is fetched.
		String logo = "";
		for (int i = 0; i < rows.getPropertyCount(); i++) {
			SoapObject row = (SoapObject) rows.getProperty(i);
			// The first attribute names the row's table; the contains checks run in order, so the
			// first match wins, e.g. a table named "CompanyAttendees" is read as the profile, and
			// rows matching none are skipped.
			String table = row.getAttributeAsString(0);
			if (table.contains("Company")) {
				profile.setPkCompanyId(value(row, "PKCompanyId"));
				profile.setCompanyName(value(row, "CompanyName"));
				profile.setAddressLine1(value(row, "AddressLine1"));
				profile.setCity(value(row, "City"));
				profile.setState(value(row, "State"));
				profile.setCountry(value(row, "Country"));
				profile.setWebsite(value(row, "Website"));
				profile.setEmailId(value(row, "EmailId"));
				profile.setTwitter(value(row, "Twitter"));
				profile.setFacebook(value(row, "Facebook"));
				profile.setLinkedIn(value(row, "LinkedIn"));
				profile.setProfile(value(row, "Profile"));
				profile.setDataPointsInformation(value(row, "DataPointsInformation"));
				profile.setClassificationName(value(row, "ClassificationName"));
				// Case-insensitive, so "Yes" or "YES" give true; any other value, including empty,
				// gives false.
				prospect = value(row, "Prospect").equalsIgnoreCase("yes");
				logo = value(row, "LogoGuid");
			} else if (table.contains("Attendees")) {
				People_BO person = new People_BO();
				person.setpKPersonId(value(row, "PKPersonId"));
				// The attendee's company id comes from the request, not from the row.
				person.setpKCompanyId(companyId.trim());
				person.setPersonName(value(row, "PersonName"));
				person.setJobTitle(value(row, "JobTitle"));
				person.setPhotoGuid(value(row, "PhotoGuid"));
				details.getAttendees().add(person);
			} else if (table.contains("Notes")) {
				Notes_bo note = new Notes_bo();
				note.setNoteId(value(row, "Id"));
				note.setNote(value(row, "Message"));
				note.setCreationMoment(value(row, "CreationMoment"));
				details.getNotes().add(note);
			} else if (table.contains("Documents")) {
				Documents_BO document = new Documents_BO();
				document.setDocId(value(row, "DocumentId"));
				document.setDocPersonId(value(row, "PersonId"));
				document.setTitle(value(row, "Title"));
				document.setPdfName(value(row, "FileName"));
				document.setSize(value(row, "Size"));
				document.setPath(value(row, "FilePath"));
				document.setDate(value(row, "CreatedDate"));
				details.getDocuments().add(document);
			} else if (table.contains("Videos")) {
				Videos_BO video = new Videos_BO();
				video.setVideoId(value(row, "VideoId"));
				video.setPersonId(value(row, "PersonId"));
				video.setVideoTitle(value(row, "VideoTitle"));
				video.setVideoPath(value(row, "VideoPath"));
				video.setYoutubeId(value(row, "YoutubeId"));
				video.setIsYoutubeVideo(value(row, "IsYoutubeVideo"));
				video.setThumbnailImage(value(row, "ThumbnailImage"));
				video.setDuration(value(row, "Duration"));
				video.setDescription(value(row, "Description"));
				video.setPostedDate(value(row, "PostedDate"));
				details.getVideos_bos().add(video);
			} else if (table.contains("Products")) {
				Product_BO product = new Product_BO();
				product.setProductName(value(row, "ProductName"));
				product.setProductType(value(row, "ProductType"));
				product.setDescription(value(row, "Description"));
				product.setProspect(value(row, "Prospect"));
				details.getProduct_bos().add(product);
			}
		}
		// A Company row sets the id to a non-null string, so a null id means no such row arrived
		// and the whole result counts as failed.
		if (profile.getPkCompanyId() == null)
			return null;
		// The logo download failing is only logged; the bundled placeholder below takes its place.
		if (logo.length() > 0) {
			try {
				InputStream in = new URL(logo).openStream();
				profile.setCompanyIMage(BitmapFactory.decodeStream(in));
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The placeholder is also used when the stream could not be decoded into a bitmap.
		if (profile.getCompanyIMage() == null)
			profile.setCompanyIMage(BitmapFactory.decodeResource(context.getResources(), alrira.com.aesp.R.drawable.no_company));
		return details;
	}

	/**
	 * Relies on the safe getter returning an empty string for a missing column, so callers get
	 * trimmed text and never null.
	 */
	private static String value(SoapObject row, String name) {
		return row.getPrimitivePropertySafelyAsString(name).trim();
	}

	@Override
	protected void onPostExecute(CompanyDetails_Bo details) {
		if (dlg != null && dlg.isShowing())
			dlg.dismiss();
		if (details == null) {
			Utils.showToast(context, "Error in retrieving.");
			return;
		}
		// Results reach CompnayProfile through its static fields, set before startActivity so they
		// are in place when it opens.
		CompnayProfile.details_Bo = details;
		CompnayProfile.am_count = amCount;
		CompnayProfile.removePros = prospect;
		context.startActivity(new Intent(context, CompnayProfile.class));
	}
}
