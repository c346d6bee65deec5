package com.alrira.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Turns the services' .NET dates ("2026-12-16T10:30:00", or the date alone) into the app's formats.
 */
public class MyDateUtils {

	/**
	 * "yyyy-MM-dd[THH:mm:ss...]" to the day at midnight, "MM/dd/yyyy 00:00:00 AM", which its readers parse with
	 * "MM/dd/yyyy" or with "MM/dd/yyyy HH:mm:ss aa"; text that is no such date comes back as it is.
	 */
	public static String changeDateFormat(String date) {
		String day = format(date, 10, "yyyy-MM-dd", "MM/dd/yyyy");
		return day != null && !day.equals(date) ? day + " 00:00:00 AM" : day;
	}

	/** "yyyy-MM-ddTHH:mm:ss[...]" to "MM/dd/yyyy HH:mm:ss aa". */
	public static String changeDateFormatWithSeconds(String date) {
		return format(date, 19, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy HH:mm:ss aa");
	}

	/** A date in the given pattern to the day header "EEEE, MMM dd, yyyy". */
	public static String changeDateFormatWithDay(String date, String inputPattern) throws ParseException {
		return new SimpleDateFormat("EEEE, MMM dd, yyyy", Locale.US).format(new SimpleDateFormat(inputPattern, Locale.US).parse(date));
	}

	private static String format(String date, int length, String from, String to) {
		if (date == null || date.trim().length() < length) {
			return date;
		}
		try {
			return new SimpleDateFormat(to, Locale.US).format(
					new SimpleDateFormat(from, Locale.US).parse(date.trim().substring(0, length)));
		} catch (ParseException e) {
			return date;
		}
	}
}
