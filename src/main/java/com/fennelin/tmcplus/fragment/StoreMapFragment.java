/*
 * Shows one store on a map. newInstance keeps the Address, onCreateView requests the map
 * asynchronously, and onMapReady records the screen height, jumps to the store at zoom 14, adds a
 * marker whose icon follows ItemType and posts a delayed recentre. centerOnStore, also reached
 * from the drawer open listener, locks gestures and animates so the store sits a quarter screen
 * above centre. The map, store and storePosition fields are package-visible and read by the drawer
 * listeners.
 */
package com.fennelin.tmcplus.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.model.Address;
import com.fennelin.tmcplus.util.AppHelper;
import com.fennelin.tmcplus.util.LoadingIndicator;

public class StoreMapFragment extends SupportMapFragment implements GoogleMap.OnMarkerClickListener,
        OnMapReadyCallback {
    public static final String TAG = "bg";
    /**
     * Null until onMapReady runs; DrawerOpenListener checks it before calling centerOnStore.
     */
    GoogleMap map;
    Address store;
    LatLng storePosition;
    /**
     * Display height in pixels set in onMapReady; it is 0 before then, which makes centerOnStore
     * apply no offset.
     */
    int screenHeight = 0;
    Display display;
    Point screenSize;

    public static StoreMapFragment newInstance(Address addr) {
        StoreMapFragment rf = new StoreMapFragment();
        rf.store = addr;
        return rf;
    }

    public final void centerOnStore() {
        // Gestures are locked even without a store; DrawerCloseListener unlocks them.
        map.getUiSettings().setAllGesturesEnabled(false);
        if (store != null) {
            LatLng latLng = new LatLng(store.optDouble("Lat"), store.optDouble("Long"));
            // Shift the camera target down by a quarter of the screen height
            int screenPortion = (screenHeight * 1) / 4;
            LatLng centerLatLng;
            // Example: a screenHeight of 1920 gives 480, so the store's screen point moves 480 px
            // down and converts back to a LatLng, and centring on that leaves the store 480 px
            // above the middle; the projection is the current camera's, so this matches only at
            // zoom 14.
            Projection projection = map.getProjection();
            Point offset = projection.toScreenLocation(latLng);
            offset.x += 0;
            offset.y += screenPortion;
            centerLatLng = projection.fromScreenLocation(offset);
            CameraPosition.Builder builder = new CameraPosition.Builder();
            builder.target(centerLatLng);
            builder.zoom(14.0f);
            CameraPosition cam = builder.build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cam));
        }
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        display = getActivity().getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);
        screenHeight = screenSize.y;
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setAllGesturesEnabled(true);
        if (store != null) {
            // storePosition is kept for DrawerCloseListener, which animates back to it.
            storePosition = new LatLng(store.optDouble("Lat"), store.optDouble("Long"));
            // The instant move sets zoom 14 first, so the projection used by the delayed
            // centerOnStore already matches its target zoom.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(storePosition, 14.0F));
            getActivity().runOnUiThread(new CenterMapRunnable(this));
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(store.optDouble("Lat"), store.optDouble("Long")));
            markerOptions.icon(BitmapDescriptorFactory.fromResource(AppHelper.getMapPinIcon(store.optInt("ItemType"))));
            googleMap.addMarker(markerOptions);
        }
        googleMap.setOnMarkerClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // A map obtained earlier is kept; otherwise the map arrives later through onMapReady.
        if (map == null) {
            getMapAsync(this);
        }
        return rootView;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        if (store != null) {
            if (store.optInt("ItemType") == 2) {
	            LoadingIndicator.getInstance().speak(getActivity().getString(R.string.ACCES_cash_machine));
            } else if (store.optInt("ItemType") == 3) {
                LoadingIndicator.getInstance().speak(getActivity().getString(R.string.ACCES_branch_icon));
            } else {
                LoadingIndicator.getInstance().speak(getActivity().getString(R.string.ACCES_branch_atm));
            }
        }
        // Returning false lets the map's default marker handling run after the spoken description.
        return false;
    }
}
