/*
 * Click listener, shared as one instance, that closes whichever dialog ErrorHandler last stored in
 * its static field.
 */
package com.fennelin.tmcplus.dialog;

import android.view.View;

/**
 * Listener that will simply dismiss the dialog.
 */
final class DismissListener implements View.OnClickListener {

    static final View.OnClickListener INSTANCE = new DismissListener();

    private DismissListener() {
    }

    @Override
    public void onClick(View v) {
        ErrorHandler.dialogFragment.dismiss();
    }
}
