/*
 * Notifies the implementer of a confirmation, passing no arguments.
 */
package com.fennelin.tmcplus.fragment.applycard.callbacks;

public interface ConfirmListener {
    void onConfirm();
}
