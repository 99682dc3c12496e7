/*
 * Reports a manual address request or a formatted picked address, per container.
 */
package com.fennelin.tmcplus.fragment.applycard.callbacks;

public interface PageListener {
    void onManualAddressRequested(int containerId);
    void onAddressPicked(int containerId, String formattedAddress);
}
