/*
 * Robolectric tests of the card application's payment part in TMCSelectionActivity, run against a
 * stub server. Setup resets the SessionData singleton, dismisses the three dialogs a new user
 * sees, waits for the start screen, seeds an address and mobile into the session, then shows the
 * payment guide. Tests move through screens shown in content_frame, entering a card, agreeing
 * terms and consent, choosing an amount and reaching review, 3-D Secure and the order. The helpers
 * find screens and dialogs through the fragment manager and idle the main looper on every lookup,
 * so posted transactions are applied before anything is read.
 */
package com.fennelin.tmcplus.activity.tmcselection;

import static com.fennelin.tmcplus.activity.tmcselection.ApplyForCardTest.click;
import static com.fennelin.tmcplus.activity.tmcselection.ApplyForCardTest.idle;
import static com.fennelin.tmcplus.activity.tmcselection.ApplyForCardTest.text;
import static com.fennelin.tmcplus.activity.tmcselection.ApplyForCardTest.type;
import static com.fennelin.tmcplus.activity.tmcselection.ApplyForCardTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.ServiceUrls;
import com.fennelin.tmcplus.TmcPlusApplication;
import com.fennelin.tmcplus.data.local.SessionData;
import com.fennelin.tmcplus.data.network.response.Address;
import com.fennelin.tmcplus.fragment.applycard.acceptance.MarketingConsentFragment;
import com.fennelin.tmcplus.fragment.applycard.acceptance.TermsConditionsFragment;
import com.fennelin.tmcplus.fragment.applycard.confirm.OrderCompleteFragment;
import com.fennelin.tmcplus.fragment.applycard.confirm.SecurePaymentFragment;
import com.fennelin.tmcplus.fragment.applycard.intro.GetStartedFragment;
import com.fennelin.tmcplus.fragment.applycard.payment.AddPaymentCardFragment;
import com.fennelin.tmcplus.fragment.applycard.payment.PaymentGuideFragment;
import com.fennelin.tmcplus.fragment.applycard.topup.AddTopUpFragment;
import com.fennelin.tmcplus.fragment.applycard.topup.AvailableCurrencyFragment;
import com.fennelin.tmcplus.fragment.applycard.topup.ReviewOrderFragment;
import com.fennelin.tmcplus.fragment.applycard.topup.TopUpGuideFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import eu.livotov.labs.android.d3s.D3SView;
import stubserver.StubServer;

/**
 * The second part of the card application, from the payment guide that follows a passed identity check: the
 * payment card, terms, marketing consent, the amount and its quote, the review, 3-D Secure and the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TmcPlusApplication.class)
public class ApplyForCardPaymentTest {
    /**
     * Fixed when the class loads; with month 4 (May, zero-based) the chosen expiry is always in
     * the future.
     */
    private static final int NEXT_YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;

    private StubServer server;
    /**
     * One activity per test, reached by every helper through its fragment manager.
     */
    private TMCSelectionActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        ServiceUrls.setHost(server.url());
        // Clears the session singleton, so values seeded by an earlier test can't leak in.
        SessionData.instance = null;
        activity = Robolectric.buildActivity(TMCSelectionActivity.class).setup().get();
        idle();
        // The application opens with the server as a new user's does, then goes on where a passed eKYC leads.
        click(dialog("EULADialogFragment").getDialog().getWindow().getDecorView(), R.id.btn_accept);
        click(dialog("DataChargesDialogFragment").getDialog().getWindow().getDecorView(), R.id.btn_ok);
        ((AlertDialog) dialog("NotificationAccessDialogFragment").getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForScreen(GetStartedFragment.class);
        // Address and mobile are placed straight into the session, which the review screen later
        // reads.
        SessionData session = SessionData.getInstance();
        session.currentAddress = new Address();
        session.currentAddress.addressLine1 = "2 Park Row";
        // An empty second line, which the review's delivery address must leave out.
        session.currentAddress.addressLine2 = "";
        session.currentAddress.city = "Leeds";
        session.currentAddress.postCode = "LS1 4AP";
        session.mobile = "07700900123";
        session.phoneNumber = "";
        activity.showDialog(PaymentGuideFragment.newInstance(), true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void cardIsPaidWithThreeDSecureAndTheOrderIsConfirmed() throws Exception {
        View guide = screen().getView();
        click(guide, R.id.btn_enter_card_details);
        enterCard("4111 1111 1111 1111", "123");

        // The terms are loaded from a bundled asset; the test checks both the URL and that the
        // asset exists with the expected heading.
        TermsConditionsFragment terms = waitForScreen(TermsConditionsFragment.class);
        assertEquals("file:///android_asset/MultiCurrencyAgreement/Terms_And_Conditions.html",
                shadowOf((WebView) terms.getView().findViewById(R.id.wv_terms_and_conditions)).getLastLoadedUrl());
        try (java.io.InputStream page = activity.getAssets().open("MultiCurrencyAgreement/Terms_And_Conditions.html")) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("Terms and Conditions"));
        }
        agreeTermsAndConsent();

        View amount = waitForScreen(AddTopUpFragment.class).getView();
        // The default amount is £500.00, quoted at 575.00 (a rate of 1.15).
        assertEquals("500.00", text(amount, R.id.et_topup_from_currency));
        assertEquals("575.00", text(amount, R.id.et_topup_to_currency));
        click(amount, R.id.tv_enter_promo_code);
        applyCode("holiday");
        // With the code applied the rate becomes 1.1845, so the review shows 500 × 1.1845 =
        // 592.25.
        waitFor(() -> text(amount, R.id.tv_promo_applied_exchange_rate).contains("1.1845"));
        assertEquals(View.VISIBLE, amount.findViewById(R.id.tv_remove_promo_code).getVisibility());

        click(amount, R.id.btn_continue_to_review_order);
        View review = waitForScreen(ReviewOrderFragment.class).getView();
        // The payment card is shown masked, with only its last four digits filled into the format
        // string.
        assertEquals(activity.getString(R.string.str_sixteen_digit_masked_payment_card_format, "1111"),
                text(review, R.id.et_payment_card_number));
        // Lines are joined with newlines and the empty second line is skipped.
        assertEquals("2 Park Row\nLeeds\nLS1 4AP", text(review, R.id.et_customer_delivery_address));
        assertEquals(activity.getString(R.string.str_gbp_amount_format, "500.00"), text(review, R.id.tv_payment_amount));
        assertTrue(text(review, R.id.tv_card_top_up_amount).contains("592.25"));

        // Edit goes back to the amount screen and stays there.
        click(review, R.id.btn_edit_top_up_details);
        View edited = waitForScreen(AddTopUpFragment.class).getView();
        // The extra idle catches any delayed move away from the amount screen before asserting it
        // is still shown.
        idle();
        assertTrue(screen() instanceof AddTopUpFragment);
        assertEquals("500.00", text(edited, R.id.et_topup_from_currency));
        click(edited, R.id.btn_continue_to_review_order);
        click(waitForScreen(ReviewOrderFragment.class).getView(), R.id.btn_pay_now);

        SecurePaymentFragment secure = waitForScreen(SecurePaymentFragment.class);
        D3SView bank = secure.getView().findViewById(R.id.wv_secure_payment);
        // The bank page is loaded asynchronously into the D3SView; waiting for the load makes its
        // HTML readable.
        waitFor(() -> shadowOf(bank).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(bank).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("ending 1111"));
        // Submits the bank form by hand with PaReq and TermUrl taken from the page; TermUrl is
        // URL-encoded because it is itself a URL.
        bank.submit("/acs/sales/check", "password=1234&PaReq=" + field(page, "PaReq") + "&MD=&TermUrl="
                + android.net.Uri.encode(field(page, "TermUrl")));

        View complete = waitForScreen(OrderCompleteFragment.class).getView();
        assertEquals(activity.getString(R.string.str_all_done), text(complete, R.id.tv_all_done_text));
        assertTrue(text(complete, R.id.tv_order_complete_status_text).startsWith("Your order ORD100000 is confirmed.\n\n"));
        click(complete, R.id.btn_finish_journey);
        // Finishing the journey closes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cardFailingLuhnIsRefusedAndExpiryCannotBeInThePast() {
        click(screen().getView(), R.id.btn_enter_card_details);
        View form = waitForScreen(AddPaymentCardFragment.class).getView();
        // Differs from the valid test number only in its last digit, which makes it fail the Luhn
        // check.
        type(form, R.id.et_card_number, "4111 1111 1111 1112");
        type(form, R.id.et_card_holder_name, "JANE SMITH");
        pickExpiry(form, NEXT_YEAR, 4);
        type(form, R.id.et_card_cvv, "123");
        // The refused number shows an error on its field and keeps the form on screen.
        click(form, R.id.btn_continue_to_payment);
        assertEquals(activity.getString(R.string.str_error_invalid_card_number),
                ((EditText) form.findViewById(R.id.et_card_number)).getError().toString());
        assertTrue(screen() instanceof AddPaymentCardFragment);
        // The expiry picker offers no date before today.
        click(form, R.id.et_card_expiry);
        Calendar today = Calendar.getInstance();
        Calendar min = Calendar.getInstance();
        // Only year and day of year are compared, so the time of day in the picker's minimum
        // doesn't matter.
        min.setTimeInMillis(((DatePickerDialog) dialog("DatePickerFragment").getDialog()).getDatePicker().getMinDate());
        assertEquals(today.get(Calendar.YEAR), min.get(Calendar.YEAR));
        assertEquals(today.get(Calendar.DAY_OF_YEAR), min.get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void otherCurrencyIsQuotedAndAnUnknownPromoCodeIsRejected() {
        click(screen().getView(), R.id.btn_enter_card_details);
        enterCard("5555 5555 5555 4444", "321");
        agreeTermsAndConsent();
        View amount = waitForScreen(AddTopUpFragment.class).getView();
        // £200 is typed before the currency changes, so the quote uses the new amount: 200 × 1.27
        // = 254.00.
        type(amount, R.id.et_topup_from_currency, "200");
        click(amount, R.id.btn_change_currency);
        RecyclerView rows = waitForScreen(AvailableCurrencyFragment.class).getView().findViewById(R.id.rv_available_currencies);
        // RecyclerView creates its row views only when laid out, so it is measured and laid out by
        // hand; the third row is then clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 800, 2400);
        rows.getChildAt(2).performClick();
        View usd = waitForScreen(AddTopUpFragment.class).getView();
        waitFor(() -> "254.00".equals(text(usd, R.id.et_topup_to_currency)));
        assertTrue(text(usd, R.id.tv_exchange_rate).contains("1.2700"));

        click(usd, R.id.tv_enter_promo_code);
        applyCode("NOSUCHCODE");
        // The unknown code is rejected by the server, so the dialog is polled for rather than read
        // at once.
        waitFor(() -> dialog("ErrorDialogFragment") != null);
        assertEquals("Sorry, this promo code is not valid.", ((TextView) dialog("ErrorDialogFragment").getDialog()
                .findViewById(android.R.id.message)).getText().toString());
        // The promo link stays visible, so a rejected code leaves the amount unchanged and another
        // code can be tried.
        assertEquals(View.VISIBLE, usd.findViewById(R.id.tv_enter_promo_code).getVisibility());
    }

    @Test
    public void aCommaDecimalLocaleStillReachesTheReview() {
        Locale locale = Locale.getDefault();
        // Germany's locale uses a comma as decimal separator; reaching the review shows amounts
        // still parse.
        Locale.setDefault(Locale.GERMANY);
        try {
            click(screen().getView(), R.id.btn_enter_card_details);
            enterCard("4111 1111 1111 1111", "123");
            agreeTermsAndConsent();
            View amount = waitForScreen(AddTopUpFragment.class).getView();
            click(amount, R.id.btn_continue_to_review_order);
            waitForScreen(ReviewOrderFragment.class);
        } finally {
            // Restored in finally so later tests keep the original locale even if this one fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void declinedCardLeadsBackToTheCardFormAndAnotherCardCompletesTheOrder() {
        click(screen().getView(), R.id.btn_enter_card_details);
        // The stub declines this card number at payment time.
        enterCard("4000 0000 0000 0002", "456");
        agreeTermsAndConsent();
        click(waitForScreen(AddTopUpFragment.class).getView(), R.id.btn_continue_to_review_order);
        click(waitForScreen(ReviewOrderFragment.class).getView(), R.id.btn_pay_now);

        waitFor(() -> dialog("MessageDialogFragment") != null);
        AlertDialog decline = (AlertDialog) dialog("MessageDialogFragment").getDialog();
        assertEquals("Your payment was declined. Please try another card.",
                ((TextView) decline.findViewById(android.R.id.message)).getText().toString());
        // Dismissing the decline returns to the card form, where a different card is entered.
        decline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        enterCard("5555 5555 5555 4444", "321");
        // The amount is kept: the review opens again for the new card.
        View review = waitForScreen(ReviewOrderFragment.class).getView();
        assertEquals(activity.getString(R.string.str_sixteen_digit_masked_payment_card_format, "4444"),
                text(review, R.id.et_payment_card_number));
        click(review, R.id.btn_pay_now);
        View complete = waitForScreen(OrderCompleteFragment.class).getView();
        assertEquals(activity.getString(R.string.str_all_done), text(complete, R.id.tv_all_done_text));
    }

    private void enterCard(String number, String cvv) {
        // Waits for the card form first, since it is reached through navigation the looper still
        // has to run.
        View form = waitForScreen(AddPaymentCardFragment.class).getView();
        type(form, R.id.et_card_number, number);
        type(form, R.id.et_card_holder_name, "JANE SMITH");
        pickExpiry(form, NEXT_YEAR, 4);
        type(form, R.id.et_card_cvv, cvv);
        click(form, R.id.btn_continue_to_payment);
    }

    /** The terms page finishes loading and is agreed to; marketing consent is saved; the rate guide goes on. */
    private void agreeTermsAndConsent() {
        WebView page = waitForScreen(TermsConditionsFragment.class).getView().findViewById(R.id.wv_terms_and_conditions);
        // Robolectric's WebView loads nothing, so the client's page-finished callback is called by
        // hand with the loaded URL.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        click(screen().getView(), R.id.btn_agree_terms_and_conditions);
        click(waitForScreen(MarketingConsentFragment.class).getView(), R.id.btn_save_marketing_preferences);
        click(waitForScreen(TopUpGuideFragment.class).getView(), R.id.btn_continue_to_topup);
    }

    private void pickExpiry(View form, int year, int month) {
        click(form, R.id.et_card_expiry);
        DatePickerDialog picker = (DatePickerDialog) dialog("DatePickerFragment").getDialog();
        // Months are zero-based, and day 1 is fixed because only month and year are kept.
        picker.updateDate(year, month, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void applyCode(String code) {
        waitFor(() -> dialog("ApplyCodeDialogFragment") != null);
        AlertDialog dialog = (AlertDialog) dialog("ApplyCodeDialogFragment").getDialog();
        EditText field = dialog.findViewById(R.id.et_code_edit_text);
        field.setText(code);
        // Submits the code as the keyboard's Done key would, without a separate button.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    private static String field(String html, String name) {
        // Captures the value of the input with the given name; the asserted find fails the test if
        // the field is missing.
        Matcher m = Pattern.compile("name=\"" + name + "\" value=\"([^\"]*)\"").matcher(html);
        assertTrue(m.find());
        return m.group(1);
    }

    private DialogFragment dialog(String tag) {
        idle();
        // Returns null until a fragment with this tag exists, which is what the waitFor conditions
        // rely on.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private Fragment screen() {
        idle();
        // The current screen is whichever fragment fills content_frame.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private <T extends Fragment> T waitForScreen(Class<T> type) {
        // A screen counts as shown only once its view exists, so callers can read views from it
        // straight away.
        waitFor(() -> type.isInstance(screen()) && screen().getView() != null);
        return type.cast(screen());
    }
}
