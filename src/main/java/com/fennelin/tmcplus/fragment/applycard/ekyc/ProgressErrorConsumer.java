/*
 * Handles errors from the eKYC request stream: it ignores the throwable and asks the presenter to
 * show its general error message.
 */
package com.fennelin.tmcplus.fragment.applycard.ekyc;

final class ProgressErrorConsumer implements io.reactivex.functions.Consumer {

    private final KYCVerificationProgressPresenter presenter;

    ProgressErrorConsumer(KYCVerificationProgressPresenter presenter) {
        this.presenter = presenter;
    }

    /** {@inheritDoc} */
    @Override
    public void accept(Object throwable) {
        presenter.showGeneralError();
    }
}
