/*
 * Runs on the UI thread when a top-up request is cancelled: re-enables input on the visible
 * BaseInputFragment found by the owning callback, then hides the progress indicator for its
 * activity.
 */
package com.fennelin.tmcplus.auth;

import com.fennelin.tmcplus.fragment.base.BaseInputFragment;
import com.fennelin.tmcplus.util.AppHelper;

final class TopUpCancelRunnable implements Runnable
{
    private final TopUpCallback2 owner;
    
    TopUpCancelRunnable(TopUpCallback2 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        BaseInputFragment inputFragment = owner.findTopUpFragment();
        if (inputFragment != null) {
            inputFragment.setInputEnabled(true);
        }
        AppHelper.hideProgressOnUiThread(owner.activity);
    }
}
