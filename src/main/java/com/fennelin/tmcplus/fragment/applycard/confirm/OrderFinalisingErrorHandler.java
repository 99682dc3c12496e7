/*
 * Error callback for the confirm-order request: the error object is ignored and the presenter
 * shows its general error message.
 */
package com.fennelin.tmcplus.fragment.applycard.confirm;

final class OrderFinalisingErrorHandler implements io.reactivex.functions.Consumer {
    private final OrderFinalisingPresenterImpl presenter;

    OrderFinalisingErrorHandler(OrderFinalisingPresenterImpl orderProcessingPresenterImpl) {
        presenter = orderProcessingPresenterImpl;
    }

    @Override
    public final void accept(Object o) {
        presenter.handleError();
    }
}
