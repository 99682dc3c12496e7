/*
 * Fills the presenter field of SubmitDetailsFragment for Dagger. injectMembers asks the provider
 * for a presenter on every call, and setPresenter assigns a given presenter directly.
 */
package com.fennelin.tmcplus.fragment.applycard.customer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmitDetailsFragment_MembersInjector implements MembersInjector {

    private Provider<ProgressContract.ProgressPresenter<ProgressContract.ProgressView>> presenterProvider;

    public SubmitDetailsFragment_MembersInjector(Provider<ProgressContract.ProgressPresenter<ProgressContract.ProgressView>> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    /**
     * The instance is cast without a check, so any object that is not a SubmitDetailsFragment
     * throws ClassCastException.
     */
    @Override
    public void injectMembers(Object instance) {
        ((SubmitDetailsFragment) instance).presenter = presenterProvider.get();
    }

    public static void setPresenter(SubmitDetailsFragment instance,
                                    ProgressContract.ProgressPresenter<ProgressContract.ProgressView> presenter) {
        instance.presenter = presenter;
    }
}
