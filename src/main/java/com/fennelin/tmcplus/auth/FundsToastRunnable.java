/*
 * Shows the given notification message as a short toast in the FundsCallback's activity; onResult
 * posts it for a 200 reply that carries no data.
 */
package com.fennelin.tmcplus.auth;

import android.widget.Toast;

final class FundsToastRunnable implements Runnable {
    private final FundsCallback callback;
    private final String message;

    FundsToastRunnable(FundsCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(this.callback.activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
