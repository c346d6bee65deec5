/* Lists the conference's videos (VideoService GetAllVideos); a tap plays the video. */
package com.alrira;

import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import org.ksoap2.serialization.SoapObject;

public class VideosActivity extends SimpleListActivity {
	public static String cmgFrm = "";

	public static void clearAllStaticValues() {
	}

	@Override
	String title() {
		return "Videos";
	}

	@Override
	String url() {
		return "https://m.services.eventapp.example/VideoService.asmx?wsdl";
	}

	@Override
	SoapObject request() {
		SoapObject request = new SoapObject("http://tempuri.org/", "GetAllVideos");
		// The conference id is sent as an Integer parsed from the stored login values.
		request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
		return request;
	}

	@Override
	String label(SoapObject row) {
		return value(row, "VideoTitle");
	}

	@Override
	void onRowClick(SoapObject row) {
		LaunchVideoPlayer player = new LaunchVideoPlayer(this);
		// The flag arrives as text and is compared ignoring case, so "True" and "true" both pick
		// the YouTube player; anything else, including an absent flag read as empty, goes to the
		// Vimeo player.
		if (value(row, "IsYoutubeVideo").equalsIgnoreCase("true")) {
			player.launchPlayer(Utils.getEmbededyoutubeUrl(value(row, "YoutubeId")), label(row), value(row, "VideoId"), value(row, "ViewsCount"), value(row, "Description"));
		} else {
			// Vimeo videos also carry their id in the YoutubeId field; only the embed URL builder
			// differs.
			player.launchPlayerForVimeo(Utils.getEmbededVimeoUrl(value(row, "YoutubeId")), label(row), value(row, "VideoId"), value(row, "ViewsCount"), value(row, "Description"));
		}
	}
}
