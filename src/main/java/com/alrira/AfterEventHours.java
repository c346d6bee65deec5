/* The meeting request of Requestmeeting, for after the event hours (statics set by the caller). */
package com.alrira;

public class AfterEventHours extends Requestmeeting {
	public static String Invitename, InviteId, canreceiverequest, CanRequestMeetingParticipationSetting, meetingrequestallowed,
			confirmedcount, requestcount, receivedcount, requestfrom, companyID, people;

	@Override
	protected String inviteId() {
		return InviteId;
	}

	@Override
	protected String inviteName() {
		return Invitename;
	}
}
