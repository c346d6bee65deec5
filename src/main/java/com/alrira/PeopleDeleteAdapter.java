/*
 * Lets the user remove recipients from the shared PeopleAdapter2.mFinalSelPeople list. The list
 * view shows that list's names in the same order, so a checked position is the index of a person
 * to remove. Done rebuilds the list from the unchecked rows, saves the typed subject and body into
 * MessageSend's statics and returns to MessageSend.
 */
package com.alrira;

import java.util.ArrayList;

import alrira.com.aesp.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrira.bo.People_BO;
import com.alrira.utils.Utils;

/* Plain screen: removes recipients from a message being composed. Lists PeopleAdapter2.mFinalSelPeople; Done drops
 * the ticked ones and reopens MessageSend, keeping the subject and message typed so far. */
public class PeopleDeleteAdapter extends Activity {
	private ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.peoplepicker);
		((TextView) findViewById(R.id.jujamatitle)).setText("Remove People");
		lv = (ListView) findViewById(android.R.id.list);
		lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		ArrayList<String> names = new ArrayList<String>();
		for (People_BO bo : PeopleAdapter2.mFinalSelPeople) {
			names.add(bo.getPersonName());
		}
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
		findViewById(R.id.done).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SparseBooleanArray checked = lv.getCheckedItemPositions();
				ArrayList<People_BO> kept = new ArrayList<People_BO>();
				// Example: with three people and only row 1 ticked, kept holds rows 0 and 2;
				// ticking every row leaves an empty list, which is allowed.
				for (int i = 0; i < PeopleAdapter2.mFinalSelPeople.size(); i++) {
					if (!checked.get(i)) {
						kept.add(PeopleAdapter2.mFinalSelPeople.get(i));
					}
				}
				// Equal sizes mean nothing was ticked, so the list is left untouched.
				if (kept.size() == PeopleAdapter2.mFinalSelPeople.size()) {
					Utils.showToast(PeopleDeleteAdapter.this, "Please select at least one person.");
					return;
				}
				// Changed in place because other screens hold this same list object.
				PeopleAdapter2.mFinalSelPeople.clear();
				PeopleAdapter2.mFinalSelPeople.addAll(kept);
				// The form is reached through the root view of MessageSend.tonames; when that
				// static is null, the saved subject and body keep their earlier values.
				if (MessageSend.tonames != null) {
					View form = MessageSend.tonames.getRootView();
					MessageSend.subject_text = ((TextView) form.findViewById(R.id.subjectedit)).getText().toString();
					MessageSend.body_text = ((TextView) form.findViewById(R.id.descriptionedit)).getText().toString();
				}
				startActivity(new Intent(PeopleDeleteAdapter.this, MessageSend.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				finish();
			}
		});
	}
}
