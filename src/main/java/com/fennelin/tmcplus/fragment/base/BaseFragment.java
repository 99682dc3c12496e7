/*
 * Base dialog fragment for the app's MVP views. Messages become long toasts, progress and network
 * queries go to the host activity, and any Butter Knife binding kept in unbinder is released on
 * detach.
 */
package com.fennelin.tmcplus.fragment.base;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import butterknife.Unbinder;

import com.fennelin.tmcplus.activity.base.BaseActivity;
import com.fennelin.tmcplus.component.ViewInjectorComponent;
import com.fennelin.tmcplus.util.KeyboardUtils;

/**
 * Base dialog fragment that shows messages as toasts.
 */

public abstract class BaseFragment extends DialogFragment implements MvpView {
	protected DialogCallbacks listener;
	protected Unbinder unbinder;

	private void showToast(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
	}

	@Override
	public final void showMessage(String message) {
		showToast(message);
	}

	@Override
	public final void showMessageResId(int resId) {
		showToast(getString(resId));
	}

	protected final ViewInjectorComponent getComponent() {
		return ((BaseActivity) getActivity()).getActivityComponent();
	}


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// The cast failure is swallowed, so listener stays null for hosts without DialogCallbacks.
		// The two progress-dialog methods therefore need a DialogCallbacks host.
		try {
			listener = (DialogCallbacks) context;
		} catch (ClassCastException ignored) {
		}
	}

	@Override
	public void onDetach() {
		// Unbinding before super.onDetach clears the bound views and click listeners; a subclass
		// that never binds leaves unbinder null.
		if (unbinder != null) {
			unbinder.unbind();
		}

		super.onDetach();
	}

	@Override
	public final void hideProgress() {
		if (getActivity() != null) {
			((BaseActivity) getActivity()).hideProgress();
		}
	}

	@Override
	public final void showProgressDialog() {
		listener.showProgressDialog();
	}

	@Override
	public final void hideProgressDialog() {
		listener.hideProgressDialog();
	}

	@Override
	public final boolean isNetworkAvailable() {
		return KeyboardUtils.isNetworkConnected(getActivity());
	}
}
