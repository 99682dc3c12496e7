package com.fennelin.tmcplus.util;

import android.location.Location;

import com.google.android.gms.g.c;

final class LocationResultListener implements c
{
    private final LocationHelper helper;

    LocationResultListener(LocationHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public final void a(com.google.android.gms.g.g result)
    {
        LocationHelper handler = helper;

        // A fix is reported only when b() is true and d() is non-null. Otherwise (0, 0) is
        // reported, the same value the failure listener uses.
        if ((result.b()) && (result.d() != null))
        {
            Location localLocation = (Location)result.d();
            double lat = localLocation.getLatitude();
            double lon = localLocation.getLongitude();

            handler.notifyLocation(lat, lon);
            return;
        }

        handler.notifyLocation(0, 0);
    }
}
