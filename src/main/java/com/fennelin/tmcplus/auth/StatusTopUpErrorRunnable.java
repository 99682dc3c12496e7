/*
 * Shows the top-up problem string as a short toast; StatusCallback posts it when the data can't be
 * read or the code is neither 200 nor 400.
 */
package com.fennelin.tmcplus.auth;

import android.widget.Toast;

import com.fennelin.tmcplus.R;

final class StatusTopUpErrorRunnable implements Runnable {
    private final StatusCallback callback;

    StatusTopUpErrorRunnable(StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(this.callback.activity, R.string.str_topup_problem, Toast.LENGTH_SHORT).show();
    }
}
