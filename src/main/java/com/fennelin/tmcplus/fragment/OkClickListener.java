package com.fennelin.tmcplus.fragment;

import android.view.View;

final class OkClickListener implements View.OnClickListener {
    private final PasscodeSetupFragment fragment;

    OkClickListener(PasscodeSetupFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onClick(View v) {
        // Dismisses the fragment; the clicked view is not inspected.
        fragment.dismiss();
    }
}
