/*
 * Lets the user mark the corners of a document or machine-readable zone on an image and writes the
 * cropped result as a JPEG. The image comes from a file path or, when the path is empty, a content
 * Uri, and ImageLoadTask decodes it off the UI thread. Once loaded it goes into a BoundsEditorView
 * and DetectTask looks for corners, which then become the selection. Submitting starts CropTask,
 * which crops, scales, rotates and saves the image, then reports the output path to the registered
 * listener. Every task reports to mAsyncTaskListener, which shows or dismisses the progress dialog
 * and chains the next step; mCurrntTask holds the running task.
 */
package com.torbedor.idsmart.ui.editor;

import com.torbedor.idsmart.IDSmart;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torbedor.idsmart.R;
import com.torbedor.idsmart.core.Detector;
import com.torbedor.idsmart.core.DocumentReader;
import com.torbedor.idsmart.core.Feature;
import com.torbedor.idsmart.core.MrzReader;
import com.torbedor.idsmart.util.BaseAsyncTask;
import com.torbedor.idsmart.util.FilesManager;
import com.torbedor.idsmart.util.ImageUtils;
import com.torbedor.idsmart.util.UiUtils;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ManualExtractionFragment extends Fragment
{
    public static final String TAG = "ManualExtractionFragment";

    /**
     * Only one input source is used: the path wins when non-empty, and mInputImageUri is read only
     * when the path is empty.
     */
    private String 					mInputImagePath = null;
    private Uri     				mInputImageUri = null;
    /**
     * Resolved once in onCreate; CropTask writes here and the same string is passed to the
     * listener.
     */
    private String                  mOutputImagePath = null;
    private BoundsEditor 			mDocumentSelectionView = null;
    /**
     * Corners from the arguments, replaced by detected corners when detection succeeds; null makes
     * selectDocument fall back to selectAll.
     */
    private Point[] 				mFeatureBounds = null;
    private int 					mTarget;
    /**
     * The task whose listener is attached; onDestroyView detaches it so a late finish does not
     * touch the destroyed view.
     */
    private BaseAsyncTask<Void, ?, ?> mCurrntTask = null;

    /**
     * Toggle state for btnAutoSelect, starting on the document selection; it only flips while
     * mFeatureBounds is non-null.
     */
    private boolean mSelectedDocument = true;
    private ProgressDialog mProgressDialog;

    /**
     * May be null, in which case a crop is still written but nobody is notified.
     */
    private BoundsEditorFragmentListener mFragmetnListener = null;

    public static ManualExtractionFragment createInstance(Bundle arguments)
    {
        ManualExtractionFragment fragment = new ManualExtractionFragment();
        // The arguments are copied into a new Bundle, so later changes to the caller's bundle do
        // not reach this fragment.
        fragment.setArguments(new Bundle(arguments));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Reading parameters from arguments
        Bundle arguments = getArguments();
        mInputImagePath = arguments.getString(ManualExtractionArguments.EXTRA_IMAGE_PATH);

        // With neither a non-empty path nor a Uri, onCreate throws and the fragment cannot be
        // created.
        if (TextUtils.isEmpty(mInputImagePath))
        {
            mInputImageUri = arguments.getParcelable(ManualExtractionArguments.EXTRA_IMAGE_URI);

            if (mInputImageUri == null)
            {
                throw new RuntimeException("Input image not provided. Please provide image path or image uri.");
            }
        }

        mOutputImagePath = FilesManager.createFile(
                arguments.getString(ManualExtractionArguments.EXTRA_EXTRACTED_IMAGE_PATH)
        ).getPath();

        // The array comes back as Parcelable[] and cannot be cast to Point[] as a whole, so each
        // element is cast; a non-Point element throws ClassCastException.
        Parcelable[] bounds = arguments.getParcelableArray(ManualExtractionArguments.EXTRA_FEATURE_BOUNDS);
        if (bounds != null)
        {
            int count = bounds.length;
            mFeatureBounds = new Point[bounds.length];
            for(int i = 0 ; i < count; ++ i)
            {
                mFeatureBounds[i] = (Point)bounds[i];
            }
        }

        // TARGET_DOCUMENT selects DocumentReader in DetectTask. Any other value selects MrzReader.
        mTarget = arguments.getInt(ManualExtractionArguments.EXTRA_TARGET, ManualExtractionArguments.TARGET_DOCUMENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_bounds_editor,
                container, false);

        // Initialization
        initialize(rootView);

        // Loading image
        mCurrntTask = !TextUtils.isEmpty(mInputImagePath) ?
            new ImageLoadTask(getActivity().getApplicationContext(), mInputImagePath) :
            new ImageLoadTask(getActivity().getApplicationContext(), mInputImageUri);
        // Attached before execute(), so the listener is in place for any callback the task makes
        // once it runs. The task holds only the application context, not the Activity.
        mCurrntTask.setTaskListener(mAsyncTaskListener);
        mCurrntTask.execute();

        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Detach from any running task
        if (mCurrntTask != null)
        {
            // The task keeps running, but with no listener its result is not delivered to a view
            // that no longer exists.
            mCurrntTask.setTaskListener(null);
            mCurrntTask = null;
        }

        // Avoid memory leaks
        if (mDocumentSelectionView != null)
        {
            // Clearing the image drops the editor's reference to the possibly large bitmap.
            mDocumentSelectionView.setImage(null);
            mDocumentSelectionView = null;
        }
    }

    private void initialize(View view)
    {
        // All four buttons share one listener, which dispatches on the view id.
        view.findViewById(R.id.btnAutoSelect).setOnClickListener(mOnclickListener);
        view.findViewById(R.id.btnSubmit).setOnClickListener(mOnclickListener);
        view.findViewById(R.id.btnRotateLeft).setOnClickListener(mOnclickListener);
        view.findViewById(R.id.btnRotateRight).setOnClickListener(mOnclickListener);

        RelativeLayout previewFrame = (RelativeLayout) view.findViewById(R.id.PreviewFrame);
        // The editor is built in code and centered in PreviewFrame, which it is also given as its
        // container.
        BoundsEditorView documentSelectionView = new BoundsEditorView(getActivity());
        documentSelectionView.setContainer(previewFrame);

        RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        previewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewFrame.addView(documentSelectionView, previewLayoutParams);

        // A square zoom preview of zoom_preview_size, hidden at first and placed top-center below
        // a margin; the editor receives it through setPreviewView.
        DragPreview dragPreview = new DragPreview(getActivity());
        dragPreview.setVisibility(View.GONE);
        int zoomFrameSize=  getResources().getDimensionPixelSize(R.dimen.zoom_preview_size);
        int zoomFrameTopMargin=  getResources().getDimensionPixelSize(R.dimen.zoom_preview_margin);
        RelativeLayout.LayoutParams zoomPreviewLayoutParams = new RelativeLayout.LayoutParams(zoomFrameSize, zoomFrameSize);
        zoomPreviewLayoutParams.setMargins(0, zoomFrameTopMargin, 0, 0);
        zoomPreviewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        previewFrame.addView(dragPreview, zoomPreviewLayoutParams);
        documentSelectionView.setPreviewView(dragPreview);

        mDocumentSelectionView = documentSelectionView;
    }

    private void selectDocument()
    {
        // Selects the known corners if there are any, otherwise calls selectAll.
        if (mFeatureBounds != null)
        {
            mDocumentSelectionView.select(mFeatureBounds);
        }
        else
        {
            mDocumentSelectionView.selectAll();
        }
    }

    /**
     * Calls selectAll whether or not corners are known.
     */
    private void selectNone()
    {
        mDocumentSelectionView.selectAll();
    }

    private void showProgressDialog(String text, DialogInterface.OnCancelListener dialogCancelListener)
    {
        // Any earlier dialog is dismissed first, so at most one is held in mProgressDialog.
        dismissProgressDialog();

        Activity activity = getActivity();
        // With no Activity, or one that is finishing, no dialog is shown and mProgressDialog stays
        // null.
        if (activity == null || activity.isFinishing())
        {
            return;
        }

        // Every caller passes null, so the indeterminate dialog shown is not cancelable.
        if(dialogCancelListener == null)
        {
            mProgressDialog = ProgressDialog.show(activity, "", text, true, false);
        }
        else
        {
            mProgressDialog = ProgressDialog.show(activity, "", text, true, true, dialogCancelListener);
        }
    }

    private void dismissProgressDialog()
    {
        if (mProgressDialog != null)
        {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private void submit()
    {
        // Corners and rotation are read at submit time, so they reflect the user's latest edits
        // and rotate presses.
        Point[] selectedBounds = mDocumentSelectionView.getSelected();
        int rotation = mDocumentSelectionView.getImageRotation();

        Bundle arguments = getArguments();
        // Quality and longest-edge limit come from the arguments, with the IDSmart constants as
        // defaults.
        int jpegQuality = arguments.getInt(ManualExtractionArguments.EXTRA_JPEG_QUALITY, IDSmart.DEFAULT_JPEG_IMAGE_QUALITY);
        int maxEdge = arguments.getInt(ManualExtractionArguments.EXTRA_MAX_IMAGE_LONGEST_EDGE_LENGHT, IDSmart.MAXIMUM_DOCUMENT_EDGE_LENGTH);

        if (!TextUtils.isEmpty(mInputImagePath))
        {
            mCurrntTask = new CropTask (
                mInputImagePath,
                selectedBounds,
                rotation,
                mOutputImagePath,
                jpegQuality,
                maxEdge
            );
        }
        else
        {
            try
            {
                // If opening the Uri fails, no crop is started. The ParcelFileDescriptor is handed
                // to the crop task, which closes it when it is done.
                ParcelFileDescriptor inputPfd = getActivity().getContentResolver().openFileDescriptor(mInputImageUri, "r");
                FileDescriptor inputDfd = inputPfd.getFileDescriptor();

                CropTask cropTask = new CropTask (
                    inputDfd,
                    selectedBounds,
                    rotation,
                    mOutputImagePath,
                    jpegQuality,
                    maxEdge
                );
                // The descriptor is handed over so CropTask's finally block closes it after
                // decoding.
                cropTask.mInputPfd = inputPfd;
                mCurrntTask = cropTask;
            }
            catch (IOException e)
            {
                // When the Uri cannot be opened no crop starts, no dialog appears and the listener
                // is not called.
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                return;
            }
        }
        mCurrntTask.setTaskListener(mAsyncTaskListener);
        mCurrntTask.execute();
    }

    private View.OnClickListener mOnclickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.btnAutoSelect:

                    // With no corners known, the button only calls selectNone and sets the
                    // select-all icon; the toggle state is left as is.
                    if (mFeatureBounds == null)
                    {
                        selectNone();

                        ((ImageView) v).setImageResource(R.drawable.ic_action_select_all);
                    }
                    else
                    {
                        // With corners known, presses alternate between selectAll and the document
                        // corners, and the icon is swapped each time.
                        if (mSelectedDocument)
                        {
                            selectNone();

                            ((ImageView) v).setImageResource(R.drawable.ic_action_select_original);
                        }
                        else
                        {
                            selectDocument();

                            ((ImageView) v).setImageResource(R.drawable.ic_action_select_all);
                        }

                        mSelectedDocument = !mSelectedDocument;
                    }
                    break;

                case R.id.btnRotateLeft:

                    // Rotation lives in the editor and is read back by submit through
                    // getImageRotation.
                    mDocumentSelectionView.rotateLeft();
                    break;

                case R.id.btnRotateRight:

                    mDocumentSelectionView.rotateRight();
                    break;

                case R.id.btnSubmit:

                    submit();
                    break;
            }
        }
    };

    /**
     * Exactly one of mFilePath and mFileUri is non-null, fixed by which constructor was used.
     */
    private static class ImageLoadTask extends BaseAsyncTask<Void, Void, Bitmap>
    {
        private final Context   mContext;
        private final String    mFilePath;
        private final Uri       mFileUri;

        public ImageLoadTask(Context context, Uri fileUri)
        {
            this.mContext = context;
            this.mFilePath = null;
            this.mFileUri = fileUri;
        }

        public ImageLoadTask(Context context, String filePath)
        {
            this.mContext = context;
            this.mFilePath = filePath;
            this.mFileUri = null;
        }

        @Override
        protected Bitmap doInBackground(Void... params)
        {
            // A collection is requested before the full-size decode.
            System.gc();
            if (mFilePath != null)
            {
                // BitmapFactory returns null when the file cannot be decoded, and that null is
                // delivered as the result.
                return BitmapFactory.decodeFile(mFilePath);
            }
            else
            {
                Bitmap bitmap = null;
                try
                {
                    // If opening the Uri throws IOException, the exception is printed and null is
                    // returned.
                    ParcelFileDescriptor pfd = mContext.getContentResolver().openFileDescriptor(mFileUri , "r");
                    bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
                    pfd.close();
                }
                catch (final IOException ex) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                }
                return bitmap;
            }
        }
    }

    private static class DetectTask extends BaseAsyncTask<Void, Void, Feature>
    {
        private final Bitmap    mSourceImage;
        private final int       mTarget;

        public DetectTask(Bitmap image, int target)
        {
            mSourceImage = image;
            mTarget = target;
        }

        @Override
        protected Feature doInBackground(Void... params)
        {
            // TARGET_DOCUMENT selects DocumentReader; any other target value selects MrzReader.
            Detector detector = mTarget == ManualExtractionArguments.TARGET_DOCUMENT ?
                    new DocumentReader() :
                    new MrzReader();

            Feature result = null;
            // Any exception from detect leaves result null, and the detector is still released
            // below.
            try
            {
                result = detector.detect(mSourceImage, (ArrayList) null);
            }
            catch (Exception e)
            {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }

            detector.release();
            return result;
        }

        @Override
        protected void onPostExecute(Feature result)
        {
            super.onPostExecute(result);
        }
    }


    /**
     * Like ImageLoadTask, the input is either a path or a file descriptor, depending on the
     * constructor.
     */
    private static class CropTask extends BaseAsyncTask<Void, Void, Void>
    {
        private final String mInputPath;
        private final FileDescriptor mInputDescripton;
        private final Point[] mPoints;
        private final String mOutputPath;
        private final int mRotation;
        private final int mQuality;
        private final int mMaxSize;
        /**
         * Set by submit after construction when the input came from a Uri, and closed in the
         * finally block.
         */
        private ParcelFileDescriptor mInputPfd = null;
        /**
         * Written in the background and read by the listener on the UI thread after the task
         * finishes.
         */
        private boolean mFailed = false;

        public CropTask(String input, Point[] points, int rotation, String output, int quality, int maxSize)
        {
            this.mInputPath = input;
            this.mInputDescripton = null;
            this.mPoints = points;
            this.mRotation = rotation;
            this.mOutputPath = output;
            this.mQuality = quality;
            this.mMaxSize = maxSize;
        }

        public CropTask(FileDescriptor input, Point[] points, int rotation, String output, int quality, int maxSize)
        {
            this.mInputPath = null;
            this.mInputDescripton = input;
            this.mPoints = points;
            this.mRotation = rotation;
            this.mOutputPath = output;
            this.mQuality = quality;
            this.mMaxSize = maxSize;
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            FileOutputStream fos = null;
            try
            {
                // Opening JPEGs for decoding
                BitmapRegionDecoder decoder = null;
                try
                {
                    // If newInstance throws IOException, decoder stays null; decodeRegion then
                    // throws, and the outer catch marks the task failed.
                    decoder = !TextUtils.isEmpty(mInputPath) ? BitmapRegionDecoder.newInstance(mInputPath, false) :
                            BitmapRegionDecoder.newInstance(mInputDescripton, false);
                }
                catch (IOException e)
                {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }


                // Only the bounding box of the selection is decoded, not the whole image.
                Rect roiRect1 = UiUtils.getBoundingBox(mPoints);

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                System.gc();
                Bitmap preCrop = decoder.decodeRegion(roiRect1, options);

                // The smallest x and y over the selected corners become the offset that moves the
                // corners into preCrop's coordinates.
                int shiftX = Integer.MAX_VALUE;
                int shiftY = Integer.MAX_VALUE;

                for (Point p : mPoints)
                {
                    if (p.x < shiftX) shiftX = p.x;
                    if (p.y < shiftY) shiftY = p.y;
                }

                // The Points are changed in place. Example: corners (100,50), (400,60), (410,300),
                // (90,290) give shift (90,50) and become (10,0), (310,10), (320,250), (0,240).
                for (Point p : mPoints)
                {
                    p.x -= shiftX;
                    p.y -= shiftY;
                }

                // Cropping and processing
                System.gc();
                Bitmap crop = ImageUtils.cropBitmap(preCrop, mPoints);

                // Resizing
                Matrix matrix = null;
                // Example: a 3000x2000 crop with mMaxSize 1500 gives scale 0.5 and a 1500x1000
                // result; a longest edge equal to mMaxSize is not scaled.
                int longestEdge = Math.max(crop.getWidth(), crop.getHeight());
                if (longestEdge > mMaxSize)
                {
                    float scale = (float) mMaxSize / longestEdge;
                    matrix = new Matrix();
                    matrix.setScale(scale, scale);
                }

                // Rotation
                if (mRotation != 0)
                {
                    // Without scaling the matrix only rotates; with scaling, postRotate applies
                    // the rotation in degrees after the scale.
                    if (matrix == null)
                    {
                        matrix = new Matrix();
                        matrix.setRotate(mRotation);
                    }
                    else
                    {
                        matrix.postRotate(mRotation);
                    }
                }

                // With neither scaling nor rotation, the crop is compressed unchanged and no
                // second bitmap is created.
                if (matrix != null)
                {
                    System.gc();
                    crop = Bitmap.createBitmap(
                            crop,
                            0,
                            0,
                            crop.getWidth(),
                            crop.getHeight(),
                            matrix,
                            true
                    );
                }

                // Storing result
                fos = new FileOutputStream(mOutputPath);
                // compress returning false marks the task failed; the second close in finally does
                // nothing on an already closed stream.
                mFailed = !crop.compress(Bitmap.CompressFormat.JPEG, mQuality, fos);
                fos.close();
            } catch (Exception e) {
                // Any exception, including the null decoder case, marks the task failed, and the
                // listener is then not told of a result.
                mFailed = true;
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            } finally {
                // Runs on success and on failure, so the Uri descriptor is always closed once the
                // task runs.
                if (mInputPfd != null) {
                    try {
                        mInputPfd.close();
                    } catch (IOException e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                }
            }
            return null;
        }
    }

    private BaseAsyncTask.AsyncTaskListener mAsyncTaskListener = new BaseAsyncTask.AsyncTaskListener()
    {
        @Override
        public void onTaskFinished(AsyncTask<?, ?, ?> task)
        {
            // Dismissed first for every task type; the next task's start shows a new dialog.
            dismissProgressDialog();

            if (task instanceof ImageLoadTask)
            {
                ImageLoadTask imageLoadTask = (ImageLoadTask) task;
                Bitmap bitmap = imageLoadTask.getResult();
                imageLoadTask.setTaskListener(null);

                // Rotation and selection wait for a global layout pass, because they need the
                // editor laid out with the new image; the listener removes itself so it runs once.
                mDocumentSelectionView.setImage(bitmap);
                mDocumentSelectionView.addLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout()
                    {
                        // The starting rotation comes from the arguments, defaulting to 0.
                        int rotation = getArguments().getInt(ManualExtractionArguments.EXTRA_ROTATION, 0);
                        mDocumentSelectionView.setImageRotation(rotation);

                        selectDocument();
                        mDocumentSelectionView.removeLayoutListener(this);
                    }
                });

                // Detection chains directly off the load, using the same bitmap and this listener,
                // and replaces mCurrntTask.
                mCurrntTask = new DetectTask(bitmap, mTarget);
                mCurrntTask.setTaskListener(this);
                mCurrntTask.execute();
            }
            else if (task instanceof DetectTask)
            {
                DetectTask detectTask = (DetectTask) task;
                Feature feature = detectTask.getResult();
                detectTask.setTaskListener(null);

                // When detection fails, mFeatureBounds keeps its earlier value, from the arguments
                // or null, and selectDocument applies that instead.
                if (feature != null)
                {
                    mFeatureBounds = feature.getCorners();
                }
                selectDocument();

                mCurrntTask.setTaskListener(null);
                mCurrntTask = null;
            }
            else if (task instanceof CropTask)
            {
                // Notified only if a listener is set and the crop succeeded; the rotation reported
                // is the editor's current one, the same value used for the crop.
                if (mFragmetnListener != null && !((CropTask) task).mFailed)
                {
                    mFragmetnListener.onFeatureExtracted(
                            ManualExtractionFragment.this,
                            mOutputImagePath,
                            mDocumentSelectionView.getImageRotation()
                    );
                }

                mCurrntTask.setTaskListener(null);
                mCurrntTask = null;
            }
        }

        @Override
        public void onTaskStarted(AsyncTask<?, ?, ?> task)
        {
            // Each task type shows its own message, replacing any dialog already open.
            if (task instanceof ImageLoadTask)
            {
                showProgressDialog("Loading...", null);
            }
            else if (task instanceof DetectTask)
            {
                showProgressDialog("Nearly there...", null);
            }
            else if (task instanceof CropTask)
            {
                showProgressDialog("We're getting busy...", null);
            }
        }
    };

    public void setBoundsEditorFragmentListener(BoundsEditorFragmentListener listener)
    {
        mFragmetnListener = listener;
    }

    public static interface BoundsEditorFragmentListener
    {
        /**
         * Called on success with the path of the written JPEG and the rotation applied to it.
         */
        void onFeatureExtracted(ManualExtractionFragment fragment, String outputPath, int rotation);
    }
}
