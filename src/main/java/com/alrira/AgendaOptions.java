/* The agenda menu (My Schedule, by time, by track). */
package com.alrira;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import alrira.com.aesp.R;

public class AgendaOptions extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agenda_list);
		((TextView) findViewById(R.id.jujamatitle)).setText("Agenda");
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The list position picks the target: 0 opens the user's schedule, and 1 and 2 open
		// Agenda.
		ListView lv = (ListView) findViewById(android.R.id.list);
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				new String[] { "My Schedule", "By Time", "By Track" }));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					// Both flags are set so that AgendaMySchedules is told it was reached from
					// this menu and not from gamification.
					AgendaMySchedules.cameFromAgendaOptions = true;
					AgendaMySchedules.cameFromGamification = false;
					startActivity(new Intent(AgendaOptions.this, AgendaMySchedules.class));
				} else {
					// Agenda's statics are cleared first so that state from an earlier visit does
					// not carry over. selectedOption is the position minus one, so By Time gives 0
					// and By Track gives 1.
					Agenda.clearStaticValues();
					Agenda.selectedOption = position - 1;
					startActivity(new Intent(AgendaOptions.this, Agenda.class));
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back always starts HomeScreen with a left-slide transition. It does not call super, so
		// this activity is not finished.
		startActivity(new Intent(this, HomeScreen.class));
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
