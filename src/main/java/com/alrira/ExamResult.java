/*
 * Shows the result of one test: a header of summary values and a list with one row per question.
 * Each row gives the question, the chosen answer, the correct answer and a right or wrong icon.
 * All data comes from static fields of the class, which are only read here, so they must be filled
 * before the activity starts; the adapter reads examResultsMap on every bind. Back and the home
 * button both close the screen and open ExamsList.
 */
package com.alrira;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrira.bo.ExamResultBO;

import java.util.ArrayList;

import alrira.com.aesp.R;

public class ExamResult extends BaseActivity {

	private TextView testName;
	private TextView totalQuestions;
	private TextView attempted;
	private TextView correct;
	private TextView maxmarks;
	private TextView marksObtained;
	private TextView date;
	private ListView lv;
	/**
	 * Static, so values set before launch are seen by the new instance; they are read only in
	 * onCreate, so later changes do not update a screen already shown.
	 */
	static String testNametxt;
	static String totalQuestionstxt;
	static String attemptedtxt;
	static String correcttxt;
	static String maxmarkstxt;
	static String marksObtainedtxt;
	static String datetxt;
	/**
	 * The adapter indexes this shared list directly, and its size is the row count.
	 */
	static 	ArrayList<ExamResultBO> examResultsMap = new ArrayList<ExamResultBO>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All setup sits in one try, so an exception anywhere stops the remaining steps and is
		// only printed, leaving the screen partly filled.
		try {
			// Window features must be requested before content is added, so this comes before the
			// layout is handed to intializeMenudrawer.
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			MenudrawerSupport menudrawerSupport = new MenudrawerSupport();
			menudrawerSupport.intializeMenudrawer(this, R.layout.examresult);
			TextView title = (TextView) findViewById(R.id.jujamatitle);
			title.setText("Test Result");

			new TrackDetails(ExamResult.this, "TestResult");

			testName = (TextView) findViewById(R.id.testtitle);
			totalQuestions = (TextView) findViewById(R.id.totalquestionsactual);
			attempted = (TextView) findViewById(R.id.attemptedactual);
			correct = (TextView) findViewById(R.id.correctactual);
			maxmarks = (TextView) findViewById(R.id.maxmarksactual);
			marksObtained = (TextView) findViewById(R.id.obtainedactual);
			date = (TextView) findViewById(R.id.dateactual);

			testName.setText(testNametxt);
			totalQuestions.setText(totalQuestionstxt);
			attempted.setText(attemptedtxt);
			correct.setText(correcttxt);
			maxmarks.setText(maxmarkstxt);
			marksObtained.setText(marksObtainedtxt);
			date.setText(datetxt);

			lv = (ListView) findViewById(android.R.id.list);
			// A cache color hint of 0 is transparent; the divider below uses the transp color at 3
			// pixels high.
			lv.setCacheColorHint(0);
			lv.setTextFilterEnabled(true);
			lv.setDivider(new ColorDrawable(getResources().getColor(
					R.color.transp)));
			lv.setDividerHeight(3);
			lv.setBackgroundColor(getResources().getColor(R.color.gray));
			lv.setSelector(android.R.color.transparent);
			lv.setDrawSelectorOnTop(true);
			lv.setAdapter(new MyScheduleViewadapter(ExamResult.this));

			ImageView homeButton = (ImageView) findViewById(R.id.homeButton);
			homeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Routes through onBackPressed so both exits behave the same way.
					onBackPressed();

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the default back behaviour: it finishes this screen and explicitly starts
	 * ExamsList.
	 */
	public void onBackPressed() {

		finish();
		startActivity(new Intent(this, ExamsList.class));
	}

	/**
	 * The holder field is overwritten on every bind.
	 */
	public class MyScheduleViewadapter extends BaseAdapter {
		ViewHolder holder;
		private LayoutInflater mInflater;

		public MyScheduleViewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return examResultsMap.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Colors, the bold typeface, padding and the hidden arrow are set once at inflation;
			// recycled rows keep them, and only the texts and icon are rebound below.
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.companylist, null);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView
						.findViewById(R.id.viewedimage);
				holder.arrow = (ImageView) convertView
						.findViewById(R.id.arrowicon);
				holder.text = (TextView) convertView
						.findViewById(R.id.viewedname);

				holder.text.setTextColor(getResources()
						.getColor(R.color.black));
				holder.text.setTypeface(StaticData.typeface_bold);

				holder.number = (TextView) convertView
						.findViewById(R.id.viewednameandstate);

				holder.number.setTextColor(getResources().getColor(
						R.color.black));

				holder.type = (TextView) convertView
						.findViewById(R.id.viewednext);

				holder.type.setTextColor(getResources().getColor(R.color.black));

				holder.type.setPadding(0, 5, 0, 0);

				// Changes the icon's existing layout params object in place.
				ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
				params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

				holder.arrow.setVisibility(View.GONE);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {
				holder.text.setText(examResultsMap.get(position).getQuestion());

				// The bold span covers only the prefix: "Your Answer : " is 14 characters, so
				// characters 0 to 13 are bold and the answer is plain. The exclusive-exclusive
				// flag stops the span from growing over text inserted at its edges.
				SpannableStringBuilder ssb = new SpannableStringBuilder(
						"Your Answer : "
								+ examResultsMap.get(position)
										.getSelectedAnswer());
				ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
						"Your Answer : ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				holder.number.setText(ssb);

				SpannableStringBuilder ssb1 = new SpannableStringBuilder(
						"Correct Answer : "
								+ examResultsMap.get(position)
										.getCorrectAnswer());
				// Same scheme as above: "Correct Answer : " is 17 characters, so characters 0 to
				// 16 are bold.
				ssb1.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
						"Correct Answer : ".length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.type.setText(ssb1);

				// The icon is chosen only by isCorrect, not by comparing the two answer strings.
				if (examResultsMap.get(position).isCorrect()) {
					holder.icon.setImageDrawable(getResources().getDrawable(
							R.drawable.correct_answer));
				} else {
					holder.icon.setImageDrawable(getResources().getDrawable(
							R.drawable.wrong_answer));
				}
			} catch (Exception e) {
				// If binding fails, the row is still returned. A recycled view keeps what it
				// showed before, and a newly inflated one stays unfilled.
				e.printStackTrace();
			}

			return convertView;
		}

		class ViewHolder {
			TextView text;
			TextView number;
			TextView type;
			TextView separator;
			RelativeLayout rLayout;
			ImageView icon, arrow;
		}
	}
}
