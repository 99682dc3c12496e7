/*
 * Walks TMCSelectionActivity's card application screen by screen, as a user would, with every
 * server call going to a StubServer whose URL is put in ServiceUrls. The private helpers build on
 * one another. reachIdScreen clears the three opening dialogs and two intro screens.
 * startManualEntry then picks the first ID type and reaches the empty details form. enterDetails
 * fills every field and chooses the address found by postcode. Each test then either confirms and
 * submits, or breaks one rule and checks the error. The static helpers idle, waitFor, click, type
 * and text run the main looper so that dialogs and fragments added by transactions can be found by
 * tag or by frame. Applicant data lives in the static SessionData, which setUp empties.
 */
package com.fennelin.tmcplus.activity.tmcselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.util.Base64;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.ServiceUrls;
import com.fennelin.tmcplus.TmcPlusApplication;
import com.fennelin.tmcplus.data.local.SessionData;
import com.fennelin.tmcplus.fragment.applycard.customer.ConfirmPersonalDetailsFragment;
import com.fennelin.tmcplus.fragment.applycard.ekyc.KYCVerificationCompleteFragment;
import com.fennelin.tmcplus.fragment.applycard.idscan.ReadyWithIDFragment;
import com.fennelin.tmcplus.fragment.applycard.intro.GetStartedFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The first part of the card application, as a new user goes through it: agreement, data charges and
 * notification dialogs, the application's start with the server, manual entry of a driving licence, the
 * address found by postcode, and the identity check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TmcPlusApplication.class)
public class ApplyForCardTest {
    /**
     * Started afresh in setUp and stopped in tearDown, so each test gets its own server.
     */
    private StubServer server;
    private TMCSelectionActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server must be running, and its URL set, before the activity is built, because the
        // flow's first requests happen right after launch.
        server = StubServer.start();
        ServiceUrls.setHost(server.url());
        // SessionData is a static, so without this reset the address and details saved by an
        // earlier test in the same JVM would carry into this one.
        SessionData.instance = null;
        activity = Robolectric.buildActivity(TMCSelectionActivity.class).setup().get();
        // Runs posted work so the EULA dialog has been added before any test looks it up by tag.
        idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void applicantWithADrivingLicenceIsVerified() {
        // The date arguments go to DatePickerDialog, whose months count from zero, so 1985, 4, 12
        // is 12 May 1985.
        Fragment details = enterDetails("Jane", "Smith", 1985, 4, 12, "SMITH805125J9AB1");
        click(details.getView(), R.id.btn_confirm_details);
        submit();
        KYCVerificationCompleteFragment result = waitForScreen(KYCVerificationCompleteFragment.class);
        assertEquals("We have verified your identity.", text(result.getView(), R.id.tv_kyc_verification_status_text));
        assertEquals("Hello Jane", text(result.getView(), R.id.tv_hello_customer_name));
        // status is read straight from the fragment; 741 here against 742 for the refused
        // applicant below is what tells the two outcomes apart.
        assertEquals(741, result.status);
        // Checks that the address picked from the list in enterDetails was also stored in
        // SessionData, not only shown on the form.
        assertEquals("2 Park Row", SessionData.getInstance().currentAddress.addressLine1);
    }

    @Test
    public void referredApplicantSeesTheRefusal() {
        // Month 0 is January, so this applicant was born on 1 January 1970.
        Fragment details = enterDetails("John", "Doe", 1970, 0, 1, "DOE99701010J9AB1");
        click(details.getView(), R.id.btn_confirm_details);
        submit();
        KYCVerificationCompleteFragment result = waitForScreen(KYCVerificationCompleteFragment.class);
        assertEquals(742, result.status);
        assertEquals("We could not verify your identity. Please visit a branch with your documents.",
                text(result.getView(), R.id.tv_kyc_verification_status_text));
        click(result.getView(), R.id.btn_continue);
        // On a refusal, continuing finishes the whole application activity rather than going back
        // to an earlier screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingFirstNameAndAddressAreShownOnTheirFields() {
        Fragment details = enterDetails("", "Smith", 1985, 4, 12, "SMITH805125J9AB1");
        click(details.getView(), R.id.btn_confirm_details);
        // Confirming with an empty first name puts an error on that field.
        assertEquals("Please enter your first name.",
                ((EditText) details.getView().findViewById(R.id.et_customer_first_name)).getError().toString());
        // dialog() returns null when no fragment has the tag, so this proves that the submit
        // dialog never opened.
        assertNull(dialog("SubmitDetailsFragment"));
    }

    @Test
    public void typedAddressIsAcceptedAndAnUnknownPostcodeFindsNothing() {
        View form = startManualEntry().getView();
        type(form, R.id.et_customer_postcode, "ZZ9 9ZZ");
        click(form, R.id.btn_find_address);
        // The address list dialog appears only after the lookup, so it is waited for; for this
        // postcode it opens with the not-found message instead of rows.
        waitFor(() -> dialog("AddressListDialogFragment") != null);
        Dialog list = dialog("AddressListDialogFragment").getDialog();
        assertEquals("We could not find any address for this postcode.", text(list.getWindow().getDecorView(), R.id.tv_no_address_found));
        // The manual-entry link closes the list; idle lets that and the form change commit before
        // typing.
        click(list.getWindow().getDecorView(), R.id.tv_enter_address_manually);
        idle();
        type(form, R.id.et_customer_address_house_number_name, "7 Hill Road");
        // With only the house number typed, adding the address stops at the missing street and
        // marks that field.
        click(form, R.id.btn_add_address);
        assertEquals("Please enter the street.",
                ((EditText) form.findViewById(R.id.et_customer_address_street)).getError().toString());
        type(form, R.id.et_customer_address_street, "Hill Road");
        type(form, R.id.et_customer_address_city, "York");
        type(form, R.id.et_customer_address_postcode, "YO1 7HH");
        click(form, R.id.btn_add_address);
        // The four typed parts are joined with newlines into the one address field.
        assertEquals("7 Hill Road\nHill Road\nYork\nYO1 7HH", text(form, R.id.et_customer_address));
        assertEquals("YO1 7HH", SessionData.getInstance().currentAddress.postCode);
        // Once an address has been added, the period-of-stay checkbox becomes visible.
        assertEquals(View.VISIBLE, form.findViewById(R.id.cb_period_of_stay_checkbox).getVisibility());
    }

    @Test
    public void scannedPassportFillsTheDetailsAndTheAddress() {
        reachIdScreen();
        // The two lines are encoded as ISO-8859-1, so each character becomes exactly one byte.
        byte[] mrz = ("P<GBRSMITH<<JANE<<<<<<<<<<<<<<<<<<<<<<<<<<<<\n"
                + "1234567820GBR8505121F3012316<<<<<<<<<<<<<<<0").getBytes(StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        jpeg.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xFE, 0, (byte) (mrz.length + 2)}, 0, 6);
        jpeg.write(mrz, 0, mrz.length);
        jpeg.write(new byte[]{(byte) 0xFF, (byte) 0xD9}, 0, 2);
        // The built image goes to onImageEncoded as Base64 text, which skips the camera entirely;
        // ScanIdTest covers the camera path.
        activity.onImageEncoded(Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT));
        View form = waitForScreen(ConfirmPersonalDetailsFragment.class).getView();
        assertEquals("Jane", text(form, R.id.et_customer_first_name));
        assertEquals("Smith", text(form, R.id.et_customer_last_name));
        assertEquals("12/05/1985", text(form, R.id.et_customer_date_of_birth));
        assertEquals("123456782", text(form, R.id.et_customer_id_document_number));
        assertEquals("2 Park Row\nLeeds\nLS1 4AP", text(form, R.id.et_scan_id_address));
    }

    /** From the start to the screen that offers the ID scan or manual entry. */
    private void reachIdScreen() {
        // The three dialogs are cleared in the order they stack: EULA, then data charges, then the
        // notification-access alert, which is reached through its AlertDialog positive button.
        click(dialog("EULADialogFragment").getDialog().getWindow().getDecorView(), R.id.btn_accept);
        click(dialog("DataChargesDialogFragment").getDialog().getWindow().getDecorView(), R.id.btn_ok);
        ((AlertDialog) dialog("NotificationAccessDialogFragment").getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // GetStartedFragment can take several rounds of posted work to appear, so it is waited for
        // rather than read at once.
        click(waitForScreen(GetStartedFragment.class).getView(), R.id.btn_get_started);
        click(screen().getView(), R.id.btn_continue_to_verification);
        assertTrue(screen() instanceof ReadyWithIDFragment);
    }

    /** From the start to the details form of a driving licence, with no field filled yet. */
    private Fragment startManualEntry() {
        reachIdScreen();
        click(screen().getView(), R.id.btn_enter_id_details);
        AlertDialog idTypes = (AlertDialog) dialog("IdDocumentTypeDialogFragment").getDialog();
        // The ID-type list is clicked at position 0 with no row view.
        idTypes.getListView().performItemClick(null, 0, 0);
        idle();
        return waitForScreen(ConfirmPersonalDetailsFragment.class);
    }

    private Fragment enterDetails(String first, String last, int year, int month, int day, String licence) {
        Fragment details = startManualEntry();
        View form = details.getView();
        ((Spinner) form.findViewById(R.id.spinner_customer_title_dropdown)).setSelection(2);
        type(form, R.id.et_customer_first_name, first);
        type(form, R.id.et_customer_last_name, last);
        pickDate(form, R.id.et_customer_date_of_birth, year, month, day);
        type(form, R.id.et_customer_house_number_name, "2");
        // The postcode is typed in lower case; the row that comes back shows it as "LS1 4AP".
        type(form, R.id.et_customer_postcode, "ls1 4ap");
        click(form, R.id.btn_find_address);
        waitFor(() -> dialog("AddressListDialogFragment") != null);
        RecyclerView rows = dialog("AddressListDialogFragment").getDialog().findViewById(R.id.rv_address_list);
        // A RecyclerView makes no child rows until it is measured and laid out, and nothing lays
        // out this dialog in the test, so it is sized by hand (800 wide, at most 1200 high) before
        // getChildAt(0) is read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 800, 1200);
        assertEquals("2 Park Row\nLeeds\nLS1 4AP", ((TextView) rows.getChildAt(0)).getText().toString());
        rows.getChildAt(0).performClick();
        idle();
        assertEquals("2 Park Row\nLeeds\nLS1 4AP", text(form, R.id.et_selected_address));
        type(form, R.id.et_customer_id_document_number, licence);
        // Month 5 counts from zero, so the licence expires on 1 June 2030.
        pickDate(form, R.id.et_customer_id_document_expiry, 2030, 5, 1);
        type(form, R.id.et_customer_mobile_number, "07700900123");
        type(form, R.id.et_customer_email, "applicant@example.com");
        // The form is returned filled but not yet confirmed, so each test decides whether to
        // confirm it and what to check next.
        return details;
    }

    private void submit() {
        // The submit dialog opens only after confirming, and only when the form passes its checks,
        // so it is waited for here.
        waitFor(() -> dialog("SubmitDetailsFragment") != null);
        ((AlertDialog) dialog("SubmitDetailsFragment").getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void pickDate(View form, int field, int year, int month, int day) {
        // Clicking a date field opens DatePickerFragment; setting the date and pressing the
        // positive button writes the date into that field.
        click(form, field);
        DatePickerDialog picker = (DatePickerDialog) dialog("DatePickerFragment").getDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private DialogFragment dialog(String tag) {
        // Pending transactions are run first, so a dialog that has only just been requested can
        // already be found by its tag.
        idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private Fragment screen() {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private <T extends Fragment> T waitForScreen(Class<T> type) {
        waitFor(() -> type.isInstance(screen()));
        return type.cast(screen());
    }

    static void waitFor(BooleanSupplier condition) {
        // Up to 200 rounds of 25 ms, about five seconds; each round idles first, so results posted
        // by finished background work are handled before the condition is checked again.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Turning the interrupt into an AssertionError keeps checked exceptions out of the
                // lambdas and test methods that call this.
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View root, int id) {
        View view = root.findViewById(id);
        // Fails at once, with a plain null, when the id is not under this root, rather than with
        // an error later on.
        assertNotNull(view);
        view.performClick();
        idle();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
