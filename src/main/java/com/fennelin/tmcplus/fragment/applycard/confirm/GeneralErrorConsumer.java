/*
 * Turns any RxJava error into the presenter's general error message.
 */
package com.fennelin.tmcplus.fragment.applycard.confirm;

import io.reactivex.functions.Consumer;

final class GeneralErrorConsumer implements Consumer<Throwable> {
    private final OrderProcessingPresenter presenter;
    GeneralErrorConsumer(OrderProcessingPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The throwable is ignored, so every failure shows the same message.
     */
    @Override public final void accept(Throwable it) {
        this.presenter.showGeneralError();
    }
}
