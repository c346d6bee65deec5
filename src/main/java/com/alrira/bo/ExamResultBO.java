/*
 * Holds one question of a result with the chosen answer, the right answer and a correct flag.
 * Values go in through setters and come back unchanged.
 */
package com.alrira.bo;

// One answered question of a test result (GetExamResults) for ExamResult.
public class ExamResultBO {

	private String question;
	private String selectedAnswer;
	private String correctAnswer;
	/**
	 * correct is stored, not worked out: nothing here compares selectedAnswer with correctAnswer.
	 * The flag reads false until setCorrect(true) runs, even when the two answers match.
	 */
	private boolean correct;

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getSelectedAnswer() {
		return selectedAnswer;
	}

	public void setSelectedAnswer(String selectedAnswer) {
		this.selectedAnswer = selectedAnswer;
	}

	public String getCorrectAnswer() {
		return correctAnswer;
	}

	public void setCorrectAnswer(String correctAnswer) {
		this.correctAnswer = correctAnswer;
	}

	public boolean isCorrect() {
		return correct;
	}

	public void setCorrect(boolean correct) {
		this.correct = correct;
	}
}
