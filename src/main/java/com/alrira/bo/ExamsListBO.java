/*
 * Holds one test entry: a numeric id, a title, start, end and today's dates as strings, a
 * description, an active flag, counts of attempts and questions, a show-all-questions switch and a
 * duration. Setters store values as given and getters return them. Until set, ints read 0,
 * booleans false and Strings null.
 */
package com.alrira.bo;

// One test row (GetExamsList) for ExamsList.
public class ExamsListBO {

	private int id;
	private String title;
	/**
	 * The three dates are strings; nothing here parses them or checks that startDate comes before
	 * endDate.
	 */
	private String startDate;
	private String endDate;
	private String description;
	private String todayDate;
	private boolean active;
	private int examsTaken;
	private int questions;
	private boolean candisplayAllQuestions;
	/**
	 * duration is a plain int with no unit stated in this class and no range check; an unset value
	 * reads 0.
	 */
	private int duration;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTodayDate() {
		return todayDate;
	}

	public void setTodayDate(String todayDate) {
		this.todayDate = todayDate;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public int getExamsTaken() {
		return examsTaken;
	}

	public void setExamsTaken(int examsTaken) {
		this.examsTaken = examsTaken;
	}

	public int getQuestions() {
		return questions;
	}

	public void setQuestions(int questions) {
		this.questions = questions;
	}

	public boolean isCandisplayAllQuestions() {
		return candisplayAllQuestions;
	}

	public void setCandisplayAllQuestions(boolean candisplayAllQuestions) {
		this.candisplayAllQuestions = candisplayAllQuestions;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}
