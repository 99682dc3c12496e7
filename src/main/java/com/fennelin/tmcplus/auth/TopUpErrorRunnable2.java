/*
 * Runs on the UI thread after a top-up request fails: hides the progress indicator for the owning
 * callback's activity, then re-enables input on the visible BaseInputFragment, if there is one.
 */
package com.fennelin.tmcplus.auth;

import com.fennelin.tmcplus.fragment.base.BaseInputFragment;
import com.fennelin.tmcplus.util.AppHelper;

final class TopUpErrorRunnable2 implements Runnable
{
    private final TopUpCallback2 owner;
    
    TopUpErrorRunnable2(TopUpCallback2 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        AppHelper.hideProgressOnUiThread(owner.activity);
        BaseInputFragment inputFragment = owner.findTopUpFragment();
        if (inputFragment != null) {
            inputFragment.setInputEnabled(true);
        }
    }
}
