// Stand-in for the LazyList image loader, which no registry serves: loads a URL's image off the
// main thread (java.net.URL + BitmapFactory, small memory cache) and sets it on the ImageView on
// the main thread. Only the members the app calls.
package com.fedorvlasov.lazylist;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageLoader {

	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(40);
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	// The drawable each view had when first seen (its layout placeholder), shown again on a cache miss.
	private final Map<ImageView, Drawable> placeholders = new WeakHashMap<ImageView, Drawable>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * The context is ignored: LazyList's ImageLoader uses it to set up a file cache on storage,
	 * while this stub keeps bitmaps only in a memory cache of 40 entries, so an image is fetched
	 * again once it is evicted or the process ends.
	 */
	public ImageLoader(Context context) {
	}

	public void DisplayImage(String url, Context context, ImageView imageView) {
		load(url, imageView, 0, 0);
	}

	public void DisplayImage_video(String url, Context context, ImageView imageView, int stubId) {
		load(url, imageView, stubId, 0);
	}

	public void DisplayImage_jams(String url, Context context, ImageView imageView, int stubId, int width) {
		load(url, imageView, stubId, width);
	}

	public void clearCache() {
		cache.evictAll();
	}

	private void load(final String url, final ImageView imageView, final int stubId, final int width) {
		if (imageView == null)
			return;
		if (width > 0) {
			ViewGroup.LayoutParams lp = imageView.getLayoutParams();
			if (lp != null)
				lp.width = width;
		}
		if (!placeholders.containsKey(imageView))
			placeholders.put(imageView, imageView.getDrawable());
		imageViews.put(imageView, url == null ? "" : url);
		Bitmap cached = url == null ? null : cache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		if (stubId != 0)
			imageView.setImageResource(stubId);
		else
			imageView.setImageDrawable(placeholders.get(imageView));
		if (url == null || url.trim().length() == 0)
			return;
		executor.submit(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(url.trim()).openStream();
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} catch (Throwable e) {
					bitmap = null;
				}
				if (bitmap == null)
					return;
				cache.put(url, bitmap);
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageViews.get(imageView)))
							imageView.setImageBitmap(result);
					}
				});
			}
		});
	}
}
