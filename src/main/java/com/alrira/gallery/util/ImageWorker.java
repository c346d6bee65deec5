/*
 * Subclasses supply processBitmap to make a bitmap for a key. loadImage first checks the optional
 * memory cache; on a miss it shows the loading image and runs processBitmap on the shared thread
 * pool. The ImageView's tag records the key last requested for it, so a result that arrives after
 * the view was reused for another key is cached but not shown.
 */
package com.alrira.gallery.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

/*
 * Loads images into ImageViews off the main thread, showing a loading image meanwhile
 */
public abstract class ImageWorker {
	protected Context mContext;
	private ImageCache mImageCache;
	private int mLoadingImage;

	protected ImageWorker(Context context) {
		mContext = context;
	}

	public void setLoadingImage(int resId) {
		mLoadingImage = resId;
	}

	/**
	 * Without this call mImageCache stays null and every load goes to processBitmap; the directory
	 * name is only passed on as the params' unique name.
	 */
	public void addImageCache(Context context, String diskCacheDirectoryName) {
		ImageCache.ImageCacheParams params = new ImageCache.ImageCacheParams(context, diskCacheDirectoryName);
		mImageCache = new ImageCache(params);
	}

	public void loadImage(final String data, final ImageView imageView) {
		Bitmap cached = data == null || mImageCache == null ? null : mImageCache.getBitmapFromMemCache(data);
		if (cached != null) {
			imageView.setTag(data);
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageResource(mLoadingImage);
		imageView.setTag(data);
		// A null key leaves the loading image in place with a null tag and starts no task.
		if (data == null) {
			return;
		}
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				return processBitmap(data);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null) {
					if (mImageCache != null) {
						mImageCache.addBitmapToCache(data, bitmap);
					}
					// data goes on the left because the tag may be null, and the check stops a
					// view reused for a newer key from showing this older result.
					if (data.equals(imageView.getTag())) {
						imageView.setImageBitmap(bitmap);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	protected abstract Bitmap processBitmap(String data);
}
