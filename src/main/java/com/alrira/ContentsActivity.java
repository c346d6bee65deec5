/*
 * Shows a paged list of conference videos from a SOAP web service. It has an "All" tab, a tab that
 * groups videos by category, and an advanced search dialog that filters by keyword and category.
 * Each load runs a VideosTask that sends the paging window (firstindex..lastindex, 15 rows at a
 * time) and the static search state, then replaces or extends mVideos and refreshes
 * VideosViewadapter. Scrolling to the end advances the window, and scrollList stays false while a
 * VideosTask runs so scrolling cannot start another page. The static selTab, advKeyword and
 * advCategoryId outlive the activity and are reset in onBackPressed; the search pair is also reset
 * by clearSearchCriteria.
 */
package com.alrira;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.fedorvlasov.lazylist.ImageLoader;
import com.alrira.asynctask.InsertTrackViewerTask;
import com.alrira.bo.Videos_BO;
import com.alrira.listener.AsyncDoneListener;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ContentsActivity extends BaseFragmentActivity implements
		AbsListView.OnScrollListener {
	/**
	 * SOAP operation names; each call uses the tempuri namespace, and the SOAPAction is that
	 * namespace with the operation name appended.
	 */
	private static final String METHOD_NAME = "GetAllContentVideos";
	private static final String METHOD_NAME1 = "GetAllVideoCategories";
	private static final String URL = "https://m.services.app.example/VideoService.asmx?wsdl";
	private ListView lv;
	private ArrayList<Videos_BO> mVideos = new ArrayList<Videos_BO>();
	private VideosViewadapter viewadapter;
	/**
	 * Inclusive 1-based row range sent as startIndex/endIndex. Every reset puts it back to 1..15,
	 * and that exact pair is how callService recognises a first page that must replace the list.
	 */
	private int firstindex = 1;
	private int lastindex = 15;
	/**
	 * False while a VideosTask runs and true after it finishes, whether or not it succeeded;
	 * onScroll loads the next page only when it is true.
	 */
	private boolean scrollList = false;
	private ImageLoader imageLoader;
	/**
	 * Total row count the service reports for the current query. It is written from the background
	 * thread in callService and read by onScroll to decide whether more pages exist.
	 */
	private int check_propertyCount;
	private TabHost tabHost;
	/**
	 * Static so the chosen tab and search criteria survive leaving and recreating the activity;
	 * selTab is "All" or "Category", and a categoryId of "0" means no category filter.
	 */
	public static String selTab = "All";
	public static String advKeyword = "";
	public static String advCategoryId = "0";
	/**
	 * Parallel lists: index i of mcatIds is the id for the spinner entry at index i of mcatNames,
	 * with "All"/"0" at index 0 once loaded.
	 */
	private ArrayList<String> mcatIds = new ArrayList<String>();
	private ArrayList<String> mcatNames = new ArrayList<String>();
	private HashMap<String, String> mTabs = new HashMap<String, String>();
	/**
	 * One flag per entry in mVideos, filled by loadSeparatorValues only for the category tab; a 1
	 * shows a category header on that row.
	 */
	private ArrayList<Integer> mSeparator = new ArrayList<Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// Inflates the content layout inside the drawer, so every findViewById below depends
			// on this call running first.
			new MenudrawerSupport().intializeMenudrawer(this,
					R.layout.contentslayout);
			new TrackDetails(this, "Content");
			lv = (ListView) findViewById(android.R.id.list);
			TextView title = (TextView) findViewById(R.id.jujamatitle);

			// Uses the configured display name for the Content tab when one exists, otherwise the
			// literal title.
			if (Utils.getTabDPNameByTitle("Content") != null) {
				title.setText(Utils.getTabDPNameByTitle("Content"));
			} else {
				title.setText("Content");
			}

			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setDrawSelectorOnTop(true);
			lv.setOnScrollListener(this);

			tabHost = (TabHost) findViewById(android.R.id.tabhost);
			tabHost.setup();
			mTabs.clear();

			tabHost.getTabWidget().setDividerDrawable(
					new ColorDrawable(getResources().getColor(
							R.color.tab_divider_color)));

			// Both tabs show the same list container; only selTab and the query sent differ
			// between them.
			addTabContent("All Content", findViewById(R.id.listContainer), 0);
			addTabContent("Content by Category",
					findViewById(R.id.listContainer), 1);

			tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

				@Override
				public void onTabChanged(String tabId) {

					// Tab ids are the indexes passed to addTabContent, so "0" is All and anything
					// else is the category tab.
					if (tabId.equalsIgnoreCase("0")) {
						selTab = "All";
					} else {
						selTab = "Category";
					}
					// Dropping the adapter makes onPostExecute build a fresh one, whose
					// constructor recomputes separators for the new tab; the list stays hidden
					// until that load finishes.
					viewadapter = null;
					lv.setVisibility(View.GONE);
					firstindex = 1;
					lastindex = 15;
					loadVideos();
				}
			});

			// Posted so it runs after the tab host is set up. It restores the tab held in the
			// static selTab and starts the first load of the screen from rows 1..15.
			tabHost.post(new Runnable() {
				@Override
				public void run() {
					if (selTab.equalsIgnoreCase("category")) {
						tabHost.setCurrentTab(1);
					} else {
						tabHost.setCurrentTab(0);
					}
					firstindex = 1;
					lastindex = 15;
					loadVideos();
				}
			});

			findViewById(R.id.homeButton).setVisibility(View.GONE);
			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					onBackPressed();
				}
			});

			ImageView advsearch = (ImageView) findViewById(R.id.search);
			advsearch.setVisibility(View.VISIBLE);
			advsearch.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// categories are fetched once, then reused for the dialog
					if (mcatIds.size() > 0) {
						showAdvanceSearchDialog();
					} else {
						// Otherwise the categories are fetched first, and that task opens the
						// dialog itself when it succeeds.
						if (NetworkCheck
								.CheckNetwork(getApplicationContext())) {
							new GetAllVideoCategoriesTask().execute();
						} else {
							Utils.showToast(ContentsActivity.this,
									R.string.networkmessage);
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts a VideosTask with the current paging window and search state when a network is
	 * available. Otherwise it only shows a toast and leaves the window as the caller set it.
	 */
	void loadVideos() {
		if (NetworkCheck.CheckNetwork(getApplicationContext())) {
			new VideosTask().execute();
		} else {
			Utils.showToast(ContentsActivity.this, R.string.networkmessage);
		}
	}

	/**
	 * Resets to the first page with no keyword or category filter and reloads; the selected tab is
	 * kept.
	 */
	void clearSearchCriteria() {
		firstindex = 1;
		lastindex = 15;
		advKeyword = "";
		advCategoryId = "0";
		loadVideos();
	}

	@SuppressWarnings("deprecation")
	void addTabContent(String tabIndicator, final View tabContent, int i) {
		tabHost.addTab(tabHost
				.newTabSpec(String.valueOf(i))
				.setIndicator(Utils.gettab(tabIndicator, i, this))
				.setContent(new TabHost.TabContentFactory() {
					@Override
					public View createTabContent(String tag) {
						return tabContent;
					}
				}));
	}

	/**
	 * Builds the search dialog from the shared advanced-search layout. It hides the name and
	 * company fields and reuses the type spinner for categories. It expects mcatIds and mcatNames
	 * to be filled, which both of its callers check first.
	 */
	void showAdvanceSearchDialog() {
		final Dialog dialog = new Dialog(this, R.style.full_screen_dialog);
		dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.peopleadvancedsearch);

		TextView title = (TextView) dialog.findViewById(R.id.jujamatitle);
		title.setText("Advanced Search");

		final EditText keyword = (EditText) dialog.findViewById(R.id.keyword);
		dialog.findViewById(R.id.company).setVisibility(View.GONE);
		dialog.findViewById(R.id.name).setVisibility(View.GONE);

		dialog.findViewById(R.id.textname).setVisibility(View.GONE);
		dialog.findViewById(R.id.companytxtview).setVisibility(View.GONE);

		keyword.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Prefills the field with the current static keyword so that reopening the dialog shows
		// the active search.
		keyword.setText(advKeyword);

		((TextView) dialog.findViewById(R.id.partype))
				.setText("Select Category:");
		Spinner catSpinner = (Spinner) dialog
				.findViewById(R.id.participationtype);

		try {
			ContextThemeWrapper cw = new ContextThemeWrapper(
					ContentsActivity.this, R.style.AlertDialogTheme);

			// Overrides both item and drop-down views so the app font is applied to all spinner
			// text.
			ArrayAdapter<String> aa = new ArrayAdapter<String>(cw,
					android.R.layout.simple_dropdown_item_1line, mcatNames) {
				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					View v = super.getView(position, convertView, parent);
					CustomFont customFont = new CustomFont();
					customFont.overrideFonts((TextView) v);
					return v;
				}

				@Override
				public View getDropDownView(int position, View convertView,
						ViewGroup parent) {
					View v = super.getDropDownView(position, convertView,
							parent);
					CustomFont customFont = new CustomFont();
					customFont.overrideFonts((TextView) v);
					return v;
				}
			};
			aa.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

			catSpinner.setAdapter(aa);

			// Selects the entry for the active category id; with the default "0" this is the "All"
			// entry at index 0.
			int index = mcatIds.indexOf(advCategoryId);

			catSpinner.setSelection(index);
		} catch (Exception e) {
			e.printStackTrace();
		}

		((TextView) dialog.findViewById(R.id.tags)).setVisibility(View.GONE);
		((Spinner) dialog.findViewById(R.id.tagspinner))
				.setVisibility(View.GONE);
		((TextView) dialog.findViewById(R.id.textname))
				.setText("Person name:");

		ImageView dialogcancel = (ImageView) dialog
				.findViewById(R.id.homeButton);
		// The header button only closes the dialog, keeping the current criteria and list.
		dialogcancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
				dialog.dismiss();
			}
		});

		Button search = (Button) dialog.findViewById(R.id.search);
		Button cancel = (Button) dialog.findViewById(R.id.cancel);

		// Cancel also clears keyword and category and reloads the first page, unlike the header
		// button.
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
				dialog.dismiss();
				clearSearchCriteria();
			}
		});

		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
				// A new search always starts again from rows 1..15, so its results replace the
				// list instead of appending.
				firstindex = 1;
				lastindex = 15;
				advKeyword = keyword.getText().toString().trim();
				// Maps the spinner position back through the parallel list, so choosing "All"
				// yields id "0".
				advCategoryId = mcatIds
						.get(catSpinner.getSelectedItemPosition());

				dialog.dismiss();
				loadVideos();
			}
		});

		// Copies the dialog's window attributes, widens them to full width and height, and applies
		// them once the dialog is showing.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		CustomFont customFont = new CustomFont();
		customFont.overrideFonts(dialog.findViewById(android.R.id.content));
		dialog.show();
		dialog.getWindow().setAttributes(lp);
	}

	/**
	 * Marks where each category group begins in mVideos. For example, categories A, A, B give
	 * flags 1, 0, 1. Because the comparison starts from an empty string, a first video whose
	 * category is empty gets 0. On the All tab the list is left empty.
	 */
	void loadSeparatorValues() {
		mSeparator.clear();

		String separatorValue = "";

		// 1 marks the first video of a new category, 0 a continuation
		if (selTab.equalsIgnoreCase("category")) {
			for (int i = 0; i < mVideos.size(); i++) {
				if (separatorValue
						.equalsIgnoreCase(mVideos.get(i).getCategory())) {
					separatorValue = mVideos.get(i).getCategory();
					mSeparator.add(0);
				} else {
					separatorValue = mVideos.get(i).getCategory();
					mSeparator.add(1);
				}
			}
		}
	}

	/**
	 * Resets all static tab and search state and returns to HomeScreen with CLEAR_TOP instead of
	 * the default back behaviour.
	 */
	@Override
	public void onBackPressed() {
		selTab = "All";
		advKeyword = "";
		advCategoryId = "0";
		startActivity(new Intent(getApplicationContext(), HomeScreen.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Loads the next page only when all of these hold: the last row is visible, the list holds
		// exactly lastindex rows (the previous page arrived in full), the service reports more
		// rows, and no load is running. Example: with 15 of 40 rows shown, reaching the end moves
		// the window to 16..30. With 12 rows in total the count never equals 15, so nothing more
		// loads.
		if (view.getAdapter() != null
				&& ((firstVisibleItem + visibleItemCount) >= totalItemCount)
				&& lastindex == totalItemCount
				&& Integer.valueOf(check_propertyCount) > lastindex
				&& scrollList) {
			firstindex = lastindex + 1;
			lastindex = lastindex + 15;
			loadVideos();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
	}

	/**
	 * Called only when a first-page result arrives, just before the new rows are added.
	 */
	void clearAllValues() {
		mVideos.clear();
		mSeparator.clear();
	}

	/**
	 * Runs one page query. It shows a blocking progress dialog, calls the service off the main
	 * thread into loaded, then merges the rows into mVideos on the main thread. The flags timeOut
	 * and failed record how the call ended and choose the message in onPostExecute.
	 */
	private class VideosTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog dlg;
		private int propertycount = 0;
		private boolean timeOut = false;
		private boolean failed = false;
		private boolean clearList = false;
		/**
		 * Rows parsed by this task, kept apart from mVideos so the shared list changes only in
		 * onPostExecute.
		 */
		private ArrayList<Videos_BO> loaded = new ArrayList<Videos_BO>();

		@Override
		protected void onPreExecute() {
			// Blocks scroll paging until onPostExecute sets it back to true.
			scrollList = false;
			dlg = new ProgressDialog(ContentsActivity.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			CustomFont customFont = new CustomFont();
			customFont.overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// retried up to three times on socket errors
			try {
				// SocketTimeoutException is not a SocketException, so a timeout is never retried
				// and ends the task at once with timeOut set; any other error sets failed.
				timeOut = false;
				callService();
			} catch (SocketException e) {
				try {
					timeOut = false;
					callService();
				} catch (SocketException es) {
					try {
						timeOut = false;
						callService();
					} catch (SocketException ess) {
						try {
							timeOut = false;
							callService();
						} catch (SocketTimeoutException ex) {
							timeOut = true;
						} catch (Exception ex) {
							failed = true;
							ex.printStackTrace();
						}
					} catch (SocketTimeoutException ex) {
						timeOut = true;
					} catch (Exception ex) {
						failed = true;
						ex.printStackTrace();
					}
				} catch (SocketTimeoutException ex) {
					timeOut = true;
				} catch (Exception ex) {
					failed = true;
					ex.printStackTrace();
				}
			} catch (SocketTimeoutException e) {
				timeOut = true;
			} catch (Exception e) {
				failed = true;
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Sends the paging window, keyword, category and ordering to the service and parses the
		 * returned rows into loaded. The category tab asks for orderBy "category", and
		 * loadSeparatorValues relies on each category's rows arriving together.
		 */
		void callService() throws Exception {
			SoapObject request = new SoapObject("http://tempuri.org/",
					METHOD_NAME);
			request.addProperty("personId", UservaluesModel
					.getLoginUserValues().getUserId());

			request.addProperty("conferenceId", UservaluesModel
					.getLoginUserValues().getFkConferenceId());

			request.addProperty("personName", "");
			request.addProperty("companyName", "");
			request.addProperty("keyword", advKeyword);

			request.addProperty("startIndex", firstindex);
			request.addProperty("endIndex", lastindex);
			request.addProperty("categoryId", advCategoryId);
			if (selTab.equalsIgnoreCase("Category")) {
				request.addProperty("orderBy", "category");
			} else {
				request.addProperty("orderBy", "");
			}

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.call("http://tempuri.org/" + METHOD_NAME,
					envelope);
			// Cleared only after the transport call returns, so each parsed response starts from
			// an empty list.
			loaded.clear();
			// The 1..15 window marks a first page, so onPostExecute replaces mVideos instead of
			// appending.
			if ((firstindex == 1) && (lastindex == 15)) {
				clearList = true;
			}

			SoapObject response = (SoapObject) envelope.bodyIn;
			SoapPrimitive propertycount = (SoapPrimitive) response
					.getProperty("totalCount");
			// totalCount is read even when no rows come back; a value of 0 skips parsing and
			// leaves loaded empty.
			check_propertyCount = Integer.valueOf(propertycount.toString());
			SoapObject returnObj = (SoapObject) response
					.getProperty(METHOD_NAME + "Result");
			if (check_propertyCount != 0) {
				// Rows sit under NewDataSet inside the result's property at index 1, one child
				// SoapObject per video.
				SoapObject returnObj2 = (SoapObject) returnObj
						.getProperty(1);
				returnObj2 = (SoapObject) returnObj2.getProperty("NewDataSet");

				for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
					SoapObject persondetails = (SoapObject) returnObj2
							.getProperty(i);
					Videos_BO video = new Videos_BO();

					video.setVideoTitle(persondetails
							.getPrimitivePropertySafelyAsString("Title"));
					video.setPersonName(persondetails
							.getPrimitivePropertySafelyAsString("PersonName"));
					video.setCompanyName(persondetails
							.getPrimitivePropertySafelyAsString("CompanyName"));
					video.setCompanyId(persondetails
							.getPrimitivePropertySafelyAsString("PKCompanyId"));
					video.setVideoPath(persondetails
							.getPrimitivePropertySafelyAsString("VideoPath"));
					video.setVideoId(persondetails
							.getPrimitivePropertySafelyAsString("PKVideoId"));
					video.setPersonId(persondetails
							.getPrimitivePropertySafelyAsString("FkPersonId"));
					video.setYoutubeId(persondetails
							.getPrimitivePropertySafelyAsString("YouVideoId"));
					video.setIsYoutubeVideo(persondetails
							.getPrimitivePropertySafelyAsString("IsYouTubeVideo"));
					video.setViewsCount(persondetails
							.getPrimitivePropertySafelyAsString("ViewsCount"));

					video.setThumbnailImage(persondetails
							.getPrimitivePropertySafelyAsString("ThumbnailImage"));
					video.setDate(persondetails
							.getPrimitivePropertySafelyAsString("Date"));
					video.setDuration(persondetails
							.getPrimitivePropertySafelyAsString("Duration"));
					video.setDescription(persondetails
							.getPrimitivePropertySafelyAsString("Description"));
					// Trimmed because loadSeparatorValues compares category text and the adapter
					// tests it for emptiness.
					video.setCategory(persondetails
							.getPrimitivePropertySafelyAsString("CategoryName")
							.trim());

					String isLike = persondetails
							.getPrimitivePropertySafelyAsString("IsVideoLike");
					// Any positive number marks the video as liked, and an empty value means not
					// liked. A non-numeric value throws NumberFormatException, which ends the task
					// as failed.
					if (isLike.trim().length() > 0
							&& Integer.parseInt(isLike) > 0) {
						video.setLiked(true);
					} else {
						video.setLiked(false);
					}

					String likes = persondetails
							.getPrimitivePropertySafelyAsString("LikesCount");
					// Empty counts default to 0; status id and comment count below follow the same
					// pattern.
					if (likes.trim().length() > 0) {
						video.setLikeCount(Integer.parseInt(likes));
					} else {
						video.setLikeCount(0);
					}

					if (persondetails.getPrimitivePropertySafelyAsString(
							"PKStatusID").trim().length() > 0) {
						video.setpKStatusID(Integer.parseInt(persondetails
								.getPrimitivePropertySafelyAsString(
										"PKStatusID").trim()));
					} else {
						video.setpKStatusID(0);
					}

					if (persondetails.getPrimitivePropertySafelyAsString(
							"CommentCount").trim().length() > 0) {
						video.setCommentCount(Integer.parseInt(persondetails
								.getPrimitivePropertySafelyAsString(
										"CommentCount").trim()));
					} else {
						video.setCommentCount(0);
					}

					loaded.add(video);
				}
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if (dlg != null) {
					if (dlg.isShowing()) {
						dlg.dismiss();
					}
				}
				// On timeout or error, a failed later page moves the window back one page so the
				// next scroll requests it again. Example: if 16..30 fails, lastindex becomes 15
				// and firstindex 1. scrollList is re-enabled in both outcomes.
				if (timeOut || failed) {
					if (timeOut) {
						Utils.showToast(ContentsActivity.this,
								R.string.networkSlowMessage);
					} else {
						Utils.showAlertDialog(ContentsActivity.this,
								"Error in retrieving.");
					}
					if (firstindex > 1) {
						lastindex = firstindex - 1;
						firstindex = lastindex - 14;
					}
					scrollList = true;
				} else {
					// clearList is set only for the 1..15 window, so later pages are appended to
					// what is shown.
					if (clearList) {
						clearAllValues();
					}
					mVideos.addAll(loaded);
					lv.setVisibility(View.VISIBLE);
					if (mVideos.size() > 0) {
						findViewById(R.id.nodataLayout).setVisibility(View.GONE);
						// Reuses the adapter while it is attached, recomputing separators first.
						// After a tab change viewadapter is null, so a new adapter is created and
						// its constructor computes them.
						if (viewadapter != null
								&& lv.getAdapter() != null) {
							loadSeparatorValues();
							viewadapter.notifyDataSetChanged();
						} else {
							viewadapter = new VideosViewadapter(
									ContentsActivity.this);
							lv.setAdapter(viewadapter);
						}
					} else {
						findViewById(R.id.nodataLayout).setVisibility(View.VISIBLE);

						// With an active keyword or category filter the empty message is generic;
						// otherwise it names the content tab.
						if (advKeyword.trim().length() > 0
								|| !advCategoryId.equals("0")) {
							((TextView) findViewById(R.id.nodataTextView))
									.setText("No data found.");
						} else {
							if (Utils.getTabDPNameByTitle("Content") != null) {
								((TextView) findViewById(R.id.nodataTextView))
										.setText("There is no "
												+ Utils.getTabDPNameByTitle("Content")
												+ ".");
							} else {
								((TextView) findViewById(R.id.nodataTextView))
										.setText("There is no Content.");
							}
						}
					}
					scrollList = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Renders the rows of mVideos. It reads the activity's mVideos, mSeparator and selTab
	 * directly, so those must be updated before notifyDataSetChanged.
	 */
	private class VideosViewadapter extends BaseAdapter {
		private LayoutInflater mInflater;
		ViewHolder holder;

		/**
		 * Each new adapter replaces the shared imageLoader and clears its cache, then computes
		 * separators for the current rows.
		 */
		public VideosViewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
			imageLoader = new ImageLoader(ContentsActivity.this);
			imageLoader.clearCache();
			loadSeparatorValues();
		}

		@Override
		public int getCount() {
			return mVideos.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the video; the click handlers read mVideos
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored, so each row gets
			// new views and new listeners.
			View view = mInflater.inflate(R.layout.newvideorow_latest, null);
			holder = new ViewHolder();

			holder.text = (TextView) view.findViewById(R.id.viewedname);
			holder.number = (TextView) view.findViewById(R.id.viewednameandstate);
			holder.type = (TextView) view.findViewById(R.id.viewednext);
			holder.thumbnail = (ImageView) view.findViewById(R.id.viewedimage);
			holder.date = (TextView) view.findViewById(R.id.date);
			holder.separator = (TextView) view.findViewById(R.id.separator);
			holder.videoduration = (TextView) view
					.findViewById(R.id.videoduration);

			holder.text.setTypeface(StaticData.typeface_bold);
			holder.number.setTextColor(getResources().getColor(R.color.black));
			holder.type.setTextColor(getResources().getColor(R.color.slate));
			holder.number.setTypeface(StaticData.typeface_regular);
			holder.type.setTypeface(StaticData.typeface_regular);
			holder.date.setTypeface(StaticData.typeface_regular);
			holder.videoduration.setTypeface(StaticData.typeface_regular);
			holder.separator.setTypeface(StaticData.typeface_bold);

			holder.date.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimensionPixelSize(R.dimen.text_size));

			holder.number.setTextColor(getResources().getColor(R.color.black));
			holder.type.setTextColor(getResources().getColor(R.color.black));

			view.findViewById(R.id.bottomLayout).setVisibility(View.GONE);
			view.setTag(holder);

			holder.text.setText(mVideos.get(position).getVideoTitle());

			if (mVideos.get(position).getViewsCount().trim().length() > 0) {
				holder.number.setText("Viewers: "
						+ mVideos.get(position).getViewsCount().trim());
			} else {
				holder.number.setText("Viewers: 0");
			}

			holder.type.setText("Discussions: "
					+ mVideos.get(position).getCommentCount());

			if (!selTab.equalsIgnoreCase("category")) {
				if (mVideos.get(position).getCategory().trim().length() > 0) {
					holder.date.setText("Category: "
							+ mVideos.get(position).getCategory());
					holder.date.setVisibility(View.VISIBLE);
				} else {
					holder.date.setVisibility(View.GONE);
				}
			} else {
				// In the category tab a header shows unless the row is flagged 0 as a
				// continuation; a missing flag also shows it. A row with an empty category is
				// headed "Others".
				if (mSeparator.size() > position
						&& Integer.parseInt(mSeparator.get(position).toString()) == 0) {
					holder.separator.setVisibility(View.GONE);
				} else {
					if (mVideos.get(position).getCategory().trim().length() > 0) {
						holder.separator.setText(mVideos.get(position).getCategory());
					} else {
						holder.separator.setText("Others");
					}
					holder.separator.setVisibility(View.VISIBLE);
				}
				holder.date.setVisibility(View.GONE);
			}

			if (mVideos.get(position).getDuration().trim().length() > 0) {
				holder.videoduration.setText(mVideos.get(position).getDuration());
				holder.videoduration.setVisibility(View.VISIBLE);
			} else {
				holder.videoduration.setVisibility(View.GONE);
			}

			// Thumbnail URLs that lack "mqdefault" have every "default" replaced by it, so a path
			// ending default.jpg becomes mqdefault.jpg; URLs containing neither string pass
			// through unchanged.
			if (mVideos.get(position).getThumbnailImage().contains("mqdefault")) {
				imageLoader.DisplayImage_video(mVideos.get(position)
						.getThumbnailImage(), ContentsActivity.this,
						holder.thumbnail, R.drawable.video_empty);
			} else {
				imageLoader.DisplayImage_video(mVideos.get(position)
						.getThumbnailImage().toString()
						.replace("default", "mqdefault"),
						ContentsActivity.this, holder.thumbnail,
						R.drawable.video_empty);
			}

			try {
				holder.thumbnail.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (NetworkCheck
								.CheckNetwork(getApplicationContext())) {
							// A video with no external id cannot be played and shows an alert
							// instead.
							if (mVideos.get(position).getYoutubeId().trim()
									.length() > 0) {
								String url;
								// An IsYoutubeVideo value of "true" picks the YouTube embed URL
								// and any other value the Vimeo one; the player activity reads the
								// URL from its static fields.
								if (mVideos.get(position).getIsYoutubeVideo()
										.trim().equalsIgnoreCase("true")) {
									url = Utils.getEmbededyoutubeUrl(mVideos
											.get(position).getYoutubeId());
								} else {
									url = Utils.getEmbededVimeoUrl(mVideos
											.get(position).getYoutubeId());
								}
								YoutubeVideoPlayerActivity.url = url;
								YoutubeVideoPlayerActivity.cmgfrm = "content";

								// Runs InsertTrackViewerTask for this video id. Its callback bumps
								// the local view count: "5" becomes "6", while an empty count or
								// "0" becomes "1". The player is started right away without
								// waiting for the task.
								new InsertTrackViewerTask(
										null,
										mVideos.get(position).getVideoId(),
										"Video",
										"Insert",
										new AsyncDoneListener() {
											@Override
											public void onComplete(String strRes) {

												if (mVideos.get(position)
														.getViewsCount().trim()
														.length() > 0
														&& !mVideos
																.get(position)
																.getViewsCount()
																.trim()
																.equalsIgnoreCase(
																		"0")) {
													mVideos.get(position)
															.setViewsCount(String
																	.valueOf(Integer
																			.parseInt(mVideos
																					.get(position)
																					.getViewsCount()
																					.trim()) + 1));
												} else {
													mVideos.get(position)
															.setViewsCount("1");
												}
												viewadapter
														.notifyDataSetChanged();
											}
										}).execute();

								startActivity(new Intent(
										ContentsActivity.this,
										YoutubeVideoPlayerActivity.class));
							} else {
								Utils.showAlertDialog(ContentsActivity.this,
										"No link found.");
							}
						} else {
							Utils.showToast(ContentsActivity.this,
									R.string.networkmessage);
						}
					}
				});

				// Tapping elsewhere on the row opens the detail screen, handing over the video
				// through a static field.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (NetworkCheck.CheckNetwork(ContentsActivity.this)) {
							ContentDetailActivity.video = mVideos.get(position);
							ContentDetailActivity.selectTab = "";
							startActivity(new Intent(ContentsActivity.this,
									ContentDetailActivity.class));
						} else {
							Utils.showToast(ContentsActivity.this,
									R.string.networkmessage);
						}
					}
				});
			} catch (Exception e) {
			}

			return view;
		}

		/**
		 * Holds one row's views; it is set as the row's tag, but getView builds a new one for
		 * every row.
		 */
		class ViewHolder {

			TextView text;
			TextView number;
			TextView type;
			TextView date;
			TextView separator;
			ImageView thumbnail;
			TextView videoduration;
		}
	}

	/**
	 * Fetches the conference's video categories and fills mcatIds and mcatNames with an "All"/"0"
	 * entry first. On success it opens the search dialog.
	 */
	private class GetAllVideoCategoriesTask extends
			AsyncTask<Void, Void, Void> {

		private ProgressDialog dlg;
		/**
		 * Starts true and flips to false once the transport call returns, so only errors before
		 * that point count as failed.
		 */
		private boolean failed = true;

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(ContentsActivity.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			CustomFont customFont = new CustomFont();
			customFont.overrideFonts(dlg.findViewById(android.R.id.content));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// retried up to three times on socket errors
			try {
				getAllFavTagsByPersonId();
			} catch (SocketException e) {
				try {
					getAllFavTagsByPersonId();
				} catch (SocketException es) {
					try {
						getAllFavTagsByPersonId();
					} catch (SocketException ess) {
						try {
							getAllFavTagsByPersonId();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Asks the service for the categories of the logged-in user's conference; the lists are
		 * cleared and refilled only after the call returns.
		 */
		void getAllFavTagsByPersonId() throws Exception {
			SoapObject request = new SoapObject("http://tempuri.org/",
					METHOD_NAME1);

			request.addProperty("conferenceId", UservaluesModel
					.getLoginUserValues().getFkConferenceId());

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.call("http://tempuri.org/" + METHOD_NAME1,
					envelope);
			failed = false;
			SoapObject response = (SoapObject) envelope.bodyIn;

			mcatNames.clear();
			mcatIds.clear();

			// The leading "All" entry with id "0" matches the default advCategoryId, which means
			// no filter.
			mcatNames.add("All");
			mcatIds.add("0");
			SoapObject returnObj = (SoapObject) response
					.getProperty(METHOD_NAME1 + "Result");

			SoapObject returnObj2 = (SoapObject) returnObj
					.getProperty(1);
			returnObj2 = (SoapObject) returnObj2.getProperty("NewDataSet");

			if (returnObj2.getPropertyCount() != 0) {
				for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
					SoapObject persondetails = (SoapObject) returnObj2
							.getProperty(i);

					mcatIds.add(persondetails
							.getPrimitivePropertySafelyAsString("Id"));
					mcatNames.add(persondetails
							.getPrimitivePropertySafelyAsString("DisplayName"));
				}
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			dlg.dismiss();
			// Clearing on failure keeps mcatIds empty, so the next tap on search fetches the
			// categories again.
			if (failed) {
				mcatIds.clear();
				mcatNames.clear();
				Utils.showAlertDialog(ContentsActivity.this,
						"Error in retrieving.");
				return;
			}
			showAdvanceSearchDialog();
		}
	}
}
