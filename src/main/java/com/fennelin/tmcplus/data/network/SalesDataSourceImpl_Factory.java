/*
 * Creates a new SalesDataSourceImpl on every get() and then sets its api field from the provider
 * via SalesDataSourceImpl_MembersInjector.injectApi, so get() never returns an instance with api
 * unset.
 */
package com.fennelin.tmcplus.data.network;

import javax.inject.Provider;

public final class SalesDataSourceImpl_Factory implements dagger.internal.Factory<SalesDataSourceImpl> {
    private final Provider<TMCSalesApi> apiProvider;

    /**
     * Private, so the static create method is the only way to obtain a factory.
     */
    private SalesDataSourceImpl_Factory(Provider<TMCSalesApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public SalesDataSourceImpl get() {
        SalesDataSourceImpl instance = new SalesDataSourceImpl();
        SalesDataSourceImpl_MembersInjector.injectApi(instance, apiProvider.get());
        return instance;
    }

    public static SalesDataSourceImpl_Factory create(Provider<TMCSalesApi> apiProvider) {
        return new SalesDataSourceImpl_Factory(apiProvider);
    }
}
