/*
 * Runs each task on one fixed pool of 12 threads that every PooledAsyncTask shares, so several
 * tasks can run at once instead of queueing one after another. BackgroundTask.create picks this
 * class on Ice Cream Sandwich and later.
 */
package com.fennelin.tmcplus.async;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public final class PooledAsyncTask<Params, Progress, Result>
	extends BackgroundTask<Params, Progress, Result>
{
	/**
	 * Static, so every instance uses the same pool; it is built on the first start() call.
	 */
	private static ThreadPoolExecutor executor = null;


	public PooledAsyncTask(AsyncCallbacks<Params, Progress, Result> delegate) {
		super(delegate);
	}


	@Override
	public final BackgroundTask<Params, Progress, Result> start(Params... params)
	{
		// The first start builds the pool; later starts restore the core size to 12 if something
		// else has changed it.
		if (executor == null) {
			executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(12);
		} else if (executor.getCorePoolSize() != 12) {
			executor.setCorePoolSize(12);
		}
		executeOnExecutor(executor, params);
		return this;
	}
}
