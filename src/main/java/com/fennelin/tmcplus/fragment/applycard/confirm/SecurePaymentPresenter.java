/*
 * Presenter that passes submitted payment details back to its view, but only when both values are
 * non-empty.
 */
package com.fennelin.tmcplus.fragment.applycard.confirm;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.fragment.base.BasePresenter;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import javax.inject.Inject;

public final class SecurePaymentPresenter<V extends SecurePaymentContract.View2> extends BasePresenter<V> implements SecurePaymentContract.Presenter<V> {
    @Inject
    SecurePaymentPresenter(DataManager dataManager, SchedulerProvider apiService, io.reactivex.disposables.CompositeDisposable schedulerProvider) {
        super(dataManager, apiService, schedulerProvider);
    }

    @Override
    public final void submitPaymentDetails(String accountNumber, String expiry) {
        // Both arguments must be non-null and a view must be attached. If either string is empty
        // the call does nothing, so the view never receives partial details.
        if (!accountNumber.isEmpty() && !expiry.isEmpty()) {
            ((SecurePaymentContract.View2) this.view).showPaymentDetails(accountNumber, expiry);
        }

    }
}
