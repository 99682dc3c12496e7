/*
 * Posted by OrderPaymentCallback.onCancelled: re-enables input on the fragment tagged
 * TopUpFragment2.TAG when it is still found, then hides progress for the callback's activity, read
 * when run executes.
 */
package com.fennelin.tmcplus.auth;

import com.fennelin.tmcplus.fragment.TopUpFragment2;
import com.fennelin.tmcplus.util.AppHelper;

final class DismissOrderFragmentRunnable implements Runnable {
	private final OrderPaymentCallback callback;

	DismissOrderFragmentRunnable(final OrderPaymentCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		TopUpFragment2 fragment = (TopUpFragment2) callback.activity.getSupportFragmentManager()
				.findFragmentByTag(TopUpFragment2.TAG);
		if (fragment != null) {
			fragment.setInputEnabled(true);
		}
		AppHelper.hideProgressOnUiThread(callback.activity);
	}
}
