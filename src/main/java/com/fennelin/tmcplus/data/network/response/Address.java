/*
 * Holds one postal address that Gson fills from four JSON keys and that Android can pass between
 * components through a Parcel. writeToParcel writes the four fields as one string array, and
 * CREATOR rebuilds the object through the private constructor, which reads that array back.
 */
package com.fennelin.tmcplus.data.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Address implements Parcelable {

    @SerializedName("AddressLine1")
    @Expose
    public String addressLine1;

    @SerializedName("AddressLine2")
    @Expose
    public String addressLine2;

    @SerializedName("City")
    @Expose
    public String city;

    @SerializedName("PostCode")
    @Expose
    public String postCode;

    public Address() { }

    @Override
    public final int describeContents() { return 0; }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The order here must match the indexes read in the private constructor, or the fields
        // come back swapped.
        out.writeStringArray(new String[] { addressLine1, addressLine2, city, postCode });
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel in) { return new Address(in); }

        @Override
        public final Object[] newArray(int size) { return new Address[size]; }
    };

    private Address(Parcel in) {
        // Length four matches the array written by writeToParcel, since readStringArray expects
        // the same length.
        String[] data = new String[4];
        in.readStringArray(data);
        this.addressLine1 = data[0];
        this.addressLine2 = data[1];
        this.city = data[2];
        this.postCode = data[3];
    }
}
