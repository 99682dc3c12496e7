/*
 * Reports whether notification access was allowed or denied, one method each.
 */
package com.fennelin.tmcplus.fragment.applycard.callbacks;

public interface LoadListener {

    void onNotificationAccessAllowed();

    void onNotificationAccessDenied();

}
