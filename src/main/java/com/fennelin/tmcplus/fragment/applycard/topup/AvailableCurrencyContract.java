package com.fennelin.tmcplus.fragment.applycard.topup;

import com.fennelin.tmcplus.data.network.response.Currency;
import com.fennelin.tmcplus.fragment.base.MvpPresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;

import java.util.List;

/**
 * Contract for the currency picker, where the view lists currencies, marks the selection or shows
 * a loading state, and the presenter loads and selects.
 */
public interface AvailableCurrencyContract {
    interface AvailableCurrencyView extends MvpView {
        void showCurrencies(List<Currency> currencies);

        void showSelectedCurrency(int index);

        void showLoading();
    }

    interface AvailableCurrencyPresenter<V extends AvailableCurrencyView> extends MvpPresenter<V> {
        void loadCurrencies();

        void selectCurrency(int index);
    }
}
