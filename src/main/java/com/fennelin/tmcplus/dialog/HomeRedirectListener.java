/*
 * Dialog button listener for session-expiry errors. It dismisses ErrorHandler's stored dialog and,
 * only when the bound activity is a HomeActivity, asks it to show the cards or login screen. Other
 * activities just see the dialog close.
 */
package com.fennelin.tmcplus.dialog;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fennelin.tmcplus.activity.HomeActivity;

/**
 * Listener that will redirect to the home activity.
 */
final class HomeRedirectListener implements View.OnClickListener {

    private final FragmentActivity activity;

    HomeRedirectListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final FragmentActivity currentActivity = activity;
        ErrorHandler.dialogFragment.dismiss();

        if (currentActivity instanceof HomeActivity) {
            ((HomeActivity) currentActivity).showMyCardsOrLogin();
        }
    }
}
