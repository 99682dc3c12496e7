/*
 * Reads and writes app-wide flags and the passcode in a private SharedPreferences file named by
 * APP_INFO_STORE. Every method is static and opens that file from the given Context on each call,
 * so all callers share the stored values across screens and launches. setPasscodeChecked waits for
 * its write and reports whether it succeeded, while the other setters return as soon as the write
 * is queued. Getters fall back to a default when a key has never been written.
 */
package com.fennelin.tmcplus.util2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/***
 *   Provides App relevant info to be stored in application preference
 *
 */
public final class AppInfoPrefs {

    /**
     * These strings are the names of the stored values. Renaming one leaves the existing value
     * unreadable, and its getter then returns the default.
     */
    private static final String KEY_PREF_PASSCODE_CHECKED = "grapple.Key.AppInfo.isPasscodeChecked";
    private static final String KEY_PREF_USER_Wants_TouchId = "grapple.Key.AppInfo.KEY_isUserWantTouchId";
    private static final String KEY_PREF_IS_ONE_TIME_CONFIRMATION = "grapple.Key.AppInfo.KEY_isOneTimeConfirmation";
    private static final String KEY_PREF_SECURE_PASSCODE = "grapple.Key.AppInfo.KEY_securePasscode";
    private static final String KEY_PREF_TOO_MANY_ATTEMPT = "grapple.Key.AppInfo.KEY_tooManyAttempts";
    private static final String KEY_PREF_MAX_ATTEMPT_REACHED = "grapple.Key.AppInfo.KEY_maxAttemptReached";

    private static final String APP_INFO_STORE = "AppInfo";

    /**
     * Change the secure passcode stored in Preferences.
     *
     * @param sPasscode - new passcode
     */
    public static void saveSecurePasscode(Context context, String sPasscode) {
        // apply() queues the disk write without blocking. A later getSecurePasscode call already
        // sees the new value, because the in-memory preferences are updated at once.
        SharedPreferences prefs = context.getSharedPreferences(APP_INFO_STORE,  Activity.MODE_PRIVATE);
        prefs.edit().putString(KEY_PREF_SECURE_PASSCODE, sPasscode).apply();
    }

    public static void setCardRegistered(Context context, boolean isRegistered) {
        SharedPreferences prefs = context.getSharedPreferences(APP_INFO_STORE, Activity.MODE_PRIVATE);
        // The key is written inline rather than as a constant, so it must match the literal in
        // isCardRegistered exactly.
        prefs.edit().putBoolean("grapple.Key.AppInfo.isCardRegistered", isRegistered).apply();
    }

    public static boolean isCardRegistered(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(APP_INFO_STORE, Activity.MODE_PRIVATE);
        return prefs.getBoolean("grapple.Key.AppInfo.isCardRegistered", false);
    }

    public static boolean isPasscodeChecked(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(APP_INFO_STORE, Activity.MODE_PRIVATE);
        return prefs.getBoolean(KEY_PREF_PASSCODE_CHECKED, false);
    }

    public static boolean setPasscodeChecked(Context context, boolean isPassChecked) {
        new StringBuilder("setIsPasscodeChecked").append(String.valueOf(isPassChecked));
        SharedPreferences prefs = context.getSharedPreferences(APP_INFO_STORE, Activity.MODE_PRIVATE);
        // commit() writes synchronously and returns false if the write failed, and that result is
        // passed back to the caller. The other setters use apply() and give no result.
        return prefs.edit().putBoolean(KEY_PREF_PASSCODE_CHECKED, isPassChecked).commit();
    }

    public static void setTouchIdWanted(Context context, boolean isWanted) {
        new StringBuilder("setIsUserWantTouchId").append(String.valueOf(isWanted));
        SharedPreferences prefs = context.getSharedPreferences(APP_INFO_STORE, Activity.MODE_PRIVATE);
        prefs.edit().putBoolean(KEY_PREF_USER_Wants_TouchId, isWanted).apply();
    }

    public static boolean isTouchIdWanted(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(APP_INFO_STORE, Activity.MODE_PRIVATE);
        return prefs.getBoolean(KEY_PREF_USER_Wants_TouchId, false);
    }

    public static void setOneTimeConfirmation(Context context, boolean isSet) {
        new StringBuilder("setIsUserWantTouchId").append(String.valueOf(isSet));
        SharedPreferences prefs = context.getSharedPreferences(APP_INFO_STORE, Activity.MODE_PRIVATE);
        prefs.edit().putBoolean(KEY_PREF_IS_ONE_TIME_CONFIRMATION, isSet).apply();
    }

    public static boolean isOneTimeConfirmation(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(APP_INFO_STORE, Activity.MODE_PRIVATE);
        // This defaults to true, unlike the other flags. A fresh install therefore reads as set
        // until setOneTimeConfirmation(false) has been stored.
        return prefs.getBoolean(KEY_PREF_IS_ONE_TIME_CONFIRMATION, true);
    }

    public static String getSecurePasscode(Context context) {
        // A null context returns null, which is the same value as when no passcode has been saved,
        // so callers cannot tell the two cases apart.
        if (context == null)
            return null;
        SharedPreferences prefs = context.getSharedPreferences(APP_INFO_STORE, Activity.MODE_PRIVATE);
        // Returns null until saveSecurePasscode has stored a value.
        return prefs.getString(KEY_PREF_SECURE_PASSCODE, null);
    }

    public static void setTooManyAttempts(Context context, boolean wantMoreAttempt) {
        // With a null context nothing is written, and the call returns without any signal.
        if (context == null)
            return;
        new StringBuilder("setTooManyAttempts").append(String.valueOf(wantMoreAttempt));
        SharedPreferences prefs = context.getSharedPreferences(APP_INFO_STORE, Activity.MODE_PRIVATE);
        prefs.edit().putBoolean(KEY_PREF_TOO_MANY_ATTEMPT, wantMoreAttempt).apply();
    }

    public static void setMaxAttemptReached(Context context, boolean atMax) {
        if (context == null)
            return;
        new StringBuilder("setMaxAttempt").append(String.valueOf(atMax));
        SharedPreferences prefs = context.getSharedPreferences(APP_INFO_STORE, Activity.MODE_PRIVATE);
        prefs.edit().putBoolean(KEY_PREF_MAX_ATTEMPT_REACHED, atMax).apply();
    }

    public static boolean isMaxAttemptReached(Context context) {
        // With a null context this reports false, the same as a flag that was never set.
        if (context == null)
            return false;
        SharedPreferences prefs = context.getSharedPreferences(APP_INFO_STORE, Activity.MODE_PRIVATE);
        return prefs.getBoolean(KEY_PREF_MAX_ATTEMPT_REACHED, false);
    }
}
