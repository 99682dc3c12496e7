/*
 * Drives the scanner's capture screen end to end under Robolectric. The inherited fixture opens
 * DocumentScannerActivity with a receiver that stores the base64 JPEG handed on in scanned.
 * startPreview gives the capture fragment's camera a 1280x720 preview. feed then copies a
 * synthetic NV21 frame into the camera's last callback buffer and fires the preview callback until
 * a condition holds, so startPreview must run first.
 */
package com.torbedor.idsmart.scanner;

import static com.torbedor.idsmart.scanner.ScannerTestSupport.cardFrame;
import static com.torbedor.idsmart.scanner.ScannerTestSupport.emptyFrame;
import static com.torbedor.idsmart.scanner.ScannerTestSupport.feed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedor.idsmart.R;
import com.torbedor.idsmart.ui.camera.CameraHelpFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Without ShadowJpegYuvImage, Robolectric's YuvImage writes no JPEG bytes, so there would be
 * nothing to decode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJpegYuvImage.class)
public class DocumentScannerActivityTest extends ScannerTestSupport.ScannerFixture {
    @Test
    public void detectedCardIsCroppedAndHandedToTheReceiver() throws Exception {
        Camera camera = ScannerTestSupport.startPreview(controller.get());

        assertTrue(feed(camera, cardFrame(1000), () -> scanned.get() != null));

        byte[] jpeg = Base64.decode(scanned.get(), Base64.DEFAULT);
        Bitmap image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The card is drawn 1000 px wide and round(1000 / 1.586) = 631 px high, so the crop should
        // come back at that size, within 6 px of edge detection.
        assertEquals(1000, image.getWidth(), 6);
        assertEquals(631, image.getHeight(), 6);
        // Handing on the result also closes the screen.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void smallCardAsksTheUserToComeCloser() throws Exception {
        Camera camera = ScannerTestSupport.startPreview(controller.get());
        View alert = controller.get().findViewById(R.id.alert_view);

        // A 560 px card is only 353 px high in the 1280x720 frame, so the low-resolution alert
        // shows and nothing is handed on.
        assertTrue(feed(camera, cardFrame(560), () -> alert.getVisibility() == View.VISIBLE));

        assertEquals(controller.get().getString(R.string.action_required_low_resolution_title),
                ((TextView) controller.get().findViewById(R.id.dialog_title)).getText().toString());
        assertNull(scanned.get());
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void emptyDeskGivesNoResult() throws Exception {
        Camera camera = ScannerTestSupport.startPreview(controller.get());

        // With no result to wait for, the condition counts buffers given back to the camera, so it
        // holds once several frames have been processed.
        assertTrue(feed(camera, emptyFrame(), () -> shadowOf(camera).getAddedCallbackBuffers().size() > 5));

        assertNull(scanned.get());
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void helpOpensOverTheCameraAndBackClosesIt() throws Exception {
        controller.get().findViewById(R.id.btnCameraHelp).performClick();
        assertTrue(ScannerTestSupport.await(() -> controller.get().getSupportFragmentManager()
                .findFragmentByTag(CameraHelpFragment.TAG) != null));
        ListView tips = controller.get().findViewById(R.id.list);
        assertEquals(2, tips.getAdapter().getCount());

        // Back pops the help fragment rather than finishing the activity.
        controller.get().onBackPressed();

        assertTrue(ScannerTestSupport.await(() -> controller.get().getSupportFragmentManager()
                .findFragmentByTag(CameraHelpFragment.TAG) == null));
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void torchButtonSwitchesTheCameraLight() throws Exception {
        Camera camera = ScannerTestSupport.startPreview(controller.get());
        View torch = controller.get().findViewById(R.id.flash);

        torch.performClick();
        // startPreview declared OFF and TORCH as supported flash modes, and each click toggles
        // between them; the button is selected while the torch is on.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(torch.isSelected());

        torch.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    }
}
