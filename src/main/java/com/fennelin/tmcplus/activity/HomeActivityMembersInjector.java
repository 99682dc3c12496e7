package com.fennelin.tmcplus.activity;

import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

/**
 * Fills HomeActivity's injected field for the activity component.
 */
public final class HomeActivityMembersInjector {

    private HomeActivityMembersInjector() {
    }

    public static void injectMember(HomeActivity instance, FingerprintManagerCompat fingerprintManager) {
        instance.fingerprintManager = fingerprintManager;
    }
}
