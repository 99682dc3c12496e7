/*
 * Dagger factory for AddressListPresenterImpl. It keeps three providers and, on each get(), asks
 * each one for a value and builds a new presenter from them.
 */
package com.fennelin.tmcplus.fragment.applycard.address;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class AddressListPresenterImpl_Factory<V extends AddressListContract.AddressListView> implements Factory<AddressListPresenterImpl<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulersProvider;

  private final Provider<CompositeDisposable> disposablesProvider;

  /**
   * Private, so instances come only from create().
   */
  private AddressListPresenterImpl_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulersProvider,
      Provider<CompositeDisposable> disposablesProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulersProvider = schedulersProvider;
    this.disposablesProvider = disposablesProvider;
  }

  @Override
  public final AddressListPresenterImpl<V> get() {
    // Returns a new presenter on every call; whether the three dependencies are shared depends on
    // how each provider is bound.
    return new AddressListPresenterImpl<V>(dataManagerProvider.get(), schedulersProvider.get(), disposablesProvider.get());
  }

  /**
   * The caller chooses the type parameter V; the factory uses it only to type the result.
   */
  public static <V extends AddressListContract.AddressListView> AddressListPresenterImpl_Factory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulersProvider,
      Provider<CompositeDisposable> disposablesProvider) {
    return new AddressListPresenterImpl_Factory<V>(dataManagerProvider, schedulersProvider, disposablesProvider);
  }
}
