// One participant's invitation to a meeting.
package com.alrira.bo;

public class MeetingInvitationBO {
	private String mInvitationId;
	private String participantId;
	private String photoGuid;
	private String status;
	private String participantName;
	private String companyName;
	private String email;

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
}
