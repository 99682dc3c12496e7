/*
 * Presenter for the promo-code dialog. It checks a code locally and, when the device is online,
 * hands it straight back to the view without making any request of its own.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.fragment.base.BasePresenter;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import javax.inject.Inject;

public final class ApplyCodePresenterImpl<V extends ApplyCodeContract.ApplyCodeView> extends BasePresenter<V> implements ApplyCodeContract.ApplyCodePresenter<V> {

    @Inject
    ApplyCodePresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider,
            io.reactivex.disposables.CompositeDisposable rxSchedulerProvider) {
        super(dataManager, schedulerProvider, rxSchedulerProvider);
    }

    @Override
    public void applyCode(String code) {
        // Whitespace-only input such as "  " counts as empty; a null code would throw here.
        if (code.trim().isEmpty()) {
            view.showEmptyCodeError();
        } else {
            if (view.isNetworkAvailable()) {
                view.hideProgress();
                // The untrimmed code is what goes to the view.
                view.onCodeAccepted(code);
            } else {
                view.showMessageResId(R.string.str_error_no_internet);
            }
        }
    }
}
