/*
 * Review screen for a card order: it shows the payment total, an optional commission, the target
 * currency with its flag, a masked payment card and a customer field, and offers edit and pay
 * buttons. The display values arrive as fragment arguments set by newInstance. showLoading, called
 * through the view contract, hands those arguments to the presenter, which answers through
 * showTotal, showRateDetails, showCardDetails and showAmount. The pay button sends analytics using
 * the amount and currency name cached from those answers before calling submitOrder. finishStep
 * opens the order-processing dialog, and showReview asks the host to dismiss.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.tracking.EventTracker;
import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.analytics.ScreenTracker;
import com.fennelin.tmcplus.fragment.applycard.confirm.OrderProcessingFragment;
import com.fennelin.tmcplus.fragment.applycard.callbacks.DismissListener;
import com.fennelin.tmcplus.fragment.base.BaseDialogFragment;

import java.util.HashMap;

import javax.inject.Inject;

public class ReviewOrderFragment extends BaseDialogFragment implements ReviewOrderContract.ReviewOrderView {

  private static final String KEY_GBP_AMOUNT = "gbpAmount";
  private static final String KEY_GBP_COMMISSION = "gbpCommission";
  private static final String KEY_FX_AMOUNT = "fxAmount";
  private static final String KEY_FX_CURRENCY = "fxCurrency";
  private static final String KEY_TOP_UP_DETAILS_BUNDLE = "topUpDetailsBundle";

  @Inject
  ReviewOrderContract.ReviewOrderPresenter<ReviewOrderContract.ReviewOrderView> presenter;

  @BindView(R.id.et_payment_card_number)
  EditText mEtPaymentCardNumber;
  @BindView(R.id.tv_payment_amount)
  TextView mTvPaymentAmount;
  @BindView(R.id.tv_gbp_commission)
  TextView mTvGBPCommission;
  @BindView(R.id.iv_top_up_to_currency_flag)
  ImageView mIvTopUpToCurrencyFlagImage;
  @BindView(R.id.tv_top_up_to_currency_name)
  TextView mTvTopUpToCurrencyName;
  @BindView(R.id.tv_card_top_up_amount)
  TextView mTvCardTopUpAmount;
  @BindView(R.id.et_customer_delivery_address)
  EditText mEtCustomerDeliveryAddress;

  /**
   * gbpAmount and currencyName are filled by showTotal and showRateDetails. Until those run, they
   * are null, and the pay trackers send whatever value is held.
   */
  private String gbpAmount;
  private String currencyName;
  private DismissListener dismissListener;

  public static ReviewOrderFragment newInstance(String gbpAmount, String gbpCommission, String fxAmount, String fxCurrency,
      Bundle topUpDetailsBundle) {
    ReviewOrderFragment fragment = new ReviewOrderFragment();
    Bundle args = new Bundle();
    args.putString(KEY_GBP_AMOUNT, gbpAmount);
    args.putString(KEY_GBP_COMMISSION, gbpCommission);
    args.putString(KEY_FX_AMOUNT, fxAmount);
    args.putString(KEY_FX_CURRENCY, fxCurrency);
    args.putBundle(KEY_TOP_UP_DETAILS_BUNDLE, topUpDetailsBundle);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host activity must implement DismissListener, or this cast throws ClassCastException.
    dismissListener = (DismissListener) context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_review_order, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The presenter field is null until inject runs, so injection must come before attachView.
    getComponent().inject(this);
    presenter.attachView(this);
  }

  @Override
  public void onDetach() {
    presenter.detachView();
    super.onDetach();
  }

  @OnClick(R.id.btn_edit_top_up_details)
  void onEditTopUpDetailsButtonClicked(View view){

    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("fre.event.editinitialLoad", 1);
    EventTracker.trackEvent("Step-11-Edit Initial Load", map);

    // The edit event is tracked before the presenter is asked to load the order, so it is recorded
    // whatever loading does.
    presenter.loadOrder();
  }

  @OnClick(R.id.btn_pay_now)
  void onPayNowButtonClicked(View view) {
    // Analytics run before submitOrder, so the payment, revenue and currency events are sent even
    // if submission fails.
    trackAPayment(gbpAmount);
    trackCurrencyId(currencyName);
    presenter.submitOrder();
  }

  private void trackAPayment(String gbpAmount) {
    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("fre.event.payment", 1);
    EventTracker.trackEvent("Step-12- payment", map);

    HashMap<String, Object> revenueMap = new HashMap<String, Object>();
    // Revenue is sent as the raw string cached by showTotal, not as a number.
    revenueMap.put("fre.event.revenue", gbpAmount);
    EventTracker.trackEvent("Revenue", revenueMap);

  }

  private void trackCurrencyId(String currencyName) {
    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("fre.content.currencySelected", currencyName);
    EventTracker.trackEvent("Currency Selected", map);
  }


  @Override
  public void showLoading() {
    Bundle arguments = getArguments();
    // With no arguments, nothing is passed to the presenter and the fields keep their layout
    // defaults.
    if (arguments != null) {
      String gbpAmount = arguments.getString(KEY_GBP_AMOUNT);
      String gbpCommission = arguments.getString(KEY_GBP_COMMISSION);
      // The amounts reach the presenter as the strings stored by newInstance; a missing key yields
      // null.
      presenter.calculateTotal(gbpAmount, gbpCommission);
      String fxAmount = arguments.getString(KEY_FX_AMOUNT);
      String fxCurrency = arguments.getString(KEY_FX_CURRENCY);
      presenter.selectCardDetails(fxCurrency, fxAmount);
    }
  }

  @Override
  public void showTotal(String gbpAmount, String gbpCommission) {
    this.gbpAmount = gbpAmount;
    mTvPaymentAmount.setText(getString(R.string.str_gbp_amount_format, gbpAmount));
    // The commission row is only ever made visible here, never hidden, so its starting visibility
    // comes from the layout.
    if (gbpCommission != null) {
      mTvGBPCommission.setText(getString(R.string.str_review_order_gbp_commission, gbpCommission));
      mTvGBPCommission.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void showRateDetails(String fxAmount, String fxCurrency, String currencyName, int resId) {
    this.currencyName = currencyName;
    // The format receives the currency first and the amount second.
    mTvCardTopUpAmount.setText(getString(R.string.str_fx_amount_format, fxCurrency, fxAmount));
    mIvTopUpToCurrencyFlagImage.setImageResource(resId);
    mTvTopUpToCurrencyName.setText(currencyName);
  }

  @Override
  public void showCardDetails(String cardNumber, boolean isNineteenDigits) {
    // The flag picks between two masked formats, and the given cardNumber is inserted into
    // whichever one applies.
    if (isNineteenDigits) {
      mEtPaymentCardNumber.setText(getString(R.string.str_nineteen_digit_masked_payment_card_format, cardNumber));
    } else {
      mEtPaymentCardNumber.setText(getString(R.string.str_sixteen_digit_masked_payment_card_format, cardNumber));
    }
  }

  @Override
  public void showReview() {
    dismissListener.onDismiss();
  }

  @Override
  public void showAmount(String customerName) {
    // The customerName value is written into the delivery address field.
    mEtCustomerDeliveryAddress.setText(customerName);
  }

  @Override
  public void finishStep() {
    listener.showDialog(OrderProcessingFragment.newInstance(), true);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    ScreenTracker.trackReviewOrderScreen();
  }
}
