package com.fennelin.tmcplus.injection;

import dagger.Module;

/**
 * Provides the presenter dependencies of the app's screens.
 */
@Module
public final class ApplyCardModule {
}
