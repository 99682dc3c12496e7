/*
 * Outer JSON object holding the eKYC reply under the key eKYCResult.
 */
package com.fennelin.tmcplus.data.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class EkycResultWrapper {

    @SerializedName("eKYCResult")
    @Expose
    public EkycResult ekycResult;
}
