/*
 * Posted with a 1300 ms delay after a successful authentication, it calls onSuccess on the
 * handler's callback.
 */
package com.fennelin.tmcplus.util;

final class SuccessTask implements Runnable {
    private final FingerprintUiHandler fui;

    SuccessTask(FingerprintUiHandler fui) {
        this.fui = fui;
    }

    @Override
    public final void run() {
        this.fui.callback.onSuccess();
    }
}
