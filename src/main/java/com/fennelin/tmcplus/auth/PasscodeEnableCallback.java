/*
 * Handles the server's reply to a passcode login made from the passcode screen. onRequestStarted
 * shows progress and locks the passcode fragment found by TAG3, and every later callback clears
 * its digits, unlocks it and hides progress. A code-200 reply with account data replaces the
 * stored token and account id, marks the passcode checked, puts the account text in SessionHolder
 * and passes it to the listener, stores the passcode encrypted, and clears both attempt flags. Any
 * other code either drops the stored passcode and reopens passcode setup, or records whether the
 * attempt limit was hit and shows the server's error.
 */
package com.fennelin.tmcplus.auth;

import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.model.Account;
import com.fennelin.tmcplus.data.model.response.PasscodeLoginResponse;
import com.fennelin.tmcplus.data.model.response.PasscodeRegisterResponse;
import com.fennelin.tmcplus.dialog.ErrorHandler;
import com.fennelin.tmcplus.fragment.PasscodeFragment;
import com.fennelin.tmcplus.fragment.PasscodeSetupFragment;
import com.fennelin.tmcplus.network.RequestManager;
import com.fennelin.tmcplus.util2.AppInfoPrefs;
import com.fennelin.tmcplus.util2.SessionHolder;
import com.fennelin.tmcplus.util.AesStringCipher;
import com.fennelin.tmcplus.util.AppHelper;

import org.json.JSONException;

/**
 * Listener for the passcode login request. passcode is the value encrypted and stored as the
 * secure passcode on success. needPasscode decides whether a failure restarts passcode setup.
 */
public class PasscodeEnableCallback implements RequestManager.ApiListener {
    private static final String TAG = "f";

    private PasscodeFragment.PasscodeListener passcodeListener;

    private String passcode;

    android.support.v4.app.FragmentActivity activity;

    /**
     * This flag only matters for replies that are not code 200. When a secure passcode is already
     * stored, a true value makes such a failure restart setup instead of showing an error.
     */
    private boolean passcodeRequired;

    public PasscodeEnableCallback(android.support.v4.app.FragmentActivity activity, String passcode, boolean needPasscode) {
        this.activity = activity;
        this.passcode = passcode;
        this.passcodeRequired = needPasscode;

        // The activity is checked before the cast below, and a null activity fails the check as
        // well, because instanceof is false for null.
        if (!(activity instanceof PasscodeFragment.PasscodeListener)) {
            throw new IllegalArgumentException(
                    "Activity must implement PasscodeListener");
        }
        this.passcodeListener = (PasscodeFragment.PasscodeListener) activity;
    }

    @Override
    public final void onCancelled() {
        if (activity != null) {
            // The digits are cleared and input re-enabled on the main thread, so a cancelled
            // request leaves the screen ready for another attempt.
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    PasscodeFragment passcodeFragment = (PasscodeFragment) activity.getSupportFragmentManager().findFragmentByTag(PasscodeFragment.TAG3);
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
        AppHelper.showProgressOnUiThread(activity);
        // Input is locked for as long as the request is in flight. Each terminal callback unlocks
        // it again.
        PasscodeFragment passcodeFragment = (PasscodeFragment)activity.getSupportFragmentManager().findFragmentByTag(PasscodeFragment.TAG3);
        if (passcodeFragment != null) {
            passcodeFragment.setInputEnabled(false);
        }
    }

    @Override
    public final void onFailure(Exception e, Object message) {
        new StringBuilder("Exception ").append(e.getMessage()).append("\nmessage: ").append((String)message);
        if (activity != null)
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run()
                {
                    PasscodeFragment passcodeFragment = (PasscodeFragment) activity.getSupportFragmentManager().findFragmentByTag(PasscodeFragment.TAG3);
                    if (passcodeFragment != null) {
                        passcodeFragment.clearPasscodeViews();
                        passcodeFragment.setInputEnabled(true);
                    }
                    AppHelper.hideProgressOnUiThread(activity);
                }
            });
    }

    @Override
    public final void onResult(Object result) {
        String response = (String)result;
        // Unlike onCancelled and onFailure, activity is used here without a null check.
        PasscodeFragment passcodeFragment = (PasscodeFragment)activity.getSupportFragmentManager().findFragmentByTag(PasscodeFragment.TAG3);
        if (passcodeFragment != null) {
            passcodeFragment.clearPasscodeViews();
            passcodeFragment.setInputEnabled(true);
        }
        AppHelper.hideProgressOnUiThread(activity);

        if (response != null) {
            PasscodeLoginResponse passcodeLoginResponse = null;
            Account account = null;
            PasscodeRegisterResponse.PasscodeRegisterResult.PasscodeRegisterStatus status = null;
            try {
                passcodeLoginResponse = new PasscodeLoginResponse(response);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
                // A parse failure is reported with a toast posted to the UI thread, and the method
                // then returns. Progress was already hidden above.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        Toast.makeText(activity, R.string.str_login_problem, Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            // A reply that cannot be parsed is reported above and handled no further. Success
            // requires both code 200 and a non-null account.
            final int responseCode = passcodeLoginResponse.getLoginResult().getResponse().optInt("ResponseCode");
            if (responseCode == 200) {
                account = null;
                try {
                    status = passcodeLoginResponse.getLoginResult().getResponse();
                    // The status is read before the data. So when only getData throws, the else
                    // branch below still has the server's notification message to show.
                    account = passcodeLoginResponse.getLoginResult().getData();
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (account != null) {
                    new StringBuilder("passcode enabled: ").append(account.isPassCodeEnabled());
                    new StringBuilder("data: ").append(account.toString());

                    if (activity != null) {
                        // The old token is removed through the activity before the new one from
                        // the status is saved with the account id.
                        AppHelper.removePreference(activity, "KEY_TOKEN");
                    }
                    AppHelper.savePreference("KEY_TOKEN", status.getToken());
                    AppHelper.savePreference("KEY_ACCOUNT_ID", account.getAccountId());
                    // This flag is read by TransactionsCallback when it opens the card
                    // transactions screen.
                    AppInfoPrefs.setPasscodeChecked(activity, true);
                    // The account text is kept in the session holder and also passed to the
                    // listener.
                    SessionHolder.getInstance().accountJson = account.toString();
                    passcodeListener.onPasscodeEntered(account.toString());
                    String encryptedPassCode = null;
                    // The passcode from the constructor is what gets encrypted and stored here.
                    encryptedPassCode = AesStringCipher.encrypt(passcode);
                    AppInfoPrefs.saveSecurePasscode(activity, encryptedPassCode);
                    // Both attempt flags are cleared, so a successful login undoes an earlier
                    // notification 114.
                    AppInfoPrefs.setTooManyAttempts(activity, false);
                    AppInfoPrefs.setMaxAttemptReached(activity, false);
                }
                else {

                    // The message is captured in a final local so that the posted Runnable can use
                    // it. The toast then shows the server's own text.
                    final String message = status.getNotificationMessage();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                // Example: with a stored passcode and needPasscode true, a failed reply such as
                // 400 clears the one-time confirmation and the stored passcode. It then adds a new
                // PasscodeSetupFragment with no container or tag, and commitAllowingStateLoss lets
                // the commit go through even after the activity has saved its state.
                if (AppInfoPrefs.getSecurePasscode(activity) != null && passcodeRequired) {
                    AppInfoPrefs.setOneTimeConfirmation(activity, false);
                    AppInfoPrefs.saveSecurePasscode(activity, null);
                    PasscodeSetupFragment passcodeSetup = PasscodeSetupFragment.newInstance();
                    android.support.v4.app.FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(passcodeSetup, null);
                    fragmentTransaction.commitAllowingStateLoss();
                } else {
                    int responseCodeTry = passcodeLoginResponse.getLoginResult().getResponse().optInt("NotificationId");
                    // Notification 114 sets the max-attempt flag, and any other id clears it.
                    // Example: id 114 stores true, and then the error dialog shows the server's
                    // message.
                    if (responseCodeTry == 114) {
                        AppInfoPrefs.setMaxAttemptReached(activity, true);
                    } else {
                        AppInfoPrefs.setMaxAttemptReached(activity, false);
                    }
                    ErrorHandler.showError(
                            activity,
                            passcodeLoginResponse.getLoginResult().getResponse().optInt("NotificationId"),
                            passcodeLoginResponse.getLoginResult().getResponse().getNotificationMessage());
                }
            }
        } else {
            // A null reply gets the generic login-problem toast, posted to the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Toast.makeText(activity, R.string.str_login_problem, Toast.LENGTH_SHORT).show();
                }
            });
    }
    }
}
