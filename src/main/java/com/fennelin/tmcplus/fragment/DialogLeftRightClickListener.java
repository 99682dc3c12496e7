package com.fennelin.tmcplus.fragment;

import android.view.View;

import com.fennelin.tmcplus.R;

final class DialogLeftRightClickListener implements View.OnClickListener {
    private final MyCardsFragment fragment;
    private final String origCardNumberForRetry;

    DialogLeftRightClickListener(MyCardsFragment fragment, String cardNumberForRetry) {
        this.fragment = fragment;
        origCardNumberForRetry = cardNumberForRetry;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_left_button:
                // The left button falls through to the default, so it ends up with the same
                // disabling as any other id.
                fragment.confirmDialog.setButtonsEnabled(false);
                // intentionally fall through
                //noinspection NoBreakStatement
            default:
                fragment.confirmDialog.setButtonsEnabled(false);
                break;
            case R.id.dialog_right_button:
                // The retry re-runs the dialog flow with the original card number and true.
                fragment.showDialog(origCardNumberForRetry, true);
                fragment.confirmDialog.setButtonsEnabled(false);
                break;
        }
    }
}
