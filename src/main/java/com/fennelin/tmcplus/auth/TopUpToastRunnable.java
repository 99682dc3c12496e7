/*
 * Shows the given notification message as a short toast in the TopUpCallback's activity; onResult
 * posts it for a 200 reply that carries no data.
 */
package com.fennelin.tmcplus.auth;

import android.widget.Toast;

final class TopUpToastRunnable implements Runnable {
    private final TopUpCallback callback;
    private final String message;

    TopUpToastRunnable(TopUpCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(this.callback.activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
