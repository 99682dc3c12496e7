/*
 * Shows a short toast with the fixed str_topup_problem string over the top-up callback's activity;
 * TopUpCallback2 posts it for unhandled codes and for null responses.
 */
package com.fennelin.tmcplus.auth;

import android.widget.Toast;

import com.fennelin.tmcplus.R;

final class ToastResourceRunnable implements Runnable
{
    private final TopUpCallback2 owner;
    private final int messageResId;
    
    ToastResourceRunnable(TopUpCallback2 owner)
    {
        this.owner = owner;
        this.messageResId = R.string.str_topup_problem;
    }

    @Override
    public final void run()
    {
        Toast.makeText(owner.activity, messageResId, Toast.LENGTH_SHORT).show();
    }
}
