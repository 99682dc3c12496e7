package com.fennelin.tmcplus.imageloader;

import android.graphics.Bitmap;

import com.fennelin.tmcplus.util.cache.DiskLruCache;

import java.io.IOException;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads one bitmap per key: memory cache first, then disk cache, then decodeBitmap. decodeBitmap
 * always runs on a pool thread; deliverBitmap runs on the caller's thread when the memory cache
 * hits.
 */
public abstract class BitmapLoadTask {
	
	/**
	 * Caches the keys (URLs) of images currently being decoded and cached on disk
	 * This is to prevent the same image being downloaded and cached more than once
	 */
	private static HashSet<String> s_activeKeys = new HashSet<String>();
	
	private MemoryImageCache memoryCache = null;
	private DiskImageCache diskCache = null;
	private String key;
	/**
	 * Checked only between steps. Setting it does not stop a decode already running, and a
	 * finished bitmap still goes into the memory cache.
	 */
	public boolean cancelled = false;
	
	
	
	/**
	 * Runs the bitmap decoding tasks, 7 in parallel
	 */
	private static ExecutorService decodeExecutor = Executors.newFixedThreadPool(7);
	
	/**
	 * Runs the cache read tasks, 7 in parallel
	 */
	private static ExecutorService cacheExecutor = Executors.newFixedThreadPool(7);

	/**
	 * Runs the cache wait tasks
	 */
	private static ExecutorService waitExecutor = Executors.newCachedThreadPool();
	
	
	
	/**
	 * @param memory the shared memory cache instance to read/write to
	 * @param disk the shared disk cache instance to read/write to
	 * @param key a string url used for this image data set
	 */
	public BitmapLoadTask(MemoryImageCache memory, DiskImageCache disk, String key)
	{
		this.memoryCache = memory;
		this.diskCache = disk;
		this.key = key;
	}
		
	
	
	/**
	 * Starts the asynchronous bitmap loading process
	 */
	public final void load()
	{ 
		// test if already in memory
		// ***** note that memory cache always uses a string URL as the key
		Bitmap bmp = null;
		// A memory hit delivers on the calling thread; every other case goes to the wait pool.
		if (memoryCache != null)
			bmp = memoryCache.get(key);
		
		// store bitmap in the memory cache, and deliver bitmap to view
		if (bmp != null)
			storeAndDeliver(bmp);
		else
			// it was not in memory cache, so launch the runnable that will wait for some other thread to cache it on disk
			waitExecutor.execute(new CacheWaitRunnable());
	}
	
	
	
	/**********************************************************************************************
	 **********************************************************************************************
	 ***** Workflow Routines
	 **********************************************************************************************
	 *********************************************************************************************/
	
	
	
	
	/**
	 * First, test for and wait on thread that has same item in process of caching to disk (if applicable).
	 * Then read bitmap from disk.
	 * If not on disk, then decode from original source.
	 */
	private final class CacheWaitRunnable implements Runnable 
	{
		/**
		 * Polls every 100 ms while another task holds this key in s_activeKeys. If the key clears
		 * but nothing reached the memory cache, e.g. that decode returned null, the loop ends and
		 * this task reads disk or decodes itself.
		 */
		public final void run()
		{
			// loop until this item has a chance to be put in cache by another running task		
			while (isActive())
			{
				// another running task will cache it... sleep for a bit
				try { Thread.sleep(100); } catch (InterruptedException e) { if (cancelled) return; }
				
				// if task was cancelled, exit
				if (cancelled) return;
				
				// if that other thread is now finished with it, and now it was added to the memory cache, then retrieve and exit loop 
				if (!isActive() && !cancelled)
				{
					// Only checked on the poll where the key just went inactive; a miss here ends
					// the loop, since isActive is now false.
					Bitmap bmp = memoryCache.get(key);
					
					if (bmp != null)
					{
						storeAndDeliver(bmp);
						return;
					}
				}
				//wait again
			}

			// if task was cancelled, exit
			if (cancelled) return;
	
			// it's not in the memory cache, so decode it
			if (diskCache != null)
			{
				// check if it's in the disk cache first
			    cacheExecutor.execute(new CacheReadRunnable());
			}
			else
			{
				// there is no disk cache, so decode manually
				// to ensure only one bitmap of the same item is being cached/decoded at a time, put decoding process on the same tasks as caching
				decodeExecutor.execute(new DiskStoreRunnable());
			}
		}
	}
	
	
	
	/**
	 * Attempts to read the bitmap from disk
	 * If it's not on disk, the decode and disk store task is started
	 */
	private final class CacheReadRunnable implements Runnable
	{
		/**
		 * Keys containing a space end the load here, with no decode and no delivery.
		 */
		public final void run()
		{
			// if task was cancelled, get outeta here
			if (cancelled)
				return;

			// ***** for now, disk cache only uses string URLs as the key
			if (key.contains(" ")) return;
			
			// Check if it's in the disk cache
			Bitmap bmp = null;
			// OutOfMemoryError is caught because decoding a large cached file can exhaust the
			// heap. storeAndDeliver(null) returns at once, so the view keeps its current image.
			try { bmp = diskCache.get(key); }
			catch (OutOfMemoryError e)
			{
				// on an OutOfMemory error, give up on this image
				new StringBuilder("Out of memory when read ").append(key);
				storeAndDeliver(null);
				return;
			}
			
			// if it was found on disk, deliver it to memory cache and the view
			if (bmp != null)
			{
				storeAndDeliver(bmp);
				return;
			}
			else if (cancelled)
				return;

			// not in disk or memory cache, so run the decode and write to disk (same thread/task)
			decodeExecutor.execute(new DiskStoreRunnable());
		}
	}
	
	
	
	/**
	 * Runs the decode and save to disk on the same task. This is so the
	 * same image cant be decoded in another task
	 * ***** note that disk cache currently only utilizes string URLs as the key
	 */
	private final class DiskStoreRunnable implements Runnable 
	{
		public final void run() 
		{
			// if task was cancelled, get outeta here
			if (cancelled) return;

			// mark it as active so other tasks wait for this one instead of decoding the same image
			synchronized(s_activeKeys)
			{
				// Marked before decodeBitmap so tasks polling in CacheWaitRunnable wait for this
				// result instead of decoding the same key.
				s_activeKeys.add(key);
			}
				
			try {
			// run the decode function (impl in subclass) to get the image
			Bitmap bmp = decodeBitmap();
				
			// if it worked, store in disk cache and deliver to view
			if (bmp != null)
			{
				// write bitmap to disk cache, so it only has to be decoded once
				if (diskCache != null)
				{
					DiskLruCache.Editor editor = null;
					try
					{
						// start the edit process
						editor = diskCache.diskLruCache.edit(DiskImageCache.sanitizeKey(key));
						if (editor != null)
						{
							// write the bitmap to the stream
							boolean success = diskCache.writeBitmap(bmp, editor);
				
							// success, then flush and commit the edits
							if (success)
							{
								// The journal is flushed before the edit completes. An editor
								// already flagged committed has its edit completed and its entry
								// removed from the owner.
								diskCache.diskLruCache.flush();
								if (editor.committed)
								{
									DiskLruCache.completeEdit(editor.owner, editor, false);
									editor.owner.remove(editor.entry.key);
								}
								else
									DiskLruCache.completeEdit(editor.owner, editor, true);
							}
							else
								editor.abort(); // failed to write, so abort the process
						}
					}
					catch(IOException e)
					{
						new StringBuilder("IOException. ERROR on: image put on disk cache. ").append(e.getMessage());
						// Any open edit is aborted; a failure while aborting is ignored.
						if (editor != null)	try { editor.abort(); } // attempt to clean up the mess
						catch (IOException ex) {} // unable to clean up
					}
					catch(Exception e)
					{
						// Other exceptions are swallowed as well, so a disk write failure never
						// prevents delivery below.
						new StringBuilder().append(e.getClass().getSimpleName()).append(". ERROR on: image put on disk cache. ").append(e.getMessage());
					}
				}
				storeAndDeliver(bmp);
			}
			} finally {
			// now that the disk cache is done, it can be removed here
			synchronized(s_activeKeys)
			{
				// Removed only after storeAndDeliver put the bitmap in memory, so a waiter that
				// sees the key go inactive finds it there. Also runs when decoding returned null,
				// which frees waiters to try on their own.
				s_activeKeys.remove(key);				
			}
			}
		}
	}
	
	
	
	/**
	 * Simple utility function to store the bitmap in the memory cache,
	 * And to deliver it to the view
	 * @param bmp the bitmap to store and deliver to view
	 */
	private void storeAndDeliver(Bitmap bmp)
	{
		// if unable to decode the bitmap, return
		if (bmp == null)
			return;

		// write bitmap to memory cache
		if (memoryCache != null)
			memoryCache.put(key, bmp);
		
		// if this was cancelled, its not the same view so dont deliver it (but it was still put in cache above)
		if (cancelled)
			return;
		
		// deliver the bitmap to the subclass
		deliverBitmap(bmp);
	}
	
	
	
	/**
	 * Simple utility function to check if this item is being cached by another process
	 * If so, this task will wait for it to finish before decoding it itself
	 * @return true if the key is active
	 */
	private boolean isActive()
	{
		// Every access locks the set itself, since tasks on all three pools read and write it.
		synchronized(s_activeKeys)
		{
			return s_activeKeys.contains(key);			
		}
	}
	
	
	
	/**********************************************************************************************
	 **********************************************************************************************
	 ***** Abstract Routines
	 **********************************************************************************************
	 *********************************************************************************************/
	
	
	
	/**
	 * Subclass must override this method to deliver the bitmap to any cue's that it needs to (view, callbacks, handler messages, etc)
	 * @param bmp the bitmap to deliver
	 */
	protected abstract void deliverBitmap(Bitmap bmp);
	

	/**
	 * Subclass should override this to decode the bitmap from a different source
	 * @return a decoded version of the image
	 */
	protected abstract Bitmap decodeBitmap();
}
