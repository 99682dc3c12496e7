/*
 * Pairs a view that can open the top-up guide with a presenter that takes the four consent switch
 * states; the marketing consent fragment and presenter below implement them.
 */
package com.fennelin.tmcplus.fragment.applycard.acceptance;

import com.fennelin.tmcplus.fragment.base.MvpPresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;

public interface MarketingConsentContract {

    interface MarketingConsentView extends MvpView {
        void openTopUpGuide();
    }

    interface MarketingConsentPresenter<V extends MarketingConsentView> extends MvpPresenter<V> {
        void saveMarketingPreferences(boolean isConsentEmail, boolean isConsentPost, boolean isConsentTelephone, boolean isConsentSMS);
    }
}
