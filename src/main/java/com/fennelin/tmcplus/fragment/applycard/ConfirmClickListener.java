/*
 * Positive-button handler for the message dialog: it runs the fragment's retry callback, if one
 * was given, and then dismisses the dialog.
 */
package com.fennelin.tmcplus.fragment.applycard;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	private final MessageDialogFragment caller;

	ConfirmClickListener(final MessageDialogFragment messageDialogFragment) {
		caller = messageDialogFragment;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		if (caller.callback != null) {
			caller.callback.onRetry();
		}
		dialog.dismiss();
	}
}
