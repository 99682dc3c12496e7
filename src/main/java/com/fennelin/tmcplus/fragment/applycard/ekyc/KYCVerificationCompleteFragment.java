/*
 * Shows the outcome of the eKYC check and sends the user on from there. newInstance packs the
 * result message and status code into the arguments. onActivityCreated injects and attaches the
 * presenter, reads those arguments and asks the presenter to show the result. The presenter calls
 * back into showSuccess or showFailure. The Continue button hands the stored status back, so the
 * presenter can choose between the payment guide and home.
 */
package com.fennelin.tmcplus.fragment.applycard.ekyc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.analytics.AppEvents;
import com.fennelin.tmcplus.analytics.ScreenTracker;
import com.fennelin.tmcplus.fragment.applycard.ErrorDialogFragment;
import com.fennelin.tmcplus.fragment.applycard.payment.PaymentGuideFragment;
import com.fennelin.tmcplus.fragment.base.BaseDialogFragment;

import javax.inject.Inject;

public class KYCVerificationCompleteFragment extends BaseDialogFragment
        implements KYCVerificationContract.KYCVerificationView {

    @Inject
    public KYCVerificationContract.KYCVerificationPresenter<KYCVerificationContract.KYCVerificationView> presenter;

    @BindView(R.id.iv_kyc_verification_status_image)
    ImageView mIvEKYCStatusImage;
    @BindView(R.id.tv_hello_customer_name)
    TextView mTvHelloCustomerName;
    @BindView(R.id.tv_kyc_verification_status_text)
    TextView mTvEKYCStatusMessage;

    /**
     * Read from the arguments in onActivityCreated and kept so the Continue click can pass the
     * same code back to the presenter. It stays 0 until then, and Bundle.getInt also gives 0 for a
     * missing key.
     */
    public int status;

    /** Creates a new {@link KYCVerificationCompleteFragment} instance. */
    public static KYCVerificationCompleteFragment newInstance(String resultMsg, int resultCode) {
        KYCVerificationCompleteFragment fragment = new KYCVerificationCompleteFragment();
        final Bundle args = new Bundle();
        args.putString("eKYCResultMessage", resultMsg);
        args.putInt("eKYCStatus", resultCode);
        fragment.setArguments(args);
        return fragment;
    }

    /** {@inheritDoc} */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kyc_verification_complete, container, false);
        // Binding fills the three view fields and the Continue handler. showStatus and
        // showCustomerName write to those fields, so they must not run before this.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /** {@inheritDoc} */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // presenter is null until injection, so inject has to come before attachView and
        // showResult.
        getComponent().inject(this);
        presenter.attachView(this);

        Bundle args = getArguments();

        final String message = args.getString("eKYCResultMessage");
        status = args.getInt("eKYCStatus");

        presenter.showResult(status, message);
    }

    /** {@inheritDoc} */
    @Override
    public void onDetach() {
        presenter.detachView();
        super.onDetach();
    }

    /**
     * Reached through the ViewBinding class, which debounces taps before calling this method.
     */
    @OnClick(R.id.btn_continue)
    void onContinueBtnClicked(View view) {
        presenter.onContinueClicked(status);
    }

    /** {@inheritDoc} */
    @Override
    public void showCustomerName(String name) {
        mTvHelloCustomerName.setText(getString(R.string.str_kyc_verification_hello_customer, name));
    }

    /** {@inheritDoc} */
    @Override
    public void navigateHome() {
        listener.goHome();
    }

    /** {@inheritDoc} */
    @Override
    public void showSuccess() {
        AppEvents.trackEkycStatus("Pass");

        showStatus(this.getString(R.string.str_kyc_verification_success), R.drawable.ic_tick);
    }

    /** {@inheritDoc} */
    @Override
    public void showFailure(String failureMessage) {
        AppEvents.trackEkycStatus("Fail");

        showStatus(failureMessage, R.drawable.ic_cross);
    }

    /** {@inheritDoc} */
    @Override
    public void navigateToPaymentGuide() {
        listener.showDialog(PaymentGuideFragment.newInstance(), true);
    }

    /** {@inheritDoc} */
    @Override
    public void showBackWarning() {
        listener.showFragment(ErrorDialogFragment.newInstance(
                this.getString(R.string.str_warning_back_event), true, true));
    }

    /** {@inheritDoc} */
    @Override
    public void onResume() {
        super.onResume();
        ScreenTracker.trackEkycStatusScreen();
    }

    /**
     * Used for both success and failure. Only the icon (ic_tick or ic_cross) and the message
     * differ.
     */
    private void showStatus(String msg, int imageResId) {
        mIvEKYCStatusImage.setImageResource(imageResId);
        mTvEKYCStatusMessage.setText(msg);
    }
}
