/*
 * Sets the presenter field of KYCVerificationProgressFragment for Dagger. injectMembers asks the
 * provider for a presenter on every call, while the static setPresenter assigns a presenter that
 * is passed in.
 */
package com.fennelin.tmcplus.fragment.applycard.ekyc;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KYCVerificationProgressFragment_MembersInjector implements MembersInjector {

    private Provider<KYCVerificationProgressContract.ProgressPresenter<KYCVerificationProgressContract.ProgressView>> presenterProvider;

    public KYCVerificationProgressFragment_MembersInjector(Provider<KYCVerificationProgressContract.ProgressPresenter<KYCVerificationProgressContract.ProgressView>> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    /**
     * The unchecked cast throws ClassCastException for any object that is not a
     * KYCVerificationProgressFragment.
     */
    @Override
    public void injectMembers(Object instance) {
        ((KYCVerificationProgressFragment) instance).presenter = presenterProvider.get();
    }

    public static void setPresenter(KYCVerificationProgressFragment instance,
                                    KYCVerificationProgressContract.ProgressPresenter<KYCVerificationProgressContract.ProgressView> presenter) {
        instance.presenter = presenter;
    }
}
