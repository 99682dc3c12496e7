/*
 * Posted by TopUpCallback.onCancelled when its activity is not null. It ends the top-up and
 * unlocks input on the attached TopUpFragment2, then hides progress, which is the reverse order of
 * TopUpErrorRunnable.
 */
package com.fennelin.tmcplus.auth;

import com.fennelin.tmcplus.fragment.TopUpFragment2;
import com.fennelin.tmcplus.util.AppHelper;

final class TopUpResetRunnable implements Runnable {
    private final TopUpCallback callback;

    TopUpResetRunnable(TopUpCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        TopUpCallback callback = this.callback;
        TopUpFragment2 f = (TopUpFragment2) callback.activity.getSupportFragmentManager()
                .findFragmentByTag(TopUpFragment2.TAG);
        if (f != null) {
            f.finishTopUp();
            f.setInputEnabled(true);
        }
        AppHelper.hideProgressOnUiThread(callback.activity);
    }
}
