/* Adds a scanned contact (a vCard) to the device's address book: opens the contacts app's insert screen filled in. */
package com.alrira;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;

import java.util.ArrayList;

/**
 * Holds an Activity so that a contact can be handed to the system contacts app, where the user
 * reviews it before saving.
 */
public class AddressBookInfo {
	private Activity activity;

	public AddressBookInfo(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Single values go into the intent as Insert extras, while each phone, email and website, plus
	 * a birthday when one is given, becomes its own ContentValues row in the DATA list.
	 */
	public void addContact(String[] names, String[] nicknames, String pronunciation, String[] phoneNumbers, String[] phoneTypes,
			String[] emails, String[] emailTypes, String note, String instantMessenger, String firstAddress, String addressType,
			String org, String title, String[] urls, String birthday, String[] geo) {
		Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
		intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
		// A null or empty names array leaves the name blank instead of failing; only the first
		// entry is used.
		if (names != null && names.length > 0) {
			intent.putExtra(ContactsContract.Intents.Insert.NAME, names[0]);
		}
		intent.putExtra(ContactsContract.Intents.Insert.PHONETIC_NAME, pronunciation);
		intent.putExtra(ContactsContract.Intents.Insert.COMPANY, org);
		intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, title);
		intent.putExtra(ContactsContract.Intents.Insert.POSTAL, firstAddress);
		intent.putExtra(ContactsContract.Intents.Insert.IM_HANDLE, instantMessenger);
		intent.putExtra(ContactsContract.Intents.Insert.NOTES, note);
		ArrayList<ContentValues> data = new ArrayList<ContentValues>();
		// Labels pair with numbers by index: with 3 numbers and 2 types, the third number gets a
		// null label, and a null phoneTypes leaves every label null.
		for (int i = 0; phoneNumbers != null && i < phoneNumbers.length; i++) {
			ContentValues row = new ContentValues();
			row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
			row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumbers[i]);
			row.put(ContactsContract.CommonDataKinds.Phone.LABEL, phoneTypes != null && i < phoneTypes.length ? phoneTypes[i] : null);
			data.add(row);
		}
		// Emails follow the same index pairing with emailTypes.
		for (int i = 0; emails != null && i < emails.length; i++) {
			ContentValues row = new ContentValues();
			row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
			row.put(ContactsContract.CommonDataKinds.Email.ADDRESS, emails[i]);
			row.put(ContactsContract.CommonDataKinds.Email.LABEL, emailTypes != null && i < emailTypes.length ? emailTypes[i] : null);
			data.add(row);
		}
		for (int i = 0; urls != null && i < urls.length; i++) {
			ContentValues row = new ContentValues();
			row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
			row.put(ContactsContract.CommonDataKinds.Website.URL, urls[i]);
			data.add(row);
		}
		// The birthday string goes into START_DATE unchanged, with TYPE_BIRTHDAY marking the row.
		if (birthday != null) {
			ContentValues row = new ContentValues();
			row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);
			row.put(ContactsContract.CommonDataKinds.Event.TYPE, ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY);
			row.put(ContactsContract.CommonDataKinds.Event.START_DATE, birthday);
			data.add(row);
		}
		// The rows travel as a parcelable list extra; the contacts app inserts them only if the
		// user saves.
		intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
		activity.startActivity(intent);
	}
}
