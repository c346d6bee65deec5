/*
 * Shows the albums held in the static arrAlbums as a plain list, each labelled with its name and
 * photo count. A tap stores the album's id in the static ALBUMID, gives Fb_Photos its source and
 * title through that class's statics, then starts Fb_Photos. The list is built once in onCreate,
 * so arrAlbums must be filled before this screen starts.
 */
package com.alrira;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import alrira.com.aesp.R;

/*
 * The user's Facebook albums (loaded by LaunchFB); an album opens its photos in Fb_Photos
 */
public class FacebookImageGallery extends BaseActivityForNoMenu {
	public static ArrayList<AlbumsCore> arrAlbums = new ArrayList<AlbumsCore>();
	public static String ALBUMID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_image_gallery);
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ArrayList<String> names = new ArrayList<String>();
		for (AlbumsCore album : arrAlbums) {
			// An album named Trip with 12 photos is labelled "Trip (12)".
			names.add(album.getAlbumName() + " (" + album.getAlbumPhotoCount() + ")");
		}
		ListView albumsListView = (ListView) findViewById(R.id.albumsListView);
		albumsListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		albumsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position indexes arrAlbums directly, which holds only while arrAlbums
				// keeps the order the names were built from.
				ALBUMID = arrAlbums.get(position).getAlbumID();
				Fb_Photos.comingFrom = "FACEBOOK";
				Fb_Photos.albumTitle = arrAlbums.get(position).getAlbumName();
				startActivity(new Intent(FacebookImageGallery.this, Fb_Photos.class));
			}
		});
		// Runs after every view is set up, so the font change reaches the whole content view, the
		// list included.
		new CustomFont().overrideFonts(findViewById(android.R.id.content));
	}
}
