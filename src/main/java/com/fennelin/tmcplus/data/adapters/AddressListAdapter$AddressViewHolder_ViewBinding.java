/*
 * Finds the address text view of an address row holder in its item view and stores it on the
 * holder; unbind later nulls both that field and the holder reference.
 */
package com.fennelin.tmcplus.data.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.fennelin.tmcplus.R;

public class AddressListAdapter$AddressViewHolder_ViewBinding implements Unbinder {
  private AddressListAdapter.AddressViewHolder target;

  public AddressListAdapter$AddressViewHolder_ViewBinding(AddressListAdapter.AddressViewHolder target, View source) {
    this.target = target;

    // ButterKnife throws here if the layout has no view with this id or that view is not a
    // TextView.
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
  }

  @Override
  public final void unbind() {
    AddressListAdapter.AddressViewHolder target = this.target;
    // The reference is cleared before the field, so any later unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAddress = null;
  }
}
