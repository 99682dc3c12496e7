/*
 * Connects the OK button of the data-charges dialog to onDataChargesAccepted, and removes that
 * connection in unbind. The button view is kept so that its listener can be cleared later.
 */
package com.fennelin.tmcplus.fragment.applycard;

import android.view.View;

import butterknife.Unbinder;

import com.fennelin.tmcplus.R;

public class DataChargesDialogFragment_ViewBinding implements Unbinder {
	private DataChargesDialogFragment target;

	private View okButtonView;

	public DataChargesDialogFragment_ViewBinding(final DataChargesDialogFragment target, View source) {
		this.target = target;

		View view;
		view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_ok, "method 'onDataChargesAccepted'");
		okButtonView = view;
		// Butter Knife's debouncing listener drops clicks that arrive in quick succession, so
		// onFinish is not fired twice.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onDataChargesAccepted(v);
			}
		});
	}

	@Override
	public void unbind() {
		// A second unbind throws instead of doing nothing.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		target = null;

		okButtonView.setOnClickListener(null);
		okButtonView = null;
	}
}
