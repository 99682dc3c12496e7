/*
 * Reads and writes two boolean flags, user agreement and notification-permission shown, each as a
 * setter and getter pair.
 */
package com.fennelin.tmcplus.data.local;

public interface PreferencesStore {

    void setUserAgreement(boolean flag);
    boolean isUserAgreement();

    void setNotificationPermissionShown(boolean flag);
    boolean isNotificationPermissionShown();
}
