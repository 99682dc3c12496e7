/*
 * Fills ReadyWithIDFragment's presenter field from a provider whenever injectMembers is called
 * with the fragment.
 */
package com.fennelin.tmcplus.fragment.applycard.idscan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadyWithIDFragment_MembersInjector implements MembersInjector {

  private Provider<IdScanContract.IdScanPresenter<IdScanContract.IdScanView>> presenter;

  public ReadyWithIDFragment_MembersInjector(Provider<IdScanContract.IdScanPresenter<IdScanContract.IdScanView>> presenter) {
    this.presenter = presenter;
  }

  public static void injectPresenter(ReadyWithIDFragment instance,  IdScanContract.IdScanPresenter<IdScanContract.IdScanView> presenter) {
    instance.presenter = presenter;
  }

  @Override
  public final void injectMembers(Object instance) {
    // Uses the raw MembersInjector type, so passing any object other than a ReadyWithIDFragment
    // fails at this cast with a ClassCastException.
    injectPresenter((ReadyWithIDFragment) instance, presenter.get());
  }
}
