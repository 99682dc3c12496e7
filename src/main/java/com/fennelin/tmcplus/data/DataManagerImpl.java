/*
 * Combines three injected collaborators behind one DataManager: request building and session reads
 * go to the RequestFactory, network calls to the SalesDataSource, and stored flags to the
 * PreferencesStore, with each method passing its arguments and result through unchanged. A caller
 * usually builds a request with a create method and hands it to the matching remote method, for
 * example createAddressLookupRequest then findAddress. Nothing is kept here beyond the three
 * references, which must be injected before any method is called.
 */
package com.fennelin.tmcplus.data;

import android.os.Bundle;

import com.fennelin.tmcplus.data.local.PreferencesStore;
import com.fennelin.tmcplus.data.local.RequestFactory;
import com.fennelin.tmcplus.data.network.SalesDataSource;
import com.fennelin.tmcplus.data.network.request.AddressLookupRequest;
import com.fennelin.tmcplus.data.network.request.AppInitRequest;
import com.fennelin.tmcplus.data.network.request.ConfirmOrderRequest;
import com.fennelin.tmcplus.data.network.request.EkycRequest;
import com.fennelin.tmcplus.data.network.request.PricingQuotesRequest;
import com.fennelin.tmcplus.data.network.request.ScanIdRequest;
import com.fennelin.tmcplus.data.network.request.ThreeDSecureCheckRequest;
import com.fennelin.tmcplus.data.network.response.AddressLookUpResultWrapper;
import com.fennelin.tmcplus.data.network.response.Address;
import com.fennelin.tmcplus.data.network.response.AppInitResultWrapper;
import com.fennelin.tmcplus.data.network.response.ConfirmOrderResultWrapper;
import com.fennelin.tmcplus.data.network.response.Currency;
import com.fennelin.tmcplus.data.network.response.EkycResultWrapper;
import com.fennelin.tmcplus.data.network.response.GetQuotesResultWrapper;
import com.fennelin.tmcplus.data.network.response.ScanIdResultWrapper;
import com.fennelin.tmcplus.data.network.response.ThreeDSecureCheckResultWrapper;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

/**
 * Data Manager delegating to the request factory, the preferences store
 * and the remote data source.
 *
 */

public final class DataManagerImpl implements DataManager {

    /**
     * Set by field injection after construction, through DataManagerImplMembersInjector or
     * DataManagerImplFactory. These fields stay package-private so those classes in this package
     * can assign them. Each stays null until then, so a call made before injection throws
     * NullPointerException.
     */
    @Inject
    RequestFactory requestFactory;
    @Inject
    PreferencesStore preferencesStore;
    @Inject
    SalesDataSource apiService;

    /**
     * DataManagerImplFactory.get calls this empty constructor and then fills the three fields, so
     * an instance made with new alone has none of its collaborators.
     */
    @Inject
    /* package */   DataManagerImpl() {
        // left empty
    }

    /*--------------------------------------------------------------------------
     * Request creation operations...
    --------------------------------------------------------------------------*/
    @Override
    public AddressLookupRequest createAddressLookupRequest(final String building, final String postcode) {
        return requestFactory.createAddressLookupRequest(building, postcode);
    }

    @Override
    public AppInitRequest createAppInitRequest(double lat, double lon) {
        // Coordinates pass through as doubles; RequestFactoryImpl turns them into strings with
        // Double.toString, so 51.5 becomes "51.5".
        return requestFactory.createAppInitRequest(lat, lon);
    }

    @Override
    public PricingQuotesRequest createPricingQuotesRequest(String currency, String amount,
                                                  boolean sending, String promoNo) {
        // Arguments keep their positions, so the boolean named sending here lands in the factory's
        // isFxAmountRequest parameter and promoNo lands in promoCode.
        return requestFactory.createPricingQuotesRequest(currency, amount, sending, promoNo);
    }

    @Override
    public ScanIdRequest createScanIdRequest(String image) {
        return requestFactory.createScanIdRequest(image);
    }

    /*--------------------------------------------------------------------------
     * Communication with remote service...
    --------------------------------------------------------------------------*/
    @Override
    public Observable<AddressLookUpResultWrapper> findAddress(final AddressLookupRequest request) {
        // Returns the source's Observable as it is, with no scheduler, retry or error mapping
        // added here, so subscribers handle threading and errors; the other remote methods below
        // do the same.
        return apiService.findAddress(request);
    }

    @Override
    public Observable<AppInitResultWrapper> initializeApp(AppInitRequest request) {
        return apiService.initializeApp(request);
    }

    @Override
    public Observable<ConfirmOrderResultWrapper> confirmOrder(ConfirmOrderRequest request) {
        // Takes the request built by createConfirmOrderRequest. That builder reads the session, so
        // the order's session fields must be filled before both calls.
        return apiService.confirmOrder(request);
    }

    @Override
    public Observable<EkycResultWrapper> performEKYCCheck(EkycRequest request) {
        return apiService.performEKYCCheck(request);
    }

    @Override
    public Observable<GetQuotesResultWrapper> getPricingQuotes(PricingQuotesRequest request) {
        return apiService.getPricingQuotes(request);
    }

    @Override
    public Observable<ScanIdResultWrapper> scanCustomerID(ScanIdRequest request) {
        return apiService.scanCustomerID(request);
    }

    @Override
    public Observable<ThreeDSecureCheckResultWrapper> call3DSecureCheck(ThreeDSecureCheckRequest request) {
        return apiService.call3DSecureCheck(request);
    }

    /*--------------------------------------------------------------------------
     * Simple accessors to site preferences...
    --------------------------------------------------------------------------*/
    @Override
    public void setUserAgreement(final boolean flag) {
        preferencesStore.setUserAgreement(flag);
    }

    @Override
    public boolean isUserAgreement() {
        // In SharedPreferencesStore this flag is kept as the string "true" or "false" and reads as
        // false when it was never set.
        return preferencesStore.isUserAgreement();
    }

    @Override
    public void setNotificationPermissionShown(final boolean flag) {
        preferencesStore.setNotificationPermissionShown(flag);
    }

    @Override
    public boolean isNotificationPermissionShown() {
        return preferencesStore.isNotificationPermissionShown();
    }

    /*--------------------------------------------------------------------------
     * Simple accessors to data stored in session state...
    --------------------------------------------------------------------------*/
    @Override
    public EkycRequest createEkycRequest() {
        // Takes no arguments because every field comes from session state, including both the
        // current and the previous address, so these must be set beforehand to be sent.
        return requestFactory.createEkycRequest();
    }

    @Override
    public ThreeDSecureCheckRequest createThreeDSecureCheckRequest() {
        // In RequestFactoryImpl the session expiryDate is split on "/", so "07/27" gives month
        // "07" and year "27"; a date with no slash throws while the request is built.
        return requestFactory.createThreeDSecureCheckRequest();
    }

    @Override
    public ConfirmOrderRequest createConfirmOrderRequest() {
        // Needs a full set of session fields (mobile, phone, current address, 3-D Secure enrolment, expiry date) or
        // the factory throws.
        return requestFactory.createConfirmOrderRequest();
    }

    @Override
    public List<Currency> getCurrencies() {
        return requestFactory.getCurrencies();
    }

    @Override
    public Address getCurrentAddress() {
        return requestFactory.getCurrentAddress();
    }

    @Override
    public Address getPreviousAddress() {
        return requestFactory.getPreviousAddress();
    }

    @Override
    public String getFirstName() {
        return requestFactory.getFirstName();
    }

    @Override
    public String getPaymentCardNumber() {
        return requestFactory.getPaymentCardNumber();
    }

    @Override
    public boolean isSaveCardRequested() {
        return requestFactory.isSaveCardRequested();
    }

    @Override
    public String getFormattedAddress() {
        // Formats the session's current address, not the previous one.
        return requestFactory.getFormattedAddress();
    }

    @Override
    public String getMinTopUpAmount() {
        return requestFactory.getMinTopUpAmount();
    }

    @Override
    public boolean isPaymentDeclined() {
        return requestFactory.isPaymentDeclined();
    }

    @Override
    public Bundle getExtras() {
        return requestFactory.getExtras();
    }

    @Override
    public long getSessionAgeSeconds() {
        // In RequestFactoryImpl this is the milliseconds elapsed since sessionStartMillis divided
        // by 1000 with truncation, so 90,500 ms gives 90.
        return requestFactory.getSessionAgeSeconds();
    }






}
