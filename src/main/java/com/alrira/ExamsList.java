/*
 * Shows the signed-in user's tests for their conference as a list and lets them start an open test
 * or view the results of one already taken. onCreate builds the screen and, when a network is
 * available, runs GetExamsList, which calls the GetExamsList SOAP operation off the main thread,
 * fills mData and then attaches MyScheduleViewadapter to render it row by row. Tapping a row
 * compares the test's start and end dates with the server's today date. An open, untaken test
 * hands its details to ExamPaper through static fields, while a taken one runs FinishExamTask,
 * which loads the results and passes them to ExamResult the same way.
 */
package com.alrira;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrira.bo.ExamResultBO;
import com.alrira.bo.ExamsListBO;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ExamsList extends BaseActivity {

	/**
	 * Rows parsed from the GetExamsList response. They are filled by serviceCallForExams, read by
	 * position in the adapter and its click handlers, and emptied by onBackPressed.
	 */
	private ArrayList<ExamsListBO> mData = new ArrayList<ExamsListBO>();

	private static final String SOAP_ACTION = "http://tempuri.org/GetExamsList";

	private static final String METHOD_NAME = "GetExamsList";

	private static final String NAMESPACE = "http://tempuri.org/";

	/**
	 * Both the list call and the results call post to this endpoint; the SOAP action passed to
	 * call picks the operation.
	 */
	private static final String URL_EXAMSSERVICE = "https://m.services.eventapp.example/ExamService.asmx?wsdl";

	private ListView lv;
	
	private static String SOAP_ACTION_FinishExam = "http://tempuri.org/GetExamResults";
	private static String METHOD_NAME_FinishExam = "GetExamResults";

	/**
	 * All setup runs inside one try, so an exception from any step is printed and the remaining
	 * setup steps are skipped.
	 */
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		try {
			MenudrawerSupport md = new MenudrawerSupport();
			md.intializeMenudrawer(this, R.layout.surveyhome);

			new TrackDetails(this, "TestsList");

			// The task is started before lv is assigned below. Its onPostExecute runs on the main
			// thread, so it can only run after onCreate has returned and lv is set. With no
			// network no request is made and the list stays empty.
			if (NetworkCheck.CheckNetwork(getApplicationContext())) {
				new GetExamsList(getApplicationContext()).execute();
			} else {
				Utils.showToast(ExamsList.this, R.string.networkmessage);
			}

			// Uses the configured display name for the Tests tab when one exists, otherwise the
			// literal title.
			if (Utils.getTabDPNameByTitle("Tests") != null)
				((TextView) findViewById(R.id.jujamatitle)).setText(Utils
						.getTabDPNameByTitle("Tests"));
			else
				((TextView) findViewById(R.id.jujamatitle)).setText("Tests");

			findViewById(R.id.footer_profiles).setVisibility(View.VISIBLE);

			ImageView back = (ImageView) findViewById(R.id.backButton);
			back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onBackPressed();
				}
			});

			ImageView help_view = (ImageView) findViewById(R.id.help);
			// The help button is hidden, so its listener only matters if something makes the
			// button visible again.
			help_view.setVisibility(View.GONE);
			help_view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					startActivity(new Intent(getApplicationContext(),
							AlriraHelpAlert.class));

				}
			});

			lv = (ListView) findViewById(android.R.id.list);
			// A cache color hint of 0 is transparent. The bottom padding equals the divider
			// height, giving the last row the same spacing below it as the gaps between rows.
			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setPadding(0, 0, 0, getResources().getDimensionPixelSize(
					R.dimen.divider_height));
			lv.setDivider(new ColorDrawable(getResources().getColor(
					R.color.transp)));
			lv.setDividerHeight(getResources().getDimensionPixelSize(
					R.dimen.divider_height));
			lv.setBackgroundColor(getResources().getColor(R.color.gray));
			lv.setSelector(android.R.color.transparent);
			lv.setDrawSelectorOnTop(true);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Loads the exam list off the main thread while a progress dialog covers the screen. Results
	 * reach onPostExecute only through mData and the timeOut and failed flags; the context
	 * argument is not stored.
	 */
	private class GetExamsList extends AsyncTask<Void, Void, Void> {
		ProgressDialog dlg;
		public GetExamsList(Context context) {

		}

		/**
		 * Set only when a SocketTimeoutException ends the attempts. onPostExecute checks it first,
		 * so a timeout shows the slow-network toast instead of the error dialog.
		 */
		private boolean timeOut = false;
		/**
		 * Starts true and is cleared only once a transport call returns, so it stays true when
		 * every attempt threw before the server answered.
		 */
		private boolean failed = true;

		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled by touch or back, so the screen stays blocked until
			// onPostExecute dismisses it.
			dlg = new ProgressDialog(ExamsList.this);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.setMessage("Please wait....");
			dlg.show();
			CustomFont cf = new CustomFont();
			cf.overrideFonts(dlg.findViewById(android.R.id.content));
		}

		// Retries the call up to three more times on socket errors
		protected Void doInBackground(Void... params) {
			// Only a SocketException leads to another attempt. SocketTimeoutException is not a
			// SocketException, so a timeout on any attempt stops at once with timeOut set. Any
			// other exception, including a SocketException on the fourth attempt, is printed and
			// leaves failed as it was.
			try {
				timeOut = false;
				serviceCallForExams();
			} catch (SocketException se) {
				try {
					timeOut = false;
					serviceCallForExams();
				} catch (SocketException se1) {
					try {
						timeOut = false;
						serviceCallForExams();
					} catch (SocketException se2) {
						try {
							timeOut = false;
							serviceCallForExams();
						} catch (SocketTimeoutException ste) {
							timeOut = true;
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} catch (SocketTimeoutException ste) {
						timeOut = true;
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} catch (SocketTimeoutException ste) {
					timeOut = true;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} catch (SocketTimeoutException ste) {
				timeOut = true;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;

		}

		/**
		 * Sends the logged-in user's personId and conferenceId as a .NET-style SOAP 1.1 request
		 * and rebuilds mData from the reply. The reply is walked from GetExamsListResult to its
		 * property at index 1, then to NewDataSet, whose children are one row per exam.
		 */
		void serviceCallForExams() throws Exception {
			SoapObject envolp = new SoapObject(NAMESPACE,"GetExamsList");	

			envolp.addProperty("personId", UservaluesModel.getLoginUserValues().getUserId());
			envolp.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(envolp);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL_EXAMSSERVICE);
			androidHttpTransport.call(SOAP_ACTION, envelope);
			// Cleared as soon as the server answers, before parsing, so an exception thrown while
			// parsing afterwards does not lead onPostExecute to the error branch.
			failed = false;

			SoapObject response = (SoapObject) envelope.bodyIn;
			// mData is emptied only after the server answered, so a request that throws inside
			// call leaves the previous rows in place.
			mData.clear();

			SoapObject objres = (SoapObject) response.getProperty("GetExamsListResult");
	
			SoapObject NewDataset = (SoapObject) objres.getProperty(1);
			SoapObject exampaperdetails = (SoapObject) NewDataset.getProperty("NewDataSet");
			for (int i = 0; i < exampaperdetails.getPropertyCount(); i++) {
				SoapObject persondetails = (SoapObject) exampaperdetails.getProperty(i);
				
				ExamsListBO bo = new ExamsListBO();
				// Id, ExamTaken, Questions and Duration fall back to 0 when they are missing or
				// blank. For example, an Id of " 12 " is trimmed and parsed to 12, while "" gives
				// 0. A non-numeric value throws NumberFormatException and ends the parsing.
				if (persondetails.getPrimitivePropertySafelyAsString("Id") != null && persondetails.getPrimitivePropertySafelyAsString("Id").trim().length()>0) {
					bo.setId(Integer.parseInt(persondetails.getPrimitivePropertySafelyAsString("Id").trim()));
				}else{
					bo.setId(0);
				}				
				// Title, the dates and Description are trimmed and stored as text. The date
				// strings are parsed later by changeDateToUSFormat and by the row click handler.
				bo.setTitle(persondetails.getPrimitivePropertySafelyAsString("Title").trim());
				bo.setStartDate(persondetails.getPrimitivePropertySafelyAsString("StartDate").trim());
				bo.setEndDate(persondetails.getPrimitivePropertySafelyAsString("EndDate").trim());
				bo.setDescription(persondetails.getPrimitivePropertySafelyAsString("Description").trim());
				// Boolean.valueOf yields true only for "true" in any letter case; other text such
				// as "1" gives false, as does a missing value.
				if (persondetails.getPrimitivePropertySafelyAsString("IsActive") != null) {
					bo.setActive(Boolean.valueOf(persondetails.getPrimitivePropertySafelyAsString("IsActive").trim()));
				}else{
					bo.setActive(false);
				}
				
				if (persondetails.getPrimitivePropertySafelyAsString("ExamTaken") != null && persondetails.getPrimitivePropertySafelyAsString("ExamTaken").trim().length()>0) {
					bo.setExamsTaken(Integer.parseInt(persondetails.getPrimitivePropertySafelyAsString("ExamTaken").trim()));
				}else{
					bo.setExamsTaken(0);
				}
				if (persondetails.getPrimitivePropertySafelyAsString("Questions") != null && persondetails.getPrimitivePropertySafelyAsString("Questions").trim().length()>0) {
					bo.setQuestions(Integer.parseInt(persondetails.getPrimitivePropertySafelyAsString("Questions").trim()));
				}else{
					bo.setQuestions(0);
				}
				// TodayDate comes from the server and serves as the reference date for the open
				// and closed checks in the row click handler, in place of the device clock.
				bo.setTodayDate(persondetails.getPrimitivePropertySafelyAsString("TodayDate").trim());
				if (persondetails.getPrimitivePropertySafelyAsString("CanDisplayAllQuestions") != null) {
					bo.setCandisplayAllQuestions(Boolean.valueOf(persondetails.getPrimitivePropertySafelyAsString("CanDisplayAllQuestions").trim()));
				}else{
					bo.setCandisplayAllQuestions(false);
				}
				
				if (persondetails.getPrimitivePropertySafelyAsString("Duration") != null && persondetails.getPrimitivePropertySafelyAsString("Duration").trim().length()>0) {
					bo.setDuration(Integer.parseInt(persondetails.getPrimitivePropertySafelyAsString("Duration").trim()));
				}else{
					bo.setDuration(0);
				}	
				mData.add(bo);
			}

		}

		@Override
		protected void onPostExecute(Void result) {
			dlg.dismiss();
			try {
				// A timeout only shows a toast and leaves the list as it was. Other failures show
				// an error and also leave the list as it was.
				if (timeOut) {
					Utils.showToast(ExamsList.this,
							R.string.networkSlowMessage);
				} else if (failed) {
					Utils.showAlertDialog(ExamsList.this, "Error in retrieving.");
				} else {
					// A successful call with no rows shows the no-data panel and keeps any adapter
					// set earlier.
					if (mData.size() > 0) {
						findViewById(R.id.nodataLayout).setVisibility(View.GONE);
						lv.setAdapter(new MyScheduleViewadapter(
								ExamsList.this));
					} else {
						findViewById(R.id.nodataLayout).setVisibility(View.VISIBLE);
						((TextView) findViewById(R.id.nodataTextView))
								.setText("Please check back soon for active tests.");
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Renders each exam in mData with the companylist row layout: title, optional description, and
	 * the open and end dates. It reads mData directly, so each row shows what the list holds when
	 * the ListView asks for it.
	 */
	public class MyScheduleViewadapter extends BaseAdapter {

		private LayoutInflater mInflater;

		/**
		 * Views of the row currently being bound. The field is reassigned on every getView call,
		 * and each row also keeps its own holder as the view's tag.
		 */
		ViewHolder holder;

		public MyScheduleViewadapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return mData.size();
		}

		/**
		 * Returns the position itself rather than an ExamsListBO; rows are looked up in mData by
		 * position.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated and styled once, with its views cached in a ViewHolder stored
			// as the tag. Recycled rows reuse that holder and only get their text and click
			// listener rebound below.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.companylist, null);

				holder = new ViewHolder();

				holder.addedToSchedule = (ImageView) convertView
						.findViewById(R.id.viewedimage);
				holder.addedToSchedule.setVisibility(View.GONE);
				holder.text = (TextView) convertView
						.findViewById(R.id.viewedname);
				holder.text.setTextColor(getResources().getColor(R.color.black));
				holder.text.setTypeface(StaticData.typeface_bold);

				holder.number = (TextView) convertView
						.findViewById(R.id.viewednameandstate);
				holder.number.setTextColor(getResources().getColor(
						R.color.black));
				holder.number.setTypeface(StaticData.typeface_regular);

				holder.type = (TextView) convertView
						.findViewById(R.id.viewednext);
				holder.type.setTextColor(getResources().getColor(R.color.black));
				holder.type.setPadding(0, 5, 0, 0);
				holder.type.setTypeface(StaticData.typeface_regular);

				convertView.findViewById(R.id.listrow).setBackgroundColor(
						getResources().getColor(R.color.fullwhite));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			try {
				
				holder.text.setText(mData.get(position).getTitle());
			
				// Descriptions pass through Utils.convertHTMLTEXT. An empty one hides the line
				// with GONE, so it takes no space in the row.
				if (mData.get(position).getDescription().trim().length() > 0) {
					holder.number.setText(Utils.convertHTMLTEXT(mData.get(position)
							.getDescription()));
					holder.number.setVisibility(View.VISIBLE);
				} else {
					holder.number.setVisibility(View.GONE);
				}
				SpannableStringBuilder builder = null;
				// simbu holds the same text as the builder and is used only to find where "Ends
				// On: " starts.
				String simbu="Opens From: "+changeDateToUSFormat(mData.get(position).getStartDate())
						+"  Ends On: "+ changeDateToUSFormat(mData.get(position).getEndDate());
				int endsInd=simbu.indexOf("Ends On: ");
				
				builder = new SpannableStringBuilder("Opens From: "
						+changeDateToUSFormat(mData.get(position).getStartDate()) +"  Ends On: "+
								 changeDateToUSFormat(mData.get(position).getEndDate()));
				
				// Bold the "Opens From" and "Ends On" labels
				builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 10,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The first span covers indexes 0 to 10, exactly the ten characters of "Opens
				// From". This one covers the seven characters of "Ends On" starting at endsInd, so
				// both colons stay regular.
				builder.setSpan(new StyleSpan(Typeface.BOLD), endsInd, endsInd+7,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.type.setText(builder);

				// The listener is replaced on every bind, so a recycled row always acts on its
				// current position.
				convertView.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						// Start, end and today must be yyyy-MM-dd. A value such as "anyType{}"
						// makes parse throw here, and the tap then does nothing beyond printing
						// the stack trace.
						SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd");
						try {
							Date from = form.parse(mData.get(position).getStartDate());
							Date to = form.parse(mData.get(position).getEndDate());
							Date present = form.parse(mData.get(position).getTodayDate());
							
							// Date.compareTo returns exactly -1, 0 or 1. A start after today shows
							// when the test opens, and a start and end both before today show it
							// as closed. A start on or before today with an end on or after today
							// counts as open. Any other combination, such as a start equal to
							// today with an end before today, shows nothing.
							if(from.compareTo(present)==1){
								
								Utils.showAlertDialog(ExamsList.this, "Opens from "+changeDateToUSFormat(mData.get(position).getStartDate()));
								
							}else if(from.compareTo(present)==-1 && to.compareTo(present)==-1){
								
								Utils.showAlertDialog(ExamsList.this, "Test Closed");
								
							}else if((from.compareTo(present)==-1 || from.compareTo(present)==0) &&
									(to.compareTo(present)==1 || to.compareTo(present) == 0 ) ){
								
								// An ExamTaken count of 0 offers to start the test; any other
								// count offers the stored results instead.
								if(mData.get(position).getExamsTaken()==0){
										
										AlertDialog.Builder error = new AlertDialog.Builder(ExamsList.this);
										error.setMessage("Do you want to start this test?");
										error.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
												@Override public void onClick(DialogInterface dialogInterface,int which) {
												dialogInterface.dismiss();
												// ExamPaper reads its settings from these static
												// fields, so all of them are set before the activity
												// is started.
												ExamPaper.subjectString=mData.get(position).getTitle();
												ExamPaper.timeString=mData.get(position).getDuration();
												ExamPaper.canDisplayAllQuestions=mData.get(position).isCandisplayAllQuestions();
												ExamPaper.examId=mData.get(position).getId();
												ExamPaper.totalNumberofQuestions=mData.get(position).getQuestions();
												startActivity(new Intent(ExamsList.this,ExamPaper.class));
												
												}
										});
										error.setNegativeButton("No",new DialogInterface.OnClickListener() {
												@Override public  void onClick(DialogInterface dialogInterface, int which) {
												dialogInterface.dismiss();
												}
										});
										// The dialog's content view is looked up after show, once
										// the AlertDialog has built it.
										Dialog dialog=error.show();
										
										CustomFont cf=new CustomFont();
										cf.overrideFonts(dialog.findViewById(android.R.id.content));
									}else{
										
										AlertDialog.Builder error = new AlertDialog.Builder(ExamsList.this);
										error.setMessage("You have already taken this test. Do you want to view the results?");
										error.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
												@Override public  void onClick(DialogInterface dialogInterface, int which) {

													dialogInterface.dismiss();
													// The network is checked again at tap time, because
													// it may have changed since the list was loaded.
													if (NetworkCheck.CheckNetwork(getApplicationContext())) {
														new FinishExamTask(
																ExamsList.this,
																mData.get(position).getId())
																.execute();
													} else {
														Utils.showToast(ExamsList.this,R.string.networkmessage);
													}
												}
										});
										error.setNegativeButton("No",new DialogInterface.OnClickListener() {
												@Override public  void onClick(DialogInterface dialogInterface, int which) {
												dialogInterface.dismiss();
												}
										});
										Dialog dialog=error.show();
										CustomFont cf=new CustomFont();
										cf.overrideFonts(dialog
												.findViewById(android.R.id.content));
									}
								
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}	catch (Exception e) {
							e.printStackTrace();
						}	
					}
				});		

			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		class ViewHolder {
			ImageView addedToSchedule;
			TextView text;
			TextView number;
			TextView type;
			RelativeLayout rLayout;
			TextView separator;
		}

	}
	/**
	 * Turns a yyyy-MM-dd string into MMM dd yyyy, with the month abbreviated in the device's
	 * default locale. Blank input and the literal anyType{} return a single space, so the label
	 * then shows no date. Any other text that does not parse throws, and getView's catch skips the
	 * rest of that row's binding, including its click listener.
	 */
	String changeDateToUSFormat(String date1) throws Exception{
		
		String resDate=" ";
		if(!date1.toString().trim().equals("") && !date1.toString().trim().equals("anyType{}")){
		DateFormat form = new SimpleDateFormat("yyyy-MM-dd");
		
		Date date = form.parse(date1.trim());
		SimpleDateFormat sdfDestination = new SimpleDateFormat("MMM dd yyyy");
		resDate=sdfDestination.format(date);
		}
		return resDate;
	}
	
	/**
	 * Fetches the results of one exam for the logged-in user and opens ExamResult with them.
	 * Unlike GetExamsList, failed starts false and is set by any exception that ends the attempts,
	 * timeouts included.
	 */
	private class FinishExamTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog pdialog;
		/**
		 * Per-question rows from the QuestionAnswers entries, kept in response order and handed to
		 * ExamResult by reference.
		 */
		ArrayList<ExamResultBO>  examResultsMap=new ArrayList<ExamResultBO>();
		int examid;
		
		String maxQuestions, correctAnswers,attempedQuestions,score, title;
		ExamPaper paper=new ExamPaper();
		String examdate;

		String maxMarks;
		boolean failed = false;
		public FinishExamTask(Context context, int id) {

			this.examid = id;
		}

		@Override protected void onPreExecute() {

			pdialog = new ProgressDialog(ExamsList.this);
			pdialog.setMessage("Please wait...");
			pdialog.setCanceledOnTouchOutside(false);
			pdialog.show();
			CustomFont cf = new CustomFont();
			cf.overrideFonts(pdialog.findViewById(android.R.id.content));
		}

		// Retries the call up to three more times on socket errors
		@Override protected Void doInBackground(Void... params) {
			// Makes up to four attempts, and only a SocketException moves on to the next one. A
			// timeout or any other error on any attempt sets failed and stops.
			try {
				serviceCallForFinishExam();
			}catch (SocketException se) {
				try{
					serviceCallForFinishExam();
				}catch (SocketException se1) {
					try{
						serviceCallForFinishExam();
					}catch (SocketException se2) {
						try{
							serviceCallForFinishExam();
						}catch (Exception ex) {
							failed = true;
							ex.printStackTrace();
						}
					}catch (Exception ex) {
						failed = true;
						ex.printStackTrace();
					}
			}catch (Exception ex) {
					failed = true;
					ex.printStackTrace();
			}
				
			}catch (Exception ex) {
					failed = true;
					ex.printStackTrace();
			}
			return null;
		}

		/**
		 * Sends examId, conferenceId and personId, then walks GetExamResultsResult to NewDataSet.
		 * Its children mix summary rows and question rows, told apart by their first attribute.
		 */
		void serviceCallForFinishExam() throws Exception {
			
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_FinishExam);
			request.addProperty("examId", examid);
			request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
			request.addProperty("personId", UservaluesModel.getLoginUserValues().getUserId());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL_EXAMSSERVICE);
			androidHttpTransport.call(SOAP_ACTION_FinishExam, envelope);
			SoapObject objres = (SoapObject) envelope.bodyIn;

			SoapObject operation = (SoapObject) objres.getProperty("GetExamResultsResult"); 

			// The second property holds the diffgram with the data set
			SoapObject datasetobj = (SoapObject) operation.getProperty(1);

			SoapObject NewDataset = (SoapObject) datasetobj.getProperty("NewDataSet");
			for (int i = 0; i < NewDataset.getPropertyCount(); i++) {

				SoapObject detailsObject = (SoapObject) NewDataset.getProperty(i);

				// A child whose first attribute mentions ExamResults fills the summary strings,
				// and a later summary overwrites an earlier one. A child mentioning
				// QuestionAnswers adds an ExamResultBO. Any other child is skipped.
				if(detailsObject.getAttribute(0).toString().contains("ExamResults")){
					examdate=detailsObject.getPrimitivePropertySafelyAsString("ExamDate");
					maxQuestions=(detailsObject.getPrimitivePropertySafelyAsString("MaxQuestions").trim());
					correctAnswers=detailsObject.getPrimitivePropertySafelyAsString("CorrectAnswers").trim();
					attempedQuestions=detailsObject.getPrimitivePropertySafelyAsString("AttempedQuestions").trim();
					score=detailsObject.getPrimitivePropertySafelyAsString("Score").trim();
					title=detailsObject.getPrimitivePropertySafelyAsString("Title").trim();
					maxMarks=detailsObject.getPrimitivePropertySafelyAsString("MaxMarks").trim();
				}else if (detailsObject.getAttribute(0).toString().contains("QuestionAnswers")){
		
					ExamResultBO answerbo=new ExamResultBO();
					
					answerbo.setQuestion(detailsObject.getPrimitivePropertySafelyAsString("Question"));
					answerbo.setSelectedAnswer(detailsObject.getPrimitivePropertySafelyAsString("SelectedAnswer"));
					answerbo.setCorrectAnswer(detailsObject.getPrimitivePropertySafelyAsString("CorrectAnswer"));
					
					// IsCorrect defaults to "NO" when absent. Only "yes" in any letter case, after
					// trimming, marks the answer correct.
					String correct=detailsObject.getPropertySafelyAsString("IsCorrect", "NO");
					
					if(correct.trim().equalsIgnoreCase("yes")){
						answerbo.setCorrect(true);
					}else{
						answerbo.setCorrect(false);
					}
					examResultsMap.add(answerbo);
				}
				
			}
		}

		@Override protected void onPostExecute(Void result) {
			try {
				super.onPostExecute(result);
				pdialog.dismiss();
				// On failure ExamResult is not opened, and its static fields keep their earlier
				// values.
				if (failed) {
					Utils.showAlertDialog(ExamsList.this, "Error in retrieving.");
					return;
				}

				// ExamResult reads these static fields, so they are set before it starts. This
				// is skipped when every attempt failed.
				ExamResult.examResultsMap=examResultsMap;
				ExamResult.testNametxt=title;
				ExamResult.totalQuestionstxt=maxQuestions;
				ExamResult.attemptedtxt=attempedQuestions;
				ExamResult.correcttxt=correctAnswers;
				ExamResult.maxmarkstxt=maxMarks;
				ExamResult.marksObtainedtxt=score;
				ExamResult.datetxt=examdate;
				Intent in=new Intent(ExamsList.this,ExamResult.class);
				startActivity(in);

			}catch(Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	@Override
	public void onBackPressed() {
		// Empties the shared list and opens HomeScreen with a slide transition. super is not
		// called, so this method does not finish the current activity.
		mData.clear();
		startActivity(new Intent(ExamsList.this, HomeScreen.class));
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}
}
