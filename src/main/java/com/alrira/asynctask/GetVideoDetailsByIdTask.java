/*
 * Loads the details of one video for the current conference from a SOAP service and hands them to
 * a VideoDoneListener as a Videos_BO. A non-cancelable progress dialog is shown in onPreExecute
 * and dismissed in onPostExecute, so the user waits while doInBackground runs
 * serviceCallForDetails with retries. serviceCallForDetails writes the parsed object into the
 * videoBo field, and onPostExecute passes that field on. It stays null when no matching row
 * arrives or every attempt fails.
 */
package com.alrira.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.alrira.CustomFont;
import com.alrira.bo.Videos_BO;
import com.alrira.listener.VideoDoneListener;
import com.alrira.model.UservaluesModel;

import java.net.SocketException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetVideoDetailsByIdTask extends AsyncTask<Void, Void, Void> {

	private static final String METHOD_NAME = "GetVideoDetailsById";
	private static final String URL = "https://m.services.eventapp.example/VideoService.asmx?wsdl";

	private Context context;
	private String videoId;
	/**
	 * Null until a VideoDetails row is parsed; if several rows match, each replaces the previous
	 * one, so the last one wins.
	 */
	private Videos_BO videoBo;
	private VideoDoneListener listener;
	private ProgressDialog dlg;

	public GetVideoDetailsByIdTask(Context context, String videoId,
			VideoDoneListener listener) {
		this.context = context;
		this.videoId = videoId;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		dlg = new ProgressDialog(context);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(false);
		dlg.setMessage("Please wait....");
		dlg.show();
		CustomFont customfont = new CustomFont();
		// Restyles the dialog's content view with the app's custom fonts once the dialog is
		// showing.
		customfont.overrideFonts(dlg.findViewById(android.R.id.content));
	}

	@Override
	protected Void doInBackground(Void... arg0) {

		// Only a SocketException leads to another call, giving at most four attempts; any other
		// exception is logged and videoBo keeps whatever the failed call left in it.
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
		request.addProperty("videoId", videoId);
		request.addProperty("conferenceId",UservaluesModel.getLoginUserValues().getFkConferenceId());

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		String SOAP_ACTION1 = "http://tempuri.org/" + METHOD_NAME;
		androidHttpTransport.call(SOAP_ACTION1, envelope);
		SoapObject response = (SoapObject) envelope.bodyIn;

		SoapObject s_response = (SoapObject) response.getProperty(METHOD_NAME + "Result");
		// Index 1 of the result holds the data set; index 0 is not read.
		SoapObject result = (SoapObject) s_response.getProperty(1);
		SoapObject xmlResponse = (SoapObject) result.getProperty("NewDataSet");
		for (int k = 0; k < xmlResponse.getPropertyCount(); k++) {
			try {
				SoapObject persondetails = (SoapObject) xmlResponse.getProperty(k);
				// Each row's first attribute is checked for the VideoDetails tag; rows with other
				// tags are ignored.
				String tag = persondetails.getAttribute(0).toString();
				if (tag.contains("VideoDetails")) {
					// The object is assigned before its fields are parsed, so a number that fails
					// to parse below leaves a partly filled videoBo in place; the per-row catch
					// logs the error and moves to the next row.
					videoBo = new Videos_BO();
					videoBo.setVideoTitle(persondetails.getPrimitivePropertySafelyAsString("Title"));
					videoBo.setPersonName(persondetails.getPrimitivePropertySafelyAsString("PersonName"));
					videoBo.setCompanyName(persondetails.getPrimitivePropertySafelyAsString("CompanyName"));
					videoBo.setCompanyId(persondetails.getPrimitivePropertySafelyAsString("PKCompanyId"));
					videoBo.setVideoPath(persondetails.getPrimitivePropertySafelyAsString("VideoPath"));
					videoBo.setVideoId(persondetails.getPrimitivePropertySafelyAsString("PKVideoId"));
					videoBo.setPersonId(persondetails.getPrimitivePropertySafelyAsString("FkPersonId"));
					videoBo.setYoutubeId(persondetails.getPrimitivePropertySafelyAsString("YouVideoId"));
					videoBo.setIsYoutubeVideo(persondetails.getPrimitivePropertySafelyAsString("IsYouTubeVideo"));
					videoBo.setViewsCount(persondetails.getPrimitivePropertySafelyAsString("ViewersCount"));
					videoBo.setThumbnailImage(persondetails.getPrimitivePropertySafelyAsString("ThumbnailImage"));
					videoBo.setDate(persondetails.getPrimitivePropertySafelyAsString("Date"));
					videoBo.setDuration(persondetails.getPrimitivePropertySafelyAsString("Duration"));
					videoBo.setDescription(persondetails.getPrimitivePropertySafelyAsString("Description"));
					videoBo.setCategory(persondetails.getPrimitivePropertySafelyAsString("CategoryName"));
					String isLike = persondetails.getPrimitivePropertySafelyAsString("IsVideoLike");
					// Liked only when the field is non-blank and parses above zero: "1" gives
					// true, while "0" or "" gives false. A non-numeric value throws and is caught
					// by the row's handler.
					if (isLike.trim().length() > 0 && Integer.parseInt(isLike) > 0) {
						videoBo.setLiked(true);
					} else {
						videoBo.setLiked(false);
					}
					
					
					String likes = persondetails.getPrimitivePropertySafelyAsString("LikesCount");
					// A blank count becomes 0; a value such as "12" is stored as 12.
					if (likes.trim().length() > 0) {
						videoBo.setLikeCount(Integer.parseInt(likes));
					} else {
						videoBo.setLikeCount(0);
					}

					// PKStatusID and CommentCount are trimmed before parsing, so " 3 " gives 3,
					// and blanks become 0.
					if (persondetails.getPrimitivePropertySafelyAsString("PKStatusID").trim().length() > 0) {
						videoBo.setpKStatusID(Integer.parseInt(persondetails.getPrimitivePropertySafelyAsString("PKStatusID").trim()));
					} else {
						videoBo.setpKStatusID(0);
					}
					
					if (persondetails.getPrimitivePropertySafelyAsString("CommentCount").trim().length() > 0) {
						videoBo.setCommentCount(Integer.parseInt(persondetails.getPrimitivePropertySafelyAsString("CommentCount").trim()));
					} else {
						videoBo.setCommentCount(0);
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		try {
			// dlg was created in onPreExecute, which runs before this; it is closed before the
			// listener receives the result.
			dlg.dismiss();			

			if (listener != null) {
				// The listener may receive null when no VideoDetails row was parsed.
				listener.onComplete(videoBo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
