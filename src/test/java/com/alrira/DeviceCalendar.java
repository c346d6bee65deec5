/*
 * Serves calendar reads and writes from an in-memory SQLite database. onCreate builds three tables
 * and seeds one calendar row. Each of query, insert, update and delete takes its table name from
 * the URI's first path segment, and a trailing id becomes an extra _id condition.
 */
package com.alrira;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The device's calendar (the provider behind CalendarContract): one calendar, and the events and
 * reminders the app writes, kept in memory.
 */
public class DeviceCalendar extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		// A null path gives a database held only in memory, so each new provider instance starts
		// with just the seeded calendar.
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE calendars(_id INTEGER PRIMARY KEY, calendar_displayName TEXT, name TEXT, account_name TEXT,"
				+ " visible INTEGER)");
		db.execSQL("INSERT INTO calendars VALUES (1, 'Phone', 'Phone', 'device', 1)");
		db.execSQL("CREATE TABLE events(_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER, title TEXT, description TEXT,"
				+ " eventLocation TEXT, dtstart INTEGER, dtend INTEGER, eventTimezone TEXT, deleted INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE reminders(_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, minutes INTEGER, method INTEGER)");
		return true;
	}

	private static String table(Uri uri) {
		return uri.getPathSegments().get(0);
	}

	/**
	 * A URI ending in an id narrows the selection to that row. The caller's selection is bracketed
	 * so an OR in it stays inside: events/7 with "title = ?" gives "(title = ?) AND _id = 7".
	 */
	private static String where(Uri uri, String selection) {
		if (uri.getPathSegments().size() < 2) {
			return selection;
		}
		String id = "_id = " + ContentUris.parseId(uri);
		return selection == null ? id : "(" + selection + ") AND " + id;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		return db.query(table(uri), projection, where(uri, selection), args, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete(table(uri), where(uri, selection), args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update(table(uri), values, where(uri, selection), args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
