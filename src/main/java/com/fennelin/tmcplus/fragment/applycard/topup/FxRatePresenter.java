/*
 * Requests a pricing quote with fixed arguments and checks the response's status code. On success
 * it stores session details in the SessionData singleton and opens the top-up screen with the
 * first DailyRate quote it finds. The request runs on the IO scheduler and results are handled on
 * the main scheduler. Stream errors go to FxRateErrorConsumer, which calls back into
 * showFxRateError, and completion hides the progress dialog. The callbacks check the view for null
 * before each use.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.data.local.SessionData;
import com.fennelin.tmcplus.data.network.response.GetQuotesResult;
import com.fennelin.tmcplus.data.network.response.Quote;
import com.fennelin.tmcplus.data.network.response.ResponseStatus;
import com.fennelin.tmcplus.fragment.base.BasePresenter;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public final class FxRatePresenter<V extends FxRateContract.View> extends BasePresenter<V> implements FxRateContract.Presenter<V> {

  @Inject
  FxRatePresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable disposables) {
    super(dataManager, schedulerProvider, disposables);
  }

  @Override
  @SuppressLint("CheckResult")
  public void fetchRate() {
    // Without a network no request is made and no progress dialog is shown; only the no-internet
    // message appears.
    if (view.isNetworkAvailable()) {
      // showProgressDialog runs before the request; the completion or error path is expected to
      // balance it with hideProgressDialog.
      view.showProgressDialog();
      // The request arguments are literals, so every call asks for the same quote. The currency
      // literal here matches the currencyCode stored in SessionData later.
      dataManager.getPricingQuotes(dataManager.createPricingQuotesRequest("EUR", "500", false, null))
          .subscribeOn(schedulerProvider.ioScheduler())
          .observeOn(schedulerProvider.mainScheduler())
          .subscribe(response -> {
            boolean isConnectionError = false;
            GetQuotesResult result = response.getQuotesResult;
            ResponseStatus status = result.response;

            int code = status.notificationId;
            String notificationMsg = status.notificationMsg;

            // 751 is the only success code, every other code is reported as an error
            switch (code) {

              // This case leaves isConnectionError false, which is the only way to reach the
              // session and quote handling below.
              case 751:
                break;

              case 701:
              case 702:
              case 703:
              case 704:
              case 707:
              case 708:
              case 709:
              case 753:
                // These codes show the server's message as it is, even if it is empty. The default
                // branch instead falls back to a general string resource when the message is
                // empty.
                isConnectionError = true;
                if (view != null) {
                  view.showMessage(notificationMsg);
                }
                break;

              default:
                isConnectionError = true;
                if (view != null) {
                  if (!TextUtils.isEmpty(notificationMsg)) {
                    view.showMessage(notificationMsg);
                  } else {
                    view.showMessageResId(R.string.str_error_general_message);
                  }
                }
                break;
            }

            if (!isConnectionError) {
              // The token and application id are written before any quote is examined, so they are
              // saved even when no DailyRate quote is found.
              SessionData instance = SessionData.getInstance();
              instance.sessionToken = status.token;
              GetQuotesResult.GetQuotesData data = result.data;
              instance.applicationId = data.applicationId;

              GetQuotesResult.GetQuotesData.Products products = data.products;
              List<GetQuotesResult.GetQuotesData.Products.Product> productList = products.productList;

              if (null != productList && productList.size() > 0) {
                // Only the first product is read.
                GetQuotesResult.GetQuotesData.Products.Product product = productList.get(0);

                if (null != product) {
                  List<Quote> quoteList = product.quotes.quoteList;
                  if (null != quoteList && quoteList.size() > 0) {
                    for (Quote quote : quoteList) {
                      if ("DailyRate".equals(quote.rateType)) {
                        // Locale.UK fixes a dot decimal separator and two places with no grouping:
                        // "1234.5" becomes "1234.50". A null or non-numeric amount throws, and
                        // RxJava passes that exception to the error consumer.
                        String baseAmount = String.format(Locale.UK, "%.2f", Double.parseDouble(quote.baseAmount));
                        String fxAmount = String.format(Locale.UK, "%.2f", Double.parseDouble(quote.fxAmount));
                        String exchangeRate = quote.exchangeRate;

                        if (view != null) {
                          // The session fields are set only when a view is attached, just before
                          // the top-up screen opens. promoCode is reset to null here.
                          SessionData sessionData = SessionData.getInstance();
                          sessionData.amountGbp = baseAmount;
                          sessionData.currencyCode = "EUR";
                          sessionData.rateType = "DailyRate";
                          sessionData.promoCode = null;
                          view.openAddTopUp(baseAmount, fxAmount, exchangeRate);
                        }
                        // we found the quote item, exit now
                        break;
                      }
                    }
                  }
                }
              }
            }
          }, new FxRateErrorConsumer(this), () -> {
            // Completion, not onNext, hides the progress dialog, so paths that only showed a
            // status-code message also end with the dialog hidden once the stream completes.
            if (view != null) {
              view.hideProgressDialog();
            }
          });
    } else {
      view.showMessageResId(R.string.str_error_no_internet);
    }
  }

  /**
   * Called by FxRateErrorConsumer. It is package-private, so only code in this package can reach
   * it.
   */
  void showFxRateError() {
    if (view != null) {
      view.hideProgressDialog();
      view.showMessageResId(R.string.str_error_general_message);
    }
  }
}
