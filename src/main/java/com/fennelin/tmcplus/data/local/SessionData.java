package com.fennelin.tmcplus.data.local;

import android.os.Bundle;

import com.fennelin.tmcplus.data.network.request.BaseRequest;
import com.fennelin.tmcplus.data.network.request.RequestHeader;
import com.fennelin.tmcplus.data.network.response.Address;
import com.fennelin.tmcplus.data.network.response.Currency;
import com.fennelin.tmcplus.util.DeviceInfo;

import java.util.List;

/**
 * This data map provides access to the user data, as well as data that can be
 * reused across the app session.
 * <p>
 * Usage notes:
 * Set the properties directly to store data in the session.
 *
 */
public final class SessionData {

    /**
     * Lazily created and not synchronized, so two threads calling getInstance at once may each
     * create an instance.
     */
    public static SessionData instance = null;

    // site data
    public List<Currency> currencies;

    // user data
    public String firstName;
    public boolean saveCard;
    public String title;
    public String lastName;
    public String dateOfBirth;
    public Address currentAddress;
    public Address previousAddress;
    public String idType;
    public String idNumber;
    public String email;
    public String mobile;
    public String phoneNumber;
    public boolean phoneMarketingDisabled;
    public boolean smsMarketingDisabled;
    public boolean assistanceAlertsDisabled;
    public boolean emailDisabled;
    public boolean postMarketingDisabled;
    public boolean paymentDeclined;
    public boolean analyticsEnabled;
    public String threeDSecureEnrolled;
    public String ekycStatus;
    public String ekycReferenceId;
    public String ekycPerformedDate;
    public String minTopUpAmount;
    public Bundle extras;
    public long sessionStartMillis;

    // sale data
    public String promoCode;
    public String orderNumber;
    public String amountGbp;
    public String rateType;
    public String currencyCode;
    public String branchCode;
    public String personEntryId;
    public String paRes;
    public String threeDSecureRequestId;
    public String paymentCardNumber;
    public String expiryDate;
    public String embossedName;
    public String cvv;

    // connectivity data
    public String sessionToken;
    public String applicationId;
    public String appVersion;
    public String platform;


    /**
     * Singleton pattern instance accessor.
     */
    public static SessionData getInstance() {
        // Created on first access; every later caller shares this one mutable instance.
        if (instance == null) {
            instance = new SessionData();
        }
        return instance;
    }

    // prevent instantiation
    private SessionData() {
    }


    /**
     * Apply request header data.
     */
    /* package */ void applyCommonHeaders(final BaseRequest request) {
        // Writes into the request's existing header object, so the request must create its data
        // field before this is called.
        RequestHeader header = request.data;

        // identification
        header.appUserAgent = System.getProperty("http.agent");
        header.ipAddress = DeviceInfo.getLocalIpAddress();
        header.udid = DeviceInfo.getUdid();
        // Every request built through this helper carries API version 3.0.
        header.appVersion = "3.0";


        // this app
        header.apiKey = "YOUR_APP_KEY";
        header.token = sessionToken;

        // The header's latitude and longitude slots carry the app version and platform strings
        // here, not coordinates.
        header.lat = appVersion;
        header.longitude = platform;
    }

}
