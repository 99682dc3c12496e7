/*
 * Dagger factory that constructs a new TopUpPresenter on each get. It resolves the DataManager,
 * SchedulerProvider and CompositeDisposable providers at call time rather than at creation.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import javax.inject.Provider;

public final class TopUpPresenterFactory<V extends TopUpContract.View2> implements dagger.internal.Factory<TopUpPresenter<V>> {
  private final Provider<DataManager> dataProvider;

  /**
   * Holds the SchedulerProvider that becomes the presenter's second argument.
   */
  private final Provider<SchedulerProvider> networkProvider;

  /**
   * Holds the CompositeDisposable that becomes the third argument.
   */
  private final Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider;

  private TopUpPresenterFactory(Provider<DataManager> dataProvider,
      Provider<SchedulerProvider> networkProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider) {
    this.dataProvider = dataProvider;
    this.networkProvider = networkProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Static entry point, as the constructor is private; V is fixed by the caller.
   */
  public static <V extends TopUpContract.View2> TopUpPresenterFactory<V> create(
      Provider<DataManager> dataProvider,
      Provider<SchedulerProvider> networkProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> schedulerProvider) {
    return new TopUpPresenterFactory<V>(dataProvider, networkProvider, schedulerProvider);
  }

  @Override
  public TopUpPresenter<V> get() {
    return new TopUpPresenter<V>(dataProvider.get(), networkProvider.get(), schedulerProvider.get());
  }
}
