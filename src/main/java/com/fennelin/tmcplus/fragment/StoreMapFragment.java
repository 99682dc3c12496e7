package com.fennelin.tmcplus.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.model.Address;
import com.fennelin.tmcplus.util.AppHelper;
import com.fennelin.tmcplus.util.LoadingIndicator;

/**
 * Map of a single store with its marker. It keeps the screen height so the store can be shifted
 * away from the drawer.
 */
public class StoreMapFragment extends com.google.android.gms.maps.i implements com.google.android.gms.maps.c.c_2,
        com.google.android.gms.maps.f {
    public static final String TAG = "bg";
    com.google.android.gms.maps.c map;
    Address store;
    LatLng storePosition;
    int screenHeight = 0;
    Display display;
    Point screenSize;

    public static StoreMapFragment newInstance(Address addr) {
        StoreMapFragment rf = new StoreMapFragment();
        rf.store = addr;
        return rf;
    }

    /**
     * Example: with a 1920 px screen the target point moves 480 px down from the store, so the
     * store sits higher on screen.
     */
    public final void centerOnStore() {
        // The map must already be set, otherwise this throws, so it is only safe after the map
        // callback has run.
        map.a().a(false);
        if (store != null) {
            LatLng latLng = new LatLng(store.optDouble("Lat"), store.optDouble("Long"));
            // Shift the camera target down by a quarter of the screen height
            int screenPortion = (screenHeight * 1) / 4;
            LatLng centerLatLng;
            com.google.android.gms.maps.g projection = map.b();
            Point offset = projection.a(latLng);
            offset.x += 0;
            offset.y += screenPortion;
            centerLatLng = projection.a(offset);
            CameraPosition.a_2 builder = new CameraPosition.a_2();
            builder.a = centerLatLng;
            builder.b = 14.0f;
            CameraPosition cam = builder.a();
            map.b(com.google.android.gms.maps.b_2.a(cam));
        }
    }

    @Override
    public final void a(com.google.android.gms.maps.c googleMap) {
        this.map = googleMap;
        display = getActivity().getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);
        screenHeight = screenSize.y;
        com.google.android.gms.maps.j uiSettings = googleMap.a();
        uiSettings.a(true);
        uiSettings.a();
        uiSettings.b();
        if (store != null) {
            storePosition = new LatLng(store.optDouble("Lat"), store.optDouble("Long"));
            googleMap.a(com.google.android.gms.maps.b_2.a(storePosition, 14.0F));
            // The centering is posted and then delayed again by CenterMapRunnable, so it runs
            // after the initial camera move.
            getActivity().runOnUiThread(new CenterMapRunnable(this));
            com.google.android.gms.maps.model.d markerOptions = new com.google.android.gms.maps.model.d();
            markerOptions.a = new LatLng(store.optDouble("Lat"), store.optDouble("Long"));
            markerOptions.b = com.google.android.gms.maps.model.b_2.a(AppHelper.getMapPinIcon(store.optInt("ItemType")));
            googleMap.a(markerOptions);
        }
        googleMap.a(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (map == null) {
            // Asks for the map only if it is not set yet; the map arrives later in the callback
            // above.
            a(this);
        }
        return rootView;
    }

    @Override
    public final boolean b(com.google.android.gms.maps.model.c marker) {
        if (store != null) {
            if (store.optInt("ItemType") == 2) {
	            LoadingIndicator.show(); getActivity().getString(R.string.ACCES_cash_machine);LoadingIndicator.hide();
            } else if (store.optInt("ItemType") == 3) {
                LoadingIndicator.show(); getActivity().getString(R.string.ACCES_branch_icon);LoadingIndicator.hide();
            } else {
                LoadingIndicator.show(); getActivity().getString(R.string.ACCES_branch_atm);LoadingIndicator.hide();
            }
        }
        // Returning false leaves the default marker click behaviour in place.
        return false;
    }
}
