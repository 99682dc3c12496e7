/*
 * Shows a data-charges notice as a dialog that cannot be cancelled. Its single OK button reports
 * completion to the host activity through FinishListener and then closes the dialog. The layout is
 * inflated and bound in onCreateDialog, and the base class releases the binding on detach.
 */
package com.fennelin.tmcplus.fragment.applycard;

import android.app.Dialog;
import android.os.Bundle;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.fragment.applycard.callbacks.FinishListener;
import com.fennelin.tmcplus.fragment.base.BaseFragment;

public class DataChargesDialogFragment extends BaseFragment {
	private FinishListener finishListener;

	public static DataChargesDialogFragment newInstance() {
		return new DataChargesDialogFragment();
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.fragment_dialog_data_charges, null);

		unbinder = ButterKnife.bind(this, dialogView);

		AlertDialog alert = new AlertDialog.Builder(getActivity())
			.setView(dialogView)
			.create();

		alert.setCanceledOnTouchOutside(false);

		// Touch-outside cancelling is also off, so the user can leave only through OK.
		setCancelable(false);

		return alert;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// The host activity must implement FinishListener; otherwise this cast throws
		// ClassCastException during attach.
		finishListener = (FinishListener) context;
	}

	@OnClick(R.id.btn_ok)
	void onDataChargesAccepted(View v) {
		finishListener.onFinish();
		dismiss();
	}
}
