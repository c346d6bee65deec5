// Part of the stand-in for the app's SOAP servers, which can't be had here: the meeting operations (details,
// cancel, respond), each a parameterised query or update against the meetings and their invitations.
package server;

import static server.SoapServer.dataSet;
import static server.SoapServer.esc;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class MeetingOperations {

	/** meeting.Status follows the invitation of the meeting's first participant (FKPersonId). */
	private static final String SYNC_STATUS = "UPDATE meeting m SET Status = (SELECT CASE i.Status"
			+ " WHEN 'AwaitingConfirmation' THEN 'Pending' WHEN 'Confirmed' THEN 'Accepted' ELSE i.Status END"
			+ " FROM meeting_invitation i WHERE i.FKMeetingId = m.PKMeetingId AND i.FKPersonId = m.FKPersonId)"
			+ " WHERE m.PKMeetingId = ? AND EXISTS(SELECT 1 FROM meeting_invitation i WHERE i.FKMeetingId = m.PKMeetingId"
			+ " AND i.FKPersonId = m.FKPersonId)";

	/** The meetings of a status for the user (params: user, conference, status, user, status, status). */
	private static final String OF_STATUS = "FROM meeting m LEFT JOIN meeting_invitation mine ON mine.FKMeetingId = m.PKMeetingId"
			+ " AND mine.FKPersonId = ? WHERE m.FKConferenceId = ? AND (mine.Status = ? OR m.FKRequestorId = ? AND ? <> 'AwaitingConfirmation'"
			+ " AND EXISTS(SELECT 1 FROM meeting_invitation i WHERE i.FKMeetingId = m.PKMeetingId AND i.Status = ?))";

	/** The meeting dates of the conference from today on (params: conference, then a person list twice). */
	private static final String DATES = "SELECT CAST(DATEADD('DAY', r.X, c.MeetingStartDate) AS TIMESTAMP) AS MeetingDate"
			+ " FROM conference c JOIN SYSTEM_RANGE(0, 60) r ON DATEADD('DAY', r.X, c.MeetingStartDate) <= c.EndDate"
			+ " WHERE c.PKConferenceId = ? AND DATEADD('DAY', r.X, c.MeetingStartDate) >= CURRENT_DATE";

	private static final DateTimeFormatter SLOT = DateTimeFormatter.ofPattern("h:mm a", Locale.US);

	private MeetingOperations() {
	}

	/** The person ids in a list as the app sends it ("5", "5,6", "5~6"). */
	private static List<String> ids(String list) {
		List<String> ids = new ArrayList<>();
		for (String id : (list == null ? "" : list).split("[,~^ ]+")) {
			if (id.matches("\\d+")) {
				ids.add(id);
			}
		}
		return ids;
	}

	/** The start of a slot "h:mm AM - h:mm AM" as hh:mm:ss, or null. */
	private static String slotStart(String slot) {
		return ScheduleOperations.time(slot == null ? null : slot.split("-")[0]);
	}

	private static String strings(List<String> values) {
		StringBuilder sb = new StringBuilder();
		for (String v : values) {
			sb.append("<string>").append(esc(v)).append("</string>");
		}
		return sb.toString();
	}

	/** A new meeting from the organizer to the participants, awaiting their answers; the reply says how it went. */
	private static String request(SoapServer s, java.util.Map<String, String> p, boolean group) throws Exception {
		List<String> people = ids(p.get("participantIds"));
		String subject = p.get("subject") == null ? "" : p.get("subject").trim();
		String start = slotStart(p.get("slotTime")), day = p.get("meetingDate");
		if (people.isEmpty()) {
			return "Please select the participants.";
		}
		if (subject.length() == 0) {
			return "Please enter the subject.";
		}
		if (start == null || day == null || !day.matches("\\d{4}-\\d{2}-\\d{2}")) {
			return "Please select the date and the time slot.";
		}
		String point = p.get("preferredMeetinPoint") == null ? "" : p.get("preferredMeetinPoint");
		String suggested = p.get("suggestedLocation") == null ? "" : p.get("suggestedLocation").trim();
		List<String> names = s.texts("SELECT Name FROM meeting_point WHERE CAST(PKMeetingPointId AS VARCHAR) = ?", point);
		String location = "SuggestedLocation".equals(point) ? suggested : names.isEmpty() ? "" : names.get(0);
		int sent = 0;
		for (int i = 0; i < (group ? 1 : people.size()); i++) {
			List<String> invited = group ? people : people.subList(i, i + 1);
			long id = s.count("SELECT COALESCE(MAX(PKMeetingId), 0) + 1 FROM meeting");
			s.update("INSERT INTO meeting(PKMeetingId, FKConferenceId, FKRequestorId, FKPersonId, Subject, MeetingDate, Status,"
					+ " SlotTime, Description, Location, MeetingCategory, IsGroupMeeting, PreferredMeetingPoint) VALUES (?, ?, ?, ?, ?,"
					+ " CAST(? AS DATE) + CAST(? AS TIME), 'Pending', ?, COALESCE(?, ''), COALESCE(?, ''), 'Partnering', ?, ?)",
					id, p.get("conferenceId"), p.get("organizerId"), invited.get(0), subject, day, start, p.get("slotTime").trim(),
					p.get("description"), location, group, point);
			for (String person : invited) {
				s.update("INSERT INTO meeting_invitation(PKInvitationId, FKMeetingId, FKPersonId, Status) SELECT"
						+ " COALESCE(MAX(PKInvitationId), 0) + 1, ?, ?, 'AwaitingConfirmation' FROM meeting_invitation", id, person);
			}
			sent++;
		}
		return sent == 1 ? "Meeting request sent successfully." : sent + " meeting requests sent successfully.";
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

		s.op("GetAllMeetingsByUser", (p, out) -> {
			Object user = p.get("personId"), conference = p.get("conferenceId");
			String status = p.get("status");
			String which = "Requested".equals(status) ? "FROM meeting m LEFT JOIN meeting_invitation mine ON mine.FKMeetingId ="
					+ " m.PKMeetingId AND mine.FKPersonId = ? WHERE m.FKConferenceId = ? AND ? IS NOT NULL AND m.FKRequestorId = ?"
					+ " AND ? IS NOT NULL AND EXISTS(SELECT 1 FROM meeting_invitation i WHERE i.FKMeetingId = m.PKMeetingId AND i.Status = ?)" : OF_STATUS;
			String waiting = "Requested".equals(status) ? "AwaitingConfirmation" : status;
			Object[] k = { user, conference, waiting, user, waiting, waiting };
			return dataSet(
					s.rows("Meeting", "SELECT m.SlotTime, m.PKMeetingId AS MeetingId, m.FKRequestorId AS OrganizerId, m.Subject,"
							+ " m.Description, o.Name AS OrganizerName, COALESCE(oc.Name, '') AS OrganizerCompany, m.MeetingCategory,"
							+ " m.PreferredMeetingPoint, m.IsGroupMeeting, m.BoothNumber, m.Location, m.MeetingDate " + which.replace(
							"FROM meeting m", "FROM meeting m JOIN person o ON o.PKPersonId = m.FKRequestorId LEFT JOIN company oc"
							+ " ON oc.PKCompanyId = o.FKCompanyId") + " ORDER BY m.MeetingDate, m.PKMeetingId", k),
					s.rows("MeetingInvitation", "SELECT i.PKInvitationId AS MeetingInvitationId, i.FKMeetingId AS MeetingId,"
							+ " i.FKPersonId AS ParticipantId, m.MeetingCategory, p.PhotoGuid, i.Status, p.Name AS ParticipantName,"
							+ " m.FKRequestorId AS OrganizerId, COALESCE(c.Name, '') AS CompanyName, p.Email FROM meeting_invitation i"
							+ " JOIN meeting m ON m.PKMeetingId = i.FKMeetingId JOIN person p ON p.PKPersonId = i.FKPersonId"
							+ " LEFT JOIN company c ON c.PKCompanyId = p.FKCompanyId WHERE i.FKMeetingId IN (SELECT m.PKMeetingId "
							+ which + ") ORDER BY i.PKInvitationId", k));
		});

		s.op("GetMeetingDates", (p, out) -> {
			List<String> people = ids(p.get("participantId"));
			people.add(String.valueOf(p.get("organizerId")));
			String unavailable = " AND NOT EXISTS(SELECT 1 FROM meeting_unavailable u WHERE u.MeetingDate = DATEADD('DAY', r.X,"
					+ " c.MeetingStartDate) AND u.FKConferenceId = c.PKConferenceId AND CAST(u.FKPersonId AS VARCHAR) IN ("
					+ String.join(", ", java.util.Collections.nCopies(people.size(), "?")) + "))";
			Object[] k = new Object[people.size() + 1];
			k[0] = p.get("conferenceId");
			for (int i = 0; i < people.size(); i++) {
				k[i + 1] = people.get(i);
			}
			return dataSet(s.rows("MeetingDates", DATES.replace("AS MeetingDate", "AS ConferenceDate") + unavailable
					+ " ORDER BY 1", k));
		});

		s.op("GetConferenceCustomMeetingDurations", (p, out) -> dataSet(s.rows("Durations", "SELECT \"Value\" FROM meeting_duration"
				+ " WHERE FKConferenceId = ? ORDER BY \"Value\"", p.get("conferenceId"))));

		s.op("Mobile_GetTimeSlotsForMeetingBlast", (p, out) -> {
			int minutes = p.get("duration") != null && p.get("duration").matches("\\d+") && Integer.parseInt(p.get("duration")) > 0
					? Integer.parseInt(p.get("duration")) : 30;
			List<String> people = ids(p.get("participantIds"));
			people.add(String.valueOf(p.get("organizerId")));
			List<String> slots = new ArrayList<>();
			for (LocalTime t = LocalTime.of(9, 0); !t.plusMinutes(minutes).isAfter(LocalTime.of(17, 0)); t = t.plusMinutes(minutes)) {
				long busy = 0;
				for (String person : people) {
					busy += s.count("SELECT COUNT(*) FROM meeting m WHERE CAST(m.MeetingDate AS DATE) = CAST(? AS DATE)"
							+ " AND CAST(m.MeetingDate AS TIME) = CAST(? AS TIME) AND (m.FKRequestorId = ? OR EXISTS(SELECT 1"
							+ " FROM meeting_invitation i WHERE i.FKMeetingId = m.PKMeetingId AND i.FKPersonId = ?))"
							+ " AND EXISTS(SELECT 1 FROM meeting_invitation i WHERE i.FKMeetingId = m.PKMeetingId"
							+ " AND i.Status IN ('AwaitingConfirmation', 'Confirmed'))", p.get("meetingDate"), t.toString(), person, person);
				}
				if (busy == 0) {
					slots.add(t.format(SLOT) + " - " + t.plusMinutes(minutes).format(SLOT));
				}
			}
			return strings(slots);
		});

		s.op("GetMeetingType", (p, out) -> {
			List<String> types = s.texts("SELECT Name || '^' || PKMeetingPointId FROM meeting_point WHERE FKConferenceId = ?"
					+ " ORDER BY PKMeetingPointId", p.get("conferenceId"));
			if ("Request".equals(p.get("type"))) {
				types.add("Suggest a location^SuggestedLocation");
			}
			return strings(types);
		});

		s.op("Request_CheckHasAlreadyMeeting", (p, out) -> String.valueOf(s.count("SELECT COUNT(*) FROM my_schedule ms"
				+ " JOIN agenda_session a ON a.PKNewsAndEventsId = ms.FKEventId WHERE ms.FKPersonId = ? AND a.FKConferenceId = ?"
				+ " AND a.SessionDate = CAST(? AS DATE) AND CAST(? AS TIME) >= a.StartTime AND CAST(? AS TIME) < a.EndTime",
				p.get("organizerId"), p.get("conferenceId"), p.get("date"), slotStart(p.get("slotTime")), slotStart(p.get("slotTime")))));

		s.op("SendNewBulkOnetoOneMeetingRequest_V2", (p, out) -> esc(request(s, p, false)));

		s.op("SendNewMeetingRequest_V2", (p, out) -> esc(request(s, p, true)));

		s.op("RespondToMeetingRequest", (p, out) -> esc(respond(s, p.get("meetingInvitationId"), p.get("currentUserId"),
				p.get("status"))));

		s.op("RescheduleMeeting", (p, out) -> {
			Object meeting = p.get("meetingId");
			String start = slotStart(p.get("slotTime"));
			if (start == null || p.get("meetingDate") == null || !p.get("meetingDate").matches("\\d{4}-\\d{2}-\\d{2}")) {
				return esc("Please enter the new date and time slot.");
			}
			if (s.update("UPDATE meeting SET MeetingDate = CAST(? AS DATE) + CAST(? AS TIME), SlotTime = ?, PreferredMeetingPoint = ?,"
					+ " Location = COALESCE((SELECT Name FROM meeting_point WHERE CAST(PKMeetingPointId AS VARCHAR) = ?), Location)"
					+ " WHERE PKMeetingId = ? AND FKRequestorId = ? AND FKConferenceId = ?", p.get("meetingDate"), start,
					p.get("slotTime").trim(), p.get("preferredMeetingPoint"), p.get("preferredMeetingPoint"), meeting,
					p.get("currentUserId"), p.get("conferenceId")) == 0) {
				return esc("Only the organizer can reschedule this meeting.");
			}
			s.update("UPDATE meeting_invitation SET Status = 'AwaitingConfirmation', Updated = LOCALTIMESTAMP(0)"
					+ " WHERE FKMeetingId = ? AND Status = 'Confirmed'", meeting);
			s.update(SYNC_STATUS, meeting);
			return esc("The meeting has been rescheduled successfully.");
		});

		s.op("RemoveParticipantFromMeeting", (p, out) -> {
			Object invitation = p.get("meetingInvitationId");
			long meeting = s.count("SELECT i.FKMeetingId FROM meeting_invitation i JOIN meeting m ON m.PKMeetingId = i.FKMeetingId"
					+ " WHERE i.PKInvitationId = ? AND m.FKRequestorId = ?", invitation, p.get("CurrentUserId"));
			if (meeting == 0) {
				return esc("Only the organizer can remove a participant.");
			}
			s.update("DELETE FROM meeting_invitation WHERE PKInvitationId = ?", invitation);
			return esc("The participant has been removed from the meeting.");
		});

		s.op("GetMeetingAvailability", (p, out) -> dataSet(s.rows("Availability", DATES.replace("AS MeetingDate",
				"AS MeetingDate, NOT EXISTS(SELECT 1 FROM meeting_unavailable u WHERE u.FKPersonId = ? AND u.FKConferenceId ="
				+ " c.PKConferenceId AND u.MeetingDate = DATEADD('DAY', r.X, c.MeetingStartDate)) AS IsAvailable") + " ORDER BY 1",
				p.get("personId"), p.get("conferenceId"))));

		s.op("UpdateMeetingAvailability", (p, out) -> {
			Object[] k = { p.get("personId"), p.get("conferenceId"), p.get("meetingDate") };
			if (Boolean.parseBoolean(p.get("isAvailable"))) {
				s.update("DELETE FROM meeting_unavailable WHERE FKPersonId = ? AND FKConferenceId = ? AND MeetingDate = CAST(? AS DATE)", k);
				return esc("You are available for meetings on " + k[2] + ".");
			}
			s.update("MERGE INTO meeting_unavailable(FKPersonId, FKConferenceId, MeetingDate) VALUES (?, ?, CAST(? AS DATE))", k);
			return esc("You are not available for meetings on " + k[2] + ".");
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
