/*
 * Base for plain fragments that act as MVP views. Errors appear as ErrorDialogFragment popups
 * shown through the host activity, and progress calls are forwarded to the host. Any Butter Knife
 * binding kept in unbinder is released on detach. The host must implement DialogCallbacks and
 * extend BaseActivity.
 */
package com.fennelin.tmcplus.fragment.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import butterknife.Unbinder;

import com.fennelin.tmcplus.activity.base.BaseActivity;
import com.fennelin.tmcplus.component.ViewInjectorComponent;
import com.fennelin.tmcplus.fragment.applycard.ErrorDialogFragment;
import com.fennelin.tmcplus.util.KeyboardUtils;

public class BaseDialogFragment extends Fragment implements MvpView {
	protected DialogCallbacks listener;
	protected Unbinder unbinder;

	protected final ViewInjectorComponent getComponent() {
		return ((BaseActivity) getActivity()).getActivityComponent();
	}

	@Override
	public void showMessage(String errorMessage) {
		// Passing false hides Cancel, and passing true makes OK call the host's onCancelAction.
		final ErrorDialogFragment errorDialog = ErrorDialogFragment.newInstance(errorMessage, false, true);
		listener.showFragment(errorDialog);
	}

	@Override
	public void showMessageResId(int errorMessage) {
		final ErrorDialogFragment errorDialog = ErrorDialogFragment.newInstance(getString(errorMessage), false, true);
		listener.showFragment(errorDialog);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Unlike in BaseFragment, this cast is not guarded, so a host without DialogCallbacks
		// fails during attach.
		listener = (DialogCallbacks) context;
	}

	@Override
	public void onDetach() {
		if (unbinder != null) {
			unbinder.unbind();
		}

		super.onDetach();
	}

	@Override
	public final void hideProgress() {
		// Skipped when the fragment is no longer attached to an activity.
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
