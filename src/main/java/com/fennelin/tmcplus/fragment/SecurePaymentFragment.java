/*
 * Hosts a D3SView for a secure payment step and reports its result to the host activity.
 * newInstance stores the ACS URL and PaReq strings as arguments. onActivityCreated registers this
 * fragment as the view's listener and passes the URL, an empty string and the PaReq to the view's
 * a method. Views are bound with ButterKnife in onCreateView and unbound in onDetach. The host
 * must implement PaymentCallback.
 */
package com.fennelin.tmcplus.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fennelin.tmcplus.R;

import eu.livotov.labs.android.d3s.D3SView;

/**
 * Secure payment WebView fragment
 */

public class SecurePaymentFragment extends android.support.v4.app.Fragment implements eu.livotov.labs.android.d3s.a_2 {

	private static final String KEY_ACS_URL = "KEY_ACS_URL";
	private static final String KEY_PAREQ = "KEY_PAREQ";

	@BindView(R.id.wv_secure_payment)
	D3SView mSecurePaymentWebView;

	@BindView(R.id.pb_secure_payment_progress)
	ProgressBar mSecurePaymentProgressBar;

	private Unbinder unbinder;
	private SecurePaymentFragment.PaymentCallback callback;

	public static SecurePaymentFragment newInstance(String webPageAddress, String postParams){
		SecurePaymentFragment securePaymentFragment = new SecurePaymentFragment();
		Bundle args = new Bundle();
		args.putString(KEY_ACS_URL, webPageAddress);
		args.putString(KEY_PAREQ, postParams);
		securePaymentFragment.setArguments(args);
		return securePaymentFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_secure_payment, container, false);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle args = getArguments();
		// With no arguments, the listener is never registered and nothing is passed to the view.
		if (args != null) {
			String acsUrl = args.getString(KEY_ACS_URL);
			String paReq = args.getString(KEY_PAREQ);
			mSecurePaymentWebView.setAuthorizationListener(this);
			mSecurePaymentWebView.a(acsUrl, "", paReq);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException if the host activity does not implement
		// PaymentCallback.
		callback = (PaymentCallback) context;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// unbinder is set in onCreateView, so this assumes the view was created before the
		// fragment detaches.
		unbinder.unbind();
	}

	/**
	 * Empty: this callback does nothing in this fragment.
	 */
	@Override
	public final void a() {
	}

	@Override
	public final void a(int progress) {
		// The bar shows while progress is below 100: 40 shows it, and 100 hides it.
		mSecurePaymentProgressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
	}

	@Override
	public final void a(String result) {
		// The result string is forwarded unchanged to the host activity.
		callback.onAcsResult(result);
	}

	/**
	 * Interface to communicate with porting activity
	 */
	public interface PaymentCallback {
		void onAcsResult(String result);
	}

}
