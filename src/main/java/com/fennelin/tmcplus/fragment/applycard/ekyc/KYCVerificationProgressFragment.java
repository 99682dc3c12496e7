/*
 * Shows a waiting screen while the customer's details are checked. onActivityCreated records the
 * start time, injects and attaches the presenter, reads nine customer fields from the arguments
 * and starts submitDetails. The presenter later calls showResult, which logs the elapsed seconds
 * and opens KYCVerificationCompleteFragment with the message and code. Error messages from the
 * presenter hide the progress layout first.
 */
package com.fennelin.tmcplus.fragment.applycard.ekyc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.analytics.AppEvents;
import com.fennelin.tmcplus.analytics.ScreenTracker;
import com.fennelin.tmcplus.fragment.base.BaseDialogFragment;

import javax.inject.Inject;

public class KYCVerificationProgressFragment extends BaseDialogFragment
        implements KYCVerificationProgressContract.ProgressView {

    @Inject
    KYCVerificationProgressContract.ProgressPresenter<KYCVerificationProgressContract.ProgressView> presenter;

    @BindView(R.id.rl_kyc_progress_parent_layout)
    RelativeLayout mVerifyingDetailsParentLayout;

    /**
     * Wall-clock start in milliseconds; set in onActivityCreated and read by showResult to time
     * the check.
     */
    private long startTime;

    /** Creates a new {@link KYCVerificationProgressFragment} instance to show
     * the KYC verification progress. */
    public static KYCVerificationProgressFragment newInstance(Bundle args) {
        KYCVerificationProgressFragment fragment = new KYCVerificationProgressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** {@inheritDoc} */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kyc_verification_progress, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /** {@inheritDoc} */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The clock starts before injection and the request, so the measured time covers setup as
        // well as the network call.
        startTime = System.currentTimeMillis();

        getComponent().inject(this);

        presenter.attachView(this);

        Bundle args = getArguments();

        // Bundle.getString returns null for any key the calling screen did not put in the bundle.
        String title = args.getString("customerTitle");
        String firstName = args.getString("customerFirstName");
        String lastName = args.getString("customerLastName");
        String dob = args.getString("customerDOB");
        String documentType = args.getString("customerIdDocumentType");
        String documentId = args.getString("customerIdDocumentNumber");
        String email = args.getString("customerEmailId");
        String mobile = args.getString("customerMobileNumber");
        String phoneNumber = args.getString("customerPhoneNumber");

        // Arguments follow the submitDetails signature, where mobile and phone come before email
        // even though email is read first above.
        presenter.submitDetails(title, firstName, lastName, dob, documentType,
                documentId, mobile, phoneNumber, email);
    }

    /** {@inheritDoc} */
    @Override
    public void onDetach() {
        presenter.detachView();
        super.onDetach();
    }

    /** {@inheritDoc} */
    @Override
    public void showResult(String message, int returnCode) {
        long endTime = System.currentTimeMillis();
        // Integer division truncates: 4999 ms gives 4 and 999 ms gives 0.
        long timeTaken = (endTime - startTime)/1000;
        String timeLapse = Long.toString(timeTaken);

        AppEvents.trackTimeLapse(timeLapse);

        listener.showDialog(KYCVerificationCompleteFragment.newInstance(message, returnCode), true);
    }

    /** {@inheritDoc} */
    @Override
    public void showMessage(String message) {
        // The progress layout is hidden before the base class shows the message, so a failed check
        // does not leave the waiting screen visible.
        hideDetails();
        super.showMessage(message);
    }

    /** {@inheritDoc} */
    @Override
    public void showMessageResId(int stringId) {
        hideDetails();
        super.showMessageResId(stringId);
    }

    /** {@inheritDoc} */
    @Override
    public void onResume() {
        super.onResume();
        ScreenTracker.trackEkycInProgressScreen();
    }

    /**
     * INVISIBLE hides the layout but keeps its space in the parent.
     */
    private void hideDetails() {
        mVerifyingDetailsParentLayout.setVisibility(View.INVISIBLE);
    }
}
