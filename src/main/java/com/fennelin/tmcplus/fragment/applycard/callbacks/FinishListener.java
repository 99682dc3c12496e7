/*
 * Notifies the implementer of a finish event, passing no arguments.
 */
package com.fennelin.tmcplus.fragment.applycard.callbacks;

public interface FinishListener {
    void onFinish();
}
