/*
 * ButterKnife binding that wires the fragment's two buttons to its click methods and removes those
 * listeners again in unbind.
 */
package com.fennelin.tmcplus.fragment.applycard.idscan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennelin.tmcplus.R;

public class ReadyWithIDFragment_ViewBinding implements Unbinder {

  private ReadyWithIDFragment target;
  private View enterIdDetailsButton;
  private View takePhotoButton;

  public ReadyWithIDFragment_ViewBinding(final ReadyWithIDFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description string names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_enter_id_details, "method 'onEnterIDDetailsButtonClicked'");
    enterIdDetailsButton = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a quick double tap does
    // not trigger two presenter calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View doClickAspectOf) {
        target.onEnterIDDetailsButtonClicked(doClickAspectOf);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_a_photo, "method 'onTakeAPhotoButtonClicked'");
    takePhotoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View doClickAspectOf) {
        target.onTakeAPhotoButtonClicked(doClickAspectOf);
      }
    });
  }

  @Override
  public final void unbind() {
    // A second unbind throws, because target is cleared on the first call. Removing the listeners
    // stops the views from holding on to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target = null;
    enterIdDetailsButton.setOnClickListener(null);
    enterIdDetailsButton = null;
    takePhotoButton.setOnClickListener(null);
    takePhotoButton = null;
  }
}
