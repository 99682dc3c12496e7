package com.fennelin.tmcplus.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * OK opens this app's page in the system settings, where the location permission can be allowed;
 * Cancel only closes the dialog.
 */
public final class AppSettingsClickListener implements DialogInterface.OnClickListener {

    private final Context context;

    public AppSettingsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Every other button does nothing here; the dialog closes itself.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Started without FLAG_ACTIVITY_NEW_TASK, so the context given should be an Activity.
            context.startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null)));
        }
    }
}
