/*
 * Hides the progress indicator for the owning SearchByLatLonCallback's activity and passes true to
 * its setLoading; onCancelled posts it to the UI thread.
 */
package com.fennelin.tmcplus.auth;

import com.fennelin.tmcplus.util.AppHelper;

final class HideLoadingRunnable implements Runnable
{
    private final SearchByLatLonCallback owner;
    
    HideLoadingRunnable(SearchByLatLonCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        AppHelper.hideProgressOnUiThread(owner.activity);
        owner.setLoading(true);
    }
}
