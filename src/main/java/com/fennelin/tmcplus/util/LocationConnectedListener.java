/*
 * Runs once the location settings check succeeds: it asks the fused client for the last known
 * location, tied to the helper's activity, and passes the result to LocationResultListener.
 */
package com.fennelin.tmcplus.util;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

final class LocationConnectedListener implements OnSuccessListener<LocationSettingsResponse>
{
    private final LocationHelper helper;

    LocationConnectedListener(LocationHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public final void onSuccess(LocationSettingsResponse response)
    {
        LocationHelper handler = helper;

        handler.locationClient.getLastLocation().addOnCompleteListener(handler.activity, new LocationResultListener(handler));
    }
}
