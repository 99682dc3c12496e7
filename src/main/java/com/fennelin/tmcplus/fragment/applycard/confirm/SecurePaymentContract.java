/*
 * Pairs a view that displays an account number and expiry with a presenter that takes the same two
 * values and hands them to that view.
 */
package com.fennelin.tmcplus.fragment.applycard.confirm;

import com.fennelin.tmcplus.fragment.base.MvpPresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;

public interface SecurePaymentContract {
    interface View2 extends MvpView {
        void showPaymentDetails(String accountNumber, String expiry);
    }

    interface Presenter<V extends View2> extends MvpPresenter<V> {
        void submitPaymentDetails(String accountNumber, String expiry);
    }
}
