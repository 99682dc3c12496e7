/*
 * Cancel handler for the promo-code dialog that hides the soft keyboard before dismissing, so the
 * keyboard is not left open after the dialog closes.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import android.view.View;

final class ApplyCodeCancelListener implements View.OnClickListener {
    private final ApplyCodeDialogFragment dialog;

    ApplyCodeCancelListener(ApplyCodeDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.hideKeyboard();
        dialog.dismiss();
    }
}
