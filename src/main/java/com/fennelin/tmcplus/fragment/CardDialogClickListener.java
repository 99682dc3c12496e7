/*
 * Routes clicks from the dialog's two buttons to the owning MyCardsFragment. The left button calls
 * the dialog's n() and then falls through to the input fragment's a(false), the same call the
 * right button makes. Other views are ignored.
 */
package com.fennelin.tmcplus.fragment;

import android.view.View;

import com.fennelin.tmcplus.R;

final class CardDialogClickListener implements View.OnClickListener {
    private final MyCardsFragment fragment;

    CardDialogClickListener(MyCardsFragment cardFragment) {
        fragment = cardFragment;
    }

    @Override
    public final void onClick(View view) {
        MyCardsFragment fragment = CardDialogClickListener.this.fragment;
        switch (view.getId()) {
            case R.id.dialog_left_button:
                fragment.dialog.n();
                // falls through
            case R.id.dialog_right_button:
                fragment.inputFragment.a(false);
            default:
                break;
        }
    }
}
