/*
 * Runs each camera frame through document detection and, only when the document is judged Best
 * quality, through optional face detection and MRZ reading, storing everything in one reused
 * DetectionResult. onPerformDetection returns true only when the frame passes every gate, and
 * onPopulateDetectionFinishedMessage hands that same result object out. The face and MRZ steps run
 * only after setDetectFaces or setReadMrz have created their readers. The mandatory-MRZ flag and
 * the retry counter persist across frames.
 */
package com.torbedor.idsmart.performer;

import android.graphics.Point;
import android.os.Message;

import com.torbedor.idsmart.core.DocumentReader;
import com.torbedor.idsmart.core.FaceDetector;
import com.torbedor.idsmart.core.FaceFeature;
import com.torbedor.idsmart.core.Feature;
import com.torbedor.idsmart.core.MrzReader;
import com.torbedor.idsmart.util.ImageUtils;

import java.util.ArrayList;

@Deprecated
public class DocumentDetectionPerformer extends AbsDetectionPerformer {
    static final String TAG = DocumentDetectionPerformer.class.getSimpleName();

    @Deprecated
    public static class DetectionResult {
        DocumentReader.DocumentFeature mDocument;
        FaceFeature mFace;
        MrzReader.MachineReadableZoneMetadata mMrz;
        int mFrameWidth;
        int mFrameHeight;

        public DocumentReader.DocumentFeature getDocumentFeature() {
            return mDocument;
        }

        public FaceFeature getFaceFeature() {
            return mFace;
        }

        public MrzReader.MachineReadableZoneMetadata getMrzData() {
            return mMrz;
        }

        public int getFrameWidth() {
            return mFrameWidth;
        }

        public int getFrameHeight() {
            return mFrameHeight;
        }
    }

    /**
     * Reused for every frame, so mFace and mMrz keep the values from an earlier frame when a later
     * frame skips those steps.
     */
    private DetectionResult mResult;

    private DocumentReader mDocumentDetector;
    private FaceDetector mFaceDetector;
    private MrzReader mMrzReader;

    /**
     * Set by setReadMrz and also switched on by the MRZ detection callback; while true, a Best
     * frame with no MRZ metadata is rejected.
     */
    private boolean mMrzMondatory;
    /**
     * Counts frames rejected for an invalid MRZ and is never reset, so after four such rejections
     * an invalid MRZ no longer blocks success for this instance.
     */
    private int mMrzCheckCounter;

    public DocumentDetectionPerformer() {
        mResult = new DetectionResult();
        mMrzMondatory = false;
        mMrzCheckCounter = 0;

        mDocumentDetector = new DocumentReader();
    }

    @Override
    protected boolean onPerformDetection(byte[] data, int width, int height, int rotation) {
        mResult.mFrameWidth = width;
        mResult.mFrameHeight = height;

        mResult.mDocument = mDocumentDetector.detect(data, width, height, rotation, (ArrayList<Feature>) null);

        if (mResult.mDocument != null) {
            Point[] corners = mResult.mDocument.getCorners();

            dispathFeatureDetected(mResult.mDocument);

            // Face and MRZ work runs only on Best frames, and the document corners bound the face
            // search.
            if (mResult.mDocument.getQuality() == Feature.Quality.Best) {
                if (mFaceDetector != null)
                    mResult.mFace = mFaceDetector.detect(data, width, height, rotation, corners);

                if (mMrzReader != null)
                    mResult.mMrz = mMrzReader.detectAndRecognise(data, width, height, rotation, new MrzReader.DetectionCallback() {
                        @Override
                        public void onDetected(Point[] corners) {
                            // Once an MRZ region is seen, a read MRZ becomes required for success
                            // on this and later frames.
                            mMrzMondatory = true;
                            dispathFeatureDetected(new MrzReader.MachineReadableZoneFeature(corners));
                        }
                    });
            }
        }

        // Success needs Best quality, MRZ metadata when it is required, and a valid MRZ unless
        // four earlier frames already failed that check; for example, with the counter at 4, an
        // invalid MRZ still returns true.
        if (mResult.mDocument != null) {
            if (mResult.mDocument.getQuality() != Feature.Quality.Best)
                return false;

            if (mMrzMondatory && mResult.mMrz == null)
                return false;

            if (mResult.mMrz != null && !mResult.mMrz.isValid()) {
                if (mMrzCheckCounter < 4) {
                    mMrzCheckCounter++;
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    @Override
    protected void onPopulateDetectionFinishedMessage(Message msg) {
        // Hands out the shared result object itself, so the next onPerformDetection call
        // overwrites its fields.
        msg.obj = mResult;
    }

    public void setBlurTolerance(ImageUtils.BlurDetectorVersion detector, int level) {
        // Each setter returns the options object, which lets the version and threshold calls
        // chain.
        mDocumentDetector.getOptions().setBlurDetectorVersion(detector).setBlurThreshold(level);
    }

    /**
     * Set face detection
     */
    public void setDetectFaces(boolean enabled) {
        // Enabling creates the detector only once; disabling releases it and nulls the field, so
        // onPerformDetection skips face detection.
        if (enabled) {
            if (mFaceDetector == null)
                mFaceDetector = new FaceDetector();
        } else {
            if (mFaceDetector != null) {
                mFaceDetector.release();
                mFaceDetector = null;
            }
        }
    }

    /**
     * Set MRZ detection
     */
    public void setReadMrz(boolean enabled, boolean mandatoryValidMrz) {
        // The flag is written before the enable check, so it is stored whichever way enabled goes.
        mMrzMondatory = mandatoryValidMrz;
        if (enabled) {
            if (mMrzReader == null)
                mMrzReader = new MrzReader();
        } else {
            if (mMrzReader != null) {
                mMrzReader.release();
                mMrzReader = null;
            }
        }
    }

}
