/*
 * Writes an auth session holder and an InputMethodManager into a FingerprintDialogFragment's
 * package-visible fields, either from stored providers through injectMembers or from values given
 * directly to the static helpers.
 */
package com.fennelin.tmcplus.fragment;

import android.view.inputmethod.InputMethodManager;

import com.fennelin.tmcplus.util.FingerprintUiHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * {@code MembersInjector} class for the {@link FingerprintDialogFragment}
 * 
 * */

public final class FingerprintAuthDialogFragment_MembersInjector implements
		MembersInjector {
	
	private Provider<FingerprintUiHandler.ManagerHolder> authProvider;
	private Provider<InputMethodManager> inputMethodProvider;

	public FingerprintAuthDialogFragment_MembersInjector(Provider<FingerprintUiHandler.ManagerHolder> authProvider, Provider<InputMethodManager> inputMethodProvider) {
		this.authProvider = authProvider;
		this.inputMethodProvider = inputMethodProvider;
	}
	
	@Override
    public final void injectMembers(Object target) {
		// The target must be a FingerprintDialogFragment, otherwise the cast throws
		// ClassCastException.
		final FingerprintDialogFragment instance = (FingerprintDialogFragment) target;
		instance.authSession = this.authProvider.get();
		instance.inputMethodManager = this.inputMethodProvider.get();
	}
	
	public static void 
	injectInputMethodManager(FingerprintDialogFragment instance,
			InputMethodManager inputMethodManager) {
		instance.inputMethodManager = inputMethodManager;
	}
	
	public static void 
	injectAuthSession(FingerprintDialogFragment instance,
			FingerprintUiHandler.ManagerHolder authSession) {
		instance.authSession = authSession;
	}
}
