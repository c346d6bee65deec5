/*
 * A plain holder for one album. Each of its four values is kept as a string and read and written
 * through a getter and setter pair that does no checks.
 */
package com.alrira;

/*
 * A Facebook album: its id, name, cover picture and number of photos
 */
public class AlbumsCore {
	/**
	 * The photo count is a string too, so a caller that needs a number must parse it.
	 */
	private String albumID, albumName, albumCover, albumPhotoCount;

	public String getAlbumID() {
		return albumID;
	}

	public void setAlbumID(String albumID) {
		this.albumID = albumID;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public String getAlbumCover() {
		return albumCover;
	}

	public void setAlbumCover(String albumCover) {
		this.albumCover = albumCover;
	}

	public String getAlbumPhotoCount() {
		return albumPhotoCount;
	}

	public void setAlbumPhotoCount(String albumPhotoCount) {
		this.albumPhotoCount = albumPhotoCount;
	}
}
