// Part of the stand-in for the app's SOAP servers, which can't be had here: the operations of the
// agenda and the session details (sessions, schedule, likes, favourites, speakers and their ratings,
// survey, presentations, comments, notes, sponsors, videos, abstracts), each a parameterised query or
// update against the seed data.
package server;

import static server.SoapServer.dataSet;
import static server.SoapServer.esc;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AgendaOperations {

	/** The session columns that the agenda list and GetSessionDetailsById read. */
	private static final String SESSION = "s.PKNewsAndEventsId, s.Title, s.Summary, s.Location, s.TrackName,"
			+ " FORMATDATETIME(s.SessionDate, 'MM/dd/yyyy') AS NewDate, FORMATDATETIME(s.SessionDate, 'MMM dd, yyyy', 'en') AS NewDate1,"
			+ " FORMATDATETIME(s.StartTime, 'h:mm a', 'en') AS StartTime, FORMATDATETIME(s.EndTime, 'h:mm a', 'en') AS Endtime";
	private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=\"([^\"]*)\"");
	private static final Pattern ELEMENT = Pattern.compile("<(Option|Comments)\\s([^>]*)/>");

	private AgendaOperations() {
	}

	static void register(final SoapServer s) {

		// ---- the sessions and one session ----

		s.op("GetAllSessions", (p, out) -> dataSet(s.rows("Sessions", "SELECT " + SESSION + ","
				+ " CASE WHEN EXISTS(SELECT 1 FROM my_schedule m WHERE m.FKEventId = s.PKNewsAndEventsId AND m.FKPersonId = ?"
				+ " AND NOT m.IsQueue) THEN 1 ELSE 0 END AS IsAddedtoSchedule"
				+ " FROM agenda_session s WHERE s.FKConferenceId = ? ORDER BY s.SessionDate, s.StartTime, s.Title",
				p.get("personId"), p.get("conferenceId"))));

		s.op("GetSessionDetailsById", (p, out) -> {
			Object person = p.get("personId");
			return dataSet(s.rows("SessionDetails", "SELECT " + SESSION + ", s.SessionTypes, s.SessionLevels, s.SesisonAudience,"
					+ " s.SesisonCategories, s.SesisonTags, s.AgendaSponsorsWithType, s.MaxAttendees, s.SessionLevels AS LevelName,"
					+ " (SELECT COUNT(*) FROM my_schedule m WHERE m.FKEventId = s.PKNewsAndEventsId AND m.FKPersonId = ? AND NOT m.IsQueue)"
					+ " AS IsAddedtoSchedule,"
					+ " (SELECT COUNT(*) FROM my_schedule m WHERE m.FKEventId = s.PKNewsAndEventsId AND m.FKPersonId = ? AND m.IsQueue)"
					+ " AS IsAddedtoScheduleQueue,"
					+ " (SELECT COUNT(*) FROM my_schedule m WHERE m.FKEventId = s.PKNewsAndEventsId AND NOT m.IsQueue) AS AttendeeCount,"
					+ " (SELECT COUNT(*) FROM session_comment c WHERE c.FKNewsAndEventsId = s.PKNewsAndEventsId AND c.FKSpeakerId IS NULL)"
					+ " AS CommentsCount,"
					+ " (SELECT COUNT(*) FROM track_viewer t WHERE t.EntityType = 'SessionLike'"
					+ " AND t.EntityId = CAST(s.PKNewsAndEventsId AS VARCHAR) AND t.ViewerId = CAST(? AS VARCHAR)) AS IsLiked,"
					+ " (SELECT COUNT(*) FROM track_viewer t WHERE t.EntityType = 'SessionLike'"
					+ " AND t.EntityId = CAST(s.PKNewsAndEventsId AS VARCHAR)) AS LikesCount,"
					+ " CASE WHEN EXISTS(SELECT 1 FROM session_favorite f WHERE f.FKEventId = s.PKNewsAndEventsId AND f.FKPersonId = ?)"
					+ " THEN '1' ELSE '0' END AS IsAddedToFav"
					+ " FROM agenda_session s WHERE s.PKNewsAndEventsId = ?", person, person, person, person, p.get("newsandEventsId")));
		});

		s.op("ManagePersonalSchedule", (p, out) -> {
			String status = p.get("status");
			Object[] k = { p.get("personId"), p.get("newsandEventsId") };
			if (s.count("SELECT COUNT(*) FROM agenda_session WHERE PKNewsAndEventsId = ? AND FKConferenceId = ?",
					k[1], p.get("conferenceId")) == 0) {
				return esc("Session not found.");
			}
			if ("Addtoschedule".equals(status) || "AddtoscheduleQueue".equals(status)) {
				boolean queue = "AddtoscheduleQueue".equals(status);
				s.update("MERGE INTO my_schedule(FKPersonId, FKEventId, IsQueue) KEY(FKPersonId, FKEventId) VALUES (?, ?, ?)",
						k[0], k[1], queue);
				return esc(queue ? "Session added to the waitlist successfully." : "Session added to your schedule successfully.");
			}
			if ("RemovefromSchedule".equals(status) || "RemovefromScheduleQueue".equals(status)) {
				s.update("DELETE FROM my_schedule WHERE FKPersonId = ? AND FKEventId = ?", k);
				return esc("Session removed from your schedule successfully.");
			}
			return esc("Unknown status: " + status);
		});

		s.op("AddOrRemoveFavSession", (p, out) -> {
			Object[] k = { p.get("personId"), p.get("sessionId") };
			if ("AddtoFavorites".equals(p.get("type"))) {
				s.update("MERGE INTO session_favorite(FKPersonId, FKEventId) KEY(FKPersonId, FKEventId) VALUES (?, ?)", k);
				return esc("Session added to favorites successfully.");
			}
			s.update("DELETE FROM session_favorite WHERE FKPersonId = ? AND FKEventId = ?", k);
			return esc("Session removed from favorites successfully.");
		});

		// ---- speakers and attendees ----

		s.op("GetSessionMembersById", (p, out) -> {
			Object session = p.get("newsandEventsId"), person = p.get("personId");
			String people = "SELECT p.PKPersonId, p.Name AS PersonName, co.Name AS CompanyName, CAST(? AS VARCHAR) AS FKNewsAndEventsId,"
					+ " p.PhotoGuid, COALESCE(p.JobTitle, '') AS JobTitle, COALESCE(p.FKCompanyId, 0) AS PKCompanyId, p.UserRole AS Role, ";
			String from = " LEFT JOIN company co ON co.PKCompanyId = p.FKCompanyId";
			if ("attendee".equalsIgnoreCase(p.get("status"))) {
				return dataSet(s.rows("Attendees", people + "'Attendee' AS Type, '0' AS Rating, '' AS CommentCount"
						+ " FROM my_schedule m JOIN person p ON p.PKPersonId = m.FKPersonId" + from
						+ " WHERE m.FKEventId = ? AND NOT m.IsQueue ORDER BY p.Name", session, session));
			}
			return dataSet(s.rows("Speakers", people + "sm.Type,"
					+ " CAST(COALESCE((SELECT r.Rating FROM speaker_rating r WHERE r.FKSpeakerId = p.PKPersonId"
					+ " AND r.FKNewsAndEventsId = sm.FKNewsAndEventsId AND r.FKPersonId = ?), 0) AS VARCHAR) AS Rating,"
					+ " CAST((SELECT COUNT(*) FROM session_comment c WHERE c.FKSpeakerId = p.PKPersonId"
					+ " AND c.FKNewsAndEventsId = sm.FKNewsAndEventsId) AS VARCHAR) AS CommentCount"
					+ " FROM session_member sm JOIN person p ON p.PKPersonId = sm.FKPersonId" + from
					+ " WHERE sm.FKNewsAndEventsId = ? ORDER BY sm.Type DESC, p.Name", session, person, session));
		});

		s.op("InsertSessionSpeakerRating", (p, out) -> {
			s.update("MERGE INTO speaker_rating(FKSpeakerId, FKNewsAndEventsId, FKPersonId, Rating)"
					+ " KEY(FKSpeakerId, FKNewsAndEventsId, FKPersonId) VALUES (?, ?, ?, ?)",
					p.get("speakerId"), p.get("newsandEventsId"), p.get("personId"), p.get("rating"));
			return "1";
		});

		// ---- comments on a session and on its speakers ----

		s.op("GetAgendaComments", (p, out) -> dataSet(s.rows("AgendaComments", "SELECT c.PKCommentId AS Id, p.Name AS PersonName,"
				+ " c.Comment, c.CommentDate FROM session_comment c JOIN person p ON p.PKPersonId = c.FKPersonId"
				+ " JOIN agenda_session s ON s.PKNewsAndEventsId = c.FKNewsAndEventsId"
				+ " WHERE c.FKNewsAndEventsId = ? AND s.FKConferenceId = ? AND c.FKSpeakerId IS NULL"
				+ " ORDER BY c.CommentDate DESC, c.PKCommentId DESC", p.get("newsandEventsId"), p.get("conferenceId"))));

		s.op("InsertAgendaComment", (p, out) -> addComment(s, p.get("newsandEventsId"), null, p.get("personId"), p.get("comment")));

		s.op("GetSpeakerComments", (p, out) -> dataSet(s.rows("SpeakerComments", "SELECT c.PKCommentId AS Id, p.Name AS PersonName,"
				+ " c.Comment, c.CommentDate FROM session_comment c JOIN person p ON p.PKPersonId = c.FKPersonId"
				+ " WHERE c.FKSpeakerId = ? AND c.FKNewsAndEventsId = ? ORDER BY c.CommentDate DESC, c.PKCommentId DESC",
				p.get("speakerId"), p.get("newsandEventsId"))));

		s.op("InsertSpeakerComment", (p, out) -> addComment(s, p.get("newsandEventsId"), p.get("speakerId"), p.get("personId"),
				p.get("comment")));

		// ---- notes ----

		s.op("GetSessionNotesById", (p, out) -> dataSet(s.rows("SessionNotes", "SELECT Id, Message FROM note"
				+ " WHERE TargetType = 'session' AND TargetId = ? AND FKPersonId = ? ORDER BY CreationMoment DESC, Id DESC",
				p.get("newsandEventsId"), p.get("personId"))));

		s.op("GetNotesByTarget", (p, out) -> dataSet(s.rows("Notes", "SELECT Id, Message AS Note FROM note"
				+ " WHERE TargetType = LOWER(?) AND TargetId = ? AND FKPersonId = ? ORDER BY CreationMoment DESC, Id DESC",
				p.get("type"), p.get("targetID"), p.get("personId"))));

		// ---- survey ----

		s.op("GetConferenceSessionSurvey", (p, out) -> {
			Object session = p.get("sessionId"), conf = p.get("conferenceId");
			String survey = " FROM survey v WHERE v.FKNewsAndEventsId = ? AND v.FKConferenceId = ?";
			out.put("retVal", String.valueOf(s.count("SELECT COUNT(*) FROM survey_response r JOIN survey v ON v.PKSurveyId = r.FKSurveyId"
					+ " WHERE v.FKNewsAndEventsId = ? AND v.FKConferenceId = ? AND r.FKPersonId = ?", session, conf, p.get("personId"))));
			return dataSet(
					s.rows("SurveyTitle", "SELECT v.PKSurveyId AS Id, v.Title, v.DisclaimerText" + survey, session, conf),
					s.rows("SurveyQuestions", "SELECT q.PKQuestionId AS QuestionId, q.Question, q.AnswerType, q.IsMandatory,"
							+ " q.AllowComment AS Comment, q.CommentLabel FROM survey_question q JOIN survey v ON v.PKSurveyId = q.FKSurveyId"
							+ " WHERE v.FKNewsAndEventsId = ? AND v.FKConferenceId = ? ORDER BY q.DisplayOrder", session, conf),
					s.rows("SurveyQuestionOption", "SELECT o.FKQuestionId AS QuestionId, o.PKOptionId AS OptionId, o.OptionText"
							+ " FROM survey_option o JOIN survey_question q ON q.PKQuestionId = o.FKQuestionId"
							+ " JOIN survey v ON v.PKSurveyId = q.FKSurveyId WHERE v.FKNewsAndEventsId = ? AND v.FKConferenceId = ?"
							+ " ORDER BY q.DisplayOrder, o.PKOptionId", session, conf));
		});

		s.op("UpdateUserResponseforSessionSurvey_V3", (p, out) -> {
			Object survey = p.get("surveyId"), session = p.get("sessionId"), person = p.get("personId");
			if (s.count("SELECT COUNT(*) FROM survey WHERE PKSurveyId = ? AND FKNewsAndEventsId = ?", survey, session) == 0) {
				return esc("Survey not found.");
			}
			int answers = 0;
			for (String xml : new String[] { p.get("responseXML"), p.get("answerText"), p.get("Comments") }) {
				Matcher m = ELEMENT.matcher(xml == null ? "" : xml);
				while (m.find()) {
					java.util.Map<String, String> a = new java.util.HashMap<>();
					for (Matcher am = ATTRIBUTE.matcher(m.group(2)); am.find();) {
						a.put(am.group(1), am.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
								.replace("&amp;", "&"));
					}
					s.update("INSERT INTO survey_response(FKSurveyId, FKNewsAndEventsId, FKPersonId, FKQuestionId, FKOptionId,"
							+ " AnswerText, Comment) VALUES (?, ?, ?, ?, ?, ?, ?)", survey, session, person,
							a.get("SurveyQuestionId"), a.get("SurveyOptionId"), a.get("AnswerText"), a.get("Comment"));
					answers++;
				}
			}
			out.put("GamificationMessage", "");
			return esc(answers > 0 ? "Thank you, your survey was submitted successfully." : "No answers were given.");
		});

		// ---- presentations, sponsors, videos, abstracts ----

		s.op("GetPresentationsByEventId", (p, out) -> dataSet(s.rows("Presentations", "SELECT Id, FileName,"
				+ " FilePath, Title FROM presentation WHERE FKNewsAndEventsId = ? AND FKConferenceId = ? ORDER BY Id",
				p.get("newsandEventsId"), p.get("conferenceId"))));

		s.op("GetAllSponsersBySessionId", (p, out) -> dataSet(s.rows("Sponsors", "SELECT sp.Name AS CompanyName, sp.Website,"
				+ " sp.CompanyId AS PKCompanyId, sp.Description, sp.Logo AS LogoGuid, sp.AdvertiseLogo, sp.Address AS City"
				+ " FROM session_sponsor ss JOIN sponsor sp ON sp.ID = ss.FKSponsorId"
				+ " WHERE ss.FKNewsAndEventsId = ? AND sp.FKConferenceId = ? ORDER BY sp.TypeOrder, sp.Name",
				p.get("sessionId"), p.get("conferenceId"))));

		s.op("GetAgendaVideos", (p, out) -> dataSet(s.rows("AgendaVideos", "SELECT v.PKVideoId AS Id, v.Title, v.Description,"
				+ " v.VideoPath, v.ThumbnailImage AS ThumbnailPath, v.YouVideoId, v.IsYouTubeVideo"
				+ " FROM session_video sv JOIN video v ON v.PKVideoId = sv.FKVideoId"
				+ " WHERE sv.FKNewsAndEventsId = ? AND v.FKConferenceId = ? ORDER BY v.Title",
				p.get("agendaId"), p.get("conferenceId"))));

		s.op("GetAgendaAbstractsByAgendaId", (p, out) -> dataSet(s.rows("AgendaAbstracts", "SELECT a.PKAbstractId AS Id,"
				+ " a.AbstractType, a.Title, a.Author, a.Abstract FROM session_abstract sa JOIN abstract a ON a.PKAbstractId = sa.FKAbstractId"
				+ " WHERE sa.FKNewsAndEventsId = ? AND a.FKConferenceId = ? ORDER BY a.Title", p.get("agendaId"), p.get("conferenceId"))));

		s.op("GetAbstractDetailsById", (p, out) -> dataSet(
				s.rows("AbstractDetails", "SELECT PKAbstractId AS Id, Title, AbstractType, Abstract, Author, Company,"
						+ " FORMATDATETIME(Created, 'MMM dd, yyyy', 'en') AS CreationMoment, AbstractNumber, PresentationNumber,"
						+ " PosterBoardNumber, Keywords FROM abstract WHERE PKAbstractId = ? AND FKConferenceId = ?",
						p.get("abstractId"), p.get("conferenceId")),
				s.rows("AbstractSessions", "SELECT " + SESSION + " FROM session_abstract sa"
						+ " JOIN agenda_session s ON s.PKNewsAndEventsId = sa.FKNewsAndEventsId"
						+ " WHERE sa.FKAbstractId = ? ORDER BY s.SessionDate, s.StartTime", p.get("abstractId"))));

		// ---- sharing ----

		s.op("CheckSocialMediaKeysExists", (p, out) -> String.valueOf(s.count("SELECT COUNT(*) FROM social_media_key"
				+ " WHERE FKConferenceId = ? AND NetworkId = ?", p.get("conferenceId"), p.get("networkId")) > 0));
	}

	private static String addComment(SoapServer s, Object session, Object speaker, Object person, String comment) throws Exception {
		if (comment == null || comment.trim().isEmpty()) {
			return esc("Please enter a comment.");
		}
		s.update("INSERT INTO session_comment(PKCommentId, FKNewsAndEventsId, FKSpeakerId, FKPersonId, Comment)"
				+ " SELECT COALESCE(MAX(PKCommentId), 0) + 1, ?, ?, ?, ? FROM session_comment", session, speaker, person, comment.trim());
		return esc("Comment added successfully.");
	}
}
