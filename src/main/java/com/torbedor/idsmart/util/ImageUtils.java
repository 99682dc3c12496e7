package com.torbedor.idsmart.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

public class ImageUtils {
	/** Types of best shot detector which can be used */
	public static enum BlurDetectorVersion {
		Version1, Version2, Version3;
		
		/**
		 * Any value other than 0, 1 or 2 falls back to Version1.
		 */
		public static BlurDetectorVersion fromInteger(int i) {
			switch(i) {
				case 0: return Version1;
				case 1: return Version2;
				case 2: return Version3;
			}
			return Version1;
		}
	}
	
	/** Value returned by BlurDetector if information about photo blur not detected */
	@Deprecated
	public static final int FOCUS_UNKNOWN = -1;
	/** Value returned by BlurDetector if photo will have "best" quality */
	@Deprecated
	public static final int FOCUS_BEST = 0;
	/** Value returned by BlurDetector if photo will have "reduced" quality */
	@Deprecated
	public static final int FOCUS_REDUCED = 1;
	
	/* Loads the native 'idsmart' library. */
static {
	// Loaded once when the class initialises; every native method below needs it, and a missing
	// library fails class loading.
	System.loadLibrary("idsmart");
}

	/**
	 * Check region for CropDocument function. 
	 * @throws NullPointerException if _region is null and IllegalArgumentException if length of region array is not 4.
	 * @param _region Array of 4 region edge corners.
	 */
	private static void checkRegion(Point[] _region) {
		if (_region == null)
			throw new NullPointerException("Region is null");
		if (_region.length != 4)
			throw new IllegalArgumentException("Region should be specified with 4 points");
	}
	
	/**
	 * Converts bitmap image to YUV image.
	 * @param _frame Source bitmap.
	 * @return NV21 image of the same size.
	 */
	public static YuvImage convertBitmapToYuv(Bitmap _frame) {
		// Example: a 4x2 bitmap gives 8 ARGB ints and a 12-byte NV21 buffer of 8 Y bytes plus 4
		// interleaved V/U bytes.
		final int width = _frame.getWidth();
		final int height = _frame.getHeight();

		int[] argb = new int[width * height];
		_frame.getPixels(argb, 0, width, 0, 0, width, height);

		// YUV420SP needs width * height Y bytes plus one V/U pair per 2x2 block, rounded up for odd
		// sizes (width * height * 3 / 2 bytes when both are even)
		byte[] yuv = new byte[width * height + 2 * ((width + 1) / 2) * ((height + 1) / 2)];
		// Odd widths or heights get a final partial chroma block so the encoder's chroma writes fit.
		ImageUtils.encodeYUV420SP(yuv, argb, width, height);

		return new YuvImage(yuv, ImageFormat.NV21, width, height, null);
	}

	/**
	 * Convert YUV image to bitmap image.
	 * @param _frame YuvImage to be converted to bitmap.
	 * @return Bitmap representation of input image.
	 */
	public static Bitmap convertYuvToBitmap(YuvImage _frame) {
		// Round-trips through JPEG at quality 80, so the result is lossy.
		return createBitmapFromPreviewFrame(_frame.getYuvData(), _frame.getYuvFormat(), _frame.getWidth(), _frame.getHeight());
	}

	/**
	 * Create image bitmap from preview frame
	 */
	public static Bitmap createBitmapFromPreviewFrame(byte[] _data, int _format, int _width, int _height) {
		final YuvImage yuvimage = new YuvImage(_data, _format, _width, _height, null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The whole frame is compressed to JPEG at quality 80 and then decoded, trading speed and
		// quality for the platform decoder.
		yuvimage.compressToJpeg(new Rect(0, 0, _width, _height), 80, out);
		byte[] imageBytes = out.toByteArray();

		BitmapFactory.Options options = new BitmapFactory.Options();
		// A mutable bitmap lets callers draw on the result, such as overlays.
		options.inMutable = true;
		// decodeByteArray returns null if the JPEG cannot be decoded.
		return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
	}
	
	/**
	 * Cut document region from source bitmap.
	 * @param _source Full frame with document.
	 * @param _region 4 points region to cut.
	 * @return Cut from image region image.
	 */
	public static Bitmap cropBitmap(Bitmap _source, Point[] _region) {
		if (_source == null)
			throw new NullPointerException("Bitmap is null.");
		// The region must be non-null with exactly 4 points before native code sees it.
		checkRegion(_region);
		return nativeCropBitmap(_source, _region);
	}	

	/**
	 * Cut document region from image file.
	 * @param _filePath Path to image file.
	 * @param _desiredRegion Region (4 corner points) of document.
	 * @return Cut from image region image.
	 */
	public static Bitmap cropImageInFile(String _filePath, Point[] _desiredRegion) {
		if (_filePath == null)
			throw new NullPointerException("Image file path is null");
		checkRegion(_desiredRegion);
		return nativeCropImageFromFile(_filePath, _desiredRegion);
	}

	/**
	 * Cut document region from NV21 frame.
	 * @param _frameData
	 * @param _frameWidth
	 * @param _frameHeight
	 * @param _frameFormat Must be ImageFormat.NV21.
	 * @param _region Document region. Length of array must be 4.
	 * @return Cut from image region image.
	 */
	public static Bitmap cropYuv(byte[] _frameData, int _frameWidth, int _frameHeight, int _frameFormat, Point[] _region) {
		if (_frameData == null)
			throw new NullPointerException("Yuv buffer is null.");
		if (_frameWidth <= 0)
			throw new IllegalArgumentException("Image width value should be more then 0.");
		if (_frameHeight <= 0)
			throw new IllegalArgumentException("Image height value should be more then 0.");
		// Only NV21 is accepted, though the format is still passed on to native code.
		if (_frameFormat != ImageFormat.NV21)
			throw new IllegalArgumentException("Unsuported image format.");
		checkRegion(_region);
		return nativeCropRawImage(_frameData, _frameWidth, _frameHeight, _frameFormat, _region);
	}
	
	/**
	 * Detects quality (focus) of bitmap image.
	 * @param _bitmap
	 * @return Value from range: FOCUS_UNKNOWN, FOCUS_BEST and FOCUS_REDUCED; 
	 */
	@Deprecated
	public static int detectBlur(Bitmap _bitmap) {
		return ImageUtils.detectBlurImpl(_bitmap);
	}

	/**
	 * Detects quality (focus) of RAW captured YUV image.
	 * @param _rawData
	 * @param _imageFormat Information about image format: ImageFormat.NV21.
	 * @param _imageWidth Width of frame. 
	 * @param _imageHeight Height of frame. 
	 * @param _imageBytesPerRow Bytes per row of frame.
	 * @return Value from range: FOCUS_UNKNOWN, FOCUS_BEST and FOCUS_REDUCED; 
	 */	
	@Deprecated
	public static int detectBlur(BlurDetectorVersion _version, int _imageFormat, byte[] _rawData, int _imageWidth, int _imageHeight, int _imageBytesPerRow, Point[] _boundingBox) {
		// The ordinal order Version1, Version2, Version3 maps to 0, 1, 2; reordering the enum
		// changes the value native code gets.
		return detectBlurRawImpl(_version.ordinal(), _imageFormat, _rawData, _imageWidth, _imageHeight, _imageBytesPerRow, _boundingBox);
	}
	
	/**
	 * Detects quality (focus) of bitmap image.
	 */
    private static native int detectBlurImpl(Bitmap _bitmap);

	/**
	 * Detects quality (focus) of RAW captured YUV image.
	 * @param _rawData
	 * @param _imageFormat Information about image format: ImageFormat.NV21.
	 * @param _imageWidth Width of frame. 
	 * @param _imageHeight Height of frame. 
	 * @param _imageBytesPerRow Bytes per row of frame.
	 */	
    private static native int detectBlurRawImpl(int _version, int _imageFormat, byte[] _rawData, int _imageWidth, int _imageHeight, int _imageBytesPerRow, Point[] _boundingBox);

    /**
     * Cut image in underlying platform specific layer.
     * @param _source Full frame with document.
     * @param _region Region to cut from full frame.
     * @return Cut from image region image.
     */
    private static native Bitmap nativeCropBitmap(Bitmap _source, Point[] _region);

    /**
     * Cut image in underlying platform specific layer.
     * @param _filePath Path to full frame with document.
     * @param _region Region to cut from full frame.
     * @return Cut from image region image.
     */
    private static native Bitmap nativeCropImageFromFile(String _filePath, Point[] _region);

    /**
     * Cut image in underlying platform specific layer.
     * @param _sourceImageData Full frames RAW data with document..
     * @param _desiredRegion Region to cut from full frame.
     * @return Cut from image region image.
     */
    private static native Bitmap nativeCropRawImage(byte[] _sourceImageData, int _width, int _height, int _imageFormat, Point[] _desiredRegion);
	

	/**
	 * Encodes RGB to YUV.
	 * @param _yuv Buffer where to place encoded data.
	 * @param _rgb RGB data.
	 * @param _width Image width.
	 * @param _height Image height
	 */
	private static void encodeYUV420SP(byte[] _yuv, int[] _rgb, int _width, int _height) {
		// The Y plane fills the first width*height bytes, and the chroma pairs start right after
		// it.
		final int frameSize = _width * _height;

		int yIndex = 0;
		int uvIndex = frameSize;

		int R, G, B, Y, U, V;
		int index = 0;
		for (int j = 0; j < _height; j++) {
			for (int i = 0; i < _width; i++) {

				// Alpha is dropped; only the RGB bytes are used.
				R = (_rgb[index] & 0xff0000) >> 16;
				G = (_rgb[index] & 0xff00) >> 8;
				B = (_rgb[index] & 0xff) >> 0;

				// well known RGB to YUV algorithm
				Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
				// Integer BT.601 coefficients; with the +128 rounding and >>8, white (255,255,255)
				// gives Y=235, U=V=128.
				U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
				V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

				// NV21 has a plane of Y and interleaved planes of VU each
				// sampled by a factor of 2
				// meaning for every 4 Y pixels there are 1 V and 1 U. Note the
				// sampling is every other
				// pixel AND every other scanline.
				_yuv[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
				// Chroma is sampled at even columns of even rows.
				if (j % 2 == 0 && i % 2 == 0) {
					// NV21 stores V before U in each pair.
					_yuv[uvIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
					_yuv[uvIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
				}

				index++;
			}
		}
	}

}
