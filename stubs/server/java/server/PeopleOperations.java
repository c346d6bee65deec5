// Part of the stand-in for the app's SOAP servers, which can't be had here: the people operations (profiles hub,
// people and speaker lists, follow, favourites, notes, speaker rating, own documents and videos, profile photo).
package server;

import static server.SoapServer.dataSet;
import static server.SoapServer.esc;

import java.util.ArrayList;
import java.util.Map;

final class PeopleOperations {

	/** The current user as a one-row table "me", joined to every person query. */
	private static final String ME = " CROSS JOIN (SELECT CAST(? AS INT) AS Id) me";

	/** A person row as the people list reads it, seen by the user "me". */
	private static final String PERSON_ROW = "p.PKPersonId, p.FKCompanyId, p.Name AS PersonName, co.Name AS CompanyName,"
			+ " p.JobTitle, p.PhotoGuid, p.City, p.State, p.Country, p.IsMobileUser,"
			+ " p.CanRequestMeeting AS CanReceiveMeetingRequest,"
			+ " CASE WHEN p.PKPersonId = me.Id THEN FALSE ELSE p.CanRequestMeeting END AS CanSendMeetingRequest,"
			+ " (SELECT COUNT(*) FROM meeting m WHERE m.FKRequestorId = me.Id AND m.FKPersonId = p.PKPersonId) AS RequestedCount,"
			+ " (SELECT COUNT(*) FROM meeting m WHERE m.FKRequestorId = p.PKPersonId AND m.FKPersonId = me.Id) AS ReceivedCount,"
			+ " (SELECT COUNT(*) FROM meeting m WHERE m.Status = 'Accepted' AND ((m.FKRequestorId = me.Id AND m.FKPersonId = p.PKPersonId)"
			+ " OR (m.FKRequestorId = p.PKPersonId AND m.FKPersonId = me.Id))) AS ConfirmedCount,"
			+ " CASE WHEN EXISTS(SELECT 1 FROM favorite f WHERE f.FKPersonId = me.Id AND f.TargetType = 'Person' AND f.TargetId = p.PKPersonId)"
			+ " THEN 'yes' ELSE 'no' END AS Prospect,"
			+ " CASE WHEN EXISTS(SELECT 1 FROM person_follow f WHERE f.FKPersonId = me.Id AND f.FKFollowedPersonId = p.PKPersonId)"
			+ " THEN 1 ELSE 0 END AS IsPersonFollow,"
			+ " CASE WHEN p.PKPersonId = me.Id THEN FALSE ELSE p.CanSendMessage END AS CanSendMessage,"
			+ " TRUE AS CanRequestMeetingParticipationSetting,"
			+ " COALESCE((SELECT r.Rating FROM speaker_rating r WHERE r.FKSpeakerId = p.PKPersonId AND r.FKNewsAndEventsId = 0"
			+ " AND r.FKPersonId = me.Id), 0) AS Rating,"
			+ " (SELECT COUNT(*) FROM track_viewer t WHERE t.EntityType = 'PersonLike' AND t.EntityId = CAST(p.PKPersonId AS VARCHAR)"
			+ " AND t.ViewerId = CAST(me.Id AS VARCHAR)) AS IsPersonLike,"
			+ " (SELECT COUNT(*) FROM track_viewer t WHERE t.EntityType = 'PersonLike' AND t.EntityId = CAST(p.PKPersonId AS VARCHAR))"
			+ " AS LikesCount";

	private static final String LAST_NAME = "REGEXP_REPLACE(p.Name, '^.* ', '')";

	/** The n-th item (n from SYSTEM_RANGE) of a comma-separated list, lower case. */
	private static String item(String list) {
		return "LOWER(TRIM(REGEXP_SUBSTR(" + list + ", '[^,]+', 1, n.X)))";
	}

	private PeopleOperations() {
	}

	/** A request value, or def when the request left it out or sent it empty. */
	private static String arg(Map<String, String> p, String name, String def) {
		String v = p.get(name);
		return v == null || v.trim().isEmpty() ? def : v.trim();
	}

	static void register(final SoapServer s) {

		// ---- PeopleService: the profiles hub ----

		s.op("GetProfileList", (p, out) -> {
			String conf = p.get("conferenceId");
			return dataSet(s.rows("Table", "SELECT 'People' AS NAME, 0 AS Id,"
					+ " (SELECT COUNT(*) FROM person WHERE FKConferenceId = ?) AS \"Count\", 'People' AS DisplayText,"
					+ " 'Main' AS DisplayType, 0 AS SortOrder"
					+ " UNION ALL SELECT ParticipationName, MIN(PKParticipationId), COUNT(*), ParticipationName, 'Sub', 1"
					+ " FROM person WHERE FKConferenceId = ? GROUP BY ParticipationName"
					+ " UNION ALL SELECT 'Organizations', 0, (SELECT COUNT(*) FROM company WHERE FKConferenceId = ?),"
					+ " 'Organizations', 'Main', 100"
					+ " UNION ALL SELECT 'Who Viewed Me', 0, (SELECT COUNT(DISTINCT ViewerId) FROM track_viewer WHERE EntityType = 'Person'"
					+ " AND EntityId = ? AND FKConferenceId = ? AND ViewerId <> EntityId), 'Who Viewed Me', 'Main', 101"
					+ " UNION ALL SELECT 'Products', 0, COUNT(*), 'Products', 'Main', 102 FROM product pr"
					+ " JOIN company c ON c.PKCompanyId = pr.FKCompanyId WHERE c.FKConferenceId = ? HAVING COUNT(*) > 0"
					+ " UNION ALL SELECT 'Videos', 0, COUNT(*), 'Videos', 'Main', 103 FROM video WHERE FKConferenceId = ? HAVING COUNT(*) > 0"
					+ " UNION ALL SELECT 'Documents', 0, COUNT(*), 'Documents', 'Main', 104 FROM document WHERE FKConferenceId = ?"
					+ " HAVING COUNT(*) > 0 ORDER BY SortOrder, DisplayText", conf, conf, conf, p.get("personId"), conf, conf, conf, conf));
		});

		// ---- PeopleService: the participation types (one per name; its id is that of a person of the type) ----

		s.op("BindIntrests", (p, out) -> dataSet(s.rows("Table", "SELECT DISTINCT TRIM(REGEXP_SUBSTR(p.Interest, '[^,]+', 1, n.X))"
				+ " AS Name FROM person p JOIN SYSTEM_RANGE(1, 10) n ON REGEXP_SUBSTR(p.Interest, '[^,]+', 1, n.X) IS NOT NULL"
				+ " WHERE p.FKConferenceId = ? ORDER BY Name", p.get("conferenceId"))));

		// ---- PeopleService: the people and speaker lists ----

		s.op("GetAllPeople", (p, out) -> people(s, p, out, false));
		s.op("GetAllConferenceSpeakers", (p, out) -> people(s, p, out, true));

		s.op("GetPersonsIamFollowing", (p, out) -> {
			Object user = p.get("personId");
			String from = " FROM person_follow f JOIN person p ON p.PKPersonId = f.FKFollowedPersonId"
					+ " LEFT JOIN company co ON co.PKCompanyId = p.FKCompanyId WHERE f.FKPersonId = ? AND p.FKConferenceId = ?";
			return dataSet(s.rows("Table", "SELECT * FROM (SELECT (SELECT COUNT(*)" + from + ") AS TotalCount, p.PKPersonId,"
					+ " p.FKCompanyId AS PKCompanyId, p.PhotoGuid, p.Name AS PersonName, co.Name AS CompanyName, p.JobTitle,"
					+ " ROW_NUMBER() OVER (ORDER BY " + LAST_NAME + ", p.Name) AS RowNo" + from + ") x"
					+ " WHERE RowNo BETWEEN GREATEST(?, 1) AND ? ORDER BY RowNo",
					user, p.get("conferenceId"), user, p.get("conferenceId"), p.get("startIndex"), p.get("endIndex")));
		});

		s.op("ManagePersonFollow", (p, out) -> {
			Object[] k = { p.get("fromPersonId"), p.get("toPersonId") };
			if (s.count("SELECT COUNT(*) FROM person WHERE PKPersonId = ?", k[1]) == 0) {
				return esc("Person not found.");
			}
			if ("1".equals(p.get("action"))) {
				if (s.count("SELECT COUNT(*) FROM person_follow WHERE FKPersonId = ? AND FKFollowedPersonId = ?", k) > 0) {
					return esc("You are already following this person.");
				}
				s.update("INSERT INTO person_follow(FKPersonId, FKFollowedPersonId) VALUES (?, ?)", k);
				return esc("You are now following this person successfully.");
			}
			s.update("DELETE FROM person_follow WHERE FKPersonId = ? AND FKFollowedPersonId = ?", k);
			return esc("You have unfollowed this person successfully.");
		});

		// ---- PeopleService, CompanyService: favourites ----

		s.op("ManagePersonFavorite", (p, out) -> {
			Object[] k = { p.get("personId"), p.get("favoritePersonId") };
			if ("2".equals(p.get("action"))) {
				return esc(s.update("DELETE FROM favorite WHERE FKPersonId = ? AND TargetType = 'Person' AND TargetId = ?", k) > 0
						? "Removed from favorites successfully." : "This person is not in your favorites.");
			}
			if (s.count("SELECT COUNT(*) FROM person WHERE PKPersonId = ? AND FKConferenceId = ?", k[1], p.get("conferenceId")) == 0) {
				return esc("Person not found.");
			}
			if (s.count("SELECT COUNT(*) FROM favorite WHERE FKPersonId = ? AND TargetType = 'Person' AND TargetId = ?", k) > 0) {
				return esc("This person is already in your favorites.");
			}
			s.update("INSERT INTO favorite(FKPersonId, FKConferenceId, TargetType, TargetId, FKTagId) VALUES (?, ?, 'Person', ?, ?)",
					k[0], p.get("conferenceId"), k[1], arg(p, "tagId", "0"));
			return esc("Added to favorites successfully.");
		});

		// ---- PollingService: the polls of a speaker's sessions ----

		s.op("Mobile_GetAllPollsBySpeakerId", (p, out) -> dataSet(s.rows("Table", "SELECT p.PKPollId AS Id, p.Title,"
				+ " p.PollingTypeDisplay, CASE WHEN NOT p.IsPublished THEN 'Not Published' WHEN p.FromDate > LOCALTIMESTAMP"
				+ " THEN 'Not Opened' WHEN p.ToDate < LOCALTIMESTAMP THEN 'Expired' ELSE 'Open' END AS CanDisplay, p.EntityId,"
				+ " a.Title AS EntityTitle, 'http://m.services.example/Polling/ViewPoll.aspx?pollId=' || p.PKPollId || '&personId='"
				+ " || CAST(? AS VARCHAR) AS ViewLink FROM poll p JOIN agenda_session a ON a.PKNewsAndEventsId = p.EntityId"
				+ " WHERE p.FKConferenceId = ? AND p.IsActive AND EXISTS(SELECT 1 FROM session_member sm"
				+ " WHERE sm.FKNewsAndEventsId = p.EntityId AND sm.FKPersonId = ? AND sm.Type = 'Speaker') ORDER BY p.FromDate, p.PKPollId",
				p.get("personId"), p.get("conferenceId"), p.get("speakerId"))));

		// ---- GroupService, VideoService: the user's own documents and videos ----

		s.op("DeleteDocumentById", (p, out) -> esc(s.update("DELETE FROM document WHERE PKDocumentId = ? AND FKPersonId = ?",
				p.get("documentId"), p.get("personId")) > 0 ? "Document deleted successfully." : "You can delete only your own documents."));

		s.op("DeleteVideoById", (p, out) -> esc(s.update("DELETE FROM video WHERE PKVideoId = ? AND FkPersonId = ?",
				p.get("videoId"), p.get("personId")) > 0 ? "Video deleted successfully." : "You can delete only your own videos."));

		// ---- PeopleService: the user's own profile ----

		s.op("UpdatePersonProfile", (p, out) -> {
			String jobTitle = p.get("jobTitle");
			if (jobTitle == null || jobTitle.trim().length() == 0) {
				return esc("Please enter your job title.");
			}
			return esc(s.update("UPDATE person SET JobTitle = ? WHERE PKPersonId = ? AND FKConferenceId = ?", jobTitle.trim(),
					p.get("personId"), p.get("conferenceId")) > 0 ? "Profile updated successfully." : "Profile not found.");
		});

		s.op("UploadProfilePicture", (p, out) -> {
			String data = p.get("imageData");
			if (data == null || data.trim().length() == 0) {
				return "";
			}
			String url = "http://m.services.example/photos/person_" + Integer.parseInt(p.get("personId").trim()) + "_"
					+ Integer.toHexString(data.trim().hashCode()) + p.get("fileExtension").toLowerCase();
			return s.update("UPDATE person SET PhotoGuid = ? WHERE PKPersonId = ? AND FKConferenceId = ?",
					url, p.get("personId"), p.get("conferenceId")) > 0 ? esc(url) : "";
		});
	}

	/** GetAllPeople and GetAllConferenceSpeakers: one page (1-based rows startIndex..endIndex) and the totalCount. */
	private static String people(SoapServer s, Map<String, String> p, Map<String, String> out, boolean speakers) throws Exception {
		ArrayList<Object> args = new ArrayList<>();
		args.add(p.get("personId"));
		StringBuilder where = new StringBuilder(" WHERE p.FKConferenceId = ?");
		args.add(p.get("conferenceId"));
		if (speakers) {
			where.append(" AND EXISTS(SELECT 1 FROM session_member sm WHERE sm.FKPersonId = p.PKPersonId AND sm.Type = 'Speaker')");
		}
		if (!"All".equalsIgnoreCase(p.get("participationType"))) {
			where.append(" AND p.ParticipationName = (SELECT MIN(ParticipationName) FROM person WHERE PKParticipationId = ?)");
			args.add(p.get("participationType"));
		}
		if (!"0".equals(p.get("companyId"))) {
			where.append(" AND p.FKCompanyId = ?");
			args.add(p.get("companyId"));
		}
		String[][] likes = { { "personName", "p.Name" }, { "companyName", "co.Name" } };
		for (String[] like : likes) {
			if (p.get(like[0]) != null && p.get(like[0]).trim().length() > 0) {
				where.append(" AND LOWER(").append(like[1]).append(") LIKE LOWER(?)");
				args.add("%" + p.get(like[0]).trim() + "%");
			}
		}
		String keyword = p.get("keyword");
		if (keyword != null && keyword.trim().length() > 0) {
			where.append(" AND LOWER(CONCAT_WS(' ', p.Name, co.Name, p.JobTitle, p.Interest, p.City, p.Country)) LIKE LOWER(?)");
			args.add("%" + keyword.trim() + "%");
		}
		String alphabet = p.get("alphabet");
		if (alphabet != null && alphabet.trim().length() > 0) {
			where.append(" AND UPPER(" + LAST_NAME + ") LIKE ?");
			args.add(alphabet.trim().toUpperCase() + "%");
		}
		String interests = p.get("interests");
		if (interests != null && interests.trim().length() > 0) {
			where.append(" AND EXISTS(SELECT 1 FROM SYSTEM_RANGE(1, 10) n WHERE " + item("?") + " IS NOT NULL AND LOCATE(',' || "
					+ item("?") + " || ',', ',' || LOWER(REPLACE(p.Interest, ', ', ',')) || ',') > 0)");
			args.add(interests);
			args.add(interests);
		}
		String having = p.get("attendeesHaving");
		if (having != null && !"0".equals(having)) {
			where.append(" AND EXISTS(SELECT 1 FROM company_filter cf WHERE cf.FKConferenceId = p.FKConferenceId AND cf.\"Value\" = ?"
					+ " AND (cf.Kind = 'documents' AND EXISTS(SELECT 1 FROM document d WHERE d.FKPersonId = p.PKPersonId)"
					+ " OR cf.Kind = 'videos' AND EXISTS(SELECT 1 FROM video v WHERE v.FkPersonId = p.PKPersonId)))");
			args.add(having);
		}
		String context = p.get("contextParam");
		if ("whoviewedme".equalsIgnoreCase(context)) {
			where.append(" AND p.PKPersonId <> me.Id AND EXISTS(SELECT 1 FROM track_viewer t WHERE t.EntityType = 'Person'"
					+ " AND t.EntityId = CAST(me.Id AS VARCHAR) AND t.ViewerId = CAST(p.PKPersonId AS VARCHAR))");
		} else if ("peopleprospects".equalsIgnoreCase(context)) {
			where.append(" AND EXISTS(SELECT 1 FROM favorite f WHERE f.FKPersonId = me.Id AND f.TargetType = 'Person'"
					+ " AND f.TargetId = p.PKPersonId AND (? = -1 OR f.FKTagId = ?))");
			args.add(p.get("tagId"));
			args.add(p.get("tagId"));
		}
		String from = " FROM person p LEFT JOIN company co ON co.PKCompanyId = p.FKCompanyId" + ME + where;
		out.put("totalCount", String.valueOf(s.count("SELECT COUNT(*)" + from, args.toArray())));
		args.add(p.get("startIndex"));
		args.add(p.get("endIndex"));
		return dataSet(s.rows("Table", "SELECT * FROM (SELECT " + PERSON_ROW + ", ROW_NUMBER() OVER (ORDER BY " + LAST_NAME
				+ ", p.Name) AS RowNo" + from + ") x WHERE RowNo BETWEEN GREATEST(?, 1) AND ? ORDER BY RowNo", args.toArray()));
	}
}
