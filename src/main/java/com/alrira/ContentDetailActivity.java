/*
 * Shows the video held in the static video field in two tabs: Details, with a play button, and
 * Discussion, with the comment list and a box to post one. Opening Discussion, or posting, runs
 * CommentsTask. It inserts the comment if there is one, re-reads the list, stores the comment
 * count and redraws the details. Playing records a view, hands the URL to
 * Content_VideoPlayerActivity and sets played, so that onRestart fetches the counts again when the
 * player returns. video and selectTab must be set before this screen starts.
 */
package com.alrira;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.alrira.asynctask.GetVideoDetailsByIdTask;
import com.alrira.asynctask.InsertTrackViewerTask;
import com.alrira.bo.Videos_BO;
import com.alrira.listener.VideoDoneListener;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.util.ArrayList;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * One video of the content: its title, views and description (selectTab names the part asked for).
 * The Details tab also plays the video; the Discussion tab ("discussion") lists its comments and adds one.
 */
public class ContentDetailActivity extends BaseActivityForNoMenu {
	/**
	 * Set by the caller. play, onRestart and CommentsTask read it with no null check; only
	 * onCreate's header and bindDetails check it.
	 */
	public static Videos_BO video;
	public static String selectTab;

	private static final String URL = "https://m.services.app.example/VideoService.asmx?wsdl";
	private TabHost tabHost;
	private LinearLayout commentsLayout;
	/**
	 * True from play() until onRestart clears it. It marks that the player was just shown.
	 */
	private boolean played = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_detail);
		if (video != null) {
			((TextView) findViewById(R.id.jujamatitle)).setText(video.getVideoTitle());
			((TextView) findViewById(R.id.videoViews)).setText(video.getViewsCount() + " views");
			((TextView) findViewById(R.id.videoDescription)).setText(video.getDescription());
		}
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		commentsLayout = (LinearLayout) findViewById(R.id.commentsLayout);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		addTab("Details", R.id.details_layout);
		addTab("Discussion", R.id.discussion_layout);
		// Any value other than "discussion", ignoring case and including null, opens Details.
		String tab = "discussion".equalsIgnoreCase(selectTab) ? "Discussion" : "Details";
		tabHost.setCurrentTabByTag(tab);
		// Called directly because the tab-change listener is attached only afterwards. Without
		// this call the first tab would not be set up, and opening on Discussion would not load
		// its comments.
		showTab(tab);
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				showTab(tabId);
			}
		});
		// Overwrites the views text set above with a line that holds both the view count and the
		// comment count.
		bindDetails();

		findViewById(R.id.playButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				play();
			}
		});
		findViewById(R.id.postComment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkCheck.CheckNetwork(ContentDetailActivity.this)) {
					// The text is sent untrimmed and CommentsTask trims it. Empty text is not
					// refused here.
					new CommentsTask(((EditText) findViewById(R.id.commentText)).getText().toString()).execute();
				} else {
					Utils.showToast(ContentDetailActivity.this, R.string.networkmessage);
				}
			}
		});
	}

	void addTab(String tag, final int contentId) {
		// The indicator gets the tab's index, read as the tab count before adding: Details gets 0
		// and Discussion gets 1.
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(Utils.gettab(tag, tabHost.getTabWidget().getTabCount(), this))
				.setContent(new TabHost.TabContentFactory() {
					@Override
					public View createTabContent(String t) {
						// The content is a view that already exists in the layout, and showTab
						// also switches its visibility.
						return findViewById(contentId);
					}
				}));
	}

	void showTab(String tag) {
		boolean discussion = tag.equals("Discussion");
		findViewById(R.id.details_layout).setVisibility(discussion ? View.GONE : View.VISIBLE);
		findViewById(R.id.discussion_layout).setVisibility(discussion ? View.VISIBLE : View.GONE);
		// Each switch to Discussion reloads the comments. With no network the old list stays and
		// nothing is shown.
		if (discussion && NetworkCheck.CheckNetwork(this)) {
			new CommentsTask(null).execute();
		}
	}

	void bindDetails() {
		if (video == null) {
			return;
		}
		StringBuilder info = new StringBuilder();
		// Null or blank parts are skipped and the rest are joined with new lines. For example,
		// person "A", company null, category "Talk" and duration " " give "A\nTalk".
		for (String part : new String[] { video.getPersonName(), video.getCompanyName(), video.getCategory(), video.getDuration() }) {
			if (part != null && part.trim().length() > 0) {
				info.append(info.length() > 0 ? "\n" : "").append(part.trim());
			}
		}
		((TextView) findViewById(R.id.videoInfo)).setText(info);
		((TextView) findViewById(R.id.videoViews)).setText(video.getViewsCount() + " views, " + video.getCommentCount() + " comments");
	}

	/** Plays the video's YouTube or Vimeo embed, or its file, and counts the view. */
	void play() {
		String url;
		// A non-blank YoutubeId gives an embed URL: YouTube when IsYoutubeVideo is "true"
		// (trimmed, any case), otherwise Vimeo with the same id. Without one, the video's file
		// path is played.
		if (video.getYoutubeId() != null && video.getYoutubeId().trim().length() > 0) {
			url = video.getIsYoutubeVideo().trim().equalsIgnoreCase("true") ? Utils.getEmbededyoutubeUrl(video.getYoutubeId().trim())
					: Utils.getEmbededVimeoUrl(video.getYoutubeId().trim());
		} else {
			url = video.getVideoPath();
		}
		// The view is recorded when play starts, before the player opens.
		new InsertTrackViewerTask(video.getVideoId(), "Video", "Insert").execute();
		played = true;
		Content_VideoPlayerActivity.videoId = video.getVideoId();
		Content_VideoPlayerActivity.url = url;
		startActivity(new Intent(this, Content_VideoPlayerActivity.class));
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Back from the player: the video's details again, with the view counted.
		if (played && NetworkCheck.CheckNetwork(this)) {
			// Cleared first so that a later return, without a new play, does not fetch the counts
			// again.
			played = false;
			new GetVideoDetailsByIdTask(this, video.getVideoId(), new VideoDoneListener() {
				@Override
				public void onComplete(Videos_BO details) {
					if (details != null) {
						// Only the two counts are copied into the shared video, and bindDetails
						// then redraws them.
						video.setViewsCount(details.getViewsCount());
						video.setCommentCount(details.getCommentCount());
						bindDetails();
					}
				}
			}).execute();
		}
	}

	/** Adds the comment, if one is given (InsertVideoComment), then lists the video's comments (GetVideoComments). */
	private class CommentsTask extends AsyncTask<Void, Void, ArrayList<String[]>> {
		private String comment, reply;
		private ProgressDialog dlg;

		CommentsTask(String comment) {
			this.comment = comment;
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(ContentDetailActivity.this);
			dlg.setMessage("Please wait....");
			dlg.show();
		}

		SoapObject call(String method, SoapObject request) throws Exception {
			// Every call gets videoId and conferenceId here, so callers add only their own
			// parameters.
			request.addProperty("videoId", video.getVideoId());
			request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			new HttpTransportSE(URL).call("http://tempuri.org/" + method, envelope);
			// A body that is not a SoapObject gives null. The caller then dereferences it, and the
			// exception that follows is caught in doInBackground, which returns null.
			return envelope.bodyIn instanceof SoapObject ? (SoapObject) envelope.bodyIn : null;
		}

		@Override
		protected ArrayList<String[]> doInBackground(Void... params) {
			ArrayList<String[]> comments = new ArrayList<String[]>();
			try {
				// A null comment means read only, as in the call from showTab.
				if (comment != null) {
					SoapObject request = new SoapObject("http://tempuri.org/", "InsertVideoComment");
					request.addProperty("personId", UservaluesModel.getLoginUserValues().getUserId());
					request.addProperty("comment", comment.trim());
					reply = call("InsertVideoComment", request).getPrimitivePropertySafelyAsString("InsertVideoCommentResult");
				}
				SoapObject result = (SoapObject) call("GetVideoComments", new SoapObject("http://tempuri.org/", "GetVideoComments"))
						.getProperty("GetVideoCommentsResult");
				// Property 1 is the diffgram, which has no children when the video has no
				// comments.
				SoapObject diffgram = (SoapObject) result.getProperty(1);
				if (diffgram.getPropertyCount() > 0) {
					SoapObject rows = (SoapObject) diffgram.getProperty("NewDataSet");
					for (int i = 0; i < rows.getPropertyCount(); i++) {
						SoapObject row = (SoapObject) rows.getProperty(i);
						// Each entry is {"name, date", comment text}. onPostExecute shows [0] as a
						// bold header and [1] as the body.
						comments.add(new String[] { row.getPrimitivePropertySafelyAsString("PersonName") + ", "
								+ row.getPrimitivePropertySafelyAsString("CommentDate"), row.getPrimitivePropertySafelyAsString("Comment") });
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return comments;
		}

		@Override
		protected void onPostExecute(ArrayList<String[]> comments) {
			dlg.dismiss();
			// reply is set only when an insert was made, so it shows even if the read failed. The
			// box is cleared only when the reply contains "success" in any case.
			if (reply != null) {
				Utils.showToast(ContentDetailActivity.this, reply);
				if (reply.toLowerCase().contains("success")) {
					((EditText) findViewById(R.id.commentText)).setText("");
				}
			}
			if (comments == null) {
				Utils.showToast(ContentDetailActivity.this, "Error in retrieving");
				return;
			}
			// The old views are removed first so that repeated loads do not stack up.
			commentsLayout.removeAllViews();
			for (String[] c : comments) {
				TextView who = new TextView(ContentDetailActivity.this);
				who.setText(c[0]);
				who.setTypeface(StaticData.typeface_bold);
				TextView text = new TextView(ContentDetailActivity.this);
				text.setText(c[1]);
				text.setPadding(0, 0, 0, 16);
				commentsLayout.addView(who);
				commentsLayout.addView(text);
			}
			findViewById(R.id.noComments).setVisibility(comments.size() == 0 ? View.VISIBLE : View.GONE);
			// The count of loaded comments replaces the stored one, so the Details tab matches the
			// list without a new fetch.
			video.setCommentCount(comments.size());
			bindDetails();
		}
	}
}
