/*
 * Outer JSON object whose only key, AddressLookUpResult, holds the lookup reply that Gson maps
 * into AddressLookUpResult.
 */
package com.fennelin.tmcplus.data.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AddressLookUpResultWrapper {

    @SerializedName("AddressLookUpResult")
    @Expose
    public AddressLookUpResult addressLookUpResult;
}
