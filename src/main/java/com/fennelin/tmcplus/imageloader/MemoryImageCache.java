package com.fennelin.tmcplus.imageloader;

import android.graphics.Bitmap;

/**
 * Memory cache instance of a bitmap collection
 */
public final class MemoryImageCache extends android.support.v4.i.g {
	
	public MemoryImageCache(final int cacheSize) {
		super(cacheSize);
	}

	@Override
	protected final int b(Object value) {
		// The cache size is measured in bytes rather than number of items.
		Bitmap bitmap = (Bitmap) value;
		// Bytes per row times height: a 100x100 ARGB_8888 bitmap counts 400 * 100 = 40000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
