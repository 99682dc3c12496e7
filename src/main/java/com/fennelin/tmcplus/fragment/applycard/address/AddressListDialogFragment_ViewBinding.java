/*
 * Connects AddressListDialogFragment's two fields and its click handler to views in an inflated
 * layout, and unbind removes those links again. Each lookup by id fails at once if the view is
 * missing or has the wrong type. unbind clears the fragment's references and the listener, and may
 * run once per binding.
 */
package com.fennelin.tmcplus.fragment.applycard.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennelin.tmcplus.R;

public class AddressListDialogFragment_ViewBinding implements Unbinder {
  private AddressListDialogFragment target;

  private View enterAddressManuallyView;

  @UiThread
  public AddressListDialogFragment_ViewBinding(final AddressListDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mRvAddressList = Utils.findRequiredViewAsType(source, R.id.rv_address_list, "field 'mRvAddressList'", RecyclerView.class);
    target.mTvNoAddressFound = Utils.findRequiredViewAsType(source, R.id.tv_no_address_found, "field 'mTvNoAddressFound'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_enter_address_manually, "method 'onEnterAddressManuallyBtnClicked'");
    enterAddressManuallyView = view;
    // Debounced, so a rapid second tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onEnterAddressManuallyBtnClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    AddressListDialogFragment target = this.target;
    // Clearing target first makes any second call throw IllegalStateException instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvAddressList = null;
    target.mTvNoAddressFound = null;

    // Removing the listener drops the view's reference to the fragment.
    enterAddressManuallyView.setOnClickListener(null);
    enterAddressManuallyView = null;
  }
}
