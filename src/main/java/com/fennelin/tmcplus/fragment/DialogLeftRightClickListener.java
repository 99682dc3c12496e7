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
                // The left button falls through to the default, so it ends up closing the
                // dialog like any other id.
                fragment.expiredCardDialog.dismiss();
                // intentionally fall through
                //noinspection NoBreakStatement
            default:
                fragment.expiredCardDialog.dismiss();
                break;
            case R.id.dialog_right_button:
                // The retry re-runs the dialog flow with the original card number and true.
                fragment.showErrorMessage(origCardNumberForRetry, true);
                fragment.expiredCardDialog.dismiss();
                break;
        }
    }
}
