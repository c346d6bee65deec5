// One row of the app's device-calendar table (app id, type, conference, provider event id).
package com.alrira.bo;

/**
 * Each field is a String kept exactly as set and null until then. Ids compare as text, so "42" and
 * "042" do not match, and the conference id is held the same way.
 */
public class DeviceCalendar_BO {
	private String eventId;
	private String eventType;
	private String conferencId;
	private String calendarId;

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getConferencId() {
		return conferencId;
	}

	public void setConferencId(String conferencId) {
		this.conferencId = conferencId;
	}

	public String getCalendarId() {
		return calendarId;
	}

	public void setCalendarId(String calendarId) {
		this.calendarId = calendarId;
	}
}
