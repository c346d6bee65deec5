// Stand-in for the app's SOAP servers, which can't be had here: the operations of messages, chat and alerts
// (MessageService, pushnotificationService, PushAlertService), each a parameterised query or update against the seed data.
package server;

import static server.SoapServer.dataSet;
import static server.SoapServer.esc;

import java.util.ArrayList;
import java.util.List;

final class MessageOperations {

	private static final String SHOWN_DATE = "'MMM dd, yyyy hh:mm a', 'en'";

	/** The message rows of a folder: those received (Inbox, Trash) and those sent, one row a send (Sent Items, Trash). */
	private static final String FOLDER = "SELECT x.*, FORMATDATETIME(x.DateTimeSent, " + SHOWN_DATE + ") AS MobileDateTimeSent,"
			+ " (SELECT COUNT(*) FROM message n WHERE n.FKConferenceId = ? AND n.FKToPersonId = ? AND n.ToFolder = 'Inbox'"
			+ " AND NOT n.IsRead) AS NewMessagesCount FROM ("
			+ "SELECT m.PKMessageId, f.Name AS PersonName, f.JobTitle, co.Name AS CompanyName, f.Email, f.PhotoGuid, m.Subject,"
			+ " m.Body AS Message, m.SentDate AS DateTimeSent, CASE WHEN m.IsRead THEN 'R' ELSE 'U' END AS Status,"
			+ " m.ToFolder AS FolderName, CAST(f.PKPersonId AS VARCHAR) || '~' AS PKPersonId, 'Inbox' AS Type"
			+ " FROM message m JOIN person f ON f.PKPersonId = m.FKFromPersonId LEFT JOIN company co ON co.PKCompanyId = f.FKCompanyId"
			+ " WHERE m.FKConferenceId = ? AND m.FKToPersonId = ? AND m.ToFolder = ?"
			+ " UNION ALL SELECT MIN(m.PKMessageId), LISTAGG(t.Name, ', ') WITHIN GROUP (ORDER BY t.Name), '', '', '', '', m.Subject,"
			+ " m.Body, m.SentDate, 'R', m.FromFolder, LISTAGG(CAST(t.PKPersonId AS VARCHAR) || '~', '') WITHIN GROUP (ORDER BY t.Name),"
			+ " 'Sent Items' FROM message m JOIN person t ON t.PKPersonId = m.FKToPersonId"
			+ " WHERE m.FKConferenceId = ? AND m.FKFromPersonId = ? AND m.FromFolder = ?"
			+ " GROUP BY COALESCE(m.FKGroupId, m.PKMessageId), m.Subject, m.Body, m.SentDate, m.FromFolder"
			+ ") x ORDER BY x.DateTimeSent DESC";

	/** The rows of the send that holds the message, sent by the person. */
	private static final String SENT_GROUP = " WHERE COALESCE(FKGroupId, PKMessageId) = (SELECT COALESCE(FKGroupId, PKMessageId)"
			+ " FROM message WHERE PKMessageId = ?) AND FKFromPersonId = ? AND FKConferenceId = ?";

	private MessageOperations() {
	}

	static void register(final SoapServer s) {

		// ---- MessageService ----

		s.op("GetMessages", (p, out) -> {
			Object conf = p.get("conferenceId"), person = p.get("personId"), folder = p.get("status");
			return dataSet(s.rows("Table", FOLDER, conf, person, conf, person, folder, conf, person, folder));
		});

		s.op("UpdateMessageStatus", (p, out) -> String.valueOf(s.update("UPDATE message SET IsRead = TRUE"
				+ " WHERE PKMessageId = ? AND FKToPersonId = ? AND FKConferenceId = ?",
				p.get("messageId"), p.get("personId"), p.get("conferenceId")) > 0));

		s.op("DeleteMessage", (p, out) -> {
			Object[] k = { p.get("messageId"), p.get("personId"), p.get("conferenceId") };
			String folder = p.get("folder");
			int n;
			if ("Trash".equalsIgnoreCase(folder)) {
				n = s.update("UPDATE message SET ToFolder = 'Deleted' WHERE PKMessageId = ? AND FKToPersonId = ?"
						+ " AND FKConferenceId = ? AND ToFolder = 'Trash'", k)
						+ s.update("UPDATE message SET FromFolder = 'Deleted'" + SENT_GROUP + " AND FromFolder = 'Trash'", k);
				return esc(n > 0 ? "Message deleted permanently." : "Message not found.");
			} else if ("Sent Items".equalsIgnoreCase(folder)) {
				n = s.update("UPDATE message SET FromFolder = 'Trash'" + SENT_GROUP + " AND FromFolder = 'Sent Items'", k);
			} else {
				n = s.update("UPDATE message SET ToFolder = 'Trash' WHERE PKMessageId = ? AND FKToPersonId = ?"
						+ " AND FKConferenceId = ? AND ToFolder = 'Inbox'", k);
			}
			return esc(n > 0 ? "Message moved to Deleted Messages." : "Message not found.");
		});

		// toPersonIds: one id, or ids joined with "~"; one row a recipient, all in the send of the first.
		s.op("ComposeMessage", (p, out) -> {
			Object conf = p.get("conferenceId");
			List<Integer> to = new ArrayList<>();
			for (String id : String.valueOf(p.get("toPersonIds")).split("~")) {
				if (id.trim().length() > 0) {
					try {
						to.add(Integer.valueOf(id.trim()));
					} catch (NumberFormatException e) {
						return esc("Message could not be sent: unknown recipient " + id.trim() + ".");
					}
					if (s.count("SELECT COUNT(*) FROM person WHERE PKPersonId = ? AND FKConferenceId = ?", to.get(to.size() - 1), conf) == 0) {
						return esc("Message could not be sent: unknown recipient " + id.trim() + ".");
					}
				}
			}
			if (to.isEmpty()) {
				return esc("Message could not be sent: no recipient.");
			}
			synchronized (MessageOperations.class) {
				long first = s.count("SELECT COALESCE(MAX(PKMessageId), 0) + 1 FROM message");
				for (int i = 0; i < to.size(); i++) {
					s.update("INSERT INTO message(PKMessageId, FKConferenceId, FKFromPersonId, FKToPersonId, Subject, Body, SentDate,"
							+ " IsRead, FKGroupId, ToFolder, FromFolder) VALUES (?, ?, ?, ?, ?, ?, LOCALTIMESTAMP(0), FALSE, ?,"
							+ " 'Inbox', 'Sent Items')", first + i, conf, p.get("senderId"), to.get(i), p.get("subject"),
							p.get("message"), first);
				}
			}
			return esc("Message sent successfully.");
		});

		s.op("GetMessageSettings", (p, out) -> String.valueOf(s.count("SELECT CASE WHEN EmailNotification THEN 1 ELSE 0 END"
				+ " FROM person WHERE PKPersonId = ? AND FKConferenceId = ?", p.get("personId"), p.get("conferenceId")) > 0));

		s.op("UpdateMessageSettings", (p, out) -> esc(s.update("UPDATE person SET EmailNotification = ?"
				+ " WHERE PKPersonId = ? AND FKConferenceId = ?", Boolean.valueOf(p.get("emailNotification")), p.get("personId"),
				p.get("conferenceId")) > 0 ? "Message settings saved." : "Message settings could not be saved."));

		// ---- pushnotificationService ----

		s.op("SendChatMessage", (p, out) -> {
			Object conf = p.get("conferenceId"), to = p.get("receiverId");
			if (s.count("SELECT COUNT(*) FROM person WHERE PKPersonId = ? AND FKConferenceId = ?", to, conf) == 0) {
				return esc("This person is not available for chat.");
			}
			synchronized (MessageOperations.class) {
				s.update("INSERT INTO chat_message(PKChatId, FKConferenceId, FKSenderId, FKReceiverId, Message, SentDate)"
						+ " VALUES ((SELECT COALESCE(MAX(PKChatId), 0) + 1 FROM chat_message), ?, ?, ?, ?, LOCALTIMESTAMP(0))",
						conf, p.get("senderId"), to, p.get("message"));
			}
			return "true";
		});

		// ---- PushAlertService ----

		s.op("GetAlerts", (p, out) -> dataSet(s.rows("Table", "SELECT PKAlertId, Title, Description,"
				+ " FORMATDATETIME(AlertDate, " + SHOWN_DATE + ") AS AlertDate FROM alert WHERE FKConferenceId = ?"
				+ " AND (FKPersonId IS NULL OR FKPersonId = ?) ORDER BY alert.AlertDate DESC, PKAlertId DESC",
				p.get("conferenceId"), p.get("personId"))));
	}
}
