/*
 * Posted after an authentication error; when the shared failed-attempt count is above 2, it resets
 * the count and calls the handler's onLockout.
 */
package com.fennelin.tmcplus.util;

final class ResetAttemptsTask implements Runnable {
    private final FingerprintUiHandler fui;

    ResetAttemptsTask(FingerprintUiHandler fui) {
        this.fui = fui;
    }

    @Override
    public final void run() {
        FingerprintUiHandler fuiHandler = fui;
        if (FingerprintUiHandler.failedAttemptCount > 2) {
            FingerprintUiHandler.failedAttemptCount = 0;
            fuiHandler.callback.onLockout();
        }
    }
}
