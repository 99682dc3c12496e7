/*
 * Shows a long toast with the str_search_stores_error string over the address-search callback's
 * activity; posted for any ResponseCode the callback does not handle explicitly.
 */
package com.fennelin.tmcplus.auth;

import android.widget.Toast;

import com.fennelin.tmcplus.R;

final class StoreSearchErrorRunnable implements Runnable
{
    private final SearchByAddressCallback owner;
    
    StoreSearchErrorRunnable(SearchByAddressCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        Toast.makeText(owner.activity, owner.activity.getString(R.string.str_search_stores_error), Toast.LENGTH_LONG).show();
    }
}
