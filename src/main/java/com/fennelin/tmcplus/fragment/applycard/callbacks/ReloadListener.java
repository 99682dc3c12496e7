/*
 * Tells the implementer that a payment was declined.
 */
package com.fennelin.tmcplus.fragment.applycard.callbacks;

public interface ReloadListener {
    void onPaymentDeclined();
}
