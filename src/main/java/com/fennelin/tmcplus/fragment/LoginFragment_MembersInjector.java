/*
 * Dagger members injector that fills LoginFragment's injectedHelper field. injectMembers casts its
 * argument to LoginFragment and asks the provider for a value on each call, while the static
 * injectField sets the given instance directly.
 */
package com.fennelin.tmcplus.fragment;

import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector {

    private Provider<FingerprintManagerCompat> provider;

    public LoginFragment_MembersInjector(Provider<FingerprintManagerCompat> provider) {
        this.provider = provider;
    }

    public static void injectField(LoginFragment instance, FingerprintManagerCompat fingerprintManager) {
        instance.injectedHelper = fingerprintManager;
    }

    @Override
    public void injectMembers(Object o) {
        ((LoginFragment)o).injectedHelper = this.provider.get();
    }
}
