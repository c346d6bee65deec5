// One presentation document of a session (AgendaDetails keeps lists of it).
package com.alrira.bo;

/**
 * Seven strings stored as given, each null until set. size and date are text, so sorting by them
 * orders characters rather than amounts or dates: as text, "9" sorts after "10".
 */
public class Documents_BO {
	private String docId;
	/**
	 * docPersonId is a second id kept apart from docId; setting one does not touch the other.
	 */
	private String docPersonId;
	private String title;
	private String pdfName;
	private String size;
	private String path;
	private String date;

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getDocPersonId() {
		return docPersonId;
	}

	public void setDocPersonId(String docPersonId) {
		this.docPersonId = docPersonId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPdfName() {
		return pdfName;
	}

	public void setPdfName(String pdfName) {
		this.pdfName = pdfName;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
