/*
 * Models the ID scan reply: a ResponseStatus and Data with the application ID, a finished flag,
 * the holder's name and birth date, document number, type and expiry, the person entry ID, and the
 * full address.
 */
package com.fennelin.tmcplus.data.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ScanIdResult {

    @SerializedName("Response")
    @Expose
    public ResponseStatus response;

    @SerializedName("Data")
    @Expose
    public ScanIdData data;

    public final class ScanIdData {

        @SerializedName("ApplicationID")
        @Expose
        public String applicationId;

        /**
         * As a primitive boolean, an absent IsFinished key reads as false.
         */
        @SerializedName("IsFinished")
        @Expose
        public boolean finished;

        @SerializedName("FirstName")
        @Expose
        public String firstName;

        @SerializedName("LastName")
        @Expose
        public String lastName;

        @SerializedName("BirthDate")
        @Expose
        public String birthDate;

        /**
         * It reuses the Parcelable Address type, so the scanned address can go into a Parcel
         * without conversion.
         */
        @SerializedName("AddressFull")
        @Expose
        public Address addressFull;

        @SerializedName("DocumentNumber")
        @Expose
        public String documentNumber;

        @SerializedName("DocumentType")
        @Expose
        public String documentType;

        @SerializedName("ExpiryDate")
        @Expose
        public String expiryDate;

        @SerializedName("PersonEntryId")
        @Expose
        public String personEntryId;
    }
}
