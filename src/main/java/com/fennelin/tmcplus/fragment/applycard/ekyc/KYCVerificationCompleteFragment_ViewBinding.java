/*
 * Connects KYCVerificationCompleteFragment to its inflated layout. The constructor looks up the
 * status image, the greeting text, the status text and the Continue button. It routes Continue
 * clicks to onContinueBtnClicked through a debouncing listener. unbind undoes all of this and may
 * be called only once.
 */
package com.fennelin.tmcplus.fragment.applycard.ekyc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fennelin.tmcplus.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class KYCVerificationCompleteFragment_ViewBinding implements Unbinder {
    private KYCVerificationCompleteFragment target;

    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View continueButton;

    public KYCVerificationCompleteFragment_ViewBinding(final KYCVerificationCompleteFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in the message.
        target.mIvEKYCStatusImage = Utils.findRequiredViewAsType(source, R.id.iv_kyc_verification_status_image, "field 'mIvEKYCStatusImage'", ImageView.class);
        target.mTvHelloCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_hello_customer_name, "field 'mTvHelloCustomerName'", TextView.class);
        target.mTvEKYCStatusMessage = Utils.findRequiredViewAsType(source, R.id.tv_kyc_verification_status_text, "field 'mTvEKYCStatusMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueBtnClicked'");
        continueButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onContinueBtnClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        KYCVerificationCompleteFragment target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (this.target == null){
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mIvEKYCStatusImage = null;
            target.mTvHelloCustomerName = null;
            target.mTvEKYCStatusMessage = null;

            // Removing the listener stops a late click from reaching a fragment whose view fields
            // are already null.
            continueButton.setOnClickListener(null);
            continueButton = null;
        }
    }
}
