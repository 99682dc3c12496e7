package com.fennelin.tmcplus.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets both injected fields from their providers, fingerprint dialog first and then the manager.
 */
public final class PasscodeFragment_MembersInjector implements MembersInjector<PasscodeFragment> {
  private Provider<FingerprintDialogFragment> fingerprintDialogProvider;
    private Provider<android.support.v4.c.a.a_2> fingerprintManagerProvider;

  public static void injectFingerprintManager(PasscodeFragment instance, android.support.v4.c.a.a_2 fingerprintManager) {
    instance.fingerprintManager = fingerprintManager;
  }

  public static void injectFingerprintDialog(PasscodeFragment instance, FingerprintDialogFragment fingerprintDialog) {
    instance.fingerprintDialog = fingerprintDialog;
  }

  @Override
  public void injectMembers(PasscodeFragment instance) {
    injectFingerprintDialog(instance, fingerprintDialogProvider.get());
    injectFingerprintManager(instance, fingerprintManagerProvider.get());
  }
}
