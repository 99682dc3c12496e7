/*
 * Runs on the UI thread after a failed funds request. It hides progress for the callback's
 * activity, then, if the TopUpFragment is attached, ends the top-up and unlocks its input.
 * FundsCallback posts it only when that activity is not null.
 */
package com.fennelin.tmcplus.auth;

import com.fennelin.tmcplus.fragment.TopUpFragment;
import com.fennelin.tmcplus.util.AppHelper;

final class FundsErrorRunnable implements Runnable {
    private final FundsCallback callback;

    FundsErrorRunnable(FundsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        FundsCallback callback = this.callback;
        AppHelper.hideProgressOnUiThread(callback.activity);
        TopUpFragment f = (TopUpFragment) callback.activity.getSupportFragmentManager()
                .findFragmentByTag(TopUpFragment.TAG);
        if (f != null) {
            f.finishTopUp();
            f.setInputEnabled(true);
        }
    }
}
