/* Plays the video URL it is handed (url) in a web view; videoId names the video. */
package com.alrira;

public class Content_VideoPlayerActivity extends YoutubeVideoPlayerActivity {
	public static String videoId, url;

	@Override
	void play() {
		show(url, null, null);
	}
}
