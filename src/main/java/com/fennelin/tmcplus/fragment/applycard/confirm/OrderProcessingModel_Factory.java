/*
 * Dagger factory that builds a new OrderFinalisingPresenterImpl on each get() call. It reads the
 * three constructor arguments from providers at that moment. The constructor is private, so
 * instances come only from the static create method.
 */
package com.fennelin.tmcplus.fragment.applycard.confirm;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderProcessingModel_Factory<V extends OrderFinalisingContract.OrderFinalisingView> implements Factory<OrderFinalisingPresenterImpl<V>> {
  private final Provider<DataManager> dataManagerProvider;

  /**
   * Supplies the SchedulerProvider, which becomes the presenter's second constructor argument.
   */
  private final Provider<SchedulerProvider> apiServiceProvider;

  /**
   * Supplies the CompositeDisposable, which becomes the third constructor argument.
   */
  private final Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider;

  private OrderProcessingModel_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> apiServiceProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Providers are read on every call, so any sharing of the arguments between presenters is
   * decided by the providers, not by this factory.
   */
  @Override public final OrderFinalisingPresenterImpl<V> get() {
    return new OrderFinalisingPresenterImpl<V>(
        dataManagerProvider.get(), apiServiceProvider.get(), schedulerProvider.get());
  }

  /**
   * The caller's type argument fixes the view type V.
   */
  public static <V extends OrderFinalisingContract.OrderFinalisingView>
      OrderProcessingModel_Factory<V> create(
          Provider<DataManager> dataManagerProvider,
          Provider<SchedulerProvider> apiServiceProvider,
          Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider) {
    return new OrderProcessingModel_Factory<V>(
        dataManagerProvider, apiServiceProvider, schedulerProvider);
  }
}
