package com.fennelin.tmcplus.scheduler;

import io.a.t;

/**
 * Supplies the schedulers so callers can swap them, for example in tests.
 */
public interface SchedulerProvider {
    t mainScheduler();

    t ioScheduler();
}
