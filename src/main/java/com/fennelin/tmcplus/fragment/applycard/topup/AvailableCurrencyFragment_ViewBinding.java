/*
 * Binds the fragment's currency RecyclerView and close button from the inflated view. Close clicks
 * go to onCloseBtnClicked through a DebouncingOnClickListener, and unbind clears both.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennelin.tmcplus.R;

public class AvailableCurrencyFragment_ViewBinding implements Unbinder {
  private AvailableCurrencyFragment target;

  private View viewCloseButton;

  public AvailableCurrencyFragment_ViewBinding(final AvailableCurrencyFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRvAvailableCurrencies = Utils.findRequiredViewAsType(source, R.id.rv_available_currencies, "field 'mRvAvailableCurrencies'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_button, "method 'onCloseBtnClicked'");
    viewCloseButton = view;
    // ButterKnife's debouncing listener ignores repeat clicks until a posted re-enable runs, so a
    // double tap triggers one close.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseBtnClicked(clickedView);
      }
    });
  }

  @Override
  public final void unbind() {
    AvailableCurrencyFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvAvailableCurrencies = null;

    // Removing the listener drops its reference to the fragment.
    viewCloseButton.setOnClickListener(null);
    viewCloseButton = null;
  }
}
