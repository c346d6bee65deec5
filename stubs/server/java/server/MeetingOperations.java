// Part of the stand-in for the app's SOAP servers, which can't be had here: the meeting operations (details,
// cancel, respond), each a parameterised query or update against the meetings and their invitations.
package server;

import static server.SoapServer.dataSet;
import static server.SoapServer.esc;

import java.util.Locale;

final class MeetingOperations {

	/** meeting.Status follows the invitation of the meeting's first participant (FKPersonId). */
	private static final String SYNC_STATUS = "UPDATE meeting m SET Status = (SELECT CASE i.Status"
			+ " WHEN 'AwaitingConfirmation' THEN 'Pending' WHEN 'Confirmed' THEN 'Accepted' ELSE i.Status END"
			+ " FROM meeting_invitation i WHERE i.FKMeetingId = m.PKMeetingId AND i.FKPersonId = m.FKPersonId)"
			+ " WHERE m.PKMeetingId = ? AND EXISTS(SELECT 1 FROM meeting_invitation i WHERE i.FKMeetingId = m.PKMeetingId"
			+ " AND i.FKPersonId = m.FKPersonId)";

	private MeetingOperations() {
	}

	/** Cancels every open invitation of a meeting the user organizes; the reply says how it went. */
	private static String cancelByOrganizer(SoapServer s, Object meetingId, Object userId, Object conferenceId) throws Exception {
		if (s.count("SELECT COUNT(*) FROM meeting WHERE PKMeetingId = ? AND FKRequestorId = ? AND FKConferenceId = ?",
				meetingId, userId, conferenceId) == 0) {
			return "Only the organizer can cancel this meeting.";
		}
		int n = s.update("UPDATE meeting_invitation SET Status = 'Cancelled', Updated = LOCALTIMESTAMP(0) WHERE FKMeetingId = ?"
				+ " AND Status IN ('AwaitingConfirmation', 'Confirmed')", meetingId);
		s.update(SYNC_STATUS, meetingId);
		return n > 0 ? "The meeting has been cancelled successfully." : "The meeting is already cancelled.";
	}

	/** Sets the user's own invitation to a status; the reply says how it went. */
	private static String respond(SoapServer s, Object invitationId, Object userId, String status) throws Exception {
		int n = s.update("UPDATE meeting_invitation SET Status = ?, Updated = LOCALTIMESTAMP(0) WHERE PKInvitationId = ?"
				+ " AND FKPersonId = ? AND Status <> ?", status, invitationId, userId, status);
		if (n == 0) {
			return s.count("SELECT COUNT(*) FROM meeting_invitation WHERE PKInvitationId = ? AND FKPersonId = ?", invitationId,
					userId) == 0 ? "The meeting invitation was not found." : "The meeting is already " + status.toLowerCase(Locale.US) + ".";
		}
		s.update(SYNC_STATUS, s.count("SELECT FKMeetingId FROM meeting_invitation WHERE PKInvitationId = ?", invitationId));
		return "The meeting has been " + status.toLowerCase(Locale.US) + " successfully.";
	}

	static void register(final SoapServer s) {

		// ---- MeetingService ----

		s.op("Mobile_GetMeetingDetailsById_v2", (p, out) -> {
			Object meeting = p.get("meetingId"), user = p.get("currentUserId");
			return dataSet(
					s.rows("Meeting", "SELECT m.BoothNumber AS BoothNumberId, co.Name AS CompanyName, m.Description,"
							+ " m.IsGroupMeeting, m.Location, m.MeetingCategory, m.MeetingDate, m.PKMeetingId AS MeetingId,"
							+ " COALESCE((SELECT i.PKInvitationId FROM meeting_invitation i WHERE i.FKMeetingId = m.PKMeetingId"
							+ " AND i.FKPersonId = ?), 0) AS MeetingInvitationId, m.FKRequestorId AS OrganizerId,"
							+ " o.Name AS OrganizerName, (SELECT MIN(i.FKPersonId) FROM meeting_invitation i"
							+ " WHERE i.FKMeetingId = m.PKMeetingId) AS ParticipantId, (SELECT LISTAGG(p.Name"
							+ " || COALESCE(' (' || pc.Name || ')', '') || ' - ' || i.Status, ';') WITHIN GROUP (ORDER BY i.PKInvitationId)"
							+ " FROM meeting_invitation i JOIN person p ON p.PKPersonId = i.FKPersonId LEFT JOIN company pc"
							+ " ON pc.PKCompanyId = p.FKCompanyId WHERE i.FKMeetingId = m.PKMeetingId) AS Participants,"
							+ " m.PreferredMeetingPoint, m.SlotTime, m.Subject, 0 AS MeetingNoteId"
							+ " FROM meeting m JOIN person o ON o.PKPersonId = m.FKRequestorId LEFT JOIN company co"
							+ " ON co.PKCompanyId = o.FKCompanyId WHERE m.PKMeetingId = ?", user, meeting),
					s.rows("Invitation", "SELECT i.PKInvitationId AS InvitationId, i.FKPersonId AS ParticipantId, p.PhotoGuid,"
							+ " i.Status AS ParticipantStatus, p.Name AS ParticipantName, COALESCE(c.Name, '') AS CompanyName,"
							+ " p.Email FROM meeting_invitation i JOIN person p ON p.PKPersonId = i.FKPersonId"
							+ " LEFT JOIN company c ON c.PKCompanyId = p.FKCompanyId WHERE i.FKMeetingId = ?"
							+ " ORDER BY i.PKInvitationId", meeting));
		});

		s.op("CancelMeeting", (p, out) -> esc(Boolean.parseBoolean(p.get("isCancelledByOrganizer"))
				? cancelByOrganizer(s, p.get("meetingId"), p.get("currentUserId"), p.get("conferenceId"))
				: respond(s, p.get("meetingInvitationId"), p.get("currentUserId"), "Cancelled")));

		s.op("CancelVirtualMeeting", (p, out) -> esc(cancelByOrganizer(s, p.get("virtualMeetingId"), p.get("currentUserId"),
				p.get("conferenceId"))));

		s.op("RespondToVirtualMeetingRequest", (p, out) -> esc(respond(s, p.get("virtualMeetingInvitationId"),
				p.get("currentUserId"), p.get("status"))));
	}
}
