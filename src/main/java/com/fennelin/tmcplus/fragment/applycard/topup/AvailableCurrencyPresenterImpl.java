/*
 * Forwards currency-list events from the view straight back to it and keeps no state of its own;
 * the DataManager is read only in attachView. Each call casts view to AvailableCurrencyView
 * because the base presenter is used as a raw type.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.data.network.response.Currency;
import com.fennelin.tmcplus.fragment.base.BasePresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import java.util.List;

import javax.inject.Inject;

/**
 * Currency picker presenter. The list is pushed when the view attaches, and onCloseClicked closes
 * it without a choice.
 */
public final class AvailableCurrencyPresenterImpl<V extends AvailableCurrencyContract.AvailableCurrencyView> extends BasePresenter implements AvailableCurrencyContract.AvailableCurrencyPresenter {

    @Inject
    AvailableCurrencyPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider,
            io.reactivex.disposables.CompositeDisposable rxSchedulerProvider) {
        super(dataManager, schedulerProvider, rxSchedulerProvider);
    }

    @Override
    public void onCloseClicked() {
        ((AvailableCurrencyContract.AvailableCurrencyView) view).closeCurrencyList();
    }

    /**
     * Echoes the index to the view without checking it; any range checking happens in the view.
     */
    @Override
    public void selectCurrency(int index) {
        ((AvailableCurrencyContract.AvailableCurrencyView) view).showSelectedCurrency(index);
    }

    @Override
    public void attachView(MvpView mvpView) {
        // super runs first so that view is set before showCurrencies; the cast to V is unchecked.
        super.attachView((V) mvpView);
        List<Currency> currencies = dataManager.getCurrencies();
        ((AvailableCurrencyContract.AvailableCurrencyView) view).showCurrencies(currencies);
    }
}
