/*
 * Dagger factory that builds a fresh ApplyCodePresenterImpl on every get. It pulls a DataManager,
 * a SchedulerProvider and a CompositeDisposable from its three providers at that moment.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import javax.inject.Provider;

public final class ApplyCodePresenterFactory<V extends ApplyCodeContract.ApplyCodeView> implements dagger.internal.Factory<ApplyCodePresenterImpl<V>> {
  private final Provider<DataManager> dataProvider;

  /**
   * Supplies the SchedulerProvider passed as the presenter's second constructor argument.
   */
  private final Provider<SchedulerProvider> networkProvider;

  /**
   * Supplies the CompositeDisposable passed as the third constructor argument.
   */
  private final Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider;

  private ApplyCodePresenterFactory(Provider<DataManager> dataProvider,
      Provider<SchedulerProvider> networkProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider) {
    this.dataProvider = dataProvider;
    this.networkProvider = networkProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * The constructor is private, so this static method is the only way to build the factory; the
   * caller chooses the type parameter V.
   */
  public static <V extends ApplyCodeContract.ApplyCodeView> ApplyCodePresenterFactory<V> create(
      Provider<DataManager> dataProvider,
      Provider<SchedulerProvider> networkProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider) {
    return new ApplyCodePresenterFactory<V>(dataProvider, networkProvider, schedulerProvider);
  }

  @Override
  public ApplyCodePresenterImpl<V> get() {
    return new ApplyCodePresenterImpl<V>(dataProvider.get(), networkProvider.get(), schedulerProvider.get());
  }
}
