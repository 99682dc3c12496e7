/*
 * 3D Secure check body: the inherited Data header plus Params with an application ID, card number
 * and expiry, amount and rate type.
 */
package com.fennelin.tmcplus.data.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parameters required for calling ThreeDSecureCheck API.
 *
 */
public final class ThreeDSecureCheckRequest extends BaseRequest {
    @Expose
    @SerializedName("Params")
    public ThreeDSecureParams params = new ThreeDSecureParams();

    public final class ThreeDSecureParams {
        @Expose
        @SerializedName("ApplicationID")
        public String applicationId;

        /**
         * Card number and expiry are Strings under the same keys as ConfirmOrderRequest's
         * CardPayment, and AmountGBP and RateType match its Summary keys.
         */
        @Expose
        @SerializedName("FundCrdPAN")
        public String fundCrdPan;

        @Expose
        @SerializedName("ExpiryMon")
        public String expiryMon;

        @Expose
        @SerializedName("ExpiryYr")
        public String expiryYr;

        @Expose
        @SerializedName("AmountGBP")
        public String amountGbp;

        @Expose
        @SerializedName("RateType")
        public String rateType;
    }
}
