/*
 * Extends AsyncTask so callers can observe a task through listeners. onPreExecute reports the
 * start to the task listener. onProgressUpdate keeps the latest progress and notifies the progress
 * listener. onPostExecute stores the result and reports the finish. These hooks run on the UI
 * thread, so listeners can read getProgress and getResult there.
 */
package com.torbedor.idsmart.util;

import android.os.AsyncTask;

public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    
    public static interface AsyncTaskListener {
        public void onTaskStarted(AsyncTask<?, ?, ?> _task);
        public void onTaskFinished(AsyncTask<?, ?, ?> _task);
    }

    public static interface TaskProgresListener {
        public void onProgressUpdate(BaseAsyncTask<?, ?, ?> _task);
    }

    protected AsyncTaskListener mListener;

    private TaskProgresListener mProgressListener;
    protected Result mResult;
    protected Progress mProgress;

    public Progress getProgress() {
        return mProgress;
    }

    public Result getResult() {
        return mResult;
    }
    
    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);

        // Stored before notifying, so getResult inside onTaskFinished already returns this result.
        mResult = result;
        
        if (mListener != null)
            mListener.onTaskFinished(this);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mListener != null)
            mListener.onTaskStarted(this);
    }

    @Override
    protected void onProgressUpdate(Progress... values) {
        super.onProgressUpdate(values);
        // Needs at least one published value; any extra values are dropped.
        mProgress = values[0];
        if (mProgressListener != null)
            mProgressListener.onProgressUpdate(this);
    }

    public void setProgressListener(TaskProgresListener _listener) {
        mProgressListener = _listener;
    }

    
    public void setTaskListener(AsyncTaskListener _listener) {
        mListener = _listener;
    }

}
