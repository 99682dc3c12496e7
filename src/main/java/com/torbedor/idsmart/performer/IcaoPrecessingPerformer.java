/*
 * Reads the MRZ from each frame first and, only when that metadata is valid, passes the MRZ region
 * to the document reader to find the whole document. It sends feature events for the detected MRZ
 * area, for the rounded MRZ corners and for the document. A frame succeeds only when the document
 * is found at Best quality, and the shared Result is then placed in the finished message.
 */
package com.torbedor.idsmart.performer;

import android.content.Context;
import android.graphics.Point;
import android.os.Message;

import com.torbedor.idsmart.core.DocumentReader;
import com.torbedor.idsmart.core.Feature;
import com.torbedor.idsmart.core.MrzReader;

import java.util.ArrayList;

@Deprecated
public class IcaoPrecessingPerformer extends AbsDetectionPerformer {
    static final String TAG = IcaoPrecessingPerformer.class.getSimpleName();

    public static class Result {
        public MrzReader.MachineReadableZoneMetadata mrzMetadata;
        public DocumentReader.DocumentFeature documentFeature;
    }

    private final Context mContext;
    private final MrzReader mMrzReader;
    private final DocumentReader mDocumentReader;

    /**
     * Reused across frames; documentFeature keeps an earlier frame's value when the MRZ is missing
     * or invalid.
     */
    private Result mResult;

    public IcaoPrecessingPerformer(Context context) {
        mContext = context;
        mMrzReader = new MrzReader();
        mDocumentReader = new DocumentReader();
        mResult = new Result();
    }

    @Override
    protected boolean onPerformDetection(byte[] data, int width, int height, int rotation) {
        mResult.mrzMetadata = mMrzReader.detectAndRecognise(data, width, height, rotation, new MrzReader.DetectionCallback() {
            @Override
            public void onDetected(Point[] corners) {
                MrzReader.MachineReadableZoneFeature mrzFeature = new MrzReader.MachineReadableZoneFeature(corners);
                dispathFeatureDetected(mrzFeature);
            }
        });

        if (mResult.mrzMetadata != null && mResult.mrzMetadata.isValid()) {
            String docType = mResult.mrzMetadata.getIcaoType();
            MrzReader.Element fullMrz = mResult.mrzMetadata.getFullMrz();

            // Rounds the full MRZ element's corners to whole pixels, in order top-left, top-right,
            // bottom-right, bottom-left, to build a feature that carries the ICAO document type.
            Point[] mrzCorners = {
                    new Point(Math.round(fullMrz.getTopLeftCorner().x), Math.round(fullMrz.getTopLeftCorner().y)),
                    new Point(Math.round(fullMrz.getTopRightCorner().x), Math.round(fullMrz.getTopRightCorner().y)),
                    new Point(Math.round(fullMrz.getBottomRightCorner().x), Math.round(fullMrz.getBottomRightCorner().y)),
                    new Point(Math.round(fullMrz.getBottomLeftCorner().x), Math.round(fullMrz.getBottomLeftCorner().y))
            };
            MrzReader.MachineReadableZoneFeature mrzFeature = new MrzReader.MachineReadableZoneFeature(mrzCorners, 0, docType);
            dispathFeatureDetected(mrzFeature);

            // The list holds only the MRZ feature and goes to the document reader together with
            // the frame.
            ArrayList<Feature> features = new ArrayList<>(0);

            features.add(mrzFeature);

            mResult.documentFeature = mDocumentReader.detect(data, width, height, rotation, features);

            if (mResult.documentFeature != null) {
                dispathFeatureDetected(mResult.documentFeature);

                // A document found at lower quality is still dispatched but does not end
                // detection.
                if (mResult.documentFeature.getQuality() == Feature.Quality.Best)
                    return true;
            }

        }

        return false;
    }

    @Override
    protected void onPopulateDetectionFinishedMessage(Message msg) {
        msg.obj = mResult;
    }


}
