/*
 * Posted by OrderPaymentCallback.onFailure to undo onRequestStarted: re-enables input on the
 * TopUpFragment2.TAG fragment when found, then hides progress for the activity the callback holds
 * at run time.
 */
package com.fennelin.tmcplus.auth;

import com.fennelin.tmcplus.fragment.TopUpFragment2;
import com.fennelin.tmcplus.util.AppHelper;

final class HideOrderFragmentRunnable implements Runnable {
	private final OrderPaymentCallback callback;

	HideOrderFragmentRunnable(final OrderPaymentCallback callback) {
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
