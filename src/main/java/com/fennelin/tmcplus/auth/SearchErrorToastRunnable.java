/*
 * Shows a long "Error" toast over the lat/lon search callback's activity; that callback posts it
 * when the response body fails to parse.
 */
package com.fennelin.tmcplus.auth;

import android.widget.Toast;

final class SearchErrorToastRunnable implements Runnable
{
    private final SearchByLatLonCallback owner;
    
    SearchErrorToastRunnable(SearchByLatLonCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        Toast.makeText(owner.activity, "Error", Toast.LENGTH_LONG).show();
    }
}
