/*
 * Defines the view and presenter pair for the eKYC result screen. The view hands the status code
 * to the presenter, which calls back into the view to show success or failure, to navigate, or to
 * warn when back is pressed.
 */
package com.fennelin.tmcplus.fragment.applycard.ekyc;

import com.fennelin.tmcplus.fragment.base.MvpPresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;

public interface KYCVerificationContract {

    interface KYCVerificationView extends MvpView {

        void showSuccess();

        void showFailure(String failureMessage);

        void navigateToPaymentGuide();

        void showCustomerName(String name);

        void navigateHome();

        void showBackWarning();
    }

    interface KYCVerificationPresenter<V extends KYCVerificationView> extends MvpPresenter<V> {

        void showResult(int status, String failureMessage);

        void onContinueClicked(int status);

        void onBackPressed(int status);
    }
}
