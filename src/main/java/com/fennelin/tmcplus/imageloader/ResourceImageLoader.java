package com.fennelin.tmcplus.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * 
 * Concrete method to decompress a bitmap from a resource.
 *
 */
public final class ResourceImageLoader extends ImageViewLoadTask
{
	private int resId;
	private BitmapFactory.Options decodeOptions;
	private Resources resources;
	
	
	 
	/**
	 * Creates a decoder instance that will decode an image from a resource id
	 * @param view the view object to attach the bitmap to
	 * @param memory the shared memory cache instance to read/write to
	 * @param rid the resource id
	 */
	public ResourceImageLoader(ImageView view, MemoryImageCache memory, int rid)
	{
		// Resource id 42 gives the key "ImageResourceDecoder_42". With no disk cache, the key
		// serves only the memory cache and the active set.
		super(view, memory, null, "ImageResourceDecoder_" + Integer.toString(rid));
		this.resId = rid;
		this.decodeOptions = null;
		this.resources = view.getResources();
	}

	
	@Override
	protected final Bitmap decodeBitmap()
	{
		// Null options decode with default settings at full size.
		return BitmapFactory.decodeResource(resources, resId, decodeOptions);
	}
}
