/*
 * Shows a short toast with the given text over the top-up callback's activity; TopUpCallback2
 * posts it with the server notification message when a 200 response has no data.
 */
package com.fennelin.tmcplus.auth;

import android.widget.Toast;

final class ToastMessageRunnable implements Runnable
{
    private final TopUpCallback2 owner;
    private final String message;
    
    ToastMessageRunnable(TopUpCallback2 owner, String message)
    {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run()
    {
        Toast.makeText(owner.activity, message, Toast.LENGTH_SHORT).show();
    }
}
