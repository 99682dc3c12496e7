/*
 * Supplies GetStartedPresenter objects by keeping one provider for each constructor argument and
 * calling all three again on every get. Nothing is cached here, so each presenter gets whatever
 * the providers return at that moment. The constructor is private; instances come from the static
 * create method, which also lets the calling context infer the view type V.
 */
package com.fennelin.tmcplus.fragment.applycard.intro;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetStartedPresenter_Factory<V extends GetStartedContract.View2> implements Factory<GetStartedPresenter<V>> {
    private final Provider<DataManager> dataManagerProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

    private GetStartedPresenter_Factory(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public final GetStartedPresenter<V> get() {
        // Provider order matches the constructor: data manager, scheduler provider, then composite
        // disposable.
        return new GetStartedPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    public static <V extends GetStartedContract.View2> GetStartedPresenter_Factory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        return new GetStartedPresenter_Factory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
    }
}
