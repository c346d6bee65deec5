/* Loads one licensing / technology record (ProductService GetLicensingDetailsById), then opens TechnologyDetails. */
package com.alrira.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.alrira.CustomFont;
import com.alrira.TechnologyDetails;
import com.alrira.bo.TechnologyBO;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetLicensingDetailsByIdTask extends AsyncTask<Void, Void, TechnologyBO> {
	private static final String PRODUCTSERVICE_URL = "https://m.services.example/ProductService.asmx?wsdl";
	private static final String METHOD_NAME = "GetLicensingDetailsById";

	private Activity context;
	private ProgressDialog dlg;
	private String licensingId;

	public GetLicensingDetailsByIdTask(Activity context, String licensingId) {
		this.context = context;
		this.licensingId = licensingId;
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
	protected TechnologyBO doInBackground(Void... params) {
		// Up to four attempts: only a SocketException retries; any other exception, or four socket
		// failures, give null.
		for (int i = 0; i < 4; i++) {
			try {
				return getLicensingDetails();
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
	 * Throws instead of catching, so doInBackground can tell socket errors from others.
	 */
	TechnologyBO getLicensingDetails() throws Exception {
		SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
		// Both ids are parsed as integers; a non-numeric value throws and ends the task with null.
		request.addProperty("licensingId", Integer.valueOf(licensingId.trim()));
		request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		new HttpTransportSE(PRODUCTSERVICE_URL).call("http://tempuri.org/" + METHOD_NAME, envelope);

		SoapObject result = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(METHOD_NAME + "Result");
		// Property 1 of the result is the diffgram; its NewDataSet holds the returned rows.
		SoapObject rows = (SoapObject) ((SoapObject) result.getProperty(1)).getProperty("NewDataSet");
		// An empty data set gives null without a retry, which shows the error toast.
		if (rows.getPropertyCount() == 0)
			return null;
		// Only the first row is read; any further rows are ignored.
		SoapObject row = (SoapObject) rows.getProperty(0);
		TechnologyBO bo = new TechnologyBO();
		bo.setId(value(row, "PKLicensingId"));
		// The title is converted from HTML markup to plain text.
		bo.setTitle(Utils.convertHTMLTEXT(value(row, "Title")).toString());
		bo.setOrganization(value(row, "CompanyName"));
		bo.setDescription(value(row, "Description"));
		bo.setFocusedArea(value(row, "FocusedArea"));
		bo.setRelatedIndustry(value(row, "RelatedIndustry"));
		bo.setDevelopmentStatus(value(row, "DevelopmentStatus"));
		bo.setGeographyFocus(value(row, "GeographyFocus"));
		bo.setExistingPartneringDetails(value(row, "ExistingPartneringDetails"));
		bo.setRelatedTechnologies(value(row, "RelatedTechnologies"));
		bo.setContactName(value(row, "ContactName"));
		bo.setEmail(value(row, "Email"));
		bo.setPhone(value(row, "Phone"));
		bo.setCreatedDate(value(row, "CreatedDate"));
		return bo;
	}

	/**
	 * Relies on the safe getter returning an empty string for a missing column, so every field is
	 * trimmed text, never null.
	 */
	private static String value(SoapObject row, String name) {
		return row.getPrimitivePropertySafelyAsString(name).trim();
	}

	@Override
	protected void onPostExecute(TechnologyBO bo) {
		if (dlg != null && dlg.isShowing())
			dlg.dismiss();
		if (bo == null) {
			Utils.showToast(context, "Error in retrieving.");
			return;
		}
		// Handed over through TechnologyDetails' static field, set before startActivity so it is
		// in place when the screen opens.
		TechnologyDetails.technologyBO = bo;
		context.startActivity(new Intent(context, TechnologyDetails.class));
	}
}
