package com.alrira.gallery;

import android.os.Bundle;
import android.widget.TextView;

import com.alrira.BaseActivityForNoMenu;

import alrira.com.aesp.R;

/*
 * The photo gallery's albums; cmg_frm tells what opened it ("LOAD_ALBUMS" after an upload)
 */
public class ImageGridActivity extends BaseActivityForNoMenu {
	public static String cmg_frm = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_image_gallery);
		((TextView) findViewById(R.id.jujamatitle)).setText("Gallery");
	}
}
