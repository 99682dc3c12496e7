/*
 * Maps numeric error codes to modal dialogs shown on a FragmentActivity. showError picks the
 * resources and click listener for each code. Most codes go through showErrorMessage, which splits
 * a "title-text" string on hyphens into a dialog title and body. Each dialog is stored in the
 * static dialogFragment field before it is shown, and the package's click listeners read that
 * field to dismiss it. Code 114 also stores the activity as a PasscodeListener for the reset
 * listener to call back.
 */
package com.fennelin.tmcplus.dialog;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.TmcPlusApplication;
import com.fennelin.tmcplus.util2.AppInfoPrefs;
import com.fennelin.tmcplus.fragment.CustomDialogFragment;
import com.fennelin.tmcplus.fragment.PasscodeFragment;

import java.util.Scanner;

/**
 * Handler that can display any kind of error for a given error code.
 */
public final class ErrorHandler {

    /**
     * Set only by code 114 from the calling activity. PasscodeResetListener calls it, so it holds
     * the activity of the most recent 114 error.
     */
    static PasscodeFragment.PasscodeListener passcodeListener;
    /**
     * Most recently created dialog. Every branch overwrites it before showing, and the listeners
     * dismiss whatever it holds when their button is clicked, so a newer error replaces the
     * reference to an older dialog still on screen.
     */
    static CustomDialogFragment dialogFragment;

    /**
     * Only codes 113, 189 and 415 and the default branch read message; the default branch expects
     * it already in "title-text" form.
     */
    public static void showError(FragmentActivity activity, int errorCode, String message) {
        switch (errorCode) {
            case 102:
            case 104:
                showErrorMessage(activity, activity.getString(R.string.str_locked_out_title) + "-" + activity.getString(R.string.error_104));
                break;
            // Codes 107 and 108 show the dialog whose button dials the locked-out number instead
            // of only dismissing.
            case 107:
            case 108:
                showLockedOutDialog(activity);
                break;
            case 109:
                showErrorMessage(activity, activity.getString(R.string.str_default_error_title) + "-" + activity.getString(R.string.error_server_down));
                break;
            case 110:
                showErrorMessage(activity, activity.getString(R.string.str_default_error_title) + "-" + activity.getString(R.string.error_110));
                break;
            case 111:
                showErrorMessage(activity, activity.getString(R.string.str_default_error_title) + "-" + activity.getString(R.string.error_111));
                break;
            case 112:
                showErrorMessage(activity, activity.getString(R.string.str_default_error_title) + "-" + activity.getString(R.string.error_112));
                break;
            case 113:
                // The message is passed through as the error text
                showErrorMessage(activity, activity.getString(R.string.str_default_error_title) + "-" + message);
                break;
            case 114:
                // The activity must implement PasscodeListener because the reset button calls it
                // back through the static field. Any other activity gets an
                // IllegalArgumentException before a dialog is built.
                if (activity instanceof PasscodeFragment.PasscodeListener) {
                    passcodeListener = (PasscodeFragment.PasscodeListener) activity;
                } else {
                    throw new IllegalArgumentException("Activity must implement PasscodeListener");
                }
                dialogFragment = CustomDialogFragment.newInstance(
                        activity.getString(R.string.ACCES_reset_passcode_icon),
                        activity.getString(R.string.error_max_attempts_reached_title),
                        activity.getString(R.string.error_max_attempts_reached),
                        activity.getString(R.string.error_max_attempts_reached_title),
                        activity.getString(R.string.ACCES_reset_passcode_button),
                        new PasscodeResetListener(activity));

                dialogFragment.show(activity.getSupportFragmentManager(), CustomDialogFragment.TAG);
                break;
            case 115:
                showErrorMessage(activity, activity.getString(R.string.str_default_error_title) + "-" + activity.getString(R.string.errors_no_card_details_log));
                break;
            case 116:
                showErrorMessage(activity,activity.getString(R.string.str_default_error_title) + "-" + activity.getString(R.string.str_default_error_message));
                break;
            case 188: {
                // The passcode-checked flag is cleared and a Flurry event is logged before the
                // dialog appears, so the state is reset even if the user never taps OK. The button
                // hands off to HomeRedirectListener.
                AppInfoPrefs.setPasscodeChecked(activity, false);
                com.flurry.android.FlurryAgent.logEvent(TmcPlusApplication.getInstance().getString(R.string.EVENT_flurry_LOCKED_OUT));
                dialogFragment = CustomDialogFragment.newInstance(
                        true,
                        R.drawable.img_overlay_unsuccessful,
                        activity.getString(R.string.error_session_expired_title),
                        activity.getString(R.string.error_session_expired),
                        activity.getString(android.R.string.ok),
                        false,
                        new HomeRedirectListener(activity));
                dialogFragment.show(activity.getSupportFragmentManager(), CustomDialogFragment.TAG);

                break;
            }
            case 189:
                // The title comes from error_unable_top_up and the caller's message is the body,
                // so only the message text up to its first hyphen is shown.
                showErrorMessage(activity, activity.getString(R.string.error_unable_top_up) + "-" + message);
                break;
            case 401:
                showErrorMessage(activity, activity.getString(R.string.error_maximum_balance_title) + "-" + activity.getString(R.string.error_maximum_balance));
                break;
            case 417: {
                String errorTitle;
                String errorMessage;
                // The text is assembled as "title-text" and then split again on hyphens, so each
                // resource must hold no hyphen. With title "Error" and text "Card failed", the
                // scanner yields "Error" and then "Card failed".
                String levUserMessage = activity.getString(R.string.str_default_error_title) + "-" + activity.getString(R.string.error_417);
                Scanner mScan = new Scanner(levUserMessage).useDelimiter("-");

                if (mScan.hasNext() ) {

                    errorTitle = mScan.next();
                    errorMessage = mScan.hasNext() ? mScan.next() : null;
                } else {

                    errorMessage = errorTitle = null;
                }
                // A missing second token leaves errorMessage null and leads to the toast. Only a
                // complete title and message build the dialog, whose button is TopUpExitListener.
                if(errorTitle!=null && errorMessage!=null) {
                    dialogFragment = CustomDialogFragment.newInstance(
                            true,
                            R.drawable.img_overlay_unsuccessful,
                            errorTitle,
                            errorMessage,
                            activity.getString(android.R.string.ok),
                            false,
                            new TopUpExitListener(activity));

                    dialogFragment.show(activity.getSupportFragmentManager(), CustomDialogFragment.TAG);
                }else
                {
                    Toast.makeText(activity, "Card cannot be issue.Something went wrong",Toast.LENGTH_SHORT).show();
                }


                break;
            }
            case 908:
                showErrorMessage(activity, activity.getString(R.string.str_default_error_title) + "-" + activity.getString(R.string.error_not_normal_message));
                break;
            case 415: {
                // Same split as showErrorMessage, done inline so the button can be
                // TopUpRetryListener. An empty message leaves the single token "title-", which
                // falls back to the default title and message.
                final String flurryError = activity.getString(R.string.error_sys_payment_gateway_title) + "-" + message;
                final Scanner mScan = new Scanner(flurryError).useDelimiter("-");
                String errorTitle;
                final String errorMessage;

                if (mScan.hasNext()) {
                    errorTitle = mScan.next();

                    if (mScan.hasNext()) {
                        errorMessage = mScan.next();
                    } else {
                        errorTitle = activity.getString(R.string.str_default_error_title);
                        errorMessage = activity.getString(R.string.str_default_error_message);
                    }
                } else {
                    errorTitle = activity.getString(R.string.str_default_error_title);
                    errorMessage = activity.getString(R.string.str_default_error_message);
                }

                dialogFragment = CustomDialogFragment.newInstance(
                        false,
                        R.drawable.img_overlay_unsuccessful,
                        errorTitle,
                        errorMessage,
                        activity.getString(android.R.string.ok),
                        false,
                        new TopUpRetryListener(activity));

                dialogFragment.show(activity.getSupportFragmentManager(), CustomDialogFragment.TAG);

                break;
            }
            case 997:
                showErrorMessage(activity, activity.getString(R.string.str_default_error_title) + "-" + activity.getString(R.string.error_500));
                break;
            default:
                // The message goes straight to showErrorMessage, so callers must supply the
                // hyphenated form themselves.
                showErrorMessage(activity, message);
                break;
        }
    }

    /**
     * Logs the same Flurry locked-out event as code 188, then shows the four-argument dialog whose
     * button dials through LockedOutDialListener.
     */
    private static void showLockedOutDialog(FragmentActivity activity) {
        com.flurry.android.FlurryAgent.logEvent(TmcPlusApplication.getInstance().getString(R.string.EVENT_flurry_LOCKED_OUT));

        dialogFragment = CustomDialogFragment.newInstance(
                activity.getString(R.string.str_locked_out_title),
                activity.getString(R.string.str_locked_out_message),
                activity.getString(R.string.str_locked_out_number),
                new LockedOutDialListener(activity));
        dialogFragment.show(activity.getSupportFragmentManager(), CustomDialogFragment.TAG);
    }

    /**
     * Splits message on hyphens. The first token is the title and the second is the body, and any
     * later tokens are dropped. For "Oops-Try again-later", the title is "Oops" and the body is
     * "Try again".
     */
    private static void showErrorMessage(FragmentActivity activity, String message) {
        String errorTitle;
        final String errorMessage;
        final Scanner mScan = new Scanner(message).useDelimiter("-");

        if (mScan.hasNext()) {
            errorTitle = mScan.next();

            // A lone token such as "Oops" is not used as a title. Both title and body revert to
            // the defaults, the same as for an empty message.
            if (mScan.hasNext()) {
                errorMessage = mScan.next();
            } else {
                errorTitle = activity.getString(R.string.str_default_error_title);
                errorMessage = activity.getString(R.string.str_default_error_message);
            }
        } else {
            errorTitle = activity.getString(R.string.str_default_error_title);
            errorMessage = activity.getString(R.string.str_default_error_message);
        }

        // The button only dismisses, through the shared DismissListener instance.
        dialogFragment = CustomDialogFragment.newInstance(
                false,
                R.drawable.img_overlay_unsuccessful,
                errorTitle,
                errorMessage,
                activity.getString(android.R.string.ok),
                false,
                DismissListener.INSTANCE);

        dialogFragment.show(activity.getSupportFragmentManager(), CustomDialogFragment.TAG);
    }
}
