package com.torbedor.idsmart.ui.camera;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;

/**
 * Draws a closed contour through the locator's points.
 */
class CountourLocator extends Locator {
	private Path mPath = new Path();

	/**
	 * Contour Locator constructor
	 * 
	 * @param pPoints Points defining outline of the contour
	 */
	CountourLocator(int pFrameWidth, int pFrameHeight, int pOrientation,
			Point[] pPoints) {
		super(pFrameWidth, pFrameHeight, pOrientation, pPoints);
	}

	@Override
	public void draw(Canvas c) {
		// The path is rebuilt on every draw. With zero points nothing is drawn, and with one point
		// the result is a degenerate closed path.
		mPath.reset();
		boolean first = true;
		for (Point p : mPoints) {
			if (first) {
				mPath.moveTo(p.x, p.y);
				first = false;
			} else {
				mPath.lineTo(p.x, p.y);
			}
		}
		mPath.close();
		c.drawPath(mPath, mPaint);
	}
}
