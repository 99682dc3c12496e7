/*
 * Shows a progress layout as a dialog that cannot be cancelled, with a transparent window
 * background so that only the layout's content is visible.
 */
package com.fennelin.tmcplus.fragment.applycard;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.fragment.base.BaseFragment;

public class ProgressDialogFragment extends BaseFragment {
	public static final String TAG = "k";

	public static ProgressDialogFragment newInstance() {
		return new ProgressDialogFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A DialogFragment shown as a dialog builds its dialog before onCreateView, so getDialog
		// is not null here.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View dialogView = inflater.inflate(R.layout.fragment_progress_dialog, container, false);

		getDialog().setCanceledOnTouchOutside(false);

		setCancelable(false);

		return dialogView;
	}
}
