/*
 * Declares the two-way contract for the card-entry screen: the presenter receives start-date
 * picks, expiry changes, the four submitted card fields and a remember-card flag, and answers only
 * by calling the view's display, navigation and per-field error methods.
 */
package com.fennelin.tmcplus.fragment.applycard.payment;

import com.fennelin.tmcplus.fragment.base.MvpPresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;

public interface AddPaymentCardContract {

    interface AddPaymentCardView extends MvpView {

        void showCardForm();

        /**
         * The presenter passes its whichDate argument back first and the formatted MM/YY text
         * second, which is empty when no month or year was picked.
         */
        void showExpiryDate(String string1, String string2);

        void showConfirmation();

        void showDeliveryAddress(String address);

        /**
         * The presenter passes t unchanged, then the current time, the same moment ten years on,
         * and l unchanged, all in epoch milliseconds.
         */
        void showValidityDates(int t, long l1, long l2, long l3);

        void showNextStep();

        void showEmptyCardNumberError();

        void showInvalidCardNumberError();

        void showNameError();

        void showExpiryError();

        void showCvvError();

        void showCvvLengthError();
    }

    interface AddPaymentCardPresenter<V extends AddPaymentCardView> extends MvpPresenter<V> {

        void onStartDateSelected(int t, long l);

        void onExpiryDateChanged(String string, int t1, int t2);

        /**
         * Arguments arrive in the order card number, name, expiry text, CVV.
         */
        void onSubmitCardDetails(String number, String string2, String string3, String string4);

        void setRememberCard(boolean b);
    }
}
