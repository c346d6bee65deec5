/*
 * Shows incoming push alerts (chat, video, message, meeting and others) in a list inside a
 * full-brightness dialog, then sends the user to the matching screen. onCreate reads the launching
 * intent, and extraDataReceiver reads each later broadcast; both add one entry to every parallel
 * list, so one index describes one alert. Each then calls showPopupDialog unless the alert is a
 * chat sent by the logged-in user. showPopupDialog rebuilds the adapter and picks the buttons by
 * whether all alert types match. Navigation sets static fields on the target activity, starts it,
 * finishes this one and clears the lists, while the startActivity override reroutes ACTION_VIEW
 * links into FloorPlan for a logged-in user with menu items.
 */
package com.alrira;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrira.asynctask.GetVideoDetailsByIdTask;
import com.alrira.asynctask.InsertTrackViewerTask;
import com.alrira.bo.ChatPeopleBO;
import com.alrira.bo.Videos_BO;
import com.alrira.chat.ChatActivity;
import com.alrira.listener.AsyncDoneListener;
import com.alrira.listener.VideoDoneListener;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;

import alrira.com.aesp.R;

public class ShowPopupDialog extends Activity{
	private Dialog dialog;
	private ListView lv;
	private Button showDetailsBtn,showCommentsBtn,cancelBtn;
	/**
	 * dataList holds each alert's display text and typeList its Type extra, or an empty string
	 * when the extra is absent. With chatPpls, statusIdList and the three video lists they form
	 * parallel lists: every alert adds exactly one entry to each list, null where a field does not
	 * apply, so index n in any list belongs to the nth alert.
	 */
	private ArrayList<String> dataList = new ArrayList<String>();
	private ArrayList<String> typeList = new ArrayList<String>();
	private ArrayList<ChatPeopleBO> chatPpls=new ArrayList<ChatPeopleBO>();
	private ArrayList<String> videoIdList=new ArrayList<String>();
	private ArrayList<String> statusIdList=new ArrayList<String>();
	private ArrayList<String> youtubeIdList=new ArrayList<String>();
	private ArrayList<String> videoTypeList=new ArrayList<String>();
	private String data = "";


	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent i = getIntent();
		if (i != null) {
			
			//for chat
			if(getIntent().getStringExtra("Type")!=null && getIntent().getStringExtra("Type").equalsIgnoreCase("chat")){
				 // Chat alerts are shown as "<sender> says: <payload>", and SID and SN also build
				 // the ChatPeopleBO later used to open the conversation.
				 data = i.getStringExtra("SN")+" says: "+i.getStringExtra("payload");
				 
				//to get the personId and name of the person for chat
				ChatPeopleBO ppl=new ChatPeopleBO();
				ppl.setPersonId(i.getExtras().getString("SID"));
				ppl.setPersonName(i.getExtras().getString("SN"));
				chatPpls.add(ppl);
				
				//adding null for details that are only for video
				videoIdList.add(null);
				statusIdList.add(null);
				youtubeIdList.add(null);
				videoTypeList.add(null);
				
			}
			//for video
			else if(getIntent().getStringExtra("Type")!=null && getIntent().getStringExtra("Type").equalsIgnoreCase("Video")){
				data = i.getStringExtra("payload");
				videoIdList.add(i.getExtras().getString("VideoId"));
				statusIdList.add(i.getExtras().getString("StatusId"));
				youtubeIdList.add(i.getExtras().getString("YoutubeVideoId"));
				videoTypeList.add(i.getExtras().getString("VideoType"));
				
				//adding null for chat
				chatPpls.add(null);
			}
			
			//for all other than chat and video
			else{
				data = i.getStringExtra("payload");
				
				//adding null for chat and video
				chatPpls.add(null);
				videoIdList.add(null);
				statusIdList.add(null);
				youtubeIdList.add(null);
				videoTypeList.add(null);
				
			}
			
			dataList.add(data);
			
			// A missing Type is stored as an empty string, so the typeList.get(0) comparisons in
			// showPopupDialog never meet null.
			if (getIntent().getStringExtra("Type") != null) {
				typeList.add(getIntent().getStringExtra("Type"));
			} else {
				typeList.add("");
			}
		}


		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.show_popup_dialog);
		// Touches outside the dialog do not dismiss it, so the alert stays until a button, the
		// home icon or Back is used.
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams WML = new WindowManager.LayoutParams();
		// Forces full screen brightness while the dialog window shows. The MATCH_PARENT size set
		// here is replaced by the setLayout call further down, so the final window wraps its
		// content and is centred.
		WML.screenBrightness = 1;

		WML.width = ViewGroup.LayoutParams.MATCH_PARENT;
		WML.height = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setAttributes(WML);
		
		dialog.setOnKeyListener(new Dialog.OnKeyListener() {

		    @Override
		    public boolean onKey(DialogInterface arg0, int keyCode,
		            KeyEvent event) {
		        // Back finishes the activity, and returning false leaves the key unconsumed, so
		        // the dialog's own Back handling still runs.
		        if (keyCode == KeyEvent.KEYCODE_BACK) {
		            // To close the activity when the back-button is pressed.
		        	finish();
		        } 
		        return false;
		    }
		});


		window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		TextView title=(TextView)dialog.findViewById(R.id.jujamatitle);
		title.setText("Alert");

		showDetailsBtn=(Button)dialog.findViewById(R.id.showDetails);
		showCommentsBtn=(Button)dialog.findViewById(R.id.showComments);
		cancelBtn=(Button)dialog.findViewById(R.id.cancel);
		lv = (ListView)dialog.findViewById(android.R.id.list);
		
		

		// Broadcasts with the action <package>.extradata deliver further alerts into this already
		// open activity; onDestroy unregisters the receiver.
		IntentFilter extraDataFilter = new IntentFilter(getPackageName()+".extradata");
		Utils.registerOwnReceiver(this, extraDataReceiver, extraDataFilter);
		// no popup for chat messages sent by the logged-in user
		if(i.getStringExtra("Type") != null && i.getStringExtra("Type").equalsIgnoreCase("chat")
				&& i.getStringExtra("SID")!=null && UservaluesModel.getLoginUserValues()!=null && i.getStringExtra("SID").equals(UservaluesModel.getLoginUserValues().getUserId())){

		}else{	
			// Any other alert shows the dialog; for an own chat message the activity stays open
			// with no dialog.
			showPopupDialog();
		}
	}

	//to refresh when the notification arrives 
	BroadcastReceiver extraDataReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Same three-way split as onCreate (chat, Video, anything else), so the new alert
			// lands at the same index in every list and the adapter can read all its fields by
			// position.
			if(intent.getStringExtra("Type") != null && intent.getStringExtra("Type").equalsIgnoreCase("chat")){
				dataList.add(intent.getStringExtra("SN")+" says: "+intent.getStringExtra("payload"));
				ChatPeopleBO ppl=new ChatPeopleBO();
				ppl.setPersonId(intent.getExtras().getString("SID"));
				ppl.setPersonName(intent.getExtras().getString("SN"));
				chatPpls.add(ppl);
				videoIdList.add(null);
				statusIdList.add(null);
				youtubeIdList.add(null);
				videoTypeList.add(null);
			} else if(intent.getStringExtra("Type") != null && intent.getStringExtra("Type").equalsIgnoreCase("Video")){
				dataList.add(intent.getStringExtra("payload"));
				videoIdList.add(intent.getExtras().getString("VideoId"));
				statusIdList.add(intent.getExtras().getString("StatusId"));
				youtubeIdList.add(intent.getExtras().getString("YoutubeVideoId"));
				videoTypeList.add(intent.getExtras().getString("VideoType"));
				chatPpls.add(null);
			} else{
				dataList.add(intent.getStringExtra("payload"));
				videoIdList.add(null);
				statusIdList.add(null);
				chatPpls.add(null);
				youtubeIdList.add(null);
				videoTypeList.add(null);
			}


			if(intent.getStringExtra("Type") != null){
				typeList.add(intent.getStringExtra("Type"));
			}else{
				typeList.add("");
			}    


			// Repeats the own-chat check, so a chat from the logged-in user is still recorded in
			// the lists but does not call showPopupDialog.
			if(intent.getStringExtra("Type") != null && intent.getStringExtra("Type").equalsIgnoreCase("chat")
					&& intent.getStringExtra("SID")!=null && UservaluesModel.getLoginUserValues()!=null && intent.getStringExtra("SID").equals(UservaluesModel.getLoginUserValues().getUserId())){

			}else{

				showPopupDialog();
			}
		}
	};


	/**
	 * Shows the dialog if it is hidden, binds a fresh adapter so entries appended since the last
	 * call appear, and chooses the buttons from typeList. It needs at least one alert, since it
	 * reads typeList.get(0).
	 */
	void showPopupDialog(){
		if(!dialog.isShowing()){
			dialog.show();
		}

		ViewAdapter va = new ViewAdapter();
		lv.setAdapter(va);
		// buttons depend on whether all received alerts share one type
		if((typeList.size()==1
				&& typeList.get(0).equalsIgnoreCase("Video"))
				||Collections.frequency(typeList, typeList.get(0)) == typeList.size()
				&& typeList.get(0).equalsIgnoreCase("Video")){
			// Every alert is Video: VIEW VIDEO plus a comments button, and no cancel. Example:
			// types [Video, Video] give frequency 2, equal to size 2; [Video, chat] give frequency
			// 1 for Video against size 2 and fall to OK.
			showDetailsBtn.setText("VIEW VIDEO");
			showCommentsBtn.setVisibility(View.VISIBLE);
			cancelBtn.setVisibility(View.GONE);
		}
		else if(Collections.frequency(typeList, typeList.get(0)) == typeList.size()){
			// All alerts share one non-video type, e.g. [chat, chat]: VIEW and cancel.
			// Collections.frequency uses equals, so [Video, video] count as mixed and reach OK
			// below.
			showDetailsBtn.setText("VIEW");
			cancelBtn.setVisibility(View.VISIBLE);
			showCommentsBtn.setVisibility(View.GONE);
		}else{
			// Mixed types get only OK, and in this case ViewAdapter makes each row clickable
			// instead.
			showDetailsBtn.setText("OK");
			cancelBtn.setVisibility(View.GONE);
			showCommentsBtn.setVisibility(View.GONE);
		}


		showCommentsBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				// Comments always concern the first alert; openLinks with videoComments opens its
				// content details on the discussion tab.
				openLinks(videoIdList.get(0),youtubeIdList.get(0),videoTypeList.get(0),"videoComments");
			}
		});
		

		showDetailsBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				dialog.dismiss();
				// The branch is picked by the label set in showPopupDialog, compared
				// case-insensitively, so changing those strings changes the action.
				if(showDetailsBtn.getText().toString().trim().equalsIgnoreCase("View Video")){
					// VIEW VIDEO plays the first alert's video, then empties every parallel list.
					openLinks(videoIdList.get(0),youtubeIdList.get(0),videoTypeList.get(0),"videoDetails");
					dataList.clear();
					typeList.clear();
					chatPpls.clear();
					videoIdList.clear();
					statusIdList.clear();
					youtubeIdList.clear();
					videoTypeList.clear();
				}
				else if(showDetailsBtn.getText().toString().trim().equalsIgnoreCase("View")){
					// Only the first alert is considered: if its text holds a URL, the first URL
					// is opened and no type routing happens.
					if(typeList.get(0)!=null && Utils.extractUrls(dataList.get(0)).size()>0){
						openLinks(Utils.extractUrls(dataList.get(0)).get(0));
					}else if(UservaluesModel.getLoginUserValues()!=null){
						
						//for others type
						if(typeList.get(0)!=null && typeList.get(0).trim().equalsIgnoreCase("message")){
							// Preselects Inbox through the messages screen's static field. The tab
							// name uses the display name Utils finds for Messages, else the plain
							// title, and CURRENT_MENU changes only when such a tab exists; the
							// meeting, chat and alert branches follow the same pattern.
							MyMessagesActivity.selectedType = "Inbox";
							if (Utils.getTabDPNameByTitle("Messages") != null) {
								TrackDetails.tabName = Utils.getTabDPNameByTitle("Messages");
								Utils.CURRENT_MENU = Utils.checkTabExistsByTitle("Messages");
							} else {
								TrackDetails.tabName = "Messages";
							}
							
							startActivity(new Intent(ShowPopupDialog.this,MyMessagesActivity.class));
							finish();
						}else if(typeList.get(0)!=null && typeList.get(0).trim().equalsIgnoreCase("meeting")){
							MyMeetingsActivity.selectedType = "AwaitingConfirmation";
							MyMeetingsActivity.isFromGamification = false;
							// Empties the static meeting list and resets the click position to 0
							// before the meetings screen opens.
							MyMeetingsActivity.meetingList.clear();
							MyMeetingsActivity.listClickPosition =0;
							
							if (Utils.getTabDPNameByTitle("Meetings") != null) {
								TrackDetails.tabName = Utils.getTabDPNameByTitle("Meetings");
								Utils.CURRENT_MENU = Utils.checkTabExistsByTitle("Meetings");
							} else {
								TrackDetails.tabName = "Meetings";
							}
							
							startActivity(new Intent(ShowPopupDialog.this,MyMeetingsActivity.class));
							finish();
						}else if(typeList.get(0)!=null && typeList.get(0).trim().equalsIgnoreCase("chat")){
							// Hands the first alert's sender to ChatActivity through its static
							// field and clears its static adapter before launch.
							ChatActivity.peopleBOGlobal=chatPpls.get(0);
							ChatActivity.chatListAdapter=null;
							if (Utils.getTabDPNameByTitle("Chatter") != null) {
								TrackDetails.tabName = Utils.getTabDPNameByTitle("Chatter");
								Utils.CURRENT_MENU = Utils.checkTabExistsByTitle("Chatter");
							} else {
								TrackDetails.tabName = "Chatter";
							}
						
							
							startActivity(new Intent(ShowPopupDialog.this,ChatActivity.class));
							finish();
						}
						else{						
							// Any other type, for example an empty one, goes to the alerts list.
							if (Utils.getTabDPNameByTitle("Alerts") != null) {
								TrackDetails.tabName = Utils.getTabDPNameByTitle("Alerts");
								Utils.CURRENT_MENU = Utils.checkTabExistsByTitle("Alerts");
							} else {
								TrackDetails.tabName = "Alerts";
							}
							startActivity(new Intent(ShowPopupDialog.this,ShowAlerts.class));
							finish();
						}
					}else{
						// With no logged-in user the main activity is started instead of a section
						// screen.
						startActivity(new Intent(ShowPopupDialog.this,AlriraMain.class));
						finish();
					}
					dataList.clear();
					typeList.clear();
					finish();
				}else{
					// OK, or any other label, discards the alerts and closes without navigating.
					dataList.clear();
					typeList.clear();
					finish();
				}
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				// Cancel dismisses and closes without opening anything.
				dialog.dismiss();
				
				dataList.clear();
				finish();
			}
		});
		
		// The home icon in the layout also just dismisses and closes.
		ImageView gohome = (ImageView) dialog.findViewById(R.id.homeButton);
		gohome.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {				
				dataList.clear();
				typeList.clear();
				dialog.dismiss();
				finish();
			}
		});

		dialog.show();
	}

	/**
	 * Renders dataList as one row per alert. When alert types are mixed, it routes a row tap to
	 * that alert's screen, reading the same position in the parallel lists.
	 */
	private class ViewAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private ViewHolder holder;

		class ViewHolder {
			TextView text;
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new holder is made on every call but replaced by the tagged one when convertView
			// is recycled, so inflation and setAutoLinkMask run once per row view.
			holder = new ViewHolder();
			if (convertView == null) {
				inflater = LayoutInflater.from(ShowPopupDialog.this);
				convertView = inflater.inflate(R.layout.popup_list_item, null);
				holder.text = (TextView) convertView
						.findViewById(R.id.listname);
				holder.text.setAutoLinkMask(Linkify.WEB_URLS);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}


			holder.text.setText(dataList.get(position));
			// Video rows are disabled with links not clickable, so URLs in a video payload are not
			// followed from the list. Since views are recycled, the else branch must re-enable
			// rows of other types.
			if(typeList.get(position)!=null && typeList.get(position).trim().equalsIgnoreCase("video")){
				holder.text.setLinksClickable(false);
				holder.text.setEnabled(false);
			}
			else{
				holder.text.setLinksClickable(true);
				holder.text.setEnabled(true);
			}

			// single items are only clickable when the alerts have mixed types
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {     


					// Row taps do nothing when all alerts share the first type, because the
					// buttons handle that case. Example: [chat, meeting] gives frequency 1 for
					// chat against size 2, so tapping row 1 opens meetings.
					if (!(Collections.frequency(typeList, typeList.get(0)) == typeList.size())) {

						if(typeList.get(position)!=null && typeList.get(position).trim().equalsIgnoreCase("video")){
							// Video rows skip the login check here, because openLinks chooses
							// between the logged-in and anonymous players itself.
							openLinks(videoIdList.get(position),youtubeIdList.get(position),videoTypeList.get(position),"videoDetails");
						}
						else if(UservaluesModel.getLoginUserValues()!=null && UservaluesModel.getLoginUserValues().getMenuItems()!=null){
							if(typeList.get(position)!=null && typeList.get(position).trim().equalsIgnoreCase("message")){
								
								MyMessagesActivity.selectedType = "Inbox";
								if (Utils.getTabDPNameByTitle("Messages") != null) {
									TrackDetails.tabName = Utils.getTabDPNameByTitle("Messages");
									Utils.CURRENT_MENU = Utils.checkTabExistsByTitle("Messages");
								} else {
									TrackDetails.tabName = "Messages";
								}
								
								startActivity(new Intent(ShowPopupDialog.this,MyMessagesActivity.class));
								finish();
							}else if(typeList.get(position)!=null && typeList.get(position).trim().equalsIgnoreCase("meeting")){
								MyMeetingsActivity.selectedType = "AwaitingConfirmation";
								MyMeetingsActivity.isFromGamification = false;
								MyMeetingsActivity.meetingList.clear();
								MyMeetingsActivity.listClickPosition =0;
								
								if (Utils.getTabDPNameByTitle("Meetings") != null) {
									TrackDetails.tabName = Utils.getTabDPNameByTitle("Meetings");
									Utils.CURRENT_MENU = Utils.checkTabExistsByTitle("Meetings");
								} else {
									TrackDetails.tabName = "Meetings";
								}
								
								startActivity(new Intent(ShowPopupDialog.this,MyMeetingsActivity.class));
								finish();
							}else if(typeList.get(position)!=null && typeList.get(position).trim().equalsIgnoreCase("chat")){
								ChatActivity.peopleBOGlobal=chatPpls.get(position);
								ChatActivity.chatListAdapter=null;
								if (Utils.getTabDPNameByTitle("Chatter") != null) {
									TrackDetails.tabName = Utils.getTabDPNameByTitle("Chatter");
									Utils.CURRENT_MENU = Utils.checkTabExistsByTitle("Chatter");
								} else {
									TrackDetails.tabName = "Chatter";
								}
								
								
								startActivity(new Intent(ShowPopupDialog.this,ChatActivity.class));
								finish();
							}
							else{
								if (Utils.getTabDPNameByTitle("Alerts") != null) {
									TrackDetails.tabName = Utils.getTabDPNameByTitle("Alerts");
									Utils.CURRENT_MENU = Utils.checkTabExistsByTitle("Alerts");
								} else {
									TrackDetails.tabName = "Alerts";
								}
								startActivity(new Intent(ShowPopupDialog.this,ShowAlerts.class));
								finish();
							}
						}else{
							startActivity(new Intent(ShowPopupDialog.this,AlriraMain.class));
							finish();
						}
						// Navigation has already started; the dialog is dismissed and every
						// parallel list emptied so no stale alert remains.
						dialog.dismiss();
						dataList.clear();
						typeList.clear();
						chatPpls.clear();
						videoIdList.clear();
						statusIdList.clear();
						youtubeIdList.clear();
						videoTypeList.clear();
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Opens a URL from an alert. With a logged-in user who has menu items it shows the link in
	 * FloorPlan by setting its static fields first; otherwise it fires an ACTION_VIEW intent. That
	 * intent passes through the startActivity override, whose identical login check fails, so it
	 * goes to the system handler.
	 */
	void openLinks(String url){
		if(UservaluesModel.getLoginUserValues()!=null && UservaluesModel.getLoginUserValues().getMenuItems()!=null){

			FloorPlan.am_count = 11;
			FloorPlan.headerString= "Alert Details";
			FloorPlan.pdf = url;
			FloorPlan.isShowHome=true;
			startActivity(new Intent(ShowPopupDialog.this,FloorPlan.class));
			finish();

		}else{
			Intent ii = new Intent(Intent.ACTION_VIEW);
			ii.setData(Uri.parse(url));
			startActivity(ii);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing the dialog here keeps its window from outliving the activity; the receiver
		// registered in onCreate is removed next.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		unregisterReceiver(extraDataReceiver);
		super.onDestroy();
	}

	//for opening the video player or the video's content details page
	@SuppressLint("InlinedApi")
	void openLinks(final String videoId,String youtubeId,String videotype,String openFor){
		// Handles video alerts in two modes: videoDetails plays the video, and any other value
		// opens its content details. A null or blank videoId shows "No data found." and leaves the
		// activity open.
		if (videoId!=null && videoId.trim().length()>0) {
			if (openFor.equalsIgnoreCase("videoDetails")) {
				// Logged-in users get the view counted, only when the network check passes, and
				// then the YouTube player. Its URL comes from Utils.getEmbededUrl with the alert's
				// youtube id and video type, and cmgfrm is set to push.
				if(UservaluesModel.getLoginUserValues()!=null){

					//check if network enable or not
					if(NetworkCheck.CheckNetwork(getApplicationContext())){
						//update video count
						new InsertTrackViewerTask(videoId,"Video","Insert").execute();
					}

					//to launch the main video player
					YoutubeVideoPlayerActivity.url = Utils.getEmbededUrl(youtubeId,videotype);
					YoutubeVideoPlayerActivity.cmgfrm="push";
					startActivity(new Intent(ShowPopupDialog.this,YoutubeVideoPlayerActivity.class));
					finish();

				}else{
					// Without a login the content player is used, receiving the id and URL through
					// static fields.
					Content_VideoPlayerActivity.videoId=videoId;
					Content_VideoPlayerActivity.url = Utils.getEmbededUrl(youtubeId,videotype);
					startActivity(new Intent(ShowPopupDialog.this,Content_VideoPlayerActivity.class));
					finish();
				}

			} else {
				//for landing on content details page
				if(UservaluesModel.getLoginUserValues()!=null){

					if(NetworkCheck.CheckNetwork(getApplicationContext())){

						// Fetches the video asynchronously. This activity finishes only in the
						// nested callback after the viewer insert completes, so it stays open
						// while both tasks run, and also when the data or network is missing.
						new GetVideoDetailsByIdTask(this, videoId, new VideoDoneListener() {

							@Override
							public void onComplete(final Videos_BO videoBo) {

								if (videoBo != null) {
									// check network is available or not
									if (NetworkCheck.CheckNetwork(ShowPopupDialog.this)) {

										new InsertTrackViewerTask(ShowPopupDialog.this,videoBo.getVideoId(), "Video", "Insert",
												new AsyncDoneListener() {

											@Override
											public void onComplete(String strRes) {
												ContentDetailActivity.video = videoBo;
												ContentDetailActivity.selectTab="discussion";
												startActivity(new Intent(ShowPopupDialog.this, ContentDetailActivity.class));
												finish();
											}
										}).execute();

									} else {

										Utils.showToast(ShowPopupDialog.this, R.string.networkmessage);
									}
								} else {
									Utils.showAlertDialog(ShowPopupDialog.this,"No data found.");
								}
							}
						}).execute();
					}else{
						Utils.showToast(this, R.string.networkmessage);
					}

				}else{
					//to activate the alrira main 

					Intent i = new Intent(this,AlriraMain.class);
					// With no logged-in user the main activity is launched in a new task that
					// clears the current one, with VideoId and launchFor as extras.
					i.putExtra("VideoId", videoId);
					i.putExtra("launchFor", openFor);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(i);
					finish();
				}
			}
		} else {

			Utils.showAlertDialog(ShowPopupDialog.this,"No data found.");

		}
	}

	@Override
	public void startActivity(Intent intent) {
		// Covers every launch from this activity. An ACTION_VIEW intent while a user with menu
		// items is logged in is redirected into FloorPlan, unless its trimmed data string ends in
		// docx, xlsx or pptx (checked case-sensitively); those go to the system as usual.
		if(UservaluesModel.getLoginUserValues()!=null && UservaluesModel.getLoginUserValues().getMenuItems()!=null
				&& TextUtils.equals(intent.getAction(),Intent.ACTION_VIEW))
		{

			if(intent.getDataString()!=null
					&& !intent.getDataString().trim().endsWith("docx")
					&& !intent.getDataString().trim().endsWith("xlsx")
					&& !intent.getDataString().trim().endsWith("pptx"))
			{

				FloorPlan.am_count = 11;
				FloorPlan.headerString= "Alert Details";
				FloorPlan.pdf = intent.getDataString();
				FloorPlan.isShowHome=true;
				// This explicit intent has no action, so the override passes it to super instead
				// of looping.
				startActivity(new Intent(ShowPopupDialog.this,FloorPlan.class));
				finish();
			}
			else
			{
				super.startActivity(intent);
			}
		} else {
			// Intents with another action, or with no logged-in user with menu items, launch
			// unchanged.
			super.startActivity(intent);
		}
	}

}
