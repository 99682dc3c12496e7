/*
 * Models the order confirmation reply: a ResponseStatus plus Data carrying the application ID and
 * a primitive OrderStatus flag that stays false when the key is absent.
 */
package com.fennelin.tmcplus.data.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ConfirmOrderResult {

    @SerializedName("Response")
    @Expose
    public ResponseStatus response;

    @SerializedName("Data")
    @Expose
    public ConfirmOrderData data;

    public final class ConfirmOrderData {

        @SerializedName("ApplicationID")
        @Expose
        public String applicationId;

        @SerializedName("OrderStatus")
        @Expose
        public boolean orderStatus;
    }
}
