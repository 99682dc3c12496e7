/*
 * Button listener for ErrorHandler's code 417 dialog. It dismisses the dialog and, when bound to a
 * TopUpActivity, finishes that activity with result code 202 for its caller. Any other activity
 * only sees the dialog close.
 */
package com.fennelin.tmcplus.dialog;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fennelin.tmcplus.activity.TopUpActivity;

/**
 * Listener to exit the top up screen.
 */
final class TopUpExitListener implements View.OnClickListener {

    private final FragmentActivity activity;

    TopUpExitListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final FragmentActivity currentActivity = activity;
        ErrorHandler.dialogFragment.dismiss();

        if (currentActivity instanceof TopUpActivity) {
            currentActivity.setResult(202);
            currentActivity.finish();
        }
    }
}
