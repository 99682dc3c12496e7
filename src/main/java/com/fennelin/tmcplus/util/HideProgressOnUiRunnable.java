/*
 * Runnable for runOnUiThread that sets the progress bar of its activity to GONE, the same action
 * AppHelper.hideProgressBar performs. AppHelper.showProgressOnUiThread posts it.
 */
package com.fennelin.tmcplus.util;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.fennelin.tmcplus.activity.base.BaseActivity;

final class HideProgressOnUiRunnable implements Runnable {

    private final Activity activity;

    HideProgressOnUiRunnable(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // instanceof is false for null, so a null activity is skipped as well.
        if (activity instanceof BaseActivity) {
            final BaseActivity baseActivity = (BaseActivity) activity;
            final ProgressBar progressBar = baseActivity.getProgressBar();
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
