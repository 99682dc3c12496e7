/*
 * Drives HomeActivity under Robolectric through its navigation drawer and checks which fragment
 * fills content_frame, and which window title shows, after each choice. Preferences written
 * through AppInfoPrefs and AppHelper before launch decide the first screen: with no registered
 * card it is LoginFragment, and with one it is PasscodeFragment. The public static helpers are
 * shared with ErrorHandlerTest. They run the main looper after each action so that fragment
 * transactions have committed before shown() reads the frame. launchAndUnlock must get a
 * StubServer that has already started, because it points ServiceUrls at it before launch.
 */
package com.fennelin.tmcplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.ServiceUrls;
import com.fennelin.tmcplus.activity.tmcselection.TMCSelectionActivity;
import com.fennelin.tmcplus.fragment.ContactFragment;
import com.fennelin.tmcplus.fragment.ContactUsFragment;
import com.fennelin.tmcplus.fragment.CurrencyConverterFragment;
import com.fennelin.tmcplus.fragment.FaqListFragment;
import com.fennelin.tmcplus.fragment.LoginFragment;
import com.fennelin.tmcplus.fragment.MyCardsFragment;
import com.fennelin.tmcplus.fragment.PasscodeFragment;
import com.fennelin.tmcplus.fragment.PinHelpFragment;
import com.fennelin.tmcplus.fragment.StoresFragment;
import com.fennelin.tmcplus.util.AppHelper;
import com.fennelin.tmcplus.util2.AppInfoPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Starts the manifest's launcher activity, as the launcher would. */
    public static HomeActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Asserting the launcher's class first makes the test fail plainly if the manifest's
        // launcher changes, instead of quietly building HomeActivity with an intent that names
        // another activity.
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so its first
        // fragment is already in content_frame when this returns.
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** Opens the drawer and taps its row at the position. */
    public static void chooseFromDrawer(HomeActivity activity, int position) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        // getView builds a fresh row for the position rather than using an on-screen child, so the
        // click works even though the list was never laid out; the position doubles as the row id.
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Fragment shown(HomeActivity activity) {
        // Returns null while no fragment has been placed in content_frame.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Runs posted work until the screen in content_frame is of the class (bounded). */
    public static void waitFor(HomeActivity activity, Class<?> screen) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about five seconds: the sleep lets work on other threads
        // finish, and idle then delivers whatever they posted to the main thread.
        for (int i = 0; i < 100 && !screen.isInstance(shown(activity)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isInstance(shown(activity)));
    }

    /** With the stand-in server's account A1002 registered, unlocks it with its passcode: the cards show. */
    public static HomeActivity launchAndUnlock(StubServer server) throws InterruptedException {
        ServiceUrls.setHost(server.url());
        Context context = RuntimeEnvironment.getApplication();
        // The card flag and account id must be saved before launch(), because the first screen is
        // chosen as the activity starts.
        AppInfoPrefs.setCardRegistered(context, true);
        AppHelper.savePreference("KEY_ACCOUNT_ID", "A1002");
        HomeActivity activity = launch();
        ((TextView) activity.findViewById(R.id.txt_Passcode)).setText("135790");
        waitFor(activity, MyCardsFragment.class);
        return activity;
    }

    @Test
    public void opensOnLoginAndTheDrawerReachesEachScreen() {
        HomeActivity activity = launch();
        assertTrue(shown(activity) instanceof LoginFragment);

        // Each row holds a drawer position, the fragment class expected in content_frame and the
        // expected title; the last row returns to position 1, so the loop also checks going back
        // to the login screen.
        Object[][] entries = {
                {2, StoresFragment.class, "Locate a store"},
                {3, CurrencyConverterFragment.class, "Currency converter"},
                {8, FaqListFragment.class, "FAQs"},
                {9, PinHelpFragment.class, "Card PIN"},
                {12, ContactFragment.class, "End user agreement"},
                {13, ContactUsFragment.class, "Contact us"},
                {1, LoginFragment.class, "TMC Plus"},
        };
        for (Object[] entry : entries) {
            chooseFromDrawer(activity, (Integer) entry[0]);
            assertEquals(entry[1], shown(activity).getClass());
            assertEquals(entry[2], activity.getTitle().toString());
        }
        // Position 11 does not swap the fragment but starts TMCSelectionActivity; Robolectric
        // records that intent instead of opening the activity, and getNextStartedActivity reads
        // it.
        chooseFromDrawer(activity, 11);
        assertEquals(TMCSelectionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRegisteredCardOpensOnThePasscodeAndLogOffReturnsToIt() {
        Context context = RuntimeEnvironment.getApplication();
        AppInfoPrefs.setCardRegistered(context, true);
        HomeActivity activity = launch();
        assertTrue(shown(activity) instanceof PasscodeFragment);

        // Moving to position 8 first means that landing on PasscodeFragment afterwards can only
        // come from position 6.
        chooseFromDrawer(activity, 8);
        // The flag is set to true here so that the assertion after position 6 shows that choosing
        // it cleared the flag.
        AppInfoPrefs.setPasscodeChecked(context, true);
        chooseFromDrawer(activity, 6);
        assertTrue(shown(activity) instanceof PasscodeFragment);
        assertEquals(false, AppInfoPrefs.isPasscodeChecked(context));
    }

    @Test
    public void unlockedTheDrawerReachesTheCardsAndTheHomeKeyLocksThem() throws Exception {
        StubServer server = StubServer.start();
        try {
            HomeActivity activity = launchAndUnlock(server);
            chooseFromDrawer(activity, 8);
            // Going through 8 and then 5 shows that the cards screen is reachable from the drawer,
            // not only left in place by the unlock.
            chooseFromDrawer(activity, 5);
            assertTrue(shown(activity) instanceof MyCardsFragment);
            // This is the broadcast the system sends, with reason "homekey", when the home key is
            // pressed; handling it clears the passcode-checked flag without changing the screen
            // yet.
            activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(false, AppInfoPrefs.isPasscodeChecked(activity));
            // Calling onRestart directly stands for coming back to the app; with the flag cleared,
            // the activity swaps in PasscodeFragment.
            activity.onRestart();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shown(activity) instanceof PasscodeFragment);
        } finally {
            server.stop();
        }
    }
}
