/*
 * Pairs the payment-guide screen with its presenter: the presenter receives the two button choices
 * and answers by telling the view which screen to open.
 */
package com.fennelin.tmcplus.fragment.applycard.payment;

import com.fennelin.tmcplus.fragment.base.MvpPresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;

public interface PaymentGuideContract {

  interface PaymentGuidePresenter<V extends PaymentGuideView> extends MvpPresenter<V> {

    void onEnterCardDetails();

    void onScanCard();
  }

  interface PaymentGuideView extends MvpView {

    void openCardDetails();

    void openCardScan();
  }
}
