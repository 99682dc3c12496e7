/*
 * Outer JSON object whose single key ConfirmOrderResult carries the confirmation reply mapped by
 * Gson.
 */
package com.fennelin.tmcplus.data.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ConfirmOrderResultWrapper {

    @SerializedName("ConfirmOrderResult")
    @Expose
    public ConfirmOrderResult confirmOrderResult;
}
