/*
 * Shows a message in an alert whose positive button runs an optional retry callback and whose
 * optional negative button just closes it. newInstance puts the text, the button-label resource
 * ids and the flags into the arguments, and puts the callback into a plain field. onCreateDialog
 * reads the bundle back to build the dialog. Touch-outside cancelling is always stored as false,
 * and back-button cancelling follows isCancelable.
 */
package com.fennelin.tmcplus.fragment.applycard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.fragment.applycard.callbacks.RetryListener;
import com.fennelin.tmcplus.fragment.base.BaseFragment;

public final class MessageDialogFragment extends BaseFragment {
	/**
	 * Package-private so that ConfirmClickListener can read it; it is null when no retry listener
	 * was passed.
	 */
	RetryListener callback;

	public static MessageDialogFragment newInstance(String message, int positiveBtnMsgId,
													int negativeBtnMsgId, boolean isNegativeBtnNeeded,
													boolean isCancelable, RetryListener retryListener) {
		MessageDialogFragment fragment = new MessageDialogFragment();
		fragment.callback = retryListener;
		Bundle args = new Bundle();
		// Despite the key name, the message text itself is stored here, not a resource id.
		args.putString("messageResId", message);
		args.putInt("positiveActionBtnMessageResId", positiveBtnMsgId);
		args.putInt("negativeActionBtnMessageResId", negativeBtnMsgId);
		args.putBoolean("showNegativeBtn", isNegativeBtnNeeded);
		args.putBoolean("shouldCancelOnTouchOutside", false);
		args.putBoolean("isCancelable", isCancelable);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		String message = args.getString("messageResId");
		// Both labels are string resource ids; the negative one is read even when that button is
		// not shown.
		int positiveButtonTextId = args.getInt("positiveActionBtnMessageResId");
		int negativeButtonTextId = args.getInt("negativeActionBtnMessageResId");
		boolean isNegativeButtonNeeded = args.getBoolean("showNegativeBtn");
		boolean shouldCancelOnTouchOutside = args.getBoolean("shouldCancelOnTouchOutside");
		boolean isCancelable = args.getBoolean("isCancelable");

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
				.setMessage(message)
				.setPositiveButton(positiveButtonTextId, new ConfirmClickListener(this));

		if (isNegativeButtonNeeded)
			builder.setNegativeButton(negativeButtonTextId, DismissClickListener.INSTANCE);

		AlertDialog alert = builder.create();

		alert.setCanceledOnTouchOutside(shouldCancelOnTouchOutside);

		setCancelable(isCancelable);

		return alert;
	}

	static final void dismissDialog(final DialogInterface dialog) {
		dialog.dismiss();
	}

}
