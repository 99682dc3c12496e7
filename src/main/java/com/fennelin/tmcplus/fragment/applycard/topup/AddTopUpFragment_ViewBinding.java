/*
 * Connects the AddTopUpFragment layout to the fragment. The constructor finds each required view
 * in source, stores it in the fragment's field, and installs listeners that forward to the
 * fragment's handler methods. Each view that gets a listener is also kept in a private field, so
 * unbind can remove the listeners and then clear both the fragment's fields and its own. unbind
 * works once; a second call throws IllegalStateException.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennelin.tmcplus.R;

public class AddTopUpFragment_ViewBinding implements Unbinder {
  private AddTopUpFragment target;

  /**
   * Kept so unbind can remove this field's editor-action and focus listeners.
   */
  private View fromCurrencyView;

  private View toCurrencyView;

  private View applyPromoCodeView;

  private View removePromoCodeView;

  private View branchCodeView;

  private View changeCurrencyView;

  /**
   * The flag layout has a click listener but no matching field on the fragment, so this is its
   * only reference.
   */
  private View currencyFlagLayoutView;

  private View continueView;

  /**
   * Utils.findRequiredView throws IllegalStateException with the quoted description when an id is
   * missing, so every listed id must exist in source.
   */
  public AddTopUpFragment_ViewBinding(final AddTopUpFragment target, View source) {
    this.target = target;

    View view;
    target.mTvMinMaxAmountHeaderText = Utils.findRequiredViewAsType(source, R.id.tv_min_max_topup_text, "field 'mTvMinMaxAmountHeaderText'", TextView.class);
    // One view is the field, the editor-action target and the focus target, so it is looked up
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.et_topup_from_currency, "field 'mEtTopUpFromCurrency', method 'onKeyboardDoneClickedForGBPToFX', and method 'onFocusChange'");
    target.mEtTopUpFromCurrency = Utils.castView(view, R.id.et_topup_from_currency, "field 'mEtTopUpFromCurrency'", EditText.class);
    fromCurrencyView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The fragment's return value decides whether the editor action is consumed.
        return target.onKeyboardDoneClickedForGBPToFX(actionId);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public final void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v, hasFocus);
      }
    });
    target.mIvTopUpToCurrencyImage = Utils.findRequiredViewAsType(source, R.id.iv_topup_to_currency_flag, "field 'mIvTopUpToCurrencyImage'", ImageView.class);
    target.mTvTopUpToCurrencyName = Utils.findRequiredViewAsType(source, R.id.tv_topup_to_currency_name, "field 'mTvTopUpToCurrencyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_topup_to_currency, "field 'mEtTopUpToCurrency', method 'onKeyboardDoneClickedForFXToGBP', and method 'onFocusChange'");
    target.mEtTopUpToCurrency = Utils.castView(view, R.id.et_topup_to_currency, "field 'mEtTopUpToCurrency'", EditText.class);
    toCurrencyView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.onKeyboardDoneClickedForFXToGBP(actionId);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public final void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v, hasFocus);
      }
    });
    target.mTvExchangeRate = Utils.findRequiredViewAsType(source, R.id.tv_exchange_rate, "field 'mTvExchangeRate'", TextView.class);
    target.mTvPromoAppliedExchangeRate = Utils.findRequiredViewAsType(source, R.id.tv_promo_applied_exchange_rate, "field 'mTvPromoAppliedExchangeRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_enter_promo_code, "field 'mTvApplyPromoCodeBtn' and method 'onAddPromoCodeBtnClicked'");
    target.mTvApplyPromoCodeBtn = Utils.castView(view, R.id.tv_enter_promo_code, "field 'mTvApplyPromoCodeBtn'", TextView.class);
    applyPromoCodeView = view;
    // DebouncingOnClickListener drops quick repeated clicks, so a fast double tap runs
    // onAddPromoCodeBtnClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onAddPromoCodeBtnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remove_promo_code, "field 'mTvRemovePromoCodeBtn' and method 'onRemovePromoCodeBtnClicked'");
    target.mTvRemovePromoCodeBtn = Utils.castView(view, R.id.tv_remove_promo_code, "field 'mTvRemovePromoCodeBtn'", TextView.class);
    removePromoCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onRemovePromoCodeBtnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enter_branch_code, "field 'mTvBranchCodeBtn' and method 'onAddBranchCodeBtnClicked'");
    target.mTvBranchCodeBtn = Utils.castView(view, R.id.tv_enter_branch_code, "field 'mTvBranchCodeBtn'", TextView.class);
    branchCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onAddBranchCodeBtnClicked(v);
      }
    });
    // This button and the flag layout below both call onChangeCurrencyBtnClicked.
    view = Utils.findRequiredView(source, R.id.btn_change_currency, "method 'onChangeCurrencyBtnClicked'");
    changeCurrencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onChangeCurrencyBtnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_topup_to_currency_flag_layout, "method 'onChangeCurrencyBtnClicked'");
    currencyFlagLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onChangeCurrencyBtnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue_to_review_order, "method 'onContinueToReviewOrderBtnClicked'");
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onContinueToReviewOrderBtnClicked(v);
      }
    });
  }

  /**
   * target is nulled first, so a second call throws before it touches any of the view fields
   * already cleared.
   */
  @Override
  public final void unbind() {
    AddTopUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any later use of them finds no view.
    target.mTvMinMaxAmountHeaderText = null;
    target.mEtTopUpFromCurrency = null;
    target.mIvTopUpToCurrencyImage = null;
    target.mTvTopUpToCurrencyName = null;
    target.mEtTopUpToCurrency = null;
    target.mTvExchangeRate = null;
    target.mTvPromoAppliedExchangeRate = null;
    target.mTvApplyPromoCodeBtn = null;
    target.mTvRemovePromoCodeBtn = null;
    target.mTvBranchCodeBtn = null;

    ((TextView) fromCurrencyView).setOnEditorActionListener(null);
    fromCurrencyView.setOnFocusChangeListener(null);
    fromCurrencyView = null;
    ((TextView) toCurrencyView).setOnEditorActionListener(null);
    toCurrencyView.setOnFocusChangeListener(null);
    toCurrencyView = null;
    applyPromoCodeView.setOnClickListener(null);
    applyPromoCodeView = null;
    removePromoCodeView.setOnClickListener(null);
    removePromoCodeView = null;
    branchCodeView.setOnClickListener(null);
    branchCodeView = null;
    changeCurrencyView.setOnClickListener(null);
    changeCurrencyView = null;
    currencyFlagLayoutView.setOnClickListener(null);
    currencyFlagLayoutView = null;
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
