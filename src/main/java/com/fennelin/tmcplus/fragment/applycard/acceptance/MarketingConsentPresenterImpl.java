/*
 * Stores the user's four marketing choices in the shared SessionData singleton, then tells the
 * view to open the top-up guide. This method makes no call on the data manager or schedulers,
 * which only go to the base class.
 */
package com.fennelin.tmcplus.fragment.applycard.acceptance;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.data.local.SessionData;
import com.fennelin.tmcplus.fragment.base.BasePresenter;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import javax.inject.Inject;

public final class MarketingConsentPresenterImpl<V extends MarketingConsentContract.MarketingConsentView> extends BasePresenter<V> implements MarketingConsentContract.MarketingConsentPresenter<V> {

    @Inject
    MarketingConsentPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable disposables) {
        super(dataManager, schedulerProvider, disposables);
    }

    @Override
    public final void saveMarketingPreferences(boolean isConsentEmail, boolean isConsentPost, boolean isConsentTelephone, boolean isConsentSMS) {
        SessionData sessionData = SessionData.getInstance();
        // Flags are stored inverted; for example, a checked email switch (true) becomes
        // emailDisabled = false.
        sessionData.emailDisabled = !isConsentEmail;
        sessionData.postMarketingDisabled = !isConsentPost;
        sessionData.phoneMarketingDisabled = !isConsentTelephone;
        sessionData.smsMarketingDisabled = !isConsentSMS;
        // Navigation happens only after all four flags have been written.
        view.openTopUpGuide();
    }
}
