/*
 * Dagger factory that builds a new IdScanPresenterImpl on each get() call, taking a value from
 * each of its three providers at that moment. The constructor is private, so create is the way to
 * obtain a factory.
 */
package com.fennelin.tmcplus.fragment.applycard.idscan;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdScanPresenterImpl_Factory <V extends IdScanContract.IdScanView> implements Factory<IdScanPresenterImpl<V>> {

  /**
   * Providers are held rather than their values, so each get() asks them again. Whether that
   * yields shared or new instances depends on how they are bound.
   */
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<io.reactivex.disposables.CompositeDisposable> disposableProvider;

  private IdScanPresenterImpl_Factory(Provider<DataManager> dataManagerProvider,
                                           Provider<SchedulerProvider> schedulerProvider,
                                           Provider<io.reactivex.disposables.CompositeDisposable> disposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.disposableProvider = disposableProvider;
  }

  public static <V extends IdScanContract.IdScanView> IdScanPresenterImpl_Factory<V> create(Provider<DataManager> dataManagerProvider,
                                                                                                 Provider<SchedulerProvider> schedulerProvider,
                                                                                                 Provider<io.reactivex.disposables.CompositeDisposable> disposableProvider) {
    return new IdScanPresenterImpl_Factory<>(dataManagerProvider, schedulerProvider, disposableProvider);
  }

  @Override
  public final IdScanPresenterImpl<V> get() {
    // Arguments follow the presenter constructor's order: data manager, scheduler provider, then
    // the disposable container.
    return new IdScanPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(), disposableProvider.get());
  }
}
