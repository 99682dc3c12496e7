/*
 * Runnable that sets MyCardsFragment's actionsEnabled field to true on whichever thread runs it.
 */
package com.fennelin.tmcplus.fragment;

final class EnableFlagRunnable implements Runnable {
    private final MyCardsFragment fragment;

    EnableFlagRunnable(MyCardsFragment owner) {
        fragment = owner;
    }

    @Override
    public void run() {
        fragment.actionsEnabled = true;
    }
}
