// Part of the stand-in for the app's SOAP servers, which can't be had here: the operations of the
// content screens and the document upload, each a parameterised query or update against the seed data.
package server;

import static server.SoapServer.dataSet;
import static server.SoapServer.esc;

final class ContentOperations {

	/** The video categories of a conference, numbered by name. */
	private static final String CATEGORIES = "SELECT DENSE_RANK() OVER (ORDER BY CategoryName) AS Id, CategoryName AS DisplayName"
			+ " FROM (SELECT DISTINCT CategoryName FROM video WHERE FKConferenceId = ? AND COALESCE(CategoryName, '') <> '')";

	private ContentOperations() {
	}

	static void register(final SoapServer s) {

		// ---- VideoService ----

		s.op("GetAllVideoCategories", (p, out) -> dataSet(s.rows("Table", CATEGORIES + " ORDER BY Id", p.get("conferenceId"))));

		s.op("GetAllContentVideos", (p, out) -> {
			String conf = p.get("conferenceId"), k = p.get("keyword"), cat = p.get("categoryId");
			String where = " FROM video v LEFT JOIN person pe ON pe.PKPersonId = v.FkPersonId"
					+ " LEFT JOIN company co ON co.PKCompanyId = v.PKCompanyId WHERE v.FKConferenceId = ?"
					+ " AND (COALESCE(?, '') = '' OR LOWER(v.Title || ' ' || COALESCE(v.Description, '') || ' ' || COALESCE(pe.Name, ''))"
					+ " LIKE '%' || LOWER(TRIM(?)) || '%')"
					+ " AND (COALESCE(?, '0') = '0' OR v.CategoryName = (SELECT DisplayName FROM (" + CATEGORIES + ")"
					+ " WHERE CAST(Id AS VARCHAR) = ?))";
			out.put("totalCount", String.valueOf(s.count("SELECT COUNT(*)" + where, conf, k, k, cat, conf, cat)));
			int start = Integer.parseInt(p.get("startIndex")), end = Integer.parseInt(p.get("endIndex"));
			String order = "category".equalsIgnoreCase(p.get("orderBy")) ? " ORDER BY v.CategoryName, v.VideoDate DESC, v.PKVideoId"
					: " ORDER BY v.VideoDate DESC, v.PKVideoId";
			return dataSet(s.rows("Table", "SELECT v.Title, pe.Name AS PersonName, co.Name AS CompanyName, v.PKCompanyId,"
					+ " v.VideoPath, v.PKVideoId, v.FkPersonId, v.YouVideoId, v.IsYouTubeVideo,"
					+ " (SELECT COUNT(*) FROM track_viewer t WHERE t.EntityType = 'Video' AND t.EntityId = CAST(v.PKVideoId AS VARCHAR))"
					+ " AS ViewsCount, v.ThumbnailImage, v.VideoDate AS \"Date\", v.Duration, v.Description, v.CategoryName,"
					+ " v.LikesCount, v.PKStatusID, v.CommentCount" + where + order + " LIMIT ? OFFSET ?",
					conf, k, k, cat, conf, cat, Math.max(0, end - start + 1), Math.max(0, start - 1)));
		});

		s.op("GetAllVideos", (p, out) -> dataSet(s.rows("Table", "SELECT v.PKVideoId AS VideoId, v.Title AS VideoTitle,"
				+ " v.YouVideoId AS YoutubeId, v.IsYouTubeVideo AS IsYoutubeVideo, (SELECT COUNT(*) FROM track_viewer t"
				+ " WHERE t.EntityType = 'Video' AND t.EntityId = CAST(v.PKVideoId AS VARCHAR)) AS ViewsCount, v.Description"
				+ " FROM video v WHERE v.FKConferenceId = ? ORDER BY v.VideoDate DESC, v.PKVideoId", p.get("conferenceId"))));

		s.op("GetVideoComments", (p, out) -> dataSet(s.rows("Table", "SELECT c.PKCommentId, pe.Name AS PersonName, c.Comment,"
				+ " FORMATDATETIME(c.CommentDate, 'MMM dd, yyyy h:mm a', 'en') AS CommentDate FROM video_comment c"
				+ " JOIN video v ON v.PKVideoId = c.FKVideoId LEFT JOIN person pe ON pe.PKPersonId = c.FKPersonId"
				+ " WHERE c.FKVideoId = ? AND v.FKConferenceId = ? ORDER BY c.CommentDate, c.PKCommentId",
				p.get("videoId"), p.get("conferenceId"))));

		s.op("InsertVideoComment", (p, out) -> {
			String comment = p.get("comment");
			if (comment == null || comment.trim().isEmpty()) {
				return esc("Please enter comment.");
			}
			Object[] k = { p.get("videoId"), p.get("conferenceId") };
			if (s.count("SELECT COUNT(*) FROM video WHERE PKVideoId = ? AND FKConferenceId = ?", k) == 0) {
				return esc("Video not found.");
			}
			s.update("INSERT INTO video_comment(FKVideoId, FKPersonId, Comment) VALUES (?, ?, ?)", k[0], p.get("personId"), comment.trim());
			s.update("UPDATE video SET CommentCount = COALESCE(CommentCount, 0) + 1 WHERE PKVideoId = ?", k[0]);
			return esc("Comment added successfully.");
		});

		// ---- DocumentService, JamsService ----

		s.op("GetAllDocuments", (p, out) -> dataSet(s.rows("Table", "SELECT d.PKDocumentId AS DocumentId, d.Title, d.FileName,"
				+ " d.FilePath, d.FileSize, pe.Name AS PersonName, d.CreatedDate FROM document d"
				+ " LEFT JOIN person pe ON pe.PKPersonId = d.FKPersonId WHERE d.FKConferenceId = ?"
				+ " ORDER BY d.CreatedDate DESC, d.PKDocumentId DESC", p.get("conferenceId"))));

		s.op("UploadDocument_V2", (p, out) -> {
			out.put("GamificationMessage", "");
			String title = p.get("title"), file = p.get("fileName"), bytes = p.get("originalImage");
			if (title == null || title.trim().isEmpty()) {
				return esc("Please enter title.");
			}
			if (bytes == null || bytes.trim().isEmpty() || file == null || file.trim().isEmpty()) {
				return esc("Select a valid document.");
			}
			s.update("INSERT INTO document(FKConferenceId, FKPersonId, Title, FileName, FilePath, FileSize) VALUES (?, ?, ?, ?, ?, ?)",
					p.get("conferenceID"), p.get("personID"), title.trim(), file.trim(),
					"http://m.services.example/documents/" + p.get("personID") + "/" + file.trim().replace(" ", "%20"), p.get("fileSize"));
			return esc("Document uploaded successfully.");
		});
	}
}
