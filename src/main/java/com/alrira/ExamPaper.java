/*
 * Runs an exam screen that loads questions from a SOAP web service, records the user's chosen
 * options and then fetches the results. Static fields supply the exam id, question count, duration
 * and display mode. canDisplayAllQuestions chooses between two layouts: every question at once in
 * dynamicLayout, or one question at a time in staticLayout with Previous and Next buttons. Each
 * network step is an AsyncTask that shows a progress dialog, calls the service in doInBackground
 * and chains the next step in onPostExecute: load questions, save answers, then FinishExamTask,
 * which opens ExamResult or ExamsList. Question and option ids from the service are reused as view
 * ids, so a checked RadioButton id is the option id sent back. A CountDownTimer is paused around
 * requests and resumed through startTimer, with the remaining seconds kept in timeString.
 */
package com.alrira;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alrira.bo.ExamResultBO;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ExamPaper extends BaseActivity {
	private static final String NAMESPACE = "http://tempuri.org/";
	/**
	 * Every SOAP call in this class posts to this endpoint, using a SOAP 1.1 envelope with dotNet
	 * set to true.
	 */
	private static final String URL_EXAMSSERVICE = "https://m.services.example/ExamService.asmx?wsdl";
	/**
	 * Read here but never assigned in this class, so examId and totalNumberofQuestions must hold
	 * their values before the activity is created. totalNumberofQuestions decides when Next turns
	 * into Finish.
	 */
	static int examId, totalNumberofQuestions;
	/**
	 * Zero means the exam is untimed: the countdown text is hidden, the back button is shown and
	 * startTimer does nothing. Before the first tick the value is in minutes (onCreate multiplies
	 * it by 60000). After each tick it holds the remaining seconds, which startTimer multiplies by
	 * 1000.
	 */
	static int timeString;
	static String subjectString;
	/**
	 * True selects the all-questions layout with a single Finish button. False selects the
	 * question-by-question layout.
	 */
	static boolean canDisplayAllQuestions;
	private static String SOAP_ACTION_ALLQUESTIONS = "http://tempuri.org/GetExamQuestions";
	private static String METHOD_NAME_ALLQUESTIONS = "GetExamQuestions";

	private static String SOAP_ACTION_ONEBYONEQUESTION = "http://tempuri.org/GetExamQuestionByQuestion";
	private static String METHOD_NAME_ONEBYONEQUESTION = "GetExamQuestionByQuestion";

	private static String SOAP_ACTION_UPDATE_RESPONSE_ONEBYONEQUESTION = "http://tempuri.org/UpdateUserResponseQbyQ";
	private static String METHOD_NAME_UPDATE_RESPONSE_ONEBYONEQUESTION = "UpdateUserResponseQbyQ";
	private static String SOAP_ACTION_UPDATE_RESPONSE_ALLQUESTION = "http://tempuri.org/UpdateUserResponse";
	private static String METHOD_NAME_UPDATE_RESPONSE_ALLQUESTION = "UpdateUserResponse ";
	private static String SOAP_ACTION_FinishExam = "http://tempuri.org/GetExamResults";
	private static String METHOD_NAME_FinishExam = "GetExamResults";
	private ImageView backButton;
	private TextView title, subjectName, question, timeElapsed;
	private RadioGroup options;
	/**
	 * Set only when this screen submits a chosen option in question-by-question mode. Options that
	 * the server returns as already answered do not set it.
	 */
	boolean answeredAtLeastOneQuestion = false;
	/**
	 * The 1-based question number to request next. The button handlers change it before a request
	 * is sent, and the failure paths restore it.
	 */
	private int presentQuestion = 1;
	/**
	 * The number of the question that is currently displayed. GetOneByOneQuestion and
	 * FinishExamTask reset presentQuestion to this value when their call fails.
	 */
	private int shownQuestion = 1;
	private Button previous, next;
	private ScrollView dynamicLayout, staticLayout;
	/**
	 * Question id to question text, filled only by GetAllQuestions. Being a LinkedHashMap, it
	 * keeps the server's row order, which sets the on-screen numbering.
	 */
	private LinkedHashMap<Integer, String> dynamicQuestionsMap = new LinkedHashMap<Integer, String>();
	/**
	 * Question id to its option list. Both loader tasks clear this map and refill it before
	 * reading it in onPostExecute.
	 */
	private LinkedHashMap<Integer, ArrayList<AnswersBO>> dynamicAnswerssMap = new LinkedHashMap<Integer, ArrayList<AnswersBO>>();
	private CountDownTimer countDownTimer;
	/**
	 * True while countDownTimer is running. Every pause cancels the timer and also sets
	 * countDownTimer to null, so startTimer builds a new timer from the remaining seconds.
	 */
	private boolean timerHasStarted = false;
	/**
	 * Tick length in milliseconds, so onTick updates the countdown text once per second.
	 */
	private final long interval = 1 * 1000;
	/**
	 * isInSameScreen is true between onResume and onStop. isTimerCompleted records that the timer
	 * ended while the screen was not visible, so that onResume can submit the exam.
	 */
	private boolean isInSameScreen=false,isTimerCompleted=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {

			new MenudrawerSupport().intializeMenudrawer(this,
					R.layout.exampaper);
			title = (TextView) findViewById(R.id.jujamatitle);
			title.setText("Test Paper");
			new TrackDetails(this,"TestPaper");

			subjectName = (TextView) findViewById(R.id.testtitle);
			subjectName.setText(subjectString);
			timeElapsed = (TextView) findViewById(R.id.timeelapsed);
			// An untimed exam shows no countdown.
			if (timeString == 0) {
				timeElapsed.setVisibility(View.GONE);
			}
			question = (TextView) findViewById(R.id.question);
			backButton = (ImageView) findViewById(R.id.backButton);
			options = (RadioGroup) findViewById(R.id.options);

			dynamicLayout = (ScrollView) findViewById(R.id.dynamiclayout);
			staticLayout = (ScrollView) findViewById(R.id.staticlayout);
			previous = (Button) findViewById(R.id.previous);
			next = (Button) findViewById(R.id.next);
			// In all-questions mode the Previous button is hidden and Next becomes a Finish button
			// with no icon. The whole exam is submitted from there.
			if (canDisplayAllQuestions) {
				dynamicLayout.setVisibility(View.VISIBLE);
				staticLayout.setVisibility(View.GONE);
				previous.setVisibility(View.GONE);
				next.setText("Finish");
				next.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				next.setVisibility(View.VISIBLE);

				if (NetworkCheck.CheckNetwork(getApplicationContext())) {
					new GetAllQuestions(this).execute();
				} else {
					Utils.showToast(ExamPaper.this,R.string.networkmessage);
				}
			} else {
				dynamicLayout.setVisibility(View.GONE);
				staticLayout.setVisibility(View.VISIBLE);
				previous.setVisibility(View.VISIBLE);
				next.setVisibility(View.VISIBLE);

				if (NetworkCheck.CheckNetwork(getApplicationContext())) {
					new GetOneByOneQuestion(this).execute();
				} else {
					Utils.showToast(ExamPaper.this,R.string.networkmessage);
				}
			}
			// The back button only appears for untimed exams. onBackPressed also ignores Back
			// while timeString is nonzero.
			if (timeString != 0) {
				backButton.setVisibility(View.GONE);
			} else {
				backButton.setVisibility(View.VISIBLE);
			}
			backButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			previous.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (NetworkCheck.CheckNetwork(getApplicationContext())) {
						// Moves back without saving the current choice. The timer is paused here
						// and resumes in GetOneByOneQuestion.onPostExecute through startTimer,
						// whether the load succeeds or fails.
						presentQuestion--;
						if (timerHasStarted) {
							if (countDownTimer != null)
								countDownTimer.cancel();
							countDownTimer = null;
							timerHasStarted = false;
						}
						new GetOneByOneQuestion(ExamPaper.this).execute();
					} else {
						Utils.showToast(ExamPaper.this,R.string.networkmessage);
					}

				}
			});
			next.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (canDisplayAllQuestions) {
						// Collects the checked option of every question; all must be answered
						StringBuffer answerbuffer = new StringBuffer();
						answerbuffer.append("<Exam><Options>");
						// dynamicLayout holds one LinearLayout whose children alternate between a
						// question TextView and its RadioGroup. Each TextView sets qId for the
						// RadioGroup that follows it.
						for (int i = 0; i < dynamicLayout.getChildCount(); i++) {

							View firstView = (View) dynamicLayout
									.getChildAt(i);
							if (firstView instanceof LinearLayout) {
								String qId = "";
								LinearLayout ll = (LinearLayout) firstView;
								for (int j = 0; j < ll.getChildCount(); j++) {
									if (ll.getChildAt(j).getClass()
											.toString()
											.contains("android.widget.TextView")) {
										// GetAllQuestions gives each question TextView the
										// question id as its view id.
										qId = String.valueOf(ll.getChildAt(j)
												.getId());

									} else if (ll.getChildAt(j).getClass()
											.toString()
											.contains(
													"android.widget.RadioGroup")) {
										RadioGroup group = ((RadioGroup) ll
												.getChildAt(j));

										int id = group
												.getCheckedRadioButtonId();

										// A value of -1 means no option is checked in this group.
										// Returning here drops the whole submission and leaves the
										// timer running.
										if (id == -1) {

											Utils.showToast(ExamPaper.this,"Please fill all details.");
											return;
										} else {
											// Option RadioButtons use the option id as their view
											// id, so id is the server's OptionId. With two
											// questions this builds two Option elements inside one
											// Exam/Options wrapper.
											answerbuffer
													.append("<Option PersonId=\""
															+ Integer
																	.valueOf(UservaluesModel
																			.getLoginUserValues()
																			.getUserId())
															+ "\" QuestionId=\""
															+ qId
															+ "\" OptionId=\""
															+ id + "\" />");
										}

									}
								}
							}

						}
						answerbuffer.append("</Options></Exam>");
						// The timer is paused while the answers are saved. If saving fails,
						// UpdateUserResponseAllQuestion restarts it with startTimer.
						if (timerHasStarted) {
							if (countDownTimer != null)
								countDownTimer.cancel();
							countDownTimer = null;
							timerHasStarted = false;
						}
						if (NetworkCheck.CheckNetwork(getApplicationContext())) {
							new UpdateUserResponseAllQuestion(ExamPaper.this,
									answerbuffer.toString()).execute();
						} else {
							Utils.showToast(ExamPaper.this,R.string.networkmessage);
						}

					} else {

						// The counter is advanced before the answered check, so every branch below
						// starts from the next question number. The failure and "answer at least
						// one" paths undo this step.
						presentQuestion++;
						// A chosen option is saved first. UpdateUserResponseOneByOneQuestion then
						// decides whether to load the next question or finish the exam.
						if (options.getCheckedRadioButtonId() != -1) {
							if (timerHasStarted) {
								if (countDownTimer != null)
									countDownTimer.cancel();
								countDownTimer = null;
								timerHasStarted = false;
							}
							answeredAtLeastOneQuestion = true;
							StringBuffer answerbuffer = new StringBuffer();
							answerbuffer.append("<Exam><Options>");

							// question.getId() returns the QuestionId that GetOneByOneQuestion set
							// as the view id. getCheckedRadioButtonId() returns the chosen
							// OptionId.
							answerbuffer.append("<Option PersonId=\""
									+ Integer.valueOf(UservaluesModel
											.getLoginUserValues().getUserId())
									+ "\" QuestionId=\""
									+ question.getId()
									+ "\" OptionId=\""
									+ options.getCheckedRadioButtonId()
									+ "\" />");

							answerbuffer.append("</Options></Exam>");
							if (NetworkCheck
									.CheckNetwork(getApplicationContext())) {
								new UpdateUserResponseOneByOneQuestion(
										ExamPaper.this, answerbuffer.toString(),
										question.getId()).execute();
							} else {
								Utils.showToast(ExamPaper.this,R.string.networkmessage);
							}

						} else {

							// True when the user pressed Finish on the last question. Example:
							// with 5 questions, on question 5 presentQuestion has just become 6,
							// and 5 == 6 - 1.
							if (totalNumberofQuestions == presentQuestion - 1) {
								if (!answeredAtLeastOneQuestion) {
									// Stays on the last question until at least one answer has
									// been submitted in this session.
									presentQuestion--;
									AlertDialog.Builder error = new AlertDialog.Builder(
											ExamPaper.this);
									error.setMessage("Please answer at least one question to view the results.");

									error.setNeutralButton("OK",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {

													dialog.dismiss();
												}
											});
									Dialog dialog = error.show();
									new CustomFont().overrideFonts(dialog
											.findViewById(android.R.id.content));

								} else {

									if (timerHasStarted) {
										if (countDownTimer != null)
											countDownTimer.cancel();
										countDownTimer = null;
										timerHasStarted = false;
									}

									if (NetworkCheck
											.CheckNetwork(getApplicationContext())) {
										new FinishExamTask().execute();
									} else {
										Utils.showToast(ExamPaper.this,R.string.networkmessage);
									}

								}
							} else {
								// No option is chosen and this is not the last question, so the
								// next question is loaded without saving anything.
								if (timerHasStarted) {
									if (countDownTimer != null)
										countDownTimer.cancel();
									countDownTimer = null;
									timerHasStarted = false;
								}
								if (NetworkCheck
										.CheckNetwork(getApplicationContext())) {
									new GetOneByOneQuestion(ExamPaper.this)
											.execute();
								} else {
									Utils.showToast(ExamPaper.this,R.string.networkmessage);
								}
							}
						}

					}
				}

			});

			// timeString holds the exam duration in minutes at this point
			countDownTimer = new MyCountDownTimer(timeString * 60 * 1000,
					interval);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * One option row from the service: its OptionId, its text and AnsweredOption. AnsweredOption
	 * is set only by GetOneByOneQuestion and is 0 when the field is blank.
	 */
	class AnswersBO {
		int AnsweredOption;

		public int getAnsweredOption() {
			return AnsweredOption;
		}

		public void setAnsweredOption(int answeredOption) {
			AnsweredOption = answeredOption;
		}

		String answerString;
		int answerId;

		public String getAnswerString() {
			return answerString;
		}

		public void setAnswerString(String answerString) {
			this.answerString = answerString;
		}

		public int getAnswerId() {
			return answerId;
		}

		public void setAnswerId(int answerId) {
			this.answerId = answerId;
		}

	}

	/**
	 * Loads the question numbered presentQuestion together with its options, then rebuilds the
	 * static question view and the options RadioGroup.
	 */
	private class GetOneByOneQuestion extends AsyncTask<Void, Void, Void> {
		ProgressDialog pdialog;
		/**
		 * Filled from the last matching row of the response. They start empty for each new task
		 * instance.
		 */
		String Question = "", QuestionId = "";
		/**
		 * True only when the call returned and at least one ExamQuestions row was read.
		 */
		boolean loaded = false;

		/**
		 * The context argument is ignored. Dialogs and views are always created with the enclosing
		 * ExamPaper.
		 */
		public GetOneByOneQuestion(Context context) {

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so the user cannot press the buttons while the
			// question loads.
			pdialog = new ProgressDialog(ExamPaper.this);
			pdialog.setMessage("Please wait...");
			pdialog.setCanceledOnTouchOutside(false);
			pdialog.setCancelable(false);
			pdialog.show();
			new CustomFont().overrideFonts(pdialog.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Retries the call up to three more times on socket errors
			try {
				serviceCallForOnebyOneQuestions();
			} catch (SocketException e) {
				try {
					serviceCallForOnebyOneQuestions();
				} catch (SocketException e1) {
					try {
						serviceCallForOnebyOneQuestions();
					}

					catch (SocketException e2) {
						try {
							serviceCallForOnebyOneQuestions();
						}

						catch (Exception e3) {
							e3.printStackTrace();
						}

					} catch (Exception e2) {

						e2.printStackTrace();
					}

				} catch (Exception e1) {

					e1.printStackTrace();
				}

			} catch (Exception e) {

				e.printStackTrace();
			}
			// Any failure only leaves loaded false, and onPostExecute handles that case.
			return null;
		}

		/**
		 * Sends the exam, conference, person and 1-based question number. The reply is parsed into
		 * Question, QuestionId and dynamicAnswerssMap on the worker thread.
		 */
		void serviceCallForOnebyOneQuestions() throws Exception {

			SoapObject request = new SoapObject(NAMESPACE,
					METHOD_NAME_ONEBYONEQUESTION);
			request.addProperty("examId", Integer.valueOf(examId));
			request.addProperty("conferenceId", Integer
					.valueOf(UservaluesModel.getLoginUserValues()
							.getFkConferenceId()));
			request.addProperty("questionNumber", Integer
					.valueOf(presentQuestion));
			request.addProperty("personId", Integer.valueOf(UservaluesModel
					.getLoginUserValues().getUserId()));

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					URL_EXAMSSERVICE);
			androidHttpTransport.call(SOAP_ACTION_ONEBYONEQUESTION, envelope);

			SoapObject response = (SoapObject) envelope.bodyIn;
			// The maps are cleared before parsing, so a partly parsed reply never mixes with the
			// previous question's options.
			dynamicQuestionsMap.clear();
			dynamicAnswerssMap.clear();
			SoapObject resultObj = (SoapObject) response
					.getProperty("GetExamQuestionByQuestionResult");
			// The rows are read from the NewDataSet element inside the second child of the result.
			SoapObject resultData = (SoapObject) resultObj.getProperty(1);
			SoapObject dataSet = (SoapObject) resultData.getProperty("NewDataSet");

			// One list gathers every option row, because this reply carries only one question.
			ArrayList<AnswersBO> answerslist = new ArrayList<ExamPaper.AnswersBO>();
			for (int i = 0; i < dataSet.getPropertyCount(); i++) {
				SoapObject detailsObject = (SoapObject) dataSet
						.getProperty(i);
				// Each row's first attribute is matched against a table name. Here every
				// ExamQuestions row is one option of the same question.
				if (detailsObject.getAttribute(0).toString()
						.contains("ExamQuestions")) {
					Question = (detailsObject
							.getPrimitivePropertySafelyAsString("Question"));
					QuestionId = detailsObject.getPrimitivePropertySafelyAsString(
							"QuestionId").trim();
					// A blank id becomes "0", so a returned row always counts as loaded.
					if(QuestionId.trim().length()==0)
						QuestionId="0";

					AnswersBO answerbo = new AnswersBO();

					// A blank OptionId or AnsweredOption is stored as 0 instead of being passed to
					// parseInt.
					if(detailsObject.getPrimitivePropertySafelyAsString("OptionId").trim().length()==0)
						answerbo.setAnswerId(0);
					else
						answerbo.setAnswerId(Integer.parseInt(detailsObject.getPrimitivePropertySafelyAsString("OptionId").trim()));
					answerbo.setAnswerString(detailsObject
							.getPrimitivePropertySafelyAsString("OptionText"));

					if(detailsObject.getPrimitivePropertySafelyAsString("AnsweredOption").trim().length()==0)
						answerbo.setAnsweredOption(0);
					else
						answerbo.setAnsweredOption(Integer.parseInt(detailsObject.getPrimitivePropertySafelyAsString("AnsweredOption").trim()));
					answerslist.add(answerbo);
					// Every row puts the same list under the same key again, so the map ends with
					// one entry that holds all the options.
					dynamicAnswerssMap.put(Integer.parseInt(QuestionId),
							answerslist);
				}

			}
			// QuestionId is still empty only when no ExamQuestions row was seen.
			loaded = QuestionId.length() > 0;

		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				super.onPostExecute(result);
				pdialog.dismiss();
				// Failure keeps the current question on screen and undoes the counter change made
				// by the button. The timer restarts if it was paused.
				if (!loaded) {
					presentQuestion = shownQuestion;
					Utils.showToast(ExamPaper.this, "Error in retrieving.");
					startTimer();
					return;
				}
				// Success makes the requested number the displayed one.
				shownQuestion = presentQuestion;
				// Sets the buttons for the position. Example with 5 questions: on question 5 Next
				// shows "Finish" and Previous is visible, on question 1 Previous is hidden, and on
				// questions 2 to 4 both show with the arrow icon.
				if (totalNumberofQuestions == presentQuestion) {
					next.setText("Finish");
					next.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					next.setVisibility(View.VISIBLE);
					// In a one-question exam the last question is also the first, so Previous is
					// hidden there.
					previous.setVisibility(presentQuestion == 1 ? View.GONE : View.VISIBLE);
				} else if (presentQuestion == 1) {
					next.setText("Next");
					next.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							android.R.drawable.ic_media_ff, 0);
					previous.setVisibility(View.GONE);
					next.setVisibility(View.VISIBLE);
				} else if (totalNumberofQuestions == 1 && presentQuestion == 1) {
					next.setText("Finish");
					next.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					next.setVisibility(View.VISIBLE);
					previous.setVisibility(View.GONE);
				}

				else {
					next.setText("Next");
					next.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							android.R.drawable.ic_media_ff, 0);
					next.setVisibility(View.VISIBLE);
					previous.setVisibility(View.VISIBLE);
				}
				// Removes the previous question's buttons and clears the checked state before new
				// ones are added.
				options.removeAllViews();
				options.check(-1);
				options.invalidate();
				question.setText(presentQuestion + ") " + Question);
				// Stores the question id on the view, where the Next handler reads it back.
				question.setId(Integer.parseInt(QuestionId.trim()));
				ArrayList<AnswersBO> answerslist = dynamicAnswerssMap
						.get(Integer.parseInt(QuestionId.trim()));
				for (int i = 0; i < answerslist.size(); i++) {
					RadioButton optionRadioButton = new RadioButton(
							ExamPaper.this);
					LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
				
					// The option id becomes the button id, which makes getCheckedRadioButtonId
					// return the OptionId.
					optionRadioButton.setId(answerslist.get(i).getAnswerId());
					optionRadioButton.setText(answerslist.get(i)
							.getAnswerString());
					optionRadioButton.setTypeface(StaticData.typeface_regular);

					p.setMargins(getResources().getDimensionPixelSize(R.dimen.padding),getResources().getDimensionPixelSize(R.dimen.padding_small), 0, 0);
					optionRadioButton.setLayoutParams(p);
					optionRadioButton
							.setButtonDrawable(R.drawable.radio_button_small);
					// Restores an earlier answer by checking the option whose id matches
					// AnsweredOption.
					if (answerslist.get(i).getAnswerId() == answerslist.get(i)
							.getAnsweredOption()) {
						optionRadioButton.setChecked(true);

					} else {
						optionRadioButton.setChecked(false);

					}

					options.addView(optionRadioButton);
				}

				// Starts or resumes the countdown once the question is shown. It does nothing for
				// untimed exams or when the timer is already running.
				startTimer();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Loads every question of the exam with its options in one call and builds the scrolling list
	 * of question texts and RadioGroups inside dynamicLayout.
	 */
	public class GetAllQuestions extends AsyncTask<Void, Void, Void> {
		ProgressDialog pdialog;
		Context context;

		public GetAllQuestions(Context con) {
			context = con;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdialog = new ProgressDialog(ExamPaper.this);
			pdialog.setMessage("Please wait...");
			pdialog.setCanceledOnTouchOutside(false);
			pdialog.setCancelable(false);
			pdialog.show();
			new CustomFont().overrideFonts(pdialog.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Retries the call up to three more times on socket errors
			try {
				serviceCallForQuestions();
			} catch (SocketException e) {
				try {
					serviceCallForQuestions();
				} catch (SocketException e1) {
					try {
						serviceCallForQuestions();
					}

					catch (SocketException e2) {
						try {
							serviceCallForQuestions();
						}

						catch (Exception e3) {
							e3.printStackTrace();
						}

					} catch (Exception e2) {

						e2.printStackTrace();
					}

				} catch (Exception e1) {

					e1.printStackTrace();
				}

			} catch (Exception e) {

				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Question rows fill dynamicQuestionsMap, and option rows are grouped into
		 * dynamicAnswerssMap by question id.
		 */
		void serviceCallForQuestions() throws Exception {

			SoapObject request = new SoapObject(NAMESPACE,
					METHOD_NAME_ALLQUESTIONS);
			request.addProperty("examId", Integer.valueOf(examId));
			request.addProperty("conferenceId", Integer
					.valueOf(UservaluesModel.getLoginUserValues()
							.getFkConferenceId()));

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					URL_EXAMSSERVICE);
			androidHttpTransport.call(SOAP_ACTION_ALLQUESTIONS, envelope);

			SoapObject response = (SoapObject) envelope.bodyIn;
			dynamicQuestionsMap.clear();
			dynamicAnswerssMap.clear();
			SoapObject resultObj = (SoapObject) response
					.getProperty("GetExamQuestionsResult");
			SoapObject resultData = (SoapObject) resultObj.getProperty(1);

			SoapObject dataSet = (SoapObject) resultData.getProperty("NewDataSet");

			ArrayList<AnswersBO> answerslist = new ArrayList<ExamPaper.AnswersBO>();
			for (int i = 0; i < dataSet.getPropertyCount(); i++) {
				SoapObject detailsObject = (SoapObject) dataSet
						.getProperty(i);
				String Question = "";
				// Rows with a blank QuestionId are filed under id 0.
				int questionid = 0;
				if (detailsObject.getPrimitivePropertySafelyAsString(
						"QuestionId").trim().length() > 0) {
					questionid = Integer.parseInt(detailsObject
							.getPrimitivePropertySafelyAsString("QuestionId")
							.trim());
				}
				if (detailsObject.getAttribute(0).toString()
						.contains("ExamQuestions")) {
					Question = (detailsObject
							.getPrimitivePropertySafelyAsString("Question"));
					// Insertion order is kept, so questions are numbered in the order the server
					// sends them.
					dynamicQuestionsMap.put(questionid, Question);

				} else if (detailsObject.getAttribute(0).toString()
						.contains("ExamQuestionOptions")) {
					// A new list is started only for a question id not yet in the map. Any other
					// option row joins the list started most recently, so the rows of one question
					// are expected to arrive together.
					if (!dynamicAnswerssMap.containsKey(questionid))
						answerslist = new ArrayList<ExamPaper.AnswersBO>();
					AnswersBO answerbo = new AnswersBO();
					if (detailsObject.getPrimitivePropertySafelyAsString(
							"OptionId").trim().length() > 0)
						answerbo.setAnswerId(Integer.parseInt(detailsObject
								.getPrimitivePropertySafelyAsString("OptionId")
								.trim()));
					else
						answerbo.setAnswerId(0);
					answerbo.setAnswerString(detailsObject
							.getPrimitivePropertySafelyAsString("OptionText"));
					answerslist.add(answerbo);
					dynamicAnswerssMap.put(questionid, answerslist);
				}

			}

		}

		/**
		 * No success flag is checked here. The list is built from whatever the maps hold after the
		 * call, possibly nothing, and the timer starts either way.
		 */
		@Override
		protected void onPostExecute(Void result) {
			try {
				super.onPostExecute(result);
				pdialog.dismiss();

				LinearLayout ll = new LinearLayout(ExamPaper.this);
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.removeAllViews();
				Iterator<Integer> iterator = dynamicQuestionsMap.keySet()
						.iterator();
				// q is the 1-based display number shown before each question text.
				int q = 1;
				while (iterator.hasNext()) {
					Integer key = iterator.next();
					String value = dynamicQuestionsMap.get(key);

					TextView questionString = new TextView(ExamPaper.this);
					questionString.setText(q + ") " + value);
					// The question id becomes the TextView id, which the submit loops read back as
					// qId.
					questionString.setId(key);
					questionString.setTypeface(StaticData.typeface_bold);
					questionString.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimensionPixelSize(
									R.dimen.text_size));

					ArrayList<AnswersBO> answerslist = dynamicAnswerssMap
							.get(key);
					RadioGroup radioGroup = new RadioGroup(ExamPaper.this);
					LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					radioGroup.setLayoutParams(layout_params);
					for (int i = 0; i < answerslist.size(); i++) {
						RadioButton optionRadioButton = new RadioButton(
								ExamPaper.this);
						LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						
						// The option id becomes the button id, so a group's checked id is the
						// OptionId to submit.
						optionRadioButton.setId(answerslist.get(i)
								.getAnswerId());
						optionRadioButton.setText(answerslist.get(i)
								.getAnswerString());
						p.setMargins(getResources().getDimensionPixelSize(R.dimen.padding),getResources().getDimensionPixelSize(R.dimen.padding_small), 0, 0);
						optionRadioButton.setLayoutParams(p);
						optionRadioButton
								.setButtonDrawable(R.drawable.radio_button_small);
						optionRadioButton.setTextSize(
								TypedValue.COMPLEX_UNIT_PX, getResources()
										.getDimensionPixelSize(
												R.dimen.text_size_h5));
						optionRadioButton
								.setTypeface(StaticData.typeface_regular);

						radioGroup.addView(optionRadioButton);
					}
					ll.addView(questionString);
					ll.addView(radioGroup);
					q++;
				}
				// This one LinearLayout is the ScrollView's only child, which is the structure the
				// submit loops walk through.
				dynamicLayout.addView(ll);
				startTimer();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * The countdown for timed exams. It shows minutes and seconds and submits the exam when time
	 * runs out.
	 */
	public class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			Log.e("EXAM PAPER", "ON FINISHED"+isInSameScreen);
			if (isInSameScreen)
				performOnFinished();
			else
				isTimerCompleted=true;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// From here on timeString holds the remaining time in seconds
			timeString = (int) (millisUntilFinished/1000);
			// Example: 125400 ms left gives timeString 125, minutes 2 and seconds 5, shown as "2 :
			// 5" with no zero padding.
			int minutes = (int) (millisUntilFinished / 60000);
			int seconds = (int) (millisUntilFinished / 1000) % 60;
			timeElapsed.setText(minutes + " : " + seconds);
		}
	}

	/**
	 * Sends all answers from the all-questions layout as one XML string, then starts
	 * FinishExamTask if the call succeeded.
	 */
	private class UpdateUserResponseAllQuestion extends
	AsyncTask<Void, Void, Void> {
		ProgressDialog pdialog;
		String ansxml;
		/**
		 * Set only after the service call returns without an exception. The reply body is not
		 * read.
		 */
		boolean saved = false;

		public UpdateUserResponseAllQuestion(Context context, String ans) {
			ansxml = ans;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdialog = new ProgressDialog(ExamPaper.this);
			pdialog.setMessage("Please wait...");
			pdialog.setCanceledOnTouchOutside(false);
			pdialog.setCancelable(false);
			pdialog.show();
			new CustomFont().overrideFonts(pdialog.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Retries the call up to three more times on socket errors
			try {
				serviceCallForUpdateAll();
			} catch (SocketException e) {
				try {
					serviceCallForUpdateAll();
				} catch (SocketException e1) {
					try {
						serviceCallForUpdateAll();
					}

					catch (SocketException e2) {
						try {
							serviceCallForUpdateAll();
						}

						catch (Exception e3) {
							e3.printStackTrace();
						}

					} catch (Exception e2) {

						e2.printStackTrace();
					}

				} catch (Exception e1) {

					e1.printStackTrace();
				}

			} catch (Exception e) {

				e.printStackTrace();
			}
			return null;
		}

		/**
		 * The whole Exam/Options XML goes as a single string property named options, along with
		 * the exam id and person id.
		 */
		void serviceCallForUpdateAll() throws Exception {
			SoapObject request = new SoapObject(NAMESPACE,
					METHOD_NAME_UPDATE_RESPONSE_ALLQUESTION);
			request.addProperty("examId", Integer.valueOf(examId));
			request.addProperty("options", ansxml);
			request.addProperty("personId", Integer.valueOf(UservaluesModel
					.getLoginUserValues().getUserId()));

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					URL_EXAMSSERVICE);
			androidHttpTransport.call(
					SOAP_ACTION_UPDATE_RESPONSE_ALLQUESTION, envelope);
			saved = true;

		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				super.onPostExecute(result);
				pdialog.dismiss();
				// On failure the user stays on the filled-in list and the timer is resumed. If the
				// timer had already finished, startTimer does nothing.
				if (!saved) {
					Utils.showToast(ExamPaper.this, "Error occured while submitting.");
					startTimer();
					return;
				}

				// A successful save leads straight to fetching the results.
				if (NetworkCheck.CheckNetwork(getApplicationContext())) {
					new FinishExamTask().execute();
				} else {
					Utils.showToast(ExamPaper.this,R.string.networkmessage);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Saves the answer to one question, then loads the next question or finishes the exam,
	 * depending on presentQuestion.
	 */
	private class UpdateUserResponseOneByOneQuestion extends
	AsyncTask<Void, Void, Void> {
		ProgressDialog pdialog;
		String ansxml;
		/**
		 * The id of the question being answered, taken from the question view's id when Next was
		 * pressed.
		 */
		int qid;
		boolean saved = false;

		public UpdateUserResponseOneByOneQuestion(Context context, String ans,
				int id) {
			ansxml = ans;
			qid = id;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdialog = new ProgressDialog(ExamPaper.this);
			pdialog.setMessage("Please wait...");
			pdialog.setCanceledOnTouchOutside(false);
			pdialog.setCancelable(false);
			pdialog.show();
			new CustomFont().overrideFonts(pdialog.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Retries the call up to three more times on socket errors
			try {
				serviceCallForUpdateOnebyOne();
			} catch (SocketException e) {
				try {
					serviceCallForUpdateOnebyOne();
				} catch (SocketException e1) {
					try {
						serviceCallForUpdateOnebyOne();
					}

					catch (SocketException e2) {
						try {
							serviceCallForUpdateOnebyOne();
						}

						catch (Exception e3) {
							e3.printStackTrace();
						}

					} catch (Exception e2) {

						e2.printStackTrace();
					}

				} catch (Exception e1) {

					e1.printStackTrace();
				}

			} catch (Exception e) {

				e.printStackTrace();
			}
			return null;
		}

		void serviceCallForUpdateOnebyOne() throws Exception {

			SoapObject request = new SoapObject(NAMESPACE,
					METHOD_NAME_UPDATE_RESPONSE_ONEBYONEQUESTION);
			request.addProperty("examId", Integer.valueOf(examId));
			request.addProperty("options", ansxml);
			// The question id is sent separately as well as inside the XML.
			request.addProperty("questionId", Integer.valueOf(qid));
			request.addProperty("personId", Integer.valueOf(UservaluesModel
					.getLoginUserValues().getUserId()));

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					URL_EXAMSSERVICE);
			androidHttpTransport.call(
					SOAP_ACTION_UPDATE_RESPONSE_ONEBYONEQUESTION, envelope);
			saved = true;

		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				super.onPostExecute(result);
				pdialog.dismiss();
				// Undoes the increment made by Next, so the same question stays current. The timer
				// is then resumed.
				if (!saved) {
					presentQuestion--;
					Utils.showToast(ExamPaper.this, "Error while saving. Please try again.");
					startTimer();
					return;
				}
				// Example: with 5 questions, saving question 5 leaves presentQuestion at 6, which
				// matches and finishes the exam.
				if (totalNumberofQuestions == presentQuestion - 1) {
					if (!answeredAtLeastOneQuestion) {
						AlertDialog.Builder error = new AlertDialog.Builder(
								ExamPaper.this);
						error.setMessage("Please answer at least one question to view the results..");
						error.setNeutralButton("OK",
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();
							}
						});
						Dialog dialog = error.show();
						new CustomFont().overrideFonts(dialog
								.findViewById(android.R.id.content));

					} else {
						if (NetworkCheck.CheckNetwork(getApplicationContext())) {
							new FinishExamTask().execute();
						} else {
							Utils.showToast(ExamPaper.this,R.string.networkmessage);
						}
					}
				} else {
					// presentQuestion was already advanced by Next, so this loads the following
					// question.
					if (NetworkCheck.CheckNetwork(getApplicationContext())) {
						new GetOneByOneQuestion(getApplicationContext())
						.execute();
					} else {
						Utils.showToast(ExamPaper.this,R.string.networkmessage);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Fetches the exam summary and the per-question results, stores them in ExamResult's static
	 * fields and leaves this screen.
	 */
	private class FinishExamTask extends AsyncTask<Void, Void, Void> {
		String title, examdate, score, maxQuestions, correctAnswers,
		attempedQuestions = "", maxMarks;
		ProgressDialog pdialog;
		/**
		 * Filled in server row order, with one entry for each QuestionAnswers row.
		 */
		ArrayList<ExamResultBO> examResultsMap = new ArrayList<ExamResultBO>();
		boolean fetched = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdialog = new ProgressDialog(ExamPaper.this);
			pdialog.setMessage("Please wait...");
			pdialog.setCanceledOnTouchOutside(false);
			pdialog.show();
			new CustomFont().overrideFonts(pdialog.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Retries the call up to three more times on socket errors
			try {
				serviceCallForFinish();
			} catch (SocketException e) {
				try {
					serviceCallForFinish();
				} catch (SocketException e1) {
					try {
						serviceCallForFinish();
					}

					catch (SocketException e2) {
						try {
							serviceCallForFinish();
						}

						catch (Exception e3) {
							e3.printStackTrace();
						}

					} catch (Exception e2) {

						e2.printStackTrace();
					}

				} catch (Exception e1) {

					e1.printStackTrace();
				}

			} catch (Exception e) {

				e.printStackTrace();
			}
			return null;
		}

		/**
		 * ExamResults rows give the summary fields, and QuestionAnswers rows give one ExamResultBO
		 * each. If several summary rows arrive, the last one wins.
		 */
		void serviceCallForFinish() throws Exception {
			SoapObject request = new SoapObject(NAMESPACE,
					METHOD_NAME_FinishExam);
			request.addProperty("examId", Integer.valueOf(examId));
			request.addProperty("conferenceId", Integer
					.valueOf(UservaluesModel.getLoginUserValues()
							.getFkConferenceId()));
			request.addProperty("personId", Integer.valueOf(UservaluesModel
					.getLoginUserValues().getUserId()));

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					URL_EXAMSSERVICE);
			androidHttpTransport.call(SOAP_ACTION_FinishExam, envelope);

			SoapObject response = (SoapObject) envelope.bodyIn;
			SoapObject responsepropertyMain = (SoapObject) response
					.getProperty("GetExamResultsResult");
			SoapObject responsepropertySub = (SoapObject) responsepropertyMain
					.getProperty(1);

			SoapObject dataSet = (SoapObject) responsepropertySub
					.getProperty("NewDataSet");

			for (int i = 0; i < dataSet.getPropertyCount(); i++) {
				SoapObject detailsObject = (SoapObject) dataSet
						.getProperty(i);
				if (detailsObject.getAttribute(0).toString()
						.contains("ExamResults")) {
					examdate = detailsObject
							.getPrimitivePropertySafelyAsString("ExamDate");
					maxQuestions = detailsObject
							.getPrimitivePropertySafelyAsString("MaxQuestions")
							.trim();
					correctAnswers = detailsObject
							.getPrimitivePropertySafelyAsString(
									"CorrectAnswers").trim();
					attempedQuestions = detailsObject
							.getPrimitivePropertySafelyAsString(
									"AttempedQuestions").trim();
					score = detailsObject
							.getPrimitivePropertySafelyAsString("Score").trim();
					title = detailsObject
							.getPrimitivePropertySafelyAsString("Title").trim();
					maxMarks = detailsObject
							.getPrimitivePropertySafelyAsString("MaxMarks")
							.trim();
				} else if (detailsObject.getAttribute(0).toString()
						.contains("QuestionAnswers")) {

					ExamResultBO answerbo = new ExamResultBO();
					answerbo.setQuestion(detailsObject
							.getPrimitivePropertySafelyAsString("Question"));
					String selectedAnswer = detailsObject
							.getPrimitivePropertySafelyAsString("SelectedAnswer");
					// A null SelectedAnswer becomes an empty string.
					if (selectedAnswer == null)
						selectedAnswer = "";
					answerbo.setSelectedAnswer(selectedAnswer);

					String correct = detailsObject
							.getPrimitivePropertySafelyAsString("IsCorrect");
					// Only "yes", in any letter case and with surrounding spaces ignored, counts
					// as correct.
					if (correct.trim().equalsIgnoreCase("yes"))
						answerbo.setCorrect(true);
					else
						answerbo.setCorrect(false);
					answerbo.setCorrectAnswer(detailsObject
							.getPrimitivePropertySafelyAsString("CorrectAnswer"));
					examResultsMap.add(answerbo);

				}
			}
			// Reached only if the call and the parsing finish without an exception.
			fetched = true;

		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				super.onPostExecute(result);
				pdialog.dismiss();
				// On failure the screen stays open on the displayed question. Example: pressing
				// Finish on question 5 of 5 had moved presentQuestion to 6, and this puts it back
				// to 5.
				if (!fetched) {
					presentQuestion = shownQuestion;
					Utils.showToast(ExamPaper.this, "Error in retrieving.");
					startTimer();
					return;
				}
				// The results reach the next screen through ExamResult's static fields, so they
				// must be set before that activity starts.
				ExamResult.examResultsMap = examResultsMap;
				ExamResult.testNametxt = title;
				ExamResult.totalQuestionstxt = maxQuestions;
				ExamResult.attemptedtxt = attempedQuestions;
				ExamResult.correcttxt = correctAnswers;
				ExamResult.maxmarkstxt = maxMarks;
				ExamResult.marksObtainedtxt = score;
				ExamResult.datetxt = examdate;
				// When AttempedQuestions comes back blank, the exam list is opened instead of the
				// result screen.
				if (attempedQuestions.trim().length() == 0
						&& attempedQuestions.trim().equals("")) {
					Intent in = new Intent(ExamPaper.this, ExamsList.class);
					startActivity(in);
					ClearAll();
					finish();
				} else {
					Intent in = new Intent(ExamPaper.this, ExamResult.class);
					// FLAG_ACTIVITY_CLEAR_TOP makes an existing ExamResult instance in the back
					// stack come to the top.
					in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(in);
					ClearAll();
					finish();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Empties both maps. The exits to ExamsList and ExamResult call this before leaving.
	 */
	public void ClearAll() {
		dynamicQuestionsMap.clear();
		dynamicAnswerssMap.clear();
	}

	/**
	 * Starts only for a timed exam whose timer is not running. After a pause, countDownTimer is
	 * null, so a new timer covers the remaining timeString seconds. Example: 1500 seconds left
	 * gives 1500000 ms.
	 */
	private void startTimer() {
		if (timeString > 0 && !timerHasStarted) {
			if (countDownTimer == null)
				countDownTimer = new MyCountDownTimer(timeString * 1000,
						interval);
			countDownTimer.start();
			timerHasStarted = true;
		}
	}

	@Override
	public void onBackPressed() {
		try {
			if (timeString == 0) {
				if (timerHasStarted && countDownTimer != null) {
					countDownTimer.cancel();
					timerHasStarted = false;
				}
				ClearAll();
				startActivity(new Intent(ExamPaper.this, ExamsList.class));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called when time runs out. In all-questions mode it submits the checked answers, then the
	 * results are fetched. In question-by-question mode it fetches the results straight away, so a
	 * choice that is checked but not yet saved with Next is not sent.
	 */
	void performOnFinished() {
		if (canDisplayAllQuestions) {
			// On timeout only the answered questions are submitted
			StringBuffer answerbuffer = new StringBuffer();
			answerbuffer.append("<Exam><Options>");
			for (int i = 0; i < dynamicLayout.getChildCount(); i++) {

				View firstView = (View) dynamicLayout.getChildAt(i);
				if (firstView instanceof LinearLayout) {
					String qId = "";
					LinearLayout ll = (LinearLayout) firstView;
					for (int j = 0; j < ll.getChildCount(); j++) {
						if (ll.getChildAt(j).getClass().toString()
								.contains("android.widget.TextView")) {
							qId = String.valueOf(ll.getChildAt(j).getId());

						} else if (ll.getChildAt(j).getClass().toString()
								.contains("android.widget.RadioGroup")) {
							RadioGroup group = ((RadioGroup) ll.getChildAt(j));

							int id = group.getCheckedRadioButtonId();

							// Unanswered questions are skipped here, unlike the Finish button,
							// which refuses to submit until every question is answered.
							if (id != -1) {
								answerbuffer.append("<Option PersonId=\""
										+ Integer.valueOf(UservaluesModel
												.getLoginUserValues()
												.getUserId()) + "\" QuestionId=\""
												+ qId + "\" OptionId=\"" + id
												+ "\" />");
							}

						}
					}
				}

			}
			answerbuffer.append("</Options></Exam>");

			if (NetworkCheck.CheckNetwork(getApplicationContext())) {
				new UpdateUserResponseAllQuestion(ExamPaper.this,
						answerbuffer.toString()).execute();
			} else {
				Utils.showToast(ExamPaper.this,R.string.networkmessage);
			}

		} else {
			// In question-by-question mode, answers have already been saved one at a time with
			// Next.
			if (NetworkCheck.CheckNetwork(getApplicationContext())) {
				new FinishExamTask().execute();
			} else {
				Utils.showToast(ExamPaper.this,R.string.networkmessage);
			}

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Submits the exam if the timer ran out while the screen was not visible
		if(!isInSameScreen && isTimerCompleted)
			performOnFinished();
		// Set after the deferred submit check, so that check sees whether the screen was hidden
		// while the timer finished.
		isInSameScreen=true;
		Log.e("EXAM PAPER", "ON RESUME"+isInSameScreen);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// From here on, onFinish only records isTimerCompleted and no longer submits the exam.
		isInSameScreen=false;
		Log.e("EXAM PAPER", "ON STOP"+isInSameScreen);
	}
}
