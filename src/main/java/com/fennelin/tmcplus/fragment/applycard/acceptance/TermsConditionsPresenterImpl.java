/*
 * Starts the terms screen as soon as a view is attached by having it configure its web view and
 * then load the terms. An agree click is answered by opening marketing consent.
 */
package com.fennelin.tmcplus.fragment.applycard.acceptance;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.fragment.base.BasePresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import javax.inject.Inject;

public final class TermsConditionsPresenterImpl<V extends TermsConditionsContract.TermsConditionsView>
        extends BasePresenter implements TermsConditionsContract.TermsConditionsPresenter {

    @Inject
    TermsConditionsPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider,
                                 io.reactivex.disposables.CompositeDisposable disposables) {
        super(dataManager, schedulerProvider, disposables);
    }

    @Override
    public final void onAgreeClicked() {
        ((TermsConditionsContract.TermsConditionsView) view).openMarketingConsent();
    }

    @Override
    public final void attachView(MvpView view) {
        // The class extends the raw BasePresenter, so view is cast before each call.
        // configureWebView must come before loadTerms so the client is set for the load.
        super.attachView((V) view);
        ((TermsConditionsContract.TermsConditionsView) this.view).configureWebView();
        ((TermsConditionsContract.TermsConditionsView) this.view).loadTerms();
    }

}
