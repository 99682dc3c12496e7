/*
 * Posted by CardPaymentCallback2.onCancelled: re-enables input on the fragment tagged
 * TopUpFragment.TAG when it can be found, then hides progress for the callback's activity as read
 * at run time.
 */
package com.fennelin.tmcplus.auth;

import com.fennelin.tmcplus.fragment.TopUpFragment;
import com.fennelin.tmcplus.util.AppHelper;

final class ResetCardProgressRunnable implements Runnable {
	private final CardPaymentCallback2 callback;

	ResetCardProgressRunnable(final CardPaymentCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		TopUpFragment fragment = (TopUpFragment) callback.activity.getSupportFragmentManager()
				.findFragmentByTag(TopUpFragment.TAG);
		if (fragment != null) {
			fragment.setInputEnabled(true);
		}
		AppHelper.hideProgressOnUiThread(callback.activity);
	}
}
