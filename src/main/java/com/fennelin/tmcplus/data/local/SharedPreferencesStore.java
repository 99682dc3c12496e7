package com.fennelin.tmcplus.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import javax.inject.Inject;

public final class SharedPreferencesStore implements PreferencesStore {

    private final SharedPreferences preferences;

    @Inject
    /* package */   SharedPreferencesStore(final Context context) {

        // Uses the app-wide default preferences file, so the keys below share it with any other
        // default-preferences user.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }


    /**
     * Stores a flag to indicate if the user has accepted the terms of use.
     */
    @Override
    public void setUserAgreement(final boolean flag) {
        String value = Boolean.toString(flag);
        // Stored as a string, not a boolean, so the reader must use getString, or it throws a
        // ClassCastException.
        preferences.edit().putString("Grapple.key.USER_AGREEMENT", value).apply();
    }

    /**
     * Reads a flag to indicate if the user has accepted the terms of use.
     */
    @Override
    public boolean isUserAgreement() {
        // A missing key reads as "false"; any value other than "true" (case ignored) also gives
        // false.
        String value = preferences.getString("Grapple.key.USER_AGREEMENT", "false");
        return Boolean.parseBoolean(value);
    }

    /**
     * Store a flag to indicate if this app has presented a system
     * notification permission request to the user.
     */
    @Override
    public void setNotificationPermissionShown(final boolean flag) {
        // Stored as a real boolean, unlike the agreement flag, and it must be read with
        // getBoolean.
        preferences.edit().putBoolean("IsNotificationPermissionShown", flag).apply();
    }

    /**
     * Read a flag to indicate if this app has presented a system
     * notification permission request to the user.
     */
    @Override
    public boolean isNotificationPermissionShown() {
        return preferences.getBoolean("IsNotificationPermissionShown", false);
    }
}
