/*
 * Reports a click on an available-currency row to the adapter's listener as the position of that
 * row's currency in the adapter's list.
 */
package com.fennelin.tmcplus.data.adapters;

import android.view.View;

import com.fennelin.tmcplus.data.network.response.Currency;

final class AvailableCurrencyClickListener implements View.OnClickListener {
  private final AvailableCurrencyAdapter.AvailableCurrencyViewHolder holder;
  private final Currency item;

  AvailableCurrencyClickListener(AvailableCurrencyAdapter.AvailableCurrencyViewHolder holder,
                                 Currency item) {
    this.holder = holder;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    // indexOf compares with equals and yields -1 when the currency is not in the list, and that
    // value is passed on unchanged.
    holder.adapter.listener.onItemClick(
        holder.adapter.currencies.indexOf(item));
  }
}
