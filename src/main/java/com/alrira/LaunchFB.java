/*
 * Logs the user in to Facebook, fetches their photo albums from the Graph API and opens
 * FacebookImageGallery with them. initiateFB constructs a FacebookActivity, whose constructor
 * creates the client. With a valid session it requests "me" and starts getAlbumsData; otherwise it
 * starts authorization, and onComplete later does the same two steps. SampleRequestListener stores
 * the user's name and id in outer fields, which getAlbumsData reads when building its paging URL.
 * getAlbumsData shows a progress dialog, loads one page of albums on a background thread into
 * arrAlbums, then hands the list over through a static field. The context must be an Activity,
 * because some results are posted with runOnUiThread.
 */
package com.alrira;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.BaseRequestListener;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;
import com.alrira.utils.Utils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import alrira.com.aesp.R;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LaunchFB {
	
	/**
	 * Nothing here ever clears this list, so a second load on the same instance appends to the
	 * albums from the first.
	 */
	ArrayList<AlbumsCore> arrAlbums = new ArrayList<AlbumsCore>();
	private Facebook facebookClient;
	private String URL,pagingURL, facebokk_AccessToken,initialUserID,id,name;
	private boolean loadingMore;
	private Context context;
	private ProgressDialog dialog;
	
	public LaunchFB(Context context) {
		this.context=context;
	}
	
	/**
	 * All the work happens in the FacebookActivity constructor. The instance itself is discarded.
	 */
	public void initiateFB() {
		@SuppressWarnings("unused")
		FacebookActivity facebookActivity=new FacebookActivity();
	}
	
	/**
	 * This does nothing unless initiateFB has already created the client. Logout errors are only
	 * printed.
	 */
	public void logoutFb() {
		try {
			if (facebookClient != null) {
				facebookClient.logout(context);
				}

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}	
	}
	
	public class FacebookActivity implements Facebook.DialogListener {
	      String link = "http://www.appmaker.example/";
			private byte[] data;

		private final String APP_API_ID = "YOUR_FACEBOOK_APP_ID";

		public FacebookActivity() {
			try {
				facebookClient = new Facebook();
				if(facebookClient.isSessionValid())
				{
					AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(facebookClient);
					// The "me" request runs asynchronously. If getAlbumsData reads id before this
					// reply sets it, the paging URL falls back to "me".
					mAsyncRunner.request("me", new SampleRequestListener());
					if(NetworkCheck.CheckNetwork(context)){
					new getAlbumsData().execute();
					}else{
						Utils.showToast(context, R.string.networkmessage);
					}
				}
				else {	
					// Passing this as the listener means a finished authorization arrives in
					// onComplete below, which then loads the albums.
					facebookClient.authorize(context, APP_API_ID, new String[] {
							"publish_stream", "read_stream",
							"offline_access","email", "user_photos","friends_photos","friends_hometown"},(Facebook.DialogListener) this);
				}

			} catch (Exception e) {
				// Any failure while creating the client or starting the requests is logged, and
				// the user sees a toast; no albums are loaded.
				Log.e("LaunchFB", "Facebook login failed", e);
				Utils.showToast(context, "Error while logging in..");
			}
		}


		@Override
		public void onComplete(Bundle values) {
			if (values.isEmpty()) {

			}
			// A result bundle carrying post_id is ignored. Any other bundle, including an empty
			// one, is treated as a finished login and triggers the same "me" request and album
			// load as the constructor.
			if (values.containsKey("post_id") == false) {
				try {
					AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(facebookClient);
					mAsyncRunner.request("me", new SampleRequestListener());
					
					if(NetworkCheck.CheckNetwork(context)){
					new getAlbumsData().execute();
					}else{
						Utils.showToast(context, R.string.networkmessage);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}
		

		/**
		 * This callback, onError and onCancel are all empty, so a failed or cancelled login just
		 * ends with nothing shown.
		 */
		@Override
		public void onFacebookError(FacebookError e) {
		}

		@Override
		public void onError(DialogError e) {
		}

		@Override
		public void onCancel() {
		}
	}

	public class SampleRequestListener extends BaseRequestListener {
		@Override
		public void onComplete(final String response) {
			try {
				// On a JSON or Facebook error, the failure is only logged, and name and id keep
				// their previous values (null before the first success).
				JSONObject json = Util.parseJson(response);
				name = json.getString("name");
				id = json.getString("id");
			
			} catch (JSONException e) {
				Log.w("Facebook-Example", "JSON Error in response");
			} catch (FacebookError e) {
				Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
			}
		}
	}

	
	
	private class getAlbumsData extends AsyncTask<Void, Void, Void> {
		private boolean stopLoadingData;
		private boolean loadFailed;

		@Override
		protected void onPreExecute() {
			
			// The dialog is kept in the outer field so onPostExecute can dismiss it. Because it
			// cannot be cancelled, the user waits until the task ends.
			dialog=new ProgressDialog(context);
			dialog.setMessage("Please wait...");
			dialog.setCancelable(false);
			dialog.show();
			new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(final Void... arg0) {
			loadingMore = true;
			
			// Falls back to "me" when the asynchronous profile request has not yet set id.
			initialUserID = (id != null) ? id : "me";
			facebokk_AccessToken = Facebook.AccessToken;
			URL = "https://graph.facebook.com/me/albums?access_token="+facebokk_AccessToken;

			try {

				HttpClient hc = new DefaultHttpClient();
				HttpGet get = new HttpGet(URL);
				HttpResponse rp = hc.execute(get);

				// A non-200 response adds nothing and leaves loadFailed false. The gallery is
				// still opened, with whatever arrAlbums already holds.
				if (rp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					String queryAlbums = EntityUtils.toString(rp.getEntity());
					JSONObject JOTemp = new JSONObject(queryAlbums);
					JSONArray JAAlbums = JOTemp.getJSONArray("data");

					// An empty data array shows a toast on the UI thread. The gallery still opens
					// afterwards, because loadFailed stays false.
					if(JAAlbums.length() == 0)
					{
						stopLoadingData = true;
						Runnable run = new Runnable() {
							
							@Override
							public void run() {
								Utils.showToast(context, "No more albums.");
								
							}
						};
						((Activity) context).runOnUiThread(run);
						
					}else
					{
					
					if(JOTemp.has("paging"))
					{
						JSONObject JOPaging = JOTemp.getJSONObject("paging");
						
						if(JOPaging.has("next"))
						{
							String initialpagingURL = JOPaging.getString("next");
							// Splits at the first "limit=<digits>" and keeps the text after it.
							// For example, "…/albums?limit=25&after=X" gives "&after=X", so
							// pagingURL ends "?limit=10&after=X". Without a limit parameter the
							// split has one part, and the suffix is "".
							String[] limitParts = initialpagingURL.split("limit=\\d+", 2);
							String getLimit = limitParts.length > 1 ? limitParts[1] : "";
							pagingURL = "https://graph.facebook.com/"+initialUserID+"/albums&access_token="+facebokk_AccessToken+"?limit=10"+getLimit;
						}
						
						else{
							stopLoadingData = true;
							Runnable run = new Runnable() {
								
								@Override
								public void run() {
								}
							};
							((Activity) context).runOnUiThread(run);
							
						}
					}else
					{
						stopLoadingData = true;
						Runnable run = new Runnable() {
							
							@Override
							public void run() {
							}
						};
						((Activity) context).runOnUiThread(run);
						
					}
						
					
							// Only albums that have a link are kept. A missing id or name is
							// stored as null, and a missing count becomes "0".
							for (int i = 0; i < JAAlbums.length(); i++) {
						
							JSONObject JOAlbums = JAAlbums.getJSONObject(i);
							if (JOAlbums.has("link")) {
								
							AlbumsCore albums = new AlbumsCore();

							if (JOAlbums.has("id")) {
								albums.setAlbumID(JOAlbums.getString("id"));
							}else {
								albums.setAlbumID(null);
							}

							if (JOAlbums.has("name")) {
								albums.setAlbumName(JOAlbums.getString("name"));
							}else
							{
								albums.setAlbumName(null);
							}

							if(JOAlbums.has("cover_photo")) {
								// The cover comes from the cover photo's own picture when there is
								// one, otherwise from the album's picture. That fallback calls
								// getString("id"), so an album with neither field throws and ends
								// the whole load as failed.
								albums.setAlbumCover("https://graph.facebook.com/"+JOAlbums.getString("cover_photo")+"/picture?type=normal&access_token="+facebokk_AccessToken);
							}
							else
							{
								albums.setAlbumCover("https://graph.facebook.com/"+JOAlbums.getString("id")+"/picture?type=album&access_token="+facebokk_AccessToken);
							}
							
							
							if (JOAlbums.has("count")) {
								albums.setAlbumPhotoCount(JOAlbums.getString("count"));
							}
							
							else {
								albums.setAlbumPhotoCount("0");
							}
							
							arrAlbums.add(albums);
							
					
						}}
	
					}
			}
			} catch (Exception e) {
				// Any exception, including JSON errors from partial album entries, sets
				// loadFailed. onPostExecute then shows an error toast and does not open the
				// gallery.
				e.printStackTrace();
				loadFailed = true;
			}

			
			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {
			// The dialog is dismissed first so it closes on both the success and failure paths.
			dialog.dismiss();
			if (loadFailed) {
				Utils.showToast(context, "Error in retrieving.");
				return;
			}
				
				// The gallery receives this same list object, not a copy.
				FacebookImageGallery.arrAlbums = arrAlbums;
				context.startActivity(new Intent(context, FacebookImageGallery.class));
			
		}

	}

	
	
}
