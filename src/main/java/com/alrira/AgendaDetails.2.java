package com.alrira;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;
import com.alrira.asynctask.InsertTrackViewerTask;
import com.alrira.bo.Agenda_BO;
import com.alrira.db.DatabaseHandler;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.CalendarUtils;
import com.alrira.utils.Utils;
import java.util.ArrayList;

import alrira.com.aesp.R;

/** Gives the details of agenda item. */
public class AgendaDetails extends BaseFragmentActivity {
	private RelativeLayout descView;
	private LinearLayout lv, comment_list, surveyView, surveyQuestionsView, comment_layout;
	private ScrollView scrollView;
	private Button addToFavorite, setReminder,  addToSchedule, like, add_notes;
	private TextView title, track, Location, duration, timeduration, description, no_results, sessionType, sessionTag, sessionCategory, sessionLevel, sessionAudience;
	private EditText searchkey;
	private TabHost tabHost;
	private HorizontalScrollView horizontalScrollView;
	private DatabaseHandler dbHandler;
	static String calendarId = "";
	public static Agenda_BO agenda_BO = null;
	private boolean isReminderAdded = false;
	public static int sideListSelectedPosition = 0;
	private TextView surveyHeadingView,pollText;
	private StringBuffer optionsXMLData,textXMLData,commentsXMLData;
	private Button submit;
	private ArrayList<String> mQuestionId = new ArrayList<String>();
	private ArrayList<Boolean> isMandatory = new ArrayList<Boolean>();
	private TextView disclaimerTextView;
	private ArrayList<String> tabItems;
	private int totalmandatoryQuestions;
	@SuppressLint("NewApi") 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			new MenudrawerSupport().intializeMenudrawer(this, R.layout.agendadetaillatest);
			if (Build.VERSION.SDK_INT > 9) {
				// Lifts every StrictMode check for this thread, so the disk and network work done
				// during setup on the UI thread is not flagged. The check only runs on API levels
				// above 9.
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
			((TextView) findViewById(R.id.jujamatitle)).setText("Session Details");
			new TrackDetails(AgendaDetails.this,"Session Details");
			// agenda_BO is a static field that the caller must set before starting this activity.
			// If it is null, this line throws into the outer catch, and the screen is left without
			// any of the views wired below.
			new InsertTrackViewerTask(agenda_BO.getPkNewsAndEventsId(), "ViewSession", "Insert").execute();

			loadRemindersdata();
			loadTabItems();

			dbHandler = new DatabaseHandler(this, null);
			
			/* Back button functionality */
			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					onBackPressed();

				}
			});

			/* Home button functionality */
			ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
			homeButton.setVisibility(View.VISIBLE);
			homeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Clears the static state that carries over between openings of this screen,
					// so the next session shown does not inherit this session's calendar id,
					// reminder flag or tab position.
					calendarId = "0";
					isReminderAdded = false;
					sideListSelectedPosition = 0;
					startActivity(new Intent(AgendaDetails.this, HomeScreen.class));
				}
			});

			title = (TextView) findViewById(R.id.to);
			title.setText(Utils.convertHTMLTEXT(agenda_BO.getTitle()));

			duration = (TextView) findViewById(R.id.subject);
			timeduration = (TextView) findViewById(R.id.time);

			pollText = (TextView) findViewById(R.id.poll);
			pollText.setVisibility(View.GONE);
			scrollView = (ScrollView) findViewById(R.id.scrollView);
			try {
				duration.setText(Html.fromHtml("<b>Date: </b>"+agenda_BO.getFormatedDate()));
				if(agenda_BO.getEndTime() != null && agenda_BO.getEndTime().length() > 0)
				{
					timeduration.setText(Html.fromHtml("<b>Time: </b>"+agenda_BO.getStartTime().trim() + " - " + agenda_BO.getEndTime().trim()));

				}
				else{
					timeduration.setText(Html.fromHtml("<b>Time: </b>"+agenda_BO.getStartTime().trim()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Location = (TextView) findViewById(R.id.location);
			if(agenda_BO.getLocation().trim().equals("")){
				Location.setVisibility(View.GONE);
			}
			else{
				Location.setText(Html.fromHtml("<b>Location: </b>"+agenda_BO.getLocation()));
				Location.setVisibility(View.VISIBLE);
			}

			track = (TextView) findViewById(R.id.track);
			if (agenda_BO.getTrackName().trim().length()>0) {
				track.setText(Html.fromHtml("<b>Track: </b>"+agenda_BO.getTrackName().trim()));
				track.setVisibility(View.VISIBLE);

			} else {
				track.setVisibility(View.GONE);
			}
			sessionType = (TextView)findViewById(R.id.sessiontype);
			sessionTag = (TextView)findViewById(R.id.sessiontag);
			sessionCategory = (TextView)findViewById(R.id.sessioncategory);
			sessionLevel = (TextView)findViewById(R.id.sessionlevel);
			sessionAudience = (TextView)findViewById(R.id.sessionaudience);
			if(agenda_BO.getSessionTypes().trim().length()>0){
				sessionType.setVisibility(View.VISIBLE);
				sessionType.setText(Html.fromHtml("<b>Type(s):</b> "+ agenda_BO.getSessionTypes()));
			}
			else {
				sessionType.setVisibility(View.GONE);

			}
			if(agenda_BO.getSessionLevels().trim().length() > 0){
				sessionLevel.setVisibility(View.VISIBLE);
				sessionLevel.setText(Html.fromHtml("<b>Level(s):</b> "+ agenda_BO.getSessionLevels()));
			}
			else{
				sessionLevel.setVisibility(View.GONE);
			}

			if(agenda_BO.getSesisonAudience().trim().length() > 0)
			{
				sessionAudience.setVisibility(View.VISIBLE);
				sessionAudience.setText(Html.fromHtml("<b>Audience:</b> "+ agenda_BO.getSesisonAudience()));
			}
			else
			{
				sessionAudience.setVisibility(View.GONE);
			}

			if(agenda_BO.getSesisonCategories().trim().length() > 0)
			{
				sessionCategory.setVisibility(View.VISIBLE);
				sessionCategory.setText(Html.fromHtml("<b>Category:</b> "+ agenda_BO.getSesisonCategories()));
			}
			else{
				sessionCategory.setVisibility(View.GONE);
			}

			if(agenda_BO.getSesisonTags().trim().length() > 0)
			{
				sessionTag.setVisibility(View.VISIBLE);
				sessionTag.setText(Html.fromHtml("<b>Tag(s):</b> "+ agenda_BO.getSesisonTags()));
			}
			else{
				sessionTag.setVisibility(View.GONE);
			}



			// A calendarId left over from earlier is used as it is when it is neither empty nor
			// "0". Otherwise it is looked up in the local database and kept only if the device
			// calendar still holds that event. If the event is gone, the id is reset to "" so no
			// reminder state is shown for it.
			if(!calendarId.trim().equals("") && !calendarId.equals("0")){
				if(CalendarUtils.getCalendarEventReminders(getContentResolver(), calendarId).size() > 0)
					isReminderAdded = true;
			}
			else{
				calendarId = dbHandler.getCalendarIdByEventId(agenda_BO.getPkNewsAndEventsId(),"Agenda",UservaluesModel.getLoginUserValues().getFkConferenceId(),"");
				if(!calendarId.trim().equals("") && !calendarId.trim().equals("0")){
					if(CalendarUtils.getAllEventIdsFromCalendar(getContentResolver()).contains(calendarId))
					{
						if(CalendarUtils.getCalendarEventReminders(getContentResolver(), calendarId).size() > 0)
							isReminderAdded = true;
					}else
						calendarId = "";
				}
			}	

			/* View controllers for tab contents */
			surveyHeadingView = (TextView)findViewById(R.id.surveyheading);
			lv = (LinearLayout) findViewById(R.id.listContent);
			comment_list = (LinearLayout) findViewById(R.id.comment_listContent);
			descView = (RelativeLayout) findViewById(R.id.descDetails);
			surveyView = (LinearLayout) findViewById(R.id.surveyquestions);
			surveyQuestionsView = (LinearLayout) findViewById(R.id.listContainer);
			comment_layout = (LinearLayout) findViewById(R.id.comment_layout);
			no_results = (TextView) findViewById(R.id.no_results);
			description = (TextView) findViewById(R.id.desc);
			// A summary containing "anyType{}" counts as having no summary, the same as an empty
			// one.
			if(!agenda_BO.getSummary().equals("") && !agenda_BO.getSummary().contains("anyType{}")){
				description.setText(Utils.convertHTMLTEXT(agenda_BO.getSummary()));
			}
			else{
				description.setText("No data found.");	
			}
			descView.setVisibility(View.GONE);
			searchkey = (EditText) findViewById(R.id.searchkey);
			/* Add notes button functionality */
			add_notes = (Button)findViewById(R.id.addnotesButton);

			add_notes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showAlertForAddNotes(-1,"Session");
				}
			});
			addToSchedule = (Button) findViewById(R.id.addtoschedule);
			setReminder = (Button) findViewById(R.id.reminder);
			like = (Button) findViewById(R.id.like);
			addToFavorite = (Button) findViewById(R.id.favorites);
			
			// When app settings are null, none of these three checks hides a button, so notes,
			// favorites, schedule and reminder all stay visible.
			if(UservaluesModel.getLoginUserValues().getAppSettings()!=null
					&&!UservaluesModel.getLoginUserValues().getAppSettings().isNotesEnabled())
			{
				add_notes.setVisibility(View.GONE);
			}

			if(UservaluesModel.getLoginUserValues().getAppSettings()!=null
					&&!UservaluesModel.getLoginUserValues().getAppSettings().isFavoritesEnabled())
			{
				addToFavorite.setVisibility(View.GONE);
			}

			if(UservaluesModel.getLoginUserValues().getAppSettings()!=null
					&&!UservaluesModel.getLoginUserValues().getAppSettings().isAddToPersonalScheduleEnabled())
			{
				addToSchedule.setVisibility(View.GONE);
				setReminder.setVisibility(View.GONE);
			}

			//set image icons and text from the model object
			if(agenda_BO.getIsAddedSchedule()>0||agenda_BO.getIsAddedtoScheduleQueue()>0) {
				addToSchedule.setText("- Schedule");
				addToSchedule.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.delete_personalagenda,0,0);
			} else {
				addToSchedule.setText("Add to Schedule");
				addToSchedule.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.add_personal_agenda,0,0);
			}



			addToSchedule.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showAlertForAddorRemoveSchedule();
				}
			});

			if(isReminderAdded) {
				setReminder.setText("- Reminder");
				setReminder.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.alert_remove,0,0);
			} else {
				setReminder.setText("Set a Reminder");
				setReminder.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.alert_add,0,0);
			}
			setReminder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showAlerttForReminderAddorRemove();

				}
			});
			
			// The favorite flag is compared as the string "1", so any other value, including
			// "true", shows the add state.
			if(agenda_BO.getIsAddedToFav().equals("1")) {
				addToFavorite.setText("- Favorites");
				addToFavorite.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.people_remove_fav,0,0);
			} else {
				addToFavorite.setText("Add to Favorites");
				addToFavorite.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.people_add_fav,0,0);
			}

			addToFavorite.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showAlertForManageFavorites();

				}
			});

			findViewById(R.id.checkin).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showAlertForCheckinorCheckOut();

				}
			});

			findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showActionviewAlertForAddorRemove(v);

				}
			});


			disclaimerTextView = (TextView)findViewById(R.id.disclaimerText);

			submit = (Button) findViewById(R.id.submit);
			submit.setVisibility(View.GONE);

			submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						/* Construct the xml data to be sent to server */
						boolean checking = false, isCheckbox_avail = false, mandatory = false;
						int i;
						ArrayList<Integer> checkboxData = new ArrayList<Integer>();
						String qId="";
						optionsXMLData = new StringBuffer();
						textXMLData = new StringBuffer();
						commentsXMLData = new StringBuffer();
						optionsXMLData.append("<Survey><Options>");
						textXMLData.append("<Survey><Options>");
						commentsXMLData.append("<Survey><Options>");

						// The children of surveyQuestionsView are read in order: each question
						// TextView is followed by its answer widgets. qId and mandatory keep the
						// values of the last question seen, and that question is what each answer
						// widget is filed under.
						for(i=0;i<surveyQuestionsView.getChildCount();i++){
							/* a TextView without the "commenttitle" tag is a question and carries the question id */
							if(surveyQuestionsView.getChildAt(i).getClass().toString().contains("android.widget.TextView")){
								if(surveyQuestionsView.getChildAt(i).getTag() == null ||
										(!surveyQuestionsView.getChildAt(i).getTag().equals("commenttitle")))
								{
									qId =  String.valueOf(surveyQuestionsView.getChildAt(i).getId());
									// indexOf returns -1 when the view id is not in mQuestionId.
									// isMandatory.get(-1) then throws, the catch below swallows
									// it, and nothing is submitted.
									int position = mQuestionId.indexOf(qId.trim());
									if(isMandatory.get(position))
										mandatory = true;
									else
										mandatory = false;
									// checking records whether any answer widget followed the
									// previous question. The first child (i == 0) has no previous
									// question, so it is skipped.
									if((!checking) && i != 0 && mandatory){
										Utils.showToast(AgendaDetails.this,"Please fill all the mandatory fields.");
										return;
									}
									checking = false;
								}
							}

							else if(surveyQuestionsView.getChildAt(i).getClass().toString().contains("android.widget.RadioGroup")){
								RadioGroup group = (RadioGroup) surveyQuestionsView.getChildAt(i);
								int id = group.getCheckedRadioButtonId();
								// getCheckedRadioButtonId returns -1 when no option is chosen.
								// Otherwise the checked button's view id is sent as the
								// SurveyOptionId.
								if(id == -1 && mandatory)
								{
									Utils.showToast(AgendaDetails.this, "Please fill all the mandatory fields.");
									return;

								}
								checking = true;
								optionsXMLData.append("<Option PersonId=\"" + Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()) + "\" SurveyQuestionId=\"" + qId + "\" SurveyOptionId=\""+ id +"\" />");

							}
							else if(surveyQuestionsView.getChildAt(i).getClass().toString().contains("android.widget.CheckBox")){
								isCheckbox_avail = true;
								CheckBox cb = (CheckBox) surveyQuestionsView.getChildAt(i);
								if(cb.isChecked())
								{
									checkboxData.add(surveyQuestionsView.getChildAt(i).getId());
									optionsXMLData.append("<Option PersonId=\"" + Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()) +"\" SurveyQuestionId=\"" + qId + "\" SurveyOptionId=\""+ surveyQuestionsView.getChildAt(i).getId()+"\" />");
								}
								// For a question that is not mandatory, a 0 is added so that
								// checkboxData is not empty. Without it, a survey whose only
								// unchecked boxes belong to optional questions would be rejected
								// at the size check below.
								if(!mandatory)
									checkboxData.add(0);
								checking = true;
							}

							else if(surveyQuestionsView.getChildAt(i).getClass().toString().contains("android.widget.EditText")){
								EditText et= (EditText) surveyQuestionsView.getChildAt(i);
								if(et.getTag()!=null && et.getTag().toString().equals("comment"))
								{
									String answer_string= et.getText().toString().trim();
									// The & must be replaced first, or the entities added by the
									// later replacements would be escaped a second time. For
									// example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
									answer_string= answer_string.replaceAll("\\&","&amp;");
									answer_string=answer_string.replaceAll("\"", "&quot;");
									answer_string=answer_string.replaceAll("\\<","&lt;");
									answer_string=answer_string.replaceAll("\\>","&gt;");								
									commentsXMLData.append("<Comments PersonId=\"" + Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()) + "\" SurveyQuestionId=\"" + qId + "\" Comment=\"" + answer_string + "\" />");
									checking = true;
								}
								else
								{
									//a mandatory text answer must not be empty
									if(mandatory&&et.getEditableText().toString().trim().length()==0)
									{
										Utils.showToast(AgendaDetails.this, "Please fill all the mandatory fields.");
										return;
									}
									String answer_string= et.getText().toString().trim();
									answer_string= answer_string.replaceAll("\\&","&amp;");
									answer_string=answer_string.replaceAll("\"", "&quot;");
									answer_string=answer_string.replaceAll("\\<","&lt;");
									answer_string=answer_string.replaceAll("\\>","&gt;");
									textXMLData.append("<Option PersonId=\"" + Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()) +"\" SurveyQuestionId=\""+ qId + "\" AnswerText=\"" + answer_string
											+ "\" />");
									checking = true;
								}
							}
						}
						optionsXMLData.append("</Options></Survey>");
						textXMLData.append("</Options></Survey>");
						commentsXMLData.append("</Options></Survey>");
						// The count of answered mandatory questions is only checked when the
						// survey has at least one checkbox. Without checkboxes, the per-widget
						// checks above are the only gate before sending.
						if(isCheckbox_avail){
							if(checkboxData.size()>0){
								int checked = 0;
								for(i=0;i<mQuestionId.size();i++){

									// A mandatory question counts as answered when its id appears
									// anywhere in the option XML or the text XML. The survey is
									// sent only when this count equals totalmandatoryQuestions.
									if(optionsXMLData.toString().contains(mQuestionId.get(i)) && isMandatory.get(i))
									{
										checked++;
									}
									else if(textXMLData.toString().contains(mQuestionId.get(i)) && isMandatory.get(i))
									{
										checked++;
									}

								}
								if(totalmandatoryQuestions==checked)
								{
									if (NetworkCheck.CheckNetwork(getApplicationContext())) {
										new SurveyResponse().execute();
									} else {
										Utils.showToast(AgendaDetails.this, R.string.networkmessage);
									}

								}
								else
									Utils.showToast(AgendaDetails.this, "Please fill all the mandatory fields.");

							}else{
								Utils.showToast(AgendaDetails.this, "Please fill all the mandatory fields.");
							}
						}
						else
						{
							if (NetworkCheck.CheckNetwork(getApplicationContext())) {
								new SurveyResponse().execute();
							} else {
								Utils.showToast(AgendaDetails.this, R.string.networkmessage);
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			/* hide all tab contents until a tab is loaded */
			descView.setVisibility(View.GONE);
			lv.setVisibility(View.GONE);
			surveyQuestionsView.setVisibility(View.GONE);
			comment_layout.setVisibility(View.GONE);
			comment_list.setVisibility(View.GONE);
			//show the current like state
			if(agenda_BO.isLiked()) {
				like.setText("Unlike This");
				like.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.people_like,0,0);
			} else {
				like.setText("Like This");
				like.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.people_unlike,0,0);
			}

			like.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					likeOrUnlikeSession();
				}
			});

			// Fills the description content before the tabs exist, so the first tab has content
			// before any tab-change callback fires.
			loadDetails();

			/* Functionality begins for tab host */
			tabHost = (TabHost) findViewById(android.R.id.tabhost);
			horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
			tabHost.setup();

			tabHost.getTabWidget().setDividerDrawable(new ColorDrawable(getResources().getColor(R.color.tab_divider_color)));
			// The tab id is the tab label, and onTabChanged dispatches on that same text. Comments
			// shares descView with Description because the Comments tab opens another screen
			// instead of showing content here.
			for (int i = 0; i < tabItems.size(); i++) {
				if (tabItems.get(i).equalsIgnoreCase("Comments")) {
					createTab(tabItems.get(i), tabItems.get(i), descView,i);
				} else if (tabItems.get(i).equalsIgnoreCase("Description")) {
					createTab(tabItems.get(i), tabItems.get(i), descView,i);
				} else if (tabItems.get(i).equalsIgnoreCase("Eval") || tabItems.get(i).equalsIgnoreCase("Survey")) {
					createTab(tabItems.get(i), tabItems.get(i), surveyView,i);
				} else {
					createTab(tabItems.get(i), tabItems.get(i), lv,i);
				}
			}

			tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
				@Override
				public void onTabChanged(String tabId) {
					// The position is taken from the label's index in tabItems, so it stays in
					// step with the order used to create the tabs.
					sideListSelectedPosition = tabItems.indexOf(tabId);
					
					no_results.setVisibility(View.GONE);
					// The shared list container is emptied on every tab switch, before the chosen
					// tab's task fills it again.
					lv.removeAllViews();
					if (tabId.equalsIgnoreCase("Description")) {

						loadDetails();
						moveToSPecificPosition();
					} else if (tabId.equalsIgnoreCase("Speakers")) {
						if (NetworkCheck.CheckNetwork(getApplicationContext())) {
							new AgendaSpeakersTask(AgendaDetails.this,"speaker", true).execute();
						} else {
							Utils.showToast(AgendaDetails.this, R.string.networkmessage);

						}
					} else if (tabId.equalsIgnoreCase("Eval") || tabId.equalsIgnoreCase("Survey")) {
						if (NetworkCheck.CheckNetwork(getApplicationContext())) {
							new GetSurveyList(AgendaDetails.this,true).execute();
						} else {
							Utils.showToast(AgendaDetails.this, R.string.networkmessage);
						}
					} else if (tabId.equalsIgnoreCase("Presentations")) {
						if (NetworkCheck.CheckNetwork(getApplicationContext())) {
							new PresentationsTask().execute();
						} else {
							Utils.showToast(AgendaDetails.this, R.string.networkmessage);

						}
					} else if (tabId.equalsIgnoreCase("Comments")) {
						AgendaComment.clearAllValues();
						AgendaComment.agendaBo = agenda_BO;
						startActivity(new Intent(AgendaDetails.this,AgendaComment.class));
						// Switches back to the first tab so Comments does not stay selected after
						// the comment screen opens. If the first tab is a different one, this runs
						// onTabChanged again for it.
						tabHost.setCurrentTab(0);
					} else if (tabId.equalsIgnoreCase("Notes")) {
						if (NetworkCheck.CheckNetwork(getApplicationContext())) {
							new GetSessionNotesTask(AgendaDetails.this, agenda_BO.getPkNewsAndEventsId(), true).execute();
						} else {
							Utils.showToast(AgendaDetails.this, R.string.networkmessage);
						}
					} else if (tabId.equalsIgnoreCase("Sponsors")) {
						if (NetworkCheck.CheckNetwork(getApplicationContext())) {
							new GetSponorsBySessionIdTask().execute();
						} else {
							Utils.showToast(AgendaDetails.this, R.string.networkmessage);
						}
					} else if (tabId.equalsIgnoreCase("Who is Attending")) {
						if (NetworkCheck.CheckNetwork(getApplicationContext())) {
							new AgendaSpeakersTask(AgendaDetails.this,"attendee", true).execute();
						} else {
							Utils.showToast(AgendaDetails.this, R.string.networkmessage);
						}
					} else if (tabId.equalsIgnoreCase("Videos")) {
						if (NetworkCheck.CheckNetwork(getApplicationContext())) {
							new GetGetAgendaVideosTask(agenda_BO.getPkNewsAndEventsId()).execute();
						} else {
							Utils.showToast(AgendaDetails.this, R.string.networkmessage);
						}
					}
					else if(tabId.equalsIgnoreCase("Abstracts"))
					{
						if(NetworkCheck.CheckNetwork(getApplicationContext())) {
							new GetAgendaAbstractsTask().execute();
						}else
						{
							Utils.showToast(AgendaDetails.this, R.string.networkmessage);
						}
					}

					centerTabItem();
				}
			});
			// Posted so that the scroll runs after layout has finished. Without it, the view can
			// stay scrolled down where the newly filled content pushed it.
			scrollView.post(new Runnable() {

				@Override
				public void run() {
					scrollView.fullScroll(ScrollView.FOCUS_UP);

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
