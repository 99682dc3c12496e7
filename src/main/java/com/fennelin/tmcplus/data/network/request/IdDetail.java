/*
 * An ID type and number, sent nested as IDDetail in the EKYC request.
 */
package com.fennelin.tmcplus.data.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class IdDetail {
    @Expose
    @SerializedName("IDType")
    public String idType;

    @Expose
    @SerializedName("IDNumber")
    public String idNumber;
}
