/*
 * The view can configure and load the terms page and open marketing consent; the presenter's only
 * input is the agree click.
 */
package com.fennelin.tmcplus.fragment.applycard.acceptance;

import com.fennelin.tmcplus.fragment.base.MvpPresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;

public interface TermsConditionsContract {

    interface TermsConditionsView extends MvpView {
        void openMarketingConsent();
        void loadTerms();
        void configureWebView();
    }

    interface TermsConditionsPresenter<V extends TermsConditionsView> extends MvpPresenter<V> {
        void onAgreeClicked();
    }
}
