/*
 * Opens a legacy Camera by id on the background thread of BaseAsyncTask, reading the camera's info
 * first. On failure the result is null and the error text is kept. Callers read the id, info and
 * message through getters once the task finishes.
 */
package com.torbedor.idsmart.ui.camera;

import android.hardware.Camera;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.torbedor.idsmart.util.BaseAsyncTask;

@SuppressWarnings("deprecation")
class OpenCameraTask extends BaseAsyncTask<Void, Void, Camera> {

    private final int mCameraId;
    private Camera.CameraInfo mCameraInfo;
    /**
     * Set only when Camera.open throws; it stays null when the camera opens.
     */
    private String mErrorMessage;

    OpenCameraTask(int cameraId) {
        mCameraId = cameraId;
    }

    @Override
    protected Camera doInBackground(Void... params) {
        mCameraInfo = new Camera.CameraInfo();
        // Info is filled in before the open attempt, so it is available even when opening fails.
        Camera.getCameraInfo(mCameraId, mCameraInfo);

        Camera result = null;
        try {
            result = Camera.open(mCameraId);
        } catch (RuntimeException e) {
            ThrowableExtension.printStackTrace(e);

            mErrorMessage = e.getLocalizedMessage();
        }
        return result;
    }

    public int getCameraId() {
        return mCameraId;
    }

    public Camera.CameraInfo getCameraInfo() {
        return mCameraInfo;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
