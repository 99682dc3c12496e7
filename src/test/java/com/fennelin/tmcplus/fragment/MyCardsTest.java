/*
 * Logs accounts in by posting straight to the StubServer's core operations, stores the answers the
 * way the app's login callback does, then launches HomeActivity and checks its card screen. post
 * builds each request, session supplies the token and account ID saved by an earlier login, and
 * signIn fills preferences and SessionHolder, so a login must come before any session call.
 * Activities started by the screen are only recorded, so helpers poll for them and, for
 * transactions, build the recorded activity by hand. Each polling loop drains the main looper
 * between sleeps so background results reach the views.
 */
package com.fennelin.tmcplus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.ServiceUrls;
import com.fennelin.tmcplus.activity.CardTransactionsActivity;
import com.fennelin.tmcplus.activity.HomeActivity;
import com.fennelin.tmcplus.activity.HomeActivityTest;
import com.fennelin.tmcplus.util.AppHelper;
import com.fennelin.tmcplus.util.DeviceInfo;
import com.fennelin.tmcplus.util2.AppInfoPrefs;
import com.fennelin.tmcplus.util2.SessionHolder;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/**
 * My cards after a login, against the stand-in server: cards and balances, swiping, transactions, lost or
 * stolen, the refresh after a top-up.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCardsTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // Every URL the app and post build comes from ServiceUrls, so the host must be set before
        // any login.
        ServiceUrls.setHost(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void cardsShowWithBalancesSwipeAndListTransactions() throws Exception {
        // Anna has a multi-currency card, a dollar card and a lost euro card.
        signInAnna();
        HomeActivity activity = HomeActivityTest.launch();
        MyCardsFragment cards = (MyCardsFragment) HomeActivityTest.shown(activity);
        View view = cards.getView();

        ViewPager cardPager = (ViewPager) view.findViewById(R.id.viewpager_card);
        // Three cards; the pager opens on the first, a multi-currency card, so the wallet pager is
        // shown with two wallets.
        assertEquals(3, cardPager.getAdapter().getCount());
        assertEquals("5355 **** **** 1001", text(visiblePage(cardPager), R.id.txt_cardNumber));
        assertEquals(View.VISIBLE, view.findViewById(R.id.mcc_balance_view).getVisibility());
        ViewPager wallets = (ViewPager) view.findViewById(R.id.viewpager_balance_mcc);
        assertEquals(2, wallets.getAdapter().getCount());
        assertEquals("Available Balance: € 250.00", text(visiblePage(wallets), R.id.txt_avail_amount));

        // Swiping to the dollar card shows its single balance.
        cardPager.setCurrentItem(1);
        idle();
        assertEquals("5355 **** **** 1002", text(visiblePage(cardPager), R.id.txt_cardNumber));
        // A single-currency card hides the wallet pager and shows its balance in txt_Balance
        // instead.
        assertEquals(View.GONE, view.findViewById(R.id.mcc_balance_view).getVisibility());
        assertEquals("Available Balance: $ 80.00", text(view, R.id.txt_Balance));

        // Its transactions come from the server.
        ListView list = openTransactions(activity, view);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Card load", text(row, R.id.txt_transaction_title));
        assertEquals("+ $80.00", text(row, R.id.txt_transaction_amount));
        String date = text(row, R.id.txt_transaction_date);
        // The date is checked only for its shape: four-digit year through minutes, followed by
        // GMT.
        assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2} GMT"));

        // Lost or stolen offers the dialer with the card's number.
        view.findViewById(R.id.txt_lost_or_stolen).performClick();
        idle();
        ReportLostStolenDialog dialog = (ReportLostStolenDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("Grapple.FragCallDialog");
        // The call button is expected to start a dial intent, which the shadow records rather than
        // runs.
        dialog.getDialog().findViewById(R.id.call).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01234567890", dial.getDataString());
    }

    @Test
    public void aCardWithoutTransactionsShowsAnEmptyList() throws Exception {
        signInAnna();
        HomeActivity activity = HomeActivityTest.launch();
        View view = HomeActivityTest.shown(activity).getView();
        ((ViewPager) view.findViewById(R.id.viewpager_card)).setCurrentItem(2);
        idle();
        ListView list = openTransactions(activity, view);
        assertEquals(0, list.getAdapter().getCount());
        // The empty-list message sits beside the list, so it is found through the list's parent.
        assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.txt_no_transactions).getVisibility());
    }

    @Test
    public void aSingleCurrencyCardShowsItsPictureFromItsDrawable() throws Exception {
        // A direct passcode login for a different account, without the card-number login and
        // passcode registration.
        signIn(post("LoginWithPasscode", new JSONObject().put("AccountID", "A1002").put("Passcode", "135790")));
        HomeActivity activity = HomeActivityTest.launch();
        ViewPager cardPager = (ViewPager) HomeActivityTest.shown(activity).getView().findViewById(R.id.viewpager_card);
        ImageView picture = (ImageView) visiblePage(cardPager).findViewById(R.id.img_card);
        // The picture arrives asynchronously; polls up to about nine seconds (300 × 30 ms) for a
        // drawable, and a null drawable fails the cast below.
        for (int i = 0; i < 300 && picture.getDrawable() == null; i++) {
            Thread.sleep(30);
            idle();
        }
        Bitmap bitmap = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // Robolectric records which resource a bitmap was decoded from, so this proves the picture
        // came from img_card_eu.
        assertEquals(R.drawable.img_card_eu, shadowOf(bitmap).getCreatedFromResId());
    }

    @Test
    public void aMultiCurrencyCardShowsEachWalletAndTheRefreshedBalanceAfterATopUp() throws Exception {
        signIn(post("LoginWithPasscode", new JSONObject().put("AccountID", "A1003").put("Passcode", "246810")));
        HomeActivity activity = HomeActivityTest.launch();
        View view = HomeActivityTest.shown(activity).getView();
        ViewPager wallets = (ViewPager) view.findViewById(R.id.viewpager_balance_mcc);
        // Wallets are found by name, not position, so the check holds whatever page order the
        // adapter uses.
        assertEquals("Available Balance: € 5740.00", walletBalance(wallets, "Euro Wallet"));
        assertEquals("Available Balance: £ 100.00", walletBalance(wallets, "British Pound Wallet"));

        // Top up the pound wallet: the app asks the server, opens the top-up screen, which pays £20.
        wallets.setCurrentItem(1);
        idle();
        view.findViewById(R.id.btn_TopUp).performClick();
        // The top-up screen is only recorded, so the test does the server side itself: it posts
        // the first top-up step for 20 GBP on card 7001, then the order-status step three times
        // with the order number and token from step 1.
        ShadowActivity.IntentForResult topUp = nextStartedForResult(activity);
        JSONObject order = post("TopupChk3DSecureEnrollmentStep1", session().put("CardID", 7001)
                .put("CardCurrency", "GBP").put("Amount", 20).put("CVV", "321")).getJSONObject("Data");
        for (int i = 0; i < 3; i++) {
            post("TopupCheckOrderStatusStep3", session().put("OrderNumber", order.getString("OrderNumber"))
                    .put("OrderToken", order.getString("OrderToken")));
        }
        // Hands HomeActivity a successful result as the top-up screen would; the balance refresh
        // waited for below must follow from it.
        shadowOf(activity).receiveResult(topUp.intent, Activity.RESULT_OK, new Intent().putExtra("KEY_SUCCESS", true));
        String balance = null;
        // Polls up to about nine seconds until the pound wallet reads £120.00, the £100.00 plus
        // the £20 top-up; the pager is found again each round so a rebuilt view is still read.
        for (int i = 0; i < 300 && !"Available Balance: £ 120.00".equals(balance); i++) {
            Thread.sleep(30);
            idle();
            balance = walletBalance((ViewPager) view.findViewById(R.id.viewpager_balance_mcc), "British Pound Wallet");
        }
        assertEquals("Available Balance: £ 120.00", balance);
    }

    private static String walletBalance(ViewPager wallets, String name) {
        // Only pages the pager holds as children at this moment are searched; null means no
        // attached page has that wallet name.
        for (int i = 0; i < wallets.getChildCount(); i++) {
            if (name.equals(text(wallets.getChildAt(i), R.id.txt_wallet_name))) {
                return text(wallets.getChildAt(i), R.id.txt_avail_amount);
            }
        }
        return null;
    }

    @Test
    public void contactUsAndPinHelpOpenTheDialerAndTheMailWithTheCardsDetails() throws Exception {
        signInAnna();
        HomeActivity activity = HomeActivityTest.launch();
        // Drawer positions 13 and 9 open the contact and PIN-help screens whose buttons are
        // clicked below.
        HomeActivityTest.chooseFromDrawer(activity, 13);
        View contacts = HomeActivityTest.shown(activity).getView();
        contacts.findViewById(R.id.txv_contact_number).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01234567892", dial.getDataString());

        contacts.findViewById(R.id.txv_email_id).performClick();
        // The mail click starts a chooser, so the send intent is taken from its EXTRA_INTENT
        // extra.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("help@tmcplus.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body must carry the logged-in account holder's name and the last four digits of the
        // first card.
        assertTrue(body, body.contains("Customer name: ANNA SMITH") && body.contains("Last 4 digits of your card: 1001"));

        HomeActivityTest.chooseFromDrawer(activity, 9);
        HomeActivityTest.shown(activity).getView().findViewById(R.id.btn_pin_call).performClick();
        assertEquals("tel:01234567892", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** Anna logs in with her first card and chooses a passcode, as a new user does. */
    private static void signInAnna() throws Exception {
        JSONObject login = post("LoginFull", new JSONObject().put("CardNumber", "5355480000001001")
                .put("DateOfBirth", "12/04/1985"));
        // Token and account ID must be saved before session() builds the RegisterPasscode body
        // from them.
        AppHelper.savePreference("KEY_TOKEN", login.getJSONObject("Response").getString("Token"));
        AppHelper.savePreference("KEY_ACCOUNT_ID", "A1001");
        // The registration answer has the same Response and Data shape that signIn reads from a
        // passcode login.
        signIn(post("RegisterPasscode", session().put("Passcode", "111111")));
    }

    private static ShadowActivity.IntentForResult nextStartedForResult(HomeActivity activity) throws InterruptedException {
        ShadowActivity.IntentForResult started = null;
        // getNextStartedActivityForResult removes the intent it returns, so each call sees the
        // next one; polls up to about nine seconds and fails if none appears.
        for (int i = 0; i < 300 && started == null; i++) {
            Thread.sleep(30);
            idle();
            started = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertNotNull("nothing started", started);
        return started;
    }

    /** Opens the transactions of the card on screen and returns the list of the screen that opens. */
    private static ListView openTransactions(HomeActivity activity, View view) throws InterruptedException {
        view.findViewById(R.id.btn_Transactions).performClick();
        ShadowActivity.IntentForResult started = nextStartedForResult(activity);
        // Robolectric does not run the started activity, so it is built and brought up from the
        // recorded intent to reach its list.
        assertEquals(CardTransactionsActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity transactions = Robolectric.buildActivity(CardTransactionsActivity.class, started.intent).setup().get();
        return (ListView) transactions.findViewById(R.id.list_transactions);
    }

    private static View visiblePage(ViewPager pager) {
        // Takes the adapter's item for the current page and casts it to a support Fragment, so the
        // adapter must hand out fragments; the fragment's view holds the page's fields.
        return ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores a passcode login's answer as PasscodeEnableCallback does. */
    static void signIn(JSONObject answer) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The token comes from the answer's Response and the account from its Data; a missing key
        // throws JSONException and fails the test.
        AppHelper.savePreference("KEY_TOKEN", answer.getJSONObject("Response").getString("Token"));
        JSONObject account = answer.getJSONObject("Data");
        AppHelper.savePreference("KEY_ACCOUNT_ID", account.getString("AccountID"));
        // Marks the card registered and the passcode checked, as after a completed login.
        AppInfoPrefs.setCardRegistered(context, true);
        AppInfoPrefs.setPasscodeChecked(context, true);
        SessionHolder.getInstance().accountJson = account.toString();
    }

    static JSONObject session() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Reads back the token and account ID saved by the last login; callers add their own
        // fields, since put returns the same object.
        return new JSONObject().put("Token", AppHelper.getStringPreference(context, "KEY_TOKEN"))
                .put("AccountID", AppHelper.getStringPreference(context, "KEY_ACCOUNT_ID"));
    }

    /** Posts to one of the stand-in's core calls and returns its result (Response and Data). */
    static JSONObject post(String operation, JSONObject body) throws Exception {
        // The caller's own object gains the device UDID before it is sent.
        body.put("UDID", DeviceInfo.getUdid());
        HttpURLConnection connection = (HttpURLConnection) new URL(ServiceUrls.getCoreBaseUrl() + operation + "/")
                .openConnection();
        // Enabling output makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            // Each answer wraps its content under the operation name plus Result, such as
            // LoginFullResult; a non-success status makes getInputStream throw instead.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject(operation + "Result");
        }
    }
}
