/*
 * Given a CardPaymentCallback, disables the views of the fragment tagged
 * CurrencyConverterFragment.TAG when SessionHolder holds rates data, then hides the progress
 * indicator for the callback's activity, which is read when run executes.
 */
package com.fennelin.tmcplus.auth;


import com.fennelin.tmcplus.util2.SessionHolder;
import com.fennelin.tmcplus.fragment.CurrencyConverterFragment;
import com.fennelin.tmcplus.util.AppHelper;

final class DismissNoticeRunnable implements Runnable {
	private final CardPaymentCallback callback;

	DismissNoticeRunnable(final CardPaymentCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		SessionHolder.getInstance();
		if (SessionHolder.getRatesData() != null) {
			CurrencyConverterFragment fragment = (CurrencyConverterFragment) callback.activity.getSupportFragmentManager()
					.findFragmentByTag(CurrencyConverterFragment.TAG);
			if (fragment != null) {
				fragment.setViewsEnabled(false);
			}
		}
		AppHelper.hideProgressOnUiThread(callback.activity);
	}
}
