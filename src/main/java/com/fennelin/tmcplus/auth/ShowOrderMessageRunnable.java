/*
 * Shows the server's notification message, fixed when built, as a short toast;
 * OrderPaymentCallback.onResult posts it when a 200 response carries no data.
 */
package com.fennelin.tmcplus.auth;

import android.widget.Toast;

final class ShowOrderMessageRunnable implements Runnable {
	private final OrderPaymentCallback callback;
	private final String message;

	ShowOrderMessageRunnable(final OrderPaymentCallback callback, final String message) {
		this.callback = callback;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(callback.activity, message, Toast.LENGTH_SHORT).show();
	}
}
