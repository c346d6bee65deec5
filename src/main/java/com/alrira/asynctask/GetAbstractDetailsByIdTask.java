package com.alrira.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.alrira.AbstractDetails;
import com.alrira.CustomFont;
import com.alrira.bo.AbstractDetail_BO;
import com.alrira.bo.Abstract_BO;
import com.alrira.bo.Agenda_BO;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/* Loads one abstract with its sessions, hands it to AbstractDetails (with the caller's amCount) and opens it. */
public class GetAbstractDetailsByIdTask extends AsyncTask<Void, Void, Void> {
	private Context context;
	private ProgressDialog dlg;
	private String abstractId;
	private int amCount;
	private AbstractDetail_BO abstractDetailBO;
	private static final String SOAP_ACTION = "http://tempuri.org/GetAbstractDetailsById";
	private static final String METHOD_NAME = "GetAbstractDetailsById";
	private static final String URL = "http://m.services.example/AgendaService.asmx?wsdl";

	public GetAbstractDetailsByIdTask(Context context, String abstractId, int amCount) {
		this.context = context;
		this.abstractId = abstractId;
		this.amCount = amCount;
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
		for (int i = 0; i < 4; i++) {
			try {
				serviceCallForDetails();
				break;
			} catch (SocketException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
		return null;
	}

	void serviceCallForDetails() throws Exception {
		SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
		request.addProperty("abstractId", abstractId);
		request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.call(SOAP_ACTION, envelope);
		SoapObject response = (SoapObject) envelope.bodyIn;
		SoapObject returnObj = (SoapObject) response.getProperty("GetAbstractDetailsByIdResult");
		SoapObject returnObj2 = (SoapObject) ((SoapObject) returnObj.getProperty(1)).getProperty("NewDataSet");

		Abstract_BO abstractBO = null;
		ArrayList<Agenda_BO> sessions = new ArrayList<Agenda_BO>();
		// Rows of the "Abstract" table hold the abstract, rows of "Sessions" the sessions it is presented in.
		for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
			SoapObject details = (SoapObject) returnObj2.getProperty(i);
			if (details.getAttributeAsString(0).startsWith("Abstract")) {
				abstractBO = new Abstract_BO();
				abstractBO.setId(details.getPrimitivePropertySafelyAsString("Id"));
				abstractBO.setTitle(details.getPrimitivePropertySafelyAsString("Title"));
				abstractBO.setAbstractType(details.getPrimitivePropertySafelyAsString("AbstractType"));
				abstractBO.setAbstractText(details.getPrimitivePropertySafelyAsString("Abstract"));
				abstractBO.setAuthor(details.getPrimitivePropertySafelyAsString("Author"));
				abstractBO.setCompany(details.getPrimitivePropertySafelyAsString("Company"));
				abstractBO.setAbstractNumber(details.getPrimitivePropertySafelyAsString("AbstractNumber"));
				abstractBO.setPresentationNumber(details.getPrimitivePropertySafelyAsString("PresentationNumber"));
				abstractBO.setPosterBoardNumber(details.getPrimitivePropertySafelyAsString("PosterBoardNumber"));
				abstractBO.setKeywords(details.getPrimitivePropertySafelyAsString("Keywords"));
				abstractBO.setCreationMoment(details.getPrimitivePropertySafelyAsString("CreationMoment"));
				abstractBO.setStartTime(details.getPrimitivePropertySafelyAsString("StartTime"));
				abstractBO.setEndTime(details.getPrimitivePropertySafelyAsString("EndTime"));
			} else {
				Agenda_BO agenda_BO = new Agenda_BO();
				agenda_BO.setPkNewsAndEventsId(details.getPrimitivePropertySafelyAsString("PKNewsAndEventsId"));
				agenda_BO.setTitle(details.getPrimitivePropertySafelyAsString("Title"));
				agenda_BO.setDate(details.getPrimitivePropertySafelyAsString("NewDate"));
				agenda_BO.setStartTime(details.getPrimitivePropertySafelyAsString("StartTime"));
				agenda_BO.setEndTime(details.getPrimitivePropertySafelyAsString("EndTime"));
				agenda_BO.setLocation(details.getPrimitivePropertySafelyAsString("Location"));
				sessions.add(agenda_BO);
			}
		}
		if (abstractBO != null) {
			abstractDetailBO = new AbstractDetail_BO();
			abstractDetailBO.setAbstract_bo(abstractBO);
			abstractDetailBO.setSessions(sessions);
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		dlg.dismiss();
		if (abstractDetailBO == null) {
			Utils.showToast(context, "Error in retrieving");
			return;
		}
		AbstractDetails.abstractDetailBO = abstractDetailBO;
		AbstractDetails.amCount = amCount;
		context.startActivity(new Intent(context, AbstractDetails.class));
	}
}
