/*
 * Binds the progress layout of KYCVerificationProgressFragment to its field in the constructor.
 * unbind clears the field and throws if it is called a second time.
 */
package com.fennelin.tmcplus.fragment.applycard.ekyc;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.fennelin.tmcplus.R;
import butterknife.internal.Utils;

public class KYCVerificationProgressFragment_ViewBinding implements Unbinder {
    private KYCVerificationProgressFragment target;

    public KYCVerificationProgressFragment_ViewBinding(KYCVerificationProgressFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or the view is not a RelativeLayout.
        target.mVerifyingDetailsParentLayout = Utils.findRequiredViewAsType(source, R.id.rl_kyc_progress_parent_layout, "field 'mVerifyingDetailsParentLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        KYCVerificationProgressFragment target = this.target;
        if (this.target == null){
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mVerifyingDetailsParentLayout = null;
        }
    }
}
