/*
 * Provides the shared base for screens that show the side menu list and the footer bar, rebuilding
 * both from the logged-in user's cached values on every resume. onResume reads the user values: if
 * they or the menu items are missing it clears them and opens AlriraMain, otherwise it fills the
 * sponsor flipper or the footer tab buttons, adds a user header to the menu list and installs the
 * adapter and click handling. The adapter loads menu icons from disk and, when one is missing,
 * posts a delayed handler message that refreshes the list; onPause cancels such pending refreshes.
 * A broadcast receiver, registered in onStart and unregistered in onStop, offers a chat dialog for
 * each incoming message.
 */
package com.alrira;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alrira.asynctask.GetImageBitmapFromURL;
import com.alrira.bo.ChatPeopleBO;
import com.alrira.bo.Menu_BO;
import com.alrira.chat.ChatActivity;
import com.alrira.listener.BitmapAsyncDoneListener;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.ExceptionHandler;
import com.alrira.utils.Utils;

import java.util.ArrayList;

import alrira.com.aesp.R;

public class BaseFragmentActivity extends FragmentActivity {

	/**
	 * Static, so other classes can reach the menu list; it is reassigned from the current layout
	 * on each successful resume.
	 */
	public static ListView baseFragListView;
	private BaseViewadapter adapter;
	public ArrayList<Menu_BO> menuItems;

	/**
	 * Tracks whether the receiver is registered so onStop and the Chat button never unregister it
	 * twice; unregisterReceiver throws IllegalArgumentException for a receiver that is not
	 * registered.
	 */
	boolean isRegister = false;

	/**
	 * Delay in milliseconds before a pending list refresh runs.
	 */
	private int delayTime = 2000;
	private int handler_msg = 100;

	/**
	 * Created during field initialisation, so it posts to the looper of the thread constructing
	 * the activity; its only job is to redraw the menu list when the refresh message arrives.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == handler_msg) {
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every thread without its own handler now reports uncaught exceptions to ExceptionHandler
		// for this activity.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// The receiver is final and initialised with the instance, so this check always passes
			// and registration happens on each start.
			if (mHandleMessageReceiver != null) {
				IntentFilter filter = new IntentFilter("alrira.com.aesp.DISPLAY_MESSAGE");
				Utils.registerOwnReceiver(this, mHandleMessageReceiver, filter);
				isRegister = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();

		try {

			if (mHandleMessageReceiver != null && isRegister) {
				unregisterReceiver(mHandleMessageReceiver);
				isRegister = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StaticData.activityPaused();
		if (handler != null) {
			// Drops queued refreshes so the list is not redrawn while the screen is in the
			// background.
			handler.removeMessages(handler_msg);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			StaticData.activityResumed();

			// Both the user values and their menu items must exist; otherwise the else branch logs
			// the user out.
			if (UservaluesModel.getLoginUserValues(getApplicationContext()) != null
					&& UservaluesModel.getLoginUserValues().getMenuItems() != null) {

				menuItems = UservaluesModel.getLoginUserValues()
						.getMenuItems();

				if(findViewById(R.id.footer_profiles)!=null && UservaluesModel.getLoginUserValues().getAppSettings()!=null){
					
					if(UservaluesModel.getLoginUserValues().getAppSettings()
							.isFooterSponsorEnabled()){
				
				// Sponsor mode hides the tab row; the tab buttons below may still be filled if
				// bottom tabs are enabled.
				if(findViewById(R.id.footer_tabs)!=null)
					findViewById(R.id.footer_tabs).setVisibility(View.GONE);
				
				ArrayList<String> sponsorImageUrls = UservaluesModel
						.getLoginUserValues().getSponsorImageUrls();
				if (sponsorImageUrls != null && sponsorImageUrls.size() > 0) {
					
					if(findViewById(R.id.footer_sponsors)!=null)
						findViewById(R.id.footer_sponsors).setVisibility(View.VISIBLE);
					
					ViewFlipper vf = (ViewFlipper) findViewById(R.id.viewFlipper);
					if (vf != null) {
						// Clears images from an earlier resume so repeated resumes do not stack
						// duplicate sponsors.
						vf.removeAllViews();
						vf.stopFlipping();
						for (int i = 0; i < sponsorImageUrls.size(); i++) {
							ImageView imageView2 = new ImageView(this);

							if(sponsorImageUrls.get(i).length()>0){
								// Only the last path segment is used as the cached name, e.g.
								// "img/logo.png" gives "logo.png"; with no "/" lastIndexOf is -1,
								// so the whole string is kept.
								String fileName = sponsorImageUrls.get(i).substring(
										sponsorImageUrls.get(i).lastIndexOf("/") + 1);

								String filePath = NetworkCheck
										.getRootDirectory(getApplicationContext())
										+ "sponsors/";

								// Reads only the local copy under the root directory's "sponsors/"
								// folder; an image not yet on disk decodes to null and is silently
								// left out.
								Bitmap imageFile = BitmapFactory.decodeFile(filePath
										+ fileName);

								if (imageFile != null) {
									imageView2.setImageBitmap(imageFile);

									vf.addView(imageView2);
								}
							}

						}
						
						// Flipping depends on the number of URLs, not on how many images were
						// actually decoded and added.
						if(sponsorImageUrls.size()>1){
							vf.startFlipping();
							vf.setInAnimation(this, R.anim.slide_in_from_right);
							vf.setOutAnimation(this, R.anim.slide_out_to_left);
						}
					}
				} else {
					// Sponsor mode with no sponsor URLs hides the whole footer.
					findViewById(R.id.footer_profiles).setVisibility(View.GONE);
				}
				
					}
				
				if (UservaluesModel.getLoginUserValues().getFooterItems() != null 
						&& UservaluesModel.getLoginUserValues().getAppSettings()
						.isBottomtabEnabled()) {
					
					// Footer item indexes 0 to 4 map to the five fixed buttons in order; any items
					// beyond the fifth are ignored.
					for (int i = 0; i < UservaluesModel.getLoginUserValues()
							.getFooterItems().size(); i++) {

						switch (i) {
						case 0:
							setFooter(R.id.profile, i);
							break;
						case 1:
							setFooter(R.id.meetings, i);
							break;
						case 2:
							setFooter(R.id.message, i);
							break;
						case 3:
							setFooter(R.id.agenda, i);
							break;
						case 4:
							setFooter(R.id.prospectus, i);
							break;
						default:
							break;
						}
					}
				}else{
					// Missing footer items or disabled bottom tabs hide the whole footer, possibly
					// after sponsors were shown above.
					findViewById(R.id.footer_profiles).setVisibility(View.GONE);
				}
				
				}
				
				baseFragListView = (ListView) findViewById(R.id.menuListView);

				// Every screen except HomeScreen gets a user header view on the menu list
				if(!baseFragListView.getContext().toString().contains("HomeScreen")
						&& baseFragListView.getAdapter() == null) {
					LinearLayout ll = (LinearLayout) LayoutInflater
							.from(getBaseContext()).inflate(R.layout.menu_headerview,
									null);
					TextView userName = (TextView) ll
							.findViewById(R.id.userName);
					ImageView userImage = (ImageView) ll
							.findViewById(R.id.userImage);
					
					userName.setText(UservaluesModel.getLoginUserValues().getName());

					if(HomeScreen.userPhoto!=null){
						userImage.setImageBitmap(HomeScreen.userPhoto);
					}else{

						// Without a cached photo, a non-empty image URL is downloaded
						// asynchronously and cached in HomeScreen.userPhoto for later screens; the
						// nophoto drawable is the fallback.
						if (UservaluesModel.getLoginUserValues() != null
								&& UservaluesModel.getLoginUserValues()
								.getUserImageUrl().trim().length() > 0) {
							new GetImageBitmapFromURL(UservaluesModel
									.getLoginUserValues().getUserImageUrl()
									.trim(), null, new BitmapAsyncDoneListener() {

								@Override
								public void onComplete(Bitmap bitmap) {
									if (bitmap != null) {
										HomeScreen.userPhoto = bitmap;
										userImage.setImageBitmap(bitmap);
									}

									else
										userImage
												.setBackgroundResource(R.drawable.nophoto);
								}
							}).execute();

						} else {
							userImage
									.setBackgroundResource(R.drawable.nophoto);
						}
					}
					// addHeaderView shifts every item position by one, which the click listener
					// below undoes.
					baseFragListView.addHeaderView(ll);
				}
				baseFragListView.setSelector(android.R.color.transparent);
				adapter = new BaseViewadapter(this);
				baseFragListView.setAdapter(adapter);
				baseFragListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){


					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						
						// Skip the header view, which is present on every screen except HomeScreen
						int myposition=0;
						// E.g. on a non-home screen a tap at position 3 maps to menu item 2, while
						// the header at position 0 becomes -1 and is ignored.
						if(!baseFragListView.getContext().toString().contains("HomeScreen")) {
							 myposition = position-1;
						} else {
							myposition = position;
						}
						if(myposition != -1) {
							TrackDetails.tabName = menuItems.get(myposition).getDpName();
							Utils.CURRENT_MENU = menuItems.get(myposition);
							Utils.menuItemsClick(BaseFragmentActivity.this,
									menuItems.get(myposition).getTitle());
						}
					}
				});

				new CustomFont().overrideFonts(findViewById(android.R.id.content));

			} else {

				// Clears stored login data before sending the user back to the start screen.
				UservaluesModel.clearLoginvalues(getApplicationContext());
				startActivity(new Intent(this, AlriraMain.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills a footer button from the footer item at the given position.
	 * @param resourceId
	 * @param position
	 */
	void setFooter(int resourceId, final int position) {
		
		final ArrayList<Menu_BO> footerItems = UservaluesModel.getLoginUserValues().getFooterItems();
		
		// Highlighting compares CURRENT_MENU by reference, so only the same Menu_BO object taken
		// from the footer or menu list counts as selected.
		Button btn = (Button) findViewById(resourceId);
		btn.setText(footerItems.get(position).getDpName());
		// Show the selected icon if this item is the current menu
		if(Utils.CURRENT_MENU !=null && Utils.CURRENT_MENU == footerItems.get(position)){
			btn.setShadowLayer(StaticData.footerTextShadowRadius, StaticData.footerTextShadowwidth, StaticData.footerTextShadowwidth, getResources().getColor(R.color.footeroptionstextcolor));
			btn.setCompoundDrawablesWithIntrinsicBounds(0, footerItems.get(position).getFooterSelIcon(), 0, 0);
		}else{
			btn.setCompoundDrawablesWithIntrinsicBounds(0, footerItems.get(position).getFooterUnSelIcon(), 0, 0);
		}
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				TrackDetails.tabName =footerItems.get(position).getDpName();
				Utils.CURRENT_MENU = footerItems.get(position);
				Utils.menuItemsClick(BaseFragmentActivity.this, footerItems.get(position).getTitle());
			}
		});
		btn.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Queues one refresh after delayTime; each call adds another message, since nothing removes
	 * earlier ones except onPause.
	 */
	void callNotify() {
		Message msg = new Message();
		msg.what = handler_msg;
		handler.sendMessageDelayed(msg, delayTime);
	}

	/**
	 * Shows one row per entry of menuItems, so menuItems must be set before the adapter is
	 * attached, as onResume does.
	 */
	class BaseViewadapter extends BaseAdapter {
		private LayoutInflater mInflater;
		ViewHolder holder;

		public BaseViewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			// Counts only menu items; the header added in onResume is not part of this count.
			return menuItems.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			try{
				
			// Standard view recycling: a new row stores its child views in a ViewHolder tag, and a
			// recycled row reuses them.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.sidemenurow, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView
						.findViewById(R.id.listname);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.listicon);

				holder.text.setTypeface(StaticData.typeface_bold);
				holder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.progressBar);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.text.setText(menuItems.get(position).getDpName());
			
			String fileName = menuItems.get(position).getIconURL();
			
			if(fileName!=null && fileName.trim().length()>0){
				// Same naming rule as for sponsors: icons are looked up by last path segment in
				// the "sponsors/" folder.
				fileName = fileName.substring(fileName.lastIndexOf("/")+1);
				
				String filePath = NetworkCheck.getRootDirectory(getApplicationContext())+ "sponsors/";
				
				Bitmap imageFile = BitmapFactory.decodeFile(filePath + fileName);
			
				if (imageFile != null) {
					holder.icon.setImageBitmap(imageFile);
					holder.progressBar
							.setVisibility(View.GONE);
				} else {
					// Icon not on disk yet: show progress and refresh the list later
					holder.icon.setImageBitmap(null);
					holder.progressBar.setVisibility(View.VISIBLE);
					// The refresh re-runs getView, which posts again while the file is still
					// missing, so the list is redrawn about every two seconds until the icon
					// appears or the activity pauses.
					callNotify();
				}
			}else{
				holder.icon.setImageBitmap(null);
				holder.progressBar
							.setVisibility(View.GONE);
				
			}
			
			}catch(Exception e){
				e.printStackTrace();
			}
			return convertView;
		}

		/**
		 * Only text, icon and progressBar are filled by getView.
		 */
		class ViewHolder {
			TextView number;
			TextView text;
			ImageView icon;
			TextView dashtext;
			TextView date;
			ProgressBar progressBar;
		}

	}
	
	
	/**
	 * Reads "sId", "sName" and "message" extras; any missing extras or user values throw and are
	 * caught, so the broadcast is dropped without a dialog.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		

		@Override
		public void onReceive(Context context, Intent intent) {
			try {

				String senderID = intent.getExtras().getString("sId");
				String senderName = intent.getExtras().getString("sName");

				String message = intent.getExtras().getString("message");

				// Messages sent by the logged-in user are ignored.
				if (!senderID.equals(UservaluesModel.getLoginUserValues()
						.getUserId())) {
					final ChatPeopleBO peopleBO = new ChatPeopleBO();

					peopleBO.setPersonId(senderID.trim());
					peopleBO.setPersonName(senderName.trim());

					AlertDialog.Builder builder = new AlertDialog.Builder(context);

					builder.setMessage(senderName + " says: " + message);
					builder.setPositiveButton("Chat",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									try {
										// Passes the sender to ChatActivity through its static
										// field and clears its adapter so the new chat starts from
										// a fresh list.
										ChatActivity.peopleBOGlobal = peopleBO;
										ChatActivity.chatListAdapter = null;
										startActivity(new Intent(context,
												ChatActivity.class));
										// After switching to the chat screen the receiver is
										// removed so this activity shows no further dialogs until
										// it starts again.
										if (mHandleMessageReceiver != null
												&& isRegister) {
											unregisterReceiver(mHandleMessageReceiver);
											isRegister = false;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
					builder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();

								}
							});

					builder.show();

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};
	
	
}
