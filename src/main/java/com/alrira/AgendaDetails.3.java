package com.alrira;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.fedorvlasov.lazylist.ImageLoader;
import com.alrira.asynctask.GetAbstractDetailsByIdTask;
import com.alrira.asynctask.GetAllPollsBySpeakerIdTask;
import com.alrira.asynctask.GetPersonDetailsTask;
import com.alrira.asynctask.InsertTrackViewerTask;
import com.alrira.bo.Abstract_BO;
import com.alrira.bo.AgendaSpeaker_BO;
import com.alrira.bo.Agenda_BO;
import com.alrira.listener.AsyncDoneListener;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;
import java.util.ArrayList;
import java.util.Locale;

import alrira.com.aesp.R;

@SuppressWarnings("deprecation")
public class AgendaDetails extends BaseFragmentActivity {

	/**
	 * These statics are shared by every instance and must be set before this screen starts.
	 */
	public static String cmgfrm = "";
	public static Agenda_BO agenda_BO = null;
	public static int sideListSelectedPosition = 0;
	public static boolean isAnotherActivityCalled = false;
	public ImageLoader imageLoader;
	private Button like;
	private LinearLayout lv;
	private RelativeLayout descView;
	private ScrollView scrollView;
	private HorizontalScrollView horizontalScrollView;
	private ArrayList<String> tabItems;
	private TabHost tabHost;
	private ArrayList<AgendaSpeaker_BO> mSpeaker_BOs = new ArrayList<AgendaSpeaker_BO>();
	private TextView no_results;
	static ArrayList<Abstract_BO> mAbstracts = new ArrayList<Abstract_BO>();
	// for reminder check
	protected String minutes;
	private boolean isReminderAdded = false;
	static int positioninArrayList;
	static String calendarId = "";

	// likeview
	void likeOrUnlikeSession()
	{
		String trans;
		if(agenda_BO.isLiked())
			trans="DELETE";
		else
			trans="INSERT";

		if(NetworkCheck.CheckNetwork(getApplicationContext()))
		{
			// Final copy so the callback can read which operation was sent.
			final String s1=trans;
			new InsertTrackViewerTask(AgendaDetails.this,agenda_BO.getPkNewsAndEventsId(), "SessionLike", trans, new AsyncDoneListener()
			{
				@Override
				public void onComplete(String result)
				{
					// Like state and count follow the operation chosen before the request, not the
					// content of result. The count moves by exactly one either way.
					if(s1.equals("INSERT"))
					{
						agenda_BO.setLiked(true);
						agenda_BO.setLikeCount(agenda_BO.getLikeCount()+1);
						like.setText("Unlike This");
						like.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.people_like, 0,0);
					}
					else
					{
						agenda_BO.setLiked(false);
						agenda_BO.setLikeCount(agenda_BO.getLikeCount()-1);
						like.setText("Like This");
						like.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.people_unlike, 0,0);
					}

					// Agenda.agendas is only mirrored when the screen was not entered from one of
					// these sources. The adapter refreshed depends on Agenda.selectedOption (0 or
					// other).
					if(!cmgfrm.equals("peopledescription") && !cmgfrm.equals("agenda_myschedule") && !cmgfrm.equals("homescreen") && !cmgfrm.equalsIgnoreCase("glance") 
							&& !cmgfrm.equalsIgnoreCase("abstractdetails"))
					{
						// The null check covers null entries only. positioninArrayList must still
						// be inside the bounds of Agenda.agendas, or get throws.
						if(Agenda.agendas.get(positioninArrayList)!=null)
						{
							Agenda.agendas.get(positioninArrayList).setLiked(agenda_BO.isLiked());
							Agenda.agendas.get(positioninArrayList).setLikeCount(agenda_BO.getLikeCount());
							if (Agenda.selectedOption == 0) {
								Agenda.viewadapter.notifyDataSetChanged();
							} else {
								Agenda.viewadapter2.notifyDataSetChanged();
							}
						}
					}

				}
			}).execute();
		}
		else
		{
			Utils.showNetworkOfFAlert(AgendaDetails.this);
		}

	}
	
	// selected tab scroll to center
		public void centerTabItem() {
			TabWidget tabWidget = tabHost.getTabWidget();
			// sideListSelectedPosition must be a valid tab index, or getChildAt returns null.
			int l = tabWidget.getChildAt(sideListSelectedPosition).getLeft();
			int w = tabWidget.getChildAt(sideListSelectedPosition).getWidth();
			int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
			// Centres the tab on screen. For example, left 600 and width 200 on a 480-wide screen
			// gives 600 + 100 - 240 = 460. Integer division truncates odd widths.
			int scrollPos = l + w / 2 - screenWidth / 2;
			// Tabs near the left edge would give a negative offset, so clamp to the start.
			if (scrollPos < 0) {
				scrollPos = 0;
			}
			horizontalScrollView.scrollTo(scrollPos, 0);

		}

	void createTab(String tag, String tabTitle, final View view, int move) {
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(Utils.gettab(tabTitle, move, AgendaDetails.this))
				.setContent(new TabHost.TabContentFactory() {
					@Override
					public View createTabContent(String tag) {
						return view;
					}
				}));
	}

	@SuppressLint("NewApi")
	void moveToSPecificPosition() {
		final int position = tabHost.getTop();
		scrollView.scrollTo(0, position);
		// for getting animation effect
		ObjectAnimator a = ObjectAnimator.ofInt(scrollView, "scrollY", 0, position).setDuration(500);
		a.start();
	}

	/**
	 * Tabs are rebuilt from scratch. Survey, Notes, Who is Attending and Abstracts appear only
	 * when their setting or display name allows.
	 */
	void loadTabItems() {
		tabItems.clear();
		tabItems.add("Description");
		tabItems.add("Speakers");
		if(UservaluesModel.getLoginUserValues().getAppSettings().isSurveysEnabled()){
		// The survey tab is labelled "Eval" when its display name contains "eval" in any case,
		// otherwise "Survey".
		if(Utils.getTabDPNameByTitle("Surveys").toLowerCase(Locale.getDefault()).contains("eval"))
		tabItems.add("Eval");
		else
		tabItems.add("Survey");	
		}
		tabItems.add("Presentations");
		tabItems.add("Comments");
		if(UservaluesModel.getLoginUserValues().getAppSettings().isNotesEnabled())
		{	
		tabItems.add("Notes");
	    }
		tabItems.add("Sponsors");
		if(UservaluesModel.getLoginUserValues().getAppSettings().isDisplyWhoIsAttend())
			tabItems.add("Who is Attending");
		tabItems.add("Videos");
	
		if (Utils.getTabDPNameByTitle("Abstracts") != null) {
			tabItems.add("Abstracts");
		}
	}

	void loadDetails() {		
			descView.setVisibility(View.VISIBLE);
			if (NetworkCheck.CheckNetwork(getApplicationContext())) {
				loadSponsorImage();
			}
	}

	
	// who is attending functionality for session
	void setAgendaAddedValue(int position)
	{
		// tabItems must list tabs in the same order they were created, because its index is
		// compared with the current tab index. If "Who is Attending" is absent, indexOf gives -1
		// and nothing happens.
		if(tabHost.getCurrentTab() == tabItems.indexOf("Who is Attending"))
		{
			// 1 means the user was added, so attendees are reloaded from the server. Any other
			// value removes the logged-in user from the local list instead.
			if(position == 1)
			{
				AgendaSpeakersTask task = new AgendaSpeakersTask(AgendaDetails.this, "attendee", false);
				task.execute();
			}
			else
			{
				for (int i = 0; i < mSpeaker_BOs.size(); i++) {
					if(mSpeaker_BOs.get(i).getpKPersonId().equals(UservaluesModel.getLoginUserValues().getUserId())) {
						mSpeaker_BOs.remove(i);
						if(mSpeaker_BOs.size()>0)
						{
								lv.setVisibility(View.VISIBLE);
								no_results.setVisibility(View.GONE);
								bindSpeakersOrAttendees("attendee");
						}
						else
						{
							lv.setVisibility(View.GONE);
							no_results.setText("No Attendees found.");
							no_results.setVisibility(View.VISIBLE);
						}
						// Stop after the first match. Only one entry is removed, and the loop
						// never continues past an index that has shifted.
						break;
					}	
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==3333 && resultCode==RESULT_OK)
		{
			setAgendaAddedValue(1);
			// Missing extras default to 0, meaning not added.
			agenda_BO.setIsAddedtoScheduleQueue(data.getIntExtra("AddtoscheduleQueue", 0));
			agenda_BO.setIsAddedSchedule(data.getIntExtra("Addtoschedule", 0));
			// The calendar id and reminder flag are replaced only when the result carries a
			// calendarId extra. Otherwise the previous values stay.
			if(data!=null && data.getExtras().getString("calendarId")!=null)
			{
			calendarId=data.getExtras().getString("calendarId");
			isReminderAdded=data.getExtras().getBoolean("isReminderAdded");	
			}		
		}
		else if(requestCode==4444 && resultCode==RESULT_OK)
		{
			setAgendaAddedValue(1);
			addEventTocalendarAndSetReminder(minutes);
			agenda_BO.setIsAddedtoScheduleQueue(data.getIntExtra("AddtoscheduleQueue", 0));
			agenda_BO.setIsAddedSchedule(data.getIntExtra("Addtoschedule", 0));
		}
		else if(requestCode==5555 && resultCode==RESULT_OK)
		{
			setAgendaAddedValue(0);
			// This result clears both schedule flags regardless of extras.
			agenda_BO.setIsAddedtoScheduleQueue(0);
			agenda_BO.setIsAddedSchedule(0);
			if(data!=null && data.getExtras().getString("calendarId")!=null)
			{
			calendarId=data.getExtras().getString("calendarId");
			isReminderAdded=data.getExtras().getBoolean("isReminderAdded");	
			}

		}
		// Views are refreshed after every result, including cancelled or unmatched ones.
		updateReminderView();
		updateScheduleView();
		updateFavoriteView();
	
	}
	
	// generate message
	String generateMessage(String trackingText, String trackingIdFk) {
		
		String message = "";
		message = message + UservaluesModel.getLoginUserValues().getName() + " is attending\n" + trackingIdFk + " \n "
				+ trackingText + "\n" + "- Posted via Conference App(Powered By http://www.app-vendor.example/)";
		return message;
	}

	// in this abstracts bind
	void bindAbstracts() {
		lv.removeAllViews();
		for (int i = 0; i < mAbstracts.size(); i++) {
			// Final copy of the index for the click listener, since i keeps changing.
			final int position = i;
			View rowView1;
			rowView1 = LayoutInflater.from(AgendaDetails.this).inflate(R.layout.listrow, null);
			TextView listName = (TextView) rowView1.findViewById(R.id.listname);
			View listcount = rowView1.findViewById(R.id.listcount);
			listcount.setVisibility(View.GONE);
			View listicon = rowView1.findViewById(R.id.listicon);
			listicon.setVisibility(View.GONE);
			listName.setTypeface(StaticData.typeface_bold);
			listName.setSingleLine(false);
			listName.setText(mAbstracts.get(i).getTitle());
			rowView1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(NetworkCheck.CheckNetwork(AgendaDetails.this))
					{
					new GetAbstractDetailsByIdTask(AgendaDetails.this,mAbstracts.get(position).getId(),1).execute();
					}
					else
					{
	                Utils.showNetworkOfFAlert(AgendaDetails.this);
					}
				}
			});
			lv.addView(rowView1);
		}
	}

	void bindSpeakersOrAttendees(String type) {
		lv.removeAllViews();
		View rowView1;
		// Created once and reused, but the cache is cleared on every rebind so photos are fetched
		// again.
		if (imageLoader == null) {
			imageLoader = new ImageLoader(AgendaDetails.this);
		}
		imageLoader.clearCache();
		for (int i = 0; i < mSpeaker_BOs.size(); i++) {
			final int position = i;
			rowView1 = LayoutInflater.from(AgendaDetails.this).inflate(R.layout.agendarowratingbarnew, null);
			TextView listName = (TextView) rowView1.findViewById(R.id.listname);
			ImageView listIcon = (ImageView) rowView1.findViewById(R.id.viewedimage);
			TextView joblTitle = (TextView) rowView1.findViewById(R.id.dashtext);
			TextView viewedNext = (TextView) rowView1.findViewById(R.id.viewednext);
			ImageView speaker_poll =(ImageView) rowView1.findViewById(R.id.speakerPoll);
			ImageView arrowIcon = (ImageView) rowView1.findViewById(R.id.arrowicon);
			RatingBar rateBar = (RatingBar) rowView1.findViewById(R.id.ratingBar1);
			ImageView speaker_notes = (ImageView) rowView1.findViewById(R.id.note);
			ImageView speaker_comments = (ImageView) rowView1.findViewById(R.id.comment);
			TextView commentCount=(TextView)rowView1.findViewById(R.id.commentCount);
			RelativeLayout rlRatr = (RelativeLayout) rowView1.findViewById(R.id.actionslayout);
			RelativeLayout rLayout = (RelativeLayout) rowView1.findViewById(R.id.layout1);
			
			if(type.equalsIgnoreCase("attendee"))
			{	
			rateBar.setVisibility(View.GONE);
			rlRatr.setVisibility(View.GONE);
			speaker_poll.setVisibility(View.GONE);
			}
			
			speaker_poll.setVisibility(View.GONE);
			listName.setTypeface(StaticData.typeface_bold);
			joblTitle.setTypeface(StaticData.typeface_italic);
			viewedNext.setTypeface(StaticData.typeface_regular);
			listName.setText(mSpeaker_BOs.get(i).getPersonName());

			speaker_notes.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					CompanyNotes.cmgfrom = "agendadetails";
					CompanyNotes.speakerid = mSpeaker_BOs.get(position).getpKPersonId();
					CompanyNotes.speakername = mSpeaker_BOs.get(position).getPersonName();
					CompanyNotes.companyname = mSpeaker_BOs.get(position).getCompanyName();
					CompanyNotes.jobtitle = mSpeaker_BOs.get(position).getJobTitle();
					CompanyNotes.imageUrl = mSpeaker_BOs.get(position).getPhotoGuid();
					// Set before leaving so this screen can tell that another activity was opened
					// from it.
					isAnotherActivityCalled=true;
					Intent sim = new Intent(AgendaDetails.this, CompanyNotes.class);
					startActivity(sim);
				}
			});

			arrowIcon.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					// Person id "-1" marks the admin, whose profile cannot be opened.
					if(mSpeaker_BOs.get(position).getpKPersonId().equals("-1"))
						Utils.showToast(AgendaDetails.this, "you can't view the admin profile.");
					else
					{
						// The target id is set even when offline and no request is made.
						PeopleDescription.fknameid=mSpeaker_BOs.get(position).getpKPersonId();
						if(NetworkCheck.CheckNetwork(getApplicationContext()))
						{
							isAnotherActivityCalled=true;
							new GetPersonDetailsTask(AgendaDetails.this,
									mSpeaker_BOs.get(position).getpKPersonId(),
									mSpeaker_BOs.get(position).getpKCompanyId(),
									11).execute();
						}
						else
						{
							Utils.showToast(AgendaDetails.this, R.string.networkmessage);
						}
					}									
				}
			});

			speaker_comments.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					callSpeakerComments(position);
				}
			});
			
			commentCount.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) 
				{
					callSpeakerComments(position);
				}
			});
			
			if(type.equalsIgnoreCase("speaker"))
			{
				// The role is appended directly, e.g. "Name(Speaker)". Only rows whose role is
				// exactly Speaker, after trimming and ignoring case, get ratings.
				listName.append("("+mSpeaker_BOs.get(position).getType()+")");
				if(!mSpeaker_BOs.get(position).getType().trim().equalsIgnoreCase("Speaker"))
				{
					rateBar.setVisibility(View.GONE);
					rlRatr.setVisibility(View.GONE);
					speaker_poll.setVisibility(View.GONE);
				}
				else
				{
					rlRatr.setVisibility(View.VISIBLE);
					// Users cannot rate, or take notes on, themselves.
					if(mSpeaker_BOs.get(position).getpKPersonId().trim().equals(UservaluesModel.getLoginUserValues().getUserId()))
					{
						rateBar.setVisibility(View.GONE);
						speaker_notes.setVisibility(View.GONE);
					}
					else 
					{
						rateBar.setVisibility(View.VISIBLE);
						if(!UservaluesModel.getLoginUserValues().getAppSettings().isNotesEnabled())
							speaker_notes.setVisibility(View.GONE);
						else
							speaker_notes.setVisibility(View.VISIBLE);
					}
				}
			}
			else
			{
				rateBar.setVisibility(View.GONE);
				rlRatr.setVisibility(View.GONE);
				speaker_poll.setVisibility(View.GONE);
			}

			if (mSpeaker_BOs.get(position).getCompanyName() != null	&& mSpeaker_BOs.get(position).getCompanyName().trim().length() > 0)
			{
				viewedNext.setText(mSpeaker_BOs.get(position).getCompanyName());
				viewedNext.setVisibility(View.VISIBLE);
			}
			else
				viewedNext.setVisibility(View.GONE);

			// Unlike the company name, the job title has no null check, so it must be non-null.
			if (mSpeaker_BOs.get(position).getJobTitle().trim().length() > 0)
			{
				joblTitle.setVisibility(View.VISIBLE);
				joblTitle.setText(mSpeaker_BOs.get(position).getJobTitle());
			}
			else
				joblTitle.setVisibility(View.GONE);

			imageLoader.DisplayImage(mSpeaker_BOs.get(position).getPhotoGuid(), AgendaDetails.this, listIcon);

			// The comment count is a string. Exactly "1" gets the singular label. Empty or "0"
			// leaves the label hidden.
			if(mSpeaker_BOs.get(position).getCommentCount()!=null && mSpeaker_BOs.get(position).getCommentCount().trim().length()>0 && !mSpeaker_BOs.get(position).getCommentCount().equalsIgnoreCase("0"))
			{	
				if(mSpeaker_BOs.get(position).getCommentCount().trim().equals("1"))
					commentCount.setText(mSpeaker_BOs.get(position).getCommentCount()+ " Comment ");
				else
					commentCount.setText(mSpeaker_BOs.get(position).getCommentCount()+ " Comments");
				commentCount.setVisibility(View.VISIBLE);
			}
			else
			{
			    commentCount.setText("0 Comments");	
			    // INVISIBLE rather than GONE keeps the row layout the same whether or not comments
			    // exist.
			    commentCount.setVisibility(View.INVISIBLE);
			}

			speaker_poll.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0) 
				{
					if(mSpeaker_BOs.get(position).getpKPersonId().trim().equals(UservaluesModel.getLoginUserValues().getUserId()))
					Utils.showAlertDialog(AgendaDetails.this, R.string.pollsame);	
					else
					{
						if(NetworkCheck.CheckNetwork(getApplicationContext()))
						new GetAllPollsBySpeakerIdTask(AgendaDetails.this, mSpeaker_BOs.get(position).getpKPersonId().trim(),mSpeaker_BOs.get(position).getPersonName().trim(),"AGENDASPEAKER").execute();
						else
						    Utils.showToast(AgendaDetails.this, R.string.networkmessage);
					}	
				}
			});

			// Ratings are parsed only for visible bars. For those rows getRating must hold a
			// numeric string, or parseFloat throws.
			if(rateBar.getVisibility()!= View.GONE)
			rateBar.setRating(Float.parseFloat(mSpeaker_BOs.get(position).getRating()));

			rateBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
			{
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser)
				{
					String trans="UPDATE";
					// Only user drags send a request. Programmatic setRating calls pass false and
					// are ignored.
					if (fromUser)
					{
						// A stored rating of "0" means nothing was rated yet, so the server gets
						// an INSERT. Otherwise it gets an UPDATE.
						if(mSpeaker_BOs.get(position).getRating().trim().equals("0"))
							trans="INSERT";

						if(NetworkCheck.CheckNetwork(getApplicationContext()))
						{
						// The rating is cast to int, so a half-star value like 3.5 is sent as 3.
						new InsertSessionSpeakerRatingTask(AgendaDetails.this,mSpeaker_BOs.get(position).getpKPersonId(), mSpeaker_BOs.get(position).getfKNewsAndEventsId(), (int)rating, trans,position).execute();	
						}
						else
						{
							Utils.showToast(AgendaDetails.this, R.string.networkmessage);
						}
						
					}
				}
			});
			
			rLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) 
				{
					if(mSpeaker_BOs.get(position).getpKPersonId().equals("-1"))
						Utils.showToast(AgendaDetails.this, "you can't view the admin profile.");
					else
					{
						PeopleDescription.fknameid=mSpeaker_BOs.get(position).getpKPersonId();
						if(NetworkCheck.CheckNetwork(getApplicationContext()))
						{
							isAnotherActivityCalled=true;
							new GetPersonDetailsTask(AgendaDetails.this,
									mSpeaker_BOs.get(position).getpKPersonId(),
									mSpeaker_BOs.get(position).getpKCompanyId(),
									11).execute();
						}
						else
						{
							Utils.showToast(AgendaDetails.this, R.string.networkmessage);
						}
					}				
				}
			});

			lv.addView(rowView1);
			// A divider follows every row, including the last.
			View lineView = new View(AgendaDetails.this);
			// divider between rows
			lineView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(
					R.dimen.divider_height)));
			lineView.setBackgroundColor(getResources().getColor(R.color.gray));
			lv.addView(lineView);
		}

	}

}
