package com.fennelin.tmcplus.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fennelin.tmcplus.util.cache.CacheDirectory;
import com.fennelin.tmcplus.util.cache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A class to load/store bitmap images to disk
 */
public final class DiskImageCache {
	/**
	 * Left null if opening the cache throws in the constructor.
	 */
	DiskLruCache diskLruCache;
	private int quality = 100;
	/**
	 * PNG is lossless, so the quality value has no effect with this format.
	 */
	private Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
	
	

	/**
	 * Append a directory to the specified location for the app cache and create the cache instance
	 * @param context context
	 * @param numMaxEntries the maximum size given to the disk cache
	 */
	public DiskImageCache(final Context context, final int numMaxEntries) {
		// create the cache
		try
		{
			// Entries live in a BitmapDiskCache folder under the app's disk cache directory.
			File cacheDirectory = new File(CacheDirectory.getDiskCacheDir(context).getAbsolutePath() + "/BitmapDiskCache/");
			cacheDirectory.mkdirs(); // create it if it doesnt exist
			
			diskLruCache = DiskLruCache.open(
					cacheDirectory,
	            numMaxEntries);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		
	}

	
	
	/**
	 * Keys will be the images url with the characters not usable in a cache key removed.
	 * @param url string to strip
	 * @return strings
	 */
	static String sanitizeKey(final String url) {
		// Characters are stripped, not escaped, so different URLs can share a key: "a.b/c" and
		// "ab/c" both become "abc". Spaces and '?' are kept.
		return url.replace(".", "").replace("\\", "").replace("/", "").replace("'", "")
				  .replace("\"", "").replace("%", "").replace("&", "").replace("*", "")
				  .replace("!", "").replace("@", "").replace("=", "").replace(":", "")
				  .replace(";", "");
	}
	

	
	/**
	 * Get a cached bitmap
	 * @param url the url to generate its unique key for each bitmap
	 * @return the requested bitmap
	 */
	public final Bitmap get(final String url) { // must sanitize
		Bitmap bitmap = null;
		DiskLruCache.Snapshot snapshot = null;
		try {
			
			snapshot = diskLruCache.get(sanitizeKey(url));
			if (snapshot == null)
				return null;
			// Only the first value of the entry is read.
			final InputStream in = snapshot.inputStreams[0];
			if (in != null) {
				// create a buffered stream object to read from the file
				final BufferedInputStream buffIn = new BufferedInputStream(in, 8096);
				// decodeStream returns null for data it cannot decode, so a damaged entry reads as
				// a miss.
				bitmap = BitmapFactory.decodeStream(buffIn);
			}
		} catch (final IOException e) {
			e.printStackTrace();
		} finally {
			if (snapshot != null) {
				// Closed on every path, including after an IOException.
				snapshot.close();
			}
		}
		return bitmap;
	}

	
	
	/**
	 * Write the bitmap to the output stream of the editor and close the stream
	 * @param bmp the bitmap to write
	 * @param editor the editor containing the stream to write
	 * @return true if write was successful
	 * @throws IOException if an io problem occurs
	 */
	boolean writeBitmap(final Bitmap bmp, final DiskLruCache.Editor editor) throws IOException
	{
		OutputStream out = null;
		
		try {
			
			out = new BufferedOutputStream(editor.newOutputStream(), 8096);
			// The stream is closed even if compress throws. Closing flushes the 8096-byte buffer
			// before the caller commits.
			return bmp.compress(format, quality, out);
	    } finally {
    		if (out != null) {
	        	out.close();
	        }
	    }
	 }
}
