/* The profile part of a person's details. */
package com.alrira.bo;

/**
 * Holds the profile as strings only: each setter stores its argument and each getter returns it,
 * with null for any field never set.
 */
public class PersonProfile_BO {
	/**
	 * Both ids are text, so match them with equals; == compares references.
	 */
	private String pkPersonId;
	private String fkCompanyId;
	private String personName;
	private String companyName;
	private String jobTitle;
	private String address;
	/**
	 * Profile and interest text are kept as one string each, with no trimming or length limit.
	 */
	private String personalProfile;
	private String personalInterest;
	/**
	 * Social and website values are stored as given with no format check, so callers must handle
	 * empty or partial values before using them as links.
	 */
	private String twitter;
	private String facebook;
	private String linkedIn;
	private String website;
	private String prospect;
	/**
	 * Follow and permission flags are free text, and no values are enforced here.
	 */
	private String followStatus;
	private String sendMeeting;
	private String sendMessage;
	private String canReceiveMeetingRequest;
	/**
	 * The counts are strings, so "1" and "2" give 3 only after Integer.parseInt, but "12" if
	 * concatenated; parseInt throws NumberFormatException on null.
	 */
	private String requestedCount;
	private String receivedCount;
	private String confirmedCount;

	public String getPkPersonId() {
		return pkPersonId;
	}

	public void setPkPersonId(String pkPersonId) {
		this.pkPersonId = pkPersonId;
	}

	public String getFkCompanyId() {
		return fkCompanyId;
	}

	public void setFkCompanyId(String fkCompanyId) {
		this.fkCompanyId = fkCompanyId;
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

	public String getPersonalProfile() {
		return personalProfile;
	}

	public void setPersonalProfile(String personalProfile) {
		this.personalProfile = personalProfile;
	}

	public String getPersonalInterest() {
		return personalInterest;
	}

	public void setPersonalInterest(String personalInterest) {
		this.personalInterest = personalInterest;
	}

	public String getTwitter() {
		return twitter;
	}

	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}

	public String getFacebook() {
		return facebook;
	}

	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}

	public String getLinkedIn() {
		return linkedIn;
	}

	public void setLinkedIn(String linkedIn) {
		this.linkedIn = linkedIn;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getProspect() {
		return prospect;
	}

	public void setProspect(String prospect) {
		this.prospect = prospect;
	}

	public String getFollowStatus() {
		return followStatus;
	}

	public void setFollowStatus(String followStatus) {
		this.followStatus = followStatus;
	}

	public String getSendMeeting() {
		return sendMeeting;
	}

	public void setSendMeeting(String sendMeeting) {
		this.sendMeeting = sendMeeting;
	}

	public String getSendMessage() {
		return sendMessage;
	}

	public void setSendMessage(String sendMessage) {
		this.sendMessage = sendMessage;
	}

	public String getCanReceiveMeetingRequest() {
		return canReceiveMeetingRequest;
	}

	public void setCanReceiveMeetingRequest(String canReceiveMeetingRequest) {
		this.canReceiveMeetingRequest = canReceiveMeetingRequest;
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
}
