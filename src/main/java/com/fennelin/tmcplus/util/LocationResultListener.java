package com.fennelin.tmcplus.util;

import android.location.Location;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class LocationResultListener implements OnCompleteListener<Location>
{
    private final LocationHelper helper;

    LocationResultListener(LocationHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public final void onComplete(Task<Location> result)
    {
        LocationHelper handler = helper;

        // A fix is reported only when the task succeeded with a non-null location. Otherwise (0, 0) is
        // reported, the same value the failure listener uses.
        if ((result.isSuccessful()) && (result.getResult() != null))
        {
            Location location = result.getResult();
            double lat = location.getLatitude();
            double lon = location.getLongitude();

            handler.notifyLocation(lat, lon);
            return;
        }

        handler.notifyLocation(0, 0);
    }
}
