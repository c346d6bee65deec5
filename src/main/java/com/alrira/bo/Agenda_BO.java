// One agenda session (fields its callers set and read).
package com.alrira.bo;

/**
 * Mutable holder whose setters store each argument as given, with no parsing, trimming or range
 * check. String fields start null, the int fields 0 and liked false until a caller sets them.
 */
public class Agenda_BO {
	private String title;
	/**
	 * date, formatedDate, startTime, endTime and time are five independent strings, and each
	 * setter assigns only its own field. A caller that changes the start time must refresh time or
	 * formatedDate itself if it relies on them.
	 */
	private String date;
	private String summary;
	private String location;
	/**
	 * The session id is kept as text, so it is compared as a string: "7" and "07" are different
	 * ids here.
	 */
	private String pkNewsAndEventsId;
	private String startTime;
	private String endTime;
	private String time;
	private String checkSchedule;
	private String speaker;
	private String moderator;
	private String trackName;
	private String formatedDate;
	/**
	 * The comment count is held as a String, while likeCount and attendeeCount are ints, so the
	 * text count must be parsed before any arithmetic.
	 */
	private String commentCount;
	private String agendaSponsors;
	private String levelName;
	private String sessionTypes;
	private String sessionLevels;
	private String sesisonAudience;
	private String sesisonCategories;
	private String sesisonTags;
	/**
	 * The favourite flag is a String, the two schedule flags below are ints and liked is a
	 * boolean. Each keeps whatever value its setter received, so the meaning of a given value
	 * comes from the code that fills it.
	 */
	private String isAddedToFav;
	private String agendaSponsorsWithType;
	private int isAddedSchedule;
	private int likeCount;
	/**
	 * Nothing here ties attendeeCount to maxAttendees: a count of 12 with a maximum of 10 is
	 * stored as is, and both read 0 until set.
	 */
	private int attendeeCount;
	private int maxAttendees;
	private int isAddedtoScheduleQueue;
	/**
	 * liked is separate from likeCount: setLiked(true) does not change the count, so a caller
	 * toggling a like must update both.
	 */
	private boolean liked;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getPkNewsAndEventsId() {
		return pkNewsAndEventsId;
	}

	public void setPkNewsAndEventsId(String pkNewsAndEventsId) {
		this.pkNewsAndEventsId = pkNewsAndEventsId;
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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCheckSchedule() {
		return checkSchedule;
	}

	public void setCheckSchedule(String checkSchedule) {
		this.checkSchedule = checkSchedule;
	}

	public String getSpeaker() {
		return speaker;
	}

	public void setSpeaker(String speaker) {
		this.speaker = speaker;
	}

	public String getModerator() {
		return moderator;
	}

	public void setModerator(String moderator) {
		this.moderator = moderator;
	}

	public String getTrackName() {
		return trackName;
	}

	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}

	public String getFormatedDate() {
		return formatedDate;
	}

	public void setFormatedDate(String formatedDate) {
		this.formatedDate = formatedDate;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public void setAgendaSponsors(String agendaSponsors) {
		this.agendaSponsors = agendaSponsors;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public void setSessionTypes(String sessionTypes) {
		this.sessionTypes = sessionTypes;
	}

	public void setSessionLevels(String sessionLevels) {
		this.sessionLevels = sessionLevels;
	}

	public void setSesisonAudience(String sesisonAudience) {
		this.sesisonAudience = sesisonAudience;
	}

	public void setSesisonCategories(String sesisonCategories) {
		this.sesisonCategories = sesisonCategories;
	}

	public void setSesisonTags(String sesisonTags) {
		this.sesisonTags = sesisonTags;
	}

	public void setIsAddedToFav(String isAddedToFav) {
		this.isAddedToFav = isAddedToFav;
	}

	public void setAgendaSponsorsWithType(String agendaSponsorsWithType) {
		this.agendaSponsorsWithType = agendaSponsorsWithType;
	}

	public void setIsAddedSchedule(int isAddedSchedule) {
		this.isAddedSchedule = isAddedSchedule;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public void setAttendeeCount(int attendeeCount) {
		this.attendeeCount = attendeeCount;
	}

	public void setMaxAttendees(int maxAttendees) {
		this.maxAttendees = maxAttendees;
	}

	public void setIsAddedtoScheduleQueue(int isAddedtoScheduleQueue) {
		this.isAddedtoScheduleQueue = isAddedtoScheduleQueue;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	public String getSummary() {
		return summary;
	}

	public String getIsAddedToFav() {
		return isAddedToFav;
	}

	public String getAgendaSponsorsWithType() {
		return agendaSponsorsWithType;
	}

	public String getSessionTypes() {
		return sessionTypes;
	}

	public String getSessionLevels() {
		return sessionLevels;
	}

	public String getSesisonAudience() {
		return sesisonAudience;
	}

	public String getSesisonCategories() {
		return sesisonCategories;
	}

	public String getSesisonTags() {
		return sesisonTags;
	}

	public int getIsAddedSchedule() {
		return isAddedSchedule;
	}

	public int getIsAddedtoScheduleQueue() {
		return isAddedtoScheduleQueue;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public int getMaxAttendees() {
		return maxAttendees;
	}

	public int getAttendeeCount() {
		return attendeeCount;
	}

	public boolean isLiked() {
		return liked;
	}
}
