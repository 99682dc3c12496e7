package com.fennelin.tmcplus.fragment.applycard.topup;

import com.fennelin.tmcplus.data.network.response.Currency;
import com.fennelin.tmcplus.fragment.base.MvpPresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;

import java.util.List;

/**
 * Contract for the currency picker, where the view lists currencies, marks the selection or closes
 * the list, and the presenter selects or closes.
 */
public interface AvailableCurrencyContract {
    interface AvailableCurrencyView extends MvpView {
        void showCurrencies(List<Currency> currencies);

        void showSelectedCurrency(int index);

        void closeCurrencyList();
    }

    interface AvailableCurrencyPresenter<V extends AvailableCurrencyView> extends MvpPresenter<V> {
        void onCloseClicked();

        void selectCurrency(int index);
    }
}
