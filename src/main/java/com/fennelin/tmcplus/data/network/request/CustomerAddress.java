/*
 * Top-level address block for the order customer, so it can be created with plain new.
 */
package com.fennelin.tmcplus.data.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class CustomerAddress {
    @Expose
    @SerializedName("AddressLine1")
    public String addressLine1;

    @Expose
    @SerializedName("AddressLine2")
    public String addressLine2;

    @Expose
    @SerializedName("City")
    public String city;

    @Expose
    @SerializedName("PostCode")
    public String postCode;

    /**
     * A primitive, so it defaults to false and is always written, even if never set.
     */
    @Expose
    @SerializedName("Primary")
    public boolean primary;
}
