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
    AddressLookupRequest createAuthRequest(String buildingNameOrNumber, String postCode);
    /**
     * The coordinates become the header's latitude and longitude as text.
     */
    AppInitRequest createLocationRequest(double latitude, double longitude);
    PricingQuotesRequest createSaleRequest(String currencyCode, String amount,
                                           boolean isFxAmountRequest, String promoCode);
    ScanIdRequest createImageRequest(String image);

    /**
     * These builders take no arguments and read everything from the session singleton.
     */
    EkycRequest createProfileRequest();
    ThreeDSecureCheckRequest createSettingsRequest();
    ConfirmOrderRequest createTransactionRequest();

    // session data...
    List<Currency> getLocations();

    /**
     * The getters return the live session values, not copies, so callers can see later changes.
     */
    Address getHomeLocation();
    Address getWorkLocation();
    String getUserId();
    String getUserName();
    boolean isLoggedIn();
    String getFormattedAddress();
    String getAuthToken();
    boolean isOptedIn();
    Bundle getExtras();
    /**
     * Whole seconds since the session start time, rounded down.
     */
    long getSessionAgeSeconds();
}
