/*
 * Wires the promo-code dialog's own click handlers once the AlertDialog is showing, since
 * getButton returns the buttons only after show. Setting listeners directly on the buttons
 * replaces the AlertDialog's auto-dismiss, so a confirm click closes nothing by itself.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

final class ApplyCodeDialogShowListener implements DialogInterface.OnShowListener {

    private final ApplyCodeDialogFragment dialog;
    private final AlertDialog alertDialog;

    ApplyCodeDialogShowListener(ApplyCodeDialogFragment dialog, AlertDialog alertDialog) {
        this.dialog = dialog;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ApplyCodeConfirmListener(dialog));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new ApplyCodeCancelListener(dialog));
    }
}
