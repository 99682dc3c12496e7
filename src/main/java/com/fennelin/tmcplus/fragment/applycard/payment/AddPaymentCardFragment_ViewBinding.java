/*
 * Wires AddPaymentCardFragment's layout to the fragment. It assigns the five EditText fields and
 * attaches listeners that call the fragment's handlers for the expiry field, the CVV editor
 * action, the save-card checkbox and the continue button. Each view with a listener is kept so
 * unbind can detach it. A second unbind throws.
 */
package com.fennelin.tmcplus.fragment.applycard.payment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennelin.tmcplus.R;

public class AddPaymentCardFragment_ViewBinding implements Unbinder {
  private AddPaymentCardFragment target;

  private View expiryField;

  private View cvvField;

  private View saveCardCheckBox;

  private View continueButton;

  public AddPaymentCardFragment_ViewBinding(final AddPaymentCardFragment target, View source) {
    this.target = target;

    View view;
    // Views that only need assigning are found and cast to EditText in one step; a missing or
    // mistyped view fails here with the field named in the message.
    target.mEtPaymentCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'mEtPaymentCardNumber'", EditText.class);
    target.mEtPaymentCardHolderName = Utils.findRequiredViewAsType(source, R.id.et_card_holder_name, "field 'mEtPaymentCardHolderName'", EditText.class);
    // The expiry view needs a field, a click listener and a focus listener, so it is found once
    // and cast separately, and the untyped reference is kept for cleanup.
    view = Utils.findRequiredView(source, R.id.et_card_expiry, "field 'mEtPaymentCardExpiry', method 'onCardExpiryFieldClicked', and method 'onFocusChange'");
    target.mEtPaymentCardExpiry = Utils.castView(view, R.id.et_card_expiry, "field 'mEtPaymentCardExpiry'", EditText.class);
    expiryField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onCardExpiryFieldClicked(p0);
      }
    });
    // Focus changes are not debounced, so onFocusChange runs on every gain and every loss of
    // focus.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public final void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_card_cvv, "field 'mEtPaymentCardCVV' and method 'onKeyboardDoneButtonClicked'");
    target.mEtPaymentCardCVV = Utils.castView(view, R.id.et_card_cvv, "field 'mEtPaymentCardCVV'", EditText.class);
    // The editor-action listener returns the fragment's result, so only the Done action is
    // reported as consumed.
    cvvField = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public final boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onKeyboardDoneButtonClicked(p1);
      }
    });
    target.mEtCustomerDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.et_customer_delivery_address, "field 'mEtCustomerDeliveryAddress'", EditText.class);
    // The checkbox listener forwards every checked-state change directly, without debouncing.
    view = Utils.findRequiredView(source, R.id.cb_save_card_for_future, "method 'onSaveCardForFutureCheckBoxChanged'");
    saveCardCheckBox = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public final void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSaveCardForFutureCheckBoxChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue_to_payment, "method 'onContinueToPaymentButtonClicked'");
    continueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onContinueToPaymentButtonClicked(p0);
      }
    });
  }


  @Override
  public final void unbind() {
      AddPaymentCardFragment target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing target first is what makes a repeated call hit the exception.
      this.target = null;

      // After this the fragment's EditText fields read null and must not be used until the view is
      // bound again.
      target.mEtPaymentCardNumber = null;
      target.mEtPaymentCardHolderName = null;
      target.mEtPaymentCardExpiry = null;
      target.mEtPaymentCardCVV = null;
      target.mEtCustomerDeliveryAddress = null;

      // Each listener set in the constructor is removed from the view it was set on.
      expiryField.setOnClickListener(null);
      expiryField.setOnFocusChangeListener(null);
      expiryField = null;
      ((TextView) cvvField).setOnEditorActionListener(null);
      cvvField = null;
      ((CompoundButton) saveCardCheckBox).setOnCheckedChangeListener(null);
      saveCardCheckBox = null;
      continueButton.setOnClickListener(null);
      continueButton = null;
  }
}
