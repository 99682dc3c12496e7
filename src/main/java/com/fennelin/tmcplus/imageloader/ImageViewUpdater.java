package com.fennelin.tmcplus.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * OneShot updater to set the bitmap to the imageview on the ui thread
 */
final class ImageViewUpdater implements Runnable
{
	private final ImageViewLoadTask task;
	
	private final ImageView view;
	private final Bitmap bitmap;
	
	ImageViewUpdater(ImageViewLoadTask task, ImageView v, Bitmap bmp) {
		this.task = task;
		view = v;
		bitmap = bmp;
	}
	
	@Override
	public final void run() {
		// Runs on the UI thread through View.post, where changing the view is allowed.
		ImageViewLoadTask.showBitmap(view, bitmap);
	}
}
