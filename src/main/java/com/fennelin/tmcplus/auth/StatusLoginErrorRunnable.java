/*
 * Shows the login problem string as a short toast; StatusCallback posts it when the reply text is
 * null.
 */
package com.fennelin.tmcplus.auth;

import android.widget.Toast;

import com.fennelin.tmcplus.R;

final class StatusLoginErrorRunnable implements Runnable {
    private final StatusCallback callback;

    StatusLoginErrorRunnable(StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(this.callback.activity, R.string.str_login_problem, Toast.LENGTH_SHORT).show();
    }
}
