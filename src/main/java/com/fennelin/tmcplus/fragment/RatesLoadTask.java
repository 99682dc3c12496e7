/*
 * Run on the UI thread from CurrencyConverterFragment: sends the currency rates request, keeps the
 * returned task in the fragment's pendingRequests, then calls loadRates at once rather than from
 * the callback, so the views show the session's rates as they stand then.
 */
package com.fennelin.tmcplus.fragment;

import com.fennelin.tmcplus.ServiceUrls;
import com.fennelin.tmcplus.TmcPlusApplication;
import com.fennelin.tmcplus.network.RequestBuilder;
import com.fennelin.tmcplus.auth.CardPaymentCallback;

final class RatesLoadTask implements Runnable {
    private final CurrencyConverterFragment owner;

    RatesLoadTask(CurrencyConverterFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
        CurrencyConverterFragment f = owner;
        f.pendingRequests.add(TmcPlusApplication.getInstance().appManager.sendRequest(f.getActivity(), ServiceUrls.getInstance().getCurrencyRatesUrl(), RequestBuilder.buildRequest().toString(), new CardPaymentCallback(f.getActivity())));
        f.loadRates();
    }
}
