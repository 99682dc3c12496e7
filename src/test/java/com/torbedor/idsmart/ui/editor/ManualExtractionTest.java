/*
 * Covers the scanner's manual path. The shutter opens ManualExtractionFragment, whose
 * BoundsEditorView shows the detected card corners; a simulated drag moves one corner, and submit
 * hands the crop to the fixture's receiver. As the assertions use them, the corners are top-left,
 * top-right, bottom-right and bottom-left, in frame pixels.
 */
package com.torbedor.idsmart.ui.editor;

import static com.torbedor.idsmart.scanner.ScannerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.torbedor.idsmart.R;
import com.torbedor.idsmart.scanner.DocumentScannerActivity;
import com.torbedor.idsmart.scanner.ScannerTestSupport;
import com.torbedor.idsmart.scanner.ShadowJpegYuvImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJpegYuvImage.class)
public class ManualExtractionTest extends ScannerTestSupport.ScannerFixture {
    @Test
    public void capturedFrameIsCroppedToTheCornersTheUserMoved() throws Exception {
        DocumentScannerActivity activity = controller.get();
        Camera camera = ScannerTestSupport.startPreview(activity);
        List<byte[]> buffers = shadowOf(camera).getAddedCallbackBuffers();
        byte[] frame = ScannerTestSupport.cardFrame(1000);
        // The frame is only copied into the first callback buffer and no preview callback fires,
        // so the editor receives it through the shutter, not through automatic detection.
        System.arraycopy(frame, 0, buffers.get(0), 0, frame.length);

        activity.findViewById(R.id.btnShuter).performClick();
        assertTrue(await(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(ManualExtractionFragment.TAG) != null));
        ViewGroup previewFrame = activity.findViewById(R.id.PreviewFrame);
        BoundsEditorView editor = (BoundsEditorView) previewFrame.getChildAt(0);
        // the editor marks the detected card: (141,45)-(1139,674) of the frame
        assertTrue(await(() -> editor.getWidth() > 0 && editor.getSelected()[0].x > 100));
        Point[] detected = editor.getSelected();
        // The 1000x631 card starts at ((1280-1000)/2, (720-631)/2) = (140, 44) and ends at (1140,
        // 675); the 6 px tolerance absorbs detection error.
        assertEquals(141, detected[0].x, 6);
        assertEquals(674, detected[2].y, 6);

        // the user drags the top-left corner 100 px (of the image) right and down
        float scale = editor.getWidth() / 1280f;
        float x = detected[0].x * scale, y = detected[0].y * scale;
        drag(editor, x, y, x + 100 * scale, y + 100 * scale);
        Point[] moved = editor.getSelected();
        assertEquals(detected[0].x + 100, moved[0].x, 3);
        // Only the touched corner moves; the tolerance of 3 covers rounding through scale.
        assertEquals(detected[1].x, moved[1].x);

        activity.findViewById(R.id.btnSubmit).performClick();
        assertTrue(await(() -> scanned.get() != null));

        byte[] jpeg = Base64.decode(scanned.get(), Base64.DEFAULT);
        Bitmap image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        double top = Math.hypot(moved[1].x - moved[0].x, moved[1].y - moved[0].y);
        double left = Math.hypot(moved[3].x - moved[0].x, moved[3].y - moved[0].y);
        // The output takes the longer of opposite edges. With corners near (241,145), (1139,45),
        // (1139,674) and (141,674), the top edge is hypot(898,100) ≈ 904 and the bottom edge 998,
        // so the width is 998. The height is max(hypot(100,529) ≈ 538, 629) = 629.
        assertEquals(Math.max(top, moved[2].x - moved[3].x), image.getWidth(), 3);
        assertEquals(Math.max(left, moved[2].y - moved[1].y), image.getHeight(), 3);
        assertTrue(activity.isFinishing());
    }

    private static void drag(BoundsEditorView view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
