/*
 * Passes a selected integer index to the implementer.
 */
package com.fennelin.tmcplus.fragment.applycard.callbacks;

public interface IndexListener {
    void onIndexSelected(int index);
}
