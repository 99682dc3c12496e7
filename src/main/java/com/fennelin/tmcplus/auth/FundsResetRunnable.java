/*
 * Posted by FundsCallback.onCancelled when its activity is not null. It ends the top-up and
 * unlocks input on the attached TopUpFragment, then hides progress, which is the reverse order of
 * FundsErrorRunnable.
 */
package com.fennelin.tmcplus.auth;


import com.fennelin.tmcplus.fragment.TopUpFragment;
import com.fennelin.tmcplus.util.AppHelper;

final class FundsResetRunnable implements Runnable {
    private final FundsCallback callback;

    FundsResetRunnable(FundsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        FundsCallback callback = this.callback;
        TopUpFragment f = (TopUpFragment) callback.activity.getSupportFragmentManager()
                .findFragmentByTag(TopUpFragment.TAG);
        if (f != null) {
            f.finishTopUp();
            f.setInputEnabled(true);
        }
        AppHelper.hideProgressOnUiThread(callback.activity);
    }
}
