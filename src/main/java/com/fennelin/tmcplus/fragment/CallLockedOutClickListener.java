/*
 * Click handler for the locked-out dialog in MyCardsFragment: the right button closes the dialog
 * and opens the phone dialer with the locked-out support number already filled in.
 */
package com.fennelin.tmcplus.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fennelin.tmcplus.R;

final class CallLockedOutClickListener implements View.OnClickListener {
    private final MyCardsFragment fragment;

    CallLockedOutClickListener(MyCardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_left_button:
                // The left button does nothing here, and the dialog stays open.
                break;
            case R.id.dialog_right_button:
                // The dialog is closed before the dialer starts. ACTION_DIAL only fills in the
                // number, so the user still places the call and no call permission is needed.
                fragment.lockedOutDialog.dismiss();
                final Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + fragment.getString(R.string.str_locked_out_number)));
                fragment.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
