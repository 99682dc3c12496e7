/*
 * Follows the ID scan path of TMCSelectionActivity, with the camera driven by ScannerTestSupport
 * and JPEG conversion replaced by the ShadowJpegYuvImage shadow. setUp clears the opening dialogs
 * and intro screens until ReadyWithIDFragment shows. Each test then taps "take a photo" and builds
 * DocumentScannerActivity itself from the intent the app recorded, because Robolectric does not
 * start the activities an app asks for. The selection activity and the scanner run under separate
 * controllers. The first one's screen is read through screen() and dialog(), which call
 * ScannerTestSupport.step instead of idling the looper directly.
 */
package com.fennelin.tmcplus.activity.tmcselection;

import static com.torbedor.idsmart.scanner.ScannerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.ServiceUrls;
import com.fennelin.tmcplus.TmcPlusApplication;
import com.fennelin.tmcplus.data.local.SessionData;
import com.fennelin.tmcplus.fragment.applycard.customer.ConfirmPersonalDetailsFragment;
import com.fennelin.tmcplus.fragment.applycard.idscan.ReadyWithIDFragment;
import com.fennelin.tmcplus.fragment.applycard.intro.GetStartedFragment;
import com.torbedor.idsmart.scanner.DocumentScannerActivity;
import com.torbedor.idsmart.scanner.ScannerTestSupport;
import com.torbedor.idsmart.scanner.ShadowJpegYuvImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The ID scan of the card application as a new user goes through it: "take a photo" opens the scanner on the
 * camera, the passport held in front of it is read and sent to ScanID, and the details screen shows its holder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TmcPlusApplication.class, shadows = ShadowJpegYuvImage.class)
public class ScanIdTest {
    private StubServer server;
    /**
     * The controller is kept, not only the activity, so that tearDown can take the activity
     * through the rest of its lifecycle.
     */
    private ActivityController<TMCSelectionActivity> controller;
    private TMCSelectionActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        ServiceUrls.setHost(server.url());
        // SessionData is static, so it is emptied here to keep an earlier test's applicant out of
        // this one.
        SessionData.instance = null;
        // The scanner support is set up before any activity is built, so it is ready when the
        // scanner opens.
        ScannerTestSupport.initScanner();
        // The camera permission is granted in advance, so opening the scanner does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(TMCSelectionActivity.class).setup();
        activity = controller.get();
        click(dialog("EULADialogFragment").getDialog().getWindow().getDecorView(), R.id.btn_accept);
        click(dialog("DataChargesDialogFragment").getDialog().getWindow().getDecorView(), R.id.btn_ok);
        ((AlertDialog) dialog("NotificationAccessDialogFragment").getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // GetStartedFragment arrives only after further posted work; await returns whether it
        // showed in time, and the assertion fails the test otherwise.
        assertTrue(await(() -> screen() instanceof GetStartedFragment));
        click(screen().getView(), R.id.btn_get_started);
        click(screen().getView(), R.id.btn_continue_to_verification);
        assertTrue(screen() instanceof ReadyWithIDFragment);
    }

    @After
    public void tearDown() {
        // The activity is paused, stopped and destroyed before the server stops, so it is taken
        // down while its server is still running.
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void scannedPassportFillsThePersonalDetails() throws Exception {
        ActivityController<DocumentScannerActivity> scanner = openScanner();
        Camera camera = ScannerTestSupport.startPreview(scanner.get());

        // feed is asserted to succeed with the scanner finishing as its condition; finishing is
        // the sign that the scanner accepted the passport frame.
        assertTrue(ScannerTestSupport.feed(camera, ScannerTestSupport.documentFrame(960, 1.42f,
                ScannerTestSupport.PASSPORT_MRZ), () -> scanner.get().isFinishing()));

        // The details screen replaces ReadyWithIDFragment only after the scan result has been
        // handled, so it is awaited.
        assertTrue(await(() -> screen() instanceof ConfirmPersonalDetailsFragment));
        View form = screen().getView();
        // These values come from ScannerTestSupport.PASSPORT_MRZ, the text drawn into the frame
        // that was fed.
        assertEquals("Anna Maria", text(form, R.id.et_customer_first_name));
        assertEquals("Eriksson", text(form, R.id.et_customer_last_name));
        assertEquals("12/08/1974", text(form, R.id.et_customer_date_of_birth));
        assertEquals("L898902C3", text(form, R.id.et_customer_id_document_number));
    }

    @Test
    public void cancelledScanReturnsToTheIdScreen() throws Exception {
        ActivityController<DocumentScannerActivity> scanner = openScanner();

        // Backing out of the scanner finishes it without a result.
        scanner.get().onBackPressed();

        assertTrue(scanner.get().isFinishing());
        // The selection activity stays on the ID screen, so the user can choose again.
        assertTrue(screen() instanceof ReadyWithIDFragment);
    }

    private ActivityController<DocumentScannerActivity> openScanner() {
        click(screen().getView(), R.id.btn_take_a_photo);
        // getNextStartedActivity removes the recorded intent as it returns it; asserting the
        // target class guards against the tap opening some other activity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(DocumentScannerActivity.class.getName(), started.getComponent().getClassName());
        // Building the scanner with the same intent passes on whatever extras the app put in it.
        return Robolectric.buildActivity(DocumentScannerActivity.class, started).setup();
    }

    private DialogFragment dialog(String tag) {
        ScannerTestSupport.step();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private Fragment screen() {
        ScannerTestSupport.step();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        ScannerTestSupport.step();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
