/*
 * Fetches the logo URLs of the current conference's sponsors from a SOAP service on a background
 * thread. It stores them on the logged-in user's values and, when any were found and the network
 * is up, starts DownloadSponsorImagesService with the list. doInBackground drives callGetSponsors,
 * which fills the shared sponsorImageUrls list and propertycount. onPostExecute then reads the
 * timeOut flag set by the retry logic and either shows a slow-network toast or hands the list on.
 * The listener is told the task finished in both cases.
 */
package com.alrira.asynctask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.alrira.NetworkCheck;
import com.alrira.listener.AsyncDoneListener;
import com.alrira.model.UservaluesModel;
import com.alrira.service.DownloadSponsorImagesService;
import com.alrira.utils.Utils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetSponsorImagesTask extends AsyncTask<Void, Void, Void> {

	private static final String METHOD_NAME = "GetAllSposors";
	private Context ctx;
	/**
	 * Set only in doInBackground and read in onPostExecute; true means the last attempt failed,
	 * and it selects the toast instead of saving the list.
	 */
	private boolean timeOut = false;

	private AsyncDoneListener listener;

	/**
	 * Filled by callGetSponsors and passed both to the user values and to the download service; it
	 * is cleared at the start of each parse, so a repeated call never keeps entries from an
	 * earlier one.
	 */
	private ArrayList<String> sponsorImageUrls = new ArrayList<String>();

	private int propertycount;

	public GetSponsorImagesTask(Context ctx, AsyncDoneListener listener) {
		this.ctx = ctx;
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// A SocketException triggers another call, up to four attempts in all; a
		// SocketTimeoutException or any other exception ends the chain and marks a timeout. For
		// example, three SocketExceptions followed by a success leave timeOut false with the list
		// filled.
		try {
			timeOut = false;
			callGetSponsors();
		} catch (SocketException e) {
			try {
				timeOut = false;
				callGetSponsors();
			} catch (SocketException e1) {
				try {
					timeOut = false;
					callGetSponsors();
				} catch (SocketException e2) {
					try {
						timeOut = false;
						callGetSponsors();
					} catch (SocketTimeoutException e3) {
						timeOut = true;
					} catch (Exception e3) {
						timeOut = true;
						// A reply without the NewDataSet element makes ksoap2 throw with this
						// message, and that case is treated as success rather than a timeout;
						// because the list was cleared before that lookup, an empty list is then
						// saved.
						if(e3.toString().contains("illegal property: NewDataSet")){
							timeOut = false;
						}
						e3.printStackTrace();
					}

				} catch (SocketTimeoutException e2) {
					timeOut = true;
				} catch (Exception e2) {
					timeOut = true;
					if(e2.toString().contains("illegal property: NewDataSet")){
						timeOut = false;
					}
					e2.printStackTrace();
				}

			} catch (SocketTimeoutException e1) {
				timeOut = true;
			} catch (Exception e1) {
				timeOut = true;
				if(e1.toString().contains("illegal property: NewDataSet")){
					timeOut = false;
				}
				e1.printStackTrace();
			}

		} catch (SocketTimeoutException e) {
			timeOut = true;
		} catch (Exception e) {
			timeOut = true;
			if(e.toString().contains("illegal property: NewDataSet")){
				timeOut = false;
			}
			e.printStackTrace();
		}

		return null;
	}

	void callGetSponsors() throws Exception {
		SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
		// The conference id is read from the logged-in user's values, so those must be set before
		// the task runs.
		request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE("https://m.services.eventapp.example/SponsorService.asmx?wsdl");
		androidHttpTransport.call("http://tempuri.org/" + METHOD_NAME, envelope);
		SoapObject response = (SoapObject) envelope.bodyIn;

		sponsorImageUrls.clear();

		SoapObject result = (SoapObject) response.getProperty("GetAllSposorsResult");
		// Index 1 of the result is the child holding the NewDataSet rows; index 0 is not read.
		SoapObject xmlResponse = (SoapObject) result.getProperty(1);
		SoapObject returnObj = (SoapObject) xmlResponse.getProperty("NewDataSet");
		propertycount = returnObj.getPropertyCount();

		if (propertycount != 0) {

			for (int k = 0; k < returnObj.getPropertyCount(); k++) {
				try {
					SoapObject empDetails = (SoapObject) returnObj.getProperty(k);
					
					// The safe getter yields an empty string for a missing Logo, so rows without a
					// logo add nothing; a row that fails to cast is logged and skips only that
					// row.
					String Logo = empDetails.getPrimitivePropertySafelyAsString("Logo");
					if (Logo.trim().length() > 0) {
						sponsorImageUrls.add(Logo);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	@Override
	protected void onPostExecute(Void result) {
		try {
			
			if (timeOut) {
				Utils.showToast(ctx, R.string.networkSlowMessage);
			} else {
				UservaluesModel.getLoginUserValues().setSponsorImageUrls(sponsorImageUrls);
				// The list is saved on the user values even when empty, but the downloader starts
				// only for a non-empty list with a live network.
				if (sponsorImageUrls != null && sponsorImageUrls.size() > 0 && NetworkCheck.CheckNetwork(ctx)) {
					Intent intent = new Intent(ctx, DownloadSponsorImagesService.class);
					intent.putStringArrayListExtra("sponsors/", sponsorImageUrls);
					ctx.startService(intent);
				}
			}

			if (listener != null) {
				// Called with an empty string on both the timeout path and the success path.
				listener.onComplete("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
