/*
 * Runs the task with the platform's default execute(), which BackgroundTask.create chooses on
 * platform versions before Ice Cream Sandwich.
 */
package com.fennelin.tmcplus.async;

public final class SerialAsyncTask<Params, Progress, Result>
	extends BackgroundTask<Params, Progress, Result>
{
	public SerialAsyncTask(AsyncCallbacks<Params, Progress, Result> delegate) {
		super(delegate);
	}


	@Override
	public final BackgroundTask<Params, Progress, Result> start(Params ... params)
	{
		// Returns this so the caller can keep a handle, for example to cancel later.
		execute(params);
		return this;
	}
}
