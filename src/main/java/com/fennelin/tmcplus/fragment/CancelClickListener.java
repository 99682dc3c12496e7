/*
 * Click listener that closes the fingerprint dialog it was built with.
 */
package com.fennelin.tmcplus.fragment;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	
    private final FingerprintDialogFragment fragment;

    CancelClickListener(FingerprintDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Dismisses the fragment whatever the clicked view is.
        fragment.dismiss();
    }
}
