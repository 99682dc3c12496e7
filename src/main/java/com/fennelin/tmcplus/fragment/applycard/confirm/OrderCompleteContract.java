/*
 * Defines the view and presenter pair for the order result screen: the presenter gets the order
 * outcome and picks which of the view's three display methods to call, and its finish reaches the
 * view's onFinished.
 */
package com.fennelin.tmcplus.fragment.applycard.confirm;

import com.fennelin.tmcplus.fragment.base.MvpPresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;

public interface OrderCompleteContract {
    interface OrderCompleteView extends MvpView {
        void showConfirmed(String orderStatusMessage);

        void showCardPaymentFailed(String orderStatusMessage);

        void showPaymentDeclined(String orderStatusMessage);

        void onFinished();
    }

    interface OrderCompletePresenter<V extends OrderCompleteView> extends MvpPresenter<V> {
        void showOrderStatus(boolean orderStatus, int orderNotificationId, String orderStatusMessage);

        void finish();
    }
}
