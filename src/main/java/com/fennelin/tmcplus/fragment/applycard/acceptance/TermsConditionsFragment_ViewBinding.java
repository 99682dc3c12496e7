/*
 * Binds the web view, progress bar and agree button to the terms fragment and routes debounced
 * agree clicks to onAgreeTermsAndConditionsBtnClicked; unbind clears all of it.
 */
package com.fennelin.tmcplus.fragment.applycard.acceptance;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennelin.tmcplus.R;

public class TermsConditionsFragment_ViewBinding implements Unbinder {

    private TermsConditionsFragment target;
    private View agreeButton;

    public TermsConditionsFragment_ViewBinding(final TermsConditionsFragment target, View source) {
        this.target = target;

        target.mWvTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.wv_terms_and_conditions, "field 'mWvTermsAndConditions'", WebView.class);
        target.mPbTermsAndConditionsProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading_term_n_conditions, "field 'mPbTermsAndConditionsProgressBar'", ProgressBar.class);
        // The button is found once as a plain View for the listener, then cast to Button for the
        // field, so a wrong widget type fails at bind time.
        agreeButton = Utils.findRequiredView(source, R.id.btn_agree_terms_and_conditions, "field 'mBtnAgreeTermsAndConditions' and method 'onAgreeTermsAndConditionsBtnClicked'");
        target.mBtnAgreeTermsAndConditions = Utils.castView(agreeButton, R.id.btn_agree_terms_and_conditions, "field 'mBtnAgreeTermsAndConditions'", Button.class);
        agreeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onAgreeTermsAndConditionsBtnClicked(v);
            }
        });
    }

    @Override
    public final void unbind() {
        TermsConditionsFragment target = this.target;
        // Throws on a second call because the first clears target; the fields are then nulled so
        // the fragment holds no views after unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mWvTermsAndConditions = null;
        target.mPbTermsAndConditionsProgressBar = null;
        target.mBtnAgreeTermsAndConditions = null;
        agreeButton.setOnClickListener(null);
        agreeButton = null;
    }
}
