/*
 * Contract for a camera-frame detector that sizes a buffer from the preview size, is told when the
 * buffer holds a new frame, and reports to a listener.
 */
package com.torbedor.idsmart.performer;

import android.hardware.Camera;

public interface DetectionPerformer
{
    public byte[] getFrameBuffer();

    public int getFrameBufferFormat();

    public int getFrameHeight();

    public int getFrameWidth();

    public void onSurfaceChanged(Camera.Size size, int format);

    public void nofityFrameUpdated();

    public void setDetectionPerformerListener(DetectionPerformerListener listener);

    public void start();

    public void stop();

}
