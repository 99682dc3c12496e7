/*
 * Shows an ErrorHandler error with id 997 over the lat/lon search callback's activity, passing the
 * server message, or an empty string when that is null.
 */
package com.fennelin.tmcplus.auth;

import com.fennelin.tmcplus.dialog.ErrorHandler;

final class SearchErrorDialogRunnable implements Runnable
{
    private final SearchByLatLonCallback owner;
    private final String message;

    SearchErrorDialogRunnable(SearchByLatLonCallback owner, String message)
    {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run()
    {
        ErrorHandler.showError(message == null ? owner.activity : owner.activity, 997, message != null ? message : "");
    }
}
