/*
 * Declares two groups of operations: builders that return request objects for the remote calls,
 * and readers of values held for the current session. Builders with arguments take the
 * user-supplied inputs. The no-argument builders take everything from session state, which
 * RequestFactoryImpl reads from the SessionData singleton, so that state must be filled before
 * they are called.
 */
package com.fennelin.tmcplus.data.local;

import android.os.Bundle;

import com.fennelin.tmcplus.data.network.request.AddressLookupRequest;
import com.fennelin.tmcplus.data.network.request.AppInitRequest;
import com.fennelin.tmcplus.data.network.request.ConfirmOrderRequest;
import com.fennelin.tmcplus.data.network.request.EkycRequest;
import com.fennelin.tmcplus.data.network.request.PricingQuotesRequest;
import com.fennelin.tmcplus.data.network.request.ScanIdRequest;
import com.fennelin.tmcplus.data.network.request.ThreeDSecureCheckRequest;
import com.fennelin.tmcplus.data.network.response.Address;
import com.fennelin.tmcplus.data.network.response.Currency;

import java.util.List;

/**
 * Abstract factory defining method signatures for retrieving values from SessionData,
 * and assembling network request objects..
 *
 */
public interface RequestFactory {

    // request creation commands...
    AddressLookupRequest createAddressLookupRequest(String buildingNameOrNumber, String postCode);
    AppInitRequest createAppInitRequest(double latitude, double longitude);
    PricingQuotesRequest createPricingQuotesRequest(String currencyCode, String amount,
                                           boolean isFxAmountRequest, String promoCode);
    ScanIdRequest createScanIdRequest(String image);

    EkycRequest createEkycRequest();
    ThreeDSecureCheckRequest createThreeDSecureCheckRequest();
    /**
     * In RequestFactoryImpl, phone and mobile fall back to each other when one is empty, so mobile
     * "" and phone "0123" sends "0123" for both.
     */
    ConfirmOrderRequest createConfirmOrderRequest();

    // session data...
    List<Currency> getCurrencies();

    Address getCurrentAddress();
    Address getPreviousAddress();
    String getFirstName();
    String getPaymentCardNumber();
    boolean isSaveCardRequested();
    String getFormattedAddress();
    String getMinTopUpAmount();
    boolean isPaymentDeclined();
    Bundle getExtras();
    /**
     * Whole seconds, truncated.
     */
    long getSessionAgeSeconds();
}
