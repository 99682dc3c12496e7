/*
 * Validates the postcode, then looks the address up through DataManager on the IO scheduler and
 * handles the reply on the main scheduler. The reply's notification id decides whether a message
 * is shown or the result is accepted. An accepted result stores the session token and application
 * id in SessionData before the address list reaches the view. Errors go through
 * AddressSearchErrorConsumer to handleSearchError, and completion hides the progress dialog.
 */
package com.fennelin.tmcplus.fragment.applycard.address;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.data.local.SessionData;
import com.fennelin.tmcplus.data.network.response.Address;
import com.fennelin.tmcplus.data.network.response.AddressLookUpResult;
import com.fennelin.tmcplus.data.network.response.ResponseStatus;
import com.fennelin.tmcplus.fragment.base.BasePresenter;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

public final class AddressSearchPresenterImpl<V extends AddressSearchContract.AddressSearchView>
    extends BasePresenter<V>
    implements AddressSearchContract.AddressSearchPresenter<V> {

  @Inject
  AddressSearchPresenterImpl(
      DataManager dataManager,
      SchedulerProvider schedulerProvider,
      CompositeDisposable disposablesProvider) {
    super(dataManager, schedulerProvider, disposablesProvider);
  }

  @SuppressLint("CheckResult")
  @Override
  public void searchAddress(String customerAddressNumberOrName, String customerAddressPostcode) {
    // The postcode is trimmed before each check, so spaces alone count as empty; a null postcode
    // throws NullPointerException.
    if (customerAddressPostcode.trim().isEmpty()) {
      view.showEmptyPostcode();

      return;
    }

    // Runs after the empty check; e.g. " AB12 " trims to four characters and is too short, while
    // "AB1 2CD" has seven and passes.
    if (customerAddressPostcode.trim().length() < 5) {
      view.showPostcodeTooShort();

      return;
    }

    //Hide Progress
    view.hideProgress();

    // With no network, no request is built and only the no-internet message appears.
    if (view.isNetworkAvailable()) {
      view.showProgressDialog();

      // Only the postcode is validated, so an empty house number or name is sent as it is after
      // trimming; a null one throws NullPointerException here.
      dataManager.findAddress(
          dataManager.createAddressLookupRequest(
              customerAddressNumberOrName.trim(),
              customerAddressPostcode.trim()))
          .subscribeOn(schedulerProvider.ioScheduler())
          .observeOn(schedulerProvider.mainScheduler())
          .subscribe(
              rawResponse -> {
                // Stays true for every id outside the success group, so nothing is saved or shown
                // as results.
                Boolean error = true;

                AddressLookUpResult.AddressLookUpData addressSearchResult = rawResponse.addressLookUpResult.data;
                ResponseStatus responseStatus = rawResponse.addressLookUpResult.response;

                int notificationId = responseStatus.notificationId;
                String notificationMessage = responseStatus.notificationMsg;

                // Only 711, 712 and 713 succeed; e.g. 702 shows the service message and stops,
                // while an unlisted id shows that message or, if it is empty, the general error.
                switch (notificationId) {
                  //Show Notifications
                  case 701:
                  case 702:
                  case 703:
                  case 704:
                  case 707:
                  case 708:
                  case 709:
                      if (view != null) {
                          view.showMessage(notificationMessage);
                      }

                      break;

                  //No Errors
                  case 711:
                  case 712:
                  case 713:
                      error = false;

                      break;

                  default:
                      if (view != null) {
                          //Catch All Error Messages
                          if (!TextUtils.isEmpty(notificationMessage)) {
                              view.showMessage(notificationMessage);
                          }
                          else {
                              view.showMessageResId(R.string.str_error_general_message);
                          }
                      }

                      break;
              }

              // The token and application id are saved before the view gets the list, so the
              // view's handling can already read them from SessionData.
              if (!error) {
                  //Save tokens
                  SessionData sessionData = SessionData.getInstance();
                  sessionData.sessionToken = responseStatus.token;
                  sessionData.applicationId = addressSearchResult.applicationId;

                  List<Address> addressList = addressSearchResult.addressList;

                  if (view != null) {
                      //Pass results back to view
                      view.showAddressResults(addressList, notificationMessage);
                  }
              }
          },
          new AddressSearchErrorConsumer(this), () -> {
                // Runs only on normal completion; on error, handleSearchError hides the dialog
                // instead.
                if (view != null) {
                    view.hideProgressDialog();
                }
          });
    }
    else {
      view.showMessageResId(R.string.str_error_no_internet);
    }
  }

  /**
   * Package-private so AddressSearchErrorConsumer can call it; does nothing if no view is set.
   */
  void handleSearchError() {
    if (view != null) {
        view.hideProgressDialog();

        view.showMessageResId(R.string.str_error_general_message);
    }
  }
}
