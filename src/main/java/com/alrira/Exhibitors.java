/* Lists the exhibitors with their booth numbers (CompanyService GetAllExhibitors); a tap opens the company profile. */
package com.alrira;

import com.alrira.asynctask.GetCompanyDetailsByIdTask;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import org.ksoap2.serialization.SoapObject;

public class Exhibitors extends SimpleListActivity {

	@Override
	String title() {
		// Uses the display name configured for this tab when the lookup finds one, and falls back
		// to the literal "Exhibitors" when it returns null.
		String title = Utils.getTabDPNameByTitle("Exhibitors");
		return title != null ? title : "Exhibitors";
	}

	@Override
	String url() {
		return "https://m.services.example/CompanyService.asmx?wsdl";
	}

	@Override
	SoapObject request() {
		// Both filters are empty strings here; FloorPlanSearch overrides this to pass the terms
		// the user typed.
		return search("", "");
	}

	SoapObject search(String companyName, String boothNumber) {
		SoapObject request = new SoapObject("http://tempuri.org/", "GetAllExhibitors");
		// The conference id comes from the logged-in user's values and is sent as an Integer.
		request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
		request.addProperty("companyName", companyName);
		request.addProperty("boothNumber", boothNumber);
		return request;
	}

	@Override
	String label(SoapObject row) {
		// A row with CompanyName X and BoothNumber 12 shows as two lines: "X", then "Booth Number:
		// 12".
		return value(row, "CompanyName") + "\nBooth Number: " + value(row, "BoothNumber");
	}

	/** The am_count CompnayProfile gets, so that its Back returns here. */
	int amCount() {
		// FloorPlanSearch overrides this and passes 13 instead.
		return 16;
	}

	@Override
	void onRowClick(SoapObject row) {
		if (NetworkCheck.CheckNetwork(this)) {
			// Both CompnayProfile statics are set before the task starts, so the profile screen
			// finds the booth and floor plan of the row tapped.
			CompnayProfile.boothnumber = value(row, "BoothNumber");
			CompnayProfile.viewMap = value(row, "FloorPlan");
			new GetCompanyDetailsByIdTask(this, value(row, "PKCompanyId"), false, amCount()).execute();
		} else {
			// Offline, nothing is started and only the toast appears.
			Utils.showToast(this, alrira.com.aesp.R.string.networkmessage);
		}
	}
}
