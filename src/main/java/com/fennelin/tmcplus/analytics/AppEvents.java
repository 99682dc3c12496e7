/*
 * Sends each user action to EventTracker as an event named after the action, with a one-entry map
 * from a namespaced key to a value. Click events always send the count 1, while status and error
 * events send the caller's string.
 */
package com.fennelin.tmcplus.analytics;

import com.analytics.tracking.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the user's actions and their outcomes in the card application to the analytics SDK.
 */
public final class AppEvents {

    /**
     * Private constructor; the class is used only through its static methods.
     */
    private AppEvents() {
    }

    /**
     * A new map is built on each call and holds exactly one entry, so each event carries a single
     * property.
     */
    private static void track(String action, String key, Object value) {
        Map<String, Object> data = new HashMap<>();
        data.put(key, value);
        EventTracker.trackEvent(action, data);
    }

    public static void trackEditAddressClick() {
        track("Edit Address Clicks", "fre.event.editAddressClicks", 1);
    }

    public static void trackEditButtonClicked() {
        track("Edit Button Clicks", "fre.event.editButtonClicks", 1);
    }

    public static void trackEkycStatus(String value) {
        track("eKYC Status", "fre.event.ekycStatus", value);
    }

    public static void trackFieldError(String value) {
        track("Field Error", "fre.event.fieldError", value);
    }

    public static void trackFormFieldErrors(String value) {
        track("Form Field Errors", "fre.event.formFieldErrors", value);
    }

    /**
     * The selection presenter passes "Allow" or "Deny" here.
     */
    public static void trackNotificationStatus(String value) {
        track("Notification Status", "fre.event.notificationStatus", value);
    }

    public static void trackPaymentStatus(String value) {
        track("Payment Status", "fre.event.paymentStatus", value);
    }

    public static void trackSelectedId(String value) {
        track("Selected ID", "fre.event.selectedId", value);
    }

    public static void trackTimeLapse(String value) {
        track("Time Lapse", "fre.event.timeLapse", value);
    }
}
