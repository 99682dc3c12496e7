/*
 * Outer JSON object holding the 3-D Secure check reply under the single key
 * ThreeDSecureCheckResult.
 */
package com.fennelin.tmcplus.data.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ThreeDSecureCheckResultWrapper {

    @SerializedName("ThreeDSecureCheckResult")
    @Expose
    public ThreeDSecureCheckResult threeDSecureCheckResult;
}
