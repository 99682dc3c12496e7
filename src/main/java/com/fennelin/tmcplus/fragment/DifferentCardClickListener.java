package com.fennelin.tmcplus.fragment;

import android.view.View;

import com.fennelin.tmcplus.R;

/**
 * The "use a different card" dialog of the registered-card top-up: the right button leaves this
 * screen for the new-card one, any other button only closes the dialog.
 */
final class DifferentCardClickListener implements View.OnClickListener {
    private final TopUpFragment fragment;

    DifferentCardClickListener(TopUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Closed for every button first, so the dialog is gone before cancelTopUp leaves this
        // screen.
        fragment.customDialog.dismiss();
        if (view.getId() == R.id.dialog_right_button) {
            fragment.cancelTopUp();
        }
    }
}
