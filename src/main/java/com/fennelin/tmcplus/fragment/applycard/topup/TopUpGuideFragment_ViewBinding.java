/*
 * Connects the continue button of TopUpGuideFragment to onContinueToTopUpBtnClicked through a
 * debouncing click listener, and unbind removes that listener.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennelin.tmcplus.R;

public class TopUpGuideFragment_ViewBinding implements Unbinder {
  private TopUpGuideFragment target;

  private View viewContinueToTopUp;

  public TopUpGuideFragment_ViewBinding(final TopUpGuideFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_continue_to_topup, "method 'onContinueToTopUpBtnClicked'");
    viewContinueToTopUp = view;
    // Debouncing ignores repeat taps until it re-enables itself, so a double tap starts only one
    // rate request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContinueToTopUpBtnClicked(clickedView);
      }
    });
  }

  @Override
  public final void unbind() {
    // The target field itself is the used-once flag: after the first unbind it is null, and a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewContinueToTopUp.setOnClickListener(null);
    viewContinueToTopUp = null;
  }
}
