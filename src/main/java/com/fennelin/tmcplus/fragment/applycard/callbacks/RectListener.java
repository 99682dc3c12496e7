/*
 * Delivers a picked year, month and day with the source view id.
 */
package com.fennelin.tmcplus.fragment.applycard.callbacks;

public interface RectListener {
    void onDatePicked(int viewId, int year, int month, int day);
}
