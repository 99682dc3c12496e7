/*
 * Negative-button handler for the notification access dialog: it dismisses the dialog and then
 * tells the fragment's load listener that access was denied.
 */
package com.fennelin.tmcplus.fragment.applycard;

import android.content.DialogInterface;

final class DenyClickListener implements DialogInterface.OnClickListener {
	private final NotificationAccessDialogFragment caller;

	DenyClickListener(final NotificationAccessDialogFragment notificationAccessDialogFragment) {
		caller = notificationAccessDialogFragment;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		caller.loadListener.onNotificationAccessDenied();
	}
}
