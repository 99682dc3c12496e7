/*
 * Assigns the api field of an existing SalesDataSourceImpl, either from the stored provider
 * through injectMembers or from a value passed to the static injectApi.
 */
package com.fennelin.tmcplus.data.network;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SalesDataSourceImpl_MembersInjector implements MembersInjector<SalesDataSourceImpl> {
    private final Provider<TMCSalesApi> apiProvider;

    public SalesDataSourceImpl_MembersInjector(Provider<TMCSalesApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<SalesDataSourceImpl> create(Provider<TMCSalesApi> apiProvider) {
        return new SalesDataSourceImpl_MembersInjector(apiProvider);
    }

    /**
     * Calling this again replaces api with whatever the provider returns next.
     */
    @Override
    public void injectMembers(SalesDataSourceImpl instance) {
        instance.api = apiProvider.get();
    }

    public static void injectApi(SalesDataSourceImpl instance, TMCSalesApi api) {
        instance.api = api;
    }
}
