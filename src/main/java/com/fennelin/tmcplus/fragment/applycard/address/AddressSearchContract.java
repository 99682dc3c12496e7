/*
 * Defines the view and presenter pair for looking up addresses by house number and postcode. The
 * view has callbacks for the two postcode validation failures and for the lookup results.
 */
package com.fennelin.tmcplus.fragment.applycard.address;

import com.fennelin.tmcplus.data.network.response.Address;
import com.fennelin.tmcplus.fragment.base.MvpPresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;

import java.util.List;

public interface AddressSearchContract {

    interface AddressSearchView extends MvpView {
        void showEmptyPostcode();
        void showPostcodeTooShort();
        void showAddressResults(List<Address> listAddressList, String notificationMessage);
    }

    interface AddressSearchPresenter<V extends AddressSearchView> extends MvpPresenter<V> {
        void searchAddress(String houseNumber, String postcode);
    }

}
