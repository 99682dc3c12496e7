package com.fennelin.tmcplus.scheduler;

import io.a.t;

/**
 * Production scheduler source used wherever the app observes results and runs blocking work.
 */
public final class RxSchedulerProvider implements SchedulerProvider {

    @Override
    public final t mainScheduler() {
        return io.a.a.b.a_2.a();
    }

    @Override
    public final t ioScheduler() {
        return io.a.i.a_2.b();
    }
}
