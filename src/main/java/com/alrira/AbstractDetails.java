/*
 * Shows one abstract taken from the static abstractDetailBO, which a caller must assign before
 * starting the activity. onCreate fills the metadata rows. It then presents the abstract text in
 * one of three ways chosen by its type: a link to an attachment, a link to a web page, or inline
 * HTML in a WebView. bindSessions lists the abstract's sessions in a second tab, and tapping a
 * session writes AgendaDetails static fields before fetching that session. Those static fields,
 * together with isFromAgendaDetails and amCount, carry navigation state between this screen and
 * AgendaDetails.
 */
package com.alrira;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alrira.asynctask.DownloadPresentationFilesTask;
import com.alrira.asynctask.GetSessionDetailsByIdTask;
import com.alrira.bo.AbstractDetail_BO;
import com.alrira.bo.Abstract_BO;
import com.alrira.bo.Agenda_BO;
import com.alrira.utils.Utils;

import alrira.com.aesp.R;

public class AbstractDetails extends BaseFragmentActivity
{
	/**
	 * Abstract pulled out of abstractDetailBO in onCreate; the click listeners read it later, so
	 * it must stay set for the life of the activity.
	 */
	private Abstract_BO abstractBO;
	/**
	 * Read when a session row is tapped: while true, AgendaDetails.cmgfrm is left as it is instead
	 * of being set to "abstractdetails".
	 */
	public static boolean isFromAgendaDetails=false;
	/**
	 * Shared input for this screen, read in onCreate and again in bindSessions; if it is null the
	 * first read throws, the catch in onCreate logs it, and nothing after that point is bound.
	 */
	public static AbstractDetail_BO abstractDetailBO;
	private ScrollView scrollView;
	private LinearLayout sessionsLayout;
	private TabHost tabHost;
	/**
	 * Compared with 1 in onBackPressed to decide whether AgendaDetails.cmgfrm is cleared on
	 * leaving.
	 */
	public static int amCount=0;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			// Inflates the abstractdetails layout inside the menu drawer, so every findViewById
			// below depends on this running first.
			new MenudrawerSupport().intializeMenudrawer(this, R.layout.abstractdetails);

			((TextView) findViewById(R.id.jujamatitle)).setText("Abstract Details");

			ImageView back = (ImageView) findViewById(R.id.backButton);
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					onBackPressed();
				}
			});

			ImageView home = (ImageView) findViewById(R.id.homeButton);
			home.setVisibility(View.VISIBLE);
			home.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					startActivity(new Intent(AbstractDetails.this,HomeScreen.class));
				}
			});

			abstractBO=abstractDetailBO.getAbstract_bo();
			((TextView) findViewById(R.id.title)).setText(abstractBO.getTitle());

			TextView date=(TextView)findViewById(R.id.date);
			TextView time=(TextView)findViewById(R.id.time);
			TextView author=(TextView)findViewById(R.id.author);
			TextView company=(TextView)findViewById(R.id.company);
			TextView abstractNumber=(TextView)findViewById(R.id.abstractNumber);
			TextView presentationNumber=(TextView)findViewById(R.id.presentationNumber);
			TextView posterBoardNumber=(TextView)findViewById(R.id.posterBoardNumber);
			TextView keyword=(TextView)findViewById(R.id.keyword);


			// Each metadata row below is filled and shown only when its trimmed value is
			// non-empty; otherwise the view keeps the visibility its layout gives it.
			if (abstractBO.getCreationMoment().trim().length()>0) {
				date.setText(Utils.convertHTMLTEXT("<b>Date: </b>"+abstractBO.getCreationMoment()));
				date.setVisibility(View.VISIBLE);
			}

			// The row is shown when either time exists: start "09:00" with end "10:30" reads
			// "Time: 09:00 - 10:30", no end reads "Time: 09:00", and only an end reads "Time:  -
			// 10:30".
			if (abstractBO.getStartTime().trim().length()>0 || abstractBO.getEndTime().trim().length()>0) {
				if (abstractBO.getEndTime().trim().length()>0) {
					time.setText(Utils.convertHTMLTEXT("<b>Time: </b>"+abstractBO.getStartTime()+" - "+abstractBO.getEndTime().trim()));
				} else {
					time.setText(Utils.convertHTMLTEXT("<b>Time: </b>"+abstractBO.getStartTime()));
				}
				time.setVisibility(View.VISIBLE);
			}

			if (abstractBO.getAuthor().trim().length()>0) {
				author.setText(Utils.convertHTMLTEXT("<b>Author: </b>"+abstractBO.getAuthor()));
				author.setVisibility(View.VISIBLE);
			}

			if (abstractBO.getCompany().trim().length()>0) {
				company.setText(Utils.convertHTMLTEXT("<b>Company: </b>"+abstractBO.getCompany()));
				company.setVisibility(View.VISIBLE);
			}

			if (abstractBO.getAbstractNumber().trim().length()>0) {
				abstractNumber.setText(Utils.convertHTMLTEXT("<b>Abstract Number: </b>"+abstractBO.getAbstractNumber()));
				abstractNumber.setVisibility(View.VISIBLE);
			}

			if (abstractBO.getPresentationNumber().trim().length()>0) {
				presentationNumber.setText(Utils.convertHTMLTEXT("<b>Presentation Number: </b>"+abstractBO.getPresentationNumber()));
				presentationNumber.setVisibility(View.VISIBLE);
			}

			if (abstractBO.getPosterBoardNumber().trim().length()>0) {
				posterBoardNumber.setText(Utils.convertHTMLTEXT("<b>Poster Board Number: </b>"+abstractBO.getPosterBoardNumber()));
				posterBoardNumber.setVisibility(View.VISIBLE);
			}

			if (abstractBO.getKeywords().trim().length()>0) {
				keyword.setText(Utils.convertHTMLTEXT("<b>Keywords: </b>"+abstractBO.getKeywords()));
				keyword.setVisibility(View.VISIBLE);
			}

			// Progress bar shared by both WebView callbacks below: the chrome client feeds it
			// percentages and the view client decides when to show or hide it.
			final ProgressBar dialog=(ProgressBar)findViewById(R.id.progressBar);

			final WebView webView = (WebView) findViewById(R.id.webview);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setBuiltInZoomControls(false);

			webView.setWebChromeClient(new WebChromeClient(){
				@Override
				public void onProgressChanged(WebView view, int progress) {
					dialog.setProgress(progress);

				}

			});
			// Tracks redirects so the progress bar is hidden only once the final page has loaded
			webView.setWebViewClient(new WebViewClient() {
				// loadingFinished is false while a page is loading; redirect marks that a new URL
				// was requested before the current load finished.
				Boolean loadingFinished = true;
				Boolean redirect = false;

				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					dialog.setVisibility(View.VISIBLE);
					loadingFinished = false;
					super.onPageStarted(view, url, favicon);
				}

				// Trace: page A starts (loadingFinished false), A asks for B (redirect true), A
				// finishes with redirect set, so the bar stays and redirect resets; B finishes,
				// loadingFinished becomes true and the bar hides. Without the flag the bar would
				// disappear at A's finish.
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);

					if (!redirect) {
						loadingFinished = true;
					}

					if (loadingFinished && !redirect) {
						// HIDE LOADING IT HAS FINISHED
						dialog.setVisibility(View.GONE);
					} else {
						redirect = false;
					}

				}

				// Any load error hides the progress bar and shows a toast.
				public void onReceivedError ( WebView view, int errorCode, String description, String failingUrl ) {
					dialog.setVisibility(View.GONE);
					Utils.showToast(getApplicationContext(),"Error while loading link.");
				}

				// Every link followed inside the WebView is loaded into the same view, and
				// returning true tells the WebView the host handled it; a request arriving before
				// the current page finished is counted as a redirect.
				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					if (!loadingFinished) {
						redirect = true;
					}

					loadingFinished = false;
					view.loadUrl(url);
					return true;
				}
			});
			TextView text=(TextView)findViewById(R.id.text);

			// A null or blank abstract text skips all three presentations and shows nodataLayout
			// instead.
			if (abstractBO.getAbstractText() != null && abstractBO.getAbstractText().trim()
					.length() > 0) {
				// The type decides presentation: "Attachment" makes the text a tappable document
				// link, "url" or "link" a tappable web link, and any other type is rendered as
				// HTML in the WebView.
				if (abstractBO.getAbstractType().equalsIgnoreCase("Attachment")) {
					text.setText(Utils.convertHTMLTEXT("<font color='#004b85'>"+(abstractBO.getAbstractText())+"</font>"));
					text.setVisibility(View.VISIBLE);

					text.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (NetworkCheck.CheckNetwork(AbstractDetails.this)) {
								// ReadDocument takes its inputs from these static fields, so they
								// are written before it can be started.
								ReadDocument.pdf=abstractBO.getAbstractText();
								ReadDocument.am_count=0;
								ReadDocument.headerString=abstractBO.getTitle();
								// Files ending in .docx, .xlsx or .pptx go through
								// DownloadPresentationFilesTask; any other attachment opens
								// ReadDocument directly.
								if (abstractBO.getAbstractText().trim().endsWith(".docx") || abstractBO.getAbstractText().trim().endsWith(".xlsx") || abstractBO.getAbstractText().trim().endsWith(".pptx")) {
									new DownloadPresentationFilesTask(AbstractDetails.this, abstractBO.getAbstractText().trim(), false).execute();
								} else {
									startActivity(new Intent(getApplicationContext(),ReadDocument.class));
								}
							} else {
								Utils.showNetworkOfFAlert(AbstractDetails.this);
							}
						}
					});
				} else if(abstractBO.getAbstractType().trim().equalsIgnoreCase("url") || abstractBO.getAbstractType().trim().equalsIgnoreCase("link")) {
					text.setText(Utils.convertHTMLTEXT("<font color='#004b85'>"+(abstractBO.getAbstractText())+"</font>"));
					text.setVisibility(View.VISIBLE);
					text.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							if (NetworkCheck.CheckNetwork(AbstractDetails.this)) {
								// FloorPlan is configured through static fields, including
								// isShowHome, before the web link is opened in it.
								FloorPlan.pdf=abstractBO.getAbstractText();
								FloorPlan.am_count=11;
								FloorPlan.headerString=abstractBO.getTitle();
								FloorPlan.isShowHome=true;
								startActivity(new Intent(getApplicationContext(),FloorPlan.class));
							} else {
								Utils.showNetworkOfFAlert(AbstractDetails.this);
							}
						}
					});

				} else {
					dialog.setVisibility(View.VISIBLE);
					// Wraps the abstract HTML in a page that caps images at the view width and
					// takes its font size from the text_size integer resource; the bar is shown
					// first and hidden by the view client once loading ends.
					String htmlString = "<html><style> img { max-width:100% !important; }</style><body style=\"font-size: "+getResources().getInteger(R.integer.text_size)+"px; color:#646464; font-family: TrebuchetMS; max-width: 100%;\"><"
							+ "div style=\"width: 100%; padding: 2px;\">"
							+ "<span id='cphMain_lblDescription'>"
							+ abstractBO
							.getAbstractText()
							+ "</span></div></body></html>";
					webView.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null);
					webView.setVisibility(View.VISIBLE);

				}

			} else {
				findViewById(R.id.nodataLayout).setVisibility(View.VISIBLE);
			}
			// bindSessions needs sessionsLayout, and moveToSPecificPosition needs scrollView and
			// tabHost, so these lookups come before the session list is built and before tab
			// events can fire.
			scrollView=(ScrollView)findViewById(R.id.scrollView);
			sessionsLayout=(LinearLayout)findViewById(R.id.sessions_list);
			bindSessions();
			tabHost = (TabHost) findViewById(android.R.id.tabhost);
			// A TabHost found by id must have setup() called before any tab is added.
			tabHost.setup();

			TabWidget tabWidget = tabHost.getTabWidget();

			Drawable divider = new ColorDrawable(getResources().getColor(R.color.tab_divider_color));
			tabWidget.setDividerDrawable(divider);

			// Both tabs reuse views already in the layout, so each content factory only looks its
			// view up by id.
			tabHost.addTab(tabHost.newTabSpec("Details").setIndicator(Utils.gettab("Details",0,this)).setContent(new TabHost.TabContentFactory() {
				@Override
				public View createTabContent(String arg0) {
					return AbstractDetails.this.findViewById(R.id.details_layout);
				}
			}));
			tabHost.addTab(tabHost.newTabSpec("Sessions").setIndicator(Utils.gettab("Sessions",1,this)).setContent(new TabHost.TabContentFactory() {
				@Override
				public View createTabContent(String arg0) {
					return AbstractDetails.this.findViewById(R.id.sessions_layout);
				}
			}));
			// Every tab switch scrolls the page so the tab bar sits at the top.
			tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

				@Override
				public void onTabChanged(String arg0) {
					moveToSPecificPosition();
				}
			});

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}





	/**
	 * Jumps to the tab bar's offset, then animates scrollY from 0 to that same offset over 500 ms,
	 * so the page is seen sliding down from the top to the tabs.
	 */
	@SuppressLint("NewApi")
	void moveToSPecificPosition()
	{
		scrollView.scrollTo(0, tabHost.getTop());
		ObjectAnimator oa = ObjectAnimator.ofInt(scrollView, "scrollY", 0,tabHost.getTop()).setDuration(500);
		oa.start();
	}


	/**
	 * Rebuilds the session list from scratch on each call, one agendaevents row per session plus a
	 * gray divider after the last; with no sessions it shows nodataTextView2 instead.
	 */
	void bindSessions()
	{
		sessionsLayout.removeAllViews();
		if(abstractDetailBO.getSessions()!=null && abstractDetailBO.getSessions().size()>0)
		{
			// Date of the previous row; a date header is drawn only when a session's date differs
			// from it, compared case-insensitively.
			String separatorValue="";
			LayoutInflater mInflater = LayoutInflater.from(this);
			for(int i=0;i<abstractDetailBO.getSessions().size();i++)
			{
				final int position=i;
				View view=mInflater.inflate(R.layout.agendaevents, null);
				TextView text = ((TextView) view.findViewById(R.id.agendaname));
				text.setTextColor(getResources().getColor(R.color.black));
				TextView number = ((TextView) view.findViewById(R.id.listname));
				TextView separator = ((TextView) view.findViewById(R.id.separator));
				view.findViewById(R.id.listcount).setVisibility(View.GONE);
				ImageView icon = ((ImageView) view.findViewById(R.id.arrowicon));
				icon.setVisibility(View.VISIBLE);
				TextView starttime = ((TextView) view.findViewById(R.id.starttime));
				starttime.setVisibility(View.VISIBLE);
				starttime.setTextColor(getResources().getColor(R.color.black));
				text.setTypeface(StaticData.typeface_bold);
				number.setTypeface(StaticData.typeface_regular);

				try {
					// Every list element is cast to Agenda_BO; a failure here or later in the
					// binding is caught per row, and the row is still added in whatever state it
					// reached.
					final Agenda_BO agenda_BO = (Agenda_BO) abstractDetailBO.getSessions().get(i);
					// The title goes through convertHTMLTEXT twice, the second time on the plain
					// text produced by the first.
					Spanned title = Utils.convertHTMLTEXT(agenda_BO.getTitle());
					text.setText(Utils.convertHTMLTEXT(title.toString()));
					if (agenda_BO.getEndTime().trim().length() > 0) {
						String endtime = agenda_BO.getEndTime();
						// A leading dash on the end time is removed so the separator is not
						// doubled: " -10:30" becomes "10:30" and shows as start, newline, dash,
						// newline, "10:30".
						if (endtime.trim().startsWith("-")) {
							endtime = endtime.trim().substring(1);
						}
						starttime.setText(agenda_BO.getStartTime() + "\n - \n" + endtime.trim());
					} else {
						starttime.setText(agenda_BO.getStartTime());
					}
					// For dates A, A, B: row 0 shows header A and gets bottom padding because row
					// 1 shares its date; row 1 hides its header and gets none because row 2
					// differs; row 2 shows header B and, being last, gets none.
					if (separatorValue.equalsIgnoreCase(agenda_BO.getDate())) {
						separator.setVisibility(View.GONE);
					} else {
						separator.setText(agenda_BO.getDate());
						separator.setVisibility(View.VISIBLE);
					}

					if (abstractDetailBO.getSessions().size() > position + 1 && ((Agenda_BO) abstractDetailBO.getSessions().get(position + 1)).getDate().equalsIgnoreCase(agenda_BO.getDate())) {
						view.findViewById(R.id.layout1).setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.divider_height));
					} else {
						view.findViewById(R.id.layout1).setPadding(0, 0, 0, 0);
					}

					separatorValue = agenda_BO.getDate();

					if (agenda_BO.getLocation().trim().length() > 0) {
						number.setVisibility(View.VISIBLE);
						number.setText(agenda_BO.getLocation().trim());
					} else {
						number.setVisibility(View.GONE);
					}
					// Tapping a session resets AgendaDetails' selected side-list position and
					// activity flag, marks this screen as the caller unless isFromAgendaDetails is
					// set, and fetches the session by its id.
					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (NetworkCheck.CheckNetwork(getApplicationContext())) {
								AgendaDetails.sideListSelectedPosition = 0;
								AgendaDetails.isAnotherActivityCalled = false;
								if (!isFromAgendaDetails) {
									AgendaDetails.cmgfrm = "abstractdetails";
								}
								new GetSessionDetailsByIdTask(AbstractDetails.this, agenda_BO.getPkNewsAndEventsId(), false).execute();
							} else {
								Utils.showNetworkOfFAlert(AbstractDetails.this);
							}
						}
					});

					// Each row gets a vertical strip of the default track color, track_color_width
					// wide and as tall as the row.
					View view2 = new View(this);
					view2.setLayoutParams(new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.track_color_width), ViewGroup.LayoutParams.MATCH_PARENT));
					view2.setBackgroundColor(getResources().getColor(R.color.track_color_default));
					((LinearLayout)view.findViewById(R.id.track_color_layout)).addView(view2);

				} catch (Exception e) {
					e.printStackTrace();
				}
				sessionsLayout.addView(view);
				if(i==abstractDetailBO.getSessions().size()-1)
				{
					View view2=new View(this);
					view2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.divider_height)));
					view2.setBackgroundColor(getResources().getColor(R.color.gray));
					sessionsLayout.addView(view2);
				}
			}

		}
		else
		{
			findViewById(R.id.nodataTextView2).setVisibility(View.VISIBLE);
		}

	}


	/**
	 * When amCount is 1, clears the caller marker that a session tap may have set, then finishes;
	 * the superclass back handling is not called.
	 */
	@Override
	public void onBackPressed() 
	{
		if(amCount==1)
		{
			if(AgendaDetails.cmgfrm.equalsIgnoreCase("abstractdetails"))
			{
				AgendaDetails.cmgfrm="";
			}
		}
		finish();
	}
	
	
	
}
