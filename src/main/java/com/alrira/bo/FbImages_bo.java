/*
 * Carries one photo entry with its URLs, caption, place, coordinates and a selection flag, all set
 * and read through plain accessors that store and return values unchanged.
 */
package com.alrira.bo;

/*
 * A photo of a Facebook album, as picked for upload
 */
public class FbImages_bo {
	private String url, originalUrl, caption, place, uploadedUrl;
	/**
	 * lat and longi start at 0.0, which is also a real coordinate, so this class cannot tell an
	 * unset position from one at 0,0.
	 */
	private double lat, longi;
	/**
	 * seleched is false until set, so a new entry starts unselected.
	 */
	private boolean seleched;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getOriginalUrl() {
		return originalUrl;
	}

	public void setOriginalUrl(String originalUrl) {
		this.originalUrl = originalUrl;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getUploadedUrl() {
		return uploadedUrl;
	}

	public void setUploadedUrl(String uploadedUrl) {
		this.uploadedUrl = uploadedUrl;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLongi() {
		return longi;
	}

	public void setLongi(double longi) {
		this.longi = longi;
	}

	public boolean isSeleched() {
		return seleched;
	}

	public void setSeleched(boolean seleched) {
		this.seleched = seleched;
	}
}
