/*
 * Supplies the SchedulerProvider as a new RxSchedulerProvider, either through get() on an instance
 * made by create() or directly through the static provideHelper().
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.scheduler.RxSchedulerProvider;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SimpleProviderFactory implements Factory<SchedulerProvider> {
    private final ApplyCardModule module;

    private SimpleProviderFactory(ApplyCardModule module) {
        this.module = module;
    }

    @Override
    public SchedulerProvider get() {
        // Builds a fresh RxSchedulerProvider on every call, so two get() calls return distinct
        // objects; the result of new is never null, so the check always passes.
        return (SchedulerProvider) Preconditions.checkNotNull(new RxSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SimpleProviderFactory create(ApplyCardModule module) {
        return new SimpleProviderFactory(module);
    }

    /**
     * Gives the same result as get() without needing a factory instance or a module.
     */
    public static SchedulerProvider provideHelper() {
        return (SchedulerProvider) Preconditions.checkNotNull(new RxSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
