// Stand-in for Google Play services' com.google.android.gms.location.LocationServices (not served).
package com.google.android.gms.location;

import android.app.Activity;

public final class LocationServices {
    /**
     * The activity is ignored here, while Play services builds the client on it.
     */
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient();
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient();
    }
}
