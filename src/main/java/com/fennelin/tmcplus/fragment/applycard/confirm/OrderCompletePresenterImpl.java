/*
 * Picks the order result display from the notification id and success flag, and logs the session
 * age each time a view attaches. showOrderStatus sends 771 to showConfirmed or
 * showCardPaymentFailed depending on the flag, and sends 774 to showPaymentDeclined; finish
 * forwards to the view's onFinished.
 */
package com.fennelin.tmcplus.fragment.applycard.confirm;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.fragment.base.BasePresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import java.util.HashMap;

import javax.inject.Inject;

public final class OrderCompletePresenterImpl<V extends OrderCompleteContract.OrderCompleteView> extends BasePresenter
        implements OrderCompleteContract.OrderCompletePresenter {

    @Inject
    OrderCompletePresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider,
                               io.reactivex.disposables.CompositeDisposable disposables) {
        super(dataManager, schedulerProvider, disposables);
    }

    @Override
    public final void showOrderStatus(boolean orderStatus, int orderNotificationId, String orderStatusMessage) {
        // Any other id matches no case, so no view method runs and nothing is tracked; for example
        // id 772 with status true leaves the screen at its layout defaults.
        switch (orderNotificationId) {
            // Order result: confirmed or card payment failed
            case 771:
                if (orderStatus) {
                    ((OrderCompleteContract.OrderCompleteView) view).showConfirmed(orderStatusMessage);
                } else {
                    ((OrderCompleteContract.OrderCompleteView) view).showCardPaymentFailed(orderStatusMessage);
                }
                break;
            // Payment declined
            case 774:
                ((OrderCompleteContract.OrderCompleteView) view).showPaymentDeclined(orderStatusMessage);
                break;
        }
    }

    @Override
    public final void finish() {
        ((OrderCompleteContract.OrderCompleteView) view).onFinished();
    }

    @Override
    public final void attachView(MvpView mvpView) {
        // The view is attached first so the base presenter holds it before anything else runs; the
        // tracking below then fires on every attachView call.
        super.attachView((V) (OrderCompleteContract.OrderCompleteView) mvpView);

        // Track how long it took the user to get to the confirmation page
        long ageSinceSessionStart = dataManager.getSessionAgeSeconds();
        HashMap<String, Object> params = new HashMap<>();
        params.put("fre.content.timetoPurchase", ageSinceSessionStart);
        com.analytics.tracking.EventTracker.trackEvent("Time to complete purchase", params);
    }
}
