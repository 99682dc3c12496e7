/*
 * Models the address lookup reply as Gson reads it: a ResponseStatus under Response and, under
 * Data, the application ID plus the list of Address entries found.
 */
package com.fennelin.tmcplus.data.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AddressLookUpResult {

    @SerializedName("Response")
    @Expose
    public ResponseStatus response;

    @SerializedName("Data")
    @Expose
    public AddressLookUpData data;

    public final class AddressLookUpData {

        @SerializedName("ApplicationID")
        @Expose
        public String applicationId;

        @SerializedName("AddressList")
        @Expose
        public List<Address> addressList;
    }
}
