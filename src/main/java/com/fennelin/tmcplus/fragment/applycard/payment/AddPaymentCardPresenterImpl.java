/*
 * Drives the card-entry screen. On attach it shows the form and the delivery address, formats
 * picked months and years as MM/YY, and offers a validity range from now to ten years ahead.
 * Submitted details pass checks in a fixed order: empty number, Luhn checksum, name, expiry, CVV
 * presence, then CVV length. The first failing check calls its error method on the view and stops.
 * When all pass, the details go into the SessionData singleton and DataManager's declined flag
 * picks the next screen. The remember-card flag is written to the same singleton on its own.
 */
package com.fennelin.tmcplus.fragment.applycard.payment;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.data.local.SessionData;
import com.fennelin.tmcplus.fragment.base.BasePresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import java.util.Calendar;

import javax.inject.Inject;

/**
 * BasePresenter is used raw here, so each use of view below is cast to AddPaymentCardView.
 */
public final class AddPaymentCardPresenterImpl<V extends AddPaymentCardContract.AddPaymentCardView> extends BasePresenter implements AddPaymentCardContract.AddPaymentCardPresenter {

    @Inject
    AddPaymentCardPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable disposables) {
        super(dataManager, schedulerProvider, disposables);
    }

    @Override
    public final void onStartDateSelected(int t, long l) {
        // Both bounds are taken at call time, so each pick gets a fresh range.
        long nowLong = Calendar.getInstance().getTimeInMillis();
        Calendar tenYearsFuture = Calendar.getInstance();
        // Adding to the year field keeps the month and day; Calendar pins 29 February to 28 when
        // the target year has none.
        tenYearsFuture.add(Calendar.YEAR, +10);
        long cardExpiryLong = tenYearsFuture.getTimeInMillis();
        ((AddPaymentCardContract.AddPaymentCardView) view).showValidityDates(t, nowLong, cardExpiryLong, l);
    }

    @Override
    public final void attachView(MvpView instance) {
        // The form is shown and filled with the delivery address right after the view attaches,
        // so the view must be ready to display at that point.
        super.attachView((V)((AddPaymentCardContract.AddPaymentCardView) instance));
        ((AddPaymentCardContract.AddPaymentCardView) view).showCardForm();
        ((AddPaymentCardContract.AddPaymentCardView) view).showDeliveryAddress(dataManager.getFormattedAddress());
    }

    @Override
    public final void onExpiryDateChanged(String whichDate, int month, int year) {
        String expiryDateStringFormatted = "";
        // If either part is 0, the view receives an empty string instead of a partial date.
        if (month != 0 && year != 0){
            String monthString ;
            // Single-digit months are zero-padded: 3 becomes "03", while 11 stays "11".
            if(month < 10) {
                monthString = "0" + month;
            }else {
                monthString = Integer.toString(month);
            }
            // For 2031 substring(2) yields "31", giving "03/31" with month 3.
            String yearString = Integer.toString(year).substring(2); // last two digits of a four-digit year
            expiryDateStringFormatted = monthString + "/" + yearString;
        }
        ((AddPaymentCardContract.AddPaymentCardView) view).showExpiryDate(whichDate, expiryDateStringFormatted);
    }

    @Override
    public final void onSubmitCardDetails(String userNumber, String userName, String expiryDate, String userCvv) {
        // Removing spaces lets grouped input such as "4111 1111 1111 1111" be checked as one digit
        // run.
        String cardNumberString = userNumber.replace(" ", "");
        if (cardNumberString.trim().isEmpty()) {
            ((AddPaymentCardContract.AddPaymentCardView) view).showEmptyCardNumberError();
        } else {

            //Luhn algorithm validation for credit cards
            String reversedCardNumber = new StringBuffer(cardNumberString).reverse().toString();
            int sum1 = 0;
            int sum2 = 0;
            int digit;

            for (int i=0; i<reversedCardNumber.length(); i++){
                // Index 0 is the rightmost, check digit. Character.digit returns -1 for a
                // non-digit, and that value goes into the sums unchanged.
                digit = Character.digit(reversedCardNumber.charAt(i), 10);
                if(i%2 == 0){
                    sum1 += digit;
                } else {
                    // Every second digit from the right is doubled. For 5 to 9 the double is 10 to
                    // 18, and subtracting 9 equals adding its two digits: 7 gives 14, then 5.
                    sum2 += 2 * digit;
                    if(digit >= 5) sum2 -= 9;
                }
            }

            // Worked example for 79927398713: the undoubled positions give 42 and the doubled ones
            // 28, so the total is 70, which leaves 0 modulo 10 and passes.
            if ((sum1+sum2)%10 != 0){
                ((AddPaymentCardContract.AddPaymentCardView) view).showInvalidCardNumberError();
            } else {

                // These checks run only once the number is valid, and only the first failure is
                // reported.
                if (userName.trim().isEmpty()) {
                    ((AddPaymentCardContract.AddPaymentCardView) view).showNameError();
                } else if (expiryDate.trim().isEmpty()) {
                    ((AddPaymentCardContract.AddPaymentCardView) view).showExpiryError();
                } else if (userCvv.trim().isEmpty()) {
                    ((AddPaymentCardContract.AddPaymentCardView) view).showCvvError();
                } else if (userCvv.trim().length() < 3) {
                    ((AddPaymentCardContract.AddPaymentCardView) view).showCvvLengthError();
                } else {
                    ((AddPaymentCardContract.AddPaymentCardView) view).hideProgress();
                    //card details saved to the session data
                    SessionData sessionDataInstance = SessionData.getInstance();
                    // The card number is stored in the paymentCardNumber field.
                    sessionDataInstance.paymentCardNumber  = cardNumberString;
                    // Name, expiry and CVV are stored exactly as entered, untrimmed, while the
                    // number is stored with spaces removed.
                    sessionDataInstance.embossedName = userName;
                    sessionDataInstance.expiryDate = expiryDate;
                    sessionDataInstance.cvv = userCvv;
                    // The declined flag from DataManager chooses between the confirmation screen
                    // and the next step once the details are saved.
                    if (dataManager.isPaymentDeclined()){
                        ((AddPaymentCardContract.AddPaymentCardView) view).showConfirmation();
                    } else {
                        ((AddPaymentCardContract.AddPaymentCardView) view).showNextStep();
                    }
                }
            }
        }
    }

    @Override
    public final void setRememberCard(boolean savedCard) {
        // Written straight to the singleton, independent of whether a submission has passed
        // validation.
        SessionData.getInstance().saveCard = savedCard;
    }
}
