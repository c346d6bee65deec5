/*
 * Shows the conference's sponsors as a list grouped by sponsor type, loaded from a SOAP service.
 * onCreate sets up the screen and, when a network is present, starts GetSponsorsTask. That task
 * fills the shared sponsorsList on a worker thread, then attaches one of two adapters chosen by an
 * app setting. Both adapters read sponsorsList by position and work out in advance which rows
 * start a new type group. Taps go to company details, a detail screen, a web view or the meeting
 * request flow in requestMeeting, and most hand-offs to other screens go through static fields set
 * just before startActivity.
 */
package com.alrira;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fedorvlasov.lazylist.ImageLoader;
import com.alrira.asynctask.GetCompanyDetailsByIdTask;
import com.alrira.bo.Sponsor_BO;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Sponsers extends BaseActivity {

	private SponsorImageAdapter sponsorImageAdapter;
	/**
	 * Created anew, with its cache cleared, by whichever adapter is built; onResume takes a
	 * non-null loader as a sign that an adapter exists.
	 */
	private ImageLoader imageLoader;
	/**
	 * The one source of rows for both adapters, the scroll header and requestMeeting; getSponsers
	 * clears and refills it, and back navigation empties it again.
	 */
	private ArrayList<Sponsor_BO> sponsorsList = new ArrayList<Sponsor_BO>();
	/**
	 * The namespace, action and method name must match the service operation; the response is read
	 * back through the GetAllSposorsResult property, which follows the same method name.
	 */
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String SOAP_ACTION = "http://tempuri.org/GetAllSposors";
	private static final String URL = "https://services.example/SponsorService.asmx?wsdl";
	private static final String METHOD_NAME = "GetAllSposors";

	private ListView lv;
	private TextView separator;
	private Viewadapter viewadapter;
	/**
	 * Kept so that onDestroy can reach the task's progress dialog.
	 */
	private GetSponsorsTask sponsorsTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Runs first because the findViewById calls below look up views of the screen that
			// this drawer setup is given.
			new MenudrawerSupport().intializeMenudrawer(Sponsers.this,
					R.layout.surveyhome);
			new TrackDetails(Sponsers.this, "Sponsers");

			// Uses the configured tab label for "Sponsors" when one exists, and the literal title
			// otherwise.
			if (Utils.getTabDPNameByTitle("Sponsors") != null)
				((TextView) findViewById(R.id.jujamatitle)).setText(Utils
						.getTabDPNameByTitle("Sponsors"));
			else
				((TextView) findViewById(R.id.jujamatitle))
						.setText("Sponsors");
			ImageView backButton = (ImageView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					onBackPressed();
				}
			});

			findViewById(R.id.footer_profiles).setVisibility(View.VISIBLE);
			ImageView help_view = (ImageView) findViewById(R.id.help);
			help_view.setVisibility(View.VISIBLE);
			help_view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(Sponsers.this,
							AlriraHelpAlert.class));
				}
			});

			lv = (ListView) findViewById(android.R.id.list);
			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setDrawSelectorOnTop(true);
			lv.setBackgroundColor(getResources().getColor(R.color.gray));

			// Without a network the task never runs, so no adapter is attached and the list stays
			// empty.
			if (NetworkCheck.CheckNetwork(getApplicationContext())) {
				sponsorsTask = new GetSponsorsTask(this);
				sponsorsTask.execute();
			} else {
				Utils.showToast(getApplicationContext(),
						R.string.networkmessage);
			}

			// Default no-data text; onPostExecute replaces it when a load succeeds with zero rows.
			if (findViewById(R.id.nodataTextView) != null) {
				((TextView) findViewById(R.id.nodataTextView))
						.setText("No sponsors found.");
			}
			separator = (TextView) findViewById(R.id.separator);
			separator.setVisibility(View.GONE);
			// Acts as a floating type header: the separator shows the type of the topmost visible
			// row, and it hides at the top of the list, where the first row's own header is
			// already on screen.
			lv.setOnScrollListener(new OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// firstVisibleItem is used directly as an index into sponsorsList, so this
					// relies on the list having no header rows; the size check covers scroll
					// callbacks that arrive before the data has loaded.
					if (firstVisibleItem != 0 && sponsorsList.size() != 0) {
						separator.setVisibility(View.VISIBLE);
						separator.setText(sponsorsList.get(
								firstVisibleItem).getType());
					} else {
						separator.setVisibility(View.GONE);
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Loads sponsors on a worker thread while a progress dialog blocks the screen, then picks and
	 * attaches the adapter on the main thread.
	 */
	private class GetSponsorsTask extends AsyncTask<Void, Void, Void> {

		private ProgressDialog dlg;
		/**
		 * Set when the last attempt ended in SocketTimeoutException; onPostExecute then shows the
		 * slow-network toast instead of any list.
		 */
		private boolean timeOut;
		private int propertycount = 0;

		public GetSponsorsTask(Context context) {
		}

		@Override
		protected void onPreExecute() {
			dlg = new ProgressDialog(Sponsers.this);
			// The user cannot dismiss the dialog; only onPostExecute or onDestroy closes it.
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
		}

		/**
		 * Tries getSponsers up to four times, and each SocketException leads to one more attempt.
		 * A SocketException on the fourth attempt falls to the generic catch and is only printed.
		 * SocketTimeoutException is not a SocketException, so a timeout on any attempt stops the
		 * retries and sets timeOut. Any other exception is printed, and the list keeps whatever
		 * the failed attempt had added.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			try {
				timeOut = false;
				getSponsers();
			} catch (SocketException e) {
				try {
					timeOut = false;
					getSponsers();
				} catch (SocketException e1) {
					try {
						timeOut = false;
						getSponsers();
					} catch (SocketException e2) {
						try {
							timeOut = false;
							getSponsers();
						} catch (SocketTimeoutException e3) {
							timeOut = true;
						} catch (Exception e3) {
							e3.printStackTrace();
						}
					} catch (SocketTimeoutException e2) {
						timeOut = true;
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				} catch (SocketTimeoutException e1) {
					timeOut = true;
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} catch (SocketTimeoutException e) {
				timeOut = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * Sends the logged-in user's conference id, then walks bodyIn, GetAllSposorsResult, that
		 * result's child at index 1 and then its NewDataSet. Each child of NewDataSet becomes one
		 * Sponsor_BO, so a NewDataSet with no children yields an empty list.
		 */
		void getSponsers() throws Exception {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("conferenceId",
					UservaluesModel.getLoginUserValues().getFkConferenceId());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE transport = new HttpTransportSE(URL);
			transport.call(SOAP_ACTION, envelope);

			// Each cast and property lookup along this path throws if the response has a different
			// shape, and doInBackground only prints that failure.
			SoapObject response = (SoapObject) envelope.bodyIn;
			SoapObject returnObj = (SoapObject) response
					.getProperty("GetAllSposorsResult");
			SoapObject newDataSet = (SoapObject) returnObj.getProperty(1);
			SoapObject diffgram = (SoapObject) newDataSet
					.getProperty("NewDataSet");

			propertycount = diffgram.getPropertyCount();

			// Cleared only after the call and the walk down the response have succeeded, so each
			// successful attempt replaces the rows rather than appending to them.
			sponsorsList.clear();

			if (propertycount != 0) {
				for (int i = 0; i < diffgram.getPropertyCount(); i++) {
					SoapObject persondetails = (SoapObject) diffgram
							.getProperty(i);
					Sponsor_BO bo = new Sponsor_BO();
					bo.setType(persondetails
							.getPrimitivePropertySafelyAsString("SponsorTypeName"));
					// The website text goes through Utils.convertHTMLTEXT and is stored in its
					// string form.
					bo.setWebsite(
							Utils.convertHTMLTEXT(
									persondetails.getPrimitivePropertySafelyAsString("Website"))
									.toString());
					bo.setsName(persondetails
							.getPrimitivePropertySafelyAsString("Name"));
					bo.setAddress(persondetails
							.getPrimitivePropertySafelyAsString("Address"));
					bo.setLogo(persondetails
							.getPrimitivePropertySafelyAsString("Logo"));
					bo.setcId(persondetails
							.getPrimitivePropertySafelyAsString("CompanyId"));
					bo.setDescription(persondetails
							.getPrimitivePropertySafelyAsString("Description"));
					bo.setAdvertiseLogo(persondetails
							.getPrimitivePropertySafelyAsString("AdvertiseLogo"));
					bo.setSpId(persondetails
							.getPrimitivePropertySafelyAsString("ID"));
					sponsorsList.add(bo);

				}
			}

		}

		/**
		 * Runs on the main thread once all attempts are over.
		 */
		@Override
		protected void onPostExecute(Void result) {
			try {
				dlg.dismiss();
				if (timeOut) {
					Utils.showToast(Sponsers.this,
							R.string.networkSlowMessage);
				} else {
					if (sponsorsList.size() > 0) {
						findViewById(R.id.nodataLayout).setVisibility(View.GONE);
						// onResume checks the same isDisplySponsorFullView setting to know which
						// adapter to refresh, so the two places must stay in step.
						if (UservaluesModel.getLoginUserValues()
								.getAppSettings().isDisplySponsorFullView()) {
							sponsorImageAdapter = new SponsorImageAdapter(
									Sponsers.this);
							lv.setAdapter(sponsorImageAdapter);
						} else {
							viewadapter = new Viewadapter(Sponsers.this);
							lv.setAdapter(viewadapter);
						}

					} else {
						findViewById(R.id.nodataLayout).setVisibility(View.VISIBLE);
						((TextView) findViewById(R.id.nodataTextView))
								.setText("Please check back soon for information about our sponsors.");
					}
				}
			} catch (Exception e) {
				// Any failure while building the adapter, such as a missing view, ends in the
				// generic error toast; the dialog has already been dismissed by then.
				e.printStackTrace();
				Utils.showToast(Sponsers.this,
						"Error in retrieving.");
			}
		}

	}

	/**
	 * Compact list rows: logo, name, an optional address, website, a type header on the first row
	 * of each group, and either a more icon or an arrow that hints at what a tap does.
	 */
	private class Viewadapter extends BaseAdapter {
		private LayoutInflater mInflater;
		String separatorValue = "";
		ArrayList<Integer> mSeparator = new ArrayList<Integer>();

		public Viewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
			imageLoader = new ImageLoader(Sponsers.this);
			imageLoader.clearCache();
			// 1 marks the first row of each sponsor type, which shows the type header
			for (int i = 0; i < sponsorsList.size(); i++) {
				String tempseparatorValue = sponsorsList.get(i)
						.getType().toString();
				// Example: types Gold, Gold, Silver, Gold give 1, 0, 1, 1, because only a change
				// from the previous row counts, so the service must return rows grouped by type
				// for each header to appear once. separatorValue starts empty, so a first row
				// whose type is empty gets 0.
				if (separatorValue.equals(tempseparatorValue)) {
					separatorValue = tempseparatorValue;
					mSeparator.add(0);
				} else {
					separatorValue = tempseparatorValue;
					mSeparator.add(1);
				}
			}
		}

		@Override
		public int getCount() {
			return sponsorsList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the sponsor; callers look rows up in sponsorsList.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Overwritten on every getView call, so it only ever refers to the row built last.
		 */
		ViewHolder holder;

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			try {
				// A new row is inflated for every position and the passed convertView is ignored,
				// so holder, listeners and visibility are set from scratch and nothing carries
				// over from a recycled view.
				convertView = mInflater.inflate(R.layout.sponserslist, null);
				holder = new ViewHolder();
				holder.separator = (TextView) convertView
						.findViewById(R.id.separator);
				holder.text = (TextView) convertView
						.findViewById(R.id.viewedname);
				holder.name = (TextView) convertView
						.findViewById(R.id.viewednameandstate);
				holder.address = (TextView) convertView
						.findViewById(R.id.viewednext);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.viewedimage);
				holder.moreView = (ImageView) convertView
						.findViewById(R.id.moreIcon);
				holder.arrow = (ImageView) convertView
						.findViewById(R.id.arrowicon);
				holder.text.setTypeface(StaticData.typeface_bold);
				holder.separator.setTypeface(StaticData.typeface_bold);
				holder.name.setTypeface(StaticData.typeface_regular);
				holder.address.setTypeface(StaticData.typeface_regular);
				convertView.setTag(holder);
				try {
					final Sponsor_BO bo = sponsorsList.get(position);
					holder.text.setText(bo.getsName());
					// The address line is hidden when blank rather than left as empty space.
					if (bo.getAddress().trim().length() > 0) {
						holder.name.setText(bo.getAddress());
						holder.name.setVisibility(View.VISIBLE);
					} else {
						holder.name.setVisibility(View.GONE);
					}
					holder.address.setText(bo.getWebsite());
					// The logo is sized to the sponsor_icon_width dimension, with no_company as
					// the placeholder.
					imageLoader.DisplayImage_jams(bo.getLogo(),
							Sponsers.this, holder.icon, R.drawable.no_company,
							getResources().getDimensionPixelSize(
									R.dimen.sponsor_icon_width));

					// mSeparator was built from sponsorsList when the adapter was made, so these
					// lookups by position assume the list has not changed size since.
					if (Integer.parseInt(mSeparator.get(position).toString()) == 0) {
						holder.separator.setVisibility(View.GONE);
					} else {
						holder.separator.setText(bo.getType());
						holder.separator.setVisibility(View.VISIBLE);
					}
					// A usable company id is anything other than "0", "-1" or blank. Example: id
					// "42" for another company with meetings disabled shows the arrow only, while
					// meetings enabled or no app settings shows the more icon instead. The user's
					// own company, or a row with no usable id, gets no more icon, and gets an
					// arrow only when there is a description or website to open.
					if (!bo.getcId().equals("0")
							&& !bo.getcId().equals("-1")
							&& !bo.getcId().trim().equals("")&&!bo.getcId().trim().equals(UservaluesModel
									.getLoginUserValues().getFkCompanyId())) {
						if (UservaluesModel.getLoginUserValues()
								.getAppSettings() != null
								&& !UservaluesModel.getLoginUserValues()
										.getAppSettings().isMeetingsEnabled()) {
							holder.moreView.setVisibility(View.GONE);
							holder.arrow.setVisibility(View.VISIBLE);
						} else {
							holder.moreView.setVisibility(View.VISIBLE);
							holder.arrow.setVisibility(View.GONE);
						}
					} else {
						holder.moreView.setVisibility(View.GONE);
						if (bo.getDescription().trim().length() > 0
								|| bo.getWebsite().trim().length() > 0) {
							holder.arrow.setVisibility(View.VISIBLE);
						} else {
							holder.arrow.setVisibility(View.GONE);
						}

					}

					// The options dialog reuses the people_options layout with every action hidden
					// except the meeting request.
					holder.moreView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							final Dialog dialog = new Dialog(Sponsers.this);
							dialog.setTitle(sponsorsList.get(position)
									.getsName());
							dialog.setContentView(R.layout.people_options);
							final TextView requestMetting = (TextView) dialog
									.findViewById(R.id.requestMetting);
							dialog.findViewById(R.id.sendMessage).setVisibility(
									View.GONE);
							dialog.findViewById(R.id.fav).setVisibility(
									View.GONE);
							dialog.findViewById(R.id.follow).setVisibility(
									View.GONE);
							dialog.findViewById(R.id.note).setVisibility(
									View.GONE);
							dialog.findViewById(R.id.likeView).setVisibility(
									View.GONE);

							requestMetting
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											dialog.dismiss();
											// Dismisses the dialog first, then passes the row
											// position to requestMeeting, which reads the company
											// id from sponsorsList.
											requestMeeting(position);
										}
									});
							dialog.show();
						}
					});

					// Tap order: a usable company id loads company details, which needs a network.
					// Otherwise a real description opens SponserDetails, then a website opens
					// FloorPlan, and failing both an alert is shown. Unlike the icon logic above,
					// this check does not exclude the user's own company.
					convertView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!bo.getcId().equals("0")
									&& !bo.getcId().equals("-1")
									&& !bo.getcId().trim().equals("")) {
								CompnayProfile.removePros = false;
								if (NetworkCheck
										.CheckNetwork(getApplicationContext())) {
									new GetCompanyDetailsByIdTask(
											Sponsers.this, bo.getcId(),
											false, 10).execute();
								} else {
									Utils.showToast(getApplicationContext(),
											R.string.networkmessage);
								}
							} else {
								// A description containing the literal text anyType{} is treated
								// as absent.
								if (bo.getDescription().trim().length() > 0
										&& !bo.getDescription().trim()
												.contains("anyType{}")) {
									// SponserDetails reads the sponsor from this static field, so
									// it must be set before startActivity.
									SponserDetails.sponsor = bo;
									startActivity(new Intent(Sponsers.this,
											SponserDetails.class));
								} else if (bo.getWebsite().trim().length() > 0) {
									FloorPlan.am_count = 1;
									FloorPlan.headerString = bo
											.getsName();
									if (bo.getWebsite().contains("http://")
											|| bo.getWebsite().contains(
													"https://"))
										FloorPlan.pdf = bo.getWebsite();
									else
										FloorPlan.pdf = "http://"
												+ bo.getWebsite();
									FloorPlan.isShowHome = true;
									Intent homeAction = new Intent(
											Sponsers.this, FloorPlan.class);
									startActivity(homeAction);

								} else {
									Utils.showAlertDialog(Sponsers.this,
											"No data found.");
								}
							}

						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}

		class ViewHolder {
			TextView name;
			TextView text;
			TextView address;
			ImageView icon;
			ImageView moreView;
			ImageView arrow;
			TextView separator;
		}
	}

	/**
	 * The full-view variant: a wide sponsor image, name and website, with the same group markers
	 * and tap routing as Viewadapter but no address line or arrow.
	 */
	private class SponsorImageAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		String separatorValue = "";
		ArrayList<Integer> mSeperator = new ArrayList<Integer>();

		public SponsorImageAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			imageLoader = new ImageLoader(Sponsers.this);
			imageLoader.clearCache();
			// 1 marks the first row of each sponsor type, which shows the type header
			for (int i = 0; i < sponsorsList.size(); i++) {
				String tempseparatorValue = sponsorsList.get(i)
						.getType().toString();
				if (separatorValue.equals(tempseparatorValue)) {
					separatorValue = tempseparatorValue;
					mSeperator.add(0);
				} else {
					separatorValue = tempseparatorValue;
					mSeperator.add(1);
				}
			}
		}

		@Override
		public int getCount() {
			return sponsorsList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		ViewHolder holder;

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			try {
				// Like Viewadapter, it inflates a fresh row every time instead of reusing
				// convertView.
				convertView = mInflater.inflate(R.layout.sponsers_image_row,
						null);
				holder = new ViewHolder();
				holder.separator = (TextView) convertView
						.findViewById(R.id.separator);
				holder.text = (TextView) convertView
						.findViewById(R.id.viewedname);
				holder.address = (TextView) convertView
						.findViewById(R.id.viewednext);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.viewedimage);
				holder.moreView = (ImageView) convertView
						.findViewById(R.id.moreIcon);
				holder.text.setTypeface(StaticData.typeface_bold);
				holder.separator.setTypeface(StaticData.typeface_bold);
				holder.address.setTypeface(StaticData.typeface_regular);

				convertView.setTag(holder);

				try {
					final Sponsor_BO bo = sponsorsList.get(position);
					holder.text.setText(bo.getsName());
					holder.address.setText(bo.getWebsite());
					// Requests the logo at the full screen width in pixels, to match the wide row
					// layout.
					imageLoader.DisplayImage_jams(bo.getLogo(),
							Sponsers.this, holder.icon, R.drawable.no_company,
							getResources().getDisplayMetrics().widthPixels);

					if (Integer.parseInt(mSeperator.get(position).toString()) == 0) {
						holder.separator.setVisibility(View.GONE);
					} else {
						holder.separator.setText(bo.getType());
						holder.separator.setVisibility(View.VISIBLE);
					}
					// Here the more icon depends only on a usable company id; the own-company
					// check and meetings setting used by Viewadapter do not apply.
					if (!bo.getcId().equals("0")
							&& !bo.getcId().equals("-1")
							&& !bo.getcId().trim().equals("")) {
						holder.moreView.setVisibility(View.VISIBLE);
					} else {
						holder.moreView.setVisibility(View.GONE);
					}

					holder.moreView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							final Dialog dialog = new Dialog(Sponsers.this);
							dialog.setTitle(sponsorsList.get(position)
									.getsName());
							dialog.setContentView(R.layout.people_options);
							final TextView requestMetting = (TextView) dialog
									.findViewById(R.id.requestMetting);
							dialog.findViewById(R.id.sendMessage).setVisibility(
									View.GONE);
							dialog.findViewById(R.id.fav).setVisibility(
									View.GONE);
							dialog.findViewById(R.id.follow).setVisibility(
									View.GONE);
							dialog.findViewById(R.id.note).setVisibility(
									View.GONE);
							dialog.findViewById(R.id.likeView).setVisibility(
									View.GONE);

							requestMetting
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											dialog.dismiss();
											requestMeeting(position);
										}
									});
							dialog.show();
						}
					});

					// Uses the same tap order as Viewadapter's rows.
					convertView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!bo.getcId().equals("0")
									&& !bo.getcId().equals("-1")
									&& !bo.getcId().trim().equals("")) {
								CompnayProfile.removePros = false;
								if (NetworkCheck
										.CheckNetwork(getApplicationContext())) {
									new GetCompanyDetailsByIdTask(
											Sponsers.this, bo.getcId(),
											false, 10).execute();
								} else {
									Utils.showToast(getApplicationContext(),
											R.string.networkmessage);
								}
							} else {
								if (bo.getDescription().trim().length() > 0
										&& !bo.getDescription().trim()
												.contains("anyType{}")) {
									SponserDetails.sponsor = bo;
									startActivity(new Intent(Sponsers.this,
											SponserDetails.class));
								} else if (bo.getWebsite().trim().length() > 0) {
									FloorPlan.am_count = 1;
									FloorPlan.headerString = bo
											.getsName();
									if (bo.getWebsite().contains("http://")
											|| bo.getWebsite().contains(
													"https://"))
										FloorPlan.pdf = bo.getWebsite();
									else
										FloorPlan.pdf = "http://"
												+ bo.getWebsite();
									FloorPlan.isShowHome = true;
									Intent homeAction = new Intent(
											Sponsers.this, FloorPlan.class);
									startActivity(homeAction);

								} else {
									Utils.showAlertDialog(Sponsers.this,
											"No data found.");
								}
							}

						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}

		class ViewHolder {
			TextView text;
			TextView address;
			ImageView icon;
			ImageView moreView;
			TextView separator;
		}
	}

	/** Opens the meeting request for this sponsor's company when the event dates and the user allow it. */
	private void requestMeeting(int position) {
		try {
			// All three dates are parsed with the pattern MM/dd/yyyy HH:mm:ss aa in the US locale;
			// any parse failure or missing value shows the event-dates alert and returns before
			// any comparison.
			SimpleDateFormat form = new SimpleDateFormat(
					"MM/dd/yyyy HH:mm:ss aa", Locale.US);
			Date from = null, to = null, present = null;
			String newDateStr = "";
			try {
				Date meetingStartDate = form
						.parse(UservaluesModel
								.getLoginUserValues()
								.getMeetingStartDate()
								.trim());
				Date meetingEnddate = form
						.parse(UservaluesModel
								.getLoginUserValues()
								.getEndDate()
								.trim());
				Date presentDate = form
						.parse(UservaluesModel
								.getLoginUserValues()
								.getServerDateTime()
								.trim());
				SimpleDateFormat sdfDestination = new SimpleDateFormat(
						"MM-dd-yyyy", Locale.getDefault());
				// Formatting and reparsing as MM-dd-yyyy drops the time of day, so the comparisons
				// below work on whole days.
				from = sdfDestination
						.parse(sdfDestination
								.format(meetingStartDate));
				to = sdfDestination
						.parse(sdfDestination
								.format(meetingEnddate));
				present = sdfDestination
						.parse(sdfDestination
								.format(presentDate));
				SimpleDateFormat postFormater = new SimpleDateFormat(
						"MMM dd, yyyy", Locale.getDefault());
				// Only the start date is formatted for display, for the "opens on" message.
				newDateStr = postFormater
						.format(from);
			} catch (Exception e) {
				e.printStackTrace();
				Utils.showAlertDialog(
						Sponsers.this,
						"This feature is available during the event dates.");
				return;

			}
			// Date.compareTo returns exactly -1, 0 or 1. Example: start on day 10 with server day
			// 8 gives 1 and the opening-date message. Start day 8, end day 9 and server day 12
			// gives -1 for both and the event-dates message. Any day from start through end, both
			// end days included, reaches the permission check.
			if (from.compareTo(present) == 1) {

				Utils.showAlertDialog(
						Sponsers.this,
						"This feature opens on "
								+ newDateStr);

			} else if (from
					.compareTo(present) == -1
					&& to.compareTo(present) == -1) {

				Utils.showAlertDialog(
						Sponsers.this,
						"This feature is available during the event dates.");
			} else if (UservaluesModel
					.getLoginUserValues()
					.getCanRequestMeeting() != null
					&& UservaluesModel
							.getLoginUserValues()
							.getCanRequestMeeting()
							.equalsIgnoreCase(
									"True")) {

				// QuickMeetingSetUp reads these static fields when it starts; mSelected is cleared
				// so no earlier selection carries into this request.
				QuickMeetingSetUp.meetingType = "during";

				QuickMeetingSetUp.companyId = sponsorsList
						.get(position)
						.getcId();
				QuickMeetingSetUp.BaseComingFrom = "sponsors";
				QuickMeetingSetUp.cmgfrm = "sponsors";
				QuickMeetingSetUp.groupmeeting = true;
				QuickMeetingSetUp.mSelected
						.clear();
				startActivity(new Intent(
						Sponsers.this,
						QuickMeetingSetUp.class));
			} else {

				Utils.showAlertDialog(
						Sponsers.this,
						R.string.alertCannotSendMeeting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Empties the shared list and opens HomeScreen with a slide animation; super.onBackPressed
		// is not called, so this method itself does not finish the activity.
		sponsorsList.clear();
		startActivity(new Intent(getApplicationContext(),
				HomeScreen.class));
		overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the rows of whichever adapter the setting selects, so images loaded in the
		// meantime appear; before the load finishes, both adapters are null and nothing happens.
		if (UservaluesModel.getLoginUserValues().getAppSettings()
				.isDisplySponsorFullView()) {
			if (imageLoader != null && sponsorImageAdapter != null)
				sponsorImageAdapter.notifyDataSetChanged();
		} else {
			if (imageLoader != null && viewadapter != null)
				viewadapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses a progress dialog that is still showing, so it is not left attached to the
		// window of a destroyed activity.
		if (sponsorsTask != null && sponsorsTask.dlg != null
				&& sponsorsTask.dlg.isShowing())
			sponsorsTask.dlg.dismiss();
		super.onDestroy();
	}
}
