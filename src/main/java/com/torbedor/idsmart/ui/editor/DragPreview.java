/*
 * Acts as a magnifier: holds a snapshot bitmap and shows a square crop of it around a given point
 * in an inner ImageView. setPreviewImage must supply the snapshot before moveTo is called. moveTo
 * clips the square to the snapshot, replacing and recycling the previous crop, and setAlign places
 * the inner image inside the frame by gravity. destroy recycles both bitmaps.
 */
package com.torbedor.idsmart.ui.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

@SuppressLint("RtlHardcoded")
class DragPreview extends FrameLayout {
	final static String TAG = "DragPreview";

	public static final int TOP_LEFT_CORNER = 0;
	public static final int TOP_CENTER = 1;
	public static final int TOP_RIGHT_CORNER = 2;
	public static final int LEFT_CENTER = 10;
	public static final int CENTER = 11;
	public static final int RIGHT_CENTER = 12;
	public static final int BOTTOM_LEFT_CORNER = 20;
	public static final int BOTTOM_CENTER = 21;
	public static final int BOTTOM_RIGHT_CORNER = 22;

	private ImageView mainImage = null;
	private Bitmap orginalImage = null, cropedImage = null;

	/**
	 * Side of the cropped square in raw pixels.
	 */
	int mPreviewSizePx = 150;

	public DragPreview(Context context) {
		super(context);
		initialize(context);
	}

	public DragPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	/**
	 * Rects here hold (left, top, height in right, width in bottom). The result is the overlap of
	 * the two. E.g. bounds at (-35,-45) sized 150 against a 300 wide, 400 high snapshot: left 0,
	 * top 0, width min(115,300)=115 in bottom, height min(105,400)=105 in right.
	 */
	private static Rect AdjustTo(Rect bounds, Rect target) {
		Rect rect = new Rect();
		rect.left = Math.max(bounds.left, target.left);
		rect.top = Math.max(bounds.top, target.top);
		rect.bottom = Math.max(0, Math.min(bounds.left + bounds.bottom,
				target.left + target.bottom)
				- rect.left);
		rect.right = Math.max(0, Math.min(bounds.top + bounds.right, target.top
				+ target.right)
				- rect.top);

		return rect;
	}

	private void initialize(Context context) {
		setBackgroundColor(Color.rgb(0x24, 0x24, 0x24));

		mainImage = new ImageView(context);
		mainImage.setScaleType(ImageView.ScaleType.CENTER);

		addView(mainImage, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Each bitmap is recycled only once and its field is then cleared, so repeated calls do
	 * nothing.
	 */
	public void destroy() {
		if (orginalImage != null && !orginalImage.isRecycled()) {
			orginalImage.recycle();
			orginalImage = null;
		}

		if (cropedImage != null && !cropedImage.isRecycled()) {
			cropedImage.recycle();
			cropedImage = null;
		}
	}

	public Bitmap getPreviewImage() {
		return orginalImage;
	}

	/**
	 * False only while both bitmaps are present and not recycled.
	 */
	public boolean isDestroyed() {
		return !(orginalImage != null && !orginalImage.isRecycled() && cropedImage != null && !cropedImage
				.isRecycled());
	}

	/**
	 * Centres the crop on (x, y), e.g. (40,30) with 150 px gives offset (-35,-45) before clipping.
	 */
	public void moveTo(int x, int y) {
		if (cropedImage != null) {
			cropedImage.recycle();
			cropedImage = null;
		}

		int offsetX = x - mPreviewSizePx / 2;
		int offsetY = y - mPreviewSizePx / 2;
		// Height goes in right and width in bottom, matching how AdjustTo reads them.
		Rect view = new Rect(0, 0, orginalImage.getHeight(),
				orginalImage.getWidth());
		Rect pos = AdjustTo(new Rect(offsetX, offsetY, mPreviewSizePx,
				mPreviewSizePx), view);

		// If the clipped size is zero, createBitmap throws; the exception is printed and
		// cropedImage stays null, so the image view is cleared.
		try {
			cropedImage = Bitmap.createBitmap(orginalImage, pos.left, pos.top,
					pos.bottom, pos.right);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		mainImage.setImageBitmap(cropedImage);
	}

	/**
	 * Places the inner image opposite the named position, e.g. TOP_LEFT_CORNER aligns it
	 * bottom-right.
	 */
	public void setAlign(int align) {
		LayoutParams params;

		switch (align) {
		case TOP_LEFT_CORNER:
			params = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
			break;
		case TOP_RIGHT_CORNER:
			params = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
			break;
		case TOP_CENTER:
			params = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
							| Gravity.CENTER_HORIZONTAL);
			break;
		case BOTTOM_LEFT_CORNER:
			params = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
			break;
		case BOTTOM_RIGHT_CORNER:
			params = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
			break;
		case BOTTOM_CENTER:
			params = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, Gravity.TOP);
			break;
		case LEFT_CENTER:
			params = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT,
					Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			break;
		case RIGHT_CENTER:
			params = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT,
					Gravity.LEFT | Gravity.CENTER_VERTICAL);
			break;
		case CENTER:
			params = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			break;
		// An unknown value sets null layout params on the inner image.
		default:
			params = null;
		}

		mainImage.setLayoutParams(params);
	}

	/**
	 * Stores an unfiltered copy scaled to the given view size, so crop coordinates match view
	 * coordinates.
	 */
	public void setPreviewImage(Bitmap bmp, int width, int height) {
		orginalImage = Bitmap.createScaledBitmap(bmp, width, height, false);
	}
}
