/*
 * Linearly interpolates each point of one array toward the point at the same index in another. The
 * result is written into a single output array that is reused on every call.
 */
package com.torbedor.idsmart.ui.camera;

import android.animation.TypeEvaluator;
import android.graphics.Point;

/**
 * An implementation of an animation technique that interpolates arrays of points.
 */
class LocatorEvaluator implements TypeEvaluator<Point[]> {

    /**
     * Sized from the first call's start array, then reused so that animation frames do not
     * allocate.
     */
    private Point[] mTempValue = null;

    public LocatorEvaluator() {
    }

    @Override
    public Point[] evaluate(float fraction, Point[] startPoints, Point[] endPoints) {
        if (mTempValue == null) {
            mTempValue = new Point[startPoints.length];
            for (int i=0;i<mTempValue.length;i++)
                mTempValue[i] = new Point(0, 0);
        }

        for (int i=0;i<mTempValue.length;i++) {
            final Point startPoint = startPoints[i];
            final Point endPoint = endPoints[i];

            // Example: fraction 0.25 from x=100 to x=200 gives 125; the int cast truncates, so 0.3
            // from 0 to 5 gives 1.
            mTempValue[i].x = (int) (startPoint.x + fraction * (endPoint.x - startPoint.x));
            mTempValue[i].y = (int) (startPoint.y + fraction * (endPoint.y - startPoint.y));
        }

        return mTempValue;
    }
}
