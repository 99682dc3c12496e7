/*
 * Presenter for the scanned-ID address that shows a non-empty address or opens the manual path,
 * and sends edit requests to the view's address container.
 */
package com.fennelin.tmcplus.fragment.applycard.address;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.fragment.base.BasePresenter;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public final class ScanIDAddressPresenterImpl<V extends ScanIDAddressContract.ScanIDAddressView>
    extends BasePresenter<V>
    implements ScanIDAddressContract.ScanIDAddressPresenter<V> {

  @Inject
  public ScanIDAddressPresenterImpl(
      DataManager dataManager,
      SchedulerProvider schedulerProvider,
      CompositeDisposable disposablesProvider) {
    super(dataManager, schedulerProvider, disposablesProvider);
  }

  @Override public void editAddress() {
    view.showAddressContainer();
  }


  @Override
  public void loadScannedAddress(String customerIdAddress) {
    // Only a zero-length string counts as missing; a string of spaces is shown as it is, and null
    // throws NullPointerException.
    if (!customerIdAddress.isEmpty()) {
        view.showScannedAddress(customerIdAddress);
    }
    else {
        view.openManualAddress();
    }
  }
}
