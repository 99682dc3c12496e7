/*
 * Wires the fragment's two buttons to its click handlers and removes that wiring on unbind. The
 * constructor finds each button by id, keeps it for unbind, and sets a debouncing listener that
 * forwards the click to the fragment.
 */
package com.fennelin.tmcplus.fragment.applycard.payment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennelin.tmcplus.R;

public class PaymentGuideFragment_ViewBinding implements Unbinder {
  private PaymentGuideFragment target;

  private View takePhotoButton;
  private View enterCardDetailsButton;

  public PaymentGuideFragment_ViewBinding(final PaymentGuideFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description names the
    // handler in the error message.
    view = Utils.findRequiredView(source, R.id.btn_enter_card_details, "method 'onEnterCardDetailsBtnClicked'");
    enterCardDetailsButton = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap cannot
    // trigger the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onEnterCardDetailsBtnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_payment_card_photo, "method 'onTakePaymentCardPhotoBtnClicked'");
    takePhotoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onTakePaymentCardPhotoBtnClicked(v);
      }
    });
  }

  @Override
  public final void unbind() {
    // A null target marks the bindings as cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target = null;
    // Removing the listeners stops the buttons from holding the fragment through the anonymous
    // classes.
    enterCardDetailsButton.setOnClickListener(null);
    enterCardDetailsButton = null;
    takePhotoButton.setOnClickListener(null);
    takePhotoButton = null;
  }
}
