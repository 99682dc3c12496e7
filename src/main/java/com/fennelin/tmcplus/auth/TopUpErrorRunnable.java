/*
 * Runs on the UI thread after a failed top-up request. It hides progress for the callback's
 * activity, then, if the TopUpFragment2 is attached, ends the top-up and unlocks its input.
 * TopUpCallback posts it only when that activity is not null.
 */
package com.fennelin.tmcplus.auth;

import com.fennelin.tmcplus.fragment.TopUpFragment2;
import com.fennelin.tmcplus.util.AppHelper;

final class TopUpErrorRunnable implements Runnable {
    private final TopUpCallback callback;

    TopUpErrorRunnable(TopUpCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        TopUpCallback callback = this.callback;
        AppHelper.hideProgressOnUiThread(callback.activity);
        TopUpFragment2 f = (TopUpFragment2) callback.activity.getSupportFragmentManager()
                .findFragmentByTag(TopUpFragment2.TAG);
        if (f != null) {
            f.finishTopUp();
            f.setInputEnabled(true);
        }
    }
}
