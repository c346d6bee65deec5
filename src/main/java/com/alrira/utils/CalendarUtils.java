/* Reads the device calendars from a calendar-provider cursor. */
package com.alrira.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.alrira.bo.Calendars_bo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static helpers over the Android calendar provider: listing calendars, adding and deleting events
 * and reminders, and building a date from a day and a time string.
 */
public class CalendarUtils {

	/**
	 * The two public methods differ only in the display-name column they read, since the name
	 * column differs between the newer and older calendar providers.
	 */
	public static ArrayList<Calendars_bo> parseCalendarvaluesAboveIcecreamSandwich(Cursor cursor) {
		return parse(cursor, "calendar_displayName");
	}

	public static ArrayList<Calendars_bo> parseCalendarvaluesBelowIcecreamSandwich(Cursor cursor) {
		return parse(cursor, "displayName");
	}

	private static ArrayList<Calendars_bo> parse(Cursor cursor, String nameColumn) {
		ArrayList<Calendars_bo> calendars = new ArrayList<Calendars_bo>();
		// A null cursor gives an empty list rather than an exception.
		if (cursor == null)
			return calendars;
		try {
			int idCol = cursor.getColumnIndex("_id");
			// getColumnIndex returns -1 for an absent column, and the checks below then store ""
			// instead of reading the cursor.
			int nameCol = cursor.getColumnIndex(nameColumn);
			while (cursor.moveToNext()) {
				Calendars_bo calendar = new Calendars_bo();
				calendar.setId(idCol >= 0 ? cursor.getString(idCol) : "");
				calendar.setName(nameCol >= 0 ? cursor.getString(nameCol) : "");
				calendars.add(calendar);
			}
		} finally {
			// The cursor is always closed here, so callers must not read it after this call.
			cursor.close();
		}
		return calendars;
	}

	/** Adds an event to the given device calendar; returns the new event id, or -1. */
	public static long pushAppointmentsToCalender(ContentResolver cr, String calendarId, String title,
			String description, String location, long startMillis, long endMillis) {
		try {
			ContentValues values = new ContentValues();
			// A non-numeric or null calendarId throws inside the try and makes the method return
			// -1.
			values.put(CalendarContract.Events.CALENDAR_ID, Long.parseLong(calendarId.trim()));
			values.put(CalendarContract.Events.TITLE, title);
			values.put(CalendarContract.Events.DESCRIPTION, description);
			values.put(CalendarContract.Events.EVENT_LOCATION, location);
			values.put(CalendarContract.Events.DTSTART, startMillis);
			values.put(CalendarContract.Events.DTEND, endMillis);
			// The provider rejects an event insert that has no time zone, so the device's default
			// zone is sent.
			values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
			Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
			// The new event's row id is the last segment of the returned URI.
			return uri == null ? -1 : ContentUris.parseId(uri);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/** Ids of all events in the device calendars. */
	public static Collection<String> getAllEventIdsFromCalendar(ContentResolver cr) {
		// The null selection asks for the events of every calendar on the device, not only this
		// app's events.
		return queryIds(cr, CalendarContract.Events.CONTENT_URI, CalendarContract.Events._ID, null, null);
	}

	public static boolean isEventPresentInCalendar(ContentResolver cr, String eventId, Context context) {
		// This loads every event id and scans the list, so the cost grows with the number of
		// events; a failed query gives an empty list and so false.
		return getAllEventIdsFromCalendar(cr).contains(eventId);
	}

	/**
	 * Returns the number of rows the provider deleted, which is 0 when the id is unknown.
	 */
	public static int deleteEventFromCalendar(ContentResolver cr, long eventId) {
		return cr.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), null, null);
	}

	/** Ids of the reminders of one event. */
	public static ArrayList<String> getCalendarEventReminders(ContentResolver cr, String eventId) {
		// The event id is bound through "?" rather than joined into the selection string.
		return queryIds(cr, CalendarContract.Reminders.CONTENT_URI, CalendarContract.Reminders._ID,
				CalendarContract.Reminders.EVENT_ID + " = ?", new String[] { eventId });
	}

	public static int deleteAllReminderOfEvent(ContentResolver cr, String eventId) {
		return cr.delete(CalendarContract.Reminders.CONTENT_URI,
				CalendarContract.Reminders.EVENT_ID + " = ?", new String[] { eventId });
	}

	/** Adds an alert the given minutes before the event; returns the reminder id, or -1. */
	public static long addReminder(ContentResolver cr, String eventId, int minutes) {
		ContentValues values = new ContentValues();
		// There is no try block here, so a bad eventId throws to the caller; the label overload
		// below catches that.
		values.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventId.trim()));
		values.put(CalendarContract.Reminders.MINUTES, minutes);
		values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
		Uri uri = cr.insert(CalendarContract.Reminders.CONTENT_URI, values);
		return uri == null ? -1 : ContentUris.parseId(uri);
	}

	/** Adds an alert for a label such as "15 minutes before"; true when it was added. */
	public static boolean addReminder(ContentResolver cr, String minutesLabel, String eventId) {
		try {
			// Only the first word is parsed: "15 minutes before" splits to "15", which gives 15
			// minutes; the result is true only when a positive row id comes back.
			return addReminder(cr, eventId, Integer.parseInt(minutesLabel.trim().split(" ")[0])) > 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** The day plus a time such as "9:30 AM", "\n10:00AM" or "14:30". */
	public static Date AFterAddingTheTime(Date day, String time) throws ParseException {
		// Whitespace is removed first, so "9:30 AM" becomes "9:30AM" and "\n10:00am" becomes
		// "10:00AM".
		String t = time.replaceAll("\\s", "").toUpperCase(Locale.US);
		String d = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day);
		// An AM or PM ending picks the 12-hour pattern; "14:30" has neither ending and is parsed
		// with the 24-hour pattern.
		String pattern = t.endsWith("AM") || t.endsWith("PM") ? "yyyy-MM-dd h:mma" : "yyyy-MM-dd H:mm";
		// Both formatters use the default time zone, so the day's date text and the parsed result
		// agree.
		return new SimpleDateFormat(pattern, Locale.US).parse(d + " " + t);
	}

	private static ArrayList<String> queryIds(ContentResolver cr, Uri uri, String column, String where, String[] args) {
		ArrayList<String> ids = new ArrayList<String>();
		Cursor cursor = null;
		try {
			// Any query error is logged, and the ids gathered so far are returned; this may be an
			// empty list.
			cursor = cr.query(uri, new String[] { column }, where, args, null);
			while (cursor != null && cursor.moveToNext())
				ids.add(cursor.getString(0));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return ids;
	}
}
