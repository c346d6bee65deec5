/*
 * Checks the exam flow from the Tests menu entry to the result screen, and the exam service's
 * scoring by calling it directly over SOAP. The @Before step logs in as demo and opens a list of
 * four tests. Helpers tap a row and return the dialog's message, press a dialog button, or tap a
 * view on the top screen, each followed by settle. The last test bypasses the UI: it builds ksoap2
 * requests for personId 5 and conferenceId 1411 and reads rows from the diffgram the service
 * returns.
 */
package com.alrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import alrira.com.aesp.R;

@RunWith(RobolectricTestRunner.class)
public class ExamsTest {
	private Device device;
	private ListView tests;

	/** demo opens Tests from the home screen's menu: closed, open (ends today), open (from today, taken), opens tomorrow. */
	@Before
	public void openTests() throws Exception {
		device = new Device();
		Activity home = device.logIn("demo", "demo123");
		ListView menu = (ListView) home.findViewById(R.id.menuListView);
		// The Tests row is found by its text rather than by a fixed position; a row built by
		// getView is enough for performItemClick to reach the list's click listener.
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			if (((TextView) row.findViewById(R.id.listname)).getText().toString().equals("Tests")) {
				menu.performItemClick(row, i, i);
			}
		}
		device.settle();
		assertEquals(ExamsList.class, device.top().getClass());
		tests = (ListView) device.top().findViewById(android.R.id.list);
		assertEquals(4, tests.getAdapter().getCount());
	}

	private String tapTest(int position) throws Exception {
		View row = tests.getAdapter().getView(position, null, tests);
		// The position is checked against the title as well, so a reordered list fails here rather
		// than at a later dialog assertion.
		assertEquals(new String[] { "Pre-event Warm-up", "Mobile Apps Quiz", "Keynote Check", "Data Workshop Review" }[position],
				((TextView) row.findViewById(R.id.viewedname)).getText().toString());
		row.performClick();
		device.settle();
		// Each row tap is expected to show an AlertDialog owned by the top activity, since
		// device.dialog() returns only such a dialog.
		return shadowOf((AlertDialog) device.dialog()).getMessage().toString();
	}

	private void press(int button) throws Exception {
		((AlertDialog) device.dialog()).getButton(button).performClick();
		device.settle();
	}

	private void tap(int id) throws Exception {
		device.top().findViewById(id).performClick();
		device.settle();
	}

	private static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void anOpenTestIsAnsweredOneQuestionAtATimeAndShowsTheScoreAndEachAnswer() throws Exception {
		assertEquals("Do you want to start this test?", tapTest(1));
		press(AlertDialog.BUTTON_POSITIVE);
		Activity paper = device.top();
		assertEquals(ExamPaper.class, paper.getClass());
		// Nothing answered: the last question's Finish asks for one answer first. The question shows under its QuestionId.
		tap(R.id.next);
		tap(R.id.next);
		// Two Next taps from the first question reach the third, so this paper has three
		// questions.
		assertEquals("3) Where was the opening keynote?", text(paper, 1612));
		tap(R.id.next);
		assertEquals("Please answer at least one question to view the results.", shadowOf((AlertDialog) device.dialog()).getMessage().toString());
		press(AlertDialog.BUTTON_NEUTRAL);
		tap(R.id.previous);
		tap(R.id.previous);
		assertEquals("1) Which view shows a scrolling list of rows?", text(paper, 1610));
		// Question one gets 1621 and question two gets 1624, then question one is changed to 1620,
		// and question three is left unanswered.
		tap(1621);
		tap(R.id.next);
		tap(1624);
		tap(R.id.next);
		tap(R.id.previous);
		assertTrue("the answer given is checked again", ((RadioButton) paper.findViewById(1624)).isChecked());
		tap(R.id.previous);
		assertTrue(((RadioButton) paper.findViewById(1621)).isChecked());
		tap(1620);
		tap(R.id.next);
		tap(R.id.next);
		// Three Next taps from question one pass questions two and three and then finish, which is
		// allowed now that answers exist.
		tap(R.id.next);

		Activity result = device.top();
		assertEquals(ExamResult.class, result.getClass());
		assertEquals("Mobile Apps Quiz", text(result, R.id.testtitle));
		// In order: questions, attempted, correct, max marks, obtained. Question two carries two
		// marks, and its single chosen right option earns both, so 1 plus 2 gives 3 of 4.
		assertEquals("3 2 2 4 3", text(result, R.id.totalquestionsactual) + " " + text(result, R.id.attemptedactual) + " "
				+ text(result, R.id.correctactual) + " " + text(result, R.id.maxmarksactual) + " " + text(result, R.id.obtainedactual));
		assertEquals(new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH).format(new Date()), text(result, R.id.dateactual));
		ListView answers = (ListView) result.findViewById(android.R.id.list);
		int[] marks = { R.drawable.correct_answer, R.drawable.correct_answer, R.drawable.wrong_answer };
		String[] given = { "ListView", "1.2", "" };
		for (int i = 0; i < 3; i++) {
			View row = answers.getAdapter().getView(i, null, answers);
			assertEquals("Your Answer : " + given[i], text(row, R.id.viewednameandstate));
			ImageView icon = (ImageView) row.findViewById(R.id.viewedimage);
			assertEquals(marks[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		assertEquals("Correct Answer : 1.1, 1.2", text(answers.getAdapter().getView(1, null, answers), R.id.viewednext));
	}

	@Test
	public void theServersDatesDecideWhetherATestOpensAndATakenTestShowsItsResult() throws Exception {
		assertEquals("Test Closed", tapTest(0));
		// Each dialog is dismissed before the next row is tapped, so device.dialog() finds only
		// the new one.
		press(AlertDialog.BUTTON_POSITIVE);
		Date tomorrow = new Date(System.currentTimeMillis() + 24L * 3600 * 1000);
		assertEquals("Opens from " + new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH).format(tomorrow), tapTest(3));
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("You have already taken this test. Do you want to view the results?", tapTest(2));
		press(AlertDialog.BUTTON_POSITIVE);
		Activity result = device.top();
		assertEquals(ExamResult.class, result.getClass());
		assertEquals("Keynote Check", text(result, R.id.testtitle));
		assertEquals("2 1 1", text(result, R.id.attemptedactual) + " " + text(result, R.id.correctactual) + " "
				+ text(result, R.id.obtainedactual));
	}

	/**
	 * Sends a .NET-style SOAP 1.1 request from alternating name and value arguments; for example,
	 * ("examId", 1600) adds one property. The Device proxy setting routes it to the service
	 * replacement.
	 */
	private static SoapObject call(String method, Object... params) throws Exception {
		SoapObject request = new SoapObject("http://tempuri.org/", method);
		for (int i = 0; i < params.length; i += 2) {
			request.addProperty((String) params[i], params[i + 1]);
		}
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		new HttpTransportSE("http://m.services.example/ExamService.asmx?wsdl").call("http://tempuri.org/" + method, envelope);
		return (SoapObject) envelope.bodyIn;
	}

	/**
	 * Property 1 of the result is the diffgram. An empty one gives null; otherwise the first row
	 * of its first table is returned.
	 */
	private static SoapObject summary(int examId) throws Exception {
		SoapObject diffgram = (SoapObject) ((SoapObject) call("GetExamResults", "examId", examId, "conferenceId", 1411,
				"personId", 5).getProperty("GetExamResultsResult")).getProperty(1);
		return diffgram.getPropertyCount() == 0 ? null : (SoapObject) ((SoapObject) diffgram.getProperty(0)).getProperty(0);
	}

	/**
	 * Returns the ExamTaken text of exam examId in person 5's list, or null when the exam isn't
	 * listed.
	 */
	private static String takenBySam(int examId) throws Exception {
		SoapObject rows = (SoapObject) ((SoapObject) ((SoapObject) call("GetExamsList", "personId", "5", "conferenceId", "1411")
				.getProperty("GetExamsListResult")).getProperty(1)).getProperty("NewDataSet");
		for (int i = 0; i < rows.getPropertyCount(); i++) {
			SoapObject row = (SoapObject) rows.getProperty(i);
			if (row.getPrimitivePropertySafelyAsString("Id").equals(String.valueOf(examId))) {
				return row.getPrimitivePropertySafelyAsString("ExamTaken");
			}
		}
		return null;
	}

	@Test
	public void theServiceScoresAnyRightOptionWithTheQuestionsMarksAndKeepsTheLastAnswer() throws Exception {
		assertEquals(null, summary(1600));
		// A question-by-question answer alone leaves the exam untaken ("0"); UpdateUserResponse
		// below then marks it taken.
		call("UpdateUserResponseQbyQ", "examId", 1600, "questionId", 1611, "personId", 5,
				"options", "<Exam><Options><Option PersonId=\"5\" QuestionId=\"1611\" OptionId=\"1625\" /></Options></Exam>");
		assertEquals("0", takenBySam(1600));
		// The other right option of the two-mark question, a wrong one, and an option of another question (not stored).
		call("UpdateUserResponse", "examId", 1600, "personId", 5, "options", "<Exam><Options>"
				+ "<Option PersonId=\"5\" QuestionId=\"1611\" OptionId=\"1623\" /><Option PersonId=\"5\" QuestionId=\"1610\" OptionId=\"1622\" />"
				+ "<Option PersonId=\"5\" QuestionId=\"1612\" OptionId=\"1620\" /></Options></Exam>");
		SoapObject row = summary(1600);
		assertEquals("1", takenBySam(1600));
		// 1623 replaces 1625 on question 1611 and earns its two marks, while 1622 on 1610 earns
		// none, giving a score of 2 of 4.
		assertEquals("3 2 1 4 2", row.getPrimitivePropertySafelyAsString("MaxQuestions") + " "
				+ row.getPrimitivePropertySafelyAsString("AttempedQuestions") + " " + row.getPrimitivePropertySafelyAsString("CorrectAnswers")
				+ " " + row.getPrimitivePropertySafelyAsString("MaxMarks") + " " + row.getPrimitivePropertySafelyAsString("Score"));
	}
}
