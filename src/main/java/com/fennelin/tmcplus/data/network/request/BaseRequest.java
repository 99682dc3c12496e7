package com.fennelin.tmcplus.data.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Common data sent with every API request.
 *
 */
public class BaseRequest {
    /**
     * The header object is pre-created, so every subclass sends a Data section even if none of its
     * fields are set.
     */
    @Expose
    @SerializedName("Data")
    public RequestHeader data = new RequestHeader();
}
