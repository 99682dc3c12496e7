/*
 * Looks up the flag image, currency name and ISO name views of an available-currency row and
 * assigns them to its holder. unbind nulls those three fields and drops the holder reference, so
 * unbind can succeed only once per binding.
 */
package com.fennelin.tmcplus.data.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.fennelin.tmcplus.R;

public class AvailableCurrencyAdapter$AvailableCurrencyViewHolder_ViewBinding implements Unbinder {
  private AvailableCurrencyAdapter.AvailableCurrencyViewHolder target;

  public AvailableCurrencyAdapter$AvailableCurrencyViewHolder_ViewBinding(AvailableCurrencyAdapter.AvailableCurrencyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is missing or the view has
    // another type. A layout change therefore fails when the row is bound, not later when the
    // field is used.
    target.mIvAvailableCurrencyFlag = Utils.findRequiredViewAsType(source, R.id.iv_available_currency_flag, "field 'mIvAvailableCurrencyFlag'", ImageView.class);
    target.mTvAvailableCurrencyName = Utils.findRequiredViewAsType(source, R.id.tv_available_currency_name, "field 'mTvAvailableCurrencyName'", TextView.class);
    target.mTvAvailableCurrencyIsoName = Utils.findRequiredViewAsType(source, R.id.tv_available_currency_iso_name, "field 'mTvAvailableCurrencyIsoName'", TextView.class);
  }

  @Override
  public final void unbind() {
    AvailableCurrencyAdapter.AvailableCurrencyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind fail at the check above.
    this.target = null;

    target.mIvAvailableCurrencyFlag = null;
    target.mTvAvailableCurrencyName = null;
    target.mTvAvailableCurrencyIsoName = null;
  }
}
