/*
 * Pairs an MVP view that receives openAddTopUp with amount, total and exchange rate as strings
 * with a presenter that exposes fetchRate.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import com.fennelin.tmcplus.fragment.base.MvpPresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;

public interface FxRateContract {
    interface View extends MvpView {
        void openAddTopUp(String amount, String total, String exchangeRate);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {

        void fetchRate();
    }

}
