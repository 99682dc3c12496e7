/*
 * Handles the reply to a 3-D Secure enrollment request made from a TopUpFragment2, as a
 * RequestManager.ApiListener. onRequestStarted shows progress and locks the fragment's input.
 * onResult unlocks it and parses a ThreeDsEnrollmentStep1aResponse, ending the top-up at once if
 * parsing fails. With ResponseCode 200 and data, it saves the token and order number, then either
 * opens SecurePaymentActivity for a 3-D Secure page or saves the order token and calls
 * addCardTransaction. A 400 shows an error dialog and reports onTopUpFailed. onFailure and
 * onCancelled post TopUpErrorRunnable or TopUpResetRunnable, both of which end the top-up and
 * unlock input.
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
import com.fennelin.tmcplus.data.model.response.ThreeDsEnrollmentStep1aResponse;
import com.fennelin.tmcplus.dialog.ErrorHandler;
import com.fennelin.tmcplus.fragment.TopUpFragment2;
import com.fennelin.tmcplus.util.AppHelper;
import com.fennelin.tmcplus.util.LoadingIndicator;

import org.json.JSONException;

public class TopUpCallback implements RequestManager.ApiListener {
    private static final String TAG = "aa";
    /**
     * Set once in the constructor and read by the three TopUp runnables as well as here.
     */
    FragmentActivity activity;

    public TopUpCallback(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancelled() {
        if (this.activity != null) {
            this.activity.runOnUiThread(new TopUpResetRunnable(this));
        }
    }

    @Override
    public final void onRequestStarted(FragmentActivity callingActivity) {
        new StringBuilder("callingActivity=").append(callingActivity);
        // Without a calling activity nothing happens; otherwise the spinner text is spoken before
        // input is locked.
        if (callingActivity != null) {
            AppHelper.showProgressOnUiThread(callingActivity);
            TopUpFragment2 f = (TopUpFragment2) callingActivity.getSupportFragmentManager()
                    .findFragmentByTag(TopUpFragment2.TAG);
            LoadingIndicator.getInstance().speak(callingActivity.getString(R.string.ACCES_spinner));
            new StringBuilder("fragment from onpre=").append(f);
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
            this.activity.runOnUiThread(new TopUpErrorRunnable(this));
        }
    }

    @Override
    public final void onResult(Object result) {
        String response = (String) result;
        TopUpFragment2 fragment;
        if (this.activity != null) {
            // Progress is hidden and input unlocked before parsing, so when an activity is present
            // each outcome below starts with the form usable.
            AppHelper.hideProgressOnUiThread(this.activity);
            fragment = (TopUpFragment2) this.activity.getSupportFragmentManager()
                    .findFragmentByTag(TopUpFragment2.TAG);
            new StringBuilder("fragment is").append(fragment);
            if (fragment != null) {
                fragment.setInputEnabled(true);
            }
        } else {
            fragment = null;
        }
        if (response != null) {
            // When parsing fails, the top-up ends the same way as for a missing response code.
            ThreeDsEnrollmentStep1aResponse enrollmentResponse = null;
            try {
                enrollmentResponse = new ThreeDsEnrollmentStep1aResponse(response);
                new StringBuilder(" \nonResult\n").append(enrollmentResponse.toString());
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
                if (fragment != null) {
                    fragment.finishTopUp();
                }
                return;
            }
            // A throw while reading the code leaves 0, so the top-up ends through the fallback at
            // the bottom.
            int responseCode = 0;
            try {
                responseCode = enrollmentResponse.getResult().getResponse().optInt("ResponseCode");
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            // Only 200 reads the data; for example 500 or 0 skips to the fallback that ends the
            // top-up.
            if (responseCode == 200) {
                ThreeDsEnrollmentStep1aResponse.ThreeDsEnrollmentStep1aResult.ThreeDsData data = null;
                BaseResponse baseResponse = null;
                try {
                    baseResponse = enrollmentResponse.getResult().getResponse();
                    data = enrollmentResponse.getResult().getData();
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                // A 200 reply without data shows the notification text as a toast instead.
                if (data != null) {
                    new StringBuilder("data: ").append(data.toString());
                    // The token and order number are saved for both branches below.
                    AppHelper.savePreference("KEY_TOKEN", baseResponse.getToken());
                    AppHelper.savePreference("KEY_ORDER_NUMBER", data.optString("OrderNumber", ""));
                    // A URL longer than one character opens the 3-D Secure page; an empty or
                    // one-character value takes the direct path.
                    if (data.getThreeDsUrl().length() > 1) {
                        this.activity.getSupportFragmentManager().findFragmentByTag(TopUpFragment2.TAG);
                        // This cast requires the callback to have been built with a TopUpActivity.
                        TopUpActivity topUpActivity = (TopUpActivity) this.activity;
                        String responseText = enrollmentResponse.toString();
                        ThreeDsEnrollmentStep1aResponse.ThreeDsEnrollmentStep1aResult.ThreeDsData paymentData;
                        try {
                            // The intent data comes from parsing the response's own toString
                            // output a second time.
                            paymentData = new ThreeDsEnrollmentStep1aResponse(responseText).getResult().getData();
                        } catch (JSONException e) {
                            ThrowableExtension.printStackTrace(e);
                            paymentData = null;
                        }
                        String credentials = paymentData.optString("OtherCrednetials", "");
                        Intent intent = SecurePaymentActivity.createIntent(topUpActivity, paymentData.getThreeDsUrl(), credentials);
                        intent.putExtra("EXTRA_IS_PASSCODE_CHECKED", topUpActivity.passcodeChecked);
                        // Request code 1 marks this result when it returns to TopUpActivity's
                        // onActivityResult; no order token is saved on this branch.
                        topUpActivity.startActivityForResult(intent, 1);
                        return;
                    }
                    // Only the direct path saves the order token, and then it calls
                    // addCardTransaction on the attached fragment.
                    AppHelper.savePreference("KEY_ORDER_TOKEN", data.optString("OrderToken", ""));
                    TopUpFragment2 topUpFragment = (TopUpFragment2) this.activity.getSupportFragmentManager()
                            .findFragmentByTag(TopUpFragment2.TAG);
                    if (topUpFragment != null) {
                        topUpFragment.addCardTransaction();
                    }
                    return;
                }
                String message = baseResponse.getNotificationMessage();
                this.activity.runOnUiThread(new TopUpToastRunnable(this, message));
                return;
            }
            // A 400 reply shows the server's NotificationId and message in a dialog and then
            // reports onTopUpFailed through the fragment's listener, if a fragment was found.
            if (responseCode == 400) {
                try {
                    ErrorHandler.showError(this.activity,
                            enrollmentResponse.getResult().getResponse().optInt("NotificationId"),
                            enrollmentResponse.getResult().getResponse().getNotificationMessage());
                    if (fragment != null) {
                        fragment.listener.onTopUpFailed();
                    }
                    return;
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                    return;
                }
            }
            // Any other code, including 0 when the code could not be read, ends the top-up if the
            // fragment is attached.
            if (fragment != null) {
                fragment.finishTopUp();
            }
            return;
        }
        // A null response text skips parsing and shows the top-up problem toast on the UI thread.
        this.activity.runOnUiThread(() -> AppHelper.showTopUpProblemToast());
    }
}
