package com.fennelin.tmcplus.injection;

import dagger.Module;

/**
 * Provides classes/dependencies related to the network
 * & api calls of the app.
 */
@Module
public final class NetworkModule {
}
