/*
 * Binds the seven display views of ReviewOrderFragment and its edit and pay buttons from the
 * inflated layout. Each button goes through a DebouncingOnClickListener to the matching fragment
 * method. unbind reverses everything once: it nulls the fragment's fields, removes both click
 * listeners and drops the held button views.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennelin.tmcplus.R;

public class ReviewOrderFragment_ViewBinding implements Unbinder {
  /**
   * Nulled on the first unbind. A null value here is how a second unbind is detected.
   */
  private ReviewOrderFragment target;

  /**
   * The button views are kept only so that unbind can remove their listeners.
   */
  private View viewEditTopUpDetails;

  private View viewPayNow;

  public ReviewOrderFragment_ViewBinding(final ReviewOrderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view id is missing or the view is not of the requested
    // class, so a layout change shows up at bind time rather than as a later null.
    target.mEtPaymentCardNumber = Utils.findRequiredViewAsType(source, R.id.et_payment_card_number, "field 'mEtPaymentCardNumber'", EditText.class);
    target.mTvPaymentAmount = Utils.findRequiredViewAsType(source, R.id.tv_payment_amount, "field 'mTvPaymentAmount'", TextView.class);
    target.mTvGBPCommission = Utils.findRequiredViewAsType(source, R.id.tv_gbp_commission, "field 'mTvGBPCommission'", TextView.class);
    target.mIvTopUpToCurrencyFlagImage = Utils.findRequiredViewAsType(source, R.id.iv_top_up_to_currency_flag, "field 'mIvTopUpToCurrencyFlagImage'", ImageView.class);
    target.mTvTopUpToCurrencyName = Utils.findRequiredViewAsType(source, R.id.tv_top_up_to_currency_name, "field 'mTvTopUpToCurrencyName'", TextView.class);
    target.mTvCardTopUpAmount = Utils.findRequiredViewAsType(source, R.id.tv_card_top_up_amount, "field 'mTvCardTopUpAmount'", TextView.class);
    target.mEtCustomerDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.et_customer_delivery_address, "field 'mEtCustomerDeliveryAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_edit_top_up_details, "method 'onEditTopUpDetailsButtonClicked'");
    viewEditTopUpDetails = view;
    // Debouncing ignores a repeat tap until the listener re-enables itself, so a quick double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEditTopUpDetailsButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_now, "method 'onPayNowButtonClicked'");
    viewPayNow = view;
    // The pay handler submits the order and sends analytics, so debouncing keeps a quick double
    // tap from doing both twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPayNowButtonClicked(clickedView);
      }
    });
  }

  @Override
  public final void unbind() {
    ReviewOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPaymentCardNumber = null;
    target.mTvPaymentAmount = null;
    target.mTvGBPCommission = null;
    target.mIvTopUpToCurrencyFlagImage = null;
    target.mTvTopUpToCurrencyName = null;
    target.mTvCardTopUpAmount = null;
    target.mEtCustomerDeliveryAddress = null;

    viewEditTopUpDetails.setOnClickListener(null);
    viewEditTopUpDetails = null;
    viewPayNow.setOnClickListener(null);
    viewPayNow = null;
  }
}
