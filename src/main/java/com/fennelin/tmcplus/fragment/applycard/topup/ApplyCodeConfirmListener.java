/*
 * Confirm handler for the promo-code dialog that only calls the dialog's submitCode; whether the
 * dialog then closes is left to that path.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import android.view.View;

final class ApplyCodeConfirmListener implements View.OnClickListener {
    private final ApplyCodeDialogFragment dialog;

    ApplyCodeConfirmListener(ApplyCodeDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.submitCode();
    }
}
