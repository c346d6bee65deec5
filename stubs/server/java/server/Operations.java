// Stand-in for the app's SOAP servers, which can't be had here: the operations the service
// replacement answers, each a parameterised query or update against the seed data.
package server;

import static server.SoapServer.dataSet;
import static server.SoapServer.esc;

final class Operations {

	private static final String NET_NOW = "FORMATDATETIME(LOCALTIMESTAMP(0), 'yyyy-MM-dd''T''HH:mm:ss')";

	private Operations() {
	}

	static void register(final SoapServer s) {

		// ---- LoginService ----

		s.op("AuthenticateUser", (p, out) -> {
			Object[] login = { p.get("username"), p.get("password") };
			String who = " WHERE LOWER(p.UserName) = LOWER(?) AND p.Password = ?";
			boolean ok = s.update("UPDATE person p SET LoginCount = LoginCount + 1, LastLoginDate = LOCALTIMESTAMP(0)" + who, login) > 0;
			out.put("IsAuthenticated", String.valueOf(ok));
			return dataSet(s.rows("Table", "SELECT p.PKPersonId AS UserId, p.UserName, p.UserRole, p.Name, p.FKConferenceId,"
					+ " c.Name AS ConferenceName, p.ParticipationName, p.Email, p.FKCompanyId, p.LoginCount, c.StartDate, c.EndDate,"
					+ " p.JobTitle, p.Interest, p.CanRequestMeeting, p.PKParticipationId, p.CanUploadDocument, p.CanUploadVideo,"
					+ " c.MeetingStartDate, p.PersonWebsite, co.Name AS CompanyName, c.Website AS ConfWebsite, c.FloorPlanUrl,"
					+ " p.AllowAfterHours, p.AllowCustomDuration, p.LastLoginDate, c.Email AS ConfEmail, c.MeetingModule,"
					+ " LOCALTIMESTAMP(0) AS ServerDateTime, c.Logo AS ConferenceLogo, p.PhotoGuid, c.IsSplashAvaiable, p.Phone,"
					+ " p.CanSendMessage, p.IsOneTimePassword, p.IsTemporaryPassword, p.IsUserAccess"
					+ " FROM person p JOIN conference c ON c.PKConferenceId = p.FKConferenceId"
					+ " LEFT JOIN company co ON co.PKCompanyId = p.FKCompanyId" + who, login));
		});

		s.op("ChangePassword", (p, out) -> {
			String password = p.get("newPassword");
			boolean ok = password != null && password.trim().length() > 0 && s.update("UPDATE person SET Password = ?,"
					+ " IsOneTimePassword = FALSE, IsTemporaryPassword = FALSE WHERE PKPersonId = ?", password, p.get("personId")) > 0;
			return String.valueOf(ok);
		});

		s.op("RetrieveLoginCredentials", (p, out) -> {
			String email = p.get("email");
			boolean found = s.count("SELECT COUNT(*) FROM person WHERE LOWER(Email) = LOWER(TRIM(?)) AND FKConferenceId = ?",
					email, p.get("conferenceId")) > 0;
			return esc(found ? "Your login credentials have been sent to " + email.trim() + "."
					: "No account was found for this email address.");
		});

		s.op("GetMobileAppSettings", (p, out) -> {
			String conf = p.get("conferenceId");
			return dataSet(
					s.rows("MenuTabs", "SELECT Title, DisplayTitle, DisplayOrder, IconURL FROM menu_tab"
							+ " WHERE FKConferenceId = ? ORDER BY DisplayOrder", conf),
					s.rows("Settings", "SELECT SettingId, \"Value\" FROM setting WHERE FKConferenceId = ?"
							+ " UNION ALL SELECT 999, " + NET_NOW + " ORDER BY SettingId", conf),
					s.rows("Sponsors", "SELECT Logo AS \"Value\", Website AS WebsiteURL FROM sponsor"
							+ " WHERE FKConferenceId = ? ORDER BY TypeOrder, Name", conf));
		});

		s.op("GetNotificationList", (p, out) -> {
			Object[] k = { p.get("conferenceId"), p.get("personId") };
			return dataSet(
					s.rows("Messages", "SELECT COUNT(*) AS MessagesCount FROM message"
							+ " WHERE FKConferenceId = ? AND FKToPersonId = ? AND NOT IsRead", k),
					s.rows("Meetings", "SELECT COUNT(*) AS MeetingsCount FROM meeting"
							+ " WHERE FKConferenceId = ? AND FKPersonId = ? AND Status = 'Pending'", k),
					s.rows("Alerts", "SELECT COUNT(*) AS AlertsCount FROM alert"
							+ " WHERE FKConferenceId = ? AND (FKPersonId IS NULL OR FKPersonId = ?)", k),
					s.rows("BusinessCards", "SELECT COUNT(*) AS BusinessCardsCount FROM business_card"
							+ " WHERE FKConferenceId = ? AND FKPersonId = ?", k));
		});

		// ---- PeopleService ----

		s.op("GetPersonById", (p, out) -> {
			Object person = p.get("personId"), user = p.get("currentUserId"), conf = p.get("conferenceId");
			if (!String.valueOf(person).equals(user) && s.count("SELECT COUNT(*) FROM person WHERE PKPersonId = ?", person) > 0) {
				s.update("INSERT INTO track_viewer(FKConferenceId, EntityId, EntityType, ViewerId) VALUES (?, ?, 'Person', ?)",
						conf, person, user);
			}
			return dataSet(
					s.rows("Profile", "SELECT p.PKPersonId, p.FKCompanyId, p.Name AS PersonName, co.Name AS CompanyName, p.JobTitle,"
							+ " co.Website, p.PhotoGuid, CASE WHEN p.PKPersonId = ? THEN 0 ELSE 1 END AS SendMessage,"
							+ " CASE WHEN p.PKPersonId = ? OR NOT p.CanRequestMeeting THEN 0 ELSE 1 END AS SendMeeting,"
							+ " p.CanRequestMeeting AS CanReceiveMeetingRequest, p.Interest AS PersonalInterest,"
							+ " p.City, p.State, p.Country, p.PersonalProfile, p.Twitter, p.LinkedIn,"
							+ " CASE WHEN EXISTS(SELECT 1 FROM favorite f WHERE f.FKPersonId = ? AND f.TargetType = 'Person' AND f.TargetId = p.PKPersonId)"
							+ " THEN 'yes' ELSE 'no' END AS Prospect,"
							+ " CASE WHEN EXISTS(SELECT 1 FROM person_follow f WHERE f.FKPersonId = ? AND f.FKFollowedPersonId = p.PKPersonId)"
							+ " THEN 1 ELSE 0 END AS FollowStatus"
							+ " FROM person p LEFT JOIN company co ON co.PKCompanyId = p.FKCompanyId"
							+ " WHERE p.PKPersonId = ? AND p.FKConferenceId = ?", user, user, user, user, person, conf),
					s.rows("MeetingCounts", "SELECT SUM(CASE WHEN FKRequestorId = ? THEN 1 ELSE 0 END) AS RequestedCount,"
							+ " SUM(CASE WHEN FKPersonId = ? THEN 1 ELSE 0 END) AS ReceivedCount,"
							+ " SUM(CASE WHEN Status = 'Accepted' THEN 1 ELSE 0 END) AS ConfirmedCount"
							+ " FROM meeting WHERE ? IN (FKRequestorId, FKPersonId)", person, person, person),
					s.rows("Notes", "SELECT Id, Message, CreationMoment FROM note WHERE FKPersonId = ? AND TargetId = ?"
							+ " AND TargetType = 'person' AND FKConferenceId = ? ORDER BY CreationMoment DESC", user, person, conf),
					s.rows("Documents", "SELECT PKDocumentId AS DocumentId, FKPersonId AS PersonId, Title, FileName, FileSize AS \"Size\","
							+ " FilePath, CreatedDate FROM document WHERE FKPersonId = ? AND FKConferenceId = ? ORDER BY CreatedDate DESC",
							person, conf),
					s.rows("Videos", "SELECT PKVideoId AS VideoId, FkPersonId AS PersonId, Title AS VideoTitle, VideoPath,"
							+ " YouVideoId AS YoutubeId, IsYouTubeVideo AS IsYoutubeVideo, (SELECT COUNT(*) FROM track_viewer t"
							+ " WHERE t.EntityType = 'Video' AND t.EntityId = CAST(v.PKVideoId AS VARCHAR)) AS ViewsCount, ThumbnailImage,"
							+ " Duration, Description, VideoDate AS PostedDate FROM video v WHERE FkPersonId = ? AND FKConferenceId = ?"
							+ " ORDER BY VideoDate DESC", person, conf),
					s.rows("Sessions", "SELECT a.PKNewsAndEventsId, a.Title, a.SessionDate AS NewDate1,"
							+ " FORMATDATETIME(a.StartTime, 'h:mm a', 'en') AS StartTime, FORMATDATETIME(a.EndTime, 'h:mm a', 'en') AS Endtime,"
							+ " a.Location FROM agenda_session a JOIN session_member sm ON sm.FKNewsAndEventsId = a.PKNewsAndEventsId"
							+ " WHERE sm.FKPersonId = ? AND sm.Type = 'Speaker' AND a.FKConferenceId = ? ORDER BY a.SessionDate, a.StartTime",
							person, conf));
		});

		// ---- MobileConferenceUrlService ----

		s.op("GetConferenceUrls", (p, out) -> dataSet(s.rows("Table", "SELECT KeyName, \"Value\" FROM conference_url"
				+ " WHERE FKConferenceId = ? AND KeyName = COALESCE(?, KeyName)", p.get("conferenceId"), p.get("KeyName"))));

		// ---- AgendaService ----

		s.op("GetCurrentSessions", (p, out) -> dataSet(s.rows("Table", "SELECT s.Title, s.SessionDate AS \"Date\", s.Summary,"
				+ " s.Location, s.PKNewsAndEventsId, FORMATDATETIME(s.StartTime, 'h:mm a', 'en') AS StartTime,"
				+ " FORMATDATETIME(s.EndTime, 'h:mm a', 'en') AS EndTime, CASE WHEN EXISTS(SELECT 1 FROM my_schedule m"
				+ " WHERE m.FKEventId = s.PKNewsAndEventsId AND m.FKPersonId = ?) THEN 1 ELSE 0 END AS CheckSchedule,"
				+ " s.Speakers, s.Moderators, s.TrackName, FORMATDATETIME(s.SessionDate, 'MM/dd/yyyy') AS AgendaDate"
				+ " FROM agenda_session s WHERE s.FKConferenceId = ? AND s.SessionDate = CURRENT_DATE ORDER BY s.StartTime",
				p.get("personId"), p.get("conferenceId"))));

		s.op("InsertAgendaCheckInTime", (p, out) -> {
			Object[] k = { p.get("eventId"), p.get("personId") };
			if (s.count("SELECT COUNT(*) FROM agenda_session WHERE PKNewsAndEventsId = ?", k[0]) == 0) {
				return esc("Session not found.");
			}
			if (s.count("SELECT COUNT(*) FROM check_in WHERE FKEventId = ? AND FKPersonId = ?", k) > 0) {
				return esc("Already checked in.");
			}
			s.update("INSERT INTO check_in(FKEventId, FKPersonId) VALUES (?, ?)", k);
			return esc("Checked in successfully.");
		});

		// ---- TrackMobileUserService ----

		s.op("TrackMobileUserData", (p, out) -> {
			s.update("INSERT INTO page_visit(FKConferenceId, FKPersonId, PageName, TabName, DeviceId, DeviceType, OSVersion,"
					+ " SessionId, Location, DeviceName, VisitedMoment) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					p.get("conferenceId"), p.get("personId"), p.get("pageName"), p.get("tabName"), p.get("deviceId"),
					p.get("deviceType"), p.get("oSVersion"), p.get("sessionId"), p.get("location"), p.get("deviceName"),
					p.get("visitedMomentOnMobile"));
			return "true";
		});

		s.op("InsertTrackViewer", (p, out) -> {
			Object[] k = { p.get("conferenceId"), p.get("entityId"), p.get("entityType"), p.get("viewerId") };
			if ("DELETE".equalsIgnoreCase(p.get("actionType"))) {
				s.update("DELETE FROM track_viewer WHERE FKConferenceId = ? AND EntityId = ? AND EntityType = TRIM(?)"
						+ " AND ViewerId = ?", k);
			} else {
				s.update("INSERT INTO track_viewer(FKConferenceId, EntityId, EntityType, ViewerId, DeviceType)"
						+ " VALUES (?, ?, TRIM(?), ?, ?)", k[0], k[1], k[2], k[3], p.get("deviceType"));
			}
			return "true";
		});

		// ---- PushAlertService, pushnotificationService ----

		s.op("InsertTokens", (p, out) -> {
			s.update("MERGE INTO device_token(TokenId, FKPersonId, FKConferenceId, DeviceType, Status, Updated) KEY(TokenId)"
					+ " VALUES (?, ?, ?, ?, 'online', LOCALTIMESTAMP(0))",
					p.get("tokenId"), p.get("personId"), p.get("conferenceId"), p.get("deviceType"));
			return "true";
		});

		s.op("DeleteToken", (p, out) -> String.valueOf(s.update("DELETE FROM device_token WHERE FKPersonId = ? AND TokenId = ?",
				p.get("personId"), p.get("tokenId")) > 0));

		s.op("UpdateTokenStatus", (p, out) -> String.valueOf(s.update("UPDATE device_token SET Status = ?,"
				+ " Updated = LOCALTIMESTAMP(0) WHERE TokenId = ? AND FKPersonId = ? AND FKConferenceId = ?",
				p.get("status"), p.get("tokenId"), p.get("personId"), p.get("conferenceId")) > 0));

		s.op("GetMobileUsers_V2", (p, out) -> dataSet(s.rows("Table", "SELECT p.Name AS PersonName, p.PKPersonId,"
				+ " p.PhotoGuid AS ImageUrl, CASE WHEN EXISTS(SELECT 1 FROM device_token t WHERE t.FKPersonId = p.PKPersonId"
				+ " AND t.Status = 'online') THEN 'online' ELSE 'offline' END AS DeviceStatus"
				+ " FROM person p WHERE p.FKConferenceId = ? ORDER BY p.Name", p.get("conferenceId"))));

		// ---- SponsorService, VideoService ----

		s.op("GetAllSposors", (p, out) -> dataSet(s.rows("Table", "SELECT SponsorTypeName, Website, Name, Address, Logo,"
				+ " AdvertiseLogo, CompanyId, Description, ID FROM sponsor WHERE FKConferenceId = ?"
				+ " ORDER BY TypeOrder, Name", p.get("conferenceId"))));

		s.op("GetVideoDetailsById", (p, out) -> dataSet(s.rows("VideoDetails", "SELECT v.Title, pe.Name AS PersonName,"
				+ " co.Name AS CompanyName, v.PKCompanyId, v.VideoPath, v.PKVideoId, v.FkPersonId, v.YouVideoId, v.IsYouTubeVideo,"
				+ " (SELECT COUNT(*) FROM track_viewer t WHERE t.EntityType = 'Video' AND t.EntityId = CAST(v.PKVideoId AS VARCHAR))"
				+ " AS ViewersCount, v.ThumbnailImage, v.VideoDate AS \"Date\", v.Duration, v.Description, v.CategoryName,"
				+ " v.LikesCount, v.PKStatusID, v.CommentCount FROM video v LEFT JOIN person pe ON pe.PKPersonId = v.FkPersonId"
				+ " LEFT JOIN company co ON co.PKCompanyId = v.PKCompanyId WHERE v.PKVideoId = ? AND v.FKConferenceId = ?",
				p.get("videoId"), p.get("conferenceId"))));

		PeopleOperations.register(s);
		ExamsOperations.register(s);
		FloorPlanQrOperations.register(s);
		CompanyOperations.register(s);
		PresentationOperations.register(s);
		ContentOperations.register(s);
		ScheduleOperations.register(s);
		MeetingOperations.register(s);
		MessageOperations.register(s);
		AgendaOperations.register(s);
		GeofenceOperations.register(s);
		PhotoOperations.register(s);
	}
}
