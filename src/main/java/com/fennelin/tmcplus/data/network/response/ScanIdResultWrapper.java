/*
 * Outer JSON object holding the scan reply under the key ScanIDResult, spelled with a capital ID.
 */
package com.fennelin.tmcplus.data.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ScanIdResultWrapper {

    @SerializedName("ScanIDResult")
    @Expose
    public ScanIdResult scanIdResult;
}
