// Orders device calendars by name.
package com.alrira.compartor;

import com.alrira.bo.Calendars_bo;

import java.util.Comparator;

public class NameComparator implements Comparator<Calendars_bo> {
	@Override
	public int compare(Calendars_bo a, Calendars_bo b) {
		// Case is ignored, so "work" and "Work" tie; String.valueOf turns each name into text
		// before the comparison.
		return String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName()));
	}
}
