/*
 * Shows a server notification message, fixed at construction, as a short toast;
 * CardPaymentCallback2.onResult posts it for a 200 response that carries no data.
 */
package com.fennelin.tmcplus.auth;

import android.widget.Toast;

final class ShowCardMessageRunnable implements Runnable {
	private final CardPaymentCallback2 callback;
	private final String message;

	ShowCardMessageRunnable(final CardPaymentCallback2 callback, final String message) {
		this.callback = callback;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(callback.activity, message, Toast.LENGTH_SHORT).show();
	}
}
