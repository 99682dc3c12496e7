/*
 * Defines the view and presenter pair for showing address results. The presenter decides between a
 * list, a single chosen address, an empty state or a message, and the view shows whichever one it
 * is told to.
 */
package com.fennelin.tmcplus.fragment.applycard.address;

import com.fennelin.tmcplus.data.network.response.Address;
import com.fennelin.tmcplus.fragment.base.MvpPresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;

import java.util.List;

public interface AddressListContract {

    interface AddressListView extends MvpView {
        void showNoResultsMessage(String message);
        void showEmptyState();
        void showAddressList(List<Address> addressList);
        /**
         * Shows the one address passed to the presenter's selectAddress.
         */
        void showAddress(Address address);
    }

    interface AddressListPresenter<V extends AddressListView> extends MvpPresenter<V> {
        void loadAddresses();
        void selectAddress(Address address);
        /**
         * An empty or null list falls back to showing notificationMessage in place of the list.
         */
        void handleAddressResults(List<Address> listAddressList, String notificationMessage);
    }
}
