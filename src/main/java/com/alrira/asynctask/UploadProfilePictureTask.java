/* Uploads the user's new profile photo (SOAP UploadProfilePicture); the reply is the photo's URL. */
package com.alrira.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.alrira.HomeScreen;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class UploadProfilePictureTask extends AsyncTask<Void, Void, String> {

	private final String METHOD_NAME = "UploadProfilePicture";
	private final String NAMESPACE = "http://tempuri.org/";
	private final String URL = "https://m.services.example/Peopleservice.asmx?wsdl";
	private final String SOAP_ACTION = "http://tempuri.org/UploadProfilePicture";

	private Context context;
	private String extension, comingFrom;
	/**
	 * Raw image bytes: sent to the service and, after a successful upload, decoded locally for the
	 * new photo.
	 */
	private byte[] data;
	private ProgressDialog dialog;

	public UploadProfilePictureTask(Context context, String extension, byte[] data, String comingFrom) {
		this.context = context;
		this.extension = extension;
		this.data = data;
		this.comingFrom = comingFrom;
	}

	@Override
	protected void onPreExecute() {
		dialog = new ProgressDialog(context);
		// Not cancelable, so the dialog holds until onPostExecute.
		dialog.setCancelable(false);
		dialog.setMessage("Please wait...");
		dialog.show();
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("personId", UservaluesModel.getLoginUserValues().getUserId());
			request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
			// A byte[] property can only be serialized because MarshalBase64 is registered on the
			// envelope below, which writes it as base64.
			request.addProperty("imageData", data);
			request.addProperty("fileExtension", extension);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			new MarshalBase64().register(envelope);
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			// A null response is turned into an empty string, the same value as a failure, so
			// onPostExecute never sees null.
			return response != null ? response.toString() : "";
		} catch (Exception e) {
			e.printStackTrace();
			// One attempt only; any error reports failure through the empty string.
			return "";
		}
	}

	@Override
	protected void onPostExecute(String url) {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		// On failure nothing is changed: the stored URL and the home screen photo stay as they
		// were.
		if (url.trim().length() == 0) {
			Utils.showToast(context, "Could not upload the photo. Please try again.");
			return;
		}
		UservaluesModel.getLoginUserValues().setUserImageUrl(url.trim());
		// The new photo is decoded from the uploaded bytes rather than fetched from the returned
		// URL; bytes that cannot be decoded give a null bitmap.
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		HomeScreen.userPhoto = bitmap;
		// HomeScreen.userPhoto is always replaced, but the visible image view is updated only when
		// the upload came from "homescreen" and that view exists.
		if ("homescreen".equals(comingFrom) && HomeScreen.userImageView != null)
			HomeScreen.userImageView.setImageBitmap(bitmap);
		Utils.showToast(context, "Profile photo updated.");
	}
}
