/*
 * Downloads an image over HTTP and decodes it, then shrinks it to fit inside a given width and
 * height while keeping its proportions and never enlarging it. It can also turn the result into
 * PNG bytes. Any failure gives null.
 */
package com.alrira.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/*
 * Images from URLs: downloaded, scaled to fit, and as PNG bytes for upload
 */
public class MyImageUtils {

	public static Bitmap getBitmapFromUrl(String url, int width, int height) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				if (bitmap == null) {
					return null;
				}
				// The scale is the smaller of the two ratios, capped at 1. For example, 2000x1000
				// into 500x500 gives min(0.25, 0.5) = 0.25, which yields 500x250.
				float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
				// Math.max(1, …) keeps a very thin image from rounding to a zero-pixel side.
				return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
						Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static byte[] getImagebytesFromBitmap(String url, int width, int height) {
		Bitmap bitmap = getBitmapFromUrl(url, width, height);
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
