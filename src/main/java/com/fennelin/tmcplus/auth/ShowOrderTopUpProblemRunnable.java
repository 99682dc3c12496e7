/*
 * Shows str_topup_problem as a short toast; OrderPaymentCallback.onResult posts it when
 * ResponseCode is neither 200 nor 400, which includes the 0 left by a failed parse.
 */
package com.fennelin.tmcplus.auth;

import android.widget.Toast;

import com.fennelin.tmcplus.R;

final class ShowOrderTopUpProblemRunnable implements Runnable {
	private final OrderPaymentCallback callback;

	ShowOrderTopUpProblemRunnable(final OrderPaymentCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		Toast.makeText(callback.activity, R.string.str_topup_problem, Toast.LENGTH_SHORT).show();
	}
}
