/*
 * One quote for a product, with base and foreign amounts, fee, exchange rate, rate type and quote
 * type, all kept as the strings sent in the reply, so any arithmetic needs parsing first.
 */
package com.fennelin.tmcplus.data.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Quote {

    @SerializedName("BaseAmount")
    @Expose
    public String baseAmount;

    @SerializedName("FXAmount")
    @Expose
    public String fxAmount;

    @SerializedName("ProductFee")
    @Expose
    public String productFee;

    @SerializedName("ExchangeRate")
    @Expose
    public String exchangeRate;

    @SerializedName("RateType")
    @Expose
    public String rateType;

    @SerializedName("QuoteType")
    @Expose
    public String quoteType;
}
