package com.fennelin.tmcplus.util;

import com.google.android.gms.location.y;

final class LocationConnectedListener implements com.google.android.gms.g.e
{
    private final LocationHelper helper;

    LocationConnectedListener(LocationHelper helper)
    {
        this.helper = helper;
    }

    /**
     * Runs a location query on the helper's client and delivers the result through
     * LocationResultListener.
     */
    @Override
    public final void b()
    {
        LocationHelper handler = helper;

        handler.locationClient.a(new y()).a(handler.activity, new LocationResultListener(handler));
    }
}
