package com.fennelin.tmcplus.fragment;

import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector {

    /**
     * Provider is never assigned here, so injectMembers needs it set elsewhere or it fails with a
     * null pointer.
     */
    private Provider<FingerprintManagerCompat> provider;

    /**
     * Writes the package-private field directly, skipping the provider.
     */
    public static void injectField(LoginFragment instance, FingerprintManagerCompat fingerprintManager) {
        instance.injectedHelper = fingerprintManager;
    }

    @Override
    public void injectMembers(Object o) {
        ((LoginFragment)o).injectedHelper = this.provider.get();
    }
}
