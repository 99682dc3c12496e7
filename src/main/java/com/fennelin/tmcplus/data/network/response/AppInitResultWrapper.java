/*
 * Outer JSON object holding the initialisation reply under the single key AppInitResult.
 */
package com.fennelin.tmcplus.data.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AppInitResultWrapper {

    @SerializedName("AppInitResult")
    @Expose
    public AppInitResult appInitResult;
}
