/*
 * Holds the app's feature switches, meeting and message limits, a selected and an unselected
 * colour and a presentation access code as one Serializable value. Each setter overwrites a single
 * field and each getter returns it, so nothing is derived or validated. Because every field is a
 * boolean, int or String, the whole object serializes without extra handling. Until a setter runs,
 * each switch reads false, both limits read 0 and the strings read null.
 */
package com.alrira.bo;

import java.io.Serializable;
/**
 * Being Serializable lets the object travel inside LoginUserValues, which keeps it in its
 * appSettings field and is itself Serializable.
 */
public class AppSettings_Bo implements Serializable {
	private boolean profilesEnabled;
	private boolean meetingsEnabled;
	private boolean sessionsEnabled;
	private boolean messagesEnabled;
	private boolean favoritesEnabled;
	private boolean socialfeedEnabled;
	private boolean surveysEnabled;
	private boolean notesEnabled;
	private boolean galleryEnabled;
	private boolean followEnabled;
	private boolean presentationsEnabled;
	private boolean productsEnabled;
	private boolean displyCounts;
	private boolean displyAtGlace;
	private boolean displyWhoIsAttend;
	private boolean hasInteractiveFloorPlan;
	private boolean addToPersonalScheduleEnabled;
	private boolean footerSponsorEnabled;
	private boolean displySponsorFullView;
	private boolean socialMediaSharing;
	private boolean bottomtabEnabled;
	private boolean agendaTracksEnabled;
	/**
	 * Each switch is independent: turning on agendaTracksEnabled, for example, leaves
	 * happeningNowEnabled and every other switch untouched.
	 */
	private boolean happeningNowEnabled;
	private boolean canUploadDocument;
	/**
	 * canUploadDocument and canUploadVideo also exist as separate fields on LoginUserValues. The
	 * two copies are independent, so setting one here leaves that object's values unchanged.
	 */
	private boolean canUploadVideo;
	/**
	 * Both limits are plain ints with no bound check: a negative value is stored as given, and 0
	 * is also what an unset limit reads.
	 */
	private int maxMeetingsAllowed;
	private int maxMessagesAllowed;
	/**
	 * The colours are kept as text in whatever form the caller supplies; nothing here parses or
	 * checks them, so a malformed value is accepted.
	 */
	private String selectedColor;
	private String unselectedColor;
	/**
	 * The access code is stored as plain text and is written into the serialized form along with
	 * the other fields.
	 */
	private String presentationAccessCode;

	public void setProfilesEnabled(boolean profilesEnabled) {
		this.profilesEnabled = profilesEnabled;
	}

	public boolean isMeetingsEnabled() {
		return meetingsEnabled;
	}

	public void setMeetingsEnabled(boolean meetingsEnabled) {
		this.meetingsEnabled = meetingsEnabled;
	}

	public boolean isSessionsEnabled() {
		return sessionsEnabled;
	}

	public void setSessionsEnabled(boolean sessionsEnabled) {
		this.sessionsEnabled = sessionsEnabled;
	}

	public boolean isMessagesEnabled() {
		return messagesEnabled;
	}

	public void setMessagesEnabled(boolean messagesEnabled) {
		this.messagesEnabled = messagesEnabled;
	}

	public boolean isFavoritesEnabled() {
		return favoritesEnabled;
	}

	public void setFavoritesEnabled(boolean favoritesEnabled) {
		this.favoritesEnabled = favoritesEnabled;
	}

	public void setSocialfeedEnabled(boolean socialfeedEnabled) {
		this.socialfeedEnabled = socialfeedEnabled;
	}

	public boolean isSurveysEnabled() {
		return surveysEnabled;
	}

	public void setSurveysEnabled(boolean surveysEnabled) {
		this.surveysEnabled = surveysEnabled;
	}

	public boolean isNotesEnabled() {
		return notesEnabled;
	}

	public void setNotesEnabled(boolean notesEnabled) {
		this.notesEnabled = notesEnabled;
	}

	public void setGalleryEnabled(boolean galleryEnabled) {
		this.galleryEnabled = galleryEnabled;
	}

	public boolean isFollowEnabled() {
		return followEnabled;
	}

	public void setFollowEnabled(boolean followEnabled) {
		this.followEnabled = followEnabled;
	}

	public void setPresentationsEnabled(boolean presentationsEnabled) {
		this.presentationsEnabled = presentationsEnabled;
	}

	public boolean isProductsEnabled() {
		return productsEnabled;
	}

	public void setProductsEnabled(boolean productsEnabled) {
		this.productsEnabled = productsEnabled;
	}

	public boolean isDisplyCounts() {
		return displyCounts;
	}

	public void setDisplyCounts(boolean displyCounts) {
		this.displyCounts = displyCounts;
	}

	public void setDisplyAtGlace(boolean displyAtGlace) {
		this.displyAtGlace = displyAtGlace;
	}

	public boolean isDisplyWhoIsAttend() {
		return displyWhoIsAttend;
	}

	public void setDisplyWhoIsAttend(boolean displyWhoIsAttend) {
		this.displyWhoIsAttend = displyWhoIsAttend;
	}

	public void setHasInteractiveFloorPlan(boolean hasInteractiveFloorPlan) {
		this.hasInteractiveFloorPlan = hasInteractiveFloorPlan;
	}

	public boolean isAddToPersonalScheduleEnabled() {
		return addToPersonalScheduleEnabled;
	}

	public void setAddToPersonalScheduleEnabled(boolean addToPersonalScheduleEnabled) {
		this.addToPersonalScheduleEnabled = addToPersonalScheduleEnabled;
	}

	public boolean isFooterSponsorEnabled() {
		return footerSponsorEnabled;
	}

	public void setFooterSponsorEnabled(boolean footerSponsorEnabled) {
		this.footerSponsorEnabled = footerSponsorEnabled;
	}

	public boolean isDisplySponsorFullView() {
		return displySponsorFullView;
	}

	public void setDisplySponsorFullView(boolean displySponsorFullView) {
		this.displySponsorFullView = displySponsorFullView;
	}

	public boolean isSocialMediaSharing() {
		return socialMediaSharing;
	}

	public void setSocialMediaSharing(boolean socialMediaSharing) {
		this.socialMediaSharing = socialMediaSharing;
	}

	public boolean isBottomtabEnabled() {
		return bottomtabEnabled;
	}

	public void setBottomtabEnabled(boolean bottomtabEnabled) {
		this.bottomtabEnabled = bottomtabEnabled;
	}

	public boolean isAgendaTracksEnabled() {
		return agendaTracksEnabled;
	}

	public void setAgendaTracksEnabled(boolean agendaTracksEnabled) {
		this.agendaTracksEnabled = agendaTracksEnabled;
	}

	public boolean isHappeningNowEnabled() {
		return happeningNowEnabled;
	}

	public void setHappeningNowEnabled(boolean happeningNowEnabled) {
		this.happeningNowEnabled = happeningNowEnabled;
	}

	public boolean isCanUploadDocument() {
		return canUploadDocument;
	}

	public void setCanUploadDocument(boolean canUploadDocument) {
		this.canUploadDocument = canUploadDocument;
	}

	public boolean isCanUploadVideo() {
		return canUploadVideo;
	}

	public void setCanUploadVideo(boolean canUploadVideo) {
		this.canUploadVideo = canUploadVideo;
	}

	public void setMaxMeetingsAllowed(int maxMeetingsAllowed) {
		this.maxMeetingsAllowed = maxMeetingsAllowed;
	}

	public void setMaxMessagesAllowed(int maxMessagesAllowed) {
		this.maxMessagesAllowed = maxMessagesAllowed;
	}

	public void setSelectedColor(String selectedColor) {
		this.selectedColor = selectedColor;
	}

	public String getUnselectedColor() {
		return unselectedColor;
	}

	public void setUnselectedColor(String unselectedColor) {
		this.unselectedColor = unselectedColor;
	}

	public void setPresentationAccessCode(String presentationAccessCode) {
		this.presentationAccessCode = presentationAccessCode;
	}
}
