/*
 * Dagger factory for ManualAddressPresenterImpl that constructs a new presenter per get() from its
 * three providers. The static create() skips the providers and builds one from given instances.
 */
package com.fennelin.tmcplus.fragment.applycard.address;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ManualAddressPresenterImpl_Factory<V extends ManualAddressContract.ManualAddressView>
    implements Factory<ManualAddressPresenterImpl<V>> {
  private Provider<DataManager> dataManagerProvider;

  private Provider<SchedulerProvider> schedulersProvider;

  private Provider<CompositeDisposable> disposablesProvider;

  public ManualAddressPresenterImpl_Factory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulersProvider, Provider<CompositeDisposable> disposablesProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulersProvider = schedulersProvider;
    this.disposablesProvider = disposablesProvider;
  }

  @Override
  public final ManualAddressPresenterImpl<V> get() {
    // The providers are queried on every get(), so two presenters share a dependency only if its
    // binding returns the same object.
    return new ManualAddressPresenterImpl<V>(
        dataManagerProvider.get(), schedulersProvider.get(), disposablesProvider.get());
  }

  /**
   * The type parameter only shapes the returned presenter's type; nothing here checks it.
   */
  public static <V extends ManualAddressContract.ManualAddressView>
      ManualAddressPresenterImpl<V> create(
          DataManager dataManager,
          SchedulerProvider schedulers,
          CompositeDisposable disposables) {
    return new ManualAddressPresenterImpl<V>(
        dataManager,
        schedulers,
        disposables);
  }
}
