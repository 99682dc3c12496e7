/*
 * Handles the server's reply to a passcode check made from the passcode screen. It drives the
 * passcode fragment found by TAG3 and the shared progress indicator. onRequestStarted shows
 * progress and locks input, and onCancelled, onFailure and onResult each clear the entered digits,
 * unlock input and hide progress. A code-200 reply whose account has its passcode enabled replaces
 * the stored token and account id, passes the account text to the activity as a PasscodeListener,
 * and stores the passcode encrypted with AesStringCipher. Other outcomes show the server's error
 * dialog or a generic login-problem toast.
 */
package com.fennelin.tmcplus.auth;

import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.model.Account;
import com.fennelin.tmcplus.data.model.response.PasscodeRegisterResponse;
import com.fennelin.tmcplus.dialog.ErrorHandler;
import com.fennelin.tmcplus.fragment.PasscodeFragment;
import com.fennelin.tmcplus.network.RequestManager;
import com.fennelin.tmcplus.util2.AppInfoPrefs;
import com.fennelin.tmcplus.util.AesStringCipher;
import com.fennelin.tmcplus.util.AppHelper;

import org.json.JSONException;

/**
 * The activity given to the constructor serves two roles. It is the UI context for every callback,
 * and it is the PasscodeListener that is told when a passcode is accepted.
 */
public class PasscodeCheckCallback implements RequestManager.ApiListener {
    private static final String TAG = "k";

    private int remainingAttempts = 3;
    private PasscodeFragment.PasscodeListener passcodeListener;

    /**
     * This is the passcode as the user entered it. It is encrypted and saved only after a code-200
     * reply whose account has its passcode enabled.
     */
    private String passcode;

    android.support.v4.app.FragmentActivity activity;

    public PasscodeCheckCallback(android.support.v4.app.FragmentActivity activity, String passcode) {

        this.activity = activity;
        this.passcode = passcode;

        // The activity is checked here, at construction, so the cast below cannot fail later
        // inside onResult. A null activity also fails this test, because instanceof is false for
        // null.
        if (!(activity instanceof PasscodeFragment.PasscodeListener)) {
            throw new IllegalArgumentException(
                    "Activity must implement PasscodeListener");
        }
        this.passcodeListener = (PasscodeFragment.PasscodeListener) activity;
    }

    @Override
    public final void onCancelled() {
        if (activity != null) {
            // The fragment and view changes are posted with runOnUiThread, so they run on the main
            // thread whichever thread delivers the cancellation.
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    PasscodeFragment passcodeFragment = (PasscodeFragment) activity
                            .getSupportFragmentManager().findFragmentByTag(
                                    PasscodeFragment.TAG3);
                    if (passcodeFragment != null) {
                        passcodeFragment.clearPasscodeViews();
                        passcodeFragment.setInputEnabled(true);
                    }
                    AppHelper.hideProgressOnUiThread(activity);
                }
            });
        }
    }

    @Override
    public final void onRequestStarted(android.support.v4.app.FragmentActivity activity) {
        // This callback works on the activity passed in as an argument, not on the stored field.
        // It also touches the fragment directly, without posting to the UI thread.
        AppHelper.showProgressOnUiThread(activity);
        PasscodeFragment passcodeFragment = (PasscodeFragment) activity
                .getSupportFragmentManager().findFragmentByTag(PasscodeFragment.TAG3);
        if (passcodeFragment != null) {
            passcodeFragment.setInputEnabled(false);
        }
    }

    @Override
    public final void onFailure(Exception e, Object message) {
        new StringBuilder("Exception ").append(e.getMessage())
                .append("\nmessage: ").append((String) message);
        if (activity != null) {
            // As in onCancelled, the screen is reset on the main thread, so the user can type the
            // passcode again after a network failure.
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    PasscodeFragment passcodeFragment = (PasscodeFragment) activity
                            .getSupportFragmentManager().findFragmentByTag(
                                    PasscodeFragment.TAG3);
                    if (passcodeFragment != null) {
                        passcodeFragment.clearPasscodeViews();
                        passcodeFragment.setInputEnabled(true);
                    }
                    AppHelper.hideProgressOnUiThread(activity);
                }
            });
        }
    }

    @Override
    public final void onResult(Object result) {
        // The result is cast straight to String, so a result of any other type would throw
        // ClassCastException here.
        String response = (String) result;

        // activity is used here without a null check, unlike onCancelled and onFailure.
        PasscodeFragment passcodeFragment = (PasscodeFragment) activity
                .getSupportFragmentManager().findFragmentByTag(PasscodeFragment.TAG3);
        // Input is reset before the reply is examined. As a result, every outcome below, including
        // a parse failure or an error code, leaves the passcode field empty and editable.
        if (passcodeFragment != null) {
            passcodeFragment.clearPasscodeViews();
            passcodeFragment.setInputEnabled(true);
        }
        AppHelper.hideProgressOnUiThread(activity);

        PasscodeRegisterResponse registerResponse = null;

        int responseCode = 0;
        Account account = null;
        PasscodeRegisterResponse.PasscodeRegisterResult.PasscodeRegisterStatus status = null;

        if (response != null) {
            try {
                registerResponse = new PasscodeRegisterResponse(response);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
                Toast.makeText(activity, R.string.str_login_problem, Toast.LENGTH_SHORT).show();
                return;
            }
            // If parsing threw, the login-problem toast was shown and the method returned.
            responseCode = registerResponse.getResult()
                    .getResponse().optInt("ResponseCode");
            // Only code 200 can lead to saving anything. Code 400 shows the server's notification.
            // Any other value, for example 500, falls through to the generic login-problem toast.
            if (responseCode == 200) {
                try {
                    // If reading the data or the status throws JSONException, account stays null
                    // and the login-problem toast below is shown.
                    account = registerResponse.getResult().getData();
                    status = registerResponse.getResult().getResponse();
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (account != null) {
                    new StringBuilder("passcode enabled: ").append(account.isPassCodeEnabled());

                    new StringBuilder("data: ").append(account.toString());

                    // A code-200 reply whose account has its passcode disabled is treated as a
                    // refusal. The server's notification is shown and nothing is stored.
                    if (account.isPassCodeEnabled()) {
                        if (activity != null) {
                            // The old token is removed through the activity's context first. The
                            // saves that follow are static calls that take no context.
                            AppHelper.removePreference(activity, "KEY_TOKEN");
                        }
                        AppHelper.savePreference("KEY_TOKEN", status.getToken());
                        AppHelper.savePreference("KEY_ACCOUNT_ID", account.getAccountId());

                        // The listener is notified before the passcode is encrypted and written.
                        // Anything the listener does synchronously therefore runs while the
                        // previous secure passcode is still stored.
                        passcodeListener.onPasscodeEntered(account.toString());
                        String encryptedPassCode = null;
                        encryptedPassCode = AesStringCipher.encrypt(passcode);

                        AppInfoPrefs.saveSecurePasscode(activity, encryptedPassCode);
                        // A successful check resets the max-attempt flag. That flag can be set to
                        // true by PasscodeEnableCallback when it receives notification 114.
                        AppInfoPrefs.setMaxAttemptReached(activity, false);
                    } else {
                        ErrorHandler.showError(
                                activity,
                                registerResponse.getResult().getResponse().optInt("NotificationId"),
                                registerResponse.getResult().getResponse().getNotificationMessage());
                    }

                } else {
                    Toast.makeText(activity, R.string.str_login_problem, Toast.LENGTH_SHORT).show();
                }
            } else if (responseCode == 400) {
                // A 400 reply carries a NotificationId and a message, and both are handed
                // unchanged to ErrorHandler.
                ErrorHandler.showError(
                        activity,
                        registerResponse.getResult().getResponse().optInt("NotificationId"),
                        registerResponse.getResult().getResponse().getNotificationMessage());
            } else {
                Toast.makeText(activity, R.string.str_login_problem, Toast.LENGTH_SHORT).show();
            }

        } else {
            // A null result gets the same generic toast as an unexpected code. Here it is made on
            // the calling thread rather than posted.
            Toast.makeText(activity, R.string.str_login_problem, Toast.LENGTH_SHORT).show();
        }
    }
}
