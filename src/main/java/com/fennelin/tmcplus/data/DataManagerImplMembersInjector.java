/*
 * Fills the three package-private fields of an existing DataManagerImpl, either all at once from
 * stored providers or one at a time through static setters. It must share DataManagerImpl's
 * package to assign those fields directly.
 */
package com.fennelin.tmcplus.data;

import com.fennelin.tmcplus.data.local.PreferencesStore;
import com.fennelin.tmcplus.data.local.RequestFactory;
import com.fennelin.tmcplus.data.network.SalesDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Member injection for DataManagerImpl
 *
 */

public final class DataManagerImplMembersInjector implements MembersInjector<DataManagerImpl> {

    private Provider<PreferencesStore> storeProvider;
    private Provider<RequestFactory> requestFactoryProvider;
    private Provider<SalesDataSource> apiServiceProvider;

    public DataManagerImplMembersInjector(Provider<PreferencesStore> storeProvider, Provider<RequestFactory> requestFactoryProvider, Provider<SalesDataSource> apiServiceProvider) {
        this.storeProvider = storeProvider;
        this.requestFactoryProvider = requestFactoryProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    /**
     * Calls each provider's get once per call, so injecting the same instance again can replace
     * its collaborators, depending on how the providers are scoped.
     */
    @Override
    public void injectMembers(final DataManagerImpl instance) {

        // perform member injection
        instance.preferencesStore = storeProvider.get();
        instance.requestFactory = requestFactoryProvider.get();
        instance.apiService = apiServiceProvider.get();
    }


    /**
     * These static setters take ready objects rather than providers; DataManagerImplFactory.get
     * uses all three right after the constructor.
     */
    public static void injectRequestFactory(DataManagerImpl instance, RequestFactory requestFactory) {
        instance.requestFactory = requestFactory;
    }

    public static void injectPreferencesStore(DataManagerImpl instance, PreferencesStore preferencesStore) {
        instance.preferencesStore = preferencesStore;
    }

    public static void injectApiService(DataManagerImpl instance, SalesDataSource apiService) {
        instance.apiService = apiService;
    }


}
