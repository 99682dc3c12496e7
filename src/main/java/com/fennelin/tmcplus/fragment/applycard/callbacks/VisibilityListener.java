/*
 * Two argument-free commands for the implementer: show and hide.
 */
package com.fennelin.tmcplus.fragment.applycard.callbacks;

public interface VisibilityListener {
    void show();
    void hide();
}
