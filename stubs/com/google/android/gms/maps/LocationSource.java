// Stand-in for Google Play services' com.google.android.gms.maps.LocationSource (not served): only
// its listener, which the app implements.
package com.google.android.gms.maps;

import android.location.Location;

public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
