/*
 * Models the eKYC check reply: a ResponseStatus, then Data with the application ID and a nested
 * EkycCheck holding the check time, reference ID and status.
 */
package com.fennelin.tmcplus.data.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class EkycResult {

    @SerializedName("Response")
    @Expose
    public ResponseStatus response;

    @SerializedName("Data")
    @Expose
    public EkycData data;

    public final class EkycData {

        @SerializedName("ApplicationID")
        @Expose
        public String applicationId;

        @SerializedName("eKYCResult")
        @Expose
        public EkycCheck ekycResult;

        public final class EkycCheck {

            /**
             * Kept as the raw string from the reply, and no date parsing happens here.
             */
            @SerializedName("eKYCCheckDateTime")
            @Expose
            public String checkDateTime;

            @SerializedName("eKYCReferenceId")
            @Expose
            public String referenceId;

            @SerializedName("eKYCStatus")
            @Expose
            public String status;
        }
    }
}
