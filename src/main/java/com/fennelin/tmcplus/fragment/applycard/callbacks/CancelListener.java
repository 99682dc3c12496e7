/*
 * Lets an implementer react when a scan is requested.
 */
package com.fennelin.tmcplus.fragment.applycard.callbacks;

public interface CancelListener {
    void onScanRequested();
}
