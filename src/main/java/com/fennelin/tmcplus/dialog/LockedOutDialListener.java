/*
 * Button listener for the locked-out dialog. It dismisses ErrorHandler's stored dialog and opens
 * the phone dialer with the locked-out number from resources.
 */
package com.fennelin.tmcplus.dialog;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fennelin.tmcplus.R;

/**
 * Listener to dial the locked out number when the dialog button is clicked.
 */
final class LockedOutDialListener implements View.OnClickListener {

    private final FragmentActivity activity;

    LockedOutDialListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final FragmentActivity currentActivity = activity;
        ErrorHandler.dialogFragment.dismiss();
        // ACTION_DIAL only fills in the dialer, so the user still places the call and no call
        // permission is needed.
        final Intent intent = new Intent(Intent.ACTION_DIAL);

        intent.setData(Uri.parse("tel:" + currentActivity.getString(R.string.str_locked_out_number)));
        currentActivity.startActivity(intent);
    }
}
