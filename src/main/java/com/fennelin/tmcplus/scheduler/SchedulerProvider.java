/*
 * Declares two Scheduler getters, one for main-thread work and one for I/O work.
 */
package com.fennelin.tmcplus.scheduler;

import io.reactivex.Scheduler;

public interface SchedulerProvider {
    Scheduler mainScheduler();

    Scheduler ioScheduler();
}
