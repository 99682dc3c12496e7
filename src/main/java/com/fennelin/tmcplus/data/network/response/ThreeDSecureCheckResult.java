/*
 * Models the 3-D Secure check reply: a ResponseStatus and Data with the application ID, the
 * enrolment value as a string, ACS URL, Pareq, request ID and order number.
 */
package com.fennelin.tmcplus.data.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ThreeDSecureCheckResult {

    @SerializedName("Response")
    @Expose
    public ResponseStatus response;

    @SerializedName("Data")
    @Expose
    public ThreeDSecureData data;

    public final class ThreeDSecureData {

        @SerializedName("ApplicationID")
        @Expose
        public String applicationId;

        @SerializedName("Enrolled")
        @Expose
        public String enrolled;

        @SerializedName("ACSUrl")
        @Expose
        public String acsUrl;

        @SerializedName("Pareq")
        @Expose
        public String pareq;

        /**
         * This JSON key starts in lower case, unlike the other keys in this object, so the
         * SerializedName must keep that exact spelling.
         */
        @SerializedName("threeDSecureRequestID")
        @Expose
        public String threeDSecureRequestId;

        @SerializedName("OrderNumber")
        @Expose
        public String orderNumber;
    }
}
