// Part of the stand-in for the app's SOAP servers, which can't be had here: the operations of the
// abstracts and presentations screens, each a parameterised query or update against the seed data.
package server;

import static server.SoapServer.dataSet;
import static server.SoapServer.esc;

import java.util.Map;

final class PresentationOperations {

	/** A text criterion: empty matches all, else a case-insensitive part of the column. */
	private static String like(String column) {
		return " AND (COALESCE(?, '') = '' OR LOWER(" + column + ") LIKE '%' || LOWER(TRIM(?)) || '%')";
	}

	private static final String SESSION = "s.PKNewsAndEventsId, s.Title, s.Summary, s.Location, s.TrackName,"
			+ " FORMATDATETIME(s.SessionDate, 'MM/dd/yyyy') AS NewDate, FORMATDATETIME(s.SessionDate, 'MMM dd, yyyy', 'en') AS NewDate1,"
			+ " FORMATDATETIME(s.StartTime, 'h:mm a', 'en') AS StartTime, FORMATDATETIME(s.EndTime, 'h:mm a', 'en') AS Endtime";

	private static final String TRACKS = "SELECT TrackName AS Name, DENSE_RANK() OVER (ORDER BY TrackName) AS Id"
			+ " FROM (SELECT DISTINCT TrackName FROM agenda_session WHERE FKConferenceId = ? AND TrackName IS NOT NULL)";

	private PresentationOperations() {
	}

	private static String arg(Map<String, String> p, String name, String def) {
		String v = p.get(name);
		return v == null || v.trim().isEmpty() ? def : v.trim();
	}

	static void register(final SoapServer s) {

		// ---- Abstracts (AgendaService) ----

		s.op("GetAbstracts", (p, out) -> {
			String k = p.get("keyword");
			return dataSet(s.rows("Table", "SELECT PKAbstractId AS Id, Title, Author, AbstractNumber FROM abstract WHERE FKConferenceId = ?"
					+ " AND (COALESCE(?, '') = '' OR LOWER(Title || ' ' || COALESCE(Keywords, '') || ' ' || COALESCE(Author, '')"
					+ " || ' ' || COALESCE(Abstract, '')) LIKE '%' || LOWER(TRIM(?)) || '%')"
					+ like("Title") + like("Author") + like("Keywords") + like("AbstractNumber") + like("PresentationNumber")
					+ like("PosterBoardNumber") + " ORDER BY AbstractNumber",
					p.get("conferenceId"), k, k, p.get("title"), p.get("title"), p.get("author"), p.get("author"),
					p.get("keywords"), p.get("keywords"), p.get("abstractNumber"), p.get("abstractNumber"),
					p.get("presentationNumber"), p.get("presentationNumber"), p.get("posterBoardNumber"),
					p.get("posterBoardNumber")));
		});

		// ---- Presentations (Agendaservice) ----

		s.op("GetAllPresentationCategoriesByConferenceId", (p, out) -> dataSet(s.rows("Table",
				"SELECT Id, Name FROM presentation_category WHERE FKConferenceId = ? ORDER BY Name", p.get("conferenceId"))));

		s.op("GetAgendaDatesByConferenceId", (p, out) -> dataSet(s.rows("Table",
				"SELECT FORMATDATETIME(SessionDate, 'MM/dd/yyyy') AS NewsDate FROM agenda_session WHERE FKConferenceId = ?"
						+ " GROUP BY SessionDate ORDER BY SessionDate", p.get("conferenceId"))));

		s.op("GetAgendaTracksByConferenceId", (p, out) -> dataSet(s.rows("Table", TRACKS + " ORDER BY Id",
				p.get("conferenceId"))));

		s.op("GetPresentations_v2", (p, out) -> {
			String conf = p.get("conferenceId"), person = p.get("personId"), k = p.get("keyword");
			return dataSet(s.rows("Table", "SELECT d.Id, d.Title, d.FileName, d.FilePath, d.PresentationType, d.FileSize,"
					+ " FORMATDATETIME(s.SessionDate, 'MM/dd/yyyy') AS SessionDate, FORMATDATETIME(s.StartTime, 'h:mm a', 'en')"
					+ " AS SessionTime, s.Speakers, s.Moderators,"
					+ " (SELECT COUNT(*) FROM track_viewer t WHERE t.EntityType = 'SessionDocumentLike' AND t.EntityId = CAST(d.Id AS VARCHAR)"
					+ " AND t.ViewerId = ?) AS IsDocumentLike,"
					+ " (SELECT COUNT(*) FROM track_viewer t WHERE t.EntityType = 'SessionDocumentLike' AND t.EntityId = CAST(d.Id AS VARCHAR))"
					+ " AS LikesCount,"
					+ " (SELECT COUNT(*) FROM track_viewer t WHERE t.EntityType = 'SessionDocument' AND t.EntityId = CAST(d.Id AS VARCHAR))"
					+ " AS ViewsCount"
					+ " FROM presentation d JOIN agenda_session s ON s.PKNewsAndEventsId = d.FKNewsAndEventsId"
					+ " WHERE d.FKConferenceId = ? AND (COALESCE(?, '') = '' OR CAST(d.FKCategoryId AS VARCHAR) = ?)"
					+ " AND (COALESCE(?, '') = '' OR FORMATDATETIME(s.SessionDate, 'MM/dd/yyyy') = ?)"
					+ " AND (COALESCE(?, '0') = '0' OR s.TrackName = (SELECT Name FROM (" + TRACKS + ") WHERE CAST(Id AS VARCHAR) = ?))"
					+ like("d.Title") + like("s.Location") + like("s.Speakers") + like("s.Moderators")
					+ " AND (COALESCE(?, '') = '' OR LOWER(d.Title || ' ' || d.FileName || ' ' || s.Title) LIKE '%' || LOWER(TRIM(?)) || '%')"
					+ " ORDER BY s.SessionDate, s.StartTime, d.Title",
					person, conf, p.get("typeId"), p.get("typeId"), p.get("date"), p.get("date"), p.get("trackId"), conf,
					p.get("trackId"), p.get("title"), p.get("title"), p.get("location"), p.get("location"), p.get("speaker"),
					p.get("speaker"), p.get("moderator"), p.get("moderator"), k, k));
		});

		s.op("SendEmailPresentation", (p, out) -> {
			Object[] k = { p.get("presentationId"), p.get("conferenceId") };
			if (s.count("SELECT COUNT(*) FROM presentation WHERE Id = ? AND FKConferenceId = ?", k) == 0) {
				return esc("Presentation not found.");
			}
			s.update("INSERT INTO presentation_email(FKPresentationId, FKPersonId) VALUES (?, ?)", k[0], p.get("personId"));
			return esc("The presentation has been emailed to you.");
		});

		// ---- NotesService ----

		s.op("GetPresentationNotesById", (p, out) -> dataSet(s.rows("Table", "SELECT Id, Message AS Note FROM note"
				+ " WHERE TargetId = ? AND FKPersonId = ? AND TargetType = LOWER(?) ORDER BY Id DESC LIMIT 1",
				p.get("presentationId"), p.get("personId"), p.get("type"))));
	}
}
