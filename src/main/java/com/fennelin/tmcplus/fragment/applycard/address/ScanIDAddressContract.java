/*
 * Defines the view and presenter pair for showing an address read from a scanned ID. It falls back
 * to a manual address form when there is no address or the user edits it.
 */
package com.fennelin.tmcplus.fragment.applycard.address;

import com.fennelin.tmcplus.fragment.base.MvpPresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;

public interface ScanIDAddressContract {

    interface ScanIDAddressView extends MvpView {
        void openManualAddress();
        void showAddressContainer();
        void showScannedAddress(String customerIdAddress);
    }

    interface ScanIDAddressPresenter<V extends ScanIDAddressView> extends MvpPresenter<V> {
        void editAddress();
        void loadScannedAddress(String customerIdAddress);
    }

}
