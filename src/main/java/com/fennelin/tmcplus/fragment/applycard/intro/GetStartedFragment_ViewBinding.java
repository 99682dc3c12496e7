/*
 * Binds the get-started button in GetStartedFragment's layout to onGetStartedClicked through a
 * debouncing click listener, and removes that listener again in unbind.
 */
package com.fennelin.tmcplus.fragment.applycard.intro;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennelin.tmcplus.R;

public class GetStartedFragment_ViewBinding implements Unbinder {
  private GetStartedFragment target;

  private View getStartedButton;

  public GetStartedFragment_ViewBinding(final GetStartedFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no btn_get_started, and its message names the
    // handler that needed it.
    view = Utils.findRequiredView(source, R.id.btn_get_started, "method 'onGetStartedClicked'");
    getStartedButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onGetStartedClicked(p0);
      }
    });
  }


  @Override
  public final void unbind() {
      GetStartedFragment target = this.target;
      // Nulling target on the first call makes any later unbind throw instead of running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      getStartedButton.setOnClickListener(null);
      getStartedButton = null;
  }
}
