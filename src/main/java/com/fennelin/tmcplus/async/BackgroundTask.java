package com.fennelin.tmcplus.async;

import android.os.AsyncTask;
import android.os.Build;

/**
 * Abstract class that has 4 callback methods:
 * onStart - called in main thread once the task starts (optional)
 * compute - called in background thread and its return value is passed to onSuccess (required)
 * onSuccess - called in main thread after compute finishes running (optional)
 * onCancel - called in main thread when task is cancelled (optional)
 *
 * Use BackgroundTask.create(callbacks) to construct an instance.
 * Use start() to start the task.
 */
public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
{
	/**
	 * Set once in the constructor; every lifecycle callback below forwards to it, so it must not
	 * be null.
	 */
	private AsyncCallbacks<Params, Progress, Result> callbacks = null;


	/**
	 * Only compute() must be implemented. The other hooks default to no-ops and run on the main
	 * thread.
	 */
	public static abstract class AsyncCallbacks<Params, Progress, Result> {
		public void onStart() {};
		public abstract Result compute();
		public void onSuccess(Result result) {};
		public void onCancel() {};
	}


	protected BackgroundTask(AsyncCallbacks<Params, Progress, Result> delegate) {
		callbacks = delegate;
	}


	/**
	 * From API 14 tasks run on the shared 12-thread pool; below that, AsyncTask's own execute() is
	 * used.
	 */
	public static <ParamsN, ProgressN, ResultN> BackgroundTask<ParamsN, ProgressN, ResultN> create(AsyncCallbacks<ParamsN, ProgressN, ResultN> callbacks) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return new PooledAsyncTask<ParamsN, ProgressN, ResultN>(callbacks);
		} else {
			return new SerialAsyncTask<ParamsN, ProgressN, ResultN>(callbacks);
		}
	}


	/**
	 * Implementations return this so calls can be chained, e.g. create(cb).start().
	 */
	public abstract BackgroundTask<Params, Progress, Result> start(Params... params);


	@Override
	protected Result doInBackground(Params... params) {
		return callbacks.compute();
	}


	@Override
	protected void onCancelled() {
		callbacks.onCancel();
	}


	@Override
	protected void onCancelled(Result result) {
		callbacks.onCancel();
	}


	@Override
	protected void onPostExecute(Result result) {
		callbacks.onSuccess(result);
	}


	@Override
	protected void onPreExecute() {
		callbacks.onStart();
	}


	@Override
	protected void onProgressUpdate(Progress... progress) {
	}
}
