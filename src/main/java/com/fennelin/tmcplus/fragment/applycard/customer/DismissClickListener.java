/*
 * Stateless dialog button listener, shared through INSTANCE, that dismisses whichever dialog was
 * clicked by handing it to the dialog fragment's helper.
 */
package com.fennelin.tmcplus.fragment.applycard.customer;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener INSTANCE = new DismissClickListener();

    private DismissClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        IdDocumentTypeDialogFragment.dismissDialog(dialog);
    }
}
