// One meeting as Mobile_GetMeetingDetailsById_v2 returns it.
package com.alrira.bo;

import java.util.ArrayList;

/**
 * Holds each field exactly as supplied, with no validation or derived values, so every getter
 * returns what its setter last stored, or null (false for the boolean) if it was never set.
 */
public class MeetingBO {
	private String boothNumber;
	private String organizerCompanyName;
	private String desc;
	/**
	 * Defaults to false, so a meeting read before setIsgroupmeeting is called counts as not a
	 * group meeting.
	 */
	private boolean isgroupmeeting;
	private String location;
	private String category;
	private String date;
	/**
	 * Ids are kept as text, so compare them with equals; == compares references and can be false
	 * for equal text.
	 */
	private String meetingId;
	private String meetingInvitationId_detail;
	private String organizerId;
	private String organizerName;
	private String participantId_detail;
	private String participants_detail;
	private String prefferdMeetingPoint;
	private String slot;
	private String subject;
	private String meetingNoteId;
	/**
	 * Null until setInvitationsList is called, since there is no empty default, so callers must
	 * check for null before iterating.
	 */
	private ArrayList<MeetingInvitationBO> invitationsList;
	/**
	 * Set separately from date: setDate never updates it, so whoever fills date must also set this
	 * if it is to be shown.
	 */
	private String convertedDate;
	/**
	 * Kept beside slot as its own string; setting one leaves the other unchanged.
	 */
	private String listTimeSlot;

	public void setBoothNumber(String boothNumber) {
		this.boothNumber = boothNumber;
	}

	public void setOrganizerCompanyName(String organizerCompanyName) {
		this.organizerCompanyName = organizerCompanyName;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Named by adding the is prefix to the field name isgroupmeeting, which is why the prefix
	 * appears twice.
	 */
	public boolean isIsgroupmeeting() {
		return isgroupmeeting;
	}

	public void setIsgroupmeeting(boolean isgroupmeeting) {
		this.isgroupmeeting = isgroupmeeting;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMeetingId() {
		return meetingId;
	}

	public void setMeetingId(String meetingId) {
		this.meetingId = meetingId;
	}

	public String getMeetingInvitationId_detail() {
		return meetingInvitationId_detail;
	}

	public void setMeetingInvitationId_detail(String meetingInvitationId_detail) {
		this.meetingInvitationId_detail = meetingInvitationId_detail;
	}

	public String getOrganizerId() {
		return organizerId;
	}

	public void setOrganizerId(String organizerId) {
		this.organizerId = organizerId;
	}

	public String getOrganizerName() {
		return organizerName;
	}

	public void setOrganizerName(String organizerName) {
		this.organizerName = organizerName;
	}

	public String getParticipantId_detail() {
		return participantId_detail;
	}

	public void setParticipantId_detail(String participantId_detail) {
		this.participantId_detail = participantId_detail;
	}

	public String getParticipants_detail() {
		return participants_detail;
	}

	public void setParticipants_detail(String participants_detail) {
		this.participants_detail = participants_detail;
	}

	public String getPrefferdMeetingPoint() {
		return prefferdMeetingPoint;
	}

	public void setPrefferdMeetingPoint(String prefferdMeetingPoint) {
		this.prefferdMeetingPoint = prefferdMeetingPoint;
	}

	public String getSlot() {
		return slot;
	}

	public void setSlot(String slot) {
		this.slot = slot;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setMeetingNoteId(String meetingNoteId) {
		this.meetingNoteId = meetingNoteId;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later adds or removes on that list show
	 * through getInvitationsList, and the reverse.
	 */
	public void setInvitationsList(ArrayList<MeetingInvitationBO> invitationsList) {
		this.invitationsList = invitationsList;
	}

	public ArrayList<MeetingInvitationBO> getInvitationsList() {
		return invitationsList;
	}

	public String getConvertedDate() {
		return convertedDate;
	}

	public void setConvertedDate(String convertedDate) {
		this.convertedDate = convertedDate;
	}

	public String getListTimeSlot() {
		return listTimeSlot;
	}

	public void setListTimeSlot(String listTimeSlot) {
		this.listTimeSlot = listTimeSlot;
	}
}
