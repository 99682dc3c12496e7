/*
 * Turns the payment-guide button events into navigation: each handler calls the matching open
 * method on the attached view and keeps no state of its own. The constructor passes its
 * dependencies straight to BasePresenter.
 */
package com.fennelin.tmcplus.fragment.applycard.payment;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.fragment.base.BasePresenter;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import javax.inject.Inject;

public final class PaymentGuidePresenterImpl<V extends PaymentGuideContract.PaymentGuideView> extends BasePresenter<V> implements PaymentGuideContract.PaymentGuidePresenter<V> {

    @Inject
    PaymentGuidePresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable disposables) {
        super(dataManager, schedulerProvider, disposables);
    }

    @Override
    public final void onEnterCardDetails() {
        // This needs an attached view, which the fragment provides by calling attachView in
        // onActivityCreated before any click can arrive.
        view.openCardDetails();
    }

    @Override
    public final void onScanCard() {
        view.openCardScan();
    }
}
