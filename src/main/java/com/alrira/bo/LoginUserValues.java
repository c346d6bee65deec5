/*
 * Holds the signed-in user's account, conference and permission values in one Serializable object,
 * together with an AppSettings_Bo, the menu and footer item lists, sponsor image URLs and a
 * dashboard sponsor JSON array. Callers fill it through the setters and read it back through the
 * getters; no method derives one field from another. Most switches, such as showMeetings or
 * isSplashAvailable, are held as text rather than booleans, so their meaning rests on the strings
 * the filler writes. The dashboard array is transient: it is dropped when the object is serialized
 * and reads null after deserialization until set again.
 */
package com.alrira.bo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
/**
 * Serialization covers every non-transient field, including the nested appSettings object and the
 * three lists. Anything stored in them must itself be serializable for writing this object to
 * succeed.
 */
public class LoginUserValues implements Serializable {
	/**
	 * The flag-like fields from here down are Strings, so a check such as canRequestMeeting must
	 * compare text. An unset flag reads null, which differs from any text value.
	 */
	private String allowAfterHours;
	private String allowCustomDuration;
	private String canRequestMeeting;
	private String companyName;
	/**
	 * confCount and loginCount are counts kept as text. Arithmetic on them needs parsing first,
	 * and Integer.parseInt throws on a null or non-numeric value.
	 */
	private String confCount;
	private String confEmail;
	private String confLogo;
	private String confWebsite;
	private String conferenceName;
	private String email;
	private String enableInternalMessaging;
	/**
	 * endDate, startDate, meetingStartDate, lastLoginDate and serverDateTime are all strings;
	 * nothing here parses them or checks their order.
	 */
	private String endDate;
	/**
	 * The fk and pk ids are text, so "12" and "012" count as different ids.
	 */
	private String fkClientId;
	private String fkCompanyId;
	private String fkConferenceId;
	private String floorPlanUrl;
	private String interest;
	private String isCommunity;
	private String isDinnersAvailable;
	private String isGISBrowserAvailable;
	private String isLicensingCenterAvailable;
	private String isModeratedGroup;
	private String isResearchDataAvailable;
	private String isSplashAvailable;
	private String isSurveysAvailable;
	private String isTestimonialsAvailable;
	private String isTravelPlanAvailable;
	private String jobTitle;
	private String lastLoginDate;
	private String loginCount;
	private String meetingModule;
	private String meetingPoint;
	private String meetingStartDate;
	private String name;
	/**
	 * The room fields and tables hold text as given; nothing here checks or combines them.
	 */
	private String non_SponsorRoom;
	private String participationName;
	private String personWebsite;
	private String pkParticipationId;
	private String privateRoom;
	private String semi_PrivateRoom;
	private String serverDateTime;
	private String showCommunityBoard;
	private String showMeetings;
	private String showMessages;
	private String showProfiles;
	private String showProspects;
	private String showRecentActivity;
	private String showSearch;
	private String sponsorRoom;
	private String startDate;
	private String suggestedLocation;
	private String tables;
	private String userId;
	private String userImageUrl;
	private String userName;
	private String userRole;
	private String phone;
	private String canSendMessage;
	private String canDisplayCounts;
	private String isLivecommentsApproved;
	/**
	 * splashURL and isSplashAvailable are independent: setting one does not change the other, so a
	 * caller can see a URL with the flag unset, or the reverse.
	 */
	private String splashURL;
	/**
	 * These two booleans share their names with fields in AppSettings_Bo. Each object keeps its
	 * own copy, so updating one leaves the other as it was; both start false.
	 */
	private boolean canUploadDocument;
	private boolean canUploadVideo;
	/**
	 * Stored by reference and null until set. Since AppSettings_Bo is Serializable, it is written
	 * and restored along with this object.
	 */
	private AppSettings_Bo appSettings;
	/**
	 * Both menu lists have no initializer, so they read null until their setters run. The getters
	 * return the stored list itself, so adding to it changes this object.
	 */
	private ArrayList<Menu_BO> menuItems;
	private ArrayList<Menu_BO> footerItems;
	/**
	 * Also null until set; as an ArrayList of Strings it serializes with the rest of the object.
	 */
	private ArrayList<String> sponsorImageUrls;
	/**
	 * transient keeps this array out of Java serialization. A copy restored from a stream holds
	 * null here even if the original had an array, so it has to be set again after restore.
	 */
	private transient JSONArray dashboardSponsorImageUrls;

	public String getAllowAfterHours() {
		return allowAfterHours;
	}

	public void setAllowAfterHours(String allowAfterHours) {
		this.allowAfterHours = allowAfterHours;
	}

	public String getAllowCustomDuration() {
		return allowCustomDuration;
	}

	public void setAllowCustomDuration(String allowCustomDuration) {
		this.allowCustomDuration = allowCustomDuration;
	}

	public String getCanRequestMeeting() {
		return canRequestMeeting;
	}

	public void setCanRequestMeeting(String canRequestMeeting) {
		this.canRequestMeeting = canRequestMeeting;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setConfCount(String confCount) {
		this.confCount = confCount;
	}

	public void setConfEmail(String confEmail) {
		this.confEmail = confEmail;
	}

	public void setConfLogo(String confLogo) {
		this.confLogo = confLogo;
	}

	public void setConfWebsite(String confWebsite) {
		this.confWebsite = confWebsite;
	}

	public void setConferenceName(String conferenceName) {
		this.conferenceName = conferenceName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEnableInternalMessaging(String enableInternalMessaging) {
		this.enableInternalMessaging = enableInternalMessaging;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setFkClientId(String fkClientId) {
		this.fkClientId = fkClientId;
	}

	public String getFkCompanyId() {
		return fkCompanyId;
	}

	public void setFkCompanyId(String fkCompanyId) {
		this.fkCompanyId = fkCompanyId;
	}

	public String getFkConferenceId() {
		return fkConferenceId;
	}

	public void setFkConferenceId(String fkConferenceId) {
		this.fkConferenceId = fkConferenceId;
	}

	public void setFloorPlanUrl(String floorPlanUrl) {
		this.floorPlanUrl = floorPlanUrl;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public void setIsCommunity(String isCommunity) {
		this.isCommunity = isCommunity;
	}

	public void setIsDinnersAvailable(String isDinnersAvailable) {
		this.isDinnersAvailable = isDinnersAvailable;
	}

	public void setIsGISBrowserAvailable(String isGISBrowserAvailable) {
		this.isGISBrowserAvailable = isGISBrowserAvailable;
	}

	public void setIsLicensingCenterAvailable(String isLicensingCenterAvailable) {
		this.isLicensingCenterAvailable = isLicensingCenterAvailable;
	}

	public void setIsModeratedGroup(String isModeratedGroup) {
		this.isModeratedGroup = isModeratedGroup;
	}

	public void setIsResearchDataAvailable(String isResearchDataAvailable) {
		this.isResearchDataAvailable = isResearchDataAvailable;
	}

	public String getIsSplashAvailable() {
		return isSplashAvailable;
	}

	public void setIsSplashAvailable(String isSplashAvailable) {
		this.isSplashAvailable = isSplashAvailable;
	}

	public void setIsSurveysAvailable(String isSurveysAvailable) {
		this.isSurveysAvailable = isSurveysAvailable;
	}

	public void setIsTestimonialsAvailable(String isTestimonialsAvailable) {
		this.isTestimonialsAvailable = isTestimonialsAvailable;
	}

	public void setIsTravelPlanAvailable(String isTravelPlanAvailable) {
		this.isTravelPlanAvailable = isTravelPlanAvailable;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public void setLastLoginDate(String lastLoginDate) {
		this.lastLoginDate = lastLoginDate;
	}

	public void setLoginCount(String loginCount) {
		this.loginCount = loginCount;
	}

	public void setMeetingModule(String meetingModule) {
		this.meetingModule = meetingModule;
	}

	public void setMeetingPoint(String meetingPoint) {
		this.meetingPoint = meetingPoint;
	}

	public String getMeetingStartDate() {
		return meetingStartDate;
	}

	public void setMeetingStartDate(String meetingStartDate) {
		this.meetingStartDate = meetingStartDate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNon_SponsorRoom(String non_SponsorRoom) {
		this.non_SponsorRoom = non_SponsorRoom;
	}

	public void setParticipationName(String participationName) {
		this.participationName = participationName;
	}

	public void setPersonWebsite(String personWebsite) {
		this.personWebsite = personWebsite;
	}

	public String getPkParticipationId() {
		return pkParticipationId;
	}

	public void setPkParticipationId(String pkParticipationId) {
		this.pkParticipationId = pkParticipationId;
	}

	public void setPrivateRoom(String privateRoom) {
		this.privateRoom = privateRoom;
	}

	public void setSemi_PrivateRoom(String semi_PrivateRoom) {
		this.semi_PrivateRoom = semi_PrivateRoom;
	}

	public String getServerDateTime() {
		return serverDateTime;
	}

	public void setServerDateTime(String serverDateTime) {
		this.serverDateTime = serverDateTime;
	}

	public void setShowCommunityBoard(String showCommunityBoard) {
		this.showCommunityBoard = showCommunityBoard;
	}

	public void setShowMeetings(String showMeetings) {
		this.showMeetings = showMeetings;
	}

	public void setShowMessages(String showMessages) {
		this.showMessages = showMessages;
	}

	public void setShowProfiles(String showProfiles) {
		this.showProfiles = showProfiles;
	}

	public void setShowProspects(String showProspects) {
		this.showProspects = showProspects;
	}

	public void setShowRecentActivity(String showRecentActivity) {
		this.showRecentActivity = showRecentActivity;
	}

	public void setShowSearch(String showSearch) {
		this.showSearch = showSearch;
	}

	public void setSponsorRoom(String sponsorRoom) {
		this.sponsorRoom = sponsorRoom;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setSuggestedLocation(String suggestedLocation) {
		this.suggestedLocation = suggestedLocation;
	}

	public void setTables(String tables) {
		this.tables = tables;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserImageUrl() {
		return userImageUrl;
	}

	public void setUserImageUrl(String userImageUrl) {
		this.userImageUrl = userImageUrl;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserRole(String userRole) {
		this.userRole = userRole;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCanSendMessage() {
		return canSendMessage;
	}

	public void setCanSendMessage(String canSendMessage) {
		this.canSendMessage = canSendMessage;
	}

	public void setCanDisplayCounts(String canDisplayCounts) {
		this.canDisplayCounts = canDisplayCounts;
	}

	public void setIsLivecommentsApproved(String isLivecommentsApproved) {
		this.isLivecommentsApproved = isLivecommentsApproved;
	}

	public String getSplashURL() {
		return splashURL;
	}

	public void setSplashURL(String splashURL) {
		this.splashURL = splashURL;
	}

	public void setCanUploadDocument(boolean canUploadDocument) {
		this.canUploadDocument = canUploadDocument;
	}

	public void setCanUploadVideo(boolean canUploadVideo) {
		this.canUploadVideo = canUploadVideo;
	}

	public AppSettings_Bo getAppSettings() {
		return appSettings;
	}

	/**
	 * Replaces the settings reference without copying it, so later changes made to that
	 * AppSettings_Bo through another reference show up here as well.
	 */
	public void setAppSettings(AppSettings_Bo appSettings) {
		this.appSettings = appSettings;
	}

	public ArrayList<Menu_BO> getMenuItems() {
		return menuItems;
	}

	/**
	 * The list passed in is kept as is, not copied, so later edits the caller makes to it are seen
	 * through getMenuItems.
	 */
	public void setMenuItems(ArrayList<Menu_BO> menuItems) {
		this.menuItems = menuItems;
	}

	public ArrayList<Menu_BO> getFooterItems() {
		return footerItems;
	}

	public void setFooterItems(ArrayList<Menu_BO> footerItems) {
		this.footerItems = footerItems;
	}

	public ArrayList<String> getSponsorImageUrls() {
		return sponsorImageUrls;
	}

	public void setSponsorImageUrls(ArrayList<String> sponsorImageUrls) {
		this.sponsorImageUrls = sponsorImageUrls;
	}

	/**
	 * Returns the array reference itself, or null when none was set or the object came back from
	 * deserialization.
	 */
	public JSONArray getdashboardSponsorImageUrls() {
		return dashboardSponsorImageUrls;
	}

	/**
	 * Kept only in memory: because the field is transient, the value set here is not part of the
	 * serialized form.
	 */
	public void setdashboardSponsorImageUrls(JSONArray dashboardSponsorImageUrls) {
		this.dashboardSponsorImageUrls = dashboardSponsorImageUrls;
	}
}
