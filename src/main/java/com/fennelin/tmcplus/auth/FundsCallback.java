/*
 * Handles the first step of a card top-up for a TopUpFragment as a RequestManager.ApiListener.
 * onRequestStarted shows progress and locks the fragment's input, and onResult unlocks it and
 * parses the reply as a ThreeDsEnrollmentStep1Response. With ResponseCode 200 and data, it saves
 * the token and order number, then either opens SecurePaymentActivity for a 3-D Secure page or
 * saves the order token and asks the fragment to request the payment. A 400 shows an error dialog,
 * and other codes end the top-up. onFailure and onCancelled post FundsErrorRunnable or
 * FundsResetRunnable to the UI thread; both end the top-up and unlock input.
 */
package com.fennelin.tmcplus.auth;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.activity.SecurePaymentActivity;
import com.fennelin.tmcplus.activity.TopUpActivity;
import com.fennelin.tmcplus.network.RequestManager;
import com.fennelin.tmcplus.data.model.response.BaseResponse;
import com.fennelin.tmcplus.data.model.response.ThreeDsEnrollmentStep1Response;
import com.fennelin.tmcplus.dialog.ErrorHandler;
import com.fennelin.tmcplus.fragment.TopUpFragment;
import com.fennelin.tmcplus.util.AppHelper;
import com.fennelin.tmcplus.util.LoadingIndicator;

import org.json.JSONException;

public class FundsCallback implements RequestManager.ApiListener {
    private static final String TAG = "af";
    /**
     * Set in the constructor and read both here and by the three Funds runnables.
     */
    FragmentActivity activity;

    public FundsCallback(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancelled() {
        if (this.activity != null) {
            this.activity.runOnUiThread(new FundsResetRunnable(this));
        }
    }

    @Override
    public final void onRequestStarted(FragmentActivity callingActivity) {
        // Without a calling activity nothing happens, so the fragment's input stays as it was.
        if (callingActivity != null) {
            AppHelper.showProgressOnUiThread(callingActivity);
            TopUpFragment f = (TopUpFragment) callingActivity.getSupportFragmentManager()
                    .findFragmentByTag(TopUpFragment.TAG);
            // The spinner text goes to LoadingIndicator.speak before input is locked, and input is
            // locked only if the fragment is attached.
            LoadingIndicator.getInstance().speak(callingActivity.getString(R.string.ACCES_spinner));
            if (f != null) {
                f.setInputEnabled(false);
            }
        }
    }

    @Override
    public final void onFailure(Exception e, Object result) {
        String message = (String) result;
        new StringBuilder("Exception ").append(e.getMessage()).append("\nmessage: ").append(message);
        if (this.activity != null) {
            this.activity.runOnUiThread(new FundsErrorRunnable(this));
        }
    }

    @Override
    public final void onResult(Object result) {
        String response = (String) result;
        TopUpFragment fragment;
        // Progress is hidden and input unlocked before parsing, so when an activity is present
        // each branch below runs with the form usable again.
        if (this.activity != null) {
            AppHelper.hideProgressOnUiThread(this.activity);
            fragment = (TopUpFragment) this.activity.getSupportFragmentManager()
                    .findFragmentByTag(TopUpFragment.TAG);
            if (fragment != null) {
                fragment.setInputEnabled(true);
            }
        } else {
            fragment = null;
        }
        if (response != null) {
            // When parsing fails, this stays null, and the response code below stays 0.
            ThreeDsEnrollmentStep1Response enrollmentResponse = null;
            try {
                enrollmentResponse = new ThreeDsEnrollmentStep1Response(response);
                new StringBuilder(" \nonResult\n").append(enrollmentResponse.toString());
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            // A throw while reading the code also leaves 0, which matches neither 200 nor 400 and
            // ends in finishTopUp.
            int responseCode = 0;
            try {
                responseCode = enrollmentResponse == null ? 0 : enrollmentResponse.getResult().getResponse().optInt("ResponseCode");
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            if (responseCode == 200) {
                ThreeDsEnrollmentStep1Response.ThreeDsEnrollmentStep1Result.ThreeDsStep1Data data = null;
                BaseResponse baseResponse = null;
                try {
                    baseResponse = enrollmentResponse.getResult().getResponse();
                    data = enrollmentResponse.getResult().getData();
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                // A 200 reply without data shows the notification message as a toast instead.
                if (data != null) {
                    new StringBuilder("data: ").append(data.toString());
                    // The token and order number are saved for both branches below.
                    AppHelper.savePreference("KEY_TOKEN", baseResponse.getToken());
                    AppHelper.savePreference("KEY_ORDER_NUMBER", data.optString("OrderNumber", ""));
                    // A URL longer than one character selects the 3-D Secure page; an empty or
                    // one-character value goes on to the direct payment path.
                    if (data.getThreeDsUrl().length() > 1) {
                        this.activity.getSupportFragmentManager().findFragmentByTag(TopUpFragment.TAG);
                        // This cast requires the callback to have been built with a TopUpActivity.
                        TopUpActivity topUpActivity = (TopUpActivity) this.activity;
                        String responseText = enrollmentResponse.toString();
                        ThreeDsEnrollmentStep1Response.ThreeDsEnrollmentStep1Result.ThreeDsStep1Data paymentData;
                        try {
                            // The intent data comes from parsing the response's own toString
                            // output a second time.
                            paymentData = new ThreeDsEnrollmentStep1Response(responseText).getResult().getData();
                        } catch (JSONException e) {
                            ThrowableExtension.printStackTrace(e);
                            paymentData = null;
                        }
                        // The extra credentials default to an empty string when the key is absent.
                        String credentials = paymentData.optString("OtherCrednetials", "");
                        Intent intent = SecurePaymentActivity.createIntent(topUpActivity, paymentData.getThreeDsUrl(), credentials);
                        intent.putExtra("EXTRA_IS_PASSCODE_CHECKED", topUpActivity.passcodeChecked);
                        // Request code 1 marks this result when it returns to TopUpActivity's
                        // onActivityResult; this branch returns without saving an order token.
                        topUpActivity.startActivityForResult(intent, 1);
                        return;
                    }
                    // Only the path without a 3-D Secure page saves the order token before asking
                    // the fragment to request the payment.
                    AppHelper.savePreference("KEY_ORDER_TOKEN", data.optString("OrderToken", ""));
                    TopUpFragment topUpFragment = (TopUpFragment) this.activity.getSupportFragmentManager()
                            .findFragmentByTag(TopUpFragment.TAG);
                    if (topUpFragment != null) {
                        topUpFragment.requestTopUpPayment();
                    }
                    return;
                }
                String message = baseResponse.getNotificationMessage();
                this.activity.runOnUiThread(new FundsToastRunnable(this, message));
                return;
            }
            // A 400 reply shows the server's NotificationId and message in an ErrorHandler dialog
            // and does not call finishTopUp.
            if (responseCode == 400) {
                try {
                    ErrorHandler.showError(this.activity,
                            enrollmentResponse.getResult().getResponse().optInt("NotificationId"),
                            enrollmentResponse.getResult().getResponse().getNotificationMessage());
                    return;
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                    return;
                }
            }
            // Any other code, including 0 after a parse failure, ends the top-up if the fragment
            // is attached.
            if (fragment != null) {
                fragment.finishTopUp();
            }
            return;
        }
        // A null response text skips parsing and shows the top-up problem toast on the UI thread.
        this.activity.runOnUiThread(() -> AppHelper.showTopUpProblemToast());
    }
}
