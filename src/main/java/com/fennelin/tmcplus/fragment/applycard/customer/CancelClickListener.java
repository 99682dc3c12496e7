/*
 * Handles the Cancel button of the submit-details dialog. It records an eKYC cancel analytics
 * event with a value of 1, then dismisses the owning SubmitDetailsFragment.
 */
package com.fennelin.tmcplus.fragment.applycard.customer;

import android.content.DialogInterface;

import com.analytics.tracking.EventTracker;

import java.util.HashMap;

final class CancelClickListener implements DialogInterface.OnClickListener {

    private final SubmitDetailsFragment fragment;

    CancelClickListener(SubmitDetailsFragment fragment) {
        this.fragment = fragment;
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        HashMap<String, Object> cancelData = new HashMap<>();
        cancelData.put("fre.event.ekycCancel", 1);
        EventTracker.trackEvent("Step-5a-eKYC Cancel", cancelData);
        // Dismissal comes after tracking, so the event is recorded before the dialog closes.
        fragment.dismiss();
    }
}
