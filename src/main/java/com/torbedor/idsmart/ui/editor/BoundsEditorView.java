/*
 * Shows a scaled bitmap and lets the user drag the four corners of a quadrilateral selection drawn
 * over it. A touch-down picks the nearest corner and records where it started. Each move places
 * that corner at its start plus the total drag distance. The move is undone if the corner would
 * cross the shape's diagonal or either opposite edge line; otherwise the corner is clamped into
 * the view. An optional DragPreview shows a magnified crop around the finger. Corners are kept in
 * view pixels: select and getSelected convert them to and from bitmap pixels, while rotation turns
 * the whole view and scales it to fit mContainer.
 */
package com.torbedor.idsmart.ui.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import com.torbedor.idsmart.util.UiUtils;

class BoundsEditorView extends ImageView implements BoundsEditor {

	final static String TAG = "BoundsEditorView";
	private Path mPath = new Path();
	private Paint mPathPaint = new Paint();
	private Paint mBackgroundPaint = new Paint();
	private Paint mAdustableDotInnerPaint = new Paint();
	private Paint mAdustableDotOuterPaint = new Paint();
	private Paint mAdustableDotInerBorderPaint = new Paint();
	/**
	 * Corners in path order, clockwise on screen as selectAll sets them: 0 top-left, 1 top-right,
	 * 2 bottom-right, 3 bottom-left; the preview alignment in onTouchEvent uses the same order.
	 */
	private TwoStatePoint[] mPoints = new TwoStatePoint[4];
	private int mActivePointIndex = 0;
	/**
	 * Degrees, changed in steps of 90 and never wrapped, so it can become negative or exceed 360.
	 */
	private int mRotation = 0;
	private float mRadius = 0;
	private float mInnerCircleRadius = 0;
	private float mBorderRadius = 0;
	private DragPreview mPreview;
	/**
	 * Size of the bitmap passed to setImage before it is scaled for display; this is the pixel
	 * space of select and getSelected.
	 */
	private int mBitmapWidth;
	private int mBitmapHeigh;

	private ViewGroup mContainer;

	// touch start coordinates
	private float mStartX;
	private float mStartY;

	public BoundsEditorView(Context context) {
		super(context);
		init();
	}

	public BoundsEditorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BoundsEditorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Plain Euclidean distance (each ternary branch yields the same square); the strict comparison
	 * gives ties to the lower index, e.g. a touch at (50,50) on a 100x100 square returns 0.
	 */
	private int findNearestPointIndex(float tx, float ty) {
		int idx = 0;
		double dist = Double.MAX_VALUE;

		for (int i = 0; i < mPoints.length; ++i) {
			TwoStatePoint p = mPoints[i];
			double currDist = Math.sqrt((tx > p.x ? (tx - p.x) * (tx - p.x)
					: (p.x - tx) * (p.x - tx))
					+ (ty > p.y ? (ty - p.y) * (ty - p.y) : (p.y - ty)
							* (p.y - ty)));

			if (currDist < dist) {
				idx = i;
				dist = currDist;
			}
		}

		return idx;
	}

	private void init() {
		setAdjustViewBounds(true);
		// Keeps onDraw running so the selection overlay is painted over the image.
		setWillNotDraw(false);

		mPoints[0] = new TwoStatePoint();
		mPoints[1] = new TwoStatePoint();
		mPoints[2] = new TwoStatePoint();
		mPoints[3] = new TwoStatePoint();

		mPathPaint.setStyle(Paint.Style.STROKE);
		mPathPaint.setAntiAlias(true);
		mPathPaint.setDither(true);
		mPathPaint.setColor(Color.WHITE);
		mPathPaint.setStrokeWidth(4);

		mBackgroundPaint.setAntiAlias(true);
		mBackgroundPaint.setDither(true);
		mBackgroundPaint.setColor(Color.argb(0x55, 0x33, 0xb5, 0xe5));

		mAdustableDotInnerPaint.setAntiAlias(true);
		mAdustableDotInnerPaint.setDither(true);
		mAdustableDotInnerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mAdustableDotInnerPaint.setColor(Color.RED);

		mAdustableDotInerBorderPaint.setAntiAlias(true);
		mAdustableDotInerBorderPaint.setDither(true);
		mAdustableDotInerBorderPaint.setStyle(Paint.Style.STROKE);
		mAdustableDotInerBorderPaint.setColor(Color.WHITE);
		mAdustableDotInerBorderPaint.setStrokeWidth(UiUtils.dipToPixels(
				getContext(), 1));

		mAdustableDotOuterPaint.setAntiAlias(true);
		mAdustableDotOuterPaint.setDither(true);
		mAdustableDotOuterPaint.setStyle(Paint.Style.FILL);
		mAdustableDotOuterPaint.setColor(Color.WHITE);
		mAdustableDotOuterPaint.setAlpha(0x23);

		Display display = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point resolution = new Point();
		display.getSize(resolution);

		// Integer division of the display width in pixels: a 1080 px wide display gives 216, the
		// radius of the faint halo around each corner.
		mRadius = resolution.x / 5;
		mInnerCircleRadius = UiUtils.dipToPixels(getContext(), 7);
		mBorderRadius = UiUtils.dipToPixels(getContext(), 7.5f);
	}

	/**
	 * True when the corner at pointIndex has passed the line through its two neighbours or the
	 * line through either far edge, i.e. the quadrilateral would fold.
	 */
	private boolean isCrossedBounds(int pointIndex) {
		return isFrontLineCrossed(pointIndex) || isLeftLineCrossed(pointIndex)
				|| isRightLineCrossed(pointIndex);
	}

	/**
	 * Only at 90 or 270 degrees (abs makes -90 count) can the turned view stop matching the
	 * container. For a portrait bitmap the turned view's horizontal extent is its height; e.g.
	 * height 1440 in a 1080 wide container gives scale 0.75.
	 */
	private void rotateAndScale(boolean animate) {
		float scale = 1;

		if (Math.abs(mRotation) % 180 == 90) {
			if (mBitmapWidth < mBitmapHeigh) {
				int parentWidth = mContainer.getWidth();
				int imageViewWidth = getHeight();// Width is Height;

				if (parentWidth < imageViewWidth) {
					scale = (float) parentWidth / imageViewWidth;
				}
			} else {
				int parentHeight = mContainer.getHeight();
				int imageViewWidth = getWidth();

				float s1 = (float) parentHeight / imageViewWidth;
				float s2 = (float) mContainer.getWidth() / getHeight();

				if (s1 > 1 && s2 > 1) {
					scale = Math.min(s1, s2);
				}
			}
		}

		if (mPreview != null) {
			mPreview.setRotation(mRotation);
		}

		if (animate) {
			animate().rotation(mRotation).scaleX(scale).scaleY(scale);
		} else {
			setRotation(mRotation);
			setScaleX(scale);
			setScaleY(scale);
		}
	}

	@Override
	public void addLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
		getViewTreeObserver().addOnGlobalLayoutListener(listener);
	}

	/**
	 * Java's remainder keeps the sign, so -90 and -450 both return -90.
	 */
	@Override
	public int getImageRotation() {
		return mRotation % 360;
	}

	/**
	 * Divides by the view size, so the view must be laid out. E.g. view 540 wide, bitmap 2160
	 * wide: x 100.7 maps to 402.8 and is truncated to 402. No rotation is applied.
	 */
	@Override
	public Point[] getSelected() {
		Matrix matrix = new Matrix();
		float viewWidth = getWidth();
		float viewHeight = getHeight();

		matrix.postScale(mBitmapWidth / viewWidth, mBitmapHeigh / viewHeight);

		float[] pointsIn = { mPoints[0].x, mPoints[0].y, mPoints[1].x,
				mPoints[1].y, mPoints[2].x, mPoints[2].y, mPoints[3].x,
				mPoints[3].y };
		float[] pointsOut = new float[mPoints.length * 2];
		matrix.mapPoints(pointsOut, pointsIn);

		Point points[] = new Point[mPoints.length];
		points[0] = new Point((int) pointsOut[0], (int) pointsOut[1]);
		points[1] = new Point((int) pointsOut[2], (int) pointsOut[3]);
		points[2] = new Point((int) pointsOut[4], (int) pointsOut[5]);
		points[3] = new Point((int) pointsOut[6], (int) pointsOut[7]);

		return points;
	}

	/**
	 * Tests the corner against the line from its previous to its next neighbour. With selectAll on
	 * a 100x100 view, corner 0 at (0,0) gives false; dragged to (80,80), past that diagonal, it
	 * gives true.
	 */
	public boolean isFrontLineCrossed(int pointIndex) {
		int leftLine = pointIndex - 1;
		int rightLine = pointIndex + 1;

		if (leftLine < 0) {
			leftLine = mPoints.length - 1;
		}

		if (rightLine >= mPoints.length) {
			rightLine = 0;
		}

		return isLeft(mPoints[leftLine], mPoints[rightLine],
				mPoints[pointIndex]);
	}

	/**
	 * Sign of the 2D cross product of (to - from) and (target - from). With y pointing down, from
	 * (0,0) and to (1,0), a target at (0,1) below the line yields 1, so true.
	 */
	public boolean isLeft(PointF from, PointF to, PointF target) {
		return ((to.x - from.x) * (target.y - from.y) - (to.y - from.y)
				* (target.x - from.x)) > 0;
	}

	/**
	 * Uses the line through the previous neighbour and the corner before it: for corner 0 that is
	 * 3 to 2, so on a 100x100 selection it turns true once y passes 100.
	 */
	public boolean isLeftLineCrossed(int pointIndex) {
		int leftLine = pointIndex - 1;

		if (leftLine < 0) {
			leftLine = mPoints.length - 1;
		}

		int boundLine = leftLine - 1;

		if (boundLine < 0) {
			boundLine = mPoints.length - 1;
		}

		return isLeft(mPoints[leftLine], mPoints[boundLine], mPoints[pointIndex]);
	}

	public boolean isRightLineCrossed(int pointIndex) {
		int rightLine = pointIndex + 1;

		if (rightLine >= mPoints.length) {
			rightLine = 0;
		}

		int boundLine = rightLine + 1;

		if (boundLine >= mPoints.length) {
			boundLine = 0;
		}

		return !isLeft(mPoints[rightLine], mPoints[boundLine],
				mPoints[pointIndex]);
	}

	/**
	 * Rebuilds the closed path from the four corners on every draw, so corner changes only need an
	 * invalidate.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		mPath.reset();

		boolean isFirst = true;
		for (PointF p : mPoints) {
			if (isFirst) {
				isFirst = false;
				mPath.moveTo(p.x, p.y);
			} else {
				mPath.lineTo(p.x, p.y);
			}
		}

		mPath.close();

		// Fill first, then stroke, so the white outline stays on top of the tint.
		canvas.drawPath(mPath, mBackgroundPaint);
		canvas.drawPath(mPath, mPathPaint);

		for (PointF p : mPoints) {
			canvas.drawCircle(p.x, p.y, mInnerCircleRadius,
					mAdustableDotInnerPaint);
			canvas.drawCircle(p.x, p.y, mBorderRadius,
					mAdustableDotInerBorderPaint);
			// The large translucent halo is drawn last and shows the touch area around each
			// corner.
			canvas.drawCircle(p.x, p.y, mRadius, mAdustableDotOuterPaint);
		}
	}

	/**
	 * Uses the parent as container when the view comes from XML; setContainer covers other cases,
	 * and setImage and rotateAndScale need one.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		ViewParent parent = getParent();

		if (parent instanceof ViewGroup) {
			mContainer = (ViewGroup) parent;
		}
	}

	/**
	 * Returns true for every event so the view keeps receiving the move and up events of a drag.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartX = event.getX();
			mStartY = event.getY();

			mActivePointIndex = findNearestPointIndex(mStartX, mStartY);
			mPoints[mActivePointIndex].saveOrigin();

			if (mPreview != null) {
				// The snapshot for the preview is taken lazily on the first touch from the drawing
				// cache.
				if (mPreview.getPreviewImage() == null) {
					setDrawingCacheEnabled(true);
					mPreview.setPreviewImage(getDrawingCache(), getWidth(),
							getHeight());
				}

				// The preview is put on the side opposite the dragged corner so the finger does
				// not hide it.
				switch (mActivePointIndex) {
				case 0:
					mPreview.setAlign(DragPreview.TOP_LEFT_CORNER);
					break;
				case 1:
					mPreview.setAlign(DragPreview.TOP_RIGHT_CORNER);
					break;
				case 2:
					mPreview.setAlign(DragPreview.BOTTOM_RIGHT_CORNER);
					break;
				case 3:
					mPreview.setAlign(DragPreview.BOTTOM_LEFT_CORNER);
					break;
				default:
					break;
				}
			}

			break;
		case MotionEvent.ACTION_MOVE: {
			float x = event.getX();
			float y = event.getY();
			float dx = x - mStartX;
			float dy = y - mStartY;
			TwoStatePoint activePoint = mPoints[mActivePointIndex];
			float oldx = activePoint.x;
			float oldy = activePoint.y;

			// Uses the total offset since touch-down rather than per-event steps, so rounding does
			// not build up.
			activePoint.x = activePoint.xOrigin + dx;
			activePoint.y = activePoint.yOrigin + dy;

			// A crossing move reverts to the last accepted position, not to the drag origin, so
			// the corner stays where it last was valid.
			if (isCrossedBounds(mActivePointIndex)) {
				activePoint.x = oldx;
				activePoint.y = oldy;
			} else {
				// Clamping happens only after the crossing test and keeps the corner within [0,
				// width] x [0, height].
				if (activePoint.x < 0)
					activePoint.x = 0;
				else if (activePoint.x > getWidth())
					activePoint.x = getWidth();

				if (activePoint.y < 0)
					activePoint.y = 0;
				else if (activePoint.y > getHeight())
					activePoint.y = getHeight();
			}

			if (mPreview != null) {
				// Refreshes the snapshot on each move so the magnified crop shows the current
				// outline.
				setDrawingCacheEnabled(true);
				mPreview.setPreviewImage(getDrawingCache(), getWidth(),
						getHeight());
				mPreview.setVisibility(View.VISIBLE);
				mPreview.moveTo((int) activePoint.x, (int) activePoint.y);
			}

			postInvalidate();

			break;
		}
		case MotionEvent.ACTION_UP: {
			if (mPreview != null) {
				setDrawingCacheEnabled(true);
				mPreview.setPreviewImage(getDrawingCache(), getWidth(),
						getHeight());
				mPreview.setVisibility(View.GONE);
			}

			// The active index is reset; the next touch-down picks a corner again.
			mActivePointIndex = 0;
			break;
		}
		default:
			break;
		}

		return true;
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void removeLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			getViewTreeObserver().removeOnGlobalLayoutListener(listener);
		} else {
			getViewTreeObserver().removeGlobalOnLayoutListener(listener);
		}
	}

	@Override
	public void rotateLeft() {
		mRotation -= 90;
		rotateAndScale(true);
	}

	@Override
	public void rotateRight() {
		mRotation += 90;
		rotateAndScale(true);
	}

	/**
	 * Inverse of getSelected: scales bitmap pixels by view/bitmap size, e.g. x 402 with a 2160 px
	 * bitmap in a 540 px view becomes 100.5. Needs at least four points and a laid-out view.
	 */
	@Override
	public void select(Point[] points) {
		Matrix matrix = new Matrix();
		float imageViewWidth = getWidth();
		float imageViewHeight = getHeight();
		float scaleWidth = imageViewWidth / mBitmapWidth;
		float scaleHeight = imageViewHeight / mBitmapHeigh;
		matrix.postScale(scaleWidth, scaleHeight);
		float pointsIn[] = { points[0].x, points[0].y, points[1].x,
				points[1].y, points[2].x, points[2].y, points[3].x, points[3].y };
		float pointsOut[] = new float[mPoints.length * 2];
		matrix.mapPoints(pointsOut, pointsIn);

		for (int i = 0, j = 0; i < mPoints.length; ++i, j += 2) {
			mPoints[i].x = pointsOut[j];
			mPoints[i].y = pointsOut[j + 1];
		}

		mPath = new Path();
		postInvalidate();
	}

	/**
	 * Sets the corners to the view's own edges, clockwise from top-left; before layout all four
	 * collapse to (0,0).
	 */
	@Override
	public void selectAll() {
		mPoints[0].x = 0;
		mPoints[0].y = 0;
		mPoints[1].x = getWidth();
		mPoints[1].y = 0;
		mPoints[2].x = getWidth();
		mPoints[2].y = getHeight();
		mPoints[3].x = 0;
		mPoints[3].y = getHeight();

		postInvalidate();
	}

	public void setContainer(ViewGroup container) {
		mContainer = container;
	}

	/**
	 * Needs mContainer already sized. The shorter bitmap side is fitted to the container width and
	 * the longer side to its height, and the smaller factor wins. E.g. 4000x3000 in 1080x1920:
	 * 1080/3000=0.36 versus 1920/4000=0.48, giving a 1440x1080 bitmap.
	 */
	@Override
	public void setImage(Bitmap image) {
		if (image != null) {
			mBitmapWidth = image.getWidth();
			mBitmapHeigh = image.getHeight();

			float w = mContainer.getWidth();
			float h = mContainer.getHeight();
			float scale = mBitmapWidth > mBitmapHeigh ? w / mBitmapHeigh : w
					/ mBitmapWidth;

			scale = Math.min(scale, h
					/ (mBitmapWidth > mBitmapHeigh ? mBitmapWidth
							: mBitmapHeigh));
			int scaledWidth = (int) (mBitmapWidth * scale);
			int scaledHeight = (int) (mBitmapHeigh * scale);

			setImageBitmap(Bitmap.createScaledBitmap(image, scaledWidth,
					scaledHeight, true));
		} else {
			// A null image clears the display and leaves the stored bitmap size unchanged.
			setImageBitmap(image);
		}
	}

	@Override
	public void setImageRotation(int rotation) {
		mRotation = rotation;
		rotateAndScale(false);
	}

	/**
	 * The preview is scaled 2x, so each cropped pixel appears twice as large; preview must be
	 * non-null.
	 */
	public void setPreviewView(DragPreview preview) {
		mPreview = preview;
		mPreview.setScaleX(2);
		mPreview.setScaleY(2);
	}

	@Override
	public void startFreeSelect() {
	}

	@Override
	public void stopFreeSelect() {
	}

	/**
	 * A PointF that also keeps its position from touch-down, so moves can be computed from a fixed
	 * origin.
	 */
	private static class TwoStatePoint extends PointF {

		float xOrigin;
		float yOrigin;

		private void saveOrigin() {
			xOrigin = x;
			yOrigin = y;
		}
	}
}
