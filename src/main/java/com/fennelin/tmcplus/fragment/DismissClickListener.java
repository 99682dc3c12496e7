/*
 * Click handler for MyCardsFragment's top-up success dialog that closes the dialog from its right
 * button.
 */
package com.fennelin.tmcplus.fragment;

import android.view.View;

import com.fennelin.tmcplus.R;

final class DismissClickListener implements View.OnClickListener {
    private final MyCardsFragment fragment;

    DismissClickListener(MyCardsFragment customDialogShowClickListener) {
        fragment = customDialogShowClickListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The left button and any other view id do nothing, so the dialog stays open.
            case R.id.dialog_left_button:
                break;
            case R.id.dialog_right_button:
                // Only the right button closes the success dialog; this listener does nothing
                // else.
                fragment.topUpSuccessDialog.dismiss();
                break;
            default:
                break;
        }
    }

}
