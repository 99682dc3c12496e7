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

/**
 * Defines the methods exposed to get data from the sales API.
 */
public interface SalesDataSource {

    /**
     * Launch an AppInit API call to the server.
     *
     * @param request The request object to send.
     *
     * @return A reactive source emitting the response wrapper.
     */
    Observable<AppInitResultWrapper> initializeApp(AppInitRequest request);

    /**
     * Launch an AddressLookUp API call to the server.
     *
     * @param request The request object to send.
     * @return A reactive source emitting the response wrapper.
     */
    Observable<AddressLookUpResultWrapper> findAddress(AddressLookupRequest request);

    /**
     * Launch a ConfirmOrder API call to the server.
     *
     * @param request The request object to send.
     * @return A reactive source emitting the response wrapper.
     */
    Observable<ConfirmOrderResultWrapper> confirmOrder(ConfirmOrderRequest request);

    /**
     * Launch an EKYC API call to the server.
     *
     * @param request The request object to send.
     * @return A reactive source emitting the response wrapper.
     */
    Observable<EkycResultWrapper> performEKYCCheck(EkycRequest request);

    /**
     * Launch a GetQuotes API call to the server.
     *
     * @param request The request object to send.
     * @return A reactive source emitting the response wrapper.
     */
    Observable<GetQuotesResultWrapper> getPricingQuotes(PricingQuotesRequest request);

    /**
     * Launch an ScanID API call to the server.
     *
     * @param request The request object to send.
     * @return A reactive source emitting the response wrapper.
     */
    Observable<ScanIdResultWrapper> scanCustomerID(ScanIdRequest request);

    /**
     * Launch an 3DSecureCheck API call to the server.
     *
     * @param request The request object to send.
     * @return A reactive source emitting the response wrapper.
     */
    Observable<ThreeDSecureCheckResultWrapper> call3DSecureCheck(ThreeDSecureCheckRequest request);

}
