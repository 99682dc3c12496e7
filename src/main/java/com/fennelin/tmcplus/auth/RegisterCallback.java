/*
 * Handles the server's reply to a login or registration request made from the login screen, using
 * the LoginFragment found by TAG2 and the progress indicator. onRequestStarted shows progress and
 * locks input, and cancellation and results clear the inputs and unlock them. A code-200 reply
 * replaces the stored token and account id and clears the max-attempt flag. Notification 154 then
 * marks the card registered and reports a login to the listener; any other notification opens
 * CreatePasscodeActivity for a result. Code 302 shows an incorrect-login toast, and other codes
 * show the server's error.
 */
package com.fennelin.tmcplus.auth;

import android.content.Intent;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.activity.CreatePasscodeActivity;
import com.fennelin.tmcplus.data.model.response.LoginResponse;
import com.fennelin.tmcplus.dialog.ErrorHandler;
import com.fennelin.tmcplus.fragment.LoginFragment;
import com.fennelin.tmcplus.fragment.PasscodeFragment;
import com.fennelin.tmcplus.network.RequestManager;
import com.fennelin.tmcplus.util2.AppInfoPrefs;
import com.fennelin.tmcplus.util.AppHelper;

import org.json.JSONException;

public class RegisterCallback implements RequestManager.ApiListener {
    private static final String TAG = "c";

    private LoginFragment.LoginListener registerListener;

    android.support.v4.app.FragmentActivity activity;

    public RegisterCallback(android.support.v4.app.FragmentActivity activity) {
        this.activity = activity;
        if (!(activity instanceof PasscodeFragment.PasscodeListener)) {
            throw new IllegalArgumentException(
                    "Activity must implement RegisterListener");
        }
        this.registerListener = (LoginFragment.LoginListener) activity;
    }

    @Override
    public final void onCancelled() {
        if (activity != null) {
            // Cancellation clears and unlocks the login inputs on the main thread and hides
            // progress.
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    LoginFragment loginFragment = (LoginFragment) activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG2);
                    if (loginFragment != null) {
                        loginFragment.clearInputs();
                        loginFragment.setInputEnabled(true);
                    }
                    AppHelper.hideProgressOnUiThread(activity);
                }
            });
        }
    }

    @Override
    public final void onRequestStarted(android.support.v4.app.FragmentActivity activity) {
        AppHelper.showProgressOnUiThread(activity);
        // The inputs stay disabled until a cancellation, failure or result re-enables them.
        LoginFragment loginFragment = (LoginFragment) activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG2);
        if (loginFragment != null) {
            loginFragment.setInputEnabled(false);
        }
    }

    @Override
    public final void onFailure(Exception e, Object message) {
        new StringBuilder("Exception ").append(e.getMessage()).append("\nmessage: ").append((String)message);
        // Unlike onCancelled, activity is used here without a null check.
        AppHelper.showProgressOnUiThread(activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                LoginFragment loginFragment = (LoginFragment) activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG2);
                if (loginFragment != null) {
                    loginFragment.clearInputs();
                    loginFragment.setInputEnabled(true);
                }
            }
        });
    }

    @Override
    public final void onResult(Object result) {
        String response = (String)result;
        // If parsing throws, loginResponse stays null and the reply is ignored after the inputs are enabled again.
        LoginResponse loginResponse = null;
        try {
            loginResponse = new LoginResponse(response);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // The inputs are reset after parsing but before the code is checked. So they are cleared
        // and unlocked even when the reply could not be parsed.
        if (activity != null) {
            AppHelper.hideProgressOnUiThread(activity);
            LoginFragment loginFragment = (LoginFragment) activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG2);
            if (loginFragment != null) {
                loginFragment.clearInputs();
                loginFragment.setInputEnabled(true);
            }
        }
        if (loginResponse == null) {
            return;
        }
        // Code 200 is success, 302 means incorrect credentials, and any other code goes to
        // ErrorHandler with the server's notification.
        int responseCode = loginResponse.getResult().getResponse().optInt("ResponseCode");
        if (responseCode == 200) {
            if (activity != null) {
                AppHelper.removePreference(activity, "KEY_TOKEN");
            }
            // The token and account id are read with optString and an empty-string fallback, then
            // saved after the old token is removed.
            AppHelper.savePreference("KEY_TOKEN", loginResponse.getResult().getResponse().optString("Token", ""));
            AppHelper.savePreference("KEY_ACCOUNT_ID", loginResponse.getResult().getData().optString("AccountID", ""));
            AppInfoPrefs.setMaxAttemptReached(activity, false);
            // Notification 154 means the card is already registered, so the listener is told the
            // user is logged in. Any other notification at code 200 leads to passcode creation
            // instead.
            if (loginResponse.getResult().getResponse().optInt("NotificationId") == 154) {
                AppInfoPrefs.setCardRegistered(activity, true);
                registerListener.onLoggedIn();
            } else {
                Intent intent = new Intent(activity.getApplicationContext(), CreatePasscodeActivity.class);
                // The activity is started from the login fragment, so the result for request code
                // 42 goes to LoginFragment. The fragment lookup is not null-checked, so the
                // fragment must still be attached at this point.
                activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG2).startActivityForResult(intent, 42);
            }
            // The return keeps a successful reply from reaching the error branches below.
            return;
        } else if(responseCode == 302) {
            // Code 302 shows a fixed incorrect-login message instead of the server's notification.
            Toast.makeText(activity, R.string.str_login_incorrect, Toast.LENGTH_LONG).show();
        } else {
            ErrorHandler.showError(activity, loginResponse.getResult().getResponse().optInt("NotificationId"), loginResponse.getResult().getResponse().optString("NotificationMsg", ""));
        }
    }
}
