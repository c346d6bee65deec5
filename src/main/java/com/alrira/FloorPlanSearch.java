/* Exhibitors matching a company name and/or booth number (CompanyService GetAllExhibitors). */
package com.alrira;

import org.ksoap2.serialization.SoapObject;

public class FloorPlanSearch extends Exhibitors {
	static String companySearch = "", boothSearch = "";

	@Override
	String title() {
		return "Search BoothNumbers/Exhibitors";
	}

	@Override
	SoapObject request() {
		return search(companySearch, boothSearch);
	}

	@Override
	int amCount() {
		return 13;
	}
}
