/*
 * Dagger factory that creates a new AvailableCurrencyPresenterImpl on every get call. It reads
 * each of its three providers once per call and passes the results in declaration order.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import javax.inject.Provider;

public final class AvailableCurrencyPresenterFactory<V extends AvailableCurrencyContract.AvailableCurrencyView> implements dagger.internal.Factory<AvailableCurrencyPresenterImpl<V>> {
  private final Provider<DataManager> dataProvider;

  /**
   * Provides the SchedulerProvider given as the second constructor argument.
   */
  private final Provider<SchedulerProvider> networkProvider;

  /**
   * Provides the CompositeDisposable given as the third constructor argument.
   */
  private final Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider;

  private AvailableCurrencyPresenterFactory(Provider<DataManager> dataProvider,
      Provider<SchedulerProvider> networkProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider) {
    this.dataProvider = dataProvider;
    this.networkProvider = networkProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * The only way to obtain a factory, since the constructor is private; V is inferred from the
   * call site.
   */
  public static <V extends AvailableCurrencyContract.AvailableCurrencyView> AvailableCurrencyPresenterFactory<V> create(
      Provider<DataManager> dataProvider,
      Provider<SchedulerProvider> networkProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider) {
    return new AvailableCurrencyPresenterFactory<V>(dataProvider, networkProvider, schedulerProvider);
  }

  @Override
  public AvailableCurrencyPresenterImpl<V> get() {
    return new AvailableCurrencyPresenterImpl<V>(dataProvider.get(), networkProvider.get(), schedulerProvider.get());
  }
}
