/*
 * Click handler for MyCardsFragment's error dialog: the right button closes it and, when the host
 * is TopUpActivity, also ends that activity with result code 202.
 */
package com.fennelin.tmcplus.fragment;

import android.view.View;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.activity.TopUpActivity;

final class TopUpCancelClickListener implements View.OnClickListener {
    private final MyCardsFragment fragment;

    TopUpCancelClickListener(MyCardsFragment owner) {
        fragment = owner;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_right_button:
                fragment.errorDialog.dismiss();
                // In any other host activity only the dialog closes, and the activity stays open.
                if (fragment.getActivity() instanceof TopUpActivity){
                    fragment.getActivity().setResult(202);
                    fragment.getActivity().finish();
                }
                break;

            case R.id.dialog_left_button:
            default:
                //no op
                break;
        }
    }
}
