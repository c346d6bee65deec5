/*
 * Holds one person row as text fields plus a liked flag and a like count, each filled through a
 * setter and read back unchanged through its getter. Ids, permission flags and meeting counts all
 * stay strings, so callers parse or compare them themselves. Only liked and likeCount are
 * primitives, with defaults of false and 0.
 */
package com.alrira.bo;

// A person row of the People list (and a company's attendees).
public class People_BO {

	/**
	 * The getter and setter keep the field's lower-case p, giving getpKPersonId and setpKPersonId;
	 * the company id follows the same pattern.
	 */
	private String pKPersonId;
	private String pKCompanyId;
	private String photoGuid;
	private String personName;
	private String companyName;
	private String jobTitle;
	private String address;
	private String rating;
	private String prospect;
	/**
	 * Follow and permission flags are text with no fixed values checked here; compare them with
	 * equals and treat null as not yet set.
	 */
	private String isFollow;
	private String canSendMessage;
	private String canSendMeetingRequest;
	private String canReceiveMeetingRequest;
	private String canRequestMeetingParticipationSetting;
	private String isMobileUser;
	/**
	 * The counts are strings, so summing them needs parsing first: "2" + "3" concatenates to "23",
	 * while Integer.parseInt on each gives 5; parseInt throws NumberFormatException on null or
	 * empty text.
	 */
	private String requestedCount;
	private String receivedCount;
	private String confirmedCount;
	/**
	 * Independent of likeCount: setLiked(true) leaves the count unchanged, so a like that raises 4
	 * to 5 needs both setLiked and setLikeCount.
	 */
	private boolean liked;
	private int likeCount;

	public String getpKPersonId() {
		return pKPersonId;
	}

	public void setpKPersonId(String pKPersonId) {
		this.pKPersonId = pKPersonId;
	}

	public String getpKCompanyId() {
		return pKCompanyId;
	}

	public void setpKCompanyId(String pKCompanyId) {
		this.pKCompanyId = pKCompanyId;
	}

	public String getPhotoGuid() {
		return photoGuid;
	}

	public void setPhotoGuid(String photoGuid) {
		this.photoGuid = photoGuid;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getProspect() {
		return prospect;
	}

	public void setProspect(String prospect) {
		this.prospect = prospect;
	}

	public String getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(String isFollow) {
		this.isFollow = isFollow;
	}

	public String getCanSendMessage() {
		return canSendMessage;
	}

	public void setCanSendMessage(String canSendMessage) {
		this.canSendMessage = canSendMessage;
	}

	public String getCanSendMeetingRequest() {
		return canSendMeetingRequest;
	}

	public void setCanSendMeetingRequest(String canSendMeetingRequest) {
		this.canSendMeetingRequest = canSendMeetingRequest;
	}

	public String getCanReceiveMeetingRequest() {
		return canReceiveMeetingRequest;
	}

	public void setCanReceiveMeetingRequest(String canReceiveMeetingRequest) {
		this.canReceiveMeetingRequest = canReceiveMeetingRequest;
	}

	public String getCanRequestMeetingParticipationSetting() {
		return canRequestMeetingParticipationSetting;
	}

	public void setCanRequestMeetingParticipationSetting(String canRequestMeetingParticipationSetting) {
		this.canRequestMeetingParticipationSetting = canRequestMeetingParticipationSetting;
	}

	public String getIsMobileUser() {
		return isMobileUser;
	}

	public void setIsMobileUser(String isMobileUser) {
		this.isMobileUser = isMobileUser;
	}

	public String getRequestedCount() {
		return requestedCount;
	}

	public void setRequestedCount(String requestedCount) {
		this.requestedCount = requestedCount;
	}

	public String getReceivedCount() {
		return receivedCount;
	}

	public void setReceivedCount(String receivedCount) {
		this.receivedCount = receivedCount;
	}

	public String getConfirmedCount() {
		return confirmedCount;
	}

	public void setConfirmedCount(String confirmedCount) {
		this.confirmedCount = confirmedCount;
	}

	public boolean isLiked() {
		return liked;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	public int getLikeCount() {
		return likeCount;
	}

	/**
	 * Stores any int, negative included; no bound is checked.
	 */
	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}
}
