/*
 * Error callback for the scan request stream: any throwable, of whatever type, makes the presenter
 * hide its progress dialog and show the general error message.
 */
package com.fennelin.tmcplus.fragment.applycard.idscan;

import io.reactivex.functions.Consumer;

final class ScanErrorHandler implements Consumer {

    private final IdScanPresenterImpl presenter;

    ScanErrorHandler(IdScanPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object t) {
        presenter.showScanError();
    }
}
