/*
 * Receives the outcome of a currency-rates request through the RequestManager.ApiListener
 * callbacks. onResult parses the reply text into a CurrencyRatesResponse. A ResponseCode of 200
 * stores its data in SessionHolder and tells the CurrencyConverterFragment, found by its tag, to
 * enable its views and load the rates. Any other code, or a reply that fails to parse, shows an
 * error dialog instead.
 */
package com.fennelin.tmcplus.auth;

import android.support.v4.app.FragmentActivity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fennelin.tmcplus.network.RequestManager;
import com.fennelin.tmcplus.data.model.ResponseData;
import com.fennelin.tmcplus.data.model.response.CurrencyRatesResponse;
import com.fennelin.tmcplus.dialog.ErrorHandler;
import com.fennelin.tmcplus.fragment.CurrencyConverterFragment;
import com.fennelin.tmcplus.util2.SessionHolder;
import com.fennelin.tmcplus.util.AppHelper;

import org.json.JSONException;

public class CardPaymentCallback implements RequestManager.ApiListener {
    private static final String TAG = "a";
    /**
     * Set once in the constructor; onCancelled posts its runnable only when this is not null.
     */
    FragmentActivity activity;

    public CardPaymentCallback(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows an ErrorHandler dialog under the fixed code 997 with the given text, which is empty
     * when the reply could not be parsed.
     */
    private void showError(String msg) {
        ErrorHandler.showError(this.activity, 997, msg);
        AppHelper.showProgressOnUiThread(this.activity);
    }

    @Override
    public final void onCancelled() {
        if (this.activity != null) {
            this.activity.runOnUiThread(new DismissNoticeRunnable(this));
        }
    }

    @Override
    public final void onRequestStarted(FragmentActivity activity) {
        AppHelper.showProgressOnUiThread(activity);
    }

    @Override
    public final void onFailure(Exception e, Object result) {
        String message = (String) result;
        new StringBuilder("Exception ").append(e.getMessage()).append("\nmessage: ").append(message);
        AppHelper.showProgressOnUiThread(this.activity);
        SessionHolder.getInstance();
        // The fragment's views are disabled only when cached rates and an activity are both
        // present; with no cached rates the converter is left as it is.
        if (SessionHolder.getRatesData() != null && this.activity != null) {
            CurrencyConverterFragment fragment = (CurrencyConverterFragment) this.activity.getSupportFragmentManager()
                    .findFragmentByTag(CurrencyConverterFragment.TAG);
            if (fragment != null) {
                fragment.setViewsEnabled(false);
            }
        }
    }

    @Override
    public final void onResult(Object result) {
        String response = (String) result;
        new StringBuilder().append(TAG).append(" onResult").append(response);
        AppHelper.hideProgressOnUiThread(this.activity);
        CurrencyRatesResponse ratesResponse;
        try {
            // A JSONException here leaves ratesResponse null, which sends the method to showError
            // with an empty message.
            ratesResponse = new CurrencyRatesResponse(response);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            ratesResponse = null;
        }
        String msg;
        if (ratesResponse != null) {
            CurrencyRatesResponse.CurrencyRatesResult ratesResult = ratesResponse.getResult();
            AppHelper.hideProgressOnUiThread(this.activity);
            // Only a ResponseCode of 200 counts as success; for example 400 or 500 skips the
            // caching and goes to the NotificationMsg error below.
            if (ratesResult.getResponse().optInt("ResponseCode") == 200) {
                ResponseData data = ratesResult.getData();
                SessionHolder.getInstance();
                // The rates are cached even when no converter fragment is attached, so the data is
                // kept for later.
                SessionHolder.setRatesData(data);
                CurrencyConverterFragment fragment = (CurrencyConverterFragment) this.activity.getSupportFragmentManager()
                        .findFragmentByTag(CurrencyConverterFragment.TAG);
                if (fragment != null) {
                    fragment.setViewsEnabled(true);
                    fragment.loadRates();
                }
                return;
            }
            // A non-200 reply shows the server's NotificationMsg text, with an empty string as the
            // default.
            msg = ratesResult.getResponse().optString("NotificationMsg", "");
        } else {
            msg = "";
        }
        showError(msg);
    }
}
