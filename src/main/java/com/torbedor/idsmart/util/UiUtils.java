package com.torbedor.idsmart.util;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class UiUtils {
    public static float dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    public static Rect getBoundingBox(Point[] _region) {
      // An empty array leaves the sentinels in place and gives the inverted rect (MAX, MAX, MIN,
      // MIN); a null array or null point throws.
      int minX = Integer.MAX_VALUE;
      int minY = Integer.MAX_VALUE;
      int maxX = Integer.MIN_VALUE;
      int maxY = Integer.MIN_VALUE;
      for (Point p : _region) {
          if (p.x < minX) { 
              minX = p.x;
          }
      }
      for (Point p : _region) {
          if (p.y < minY) { 
              minY = p.y;
          }
      }
      for (Point p : _region) {
          if (p.x > maxX) { 
              maxX = p.x;
          }
      }
      for (Point p : _region) {
          if (p.y > maxY) { 
              maxY = p.y;
          }
      }
      // Inclusive max coordinates become Rect's right and bottom, so points (0,0) and (10,5) give
      // a 10x5 rect.
      return new Rect(minX, minY, maxX, maxY);
    }

    /**
     * Check if image resolution is acceptable for requied minimal resolution.
     * @param _imageWidth Width of input image. Should be more then 0.
     * @param _imageHeight Height of input image. Should be more then 0.
     * @param _requiredMinimalWidth Minimal width of valid resolution. Should be more then 0.
     * @param _requiredMinimalHeight Minimal height of valid resolution. Should be more then 0.
     * @return true image resolution is more or equals then required minimal.
     */
    public static boolean isAcceptableResolution(int _imageWidth, int _imageHeight, int _requiredMinimalWidth, int _requiredMinimalHeight) {
    	// Either orientation is accepted, for example 600x1000 passes a 1000x600 minimum.
    	return _imageWidth >= _requiredMinimalWidth && _imageHeight >= _requiredMinimalHeight || _imageHeight >= _requiredMinimalWidth && _imageWidth >= _requiredMinimalHeight;
    }
    
	public static boolean isAtMostHdResolution(int _imageWidth, int _imageHeight) {
		// True when the size is at most 1300x800 in either orientation.
		return _imageWidth <= 1300 && _imageHeight <= 800
				|| _imageHeight <= 1300 && _imageWidth <= 800;
	}		
    
}
