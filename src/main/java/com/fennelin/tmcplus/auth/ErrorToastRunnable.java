/*
 * Shows a long "Error!" toast over the owning SearchByAddressCallback's activity; that callback
 * posts it through runOnUiThread.
 */
package com.fennelin.tmcplus.auth;

import android.widget.Toast;

final class ErrorToastRunnable implements Runnable
{
    private final SearchByAddressCallback owner;
    
    ErrorToastRunnable(SearchByAddressCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        Toast.makeText(owner.activity, "Error!", Toast.LENGTH_LONG).show();
    }
}
