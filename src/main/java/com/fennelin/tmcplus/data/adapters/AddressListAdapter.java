/*
 * RecyclerView adapter over a caller-supplied address list. Each row is inflated from
 * item_address, its text comes from AddressFormatter, and a new AddressClickListener holding the
 * holder and the address is attached on every bind. The list is kept by reference, so the owner
 * must notify the adapter after changing it before the count and the rows reflect the change.
 */
package com.fennelin.tmcplus.data.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.network.response.Address;
import com.fennelin.tmcplus.util.AddressFormatter;

import java.util.List;

/**
 * Lists the addresses found for a postcode; a tapped row goes to the listener.
 */
public final class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.AddressViewHolder> {

    public interface OnAddressClickListener {
        void onAddressConfirmed(Address address);
    }

    final List<Address> addresses;
    final OnAddressClickListener listener;

    public AddressListAdapter(List<Address> addresses, OnAddressClickListener listener) {
        this.addresses = addresses;
        this.listener = listener;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it; RecyclerView adds the row itself.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false);
        return new AddressViewHolder(this, row);
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        Address address = addresses.get(position);
        holder.mTvAddress.setText(AddressFormatter.formatAddress(address));
        // The click listener is replaced on each bind, so a recycled row never reports the address
        // it showed before.
        holder.itemView.setOnClickListener(new AddressClickListener(holder, address));
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    static final class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView mTvAddress;
        final AddressListAdapter adapter;

        AddressViewHolder(AddressListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }
    }
}
