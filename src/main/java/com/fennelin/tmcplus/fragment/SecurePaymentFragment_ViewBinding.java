/*
 * Looks up the fragment's web view and progress bar in the inflated view and assigns them to the
 * fragment's fields, and clears them again on unbind.
 */
package com.fennelin.tmcplus.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.fennelin.tmcplus.R;

import eu.livotov.labs.android.d3s.D3SView;

/**
 * Binder class for injecting the views
 */
public class SecurePaymentFragment_ViewBinding implements Unbinder
{
	private SecurePaymentFragment target;

	public SecurePaymentFragment_ViewBinding(SecurePaymentFragment target, View source)
	{
		this.target = target;
		// findRequiredViewAsType throws if the view is missing or has a different type, so the
		// layout must contain both ids.
		target.mSecurePaymentWebView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wv_secure_payment, "field 'mSecurePaymentWebView'", D3SView.class);
		target.mSecurePaymentProgressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pb_secure_payment_progress, "field 'mSecurePaymentProgressBar'", ProgressBar.class);
	}

	@Override
	public final void unbind()
	{
		SecurePaymentFragment target = this.target;
		// Clearing target first means a second unbind() throws IllegalStateException instead of
		// running again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mSecurePaymentWebView = null;
		target.mSecurePaymentProgressBar = null;
	}

}
