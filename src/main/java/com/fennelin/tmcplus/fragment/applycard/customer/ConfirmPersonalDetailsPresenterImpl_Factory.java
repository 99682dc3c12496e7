/*
 * Dagger factory that builds the details presenter from three providers. Instances come only
 * through create, since the constructor is private. Each get call pulls values from the providers
 * and builds a new presenter, so any sharing is decided by how those providers are bound.
 */
package com.fennelin.tmcplus.fragment.applycard.customer;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfirmPersonalDetailsPresenterImpl_Factory<V extends ConfirmPersonalDetailsContract.ConfirmPersonalDetailsView> implements Factory<ConfirmPersonalDetailsPresenterImpl<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

  private ConfirmPersonalDetailsPresenterImpl_Factory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  /**
   * Nothing is cached here: two get calls return two separate presenters.
   */
  @Override
  public ConfirmPersonalDetailsPresenterImpl<V> get() {
    return new ConfirmPersonalDetailsPresenterImpl<V>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * The view type parameter is picked by the caller; the providers do not depend on it.
   */
  public static <V extends ConfirmPersonalDetailsContract.ConfirmPersonalDetailsView> ConfirmPersonalDetailsPresenterImpl_Factory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    return new ConfirmPersonalDetailsPresenterImpl_Factory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }
}
