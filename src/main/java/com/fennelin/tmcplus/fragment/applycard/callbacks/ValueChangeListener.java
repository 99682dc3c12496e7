/*
 * Passes a changed string value together with its index.
 */
package com.fennelin.tmcplus.fragment.applycard.callbacks;

public interface ValueChangeListener {
    void onValueChanged(String value, int index);
}
