/*
 * Removes the company currently shown in CompnayProfile from the user's favourites through a
 * ManageCompanyFavorite call, then shows the service's reply in an alert dialog. The company id is
 * captured when the task is built, and the reply is kept in persondetails between threads. When
 * the user taps OK on a reply containing "removed", the removePros flag is cleared. If the caller
 * was the company profile screen, that screen is also restarted.
 */
package com.alrira.asynctask;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.alrira.CompnayProfile;
import com.alrira.CustomFont;
import com.alrira.model.UservaluesModel;

import java.net.SocketException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RemoveProspectsTask extends AsyncTask<Void, Void, Void> {

	private String companyId;

	private Activity context;

	ProgressDialog dlg;

	String persondetails, userdates;

	Bitmap userImage;

	private final String METHOD_NAME3="ManageCompanyFavorite";
	private final String NAMESPACE3="http://tempuri.org/";
	private final String URL3="https://m.services.eventapp.example/Companyservice.asmx?wsdl";
	private final String SOAP_ACTION3="http://tempuri.org/ManageCompanyFavorite";
	/**
	 * The caller's name. Only "companyProfile" makes a successful removal restart the profile
	 * screen.
	 */
	String cmgfrm;

	public RemoveProspectsTask(Activity context,String cmgfrm) {
		super();

		// Read from CompnayProfile's static details at construction, not at execution, so those
		// details must be loaded before the task is created.
		companyId=CompnayProfile.details_Bo.getCompanyProfile_BO().getPkCompanyId();
		this.context=context;
		this.cmgfrm=cmgfrm;
	}

	@Override
	protected void onPreExecute() {
		dlg = new ProgressDialog(context);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(false);
		dlg.setMessage("Please wait....");
		dlg.show();

		CustomFont cf=new CustomFont();
		cf.overrideFonts(dlg.findViewById(android.R.id.content));
	}

	@Override
	protected Void doInBackground(Void... arg0) {

		// Retry the call up to three more times on socket errors
		try {
			serviceCallForRemoveFav();

		} catch (SocketException e) {

			try {
				serviceCallForRemoveFav();

			} catch (SocketException e1) {

				try {
					serviceCallForRemoveFav();

				} catch (SocketException e2) {

					try {
						serviceCallForRemoveFav();

					} catch (Exception ee) {
						ee.printStackTrace();
					}

				} catch (Exception ee) {
					ee.printStackTrace();
				}


			} catch (Exception ee) {
				ee.printStackTrace();
			}


		} catch (Exception ee) {
			ee.printStackTrace();
		}


		return null;
	}

	void serviceCallForRemoveFav() throws Exception{
		SoapObject request = new SoapObject(NAMESPACE3, METHOD_NAME3);

		// The ids are converted to integers. Text that is not numeric throws
		// NumberFormatException, which is printed and not retried, and persondetails then stays
		// null.
		request.addProperty("favoriteCompanyId",Integer.valueOf(companyId));
		request .addProperty("personId",Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
		request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));

		request.addProperty("action", 2);
		request.addProperty("tagId",0);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL3);

		androidHttpTransport.call(SOAP_ACTION3, envelope);

		SoapObject root = (SoapObject)envelope.bodyIn;

		persondetails = root.getPrimitivePropertySafelyAsString(METHOD_NAME3 + "Result");

	}

	@Override
	protected void onPostExecute(Void b) {
		dlg.dismiss();

		try {


			// If persondetails is null, toString() throws, and the catch shows the "Error in
			// retrieving" toast in place of the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			builder.setMessage(persondetails.toString());

			builder.setNeutralButton("OK",

					new DialogInterface.OnClickListener() {
				// Runs when OK is tapped, after onPostExecute has returned, so the surrounding
				// catch does not cover it.
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.dismiss();
					// Success is recognised only by the substring "removed" in the reply. Any
					// other reply just closes the dialog.
					if(persondetails.toString().contains("removed")) {
						CompnayProfile.removePros=false;
						if(cmgfrm.equals("companyProfile")){
							// The current activity is finished and a new CompnayProfile is
							// started, so the profile is rebuilt without the removed company.
							context.finish();
							context.startActivity(new Intent(context, CompnayProfile.class));
						}
					}

				}
				});

			builder.show();

		} catch (Exception e) {
			Toast toast=Toast.makeText(context, "Error in retrieving ", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		}
	}
}
