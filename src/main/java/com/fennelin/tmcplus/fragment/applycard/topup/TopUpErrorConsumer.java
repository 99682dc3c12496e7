/*
 * Error callback for the quote request. It ignores the throwable and calls onFetchFailed, which
 * hides the progress dialog and shows a general error.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import io.reactivex.functions.Consumer;

final class TopUpErrorConsumer implements Consumer {

    private final TopUpPresenter presenter;

    TopUpErrorConsumer(TopUpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object throwable) {
        presenter.onFetchFailed();
    }
}
