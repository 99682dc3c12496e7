/*
 * Runs the app's passcode-login tasks from RequestBuilder against a StubServer and checks what
 * their callbacks leave behind: the account JSON in SessionHolder, and the token and flags in
 * preferences. Setup clears the account JSON and saves the account ID before any task runs. finish
 * drives each task to completion before the assertions read that state.
 */
package com.fennelin.tmcplus.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.fennelin.tmcplus.ServiceUrls;
import com.fennelin.tmcplus.activity.HomeActivity;
import com.fennelin.tmcplus.async.BackgroundTask;
import com.fennelin.tmcplus.data.model.Account;
import com.fennelin.tmcplus.data.model.CardInfo;
import com.fennelin.tmcplus.util.AppHelper;
import com.fennelin.tmcplus.util2.AppInfoPrefs;
import com.fennelin.tmcplus.util2.SessionHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The older service calls, sent by the app's RequestManager to the stand-in server and read by the app's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    private StubServer server;
    private HomeActivity activity;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
        ServiceUrls.setHost(server.url());
        // The activity is the context handed to the tasks; setup() takes it through its full
        // start.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Cleared so a refused login can be told apart from an earlier success.
        SessionHolder.getInstance().accountJson = null;
        // Tom Jones (A1002) registered his card and passcode 135790 on this phone earlier.
        AppHelper.savePreference("KEY_ACCOUNT_ID", "A1002");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Runs the task to its end: its work on the pool, its callbacks on the main thread. */
    private static void finish(BackgroundTask<String, Integer, String> task) throws InterruptedException {
        // Polls up to 500 times, idling the main looper before each 10 ms sleep so the task's
        // main-thread callbacks run; about five seconds at most.
        for (int i = 0; i < 500 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs anything the callbacks posted after the task finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AsyncTask.Status.FINISHED, task.getStatus());
    }

    @Test
    public void passcodeLoginBringsTheAccountAndASession() throws Exception {
        finish(RequestBuilder.checkPasscode(activity, "135790", false));

        Account account = new Account(SessionHolder.getInstance().accountJson);
        assertEquals("A1002", account.getAccountId());
        CardInfo card = account.getAccountCards().get(0);
        assertEquals(6001, card.optLong("CardID"));
        // Reads the first wallet of the first card; the tolerance allows for the double.
        assertEquals(40.0, card.getWallets().get(0).optDouble("CardAvailBalance"), 0.001);
        assertNotEquals("", AppHelper.getStringPreference(activity, "KEY_TOKEN"));
        assertTrue(AppInfoPrefs.isPasscodeChecked(activity));
    }

    @Test
    public void threeWrongPasscodesLockThePasscodeOnTheServer() throws Exception {
        // After two refused passcodes the max-attempt flag is still clear; the third sets it.
        finish(RequestBuilder.checkPasscode(activity, "000000", false));
        finish(RequestBuilder.checkPasscode(activity, "111111", false));
        assertFalse(AppInfoPrefs.isMaxAttemptReached(activity));
        finish(RequestBuilder.checkPasscode(activity, "222222", false));
        assertTrue(AppInfoPrefs.isMaxAttemptReached(activity));

        // Now even the right passcode is refused until the card logs in again to reset it.
        finish(RequestBuilder.checkPasscode(activity, "135790", false));
        // accountJson stays as setup left it, null, because the refused login stores no account.
        assertNull(SessionHolder.getInstance().accountJson);
        assertTrue(AppInfoPrefs.isMaxAttemptReached(activity));
    }
}
