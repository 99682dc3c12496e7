/*
 * Sends the confirm-order request as soon as a view attaches and routes the reply. The request
 * runs on the io scheduler and the reply is handled on the main scheduler. The notification id
 * then decides between the order complete screen, a decline dialog, a message, or storing a new
 * session token and application id in SessionData. Request failures go to
 * OrderFinalisingErrorHandler, which calls handleError. Every view call is guarded by a null check
 * on view because the reply arrives asynchronously.
 */
package com.fennelin.tmcplus.fragment.applycard.confirm;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.data.local.SessionData;
import com.fennelin.tmcplus.data.network.response.ConfirmOrderResult;
import com.fennelin.tmcplus.data.network.response.ResponseStatus;
import com.fennelin.tmcplus.fragment.base.BasePresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import javax.inject.Inject;

public final class OrderFinalisingPresenterImpl<V extends OrderFinalisingContract.OrderFinalisingView> extends BasePresenter
        implements OrderFinalisingContract.OrderFinalisingPresenter {

    @Inject
    OrderFinalisingPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable disposables) {
        super(dataManager, schedulerProvider, disposables);
    }

    /**
     * Shows the general error message only while a view is attached; otherwise the error is
     * dropped.
     */
    final void handleError() {
        if (view != null) {
            ((OrderFinalisingContract.OrderFinalisingView) view).showMessageResId(R.string.str_error_general_message);
        }
    }

    /**
     * The lint suppression covers discarding the Disposable that subscribe returns.
     */
    @SuppressLint("CheckResult")
    @Override
    public final void attachView(MvpView mvpView) {
        super.attachView((V) (OrderFinalisingContract.OrderFinalisingView) mvpView);

        dataManager
            .confirmOrder(dataManager.createConfirmOrderRequest())
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.mainScheduler())
            .subscribe(response -> {
                // showMessage starts true, so every id that is not handled otherwise ends in
                // showMessage(statusMessage); orderComplete marks the two final-result ids.
                boolean showMessage = true;
                boolean orderComplete = false;
                ConfirmOrderResult result = response.confirmOrderResult;
                ResponseStatus status = result.response;
                int statusCode = status.notificationId;
                String statusMessage = status.notificationMsg;

                switch (statusCode) {
                    // Final order result, shown on the order complete screen
                    case 771:
                    case 774:
                        showMessage = false;
                        orderComplete = true;
                        break;
                    // These ids take the shared path: for example, 703 shows statusMessage and
                    // then saves status.token and result.data.applicationId.
                    case 701:
                    case 702:
                    case 703:
                    case 704:
                    case 707:
                    case 708:
                    case 709:
                    case 773:
                        break;
                    // 772 opens the decline dialog and sets paymentDeclined, but only when a view is still
                    // attached.
                    case 772:
                        showMessage = false;
                        if (view != null) {
                            SessionData.getInstance().paymentDeclined = true;
                            ((OrderFinalisingContract.OrderFinalisingView) view).showDeclineDialog(statusMessage);
                        }
                        break;
                    // For an unknown id, a non-empty server message is shown by the check below.
                    // An empty or null message shows the general error string instead and clears
                    // showMessage, so nothing is shown twice. With no view, nothing is shown at
                    // all.
                    default:
                        if (view != null) {
                            if (TextUtils.isEmpty(statusMessage)) {
                                ((OrderFinalisingContract.OrderFinalisingView) view).showMessageResId(R.string.str_error_general_message);
                                showMessage = false;
                            }
                        }
                        break;
                }
                if (showMessage) {
                    if (view != null) {
                        ((OrderFinalisingContract.OrderFinalisingView) view).showMessage(statusMessage);
                    }
                }
                if (orderComplete) {
                    // approved stays false for 774, so a declined payment never reports success;
                    // for 771 the value comes from result.data.orderStatus.
                    boolean approved = false;
                    if (statusCode == 771) {
                        approved = result.data.orderStatus;
                    }
                    // Literal backslash-n sequences in the message become blank lines, so server
                    // text "Done\nThanks" shows as Done, an empty line, then Thanks.
                    if (view != null) {
                        ((OrderFinalisingContract.OrderFinalisingView) view).showOrderComplete(approved, statusCode,
                                statusMessage.replaceAll("\\\\n", "\n\n"));
                    }
                    // Returning here skips the SessionData update, so the final-result ids leave
                    // the stored token and application id unchanged.
                    return;
                }
                // Reached for 772 and for every id other than 771 and 774, including errors, and
                // overwrites the token and application id with the values from this reply.
                SessionData sd = SessionData.getInstance();
                sd.sessionToken = status.token;
                sd.applicationId = result.data.applicationId;
            }, new OrderFinalisingErrorHandler(this));
    }
}
