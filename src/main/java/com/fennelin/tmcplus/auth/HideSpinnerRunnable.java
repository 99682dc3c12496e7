/*
 * Posted by TopUpPaymentCallback.onFailure: calls onRequestFailed on the fragment under
 * PasscodeFragment.TAG3 when present, then hides progress for the activity the callback holds when
 * this runs.
 */
package com.fennelin.tmcplus.auth;

import com.fennelin.tmcplus.fragment.PasscodeFragment;
import com.fennelin.tmcplus.util.AppHelper;

final class HideSpinnerRunnable implements Runnable {
	private final TopUpPaymentCallback callback;

	HideSpinnerRunnable(final TopUpPaymentCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		PasscodeFragment fragment = (PasscodeFragment) callback.activity.getSupportFragmentManager()
				.findFragmentByTag(PasscodeFragment.TAG3);
		if (fragment != null) {
			fragment.onRequestFailed();
		}
		AppHelper.hideProgressOnUiThread(callback.activity);
	}
}
