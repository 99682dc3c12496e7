/*
 * Validates a hand-entered address field by field and, if all fields pass, builds an Address for
 * the view. It can also prefill the form from the data manager's current or previous address.
 */
package com.fennelin.tmcplus.fragment.applycard.address;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.data.network.response.Address;
import com.fennelin.tmcplus.fragment.base.BasePresenter;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public final class ManualAddressPresenterImpl<V extends ManualAddressContract.ManualAddressView>
    extends BasePresenter<V>
    implements ManualAddressContract.ManualAddressPresenter<V> {

  @Inject
  ManualAddressPresenterImpl(
      DataManager dataManager,
      SchedulerProvider schedulerProvider,
      CompositeDisposable disposablesProvider) {
    super(dataManager, schedulerProvider, disposablesProvider);
  }

  /**
   * Checks stop at the first failure, in the order house number, street, city, postcode, so one
   * error shows at a time; e.g. a blank street and city report only the street. A null field
   * reached by the checks throws NullPointerException.
   */
  @Override public void saveAddress(String houseNumberOrName, String streetName, String city, String postcode) {
    //Check form fields
    if (houseNumberOrName.trim().isEmpty()) {
      view.showHouseNumberError();

      return;
    }

    if (streetName.trim().isEmpty()) {
        view.showStreetError();

        return;
    }

    if (city.trim().isEmpty()) {
        view.showCityError();

        return;
    }

    if (postcode.trim().isEmpty()) {
        view.showPostcodeError();

        return;
    }

    // A trimmed length under five fails, so "AB1" is too short but "AB12C" passes.
    if (postcode.trim().length() < 5) {
        view.showPostcodeTooShort();

        return;
    }


    //Hide Progress
    view.hideProgress();

    //Save address
    Address address = new Address();
    // The values are stored untrimmed; trimming is used only for the checks.
    address.addressLine1 = houseNumberOrName;
    address.addressLine2 = streetName;
    address.city = city;
    address.postCode = postcode;

    //Show saved address
    view.showAddress(address);
  }

  @Override public void loadSavedAddress(boolean isHomeAddress) {
    //Load saved address
    Address address = isHomeAddress
        ? dataManager.getCurrentAddress()
        : dataManager.getPreviousAddress();

    // With no stored address, the form is left unchanged.
    if (address != null) {
        //Fill address fields
        view.fillAddressFields(
                address.addressLine1,
                address.addressLine2,
                address.city,
                address.postCode);
    }
  }

}
