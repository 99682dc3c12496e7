/*
 * Runs the top-up amount screen. On attach it shows the GBP minimum and maximum and then restores
 * or fills the form. Each submit method checks one amount field for blank text before calling
 * fetchQuote in a given mode. fetchQuote requests pricing quotes on the io scheduler; on the main
 * scheduler it turns the response code into a message, a promo failure or, for code 751, a chosen
 * quote shown on the view. The session token, the application id and, on the review-page path, the
 * chosen amount, rate type, currency and promo code are stored in the SessionData singleton.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.data.local.SessionData;
import com.fennelin.tmcplus.data.network.response.Currency;
import com.fennelin.tmcplus.data.network.response.GetQuotesResult;
import com.fennelin.tmcplus.data.network.response.Quote;
import com.fennelin.tmcplus.fragment.base.BasePresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Extends the raw BasePresenter, so view and the unchecked cast to V in attachView are loosely
 * typed, and each view call casts to TopUpContract.View2.
 */
public final class TopUpPresenter<V extends TopUpContract.View2> extends BasePresenter implements TopUpContract.Presenter {

    @Inject
    TopUpPresenter(DataManager dataManager, SchedulerProvider schedulerProvider,
                   io.reactivex.disposables.CompositeDisposable rxSchedulerProvider) {
        super(dataManager, schedulerProvider, rxSchedulerProvider);
    }

    /**
     * Hides the progress indicator and reopens the currency picker; it sends no request itself.
     */
    @Override
    public void retry() {
        ((TopUpContract.View2) view).hideProgress();
        ((TopUpContract.View2) view).openCurrencyPicker();
    }

    /**
     * currencyId indexes dataManager.getCurrencies() directly, so an out-of-range id throws; the
     * flag is handed back to the view unchanged.
     */
    @Override
    public void showCurrency(int currencyId, boolean forAmount) {
        List<Currency> currencies = dataManager.getCurrencies();
        String currencyName = currencies.get(currencyId).currencyLongName;
        int roundNum = currencies.get(currencyId).currencyDecimals;
        ((TopUpContract.View2) view).onCurrencySelected(currencyName, roundNum, forAmount);
    }

    @Override
    public void saveBundle(Bundle args) {
        // Only writes the arguments to the extras field of the SessionData singleton.
        SessionData.getInstance().extras = args;
    }

    @Override
    public void attachView(MvpView mvpView) {
        // super.attachView runs first so that view is set before the calls below use it.
        super.attachView((V) mvpView);
        for (Currency currency : dataManager.getCurrencies()) {
            // Only the first GBP entry is used; if there is none, no limits are shown and
            // minTopUpAmount keeps its previous value.
            if ("GBP".equals(currency.currencyCode)) {
                // The UK number format groups thousands with commas and drops trailing zeros, so
                // 10 becomes "10" and 2500 becomes "2,500".
                String minAmount = NumberFormat.getNumberInstance(Locale.UK).format(currency.currencyMinAmt);
                String maxAmount = NumberFormat.getNumberInstance(Locale.UK).format(currency.currencyMaxAmt);
                ((TopUpContract.View2) view).showMinMaxAmount(minAmount, maxAmount);
                SessionData.getInstance().minTopUpAmount = minAmount;
                break;
            }
        }
        // Saved extras take priority; only when there are none does the view fill itself from its
        // arguments.
        if (dataManager.getExtras() != null) {
            ((TopUpContract.View2) view).restoreState(dataManager.getExtras());
        } else {
            ((TopUpContract.View2) view).fillFromArguments();
        }
    }

    /**
     * Only stored in SessionData; no request is made.
     */
    @Override
    public void setBranchCode(String code) {
        SessionData.getInstance().branchCode = code;
    }

    /**
     * Fx-amount path: the amount must not be blank, and it is sent with forAmount true, no promo
     * code and without opening the review page.
     */
    @Override
    public void submitCode(String code, int currencyId) {
        if (validateAmount(code)) {
            fetchQuote(code, currencyId, true, null, false);
        }
    }

    /**
     * The amount is checked by validateCode, which reports blank input as the GBP error. Otherwise
     * the quote is requested with forAmount false and the promo code, without moving to review.
     */
    @Override
    public void submitWithCode(String code, int currencyId, String promoCode) {
        if (validateCode(code)) {
            fetchQuote(code, currencyId, false, promoCode, false);
        }
    }

    /**
     * The only caller of fetchQuote with reviewPage true, so only this path can open the review
     * order.
     */
    @Override
    public void submitQuote(String gbpAmount, String fxAmount, int currencyId, String promoCode) {
        boolean promoNotNull = promoCode != null;

        // A promo code selects the fx field. For example, promo "ABC" checks and sends fxAmount
        // with forAmount true, while a null promo checks and sends gbpAmount with forAmount false.
        if (promoNotNull ? validateAmount(fxAmount) : validateCode(gbpAmount)) {
            fetchQuote(promoNotNull ? fxAmount : gbpAmount, currencyId, promoNotNull, promoCode, true);
        }
    }

    /**
     * Same checks and request as submitWithCode.
     */
    @Override
    public void submitPromo(String code, int currencyId, String promoCode) {
        if (validateCode(code)) {
            fetchQuote(code, currencyId, false, promoCode, false);
        }
    }

    /**
     * Fx-amount path that also carries a promo code; forAmount is true.
     */
    @Override
    public void submitRequest(String fxAmount, int currencyId, String promoCode) {
        if (validateAmount(fxAmount)) {
            fetchQuote(fxAmount, currencyId, true, promoCode, false);
        }
    }

    /**
     * GBP-amount path with a promo code; forAmount is false.
     */
    @Override
    public void submitRate(String gbpAmount, int currencyId, String promoCode) {
        if (validateCode(gbpAmount)) {
            fetchQuote(gbpAmount, currencyId, false, promoCode, false);
        }
    }

    /**
     * Suppresses the lint warning for the Disposable returned by subscribe, which is not kept.
     */
    @SuppressLint("CheckResult")
    private void fetchQuote(String amount, int currencyId, boolean forAmount, String promoCode, boolean reviewPage) {
        ((TopUpContract.View2) view).hideProgress();
        // Offline, only the no-internet message is shown and no progress dialog appears.
        if (((TopUpContract.View2) view).isNetworkAvailable()) {
            ((TopUpContract.View2) view).showProgressDialog();
            List<Currency> currencies = dataManager.getCurrencies();
            // currencyId must be a valid index into the currency list, as in showCurrency.
            String selectedCurrency = currencies.get(currencyId).currencyCode;
            // Results are observed on mainScheduler, where the callbacks below touch the view.
            dataManager.getPricingQuotes(dataManager.createPricingQuotesRequest(selectedCurrency, amount, forAmount, promoCode))
                    .subscribeOn(schedulerProvider.ioScheduler())
                    .observeOn(schedulerProvider.mainScheduler())
                    .subscribe(responseWrapper -> {
                        int errorCode = responseWrapper.getQuotesResult.response.notificationId;
                        String errorMsg = responseWrapper.getQuotesResult.response.notificationMsg;
                        // errorAnalysis has already shown a message for every code other than 751
                        // and 752, so the switch below only ever sees those two.
                        boolean errorAnalysed = errorAnalysis(errorCode, errorMsg);
                        if (!errorAnalysed) {
                            // The token and application id are stored for both 751 and 752, before
                            // the code is examined.
                            String token = responseWrapper.getQuotesResult.response.token;
                            SessionData.getInstance().sessionToken = token;
                            GetQuotesResult.GetQuotesData quotesData = responseWrapper.getQuotesResult.data;
                            String deviceToken = quotesData.applicationId;
                            SessionData.getInstance().applicationId = deviceToken;
                            switch (errorCode) {
                                case 751:
                                    // Only the first product is used; an empty or null list leaves
                                    // the view untouched.
                                    List<GetQuotesResult.GetQuotesData.Products.Product> products = quotesData.products.productList;
                                    if (products != null && products.size() > 0) {
                                        GetQuotesResult.GetQuotesData.Products.Product product = products.get(0);
                                        if (product != null) {
                                            String storeCode = product.fxCurrency;
                                            // requestedAmount must parse as a double.
                                            double requestedAmount = Double.parseDouble(product.requestedAmount);

                                            String rateType = null;
                                            String promoCodeOut = null;
                                            List<Quote> quotes = product.quotes.quoteList;

                                            if (quotes != null && quotes.size() > 0) {
                                                // Among quotes of type RequestedQuote, a PromoRate
                                                // one wins at once and stops the loop, while a
                                                // DailyRate one is remembered and any later one
                                                // replaces it. For example, [DailyRate, PromoRate]
                                                // picks PromoRate, and two DailyRate quotes pick the
                                                // second.
                                                Quote selectedQuote = null;

                                                //first decide which set of data to use: PromoRate or DailyRate
                                                for (Quote quote : quotes) {
                                                    String quoteType = quote.quoteType;
                                                    String rateTypeTemp = quote.rateType;

                                                    if ("RequestedQuote".equals(quoteType)) {

                                                        if("DailyRate".equals(rateTypeTemp)) {
                                                            selectedQuote = quote;
                                                            rateType = rateTypeTemp;

                                                        } else if ("PromoRate".equals(rateTypeTemp)) {
                                                            selectedQuote = quote;
                                                            rateType = rateTypeTemp;
                                                            break;
                                                        }
                                                    }
                                                }

                                                // With no RequestedQuote of either rate type,
                                                // nothing is shown and the review step is skipped
                                                // too.
                                                if (selectedQuote != null) {

                                                        // All four quote fields must parse as doubles.
                                                        double baseAmount = Double.parseDouble(selectedQuote.baseAmount);
                                                        double fxAmount = Double.parseDouble(selectedQuote.fxAmount);
                                                        double productFee = Double.parseDouble(selectedQuote.productFee);
                                                        double exchangeRate = Double.parseDouble(selectedQuote.exchangeRate);

                                                        String selectedAmount;
                                                        // When the requested and base amounts differ, the
                                                        // base amount is used; for example, requested 100
                                                        // and base 99.5 give "99.50". Equal values format
                                                        // the same, so the result is the base amount to two
                                                        // decimals.
                                                        if ((requestedAmount < baseAmount) ||
                                                                (requestedAmount > baseAmount)) {
                                                            selectedAmount = String.format(Locale.UK, "%.2f", baseAmount);
                                                        } else {
                                                            selectedAmount = String.format(Locale.UK, "%.2f", requestedAmount);
                                                        }

                                                        if ("DailyRate".equals(rateType)) {
                                                            if (view != null) {
                                                                // Any fee above zero, such as 0.01, sets hasFee.
                                                                // Amounts use Locale.UK with two decimals, while the
                                                                // four-decimal rate uses the default locale.
                                                                boolean hasFee = (productFee > 0.000);
                                                                String fxAmountFormatted = String.format(Locale.UK, "%.2f", fxAmount);
                                                                String feeFormatted = String.format(Locale.UK, "%.2f", productFee);
                                                                String rateFormatted = String.format("%.4f", exchangeRate);
                                                                ((TopUpContract.View2) view).applyExchangeRate(storeCode,
                                                                        selectedAmount, fxAmountFormatted,
                                                                        rateFormatted, hasFee, feeFormatted);
                                                            }

                                                        } else if ("PromoRate".equals(rateType)) {
                                                            // product.promo must be present for a PromoRate
                                                            // quote, and this code is also what is later saved
                                                            // to SessionData.
                                                            promoCodeOut = product.promo.promoCode;

                                                            // Looks again through the quotes for the first
                                                            // RequestedQuote at DailyRate, so the promo rate can
                                                            // be shown next to it; without one,
                                                            // onPromoCodeAccepted is not called.
                                                            if (view != null) {
                                                                //iterate quotes, find the daily rate
                                                                for (Quote quote : quotes) {
                                                                    String quoteType = quote.quoteType;
                                                                    String rateTypeTemp = quote.rateType;

                                                                    if ("RequestedQuote".equals(quoteType)) {
                                                                        if ("DailyRate".equals(rateTypeTemp)) {
                                                                            double dailyRate = Double.parseDouble(quote.exchangeRate);
                                                                            String fxAmountFormatted = String.format(Locale.UK, "%.2f", fxAmount);
                                                                            ((TopUpContract.View2) view).onPromoCodeAccepted(storeCode,
                                                                                    selectedAmount, fxAmountFormatted,
                                                                                    promoCodeOut,
                                                                                    String.format("%.4f", exchangeRate),
                                                                                    String.format("%.4f", dailyRate));
                                                                            break;
                                                                        }
                                                                    }

                                                                }
                                                            }

                                                        }

                                                        // Only the review-page submission moves forward.
                                                        // Amounts below dataManager.getMinTopUpAmount() stay on
                                                        // the page with the GBP error.
                                                        if (view != null && reviewPage) {
                                                            // The stored minimum must parse as a double. The
                                                            // comparison is strict, so an amount equal to it,
                                                            // such as "10.00" against "10", passes.
                                                            if (Double.parseDouble(selectedAmount) < Double.parseDouble(dataManager.getMinTopUpAmount())) {
                                                                ((TopUpContract.View2) view).showInvalidGbpError();

                                                            } else {
                                                                // The chosen rate type, currency, GBP amount and
                                                                // promo code are saved before the review screen
                                                                // opens; the promo code is null for a DailyRate
                                                                // quote.
                                                                SessionData sessionData = SessionData.getInstance();
                                                                sessionData.rateType = rateType;
                                                                sessionData.currencyCode = storeCode;
                                                                sessionData.amountGbp = selectedAmount;
                                                                sessionData.promoCode = promoCodeOut;
                                                                ((TopUpContract.View2) view).openReviewOrder();
                                                            }
                                                        }
                                                }
                                            }
                                        }
                                    }
                                    break;

                                // Promo rejection: the server message is passed to the view as is.
                                case 752:
                                    if (view != null) {
                                        ((TopUpContract.View2) view).onPromoCodeFailed(errorMsg);
                                    }
                                    break;
                            }
                        }
                    }, new TopUpErrorConsumer(this),
                            () -> {
                                // The progress dialog is hidden only here and in onFetchFailed;
                                // the success handler never hides it.
                                if (view != null) {
                                    ((TopUpContract.View2) view).hideProgressDialog();
                                }
                            });
        } else {
            ((TopUpContract.View2) view).showMessageResId(R.string.str_error_no_internet);
        }
    }

    /**
     * Shows the general error rather than any server text, since TopUpErrorConsumer drops the
     * throwable.
     */
    void onFetchFailed() {
        if (view != null) {
            ((TopUpContract.View2) view).hideProgressDialog();
            ((TopUpContract.View2) view).showMessageResId(R.string.str_error_general_message);
        }
    }

    // Returns true when the response code is an error; 751 and 752 are handled by the caller
    private boolean errorAnalysis(int errorCode, String errorMsg) {
        switch (errorCode) {
            case 751:
            case 752:
                return false;
            // For these codes the server's message is shown as is, even when it is empty.
            case 701:
            case 702:
            case 703:
            case 704:
            case 707:
            case 708:
            case 709:
            case 753:
                if (view != null) {
                    ((TopUpContract.View2) view).showMessage(errorMsg);
                }
                return true;
            default:
                if (view != null) {
                    // Unknown codes fall back to the general error text when the server sends no
                    // message.
                    if (TextUtils.isEmpty(errorMsg)) {
                        ((TopUpContract.View2) view).showMessageResId(R.string.str_error_general_message);
                    } else {
                        ((TopUpContract.View2) view).showMessage(errorMsg);
                    }
                }
                return true;
        }
    }

    /**
     * Checks the GBP field: blank or whitespace-only text triggers showGbpEmptyError and returns
     * false, and a null value would throw.
     */
    private boolean validateCode(String gbpAmount) {
        if (gbpAmount.trim().isEmpty()) {
            ((TopUpContract.View2) view).showGbpEmptyError();
            return false;
        }
        return true;
    }

    /**
     * Same check for the fx field, reported through showFxEmptyError.
     */
    private boolean validateAmount(String fxAmount) {
        if (fxAmount.trim().isEmpty()) {
            ((TopUpContract.View2) view).showFxEmptyError();
            return false;
        }
        return true;
    }
}
