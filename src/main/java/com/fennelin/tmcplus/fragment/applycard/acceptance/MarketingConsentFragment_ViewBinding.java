/*
 * Binds the marketing consent layout's four switches and save button to the fragment in the
 * constructor and reverses it in unbind. Save clicks go through a debouncing listener to
 * onContinueBtnClicked.
 */
package com.fennelin.tmcplus.fragment.applycard.acceptance;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennelin.tmcplus.R;

public class MarketingConsentFragment_ViewBinding implements Unbinder {

    private MarketingConsentFragment target;
    private View continueButton;

    public MarketingConsentFragment_ViewBinding(final MarketingConsentFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not a Switch, and the quoted text
        // names the field in that error.
        target.mSwitchForEmailPreference = Utils.findRequiredViewAsType(source, R.id.switch_email_preference, "field 'mSwitchForEmailPreference'", Switch.class);
        target.mSwitchForPostPreference = Utils.findRequiredViewAsType(source, R.id.switch_post_preference, "field 'mSwitchForPostPreference'", Switch.class);
        target.mSwitchForTelephonePreference = Utils.findRequiredViewAsType(source, R.id.switch_telephone_preference, "field 'mSwitchForTelephonePreference'", Switch.class);
        target.mSwitchForSMSPreference = Utils.findRequiredViewAsType(source, R.id.switch_sms_preference, "field 'mSwitchForSMSPreference'", Switch.class);
        // The button is not stored on the fragment; this class keeps it only so that unbind can
        // remove its click listener.
        continueButton = Utils.findRequiredView(source, R.id.btn_save_marketing_preferences, "method 'onContinueBtnClicked'");
        continueButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onContinueBtnClicked(v);
            }
        });
    }

    @Override
    public final void unbind() {
        MarketingConsentFragment target = this.target;
        // Because the first call nulls target, a second unbind throws here instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mSwitchForEmailPreference = null;
        target.mSwitchForPostPreference = null;
        target.mSwitchForTelephonePreference = null;
        target.mSwitchForSMSPreference = null;
        continueButton.setOnClickListener(null);
        continueButton = null;
    }
}
