package com.fennelin.tmcplus.fragment;

import android.view.View;

import com.fennelin.tmcplus.R;

final class ConfirmListener implements View.OnClickListener {

    /**
     * Captured when the listener is built, so later edits to the field do not change what is
     * submitted.
     */
    private final Double amount;
    private final TopUpFragment2 fragment;

    ConfirmListener(TopUpFragment2 fragment, Double amount) {
       this.fragment = fragment;
        this.amount = amount;
    }

    @Override
    public final void onClick(View v) {
        TopUpFragment2 frag = fragment;
        Double amount = this.amount;
        switch (v.getId()) {
            // The left button only closes; the right one submits and then closes. Other ids are
            // ignored.
            case R.id.dialog_left_button:
                frag.confirmDialog.a(false);
                break;
            case R.id.dialog_right_button:
                frag.submitTopUp(amount);
				frag.confirmDialog.a(false);
				frag.confirmDialog.a(false);
				break;
        }
    }

}
