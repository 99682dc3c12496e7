/*
 * Shows store markers on a map inside the stores screen, and starts the nearby search from the
 * device location. onCreateView places the map's own view under a progress bar and asks for the
 * map asynchronously. onActivityCreated asks LocationHelper for a position, and onLocationReceived
 * saves it in SessionHolder and passes it to StoresFragment.searchNearby. The stores list is
 * shared state: updateStores may come before or after onMapReady, so markers are drawn only once
 * the map exists.
 */
package com.fennelin.tmcplus.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.adapters.StoreInfoWindowAdapter;
import com.fennelin.tmcplus.data.model.Address;
import com.fennelin.tmcplus.util.AppHelper;
import com.fennelin.tmcplus.util.LocationHelper;
import com.fennelin.tmcplus.util2.SessionHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stores map of StoresFragment: one marker per store, and a progress bar while a search runs.
 * When it opens it asks for the device location, and a location found starts the search near it.
 */
public class ProgressFragment extends SupportMapFragment
        implements OnMapReadyCallback, LocationHelper.LocationCallback {
    public static final String TAG = "bh";

    private GoogleMap map;
    private ProgressBar progressBar;
    /**
     * Holds a copy of the last list given to updateStores, so onMapReady can draw stores that
     * arrived before the map did.
     */
    private List<Address> stores = new ArrayList<Address>();
    /**
     * Links each marker to its store for StoreInfoWindowAdapter, which is given this instance. It
     * is cleared and refilled in place and never replaced.
     */
    private final Map<Marker, Address> markerStores = new HashMap<Marker, Address>();

    public static ProgressFragment newInstance() {
        return new ProgressFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.fragment_stores_map, container, false);
        // Added at index 0, the map's view lies beneath the progress bar from the layout, since a
        // FrameLayout draws later children on top.
        root.addView(super.onCreateView(inflater, root, savedInstanceState), 0);
        progressBar = (ProgressBar) root.findViewById(R.id.pb_stores_map);
        // onMapReady runs later, and until then map is null.
        getMapAsync(this);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppHelper.showFindingLocationToast();
        new LocationHelper((AppCompatActivity) getActivity(), this).requestLocation();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setInfoWindowAdapter(new StoreInfoWindowAdapter(getActivity(), markerStores));
        // StoresFragment is found by its tag. When it is absent, markers are still drawn but info
        // window clicks have no listener.
        StoresFragment storesFragment = (StoresFragment) getActivity().getSupportFragmentManager().findFragmentByTag(StoresFragment.TAG4);
        if (storesFragment != null) {
            map.setOnInfoWindowClickListener(storesFragment);
        }
        showStores();
    }

    /** Puts one marker per store on the map and centres it on the first (the nearest) store. */
    public final void updateStores(List<Address> newStores) {
        stores = new ArrayList<Address>(newStores);
        if (map != null) {
            showStores();
        }
    }

    private void showStores() {
        // Clearing the map and markerStores together keeps them in step: every key in markerStores
        // is a marker now on the map.
        map.clear();
        markerStores.clear();
        for (Address store : stores) {
            MarkerOptions options = new MarkerOptions()
                    .position(new LatLng(store.optDouble("Lat"), store.optDouble("Long")))
                    .icon(BitmapDescriptorFactory.fromResource(AppHelper.getMapPinIcon(store.optInt("ItemType"))));
            markerStores.put(map.addMarker(options), store);
        }
        // With an empty list the camera stays where it was. Otherwise it zooms to level 12 around
        // stores.get(0).
        if (!stores.isEmpty()) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(stores.get(0).optDouble("Lat"), stores.get(0).optDouble("Long")), 12.0F));
        }
    }

    /** False while a search runs (the progress bar shows), true once its answer is in. */
    public final void setLoading(boolean dismiss) {
        if (progressBar != null) {
            progressBar.setVisibility(dismiss ? View.GONE : View.VISIBLE);
        }
    }

    /** LocationHelper reports (0, 0) when there is no location; then no search is made. */
    @Override
    public void onLocationReceived(double latitude, double longitude) {
        // The location may arrive after the fragment is detached, and isAdded keeps getActivity
        // from being used then.
        if ((latitude == 0 && longitude == 0) || !isAdded()) {
            return;
        }
        LatLng location = new LatLng(latitude, longitude);
        SessionHolder.setLocation(location);
        StoresFragment storesFragment = (StoresFragment) getActivity().getSupportFragmentManager().findFragmentByTag(StoresFragment.TAG4);
        if (storesFragment != null) {
            // searchType is StoresFragment's static field, so the search uses its value at this
            // moment.
            storesFragment.searchNearby(location, StoresFragment.searchType);
        }
    }
}
