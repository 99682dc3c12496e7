/*
 * MVP contract for the order review step. Its presenter loads card, rate, total and amount details
 * into the view and submits the order, ending the step through finishStep.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import com.fennelin.tmcplus.fragment.base.MvpPresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;

public interface ReviewOrderContract {
    interface ReviewOrderView extends MvpView {
        void showReview();

        void showLoading();

        /**
         * ReviewOrderPresenterImpl passes the card's last four characters, and true when the full
         * number is 19 characters long.
         */
        void showCardDetails(String cardNumber, boolean isMasked);

        void showRateDetails(String amount, String symbol, String longName, int decimals);

        void showTotal(String total, String commission);

        void showAmount(String fxAmount);

        void finishStep();
    }

    interface ReviewOrderPresenter<V extends ReviewOrderView> extends MvpPresenter<V> {
        void loadOrder();

        void selectCardDetails(String code, String amount);

        void calculateTotal(String amount, String commission);

        void submitOrder();
    }
}
