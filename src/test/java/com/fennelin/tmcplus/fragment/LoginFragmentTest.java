/*
 * Drives card login, passcode creation and passcode unlock end to end under Robolectric. Each test
 * builds HomeActivity or CreatePasscodeActivity, fills fields and clicks views as a user would,
 * then checks what the screens show. Server replies arrive off the main thread, so the tests go
 * through waitFor, which idles the main looper until a condition holds. The fragment and
 * typePasscode helpers also idle before they read fragments. The card numbers, dates of birth and
 * passcodes match the ACCOUNTS and CARDS tables of stubserver.LegacyService, which is where
 * expected values such as three cards and the attempts-left messages come from.
 */
package com.fennelin.tmcplus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.ServiceUrls;
import com.fennelin.tmcplus.activity.CreatePasscodeActivity;
import com.fennelin.tmcplus.activity.HomeActivity;
import com.fennelin.tmcplus.activity.HomeActivityTest;
import com.fennelin.tmcplus.activity.WebViewActivity;
import com.fennelin.tmcplus.util.AesStringCipher;
import com.fennelin.tmcplus.util.AppHelper;
import com.fennelin.tmcplus.util2.AppInfoPrefs;
import com.fennelin.tmcplus.util2.SessionHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    // Cards the stand-in server knows: a new card without a passcode, and one whose passcode is 135790.
    private static final String NEW_CARD = "5355480000001001";
    private static final String CARD_WITH_PASSCODE = "5355480000002001";

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Every test gets a server of its own, and setHost makes the app's requests reach it.
        server = StubServer.start();
        ServiceUrls.setHost(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        // Security providers are global to the JVM, so the in-memory AndroidKeyStore provider
        // installed by fingerprintUnlocksWithTheStoredPasscode is taken out here. For tests that
        // never installed it, the call has no effect.
        Security.removeProvider("AndroidKeyStore");
    }

    @Test
    public void newCardLogsInChoosesPasscodeSeesCardsAndUnlocksAfterRestart() throws Exception {
        // SessionHolder is reached through a static getInstance, so its accountJson can be left
        // over from an earlier test in the same JVM; it is cleared before this one starts.
        SessionHolder.getInstance().accountJson = null;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The card and the date 1985-04-12 match account A1001 in LegacyService, which has no
        // passcode yet. Calendar.APRIL is 3, because Calendar months count from 0.
        logIn(home, NEW_CARD, 1985, Calendar.APRIL, 12);

        // The login request runs off the main thread, so the test polls until HomeActivity has
        // started an activity for a result.
        waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(CreatePasscodeActivity.class.getName(), request.getComponent().getClassName());
        // Robolectric does not launch the requested activity itself, so the test builds
        // CreatePasscodeActivity from the captured intent.
        CreatePasscodeActivity create = Robolectric.buildActivity(CreatePasscodeActivity.class, request).setup().get();
        // The same six digits are typed twice: once to choose the passcode and once to confirm it.
        typePasscode(create, "246802");
        typePasscode(create, "246802");
        waitFor(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        // The result of the separately built activity is handed back by hand, which calls
        // HomeActivity's onActivityResult with the original request intent.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(create).getResultIntent());
        waitFor(() -> fragment(home, "Grapple.MyCardsFragment") != null);

        // The drawer's My cards shows the session's account, and contact us mails the card's details.
        HomeActivityTest.chooseFromDrawer(home, 5);
        ViewPager cards = fragment(home, "Grapple.MyCardsFragment").getView().findViewById(R.id.viewpager_card);
        // Account A1001 holds cards 5001, 5002 and 5003 in the CARDS table, hence an adapter count
        // of 3.
        assertEquals(3, cards.getAdapter().getCount());
        HomeActivityTest.chooseFromDrawer(home, 13);
        HomeActivityTest.shown(home).getView().findViewById(R.id.txv_email_id).performClick();
        // The activity started for contact us wraps the mail intent in EXTRA_INTENT, the way a
        // chooser intent does, so the body text is read from that inner intent.
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // 1001 is the last four digits of NEW_CARD, 5355480000001001.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Last 4 digits of your card: 1001"));

        // A restart asks for the passcode: a wrong one counts an attempt, the right one opens the cards.
        RuntimeEnvironment.getApplication().onCreate();
        // The application's onCreate has just run again in the same process with nothing cleared,
        // so this new HomeActivity is expected to open on the passcode screen.
        HomeActivity restarted = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNotNull(fragment(restarted, PasscodeFragment.TAG3));
        typePasscode(restarted, "111111");
        // LegacyService counts the failure and answers "Wrong passcode, 3 - 1 = 2 attempts left",
        // which must appear in a shown dialog.
        waitFor(() -> dialogShowing(restarted, "2 attempts left"));
        // 246802 is the passcode chosen above, so this unlock succeeds and resets the failure
        // count.
        typePasscode(restarted, "246802");
        waitFor(() -> fragment(restarted, "Grapple.MyCardsFragment") != null);
    }

    @Test
    public void loginNeedsSixteenDigitsReportsAWrongBirthDateAndLinksForgottenDetails() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Fragment login = fragment(home, LoginFragment.TAG2);
        // Before any login the drawer's greyed My cards row leaves the login screen as it was.
        HomeActivityTest.chooseFromDrawer(home, 5);
        // HomeActivityTest.shown returns the fragment on display, which must still be the same
        // login fragment instance.
        assertEquals(login, HomeActivityTest.shown(home));
        login.getView().findViewById(R.id.txt_forgot_details).performClick();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The WebView is read as the first child of the content frame.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(home.getString(R.string.url_forgot_details), shadowOf(web).getLastLoadedUrl());

        Button loginButton = login.getView().findViewById(R.id.btn_login);
        ((LoginFragment) login).onDatePicked(R.id.txt_dateOfBirth, 1985, Calendar.APRIL, 12);
        // A date of birth alone does not enable the login button.
        assertFalse(loginButton.isEnabled());
        ((EditText) login.getView().findViewById(R.id.txt_cardNumber)).setText(NEW_CARD.substring(1));
        // substring(1) leaves 15 digits, one short of a card number, so the button stays disabled
        // even with a date set.
        assertFalse(loginButton.isEnabled());

        // 13 April differs from the 1985-04-12 on record for A1001, so LegacyService counts one
        // date failure and replies 302 with no token.
        logIn(home, NEW_CARD, 1985, Calendar.APRIL, 13);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(home.getString(R.string.str_login_incorrect), ShadowToast.getTextOfLatestToast());
        // A refused login must not mark the card as registered.
        assertFalse(AppInfoPrefs.isCardRegistered(home));

        // A reply that is no JSON, such as a proxy's error page, leaves the login screen usable.
        server.register(StubServer.CORE + "LoginFull", request -> "Service Unavailable");
        EditText cardNumber = login.getView().findViewById(R.id.txt_cardNumber);
        logIn(home, NEW_CARD, 1985, Calendar.APRIL, 12);
        // The card number field being enabled and empty again is taken as the sign that the screen
        // has recovered from the unreadable reply.
        waitFor(() -> cardNumber.isEnabled() && cardNumber.getText().length() == 0);
        assertEquals(login, HomeActivityTest.shown(home));
    }

    @Test
    public void differentConfirmationShowsMismatchAndSendsNothing() {
        CreatePasscodeActivity create = Robolectric.buildActivity(CreatePasscodeActivity.class).setup().get();
        typePasscode(create, "123456");
        typePasscode(create, "654321");
        // After 123456 and then 654321, the error line must be visible, the field disabled and the
        // activity still open.
        View page = fragment(create, PasscodeFragment.TAG3).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.txt_Error).getVisibility());
        assertFalse(page.findViewById(R.id.txt_Passcode).isEnabled());
        assertFalse(create.isFinishing());
    }

    @Test
    public void thirdWrongPasscodeLocksOutAndOffersReset() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // CARD_WITH_PASSCODE belongs to A1002, born 1970-02-01, whose passcode is already set, so
        // LegacyService puts notification 154 in the login reply.
        logIn(home, CARD_WITH_PASSCODE, 1970, Calendar.FEBRUARY, 1);
        waitFor(() -> fragment(home, PasscodeFragment.TAG3) != null);

        // Each wrong entry raises the account's failure count in LegacyService. The first leaves 2
        // attempts and the second leaves 1. The third reaches 0 and is answered with code 114
        // instead of a message.
        typePasscode(home, "000000");
        waitFor(() -> dialogShowing(home, "2 attempts left"));
        typePasscode(home, "000000");
        waitFor(() -> dialogShowing(home, "1 attempts left"));
        typePasscode(home, "000000");
        waitFor(() -> AppInfoPrefs.isMaxAttemptReached(home));
        assertTrue(dialogShowing(home, home.getString(R.string.error_max_attempts_reached)));

        // The dialog's reset button leads back to the card login, now choosing a new passcode.
        DialogFragment dialog = (DialogFragment) fragment(home, CustomDialogFragment.TAG);
        // After the click on the dialog's right button, the login button is expected to read
        // str_choose_new_passcode and the card to count as unregistered.
        dialog.getDialog().findViewById(R.id.dialog_right_button).performClick();
        Button loginButton = fragment(home, LoginFragment.TAG2).getView().findViewById(R.id.btn_login);
        assertEquals(home.getString(R.string.str_choose_new_passcode), loginButton.getText().toString());
        assertFalse(AppInfoPrefs.isCardRegistered(home));
    }

    @Test
    public void fingerprintUnlocksWithTheStoredPasscode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Position 1 puts DeviceKeyStore ahead of the JVM's own providers, so requests for the
        // AndroidKeyStore key store and for an AES key generator reach it first.
        Security.insertProviderAt(new DeviceKeyStore(), 1);
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        // The permission, the system feature, detected hardware and one enrolled fingerprint are
        // all set before the activity is built.
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        // A returning user who chose fingerprint login after registering the passcode 135790.
        AppInfoPrefs.setCardRegistered(app, true);
        AppInfoPrefs.setTouchIdWanted(app, true);
        // 135790 and A1002 are the passcode and account id that LegacyService holds, so a passcode
        // login with them succeeds.
        AppInfoPrefs.saveSecurePasscode(app, AesStringCipher.encrypt("135790"));
        AppHelper.savePreference("KEY_ACCOUNT_ID", "A1002");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Fragment passcode = fragment(home, PasscodeFragment.TAG3);
        // ShadowFingerprintManager.authenticationSucceeds needs an authentication in progress, so
        // the test first waits for the passcode fragment to add its one child fragment.
        waitFor(() -> passcode.getChildFragmentManager().getFragments().size() == 1);
        sensor.authenticationSucceeds();
        waitFor(() -> fragment(home, "Grapple.MyCardsFragment") != null);
    }

    @Test
    public void aFingerprintDeviceStillShowsTheKeyboardWhenChoosingAPasscode() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        Robolectric.buildActivity(CreatePasscodeActivity.class).setup();
        // Even with a sensor and an enrolled finger, building the passcode creation screen must
        // leave the soft keyboard visible.
        assertTrue(shadowOf(app.getSystemService(InputMethodManager.class)).isSoftInputVisible());
    }

    private static void logIn(FragmentActivity activity, String card, int year, int month, int day) {
        // The login fragment must be on show. The date goes in through onDatePicked, the picker's
        // callback, instead of through a dialog.
        LoginFragment login = (LoginFragment) fragment(activity, LoginFragment.TAG2);
        ((EditText) login.getView().findViewById(R.id.txt_cardNumber)).setText(card);
        login.onDatePicked(R.id.txt_dateOfBirth, year, month, day);
        login.getView().findViewById(R.id.btn_login).performClick();
    }

    /** Types the digits one by one into the passcode screen on show. */
    private static void typePasscode(FragmentActivity activity, String digits) {
        // Idling first lets a queued fragment transaction put the passcode fragment in place
        // before it is looked up.
        idle();
        EditText field = fragment(activity, PasscodeFragment.TAG3).getView().findViewById(R.id.txt_Passcode);
        for (char digit : digits.toCharArray()) {
            // Digits go in one at a time, so the field sees each one as a separate change, as it
            // would with typing.
            field.append(String.valueOf(digit));
        }
        idle();
    }

    private static Fragment fragment(FragmentActivity activity, String tag) {
        // findFragmentByTag does not see fragments whose commit is still queued on the main
        // looper, so the looper is idled first.
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static boolean dialogShowing(FragmentActivity activity, String text) {
        for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            // Only DialogFragments whose dialog has been created are searched; the text may sit
            // anywhere in the dialog's view tree.
            if (shown instanceof DialogFragment && ((DialogFragment) shown).getDialog() != null
                    && contains(((DialogFragment) shown).getDialog().getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(View view, String text) {
        // The match is on a substring, so "2 attempts left" is found inside "Wrong passcode, 2
        // attempts left".
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Requests run on background threads: the main looper runs their results until the screen shows them. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // There are at most 500 rounds. Each round moves the looper clock 100 ms and sleeps 10 ms
        // of real time for background threads. That gives a condition about 50 s of looper time
        // and at least 5 s of real time before the assertion fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The phone's key store is hardware; this in-memory one stands in for it on the JVM. */
    public static final class DeviceKeyStore extends Provider {
        /**
         * KEYS is static, so every provider instance and both nested classes share one map, and
         * entries stay in it after the provider is removed.
         */
        static final Map<String, Key> KEYS = new HashMap<>();

        DeviceKeyStore() {
            // The name must be AndroidKeyStore, because the key store type is registered under it
            // and stopServer removes the provider by that name.
            super("AndroidKeyStore", "1", "in-memory key store");
            // The JCA creates these engines by class name through reflection, which is why both
            // nested classes are public with default constructors.
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        public static final class Generator extends KeyGeneratorSpi {
            private String alias;

            /**
             * Key size and random source are ignored. Only the spec form sets the alias, and any
             * spec other than a KeyGenParameterSpec fails the cast.
             */
            @Override protected void engineInit(SecureRandom random) { }
            @Override protected void engineInit(int size, SecureRandom random) { }
            @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
                alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
            }
            /**
             * The generated key is kept under the alias from engineInit, so Store.engineGetKey
             * later returns the same key. If no spec was given, the alias is null, which HashMap
             * accepts as a key.
             */
            @Override protected SecretKey engineGenerateKey() {
                try {
                    // SunJCE is named explicitly because a plain getInstance("AES") would find
                    // this provider first, at position 1, and land in this method again.
                    KeyGenerator aes = KeyGenerator.getInstance("AES", "SunJCE");
                    SecretKey key = aes.generateKey();
                    KEYS.put(alias, key);
                    return key;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        /**
         * Only key entries are kept. Certificate queries give null or false, and load and store
         * ignore their streams, so nothing exists outside KEYS.
         */
        public static final class Store extends KeyStoreSpi {
            @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
            @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
            @Override public void engineLoad(InputStream stream, char[] password) { }
            @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
            @Override public Certificate engineGetCertificate(String alias) { return null; }
            @Override public Date engineGetCreationDate(String alias) { return null; }
            @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
            /**
             * A key given as raw bytes is not stored.
             */
            @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
            @Override public void engineSetCertificateEntry(String alias, Certificate cert) { }
            @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
            @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
            @Override public int engineSize() { return KEYS.size(); }
            @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
            @Override public boolean engineIsCertificateEntry(String alias) { return false; }
            @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
            @Override public void engineStore(OutputStream stream, char[] password) { }
        }
    }
}
