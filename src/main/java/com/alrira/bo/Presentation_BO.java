// One presentation document of a session (PresentationsListActivity lists them).
package com.alrira.bo;

/**
 * Each setter stores its argument as given and each getter returns it; strings default to null,
 * liked to false and the counts to 0.
 */
public class Presentation_BO {
	private String id;
	private String title;
	private String name;
	private String path;
	/**
	 * date and time are separate strings, and nothing here joins or parses them.
	 */
	private String date;
	private String time;
	private String type;
	private String speaker;
	private String moderators;
	/**
	 * Size is text, so sorting by it compares characters: "9" sorts after "10".
	 */
	private String size;
	/**
	 * Not linked to likeCount: setLiked(true) leaves the count alone, so a like that moves 7 to 8
	 * needs setLiked(true) and setLikeCount(8).
	 */
	private boolean liked;
	private int likeCount;
	/**
	 * Any int is accepted, negative included; no bound is checked.
	 */
	private int viewCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSpeaker() {
		return speaker;
	}

	public void setSpeaker(String speaker) {
		this.speaker = speaker;
	}

	public String getModerators() {
		return moderators;
	}

	public void setModerators(String moderators) {
		this.moderators = moderators;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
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

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}
}
