/*
 * Keeps the app's local SQLite data in four tables: a single login row, the chat people, the chat
 * messages, and a map from app items to device-calendar event ids. Each method opens the database
 * through the helper and runs one statement or query. Queries copy the rows into business objects
 * and close the cursor in a finally block. Login fields are written through one update-or-insert
 * on row id 1, so saving the splash URL and saving the server time merge into the same row.
 */
package com.alrira.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.alrira.bo.ChatBO;
import com.alrira.bo.ChatPeopleBO;
import com.alrira.bo.DeviceCalendar_BO;

import java.util.ArrayList;

/**
 * The app's own database: the login's splash URL and server time, the people of the chat and the chat's messages.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "alrira.db";
	/**
	 * Raising this number runs onUpgrade, which does nothing, so a schema change made in onCreate
	 * reaches only fresh installs.
	 */
	private static final int DATABASE_VERSION = 1;

	public DatabaseHandler(Context context, CursorFactory factory) {
		super(context, DATABASE_NAME, factory, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// updateLoginUser always uses id 1, so this class keeps at most one row in this table.
		db.execSQL("CREATE TABLE login_user (id INTEGER PRIMARY KEY, user_id TEXT, conference_id TEXT, splash_url TEXT, server_date_time TEXT)");
		// This table has no key, so adding the same person twice stores two rows; deleteAllPeoples
		// is the only way here to remove rows.
		db.execSQL("CREATE TABLE peoples (person_id TEXT, person_name TEXT, img_url TEXT, status TEXT)");
		// The AUTOINCREMENT id follows insertion order, which getChatList uses to sort messages
		// oldest first.
		db.execSQL("CREATE TABLE chats (id INTEGER PRIMARY KEY AUTOINCREMENT, from_id TEXT, from_name TEXT, to_id TEXT, to_name TEXT, message TEXT)");
		db.execSQL("CREATE TABLE device_calendar (calendar_id TEXT, event_id TEXT, event_type TEXT, conference_id TEXT, calendar_key TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The one login row, made when it is not there yet. */
	private void updateLoginUser(ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		// update returns the number of rows changed, and 0 means row 1 does not exist yet. In that
		// case the row is inserted with id 1 and only the given columns, leaving the rest null.
		// For example, calling updateSpashUrl first creates row 1 with only splash_url, and a
		// later updateServerDateTimeInDB fills in the other three columns.
		if (db.update("login_user", values, "id = 1", null) == 0) {
			values.put("id", 1);
			db.insert("login_user", null, values);
		}
	}

	public void updateSpashUrl(String splashUrl) {
		ContentValues values = new ContentValues();
		values.put("splash_url", splashUrl);
		updateLoginUser(values);
	}

	public String getSplashUrl() {
		Cursor cursor = getReadableDatabase().rawQuery("SELECT splash_url FROM login_user WHERE id = 1", null);
		try {
			// Returns null when there is no login row, and also when the row exists but splash_url
			// was never set.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	public void updateServerDateTimeInDB(String date, String userId, String confId) {
		ContentValues values = new ContentValues();
		values.put("server_date_time", date);
		values.put("user_id", userId);
		values.put("conference_id", confId);
		updateLoginUser(values);
	}

	public void deleteLoginUserData() {
		// Removes the login row, so the next update recreates it with only the columns passed
		// then.
		getWritableDatabase().delete("login_user", null, null);
	}

	public void deleteAllPeoples() {
		getWritableDatabase().delete("peoples", null, null);
	}

	public void addPeoples(ArrayList<ChatPeopleBO> peoples) {
		SQLiteDatabase db = getWritableDatabase();
		// Each person is inserted with no duplicate check, so a person who is already stored gets
		// a second row.
		for (ChatPeopleBO people : peoples) {
			ContentValues values = new ContentValues();
			values.put("person_id", people.getPersonId());
			values.put("person_name", people.getPersonName());
			values.put("img_url", people.getImgUrl());
			values.put("status", people.getStatus());
			db.insert("peoples", null, values);
		}
	}

	public ArrayList<ChatPeopleBO> getAllPeoples() {
		ArrayList<ChatPeopleBO> peoples = new ArrayList<ChatPeopleBO>();
		// Rows are sorted by name, which keeps list positions stable for callers that map a
		// clicked row back to this list.
		Cursor cursor = getReadableDatabase().rawQuery("SELECT person_id, person_name, img_url, status FROM peoples ORDER BY person_name", null);
		try {
			while (cursor.moveToNext()) {
				ChatPeopleBO people = new ChatPeopleBO();
				people.setPersonId(cursor.getString(0));
				people.setPersonName(cursor.getString(1));
				people.setImgUrl(cursor.getString(2));
				people.setStatus(cursor.getString(3));
				peoples.add(people);
			}
		} finally {
			cursor.close();
		}
		return peoples;
	}

	public void addToChatList(ChatBO chat) {
		ContentValues values = new ContentValues();
		values.put("from_id", chat.getFromId());
		values.put("from_name", chat.getFromName());
		values.put("to_id", chat.getToId());
		values.put("to_name", chat.getToName());
		values.put("message", chat.getMessage());
		getWritableDatabase().insert("chats", null, values);
	}

	/** The messages between the user and the person, oldest first. */
	public ArrayList<ChatBO> getChatList(String userId, String personId) {
		ArrayList<ChatBO> chats = new ArrayList<ChatBO>();
		// The two bracketed conditions match both directions of the conversation, with the
		// arguments bound in the order userId, personId, personId, userId. For example, user 7 and
		// person 9 match rows sent 7 to 9 and 9 to 7.
		Cursor cursor = getReadableDatabase().rawQuery("SELECT from_id, from_name, to_id, to_name, message FROM chats"
				+ " WHERE (from_id = ? AND to_id = ?) OR (from_id = ? AND to_id = ?) ORDER BY id", new String[] { userId, personId, personId, userId });
		try {
			while (cursor.moveToNext()) {
				ChatBO chat = new ChatBO();
				chat.setFromId(cursor.getString(0));
				chat.setFromName(cursor.getString(1));
				chat.setToId(cursor.getString(2));
				chat.setToName(cursor.getString(3));
				chat.setMessage(cursor.getString(4));
				chats.add(chat);
			}
		} finally {
			cursor.close();
		}
		return chats;
	}

	/* device_calendar: a device-calendar event id (calendar_id) for an app item (event_id, event_type, conference_id) */

	public ArrayList<DeviceCalendar_BO> getAllDeviceCalenderIds() {
		ArrayList<DeviceCalendar_BO> rows = new ArrayList<DeviceCalendar_BO>();
		Cursor cursor = getReadableDatabase().rawQuery("SELECT calendar_id, event_id, event_type, conference_id FROM device_calendar", null);
		try {
			while (cursor.moveToNext()) {
				DeviceCalendar_BO row = new DeviceCalendar_BO();
				row.setCalendarId(cursor.getString(0));
				row.setEventId(cursor.getString(1));
				row.setEventType(cursor.getString(2));
				row.setConferencId(cursor.getString(3));
				rows.add(row);
			}
		} finally {
			cursor.close();
		}
		return rows;
	}

	/** The device event id stored for the item, or "". */
	public String getCalendarIdByEventId(String eventId, String type, String conferenceId, String calendarKey) {
		Cursor cursor = getReadableDatabase().rawQuery("SELECT calendar_id FROM device_calendar WHERE event_id = ? AND event_type = ? AND conference_id = ? AND calendar_key = ?",
				new String[] { eventId, type, conferenceId, calendarKey });
		try {
			// Returns "" both when no row matches and when calendar_id is null, so callers test
			// for an empty string, not null. When several rows match, only the first row's id is
			// read.
			return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
		} finally {
			cursor.close();
		}
	}

	public long insertDeviceCalendar(String calendarId, String eventId, String conferenceId, String type, String calendarKey) {
		ContentValues values = new ContentValues();
		values.put("calendar_id", calendarId);
		values.put("event_id", eventId);
		values.put("event_type", type);
		values.put("conference_id", conferenceId);
		values.put("calendar_key", calendarKey);
		// Returns the new row id, or -1 if SQLite could not insert; nothing stops a second row for
		// the same item.
		return getWritableDatabase().insert("device_calendar", null, values);
	}

	/**
	 * Unlike getCalendarIdByEventId, this ignores calendar_key, so every stored key for the same
	 * item gets the new calendar id.
	 */
	public int updateDeviceCalendarByEventId(String calendarId, String eventId, String type, String conferenceId) {
		ContentValues values = new ContentValues();
		values.put("calendar_id", calendarId);
		return getWritableDatabase().update("device_calendar", values, "event_id = ? AND event_type = ? AND conference_id = ?",
				new String[] { eventId, type, conferenceId });
	}

	/**
	 * The old calendar_id must match too, so only the mapping to that device event is removed,
	 * whatever its calendar_key.
	 */
	public int deleteDeviceCalendarByEventId(String calendarId, String eventId, String type, String conferenceId) {
		return getWritableDatabase().delete("device_calendar", "calendar_id = ? AND event_id = ? AND event_type = ? AND conference_id = ?",
				new String[] { calendarId, eventId, type, conferenceId });
	}
}
