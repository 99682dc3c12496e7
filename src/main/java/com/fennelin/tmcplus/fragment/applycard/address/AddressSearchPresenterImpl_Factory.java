/*
 * Dagger factory for AddressSearchPresenterImpl that builds a new presenter from three providers
 * on each get(). The static create() builds one directly from values already resolved.
 */
package com.fennelin.tmcplus.fragment.applycard.address;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class AddressSearchPresenterImpl_Factory<V extends AddressSearchContract.AddressSearchView>
    implements Factory<AddressSearchPresenterImpl<V>> {
  /**
   * Kept as a provider so each get() resolves the data manager at that moment.
   */
  private Provider<DataManager> dataManagerProvider;

  private Provider<SchedulerProvider> schedulersProvider;

  private Provider<CompositeDisposable> disposablesProvider;

  public AddressSearchPresenterImpl_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulersProvider,
      Provider<CompositeDisposable> disposablesProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulersProvider = schedulersProvider;
    this.disposablesProvider = disposablesProvider;
  }

  @Override
  public final AddressSearchPresenterImpl<V> get() {
    // Each call asks all three providers again, so whether dependencies are shared is decided by
    // their bindings.
    return new AddressSearchPresenterImpl<V>(
        dataManagerProvider.get(), schedulersProvider.get(), disposablesProvider.get());
  }

  /**
   * Constructs the presenter at once from the given instances and bypasses the providers held by
   * any factory.
   */
  public static <V extends AddressSearchContract.AddressSearchView>
      AddressSearchPresenterImpl<V> create(
          DataManager dataManager,
          SchedulerProvider schedulers,
          CompositeDisposable disposables) {
    return new AddressSearchPresenterImpl<V>(
        dataManager,
        schedulers,
        disposables);
  }
}
