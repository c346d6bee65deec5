/*
 * Downloads the sponsor image URLs carried in the intent into a sponsors folder under the app's
 * root directory. Files already present are skipped, and each download is written to a temporary
 * .part file that is renamed once the copy ends.
 */
package com.alrira.service;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import android.app.IntentService;
import android.content.Intent;

import com.alrira.NetworkCheck;

/* Saves each sponsor image URL (extra "sponsors/") as <root>sponsors/<last path segment>. */
public class DownloadSponsorImagesService extends IntentService {
	public DownloadSponsorImagesService() {
		super("DownloadSponsorImagesService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A missing intent or a missing extra ends the work with nothing downloaded.
		ArrayList<String> urls = intent == null ? null : intent.getStringArrayListExtra("sponsors/");
		if (urls == null) {
			return;
		}
		File dir = new File(NetworkCheck.getRootDirectory(this) + "sponsors/");
		dir.mkdirs();
		byte[] buf = new byte[8192];
		for (String url : urls) {
			try {
				// The file is named after the text after the last '/', so a URL ending in
				// "/logo.png" is saved as "logo.png".
				File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
				if (file.exists()) {
					continue;
				}
				// A failed or interrupted copy leaves only the .part file, so the exists check
				// above still finds no final file and the next run downloads it again.
				File part = new File(dir, file.getName() + ".part");
				InputStream in = new URL(url.trim().replace(" ", "%20")).openStream();
				try {
					OutputStream out = new FileOutputStream(part);
					try {
						int n;
						while ((n = in.read(buf)) > 0) {
							out.write(buf, 0, n);
						}
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
				part.renameTo(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
