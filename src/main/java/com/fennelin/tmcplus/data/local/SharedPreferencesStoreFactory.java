/*
 * Creates SharedPreferencesStore objects from a Context provider and fetches a context on each
 * get. Stores built from the same application's context read the same default preferences file, so
 * separate instances see each other's writes.
 */
package com.fennelin.tmcplus.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPreferencesStoreFactory implements Factory<SharedPreferencesStore> {

    private final Provider<Context> contextProvider;

    private SharedPreferencesStoreFactory (Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferencesStore get() {
        return new SharedPreferencesStore(contextProvider.get());
    }

    public static SharedPreferencesStoreFactory create(Provider<Context> contextProvider) {
        return new SharedPreferencesStoreFactory(contextProvider);
    }
}
