/*
 * Shows a confirmation dialog before the eKYC check and links it to a presenter. onCreateDialog
 * injects and attaches the presenter, and the two button listeners call back into this fragment.
 * The presenter then calls navigateToProgress, which passes this fragment's argument bundle to
 * KYCVerificationProgressFragment. The view is detached in onDetach.
 */
package com.fennelin.tmcplus.fragment.applycard.customer;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.fragment.applycard.ekyc.KYCVerificationProgressFragment;
import com.fennelin.tmcplus.fragment.base.BaseFragment;

import javax.inject.Inject;

public final class SubmitDetailsFragment extends BaseFragment implements ProgressContract.ProgressView {

    @Inject
    ProgressContract.ProgressPresenter<ProgressContract.ProgressView> presenter;

    /** Creates a new fragment instance with the given arguments. */
    public static SubmitDetailsFragment newInstance(Bundle args) {
        SubmitDetailsFragment fragment = new SubmitDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** {@inheritDoc} */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // presenter is null until injection runs, so inject must come before attachView and before
        // any button can be pressed.
        getComponent().inject(this);
        presenter.attachView(this);

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                .setTitle(R.string.str_submit_details_title)
                .setMessage(R.string.str_submit_details_message)
                .setPositiveButton(R.string.str_submit, new SubmitClickListener(this))
                .setNegativeButton(R.string.str_cancel, new CancelClickListener(this))
                .create();

        // Touches outside the dialog do not cancel it; this call does not change how the back key
        // behaves.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /** {@inheritDoc} */
    @Override
    public void navigateToProgress() {
        // The bundle goes on unchanged, so the customer fields the progress screen reads must
        // already be in it.
        listener.showDialog(KYCVerificationProgressFragment.newInstance(super.getArguments()), true);
    }

    /** {@inheritDoc} */
    @Override
    public void onDetach() {
        presenter.detachView();
        super.onDetach();
    }
}
