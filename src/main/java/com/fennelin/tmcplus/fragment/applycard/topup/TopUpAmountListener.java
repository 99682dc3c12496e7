/*
 * Retry callback that resubmits the text of the fragment's mEtTopUpToCurrency field, with its
 * selected currency index, through the presenter's submitCode, so a retry is validated like a
 * first submit.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import com.fennelin.tmcplus.fragment.applycard.callbacks.RetryListener;

final class TopUpAmountListener implements RetryListener {

    private final AddTopUpFragment fragment;

    TopUpAmountListener(AddTopUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        String fxAmount = fragment.mEtTopUpToCurrency.getText().toString();
        fragment.presenter.submitCode(fxAmount, fragment.selectedCurrencyIndex);
    }
}
