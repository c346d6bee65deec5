// One abstract (AgendaDetails keeps lists of it; AbstractDetails shows one).
package com.alrira.bo;

/**
 * A plain holder with no logic: every field is a String that stays null until its setter is
 * called, and setters store values as given, without checks or trimming.
 */
public class Abstract_BO {
	private String id;
	private String abstractType;
	private String title;
	private String author;
	private String abstractText;
	/**
	 * creationMoment, like the times below, is unparsed text.
	 */
	private String creationMoment;
	/**
	 * Times are kept as text in whatever form the setter receives; nothing here parses or orders
	 * them.
	 */
	private String startTime;
	private String endTime;
	private String company;
	/**
	 * These numbers are strings, so a value like "007" keeps its leading zeros and no numeric
	 * range is enforced.
	 */
	private String abstractNumber;
	private String presentationNumber;
	private String posterBoardNumber;
	/**
	 * Keywords are one string; any splitting into separate words is left to the reader.
	 */
	private String keywords;

	public String getId() {
		return id;
	}

	/**
	 * Each setter overwrites the field and accepts null.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getAbstractType() {
		return abstractType;
	}

	public void setAbstractType(String abstractType) {
		this.abstractType = abstractType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAbstractText() {
		return abstractText;
	}

	public void setAbstractText(String abstractText) {
		this.abstractText = abstractText;
	}

	public String getCreationMoment() {
		return creationMoment;
	}

	public void setCreationMoment(String creationMoment) {
		this.creationMoment = creationMoment;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getAbstractNumber() {
		return abstractNumber;
	}

	public void setAbstractNumber(String abstractNumber) {
		this.abstractNumber = abstractNumber;
	}

	public String getPresentationNumber() {
		return presentationNumber;
	}

	public void setPresentationNumber(String presentationNumber) {
		this.presentationNumber = presentationNumber;
	}

	public String getPosterBoardNumber() {
		return posterBoardNumber;
	}

	public void setPosterBoardNumber(String posterBoardNumber) {
		this.posterBoardNumber = posterBoardNumber;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
}
