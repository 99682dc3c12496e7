/*
 * Address lookup body: the inherited Data header plus Params with application ID, postcode and
 * building name or number.
 */
package com.fennelin.tmcplus.data.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parameters required for calling AddressLookUp API.
 *
 */
public final class AddressLookupRequest extends BaseRequest {
    @Expose
    @SerializedName("Params")
    public AddressLookupParams params = new AddressLookupParams();

    /**
     * As a non-static inner class it needs an enclosing request to exist, which is why params is
     * created eagerly.
     */
    public final class AddressLookupParams {

        @Expose
        @SerializedName("ApplicationID")
        public String applicationId;

        @Expose
        @SerializedName("PostCode")
        public String postCode;

        @Expose
        @SerializedName("BuildingNameOrNumber")
        public String buildingNameOrNumber;
    }
}
