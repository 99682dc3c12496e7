/*
 * Shows a notification message given at construction as a short toast;
 * TopUpPaymentCallback.onResult posts it when a 200 response has no status data.
 */
package com.fennelin.tmcplus.auth;

import android.widget.Toast;

final class ShowMessageRunnable implements Runnable {
	private final TopUpPaymentCallback callback;
	private final String message;

	ShowMessageRunnable(final TopUpPaymentCallback callback, final String message) {
		this.callback = callback;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(callback.activity, message, Toast.LENGTH_SHORT).show();
	}
}
