/*
 * Runs the eKYC check. submitDetails copies the customer's fields into the shared SessionData,
 * builds the request from that session, and sends it on the IO scheduler with results on the main
 * scheduler. The response's notification code decides what follows. For 741 and 742, the token,
 * application id and check details are stored in SessionData, and the message and code go to the
 * view. Other codes show a message. A stream error goes to ProgressErrorConsumer, which calls
 * showGeneralError.
 */
package com.fennelin.tmcplus.fragment.applycard.ekyc;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.data.local.SessionData;
import com.fennelin.tmcplus.data.network.response.EkycResult;
import com.fennelin.tmcplus.data.network.response.ResponseStatus;
import com.fennelin.tmcplus.fragment.base.BasePresenter;
import com.fennelin.tmcplus.util.CardNumberUtils;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import javax.inject.Inject;

public final class KYCVerificationProgressPresenter<V extends KYCVerificationProgressContract.ProgressView>
        extends BasePresenter<V> implements KYCVerificationProgressContract.ProgressPresenter<V> {

    @Inject
    KYCVerificationProgressPresenter(DataManager dataManager,
                                     SchedulerProvider schedulerProvider,
                                     io.reactivex.disposables.CompositeDisposable rxSchedulerProvider) {
        super(dataManager, schedulerProvider, rxSchedulerProvider);
    }

    @SuppressLint("CheckResult")
    @Override
    public void submitDetails(String title,
                              String firstName,
                              String lastName,
                              String dob,
                              String documentType,
                              String documentId,
                              String mobile,
                              String phoneNumber,
                              String email) {
        // The session is filled before the request because the request body is built from the
        // session by createEkycRequest.
        SessionData sessionData = SessionData.getInstance();
        sessionData.title = title;
        sessionData.firstName = firstName;
        sessionData.lastName = lastName;
        sessionData.dateOfBirth = dob;
        // A document type of exactly ID is stored as PSP; any other value is stored unchanged.
        if (documentType.equals("ID")) {
            sessionData.idType = "PSP";
        } else {
            sessionData.idType = documentType;
        }
        sessionData.idNumber = documentId;
        sessionData.email = email;
        sessionData.mobile = mobile;
        sessionData.phoneNumber = phoneNumber;

        // Every use of view in the callbacks below is checked for null, because the answer arrives
        // later on the main scheduler.
        dataManager.performEKYCCheck(dataManager.createEkycRequest())
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe(response -> {
                    EkycResult result = response.ekycResult;

                    ResponseStatus status = result.response;
                    int statusCode = status.notificationId;

                    String statusDesc = status.notificationMsg;

                    // hasError starts as true, so every code except 741 and 742 skips the session
                    // update and showResult.
                    boolean hasError = true;
                    switch (statusCode) {
                        case 741:
                        case 742:
                            hasError = false;
                            break;

                        // For these listed codes the response's own message is shown as it is,
                        // even when it is empty.
                        case 701:
                        case 702:
                        case 703:
                        case 704:
                        case 706:
                        case 707:
                            if (view != null) {
                                view.showMessage(statusDesc);
                            }
                            break;

                        // Unlisted codes fall back to the general error text only when the message
                        // is null or empty. For example, code 999 with message "Busy" shows
                        // "Busy".
                        default:
                            if (view != null) {
                                if (TextUtils.isEmpty(statusDesc)) {
                                    view.showMessageResId(R.string.str_error_general_message);
                                } else {
                                    view.showMessage(statusDesc);
                                }
                            }
                            break;
                    }

                    if (!hasError) {
                        SessionData sessionData1 = SessionData.getInstance();
                        // The token comes from the status block, while the application id and
                        // check details come from the data block.
                        sessionData1.sessionToken = status.token;

                        EkycResult.EkycData data = result.data;

                        sessionData1.applicationId = data.applicationId;

                        EkycResult.EkycData.EkycCheck ekycCheck = data.ekycResult;
                        String ekycCheckMsg = ekycCheck.status;

                        String checkDate = ekycCheck.checkDateTime;
                        String referenceId = ekycCheck.referenceId;

                        // The check time is turned into an ISO date before it is stored.
                        checkDate = CardNumberUtils.dateTimeToIsoDate(checkDate);

                        // Stored after conversion, so ekycPerformedDate holds the value returned
                        // by dateTimeToIsoDate rather than the raw checkDateTime.
                        sessionData1.ekycPerformedDate = checkDate;
                        sessionData1.ekycReferenceId = referenceId;
                        sessionData1.ekycStatus = ekycCheckMsg;

                        // showResult is called last, after every session field has been written.
                        if (view != null) {
                            view.showResult(statusDesc, statusCode);
                        }
                    }
                }, new ProgressErrorConsumer(this));
    }

    /**
     * Called by ProgressErrorConsumer when the request stream fails. It shows the general error
     * text only if a view is attached.
     */
    void showGeneralError() {
        if (view != null) {
            view.showMessageResId(R.string.str_error_general_message);
        }
    }
}
