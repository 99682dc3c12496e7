/*
 * Posted by CardPaymentCallback2.onFailure to undo onRequestStarted: re-enables input on the
 * fragment tagged TopUpFragment.TAG if found, then hides progress for the callback's current
 * activity.
 */
package com.fennelin.tmcplus.auth;

import com.fennelin.tmcplus.fragment.TopUpFragment;
import com.fennelin.tmcplus.util.AppHelper;

final class HideCardProgressRunnable implements Runnable {
	private final CardPaymentCallback2 callback;

	HideCardProgressRunnable(final CardPaymentCallback2 callback) {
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
