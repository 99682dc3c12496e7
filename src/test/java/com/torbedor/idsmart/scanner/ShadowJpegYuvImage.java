/*
 * Replaces YuvImage.compressToJpeg so that camera frames can be encoded. Each pixel of the
 * requested rectangle is converted from NV21 to ARGB, and the resulting bitmap is JPEG-compressed
 * into the stream at the given quality.
 */
package com.torbedor.idsmart.scanner;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

/**
 * The device's JPEG encoder for camera frames, which Robolectric lacks (its YuvImage writes nothing):
 * converts the NV21 region to RGB and compresses it as a bitmap.
 */
@Implements(YuvImage.class)
public class ShadowJpegYuvImage {
    @RealObject
    private YuvImage image;

    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        byte[] nv21 = image.getYuvData();
        int w = image.getWidth(), h = image.getHeight();
        int[] argb = new int[rect.width() * rect.height()];
        for (int y = rect.top; y < rect.bottom; y++) {
            for (int x = rect.left; x < rect.right; x++) {
                int luma = nv21[y * w + x] & 0xff;
                // NV21 keeps interleaved V,U pairs after the w*h luma bytes, one pair per 2x2
                // block; for example, x=5, y=3 reads bytes w*h + w + 4 and w*h + w + 5.
                int uv = w * h + (y / 2) * w + (x & ~1);
                int v = (nv21[uv] & 0xff) - 128, u = (nv21[uv + 1] & 0xff) - 128;
                // These are the full-range JPEG coefficients; with neutral chroma (128), every
                // channel equals the luma.
                argb[(y - rect.top) * rect.width() + x - rect.left] = 0xff000000
                        | clamp(luma + 1.402 * v) << 16 | clamp(luma - 0.344 * u - 0.714 * v) << 8 | clamp(luma + 1.772 * u);
            }
        }
        return Bitmap.createBitmap(argb, rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, value));
    }
}
