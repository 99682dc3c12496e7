// Stand-in for Google Play services' com.google.android.gms.maps.SupportMapFragment (not served): a
// support Fragment whose view is the GoogleMap stand-in, handed to the callback on the main thread.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new GoogleMap(inflater.getContext());
        return map;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Dropped if there is no view yet; Play services calls back once the map is ready.
                if (map != null && isAdded()) callback.onMapReady(map);
            }
        });
    }
}
