// One participant's invitation to a meeting.
package com.alrira.bo;

/**
 * Carries meetingId and organizerId next to the invitation's own fields, so an invitation can be
 * matched to its meeting without the object that lists it.
 */
public class MeetingInvitationBO {
	/**
	 * Its getter and setter keep the field's lower-case m: getmInvitationId and setmInvitationId.
	 */
	private String mInvitationId;
	private String participantId;
	private String photoGuid;
	/**
	 * Status is free text and no allowed values are checked here, so compare it with equals and
	 * expect null before setStatus is called.
	 */
	private String status;
	private String participantName;
	private String companyName;
	private String email;
	private String meetingId;
	private String meetingCategory;
	private String organizerId;

	public void setmInvitationId(String mInvitationId) {
		this.mInvitationId = mInvitationId;
	}

	public void setParticipantId(String participantId) {
		this.participantId = participantId;
	}

	public void setPhotoGuid(String photoGuid) {
		this.photoGuid = photoGuid;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setParticipantName(String participantName) {
		this.participantName = participantName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getmInvitationId() {
		return mInvitationId;
	}

	public String getParticipantId() {
		return participantId;
	}

	public String getStatus() {
		return status;
	}

	public String getParticipantName() {
		return participantName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getMeetingId() {
		return meetingId;
	}

	public void setMeetingId(String meetingId) {
		this.meetingId = meetingId;
	}

	public void setMeetingCategory(String meetingCategory) {
		this.meetingCategory = meetingCategory;
	}

	public void setOrganizerId(String organizerId) {
		this.organizerId = organizerId;
	}
}
