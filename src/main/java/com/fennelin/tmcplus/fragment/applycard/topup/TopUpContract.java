/*
 * Declares the view and presenter contract for a top-up step. View2 receives currency, min/max,
 * exchange-rate and promo-code results, plus empty or invalid amount errors. Presenter takes the
 * entered text, a currency index and a promo code through several submit methods, saves state into
 * a Bundle, and can retry.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import android.os.Bundle;

import com.fennelin.tmcplus.fragment.base.MvpPresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;

public interface TopUpContract {

  /**
   * Extends MvpView, so any implementation can be attached to a presenter bound by this contract.
   */
  interface View2 extends MvpView {

    void onCurrencySelected(String ratesError, int mCurrentIndex, boolean isManualSelection);

    void showMinMaxAmount(String minAmount, String maxAmount);

    void applyExchangeRate(String requestedAmount, String gbpCommission, String paidAmount,
        String currenctCode, boolean isPromoCode, String promoCode);

    void onPromoCodeAccepted(String gbpAmount, String gbpCommission, String fxAmount, String fxCurrencyCode,
        String promoText, String promoAmount);

    void onPromoCodeFailed(String error);

    void fillFromArguments();

    void restoreState(Bundle savedState);

    void openCurrencyPicker();

    void openReviewOrder();

    void showGbpEmptyError();

    void showFxEmptyError();

    void showInvalidGbpError();

  }

  interface Presenter<V extends View2> extends MvpPresenter<V> {

    void submitRate(String mText, int mCurrentIndex, String promoCode);

    void saveBundle(Bundle outState);

    void showCurrency(int currencyIndex, boolean clearPromo);

    void submitWithCode(String mText, int mCurrentIndex, String promoCode);

    void submitCode(String code, int mCurrentIndex);

    void retry();

    /**
     * Unlike the other submit methods, this one takes a GBP amount and a commission already split
     * apart, and the currency as an int named currencyCode.
     */
    void submitQuote(String gbpAmount, String gbpCommission, int currencyCode, String promoCode);

    void submitRequest(String mText, int mCurrentIndex, String promoCode);

    void submitPromo(String mText, int mCurrentIndex, String promoCode);

    void setBranchCode(String code);

  }


}
