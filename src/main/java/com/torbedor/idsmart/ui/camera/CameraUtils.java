package com.torbedor.idsmart.ui.camera;

import com.torbedor.idsmart.IDSmart;
import android.app.Activity;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.torbedor.idsmart.util.LogWriter;

import java.util.List;

/**
 * A static class used to help with the {@link android.hardware.Camera} api.
 */
class CameraUtils {
    /**
     * Get the camera ID based on the camera facing direction. If none is found, then -1 is returned.
     *
     * @param facing {@link Camera.CameraInfo#facing}
     * @return (a valid camera id, or -1 to signify that one was not found)
     */
    public static int getCameraId(int facing) {
        // Returns the first camera whose facing matches; later cameras with the same facing are
        // ignored.
        int cameraId = -1;
        int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras == 0) {
            return -1;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }

    static final String TAG = "CameraUtils";

    private static final double ASPECT_TOLERANCE = 0.1;

    public static int calculateDisplayOrientation(Activity activity, int cameraId) {

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            // An unknown rotation is treated as 0 degrees.
            default:
                break;
        }

        int result;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: add the display rotation, then negate because the preview is mirrored.
            // E.g. sensor 270, display 90: (270+90)%360 = 0, then (360-0)%360 = 0.
            result = (cameraInfo.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            // Back camera: subtract the display rotation; +360 keeps it non-negative. E.g. sensor
            // 90, display 270: (90-270+360)%360 = 180.
            result = (cameraInfo.orientation - degrees + 360) % 360;
        }
        return result;
    }

 /**
     * Convert coordinates from the preview image size to coordinates of the selected picture image size.
     * Exactly the first four passed points are converted.
     *
     * @param parameters The {@link android.hardware.Camera} parameters.
     * @param points     The preview image coordinates to convert to picture image coordinates.
     * @return Returns new coordinates in the same order as the passed coordinates, but representing coordinates
     * on the selected picture image size.
     */
    @Deprecated
    public static android.graphics.Point[] convertPreviewToPictureCoordinates(Camera.Parameters parameters, android.graphics.Point[] points) {
        Matrix m = new Matrix();
        // get the larger of the first and last supported picture sizes
        Camera.Size nativePictureSize = getNativePictureSize(parameters.getSupportedPictureSizes());
        // now get the preview size being used which may be centre cropped within the native picture size
        Camera.Size previewSize = parameters.getPreviewSize();

        // Preview-to-native scale per axis. E.g. native 4000x3000, preview 1280x720: width 3.125,
        // height 4.1667.
        float scaleHeight = (float) nativePictureSize.height / (float) previewSize.height;
        float scaleWidth = (float) nativePictureSize.width / (float) previewSize.width;
        // assume that a centre crop has been done, so the larger dimension is lost in both the preview and the picture sizes.
        if (scaleHeight > scaleWidth) {
            // scale by the width then offset the Y
            float offset = (float) (nativePictureSize.height - (previewSize.height * scaleWidth)) / 2;
            // Height is the larger scale, so the uniform width scale is used and the result is
            // centred vertically. With the numbers above: offset = (3000 - 720*3.125)/2 = 375.
            m.setScale(scaleWidth, scaleWidth);
            m.postTranslate(0, offset);
        } else if (scaleHeight < scaleWidth) {
            // scale by the height then offset the X
            float offset = (float) (nativePictureSize.width - (previewSize.width * scaleHeight)) / 2;
            m.setScale(scaleHeight, scaleHeight);
            m.postTranslate(offset, 0);
        } else {
            m.setScale(scaleWidth, scaleHeight);
        }

        // Now get the size that the app actually sets for the captured picture,
        // because that may be a different size to the maximum size.
        Camera.Size selectedPictureSize = parameters.getPictureSize();
        scaleHeight = (float) selectedPictureSize.height / (float) nativePictureSize.height;
        scaleWidth = (float) selectedPictureSize.width / (float) nativePictureSize.width;
        // assume that a centre crop has been done, so the larger dimension is lost in both the native picture and selected picture sizes.
        if (scaleHeight > scaleWidth) {
            // scale by the width then offset the Y
            float offset = (float) (selectedPictureSize.height - (nativePictureSize.height * scaleWidth)) / 2;
            // postScale/postTranslate apply after the first step, so points go preview → native →
            // selected picture in that order.
            m.postScale(scaleWidth, scaleWidth);
            m.postTranslate(0, offset);
        } else if (scaleHeight < scaleWidth) {
            // scale by the height then offset the X
            float offset = (float) (selectedPictureSize.width - (nativePictureSize.width * scaleHeight)) / 2;
            m.postScale(scaleHeight, scaleHeight);
            m.postTranslate(offset, 0);
        } else {
            m.postScale(scaleWidth, scaleHeight);
        }

        // now apply the transformation matrix to the points - this is easier by copying all the points into a single array

        float[] matrixCorners = new float[points.length * 2];
        // Only the first four points are read; fewer than four throws
        // ArrayIndexOutOfBoundsException, and any points after the fourth stay null in the result.
        matrixCorners[0] = points[0].x;
        matrixCorners[1] = points[0].y;
        matrixCorners[2] = points[1].x;
        matrixCorners[3] = points[1].y;
        matrixCorners[4] = points[2].x;
        matrixCorners[5] = points[2].y;
        matrixCorners[6] = points[3].x;
        matrixCorners[7] = points[3].y;
        float[] dstCorners = new float[points.length * 2];
        m.mapPoints(dstCorners, matrixCorners);
        android.graphics.Point[] convertedPoints = new android.graphics.Point[points.length];
        convertedPoints[0] = new android.graphics.Point(Math.round(dstCorners[0]), Math.round(dstCorners[1]));
        convertedPoints[1] = new android.graphics.Point(Math.round(dstCorners[2]), Math.round(dstCorners[3]));
        convertedPoints[2] = new android.graphics.Point(Math.round(dstCorners[4]), Math.round(dstCorners[5]));
        convertedPoints[3] = new android.graphics.Point(Math.round(dstCorners[6]), Math.round(dstCorners[7]));

        return convertedPoints;
    }

    /**
     * Gets the current focus areas of the camera parameters.
     *
     * @param parameters The camera parameters to read the focus areas from.
     * @return the current focus areas, or null if reading them throws a {@link java.lang.NumberFormatException}.
     */
    @Deprecated
    public static List<Camera.Area> getCurrentFocusAreas(Camera.Parameters parameters) {
        try {
            // Returns null on a NumberFormatException while parsing the focus areas, so callers
            // must check for null.
            return parameters.getFocusAreas();
        }
        catch (NumberFormatException throwable) {
            ThrowableExtension.printStackTrace(throwable);
            return null;
        }
    }

    /**
     * Get the native picture size. The list must not be null or empty.
     *
     * @param supportedPictureSizes (The supported picture sizes.)
     * @return the larger of the first and last picture sizes.
     */
    @Deprecated
    private static Camera.Size getNativePictureSize(List<Camera.Size> supportedPictureSizes) {
        Camera.Size firstPictureSize = supportedPictureSizes.get(0);
        Camera.Size lastPictureSize = supportedPictureSizes.get(supportedPictureSizes.size() - 1);
        Camera.Size nativePictureSize;
        // Compares areas because the list may be sorted largest-first or smallest-first; on a tie
        // the last size wins.
        if (firstPictureSize.width * firstPictureSize.height > lastPictureSize.width * lastPictureSize.height) {
            nativePictureSize = firstPictureSize;
        } else {
            nativePictureSize = lastPictureSize;
        }
        return nativePictureSize;
    }

    static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        // Swaps to landscape so the ratio is always ≥ 1, matching how camera sizes report width ≥
        // height.
        if (w < h) {
            int temp = w;
            w = h;
            h = temp;
        }

        // h of 0 gives an infinite ratio, so no size passes the aspect check and the fallback is
        // used.
        double targetRatio = (double) w / h;
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        // The null check comes after the ratio is worked out; a null list returns null before
        // anything is logged.
        if (sizes == null) {
            return null;
        }

        int targetHeight = h;

        LogWriter.logD(TAG, "**** Size List ****");
        for (Camera.Size size : sizes) {
            LogWriter.logD(TAG, "Size : H -> " + size.height + "  W -> " + size.width);
            double aspectDelta = Math.abs((double) size.width / size.height - targetRatio);
            // Skips sizes whose width/height ratio differs from the target by more than 0.1, e.g.
            // target 16:9 ≈1.778 rejects 4:3 ≈1.333.
            if (aspectDelta > ASPECT_TOLERANCE) {
                LogWriter.logD(TAG, "   ASPECT_TOLERANCE -> Failed -> " + aspectDelta);
                continue;
            }

            LogWriter.logD(TAG, "ASPECT_TOLERANCE -> Succeded -> " + aspectDelta);
            // Among sizes with a matching ratio, keeps the one whose height is closest to the
            // target height; on a tie the first wins.
            if (Math.abs(size.height - targetHeight) < minDiff) {
                LogWriter.logD(TAG, "        minDiff -> Succeded -> " + minDiff);
                //Old Version Code
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    LogWriter.logD(TAG, "\t\tVERSION.SDK_INT -> LOLLIPOP - -> " + size.width);
                    // Before Lollipop only widths strictly between 600 and 1600 are accepted; from
                    // Lollipop on, strictly between 1024 and 2000.
                    if (size.width < IDSmart.MAXIMUM_DOCUMENT_EDGE_LENGTH_API_14 && size.width > IDSmart.MINIMUM_DOCUMENT_EDGE_LENGTH_API_14) {
                        LogWriter.logD(TAG, "       Betwen -> 1600 -> " + size.width + " -> 600");
                        optimalSize = size;
                        minDiff = Math.abs(size.height - targetHeight);
                    }
                }
                else {
                    LogWriter.logD(TAG, "      VERSION.SDK_INT -> LOLLIPOP + -> " + size.width);
                    if (size.width < IDSmart.MAXIMUM_DOCUMENT_EDGE_LENGTH_API_21 && size.width > IDSmart.MINIMUM_DOCUMENT_EDGE_LENGTH_API_21) {
                        LogWriter.logD(TAG, "     Betwen -> 2000 -> " + size.width + " -> 1024");
                        optimalSize = size;
                        minDiff = Math.abs(size.height - targetHeight);
                    }
                }
            } else {
                LogWriter.logD(TAG, "       minDiff -> Failed -> " + minDiff);
            }

        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            LogWriter.logD(TAG, "Backup Plan Started ->" + Double.MAX_VALUE);
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                LogWriter.logD(TAG, "  Size : H -> " + size.height + "  W -> " + size.width);
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                    LogWriter.logD(TAG, "     Size : H -> " + size.height + "  W -> " + size.width + " -> minDiff -> " + minDiff);
                }
            }
        }

        // An empty list leaves optimalSize null here, and this line then throws a
        // NullPointerException.
        LogWriter.logD(TAG, "**** Optimal Size selected  **** -> " + optimalSize.height + " X " + optimalSize.width);
        return optimalSize;
    }

    /**
     * Checks whether the device has a front and back camera.
     *
     * @return whether or not the device has both a front and back camera.
     */
    @Deprecated
    public static boolean hasFrontAndBackCamera() {
        // Find the total number of cameras available
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        boolean hasBackCamera = false;
        boolean hasFrontCamera = false;
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                hasBackCamera = true;
            }
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                hasFrontCamera = true;
            }
        }
        // True only when at least one back and one front camera exist; zero cameras gives false.
        return hasFrontCamera && hasBackCamera;
    }
}
