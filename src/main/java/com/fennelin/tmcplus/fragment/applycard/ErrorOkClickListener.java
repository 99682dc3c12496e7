package com.fennelin.tmcplus.fragment.applycard;

import android.content.DialogInterface;

/**
 * Carries the finish flag captured when the dialog was built into the OK click.
 */
final class ErrorOkClickListener implements DialogInterface.OnClickListener {
	private final ErrorDialogFragment caller;
	private final boolean finish;

	ErrorOkClickListener(final ErrorDialogFragment errorDialogFragment, final boolean shouldFinishActivity) {
		caller = errorDialogFragment;
		finish = shouldFinishActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The pressed button index is ignored.
		caller.onOkClicked(finish, dialog);
	}
}
