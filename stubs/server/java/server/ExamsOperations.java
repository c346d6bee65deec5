// Stand-in for the app's SOAP servers, which can't be had here: the tests (ExamService) and polls
// (PollingService) operations of the service replacement, each a parameterised query or update.
package server;

import static server.SoapServer.dataSet;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

final class ExamsOperations {

	/** The questions of a test with the person's answer and whether it is right (any right option of a question counts). */
	private static final String ANSWERS = "FROM exam e JOIN exam_attempt a ON a.FKExamId = e.PKExamId AND a.FKPersonId = ?"
			+ " JOIN exam_question q ON q.FKExamId = e.PKExamId"
			+ " LEFT JOIN exam_response r ON r.FKQuestionId = q.PKQuestionId AND r.FKPersonId = a.FKPersonId"
			+ " LEFT JOIN exam_option o ON o.PKOptionId = r.FKOptionId AND o.FKQuestionId = q.PKQuestionId"
			+ " WHERE e.PKExamId = ? AND e.FKConferenceId = ?";

	private ExamsOperations() {
	}

	static void register(final SoapServer s) {

		// ---- ExamService ----

		s.op("GetExamsList", (p, out) -> dataSet(s.rows("Table", "SELECT e.PKExamId AS Id, e.Title, e.Description,"
				+ " e.StartDate, e.EndDate, CURRENT_DATE AS TodayDate, e.IsActive, CASE WHEN EXISTS(SELECT 1 FROM exam_attempt a"
				+ " WHERE a.FKExamId = e.PKExamId AND a.FKPersonId = ?) THEN 1 ELSE 0 END AS ExamTaken,"
				+ " (SELECT COUNT(*) FROM exam_question q WHERE q.FKExamId = e.PKExamId) AS Questions,"
				+ " e.CanDisplayAllQuestions, e.Duration FROM exam e WHERE e.FKConferenceId = ? ORDER BY e.StartDate, e.PKExamId",
				p.get("personId"), p.get("conferenceId"))));

		s.op("GetExamQuestions", (p, out) -> {
			Object[] k = { p.get("examId"), p.get("conferenceId") };
			String of = " FROM exam_question q JOIN exam e ON e.PKExamId = q.FKExamId WHERE q.FKExamId = ? AND e.FKConferenceId = ?";
			return dataSet(
					s.rows("ExamQuestions", "SELECT q.PKQuestionId AS QuestionId, q.Question" + of + " ORDER BY q.QuestionOrder", k),
					s.rows("ExamQuestionOptions", "SELECT q.PKQuestionId AS QuestionId, o.PKOptionId AS OptionId, o.OptionText" + of
							.replace(" WHERE", " JOIN exam_option o ON o.FKQuestionId = q.PKQuestionId WHERE")
							+ " ORDER BY q.QuestionOrder, o.OptionOrder", k));
		});

		s.op("GetExamQuestionByQuestion", (p, out) -> dataSet(s.rows("ExamQuestions", "SELECT q.Question, q.PKQuestionId AS QuestionId,"
				+ " o.PKOptionId AS OptionId, o.OptionText, r.FKOptionId AS AnsweredOption FROM (SELECT q.PKQuestionId, q.Question,"
				+ " ROW_NUMBER() OVER (ORDER BY q.QuestionOrder, q.PKQuestionId) AS N FROM exam_question q"
				+ " JOIN exam e ON e.PKExamId = q.FKExamId WHERE q.FKExamId = ? AND e.FKConferenceId = ?) q"
				+ " JOIN exam_option o ON o.FKQuestionId = q.PKQuestionId"
				+ " LEFT JOIN exam_response r ON r.FKQuestionId = q.PKQuestionId AND r.FKPersonId = ?"
				+ " WHERE q.N = ? ORDER BY o.OptionOrder",
				p.get("examId"), p.get("conferenceId"), p.get("personId"), p.get("questionNumber"))));

		SoapServer.Op answer = (p, out) -> {
			NodeList options = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(p.get("options")))).getElementsByTagName("Option");
			int saved = 0;
			for (int i = 0; i < options.getLength(); i++) {
				Element option = (Element) options.item(i);
				saved += s.update("MERGE INTO exam_response(FKQuestionId, FKPersonId, FKOptionId, ResponseDate)"
						+ " KEY(FKQuestionId, FKPersonId) SELECT q.PKQuestionId, ?, o.PKOptionId, LOCALTIMESTAMP(0)"
						+ " FROM exam_question q JOIN exam_option o ON o.FKQuestionId = q.PKQuestionId"
						+ " WHERE q.FKExamId = ? AND q.PKQuestionId = ? AND o.PKOptionId = ?", p.get("personId"), p.get("examId"),
						option.getAttribute("QuestionId"), option.getAttribute("OptionId"));
			}
			return String.valueOf(saved);
		};
		s.op("UpdateUserResponseQbyQ", answer);
		s.op("UpdateUserResponse", answer);

		// The results: asking for them after answering makes the test taken; the score is the marks of the questions answered right.
		s.op("GetExamResults", (p, out) -> {
			Object exam = p.get("examId"), conf = p.get("conferenceId"), person = p.get("personId");
			s.update("INSERT INTO exam_attempt(FKExamId, FKPersonId) SELECT DISTINCT q.FKExamId, r.FKPersonId FROM exam_question q"
					+ " JOIN exam_response r ON r.FKQuestionId = q.PKQuestionId WHERE q.FKExamId = ? AND r.FKPersonId = ?"
					+ " AND NOT EXISTS(SELECT 1 FROM exam_attempt a WHERE a.FKExamId = q.FKExamId AND a.FKPersonId = r.FKPersonId)",
					exam, person);
			return dataSet(
					s.rows("ExamResults", "SELECT FORMATDATETIME(a.ExamDate, 'MMM dd yyyy', 'en') AS ExamDate,"
							+ " COUNT(q.PKQuestionId) AS MaxQuestions, SUM(CASE WHEN o.IsCorrect THEN 1 ELSE 0 END) AS CorrectAnswers,"
							+ " COUNT(r.FKOptionId) AS AttempedQuestions, SUM(CASE WHEN o.IsCorrect THEN q.Marks ELSE 0 END) AS Score,"
							+ " e.Title, SUM(q.Marks) AS MaxMarks " + ANSWERS + " GROUP BY e.Title, a.ExamDate", person, exam, conf),
					s.rows("QuestionAnswers", "SELECT q.Question, COALESCE(o.OptionText, '') AS SelectedAnswer,"
							+ " (SELECT LISTAGG(c.OptionText, ', ') WITHIN GROUP (ORDER BY c.OptionOrder) FROM exam_option c"
							+ " WHERE c.FKQuestionId = q.PKQuestionId AND c.IsCorrect) AS CorrectAnswer,"
							+ " CASE WHEN o.IsCorrect THEN 'Yes' ELSE 'No' END AS IsCorrect " + ANSWERS + " ORDER BY q.QuestionOrder",
							person, exam, conf));
		});

		// ---- PollingService ----

		s.op("Mobile_GetAllPollsByPersonId", (p, out) -> {
			Object person = p.get("personId");
			String link = "'http://m.services.example/Polling/%s.aspx?pollId=' || p.PKPollId || '&personId=' || CAST(? AS VARCHAR)";
			return dataSet(s.rows("Table", "SELECT p.PKPollId AS Id, p.Title, p.FKConferenceId AS ConferenceId, p.PollingType,"
					+ " p.PollingTypeDisplay, p.PollingSubTypeDisplay, p.FromDate, p.ToDate, p.IsActive, p.IsPublished, p.QuestionsCount,"
					+ " CASE WHEN NOT p.IsPublished THEN 'Not Published' WHEN p.FromDate > LOCALTIMESTAMP THEN 'Not Opened'"
					+ " WHEN p.ToDate < LOCALTIMESTAMP THEN 'Expired' ELSE 'Open' END AS CanDisplay, p.EntityId,"
					+ " s.SessionDate AS EntityDate, s.Summary AS EntitySummary, s.Title AS EntityTitle,"
					+ " FORMATDATETIME(s.StartTime, 'h:mm a', 'en') AS StartTime, FORMATDATETIME(s.EndTime, 'h:mm a', 'en') AS EndTime, "
					+ String.format(link, "ViewPoll") + " AS ViewLink, " + String.format(link, "PollHistory") + " AS HistoryLink, "
					+ String.format(link, "PollResults") + " AS ResultsLink"
					+ " FROM poll p LEFT JOIN agenda_session s ON s.PKNewsAndEventsId = p.EntityId"
					+ " WHERE p.FKConferenceId = ? AND p.IsActive ORDER BY p.FromDate, p.PKPollId",
					person, person, person, p.get("conferenceId")));
		});
	}
}
