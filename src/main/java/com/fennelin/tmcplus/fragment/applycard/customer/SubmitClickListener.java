/*
 * Handles the Submit button of the submit-details dialog. It sends analytics events, then asks the
 * fragment's presenter to submit. The presenter either shows a no-internet message or moves on to
 * the progress screen.
 */
package com.fennelin.tmcplus.fragment.applycard.customer;

import android.content.DialogInterface;

import com.analytics.tracking.EventTracker;

import java.util.HashMap;

final class SubmitClickListener implements DialogInterface.OnClickListener {

    private final SubmitDetailsFragment fragment;

    SubmitClickListener(SubmitDetailsFragment fragment) {
        this.fragment = fragment;
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SubmitDetailsFragment target = fragment;
        // The residence event is sent only when the fragment's arguments hold
        // isPeriodOfStayChecked as true. Bundle.getBoolean reads a missing key as false.
        if (target.getArguments().getBoolean("isPeriodOfStayChecked")) {
            HashMap<String, Object> residenceData = new HashMap<>();
            residenceData.put("fre.event.residenceStatus", 1);
            EventTracker.trackEvent("Step 3e- Residence Status Checkbox", residenceData);
        }
        HashMap<String, Object> submitData = new HashMap<>();
        submitData.put("fre.event.ekycSubmit", 1);
        EventTracker.trackEvent("Step-5b-eKYC Submit", submitData);
        // The submit event is always recorded first, even when the presenter then stops because
        // there is no network.
        target.presenter.submitDetails();
    }
}
