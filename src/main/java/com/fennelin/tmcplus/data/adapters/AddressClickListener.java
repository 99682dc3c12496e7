/*
 * Passes a clicked address row on to the owning adapter's listener as a confirmed address.
 */
package com.fennelin.tmcplus.data.adapters;

import android.view.View;

import com.fennelin.tmcplus.data.network.response.Address;

final class AddressClickListener implements View.OnClickListener {
  private final AddressListAdapter.AddressViewHolder holder;
  private final Address item;

  AddressClickListener(AddressListAdapter.AddressViewHolder holder, Address item) {
    this.holder = holder;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    // The item is looked up with indexOf and read back with get, so the listener receives the list
    // element equal to item; if item is no longer in the list, indexOf gives -1 and get throws.
    holder.adapter.listener.onAddressConfirmed(
        holder.adapter.addresses.get(holder.adapter.addresses.indexOf(item)));
  }
}
