/*
 * Runs the 3-D Secure step inside a D3SView. newInstance stores acsUrl and paReq as arguments, and
 * onActivityCreated passes them to the presenter through submitPaymentDetails. The presenter's
 * showPaymentDetails call registers this fragment as the view's authorization listener and hands
 * it both values. The callbacks named a do one of three things: store the returned response in
 * SessionData and open OrderFinalisingFragment, report a general error, or toggle the progress
 * bar.
 */
package com.fennelin.tmcplus.fragment.applycard.confirm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.analytics.ScreenTracker;
import com.fennelin.tmcplus.data.local.SessionData;
import com.fennelin.tmcplus.fragment.applycard.ErrorDialogFragment;
import com.fennelin.tmcplus.fragment.base.BaseDialogFragment;

import eu.livotov.labs.android.d3s.D3SView;

import javax.inject.Inject;

public class SecurePaymentFragment extends BaseDialogFragment implements SecurePaymentContract.View2,
                                                                         eu.livotov.labs.android.d3s.a_2 {

    @Inject
    SecurePaymentContract.Presenter<SecurePaymentContract.View2> presenter;

    @BindView(R.id.wv_secure_payment) D3SView mSecurePaymentWebView;
    @BindView(R.id.pb_secure_payment_progress) ProgressBar mSecurePaymentProgressBar;

    public static SecurePaymentFragment newInstance(String acsUrl, String paReq) {
        SecurePaymentFragment f = new SecurePaymentFragment();

        Bundle args = new Bundle();
        args.putString("acsUrl", acsUrl);
        args.putString("paReq", paReq);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_secure_payment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getComponent().inject(this);
        presenter.attachView(this);

        Bundle args = getArguments();
        // Without arguments, submitPaymentDetails is skipped entirely.
        if (args != null) {
            String acsUrl = args.getString("acsUrl");
            String paReq = args.getString("paReq");
            presenter.submitPaymentDetails(acsUrl, paReq);
        }
    }

    @Override
    public void onDetach() {
        presenter.detachView();
        super.onDetach();
    }

    @Override
    public final void showPaymentDetails(String acsUrl, String paReq) {
        // The listener is registered before the values are handed over, so the callbacks below are
        // already in place when a response comes back.
        mSecurePaymentWebView.setAuthorizationListener(this);
        mSecurePaymentWebView.a(acsUrl, "", paReq);
    }

    @Override
    public final void a(String authResponse) {
        // Stored in SessionData before OrderFinalisingFragment opens, because that fragment's
        // presenter sends its confirm-order request as soon as it attaches.
        SessionData.getInstance().paRes = authResponse;

        listener.showDialog(OrderFinalisingFragment.newInstance(), true);
    }

    @Override
    public final void a() {
        listener.showFragment(ErrorDialogFragment.newInstance(getString(R.string.str_error_general_message), false, true));
    }

    @Override
    public final void a(int newProgress) {
        // Any value below 100 shows the bar, and 100 or more hides it with GONE; for example, 40
        // shows it and 100 removes it from the layout.
        if (newProgress < 100) {
            mSecurePaymentProgressBar.setVisibility(View.VISIBLE);
        } else {
            mSecurePaymentProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenTracker.trackThreeDSecureScreen();
    }
}
