/*
 * Opens a video, either in the app's own player activity or, when Utils.hasIceCreamSandwich() is
 * false, in whatever app handles ACTION_VIEW for the URL. Input reaches YoutubeVideoPlayerActivity
 * or VideoPlayerActivity through their public static fields, written just before startActivity, so
 * each player reads whatever was written last. The overloads that take a videoId first record a
 * view with InsertTrackViewerTask when the id is non-blank and the network is available. The
 * calling screen is either worked out from the context's toString or, in the Videos_BO overload,
 * passed in directly.
 */
package com.alrira;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alrira.asynctask.InsertTrackViewerTask;
import com.alrira.bo.Videos_BO;
import com.alrira.utils.Utils;

import alrira.com.aesp.R;

public class LaunchVideoPlayer {
	private Context mContext;
	
	public LaunchVideoPlayer(Context c) {
			this.mContext = c;
	}
	
	/**
	 * Unless overridden, an activity's toString is its class name plus a hash, for example
	 * "com.alrira.VideosActivity@1a2b", which gives "Videos". "VideosActivity" is tested before
	 * "PeopleDescription". Description and viewsCount are not written here, so the player shows
	 * whatever an earlier call left in them.
	 */
	void launchPlayer(String url, String title){
		if(Utils.hasIceCreamSandwich())
		   {
			YoutubeVideoPlayerActivity.url = url;
			YoutubeVideoPlayerActivity.headertitle = title;
		   	if(mContext.toString().contains("VideosActivity")){
		   		YoutubeVideoPlayerActivity.cmgfrm = "Videos";
		   	}else if(mContext.toString().contains("PeopleDescription")){
		   		YoutubeVideoPlayerActivity.cmgfrm = "PeopleDescription";
		   	}else{
		   		YoutubeVideoPlayerActivity.cmgfrm = "";
		   	}
		   	mContext.startActivity(new Intent(mContext, YoutubeVideoPlayerActivity.class));
		   } else{
			 // On this path the URL is handed straight to the system, and title and origin are not
			 // used.
			 mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));  
		   }
	}
	
	/**
	 * videoId must not be null, or trim throws. A blank id skips tracking silently. Without
	 * network a toast appears, but the video is still launched below.
	 */
	void launchPlayer(String url, String title, String videoId, String viewsCount, String description){
		if( videoId.trim().length() > 0 ){
			if(NetworkCheck.CheckNetwork(mContext)){
				new InsertTrackViewerTask(videoId, "Video", "Insert").execute();
			} else {
				Utils.showToast(mContext, R.string.networkmessage);
			}
		}
		if(Utils.hasIceCreamSandwich())
		   {
			YoutubeVideoPlayerActivity.url = url;
			YoutubeVideoPlayerActivity.headertitle = title;
		   	if(mContext.toString().contains("VideosActivity")){
		   		YoutubeVideoPlayerActivity.cmgfrm = "Videos";
		   	}else if(mContext.toString().contains("PeopleDescription")){
		   		YoutubeVideoPlayerActivity.cmgfrm = "PeopleDescription";
		   	}else{
		   		YoutubeVideoPlayerActivity.cmgfrm = "";
		   	}
		   	// Only the overloads with these arguments refresh the two fields. That is why the
		   	// two-argument versions can show stale values.
		   	YoutubeVideoPlayerActivity.description = description;
		   	YoutubeVideoPlayerActivity.viewsCount = viewsCount;
		   	mContext.startActivity(new Intent(mContext, YoutubeVideoPlayerActivity.class));
		   } else{
			 mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));  
		   }
	}
	
	/**
	 * Same flow as the two-argument launchPlayer, but it fills VideoPlayerActivity's static fields
	 * and opens that player instead.
	 */
	void launchPlayerForVimeo(String url, String title){
		if(Utils.hasIceCreamSandwich())
		   {
			VideoPlayerActivity.url = url;
			VideoPlayerActivity.headertitle = title;
		   	if(mContext.toString().contains("VideosActivity")){
		   		VideoPlayerActivity.cmgfrm = "Videos";
		   	}else if(mContext.toString().contains("PeopleDescription")){
		   		VideoPlayerActivity.cmgfrm = "PeopleDescription";
		   	}else{
		   		VideoPlayerActivity.cmgfrm = "";
		   	}
		   	mContext.startActivity(new Intent(mContext, VideoPlayerActivity.class));
		   } else{
			 mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));  
		   }
	}
	
	/**
	 * Same tracking rules as the five-argument launchPlayer: a non-null videoId is required, and a
	 * blank one skips tracking. The video then opens in VideoPlayerActivity.
	 */
	void launchPlayerForVimeo(String url, String title, String videoId, String viewsCount, String description){
		if( videoId.trim().length() > 0 ){
			if(NetworkCheck.CheckNetwork(mContext)){
				new InsertTrackViewerTask(videoId, "Video", "Insert").execute();
			} else {
				Utils.showToast(mContext, R.string.networkmessage);
			}
		}
		if(Utils.hasIceCreamSandwich())
		   {
			VideoPlayerActivity.url = url;
			VideoPlayerActivity.headertitle = title;
		   	if(mContext.toString().contains("VideosActivity")){
		   		VideoPlayerActivity.cmgfrm = "Videos";
		   	}else if(mContext.toString().contains("PeopleDescription")){
		   		VideoPlayerActivity.cmgfrm = "PeopleDescription";
		   	}else{
		   		VideoPlayerActivity.cmgfrm = "";
		   	}
		   	VideoPlayerActivity.description = description;
		   	VideoPlayerActivity.viewsCount = viewsCount;
		   	mContext.startActivity(new Intent(mContext, VideoPlayerActivity.class));
		   } else{
			 mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));  
		   }
	}
	
	/**
	 * No view is tracked here, and the origin comes from cmgFrom instead of the context name.
	 * videos_bo must be non-null. The URL is taken from the argument, not from the business
	 * object.
	 */
	void launchPlayer(Videos_BO videos_bo, String url, String cmgFrom){
		if(Utils.hasIceCreamSandwich())
		   {
			YoutubeVideoPlayerActivity.url = url;
			YoutubeVideoPlayerActivity.headertitle = videos_bo.getVideoTitle();
		   	YoutubeVideoPlayerActivity.cmgfrm = cmgFrom;
		   	YoutubeVideoPlayerActivity.description = videos_bo.getDescription();
		   	YoutubeVideoPlayerActivity.viewsCount = videos_bo.getViewsCount();
		   	mContext.startActivity(new Intent(mContext, YoutubeVideoPlayerActivity.class));
		   } else{
			 mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));  
		   }
	}
}
