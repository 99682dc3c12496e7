/*
 * Sends scanned ID data to the backend through DataManager and turns the reply into view calls.
 * lookUpIdentity first checks the network and shows a progress dialog. It runs the request on the
 * I/O scheduler and handles the reply on the main scheduler. The reply's notification id decides
 * whether the token, application id and address are written into the shared SessionData singleton,
 * and which view method follows. Stream errors go to ScanErrorHandler, which calls back into
 * showScanError. The other two actions only forward to the view, with no network work.
 */
package com.fennelin.tmcplus.fragment.applycard.idscan;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.data.local.SessionData;
import com.fennelin.tmcplus.data.network.response.ResponseStatus;
import com.fennelin.tmcplus.data.network.response.ScanIdResult;
import com.fennelin.tmcplus.fragment.base.BasePresenter;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import javax.inject.Inject;

public final class IdScanPresenterImpl <V extends IdScanContract.IdScanView> extends BasePresenter <V> implements IdScanContract.IdScanPresenter <V> {

    /**
     * All three dependencies go to BasePresenter; the view, dataManager and schedulerProvider
     * fields used below are inherited from it, not declared here.
     */
    @Inject
    IdScanPresenterImpl(DataManager dataManager,
                             SchedulerProvider schedulerProvider,
                             io.reactivex.disposables.CompositeDisposable disposables) {
        super(dataManager, schedulerProvider, disposables);
    }

    // region Implementation of IdScanPresenter

    @Override
    public final void enterIdDetailsManually() {
        view.showManualEntryScreen();
    }

    @Override
    @SuppressLint("CheckResult")
    public final void lookUpIdentity(final String scanData) {
        // Without a network the request is never built: only the no-internet message is shown, and
        // no progress dialog is opened.
        if (view.isNetworkAvailable()) {
            view.showProgressDialog();
            // DataManager builds the request object from the raw scan string. The returned
            // subscription is not kept, which is why the CheckResult lint warning is suppressed.
            dataManager.scanCustomerID(dataManager.createScanIdRequest(scanData))
                    .subscribeOn(schedulerProvider.ioScheduler())
                    .observeOn(schedulerProvider.mainScheduler())
                    .subscribe(
                            personLookupResultWrapper -> {
                                final ScanIdResult scanIdResult = personLookupResultWrapper.scanIdResult;
                                final ResponseStatus responseStatus = scanIdResult.response;
                                final int notificationId = responseStatus.notificationId;
                                String notificationMessage = responseStatus.notificationMsg;
                                // foundError stays false only for 721, 722, 723 and 725. Every
                                // other id shows a message and leaves SessionData untouched.
                                boolean foundError = false;
                                // 721, 722, 723 and 725 are handled after the session data is stored
                                switch (notificationId) {
                                    case 721:
                                    case 722:
                                    case 723:
                                    case 725:
                                        break;
                                    // These ids show the server's notificationMsg as it is,
                                    // without the empty-text fallback used by the default branch.
                                    case 701:
                                    case 702:
                                    case 703:
                                    case 704:
                                    case 707:
                                    case 708:
                                    case 709:
                                    case 724:
                                        foundError = true;
                                        if (view != null) {
                                            view.showMessage(notificationMessage);
                                        }
                                        break;
                                    // Unlisted ids fall back to the general error string when the
                                    // server sent no text. For example, id 999 with an empty
                                    // notificationMsg shows str_error_general_message.
                                    default:
                                        foundError = true;
                                        if (view != null) {
                                            if (!TextUtils.isEmpty(notificationMessage)) {
                                                view.showMessage(notificationMessage);
                                            } else {
                                                view.showMessageResId(R.string.str_error_general_message);
                                            }
                                        }
                                        break;
                                }
                                if (!foundError) {
                                    // Token and application id are written for all four accepted
                                    // ids, including 722, 723 and 725. They are written before the
                                    // view null check, so they are stored even when no view is
                                    // attached.
                                    final SessionData sessionData = SessionData.getInstance();
                                    sessionData.sessionToken             = responseStatus.token;
                                    sessionData.applicationId         = scanIdResult.data.applicationId;
                                    if (view != null) {
                                        switch (notificationId) {
                                            case 721:
                                                sessionData.currentAddress = scanIdResult.data.addressFull;
                                                // When finished is true, the scan returned full
                                                // details: personEntryId is cleared and the details
                                                // go to the confirmation dialog. Otherwise the entry
                                                // id is kept, and the server message is shown with
                                                // override set to true.
                                                if (scanIdResult.data.finished) {
                                                    sessionData.personEntryId   = null;
                                                    final String customerFirstName = scanIdResult.data.firstName;
                                                    final String customerLastName = scanIdResult.data.lastName;
                                                    final String customerDOB = scanIdResult.data.birthDate;
                                                    final String customerIdDocumentNumber = scanIdResult.data.documentNumber;
                                                    final String customerIdDocumentType;
                                                    // Maps the server's document type label to a short
                                                    // code. Any other label gives null, and that null is
                                                    // passed to the view as it is.
                                                    switch (scanIdResult.data.documentType) {
                                                        case "Driving License":
                                                            customerIdDocumentType = "DRV";
                                                            break;
                                                        case "National Identification Card":
                                                            customerIdDocumentType = "ID";
                                                            break;
                                                        case "Passport":
                                                            customerIdDocumentType = "PSP";
                                                            break;
                                                        default:
                                                            customerIdDocumentType = null;
                                                            break;
                                                    }
                                                    final String customerIdDocumentExpiry = scanIdResult.data.expiryDate;
                                                    view.showConfirmDetails(customerFirstName, customerLastName,
                                                            customerDOB, customerIdDocumentType,
                                                            customerIdDocumentNumber, customerIdDocumentExpiry);
                                                    // Returning here skips the completion handler's
                                                    // hideProgressDialog.
                                                    return;
                                                } else {
                                                    sessionData.personEntryId   = scanIdResult.data.personEntryId;
                                                    view.onIdLookupResult(true, notificationMessage);
                                                }
                                                break;
                                            // These ids keep the session values stored above, but
                                            // show the server text through showErrorMessage
                                            // instead of a lookup result.
                                            case 722:
                                            case 723:
                                            case 725:
                                                view.showErrorMessage(notificationMessage);
                                                return;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            },
                            new ScanErrorHandler(this),
                            () -> {
                                if (view != null) {
                                    view.hideProgressDialog();
                                }
                            }
                    );
        } else {
            view.showMessageResId(R.string.str_error_no_internet);
        }
    }

    /**
     * Package-private so that ScanErrorHandler, in the same package, can reach it. It hides the
     * progress dialog before showing the general error message.
     */
    final void showScanError() {
        if (view != null) {
            view.hideProgressDialog();
            view.showMessageResId(R.string.str_error_general_message);
        }
    }

    /**
     * Launching the scanner is left to the view: with override false, ReadyWithIDFragment goes
     * back through its CancelListener.
     */
    @Override
    public final void launchScanner() {
        view.onIdLookupResult(false, "");
    }
    // endregion
}
