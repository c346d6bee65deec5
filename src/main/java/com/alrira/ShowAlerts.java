/* The alerts of the conference for the user (GetAlerts, PushAlertService), newest first;
   a tapped alert opens in ShowAlertDesc. */
package com.alrira;

import android.content.Intent;

import com.alrira.model.UservaluesModel;

import org.ksoap2.serialization.SoapObject;

public class ShowAlerts extends SimpleListActivity {

	@Override
	String title() {
		return "Alerts";
	}

	@Override
	String url() {
		return "https://m.services.eventapp.example/PushAlertService.asmx?wsdl";
	}

	@Override
	SoapObject request() {
		SoapObject request = new SoapObject("http://tempuri.org/", "GetAlerts");
		// Both ids are read from the stored login values, so a login must already be held before
		// this screen loads.
		request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
		request.addProperty("personId", UservaluesModel.getLoginUserValues().getUserId());
		return request;
	}

	@Override
	String label(SoapObject row) {
		// Each entry shows two lines: the title, then the alert date, both trimmed by value().
		return value(row, "Title") + "\n" + value(row, "AlertDate");
	}

	@Override
	void onRowClick(SoapObject row) {
		// The tapped row reaches ShowAlertDesc through its static fields, which must be set before
		// the activity starts because no intent extras are passed.
		ShowAlertDesc.alertTitle = value(row, "Title");
		ShowAlertDesc.alertDesc = value(row, "Description");
		ShowAlertDesc.alertDate = value(row, "AlertDate");
		startActivity(new Intent(this, ShowAlertDesc.class));
	}
}
