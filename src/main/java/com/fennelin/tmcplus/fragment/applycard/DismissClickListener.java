/*
 * Negative-button handler for the message dialog that only dismisses it; because it keeps no
 * state, a single shared instance is used.
 */
package com.fennelin.tmcplus.fragment.applycard;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	static final DialogInterface.OnClickListener INSTANCE = new DismissClickListener();

	private DismissClickListener() {
	}

    @Override
	public final void onClick(final DialogInterface dialog, final int which) {
		MessageDialogFragment.dismissDialog(dialog);
	}
}
