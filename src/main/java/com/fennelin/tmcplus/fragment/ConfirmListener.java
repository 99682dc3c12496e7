/*
 * Handles the two buttons of the top-up confirm dialog for either top-up fragment type. Exactly
 * one fragment field is non-null, chosen by which constructor ran.
 */
package com.fennelin.tmcplus.fragment;

import android.view.View;

import com.fennelin.tmcplus.R;

final class ConfirmListener implements View.OnClickListener {

    private final Double amount;
    private final TopUpFragment2 fragment;
    private final TopUpFragment registeredCardFragment;

    ConfirmListener(TopUpFragment2 fragment, Double amount) {
       this.fragment = fragment;
        this.registeredCardFragment = null;
        this.amount = amount;
    }

    ConfirmListener(TopUpFragment fragment, Double amount) {
        this.fragment = null;
        this.registeredCardFragment = fragment;
        this.amount = amount;
    }

    @Override
    public final void onClick(View v) {
        Double amount = this.amount;
        // The dialog is read from the fragment when the click happens, not stored at construction.
        ConfirmDialog dialog = fragment != null ? fragment.confirmDialog : registeredCardFragment.confirmDialog;
        switch (v.getId()) {
            case R.id.dialog_left_button:
                dialog.dismiss();
                break;
            case R.id.dialog_right_button:
                // The right button submits the stored amount first and only then dismisses the
                // dialog; clicks from any other view id fall through the switch and do nothing.
                if (fragment != null) {
                    fragment.submitTopUp(amount);
                } else {
                    registeredCardFragment.submitTopUp(amount);
                }
				dialog.dismiss();
				break;
        }
    }

}
