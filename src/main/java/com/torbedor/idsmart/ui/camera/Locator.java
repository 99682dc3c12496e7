/*
 * Base for outline shapes defined by an array of points; subclasses draw mPoints with the shared
 * stroke-style mPaint. moveTo animates from the current points to new ones over 300 ms using
 * LocatorEvaluator. Each animation frame replaces mPoints and notifies the observer, which lets
 * the owner redraw.
 */
package com.torbedor.idsmart.ui.camera;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.animation.LinearInterpolator;

/**
 * A family of classes extending this abstract class as a frames
 * drawn by specified points.
 */
abstract class Locator implements ValueAnimator.AnimatorUpdateListener {

    private static final int ANIMATION_TIME = 300;
    protected Paint mPaint = null;
    protected Point[] mPoints;
    static final String TAG = "Locator";
    private int mId;
    private LocatorObserver mObserver = null;
    /**
     * Created on the first moveTo and reused afterwards; each later move cancels the running
     * animation and starts from the current points, which may be mid-way.
     */
    private ValueAnimator mAnimator;

    public Locator(int id, int strokeWidth, int color, Point[] points) {
        mId = id;

        // Array clone is shallow: the caller's array can be reordered without moving the locator,
        // but the Point objects are shared.
        mPoints = points.clone();
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(color);
    }

    public abstract void draw(Canvas canvas);

    public int getId() {
        return mId;
    }

    /**
     * Returns the live array rather than a copy, so during an animation its contents change from
     * frame to frame.
     */
    public Point[] getPoints() {
        return mPoints;
    }

    public void moveTo(Point[] points) {
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofObject(new LocatorEvaluator(), mPoints, points);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(this);
            mAnimator.setDuration(ANIMATION_TIME);
        } else {
            mAnimator.cancel();
            mAnimator.setDuration(ANIMATION_TIME);
            mAnimator.setObjectValues(mPoints, points);
        }

        mAnimator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Each frame swaps in the interpolated array before notifying, so an observer that redraws
        // sees the new positions.
        mPoints = (Point[]) valueAnimator.getAnimatedValue();

        if (mObserver != null)
            mObserver.onLocatorUpdate(this);
    }

    public void setLocatorObserver(LocatorObserver observer) {
        mObserver = observer;
    }

    public interface LocatorObserver {
        void onLocatorUpdate(Locator l);
    }

    public void updateColor(int color) {
        mPaint.setColor(color);
    }
}
