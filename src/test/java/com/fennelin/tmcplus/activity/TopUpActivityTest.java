/*
 * Robolectric tests that drive the card top-up screen against a stub server, which a fresh test
 * starts and points the app's service URLs at. The helpers talk to the same server over plain HTTP
 * to log in or register, fetch the top-up data for a card and wallet, and build the activity from
 * it the way the cards screen does. The helpers share state through the saved token and account-ID
 * preferences: login or register writes them, and every later call sends them back. Screen actions
 * are followed by idling the main looper, and await keeps idling until a condition turns non-null,
 * so background replies can land before anything is asserted.
 */
package com.fennelin.tmcplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.ServiceUrls;
import com.fennelin.tmcplus.auth.TopUpCallback;
import com.fennelin.tmcplus.fragment.ConfirmDialog;
import com.fennelin.tmcplus.fragment.MyCardsFragment;
import com.fennelin.tmcplus.fragment.CustomDialogFragment;
import com.fennelin.tmcplus.fragment.applycard.DatePickerFragment;
import com.fennelin.tmcplus.util.AppHelper;
import com.fennelin.tmcplus.util2.AppInfoPrefs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import eu.livotov.labs.android.d3s.D3SView;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TopUpActivityTest {
    /**
     * A new stub server per test, so server-side balances and card state changed by one test never
     * reach the next.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // Both the app's own requests and the call helper build their URLs from this host, so both
        // reach the same stub.
        ServiceUrls.setHost(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** From my cards, a top-up of £10 with the registered (3-D Secure) card: commission, bank page, settle, status. */
    @Test
    public void topUpWithRegisteredCardPassesTheBankPageAndCreditsTheCard() throws Exception {
        // Anna has registered and chosen passcode 112233; she unlocks the app and goes to her dollar card.
        register("5355480000001001", "12/04/1985");
        // Marks the card as registered on this device before the home screen starts, so it opens
        // to the passcode entry rather than a registration step.
        AppInfoPrefs.setCardRegistered(RuntimeEnvironment.getApplication(), true);
        HomeActivity home = HomeActivityTest.launch();
        ((TextView) home.findViewById(R.id.txt_Passcode)).setText("112233");
        HomeActivityTest.waitFor(home, MyCardsFragment.class);
        // The fragment is fetched once and kept, so the later balance check reads the same view
        // after the top-up result is delivered.
        View cards = HomeActivityTest.shown(home).getView();
        ((ViewPager) cards.findViewById(R.id.viewpager_card)).setCurrentItem(1);
        // Idling lets the pager settle on the second card before its balance is read.
        shadowOf(Looper.getMainLooper()).idle();
        // This $80.00 is the starting point for the final check: 80.00 + 12.70 = 92.70.
        assertEquals("Available Balance: $ 80.00", text(cards, R.id.txt_Balance));
        cards.findViewById(R.id.btn_TopUp).performClick();
        // Robolectric records started activities without launching them, so the test builds
        // TopUpActivity itself from the recorded intent and later hands the result back with
        // receiveResult.
        ShadowActivity.IntentForResult started = await(() -> shadowOf(home).getNextStartedActivityForResult());
        TopUpActivity activity = Robolectric.buildActivity(TopUpActivity.class, started.intent).setup().get();

        // Entry is in pence: "1000" is £10.00, which shows as $12.70 in the card's currency.
        type(activity, R.id.editText_topup_amount, "1000");
        assertEquals("$12.70", text(activity, R.id.txt_topup_amount));
        type(activity, R.id.editText_topup_cvv, "123");
        click(activity, R.id.btn_topup_confirm);

        // 1.5% of £10 is £0.15, raised to the £3 minimum commission.
        DialogFragment confirm = dialog(activity, ConfirmDialog.TAG);
        // Commission and total are read from the confirm dialog before it is accepted: £10 + £3
        // commission = £13.
        assertEquals("£3.00", ((TextView) confirm.getDialog().findViewById(R.id.txt_confirm_commission)).getText().toString());
        assertEquals("£13.00", ((TextView) confirm.getDialog().findViewById(R.id.txt_confirm_total)).getText().toString());
        // The right button accepts; the left button (used in the clamp test) closes the dialog
        // without paying.
        confirm.getDialog().findViewById(R.id.dialog_right_button).performClick();

        // Accepting starts the 3-D Secure page as an activity for a result; passBankPage plays
        // that page and returns what it would send back.
        ShadowActivity.IntentForResult bank = await(() -> shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(SecurePaymentActivity.class.getName(), bank.intent.getComponent().getClassName());
        Intent paRes = passBankPage(bank.intent, "secret");
        // Feeding the bank page's result back is what lets the top-up go on to settle and poll.
        shadowOf(activity).receiveResult(bank.intent, Activity.RESULT_OK, paRes);

        // Settle, then the status is polled until the server stops answering Processing.
        await(() -> activity.isFinishing() ? true : null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The default passed here is false, so the test fails both when the extra is absent and
        // when it is false.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("KEY_SUCCESS", false));

        // Back in my cards, the card's balance is refreshed: $12.70 more.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        // The refresh arrives asynchronously, so the balance text is polled rather than read once.
        await(() -> "Available Balance: $ 92.70".equals(text(cards, R.id.txt_Balance)) ? true : null);
    }

    /** Pence-first entry, conversion at the wallet's rate, the limits of a single-currency card (in its currency). */
    @Test
    public void amountIsConvertedAtTheWalletRateAndCheckedAgainstTheLimits() throws Exception {
        // Card 5002 of the registered account, its USD wallet, on the registered-card screen
        // (expired is false).
        TopUpActivity activity = open(card(register("5355480000001001", "12/04/1985"), 5002), "USD", false);
        // The CVV is filled first so that only the amount decides whether Confirm is enabled.
        type(activity, R.id.editText_topup_cvv, "123");

        type(activity, R.id.editText_topup_amount, "1234");
        assertEquals("£12.34", text(activity, R.id.editText_topup_amount));
        // £12.34 at the wallet's rate of 1.27 is 15.6718, shown rounded to $15.67.
        assertEquals("$15.67", text(activity, R.id.txt_topup_amount));
        assertTrue(activity.findViewById(R.id.btn_topup_confirm).isEnabled());

        type(activity, R.id.editText_topup_amount, "999");       // £9.99, under the £10 minimum
        // Limits disable Confirm rather than showing an error, so the button's state is the only
        // signal checked.
        assertFalse(activity.findViewById(R.id.btn_topup_confirm).isEnabled());
        type(activity, R.id.editText_topup_amount, "200100");    // £2001 = $2541.27, over the $2540 maximum
        assertFalse(activity.findViewById(R.id.btn_topup_confirm).isEnabled());
        type(activity, R.id.editText_topup_amount, "200000");
        assertEquals("$2,540.00", text(activity, R.id.txt_topup_amount));
        // £2000 × 1.27 = $2540.00 exactly, so the maximum is inclusive: equal passes, £2001 fails.
        assertTrue(activity.findViewById(R.id.btn_topup_confirm).isEnabled());
    }

    /** The commission shown before paying is kept between £3 and £50. */
    @Test
    public void commissionIsClampedBetweenThreeAndFiftyPounds() throws Exception {
        JSONObject card = card(register("5355480000001001", "12/04/1985"), 5002);
        TopUpActivity activity = open(card, "USD", false);
        // A card with a 5% commission and a wide limit, as the server would send it.
        JSONObject data = new JSONObject(activity.getIntent().getStringExtra("KEY_TOP_UP_DATA"));
        // Only the first entry of AccountCards is changed, and the expected values below rely on
        // it being the card shown.
        data.getJSONArray("AccountCards").getJSONObject(0).put("CommissionPercentage", 5).put("CardMaxTopUp", 10000);
        activity = Robolectric.buildActivity(TopUpActivity.class,
                new Intent(activity.getIntent()).putExtra("KEY_TOP_UP_DATA", data.toString())).setup().get();
        type(activity, R.id.editText_topup_cvv, "123");

        // Each row: pence typed, expected commission, expected total. 5% of £10 is £0.50, raised
        // to £3; 5% of £500 is £25, inside the range; 5% of £2000 is £100, capped at £50, giving
        // £2050.
        String[][] cases = {{"1000", "£3.00", "£13.00"}, {"50000", "£25.00", "£525.00"}, {"200000", "£50.00", "£2050.00"}};
        for (String[] c : cases) {
            type(activity, R.id.editText_topup_amount, c[0]);
            click(activity, R.id.btn_topup_confirm);
            DialogFragment confirm = dialog(activity, ConfirmDialog.TAG);
            assertEquals(c[1], ((TextView) confirm.getDialog().findViewById(R.id.txt_confirm_commission)).getText().toString());
            assertEquals(c[2], ((TextView) confirm.getDialog().findViewById(R.id.txt_confirm_total)).getText().toString());
            // Declining closes the dialog, and the loop reuses the same screen for the next
            // amount.
            confirm.getDialog().findViewById(R.id.dialog_left_button).performClick();
            // Idling lets the dismissal complete before the next amount is typed and the confirm
            // dialog is looked up again.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Top-up data whose rate can't be read ends the top-up as failed, on the registered-card and the new-card screen. */
    @Test
    public void unreadableTopUpDataEndsTheTopUpAsFailed() throws Exception {
        JSONObject card = card(register("5355480000001001", "12/04/1985"), 5002);
        // false builds the registered-card screen, true builds the new-card screen; both must fail
        // the same way.
        for (boolean expired : new boolean[] {false, true}) {
            Intent intent = open(card, "USD", expired).getIntent();
            // ExchangeRates becomes an array holding a single JSON null, so no rate can be read
            // from it.
            JSONObject data = new JSONObject(intent.getStringExtra("KEY_TOP_UP_DATA")).put("ExchangeRates", new JSONArray().put(JSONObject.NULL));
            TopUpActivity activity = Robolectric.buildActivity(TopUpActivity.class,
                    new Intent(intent).putExtra("KEY_TOP_UP_DATA", data.toString())).setup().get();
            // The screen gives up during setup, so it is already finishing before any input.
            assertTrue(activity.isFinishing());
            // The default is true, so the assertion holds only if the extra is really present and
            // false.
            assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("KEY_SUCCESS", true));
        }
    }

    /** A new bank card: the screen takes only a 16-digit number and an expiry from the picker, which starts today. */
    @Test
    public void newCardNeedsSixteenDigitsAndAnExpiryNotInThePast() throws Exception {
        // Tom has no registered bank card: the server's 402 data opens the new-card screen.
        JSONObject account = login("A1002", "135790");
        // Card 6001 on the new-card screen (expired is true), for a EUR wallet.
        TopUpActivity activity = open(card(account, 6001), "EUR", true);
        type(activity, R.id.editText_topup_amount, "2000");
        type(activity, R.id.editText_topup_cvv, "123");
        // Only 15 digits, so Confirm stays disabled even though amount and CVV are valid.
        type(activity, R.id.txt_cardNumber, "411111111111111");
        assertFalse(activity.findViewById(R.id.btn_topup_confirm).isEnabled());

        activity.findViewById(R.id.editText_card_expiry).performClick();
        DatePicker picker = ((DatePickerDialog) dialog(activity, DatePickerFragment.TAG).getDialog()).getDatePicker();
        Calendar today = Calendar.getInstance();
        // A GregorianCalendar built from year, month and day is local midnight today, which the
        // picker's minimum date must match exactly.
        assertEquals(new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH)).getTimeInMillis(), picker.getMinDate());   // no month in the past
        // Calendar months are zero-based: 11 is December, which the field shows as "12/29".
        picker.updateDate(2029, 11, 1);                          // December 2029
        ((DatePickerDialog) dialog(activity, DatePickerFragment.TAG).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12/29", text(activity, R.id.editText_card_expiry));
        // The expiry alone doesn't enable Confirm while the number is still 15 digits.
        assertFalse(activity.findViewById(R.id.btn_topup_confirm).isEnabled());

        // Retyping with 16 digits enables Confirm; the refusal comes from the server, not from the
        // screen's checks.
        type(activity, R.id.txt_cardNumber, "4111111111111112");  // 16 digits, but no card: the bank refuses it
        click(activity, R.id.btn_topup_confirm);
        dialog(activity, ConfirmDialog.TAG).getDialog().findViewById(R.id.dialog_right_button).performClick();
        // The refusal appears in the app's error dialog, not as a toast.
        assertEquals("Card not accepted", dialogText(activity));
    }

    /** The bank declines a payment the card can't cover; a top-up over the card's maximum balance is refused. */
    @Test
    public void declinedPaymentAndMaximumBalanceAreShown() throws Exception {
        JSONObject card = card(login("A1003", "246810"), 7001);
        TopUpActivity activity = open(card, "GBP", false);
        // £250 against a bank card holding £200, so the payment is declined.
        type(activity, R.id.editText_topup_amount, "25000");      // £250; the bank card holds £200
        type(activity, R.id.editText_topup_cvv, "321");
        click(activity, R.id.btn_topup_confirm);
        // A decline still closes the screen with RESULT_OK; failure is carried only by
        // KEY_SUCCESS.
        await(() -> activity.isFinishing() ? true : null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("KEY_SUCCESS", true));
        // The server still reports the GBP wallet at £100, so nothing was credited.
        assertEquals(100.0, balance(card, "GBP"), 0.001);

        TopUpActivity euro = open(card, "EUR", false);
        type(euro, R.id.editText_topup_amount, "2000");
        type(euro, R.id.editText_topup_cvv, "321");
        click(euro, R.id.btn_topup_confirm);
        // A refusal over the maximum balance keeps the screen open and shows the error dialog
        // instead of finishing.
        assertEquals(euro.getString(R.string.error_maximum_balance), dialogText(euro));
        assertFalse(euro.isFinishing());
    }

    /** A 3-D Secure check answered 200 without its order data shows the server's message. */
    @Test
    public void anEnrollmentReplyWithoutDataShowsTheServersMessage() {
        // Built with no intent extras and an empty saved-state bundle; only the callback's
        // handling of the reply is under test.
        TopUpActivity activity = Robolectric.buildActivity(TopUpActivity.class).create(new Bundle()).start().resume().get();
        // ResponseCode 200 with Data null: success is reported, but there is no order data to
        // continue with.
        new TopUpCallback(activity).onResult("{\"TopupChk3DSecureEnrollmentStep1aResult\": {\"Response\": "
                + "{\"ResponseCode\": 200, \"NotificationMsg\": \"Card not enrolled\"}, \"Data\": null}}");
        // The toast is posted to the main looper, so it only exists after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Card not enrolled", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers: the server side of the account, the screens as a user drives them ----

    /** Logs the account in with its passcode and keeps the session where the app's requests read it. */
    private JSONObject login(String accountId, String passcode) throws Exception {
        // LoginWithPasscode passes its own AccountID, which call keeps instead of the stored one.
        JSONObject result = call("LoginWithPasscode", new JSONObject().put("AccountID", accountId).put("Passcode", passcode));
        // Saving the token and account ID here is what lets later call and app requests
        // authenticate as this account.
        AppHelper.savePreference("KEY_TOKEN", result.getJSONObject("Response").getString("Token"));
        AppHelper.savePreference("KEY_ACCOUNT_ID", accountId);
        return result.getJSONObject("Data");
    }

    /** A first login with the card and date of birth, then a passcode: the account with its cards. */
    private JSONObject register(String cardNumber, String dateOfBirth) throws Exception {
        // LoginFull's body has no AccountID, so call fills it from whatever preference is
        // currently stored.
        JSONObject result = call("LoginFull", new JSONObject().put("CardNumber", cardNumber).put("DateOfBirth", dateOfBirth));
        AppHelper.savePreference("KEY_TOKEN", result.getJSONObject("Response").getString("Token"));
        AppHelper.savePreference("KEY_ACCOUNT_ID", result.getJSONObject("Data").getString("AccountID"));
        // RegisterPasscode runs with the token just saved and returns the account data with its
        // cards.
        return call("RegisterPasscode", new JSONObject().put("Passcode", "112233")).getJSONObject("Data");
    }

    private JSONObject call(String operation, JSONObject body) throws Exception {
        // Every request gets UDID, Token and AccountID; optString keeps an AccountID already in
        // the body and otherwise uses the stored one.
        body.put("UDID", "test").put("Token", AppHelper.getStringPreference(RuntimeEnvironment.getApplication(), "KEY_TOKEN"))
                .put("AccountID", body.optString("AccountID", AppHelper.getStringPreference(RuntimeEnvironment.getApplication(), "KEY_ACCOUNT_ID")));
        // Each operation is posted to the core base URL followed by its name and a trailing slash.
        HttpURLConnection c = (HttpURLConnection) new URL(ServiceUrls.getCoreBaseUrl() + operation + "/").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[4096];
            // read returns -1 at end of stream, which ends the loop; the copy buffers the whole
            // body before parsing.
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        // Replies are wrapped as "<operation>Result", which is unwrapped here, so callers see
        // Response and Data directly.
        return new JSONObject(buf.toString("UTF-8")).getJSONObject(operation + "Result");
    }

    private JSONObject card(JSONObject account, long cardId) throws Exception {
        JSONArray cards = account.getJSONArray("AccountCards");
        for (int i = 0; i < cards.length(); i++) {
            // Cards are matched by numeric CardID; the first match is returned.
            if (cards.getJSONObject(i).getLong("CardID") == cardId) return cards.getJSONObject(i);
        }
        // A missing card fails the test with its ID instead of a later NullPointerException.
        throw new AssertionError("no card " + cardId);
    }

    /** The top-up screen as my cards opens it, with the server's top-up data for the card and wallet currency. */
    private TopUpActivity open(JSONObject card, String currency, boolean expired) throws Exception {
        JSONObject wallet = null;
        JSONArray wallets = card.getJSONArray("Wallets");
        for (int i = 0; i < wallets.length(); i++) {
            // The last wallet in the given currency wins; for a type "M" card one must exist, or
            // wallet stays null when it is turned into a string.
            if (wallets.getJSONObject(i).getString("CardCurrency").equals(currency)) wallet = wallets.getJSONObject(i);
        }
        // TopupInitial returns the data the screen starts from (rates, limits, commission), which
        // is sent as the KEY_TOP_UP_DATA extra.
        JSONObject initial = call("TopupInitial", new JSONObject().put("CardID", card.getLong("CardID"))
                .put("CardType", card.getString("CardType")).put("CardCurrency", currency));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopUpActivity.class)
                .putExtra("KEY_TOP_UP_DATA", initial.getJSONObject("Data").toString())
                .putExtra("KEY_ACCOUNT_CARD", card.toString())
                .putExtra("KEY_WALLET_CARD", "M".equals(card.getString("CardType")) ? wallet.toString() : "")
                .putExtra("EXTRA_IS_PASSCODE_CHECKED", true)
                .putExtra("KEY_EXPIRED_CARD", expired);
        return Robolectric.buildActivity(TopUpActivity.class, intent).setup().get();
    }

    /** The wallet's available balance after the server's card refresh. */
    private double balance(JSONObject card, String currency) throws Exception {
        // Only the first card of the refreshed account is read, so the helper suits refreshes that
        // return just the requested card.
        JSONObject refreshed = call("TopupCardRefresh", new JSONObject().put("CardID", card.getLong("CardID")))
                .getJSONObject("Data").getJSONArray("AccountCards").getJSONObject(0);
        JSONArray wallets = refreshed.getJSONArray("Wallets");
        for (int i = 0; i < wallets.length(); i++) {
            if (wallets.getJSONObject(i).getString("CardCurrency").equals(currency)) {
                return wallets.getJSONObject(i).getDouble("CardAvailBalance");
            }
        }
        // A missing currency fails the test rather than returning a default balance.
        throw new AssertionError("no wallet " + currency);
    }

    private Intent passBankPage(Intent intent, String password) throws Exception {
        // Built from the same intent TopUpActivity started, so the page receives the real order
        // data.
        SecurePaymentActivity page = Robolectric.buildActivity(SecurePaymentActivity.class, intent).setup().get();
        D3SView view = page.findViewById(R.id.wv_secure_payment);
        // The page is loaded asynchronously; waiting for "password" makes sure the bank's form,
        // not an interim page, has arrived.
        String html = await(() -> {
            ShadowWebView.LoadDataWithBaseURL load = shadowOf(view).getLastLoadDataWithBaseURL();
            String data = load == null ? null : load.data;
            return data != null && data.contains("password") ? data : null;
        });
        // What the page's Submit does: its form's fields, with the password typed in.
        StringBuilder form = new StringBuilder("password=" + password);
        // The regex matches hidden inputs only with attributes in the order name, value, type;
        // values are URL-encoded, and the password is appended as given.
        Matcher hidden = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\" type=\"hidden\"").matcher(html);
        while (hidden.find()) {
            form.append('&').append(hidden.group(1)).append('=').append(android.net.Uri.encode(hidden.group(2)));
        }
        Matcher action = Pattern.compile("action=\"([^\"]*)\"").matcher(html);
        assertTrue(action.find());
        // Posts the form to the page's action URL as the browser would; the page then finishes
        // with its result.
        view.submit(action.group(1), form.toString());
        await(() -> page.isFinishing() ? true : null);
        // The page must end with RESULT_OK, or the intent handed back would not be the one the
        // payment needs.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        return shadowOf(page).getResultIntent();
    }

    private static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        // Focus is set on the view and on the shadow activity so focus-dependent handlers see the
        // field as the one being edited.
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
        // Idling runs text watchers and anything they post, so callers can assert right after
        // typing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        // Searching from the decor view also finds views inside fragments, not only in the content
        // layout.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Fails on a disabled view, since performClick on it would do nothing and hide the cause.
        assertTrue(view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DialogFragment dialog(TopUpActivity activity, String tag) throws Exception {
        return await(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            // A fragment is returned only once its Dialog exists; until then null keeps await
            // polling.
            return f != null && ((DialogFragment) f).getDialog() != null ? (DialogFragment) f : null;
        });
    }

    /** The message of the error dialog the app shows. */
    private static String dialogText(TopUpActivity activity) throws Exception {
        DialogFragment error = dialog(activity, CustomDialogFragment.TAG);
        return ((TextView) error.getDialog().findViewById(R.id.txt_dialog_content)).getText().toString();
    }

    /** Runs the main looper until the value shows up (background requests answer on it). */
    static <T> T await(Callable<T> value) throws Exception {
        // Up to 500 rounds with a 10 ms sleep, about five seconds, before failing; each round
        // idles the looper first so posted replies run before the check.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null) return result;
            // The sleep gives the stub server's thread time to answer.
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
