/*
 * Fills the terms fragment's presenter field from a Dagger Provider. Each injectMembers call takes
 * a value from the provider and writes it through the static injectPresenter.
 */
package com.fennelin.tmcplus.fragment.applycard.acceptance;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TermsConditionsFragment_MembersInjector implements MembersInjector<TermsConditionsFragment> {

    public TermsConditionsFragment_MembersInjector(Provider<TermsConditionsContract.TermsConditionsPresenter<TermsConditionsContract.TermsConditionsView>> presenter) {
        this.presenter = presenter;
    }

    @Override public final void injectMembers(TermsConditionsFragment instance) {
        injectPresenter(instance, presenter.get());
    }

    private Provider<TermsConditionsContract.TermsConditionsPresenter<TermsConditionsContract.TermsConditionsView>> presenter;

    /**
     * Assigns the field directly, which works because the field is package-private and this class
     * is in the same package.
     */
    public static void injectPresenter(TermsConditionsFragment instance, TermsConditionsContract.TermsConditionsPresenter<TermsConditionsContract.TermsConditionsView> presenter) {
        instance.presenter = presenter;
    }
}
