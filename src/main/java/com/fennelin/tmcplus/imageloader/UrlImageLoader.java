package com.fennelin.tmcplus.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

import com.fennelin.tmcplus.util.cache.CacheDirectory;

/**
 * Concrete method to download and decompress a bitmap from the network
 */
public final class UrlImageLoader extends ImageViewLoadTask {
	
	private String url;
	/**
	 * Stays null, so decodeDirectly decodes at full size with default options.
	 */
	private BitmapFactory.Options decodeOptions;
	private File tempDir;
	/**
	 * Read only by downloadAndResize; set both before load() when useTempFile is true.
	 */
	public int maxWidth;
	public int maxHeight;
	public boolean useTempFile;
	
	
	 
	/**
	 * Creates a decoder instance that will fetch images using http
	 * @param memory the memory cache instance to read/write to
	 * @param disk the disk cache instance to read/write to
	 * @param view the view object to attach the bitmap to
	 * @param url must be a url
	 */
	public UrlImageLoader(MemoryImageCache memory, DiskImageCache disk, ImageView view, String url)
	{
		// uses the URL as the key
		super(view, memory, disk, url);
		this.url = url;
		this.decodeOptions = null;
		this.useTempFile = false;
		
		// setup the download temp file
		tempDir = new File(CacheDirectory.getDiskCacheDir(view.getContext()).getAbsolutePath() + "/temp/");
	}
	
	
	
	/**********************************************************************************************
	 **********************************************************************************************
	 ***** Overrides of base class
	 **********************************************************************************************
	 *********************************************************************************************/

	@Override
	protected final Bitmap decodeBitmap()
	{
		// useTempFile chooses between decoding straight from the response and downloading to a
		// file to sample it down.
		if (useTempFile)
			return downloadAndResize();
		else
			return decodeDirectly();
	}
	
	
	
	/**********************************************************************************************
	 **********************************************************************************************
	 ***** Utility Routines
	 **********************************************************************************************
	 *********************************************************************************************/

	
	
	/**
	 * Decodes a URL into a bitmap.
	 * Connects to the server, fetches the bitmap, closes the connection and the stream.
	 * @return decoded bitmap, or null on failure
	 */
	private Bitmap decodeDirectly()
	{
		Bitmap bmp = null;
		BufferedInputStream bis = null;
		InputStream in = null;
		
		try
		{
			HttpGet httpRequest = new HttpGet(url);
			BasicHttpParams httpParameters = new BasicHttpParams();
			// 3 s to connect, 5 s between reads; a timeout is caught below and yields null.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
			HttpConnectionParams.setSoTimeout(httpParameters, 5000);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			// Whatever body the server returns is decoded; one that is not an image gives null.
			HttpResponse response = httpclient.execute(httpRequest);
			HttpEntity entity = response.getEntity();
			in = entity.getContent();
			
			
			// decode directly (no streaming/inputsamplesize, etc)
			try
			{
				bis = new BufferedInputStream(in);
				bmp = BitmapFactory.decodeStream(bis, null, decodeOptions);
			}
			catch (Exception e2)
			{
				// unable to decode by URL
				new StringBuilder().append("decodeBitmapDirectly. ").append(e2.getClass().getSimpleName()).append(": ").append(e2.getMessage());
				bmp = null;
				// nothing to really do here
			}
			finally
			{
				if (bis != null)
				{
					// no rollback required on a read failure
					try{ bis.close(); } catch (Exception e) {} // ignore further exceptions trying to cleanup
				}

				if (in != null)
				{
					// doesnt close anything, just need to close the handle to the stream
					try{ in.close(); } catch (Exception e) {}
				}
			}
		}
		catch (Exception e)
		{
			// unable to connect to the URL
			new StringBuilder().append("decodeBitmapDirectly. ").append(e.getClass().getSimpleName()).append(": ").append(e.getMessage());
		}
		
		return bmp;
	}


	
	/**
	 * Call from the BitmapLoadTask background thread to download the file and resize it.
	 * This is used to avoid wasted effort downloading a full bitmap when all that is needed
	 * is a resized (and cached) version
	 * @return the resized bitmap
	 */
	private Bitmap downloadAndResize()
	{
		// test dimension using a new options object
		BitmapFactory.Options newOptions = new BitmapFactory.Options();
		newOptions.inJustDecodeBounds = true;
		
		Bitmap bmp = null;
		BufferedInputStream bis = null;
		InputStream in = null;
		File parFile = null;
		OutputStream out = null;
		try
		{
			// get the URL stream
			HttpGet httpRequest = new HttpGet(url);
			BasicHttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
			HttpConnectionParams.setSoTimeout(httpParameters, 5000);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpResponse response = httpclient.execute(httpRequest);
			HttpEntity entity = response.getEntity();
			in = entity.getContent();
			
			// buffered stream to read the download
			bis = new BufferedInputStream(in);
			
			// create a temp file to download the image to
			tempDir.mkdirs();
			// createTempFile adds its own unique part to the prefix, so parallel tasks get
			// separate files.
			parFile = File.createTempFile("dat"+Integer.toString((int)(Math.random()*100))+Long.toString(System.currentTimeMillis()), "dat", tempDir);
			
			// write the data to disk
			out = new FileOutputStream(parFile);
			byte[] buffer = new byte[1024];
			int count;
			while ((count = bis.read(buffer)) != -1)
				out.write(buffer, 0, count);
			out.flush();

			// First decode with inJustDecodeBounds=true to check dimensions
			BitmapFactory.decodeFile(parFile.getAbsolutePath(), newOptions);

			// Calculate inSampleSize
			int heightRatio;
			int widthRatio;
			// The ratio comes from the shorter side: a 1600x1200 image with maxHeight 300 gets
			// round(1200 / 300) = 4 and decodes near 400x300.
			if (newOptions.outHeight > maxHeight || newOptions.outWidth > maxWidth)
			{
				if (newOptions.outWidth > newOptions.outHeight)
				{
					heightRatio = Math.round((float) newOptions.outHeight / (float) maxHeight);
				    newOptions.inSampleSize = heightRatio;
				}
				else
				{
					widthRatio = Math.round((float) newOptions.outWidth / (float) maxWidth);
				    newOptions.inSampleSize = widthRatio;
				}
			}
			// Left at 0 when within bounds, or when a ratio rounds to 0; 1 means full size.
			if (newOptions.inSampleSize <= 0)
				newOptions.inSampleSize = 1;
			
			// decode bitmap with inSampleSize set
			newOptions.inJustDecodeBounds = false;
			// if the bitmap exceeds 2047 size in either dimension, then attempt to rescale the bitmap using higher sample size
			while ((bmp = BitmapFactory.decodeFile(parFile.getAbsolutePath(), newOptions)).getWidth() > 2047 || bmp.getHeight() > 2047)
			{
				// Each pass re-decodes from the file with the next sample size until both sides
				// are at most 2047 px. The decoder may round the size down to a power of two, so a
				// pass can give the same dimensions.
				new StringBuilder("Reprocessing bitmap width ").append(bmp.getWidth()).append(" height ").append(bmp.getHeight()).append(" url ").append(url.substring(url.length()/2));
				// Frees the oversized pixels before the next decode; the gc call and the pause
				// make room on the heap.
				bmp.recycle();
				System.gc(); 
				newOptions.inSampleSize++;
				Thread.sleep(200); // give gc a chance to run
			}
			
			return bmp;
		}
		catch (Exception e)
		{
			new StringBuilder("decodeAndResizeBitmap. ").append(e.getClass().getSimpleName()).append(": ").append(e.getMessage());
			bmp = null;
			// nothing to really do here
		}
		finally
		{
			// The temp file is deleted on every path, including success.
			if (parFile != null)
				parFile.delete();
			
			if (out != null)
			{
				try { out.close(); }
				catch (Exception ex) { } // ignore
			}

			if (bis != null)
			{
				try { bis.close(); }
				catch (Exception ex) { } // ignore
			}
			
			if (in != null)
			{
				try { in.close(); }
				catch (Exception ex) { } // ignore
			}
		}
	
		// Only reached after an exception, including one raised when decodeFile returns null for a
		// file it could not read.
		return null;
	}
	
}
