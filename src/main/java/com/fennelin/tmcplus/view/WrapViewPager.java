/*
 * ViewPager that sizes its height to its tallest child and can have swipe paging turned off. Touch
 * handling and interception are passed to the superclass only while paging is enabled.
 */
package com.fennelin.tmcplus.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WrapViewPager extends ViewPager {
	
	/**
	 * The context-only constructor sets this to true. The XML constructor leaves it false, so
	 * touch paging stays off until setPagingEnabled(true).
	 */
	private boolean pagingEnabled;
	
	public WrapViewPager(Context context) {
		super(context);
		pagingEnabled = true;
	}

	public WrapViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false keeps swipes from paging; setCurrentItem still changes pages.
		if (this.pagingEnabled) {
			return super.onInterceptTouchEvent(event);
		}
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
        for(int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured with unlimited height to find its natural height. With no
            // children the pager's height becomes 0.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) height = h;
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.pagingEnabled) {
			return super.onTouchEvent(event);
		}
		return false;
	}
	
	public void setPagingEnabled(boolean pagingEnabled) {
		this.pagingEnabled = pagingEnabled;
	}
}
