/*
 * Detects an identity document in camera frames by running an MRZ reader task and a document
 * classification task side by side on a two-thread pool; the scanner type decides which of the two
 * tasks exist. The tasks are built in the background after construction, and until they are ready
 * every frame counts as unprocessed. For each frame both tasks get the same buffer, and the first
 * non-null result in task order wins. That result is reported as finished only when its cropped
 * document image passes the resolution check; otherwise a low-resolution event is sent.
 */
package com.torbedor.idsmart.performer;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Message;

import com.torbedor.idsmart.IDSmart;
import com.torbedor.idsmart.core.DocumentClassificator;
import com.torbedor.idsmart.core.DocumentClassificator.Document;
import com.torbedor.idsmart.core.DocumentReader;
import com.torbedor.idsmart.core.DocumentReader.DocumentFeature;
import com.torbedor.idsmart.core.Feature;
import com.torbedor.idsmart.core.MetadataObject;
import com.torbedor.idsmart.core.MrzReader;
import com.torbedor.idsmart.core.MrzReader.DetectionCallback;
import com.torbedor.idsmart.core.MrzReader.Element;
import com.torbedor.idsmart.core.MrzReader.MachineReadableZoneFeature;
import com.torbedor.idsmart.core.MrzReader.MachineReadableZoneMetadata;
import com.torbedor.idsmart.scanner.DocumentScannerActivity;
import com.torbedor.idsmart.util.ImageUtils;
import com.torbedor.idsmart.util.LogWriter;
import com.torbedor.idsmart.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class DocumentClassificationPerformer extends AbsDetectionPerformer
{

    static final String TAG = "DocumentClassificationPerformer";
    private final ExecutorService mPool;
    /**
     * Null until InstantiaPerformerTasks finishes; it is assigned once, on the main thread, in
     * onPostExecute.
     */
    private Collection<PerformerTask> mTasks;
    private final PerformerInitializationListener mLoadListener;
    /**
     * Written by onPerformDetection and read by onPopulateDetectionFinishedMessage on the same
     * worker thread straight after a true return.
     */
    private MetadataObject mResult = null;

    /**
     * Base for the pool tasks: setFrame must be called before each submission, and call reads a
     * frame that all tasks share without a copy.
     */
    private static abstract class PerformerTask implements Callable<MetadataObject>
    {
        protected byte[] mFrame;
        protected int mWidth;
        protected int mHeight;
        protected int mFormat;

        public void setFrame(byte[] frame, int Width, int height, int format)
        {
            mFrame = frame;
            mWidth = Width;
            mHeight = height;
            mFormat = format;
        }
    }

    public static interface PerformerInitializationListener
    {
        public void onReady(DetectionPerformer performer);
    }

    private static class ClassificationTask extends PerformerTask
    {

        private final DocumentReader mDocumentReader;
        private final DocumentClassificator mClassificator;
        /**
         * Makes the very first call return null whatever the frame shows: while this is true the
         * condition below cannot hold, so the else branch clears it.
         */
        private boolean mIsInitialFrame = true;

        public ClassificationTask()
        {
            mDocumentReader = new DocumentReader();
            mClassificator = new DocumentClassificator();
        }

        @Override
        public Document call()
        {
            DocumentFeature feature = mDocumentReader.detect(mFrame, mWidth, mHeight, mFormat, (ArrayList<Feature>) null);
            // Only a document whose detected quality is Best, found on a call after the first, is
            // cropped and classified; any other frame returns null.
            if (feature != null && feature.getQuality() == Feature.Quality.Best && mIsInitialFrame == false)
            {
                byte[] frameData = mFrame;
                int width = mWidth;
                int height = mHeight;
                int format = mFormat;
                Bitmap docImage = ImageUtils.cropYuv(frameData, width, height, format, feature.getCorners());
                Document document = mClassificator.classify(docImage);
                // A null classification, or one named "Unknown", yields null, so only recognised
                // documents reach the performer.
                if (document != null && !"Unknown".equals(document.getFriendlyName()))
                {
                    // When the classifier reports a rotation, the crop is turned by that many
                    // degrees with filtering; for example, a 90 degree request on a 300x200 crop
                    // yields a 200x300 bitmap.
                    if (0.0f != document.getRotationDegree())
                    {
                        Matrix m = new Matrix();
                        m.setRotate(document.getRotationDegree());
                        docImage = Bitmap.createBitmap(docImage, 0, 0, docImage.getWidth(), docImage.getHeight(), m, true);
                        document.resetRotationRequest();
                    }

                    document.setDocumentImage(docImage);
                }
                else
                {
                    document = null;
                }
                return document;
            }
            else
            {
                mIsInitialFrame = false;
            }
            return null;
        }

    }

    private static class MrzReaderTask extends PerformerTask
    {
        private static final String FRANCE_ISO_3 = "FRA";
        private Matrix mTransformationMatrix = new Matrix();
        private final DocumentReader mDocumentReader;
        private final MrzReader mMrzReader;
        /**
         * Field initialisers run in declaration order, so mModelArray is filled before
         * isFranceModels calls searchModelForPrefix; with the two lines swapped it would still be
         * null and the flag would be false.
         */
        private final File[] mModelArray = getClassificationList();
        private final boolean isFranceModels = searchModelForPrefix(FRANCE_ISO_3);

        public MrzReaderTask()
        {
            mDocumentReader = new DocumentReader();
            mMrzReader = new MrzReader();
        }

        private boolean checkIfSkip(MachineReadableZoneMetadata result)
        {
            boolean skip = false;
            // A French MRZ is skipped only when a sub-model file name contains "FRA", which leaves
            // that frame's result to the classification task if it runs; an MRZ from any other
            // issuer is never skipped.
            if (result.getIssuer().getValue().equalsIgnoreCase(FRANCE_ISO_3))
            {
            	LogWriter.logD(TAG, "MrzReaderTask -> checkIfSkip() -> FRANCE_ISO_3 SKIP -> " + isFranceModels);
                return isFranceModels;
            }

            LogWriter.logD(TAG, "MrzReaderTask -> checkIfSkip() -> NOT SKIP");
            return skip;
        }

        private Bitmap cropAndRotateYuvImage(byte[] data, int width, int height, int format, Point[] corners, double rotation)
        {
            Bitmap bmp = ImageUtils.cropYuv(data, width, height, format, corners);
            // NaN means the reader gave no angle, so the crop is left as is; otherwise the angle
            // is truncated to an int and snapped to a right angle.
            if (!Double.isNaN(rotation))
            {
                int rotationAngle = transformRotationAngle(bmp.getWidth(), bmp.getHeight(), (int) rotation);
                // setRotate replaces any earlier rotation, so reusing this matrix across calls
                // carries nothing over.
                mTransformationMatrix.setRotate(rotationAngle);
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mTransformationMatrix, true);
            }
            return bmp;
        }

        /**
         * Returns the listing of a subdirectory named SecondPhaseSubModel, matched
         * case-insensitively, in the classification data directory, or null when there is none.
         */
        private File[] getClassificationList()
        {
            File[] rsFileList = null;
            File sbFileList = IDSmart.getInstance().getDocumentClassificationDataDir();
            File[] files = sbFileList.listFiles();
            // listFiles() returns null if the directory is missing or unreadable.
            if (files == null)
            {
                return rsFileList;
            }
            for (File f : files)
            {
            	LogWriter.logD(TAG, "MrzReaderTask -> getClassificationList() -> " + f.getName());
                if (f.getName().equalsIgnoreCase("SecondPhaseSubModel"))
                {
                    LogWriter.logD(TAG, "MrzReaderTask -> getClassificationList() -> equals");
                    rsFileList = f.listFiles();
                    return rsFileList;
                }
            }

            LogWriter.logD(TAG, "MrzReaderTask -> getClassificationList() -> noModels");
            return rsFileList;
        }

        private boolean searchModelForPrefix(String prefix)
        {
            // no sub-model directory was found
            if (mModelArray == null)
            {
                return false;
            }
            for (File file : mModelArray)
            {
            	LogWriter.logD(TAG, "MrzReaderTask -> searchModelForPrefix() -> " + file.getName());
                // Matches the text anywhere in the name, not only at its start.
                if (file.getName().contains(prefix))
                {
                	LogWriter.logD(TAG, "MrzReaderTask -> searchModelForPrefix() -> " + file.getName() + " Contains -> " + prefix);
                	return true;
                }
            }
            return false;
        }

        /**
         * Snaps a rough angle to a right angle from the crop's shape. For a landscape crop,
         * -45..45 gives 0, 135..215 gives 180 and anything else gives 0. For a portrait crop,
         * 35..135 gives -90, other values above -45 and below 215 give 0, and the rest give 90. A
         * square crop gives 0. For a 400x600 crop, 90 gives -90 and 250 gives 90.
         */
        private int transformRotationAngle(int width, int height, int rotation)
        {
            if (width > height)
            {
                if (rotation >= -45 && rotation <= 45)
                {
                    return 0;
                }
                else if (rotation >= 135 && rotation <= 215)
                {
                    return 180;
                }

            }
            else if (width < height)
            {
                if (rotation > -45 && rotation < 215)
                {
                    if (rotation >= 35 && rotation <= 135)
                        return -90;
                    else
                        return 0;
                }
                else
                {
                    return 90;
                }
            }

            return 0;
        }

        @Override
        public MetadataObject call()
        {
            MachineReadableZoneMetadata mrz = mMrzReader.detectAndRecognise(mFrame, mWidth, mHeight, mFormat, new DetectionCallback()
            {

                @Override
                public void onDetected(Point[] corners)
                {
                    //do nothing
                }
            });

            // Needs a valid MRZ whose issuer is not skipped; otherwise the frame yields null.
            if (mrz != null && mrz.isValid() && checkIfSkip(mrz) != true)
            {
                Element element = mrz.getFullMrz();
                // Rounds the full MRZ's corners to integer pixel points, ordered top left, top
                // right, bottom right, bottom left.
                Point[] corners = new Point[]
                {
                        new Point(Math.round(element.getTopLeftCorner().x), Math.round(element.getTopLeftCorner().y)),
                        new Point(Math.round(element.getTopRightCorner().x), Math.round(element.getTopRightCorner().y)),
                        new Point(Math.round(element.getBottomRightCorner().x), Math.round(element.getBottomRightCorner().y)),
                        new Point(Math.round(element.getBottomLeftCorner().x), Math.round(element.getBottomLeftCorner().y))
                };

                MachineReadableZoneFeature mrzFeature = new MachineReadableZoneFeature(corners, 0, mrz.getIcaoType());
                ArrayList<Feature> prevMrzList = new ArrayList<Feature>(0);
                prevMrzList.add(mrzFeature);
                // The MRZ box is passed as a one-item hint list so the document reader can locate
                // the whole document around it; if no document is found there is no result.
                DocumentFeature docFeature = mDocumentReader.detect(mFrame, mWidth, mHeight, mFormat, prevMrzList);
                if (docFeature == null)
                {
                    return null;
                }
                Point[] corners1 = docFeature.getCorners();
                Bitmap bmp = cropAndRotateYuvImage(mFrame, mWidth, mHeight, mFormat, corners1, mrz.getRotationAngle());
                // Runs MRZ detection again on the cropped, upright image; the MRZ is returned,
                // carrying that image, only if the zone is found there.
                Object mrzCheckedImage = mMrzReader.detect(bmp, (ArrayList<Feature>) null);
                if (mrzCheckedImage != null)
                {
                    mrz.setDocumentImage(bmp);
                    return mrz;
                }
            }
            else
            {
            	LogWriter.logD(TAG, "MrzReaderTask -> call() -> Not Valid Frame");
            }
            return null;
        }

    }

    public DocumentClassificationPerformer(PerformerInitializationListener listener)
    {
        mLoadListener = listener;
        // Two threads let both tasks run at once on each frame.
        mPool = Executors.newFixedThreadPool(2);
        // The tasks are built off the calling thread, and onReady signals when frames start being
        // processed.
        new InstantiaPerformerTasks().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private boolean isHighRes(MetadataObject result, int width, int height)
    {
        Bitmap image;
        int lowerResThreshold;
        int hightResThreshold;
        if (result instanceof MachineReadableZoneMetadata)
        {
            image = ((MachineReadableZoneMetadata) result).getDocumentImage();
        }
        else if (result instanceof Document)
        {
            image = ((Document) result).getDocumentImage();
        }
        else
        {
            // Only the two result types that the tasks build are accepted.
            throw new RuntimeException("Unsupported perform result type");
        }

        // The stream size picks the thresholds: a stream that UiUtils counts as at most HD uses
        // 500 and 800, a larger stream uses 600 and 1100, and the high value is passed first.
        if (UiUtils.isAtMostHdResolution(width, height))
        {
            lowerResThreshold = 500;
            hightResThreshold = 800;
        }
        else
        {
            lowerResThreshold = 600;
            hightResThreshold = 1100;
        }
        return UiUtils.isAcceptableResolution(image.getWidth(), image.getHeight(), hightResThreshold, lowerResThreshold);
    }

    @Override
    protected boolean onPerformDetection(byte[] frame, int w, int h, int format)
    {
        if (mTasks != null)
        {
            for (PerformerTask task : mTasks)
            {
                task.setFrame(frame, w, h, format);
            }

            try
            {
                // invokeAll waits for every task and returns the futures in the collection's
                // order, so with both tasks present the MRZ result wins over a classification of
                // the same frame.
                List<Future<MetadataObject>> results = mPool.invokeAll(mTasks);
                for (Future<MetadataObject> future : results)
                {
                    mResult = future.get();                    
                    if(mResult != null){
                        if (isHighRes(mResult, w, h) == false)
                        {
                            // A result that is too small is discarded in favour of a
                            // low-resolution event; returning false also reports the frame as
                            // processed.
                            dispatchStreamLowResolution();
                            return false;
                        }
                        return true;
                    }
                }
            }
            catch (InterruptedException | ExecutionException e)
            {
                // A task that threw surfaces from get as ExecutionException; it is printed and the
                // method falls through to return false.
                e.printStackTrace();
            }
        }

        return false;
    }

    @Override
    protected void onPopulateDetectionFinishedMessage(Message msg)
    {
        // Hands the winning result to the listener through onDetectionFinished.
        msg.obj = mResult;
    }

    private class InstantiaPerformerTasks extends AsyncTask<Void, Void, Collection<PerformerTask>>
    {

        @Override
        protected Collection<PerformerTask> doInBackground(Void... params)
        {
            Collection<PerformerTask> performerTasks = new ArrayList<PerformerTask>(2);
            // The classification scanner leaves out MRZ reading and the MRZ scanner leaves out
            // classification; any other type keeps both.
            if (DocumentScannerActivity.USER_STORY != DocumentScannerActivity.SCANNER_TYPE_CLASSIFICATION)
            {
                // List order decides priority in onPerformDetection, so the MRZ task, when
                // present, comes first.
                performerTasks.add(new MrzReaderTask());
            }
            if (DocumentScannerActivity.USER_STORY != DocumentScannerActivity.SCANNER_TYPE_MACHINE_READABLE_ZONE)
            {
                performerTasks.add(new ClassificationTask());
            }

            return performerTasks;
        }

        @Override
        protected void onPostExecute(Collection<PerformerTask> result)
        {
            // onPostExecute runs on the main thread, so the listener is told there.
            mTasks = result;
            if (mLoadListener != null)
            {
                mLoadListener.onReady(DocumentClassificationPerformer.this);
            }
        }

    }

}
