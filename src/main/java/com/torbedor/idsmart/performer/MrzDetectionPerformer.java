/*
 * Finds the MRZ region in a frame, crops it from the raw YUV data, turns it upright and recognises
 * its text; a frame succeeds only when the recognised data is valid. After
 * setDocumentImageReturn(true), it also crops the whole document, rotated by the same angle, and
 * attaches that image only if an MRZ can be detected in it again. The last valid metadata is kept
 * in mResultFinal for the finished message, and one Matrix is reused for every rotation.
 */
package com.torbedor.idsmart.performer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Message;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.torbedor.idsmart.core.DocumentReader;
import com.torbedor.idsmart.core.MrzReader;
import com.torbedor.idsmart.core.Reader;
import com.torbedor.idsmart.util.ImageUtils;

import java.util.ArrayList;

@Deprecated
public class MrzDetectionPerformer extends AbsDetectionPerformer {
    static final String TAG = MrzDetectionPerformer.class.getSimpleName();
    private final Context mContext;
    private final MrzReader mMrzReader;

    private MrzReader.MachineReadableZoneMetadata mResultFinal;

    private boolean mExtractDocumentImage;
    private Matrix mTransformationMatrix;

    public MrzDetectionPerformer(Context context) {
        mTransformationMatrix = new Matrix();
        mExtractDocumentImage = false;
        mContext = context;

        mMrzReader = new MrzReader();
    }

    /**
     * A NaN deskew angle leaves the crop unrotated; otherwise the angle is snapped by
     * transformRotationAngle and applied with bitmap filtering.
     */
    private Bitmap cropAndRotateYuvImage(byte[] yuvData, int yuvWidth, int yuvHeight, int yuvRotation, Point[] corners, double angle) {
        Bitmap mrzBitmap = ImageUtils.cropYuv(yuvData, yuvWidth, yuvHeight, yuvRotation, corners);
        if (!Double.isNaN(angle)) {
            int transformAngle = transformRotationAngle(mrzBitmap.getWidth(), mrzBitmap.getHeight(), (int) angle);
            mTransformationMatrix.setRotate(transformAngle);
            mrzBitmap = Bitmap.createBitmap(mrzBitmap, 0, 0, mrzBitmap.getWidth(), mrzBitmap.getHeight(), mTransformationMatrix, true);
        }
        return mrzBitmap;
    }

    /**
     * Snaps the angle to a turn of 0, 180, 90 or -90 degrees depending on the crop's shape: for a
     * wide crop, 170 gives 180 and 30 gives 0; for a tall crop, -60 gives 90 and 100 gives -90; a
     * square crop always gives 0.
     */
    private int transformRotationAngle(int bitmapWidth, int bitmapHeight, int angle) {
        if (bitmapWidth > bitmapHeight) {
            if (angle >= -45 && angle <= 45)
                return 0;
            if (angle >= 135 && angle <= 215)
                return 180;
            else
                return 0;
        } else if (bitmapWidth < bitmapHeight) {
            if (angle <= -45 || angle >= 215)
                return 90;
            if (angle >= 35 && angle <= 135)
                return -90;
            else
                return 0;
        } else {
            return 0;
        }
    }

    @Override
    protected boolean onPerformDetection(byte[] data, int width, int height, int rotation) {
        // With no MRZ region, the frame fails before any cropping.
        MrzReader.MachineReadableZoneFeature mrzFeature = mMrzReader.detect(data, width, height, rotation, (ArrayList) null);

        if (mrzFeature != null) {
            dispathFeatureDetected(mrzFeature);
        } else {
            return false;
        }

        try {
            Bitmap mrzBitmap = cropAndRotateYuvImage(data, width, height, rotation, mrzFeature.getCorners(), mrzFeature.getDeskewAngle());
            MrzReader.MachineReadableZoneMetadata mrzData = mMrzReader.recognise(mrzBitmap);

            if (mrzData != null && mrzData.isValid()) {
                // Stored before the document image checks, so a later false return still leaves
                // this metadata as the result.
                mResultFinal = mrzData;

                if (mExtractDocumentImage) {
                    Bitmap fullImage = null;
                    // A new DocumentReader is built for every frame that reaches this step.
                    DocumentReader documentReader = new DocumentReader();
                    DocumentReader.DocumentFeature documentFeature = documentReader.detect(data, width, height, rotation, (ArrayList) null);
                    if (documentFeature == null)
                        return false;
                    Point[] documentCorners = documentFeature.getCorners();

                    fullImage = cropAndRotateYuvImage(data, width, height, rotation, documentCorners, mrzFeature.getDeskewAngle());

                    // The cropped document must still show a detectable MRZ before it is attached.
                    if (mMrzReader.detect(fullImage, (ArrayList) null) == null)
                        return false;
                    mResultFinal.setDocumentImage(fullImage);
                }

                return true;
            } else return false;
        } catch (RuntimeException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return false;
    }

    @Override
    protected void onPopulateDetectionFinishedMessage(Message msg) {
          // Stays null until some frame has produced valid MRZ data.
          msg.obj = mResultFinal;
    }

    public void setDocumentImageReturn(boolean extractDocumentImage) {
        mExtractDocumentImage = extractDocumentImage;
    }
}
