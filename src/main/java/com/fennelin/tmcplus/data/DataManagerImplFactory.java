/*
 * Builds DataManagerImpl instances for the Dagger graph. get creates an empty instance and then
 * sets its three fields from the providers through the static injector methods. Each call to get
 * produces a new instance and asks each provider once.
 */
package com.fennelin.tmcplus.data;

import com.fennelin.tmcplus.data.local.PreferencesStore;
import com.fennelin.tmcplus.data.local.RequestFactory;
import com.fennelin.tmcplus.data.network.SalesDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataManagerImplFactory implements Factory<DataManagerImpl> {

    private final Provider<PreferencesStore> storeProvider;
    private final Provider<RequestFactory> requestFactoryProvider;
    private final Provider<SalesDataSource> apiServiceProvider;

    /**
     * Private constructor, so instances come only from create.
     */
    private DataManagerImplFactory(Provider<PreferencesStore> storeProvider,
                                   Provider<RequestFactory> requestFactoryProvider,
                                   Provider<SalesDataSource> apiServiceProvider) {

        this.storeProvider = storeProvider;

        this.requestFactoryProvider = requestFactoryProvider;

        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public DataManagerImpl get() {

        DataManagerImpl instance = new DataManagerImpl();
        // The three setters each write one field, so their order does not matter. All three must
        // run before the instance is returned, or its methods dereference null.
        DataManagerImplMembersInjector.injectPreferencesStore(instance, storeProvider.get());
        DataManagerImplMembersInjector.injectRequestFactory(instance, requestFactoryProvider.get());
        DataManagerImplMembersInjector.injectApiService(instance, apiServiceProvider.get());
        return instance;
    }

    public static DataManagerImplFactory create(Provider<PreferencesStore> storeProvider,
                                                Provider<RequestFactory> requestFactoryProvider,
                                                Provider<SalesDataSource> apiServiceProvider) {

        return new DataManagerImplFactory(storeProvider, requestFactoryProvider, apiServiceProvider);
    }
}
