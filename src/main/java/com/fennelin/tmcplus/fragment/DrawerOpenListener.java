/*
 * When the store info drawer opens, flips the handle arrow to point down and recentres the
 * attached map on its store.
 */
package com.fennelin.tmcplus.fragment;

import android.widget.SlidingDrawer;

import com.fennelin.tmcplus.R;

final class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
    private final StoreInfoFragment fragment;

    DrawerOpenListener(StoreInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDrawerOpened() {
        StoreInfoFragment storeInfoFragment = this.fragment;
        storeInfoFragment.handleButton.setCompoundDrawablesWithIntrinsicBounds(null, storeInfoFragment.getActivity().getResources().getDrawable(R.drawable.ic_arrow_drawer_down), null, null);
        StoreMapFragment storeMapFragment = (StoreMapFragment) storeInfoFragment.getActivity().getSupportFragmentManager().findFragmentByTag(StoreMapFragment.TAG);
        // The map stays null until onMapReady has run, and centerOnStore uses it directly, hence
        // the extra check.
        if (storeMapFragment != null && storeMapFragment.map != null) { storeMapFragment.centerOnStore(); }
    }
}
