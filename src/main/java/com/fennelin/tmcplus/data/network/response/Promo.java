/*
 * Carries the promotion code attached to a quoted product, read from PromoCode.
 */
package com.fennelin.tmcplus.data.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Promo {

    @SerializedName("PromoCode")
    @Expose
    public String promoCode;
}
