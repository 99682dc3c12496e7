/*
 * Builds PaymentGuidePresenterImpl instances for Dagger. create() keeps three providers, and each
 * get() pulls a DataManager, a SchedulerProvider and a CompositeDisposable from them and returns a
 * new presenter.
 */
package com.fennelin.tmcplus.fragment.applycard.payment;

import dagger.internal.Factory;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import javax.inject.Provider;

/**
 * V only types the result, and construction is the same for every V.
 */
public final class PaymentGuidePresenterImpl_Factory<V extends PaymentGuideContract.PaymentGuideView> implements Factory<PaymentGuidePresenterImpl<V>> {
  private final Provider<DataManager> dataProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<io.reactivex.disposables.CompositeDisposable> disposablesProvider;

  /**
   * The constructor is private, so create() is the only entry point.
   */
  private PaymentGuidePresenterImpl_Factory(Provider<DataManager> dataProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable>  provider3) {
    super();
    this.dataProvider = dataProvider;
    this.schedulerProvider = schedulerProvider;
    this.disposablesProvider = provider3;
  }

  @Override // javax.inject.Provider
  public final PaymentGuidePresenterImpl<V> get() {
    // Each call builds a new presenter, and whether its dependencies are shared depends on the
    // providers' bindings.
    return new PaymentGuidePresenterImpl<>(dataProvider.get(), schedulerProvider.get(), disposablesProvider.get());
  }

  public static <V extends PaymentGuideContract.PaymentGuideView> PaymentGuidePresenterImpl_Factory<V> create(Provider<DataManager> dataProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> provider3) {
    return new PaymentGuidePresenterImpl_Factory<>(dataProvider, schedulerProvider, provider3);
  }
}
