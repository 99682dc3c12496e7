/*
 * Presenter for the order review step. On attach it shows loading, the card's last four characters
 * and an amount from the DataManager; later calls fill in rate details and a total. submitOrder,
 * when the device is online, may log a save-card event, ends the step and clears the session's
 * payment-declined flag.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.data.local.SessionData;
import com.fennelin.tmcplus.data.network.response.Currency;
import com.fennelin.tmcplus.fragment.base.BasePresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public final class ReviewOrderPresenterImpl<V extends ReviewOrderContract.ReviewOrderView> extends BasePresenter implements ReviewOrderContract.ReviewOrderPresenter {

    @Inject
    ReviewOrderPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider,
            io.reactivex.disposables.CompositeDisposable rxSchedulerProvider) {
        super(dataManager, schedulerProvider, rxSchedulerProvider);
    }

    @Override
    public void loadOrder() {
        ((ReviewOrderContract.ReviewOrderView) view).showReview();
    }

    @Override
    public void attachView(MvpView mvpView) {
        super.attachView((V) mvpView);
        ((ReviewOrderContract.ReviewOrderView) view).showLoading();
        String cardNumber = dataManager.getPaymentCardNumber();
        // The card number needs at least four characters, or substring throws. "4111111111111111"
        // gives "1111" and a false mask flag, since only a 19-character value counts as masked.
        String lastFour = cardNumber.substring(cardNumber.length() - 4);
        ((ReviewOrderContract.ReviewOrderView) view).showCardDetails(lastFour, cardNumber.length() == 19);
        String amount = dataManager.getFormattedAddress();
        ((ReviewOrderContract.ReviewOrderView) view).showAmount(amount);
    }

    /**
     * A null commission counts as zero, while the amount must parse as a double or this throws.
     * "100" with "2.5" gives "102.50" in the default locale, and the original commission string is
     * passed on unchanged.
     */
    @Override
    public void calculateTotal(String fxAmount, String commission) {
        double fee = 0;
        if (commission != null) {
            fee = Double.parseDouble(commission);
        }
        double fxValue = Double.parseDouble(fxAmount);
        double total = fxValue + fee;
        String totalString = String.format("%.2f", total);
        ((ReviewOrderContract.ReviewOrderView) view).showTotal(totalString, commission);
    }

    @Override
    public void submitOrder() {
        if (((ReviewOrderContract.ReviewOrderView) view).isNetworkAvailable()) {
            // The event fires only when saving the card was requested, and always before
            // finishStep.
            if (dataManager.isSaveCardRequested()) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("fre.event.savecardDetails", 1);
                // analytics event for saved card details
                com.analytics.tracking.EventTracker.trackEvent("Step-7-Save card details", data);
            }

            ((ReviewOrderContract.ReviewOrderView) view).finishStep();
            // Cleared only on the online path; offline, the flag keeps its value.
            SessionData.getInstance().paymentDeclined = false;

        } else {
            ((ReviewOrderContract.ReviewOrderView) view).showMessageResId(R.string.str_error_no_internet);
        }
    }

    @Override
    public void selectCardDetails(String abbrCurrency, String fxAmount) {
        // Takes the first currency whose code matches; with no match the view gets no rate details
        // at all.
        List<Currency> currencies = dataManager.getCurrencies();
        for (Currency currency : currencies) {
            if (!abbrCurrency.equals(currency.currencyCode)) {
                continue;
            }
            String symbolCurrency = currency.currencySymbol;
            String nameCurrency = currency.currencyLongName;
            int roundNum = currency.currencyDecimals;
            ((ReviewOrderContract.ReviewOrderView) view).showRateDetails(fxAmount, symbolCurrency, nameCurrency, roundNum);
            break;
        }
    }
}
