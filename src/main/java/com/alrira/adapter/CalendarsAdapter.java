// Lists device calendars by display name (or name) for a picker.
package com.alrira.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.alrira.bo.Calendars_bo;

import java.util.ArrayList;

public class CalendarsAdapter extends ArrayAdapter<String> {

	public CalendarsAdapter(Context context, ArrayList<Calendars_bo> calendars) {
		super(context, android.R.layout.simple_list_item_1);
		for (Calendars_bo calendar : calendars)
			add(calendar.getDpName() != null ? calendar.getDpName() : calendar.getName());
	}
}
