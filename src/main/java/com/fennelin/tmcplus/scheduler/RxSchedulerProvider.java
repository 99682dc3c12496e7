/*
 * Supplies the two RxJava schedulers the app uses: the Android main-thread scheduler and RxJava's
 * shared io pool.
 */
package com.fennelin.tmcplus.scheduler;

import io.reactivex.Scheduler;

public final class RxSchedulerProvider implements SchedulerProvider {

    @Override
    public final Scheduler mainScheduler() {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }

    @Override
    public final Scheduler ioScheduler() {
        return io.reactivex.schedulers.Schedulers.io();
    }
}
