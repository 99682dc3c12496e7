/*
 * Injects PasscodeFragment's two fields. It holds one provider per field, and injectMembers takes
 * a value from each and writes it straight into fingerprintDialog and fingerprintManager. Direct
 * field access works because both classes share the package.
 */
package com.fennelin.tmcplus.fragment;

import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasscodeFragment_MembersInjector implements MembersInjector<PasscodeFragment> {
  private Provider<FingerprintDialogFragment> fingerprintDialogProvider;
    private Provider<FingerprintManagerCompat> fingerprintManagerProvider;

  public PasscodeFragment_MembersInjector(Provider<FingerprintDialogFragment> fingerprintDialogProvider, Provider<FingerprintManagerCompat> fingerprintManagerProvider) {
    this.fingerprintDialogProvider = fingerprintDialogProvider;
    this.fingerprintManagerProvider = fingerprintManagerProvider;
  }

  public static void injectFingerprintManager(PasscodeFragment instance, FingerprintManagerCompat fingerprintManager) {
    instance.fingerprintManager = fingerprintManager;
  }

  public static void injectFingerprintDialog(PasscodeFragment instance, FingerprintDialogFragment fingerprintDialog) {
    instance.fingerprintDialog = fingerprintDialog;
  }

  @Override
  public void injectMembers(PasscodeFragment instance) {
    // The dialog is set before the manager, and each call asks both providers again, so what a
    // fragment receives depends on how those providers are scoped.
    injectFingerprintDialog(instance, fingerprintDialogProvider.get());
    injectFingerprintManager(instance, fingerprintManagerProvider.get());
  }
}
