/*
 * Shows str_login_problem as a short toast in the callback's activity;
 * OrderPaymentCallback.onResult posts it when the response body is null.
 */
package com.fennelin.tmcplus.auth;

import android.widget.Toast;

import com.fennelin.tmcplus.R;

final class ShowOrderLoginProblemRunnable implements Runnable {
	private final OrderPaymentCallback callback;

	ShowOrderLoginProblemRunnable(final OrderPaymentCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		Toast.makeText(callback.activity, R.string.str_login_problem, Toast.LENGTH_SHORT).show();
	}
}
