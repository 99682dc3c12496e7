/*
 * Notifies the implementer of a dismissal, passing no arguments.
 */
package com.fennelin.tmcplus.fragment.applycard.callbacks;

public interface DismissListener {
    void onDismiss();
}
