package com.torbedor.idsmart.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.text.TextUtils;

import com.torbedor.idsmart.IDSmart;
import com.torbedor.idsmart.util.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * This is the entry point for Document Capture process.
 * Provide options if needed and you're good to use it.
 * <p>
 * Example:
 * </p>
 *
 * <pre>
 * {@code DocumentReaderOptions options = new DocumentReaderOptions();
 * options.setBlurDetectorVersion(ImageUtils.BlurDetectorVersion.Version1);
 * DocumentReader reader = new DocumentReader(options);
 * ...
 * reader.release();
 * }
 * </pre>
 * <p>
 * Note: <i>Don't forget to call {@code release()} to free native resources.</i>
 * </p>
 */
@SuppressWarnings("unused")
public final class DocumentReader implements Detector {

    static final String TAG = DocumentReader.class.getSimpleName();

    // Ensure that NDK library is loaded
    static {
        System.loadLibrary("idsmart");
    }

    /**
     * Zero means no engine exists, either because creation failed or because release() already
     * ran.
     */
    private long mDeeNativeObject = 0;
    private DocumentReaderOptions mOptions;

    private static native long nativeCreateEngine(String logsPath);
    private static native void nativeDestroyEngine(long handle);
    private static native Point[] nativeDetectDocument(long handle, Bitmap img, List<Feature> targets);
    private static native Point[] nativeDetectDocumentRaw(long handle, byte[] data, int width, int height, int format, List<Feature> targets);
    private static native Bitmap nativeExtractDocument(long handle, Bitmap img);

    /**
     * Instantiates an instance of document detector with {@link DocumentReaderOptions#DEFAULT_BLUR_THRESHOLD default}
     * blur threshold and blur detector version 1.
     */
    public DocumentReader() {
        this(new DocumentReaderOptions());
    }

    /**
     * Instantiates an instance of document detector with {@link DocumentReader.DocumentReaderOptions}
     * 
     * @param options its methods can be used to set your custom blur threshold and settings for blur detection method.
     */
    public DocumentReader(DocumentReaderOptions options) {
        String path = IDSmart.getInstance().getServiceLogsDir().getPath();
        mOptions = options;
        // Native engine logs go to the service logs directory.
        mDeeNativeObject = nativeCreateEngine(path);
        if (mDeeNativeObject == 0) {
            throw new NullPointerException("Failed to create DocumentExtractor instance.");
        }
    }

    /**
     * Construct the {@link DocumentFeature DocumentFeature}  from the locations points
     * of the corresponding document in the source bitmap.
     * 
     * @param points - LocationPoints of result documents
     * @param width - Width of the frame
     * @param height - Height of the frame
     * @return {@link DocumentFeature DocumentFeature} containing details of boundaries of the document on the bitmap.
     */
    private DocumentFeature constructFeature(Point[] points, int width, int height) {
        Feature.Quality quality = Feature.Quality.Unknown;
        // The native result carries five points: four corners, then a state value in the x of the
        // fifth. State 0 gives Best only when every corner lies in the frame, state 1 gives
        // Reduced, and anything else stays Unknown.
        int state = points[4].x;
        // Only the four corner points are kept in the feature; the state point is dropped.
        Point[] normalised = Arrays.copyOf(points, 4);
        if (state == 0 && fitsTheFrame(normalised, width, height)) {
            quality = Feature.Quality.Best;
        } else if (state == 1) {
            quality = Feature.Quality.Reduced;
        }
        return new DocumentFeature(normalised, quality);
    }

    /**
     * Checks whether the {@link Feature Feature} object can fit in the frame with the dimensions given above 
     *
     * @param locations to check
     * @param width of the frame 
     * @param height of the frame
     * @return true if locations fit into the frame
     */
    private static boolean fitsTheFrame(Point[] locations, int width, int height) {
        for (Point location : locations) {
            // Bounds are inclusive, so a point exactly on the right or bottom edge still counts as
            // inside. For a 640x480 frame, (640,480) passes.
            if (location.x < 0 || location.x > width) return false;
            if (location.y < 0) return false;
            if (location.y > height) return false;
        }
        return true;
    }
    
    /**
     *
     * Ensures that the input frame is in expected range
     * @param data - raw bitmap pixels in {@link ImageFormat ImageFormat.NV21} format
     * @param frameWidth - frame width
     * @param frameHeight - frame height
     * @param dataFormat - pixel format
     */
    private void validateInputFrame(byte[] data, int frameWidth, int frameHeight, int dataFormat) {
        if (data == null) {
            throw new NullPointerException("Frame buffer is null");
        }
        if (data.length == 0) {
            throw new IllegalArgumentException("Frame buffer can't be empty");
        }
        // Only zero is rejected; negative sizes pass this check.
        if (frameWidth == 0 || frameHeight == 0) {
            throw new IllegalArgumentException("Frame widht and height should be greater than zero");
        }
        // NV21 is the only accepted format; any other format is rejected before native code runs.
        if (dataFormat != ImageFormat.NV21) {
            throw new IllegalArgumentException("Provided image format is not supported. " +
                    "Currently DocumentDetector supports on ImageFormat.NV21");
        }
    }

    @Override
    @Deprecated
    public final DocumentFeature detect(Bitmap src, OnProgressChangeCallback listener) {
        if (src == null) {
            throw new NullPointerException("Image is null");
        }
        // Passes no targets and ignores the listener.
        Point[] points = nativeDetectDocument(mDeeNativeObject, src, null);
        if (points != null) {
            return constructFeature(points, src.getWidth(), src.getHeight());
        }
        return null;
    }

    @Override
    public final DocumentFeature detect(Bitmap src, ArrayList<Feature> targets) {
        if (src == null) {
            throw new NullPointerException("Image is null");
        }
        Point[] points = nativeDetectDocument(mDeeNativeObject, src, targets);
        if (points != null) {
            return constructFeature(points, src.getWidth(), src.getHeight());
        }
        return null;
    }

    @Override
    public final DocumentFeature detect(byte[] data, int frameWidth, int frameHeight, int dataFormat, ArrayList<Feature> targets) {
        validateInputFrame(data, frameWidth, frameHeight, dataFormat);

        Point[] points = nativeDetectDocumentRaw(mDeeNativeObject, data, frameWidth, frameHeight, dataFormat, targets);
        if (points != null) {
            return constructFeature(points, frameWidth, frameHeight);
        }
        return null;
    }

    @Override
    @Deprecated
    public final DocumentFeature detect(byte[] data, int frameWidth, int frameHeight, int dataFormat,
                                        Point[] region) {
        validateInputFrame(data, frameWidth, frameHeight, dataFormat);
        // The region is only checked for length and is never passed on; native detection always
        // gets null targets.
        if (region != null && region.length < 2) {
            throw new IllegalArgumentException("Invalid region. Region should have at least 2 corners.");
        }

        Point[] points = nativeDetectDocumentRaw(mDeeNativeObject, data, frameWidth, frameHeight, dataFormat, null);
        if (points != null) {
            return constructFeature(points, frameWidth, frameHeight);
        }
        return null;
    }

    /**
     * <p>Detects document on the input image and returns the result as {@link DocumentFeature
     * DocumentFeature}.</p>
     *
     * @param data byte array that contains image data.
     * @param frameWidth is the width of provided image in data array.
     * @param frameHeight is the height of provided image in data array.
     * @param dataFormat is the format of image in a data array. Currently supports only {@link
     * ImageFormat#NV21}.
     * @param region is a list of {@link Point Point} objects that contain expected
     * position of the object of interest on the input bitmap.
     * @param mrzType is the String that represent the MRZ Group Type
     *
     * @return detected {@link Feature Feature}
     */
    @Deprecated
    public final DocumentFeature detectIcao(byte[] data, int frameWidth, int frameHeight, int dataFormat, Point[] region, String mrzType) {
        validateInputFrame(data, frameWidth, frameHeight, dataFormat);

        Point[] points;
        // The region must be null or have exactly four corners, and mrzType must be non-empty, so
        // the later mrzType null check always holds.
        if (region != null && region.length != 4) {
            throw new IllegalArgumentException("Invalid mrz region. Region should have 4 corners.");
        }

        if (TextUtils.isEmpty(mrzType)) {
            throw new IllegalArgumentException("Invalid mrz type.");
        }

        if (region != null && mrzType != null) {
            MrzReader.MachineReadableZoneFeature mrzFeature = new MrzReader.MachineReadableZoneFeature(region,
                    0, mrzType);
            ArrayList<Feature> targets = new ArrayList<Feature>(1);
            targets.add(mrzFeature);
            points = nativeDetectDocumentRaw(mDeeNativeObject, data, frameWidth, frameHeight, dataFormat, targets);
        } else {
            points = nativeDetectDocumentRaw(mDeeNativeObject, data, frameWidth, frameHeight, dataFormat, null);
        }

        if (points != null) {
            // Unlike constructFeature, this tests every returned point and ignores any native
            // state value.
            boolean inFrame = true;
            for (Point point : points) {
                if (point.x < 0 || point.x > frameWidth || point.y < 0 || point.y > frameHeight) {
                    inFrame = false;
                    break;
                }
            }

            if (inFrame) {
                return new DocumentFeature(points, Feature.Quality.Best);
            } else {
                return new DocumentFeature(points, Feature.Quality.Reduced);
            }
        }
        return null;
    }

    /**
     * Extracts document from the bitmap. Extracted image is equal to the bounding box of the
     * document.
     *
     * @param input is the source bitmap.
     * @return is the received bitmap.
     */
    public final Bitmap extract(Bitmap input) {
        // A null result means the document could not be cropped, as in the path-based overload.
        Bitmap result = nativeExtractDocument(mDeeNativeObject, input);
        if (result == null) {
            return null;
        }

        int value = result.getWidth();
        if (value < result.getHeight()) value = result.getHeight();


        // Caps the longer side at 2000 pixels and keeps the aspect ratio. For example, 4000x3000
        // is scaled by 0.5 to 2000x1500.
        if (value > IDSmart.MAXIMUM_DOCUMENT_EDGE_LENGTH)
        {
            float ratio = (float) IDSmart.MAXIMUM_DOCUMENT_EDGE_LENGTH / value;
            result = Bitmap.createScaledBitmap(
                    result,
                    (int)(result.getWidth() * ratio),
                    (int)(result.getHeight() * ratio), true);
        }

        return result;
    }

    /**
     * Extracts document from the image file. Extracted image is equal to the bounding box of the
     * document.
     *
     * @param inputPath is the path to the source image.
     * @param outputPath is the path to save the extracted image to.
     * @return is the path to processed image, or the input path if nothing could be extracted.
     * @throws IOException in case of permission problem or files can't be found.
     */
    public final String extract(String inputPath, String outputPath) throws IOException {
        String rc = null;
        if (inputPath == null) {
            return rc;
        }
        // Decoding can return null for an unreadable file, and that null is passed straight to
        // native code.
        Bitmap cropped = nativeExtractDocument(mDeeNativeObject, BitmapFactory.decodeFile(inputPath));

        if (cropped == null) {
            // Native extraction returns null when the document can't be cropped
            return inputPath;
        }

        int maxLength = cropped.getWidth();
        if (maxLength < cropped.getHeight()) maxLength = cropped.getHeight();

        // Same 2000-pixel cap on the longer side as extract(Bitmap).
        if (maxLength > IDSmart.MAXIMUM_DOCUMENT_EDGE_LENGTH)
        {
            float ratio = (float) IDSmart.MAXIMUM_DOCUMENT_EDGE_LENGTH / maxLength;
            cropped = Bitmap.createScaledBitmap(
                            cropped,
                            (int)(cropped.getWidth()*ratio),
                            (int)(cropped.getHeight()*ratio), true);
        }

        // Save cropped image to the output path
        try {
            File croppedFile = new File(outputPath);
            FileOutputStream fOut = new FileOutputStream(croppedFile);
            // PNG is lossless, so the quality value 100 has no effect on it.
            cropped.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            // The original exception is replaced, so its message and cause are lost.
            throw new FileNotFoundException("File location not found for extract function");
        } catch (IOException e) {
            throw new IOException("I/O exception for saving image");
        }
        return outputPath;
    }

    @Override
    protected final void finalize() {
        release();
    }

    public final DocumentReaderOptions getOptions() {
        return mOptions;
    }

    @Override
    public final void release() {
        if (mDeeNativeObject != 0) {
            nativeDestroyEngine(mDeeNativeObject);
            mDeeNativeObject = 0;
        }
    }

    @Override
    public final String toString() {
        // Prints the native handle, which is 0 once the engine has been released.
        return String.format(Locale.getDefault(), "DocumentExtractor (%d)%n", mDeeNativeObject);
    }

    /**
     * DocumentFeature is the class to store results of the detection.
     */
    public static class DocumentFeature extends Feature {

        /**
         * Creates new DocumentFeature based on document corner locations and
         * {@link Feature.Quality Feature.Quality}
         * of the detection result.
         *
         * @param corners - corner locations
         * @param quality - calculated detection result quality
         */
        public DocumentFeature(Point[] corners, Quality quality) {
            super(Feature.Type.Document, corners, quality);
        }
    }

    /**
     * Options for the document extraction process. Options allow to set the custom blur threshold
     * value and assessment algorithm for this Document extractor.
     */
    public static class DocumentReaderOptions {

        /**
         * Default value for the assessment threshold.
         */
        public static int DEFAULT_BLUR_THRESHOLD = 60;

        /**
         * Blur detection method. Default value is {@link ImageUtils.BlurDetectorVersion#Version1}
         */
        ImageUtils.BlurDetectorVersion blurAssesmentVersion = ImageUtils.BlurDetectorVersion.Version1;

        /**
         * Blur detection threshold.
         */
        int blurThreshold = DEFAULT_BLUR_THRESHOLD;

        /**
         * Default constructor for the options instance.
         */
        public DocumentReaderOptions() {
        }

        /**
         * Returns the selected assessment version of BlurDetector.
         *
         * @return BlurDetectorVersion.
         */
        public ImageUtils.BlurDetectorVersion getBlurDetectorVersion() {
            return blurAssesmentVersion;
        }

        /**
         * Returns the selected value for blur threshold.
         *
         * @return blur threshold value.
         */
        public int getBlurThreshold() {
            return blurThreshold;
        }

        /**
         * Sets the version for the selected blur detection algorithm.
         *
         * @param version to set in assessment algorithm.
         */
        public DocumentReaderOptions setBlurDetectorVersion(ImageUtils.BlurDetectorVersion version) {
            blurAssesmentVersion = version;
            return this;
        }

        /**
         * Sets the value for a threshold to use in blurriness assessment algorithm.
         *
         * @param threshold required to mark image as blurry
         */
        public DocumentReaderOptions setBlurThreshold(int threshold) {
            blurThreshold = threshold;
            return this;
        }
    }

}
