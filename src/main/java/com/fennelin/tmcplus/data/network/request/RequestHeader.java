/*
 * Header sent under Data by every BaseRequest subclass; every value, coordinates included, is a
 * String.
 */
package com.fennelin.tmcplus.data.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RequestHeader {
    @Expose
    @SerializedName("ApiKey")
    public String apiKey;

    @Expose
    @SerializedName("Token")
    public String token;

    @Expose
    @SerializedName("IPAddress")
    public String ipAddress;

    @Expose
    @SerializedName("UDID")
    public String udid;

    @Expose
    @SerializedName("Lat")
    public String lat;

    /**
     * Serialized under the key Long, which a Java field could not be named since long is a
     * keyword.
     */
    @Expose
    @SerializedName("Long")
    public String longitude;

    @Expose
    @SerializedName("AppUserAgent")
    public String appUserAgent;

    @Expose
    @SerializedName("AppVersion")
    public String appVersion;
}
