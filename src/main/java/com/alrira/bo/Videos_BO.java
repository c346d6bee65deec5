/*
 * Carries one video's data between the code that fills it and the code that shows it, as plain
 * fields with accessors and no logic. Most values are strings, including the view count, the
 * duration and the YouTube flag. The like count, comment count and status id are ints that stay 0
 * until set, and liked stays false.
 */
package com.alrira.bo;
public class Videos_BO {
	private String videoTitle;
	private String personName;
	private String companyName;
	private String companyId;
	private String videoPath;
	private String videoId;
	private String personId;
	private String youtubeId;
	/**
	 * This is a string, not a boolean, so callers compare its text; nothing here limits what it
	 * may hold.
	 */
	private String isYoutubeVideo;
	/**
	 * The view count is text, so any arithmetic or number formatting must parse it first; a value
	 * that is not a number is kept as it is.
	 */
	private String viewsCount;
	private String thumbnailImage;
	private String date;
	/**
	 * The duration and postedDate are kept as unparsed text, in whatever format the caller gave
	 * them.
	 */
	private String duration;
	private String description;
	private String category;
	private boolean liked;
	private int likeCount;
	private int pKStatusID;
	private int commentCount;
	private String postedDate;

	public String getVideoTitle() {
		return videoTitle;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getYoutubeId() {
		return youtubeId;
	}

	public void setYoutubeId(String youtubeId) {
		this.youtubeId = youtubeId;
	}

	public String getIsYoutubeVideo() {
		return isYoutubeVideo;
	}

	public void setIsYoutubeVideo(String isYoutubeVideo) {
		this.isYoutubeVideo = isYoutubeVideo;
	}

	public String getViewsCount() {
		return viewsCount;
	}

	public void setViewsCount(String viewsCount) {
		this.viewsCount = viewsCount;
	}

	public String getThumbnailImage() {
		return thumbnailImage;
	}

	public void setThumbnailImage(String thumbnailImage) {
		this.thumbnailImage = thumbnailImage;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getPersonName() {
		return personName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCategory() {
		return category;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public void setPKStatusID(int pKStatusID) {
		this.pKStatusID = pKStatusID;
	}

	/**
	 * Writes the same field as setPKStatusID, so either setter name sets the status id.
	 */
	public void setpKStatusID(int pKStatusID) {
		this.pKStatusID = pKStatusID;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getPostedDate() {
		return postedDate;
	}

	public void setPostedDate(String postedDate) {
		this.postedDate = postedDate;
	}
}
