/*
 * Defines the view and presenter interfaces for the personal-details form. The presenter receives
 * user actions: date field taps, the confirm button, the period-of-stay checkbox and the chosen ID
 * document type. It answers only by calling back into the view, which shows a picker, a title, a
 * hint, an address section or one validation error, or moves to the next step.
 */
package com.fennelin.tmcplus.fragment.applycard.customer;

import com.fennelin.tmcplus.fragment.base.MvpPresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;

public interface ConfirmPersonalDetailsContract {
    public interface ConfirmPersonalDetailsView extends MvpView {
        void showEnterDetailsTitle();
        /**
         * Bounds and the current value are epoch milliseconds; the presenter builds the bounds
         * with Calendar.getTimeInMillis and passes currentTime through unchanged.
         */
        void showDatePicker(int wheelPickerId, long minDate, long maxDate, long currentTime);
        void showConfirmDetailsTitle();
        void setDocumentNumberHint(int resId);
        /**
         * Used for the document-expiry field, with the same argument order as showDatePicker.
         */
        void showDatePickerNoFirstDay(int wheelPickerId, long minTime, long maxTime, long currentDate);
        /**
         * Receives the address string the presenter gets from the data manager's formatted
         * address.
         */
        void fillDetails(String currentAddress1);
        void showCurrentAddressLookup();
        void showPreviousAddressLookup();
        void hidePreviousAddress();
        void showTitleNotSelectedError();
        void showFirstNameEmptyError();
        void showLastNameEmptyError();
        void showDateOfBirthEmptyError();
        void showCurrentAddressEmptyError();
        void showPreviousAddressEmptyError();
        void showDocumentNumberEmptyError();
        void showInvalidDocumentNumberError();
        void showDocumentExpiryEmptyError();
        void showEmailEmptyError();
        void showInvalidEmailError();
        void showMobileEmptyError();
        void showInvalidPhoneError();
        void showInvalidMobileError();
        void goToNextStep();
    }

    public interface ConfirmPersonalDetailsPresenter<V extends ConfirmPersonalDetailsView> extends MvpPresenter<V> {
        void onDateFieldSelected(int wheelPickerId, long currentTime);
        /**
         * Takes the raw field values; the implementation stops at the first failing check and
         * shows its error, reaching goToNextStep only when every check passes.
         */
        void onConfirmDetailsClicked(int selectedIndex, String firstName, String lastName, String dobDate, boolean isCurrentAddressEmpty, boolean isPreviousAddressEmpty, String idDocumentNumber, String idDocExpirationDate, String mobileNumber, String phoneNumber, String email);
        void onPeriodOfStayChanged(boolean isChecked);
        void onIdDocumentTypeSelected(boolean isManualEntry, String selectedId);
    }
}
