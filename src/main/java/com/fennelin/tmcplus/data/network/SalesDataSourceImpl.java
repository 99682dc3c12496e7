/*
 * Implements the sales data source by passing each request straight to the injected TMCSalesApi
 * and returning its Observable untouched, with no scheduling, retry, caching or error mapping
 * added here. The api field is set by field injection after the empty constructor runs, as
 * SalesDataSourceImpl_Factory.get does; on an instance made any other way, every method throws
 * NullPointerException until api is assigned.
 */
package com.fennelin.tmcplus.data.network;

import com.fennelin.tmcplus.data.network.request.AddressLookupRequest;
import com.fennelin.tmcplus.data.network.request.AppInitRequest;
import com.fennelin.tmcplus.data.network.request.ConfirmOrderRequest;
import com.fennelin.tmcplus.data.network.request.EkycRequest;
import com.fennelin.tmcplus.data.network.request.PricingQuotesRequest;
import com.fennelin.tmcplus.data.network.request.ScanIdRequest;
import com.fennelin.tmcplus.data.network.request.ThreeDSecureCheckRequest;
import com.fennelin.tmcplus.data.network.response.AddressLookUpResultWrapper;
import com.fennelin.tmcplus.data.network.response.AppInitResultWrapper;
import com.fennelin.tmcplus.data.network.response.ConfirmOrderResultWrapper;
import com.fennelin.tmcplus.data.network.response.EkycResultWrapper;
import com.fennelin.tmcplus.data.network.response.GetQuotesResultWrapper;
import com.fennelin.tmcplus.data.network.response.ScanIdResultWrapper;
import com.fennelin.tmcplus.data.network.response.ThreeDSecureCheckResultWrapper;

import io.reactivex.Observable;

import javax.inject.Inject;

public final class SalesDataSourceImpl implements SalesDataSource {

    /**
     * Package-private rather than private so the members injector in this package can assign it
     * directly; it is null between construction and injection.
     */
    @Inject
    TMCSalesApi api;

    /**
     * Simple constructor to allow Dagger to manage the object graph.
     */
    @Inject
    SalesDataSourceImpl() {
    }

    /**
     * Callers must choose subscribe and observe schedulers and handle onError themselves, since
     * nothing is applied on the way through.
     */
    @Override
    public Observable<AddressLookUpResultWrapper> findAddress(final AddressLookupRequest request) {
        return api.findAddress(request);
    }

    @Override
    public Observable<AppInitResultWrapper> initializeApp(final AppInitRequest request) {
        return api.initializeApp(request);
    }

    @Override
    public Observable<ConfirmOrderResultWrapper> confirmOrder(final ConfirmOrderRequest request) {
        return api.confirmOrder(request);
    }

    @Override
    public Observable<EkycResultWrapper> performEKYCCheck(final EkycRequest request) {
        return api.performEKYCCheck(request);
    }

    @Override
    public Observable<GetQuotesResultWrapper> getPricingQuotes(final PricingQuotesRequest request) {
        return api.getPricingQuotes(request);
    }

    @Override
    public Observable<ScanIdResultWrapper> scanCustomerID(ScanIdRequest request) {
        return api.scanCustomerID(request);
    }

    /**
     * Same pass-through as the other methods; the URL path used for this call is fixed only in
     * TMCSalesApi.
     */
    @Override
    public Observable<ThreeDSecureCheckResultWrapper> call3DSecureCheck(ThreeDSecureCheckRequest request) {
        return api.call3DSecureCheck(request);
    }
}
