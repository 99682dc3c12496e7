package com.fennelin.tmcplus.dialog;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fennelin.tmcplus.util2.AppInfoPrefs;

/**
 * Listener that clears the card registration in the prefs and notifies the passcode listener
 * when the dialog button is clicked.
 */
final class PasscodeResetListener implements View.OnClickListener {

    private final FragmentActivity activity;

    PasscodeResetListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final FragmentActivity currentActivity = activity;
        ErrorHandler.dialogFragment.dismiss();
        // The registration flag is cleared before the listener runs, so the listener already sees
        // the card as unregistered.
        AppInfoPrefs.setCardRegistered(currentActivity, false);
        ErrorHandler.passcodeListener.onResetPasscode();
    }
}
