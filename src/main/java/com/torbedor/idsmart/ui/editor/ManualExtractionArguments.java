package com.torbedor.idsmart.ui.editor;

/**
 * This class contains specific extra keys which are used for manual extraction activity.
 */
public class ManualExtractionArguments {

  /**
   * Prefix that namespaces every extra key below, e.g. ManualExtractionArguments.imagePath.
   */
  private static final String TAG = "ManualExtractionArguments";

  /**
   * The local image of document. Sets by caller.
   * The parameter does not set if
   * {@link com.torbedor.idsmart.ui.editor.ManualExtractionArguments#EXTRA_IMAGE_URI} exists.
   */
  public static final String EXTRA_IMAGE_PATH =
      TAG + ".imagePath";

  /**
   * The {@link android.net.Uri} path to image of document. Sets by caller.
   */
  public static final String EXTRA_IMAGE_URI =
      TAG + ".imageUri";

  /**
   * The default bounds of detected feature. Sets by caller.
   */
  public static final String EXTRA_FEATURE_BOUNDS =
      TAG + ".featureBounds";

  /**
   * Path to extracted image. Contains a result.
   */
  public static final String EXTRA_EXTRACTED_IMAGE_PATH =
      TAG + ".imageExtractedPath";

  /**
   * The target of extraction. Could be {@link ManualExtractionArguments#TARGET_DOCUMENT} or {@link
   * ManualExtractionArguments#TARGET_MRZ_ZONE}. Sets by caller.
   */
  public static final String EXTRA_TARGET =
      TAG + ".detectionTarget";

  /**
   * Initial rotation in degrees. Sets by caller.
   */
  public static final String EXTRA_ROTATION =
      TAG + ".defaultRotation";

  /**
   * JPEG quality. Sets by caller.
   */
  public static final String EXTRA_JPEG_QUALITY =
      TAG + ".jpegQuality";

  /**
   * Limit image longest edge before extraction. Sets by caller.
   */
  public static final String EXTRA_MAX_IMAGE_LONGEST_EDGE_LENGHT =
      TAG + ".maxWidth";

  /**
   * Values for EXTRA_TARGET.
   */
  public static final int TARGET_DOCUMENT = 0;
  public static final int TARGET_MRZ_ZONE = 1;
}
