package com.torbedor.idsmart.ui.camera;

/**
 * Holds the argument keys and values used to set up the camera.
 */
public class CameraArguments {

  // Values for choosing the front or back camera
  public static final int CAMERA_FACING_BACK = 0;
  /**
   * These match Camera.CameraInfo.CAMERA_FACING_BACK and CAMERA_FACING_FRONT, so a value can be
   * passed straight to CameraUtils.getCameraId.
   */
  public static final int CAMERA_FACING_FRONT = 1;
  static final String TAG = "CameraArguments";
  public static final String EXTRA_CAMERA_FACING = TAG + ".cameraID";
}
