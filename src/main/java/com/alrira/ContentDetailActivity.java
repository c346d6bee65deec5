package com.alrira;

import android.os.Bundle;
import android.widget.TextView;

import com.alrira.bo.Videos_BO;

import alrira.com.aesp.R;

/**
 * One video of the content: its title, views and description (selectTab names the part asked for).
 */
public class ContentDetailActivity extends BaseActivityForNoMenu {
	public static Videos_BO video;
	public static String selectTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_detail);
		if (video != null) {
			((TextView) findViewById(R.id.jujamatitle)).setText(video.getVideoTitle());
			((TextView) findViewById(R.id.videoViews)).setText(video.getViewsCount() + " views");
			((TextView) findViewById(R.id.videoDescription)).setText(video.getDescription());
		}
	}
}
