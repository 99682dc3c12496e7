/*
 * Presenter for the personal-details form. It turns date-field taps into picker ranges and
 * validates the submitted form field by field. It also shows or hides the previous-address section
 * from the period-of-stay checkbox, and sets the document hint and title for the chosen ID type.
 * Every result goes out through the inherited view field, cast to the details view, so a view is
 * expected to be attached before any of these methods run.
 */
package com.fennelin.tmcplus.fragment.applycard.customer;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.fragment.applycard.customer.ConfirmPersonalDetailsContract.ConfirmPersonalDetailsView;
import com.fennelin.tmcplus.fragment.base.BasePresenter;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public final class ConfirmPersonalDetailsPresenterImpl<V extends ConfirmPersonalDetailsContract.ConfirmPersonalDetailsView> extends BasePresenter<V> implements ConfirmPersonalDetailsContract.ConfirmPersonalDetailsPresenter<V> {
    @Inject
    ConfirmPersonalDetailsPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void onDateFieldSelected(int wheelPickerId, long currentTime) {
        // Two separate calendars both start at the current moment, so each bound is shifted from
        // now and not from the other bound.
        Calendar calendar = Calendar.getInstance();
        Calendar rightNow = Calendar.getInstance();
        // Ids other than the two date fields match no case, and no picker is shown.
        switch (wheelPickerId) {
            case R.id.et_customer_date_of_birth:
                // If today is day D of year Y, the range runs from D in Y-110 to D in Y-18, so the
                // offered birth dates give ages from 18 to 110.
                calendar.add(Calendar.YEAR, -110);
                long minTime = calendar.getTimeInMillis();  // min time is 110 years ago
                rightNow.add(Calendar.YEAR, -18);
                long maxTime = rightNow.getTimeInMillis();  // max time is 18 years ago
                ((ConfirmPersonalDetailsView) view).showDatePicker(wheelPickerId, minTime, maxTime, currentTime);
                break;
            case R.id.et_customer_id_document_expiry:
                // calendar was not shifted in this case, so the earliest expiry is the current
                // moment, while rightNow moves ten years ahead for the latest.
                minTime = calendar.getTimeInMillis();  // min time is today
                rightNow.add(Calendar.YEAR, 10);
                maxTime = rightNow.getTimeInMillis();  // max time is ten years in the future
                ((ConfirmPersonalDetailsView) view).showDatePickerNoFirstDay(wheelPickerId, minTime, maxTime, currentTime);
                break;
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its error and returns, so the user
     * sees one error at a time; reordering the checks changes which error appears first. Strings
     * are trimmed before the emptiness and length checks, so whitespace-only input counts as
     * empty; a null string would throw.
     */
    @Override
    public void onConfirmDetailsClicked(int titleSelection, String firstName,
                                        String lastName, String dateOfBirth,
                                        boolean isCurrentAddressEmpty, boolean isPreviousAddressEmpty,
                                        String idDocumentNumber, String expirationDate,
                                        String mobileNumber, String phoneNumber, String email) {
        // Confirm typical fields
        if (titleSelection==0) {
            ((ConfirmPersonalDetailsView) view).showTitleNotSelectedError();
            return;
        }
        if (firstName.trim().isEmpty()) {
            ((ConfirmPersonalDetailsView) view).showFirstNameEmptyError();
            return;
        }
        if (lastName.trim().isEmpty()) {
            ((ConfirmPersonalDetailsView) view).showLastNameEmptyError();
            return;
        }
        if (dateOfBirth.trim().isEmpty()) {
            ((ConfirmPersonalDetailsView) view).showDateOfBirthEmptyError();
            return;
        }
        if (isCurrentAddressEmpty) {
            ((ConfirmPersonalDetailsView) view).showCurrentAddressEmptyError();
            return;
        }
        if (isPreviousAddressEmpty) {
            ((ConfirmPersonalDetailsView) view).showPreviousAddressEmptyError();
            return;
        }
        if (idDocumentNumber.trim().isEmpty()) {
            ((ConfirmPersonalDetailsView) view).showDocumentNumberEmptyError();
            return;
        }
        // Length is measured after trimming: " 12345 " has 5 characters and fails, while "123456"
        // passes.
        if (idDocumentNumber.trim().length() < 6) {
            ((ConfirmPersonalDetailsView) view).showInvalidDocumentNumberError();
            return;
        }
        if (expirationDate.trim().isEmpty()) {
            ((ConfirmPersonalDetailsView) view).showDocumentExpiryEmptyError();
            return;
        }
        if (email.trim().isEmpty()) {
            ((ConfirmPersonalDetailsView) view).showEmailEmptyError();
            return;
        }

        // Verify if the email is acceptable.
        Pattern pattern;
        Matcher matcher;
        String EMAIL_PATTERN = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";
        pattern = Pattern.compile(EMAIL_PATTERN);
        // The untrimmed email is matched, and matches() needs the whole string to fit, so a
        // leading or trailing space fails here even though the emptiness check trimmed.
        matcher = pattern.matcher(email);

        if (!matcher.matches()) {
            ((ConfirmPersonalDetailsView) view).showInvalidEmailError();
            return;
        }

        // Verify fields for phone number or mobile number.
        if (phoneNumber.trim().isEmpty() && mobileNumber.trim().isEmpty()) {
            ((ConfirmPersonalDetailsView) view).showMobileEmptyError();
            // When both are empty only the mobile error is shown, although either number alone
            // would pass this check.
            return;
        }

        // A number that was entered needs at least 11 characters.
        if (!mobileNumber.trim().isEmpty() && mobileNumber.trim().length() < 11) {
            ((ConfirmPersonalDetailsView) view).showInvalidMobileError();
            return;
        }

        // Mobile is checked before phone, so when both are short only the mobile error shows;
        // "0123456789" (10 characters) fails, "01234567890" (11) passes.
        if (!phoneNumber.trim().isEmpty() && phoneNumber.trim().length() < 11) {
            ((ConfirmPersonalDetailsView) view).showInvalidPhoneError();
            return;
        }
        ((ConfirmPersonalDetailsView) view).hideProgress();
        ((ConfirmPersonalDetailsView) view).goToNextStep();
    }

    /**
     * Runs on each change: checked shows the previous-address lookup, unchecked hides that
     * section.
     */
    @Override
    public void onPeriodOfStayChanged(boolean isChecked) {
        if (isChecked) {
            ((ConfirmPersonalDetailsView) view).showPreviousAddressLookup();
        } else {
            ((ConfirmPersonalDetailsView) view).hidePreviousAddress();
        }
    }

    /**
     * Known codes set the matching number hint, and an unknown code leaves the hint unchanged. A
     * null selectedId throws NullPointerException, because a Java string switch calls hashCode on
     * it. The layout choice below runs whatever the code is.
     */
    @Override
    public void onIdDocumentTypeSelected(boolean isManualEntry, String selectedId) {
        switch (selectedId) {
            case "DRV":
                ((ConfirmPersonalDetailsView) view).setDocumentNumberHint(R.string.str_hint_driving_licence_number);
                break;
            case "PSP":
                ((ConfirmPersonalDetailsView) view).setDocumentNumberHint(R.string.str_hint_passport_number);
                break;
            case "ID":
                ((ConfirmPersonalDetailsView) view).setDocumentNumberHint(R.string.str_hint_eea_card_number);
                break;
        }

        // Manual entry shows the enter-details title and current-address lookup; otherwise the
        // confirm title is shown and the view is filled with the data manager's formatted address.
        if (isManualEntry) {
            ((ConfirmPersonalDetailsView) view).showEnterDetailsTitle();
            ((ConfirmPersonalDetailsView) view).showCurrentAddressLookup();
        } else {
            ((ConfirmPersonalDetailsView) view).showConfirmDetailsTitle();
            ((ConfirmPersonalDetailsView) view).fillDetails(dataManager.getFormattedAddress());
        }
    }
}
