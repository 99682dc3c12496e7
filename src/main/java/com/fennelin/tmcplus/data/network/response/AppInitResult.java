/*
 * Models the app initialisation reply: a ResponseStatus under Response and, under Data, the
 * application ID with the list of supported Currency entries.
 */
package com.fennelin.tmcplus.data.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AppInitResult {

    @SerializedName("Response")
    @Expose
    public ResponseStatus response;

    @SerializedName("Data")
    @Expose
    public AppInitData data;

    public final class AppInitData {

        @SerializedName("ApplicationID")
        @Expose
        public String applicationId;

        @SerializedName("Currencies")
        @Expose
        public List<Currency> currencies;
    }
}
