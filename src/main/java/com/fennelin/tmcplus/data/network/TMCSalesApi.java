/*
 * Declares the sales HTTP endpoints for Retrofit: each method POSTs its request object as the body
 * and yields the decoded result wrapper through an RxJava Observable. Each path is relative with
 * no leading slash, so Retrofit resolves it against the base URL's path, which must end in a slash
 * for the segment to be appended rather than to replace the last one.
 */
package com.fennelin.tmcplus.data.network;

import com.fennelin.tmcplus.data.network.request.AddressLookupRequest;
import com.fennelin.tmcplus.data.network.request.ConfirmOrderRequest;
import com.fennelin.tmcplus.data.network.request.EkycRequest;
import com.fennelin.tmcplus.data.network.request.PricingQuotesRequest;
import com.fennelin.tmcplus.data.network.request.AppInitRequest;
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

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TMCSalesApi {

    @POST("AppInit/")
    Observable<AppInitResultWrapper> initializeApp(
            @Body AppInitRequest request
    );

    @POST("AddressLookUp/")
    Observable<AddressLookUpResultWrapper> findAddress(
            @Body AddressLookupRequest request
    );

    @POST("ConfirmOrder/")
    Observable<ConfirmOrderResultWrapper> confirmOrder(
            @Body ConfirmOrderRequest request
    );

    /**
     * The path string, here 'eKYC/', alone decides the URL hit, so renaming the method or its
     * types never changes where the request goes.
     */
    @POST("eKYC/")
    Observable<EkycResultWrapper> performEKYCCheck(
            @Body EkycRequest request
    );

    @POST("GetQuotes/")
    Observable<GetQuotesResultWrapper> getPricingQuotes(
            @Body PricingQuotesRequest request
    );

    @POST("ScanID/")
    Observable<ScanIdResultWrapper> scanCustomerID(
            @Body ScanIdRequest request
    );

    /**
     * Spelled 'ThreedSecureCheck/' with a lowercase d, unlike the request class name; the
     * annotation string as written is what Retrofit sends.
     */
    @POST("ThreedSecureCheck/")
    Observable<ThreeDSecureCheckResultWrapper> call3DSecureCheck(
            @Body ThreeDSecureCheckRequest request
    );
}
