/* Plays an embedded Vimeo video URL in a web view (same screen as YoutubeVideoPlayerActivity). */
package com.alrira;

public class VideoPlayerActivity extends YoutubeVideoPlayerActivity {
	public static String url, headertitle, cmgfrm = "", description, viewsCount;
	public static int videoPosition;

	@Override
	void play() {
		show(url, headertitle, description);
	}
}
