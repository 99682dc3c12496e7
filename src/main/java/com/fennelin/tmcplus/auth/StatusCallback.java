/*
 * Handles the reply to an order-status request for a TopUpFragment2 as a
 * RequestManager.ApiListener. onResult parses an OrderStatusResponse. With ResponseCode 200 and
 * data, it saves the token and maps the order status onto the fragment: Processing calls
 * addCardTransaction, PaymentDeclined and PaymentSystemError call finishTopUp, and
 * PaymentTakenTopUpPending and Success call onTopUpCompleted. A 400 shows an error dialog and
 * reports onTopUpFailed, other codes show a top-up problem toast, and a null reply shows a login
 * problem toast. Failure and cancellation clear the PasscodeFragment's views and hide progress.
 */
package com.fennelin.tmcplus.auth;

import android.support.v4.app.FragmentActivity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.network.RequestManager;
import com.fennelin.tmcplus.data.model.response.BaseResponse;
import com.fennelin.tmcplus.data.model.response.OrderStatusResponse;
import com.fennelin.tmcplus.dialog.ErrorHandler;
import com.fennelin.tmcplus.fragment.TopUpFragment2;
import com.fennelin.tmcplus.util.AppHelper;
import com.fennelin.tmcplus.util.LoadingIndicator;

import org.json.JSONException;

public class StatusCallback implements RequestManager.ApiListener {
    private static final String TAG = "ak";
    /**
     * Set once in the constructor; onResult uses it for fragment lookups and dialogs and to post
     * runnables.
     */
    FragmentActivity activity;

    public StatusCallback(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancelled() {
        if (this.activity != null) {
            this.activity.runOnUiThread(new StatusDialogResetRunnable(this));
        }
    }

    @Override
    public final void onRequestStarted(FragmentActivity callingActivity) {
        // Without a calling activity nothing happens; otherwise the spinner text is spoken and
        // input is locked if the fragment is attached.
        if (callingActivity != null) {
            AppHelper.showProgressOnUiThread(callingActivity);
            TopUpFragment2 fragment = (TopUpFragment2) callingActivity.getSupportFragmentManager()
                    .findFragmentByTag(TopUpFragment2.TAG);
            LoadingIndicator.getInstance().speak(callingActivity.getString(R.string.ACCES_spinner));
            if (fragment != null) {
                fragment.setInputEnabled(false);
            }
        }
    }

    @Override
    public final void onFailure(Exception e, Object result) {
        String message = (String) result;
        new StringBuilder("Exception ").append(e.getMessage()).append("\nmessage: ").append(message);
        if (this.activity != null) {
            this.activity.runOnUiThread(new StatusDialogHideRunnable(this));
        }
    }

    @Override
    public final void onResult(Object result) {
        String response = (String) result;
        TopUpFragment2 fragment;
        // Progress is hidden here, but unlike the top-up callbacks this method does not re-enable
        // the fragment's input.
        if (this.activity != null) {
            AppHelper.hideProgressOnUiThread(this.activity);
            fragment = (TopUpFragment2) this.activity.getSupportFragmentManager()
                    .findFragmentByTag(TopUpFragment2.TAG);
        } else {
            fragment = null;
        }
        if (response != null) {
            // A parse failure leaves this null, and the response code below then stays 0.
            OrderStatusResponse statusResponse = null;
            try {
                statusResponse = new OrderStatusResponse(response);
                new StringBuilder(" onResult\n").append(statusResponse.toString());
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            int responseCode = 0;
            try {
                if (statusResponse != null) {
                    responseCode = statusResponse.getResult().getResponse().optInt("ResponseCode");
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            // Only 200 goes on to read the data; a code of 0 after a parse failure falls through
            // to the top-up problem toast.
            if (responseCode == 200) {
                OrderStatusResponse.OrderStatusResult.OrderStatusData data = null;
                BaseResponse baseResponse;
                try {
                    data = statusResponse.getResult().getData();
                    baseResponse = statusResponse.getResult().getResponse();
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                    this.activity.runOnUiThread(new StatusTopUpErrorRunnable(this));
                    return;
                }
                if (data != null) {
                    new StringBuilder("data: ").append(data.toString());
                    AppHelper.savePreference("KEY_TOKEN", baseResponse.getToken());
                    TopUpFragment2 topUpFragment = (TopUpFragment2) this.activity.getSupportFragmentManager()
                            .findFragmentByTag(TopUpFragment2.TAG);
                    // If the fragment is not attached, the token is still saved but no status is
                    // acted on.
                    if (topUpFragment != null) {
                        String status = data.getStatus();
                        new StringBuilder("***Status ").append(status).append("***");
                        // Statuses compare case-insensitively, so "processing" or "SUCCESS" also
                        // match; a status not listed here does nothing.
                        if (status.equalsIgnoreCase("Processing")) {
                            topUpFragment.addCardTransaction();
                            return;
                        }
                        // Declined and system-error statuses both end the top-up in the same way.
                        if (status.equalsIgnoreCase("PaymentDeclined")) {
                            topUpFragment.finishTopUp();
                            return;
                        }
                        if (status.equalsIgnoreCase("PaymentSystemError")) {
                            topUpFragment.finishTopUp();
                            return;
                        }
                        // A payment taken with the top-up still pending is treated the same as
                        // Success.
                        if (status.equalsIgnoreCase("PaymentTakenTopUpPending")) {
                            topUpFragment.onTopUpCompleted();
                            return;
                        }
                        if (status.equalsIgnoreCase("Success")) {
                            topUpFragment.onTopUpCompleted();
                        }
                    }
                    return;
                }
                // A 200 reply with no data shows the server's notification message as a toast.
                String message = baseResponse.getNotificationMessage();
                this.activity.runOnUiThread(new StatusToastRunnable(this, message));
                return;
            }
            // A 400 reply shows the server's NotificationId and message in a dialog, then tells
            // the fragment's listener the top-up failed; the listener call is skipped when no
            // fragment was found.
            if (responseCode == 400) {
                try {
                    ErrorHandler.showError(this.activity,
                            statusResponse.getResult().getResponse().optInt("NotificationId"),
                            statusResponse.getResult().getResponse().getNotificationMessage());
                    if (fragment != null) {
                        fragment.listener.onTopUpFailed();
                    }
                    return;
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                    return;
                }
            }
            this.activity.runOnUiThread(new StatusTopUpErrorRunnable(this));
            return;
        }
        // A null response text posts the login problem toast, whereas the top-up callbacks show a
        // top-up problem toast in this case.
        this.activity.runOnUiThread(new StatusLoginErrorRunnable(this));
    }
}
