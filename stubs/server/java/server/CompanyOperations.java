// Stand-in for the app's SOAP servers, which can't be had here: the company, product, licensing and
// notes operations (CompanyService, ProductService, TagsService, Notesservice, PeopleService's
// participation types), each a parameterised query or update against the seed data.
package server;

import static server.SoapServer.dataSet;
import static server.SoapServer.esc;

import java.util.ArrayList;
import java.util.Map;

final class CompanyOperations {

	private static final String NET_MILLIS = "'yyyy-MM-dd''T''HH:mm:ss.SSS'";

	private CompanyOperations() {
	}

	/** A request value, or def when the request left it out or sent it empty. */
	private static String arg(Map<String, String> p, String name, String def) {
		String v = p.get(name);
		return v == null || v.trim().isEmpty() ? def : v.trim();
	}

	static void register(final SoapServer s) {

		// ---- CompanyService ----

		s.op("GetAllCompanies", (p, out) -> {
			String person = p.get("personId");
			StringBuilder where = new StringBuilder(" WHERE c.FKConferenceId = ?");
			ArrayList<Object> args = new ArrayList<>();
			args.add(p.get("conferenceId"));
			String name = arg(p, "companyName", "");
			if (!name.isEmpty()) {
				where.append(" AND LOWER(c.Name) LIKE LOWER(?)");
				args.add("%" + name + "%");
			}
			String keyword = arg(p, "keyword", "");
			if (!keyword.isEmpty()) {
				where.append(" AND (LOWER(c.Name) LIKE LOWER(?) OR LOWER(COALESCE(c.Profile, '')) LIKE LOWER(?)"
						+ " OR LOWER(COALESCE(c.City, '')) LIKE LOWER(?))");
				args.add("%" + keyword + "%");
				args.add("%" + keyword + "%");
				args.add("%" + keyword + "%");
			}
			String alphabet = arg(p, "alphabet", "");
			if (!alphabet.isEmpty()) {
				where.append(" AND UPPER(c.Name) LIKE ?");
				args.add(alphabet.toUpperCase() + "%");
			}
			String classification = arg(p, "classification", "All");
			if (!"All".equalsIgnoreCase(classification)) {
				where.append(" AND EXISTS(SELECT 1 FROM company_classification cc WHERE cc.FKCompanyId = c.PKCompanyId"
						+ " AND cc.ClassificationName = ?)");
				args.add(classification);
			}
			String participation = arg(p, "participationType", "All");
			if (!"All".equalsIgnoreCase(participation)) {
				where.append(" AND EXISTS(SELECT 1 FROM person pe WHERE pe.FKCompanyId = c.PKCompanyId AND pe.ParticipationName ="
						+ " (SELECT t.ParticipationName FROM person t WHERE CAST(t.PKParticipationId AS VARCHAR) = ?))");
				args.add(participation);
			}
			String having = arg(p, "companiesHaving", "0");
			if (!"0".equals(having)) {
				where.append(" AND EXISTS(SELECT 1 FROM company_filter f WHERE f.FKConferenceId = c.FKConferenceId AND f.\"Value\" = ?"
						+ " AND ((f.Kind = 'products' AND EXISTS(SELECT 1 FROM product pr WHERE pr.FKCompanyId = c.PKCompanyId))"
						+ " OR (f.Kind = 'documents' AND EXISTS(SELECT 1 FROM company_document d WHERE d.FKCompanyId = c.PKCompanyId))"
						+ " OR (f.Kind = 'videos' AND EXISTS(SELECT 1 FROM video v WHERE v.PKCompanyId = c.PKCompanyId))"
						+ " OR (f.Kind = 'booths' AND c.BoothNumber IS NOT NULL)))");
				args.add(having);
			}
			if ("companyprospects".equalsIgnoreCase(arg(p, "contextParam", ""))) {
				where.append(" AND EXISTS(SELECT 1 FROM favorite f WHERE f.FKPersonId = ? AND f.TargetType = 'Company'"
						+ " AND f.TargetId = c.PKCompanyId AND (? = '-1' OR CAST(f.FKTagId AS VARCHAR) = ?))");
				String tag = arg(p, "tagId", "-1");
				args.add(person);
				args.add(tag);
				args.add(tag);
			}
			out.put("totalCount", String.valueOf(s.count("SELECT COUNT(*) FROM company c" + where, args.toArray())));
			// startIndex..endIndex are 1-based row numbers, both included (0..15 is the first page).
			int first = Math.max(1, Integer.parseInt(arg(p, "startIndex", "0")));
			int last = Integer.parseInt(arg(p, "endIndex", "15"));
			ArrayList<Object> all = new ArrayList<>();
			all.add(person);
			all.add(person);
			all.addAll(args);
			all.add(first);
			all.add(last);
			return dataSet(s.rows("Table", "SELECT City, State, Country, PKCompanyId, LogoGuid, CompanyName, Prospect, Website,"
					+ " IsCompanyLike, LikesCount FROM (SELECT c.City, c.State, c.Country, c.PKCompanyId, c.LogoGuid,"
					+ " c.Name AS CompanyName, CASE WHEN EXISTS(SELECT 1 FROM favorite f WHERE f.FKPersonId = ?"
					+ " AND f.TargetType = 'Company' AND f.TargetId = c.PKCompanyId) THEN 'yes' ELSE 'no' END AS Prospect, c.Website,"
					+ " (SELECT COUNT(*) FROM track_viewer t WHERE t.EntityType = 'CompanyLike'"
					+ " AND t.EntityId = CAST(c.PKCompanyId AS VARCHAR) AND t.ViewerId = ?) AS IsCompanyLike,"
					+ " (SELECT COUNT(*) FROM track_viewer t WHERE t.EntityType = 'CompanyLike'"
					+ " AND t.EntityId = CAST(c.PKCompanyId AS VARCHAR)) AS LikesCount,"
					+ " ROW_NUMBER() OVER (ORDER BY UPPER(c.Name)) AS RowNo FROM company c" + where
					+ ") WHERE RowNo BETWEEN ? AND ? ORDER BY RowNo", all.toArray()));
		});

		s.op("GetCompanyClassifications", (p, out) -> dataSet(s.rows("Table", "SELECT ClassificationName, PKClassificationId"
				+ " FROM classification WHERE FKConferenceId = ? ORDER BY ClassificationName", p.get("conferenceId"))));

		s.op("GetFilterByOptions", (p, out) -> dataSet(s.rows("Table", "SELECT Name, \"Value\" FROM company_filter"
				+ " WHERE FKConferenceId = ? ORDER BY \"Value\"", p.get("conferenceId"))));

		s.op("ManageCompanyFavorite", (p, out) -> {
			Object[] k = { p.get("personId"), p.get("favoriteCompanyId") };
			if ("2".equals(p.get("action"))) {
				return esc(s.update("DELETE FROM favorite WHERE FKPersonId = ? AND TargetType = 'Company' AND TargetId = ?", k) > 0
						? "Organization removed from favorites successfully." : "This organization is not in your favorites.");
			}
			if (s.count("SELECT COUNT(*) FROM company WHERE PKCompanyId = ? AND FKConferenceId = ?", k[1], p.get("conferenceId")) == 0) {
				return esc("Organization not found.");
			}
			if (s.count("SELECT COUNT(*) FROM favorite WHERE FKPersonId = ? AND TargetType = 'Company' AND TargetId = ?", k) > 0) {
				return esc("This organization is already in your favorites.");
			}
			s.update("INSERT INTO favorite(FKPersonId, FKConferenceId, TargetType, TargetId, FKTagId) VALUES (?, ?, 'Company', ?, ?)",
					k[0], p.get("conferenceId"), k[1], arg(p, "tagId", "0"));
			return esc("Organization added to favorites successfully.");
		});

		s.op("GetCompanyById", (p, out) -> {
			Object company = p.get("companyId"), user = p.get("currentUserId");
			return dataSet(
					s.rows("Company", "SELECT c.PKCompanyId, c.Name AS CompanyName, c.AddressLine1, c.City, c.State, c.Country,"
							+ " c.Website, c.EmailId, c.Twitter, c.Facebook, c.LinkedIn, c.Profile, c.DataPointsInformation,"
							+ " (SELECT LISTAGG('^' || cc.ClassificationName, ',') WITHIN GROUP (ORDER BY cc.ClassificationName)"
							+ " FROM company_classification cc WHERE cc.FKCompanyId = c.PKCompanyId) AS ClassificationName,"
							+ " CASE WHEN EXISTS(SELECT 1 FROM favorite f WHERE f.FKPersonId = ? AND f.TargetType = 'Company'"
							+ " AND f.TargetId = c.PKCompanyId) THEN 'yes' ELSE 'no' END AS Prospect, c.LogoGuid"
							+ " FROM company c WHERE c.PKCompanyId = ? AND c.FKConferenceId = ?", user, company, p.get("conferenceId")),
					s.rows("Attendees", "SELECT PKPersonId, Name AS PersonName, JobTitle, PhotoGuid FROM person"
							+ " WHERE FKCompanyId = ? AND FKConferenceId = ? ORDER BY Name", company, p.get("conferenceId")),
					s.rows("Documents", "SELECT PKDocumentId AS DocumentId, FKPersonId AS PersonId, Title, FileName, FileSize AS \"Size\","
							+ " FilePath, FORMATDATETIME(CreatedDate, 'MMM dd, yyyy', 'en') AS CreatedDate FROM company_document"
							+ " WHERE FKCompanyId = ? ORDER BY CreatedDate DESC", company),
					s.rows("Videos", "SELECT PKVideoId AS VideoId, FkPersonId AS PersonId, Title AS VideoTitle, VideoPath,"
							+ " YouVideoId AS YoutubeId, IsYouTubeVideo AS IsYoutubeVideo, ThumbnailImage, Duration, Description,"
							+ " FORMATDATETIME(VideoDate, 'MMM dd, yyyy', 'en') AS PostedDate FROM video WHERE PKCompanyId = ?"
							+ " ORDER BY VideoDate DESC", company),
					s.rows("Products", "SELECT pr.ProductName, pr.ProductType, pr.Description, CASE WHEN EXISTS(SELECT 1 FROM favorite f"
							+ " WHERE f.FKPersonId = ? AND f.TargetType = 'Company' AND f.TargetId = pr.FKCompanyId) THEN 'Yes'"
							+ " ELSE 'No' END AS Prospect FROM product pr WHERE pr.FKCompanyId = ? ORDER BY pr.ProductName", user, company),
					s.rows("Notes", "SELECT Id, Message, FORMATDATETIME(CreationMoment, 'MMM dd, yyyy hh:mm a', 'en') AS CreationMoment"
							+ " FROM note WHERE FKPersonId = ? AND TargetType = 'company' AND TargetId = ? ORDER BY CreationMoment DESC, Id DESC",
							user, company));
		});

		s.op("UpdateCompanyDataPoints", (p, out) -> esc(s.update("UPDATE company SET DataPointsInformation = ?"
				+ " WHERE PKCompanyId = ? AND FKConferenceId = ?", p.get("dataPoints"), p.get("companyId"), p.get("conferenceId")) > 0
						? "Organization profile updated successfully." : "Organization not found."));

		s.op("GetAllExhibitors", (p, out) -> dataSet(s.rows("Table", "SELECT Name AS CompanyName, BoothNumber, PKCompanyId, FloorPlan"
				+ " FROM company WHERE FKConferenceId = ? AND BoothNumber IS NOT NULL AND LOWER(Name) LIKE LOWER(?)"
				+ " AND LOWER(BoothNumber) LIKE LOWER(?) ORDER BY BoothNumber", p.get("conferenceId"),
				"%" + arg(p, "companyName", "") + "%", "%" + arg(p, "boothNumber", "") + "%")));

		// ---- PeopleService: the participation types (one per name; its id is that of a person of the type) ----

		s.op("GetParticipationTypes", (p, out) -> dataSet(s.rows("Table", "SELECT ParticipationName,"
				+ " MIN(PKParticipationId) AS PKParticipationId FROM person WHERE FKConferenceId = ?"
				+ " GROUP BY ParticipationName ORDER BY ParticipationName", p.get("conferenceId"))));

		// ---- TagsService ----

		s.op("GetAllFavTagsByPersonId", (p, out) -> dataSet(s.rows("Table", "SELECT TagId, TagName FROM favorite_tag"
				+ " WHERE FKPersonId = ? AND FKConferenceId = ? ORDER BY TagName", p.get("currentUserId"), p.get("conferenceId"))));

		// ---- ProductService ----

		s.op("GetAllProducts", (p, out) -> dataSet(s.rows("Table", "SELECT pr.ProductName, pr.ProductType, pr.Description,"
				+ " CASE WHEN EXISTS(SELECT 1 FROM favorite f WHERE f.FKPersonId = ? AND f.TargetType = 'Company'"
				+ " AND f.TargetId = pr.FKCompanyId) THEN 'Yes' ELSE 'No' END AS Prospect FROM product pr"
				+ " JOIN company c ON c.PKCompanyId = pr.FKCompanyId WHERE c.FKConferenceId = ? AND LOWER(pr.ProductName) LIKE LOWER(?)"
				+ " AND LOWER(c.Name) LIKE LOWER(?) AND LOWER(pr.ProductName || ' ' || COALESCE(pr.Description, '')) LIKE LOWER(?)"
				+ " AND (? = 'All' OR pr.ProductType = ?) ORDER BY pr.ProductName", p.get("personId"), p.get("conferenceId"),
				"%" + arg(p, "productName", "") + "%", "%" + arg(p, "companyName", "") + "%", "%" + arg(p, "keyword", "") + "%",
				arg(p, "productType", "All"), arg(p, "productType", "All"))));

		s.op("ALRIRA_GetLicensingCenter", (p, out) -> {
			String where = " FROM licensing l JOIN company c ON c.PKCompanyId = l.FKCompanyId WHERE c.FKConferenceId = ?"
					+ " AND (? = '' OR CAST(l.FKCompanyId AS VARCHAR) = ?) AND LOWER(l.Title) LIKE LOWER(?)"
					+ " AND LOWER(c.Name) LIKE LOWER(?) AND (LOWER(l.Title) LIKE LOWER(?) OR LOWER(COALESCE(l.Description, '')) LIKE LOWER(?))";
			String company = arg(p, "companyId", ""), keyword = "%" + arg(p, "keyword", "") + "%";
			Object[] k = { p.get("conferenceId"), company, company, "%" + arg(p, "title", "") + "%",
					"%" + arg(p, "companyName", "") + "%", keyword, keyword };
			out.put("totalCount", String.valueOf(s.count("SELECT COUNT(*)" + where, k)));
			Object[] page = new Object[k.length + 2];
			System.arraycopy(k, 0, page, 0, k.length);
			page[k.length] = Math.max(1, Integer.parseInt(arg(p, "startIndex", "0")));
			page[k.length + 1] = Integer.parseInt(arg(p, "endIndex", "10000"));
			return dataSet(s.rows("Table", "SELECT PKLicensingId, CompanyName, Title FROM (SELECT l.PKLicensingId, c.Name AS CompanyName,"
					+ " l.Title, ROW_NUMBER() OVER (ORDER BY l.Title) AS RowNo" + where + ") WHERE RowNo BETWEEN ? AND ? ORDER BY RowNo",
					page));
		});

		s.op("GetLicensingDetailsById", (p, out) -> dataSet(s.rows("Table", "SELECT l.PKLicensingId, l.Title, c.Name AS CompanyName,"
				+ " l.Description, l.FocusedArea, l.RelatedIndustry, l.DevelopmentStatus, l.GeographyFocus, l.ExistingPartneringDetails,"
				+ " l.RelatedTechnologies, l.ContactName, l.Email, l.Phone, FORMATDATETIME(l.CreatedDate, " + NET_MILLIS + ") AS CreatedDate"
				+ " FROM licensing l JOIN company c ON c.PKCompanyId = l.FKCompanyId WHERE l.PKLicensingId = ? AND c.FKConferenceId = ?",
				p.get("licensingId"), p.get("conferenceId"))));

		// ---- Notesservice ----

		s.op("ManageNotes", (p, out) -> {
			String note = p.get("note"), type = arg(p, "type", "").toLowerCase();
			if (note == null || note.trim().isEmpty()) {
				return esc("Please enter note.");
			}
			if (!"0".equals(arg(p, "noteID", "0"))) {
				return esc(s.update("UPDATE note SET Message = ?, CreationMoment = LOCALTIMESTAMP(0) WHERE Id = ? AND FKPersonId = ?",
						note.trim(), p.get("noteID"), p.get("personId")) > 0 ? "Note updated successfully." : "Note not found.");
			}
			s.update("INSERT INTO note(FKConferenceId, FKPersonId, TargetType, TargetId, Message) VALUES (?, ?, ?, ?, ?)",
					p.get("conferenceId"), p.get("personId"), type, p.get("targetID"), note.trim());
			return esc("Note added successfully.");
		});

		s.op("DeleteNotes", (p, out) -> s.update("DELETE FROM note WHERE Id = ? AND FKConferenceId = ? AND TargetType = LOWER(?)",
				p.get("noteId"), p.get("conferenceId"), p.get("type")) > 0 ? esc("Note deleted successfully.") : "-1");
	}
}
