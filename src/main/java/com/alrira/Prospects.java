/*
 * Two-entry favourites menu. Tapping the first row sets up the Companies screen's statics for
 * favourite organisations and opens that screen. Tapping the second row resets People's statics
 * for favourite people and opens that screen.
 */
package com.alrira;

import alrira.com.aesp.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/* Plain screen: the favourites menu; opens the favourite organisations or the favourite people. */
public class Prospects extends Activity {
	/**
	 * Row order matters: position 0 is organisations, and ITEMS[1] doubles as the People screen
	 * title.
	 */
	private static final String[] ITEMS = { "Favorite Organizations", "Favorite People" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prospects);
		((TextView) findViewById(R.id.jujamatitle)).setText("Favorites");
		ListView lv = (ListView) findViewById(android.R.id.list);
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ITEMS));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					// No extras go on the intent; the setup goes through Companies' statics, each
					// written here so values left by an earlier visit are replaced, with
					// contextParam set to companyprospects.
					Companies.totalcount = 1000;
					Companies.advSearchCmpnyName = "";
					Companies.advSearchKeyword = "";
					Companies.isAnotherActivityCalled = false;
					Companies.selectedPosition = 0;
					Companies.isProspectAddedOrRemoved = false;
					Companies.companyListProspectValue = false;
					Companies.tagId = "-1";
					Companies.contextParam = "companyprospects";
					Companies.advAlphabet = "All";
					startActivity(new Intent(Prospects.this, Companies.class));
				} else {
					// The title and contextParam are assigned after clearStaticValues, so they are
					// the last values written before the start.
					People.clearStaticValues();
					People.titleName = ITEMS[1];
					People.contextParam = "peopleprospects";
					startActivity(new Intent(Prospects.this, People.class));
				}
			}
		});
	}
}
