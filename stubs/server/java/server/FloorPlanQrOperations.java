// Stand-in for the app's SOAP servers, which can't be had here: the floor plan (FloorPlanService), scanned code (QRCodeService) and business card (BusinessCardService) operations of the service
// replacement, each a parameterised query or update.
package server;

import static server.SoapServer.dataSet;
import static server.SoapServer.esc;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class FloorPlanQrOperations {

	/** The text of a saved Text code, as BarCodeScanner formats it. */
	private static final Pattern TEXT = Pattern.compile("\"Text\"\\s*:\\s*\"([^\"]*)\"\\s*\\}");

	/** Hands over a card: collector gets owner's card unless already there. */
	private static final String HAND_CARD = "INSERT INTO business_card(PKCardId, FKConferenceId, FKPersonId, FKCardPersonId, CollectedDate)"
			+ " SELECT n, ?, ?, ?, LOCALTIMESTAMP(0) FROM (SELECT COALESCE(MAX(PKCardId), 0) + 1 AS n FROM business_card)"
			+ " WHERE NOT EXISTS(SELECT 1 FROM business_card WHERE FKPersonId = ? AND FKCardPersonId = ?)";

	/** A person's card as made on Create Card, else as their profile has it. */
	private static final String CARD = "SELECT COALESCE(c.Name, p.Name) AS Name, COALESCE(c.JobTitle, p.JobTitle) AS JobTitle,"
			+ " COALESCE(c.CompanyName, co.Name) AS CompanyName, COALESCE(c.Email, p.Email) AS Email,"
			+ " COALESCE(c.Phone, p.Phone) AS Phone, p.PhotoGuid AS PhotoGUID FROM person p"
			+ " LEFT JOIN company co ON co.PKCompanyId = p.FKCompanyId LEFT JOIN my_business_card c ON c.FKPersonId = p.PKPersonId"
			+ " WHERE p.PKPersonId = ? AND p.FKConferenceId = ?";

	private FloorPlanQrOperations() {
	}

	private static String arg(Map<String, String> p, String name, String def) {
		String v = p.get(name);
		return v == null || v.trim().isEmpty() ? def : v.trim();
	}

	static void register(final SoapServer s) {

		// ---- FloorPlanService, CompanyService ----

		s.op("GetAllFloorPlans", (p, out) -> {
			Object conf = p.get("conferenceId");
			return dataSet(s.rows("Table", "SELECT Title, UrlPath FROM (SELECT Title, UrlPath, DisplayOrder FROM floor_plan"
					+ " WHERE FKConferenceId = ? UNION ALL SELECT 'Search BoothNumbers/Exhibitors', '', 2147483647 FROM conference"
					+ " WHERE PKConferenceId = ? AND EXISTS(SELECT 1 FROM company WHERE FKConferenceId = ? AND BoothNumber IS NOT NULL))"
					+ " ORDER BY DisplayOrder", conf, conf, conf));
		});

		// ---- QRCodeService ----

		// Saves a scan; an attendee's badge (a Text code) also exchanges business cards with its owner.
		s.op("ManagePersonQRCode", (p, out) -> {
			Object conf = p.get("conferenceId"), person = p.get("personId");
			if (!"INSERT".equalsIgnoreCase(arg(p, "actionType", ""))) {
				return esc("Unknown action.");
			}
			s.update("INSERT INTO person_qr_code(FKConferenceId, FKPersonId, QRType, QRCodeData) VALUES (?, ?, ?, ?)",
					conf, person, p.get("qrType"), p.get("qrCodeData"));
			Matcher text = TEXT.matcher(arg(p, "qrCodeData", ""));
			long owner = "Text".equals(p.get("qrType")) && text.find() ? s.count("SELECT PKPersonId FROM person WHERE BadgeCode = ?"
					+ " AND FKConferenceId = ? AND PKPersonId <> ?", text.group(1).trim(), conf, person) : 0;
			if (owner == 0) {
				return esc("Saved successfully.");
			}
			s.update(HAND_CARD, conf, person, owner, person, owner);
			s.update(HAND_CARD, conf, owner, person, owner, person);
			String row = s.rows("Reply", "SELECT 'Business cards exchanged with ' || Name || '.' AS Text FROM person WHERE PKPersonId = ?",
					owner);
			return row.substring(row.indexOf("<Text>") + 6, row.indexOf("</Text>"));
		});

		s.op("GetPersonQRCodes", (p, out) -> dataSet(s.rows("Table", "SELECT QRType, QRCodeData,"
				+ " FORMATDATETIME(ScannedDate, 'MMM dd yyyy h:mm a', 'en') AS ScannedDate FROM person_qr_code"
				+ " WHERE FKConferenceId = ? AND FKPersonId = ? ORDER BY person_qr_code.ScannedDate DESC, PKQRCodeId DESC",
				p.get("conferenceId"), p.get("personId"))));

		// ---- BusinessCardService ----

		s.op("GetAllReceivedBusinessCards", (p, out) -> dataSet(s.rows("Table", "SELECT b.FKCardPersonId AS SenderId,"
				+ " COALESCE(c.Name, p.Name) AS PersonName, p.PhotoGuid AS PhotoGUID, COALESCE(c.CompanyName, co.Name) AS CompanyName,"
				+ " COALESCE(c.JobTitle, p.JobTitle) AS JobTitle FROM business_card b JOIN person p ON p.PKPersonId = b.FKCardPersonId"
				+ " LEFT JOIN company co ON co.PKCompanyId = p.FKCompanyId LEFT JOIN my_business_card c ON c.FKPersonId = p.PKPersonId"
				+ " WHERE b.FKConferenceId = ? AND b.FKPersonId = ? ORDER BY b.CollectedDate DESC",
				p.get("conferenceId"), p.get("PersonId"))));

		// Someone else's card as they handed it over; one's own only once made.
		s.op("GetBusinessCardByPersonId", (p, out) -> dataSet(s.rows("Table", CARD + " AND (p.PKPersonId <> ?"
				+ " OR c.FKPersonId IS NOT NULL)", p.get("personId"), p.get("conferenceId"), p.get("viewerId"))));

		s.op("GetBasicDetailsByPersonId", (p, out) -> dataSet(s.rows("Table", CARD, p.get("personId"), p.get("conferenceId"))));

		s.op("SaveBusinessCard", (p, out) -> {
			if (arg(p, "name", "").isEmpty()) {
				return esc("Please enter your name on the card.");
			}
			s.update("MERGE INTO my_business_card(FKPersonId, FKConferenceId, Name, JobTitle, CompanyName, Email, Phone, Updated)"
					+ " KEY(FKPersonId) VALUES (?, ?, ?, ?, ?, ?, ?, LOCALTIMESTAMP(0))", p.get("personId"), p.get("conferenceId"),
					arg(p, "name", ""), arg(p, "jobTitle", ""), arg(p, "companyName", ""), arg(p, "email", ""), arg(p, "phone", ""));
			return esc("Your business card was saved successfully.");
		});
	}
}
