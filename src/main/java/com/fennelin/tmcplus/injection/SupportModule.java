package com.fennelin.tmcplus.injection;

import dagger.Module;

/**
 * Provides the support and utility classes used by the views.
 */
@Module
public final class SupportModule {
}
