/*
 * As soon as a view attaches, the presenter requests a 3-D Secure check through the DataManager on
 * the IO scheduler and handles the reply on the main scheduler. Only a reply whose notificationId
 * is 761 updates the shared SessionData singleton and routes the view by the enrolled flag. Every
 * other id only shows a message. Stream errors go to GeneralErrorConsumer, which calls back into
 * showGeneralError.
 */
package com.fennelin.tmcplus.fragment.applycard.confirm;

import android.text.TextUtils;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.data.local.SessionData;
import com.fennelin.tmcplus.data.network.response.ResponseStatus;
import com.fennelin.tmcplus.data.network.response.ThreeDSecureCheckResult;
import com.fennelin.tmcplus.fragment.base.BasePresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import javax.inject.Inject;

/**
 * Runs the 3-D Secure check, stores its result in the session and tells the view
 * whether the card is enrolled ("Y") or not ("N").
 */
public final class OrderProcessingPresenter<V extends OrderProcessingContract.View2>
        extends BasePresenter
        implements OrderProcessingContract.Presenter {

    /**
     * Dagger builds this through OrderProcessingPresenter_Factory, and the arguments pass
     * unchanged to BasePresenter.
     */
    @Inject
    OrderProcessingPresenter(DataManager dataManager
            , SchedulerProvider apiService
            , io.reactivex.disposables.CompositeDisposable schedulerProvider) {
        super(dataManager, apiService, schedulerProvider);
    }

    /**
     * Package-private so GeneralErrorConsumer can call it. It does nothing when no view is
     * attached, since the error may arrive after the view has gone.
     */
    final void showGeneralError() {
        if (this.view != null) {
            ((OrderProcessingContract.View2) this.view).showMessageResId(R.string.str_error_general_message);
        }
    }

    @Override
    public final void attachView(MvpView view) {
        // The view is stored before the request starts, because the reply callbacks read
        // this.view.
        super.attachView((V) view);
        // A new request is built and sent on every attach, so reattaching a view repeats the
        // check.
        this.dataManager.call3DSecureCheck(this.dataManager.createThreeDSecureCheckRequest())
                .subscribeOn(this.schedulerProvider.ioScheduler())
                .observeOn(this.schedulerProvider.mainScheduler())
                .subscribe(response -> {
                    ThreeDSecureCheckResult result = response.threeDSecureCheckResult;
                    ResponseStatus responseStatus = result.response;
                    // Stays false only for 761, and that is what lets the session update below
                    // run.
                    boolean handled = false;
                    String msg = responseStatus.notificationMsg;
                    // 761 continues to the enrolment check, every other code ends here
                    switch (responseStatus.notificationId) {
                        case 701:
                        case 702:
                        case 703:
                        case 704:
                        case 707:
                        case 708:
                        case 709:
                        case 762:
                        case 763:
                            handled = true;
                            if (this.view != null) {
                                ((OrderProcessingContract.View2) this.view).showMessage(msg);
                            }
                            break;
                        // Success code: no message is shown, and control goes on to the enrolment
                        // handling.
                        case 761:
                            break;
                        // Unknown codes show the server's message, or the general error text when
                        // that message is null or empty.
                        default:
                            handled = true;
                            if (this.view != null) {
                                if (!TextUtils.isEmpty(msg)) {
                                    ((OrderProcessingContract.View2) this.view).showMessage(msg);
                                } else {
                                    ((OrderProcessingContract.View2) this.view).showMessageResId(R.string.str_error_general_message);
                                }
                            }
                            break;
                    }

                    // Session fields are written whether or not a view is attached; only the view
                    // calls below need one.
                    if (!handled) {
                        SessionData sessionData = SessionData.getInstance();
                        sessionData.sessionToken = responseStatus.token;
                        ThreeDSecureCheckResult.ThreeDSecureData threeDSecureData = result.data;
                        sessionData.applicationId = threeDSecureData.applicationId;
                        sessionData.orderNumber = threeDSecureData.orderNumber;
                        sessionData.threeDSecureRequestId = threeDSecureData.threeDSecureRequestId;
                        String enrolled = threeDSecureData.enrolled;
                        sessionData.threeDSecureEnrolled = enrolled;
                        if (this.view != null) {
                            // Only "Y" and "N" reach the view. Any other value leaves the view
                            // unchanged, although the session has already been updated.
                            switch (enrolled) {
                                // Enrolled: the view gets the ACS URL and PaReq so it can continue
                                // the 3-D Secure step.
                                case "Y":
                                    String acsUrl = threeDSecureData.acsUrl;
                                    String pareq = threeDSecureData.pareq;
                                    ((OrderProcessingContract.View2) this.view).showApproval(acsUrl, pareq);
                                    break;
                                case "N":
                                    ((OrderProcessingContract.View2) this.view).showDeclined();
                                    break;
                            }

                        }
                    }

                }, new GeneralErrorConsumer(this));

    }
}
