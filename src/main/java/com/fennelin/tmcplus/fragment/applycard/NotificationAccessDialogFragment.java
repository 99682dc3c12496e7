package com.fennelin.tmcplus.fragment.applycard;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.d;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.fragment.applycard.callbacks.LoadListener;
import com.fennelin.tmcplus.fragment.base.BaseFragment;

/**
 * Asks the user to allow or deny notification access and reports the answer to a LoadListener.
 */
public class NotificationAccessDialogFragment extends BaseFragment {
	LoadListener loadListener;

	public static NotificationAccessDialogFragment newInstance() {
		return new NotificationAccessDialogFragment();
	}

	@Override
	public final Dialog a() {
		d alert = new d.a_2(getActivity(), R.style.AlertDialog)
				.a(R.string.str_notification_access_title)
				.b(R.string.str_notification_access_message)
				.a(R.string.str_allow, new AllowClickListener(this))
				.b(R.string.str_deny, new DenyClickListener(this))
				.a();

		// The user must choose a button; tapping outside does nothing.
		alert.setCanceledOnTouchOutside(false);

		b(false);

		return alert;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must implement LoadListener or attaching throws ClassCastException.
		loadListener = (LoadListener) context;
	}
}
