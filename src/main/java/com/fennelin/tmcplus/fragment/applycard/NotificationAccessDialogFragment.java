/*
 * Asks the user to allow or deny notification access in a dialog that can be left only through its
 * two buttons. Both buttons report to the host activity's LoadListener, which onAttach takes from
 * the context. AllowClickListener and DenyClickListener read it through the package-private field.
 */
package com.fennelin.tmcplus.fragment.applycard;

import android.app.Dialog;
import android.os.Bundle;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.fragment.applycard.callbacks.LoadListener;
import com.fennelin.tmcplus.fragment.base.BaseFragment;

public class NotificationAccessDialogFragment extends BaseFragment {
	LoadListener loadListener;

	public static NotificationAccessDialogFragment newInstance() {
		return new NotificationAccessDialogFragment();
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog alert = new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
				.setTitle(R.string.str_notification_access_title)
				.setMessage(R.string.str_notification_access_message)
				.setPositiveButton(R.string.str_allow, new AllowClickListener(this))
				.setNegativeButton(R.string.str_deny, new DenyClickListener(this))
				.create();

		alert.setCanceledOnTouchOutside(false);

		setCancelable(false);

		return alert;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Throws ClassCastException if the host does not implement LoadListener.
		loadListener = (LoadListener) context;
	}
}
