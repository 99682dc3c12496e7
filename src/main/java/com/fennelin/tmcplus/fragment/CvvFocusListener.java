package com.fennelin.tmcplus.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fennelin.tmcplus.R;

final class CvvFocusListener implements View.OnFocusChangeListener {

    private final TopUpFragment2 fragment;

    CvvFocusListener(TopUpFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * Gaining focus shows the CVV bubble with pop_in; losing it hides the bubble and plays
     * pop_out.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        Animation anim;
        TopUpFragment2 frag = fragment;
        if (hasFocus) {
            anim = AnimationUtils.loadAnimation(frag.getActivity(), R.anim.pop_in);
            frag.cvvBubble.setVisibility(View.VISIBLE);
        } else {
            frag.cvvBubble.setVisibility(View.GONE);
            anim = AnimationUtils.loadAnimation(frag.getActivity(), R.anim.pop_out);
        }
        // Each focus change starts a new animation on the bubble.
        frag.cvvBubble.startAnimation(anim);
    }

}
