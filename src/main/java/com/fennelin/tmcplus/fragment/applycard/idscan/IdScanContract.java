/*
 * Defines the two-way contract for the ID-scan step. The presenter takes user actions and raw scan
 * data, and answers by calling back into the view with the confirmed details, a lookup result, the
 * manual-entry screen or an error text.
 */
package com.fennelin.tmcplus.fragment.applycard.idscan;

import com.fennelin.tmcplus.fragment.base.MvpPresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;

public interface IdScanContract {

    interface IdScanView extends MvpView {
        void showConfirmDetails(String customerFirstName, String customerLastName,
                                      String customerDOB, String customerIdDocumentType,
                                      String customerIdDocumentNumber, String customerIdDocumentExpiry);
        /**
         * ReadyWithIDFragment's implementation shows the message with OK and Cancel when override
         * is true, and returns to the previous step when it is false.
         */
        void onIdLookupResult(boolean override, String message);
        void showManualEntryScreen();
        void showErrorMessage(String errorMessage);
    }

    interface IdScanPresenter <V extends IdScanView> extends MvpPresenter<V> {
        void enterIdDetailsManually();
        void lookUpIdentity(String scanData);
        void launchScanner();
    }
}
