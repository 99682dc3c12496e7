/*
 * Runnable for runOnUiThread, posted by AppHelper.hideProgressOnUiThread, that sets the progress
 * bar of its activity to GONE. It does nothing when the activity is null or not a BaseActivity, or
 * when the activity has no progress bar.
 */
package com.fennelin.tmcplus.util;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.fennelin.tmcplus.activity.base.BaseActivity;

final class HideProgressRunnable implements Runnable {

    private final Activity activity;

    HideProgressRunnable(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity instanceof BaseActivity) {
            final BaseActivity baseActivity = (BaseActivity) activity;
            final ProgressBar progressBar = baseActivity.getProgressBar();
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
