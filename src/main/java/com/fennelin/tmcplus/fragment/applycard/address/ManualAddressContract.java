/*
 * Defines the view and presenter pair for entering an address by hand. The presenter checks the
 * four fields in order and reports one error, or saves the fields into an Address, or fills the
 * fields from a stored current or previous address.
 */
package com.fennelin.tmcplus.fragment.applycard.address;

import com.fennelin.tmcplus.data.network.response.Address;
import com.fennelin.tmcplus.fragment.base.MvpPresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;

public interface ManualAddressContract {

    interface ManualAddressView extends MvpView {
        void showHouseNumberError();
        void showStreetError();
        void showCityError();
        void showPostcodeError();
        void showPostcodeTooShort();
        void showAddress(Address address);
        void fillAddressFields(String houseNumber, String streetName, String city, String postcode);
    }

    interface ManualAddressPresenter<V extends ManualAddressView> extends MvpPresenter<V> {
        void saveAddress(String houseNumberOrName, String streetName, String city, String postcode);
        void loadSavedAddress(boolean isHomeAddress);
    }

}
