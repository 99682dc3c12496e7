package com.torbedor.idsmart.core;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;

import com.torbedor.idsmart.IDSmart;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * This detector is designed to detect faces on the input image.
 */
@Deprecated
@SuppressWarnings("unused")
public final class FaceDetector implements Detector {

    static final String TAG = FaceDetector.class.getSimpleName();

    /**
     * Cascade file names resolved inside the face data directory.
     */
    static final String HIGH_ACCURACY_CONFIG = "haarcascade_frontalface_default.xml";
    static final String LOW_ACCURACY_CONFIG = "lbpcascade_frontalface.xml";

    // Ensure that NDK library is loaded
    static {
        System.loadLibrary("idsmart");
    }

    private final Options mOptions;
    private long mHandle = 0;

    private static native long createInstanceImpl(String data, double scale, int neighbors, Point size1, Point size2);
    private static native void destroyInstanceImpl(long handle);
    private static native Rect[] detectFaceImpl(long handle, Bitmap src);
    private static native Rect[] detectFaceRawImpl(long handle, byte[] data, int width, int height, int dataFormat, Point[] region);

    private Rect detectBiggest(Bitmap src) {
        Rect[] result = detectFaceImpl(mHandle, src);
        if (result != null && result.length > 0) {
            return findBiggest(result);
        }
        return null;
    }

    /**
     * The caller must pass a non-empty array, otherwise index stays -1 and the array access
     * throws.
     */
    private static Rect findBiggest(Rect[] result) {
        int index = -1;
        int area = Integer.MIN_VALUE;
        for (int i = 0; i < result.length; ++i) {
            int currentArea = result[i].width() * result[i].height();
            if (currentArea > area) {
                area = currentArea;
                index = i;
            }
        }
        return result[index];
    }

    /**
     * Creates new instance of face detector with default options.
     *
     * @see Options
     */
    @Deprecated
    public FaceDetector() {
        this(new Options());
    }

    /**
     * Creates new instance of face detector with provided options.
     *
     * @param options - see {@link Options Options}
     * @see Options
     */
    public FaceDetector(Options options) {
        // A null options argument falls back to the defaults, which use low accuracy.
        mOptions = options == null ? new Options() : options;
        File info = IDSmart.getInstance().getFaceDataDir();
        String model;
        double scale;
        int neighbors;
        Point size1, size2;
        // High accuracy uses the haar cascade with scale 1.2, 8 neighbours and a 24x24 minimum
        // size. Any other value uses the LBP cascade with scale 1.1, 6 neighbours and 32x32. A
        // (0,0) second size is passed for both.
        if (mOptions.accuracy == Options.ACCURACY_HIGH) {
            model = info + "/" + HIGH_ACCURACY_CONFIG;
            scale = 1.2;
            neighbors = 8;
            size1 = new Point(24, 24);
            size2 = new Point(0, 0);
        } else {
            model = info + "/" + LOW_ACCURACY_CONFIG;
            scale = 1.1;
            neighbors = 6;
            size1 = new Point(32, 32);
            size2 = new Point(0, 0);
        }

        mHandle = createInstanceImpl(model, scale, neighbors, size1, size2);

        // A zero handle means native creation failed; throwing here keeps detection from running
        // with no instance.
        if (mHandle == 0) {
            throw new RuntimeException("Failed to create FaceDetector instance.");
        }
    }

    @Override
    @Deprecated
    public final FaceFeature detect(Bitmap src, OnProgressChangeCallback listener) {
        if (src == null) {
            throw new NullPointerException("Bitmap is null");
        }

        Rect face = detectBiggest(src);
        if (face != null) {
            return new FaceFeature(face);
        }
        return null;
    }

    @Deprecated
    @Override
    public final FaceFeature detect(Bitmap src, ArrayList<Feature> targets) {
        // Targets are ignored; this delegates to the single-bitmap path.
        return detect(src, (OnProgressChangeCallback) null);
    }

    @Deprecated
    @Override
    public final FaceFeature detect(byte[] data, int frameWidth, int frameHeight, int dataFormat, ArrayList<Feature> targets) {
        // Targets are ignored; the region-based overload is called with no region.
        return detect(data, frameWidth, frameHeight, dataFormat, (Point[]) null);
    }

    @Deprecated
    @Override
    public final FaceFeature detect(byte[] data, int frameWidth, int frameHeight, int dataFormat, Point[] region) {
        if (data == null) {
            throw new NullPointerException("Frame buffer array is null");
        }

        if (data.length == 0) {
            throw new IllegalArgumentException("Frame buffer can't be empty");
        }

        if (frameWidth == 0 || frameHeight == 0) {
            throw new IllegalArgumentException("Frame width and height should be > 0");
        }

        if (dataFormat != ImageFormat.NV21) {
            throw new IllegalArgumentException("Provided image format is not supported. " +
                "Currently DocumentDetector supports on ImageFormat.NV21");
        }

        if (region != null && region.length < 2) {
            throw new IllegalArgumentException("Invalid region. Region should have at least 2 corners.");
        }

        Rect[] result = detectFaceRawImpl(mHandle, data, frameWidth, frameHeight, dataFormat, region);

        if (result != null && result.length > 0) {
            Rect face = findBiggest(result);
            return new FaceFeature(face);
        }
        return null;
    }

    /**
     * Detects all faces on the bitmap.
     *
     * @param src - bitmap to detect faces
     * @return resulting array of {@link FaceFeature FaceFeatures}
     */
    @Deprecated
    public final FaceFeature[] detectAll(Bitmap src) {
        Rect[] result = detectFaceImpl(mHandle, src);
        // Returns null rather than an empty array when nothing is found.
        FaceFeature[] faces = null;
        if (result != null && result.length != 0) {
            faces = new FaceFeature[result.length];
            for (int i = 0; i < result.length; ++i) {
                faces[i] = new FaceFeature(result[i]);
            }

            // Sort by descending
            if (faces.length > 1) {
                // reverseOrder on an ascending area comparator puts the biggest face first.
                Arrays.sort(faces, Collections.reverseOrder(new Comparator<FaceFeature>() {
                    @Override
                    public int compare(FaceFeature o1, FaceFeature o2) {
                        Rect r1 = o1.getBoundingBox();
                        int area1 = r1.width() * r1.height();
                        Rect r2 = o2.getBoundingBox();
                        int area2 = r2.width() * r2.height();
                        return Integer.valueOf(area1).compareTo(area2);
                    }
                }));
            }
        }
        return faces;
    }

    /**
     * Extracts the portrait image of the biggest face from the provided bitmap.
     *
     * @param src source image for the processing.
     * @return the {@link Bitmap Bitmap} containing portrait image.
     */
    @Deprecated
    public final Bitmap extract(Bitmap src) {
        Rect bbox = detectBiggest(src);

        if (bbox != null) {
            if (mOptions.accuracy == Options.ACCURACY_HIGH) {
                // Grows the box 35% upward and 10% downward to take in head and chin. For a height
                // of 100, top moves up 35 and bottom down 10.
                bbox.top -= bbox.height() * 0.35f;
                bbox.bottom += bbox.height() * 0.1f;

                // Form a rectangle when needed
                if (bbox.height() > bbox.width()) {
                    // Pads the shorter side evenly to make the box roughly square; odd differences
                    // lose one pixel to integer division.
                    int nspace = (bbox.height() - bbox.width()) / 2;
                    bbox.left -= nspace;
                    bbox.right += nspace;
                } else if (bbox.height() < bbox.width()) {
                    int nspace = (bbox.width() - bbox.height()) / 2;
                    bbox.top -= nspace;
                    bbox.bottom += nspace;
                }

                // Make sure we're not crossing the frame
                if (bbox.left < 0) bbox.left = 0;
                if (bbox.top < 0) bbox.top = 0;
                if (bbox.right > src.getWidth()) bbox.right = src.getWidth();
                if (bbox.bottom > src.getHeight()) bbox.bottom = src.getHeight();
            }
            // In low-accuracy mode the raw detector box is used without padding or clamping.
            return Bitmap.createBitmap(src, bbox.left, bbox.top, bbox.width(), bbox.height());
        }
        return null;
    }

    /**
     * Finalize method to ensure that JNI allocated resources are released.
     */
    @Override
    protected final void finalize() {
        release();
    }

    @Override
    public final void release() {
        if (mHandle != 0) {
            destroyInstanceImpl(mHandle);
            mHandle = 0;
        }
    }

    /**
     * Defines the set of options available for the FaceDetector instance at runtime.
     */
    @Deprecated
    public static class Options {

        /**
         * Defines the 'accuracy' of the face detector provides a trade-off between low
         * processing/high recall and slow processing/high precision.
         *
         * @see IDSmart FaceDetector.Options
         */

        public static final int ACCURACY_HIGH = 1;
        /**
         * Defines the 'accuracy' of the face detector, trading precision for faster processing.
         * NOTE: This mode is default.
         *
         * @see IDSmart FaceDetector.Options
         */
        public static final int ACCURACY_LOW = 2;
        /**
         * Any value other than ACCURACY_HIGH selects the low-accuracy configuration.
         */
        int accuracy = ACCURACY_LOW;

        /**
         * Sets preferred face detection accuracy mode.
         *
         * @param accuracy mode
         * @see IDSmart FaceDetector.Options
         */
        public void setAccuracy(int accuracy) {
            this.accuracy = accuracy;
        }
    }
}
