package com.fennelin.tmcplus.fragment.applycard.topup;

import io.a.d.f;

/**
 * Stream error handler that ignores the throwable and delegates to the presenter's onFetchFailed.
 */
final class TopUpErrorConsumer implements f {

    private final TopUpPresenter presenter;

    TopUpErrorConsumer(TopUpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(Object throwable) {
        presenter.onFetchFailed();
    }
}
