/*
 * Posted by TopUpPaymentCallback.onCancelled: tells the fragment found under PasscodeFragment.TAG3
 * that its request failed, if it is attached, then hides progress for the callback's activity.
 */
package com.fennelin.tmcplus.auth;

import com.fennelin.tmcplus.fragment.PasscodeFragment;
import com.fennelin.tmcplus.util.AppHelper;

final class HideSpinnerOnErrorRunnable implements Runnable {
	private final TopUpPaymentCallback callback;

	HideSpinnerOnErrorRunnable(final TopUpPaymentCallback callback) {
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
