/*
 * Checks ErrorHandler.showError. For a code and a message, it puts a CustomDialogFragment under
 * CustomDialogFragment.TAG, and tapping the dialog's right button carries out what that code calls
 * for. Depending on the code, that is returning to the passcode screen, dialing a number,
 * resetting to the login screen or finishing TopUpActivity with a result. The text of the dialog
 * is worked out from the message. Text before a hyphen becomes the title and text after it the
 * content, and defaults fill in when the message has no hyphen. Most tests call showError directly
 * on an activity launched through HomeActivityTest. The session-expired test instead reaches the
 * dialog through a real request to a StubServer.
 */
package com.fennelin.tmcplus.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.activity.HomeActivity;
import com.fennelin.tmcplus.activity.HomeActivityTest;
import com.fennelin.tmcplus.activity.TopUpActivity;
import com.fennelin.tmcplus.fragment.CustomDialogFragment;
import com.fennelin.tmcplus.fragment.LoginFragment;
import com.fennelin.tmcplus.fragment.PasscodeFragment;
import com.fennelin.tmcplus.util.AppHelper;
import com.fennelin.tmcplus.util2.AppInfoPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest {

    private static Dialog show(FragmentActivity activity, int code, String message) {
        ErrorHandler.showError(activity, code, message);
        // Idling commits the dialog fragment's transaction, so findFragmentByTag finds it on the
        // next line.
        shadowOf(Looper.getMainLooper()).idle();
        return ((CustomDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(CustomDialogFragment.TAG)).getDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void tap(Dialog dialog) {
        // Each test confirms the dialog with the right button; its effect is then checked after
        // the looper has run.
        dialog.findViewById(R.id.dialog_right_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSessionExpiredAnswerFromTheServerGoesBackToThePasscode() throws Exception {
        StubServer server = StubServer.start();
        try {
            HomeActivity activity = HomeActivityTest.launchAndUnlock(server);
            // The saved token is replaced with one that the next request fails with; the
            // Transactions tap makes that request, which ends in the session-expired dialog.
            AppHelper.savePreference("KEY_TOKEN", "ended-session");
            activity.findViewById(R.id.btn_Transactions).performClick();
            CustomDialogFragment dialog = null;
            // Polls up to 100 times, 50 ms apart, because the dialog only appears once the
            // request's answer is back; if it never appears, dialog stays null and the next line
            // fails the test.
            for (int i = 0; i < 100 && dialog == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                dialog = (CustomDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(CustomDialogFragment.TAG);
            }
            assertEquals("Session expired", text(dialog.getDialog(), R.id.txt_dialog_title));
            // The passcode flag is already cleared while the dialog is still open, before the user
            // taps.
            assertFalse(AppInfoPrefs.isPasscodeChecked(activity));
            tap(dialog.getDialog());
            assertTrue(HomeActivityTest.shown(activity) instanceof PasscodeFragment);
        } finally {
            server.stop();
        }
    }

    @Test
    public void lockedOutOffersTheCall() {
        HomeActivity activity = HomeActivityTest.launch();
        // An empty message still gives a full dialog, because for code 107 the title comes from
        // the code itself.
        Dialog dialog = show(activity, 107, "");
        assertEquals("Locked out", text(dialog, R.id.txt_dialog_title));
        tap(dialog);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial intent's number is read from the string resource, so the test follows any
        // change to that resource.
        assertEquals("tel:" + activity.getString(R.string.str_locked_out_number), call.getDataString());
    }

    @Test
    public void tooManyPasscodesResetsTheCardToTheLogin() {
        HomeActivity activity = HomeActivityTest.launch();
        // Registering the card first gives the reset something to clear, so the assertion after
        // the tap proves that code 114 cleared it.
        AppInfoPrefs.setCardRegistered(activity, true);
        tap(show(activity, 114, ""));
        assertFalse(AppInfoPrefs.isCardRegistered(activity));
        LoginFragment login = (LoginFragment) HomeActivityTest.shown(activity);
        // After the reset, the login button offers to choose a new passcode.
        assertEquals(activity.getString(R.string.str_choose_new_passcode),
                ((TextView) login.getView().findViewById(R.id.btn_login)).getText().toString());
    }

    @Test
    public void topUpErrorsLeaveTheTopUpWithTheirResults() {
        // Each code gets a new TopUpActivity, because tapping the dialog finishes the activity.
        for (int code : new int[]{417, 415}) {
            ActivityController<TopUpActivity> controller =
                    Robolectric.buildActivity(TopUpActivity.class).create(new Bundle()).start().resume();
            TopUpActivity topUp = controller.get();
            Dialog dialog = show(topUp, code, "Payment declined-Please try another card");
            if (code == 415) {
                assertEquals("Payment error", text(dialog, R.id.txt_dialog_title));
                // For 415 the message is split at its hyphen and only the part before it is kept
                // as the content, under the fixed title "Payment error".
                assertEquals("Payment declined", text(dialog, R.id.txt_dialog_content));
            }
            tap(dialog);
            assertTrue(topUp.isFinishing());
            // Both codes finish the activity, but 417 sets result 202 while 415 sets
            // RESULT_CANCELED, so the caller can tell them apart.
            assertEquals(code == 417 ? 202 : Activity.RESULT_CANCELED, shadowOf(topUp).getResultCode());
        }
    }

    @Test
    public void messagesAreSplitIntoTitleAndTextOrFallBackToTheDefaults() {
        HomeActivity activity = HomeActivityTest.launch();
        // "Card blocked-Please call us" is split at the hyphen into title "Card blocked" and
        // content "Please call us".
        Dialog dialog = show(activity, 999, "Card blocked-Please call us");
        assertEquals("Card blocked", text(dialog, R.id.txt_dialog_title));
        assertEquals("Please call us", text(dialog, R.id.txt_dialog_content));
        tap(dialog);

        // A message with no hyphen, such as "no title", is replaced in full by the default title
        // and default message.
        dialog = show(activity, 999, "no title");
        assertEquals(activity.getString(R.string.str_default_error_title), text(dialog, R.id.txt_dialog_title));
        assertEquals(activity.getString(R.string.str_default_error_message), text(dialog, R.id.txt_dialog_content));
        tap(dialog);

        // For code 113 the whole message, hyphen or not, becomes the content under the default
        // title.
        dialog = show(activity, 113, "Wrong passcode, 2 attempts left");
        assertEquals(activity.getString(R.string.str_default_error_title), text(dialog, R.id.txt_dialog_title));
        assertEquals("Wrong passcode, 2 attempts left", text(dialog, R.id.txt_dialog_content));
    }
}
