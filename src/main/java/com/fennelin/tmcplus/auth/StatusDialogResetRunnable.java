/*
 * Posted by StatusCallback.onCancelled when its activity is not null. It does the same work as
 * StatusDialogHideRunnable: it clears the PasscodeFragment's views under TAG3, then hides
 * progress.
 */
package com.fennelin.tmcplus.auth;

import com.fennelin.tmcplus.fragment.PasscodeFragment;
import com.fennelin.tmcplus.util.AppHelper;

final class StatusDialogResetRunnable implements Runnable {
    private final StatusCallback callback;

    StatusDialogResetRunnable(StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        StatusCallback callback = this.callback;
        PasscodeFragment f = (PasscodeFragment) callback.activity.getSupportFragmentManager()
                .findFragmentByTag(PasscodeFragment.TAG3);
        if (f != null) {
            f.clearPasscodeViews();
        }
        AppHelper.hideProgressOnUiThread(callback.activity);
    }
}
