package com.torbedor.idsmart.scanner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.TextureView;
import android.view.ViewGroup;

import com.fennelin.tmcplus.scan.DocumentScanReceiver;
import com.torbedor.idsmart.IDSmart;
import com.torbedor.idsmart.R;
import com.torbedor.idsmart.ui.camera.CameraView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The device side of the scanner tests: a signed package for IDSmart.init, a back camera whose preview
 * is 1280x720, and NV21 frames of a made-up identity card (a light page on a dark desk, a photo, and the
 * three ICAO TD1 code lines drawn with the glyphs of the SDK's own OCR model).
 */
public final class ScannerTestSupport {
    /**
     * Matches the only preview size that startPreview offers.
     */
    public static final int FRAME_WIDTH = 1280;
    public static final int FRAME_HEIGHT = 720;
    /**
     * Every line of one document must be the same length, since documentFrame sizes the glyphs
     * from the first line.
     */
    public static final String[] MRZ = {
            "I<UTOD231458907<<<<<<<<<<<<<<<",
            "7408122F1204159UTO<<<<<<<<<<<6",
            "ERIKSSON<<ANNA<MARIA<<<<<<<<<<"};
    public static final String[] PASSPORT_MRZ = {
            "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<",
            "L898902C36UTO7408122F3504152ZE184226B<<<<<16"};

    private ScannerTestSupport() {
    }

    /** The scanner started, a receiver keeping what it hands on in scanned, and the capture screen open. */
    public abstract static class ScannerFixture {
        /**
         * Holds what the receiver passes on; null until a result arrives.
         */
        protected final AtomicReference<String> scanned = new AtomicReference<>();
        protected ActivityController<DocumentScannerActivity> controller;
        private DocumentScanReceiver receiver;

        @Before
        public void setUp() {
            // The SDK is started first, and the receiver registered before the screen is built, so
            // no result can come before someone is listening.
            initScanner();
            receiver = new DocumentScanReceiver(RuntimeEnvironment.getApplication(), scanned::set);
            DocumentScannerService.registerEventReceiver(RuntimeEnvironment.getApplication(), receiver);
            controller = Robolectric.buildActivity(DocumentScannerActivity.class).setup();
        }

        @After
        public void tearDown() {
            // Unregistered so this receiver does not collect the next test's results.
            DocumentScannerService.unregisterEventReceiver(RuntimeEnvironment.getApplication(), receiver);
            controller.pause().stop().destroy();
        }
    }

    /** Signs the app's package (IDSmart reads its certificate), installs a back camera and starts the SDK. */
    public static void initScanner() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature("30820100")};
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0, facing back.
        ShadowCamera.addCameraInfo(0, back);
        IDSmart.init(app);
        // The capture screen pulses its indicator forever: draw frames only when the clock moves (step()).
        ShadowChoreographer.setPaused(true);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, plus 20 ms of looper time each.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            step();
        }
        return condition.getAsBoolean();
    }

    /** Lets one display frame pass on the main looper. */
    public static void step() {
        // With the choreographer paused, frames pass only when the clock is moved here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Waits for the capture screen's camera, gives it a 1280x720 preview and makes its surface available. */
    public static Camera startPreview(FragmentActivity activity) throws InterruptedException {
        Fragment capture = activity.getSupportFragmentManager().findFragmentById(R.id.root);
        // The capture fragment opens its camera later; the result is not checked, so a timeout
        // shows up as a null camera below.
        await(() -> ReflectionHelpers.getField(capture, "mCamera") != null);
        Camera camera = ReflectionHelpers.getField(capture, "mCamera");
        Camera.Parameters parameters = camera.getParameters();
        // The supported sizes are cleared and 1280x720 added, so it is the only size to choose
        // from.
        shadowOf(parameters).initSupportedPreviewSizes();
        shadowOf(parameters).addSupportedPreviewSize(FRAME_WIDTH, FRAME_HEIGHT);
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        ViewGroup preview = activity.findViewById(R.id.camera_preview);
        // Relies on the layout: the camera view is the second child and its first child is the
        // texture view.
        CameraView cameraView = (CameraView) preview.getChildAt(1);
        TextureView texture = (TextureView) cameraView.getChildAt(0);
        // Called directly with no texture, since no real surface is ever created here.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(null, FRAME_WIDTH, FRAME_HEIGHT);
        return camera;
    }

    /** Shows the frame to the camera until the condition holds (a frame is dropped while the detector is busy). */
    public static boolean feed(Camera camera, byte[] frame, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            List<byte[]> buffers = shadowOf(camera).getAddedCallbackBuffers();
            // The last buffer added is the one the camera gives back next, so the frame is copied
            // there before the callback.
            byte[] buffer = buffers.get(buffers.size() - 1);
            System.arraycopy(frame, 0, buffer, 0, frame.length);
            shadowOf(camera).invokePreviewCallback(buffer);
            // 100 ms for the detector to work; a frame sent while it is busy is dropped, so the
            // same frame is sent again.
            Thread.sleep(100);
            step();
        }
        return condition.getAsBoolean();
    }

    /** An empty desk: a frame with no document on it. */
    public static byte[] emptyFrame() {
        // NV21: 1280 * 720 luma bytes plus half that of interleaved chroma, 1,382,400 bytes, all
        // zero.
        return new byte[FRAME_WIDTH * FRAME_HEIGHT * 3 / 2];
    }

    /** A frame with an identity card of the given width (ID-1 shape) in its middle. */
    public static byte[] cardFrame(int cardWidth) throws Exception {
        // 1.586 is the ID-1 width-to-height ratio; 1000 wide gives 631 high.
        return documentFrame(cardWidth, 1.586f, MRZ);
    }

    /** A frame with a page of the given width and shape in its middle, its code lines at the bottom. */
    public static byte[] documentFrame(int cardWidth, float ratio, String... mrz) throws Exception {
        int cardHeight = Math.round(cardWidth / ratio);
        byte[] frame = new byte[FRAME_WIDTH * FRAME_HEIGHT * 3 / 2];
        fill(frame, 0, 0, FRAME_WIDTH, FRAME_HEIGHT, 20);
        // Chroma at 128 is neutral, so the frame has no colour and only luma matters.
        java.util.Arrays.fill(frame, FRAME_WIDTH * FRAME_HEIGHT, frame.length, (byte) 128);
        int x0 = (FRAME_WIDTH - cardWidth) / 2, y0 = (FRAME_HEIGHT - cardHeight) / 2;
        // The card is centred: at 1000 wide, x0 = 140 and y0 = (720 - 631) / 2 = 44.
        fill(frame, x0, y0, cardWidth, cardHeight, 235);
        // The photo patch starts 1/20 in from the left and 1/10 down, a quarter wide and 40% high.
        fill(frame, x0 + cardWidth / 20, y0 + cardHeight / 10, cardWidth / 4, cardHeight * 4 / 10, 90);
        // Each character takes 6 units (5 columns plus a gap), plus 70 units of margin. For 1000
        // and 30 characters: 1000 / 250 = 4, never below 2.
        int unit = Math.max(2, Math.round(cardWidth / (mrz[0].length() * 6 + 70f)));
        Map<Character, String[]> glyphs = glyphs();
        // 7 glyph rows plus 3 units of gap.
        int lineHeight = 10 * unit;
        // The code lines end 1/20 of the card above its bottom edge: 44 + 631 - 31 - 3 * 40 = 524.
        int y = y0 + cardHeight - cardHeight / 20 - mrz.length * lineHeight;
        for (String line : mrz) {
            // Each line is centred: 30 * 6 * 4 = 720 wide, starting at x = 140 + 140 = 280.
            int x = x0 + (cardWidth - line.length() * 6 * unit) / 2;
            for (char c : line.toCharArray()) {
                // Every character in the lines needs a glyph in mrz.font; a missing one fails with
                // a null rows array.
                String[] rows = glyphs.get(c);
                for (int r = 0; r < 7; r++) {
                    for (int col = 0; col < 5; col++) {
                        if (rows[r].charAt(col) == '#') {
                            fill(frame, x + col * unit, y + r * unit, unit, unit, 25);
                        }
                    }
                }
                x += 6 * unit;
            }
            y += lineHeight;
        }
        return frame;
    }

    /**
     * Writes only the luma plane, with no clipping, so callers keep the rectangle inside the
     * frame.
     */
    private static void fill(byte[] nv21, int x0, int y0, int w, int h, int value) {
        for (int y = y0; y < y0 + h; y++) {
            java.util.Arrays.fill(nv21, y * FRAME_WIDTH + x0, y * FRAME_WIDTH + x0 + w, (byte) value);
        }
    }

    /** The glyphs of the OCR model that IDSmart.init installed. */
    private static Map<Character, String[]> glyphs() throws Exception {
        File font = new File(IDSmart.getInstance().getOcrEngineConfigurationDir(), "mrz.font");
        List<String> lines = Files.readAllLines(font.toPath());
        Map<Character, String[]> glyphs = new HashMap<>();
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            // A one-character line names a glyph, and the seven lines after it are its 5-column
            // rows ('#' marks ink). i += 7 skips past them.
            if (line.length() == 1) {
                glyphs.put(line.charAt(0), lines.subList(i + 1, i + 8).toArray(new String[0]));
                i += 7;
            }
        }
        return glyphs;
    }
}
