/*
 * Provides a shared view click listener that hides the dialog of AppHelper.fragment, but only for
 * the view with id dialog_right_button. Clicks on any other view do nothing, and that field must
 * be set before the click.
 */
package com.fennelin.tmcplus.util;

import android.view.View;

import com.fennelin.tmcplus.R;

public final class DialogRightButtonListener implements View.OnClickListener {
    public static final View.OnClickListener clickListener = new DialogRightButtonListener ();

    private DialogRightButtonListener() {
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id != R.id.dialog_right_button) {
        }
        else
        {
            AppHelper.fragment.setDialogVisible(false);
        }

    }
}
