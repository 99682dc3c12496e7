/*
 * Runs frame detection on one worker thread and reports the results on the thread that built the
 * performer. onSurfaceChanged sizes the shared frame buffer. The caller fills the array that
 * getFrameBuffer returns and then calls nofityFrameUpdated, which wakes the worker to run the
 * subclass's onPerformDetection on that buffer. Each outcome becomes a Handler message, which
 * DetectionEventsHandler turns into a listener callback. start launches the worker and stop ends
 * it.
 */
package com.torbedor.idsmart.performer;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.torbedor.idsmart.core.Feature;

public abstract class AbsDetectionPerformer implements DetectionPerformer
{

    private static final String TAG = "AbsDetectionPerformer";
    private DetectionEventsHandler mEventsHandler;
    private byte[] mFrame;
    private int mFrameHeight;
    private int mFrameWidth;
    private int mFrameFormat;
    /**
     * Volatile because stop writes it on the caller's thread while the worker loop reads it.
     */
    private volatile boolean mStoped = false;
    private Thread mExecutor;
    /**
     * Lock and condition shared by the worker's wait and by nofityFrameUpdated's notify; the
     * worker holds it for the whole of onPerformDetection.
     */
    private Object mSyncToken = new Object();

    private Runnable mThreadTask = new Runnable()
    {

        @Override
        public void run()
        {
            while (mStoped == false)
            {
                synchronized (mSyncToken)
                {
                    try
                    {
                        // Blocks until nofityFrameUpdated or the interrupt from stop. An interrupt
                        // lands in the empty catch, and the loop then rechecks mStoped and exits.
                        mSyncToken.wait();

                        // No buffer exists until onSurfaceChanged has run, so a wake-up before
                        // that does nothing.
                        if (mFrame != null)
                        {
                            // True means detection is complete and the result goes out with
                            // EVENT_DETECTION_FINISHED; false only reports that the frame was
                            // consumed.
                            if (onPerformDetection(mFrame, mFrameWidth, mFrameHeight, mFrameFormat))
                            {
                                dispatchDetectionFinished();
                            }
                            else
                            {
                                dispathFrameProcessed();
                            }
                        }
                    }
                    catch (InterruptedException e)
                    {

                    }
                }
            }
        }
    };

    protected AbsDetectionPerformer()
    {
        // The Handler is created here, so its messages are handled on the Looper of the thread
        // that constructs the performer; that thread must have a Looper.
        mEventsHandler = new DetectionEventsHandler(this);
    }

    private void dispatchDetectionFinished()
    {
        Message msg = mEventsHandler.obtainMessage(DetectionEventsHandler.EVENT_DETECTION_FINISHED);
        // Lets the subclass place its result in msg.obj, which reaches onDetectionFinished as its
        // second argument.
        onPopulateDetectionFinishedMessage(msg);
        mEventsHandler.sendMessage(msg);
    }

    protected void dispatchStreamLowResolution()
    {
        Message msg = mEventsHandler.obtainMessage(DetectionEventsHandler.EVENT_STREAM_LOW_RESOLUTION);
        mEventsHandler.sendMessage(msg);
    }

    protected void dispathFeatureDetected(Feature feature)
    {
        Message msg = mEventsHandler.obtainMessage(DetectionEventsHandler.EVENT_OBJECT_DETECTED);
        msg.obj = feature;
        mEventsHandler.sendMessage(msg);
    }

    protected void dispathFrameProcessed()
    {
        Message msg = mEventsHandler.obtainMessage(DetectionEventsHandler.EVENT_FRAME_CONSUMED);
        mEventsHandler.sendMessage(msg);
    }

    @Override
    public byte[] getFrameBuffer()
    {
        // Returns the live array, not a copy, so the caller's writes are exactly what the worker
        // reads.
        return mFrame;
    }

    @Override
    public int getFrameBufferFormat()
    {
        return mFrameFormat;
    }

    @Override
    public int getFrameHeight()
    {
        return mFrameHeight;
    }

    @Override
    public int getFrameWidth()
    {
        return mFrameWidth;
    }

    @Override
    public void nofityFrameUpdated()
    {
        synchronized (mSyncToken)
        {
            // The worker holds this lock while it processes a frame, so this call waits until the
            // current frame is done.
            mSyncToken.notify();
        }
    }

    protected abstract boolean onPerformDetection(byte[] frame, int width, int height, int format);

    protected void onPopulateDetectionFinishedMessage(Message msg)
    {

    }

    @Override
    public void onSurfaceChanged(Camera.Size size, int format)
    {
        mFrameWidth = size.width;
        mFrameHeight = size.height;
        mFrameFormat = format;
        // Bytes needed for one frame at the format's bit depth: NV21 has 12 bits per pixel, so
        // 640x480 gives 640*480*1.5 = 460800 bytes.
        mFrame = new byte[(int) (size.width * size.height * (ImageFormat.getBitsPerPixel(format) / 8.0f))];
    }

    @Override
    public void setDetectionPerformerListener(DetectionPerformerListener listener)
    {
        mEventsHandler.setDetectionListener(listener);
    }

    @Override
    public void start()
    {
        mStoped = false;
        // Each start makes a fresh thread, since a Java Thread cannot be restarted after it ends.
        mExecutor = new Thread(mThreadTask);
        mExecutor.start();
    }

    @Override
    public void stop()
    {
        mStoped = true;
        if (mExecutor != null)
            mExecutor.interrupt();
    }

    private static class DetectionEventsHandler extends Handler
    {

        static final int EVENT_OBJECT_DETECTED = 1;
        static final int EVENT_FRAME_CONSUMED = 2;
        static final int EVENT_DETECTION_FINISHED = 3;
        static final int EVENT_STREAM_LOW_RESOLUTION = 4;
        private DetectionPerformerListener mDetectionPerformerListener;
        private DetectionPerformer mDetectionPerformer;

        public DetectionEventsHandler(DetectionPerformer performer)
        {
            mDetectionPerformer = performer;
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Every event is dropped when no listener is set, and unknown codes are ignored.
            switch (msg.what)
            {
                case EVENT_DETECTION_FINISHED:
                {
                    if (mDetectionPerformerListener != null)
                    {
                        mDetectionPerformerListener.onDetectionFinished(mDetectionPerformer, msg.obj);
                    }
                    return;
                }
                case EVENT_OBJECT_DETECTED:
                {
                    if (mDetectionPerformerListener != null)
                    {
                        Feature feature = (Feature) msg.obj;
                        mDetectionPerformerListener.onFeatureDeteted(mDetectionPerformer, feature);
                    }
                    return;
                }
                case EVENT_FRAME_CONSUMED:
                {
                    if (mDetectionPerformerListener != null)
                    {
                        mDetectionPerformerListener.onFrameProccesed(mDetectionPerformer);
                    }

                    return;
                }
                case EVENT_STREAM_LOW_RESOLUTION:
                {
                    if (mDetectionPerformerListener != null)
                    {
                        mDetectionPerformerListener.onStreamLowResolution(mDetectionPerformer);
                    }

                    return;
                }
                default:
                {
                }
            }
        }

        void setDetectionListener(DetectionPerformerListener listener)
        {
            mDetectionPerformerListener = listener;
        }

    }

}
