/*
 * Positive-button handler for the notification access dialog; it keeps the fragment that shows the
 * dialog.
 */
package com.fennelin.tmcplus.fragment.applycard;

import android.content.DialogInterface;

final class AllowClickListener implements DialogInterface.OnClickListener {
	private final NotificationAccessDialogFragment caller;

	AllowClickListener(final NotificationAccessDialogFragment notificationAccessDialogFragment) {
		caller = notificationAccessDialogFragment;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		// loadListener is assigned from the host activity in the fragment's onAttach.
		caller.loadListener.onNotificationAccessAllowed();
	}
}
