/*
 * Dagger factory that builds a new FxRatePresenter on each get() call, taking a DataManager,
 * SchedulerProvider and CompositeDisposable from its providers at that moment. Instances come only
 * from the static create method, which fixes the providers for the life of the factory.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import javax.inject.Provider;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

public final class FxRatePresenterFactory<V extends FxRateContract.View> implements Factory<FxRatePresenter<V>> {

  private final Provider<DataManager> dataManagerProvider;
  private final Provider<SchedulerProvider> scheduleProvider;
  private final Provider<CompositeDisposable> disposableProvider;

  /**
   * Private, so that create is the only entry point; the generic V is inferred there.
   */
  private FxRatePresenterFactory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> scheduleProvider,
      Provider<CompositeDisposable> disposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.scheduleProvider = scheduleProvider;
    this.disposableProvider = disposableProvider;
  }

  public static <V extends FxRateContract.View> FxRatePresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> scheduleProvider,
      Provider<CompositeDisposable> disposableProvider) {

    return new FxRatePresenterFactory<>(dataManagerProvider, scheduleProvider, disposableProvider);
  }

  @Override
  public FxRatePresenter<V> get() {
    // Each provider is asked once per get() call, so the scoping of the injected objects is
    // decided by those providers and not here.
    return new FxRatePresenter<V>(
        dataManagerProvider.get(),
        scheduleProvider.get(),
        disposableProvider.get());
  }

}
