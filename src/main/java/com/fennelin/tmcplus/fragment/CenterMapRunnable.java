/*
 * Runs on the UI thread, waits half a second through the store map fragment's view, then recentres
 * that fragment's camera on its store.
 */
package com.fennelin.tmcplus.fragment;

final class CenterMapRunnable implements Runnable {
    private final StoreMapFragment fragment;

    CenterMapRunnable(StoreMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        StoreMapFragment storeMapFragment = this.fragment;
        storeMapFragment.getView().postDelayed(() -> storeMapFragment.centerOnStore(), 500L);
    }
}
