package com.fennelin.tmcplus.imageloader;

import android.graphics.Bitmap;

/**
 * Memory cache instance of a bitmap collection
 */
public final class MemoryImageCache extends android.support.v4.util.LruCache<String, Bitmap> {
	
	public MemoryImageCache(final int cacheSize) {
		super(cacheSize);
	}

	@Override
	protected final int sizeOf(String key, Bitmap value) {
		// The cache size is measured in bytes rather than number of items.
		Bitmap bitmap = value;
		// Bytes per row times height: a 100x100 ARGB_8888 bitmap counts 400 * 100 = 40000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
