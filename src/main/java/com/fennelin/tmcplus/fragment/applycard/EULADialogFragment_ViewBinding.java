/*
 * Binds the EULA dialog's content text view and connects its accept and decline buttons to
 * onEULAAccepted and onEULADeclined. The constructor looks up each required view in the inflated
 * layout and fails at once if an id is missing. unbind clears the text view field and both click
 * listeners, and it may run only once.
 */
package com.fennelin.tmcplus.fragment.applycard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fennelin.tmcplus.R;

public class EULADialogFragment_ViewBinding implements Unbinder {
	private EULADialogFragment target;

	private View acceptButtonView;

	private View declineButtonView;

	public EULADialogFragment_ViewBinding(final EULADialogFragment target, View source) {
		this.target = target;

		View view;
		// Throws if the view is absent or is not a TextView, and names the field in the message.
		target.mTvEULAContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_eula_content, "field 'mTvEULAContent'", TextView.class);
		view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_accept, "method 'onEULAAccepted'");
		acceptButtonView = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onEULAAccepted(v);
			}
		});
		view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_decline, "method 'onEULADeclined'");
		declineButtonView = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onEULADeclined(v);
			}
		});
	}

	@Override
	public void unbind() {
		// A local copy is taken so that this.target can be nulled before the fragment's field is
		// cleared.
		EULADialogFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mTvEULAContent = null;

		acceptButtonView.setOnClickListener(null);
		acceptButtonView = null;
		declineButtonView.setOnClickListener(null);
		declineButtonView = null;
	}
}
