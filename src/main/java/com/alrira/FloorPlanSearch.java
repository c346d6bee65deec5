/* Exhibitors matching a company name and/or booth number (CompanyService GetAllExhibitors). */
package com.alrira;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.ksoap2.serialization.SoapObject;

import alrira.com.aesp.R;

public class FloorPlanSearch extends Exhibitors {
	/**
	 * Static, so the last terms survive leaving the screen and refill the fields next time; both
	 * start empty, so the first load sends empty filters just as Exhibitors does.
	 */
	static String companySearch = "", boothSearch = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The search fields stand between the plain list's header and its list.
		ViewGroup screen = (ViewGroup) findViewById(android.R.id.list).getParent();
		screen.addView(getLayoutInflater().inflate(R.layout.floorplansearch, screen, false), 1);
		final EditText company = (EditText) findViewById(R.id.company);
		final EditText booth = (EditText) findViewById(R.id.boothNumber);
		company.setText(companySearch);
		booth.setText(boothSearch);
		findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The terms are copied into the statics before the task runs, because request()
				// reads the statics, not the text fields.
				companySearch = company.getText().toString();
				boothSearch = booth.getText().toString();
				new ListTask().execute();
			}
		});
	}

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
		// The am_count CompnayProfile gets from this screen, in place of Exhibitors's 16.
		return 13;
	}
}
