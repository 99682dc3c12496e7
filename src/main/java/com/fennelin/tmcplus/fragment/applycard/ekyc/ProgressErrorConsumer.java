package com.fennelin.tmcplus.fragment.applycard.ekyc;

/**
 * Error path of the request: any throwable shows the general error message.
 */
final class ProgressErrorConsumer implements io.a.d.f {

    private final KYCVerificationProgressPresenter presenter;

    ProgressErrorConsumer(KYCVerificationProgressPresenter presenter) {
        this.presenter = presenter;
    }

    /** {@inheritDoc} */
    @Override
    public void a(Object throwable) {
        presenter.showGeneralError();
    }
}
