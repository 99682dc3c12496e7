/*
 * Quote request body: the inherited Data header plus Params carrying currency, amount, promo code,
 * product and customer details for the GetQuotes call.
 */
package com.fennelin.tmcplus.data.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parameters required for calling GetQuotes API.
 *
 */
public final class PricingQuotesRequest extends BaseRequest {
    @Expose
    @SerializedName("Params")
    public PricingQuotesParams params = new PricingQuotesParams();

    public final class PricingQuotesParams {
        @Expose
        @SerializedName("ApplicationID")
        public String applicationId;

        @Expose
        @SerializedName("RequestSource")
        public String requestSource;

        @Expose
        @SerializedName("CurrencyCode")
        public String currencyCode;

        /**
         * A String, so the amount is sent exactly as the caller formats it.
         */
        @Expose
        @SerializedName("Amount")
        public String amount;

        @Expose
        @SerializedName("PromoCode")
        public String promoCode;

        /**
         * A primitive boolean, so it is false unless set and is always present in the JSON, unlike
         * the String fields, which Gson's default settings drop when null.
         */
        @Expose
        @SerializedName("IsFXAmountRequest")
        public boolean isFxAmountRequest;

        @Expose
        @SerializedName("ProductType")
        public String productType;

        @Expose
        @SerializedName("CCTID")
        public String cctId;

        @Expose
        @SerializedName("CustomerType")
        public String customerType;

        @Expose
        @SerializedName("BaseCurrency")
        public String baseCurrency;
    }
}
