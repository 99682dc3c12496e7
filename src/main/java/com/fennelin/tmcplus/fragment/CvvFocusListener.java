/*
 * Shows the CVV help bubble with a pop-in animation while the CVV field has focus, and hides it
 * with a pop-out animation when focus leaves.
 */
package com.fennelin.tmcplus.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.fennelin.tmcplus.R;

final class CvvFocusListener implements View.OnFocusChangeListener {

    /**
     * Read from the fragment when the listener is built, so the fragment's cvvBubble must already
     * be set by then.
     */
    private final TextView cvvBubble;

    CvvFocusListener(TopUpFragment2 fragment) {
        this.cvvBubble = fragment.cvvBubble;
    }

    CvvFocusListener(TopUpFragment fragment) {
        this.cvvBubble = fragment.cvvBubble;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        Animation anim;
        if (hasFocus) {
            anim = AnimationUtils.loadAnimation(v.getContext(), R.anim.pop_in);
            cvvBubble.setVisibility(View.VISIBLE);
        } else {
            // On focus loss the bubble is set to GONE before the pop-out animation starts on it.
            cvvBubble.setVisibility(View.GONE);
            anim = AnimationUtils.loadAnimation(v.getContext(), R.anim.pop_out);
        }
        cvvBubble.startAnimation(anim);
    }

}
