/* A video of a session the speaker gives. */
package com.alrira.bo;

/**
 * Each setter stores its argument and each getter returns it unchanged, with null for any field
 * never set.
 */
public class SpeakerVideos_BO {
	private String videoTitle;
	private String agendaTitle;
	private String videoPath;
	private String thumbnailImage;
	/**
	 * Kept as text, not as a boolean, so compare it with equals; youtubeId and videoPath are both
	 * held, and nothing here picks which one applies.
	 */
	private String isYoutubeVideo;
	private String youtubeId;
	private String description;

	public String getVideoTitle() {
		return videoTitle;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public String getAgendaTitle() {
		return agendaTitle;
	}

	public void setAgendaTitle(String agendaTitle) {
		this.agendaTitle = agendaTitle;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public String getThumbnailImage() {
		return thumbnailImage;
	}

	public void setThumbnailImage(String thumbnailImage) {
		this.thumbnailImage = thumbnailImage;
	}

	public String getIsYoutubeVideo() {
		return isYoutubeVideo;
	}

	public void setIsYoutubeVideo(String isYoutubeVideo) {
		this.isYoutubeVideo = isYoutubeVideo;
	}

	public String getYoutubeId() {
		return youtubeId;
	}

	public void setYoutubeId(String youtubeId) {
		this.youtubeId = youtubeId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
