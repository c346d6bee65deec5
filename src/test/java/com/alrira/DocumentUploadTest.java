/*
 * Drives the app through Device as a user would: log in, open the profile, reach the document
 * picker, list the device's storage and upload a file. It checks screens, dialogs, toasts and the
 * service replacement's document table along the way. Each tap is followed by settle so that
 * started activities, background tasks and dialogs are in place before the next assertion.
 */
package com.alrira;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import alrira.com.aesp.R;

@RunWith(RobolectricTestRunner.class)
public class DocumentUploadTest {

	@Test
	public void aFileFromTheDevicesStorageIsUploadedWithATitleAndListed() throws Exception {
		Device device = new Device();
		Activity home = device.logIn("demo", "demo123");
		home.findViewById(R.id.editProfile).performClick();
		device.settle();
		assertEquals(PeopleDescription.class, device.top().getClass());
		device.top().findViewById(R.id.uploadDocument).performClick();
		device.settle();
		Activity getter = device.top();
		assertEquals(DocmentGetter.class, getter.getClass());
		getter.findViewById(R.id.files_button).performClick();
		device.settle();
		ListView files = (ListView) getter.findViewById(R.id.list);
		// The PDF the Device constructor writes under Documents is expected as the first row.
		assertEquals("conference_notes.pdf", ((TextView) files.getChildAt(0).findViewById(R.id.text)).getText().toString());
		files.performItemClick(files.getChildAt(0), 0, 0);
		device.settle();
		Dialog upload = device.dialog();
		assertEquals("conference_notes.pdf", ((TextView) upload.findViewById(R.id.fileNameText)).getText().toString());
		upload.findViewById(R.id.uploadButton).performClick();
		device.settle();
		// With no title the upload is refused with a toast. The count is taken only after that, so
		// the next check measures the upload with a title alone.
		assertEquals("Please enter title.", ShadowToast.getTextOfLatestToast());
		long before = Device.count("SELECT COUNT(*) FROM document WHERE FileName = 'conference_notes.pdf' AND FKPersonId = 1");
		((EditText) upload.findViewById(R.id.titleText)).setText("Day one notes");
		upload.findViewById(R.id.uploadButton).performClick();
		device.settle();
		assertEquals("Document uploaded successfully.", ShadowToast.getTextOfLatestToast());
		// Comparing against the earlier count keeps the check valid whatever documents the seed
		// data already holds for person 1.
		assertEquals(before + 1, Device.count("SELECT COUNT(*) FROM document WHERE FileName = 'conference_notes.pdf' AND FKPersonId = 1"));
		assertEquals(Documents.class, device.top().getClass());
		ListView documents = (ListView) device.top().findViewById(android.R.id.list);
		assertEquals("Day one notes", documents.getAdapter().getItem(0).toString());
	}

	/** Listing the device's files a second time shows each file once. */
	@Test
	public void listingTheFilesAgainShowsEachFileOnce() throws Exception {
		Device device = new Device();
		device.logIn("demo", "demo123").findViewById(R.id.editProfile).performClick();
		device.settle();
		device.top().findViewById(R.id.uploadDocument).performClick();
		device.settle();
		Activity getter = device.top();
		getter.findViewById(R.id.files_button).performClick();
		device.settle();
		ListView files = (ListView) getter.findViewById(R.id.list);
		// The second tap reloads into the same list view, so equal counts show the rows were
		// replaced rather than appended.
		int once = files.getAdapter().getCount();
		assertEquals("conference_notes.pdf", ((TextView) files.getChildAt(0).findViewById(R.id.text)).getText().toString());
		getter.findViewById(R.id.files_button).performClick();
		device.settle();
		assertEquals(once, files.getAdapter().getCount());
	}
}
