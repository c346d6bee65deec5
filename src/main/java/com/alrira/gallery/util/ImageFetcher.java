package com.alrira.gallery.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.alrira.utils.MyImageUtils;

/*
 * An ImageWorker that downloads its images from their URLs, scaled to the thumbnail size
 */
public class ImageFetcher extends ImageWorker {
	private final int mImageSize;

	public ImageFetcher(Context context, int imageSize) {
		super(context);
		mImageSize = imageSize;
	}

	@Override
	protected Bitmap processBitmap(String data) {
		return MyImageUtils.getBitmapFromUrl(data, mImageSize, mImageSize);
	}
}
