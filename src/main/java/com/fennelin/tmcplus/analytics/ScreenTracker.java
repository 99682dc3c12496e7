/*
 * Records screen views through EventTracker. Each named method routes a fixed label through
 * trackCustomScreen, which sends an event titled "Screen - " plus the label, along with a map
 * holding the label under fre.screen. Unlike AppEvents, the label appears both in the event name
 * and in the data.
 */
package com.fennelin.tmcplus.analytics;

import com.analytics.tracking.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the screens the user sees to the analytics SDK.
 */
public final class ScreenTracker {

    /**
     * Private constructor; only the static methods are meant to be called.
     */
    private ScreenTracker() {
    }

    /**
     * Public, so callers can log a screen that has no dedicated method. The name becomes part of
     * the event name: for example, "Review order" yields the event "Screen - Review order".
     */
    public static void trackCustomScreen(String screenName) {
        Map<String, Object> data = new HashMap<>();
        data.put("fre.screen", screenName);
        // The label is concatenated directly. A null screenName gives the event name "Screen -
        // null" and stores null under fre.screen.
        EventTracker.trackEvent("Screen - " + screenName, data);
    }

    public static void trackAvailableCurrenciesScreen() {
        trackCustomScreen("Available currencies");
    }

    public static void trackConfirmScanDetailsScreen() {
        trackCustomScreen("Confirm scan details");
    }

    public static void trackConfirmingOrderScreen() {
        trackCustomScreen("Confirming order");
    }

    public static void trackEkycInProgressScreen() {
        trackCustomScreen("eKYC in progress");
    }

    public static void trackEkycStatusScreen() {
        trackCustomScreen("eKYC status");
    }

    /**
     * The EULA and the terms are tracked as two separate screens with distinct labels.
     */
    public static void trackEulaScreen() {
        trackCustomScreen("EULA");
    }

    public static void trackInitialLoadDetailsScreen() {
        trackCustomScreen("Initial load details");
    }

    public static void trackInitialLoadIntroScreen() {
        trackCustomScreen("Initial load intro");
    }

    public static void trackManualEntryScreen() {
        trackCustomScreen("Manual entry");
    }

    public static void trackMarketingPreferencesScreen() {
        trackCustomScreen("Marketing preferences");
    }

    public static void trackOrderNewCardIntroScreen() {
        trackCustomScreen("Order new card intro");
    }

    public static void trackPasscodeLoginScreen() {
        trackCustomScreen("Passcode login");
    }

    public static void trackPaymentCardDetailsScreen() {
        trackCustomScreen("Payment card details");
    }

    public static void trackPaymentCardScanDetailsScreen() {
        trackCustomScreen("Payment card scan details");
    }

    public static void trackPaymentIntroScreen() {
        trackCustomScreen("Payment intro");
    }

    public static void trackPaymentProcessingScreen() {
        trackCustomScreen("Payment processing");
    }

    public static void trackPhotoIdIntroScreen() {
        trackCustomScreen("Photo ID intro");
    }

    public static void trackReviewOrderScreen() {
        trackCustomScreen("Review order");
    }

    public static void trackScanIdIntroScreen() {
        trackCustomScreen("Scan ID intro");
    }

    public static void trackTermsScreen() {
        trackCustomScreen("Terms and conditions");
    }

    public static void trackThreeDSecureScreen() {
        trackCustomScreen("3-D Secure");
    }
}
