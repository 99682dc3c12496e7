/*
 * EKYC check body: the inherited Data header plus Params with an application ID, the person's
 * name, date of birth, two addresses, contact numbers, email and an ID detail.
 */
package com.fennelin.tmcplus.data.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fennelin.tmcplus.data.network.response.Address;

/**
 * Parameters required for calling EKYC API.
 *
 */
public final class EkycRequest extends BaseRequest {
    @Expose
    @SerializedName("Params")
    public EkycParams params = new EkycParams();

    public final class EkycParams {
        @Expose
        @SerializedName("ApplicationID")
        public String applicationId;

        @Expose
        @SerializedName("Title")
        public String title;

        @Expose
        @SerializedName("FirstName")
        public String firstName;

        @Expose
        @SerializedName("LastName")
        public String lastName;

        @Expose
        @SerializedName("DateOfBirth")
        public String dateOfBirth;

        /**
         * Both address fields take the response-package Address type, not CustomerAddress, so
         * their JSON shape is whatever that class defines.
         */
        @Expose
        @SerializedName("Address1")
        public Address address1;

        @Expose
        @SerializedName("Address2")
        public Address address2;

        @Expose
        @SerializedName("PhoneNumber")
        public String phoneNumber;

        @Expose
        @SerializedName("Mobile")
        public String mobile;

        @Expose
        @SerializedName("Email")
        public String email;

        /**
         * IdDetail is top-level and can be created with new; ConfirmOrderRequest sends the same
         * two values as flat IDType and IDNumber keys instead.
         */
        @Expose
        @SerializedName("IDDetail")
        public IdDetail idDetail;
    }
}
