/*
 * Asks the implementer to show a manual address form in a container.
 */
package com.fennelin.tmcplus.fragment.applycard.callbacks;

public interface CheckListener {
    void showManualAddressForm(int containerId, boolean isForCurrentAddress);
}
