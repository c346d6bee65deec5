/* A note the user keeps on a person. */
package com.alrira.bo;

/**
 * Stores noteId, the note text and creationMoment exactly as set; creationMoment stays a string,
 * so any ordering by it compares characters, not instants.
 */
public class Notes_bo {
	private String noteId;
	private String note;
	private String creationMoment;

	public String getNoteId() {
		return noteId;
	}

	public void setNoteId(String noteId) {
		this.noteId = noteId;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getCreationMoment() {
		return creationMoment;
	}

	public void setCreationMoment(String creationMoment) {
		this.creationMoment = creationMoment;
	}
}
