package com.fennelin.tmcplus.imageloader;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Delivers into an ImageView held only weakly, so a pending load never keeps a discarded view
 * alive.
 */
public abstract class ImageViewLoadTask extends BitmapLoadTask
{
	/**
	 * Weak reference to an ImageView, to allow the view to be garbage collected
	 */
	private final WeakReference<ImageView> viewRef;



	/**
	 * @param view the ImageView that will display the loaded bitmap
	 * @param memory the shared memory cache instance to read/write to
	 * @param disk the shared disk cache instance to read/write to
	 * @param key a string url used for this image data set
	 */
	public ImageViewLoadTask(ImageView view, MemoryImageCache memory, DiskImageCache disk, String key) {
		super(memory, disk, key);
		
		// store a reference to the image view
		viewRef = new WeakReference<ImageView>(view);
	}
	
	
	
	/**
	 * Sets the bitmap on the view and makes the view visible
	 * @param outImage the ImageView to set the bitmap to
	 * @param bmp the bitmap to set
	 */
	static void showBitmap(ImageView outImage, Bitmap bmp)
	{
		outImage.setImageBitmap(bmp);
		// Shown even if the view was hidden while the load ran.
		outImage.setVisibility(View.VISIBLE);
	}
	
	
	
	/**
	 * From a pool thread with the view attached, the update is posted to the UI thread; otherwise
	 * it is applied on the current thread.
	 */
	@Override
	protected final void deliverBitmap(Bitmap bmp)
	{
		// after the decode thread is finished, the view may have been garbage collected, so check if the weak reference is still available
		ImageView outImage = viewRef.get();
		// If the view was collected, the bitmap stays only in the caches.
		if (outImage == null)
			return;

		
		// if the view has a handler, and this is not the main thread, then set the image through the view's handler
		if (outImage.getHandler() != null && !Looper.getMainLooper().equals(Looper.myLooper()))
			outImage.post(new ImageViewUpdater(this, outImage, bmp));
		else
			showBitmap(outImage, bmp);
	}


}
