/*
 * Sets the presenter field of KYCVerificationCompleteFragment for Dagger. injectMembers asks the
 * provider for a presenter on every call, while the static setPresenter assigns a presenter that
 * is passed in.
 */
package com.fennelin.tmcplus.fragment.applycard.ekyc;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KYCVerificationCompleteFragment_MembersInjector implements MembersInjector {
    private Provider<KYCVerificationContract.KYCVerificationPresenter<KYCVerificationContract.KYCVerificationView>> presenterProvider;

    public KYCVerificationCompleteFragment_MembersInjector(Provider<KYCVerificationContract.KYCVerificationPresenter<KYCVerificationContract.KYCVerificationView>> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    /**
     * The unchecked cast throws ClassCastException for any object that is not a
     * KYCVerificationCompleteFragment.
     */
    @Override
    public void injectMembers(Object instance) {
        ((KYCVerificationCompleteFragment) instance).presenter = presenterProvider.get();
    }

    public static void setPresenter(KYCVerificationCompleteFragment instance,
                                    KYCVerificationContract.KYCVerificationPresenter<KYCVerificationContract.KYCVerificationView> presenter) {
        instance.presenter = presenter;
    }
}
