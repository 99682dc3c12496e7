/*
 * Connects the continue-to-verification button in PhotoIDGuideFragment's layout to
 * onContinueToVerificationButtonClicked through a debouncing click listener, and removes that
 * listener again in unbind.
 */
package com.fennelin.tmcplus.fragment.applycard.intro;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennelin.tmcplus.R;

public class PhotoIDGuideFragment_ViewBinding implements Unbinder {
  private PhotoIDGuideFragment target;

  private View verificationButton;

  public PhotoIDGuideFragment_ViewBinding(final PhotoIDGuideFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no such id, and its message names the handler that
    // needed it.
    view = Utils.findRequiredView(source, R.id.btn_continue_to_verification, "method 'onContinueToVerificationButtonClicked'");
    verificationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onContinueToVerificationButtonClicked(p0);
      }
    });
  }


  @Override
  public final void unbind() {
      PhotoIDGuideFragment target = this.target;
      // Clearing target on the first call makes any repeated unbind throw rather than touch the
      // released button.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      verificationButton.setOnClickListener(null);
      verificationButton = null;
  }
}
