/*
 * Tells the implementer to retry, with no arguments.
 */
package com.fennelin.tmcplus.fragment.applycard.callbacks;

public interface RetryListener {
    void onRetry();
}
