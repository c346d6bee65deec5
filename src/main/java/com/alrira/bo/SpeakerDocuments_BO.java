/* A presentation file of a session the speaker gives. */
package com.alrira.bo;

/**
 * Stores a document title, the title of its agenda item and a file path as given; no path check is
 * made, and unset fields are null.
 */
public class SpeakerDocuments_BO {
	private String title;
	private String agendaTitle;
	private String filePath;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAgendaTitle() {
		return agendaTitle;
	}

	public void setAgendaTitle(String agendaTitle) {
		this.agendaTitle = agendaTitle;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
