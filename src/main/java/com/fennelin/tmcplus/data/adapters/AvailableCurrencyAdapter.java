/*
 * RecyclerView adapter over a caller-supplied currency list. Rows are inflated from
 * item_available_currency and show each currency's flag image, long name and code. A click
 * listener is rebuilt on every bind with the holder and the currency bound at that moment, while
 * the listener interface itself reports only a position.
 */
package com.fennelin.tmcplus.data.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.network.response.Currency;

import java.util.List;

/**
 * Lists the currencies a card can be loaded with (flag, name, ISO code); a tapped row goes to the
 * listener by its position.
 */
public final class AvailableCurrencyAdapter extends RecyclerView.Adapter<AvailableCurrencyAdapter.AvailableCurrencyViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Held by reference. getItemCount and binding read the list live, so the owner must notify the
     * adapter after changing it.
     */
    final List<Currency> currencies;
    final OnItemClickListener listener;

    public AvailableCurrencyAdapter(List<Currency> currencies, OnItemClickListener listener) {
        this.currencies = currencies;
        this.listener = listener;
    }

    @Override
    public AvailableCurrencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so that the row's layout params are applied.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_available_currency, parent, false);
        return new AvailableCurrencyViewHolder(this, row);
    }

    @Override
    public void onBindViewHolder(AvailableCurrencyViewHolder holder, int position) {
        Currency currency = currencies.get(position);
        // The currency's spare int holds its flag drawable (set when the app was initialised).
        holder.mIvAvailableCurrencyFlag.setImageResource(currency.currencyDecimals);
        holder.mTvAvailableCurrencyName.setText(currency.currencyLongName);
        holder.mTvAvailableCurrencyIsoName.setText(currency.currencyCode);
        // A fresh listener on each bind ties the click to the currency now in this row, so
        // recycled holders do not keep an old currency.
        holder.itemView.setOnClickListener(new AvailableCurrencyClickListener(holder, currency));
    }

    @Override
    public int getItemCount() {
        return currencies.size();
    }

    static final class AvailableCurrencyViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvAvailableCurrencyFlag;
        TextView mTvAvailableCurrencyName;
        TextView mTvAvailableCurrencyIsoName;
        final AvailableCurrencyAdapter adapter;

        AvailableCurrencyViewHolder(AvailableCurrencyAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }
    }
}
