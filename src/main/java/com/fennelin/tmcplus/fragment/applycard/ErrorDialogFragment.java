/*
 * Shows an error message in an alert that cannot be cancelled, and whose OK button can end the
 * current flow. newInstance stores the message and two flags in the arguments. onCreateDialog
 * reads them back to decide whether a Cancel button is added and what OK does. Clicks are handed
 * to ErrorOkClickListener and CancelClickListener.
 */
package com.fennelin.tmcplus.fragment.applycard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.fragment.base.BaseFragment;

public class ErrorDialogFragment extends BaseFragment {
	public static final String TAG = "b";

	public static ErrorDialogFragment newInstance(String throwableMessage, boolean isCancelable, boolean isFinish) {
		ErrorDialogFragment fragment = new ErrorDialogFragment();
		Bundle args = new Bundle();
		args.putString("errorMessage", throwableMessage);
		args.putBoolean("showNegativeBtn", isCancelable);
		args.putBoolean("shouldFinishActivity", isFinish);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		String message = args.getString("errorMessage");
		boolean isNegativeButtonAvaialable = args.getBoolean("showNegativeBtn");
		boolean shouldFinishActivity = args.getBoolean("shouldFinishActivity");

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, new ErrorOkClickListener(this, shouldFinishActivity));

		// Cancel only closes the dialog and never calls the host.
		if (isNegativeButtonAvaialable)
			builder.setNegativeButton(android.R.string.cancel, CancelClickListener.INSTANCE);

		AlertDialog alert = builder.create();

		alert.setCanceledOnTouchOutside(false);

		setCancelable(false);

		return alert;
	}

	/**
	 * With the flag set, the host's onCancelAction runs before dismissal. Without it nothing
	 * happens here, and AlertDialog's own dismissal after a button click closes the dialog.
	 */
	final void onOkClicked(boolean shouldFinishActivity, DialogInterface dialog) {
		if (shouldFinishActivity) {
			listener.onCancelAction();
			dialog.dismiss();
		}
	}

	static final void dismissDialog(final DialogInterface dialog) {
		dialog.dismiss();
	}
}
