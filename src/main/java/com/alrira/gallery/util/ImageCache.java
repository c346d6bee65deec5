/*
 * Keeps decoded bitmaps in an in-memory least-recently-used cache keyed by their source string.
 * Both the cache limit and each entry's size are measured in kilobytes.
 */
package com.alrira.gallery.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/*
 * A memory cache of loaded images, sized as a share of the app's memory
 */
public class ImageCache {
	private final LruCache<String, Bitmap> memoryCache;

	public ImageCache(ImageCacheParams params) {
		// For example, a share of 0.1 with a 256 MB heap gives maxMemory/1024 = 262144 KB and a
		// limit of about 26214 KB. Math.max keeps the limit at least 1, which LruCache requires.
		int size = Math.round(params.memCacheSizePercent * Runtime.getRuntime().maxMemory() / 1024);
		memoryCache = new LruCache<String, Bitmap>(Math.max(1, size)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// This is at least 1, so even a tiny bitmap counts toward the limit.
				return Math.max(1, bitmap.getByteCount() / 1024);
			}
		};
	}

	public Bitmap getBitmapFromMemCache(String data) {
		return memoryCache.get(data);
	}

	public void addBitmapToCache(String data, Bitmap bitmap) {
		memoryCache.put(data, bitmap);
	}

	public static class ImageCacheParams {
		public String uniqueName;
		public float memCacheSizePercent = 0.1f;

		public ImageCacheParams(Context context, String uniqueName) {
			this.uniqueName = uniqueName;
		}

		public void setMemCacheSizePercent(float percent) {
			memCacheSizePercent = percent;
		}
	}
}
