// Part of the stand-in for the app's SOAP servers, which can't be had here: the operations of the personal
// schedule (sessions, wait-listed sessions, personal agenda items and confirmed meetings).
package server;

import static server.SoapServer.dataSet;
import static server.SoapServer.esc;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

final class ScheduleOperations {

	/** The user's schedule rows (params: personId, conferenceId, four times over), by day then start time. */
	static final String SCHEDULE = "SELECT MeetingInvitationId, MeetingId, RequestType, OrganizerName, OrganizerId,"
			+ " BoothNumberId, MeetingType, Subject, Description, IsGroupMeeting, Participants, SlotTime, Location,"
			+ " MeetingCategory, EventTitle, MeetingDate FROM ("
			+ " SELECT 0 AS MeetingInvitationId, s.PKNewsAndEventsId AS MeetingId, 'Agenda' AS RequestType, '' AS OrganizerName,"
			+ " 0 AS OrganizerId, '' AS BoothNumberId, 'Session' AS MeetingType, s.Title AS Subject, s.Summary AS Description,"
			+ " FALSE AS IsGroupMeeting, COALESCE(s.Speakers, '') AS Participants, FORMATDATETIME(s.StartTime, 'h:mma', 'en')"
			+ " || ' - ' || FORMATDATETIME(s.EndTime, 'h:mma', 'en') AS SlotTime, s.Location, 'Agenda' AS MeetingCategory,"
			+ " s.Title AS EventTitle, CAST(s.SessionDate AS TIMESTAMP) AS MeetingDate, s.StartTime AS SortTime"
			+ " FROM my_schedule m JOIN agenda_session s ON s.PKNewsAndEventsId = m.FKEventId"
			+ " WHERE m.FKPersonId = ? AND s.FKConferenceId = ? AND NOT m.IsQueue"
			+ " UNION ALL SELECT 0, s.PKNewsAndEventsId, 'Agenda', '', 0, '', 'Session', s.Title, s.Summary, FALSE,"
			+ " COALESCE(s.Speakers, ''), FORMATDATETIME(s.StartTime, 'h:mma', 'en') || ' - '"
			+ " || FORMATDATETIME(s.EndTime, 'h:mma', 'en'), s.Location, 'Agenda Waitlist', s.Title,"
			+ " CAST(s.SessionDate AS TIMESTAMP), s.StartTime"
			+ " FROM my_schedule q JOIN agenda_session s ON s.PKNewsAndEventsId = q.FKEventId"
			+ " WHERE q.FKPersonId = ? AND s.FKConferenceId = ? AND q.IsQueue"
			+ " UNION ALL SELECT 0, a.PKPersonalAgendaId, 'Personal Agenda', '', a.FKPersonId, '', 'Personal Agenda', a.Subject,"
			+ " a.Description, FALSE, '', FORMATDATETIME(a.StartTime, 'h:mma', 'en') || ' - '"
			+ " || FORMATDATETIME(a.EndTime, 'h:mma', 'en'), a.Location, 'Personal Agenda', a.Subject,"
			+ " CAST(a.AgendaDate AS TIMESTAMP), a.StartTime"
			+ " FROM personal_agenda a WHERE a.FKPersonId = ? AND a.FKConferenceId = ?"
			+ " UNION ALL SELECT COALESCE(mine.PKInvitationId, 0), m.PKMeetingId, 'Meeting', o.Name, m.FKRequestorId,"
			+ " m.BoothNumber, m.MeetingCategory, m.Subject, m.Description, m.IsGroupMeeting,"
			+ " (SELECT LISTAGG(p.Name, '^') WITHIN GROUP (ORDER BY p.Name) FROM meeting_invitation i"
			+ " JOIN person p ON p.PKPersonId = i.FKPersonId WHERE i.FKMeetingId = m.PKMeetingId), m.SlotTime, m.Location,"
			+ " m.MeetingCategory, 'Meeting with ' || (SELECT LISTAGG(p.Name, '^') WITHIN GROUP (ORDER BY p.Name)"
			+ " FROM person p WHERE p.PKPersonId <> u.PKPersonId AND (p.PKPersonId = m.FKRequestorId OR EXISTS(SELECT 1"
			+ " FROM meeting_invitation i WHERE i.FKMeetingId = m.PKMeetingId AND i.FKPersonId = p.PKPersonId"
			+ " AND i.Status = 'Confirmed'))), CAST(CAST(m.MeetingDate AS DATE) AS TIMESTAMP), CAST(m.MeetingDate AS TIME)"
			+ " FROM meeting m JOIN person u ON u.PKPersonId = ? JOIN person o ON o.PKPersonId = m.FKRequestorId"
			+ " LEFT JOIN meeting_invitation mine ON mine.FKMeetingId = m.PKMeetingId AND mine.FKPersonId = u.PKPersonId"
			+ " WHERE m.FKConferenceId = ? AND (mine.Status = 'Confirmed' OR m.FKRequestorId = u.PKPersonId AND EXISTS("
			+ "SELECT 1 FROM meeting_invitation i WHERE i.FKMeetingId = m.PKMeetingId AND i.Status = 'Confirmed'))"
			+ ") ORDER BY MeetingDate, SortTime, MeetingId";

	private ScheduleOperations() {
	}

	static Object[] scheduleParams(Object person, Object conference) {
		return new Object[] { person, conference, person, conference, person, conference, person, conference };
	}

	/** A time as the app's forms write it ("09:30 AM", "9:30AM", "14:30"), as hh:mm:ss; null if it is none. */
	static String time(String text) {
		String t = text == null ? "" : text.replaceAll("\\s", "").toUpperCase(Locale.US);
		try {
			SimpleDateFormat f = new SimpleDateFormat(t.endsWith("AM") || t.endsWith("PM") ? "h:mma" : "H:mm", Locale.US);
			f.setLenient(false);
			return new SimpleDateFormat("HH:mm:ss", Locale.US).format(f.parse(t));
		} catch (ParseException e) {
			return null;
		}
	}

	/** A date as "MM/dd/yyyy", as yyyy-MM-dd; null if it is none. */
	static String date(String text) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
			f.setLenient(false);
			return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(f.parse(text == null ? "" : text.trim()));
		} catch (ParseException e) {
			return null;
		}
	}

	static void register(final SoapServer s) {

		// ---- AgendaService ----

		s.op("GetPersonalSchedule_V3", (p, out) -> dataSet(s.rows("PersonalSchedule", SCHEDULE,
				scheduleParams(p.get("personId"), p.get("conferenceId")))));

		s.op("SendPersonalScheduleAsEmail", (p, out) -> {
			String email = p.get("Email");
			if (email == null || email.trim().length() == 0) {
				return esc("No email address is set on your profile.");
			}
			long items = s.count("SELECT COUNT(*) FROM (" + SCHEDULE + ")", scheduleParams(p.get("personId"), p.get("conferenceId")));
			if (items == 0) {
				return esc("Your personal schedule is empty; nothing was sent.");
			}
			return esc("Your personal schedule (" + items + (items == 1 ? " item" : " items") + ") was sent to " + email.trim() + ".");
		});

		// ---- GamificationService ----

		s.op("ManageGamificationTrack", (p, out) -> String.valueOf(s.update("INSERT INTO gamification_track(FKConferenceId,"
				+ " FKPersonId, Action, \"Value\") VALUES (?, ?, ?, ?)", p.get("conferenceId"), p.get("personId"), p.get("action"),
				p.get("value")) > 0));

		s.op("ManagePersonalAgenda", (p, out) -> {
			String status = p.get("status") == null ? "" : p.get("status").trim().toLowerCase(Locale.US);
			Object id = p.get("personalAgendaId"), person = p.get("personId"), conference = p.get("conferenceId");
			if (status.equals("delete")) {
				return esc(s.update("DELETE FROM personal_agenda WHERE PKPersonalAgendaId = ? AND FKPersonId = ?"
						+ " AND FKConferenceId = ?", id, person, conference) > 0
						? "Personal agenda deleted successfully." : "The personal agenda item was not found.");
			}
			String day = date(p.get("date")), start = time(p.get("startTime")), end = time(p.get("endTime"));
			if (day == null || start == null || end == null) {
				return esc("Please enter the date as MM/dd/yyyy and the times as hh:mm AM.");
			}
			if (end.compareTo(start) <= 0) {
				return esc("The end time must be after the start time.");
			}
			Object[] v = { day, start, end, p.get("subject"), p.get("location"), p.get("description") };
			if (status.equals("update")) {
				return esc(s.update("UPDATE personal_agenda SET AgendaDate = ?, StartTime = ?, EndTime = ?, Subject = ?,"
						+ " Location = COALESCE(?, ''), Description = COALESCE(?, '') WHERE PKPersonalAgendaId = ?"
						+ " AND FKPersonId = ? AND FKConferenceId = ?", v[0], v[1], v[2], v[3], v[4], v[5], id, person, conference) > 0
						? "Personal agenda updated successfully." : "The personal agenda item was not found.");
			}
			s.update("INSERT INTO personal_agenda SELECT COALESCE(MAX(PKPersonalAgendaId), 0) + 1, ?, ?, ?, ?, ?, ?,"
					+ " COALESCE(?, ''), COALESCE(?, '') FROM personal_agenda", conference, person, v[0], v[1], v[2], v[3], v[4], v[5]);
			return esc("Personal agenda added successfully.");
		});
	}
}
