/*
 * Defines the view callbacks that the order processing presenter drives after the 3-D Secure
 * check, plus an empty presenter type.
 */
package com.fennelin.tmcplus.fragment.applycard.confirm;

import com.fennelin.tmcplus.fragment.base.MvpPresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;

public interface OrderProcessingContract {
    interface View2 extends MvpView {
        void showDeclined();

        void showApproval(String acsUrl, String pareq);

    }

    interface Presenter<V extends View2> extends MvpPresenter<V> {

    }
}
