/* Loads one abstract and its sessions (AgendaService GetAbstractDetailsById), hands them to AbstractDetails, then opens it. */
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

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetAbstractDetailsByIdTask extends AsyncTask<Void, Void, AbstractDetail_BO> {
	private static final String AGENDA_SERVICE_URL = "https://m.services.example/AgendaService.asmx?wsdl";
	private static final String METHOD_NAME = "GetAbstractDetailsById";

	private Context context;
	private ProgressDialog dlg;
	private String abstractId;
	/**
	 * Passed through to AbstractDetails; the value 1 also marks the call as coming from agenda
	 * details.
	 */
	private int amCount;

	public GetAbstractDetailsByIdTask(Context context, String abstractId, int amCount) {
		this.context = context;
		this.abstractId = abstractId;
		this.amCount = amCount;
	}

	@Override
	protected void onPreExecute() {
		dlg = new ProgressDialog(context);
		dlg.setCanceledOnTouchOutside(false);
		// Neither back nor an outside tap closes the dialog; it stays until onPostExecute.
		dlg.setCancelable(false);
		dlg.setMessage("Please wait....");
		dlg.show();
		// Runs after show() so the dialog's content view is in place when the custom font is
		// applied.
		new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
	}

	@Override
	protected AbstractDetail_BO doInBackground(Void... params) {
		try {
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			// abstractId is parsed without trimming; an unparsable id throws and the task returns
			// null.
			request.addProperty("abstractId", Integer.valueOf(abstractId));
			request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			new HttpTransportSE(AGENDA_SERVICE_URL).call("http://tempuri.org/" + METHOD_NAME, envelope);
			// The reply is a .NET DataSet: property 1 of the result holds the diffgram, whose
			// NewDataSet lists the rows of every table.
			SoapObject result = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(METHOD_NAME + "Result");
			SoapObject rows = (SoapObject) ((SoapObject) result.getProperty(1)).getProperty("NewDataSet");
			AbstractDetail_BO detail = new AbstractDetail_BO();
			for (int i = 0; i < rows.getPropertyCount(); i++) {
				SoapObject row = (SoapObject) rows.getProperty(i);
				// A row's first attribute names its table; AbstractSessions rows become sessions,
				// and every other row is taken as the abstract itself.
				if (row.getAttribute(0).toString().contains("AbstractSessions")) {
					Agenda_BO agenda_BO = new Agenda_BO();
					agenda_BO.setPkNewsAndEventsId(row.getPrimitivePropertySafelyAsString("PKNewsAndEventsId"));
					agenda_BO.setTitle(row.getPrimitivePropertySafelyAsString("Title"));
					agenda_BO.setDate(row.getPrimitivePropertySafelyAsString("NewDate"));
					agenda_BO.setStartTime(row.getPrimitivePropertySafelyAsString("StartTime"));
					agenda_BO.setEndTime(row.getPrimitivePropertySafelyAsString("Endtime"));
					agenda_BO.setLocation(row.getPrimitivePropertySafelyAsString("Location"));
					detail.getSessions().add(agenda_BO);
				} else {
					Abstract_BO abstract_BO = new Abstract_BO();
					abstract_BO.setId(row.getPrimitivePropertySafelyAsString("Id"));
					// The title is converted from HTML markup to plain text before storing.
					abstract_BO.setTitle(Utils.convertHTMLTEXT(row.getPrimitivePropertySafelyAsString("Title")).toString());
					abstract_BO.setAbstractType(row.getPrimitivePropertySafelyAsString("AbstractType"));
					abstract_BO.setAbstractText(row.getPrimitivePropertySafelyAsString("Abstract"));
					abstract_BO.setAuthor(row.getPrimitivePropertySafelyAsString("Author"));
					abstract_BO.setCompany(row.getPrimitivePropertySafelyAsString("Company"));
					abstract_BO.setCreationMoment(row.getPrimitivePropertySafelyAsString("CreationMoment"));
					abstract_BO.setStartTime(row.getPrimitivePropertySafelyAsString("StartTime"));
					abstract_BO.setEndTime(row.getPrimitivePropertySafelyAsString("EndTime"));
					abstract_BO.setAbstractNumber(row.getPrimitivePropertySafelyAsString("AbstractNumber"));
					abstract_BO.setPresentationNumber(row.getPrimitivePropertySafelyAsString("PresentationNumber"));
					abstract_BO.setPosterBoardNumber(row.getPrimitivePropertySafelyAsString("PosterBoardNumber"));
					abstract_BO.setKeywords(row.getPrimitivePropertySafelyAsString("Keywords"));
					// If several non-session rows arrive, each overwrites the previous one, so the
					// last one wins.
					detail.setAbstract_bo(abstract_BO);
				}
			}
			// Without an abstract row the whole result counts as failed, even if sessions were
			// found.
			return detail.getAbstract_bo() == null ? null : detail;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(AbstractDetail_BO detail) {
		dlg.dismiss();
		if (detail == null) {
			Utils.showToast(context, "Error in retrieving.");
			return;
		}
		// Results reach AbstractDetails through its static fields, set before startActivity so
		// they are in place when it opens.
		AbstractDetails.abstractDetailBO = detail;
		AbstractDetails.amCount = amCount;
		AbstractDetails.isFromAgendaDetails = amCount == 1;
		context.startActivity(new Intent(context, AbstractDetails.class));
	}
}
