/* Adds or edits one personal agenda item. */
package com.alrira;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrira.asynctask.ManagePersonalAgendaTask;
import com.alrira.listener.AsyncDoneListener;
import com.alrira.utils.Utils;

import alrira.com.aesp.R;

/**
 * The caller fills the static fields: date "MM/dd/yyyy", times "hh:mm AM", status "insert" (with
 * agendaid "0") or "update". Save sends them through ManagePersonalAgendaTask, shows the reply and
 * goes back to My Schedule.
 */
public class ManagePersonalAgenda extends Activity {
	/**
	 * Set by the caller before starting this screen. onCreate reads them once to fill the fields;
	 * status and agendaid are sent unchanged on save, while the edited text is never written back
	 * here.
	 */
	static String date, starttime, endtime, location, subject, description, status, agendaid;

	private EditText subjectEdit, dateEdit, startEdit, endEdit, locationEdit, descriptionEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.managepersonalagenda);
		((TextView) findViewById(R.id.jujamatitle)).setText("update".equals(status) ? "Edit Personal Agenda" : "Add Personal Agenda");
		// fill() turns a null static into an empty field, so a new item starts blank.
		subjectEdit = fill(R.id.subject, subject);
		dateEdit = fill(R.id.date, date);
		startEdit = fill(R.id.starttime, starttime);
		endEdit = fill(R.id.endtime, endtime);
		locationEdit = fill(R.id.location, location);
		descriptionEdit = fill(R.id.description, description);
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	/**
	 * Returns the EditText so save() can read what the user typed rather than the static value.
	 */
	private EditText fill(int id, String value) {
		EditText edit = (EditText) findViewById(id);
		edit.setText(value == null ? "" : value);
		return edit;
	}

	/**
	 * Trimmed, so a field holding only spaces counts as empty in save().
	 */
	private static String text(EditText edit) {
		return edit.getText().toString().trim();
	}

	void save() {
		// Only location and description may be left empty. The required-field check runs before
		// the network check, so no call is ever made with a blank subject, date or time.
		if (text(subjectEdit).length() == 0 || text(dateEdit).length() == 0 || text(startEdit).length() == 0
				|| text(endEdit).length() == 0) {
			Utils.showToast(this, "Please fill the subject, date, start and end time.");
			return;
		}
		if (!NetworkCheck.CheckNetwork(this)) {
			Utils.showToast(this, R.string.networkmessage);
			return;
		}
		// agendaid and status come from the statics; every other value is the trimmed field text.
		new ManagePersonalAgendaTask(this, agendaid, text(dateEdit), text(startEdit), text(endEdit), text(subjectEdit),
				text(locationEdit), text(descriptionEdit), status, new AsyncDoneListener() {
					@Override
					public void onComplete(String strRes) {
						// A null reply means the call failed; the screen stays open so the user
						// can save again.
						if (strRes == null) {
							Utils.showToast(ManagePersonalAgenda.this, "Error in retrieving.");
							return;
						}
						Utils.showToast(ManagePersonalAgenda.this, strRes);
						// Finishes, then opens My Schedule with CLEAR_TOP, which removes the
						// screens above an existing My Schedule instead of stacking a new one.
						finish();
						startActivity(new Intent(ManagePersonalAgenda.this, AgendaMySchedules.class)
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					}
				}).execute();
	}
}
