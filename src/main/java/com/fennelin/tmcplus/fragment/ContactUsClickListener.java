package com.fennelin.tmcplus.fragment;

import android.view.View;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.util.AppHelper;

/**
 * Buttons of the failed top-up dialog on MyCardsFragment: the right one ("OK") closes it, the left
 * one ("Contact us") closes it and opens the contact screen in the host's content frame.
 */
final class ContactUsClickListener implements View.OnClickListener {
    private final MyCardsFragment fragment;

    ContactUsClickListener(MyCardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Closed for either button, before any navigation; topUpFailedDialog must be the dialog
        // that owns these buttons.
        fragment.topUpFailedDialog.dismiss();
        if (view.getId() == R.id.dialog_left_button) {
            // Replaces whatever fills content_frame with no back-stack entry, so Back does not
            // return to the cards screen.
            fragment.getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new ContactUsFragment(), ContactUsFragment.TAG)
                    .commit();
            AppHelper.setMenuTitle(fragment.getActivity(), 13);
        }
    }
}
