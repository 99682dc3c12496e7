/*
 * Image view that loads images from resources or URLs in the background. It uses a memory cache
 * and a disk cache shared by every instance. A new load, or a direct bitmap or drawable, first
 * flags any earlier loader as cancelled, so only the latest request is meant to reach the view. A
 * requested size, set through the constructor or the imageWidth and imageHeight XML attributes,
 * caps URL images and makes the URL loader use a temp file.
 */
package com.fennelin.tmcplus.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.imageloader.DiskImageCache;
import com.fennelin.tmcplus.imageloader.MemoryImageCache;
import com.fennelin.tmcplus.imageloader.ResourceImageLoader;
import com.fennelin.tmcplus.imageloader.UrlImageLoader;

public class ThreadedImageView extends AppCompatImageView {
	/**
	 * Static, so the first instance outside edit mode sets the cache sizes. Sizes passed by later
	 * instances are ignored.
	 */
	private static MemoryImageCache memoryCache;
	private static DiskImageCache diskCache;

	private ResourceImageLoader resourceLoader;
	private UrlImageLoader urlLoader;

	private int requestWidth;
	private int requestHeight;
	private boolean sizeRequested = false;

	public ThreadedImageView(Context context) {
		super(context);
		initCaches(0, 0);
	}
	
	public ThreadedImageView(Context context, int cacheSizeMb, int cacheDiviser) {
		super(context);
		initCaches(cacheSizeMb, cacheDiviser);
	}
	
	public ThreadedImageView(Context context, int cacheSizeMb, int cacheDiviser, int resizeWidth, int resizeHeight) {
		super(context);
		initCaches(cacheSizeMb, cacheDiviser);
		setRequestedSize(resizeWidth, resizeHeight);
	}

	public ThreadedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readStyleAttributes(context, attrs, 0);
	}

	public ThreadedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readStyleAttributes(context, attrs, defStyle);
	}

	private void cancelPendingLoads() {
		if (urlLoader != null) {
			urlLoader.cancelled = true;
		}

		if (resourceLoader != null) {
			resourceLoader.cancelled = true;
		}
	}

	private void initCaches(int disckCacheMb, int memCacheDivisor) {
		// In the layout editor no caches are created, and both static fields stay null.
		if (!isInEditMode()) {
			
			if (memoryCache == null) {
				if (memCacheDivisor == 0) {
					memCacheDivisor = 9;
				}
				ActivityManager activityManager = (ActivityManager)getContext().getSystemService(Context.ACTIVITY_SERVICE);
				// The memory cache gets the app's memory class in bytes divided by the divisor,
				// which defaults to 9. For example, a 192 MB class gives 201326592 / 9 = 22369621
				// bytes.
				int mem = activityManager.getMemoryClass() * 1024 * 1024;
				memoryCache = new MemoryImageCache(mem / memCacheDivisor);
			}
			
			if (diskCache == null) {
				if (disckCacheMb == 0) {
					// A zero disk size falls back to 25 MB, which is 26214400 bytes.
					disckCacheMb = 25;
				}
				diskCache = new DiskImageCache(getContext(), disckCacheMb * 1024 * 1024);
			}
			
		}
	}

	private void readStyleAttributes(Context context, AttributeSet attrs, int defStyle) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ThreadedImageView, defStyle, 0);

		initCaches(a.getInt(R.styleable.ThreadedImageView_cacheDiskMb, 0), a.getInt(R.styleable.ThreadedImageView_cacheMemDivisor, 0));
		
		if (a.hasValue(R.styleable.ThreadedImageView_imageHeight) || a.hasValue(R.styleable.ThreadedImageView_imageWidth)) {
			// If only one dimension is given, the other reads as 0, which setImageUrl treats as
			// unlimited. Dimensions are converted to pixels and truncated.
			final int height = (int) a.getDimension(R.styleable.ThreadedImageView_imageHeight, 0);
			final int width = (int) a.getDimension(R.styleable.ThreadedImageView_imageWidth, 0);
			
			setRequestedSize(width, height);
		}

		// The TypedArray must be recycled once the attributes have been read.
		a.recycle();
	}

	private void setRequestedSize(int width, int height) {
		requestWidth = width;
		requestHeight = height;
		sizeRequested = true;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		cancelPendingLoads();
		super.setImageBitmap(bm);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		cancelPendingLoads();
		super.setImageDrawable(drawable);
	}

	@Override
	public void setImageResource(int resId) {
		cancelPendingLoads();
		// Resource images go through the loader and memory cache, not through the superclass.
		resourceLoader = new ResourceImageLoader(this, memoryCache, resId);
		resourceLoader.load();
	}

	@Override
	public void setImageURI(Uri uri) {
		cancelPendingLoads();
		setImageUrl(uri.toString());
	}

	/**
	 * Load image from a url, scaled down to the requested size if one was set.
	 */
	public void setImageUrl(final String url) {
		cancelPendingLoads();
		urlLoader = new UrlImageLoader(memoryCache, diskCache, this, url);

		if (sizeRequested) {
			// A zero dimension means no limit on that side
			urlLoader.maxWidth = requestWidth != 0 ? requestWidth : Integer.MAX_VALUE;
			urlLoader.maxHeight = requestHeight != 0 ? requestHeight : Integer.MAX_VALUE;
			urlLoader.useTempFile = true;
		}

		urlLoader.load();
	}
}
