/*
 * Subclass of the people picker for meeting invitations. It filters by its own companyId and
 * pre-ticks the people picked last time. Instead of filling mFinalSelPeople, it hands the pick to
 * SendQuickMeeting's statics and opens that screen.
 */
package com.alrira;

import java.util.ArrayList;
import java.util.HashMap;

import android.content.Intent;

import com.alrira.bo.People_BO;

/* Plain screen: the meeting recipient picker (the people picker of PeopleAdapter2, for companyId when set).
 * Next fills SendQuickMeeting's recipients (ids joined by ",") and opens it. */
public class QuickMeetingSetUp extends PeopleAdapter2 {
	static String meetingType;
	/**
	 * These statics hide the same-named ones in PeopleAdapter2, so pickerCompanyId here reads
	 * QuickMeetingSetUp.companyId and the compose check is skipped.
	 */
	static String companyId;
	static String BaseComingFrom;
	static String cmgfrm;
	/**
	 * Ids from the last pick; isPreselected ticks them again when the list reloads.
	 */
	static HashMap<String, Boolean> mSelected = new HashMap<String, Boolean>();
	static ArrayList<String> mSelPeople;
	static boolean groupmeeting;
	static boolean one2onemeeting;

	@Override
	String pickerCompanyId() {
		return companyId;
	}

	@Override
	boolean isPreselected(String personId) {
		return mSelected.containsKey(personId);
	}

	@Override
	void onPicked(ArrayList<People_BO> picked) {
		HashMap<String, Boolean> selected = new HashMap<String, Boolean>();
		String ids = "";
		for (People_BO bo : picked) {
			selected.put(bo.getpKPersonId(), true);
			// Ids are joined with commas and no spaces: picks 5 then 9 give "5,9".
			ids += (ids.length() > 0 ? "," : "") + bo.getpKPersonId();
		}
		mSelected = selected;
		// One-to-one is always the opposite of groupmeeting.
		one2onemeeting = !groupmeeting;
		SendQuickMeeting.Selected_people = selected;
		SendQuickMeeting.people = ids;
		SendQuickMeeting.count = picked.size();
		SendQuickMeeting.groupmeeting = groupmeeting;
		SendQuickMeeting.one2onemeeting = one2onemeeting;
		startActivity(new Intent(this, SendQuickMeeting.class));
	}
}
