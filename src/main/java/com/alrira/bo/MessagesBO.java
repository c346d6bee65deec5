// One message of the Inbox, Sent Items or Trash folder (GetMessages row).
package com.alrira.bo;

/**
 * Each setter stores its argument and each getter returns it unchanged, with null for any field
 * never set.
 */
public class MessagesBO {
	private String messageId;
	private String personName;
	private String jobTitle;
	private String companyName;
	private String email;
	private String photoGuid;
	private String subject;
	private String message;
	/**
	 * Raw date; setDate never touches formatedDate, so both must be set if a list shows the
	 * formatted one.
	 */
	private String date;
	/**
	 * Status and folderName are free text with no allowed values checked here; compare them with
	 * equals and expect null before they are set.
	 */
	private String status;
	private String folderName;
	/**
	 * The person id is text, so match it with equals rather than ==.
	 */
	private String personId;
	/**
	 * The count is kept as text, so arithmetic needs Integer.parseInt first, which throws
	 * NumberFormatException on null or non-digit text; "3" + 1 gives "31", not 4.
	 */
	private String newMessagesCount;
	private String formatedDate;
	private String type;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhotoGuid() {
		return photoGuid;
	}

	public void setPhotoGuid(String photoGuid) {
		this.photoGuid = photoGuid;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setNewMessagesCount(String newMessagesCount) {
		this.newMessagesCount = newMessagesCount;
	}

	public String getFormatedDate() {
		return formatedDate;
	}

	public void setFormatedDate(String formatedDate) {
		this.formatedDate = formatedDate;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
