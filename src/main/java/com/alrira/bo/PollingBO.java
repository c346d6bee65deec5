/*
 * Carries one poll's data as strings copied in through setters, with getters for only some of the
 * fields, which read back the stored value unchanged. Nothing is parsed or checked: dates, times,
 * counts, flags and links stay as the text given. Any field not set stays null.
 */
package com.alrira.bo;

// One poll row (Mobile_GetAllPollsByPersonId / by speaker) for PollingActivity.
public class PollingBO {

	/**
	 * The flag is kept as text with no boolean conversion, so compare it with equals.
	 */
	private String canDisplay;
	private String conferenceID;
	/**
	 * Times, dates and timeZone are separate strings and nothing here combines them, so a caller
	 * needing one moment must parse and join fromDate, startTime and timeZone itself.
	 */
	private String endTime;
	private String entityDate;
	/**
	 * entityID is text, so match it with equals rather than ==.
	 */
	private String entityID;
	private String entitySummary;
	private String entityTitle;
	private String fromDate;
	private String historyLink;
	private String isActive;
	private String isPublished;
	private String personResponses;
	private String pollTitle;
	/**
	 * The field and its setter keep the spelling pollinID and setPollinID.
	 */
	private String pollinID;
	private String pollingSubTypeDisplay;
	private String pollingType;
	private String pollingTypeDisplay;
	/**
	 * The counts are strings, so "2" + "1" gives "21"; parse them with Integer.parseInt, which
	 * throws NumberFormatException on null or non-digit text.
	 */
	private String questionsCount;
	private String responseCount;
	private String resultsLink;
	private String standardName;
	private String startTime;
	private String timeZone;
	private String toDate;
	/**
	 * Links are stored as given, with no URL check.
	 */
	private String viewLink;

	public String getCanDisplay() {
		return canDisplay;
	}

	public void setCanDisplay(String canDisplay) {
		this.canDisplay = canDisplay;
	}

	public void setConferenceID(String conferenceID) {
		this.conferenceID = conferenceID;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setEntityDate(String entityDate) {
		this.entityDate = entityDate;
	}

	public String getEntityID() {
		return entityID;
	}

	public void setEntityID(String entityID) {
		this.entityID = entityID;
	}

	public void setEntitySummary(String entitySummary) {
		this.entitySummary = entitySummary;
	}

	public String getEntityTitle() {
		return entityTitle;
	}

	public void setEntityTitle(String entityTitle) {
		this.entityTitle = entityTitle;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public void setHistoryLink(String historyLink) {
		this.historyLink = historyLink;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public void setIsPublished(String isPublished) {
		this.isPublished = isPublished;
	}

	public void setPersonResponses(String personResponses) {
		this.personResponses = personResponses;
	}

	public String getPollTitle() {
		return pollTitle;
	}

	public void setPollTitle(String pollTitle) {
		this.pollTitle = pollTitle;
	}

	public void setPollinID(String pollinID) {
		this.pollinID = pollinID;
	}

	public void setPollingSubTypeDisplay(String pollingSubTypeDisplay) {
		this.pollingSubTypeDisplay = pollingSubTypeDisplay;
	}

	public void setPollingType(String pollingType) {
		this.pollingType = pollingType;
	}

	public String getPollingTypeDisplay() {
		return pollingTypeDisplay;
	}

	public void setPollingTypeDisplay(String pollingTypeDisplay) {
		this.pollingTypeDisplay = pollingTypeDisplay;
	}

	public void setQuestionsCount(String questionsCount) {
		this.questionsCount = questionsCount;
	}

	public void setResponseCount(String responseCount) {
		this.responseCount = responseCount;
	}

	public void setResultsLink(String resultsLink) {
		this.resultsLink = resultsLink;
	}

	public void setStandardName(String standardName) {
		this.standardName = standardName;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public String getViewLink() {
		return viewLink;
	}

	public void setViewLink(String viewLink) {
		this.viewLink = viewLink;
	}
}
