/*
 * Button listener for ErrorHandler's code 415 payment-gateway dialog. It dismisses the stored
 * dialog and, only for a TopUpActivity, calls setResultAndFinish with RESULT_CANCELED and false.
 */
package com.fennelin.tmcplus.dialog;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fennelin.tmcplus.activity.TopUpActivity;

/**
 * Top-up listener that will close the top up activity.
 */
final class TopUpRetryListener implements View.OnClickListener {

    private final FragmentActivity activity;

    TopUpRetryListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final FragmentActivity currentActivity = activity;
        ErrorHandler.dialogFragment.dismiss();

        if (currentActivity instanceof TopUpActivity) {
            final TopUpActivity topUpActivity = (TopUpActivity) currentActivity;
            topUpActivity.setResultAndFinish(Activity.RESULT_CANCELED, false);
            // finish() is called again after setResultAndFinish, so the activity closes no matter
            // how that method uses its flag.
            topUpActivity.finish();
        }
    }
}
