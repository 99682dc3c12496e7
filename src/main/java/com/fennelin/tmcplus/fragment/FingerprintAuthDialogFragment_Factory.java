/*
 * Creates FingerprintDialogFragment instances, filling the two injected fields from providers
 * through the static helpers in FingerprintAuthDialogFragment_MembersInjector.
 */
package com.fennelin.tmcplus.fragment;

import android.view.inputmethod.InputMethodManager;

import com.fennelin.tmcplus.util.FingerprintUiHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class to create instances of {@link FingerprintDialogFragment}
 * */

public final class FingerprintAuthDialogFragment_Factory implements
		Factory<FingerprintDialogFragment>{

	private Provider<FingerprintUiHandler.ManagerHolder> authProvider;
	private Provider<InputMethodManager> inputMethodProvider;

	public FingerprintAuthDialogFragment_Factory(Provider<FingerprintUiHandler.ManagerHolder> authProvider, Provider<InputMethodManager> inputMethodProvider) {
		this.authProvider = authProvider;
		this.inputMethodProvider = inputMethodProvider;
	}
	
	/**
	 * Returns a fragment with no injected fields; only get() fills them.
	 */
	public static FingerprintDialogFragment create() {
		return new FingerprintDialogFragment();
	}
	
	@Override
    public final FingerprintDialogFragment get() {
		// Each get() call builds a new fragment and asks both providers for a value again.
		final FingerprintDialogFragment component = 
				new FingerprintDialogFragment();
		FingerprintAuthDialogFragment_MembersInjector.injectAuthSession(component, authProvider.get());
		FingerprintAuthDialogFragment_MembersInjector.injectInputMethodManager(component, inputMethodProvider.get());
		return component;
	}
}
