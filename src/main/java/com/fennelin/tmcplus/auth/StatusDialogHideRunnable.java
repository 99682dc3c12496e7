/*
 * Posted by StatusCallback.onFailure when its activity is not null. On the UI thread it clears the
 * views of the PasscodeFragment registered under TAG3, if that fragment is attached, then hides
 * progress for the callback's activity.
 */
package com.fennelin.tmcplus.auth;

import com.fennelin.tmcplus.fragment.PasscodeFragment;
import com.fennelin.tmcplus.util.AppHelper;

final class StatusDialogHideRunnable implements Runnable {
    private final StatusCallback callback;

    StatusDialogHideRunnable(StatusCallback callback) {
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
