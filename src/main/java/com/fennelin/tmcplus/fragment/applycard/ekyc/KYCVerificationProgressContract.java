/*
 * Defines the view and presenter pair for the eKYC in-progress screen. The view passes nine
 * customer fields to submitDetails, and the presenter answers through showResult with the response
 * message and return code.
 */
package com.fennelin.tmcplus.fragment.applycard.ekyc;

import com.fennelin.tmcplus.fragment.base.MvpPresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;

public interface KYCVerificationProgressContract {

    interface ProgressView extends MvpView {

        void showResult(String message, int returnCode);
    }

    interface ProgressPresenter<V extends ProgressView> extends MvpPresenter<V> {

        void submitDetails(String title,
                           String firstName,
                           String lastName,
                           String dob,
                           String documentType,
                           String documentId,
                           String mobile,
                           String phoneNumber, String email);
    }
}
