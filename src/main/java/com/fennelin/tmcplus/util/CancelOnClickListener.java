/*
 * Provides a shared dialog click listener that cancels the dialog for any button; the private
 * constructor makes cancelListener the only instance.
 */
package com.fennelin.tmcplus.util;

import android.content.DialogInterface;

public final class CancelOnClickListener implements DialogInterface.OnClickListener {

    public static final DialogInterface.OnClickListener cancelListener = new CancelOnClickListener();

    private CancelOnClickListener() {
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
