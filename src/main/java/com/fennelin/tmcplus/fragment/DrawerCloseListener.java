/*
 * When the store info drawer closes, flips the handle arrow to point up and, if the map fragment
 * is attached, unlocks map gestures and animates straight back to the store.
 */
package com.fennelin.tmcplus.fragment;

import android.widget.SlidingDrawer;

import com.fennelin.tmcplus.R;

final class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
    private final StoreInfoFragment fragment;

    DrawerCloseListener(StoreInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDrawerClosed() {
        StoreInfoFragment storeInfoFragment = this.fragment;
        storeInfoFragment.handleButton.setCompoundDrawablesWithIntrinsicBounds(null, storeInfoFragment.getActivity().getResources().getDrawable(R.drawable.ic_arrow_drawer_up), null, null);
        StoreMapFragment storeMapFragment = (StoreMapFragment) storeInfoFragment.getActivity().getSupportFragmentManager().findFragmentByTag(StoreMapFragment.TAG);
        if (storeMapFragment != null) {
            // Gestures come back here because centerOnStore locks them on the open path; the
            // return animation targets storePosition at zoom 14 with no quarter-screen offset.
            storeMapFragment.map.getUiSettings().setAllGesturesEnabled(true);
            if (storeMapFragment.store != null) {
            	 storeMapFragment.map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(storeMapFragment.storePosition, 14.0F));
            }
        }
    }
}
