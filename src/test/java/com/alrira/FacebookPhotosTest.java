/*
 * Drives the photo-import flow end to end: before each test it logs in, goes through the account
 * screen and the album list, and opens the first album's photo grid. The tests pick photos by
 * clicking the checkbox in freshly built grid rows. They then check either the upload into the
 * gallery tables or the cap on the number of picks, reading results back through Device.count
 * queries and the toast.
 */
package com.alrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import alrira.com.aesp.R;

@RunWith(RobolectricTestRunner.class)
public class FacebookPhotosTest {
	/**
	 * Created anew before each test; every helper below reads screens and settles through it.
	 */
	private Device device;

	@Before
	public void openAlbum() throws Exception {
		device = new Device();
		// logIn hands back the home activity, whose menu list is searched for the row starting
		// with the given text.
		menu(device.logIn("demo", "demo123"), "My Account");
		device.top().findViewById(R.id.facebookphotos).performClick();
		device.settle();
		Activity albums = device.top();
		assertTrue(albums instanceof FacebookImageGallery);
		ListView list = (ListView) albums.findViewById(R.id.albumsListView);
		// The album list must show one row per fb_album row, and the first row's text joins the
		// album name and its photo count in parentheses.
		assertEquals(Device.count("SELECT COUNT(*) FROM fb_album"), list.getAdapter().getCount());
		assertEquals("Expo Day One (12)", list.getAdapter().getItem(0));
		// Row 0 is clicked by passing the list a newly built view of that row, as a tap on the
		// first album would.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		device.settle();
	}

	/** Taps the home menu item whose text starts with title. */
	private void menu(Activity home, String title) throws Exception {
		ListView menu = (ListView) home.findViewById(R.id.menuListView);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			if (((TextView) row.findViewById(R.id.listname)).getText().toString().startsWith(title)) {
				menu.performItemClick(row, i, i);
				device.settle();
				return;
			}
		}
		// Reached only when no row's text has the prefix, so a renamed menu item fails here with
		// its title rather than later on a missing screen.
		throw new AssertionError("no menu item " + title);
	}

	/**
	 * Builds the row at position anew and clicks its checkbox, returning the box so callers can
	 * check whether the click left it ticked.
	 */
	private CheckBox pick(GridView grid, int position) {
		CheckBox box = (CheckBox) grid.getAdapter().getView(position, null, grid).findViewById(R.id.chk_box);
		box.performClick();
		return box;
	}

	/** An album's photos, two picked with a caption changed, uploaded into a new gallery album. */
	@Test
	public void picksAndUploadsPhotos() throws Exception {
		Activity photos = device.top();
		assertTrue(photos instanceof Fb_Photos);
		GridView grid = (GridView) photos.findViewById(R.id.facebook_album_gridView);
		assertEquals(Device.count("SELECT COUNT(*) FROM fb_photo WHERE FKAlbumId = 1800"), grid.getAdapter().getCount());
		assertEquals("At Expo Center", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.text)).getText().toString());
		pick(grid, 0);
		pick(grid, 1);
		((EditText) grid.getAdapter().getView(1, null, grid).findViewById(R.id.captionEdit)).setText("Hall at noon");
		// The caption was typed into a newly built row view; the Caption query below expects that
		// text to reach the uploaded photo, while the untouched photo keeps its own caption and
		// place.
		photos.findViewById(R.id.upload).performClick();
		AlertDialog name = (AlertDialog) device.dialog();
		// The album-name field is the first child of the first child of the dialog's custom view,
		// and it arrives filled with the album's name.
		EditText album = (EditText) ((ViewGroup) ((ViewGroup) name.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0);
		assertEquals("Expo Day One", album.getText().toString());
		name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		device.settle();
		assertEquals("2 photos uploaded to the album Expo Day One.", device.toast());
		assertTrue(device.top() instanceof MyAccount);
		assertEquals(2, Device.count("SELECT COUNT(*) FROM gallery_photo p JOIN gallery_album a ON a.PKAlbumId = p.FKAlbumId"
				+ " WHERE a.Name = 'Expo Day One' AND a.FKPersonId = 1 AND p.Url LIKE 'http://photos.example/uploads/%'"));
		assertEquals(1, Device.count("SELECT COUNT(*) FROM gallery_photo WHERE Caption = 'Hall at noon' AND Place IS NULL"));
		assertEquals(1, Device.count("SELECT COUNT(*) FROM gallery_photo WHERE Caption = 'Opening keynote' AND Place = 'Expo Center'"));
	}

	/** Ten photos can be picked; the eleventh gives the app's message and stays unpicked. */
	@Test
	public void moreThanTenGivesTheMessage() throws Exception {
		GridView grid = (GridView) device.top().findViewById(R.id.facebook_album_gridView);
		for (int i = 0; i < 10; i++) {
			assertTrue(pick(grid, i).isChecked());
		}
		// Read and ignored before the eleventh pick, so the message compared below is the one read
		// after that pick.
		device.toast();
		CheckBox eleventh = pick(grid, 10);
		assertEquals(device.top().getString(R.string.cannotupoloadmorethan10), device.toast());
		assertTrue(!eleventh.isChecked());
	}
}
