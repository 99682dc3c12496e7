/*
 * Outer JSON object holding the quote reply under the single key GetQuotesResult.
 */
package com.fennelin.tmcplus.data.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class GetQuotesResultWrapper {

    @SerializedName("GetQuotesResult")
    @Expose
    public GetQuotesResult getQuotesResult;
}
